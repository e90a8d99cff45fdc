/*
 * Renders an HTML form that lists printer agents, each with a checkbox that switches auditing on,
 * and posts the choices back to "webacc". _jspService does all the work in one pass. It fetches
 * the request's conduit and loads its string tables. It then writes the head and the client
 * script, stores task-header values on the conduit, and includes the header page. Next it loops
 * over the "pas.<n>.*" variables to emit one row per agent, and finally includes the bar and
 * cancel pages. Loop state, such as the counter "i", lives in conduit variables rather than Java
 * locals.
 */
package org.apache.jsp.portal.modules.iPrint.skins.default_.devices.default_;

import com.novell.webaccess.common.JSPConduit;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.SkipPageException;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspSourceDependent;

public final class AuditingEnablePrinters_jsp extends HttpJspBase
    implements JspSourceDependent {

    /**
     * Never assigned in this class, so getDependants returns null.
     */
    private static java.util.Vector _jspx_dependants;

    public java.util.List getDependants() {
        return _jspx_dependants;
    }

    /**
     * Swaps the five characters that can end an HTML attribute or start a tag for entities and
     * copies every other character unchanged; for example a<b" becomes a&lt;b&quot;. Null input
     * returns null.
     */
    private static String htmlEncode(String s) {
        if (s == null) return null;
        StringBuffer sb = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '&': sb.append("&amp;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    private static String jsEncode(String s) {
        if (s == null) return null;
        StringBuffer sb = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\\' || c == '\'' || c == '"' || c == '<' || c == '>' || c == '&'
                    || c < 0x20 || c == '\u2028' || c == '\u2029') {
                String hex = Integer.toHexString(c);
                sb.append("\\u");
                // toHexString drops leading zeros, so the loop pads to four digits; a char is at
                // most 0xFFFF, so four digits always suffice.
                for (int p = hex.length(); p < 4; p++) sb.append('0');
                sb.append(hex);
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

        JspFactory _jspxFactory = null;
        javax.servlet.jsp.PageContext pageContext = null;
        HttpSession session = null;
        ServletContext application = null;
        ServletConfig config = null;
        JspWriter out = null;
        Object page = this;
        JspWriter _jspx_out = null;
        javax.servlet.jsp.PageContext _jspx_page_context = null;

        try {
            _jspxFactory = JspFactory.getDefaultFactory();
            response.setContentType("text/html");
            // The arguments are: no error page, a session required, an 8192-character buffer and
            // autoflush. Because output is buffered, the catch block can still discard anything
            // that has not been flushed.
            pageContext = _jspxFactory.getPageContext(this, request, response,
			null, true, 8192, true);
            _jspx_page_context = pageContext;
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;

out.write('\n');

	// Both string tables are loaded before any conduit.string lookup below.
	JSPConduit conduit = JSPConduit.getJSPConduit(request);

	conduit.stringTable("DevResources");
	conduit.stringTable("iPrintResources");

out.write("\n\n<HTML>\n<HEAD>\n\t<LINK href=\"");
out.print( conduit.getModulesUrl() + "/dev/css/hf_style.css" );
out.write("\" rel=\"styleSheet\" type=\"text/css\">\r\n\n\t");
 // The true argument flushes the output buffer before the include, so later error handling cannot
 // clear what has already been written up to this point.
 org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, conduit.getPath("dev/eMFrameScripts_inc.jsp"), out, true); 
// markAll sets every checkbox with the given name to one state. pageChange splits a "+"-separated
// pool list and gives each "auditing" checkbox whose value matches an entry the same state,
// alerting only once per call. An empty list means the printer is not in a pool, and the function
// returns at once.
out.write("\r\n\r\n\t<SCRIPT language=\"JavaScript\">\n\n\t// Mark all of the checkboxes in this document\n\tfunction markAll(name, state)\n\t{\n\t\tvar len = document.auditingForm.length;\n\n\t\t// List through all form elements\n\t\tfor (var i=0; i<len; i++)\n\t\t{\n\t\t\tvar elem = document.auditingForm.elements[i];\n\n\t\t\t// Is the element a checkbox\n\t\t\tif ((elem.name == name) && (elem.type == \"checkbox\"))\n\t\t\t{\n\t\t\t\t// Change the state of the checkbox\n\t\t\t\telem.checked = state;\n\t\t\t}\n\t\t}\n\t}\r\n\r\n\r\n\tfunction pageChange(printers, state)\r\n\t{\r\n\t\tif (printers == \"\")\r\n\t\t{\r\n\t\t\t// Printer is not in a pool\r\n\t\t\treturn;\r\n\t\t}\r\n\r\n\t\t/*\r\n\t\t// Printer Agents in pool with selected printer\r\n\t\t*/\r\n\t\tvar printersInPool = printers.split(\"+\");\r\n\r\n\t\tvar len = document.auditingForm.length;\r\n\t\tvar messageGiven = false;\n\n\t\t// List through all form elements\n\t\tfor (var i=0; i<len; i++)\n\t\t{\n\t\t\tvar elem = document.auditingForm.elements[i];\r\n\r\n\t\t\tif (elem.name == \"auditing\")\r\n\t\t\t{\r\n\t\t\t\tfor (var index=0; index < printersInPool.length; index++)\r\n\t\t\t\t{\r\n\t\t\t\t\tvar printerName = printersInPool[index];\t\t  // remove leading space\r\n");
out.write("\t\t\t\t\t//alert(\"ELEM.VALUE: \" + elem.value + \"\\nPrinterName: \" + printerName);\r\n\r\n\t\t\t\t\tif (elem.value == printerName)\r\n\t\t\t\t\t{\r\n\t\t\t\t\t\tif (!messageGiven)\r\n\t\t\t\t\t\t{\r\n\t\t\t\t\t\t\talert(\"");
out.print( conduit.string("Auditing.PoolWarning") );
out.write("\");\r\n\t\t\t\t\t\t\tmessageGiven=true;\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t\telem.checked = state;\r\n\t\t\t\t\t\tbreak;\r\n\t\t\t\t\t}\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t}\r\n\t}\n\r\n\t</SCRIPT>\n</HEAD>\n\r\n\n<BODY text=\"#000000\" link=\"#000000\" vlink=\"#000000\" alink=\"#000000\" bgcolor=\"#FFFFFF\" onload=\"\">\n<FORM name=\"auditingForm\" method=\"post\" action=\"webacc\">\n\n	<INPUT type=\"hidden\" name=\"taskId\"			value=\"");
// taskId is encoded because it sits inside a double-quoted attribute value.
out.print( htmlEncode(conduit.var("taskId")) );
out.write("\">\n	<INPUT type=\"hidden\" name=\"merge\"			value=\"iPrint.AuditingEnablePrintersResult\">\n	<INPUT type=\"hidden\" name=\"error\"			value=\"iPrint.GenMsg\">\n	<INPUT type=\"hidden\" name=\"nextState\"		value=\"enableAuditing\">\n\n	");

/*   Set up task header settings
*/
conduit.set("TaskHeader.title",
    JSPConduit.formatMessage(
       conduit.string("Auditing.EnableOnManager"),
        new String[]{conduit.var("ManagerName")})
);

// These values are stored before the header include below runs, so they are already on the conduit
// when that page renders.
conduit.set("TaskHeader.iconUrl", "dir/NDPS_Printer.gif");
conduit.set("TaskHeader.iconAlt", conduit.string("iPrint.Printer"));
conduit.set("TaskHeader.helpFile", "iPrint/Printer_Auditing.htm");

out.write('\n');
out.write('\n');
out.write('	');
 org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, conduit.getPath("dev/TaskHeader_inc.jsp"), out, true); 
out.write("\n\r\n\t<BR>\n\n\t<TABLE border=\"0\" cellpadding=\"3\" cellspacing=\"0\" width=\"100%\">\n\t\t<TR>\n\t\t\t<TD colspan=\"2\" class=\"head4margin4\"><NOBR>\r\n\t\t\t\t");
out.print( conduit.string("iPrint.PrinterAgents") );
out.write("</NOBR>\r\n\t\t\t</TD>\r\n\n\t\t\t<TD colspan=\"1\" class=\"head4margin4\">\r\n\t\t\t\t&nbsp;\r\n\t\t\t</TD>\r\n\n\t\t\t<TD colspan=\"1\" class=\"head4margin4\">\n\t\t\t\t<div align=\"right\">\r\n\t\t\t\t\t");
out.print( conduit.string("iPrint.Count") );
out.write("&nbsp;");
out.print( conduit.var("pas.count") );
out.write("\r\n\t\t\t\t</div>\r\n\t\t\t</TD>\n\t\t</TR>\r\n\n\t\t<TR>\n\t\t\t<TD class=\"formdescriptext\" width=\"1%\" height=\"14\">\r\n\t\t\t\t&nbsp;\r\n\t\t\t</TD>\r\n\r\n\t\t\t<TD class=\"head5b\" width=\"13%\" height=\"14\">\n\t\t\t\t<INPUT type=\"checkbox\" name=\"markallEnabled\" \r\n\t\t\t\t\t\t onclick=\"markAll('auditing', this.checked)\" ");
out.print( conduit.var("checkIfOperator") );
out.write("><NOBR>\r\n\t\t\t\t\t");
out.print( conduit.string("iPrint.Enabled") );
out.write("</NOBR>\r\n\t\t\t</TD>\r\n\n\t\t\t<TD class=\"head5b\" width=\"34%\" height=\"14\" valign=\"bottom\">\n\t\t\t\t<div align=\"left\"><NOBR>\r\n\t\t\t\t\t");
out.print( conduit.string("iPrint.Name") );
out.write("</NOBR>\n\t\t\t\t</div>\r\n\t\t\t</TD>\r\n\n\t\t\t<TD class=\"head5b\" width=\"52%\" height=\"14\" valign=\"bottom\">\n\t\t\t\t<div align=\"left\"><NOBR>\r\n\t\t\t\t\t");
out.print( conduit.string("iPrint.DSNames") );
out.write("</NOBR>\n\t\t\t\t</div>\r\n\t\t\t</TD>\n\t\t</TR>\n\n\t\t");

// The counter is stored as a conduit string, and lt, mod and inc act on it. Rows with an even
// index (0, 2, 4, and so on) get the shaded background.
conduit.set("i", "0");
while (conduit.lt(conduit.var("i"), conduit.var("pas.count"))) {
if (conduit.mod(conduit.var("i"), "2").equals("0")) {

out.write("\n\t\t\t\t<TR bgcolor=\"#EFEEE9\"> ");

} else {

out.write("\n\t\t\t\t<TR> ");

}

out.write("\n\n\t\t\t\t<TD width=\"1%\"  class=\"mediumtext\" height=\"15\">\n\t\t\t\t\t<div align=\"center\"></div>\r\n\t\t\t\t</TD>\r\n\n\t\t\t\t<TD width=\"13%\" class=\"mediumtext\" height=\"15\">\n\t\t\t\t\t<INPUT type=\"checkbox\" name=\"auditing\" value=\"");
// The checkbox value is the agent name, and pageChange compares it with the pool entries, so the
// two must match exactly for pooled agents to be toggled together.
out.print( htmlEncode(conduit.var("pas." + conduit.var("i") + ".name")) );
// Any individual click clears the mark-all box, because the rows may no longer all share one
// state.
out.write("\" \r\n\t\t\t\t\t\t\t onclick=\"document.auditingForm.markallEnabled.checked = false;pageChange('");
out.print( htmlEncode(jsEncode(conduit.var("pas." + conduit.var("i") + ".poolPrinters"))) );
out.write("', this.checked);\" \r\n\t\t\t\t\t\t\t ");
// Both this variable and checkIfOperator are written raw inside the input tag, so they act as
// attribute text rather than visible content.
out.print( conduit.var("pas." + conduit.var("i") + ".auditing") );
out.write(' ');
out.print( conduit.var("checkIfOperator") );
out.write(">\r\n\t\t\t\t</TD>\r\n\n\t\t\t\t<TD width=\"34%\" class=\"mediumtext\" height=\"15\">\n\t\t\t\t\t");
out.print( htmlEncode(conduit.var("pas." + conduit.var("i") + ".name")) );
out.write("\r\n\t\t\t\t</TD>\r\n\n\t\t\t\t<TD width=\"52%\" class=\"mediumtext\" height=\"15\">\n\t\t\t\t\t");
out.print( htmlEncode(conduit.var("pas." + conduit.var("i") + ".dsnames")) );
out.write("\r\n\t\t\t\t</TD>\n\t\t\t</TR>\r\n\n\t\t\t");

// Advancing the counter here is the only thing that ends the while loop.
conduit.inc("i");

}

out.write("\n\n\t</TABLE>\n\n\t<BR>\n\n\t");
 org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, conduit.getPath("dev/Bar_inc.jsp"), out, true); 
out.write("\n\n\t<A href=\"javascript:document.auditingForm.submit()\"><IMG src=\"");
// The OK image path joins the modules URL with an image name taken from the string table.
out.print( conduit.getModulesUrl() + "/dev/images/"
                                          + conduit.string("Button.OK.image") );
out.write("\" alt=\"");
out.print( conduit.string("Button.OK.alt") );
out.write("\" border=\"0\"></A>\n\t");
 org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, conduit.getPath("dev/Cancel_inc.jsp"), out, true); 
out.write("\n\n</FORM></BODY>\n</HTML>\n");
        } catch (Throwable t) {
            // A SkipPageException ends the page without further handling. Any other Throwable
            // first discards unflushed output and then goes to handlePageException. out is null if
            // the failure happened before getOut.
            if (!(t instanceof SkipPageException)){
                out = _jspx_out;
                if (out != null && out.getBufferSize() != 0)
                    out.clearBuffer();
                if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
            }
        } finally {
            // The page context is released whether rendering succeeded or failed, as long as the
            // factory was obtained.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
        }
    }
}
