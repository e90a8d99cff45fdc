/*
 * Renders the results page after auditing has been switched on for printer agents. It reads
 * per-agent values from the request's JSPConduit and writes an HTML table with one row per agent:
 * the name, whether the agent is audited, and either an error text or a success label. _jspService
 * loads two string tables into the conduit and sets the task header values. It then includes the
 * header and bar pages and ends with an OK link that posts the form's fixed hidden fields. Row
 * data comes from conduit variables "pas.count" and "pas.<i>.<field>", and the loop index is
 * itself the conduit variable "i".
 */
package org.apache.jsp;

import com.novell.webaccess.common.JSPConduit;

import java.io.IOException;
import java.util.List;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspRuntimeLibrary;

public class AuditingEnablePrintersResult_jsp extends HttpJspBase {


     static private Vector _jspx_includes;

    public List getIncludes() {
        return _jspx_includes;
    }

    /**
     * Escapes the five HTML-special characters so conduit values can sit in element text or quoted
     * attributes; for example "A<B & 'C'" becomes "A&lt;B &amp; &#39;C&#39;". A null input returns
     * null, which JspWriter.print writes as the text "null".
     */
    private static String htmlEncode(String s) {
        if (s == null) return null;
        StringBuffer sb = new StringBuffer(s.length());
        for (int n = 0; n < s.length(); n++) {
            char c = s.charAt(n);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
     public void _jspService(HttpServletRequest request, HttpServletResponse response)
          throws java.io.IOException, ServletException {

      JspFactory _jspxFactory = null;
      javax.servlet.jsp.PageContext pageContext = null;
      JspWriter out = null;
      JspWriter _jspx_out = null;


      try {
        _jspxFactory = JspFactory.getDefaultFactory();
        response.setContentType("text/html;charset=ISO-8859-1");
        // Requests a session, an 8192-character buffer and auto-flush; only output still in that
        // buffer can be cleared by the catch block.
        pageContext = _jspxFactory.getPageContext(this, request, response,
         		null, true, 8192, true);
        pageContext.getServletContext();
        pageContext.getServletConfig();
        pageContext.getSession();
        out = pageContext.getOut();
        _jspx_out = out;

	out.write('\n');
 
    // Both string tables are loaded into the conduit before any jspc.string lookup below.
    JSPConduit 				   jspc = JSPConduit.getJSPConduit( request ); 
    jspc.stringTable( "DevResources" );
    jspc.stringTable( "iPrintResources" );
    

	out.write("\n\n");
	out.write("<HTML>\n");
	out.write("<HEAD>\n\t");
	out.write("<LINK href=\"");
	out.print( jspc.getModulesUrl() + "/dev/css/hf_style.css");
	out.write("\" rel=\"styleSheet\" type=\"text/css\">\r\n\n\t");
	out.write("<SCRIPT language=\"JavaScript\">\n\t");
	out.write("</SCRIPT>\n\r\n");
	out.write("</HEAD>\n\r\n\r\n");
	out.write("<BODY text=\"#000000\" link=\"#000000\" vlink=\"#000000\" alink=\"#000000\" bgcolor=\"#FFFFFF\">\n");
	out.write("<FORM name=\"auditingForm\" method=\"post\" action=\"webacc\">\n\n   ");
	out.write("<INPUT type=\"hidden\" name=\"taskId\"           value=\"fw.HomePage\">\n   ");
	out.write("<INPUT type=\"hidden\" name=\"merge\"            value=\"fw.HomePage\">\n   ");
	out.write("<INPUT type=\"hidden\" name=\"error\"            value=\"iPrint.GenMsg\">\n\n\t");
 
   	// The title fills the Auditing.EnableOnManager message with ManagerName as its single
   	// argument; these header values are stored before the TaskHeader_inc.jsp include that follows.
   	jspc.set( "TaskHeader.title", 	JSPConduit.formatMessage( jspc.string( "Auditing.EnableOnManager" ), new String[] { jspc.var( "ManagerName" ) } ) );
    jspc.set( "TaskHeader.iconUrl", "dir/NDPS_Printer.gif");
    jspc.set( "TaskHeader.iconAlt", jspc.string( "iPrint.Printer"));
  
	out.write(" \n\t");
	// The final true flushes everything written so far before the included page runs, so a later
	// error can no longer discard the page head.
	JspRuntimeLibrary.include( request, response, jspc.getPath("dev/TaskHeader_inc.jsp"), out, true );
	out.write("\r\n\n\t");
	out.write("<BR>\n     \n   ");
	out.write("<TABLE border=\"0\" cellpadding=\"3\" cellspacing=\"0\" width=\"70%\">\n      ");
	out.write("<TR>\n\t\t   ");
	out.write("<TD colspan=\"4\" class=\"head4margin4\">\r\n\t\t   \t");
	out.print( jspc.string( "iPrint.Results" ) );
	out.write("\r\n\t\t   ");
	out.write("</TD>\n\t   ");
	out.write("</TR>\r\n\n\t   ");
	out.write("<TR>\n         ");
	out.write("<TD class=\"formdescriptext\" width=\"1%\" height=\"14\">\r\n         \t&nbsp;\r\n         ");
	out.write("</TD>\r\n\n\t\t   ");
	out.write("<TD class=\"head5b\" width=\"39%\" height=\"14\">\r\n\t\t   \t");
	out.print( jspc.string( "iPrint.Name" ) );
	out.write("\r\n\t\t   ");
	out.write("</TD>\r\n\n\t\t   ");
	out.write("<TD class=\"head5b\" width=\"30%\" height=\"14\" align=\"center\">\r\n\t\t   \t");
	out.print( jspc.string( "iPrint.Enabled" ) );
	out.write("\r\n\t\t   ");
	out.write("</TD>\r\n\n\t\t   ");
	out.write("<TD class=\"head5b\" width=\"30%\" height=\"14\" align=\"center\">\r\n\t\t   \t");
	out.print( jspc.string( "iPrint.Results" ) );
	out.write("\r\n\t\t   ");
	out.write("</TD>\n\t   ");
	out.write("</TR>\n\t\n      ");


	// One row per printer agent, every other row shaded
	jspc.set( "i", "0");

      // The counter is a conduit string variable, compared and stepped through jspc rather than as
      // a Java int; with pas.count "3", rows are written for i = 0, 1 and 2.
      for ( ; jspc.lt( jspc.var("i"),  jspc.var("pas.count") ); jspc.inc( "i" ) ) {
      	
	// Even indexes get the shaded background: i = 0 and 2 give "0" and a shaded row, while i = 1
	// gives a plain row.
	if ( jspc.mod( jspc.var( "i" ), "2" ).equals("0") ) {

	out.write("\n      \t\t");
	out.write("<TR bgcolor=\"#EFEEE9\"> ");

	}else{

	out.write("\n      \t\t");
	out.write("<TR> ");

	}

	out.write("\n\t\t\n\t\t   \t");
	out.write("<TD width=\"1%\"  class=\"mediumtext\"  height=\"15\">\r\n\t\t   \t");
	out.write("</TD>\r\n\n\t\t   \t");
	out.write("<TD width=\"40%\" class=\"mediumtext\"  height=\"15\">\n\t\t      \t");
	out.write("<NOBR>");
	// Keys are built from the current index, so i = 2 reads "pas.2.name"; the name is escaped
	// because it lands in element text.
	out.print( htmlEncode( jspc.var( "pas." + jspc.var( "i" ) + ".name" ) ));
	out.write("</NOBR>\r\n\t\t   \t");
	out.write("</TD>\r\n\n\t\t   \t");
	out.write("<TD width=\"30%\" align=\"center\">");

	     // Only whether the audited key is defined matters, not its value; if it is not defined, a
	     // non-breaking space keeps the cell non-empty.
	     if (jspc.def( "pas." + jspc.var("i") + ".audited" )) {

	out.write("\r\n\t\t    \t\t\t");
	out.write("<IMG src=\"");
	out.print( jspc.getModulesUrl());
	out.write("/iPrint/images/check.gif\" \r\n\t\t    \t\t\t     alt=\"");
	out.print( jspc.string( "iPrint.Enabled" ) );
	out.write("\" border=\"0\">");

         
	     } else {

	out.write("\r\n\t\t    \t\t\t&nbsp;");

	     }
	
 
	out.write("\r\n\t\t   \t");
	out.write("</TD>\r\n\n\t\t   \t");
	out.write("<TD width=\"20%\" align=\"center\" class=\"mediumtext\" height=\"15\">");

	     // A defined error key selects the bold error label followed by its escaped value; without
	     // it the success label is printed.
	     if (jspc.def( "pas." + jspc.var("i") + ".error" )) {

	out.write("\r\n\t\t   \t\t\t");
	out.write("<B>");
	out.print( jspc.string( "iPrint.Error" ) );
	out.write("</B>&nbsp;\r\n\t\t   \t\t\t");
	out.print( htmlEncode( jspc.var( "pas." + jspc.var("i") + ".error" ) ) );

	     } else {

	out.write("\r\n\t\t   \t\t\t");
	out.print( jspc.string( "iPrint.Success" ) );

	     }
	
 
	out.write("\r\n\t\t   \t");
	out.write("</TD>\n\t   \t");
	out.write("</TR>\n          \n      \t");


      }

	out.write("\n\t\n   ");
	out.write("</TABLE>\n\t\n   ");
	out.write("<BR>\n     \n\t");
	JspRuntimeLibrary.include( request, response, jspc.getPath("dev/Bar_inc.jsp"), out, true );
	out.write("\r\n\r\n   ");
	out.write("<A href=\"javascript:document.auditingForm.submit()\">\r\n   ");
	out.write("<IMG src=\"");
	out.print( jspc.getModulesUrl() + "/dev/images/" + jspc.string( "Button.OK.image" ) );
	out.write("\" \r\n   \t  alt=\"");
	out.print( jspc.string( "Button.OK.alt" ) );
	out.write("\" border=\"0\">");
	out.write("</A>\r\n   \n");
	out.write("</FORM>");
	out.write("</BODY>\n");
	out.write("</HTML>\n");
        } catch (Throwable t) {
          out = _jspx_out;
          if (out != null && out.getBufferSize() != 0) 
            out.clearBuffer();
          if (pageContext != null) pageContext.handlePageException(t);
        } finally {
          if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
      }
}
