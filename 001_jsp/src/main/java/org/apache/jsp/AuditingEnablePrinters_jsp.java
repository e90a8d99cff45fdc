/*
 * Renders an HTML form listing printer agents, each with a checkbox for turning auditing on, and
 * posts the checked names back to webacc with nextState set to enableAuditing. _jspService gets
 * localized strings and request variables through a JSPConduit and writes the page to the page
 * context's writer. It also includes shared fragments for the frame scripts, the task header, a
 * bar and a cancel control. The task header fragment is included only after the TaskHeader values
 * are set on the conduit. htmlEncode and jsEncode escape the task id, agent names, DS names and
 * pool lists before they reach markup or a script string.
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

public class AuditingEnablePrinters_jsp extends HttpJspBase {


     static private Vector _jspx_includes;

    public List getIncludes() {
        return _jspx_includes;
    }

    /**
     * Replaces each of the five HTML-special characters with its entity and copies every other
     * character unchanged, so a value can sit in element text or a double-quoted attribute; null
     * comes back as null. Example: a&b<c becomes a&amp;b&lt;c.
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

    /**
     * Backslash-escapes backslash, both quotes, newline and carriage return so the value fits a
     * single-quoted JavaScript string, then HTML-encodes the result because that string sits
     * inside an onclick attribute. Example: O'Neil becomes O\'Neil, then O\&#39;Neil; the browser
     * decodes the entity before running the script and gets O\'Neil back.
     */
    private static String jsEncode(String s) {
        if (s == null) return null;
        StringBuffer sb = new StringBuffer(s.length());
        for (int n = 0; n < s.length(); n++) {
            char c = s.charAt(n);
            switch (c) {
                case '\\': sb.append("\\\\"); break;
                case '\'': sb.append("\\'"); break;
                case '"': sb.append("\\\""); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                default: sb.append(c);
            }
        }
        return htmlEncode(sb.toString());
    }
     public void _jspService(HttpServletRequest request, HttpServletResponse response)
          throws java.io.IOException, ServletException {

      JspFactory _jspxFactory = null;
      javax.servlet.jsp.PageContext pageContext = null;
      JspWriter out = null;
      JspWriter _jspx_out = null;


      try {
        _jspxFactory = JspFactory.getDefaultFactory();
        // The content type and charset are set before the page context and its writer are
        // obtained, so the writer uses ISO-8859-1.
        response.setContentType("text/html;charset=ISO-8859-1");
        // No error page, a session is required, an 8192-character buffer, and autoflush on.
        pageContext = _jspxFactory.getPageContext(this, request, response,
         		null, true, 8192, true);
        pageContext.getServletContext();
        pageContext.getServletConfig();
        pageContext.getSession();
        out = pageContext.getOut();
        // Keeps the top-level writer so the catch block can return to it if out has been replaced.
        _jspx_out = out;

	out.write('\n');
 
    // Every localized string and variable on the page comes from this per-request conduit, and
    // both stringTable calls run before any jspc.string lookup.
    JSPConduit 				   jspc = JSPConduit.getJSPConduit( request ); 
    jspc.stringTable( "DevResources" );
    jspc.stringTable( "iPrintResources" );
    

	out.write("\n\n");
	out.write("<HTML>\n");
	out.write("<HEAD>\n\t");
	out.write("<LINK href=\"");
	out.print( jspc.getModulesUrl() + "/dev/css/hf_style.css");
	out.write("\" rel=\"styleSheet\" type=\"text/css\">\r\n\n\t");
	JspRuntimeLibrary.include( request, response, jspc.getPath("dev/eMFrameScripts_inc.jsp"), out, true );
	out.write("\r\n\r\n\t");
	// markAll gives every checkbox with the given name one state. pageChange splits a
	// plus-separated pool list, sets each "auditing" checkbox whose value matches a listed printer
	// to the clicked state, and shows the pool warning at most once per call.
	out.write("<SCRIPT language=\"JavaScript\">\n\n\t// Mark all of the checkboxes in this document\n\tfunction markAll(name, state)\n\t{\n\t\tvar len = document.auditingForm.length;\n\n\t\t// List through all form elements\n\t\tfor (var i=0; i");
	out.write("<len; i++)\n\t\t{\n\t\t\tvar elem = document.auditingForm.elements[i];\n\n\t\t\t// Is the element a checkbox\n\t\t\tif ((elem.name == name) && (elem.type == \"checkbox\"))\n\t\t\t{\n\t\t\t\t// Change the state of the checkbox\n\t\t\t\telem.checked = state;\n\t\t\t}\n\t\t}\n\t}\r\n\r\n\r\n\tfunction pageChange(printers, state)\r\n\t{\r\n\t\tif (printers == \"\")\r\n\t\t{\r\n\t\t\t// Printer is not in a pool\r\n\t\t\treturn;\r\n\t\t}\r\n\r\n\t\t/*\r\n\t\t// Printer Agents in pool with selected printer\r\n\t\t*/\r\n\t\tvar printersInPool = printers.split(\"+\");\r\n\r\n\t\tvar len = document.auditingForm.length;\r\n\t\tvar messageGiven = false;\n\n\t\t// List through all form elements\n\t\tfor (var i=0; i");
	out.write("<len; i++)\n\t\t{\n\t\t\tvar elem = document.auditingForm.elements[i];\r\n\r\n\t\t\tif (elem.name == \"auditing\")\r\n\t\t\t{\r\n\t\t\t\tfor (var index=0; index ");
	out.write("< printersInPool.length; index++)\r\n\t\t\t\t{\r\n\t\t\t\t\tvar printerName = printersInPool[index];\t\t  // remove leading space\r\n\t\t\t\t\t//alert(\"ELEM.VALUE: \" + elem.value + \"\\nPrinterName: \" + printerName);\r\n\r\n\t\t\t\t\tif (elem.value == printerName)\r\n\t\t\t\t\t{\r\n\t\t\t\t\t\tif (!messageGiven)\r\n\t\t\t\t\t\t{\r\n\t\t\t\t\t\t\talert(\"");
	// The localized warning goes inside a double-quoted alert string in the script.
	out.print( jspc.string("Auditing.PoolWarning"));
	out.write("\");\r\n\t\t\t\t\t\t\tmessageGiven=true;\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t\telem.checked = state;\r\n\t\t\t\t\t\tbreak;\r\n\t\t\t\t\t}\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t}\r\n\t}\n\r\n\t");
	out.write("</SCRIPT>\n");
	out.write("</HEAD>\n\r\n\n");
	out.write("<BODY text=\"#000000\" link=\"#000000\" vlink=\"#000000\" alink=\"#000000\" bgcolor=\"#FFFFFF\" onload=\"\">\n");
	out.write("<FORM name=\"auditingForm\" method=\"post\" action=\"webacc\">\n\n\t");
	out.write("<INPUT type=\"hidden\" name=\"taskId\"\t\t\tvalue=\"");
	// Encoded because the task id lands inside a quoted attribute.
	out.print( htmlEncode( jspc.var( "taskId" ) ) );
	out.write("\">\n\t");
	out.write("<INPUT type=\"hidden\" name=\"merge\"\t\t\tvalue=\"iPrint.AuditingEnablePrintersResult\">\n\t");
	out.write("<INPUT type=\"hidden\" name=\"error\"\t\t\tvalue=\"iPrint.GenMsg\">\n\t");
	out.write("<INPUT type=\"hidden\" name=\"nextState\"\t\tvalue=\"enableAuditing\">\n\n\t");
 
   	// The title formats the EnableOnManager message with ManagerName as its only argument. All
   	// four TaskHeader values must be set before the TaskHeader include below, which runs after
   	// them.
   	jspc.set( "TaskHeader.title", 	JSPConduit.formatMessage( jspc.string( "Auditing.EnableOnManager" ), new String[] { jspc.var( "ManagerName" ) } ) );
    jspc.set( "TaskHeader.iconUrl", "dir/NDPS_Printer.gif");
    jspc.set( "TaskHeader.iconAlt", jspc.string( "iPrint.Printer"));
    jspc.set( "TaskHeader.helpFile", "iPrint/Printer_Auditing.htm");  // this is the help file for this section.
  
	out.write("\n\n\t");
	JspRuntimeLibrary.include( request, response, jspc.getPath("dev/TaskHeader_inc.jsp"), out, true );
	out.write("\n\r\n\t");
	out.write("<BR>\n\n\t");
	out.write("<TABLE border=\"0\" cellpadding=\"3\" cellspacing=\"0\" width=\"100%\">\n\t\t");
	out.write("<TR>\n\t\t\t");
	out.write("<TD colspan=\"2\" class=\"head4margin4\">");
	out.write("<NOBR>\r\n\t\t\t\t");
	out.print( jspc.string( "iPrint.PrinterAgents" ) );
	out.write("</NOBR>\r\n\t\t\t");
	out.write("</TD>\r\n\n\t\t\t");
	out.write("<TD colspan=\"1\" class=\"head4margin4\">\r\n\t\t\t\t&nbsp;\r\n\t\t\t");
	out.write("</TD>\r\n\n\t\t\t");
	out.write("<TD colspan=\"1\" class=\"head4margin4\">\n\t\t\t\t");
	out.write("<div align=\"right\">\r\n\t\t\t\t\t");
	out.print( jspc.string( "iPrint.Count" ) );
	out.write("&nbsp;");
	out.print( jspc.var( "pas.count" ) );
	out.write("\r\n\t\t\t\t");
	out.write("</div>\r\n\t\t\t");
	out.write("</TD>\n\t\t");
	out.write("</TR>\r\n\n\t\t");
	out.write("<TR>\n\t\t\t");
	out.write("<TD class=\"formdescriptext\" width=\"1%\" height=\"14\">\r\n\t\t\t\t&nbsp;\r\n\t\t\t");
	out.write("</TD>\r\n\r\n\t\t\t");
	out.write("<TD class=\"head5b\" width=\"13%\" height=\"14\">\n\t\t\t\t");
	// The header checkbox applies its own state to every "auditing" checkbox through markAll.
	out.write("<INPUT type=\"checkbox\" name=\"markallEnabled\" \r\n\t\t\t\t\t\t onclick=\"markAll('auditing', this.checked)\" ");
	out.print( jspc.var( "checkIfOperator" ) );
	out.write(">");
	out.write("<NOBR>\r\n\t\t\t\t\t");
	out.print( jspc.string( "iPrint.Enabled" ) );
	out.write("</NOBR>\r\n\t\t\t");
	out.write("</TD>\r\n\n\t\t\t");
	out.write("<TD class=\"head5b\" width=\"34%\" height=\"14\" valign=\"bottom\">\n\t\t\t\t");
	out.write("<div align=\"left\">");
	out.write("<NOBR>\r\n\t\t\t\t\t");
	out.print( jspc.string( "iPrint.Name" ) );
	out.write("</NOBR>\n\t\t\t\t");
	out.write("</div>\r\n\t\t\t");
	out.write("</TD>\r\n\n\t\t\t");
	out.write("<TD class=\"head5b\" width=\"52%\" height=\"14\" valign=\"bottom\">\n\t\t\t\t");
	out.write("<div align=\"left\">");
	out.write("<NOBR>\r\n\t\t\t\t\t");
	out.print( jspc.string( "iPrint.DSNames" ) );
	out.write("</NOBR>\n\t\t\t\t");
	out.write("</div>\r\n\t\t\t");
	out.write("</TD>\n\t\t");
	out.write("</TR>\n\n\t\t");


	// One row per printer agent, every other row shaded
	jspc.set( "i", "0");

	// The counter lives in the conduit as a string, so the conduit compares and steps it. Each row
	// builds its keys from it: for i equal to 2, the row reads pas.2.name, pas.2.poolPrinters,
	// pas.2.auditing and pas.2.dsnames.
	for ( ; jspc.lt( jspc.var("i"),  jspc.var("pas.count") ); jspc.inc( "i" ) ) {
	
		// A row gets the shaded background only when jspc.mod of i and 2 returns the string "0";
		// otherwise it is plain.
		if ( jspc.mod( jspc.var( "i" ), "2" ).equals("0") ) {

	out.write("\n\t\t\t\t");
	out.write("<TR bgcolor=\"#EFEEE9\"> ");

		}else{

	out.write("\n\t\t\t\t");
	out.write("<TR> ");

		}

	out.write("\n\n\t\t\t\t");
	out.write("<TD width=\"1%\"  class=\"mediumtext\" height=\"15\">\n\t\t\t\t\t");
	out.write("<div align=\"center\">");
	out.write("</div>\r\n\t\t\t\t");
	out.write("</TD>\r\n\n\t\t\t\t");
	out.write("<TD width=\"13%\" class=\"mediumtext\" height=\"15\">\n\t\t\t\t\t");
	// The value is the HTML-encoded agent name, which the browser decodes. pageChange receives a
	// pool list that also decodes back to plain names, so the comparison in the script sees raw
	// names on both sides.
	out.write("<INPUT type=\"checkbox\" name=\"auditing\" value=\"");
	out.print( htmlEncode( jspc.var( "pas." + jspc.var("i") + ".name" ) ) );
	// Clicking any row unticks the header checkbox, because the rows may no longer share one
	// state.
	out.write("\" \r\n\t\t\t\t\t\t\t onclick=\"document.auditingForm.markallEnabled.checked = false;pageChange('");
	out.print( jsEncode( jspc.var( "pas." + jspc.var( "i" ) + ".poolPrinters" ) ) );
	out.write("', this.checked);\" \r\n\t\t\t\t\t\t\t ");
	// The auditing variable and checkIfOperator are written as attribute text inside the input
	// tag.
	out.print( jspc.var( "pas." + jspc.var( "i" ) + ".auditing" ) );
	out.write(" ");
	out.print( jspc.var( "checkIfOperator" ) );
	out.write(">\r\n\t\t\t\t");
	out.write("</TD>\r\n\n\t\t\t\t");
	out.write("<TD width=\"34%\" class=\"mediumtext\" height=\"15\">\n\t\t\t\t\t");
	out.print( htmlEncode( jspc.var( "pas." + jspc.var( "i" ) + ".name" ) ) );
	out.write("\r\n\t\t\t\t");
	out.write("</TD>\r\n\n\t\t\t\t");
	out.write("<TD width=\"52%\" class=\"mediumtext\" height=\"15\">\n\t\t\t\t\t");
	out.print( htmlEncode( jspc.var( "pas." + jspc.var( "i" ) + ".dsnames" ) ) );
	out.write("\r\n\t\t\t\t");
	out.write("</TD>\n\t\t\t");
	out.write("</TR>\r\n\n\t\t\t");


	}

	out.write("\n\n\t");
	out.write("</TABLE>\n\n\t");
	out.write("<BR>\n\n\t");
	JspRuntimeLibrary.include( request, response, jspc.getPath("dev/Bar_inc.jsp"), out, true );
	out.write("\n\n\t");
	out.write("<A href=\"javascript:document.auditingForm.submit()\">");
	out.write("<IMG src=\"");
	// The OK image path joins the modules URL, /dev/images/ and the localized image file name; the
	// link submits auditingForm through script.
	out.print( jspc.getModulesUrl() + "/dev/images/" + jspc.string( "Button.OK.image" ) );
	out.write("\" alt=\"");
	out.print( jspc.string( "Button.OK.alt" ) );
	out.write("\" border=\"0\">");
	out.write("</A>\n\t");
	JspRuntimeLibrary.include( request, response, jspc.getPath("dev/Cancel_inc.jsp"), out, true );
	out.write("\n\n");
	out.write("</FORM>");
	out.write("</BODY>\n");
	out.write("</HTML>\n");
        } catch (Throwable t) {
          // Returns to the top-level writer and drops any buffered partial page, so
          // handlePageException starts from an empty buffer.
          out = _jspx_out;
          if (out != null && out.getBufferSize() != 0) 
            out.clearBuffer();
          if (pageContext != null) pageContext.handlePageException(t);
        } finally {
          // Runs on every path, including after an exception, so the page context is always
          // released once the factory was obtained.
          if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
      }
}
