/*
 * Renders an HTML form that lists printer pools with one checkbox each, so the user can pick pools
 * to delete and post the choice to "webacc". The request's JSPConduit supplies localized strings
 * from two string tables, page variables such as poolCount and pools.N.name, and the paths of the
 * included fragments. _jspService writes the page from top to bottom, inserting the task header,
 * bar and cancel includes at fixed points. Client-side script lets a "mark all" box toggle every
 * pool box and stops submission when none is checked.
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

public final class DeletePrinterPool_jsp extends HttpJspBase implements JspSourceDependent {

  private static Vector _jspx_dependants;

  public List getDependants() {
    return _jspx_dependants;
  }

  /**
   * Replaces the five characters that are special in HTML text and quoted attributes with entities
   * and copies the rest unchanged; for example a<b & 'c' becomes a&lt;b &amp; &#39;c&#39;. A null
   * input comes back as null, which JspWriter.print then writes as the text null.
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
      // Asks for a session, an 8192-character buffer and auto-flush; output waits in this buffer,
      // which is why the catch block can still clear output that has not been sent.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

out.write('\n');

  // Both string tables are loaded before any string lookup below, so keys from either table
  // resolve for the rest of the page.
  JSPConduit 	c = JSPConduit.getJSPConduit(request);

  c.stringTable("DevResources");
  c.stringTable("iPrintResources");


out.write("\n\n<HTML>\n<HEAD>\n\t<LINK href=\"");
out.print( c.getModulesUrl() + "/dev/css/hf_style.css" );
// The validator looks for a checked box named pools and returns false when there is none, which
// cancels the onSubmit. When at least one box is checked it returns nothing, so the post goes
// ahead.
out.write("\" rel=\"styleSheet\" type=\"text/css\">\r\n\n   <SCRIPT language=\"JavaScript\">\n     \r\n   // Mark all of the checkboxes in this document\n   function markAll(state)\n   {\n      var len = document.DeletePoolForm.length;\n          \n      // List through all form elements\n      for(var i=0; i < len; i++)\n      {\n         var elem = document.DeletePoolForm.elements[i];\n           \n         // Is the element a checkbox\n         if ((elem.name == \"pools\") && (elem.type == \"checkbox\"))\n         {\n            // Change the state of the checkbox\n            elem.checked = state;\n         }\n      }\n   }\n\r\n   function checkModifyPoolInput()\n   {\n\t\t/*\n\t\t// Make sure a PA has been selected.\n\t\t*/\n      var len = document.DeletePoolForm.length;\n\t\tvar someThingChecked=false;\n          \n      // List through all form elements\n      for(var i=0; i < len; i++)\n      {\n         var elem = document.DeletePoolForm.elements[i];\n\n         // Is the element a checkbox\n         if ((elem.name == \"pools\") && (elem.type == \"checkbox\") && (elem.checked))\n         {\n            // Change the state of the checkbox\n            someThingChecked=true;\n         }\n      }\n\t\tif (!someThingChecked)\n\t\t{\r\n\t\t\talert(\"");
out.print( JSPConduit.formatMessage( c.string("iPrint.MustSelect"),
										new String[] { c.string("PrinterPool.Pool") } ) );
// taskId is HTML-encoded because it lands inside a quoted value attribute.
out.write("\");\n\t\t\treturn(false);\n\t\t}\n\t}\n\r\n\n   // Clear the mark all checkbox\n   function clearMarkAll()\n   {\n      document.DeletePoolForm.markall.checked= false;\n   }\n\n   </SCRIPT>\n</HEAD>\n\r\n\n<BODY text=\"#000000\" link=\"#000000\" vlink=\"#000000\" alink=\"#000000\" bgcolor=\"#FFFFFF\" onload=\"\">\n<FORM name=\"DeletePoolForm\" method=\"post\" action=\"webacc\" onSubmit=\"return(checkModifyPoolInput())\">\n\n\t<INPUT type=\"hidden\" name=\"taskId\"    value=\"");
out.print( htmlEncode(c.var("taskId")) );
out.write("\">\n\t<INPUT type=\"hidden\" name=\"merge\"     value=\"iPrint.GenMsg\">\n\t<INPUT type=\"hidden\" name=\"error\"     value=\"iPrint.GenMsg\">\n\t<INPUT type=\"hidden\" name=\"nextState\" value=\"deletePools\">\n\n\t");

		// The header title, icon and alt text are stored in the conduit before the TaskHeader
		// include, because that include runs at this point in the page and values set later would
		// come too late for it.
		c.set("TaskHeader.title", 
			JSPConduit.formatMessage(c.string("iPrint.SelectDelete"),
			  new String[]{JSPConduit.toLower(c.string("PrinterPool.Pools")),c.var("ManagerName")}));
		c.set("TaskHeader.iconUrl", "dir/NDPS_Manager.gif");
		c.set("TaskHeader.iconAlt", c.string("PrinterPool.Pool"));
	
out.write(' ');
out.write('\n');
out.write('	');
      // Passing true flushes the buffered output first, so the included header follows everything
      // written so far.
      JspRuntimeLibrary.include(request, response, c.getPath("dev/TaskHeader_inc.jsp"), out, true);
