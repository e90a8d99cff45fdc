/*
 * Renders an HTML form that lists printer agents in a table with one row of checkboxes per agent,
 * using a JSPConduit built from the request for variables, localized strings and include paths.
 * Data comes from conduit variables keyed "pas.count" and "pas.<i>.<field>". The same counter
 * variable "i" is reset to "0" and stepped three times: once to emit a gateway array, once for a
 * security-level array, and once for the table rows, so all three follow the same agent order.
 * Embedded client script reads those arrays to enable, disable or force the per-row checkboxes,
 * and header checkboxes toggle whole columns. The form posts back to "webacc", and any failure
 * during rendering clears the buffered output before the page context handles it.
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

/**
 * Subclasses HttpJspBase, so the container drives each request through _jspService below.
 */
public class ManagerPAServicesListPage_jsp extends HttpJspBase {


    /**
     * Static, so one value is shared by every instance of this page and returned as is by
     * getIncludes.
     */
    static private Vector _jspx_includes;

    public List getIncludes() {
        return _jspx_includes;
    }

    /**
     * Escapes a value for HTML text or a double-quoted attribute, so a name or id cannot end the
     * attribute or open a tag. Example: a<b&"c becomes a&lt;b&amp;&quot;c. Null becomes the text
     * "null". Each character is handled once, so nothing is encoded twice within a call.
     */
    private static String htmlEncode(Object value) {
        String s = String.valueOf(value);
        // The initial capacity is only a starting size; the buffer grows as entities longer than
        // one character are appended.
        StringBuffer sb = new StringBuffer(s.length());
        for (int n = 0; n < s.length(); n++) {
            char c = s.charAt(n);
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

    private static String jsStringEncode(Object value) {
        String s = String.valueOf(value);
        StringBuffer sb = new StringBuffer(s.length());
        for (int n = 0; n < s.length(); n++) {
            char c = s.charAt(n);
            // Characters below 0x20 and U+2028/U+2029 end a line in JavaScript source, so leaving
            // them raw would cut the string literal short; escaping < > & keeps the value from
            // forming a closing script tag or markup.
            if (c == '\\' || c == '"' || c == '\'' || c == '<' || c == '>' || c == '&'
                    || c < 0x20 || c == '\u2028' || c == '\u2029') {
                // Integer.toHexString yields lowercase digits with no leading zeros, so a quote
                // gives "22" and the loop below pads it to "0022"; a char is at most FFFF, so four
                // digits always suffice.
                String hex = Integer.toHexString(c);
                sb.append("\\u");
                for (int p = hex.length(); p < 4; p++) {
                    sb.append('0');
                }
                sb.append(hex);
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

        JspFactory _jspxFactory = null;
        javax.servlet.jsp.PageContext pageContext = null;
        JspWriter out = null;
        Object page = this;
        JspWriter _jspx_out = null;


        try {
            _jspxFactory = JspFactory.getDefaultFactory();
            // The content type is set before the page context is created so the writer obtained
            // from it encodes the page as ISO-8859-1.
            response.setContentType("text/html;charset=ISO-8859-1");
            // Arguments are: no error page, a session is required, an 8192-byte output buffer, and
            // automatic flushing when that buffer fills.
            pageContext = _jspxFactory.getPageContext(this, request, response,
			null, true, 8192, true);
            pageContext.getServletContext();
            pageContext.getServletConfig();
            pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;

    out.write("\r\n");

// Create JSP conduit
JSPConduit jspConduit = JSPConduit.getJSPConduit(request);

                // Load the string tables this page needs
jspConduit.stringTable("DevResources");

jspConduit.stringTable("iPrintResources");

    out.write("\r\n\r\n");
    out.write("<HTML>\r\n");
    out.write("<HEAD>\r\n\t");
    out.write("<TITLE>");
    out.print( htmlEncode(jspConduit.var("bookTitle")) );
    out.write("</TITLE>\r\n\r\n\t");
    out.write("<LINK href=\"");
    out.print( jspConduit.getModulesUrl() + "/dev/css/hf_style.css" );
    out.write("\" rel=\"styleSheet\" type=\"text/css\">\r\n\r\n\t");
     // The final true flushes the page output before the included page runs, so the text written
     // so far comes out ahead of the included content.
     JspRuntimeLibrary.include(request, response, jspConduit.getPath("dev/eMFrameScripts_inc.jsp"), out, true); 
    out.write("\r\n\t");
     JspRuntimeLibrary.include(request, response, jspConduit.getPath("dev/OSScripts_inc.jsp"), out, true); 
    out.write("\r\n\r\n\t");
    out.write("<SCRIPT language=\"JavaScript\" src=\"");
    out.print( jspConduit.getModulesUrl() );
    out.write("/dev/javascripts/PageScripts.js\">");
    out.write("</SCRIPT>\r\n\t");
    // The client validity check always returns true, so this page never blocks a save. Gateway
    // values are written below without quotes, so each becomes a JavaScript literal that the
    // script later tests for truthiness.
    out.write("<SCRIPT language=\"JavaScript\">\r\n\r\n\r\n\t// Called before a save by eMFrame PropertyPageBook\r\n\tfunction isPageValid()\r\n\t{\r\n\t\treturn true;\r\n\t}\r\n\r\n\t/*\r\n\t// Array of whether printer agent is using novell gateway.\r\n\t*/\r\n\tvar gatewayArray = [\r\n\t");
     // Resetting "i" to "0" here starts the first of three passes over the agents; each pass must
     // reset it because the previous one leaves it at the count.
     jspConduit.set("i", "0"); 
    // Repeats while jspConduit.lt reports i below pas.count; if that is false at once, the array
    // is written empty.
    while (jspConduit.lt(jspConduit.var("i"), jspConduit.var("pas.count"))) {
    out.write("\r\n\t\t");
    out.print( jspConduit.var("pas." + jspConduit.var("i") + ".ndpsgw") );
    out.write(",\r\n\t\t");
     // Without this step the loop condition would never change and the page would not finish.
     jspConduit.inc("i"); 
    }out.write("\r\n\t];\r\n\r\n\t/*\r\n\t// Array of security levels for each printer agent.\r\n\t*/\r\n\tvar securityArray = [\r\n\t");
     jspConduit.set("i", "0"); 
    while (jspConduit.lt(jspConduit.var("i"), jspConduit.var("pas.count"))) {
    out.write("\r\n\t\t\"");
    // Security levels are emitted as quoted, escaped strings; the client compares them with ==, so
    // the string "3" still equals the number 3 through JavaScript's loose equality.
    out.print( jsStringEncode(jspConduit.var("pas." + jspConduit.var("i") + ".secureLevel")) );
    out.write("\",\r\n\t\t");
     jspConduit.inc("i"); 
    }out.write("\r\n\t];\r\n\r\n\r\n\tfunction iPrintBoxChecked(cb)\r\n\t{\r\n\t\tvar secureElem = document.paServicesForm.secure[cb.value];\r\n\t\tif (secureElem == null)\r\n\t\t{\r\n\t\t\t/*\r\n\t\t\t// Only 1 printer agent in list, cannot access as array member\r\n\t\t\t*/\r\n\t\t\tsecureElem = document.paServicesForm.secure;\r\n\t\t}\r\n\r\n\t\tvar iPrintDirectElem = document.paServicesForm.directPrinter[cb.value];\r\n\t\tif (iPrintDirectElem == null)\r\n\t\t{\r\n\t\t\tiPrintDirectElem = document.paServicesForm.directPrinter;\r\n\t\t}\r\n\r\n\t\tif (cb.checked == true)\r\n\t\t{\r\n\t\t\t// Check security level\r\n\t\t\tvar securityLevel = securityArray[cb.value];\r\n\r\n\t\t\tif (securityLevel == 3)\r\n\t\t\t{\r\n\t\t\t\tsecureElem.checked = true;\r\n\t\t\t\tsecureElem.disabled = true;\r\n\t\t\t\talert(\"");
    // The alert text comes from the loaded string tables, so those tables must be loaded before
    // this point.
    out.print( jspConduit.string("iPrint.IPPSecureWasEnabled") );
    // The direct-print handler clears and locks the auditing box when direct print is checked and
    // only unlocks it when unchecked, leaving it cleared. markAll changes only boxes of the given
    // name that are not disabled, so a column toggle cannot tick a box the row logic has locked.
    out.write("\");\r\n\t\t\t}\r\n\t\t\telse\r\n\t\t\t{\r\n\t\t\t\tsecureElem.checked = false;\r\n\t\t\t\tsecureElem.disabled = false;\r\n\t\t\t}\r\n\r\n\t\t\tiPrintDirectElem.disabled = !gatewayArray[cb.value];\r\n\t\t}\r\n\t\telse\r\n\t\t{\r\n\t\t\tsecureElem.checked = false;\r\n\t\t\tsecureElem.disabled = true;\r\n\t\t\tiPrintDirectElem.disabled = true;\r\n\t\t}\r\n\t}\r\n\r\n\r\n\tfunction iPrintDirectBoxChecked(cb)\r\n\t{\r\n\t\tvar auditingElem = document.paServicesForm.auditing[cb.value];\r\n\t\tif (auditingElem == null)\r\n\t\t{\r\n\t\t\t/*\r\n\t\t\t// Only 1 printer agent in list, cannot access as array member\r\n\t\t\t*/\r\n\t\t\tauditingElem = document.paServicesForm.auditing;\r\n\t\t}\r\n\r\n\t\tif (cb.checked == true)\r\n\t\t{\r\n\t\t\tauditingElem.checked = false;\r\n\t\t\tauditingElem.disabled = true;\r\n\t\t}\r\n\t\telse\r\n\t\t{\r\n\t\t\tauditingElem.disabled = false;\r\n\t\t}\r\n\t}\r\n\r\n\r\n\t// Mark all of the checkboxes in this document\r\n\tfunction markAll(name, state)\r\n\t{\r\n\t\tvar len = document.paServicesForm.length;\r\n\r\n\t\t// List through all form elements\r\n\t\tfor (var i=0; i");
    out.write("<len; i++)\r\n\t\t{\r\n\t\t\tvar elem = document.paServicesForm.elements[i];\r\n\r\n\t\t\t// Is the element a checkbox\r\n\t\t\tif ((elem.name == name) && (elem.type == \"checkbox\") && (elem.disabled == false))\r\n\t\t\t{\r\n\t\t\t\t// Change the state of the checkbox\r\n\t\t\t\telem.checked = state;\r\n\t\t\t}\r\n\t\t}\r\n\t}\r\n\r\n\r\n\t// Mark all of iPrint Support checkboxes. Disable security where necessary\r\n\tfunction markAlliPrint(state)\r\n\t{\r\n\t\tvar len = document.paServicesForm.length;\r\n\r\n\t\t// List through all form elements\r\n\t\tfor (var i=0; i");
    // markAlliPrint sets every enabled box to the state, unlocks secure boxes when turning on and
    // locks them when turning off, forces level-3 secure boxes on with one alert per such agent,
    // and sets direct-print boxes from the gateway array when turning on or locks them when
    // turning off.
    out.write("<len; i++)\r\n\t\t{\r\n\t\t\tvar elem = document.paServicesForm.elements[i];\r\n\r\n\t\t\t// Is the element a checkbox\r\n\t\t\tif (elem.type == \"checkbox\")\r\n\t\t\t{\r\n\t\t\t\tif (elem.name == \"enabled\")\r\n\t\t\t\t{\r\n\t\t\t\t\t// Change the state of the checkbox\r\n\t\t\t\t\telem.checked = state;\r\n\t\t\t\t}\r\n\t\t\t\telse if (elem.name == \"secure\")\r\n\t\t\t\t{\r\n\t\t\t\t\t// Change the state of the checkbox\r\n\t\t\t\t\telem.disabled = !state;\r\n\r\n\t\t\t\t\t// Check security level\r\n\t\t\t\t\tif (state == true)\r\n\t\t\t\t\t{\r\n\t\t\t\t\t\tvar securityLevel = securityArray[elem.value];\r\n\r\n\t\t\t\t\t\tif (securityLevel == 3)\r\n\t\t\t\t\t\t{\r\n\t\t\t\t\t\t\telem.checked = true;\r\n\t\t\t\t\t\t\telem.disabled = true;\r\n\t\t\t\t\t\t\t// show generic message for each one\r\n\t\t\t\t\t\t\talert(\"");
    out.print( jspConduit.string("iPrint.IPPSecureWasEnabled") );
    out.write("\");\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t}\r\n\t\t\t\t}\r\n\t\t\t\telse if (elem.name == \"directPrinter\")\r\n\t\t\t\t{\r\n\t\t\t\t\tif (state == false)\r\n\t\t\t\t\t{\r\n\t\t\t\t\t\telem.disabled = true;\r\n\t\t\t\t\t}\r\n\t\t\t\t\telse\r\n\t\t\t\t\t{\r\n\t\t\t\t\t\t/*\r\n\t\t\t\t\t\t// Setting all iPrint values to true. Set the directPrinter disable\r\n\t\t\t\t\t\t// field based upon the gateway string\r\n\t\t\t\t\t\t*/\r\n\t\t\t\t\t\telem.disabled = !gatewayArray[elem.value];\r\n\t\t\t\t\t}\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t}\r\n\t}\r\n\r\n\t");
    out.write("</SCRIPT>\r\n");
    out.write("</HEAD>\r\n\r\n\r\n");
    out.write("<BODY text=\"#000000\" link=\"#000000\" vlink=\"#000000\" alink=\"#000000\" bgcolor=\"#FFFFFF\">\r\n");
    // Includes that follow sit inside the form, so any fields they write are posted with it.
    out.write("<FORM name=\"paServicesForm\" method=\"post\" action=\"webacc\">\r\n\r\n\t");
     JspRuntimeLibrary.include(request, response, jspConduit.getPath("dev/Messagebar_inc.jsp"), out, true); 
    out.write("\r\n\t");
     JspRuntimeLibrary.include(request, response, jspConduit.getPath("dev/BookVars_inc.jsp"), out, true); 
    out.write("\r\n\t");
     JspRuntimeLibrary.include(request, response, jspConduit.getPath("iPrint/iPrintValidPage_inc.jsp"), out, true); 
    out.write("\r\n\r\n\t");
    out.write("<A name=\"topanchor\">");
    out.write("</A>\r\n\r\n\t");
    out.write("<TABLE border=\"0\" cellpadding=\"3\" cellspacing=\"0\" width=\"100%\">\r\n\t\t");
    out.write("<TR>\r\n\t\t\t");
    // The span of 13 plus the count cell's 1 covers the 14 cells of the header row: name, six
    // checkbox columns, six spacers and gateway.
    out.write("<TD colspan=\"13\" class=\"head4margin4\">\r\n\t\t\t\t");
    out.print( jspConduit.string("iPrint.PrinterAgents") );
    out.write("\r\n\t\t\t");
    out.write("</TD>\r\n\r\n\t\t\t");
    out.write("<TD colspan=\"1\" class=\"head4margin4\" align=\"right\">\r\n\t\t\t\t");
    out.print( jspConduit.string("iPrint.Count") );
    out.write("&nbsp;");
    out.print( jspConduit.var("pas.count") );
    out.write("\r\n\t\t\t");
    out.write("</TD>\r\n\t\t");
    out.write("</TR>\r\n\r\n\t\t");
    out.write("<TR>\r\n\t\t\t");
    out.write("<TD class=\"head5b\" valign=\"bottom\">\r\n\t\t\t\t");
    out.print( jspConduit.string("iPrint.Name") );
    out.write("\r\n\t\t\t");
    out.write("</TD>\r\n\r\n\t\t\t");
    out.write("<TD class=\"head5b\" align=\"center\">\r\n\t\t\t\t");
    out.print( jspConduit.string("iPrint.iPrint") );
    out.write("<BR>\r\n\t\t\t\t");
    // Each header checkbox passes the name shared by that column's row checkboxes, so markAll
    // finds them; the enabled column instead uses markAlliPrint so secure and direct-print boxes
    // follow it.
    out.write("<INPUT type=\"checkbox\" name=\"markallEnabled\"\r\n\t\t\t\t\t\t onclick=\"markAlliPrint(this.checked)\">\r\n\t\t\t");
    out.write("</TD>\r\n\r\n\t\t\t");
    out.write("<TD>&nbsp;&nbsp;");
    out.write("</TD>\r\n\r\n\t\t\t");
    out.write("<TD colspan=\"1\" class=\"head5b\" align=\"center\">\r\n\t\t\t\t");
    out.print( jspConduit.string("iPrint.Secure") );
    out.write("<BR>\r\n\t\t\t\t");
    out.write("<INPUT type=\"checkbox\" name=\"markallSecure\"\r\n\t\t\t\t\t\t onclick=\"markAll('secure', this.checked)\">\r\n\t\t\t");
    out.write("</TD>\r\n\r\n\t\t\t");
    out.write("<TD>&nbsp;&nbsp;");
    out.write("</TD>\r\n\r\n\t\t\t");
    out.write("<TD colspan=\"1\" class=\"head5b\" align=\"center\">\r\n\t\t\t\t");
    out.print( jspConduit.string("Auditing.Auditing") );
    out.write("<BR>\r\n\t\t\t\t");
    out.write("<INPUT type=\"checkbox\" name=\"markallAudited\" \r\n\t\t\t\t\t\t onclick=\"markAll('auditing', this.checked)\">\r\n\t\t\t");
    out.write("</TD>\r\n\r\n\t\t\t");
    out.write("<TD>&nbsp;&nbsp;&nbsp;");
    out.write("</TD>\r\n\r\n\t\t\t");
    out.write("<TD colspan=\"1\" class=\"head5b\" align=\"center\">\r\n\t\t\t\t");
    out.print( jspConduit.string("iPrint.LPR") );
    out.write("<BR>\r\n\t\t\t\t");
    out.write("<INPUT type=\"checkbox\" name=\"markallLPR\" \r\n\t\t\t\t\t\t onclick=\"markAll('lprPrinter', this.checked)\">\r\n\t\t\t");
    out.write("</TD>\r\n\r\n\t\t\t");
    out.write("<TD>&nbsp;");
    out.write("</TD>\r\n\r\n\t\t\t");
    out.write("<TD colspan=\"1\" class=\"head5b\" align=\"center\">");
    out.write("<NOBR>\r\n\t\t\t\t");
    out.print( jspConduit.string("DirectPrint.iPrintDirect") );
    out.write("</NOBR>");
    out.write("<BR>\r\n\t\t\t\t");
    out.write("<INPUT type=\"checkbox\" name=\"markallDirect\" \r\n\t\t\t\t\t\t onclick=\"markAll('directPrinter', this.checked)\">\r\n\t\t\t");
    out.write("</TD>\r\n\r\n\t\t\t");
    out.write("<TD>&nbsp;");
    out.write("</TD>\r\n\r\n\t\t\t");
    out.write("<TD colspan=\"1\" class=\"head5b\" align=\"center\">");
    out.write("<NOBR>\r\n\t\t\t\t");
    out.print( jspConduit.string("iPrint.AutoDriverUpdate") );
    out.write("</NOBR>");
    out.write("<BR>\r\n\t\t\t\t");
    out.write("<INPUT type=\"checkbox\" name=\"markallAutoPrinterDriver\" \r\n\t\t\t\t\t\t onclick=\"markAll('autoDriverUpdateEnabled', this.checked)\">\r\n\t\t\t");
    out.write("</TD>\t\t\t\r\n\r\n\t\t\t");
    out.write("<TD>&nbsp;");
    out.write("</TD>\r\n\r\n\r\n\t\t\t");
    out.write("<TD class=\"head5b\" valign=\"bottom\">\r\n\t\t\t\t");
    out.print( jspConduit.string("iPrint.Gateway") );
    out.write("\r\n\t\t\t");
    out.write("</TD>\r\n\r\n\t\t");
    out.write("</TR>\r\n\r\n\t\t");
     // Third pass over the agents, writing one table row per agent in the same order as the two
     // script arrays.
     jspConduit.set("i", "0"); 
    while (jspConduit.lt(jspConduit.var("i"), jspConduit.var("pas.count"))) {
    // Alternate row background colours
    if (jspConduit.mod(jspConduit.var("i"), "2").equals("0")) {
    out.write("\r\n\t\t\t\t");
    out.write("<TR bgcolor=\"#EFEEE9\">");
    } else {
    out.write("\r\n\t\t\t\t");
    out.write("<TR> ");
    }
    out.write("\r\n\r\n\t\t\t\t");
    out.write("<TD class=\"mediumtext\">\r\n\t\t\t\t\t");
    out.write("<NOBR>");
    // Agent names are HTML-encoded because they appear as element text.
    out.print( htmlEncode(jspConduit.var("pas." + jspConduit.var("i") + ".name")) );
    out.write("</NOBR>\r\n\t\t\t\t");
    out.write("</TD>\r\n\r\n\t\t\t\t");
    out.write("<TD class=\"mediumtext\" align=\"center\">\r\n\t\t\t\t\t");
    // Every row's box in a column shares one name and carries the agent id as its value, so a post
    // sends one value per checked box under that column's name.
    out.write("<INPUT type=\"checkbox\" name=\"enabled\"\r\n\t\t\t\t\t\t\t value=\"");
    out.print( htmlEncode(jspConduit.var("pas." + jspConduit.var("i") + ".id")) );
    // Clicking a row box unticks the column's header box, since the column is no longer known to
    // be all checked, then runs the enabled-column handler.
    out.write("\" \r\n\t\t\t\t\t\t\t onclick=\"document.paServicesForm.markallEnabled.checked = false;iPrintBoxChecked(this);\"\r\n\t\t\t\t\t\t\t ");
    // The agent's enabled value is written inside the INPUT tag after its attributes, ahead of the
    // closing angle bracket.
    out.print( jspConduit.var("pas." + jspConduit.var("i") + ".enabled") );
    out.write(">\r\n\t\t\t\t");
    out.write("</TD>\r\n\r\n\t\t\t\t");
    out.write("<TD>&nbsp;&nbsp;");
    out.write("</TD>\r\n\r\n\t\t\t\t");
    out.write("<TD class=\"mediumtext\" align=\"center\">\r\n\t\t\t\t\t");
    out.write("<INPUT type=\"checkbox\" name=\"secure\"\r\n\t\t\t\t\t\t\t value=\"");
    out.print( htmlEncode(jspConduit.var("pas." + jspConduit.var("i") + ".id")) );
    out.write("\" \r\n\t\t\t\t\t\t\t onclick=\"document.paServicesForm.markallSecure.checked = false;\" \r\n\t\t\t\t\t\t\t ");
    out.print( jspConduit.var("pas." + jspConduit.var("i") + ".secure") );
    out.write(">\r\n\t\t\t\t");
    out.write("</TD>\r\n\r\n\t\t\t\t");
    out.write("<TD>&nbsp;&nbsp;");
    out.write("</TD>\r\n\r\n\t\t\t\t");
    out.write("<TD class=\"mediumtext\" align=\"center\">\r\n\t\t\t\t\t");
    out.write("<INPUT type=\"checkbox\" name=\"auditing\"\r\n\t\t\t\t\t\t\t value=\"");
    out.print( htmlEncode(jspConduit.var("pas." + jspConduit.var("i") + ".id")) );
    out.write("\" \r\n\t\t\t\t\t\t\t onclick=\"document.paServicesForm.markallAudited.checked = false;\"\r\n\t\t\t\t\t\t\t ");
    out.print( jspConduit.var("pas." + jspConduit.var("i") + ".auditing") );
    out.write(">\r\n\t\t\t\t");
    out.write("</TD>\r\n\r\n\t\t\t\t");
    out.write("<TD>&nbsp;&nbsp;&nbsp;");
    out.write("</TD>\r\n\r\n\t\t\t\t");
    out.write("<TD class=\"mediumtext\" align=\"center\">\r\n\t\t\t\t\t");
    out.write("<INPUT type=\"checkbox\" name=\"lprPrinter\"\r\n\t\t\t\t\t\t\t value=\"");
    out.print( htmlEncode(jspConduit.var("pas." + jspConduit.var("i") + ".id")) );
    out.write("\" \r\n\t\t\t\t\t\t\t onclick=\"document.paServicesForm.markallLPR.checked = false;\"\r\n\t\t\t\t\t\t\t ");
    out.print( jspConduit.var("pas." + jspConduit.var("i") + ".lprPrinter") );
    out.write(">\r\n\t\t\t\t");
    out.write("</TD>\r\n\r\n\t\t\t\t");
    out.write("<TD>&nbsp;");
    out.write("</TD>\r\n\r\n\t\t\t\t");
    out.write("<TD class=\"mediumtext\" align=\"center\">\r\n\t\t\t\t\t");
    out.write("<INPUT type=\"checkbox\" name=\"directPrinter\"\r\n\t\t\t\t\t\t\t value=\"");
    out.print( htmlEncode(jspConduit.var("pas." + jspConduit.var("i") + ".id")) );
    // The direct-print box also runs its handler so the same row's auditing box is locked or
    // unlocked at once.
    out.write("\" \r\n\t\t\t\t\t\t\t onclick=\"document.paServicesForm.markallDirect.checked = false;iPrintDirectBoxChecked(this);\"\r\n\t\t\t\t\t\t\t ");
    out.print( jspConduit.var("pas." + jspConduit.var("i") + ".directPrinter") );
    out.write(">\r\n\t\t\t\t");
    out.write("</TD>\r\n\r\n\t\t\t\t");
    out.write("<TD>&nbsp;");
    out.write("</TD>\r\n\t\t\t\t");
    out.write("<TD class=\"mediumtext\" align=\"center\">\r\n\t\t\t\t\t");
    out.write("<INPUT type=\"checkbox\" name=\"autoDriverUpdateEnabled\" \r\n\t\t\t\t\t\t\t value=\"");
    out.print( htmlEncode(jspConduit.var("pas." + jspConduit.var("i") + ".id")) );
    out.write("\" \r\n\t\t\t\t\t\t\t onclick=\"document.paServicesForm.markallAutoPrinterDriver.checked = false;\"\r\n\t\t\t\t\t\t\t ");
    out.print( jspConduit.var("pas." + jspConduit.var("i") + ".allowDriverUpdate") );
    out.write(">\r\n\t\t\t\t");
    out.write("</TD>\r\n\r\n\t\t\t\t");
    out.write("<TD>&nbsp;");
    out.write("</TD>\r\n\r\n\t\t\t\t");
    out.write("<TD class=\"smalltext\">\r\n\t\t\t\t\t");
    out.write("<NOBR>");
    // The gateway column shows the agent's load string, HTML-encoded as element text.
    out.print( htmlEncode(jspConduit.var("pas." + jspConduit.var("i") + ".loadString")) );
    out.write("</NOBR>\r\n\t\t\t\t");
    out.write("</TD>\r\n\r\n\t\t\t");
    out.write("</TR>\r\n\r\n\t\t\t");
     // Advances to the next agent; the loop ends once lt no longer reports i below pas.count.
     jspConduit.inc("i"); 
    }out.write("\r\n\r\n\t");
    out.write("</TABLE>\r\n\r\n\t");
    out.write("<BR>\r\n\r\n\t");
    out.write("<A href=\"#topanchor\">");
    out.print( jspConduit.string("iPrint.TopOfPage") );
    out.write("</A>\r\n\r\n");
    out.write("</FORM>\r\n");
    out.write("</BODY>");
    out.write("</HTML>\r\n");
          // Returning here still runs the finally block, so the page context is released on the
          // normal path too.
          return;
        } catch (Throwable t) {
          // Discards output still in the buffer so a half-written page is not sent ahead of the
          // error handling; a zero-size buffer has nothing to clear.
          if (_jspx_out != null && _jspx_out.getBufferSize() != 0)
            _jspx_out.clearBuffer();
          // pageContext is null only if the failure came before it was created, in which case the
          // error is not passed to it.
          if (pageContext != null) pageContext.handlePageException(t);
        } finally {
          // Runs on success and failure alike, returning the page context to the factory; the null
          // check covers a failure before the factory was obtained.
          if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
  }
}
