/*
 * Renders a form that lists printer agents, each with an "enabled" checkbox and a "secure"
 * checkbox whose values are the agent's id, and posts the settings to "webacc". Data comes from
 * the request's JSPConduit: pas.count and per-agent variables such as pas.N.id, name, dsnames,
 * enabled, secure, securityLevel and showWarning, plus localized strings and include paths. The
 * counter variable i drives two passes over the agents. The first pass builds the
 * checkSecurityLevel script that the body's onload runs, and the second builds the table rows.
 * htmlEncode guards values placed in HTML, and jsEncode guards the agent name placed inside a
 * JavaScript string.
 */
package org.apache.jsp.portal.modules.iPrint.skins.default_.devices.default_;

import com.novell.webaccess.common.JSPConduit;

import java.io.IOException;
import java.util.List;
import java.util.Vector;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.SkipPageException;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspRuntimeLibrary;
import org.apache.jasper.runtime.JspSourceDependent;

public final class EnableIPPDoPrinters_jsp extends HttpJspBase implements JspSourceDependent {

  private static Vector _jspx_dependants;

  public List getDependants() {
    return _jspx_dependants;
  }

  /**
   * Replaces &, <, >, the double quote and the single quote with HTML entities and copies other
   * characters unchanged, so a"b becomes a&quot;b. A null input is returned as null.
   */
  private static String htmlEncode(String s) {
    if (s == null) return s;
    StringBuffer sb = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); i++) {
      char ch = s.charAt(i);
      switch (ch) {
        case '&': sb.append("&amp;"); break;
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '"': sb.append("&quot;"); break;
        case '\'': sb.append("&#39;"); break;
        default: sb.append(ch);
      }
    }
    return sb.toString();
  }

  private static String jsEncode(String s) {
    if (s == null) return s;
    StringBuffer sb = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); i++) {
      char ch = s.charAt(i);
      if (ch == '\\' || ch == '"' || ch == '\'' || ch == '<' || ch == '>' || ch == '&'
          || ch < 0x20 || ch == '\u2028' || ch == '\u2029') {
        String hex = Integer.toHexString(ch);
        sb.append("\\u");
        for (int k = hex.length(); k < 4; k++) sb.append('0');
        sb.append(hex);
      } else {
        sb.append(ch);
      }
    }
    return sb.toString();
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;
    PageContext _jspx_page_context = null;


    try {
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html");
      // Asks for a session, an 8192-character buffer and auto-flush. Because output is buffered,
      // the catch block can clear output that has not been sent.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

out.write('\n');

  JSPConduit 	c = JSPConduit.getJSPConduit(request);

  c.stringTable("DevResources");
  c.stringTable("iPrintResources");


out.write("\n\n<HTML>\n<HEAD>\n\t<LINK href=\"");
out.print( c.getModulesUrl() + "/dev/css/hf_style.css" );
out.write("\" rel=\"styleSheet\" type=\"text/css\">\r\n\n\t");
      // The frame-script fragment is flushed and included into the page head ahead of the inline
      // script.
      JspRuntimeLibrary.include(request, response, c.getPath("dev/eMFrameScripts_inc.jsp"), out, true);
out.write("\r\n\r\n\t<SCRIPT language=\"JavaScript\">\n\n\t// Mark all of the checkboxes in this document\n\tfunction markAll(name, state)\n\t{\n\t\tvar len = document.enableIPPForm.length;\n\n\t\t// List through all form elements\n\t\tfor (var i=0; i<len; i++)\n\t\t{\n\t\t\tvar elem = document.enableIPPForm.elements[i];\n\n\t\t\t// Is the element a checkbox\n\t\t\tif ((elem.name == name) && (elem.type == \"checkbox\"))\n\t\t\t{\n\t\t\t\t// Change the state of the checkbox\n\t\t\t\telem.checked = state;\n\t\t\t}\n\t\t}\n\t}\n\n\tfunction checkSecurityLevel()\n\t{\n\t\t");
 // The first pass writes one statement for each agent that meets a test into the body of
 // checkSecurityLevel. If no agent meets either test, the function stays empty.
 c.set("i", "0"); 

				while (c.lt(c.var("i"), c.var("pas.count"))) 
				{
							
							// A security level of "3" makes the script disable that agent's secure
							// checkbox, using the agent id as the index into the form's secure
							// collection.
							if ( c.var("pas."+c.var("i")+".securityLevel").equals("3") )
							{
							
out.write("\n\t\t\t\tdocument.enableIPPForm.secure[");
out.print(c.var("pas."+c.var("i")+".id"));
out.write("].disabled=true; ");

							}
							
							// When showWarning is "true", an alert names the agent. The name goes
							// through jsEncode because it sits inside a double-quoted script
							// string, where a quote or line break would end the string early.
							if ( c.var("pas."+c.var("i")+".showWarning").equals("true") )
							{
							
out.write("\n\t\t\t\talert(\"");
out.print( c.string("iPrint.Printer") );
out.write("\" + \" \" + \r\n\t\t\t\t\t\t\"");
out.print(jsEncode(c.var("pas."+c.var("i")+".name")));
out.write("\" + \":\\n\" + \r\n\t\t\t\t\t\t\"");
out.print( c.string("iPrint.IPPSecureWasEnabled") );
out.write("\"\r\n\t\t\t\t\t  ); ");

							}
							
	  		c.inc("i");
			}  // end while
			
// Running checkSecurityLevel from onload means it starts only after the whole form exists. The
// emitted statements need this because they reach checkboxes that are written further down the
// page.
out.write("\n\t}\n\n\t</SCRIPT>\n</HEAD>\n\r\n\r\n<BODY text=\"#000000\" link=\"#000000\" vlink=\"#000000\" alink=\"#000000\" bgcolor=\"#FFFFFF\" onload=\"checkSecurityLevel()\">\n<FORM name=\"enableIPPForm\" method=\"post\" action=\"webacc\">\n\n\t<INPUT type=\"hidden\" name=\"taskId\"\t\tvalue=\"");
out.print( htmlEncode(c.var("taskId")) );
out.write("\">\n\t<INPUT type=\"hidden\" name=\"merge\"\t\tvalue=\"iPrint.EnableIPPShow\">\n\t<INPUT type=\"hidden\" name=\"error\"\t\tvalue=\"dev.GenMsg\">\n\t<INPUT type=\"hidden\" name=\"nextState\"\tvalue=\"showEnableIPP\">\n\n\t");
 // The header title, icon, alt text and help file are set before the TaskHeader include, because
 // the include runs at that point in the page.
 c.set("TaskHeader.title", c.string("TaskDisplayName.EnableiPrintSupport")); 
c.set("TaskHeader.iconUrl", "dir/NDPS_Printer.gif");
c.set("TaskHeader.iconAlt", c.string("iPrint.Printer"));
c.set("TaskHeader.helpFile", "iPrint/iPrint_Access.htm");
out.write("\n\n\t");
      JspRuntimeLibrary.include(request, response, c.getPath("dev/TaskHeader_inc.jsp"), out, true);
out.write("\r\n\n\t<BR>\n\n\t<TABLE border=\"0\" cellpadding=\"3\" cellspacing=\"0\" width=\"100%\">\n\t\t<TR>\n\t\t\t<TD colspan=\"2\" class=\"head4margin4\"><NOBR>\r\n\t\t\t\t");
out.print( c.string("iPrint.PrinterAgents") );
out.write("</NOBR>\r\n\t\t\t</TD>\r\n\n\t\t\t<TD colspan=\"2\" class=\"head4margin4\">\r\n\t\t\t\t&nbsp;\r\n\t\t\t</TD>\r\n\n\t\t\t<TD width=\"45%\" class=\"head4margin4\">\r\n\t\t\t\t<div align=\"right\">\r\n\t\t\t\t\t");
out.print( c.string("iPrint.Count") );
out.write("&nbsp;");
out.print( c.var("pas.count") );
// checkIfOperator is written raw inside both mark-all tags and every row checkbox, so its text
// becomes part of each tag's attributes.
out.write("\r\n\t\t\t\t</div>\r\n\t\t\t</TD>\n\t\t</TR>\r\n\n\t\t<TR>\n\t\t\t<TD class=\"formdescriptext\" width=\"1%\" height=\"14\">\r\n\t\t\t\t&nbsp;\r\n\t\t\t</TD>\r\n\n\t\t\t<TD class=\"head5b\" width=\"13%\" height=\"14\">\n\t\t\t\t<INPUT type=\"checkbox\" name=\"markallEnabled\"\r\n\t\t\t\t\t\t onclick=\"markAll('enabled', this.checked)\" ");
out.print( c.var("checkIfOperator") );
out.write("><NOBR>\r\n\t\t\t\t\t");
out.print( c.string("iPrint.Enabled") );
out.write("</NOBR>\r\n\t\t\t</TD>\r\n\n\t\t\t<TD class=\"head5b\" width=\"18%\" height=\"14\">\r\n\t\t\t\t<div align=\"left\">\n\t\t\t\t\t<INPUT type=\"checkbox\" name=\"markallSecure\"\r\n\t\t\t\t\t\t\t onclick=\"markAll('secure', this.checked)\" ");
out.print( c.var("checkIfOperator") );
out.write("><NOBR>\r\n\t               ");
out.print( c.string("iPrint.Secure") );
out.write("</NOBR>\r\n\t\t\t\t</div>\r\n\t\t\t</TD>\r\n\n\t\t\t<TD class=\"head5b\" width=\"23%\" height=\"14\" valign=\"bottom\">\r\n\t\t\t\t<div align=\"left\"><NOBR>\r\n\t\t\t\t\t");
out.print( c.string("iPrint.Name") );
out.write("</NOBR>\r\n\t\t\t\t</div>\r\n\t\t\t</TD>\r\n\n\t\t\t<TD class=\"head5b\" width=\"45%\" height=\"14\" valign=\"bottom\">\r\n\t\t\t\t<div align=\"left\"><NOBR>\r\n\t\t\t\t\t");
out.print( c.string("iPrint.DSNames") );
out.write("</NOBR>\r\n\t\t\t\t</div>\r\n\t\t\t</TD>\n\t\t</TR>\n\n\t\t");
// i is reset to "0" because the first pass left it equal to pas.count. Without the reset the table
// loop would not run at all.
c.set("i", "0");
while (c.lt( c.var("i"), c.var("pas.count"))) {
	
			// Rows whose index gives remainder "0" when divided by 2 are shaded, so rows 0 and 2
			// are shaded and row 1 is plain.
			if (c.mod(c.var("i"), "2").equals("0")){
			
out.write("\n\t\t\t\t");
out.print("<TR bgcolor=\"#EFEEE9\">" );

			} else {
			
out.write("\n\t\t\t\t");
out.print("<TR>" );
out.write(' ');

			}
			
out.write("\n\n\t\t\t\t<TD width=\"1%\"  class=\"mediumtext\" height=\"15\">\n\t\t\t\t\t<div align=\"center\"></div>\r\n\t\t\t\t</TD>\r\n\n\t\t\t\t<TD width=\"13%\" class=\"mediumtext\" height=\"15\">\n\t\t\t\t\t<INPUT type=\"checkbox\" name=\"enabled\" \r\n\t\t\t\t\t\t\t value=\"");
// Both checkboxes in a row post the agent id, so the server tells agents apart by id, under the
// field names enabled and secure.
out.print(htmlEncode(c.var( "pas." + c.var("i") + ".id" )));
out.write("\" \r\n\t\t\t\t\t\t\t onclick=\"document.enableIPPForm.markallEnabled.checked = false;\"\r\n\t\t\t\t\t\t\t ");
// The row's enabled value is written raw into the tag, followed by checkIfOperator, so both add
// attribute text to the checkbox. The secure value below works the same way.
out.print(c.var( "pas." + c.var("i") + ".enabled" ));
out.write(' ');
out.print( c.var("checkIfOperator") );
out.write(">\r\n\t\t\t\t</TD>\r\n\n\t\t\t\t<TD width=\"18%\" class=\"mediumtext\" height=\"15\">\n\t\t\t\t\t<INPUT type=\"checkbox\" name=\"secure\"  \r\n\t\t\t\t\t\t\t value=\"");
out.print(htmlEncode(c.var( "pas." + c.var("i") + ".id" )));
out.write("\" \r\n\t\t\t\t\t\t\t onclick=\"document.enableIPPForm.markallSecure.checked = false;\" \r\n\t\t\t\t\t\t\t ");
out.print(c.var( "pas." + c.var("i") + ".secure" ));
out.write(' ');
out.print( c.var("checkIfOperator") );
out.write(">\r\n\t\t\t\t</TD>\r\n\n\t\t\t\t<TD width=\"23%\" class=\"mediumtext\" height=\"15\">\n\t\t\t\t\t");
out.print(htmlEncode(c.var( "pas." + c.var("i") + ".name" )));
out.write("\r\n\t\t\t\t</TD>\r\n\n\t\t\t\t<TD width=\"45%\" class=\"mediumtext\" height=\"15\">\n\t\t\t\t\t");
out.print(htmlEncode(c.var( "pas." + c.var("i") + ".dsnames" )));
out.write("\r\n\t\t\t\t</TD>\n\t\t\t</TR>\r\n\n\t\t\t");
c.inc("i");
}
out.write("\n\n\t</TABLE>\n\n\t<BR>\n\n\t");
      JspRuntimeLibrary.include(request, response, c.getPath("dev/Bar_inc.jsp"), out, true);
// The OK image submits through a script link, which calls submit() directly, so no onsubmit check
// runs on this form.
out.write("\r\n\n\t<A href=\"javascript:document.enableIPPForm.submit()\">\r\n\t<IMG src=\"");
out.print( c.getModulesUrl() + "/dev/images/" + c.string("Button.OK.image") );
out.write("\" alt=\"");
out.print( c.string("Button.OK.alt") );
out.write("\" border=\"0\"></A>\r\n\t");
      JspRuntimeLibrary.include(request, response, c.getPath("dev/Cancel_inc.jsp"), out, true);
out.write("\r\n\n</FORM></BODY>\n</HTML>\n");
    } catch( Throwable t ) {
      // Any failure other than SkipPageException clears the buffered output and passes the error
      // to the page context's error handling.
      if( ! (t instanceof SkipPageException)) {
        out = _jspx_out;
        if( out != null && out.getBufferSize() != 0 )
          out.clearBuffer();
        if( _jspx_page_context != null ) _jspx_page_context.handlePageException( t );
      }
    } finally {
      // The page context is released on every exit path, provided the factory was obtained.
      if( _jspxFactory != null ) _jspxFactory.releasePageContext( _jspx_page_context );
    }
  }

}
