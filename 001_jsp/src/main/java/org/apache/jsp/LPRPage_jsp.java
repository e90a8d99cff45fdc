/*
 * Renders an HTML property page for LPR client settings, writing all markup to the JspWriter in
 * one pass inside _jspService. A per-request JSPConduit supplies localized strings, page variables
 * and URLs, and shared fragments are pulled in through JspRuntimeLibrary.include. When the
 * badLPRPrinter flag is defined, the page shows only a message. Otherwise it emits a form with
 * enable and filter checkboxes, a list of address ranges, and inline JavaScript that edits that
 * list in a popup window and copies it into the hidden addrRanges field before a save.
 * escapeJavaScript prepares the stored ranges so they can sit inside a script string literal.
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

public class LPRPage_jsp
extends HttpJspBase {
    /**
     * Static, so one list is shared by every instance of this page class. It is exposed only
     * through getIncludes.
     */
    private static Vector _jspx_includes;

    /**
     * Hands back the class-wide static list as is, with no copy.
     */
    public List getIncludes() {
        return _jspx_includes;
    }

    private static String escapeJavaScript(Object value) {
        // String.valueOf on a null Object yields the four characters null, so a missing value
        // still produces a literal rather than an exception.
        String s = String.valueOf(value);
        // Presized to the input length. Escapes only ever lengthen the text, so the buffer grows
        // past this whenever any character is replaced.
        StringBuffer sb = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            // Each input character is examined exactly once and mapped to its escape, so a
            // backslash added by one case is never re-escaped by another.
            switch (c) {
                case '\\': sb.append("\\\\"); break;
                case '\'': sb.append("\\'"); break;
                case '"': sb.append("\\\""); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '<': sb.append("\\u003C"); break;
                case '>': sb.append("\\u003E"); break;
                // U+2028 and U+2029 count as line terminators inside older JavaScript string
                // literals. Left raw, they would split the literal just as a plain newline would.
                case '\u2028': sb.append("\\u2028"); break;
                case '\u2029': sb.append("\\u2029"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Builds the whole response. It obtains the page context and writer, loads string tables,
     * writes the head, picks one of two bodies on badLPRPrinter, then writes the shared closing
     * form fields. Any Throwable is routed to the page context, and the context is released in
     * finally.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
        JspFactory _jspxFactory = null;
        PageContext pageContext = null;
        Object session = null;
        Object application = null;
        Object config = null;
        Object page = this;
        JspWriter out = null;
        try {
            _jspxFactory = JspFactory.getDefaultFactory();
            // The content type and charset are set before the page context and its writer are
            // created, so the writer encodes with ISO-8859-1.
            response.setContentType("text/html;charset=ISO-8859-1");
            // The arguments are the servlet, request, response, no error page URL, a session
            // required, an 8192-character buffer and autoflush on. Because a session is required,
            // one is joined or created for every request.
            pageContext = _jspxFactory.getPageContext(this, request, response, null, true, 8192, true);
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            out.write("\n");
            // The conduit is fetched per request and is the single source of every string,
            // variable, path and URL printed below.
            JSPConduit conduit = JSPConduit.getJSPConduit(request);
            // Both table calls run before any conduit.string lookup on this page, so whatever
            // table setup they do precedes those lookups.
            conduit.stringTable("DevResources");
            conduit.stringTable("iPrintResources");
            out.write("\n\n");
            out.write("<HTML>\n");
            out.write("<HEAD>\n\t");
            out.write("<TITLE>");
            // Only the title passes through toHTML. Other conduit values on this page are printed
            // as returned.
            out.print(JSPConduit.toHTML(conduit.var("bookTitle")));
            out.write("</TITLE>\n\n\t");
            out.write("<LINK href=\"");
            out.print(new StringBuffer().append(conduit.getModulesUrl()).append("/dev/css/hf_style.css").toString());
            out.write("\" rel=\"styleSheet\" type=\"text/css\">\r\n\r\n\t");
            // The last argument flushes the writer before including, so everything written so far
            // reaches the client ahead of the included fragment's output.
            JspRuntimeLibrary.include(request, response, conduit.getPath("dev/eMFrameScripts_inc.jsp"), out, true);
            out.write("\r\n\r\n\t");
            out.write("<SCRIPT language=\"JavaScript\" src=\"");
            out.print(conduit.getModulesUrl());
            out.write("/dev/javascripts/PageScripts.js\">");
            out.write("</SCRIPT>\r\n\n");
            // This decides which body is written. If badLPRPrinter is defined, the page is a
            // message with no editing controls. Both branches fall through to the same hidden
            // fields and closing tags after the if.
            if (conduit.def("badLPRPrinter")) {
                out.write("\n\n\t");
                // In this branch isPageValid always returns true and never touches addrRanges, so
                // that hidden field is posted with its empty initial value.
                out.write("<SCRIPT language=\"JavaScript\">\n\n\t// Called before a save by eMFrame PropertyPageBook\n\tfunction isPageValid()\n\t{\n\t\t// ok\n\t\treturn true;\n\t}\r\n\r\n\t");
                out.write("</SCRIPT>\n");
                out.write("</HEAD>\n\r\n\n");
                out.write("<BODY text=\"#000000\" link=\"#000000\" vlink=\"#000000\" alink=\"#000000\" bgcolor=\"#FFFFFF\">\n");
                out.write("<FORM name=\"lprForm\" method=\"post\" action=\"webacc\">\n\n\t");
                // The same three fragments are included in both branches, in the same order, right
                // after the form opens.
                JspRuntimeLibrary.include(request, response, conduit.getPath("dev/Messagebar_inc.jsp"), out, true);
                out.write("\r\n\t");
                JspRuntimeLibrary.include(request, response, conduit.getPath("dev/BookVars_inc.jsp"), out, true);
                out.write("\r\n\t");
                JspRuntimeLibrary.include(request, response, conduit.getPath("iPrint/iPrintValidPage_inc.jsp"), out, true);
                out.write("\r\n\n\t");
                out.write("<TABLE border='0'>\r\n\t\t");
                out.write("<TR>\r\n\t\t\t");
                out.write("<TD colspan='2' width=\"500\">\n\t\t\t\t");
                // The only visible content of this branch is this localized message inside a
                // 500-pixel cell.
                out.print(conduit.string("iPrint.BadLPRPrinter"));
                out.write("\n\t\t\t");
                out.write("</TD>\r\n\t\t");
                out.write("</TR>\r\n\t");
                out.write("</TABLE>\n\t");
            } else {
                out.write("\n\n\t");
                // ValueList.js is loaded here, before the final inline script that constructs a
                // ValueList. Helpers called by the inline script, such as isValidIPAddress and
                // compareIPAddresses, are not defined in this page's own script.
                out.write("<SCRIPT language=\"JavaScript\" src=\"");
                out.print(conduit.getModulesUrl());
                out.write("/iPrint/javascripts/URLEncode.js\">");
                out.write("</SCRIPT>\n\t");
                out.write("<SCRIPT language=\"JavaScript\" src=\"");
                out.print(conduit.getModulesUrl());
                out.write("/iPrint/javascripts/ValueList.js\">");
                out.write("</SCRIPT>\n\t");
                out.write("<SCRIPT language=\"JavaScript\" src=\"");
                out.print(conduit.getModulesUrl());
                out.write("/iPrint/javascripts/IPUtils.js\">");
                out.write("</SCRIPT>\n\t");
                out.write("<SCRIPT language=\"JavaScript\">\n\n\t// Constans for separators\n\tvar SEP_1 = \" - \";\n\tvar SEP_2 = \" : \";\n\t//var SEP_3 = \"////////\";\n\n\t// Patterns for separators\n\tvar SEP_2_PATTERN = /\\s:\\s/g;\n\t//var SEP_3_PATTERN = /\\/\\/\\/\\/\\/\\/\\/\\//g;\n\n\t// Pattern of item information\n\t// 1 - lower limit\n\t// 2 - upper limit\n\t// 3 - comment\n\tvar ITEM_PATTERN = /(.+)\\s-\\s(.+)\\s:\\s(.*)/;\n\n\t// Global LPR Enabled flag\n\tvar lprEnabled = true; \n\n\t// LPR Range Window\n\tvar lprRangeWindow = null;\n\n\t// Called before a save by eMFrame PropertyPageBook\n\tfunction isPageValid()\n\t{\n\t\t// We enable the page at the end so that we will receive all of\n\t\t// the values back.\n\t\tsetEnabled(true);\n\n\t\t// Save all options in the select inputs\n\t\tdocument.lprForm.addrRanges.value = rangesList.getList();\r\n\n\t\t// ok\n\t\treturn true;\n\t}\n\n\t// Create and check a new item for the list\n\tfunction getItem(lower, upper, comment)\n\t{\n\t\t// Check for valid IP addresses\n\t\tif (!isValidIPAddress(lower) | !isValidIPAddress(upper))\n\t\t{\n\t\t\t// Inform the user\n\t\t\tlprRangeWindow.alert(\"");
                out.print(conduit.string("iPrint.InvalidIPAddress"));
                out.write("\");\n\t\t\treturn null;\n\t\t}\n\n\t\t// Compare IP address\n\t\tif (compareIPAddresses(lower, upper) ");
                out.write("< 0)\n\t\t{\n\t\t\tlprRangeWindow.alert(\"");
                out.print(conduit.string("iPrint.BadRange"));
                // showRangeWindow closes any earlier popup, then opens a blank centred one. With
                // an available width of 1920, x is (1920-406)/2 = 757. It writes the popup
                // document line by line, so the text printed by the Java writes below becomes the
                // contents of JavaScript string literals.
                out.write("\");\n\t\t\treturn null;\n\t\t}\n\n\t\t// Make new item\n\t\treturn lower + SEP_1 + upper + SEP_2 + comment;\n\t}\n\n\t// Show the range window for adding and modifying\n\tfunction showRangeWindow(method, lower, upper, comment)\n\t{\n\t\t// Do nothing if we are not enabled\n\t\tif (!lprEnabled)\r\n\t\t{\r\n\t\t\treturn;\r\n\t\t}\n\n\t\tif ((lprRangeWindow != null) && !lprRangeWindow.closed)\n\t\t{\n\t\t\tlprRangeWindow.close();\n\t\t}\n\n\t\tvar w = 406, h = 220, x = (screen.availWidth-w)/2, y = (screen.availHeight-h)/2;\n\n\t\tlprRangeWindow = window.open(\"\", \"\", \"toolbar=no,location=no,directories=no,menubar=no,scrollbars=yes,resizable=yes,width=\" + w + \",height=\" + h + \",left=\" + x + \",top=\" + y);\n\n\t\tlprRangeWindow.document.open();\n\n\t\tlprRangeWindow.document.writeln(\"");
                out.write("<HTML>\");\n\t\tlprRangeWindow.document.writeln(\"");
                out.write("<HEAD>\");\n\t\tlprRangeWindow.document.writeln(\"");
                out.write("<LINK rel='stylesheet' href='");
                // The popup's stylesheet is based on the Templates.StyleSheets.url variable, not
                // on getModulesUrl as the main page's stylesheet is.
                out.print(conduit.var("Templates.StyleSheets.url"));
                out.write("/dev/hf_style.css'>\");\n\t\tlprRangeWindow.document.writeln(\"");
                out.write("</HEAD>\");\n\t\tlprRangeWindow.document.writeln(\"");
                out.write("<BODY bgcolor='#FFFFFF'>\");\n\n\t\tlprRangeWindow.document.writeln(\"");
                out.write("<FORM name='rangeForm'>\");\n\t\tlprRangeWindow.document.writeln(\"");
                out.write("<TABLE border='0'>\");\n\t\tlprRangeWindow.document.writeln(\"  ");
                out.write("<TR>\");\n\t\tlprRangeWindow.document.writeln(\"    ");
                out.write("<TD colspan='2' class='formhead1'>");
                out.write("<B>");
                out.print(conduit.string("iPrint.LPRAddrRange"));
                out.write("</TD>\");\n\t\tlprRangeWindow.document.writeln(\"  ");
                out.write("</TR>\");\n\t\tlprRangeWindow.document.writeln(\"  ");
                out.write("<TR>");
                out.write("<TD>&nbsp;");
                out.write("</TD>");
                out.write("</TR>\");\n\t\tlprRangeWindow.document.writeln(\"  ");
                out.write("<TR>\");\n\t\tlprRangeWindow.document.writeln(\"    ");
                out.write("<TD>");
                out.write("<B>");
                out.print(conduit.string("iPrint.LPRLowerLimit"));
                out.write("</B>");
                out.write("<BR>");
                // The markup is written from inside a double-quoted JavaScript string, so the HTML
                // uses single quotes. This is why escapeAttr must also encode ' as &#39;, which it
                // does.
                out.write("<INPUT type='text' name='lowerLimit' value='\" + escapeAttr(lower) + \"' size='20' style='width: 177px'>");
                out.write("</TD>\");\n\t\tlprRangeWindow.document.writeln(\"    ");
                out.write("<TD>");
                out.write("<B>");
                out.print(conduit.string("iPrint.LPRUpperLimit"));
                out.write("</B>");
                out.write("<BR>");
                out.write("<INPUT type='text' name='upperLimit' value='\" + escapeAttr(upper) + \"' size='20' style='width: 177px'>");
                out.write("</TD>\");\n\t\tlprRangeWindow.document.writeln(\"  ");
                out.write("</TR>\");\n\t\tlprRangeWindow.document.writeln(\"  ");
                out.write("<TR>\");\n\t\tlprRangeWindow.document.writeln(\"    ");
                out.write("<TD colspan='2'>");
                out.write("<B>");
                out.print(conduit.string("iPrint.LPRComment"));
                out.write("</B>");
                out.write("<BR>");
                out.write("<INPUT type='text' name='comment' value='\" + escapeAttr(comment) + \"' size='40' style='width: 360px'>");
                out.write("</TD>\");\n\t\tlprRangeWindow.document.writeln(\"  ");
                out.write("</TR>\");\n\t\tlprRangeWindow.document.writeln(\"  ");
                out.write("<TR>");
                out.write("<TD>&nbsp;");
                out.write("</TD>");
                out.write("</TR>\");\n\t\tlprRangeWindow.document.writeln(\"  ");
                out.write("<TR>\");\n\t\tlprRangeWindow.document.writeln(\"    ");
                out.write("<TD colspan='2' align='center'>\");\n\t\tlprRangeWindow.document.writeln(\"    ");
                out.write("<NOBR>");
                // The OK link calls back into this page through opener, using the method name
                // passed to showRangeWindow. That name is doAdd or doModify, and the three field
                // values are passed as lower, upper and comment.
                out.write("<A href='javascript:opener.\" + method + \"(document.rangeForm.lowerLimit.value, document.rangeForm.upperLimit.value, document.rangeForm.comment.value);'>");
                out.write("<IMG src='");
                out.print(conduit.getModulesUrl());
                out.write("/dev/images/");
                out.print(conduit.string("Button.OK.image"));
                out.write("' alt='");
                out.print(conduit.string("Button.OK.alt"));
                out.write("' border='0'>");
                out.write("</A>");
                out.write("</NOBR>\");\n\t\tlprRangeWindow.document.writeln(\"    ");
                out.write("<NOBR>");
                // Cancel only closes the popup, so the range list is left unchanged.
                out.write("<A href='javascript:this.close();'>");
                out.write("<IMG src='");
                out.print(conduit.getModulesUrl());
                out.write("/dev/images/");
                out.print(conduit.string("Button.Cancel.image"));
                out.write("' alt='");
                out.print(conduit.string("Button.Cancel.alt"));
                out.write("' border='0'>");
                out.write("</A>");
                out.write("</NOBR>\");\n\t\tlprRangeWindow.document.writeln(\"    ");
                out.write("</TD>\");\n\t\tlprRangeWindow.document.writeln(\"  ");
                out.write("</TR>\");\n\t\tlprRangeWindow.document.writeln(\"");
                out.write("</TABLE>\");\n\t\tlprRangeWindow.document.writeln(\"");
                out.write("</FORM>\");\n\n\t\tlprRangeWindow.document.writeln(\"");
                out.write("</BODY>");
                out.write("</HTML>\");\n\n\t\tlprRangeWindow.document.close();\n\t}\n\n\t// The range window should always have focus until closed\n\tfunction checkFocus()\n\t{\n\t\tif ((lprRangeWindow != null) && !lprRangeWindow.closed)\n\t\t{\n\t\t\tlprRangeWindow.focus();\n\t\t}\n\t}\n\n\t// The range window should always have focus until closed\n\tfunction checkClose()\n\t{\n\t\tif ((lprRangeWindow != null) && !lprRangeWindow.closed)\n\t\t{\n\t\t\tlprRangeWindow.close();\n\t\t}\n\t}\n\n\t// The add button has been pressed\n\tfunction add()\n\t{\n\t\t// Do nothing if we are not enabled\n\t\tif (!lprEnabled)\r\n\t\t{\n\t\t\treturn;\r\n\t\t}\r\n\n\t\tshowRangeWindow(\"doAdd\", \"0.0.0.0\", \"255.255.255.255\", \"\");\n\t}\n\n\t// The callback from the range window for an add\n\tfunction doAdd(lower, upper, comment)\n\t{\n\t\t// Create item\n\t\tvar item = getItem(lower, upper, comment);\n\n\t\tif (item != null)\n\t\t{\n\t\t\t// Add new item\n\t\t\trangesList.add(item);\n\n\t\t\t// Close window\n\t\t\tlprRangeWindow.close();\n\t\t}\n\t}\n\n\t// The modify button has been pressed\n\tfunction modify()\n\t{\r\n\t\t// Do nothing if we are not enabled\n\t\tif (!lprEnabled)\r\n\t\t{\n\t\t\treturn;\r\n");
                // modify acts only when a row is selected and its text matches ITEM_PATTERN;
                // otherwise it silently does nothing. doModify replaces the selected row in place.
                // del removes the selected row, then clears the selection.
                out.write("\t\t}\n\n\t\t// Check for a valid selection\n\t\tif (document.lprForm.ranges.selectedIndex >= 0)\n\t\t{\n\t\t\tvar item = rangesList.getSelected();\n\n\t\t\t// Check for a valid pattern\n\t\t\tvar result = item.match(ITEM_PATTERN);\n\n\t\t\tif (result != null)\n\t\t\t{\n\t\t\t\tshowRangeWindow(\"doModify\", result[1], result[2], result[3]);\n\t\t\t}\n\t\t}\n\t}\n\n\t// The callback from the range window for a modify\n\tfunction doModify(lower, upper, comment)\n\t{\n\t\t// Create item\n\t\tvar item = getItem(lower, upper, comment);\n\n\t\tif (item != null)\n\t\t{\n\t\t\t// Replace current item\n\t\t\trangesList.setSelected(item);\n\n\t\t\t// Close window\n\t\t\tlprRangeWindow.close();\n\t\t}\n\t}\n\n\t// The delete button has been pressed\n\tfunction del()\n\t{\n\t\t// Do nothing if we are not enabled\n\t\tif (!lprEnabled)\r\n\t\t{\n\t\t\treturn;\r\n\t\t}\n\n\t\t// Delete\n\t\trangesList.delSelected();\n\n\t\t// Clear any selection\n\t\trangesList.setSelected(null);\n\t}\n\n\t// The \"Enable LPR/LPD client support\" checkbox has been clicked\n\t// This modifies the view only\n\tfunction setEnabled(enabled)\n\t{\n\t\t// If we do not receive a value for enabled check the checkbox\n");
                // The onload and onclick handlers call setEnabled with no argument, and undefined
                // == null holds, so the checkbox state is read. isPageValid passes true
                // explicitly. Disabling also unchecks filteredBox. The add, modify and delete
                // links stay clickable, so they rely on the lprEnabled flag to do nothing.
                out.write("\t\tif (enabled == null)\n\t\t{\n\t\t\tenabled = document.lprForm.enableLPRBox.checked;\n\t\t}\n\n\t\t// Enable/Disable fields\n\t\tdocument.lprForm.filteredBox.disabled = !enabled;\n\t\tdocument.lprForm.ranges.disabled = !enabled;\n\n\t\t// Clear any selection\n\t\trangesList.setSelected(null);\n\n\t\t// Set global flag\n\t\tlprEnabled = enabled;\r\n\r\n\t\tif (!lprEnabled)\r\n\t\t{\r\n\t\t\tdocument.lprForm.filteredBox.checked = false;\r\n\t\t}\n\t}\n\n\t");
                // Ampersands are replaced first, so the entities inserted by the later
                // replacements are not themselves re-encoded. For example, a'b&c becomes
                // a&#39;b&amp;c.
                out.write("// Encode a value for use inside an HTML attribute\n\tfunction escapeAttr(value)\n\t{\n\t\treturn String(value).replace(/&/g, \"&amp;\").replace(/'/g, \"&#39;\").replace(/\"/g, \"&quot;\").replace(/</g, \"&lt;\").replace(/>/g, \"&gt;\");\n\t}\n\n\t");
                out.write("</SCRIPT>\n");
                out.write("</HEAD>\n\r\n\n");
                // onload syncs the controls with the enableLPRBox state as rendered, onfocus
                // pushes an open popup back to the front, and onunload closes it.
                out.write("<BODY text=\"#000000\" link=\"#000000\" vlink=\"#000000\" alink=\"#000000\" bgcolor=\"#FFFFFF\" onload=\"setEnabled()\" onfocus=\"checkFocus()\" onunload=\"checkClose()\">\n");
                out.write("<FORM name=\"lprForm\" method=\"post\" action=\"webacc\">\n\n\t");
                JspRuntimeLibrary.include(request, response, conduit.getPath("dev/Messagebar_inc.jsp"), out, true);
                out.write("\r\n\t");
                JspRuntimeLibrary.include(request, response, conduit.getPath("dev/BookVars_inc.jsp"), out, true);
                out.write("\r\n\t");
                JspRuntimeLibrary.include(request, response, conduit.getPath("iPrint/iPrintValidPage_inc.jsp"), out, true);
                out.write("\r\n\n\n\t");
                out.write("<TABLE border='0'>\n\t\t");
                out.write("<TR>\n\t\t\t");
                out.write("<TD colspan='2'>\r\n\t\t\t\t");
                out.write("<B>");
                out.print(conduit.string("iPrint.LPRClientConfig"));
                out.write("&nbsp;");
                out.write("</B>\r\n\t\t\t");
                out.write("</TD>\r\n\t\t");
                out.write("</TR>\r\n\n\t\t");
                out.write("<TR>\n\t\t\t");
                out.write("<TD>\r\n\t\t\t\t");
                out.print(conduit.string("iPrint.LPRHost"));
                out.write("&nbsp;\r\n\t\t\t");
                out.write("</TD>\n\r\n\t\t\t");
                out.write("<TD>\r\n\t\t\t\t");
                // Host and printer values are printed straight into table cells, as read-only text
                // rather than form fields.
                out.print(conduit.var("lprHost"));
                out.write("\r\n\t\t\t");
                out.write("</TD>\r\n\t\t");
                out.write("</TR>\r\n\n\t\t");
                out.write("<TR>\n\t\t\t");
                out.write("<TD>\r\n\t\t\t\t");
                out.write("<NOBR>");
                out.print(conduit.string("iPrint.LPRPrinter"));
                out.write("&nbsp;");
                out.write("</NOBR>\r\n\t\t\t");
                out.write("</TD>\n\r\n\t\t\t");
                out.write("<TD>\r\n\t\t\t\t");
                out.print(conduit.var("lprPrinter"));
                out.write("\r\n\t\t\t");
                out.write("</TD>\r\n\t\t");
                out.write("</TR>\n\t");
                out.write("</TABLE>\n\n\t");
                out.write("<BR>");
                out.write("<NOBR>\n\n\t");
                out.write("<INPUT type=\"checkbox\" name=\"enableLPRBox\" ");
                // The enableLPR variable is printed raw inside the input tag, so whatever text it
                // holds becomes part of the tag's attributes. The initial checked state that
                // setEnabled reads on load comes from here.
                out.print(conduit.var("enableLPR"));
                out.write(" onclick=\"setEnabled()\">\n\t");
                out.print(conduit.string("iPrint.LPREnabled"));
                out.write("<BR>\n\n\t");
                out.write("<INPUT type=\"checkbox\" name=\"filteredBox\" ");
                // Same pattern for filteredBox: the filtered variable supplies its attribute text,
                // and setEnabled may later clear the checkbox.
                out.print(conduit.var("filtered"));
                out.write(">\n\t");
                out.print(conduit.string("iPrint.LPRFiltered"));
                out.write("<BR>");
                out.write("<BR>");
                out.write("</NOBR>\n\n\t");
                out.write("<TABLE border='0'>\n\t\t");
                out.write("<TR>\n\t\t\t");
                out.write("<TD colspan='3'>\r\n\t\t\t\t");
                out.print(conduit.string("iPrint.LPRAddrRanges"));
                out.write("\r\n\t\t\t");
                out.write("</TD>\r\n\t\t");
                out.write("</TR>\r\n\n\t\t");
                out.write("<TR>\n\t\t\t");
                out.write("<TD colspan='2' rowspan='4'>\r\n\t\t\t\t");
                // The select is written empty. Its options are filled only by the ValueList script
                // at the end of the form.
                out.write("<SELECT name=\"ranges\" size=\"5\" style=\"width: 270px\">");
                out.write("</SELECT>\r\n\t\t\t");
                out.write("</TD>\r\n\n\t\t\t");
                out.write("<TD>\r\n\t\t\t\t");
                out.write("<NOBR>\r\n\t\t\t\t");
                out.write("<A name=\"add\" href=\"javascript:add()\">\r\n\t\t\t\t\t");
                out.write("<IMG src='");
                out.print(conduit.getModulesUrl());
                out.write("/dev/images/");
                out.print(conduit.string("Button.Add.image"));
                out.write("'\r\n\t\t\t\t\t\t  alt='");
                out.print(conduit.string("Button.Add.alt"));
                out.write("' border=\"0\">");
                out.write("</A>");
                out.write("</NOBR>\r\n\t\t\t");
                out.write("</TD>\r\n\t\t");
                out.write("</TR>\r\n\n\t\t");
                out.write("<TR>\n\t\t\t");
                out.write("<TD>\r\n\t\t\t\t");
                out.write("<NOBR>\r\n\t\t\t\t");
                out.write("<A name=\"mod\" href=\"javascript:modify()\">\r\n\t\t\t\t\t");
                out.write("<IMG src='");
                out.print(conduit.getModulesUrl());
                out.write("/dev/images/");
                out.print(conduit.string("Button.Modify.image"));
                out.write("'\r\n\t\t\t\t\t\t  alt='");
                out.print(conduit.string("Button.Modify.alt"));
                out.write("' border=\"0\">");
                out.write("</A>");
                out.write("</NOBR>\r\n\t\t\t");
                out.write("</TD>\r\n\t\t");
                out.write("</TR>\r\n\n\t\t");
                out.write("<TR>\n\t\t\t");
                out.write("<TD>\r\n\t\t\t\t");
                out.write("<NOBR>\r\n\t\t\t\t");
                out.write("<A id=\"del\" href=\"javascript:del()\">\r\n\t\t\t\t\t");
                out.write("<IMG src='");
                out.print(conduit.getModulesUrl());
                out.write("/dev/images/");
                out.print(conduit.string("Button.Delete.image"));
                out.write("'\r\n\t\t\t\t\t\t  alt='");
                out.print(conduit.string("Button.Delete.alt"));
                out.write("' border=\"0\">");
                out.write("</A>");
                out.write("</NOBR>\r\n\t\t\t");
                out.write("</TD>\r\n\t\t");
                out.write("</TR>\r\n\n\t\t");
                out.write("<TR>\r\n\t\t\t");
                out.write("<TD>&nbsp;");
                out.write("</TD>\r\n\t\t");
                out.write("</TR>\r\n\n\t\t");
                out.write("<TR>\n\t\t\t");
                out.write("<TD colspan='2' class=\"smalltext2c\" style=\"width: 270px\">\r\n\t\t\t\t");
                out.print(conduit.string("iPrint.LPRNote"));
                out.write("\r\n\t\t\t");
                out.write("</TD>\r\n\t\t");
                out.write("</TR>\n\t");
                out.write("</TABLE>\n\n\t");
                // This script runs after the table is written, so document.lprForm.ranges already
                // exists. rangesList is assigned without var, making it the global that add,
                // modify, del, setEnabled and isPageValid all use.
                out.write("<SCRIPT language=\"JavaScript\">\n\n\t\t// addrRange list\n\t\trangesList = new ValueList(document.lprForm.ranges);\n\n\t\t// Replace separators\r\n\t\trangesList.init('");
                // The stored ranges are placed between single quotes in a JavaScript call.
                // escapeJavaScript keeps quotes, backslashes, line breaks and angle brackets from
                // ending that literal or the script block.
                out.print(escapeJavaScript(conduit.var("addrRanges")));
                out.write("');\n\n\t");
                out.write("</SCRIPT>\n\n");
            }
            out.write("\n\n\t");
            // Written empty in both branches. Only isPageValid in the editor branch fills it, just
            // before a save.
            out.write("<INPUT type=\"hidden\" name=\"addrRanges\" value=\"\">\n\t");
            out.write("<INPUT type=\"hidden\" name=\"kludge\" value=\"data\">\n\n");
            out.write("</FORM>\n");
            out.write("</BODY>");
            out.write("</HTML>\n");
        }
        catch (Throwable t) {
            // Buffered output not yet sent is discarded, so the error handling does not follow a
            // half-written page in the same response.
            if (out != null && out.getBufferSize() != 0) {
                out.clearBuffer();
            }
            if (pageContext != null) {
                // With no error page URL given to getPageContext, handling is left to the page
                // context's default behaviour. If the context was never created, the exception is
                // dropped here.
                pageContext.handlePageException(t);
            }
        }
        finally {
            // Runs on success and on failure, so the page context obtained earlier is always
            // returned to the factory. The null check covers a failure before the factory was
            // obtained.
            if (_jspxFactory != null) {
                _jspxFactory.releasePageContext(pageContext);
            }
        }
    }
}