out.write("\r\n\n\t<BR>\n     \n\t<TABLE border=\"0\" cellpadding=\"3\" cellspacing=\"0\" width=\"100%\">\n\t\t<TR>\n\t\t\t<TD colspan=\"2\" class=\"head4margin4\"><NOBR>\r\n\t\t\t\t");
out.print( c.string("PrinterPool.Pools") );
out.write("</NOBR>\r\n\t\t\t</TD>\r\n\n\t\t\t<TD width=\"45%\" class=\"head4margin4\">\n\t\t\t\t<div align=\"right\">\r\n\t\t\t\t\t");
out.print( c.string("iPrint.Count") );
out.write("&nbsp;");
out.print( c.var("poolCount") );
out.write("\r\n\t\t\t\t</div>\r\n\t\t\t</TD>\n\t\t</TR>\r\n\n\t\t<TR>\n\t\t\t<TD class=\"head5b\" width=\"2%\" height=\"14\">\n\t\t\t\t<INPUT type=\"checkbox\" name=\"markall\" onclick=\"markAll(this.checked)\">\r\n\t\t\t</TD>\r\n\n\t\t\t<TD class=\"head5b\" width=\"45%\" height=\"14\" valign=\"bottom\">\n\t\t\t\t<div align=\"left\"><NOBR>\r\n\t\t\t\t\t");
out.print( c.string("PrinterPool.PoolName") );
out.write("</NOBR>\n\t\t\t\t</div>\r\n\t\t\t</TD>\r\n\r\n\t\t\t<TD class=\"head5b\" width=\"53%\" height=\"14\" valign=\"bottom\">\n\t\t\t\t<div align=\"left\"><NOBR>\r\n\t\t\t\t\t");
out.print( c.string("iPrint.PrinterAgents") );
out.write("</NOBR>\n\t\t\t\t</div>\r\n\t\t\t</TD>\n\t\t</TR>\n\n\t\t");
// The loop counter is the conduit variable i, which starts at "0" and is compared with poolCount
// through lt. With a poolCount of 3, the body runs for i = 0, 1 and 2.
c.set("i", "0");
while (c.lt( c.var("i"), c.var("poolCount"))) {
	
			// Rows whose index gives remainder "0" when divided by 2 get the shaded background, so
			// rows 0 and 2 are shaded and row 1 is plain.
			if (c.mod(c.var("i"), "2").equals("0")){
			
out.write("\n\t\t\t\t");
out.print("<TR bgcolor=\"#EFEEE9\">" );
out.write(' ');

			} else {
			
out.write("\n\t\t\t\t");
out.print("<TR>" );
out.write(' ');

			}
			
out.write("\n\n\t\t\t<TD width=\"2%\" class=\"mediumtext\" height=\"15\">\n\t\t\t\t<INPUT type=\"checkbox\" name=\"pools\" value=\"");
// The pool name is both the checkbox's posted value and the cell text, so the server receives the
// names that are shown; each use is encoded on its own.
out.print(htmlEncode(c.var( "pools." + c.var("i") + ".name" )));
out.write("\" \r\n\t\t\t\t\t\t onclick=\"clearMarkAll()\">\r\n\t\t\t</TD>\r\n\n\t\t\t<TD width=\"45%\" class=\"mediumtext\" height=\"15\">\n\t\t\t\t");
out.print(htmlEncode(c.var( "pools." + c.var("i") + ".name" )));
out.write("\r\n\t\t\t</TD>\r\n\n\t\t\t<TD width=\"53%\" class=\"mediumtext\" height=\"15\">\n\t\t\t\t");
out.print(htmlEncode(c.var( "pools." + c.var("i") + ".pas" )));
out.write("\r\n\t\t\t</TD>\r\n\r\n\t\t\t</TR>\r\n\n\t\t\t");
// Advancing i is the only thing that moves the loop condition toward its end.
c.inc("i");
}
out.write("\n\n\t</TABLE>\n\n\t<BR>\n   \n\t");
      JspRuntimeLibrary.include(request, response, c.getPath("dev/Bar_inc.jsp"), out, true);
out.write("\r\n   \n\t<INPUT type=image name=\"Next\" alt=\"");
out.print( c.string("Button.Next.alt") );
out.write("\" src=\"");
out.print( c.getModulesUrl() );
out.write("/dev/images/");
out.print( c.string("Button.Next.image") );
out.write("\" border=0>\n\t");
      JspRuntimeLibrary.include(request, response, c.getPath("dev/Cancel_inc.jsp"), out, true);
out.write("\r\n   \n</FORM></BODY>\n</HTML>\n");
    } catch( Throwable t ) {
      if( ! (t instanceof SkipPageException)) {
        out = _jspx_out;
        if( out != null && out.getBufferSize() != 0 )
          out.clearBuffer();
        if( _jspx_page_context != null ) _jspx_page_context.handlePageException( t );
      }
    } finally {
      // The page context is released whether the page finished or failed, provided the factory was
      // obtained.
      if( _jspxFactory != null ) _jspxFactory.releasePageContext( _jspx_page_context );
    }
  }

}
