/*
 * Writes an HTML property page for a device's LPR settings, taking text, values and include paths
 * from the request's JSPConduit. When the conduit defines badLPRPrinter, the page shows only a
 * message. Otherwise it builds a form with two checkboxes, a select list of address ranges and
 * client script that edits the list through a popup window. Before a save, that script copies the
 * list into the hidden addrRanges field. jsString escapes the stored ranges so they can be
 * embedded in a script literal, and the page context is released after every request, whether it
 * succeeds or fails.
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
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.SkipPageException;

/**
 * <b>LPRPage_jsp</b>
 *
 * Device property page for addrRange information
 */
public final class LPRPage_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

    // Fields
    // ****************************************************************
    
    private static java.util.Vector _jspx_dependants;

    // Methods
    // ****************************************************************

    public java.util.List getDependants() {
        // Hands the JSP runtime the static dependency list through the JspSourceDependent
        // interface; nothing in this class assigns the field.
        return _jspx_dependants;
    }

    private static String jsString(String s) {
        if (s == null) {
            return null;
        }
        // The extra 16 chars are only an initial capacity hint, since escapes lengthen the text;
        // the builder grows as needed.
        StringBuilder sb = new StringBuilder(s.length() + 16);
        for (int i = 0; i < s.length(); i++) {
            char ch = s.charAt(i);
            switch (ch) {
                case '\\': sb.append("\\\\"); break;
                case '\'': sb.append("\\'"); break;
                case '"': sb.append("\\\""); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '<': sb.append("\\u003C"); break;
                case '>': sb.append("\\u003E"); break;
                case '&': sb.append("\\u0026"); break;
                // U+2028 and U+2029 end a line inside string literals in older JavaScript engines,
                // so they are escaped just like \n and \r.
                case '\u2028': sb.append("\\u2028"); break;
                case '\u2029': sb.append("\\u2029"); break;
                default: sb.append(ch);
            }
        }
        return sb.toString();
    }

	/**
	 * Writes the whole page in one pass: static markup, values from the conduit, then the included
	 * fragments at fixed points. Any failure is routed to the page context's exception handling.
	 */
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
		PageContext _jspx_page_context = null;

		try {
			_jspxFactory = JspFactory.getDefaultFactory();
			// The content type must be set before getPageContext obtains the response writer.
			response.setContentType("text/html");
			// No error page URL, a session is required, and output uses an 8192-byte buffer with
			// autoflush, so text written so far can still be discarded on error until a flush
			// happens.
			pageContext = _jspxFactory.getPageContext(this, request, response,
			            null, true, 8192, true);
			_jspx_page_context = pageContext;
			application = pageContext.getServletContext();
			config = pageContext.getServletConfig();
			session = pageContext.getSession();
			out = pageContext.getOut();
			// Keeps the writer obtained here so the catch block can reach that writer when
			// clearing its buffer.
			_jspx_out = out;

out.write('\n');


	// Resources
	// ****************************************************************

	JSPConduit c = JSPConduit.getJSPConduit(request);
	// Both string tables are loaded before any c.string lookup below, so the resource keys used
	// later resolve against them.
	c.stringTable( "DevResources" );
	c.stringTable( "iPrintResources");

out.write("\n\n<HTML>\n<HEAD>\n\t<TITLE>");
// Only the title goes through JSPConduit.toHTML here; the other conduit values are printed as
// returned.
out.print(JSPConduit.toHTML(c.var("bookTitle")));
out.write("</TITLE>\n\n\t<LINK href=\"");
out.print(c.getModulesUrl() + "/dev/css/hf_style.css");
out.write("\" rel=\"styleSheet\" type=\"text/css\">\r\n\r\n\t");
// The final true flushes the buffer before the include, so output written before this point can no
// longer be cleared by the catch block.
org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, c.getPath("dev/eMFrameScripts_inc.jsp"), out, true);
out.write("\r\n\r\n\t<SCRIPT language=\"JavaScript\" src=\"");
out.print(c.getModulesUrl());
out.write("/dev/javascripts/PageScripts.js\"></SCRIPT>\r\n\n");
// Chooses between the message-only page and the full editing form; both paths close with the same
// hidden fields and closing tags after the if.
if ( c.def( "badLPRPrinter" ) )
	{
// This isPageValid always returns true without touching addrRanges, so a save from this page posts
// the hidden field empty.
out.write("\n\n\t<SCRIPT language=\"JavaScript\">\n\n\t// Called before a save by eMFrame PropertyPageBook\n\tfunction isPageValid()\n\t{\n\t\t// ok\n\t\treturn true;\n\t}\r\n\r\n\t</SCRIPT>\n</HEAD>\n\r\n\n<BODY text=\"#000000\" link=\"#000000\" vlink=\"#000000\" alink=\"#000000\" bgcolor=\"#FFFFFF\">\n<FORM name=\"lprForm\" method=\"post\" action=\"webacc\">\n\n\t");
org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, c.getPath("dev/Messagebar_inc.jsp"), out, true);
out.write("\r\n\t");
org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, c.getPath("dev/BookVars_inc.jsp"), out, true);
out.write("\r\n\t");
org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, c.getPath("iPrint/iPrintValidPage_inc.jsp"), out, true);
out.write("\r\n\n\t<TABLE border='0'>\r\n\t\t<TR>\r\n\t\t\t<TD colspan='2' width=\"500\">\n\t\t\t\t");
out.print(c.string("iPrint.BadLPRPrinter"));
out.write("\n\t\t\t</TD>\r\n\t\t</TR>\r\n\t</TABLE>\n\t");
}
else
	{
// escapeHTMLAttr is used later when lower, upper and comment are written into single-quoted value
// attributes of the popup's inputs, so quotes or < in a comment do not break the generated markup.
out.write("\n\n\t<SCRIPT language=\"JavaScript\">\n\tfunction escapeHTMLAttr(s)\n\t{\n\t\treturn String(s).replace(/&/g, \"&amp;\").replace(/</g, \"&lt;\").replace(/>/g, \"&gt;\").replace(/\"/g, \"&quot;\").replace(/'/g, \"&#39;\");\n\t}\n\t</SCRIPT>");
out.write("\n\n\t<SCRIPT language=\"JavaScript\" src=\"");
out.print(c.getModulesUrl());
out.write("/iPrint/javascripts/URLEncode.js\"></SCRIPT>\n\t<SCRIPT language=\"JavaScript\" src=\"");
out.print(c.getModulesUrl());
out.write("/iPrint/javascripts/ValueList.js\"></SCRIPT>\n\t<SCRIPT language=\"JavaScript\" src=\"");
out.print(c.getModulesUrl());
out.write("/iPrint/javascripts/IPUtils.js\"></SCRIPT>\n\t<SCRIPT language=\"JavaScript\">\n\n\t// Constans for separators\n\tvar SEP_1 = \" - \";\n\tvar SEP_2 = \" : \";\n\t//var SEP_3 = \"////////\";\n\n\t// Patterns for separators\n\tvar SEP_2_PATTERN = /\\s:\\s/g;\n\t//var SEP_3_PATTERN = /\\/\\/\\/\\/\\/\\/\\/\\//g;\n\n\t// Pattern of item information\n\t// 1 - lower limit\n\t// 2 - upper limit\n\t// 3 - comment\n\tvar ITEM_PATTERN = /(.+)\\s-\\s(.+)\\s:\\s(.*)/;\n\n\t// Global LPR Enabled flag\n\tvar lprEnabled = true; \n\n\t// LPR Range Window\n\tvar lprRangeWindow = null;\n\n\t// Called before a save by eMFrame PropertyPageBook\n\tfunction isPageValid()\n\t{\n\t\t// We enable the page at the end so that we will receive all of\n\t\t// the values back.\n\t\tsetEnabled(true);\n\n\t\t// Save all options in the select inputs\n\t\tdocument.lprForm.addrRanges.value = rangesList.getList();\r\n\n\t\t// ok\n\t\treturn true;\n\t}\n\n\t// Create and check a new item for the list\n\tfunction getItem(lower, upper, comment)\n\t{\n\t\t// Check for valid IP addresses\n\t\tif (!isValidIPAddress(lower) | !isValidIPAddress(upper))\n\t\t{\n\t\t\t// Inform the user\n");
out.write("\t\t\tlprRangeWindow.alert(\"");
out.print(c.string("iPrint.InvalidIPAddress"));
// A pair of valid addresses is still rejected when compareIPAddresses returns a negative value.
// The alert is shown in the popup, so the user can correct the values there.
out.write("\");\n\t\t\treturn null;\n\t\t}\n\n\t\t// Compare IP address\n\t\tif (compareIPAddresses(lower, upper) < 0)\n\t\t{\n\t\t\tlprRangeWindow.alert(\"");
out.print(c.string("iPrint.BadRange"));
// Closing any popup that is still open keeps a single range window. The new 406x220 window is
// centred on the available screen area and its form is written directly with document.writeln.
out.write("\");\n\t\t\treturn null;\n\t\t}\n\n\t\t// Make new item\n\t\treturn lower + SEP_1 + upper + SEP_2 + comment;\n\t}\n\n\t// Show the range window for adding and modifying\n\tfunction showRangeWindow(method, lower, upper, comment)\n\t{\n\t\t// Do nothing if we are not enabled\n\t\tif (!lprEnabled)\r\n\t\t{\r\n\t\t\treturn;\r\n\t\t}\n\n\t\tif ((lprRangeWindow != null) && !lprRangeWindow.closed)\n\t\t{\n\t\t\tlprRangeWindow.close();\n\t\t}\n\n\t\tvar w = 406, h = 220, x = (screen.availWidth-w)/2, y = (screen.availHeight-h)/2;\n\n\t\tlprRangeWindow = window.open(\"\", \"\", \"toolbar=no,location=no,directories=no,menubar=no,scrollbars=yes,resizable=yes,width=\" + w + \",height=\" + h + \",left=\" + x + \",top=\" + y);\n\n\t\tlprRangeWindow.document.open();\n\n\t\tlprRangeWindow.document.writeln(\"<HTML>\");\n\t\tlprRangeWindow.document.writeln(\"<HEAD>\");\n\t\tlprRangeWindow.document.writeln(\"<LINK rel='stylesheet' href='");
out.print(c.var("Templates.StyleSheets.url"));
out.write("/dev/hf_style.css'>\");\n\t\tlprRangeWindow.document.writeln(\"</HEAD>\");\n\t\tlprRangeWindow.document.writeln(\"<BODY bgcolor='#FFFFFF'>\");\n\n\t\tlprRangeWindow.document.writeln(\"<FORM name='rangeForm'>\");\n\t\tlprRangeWindow.document.writeln(\"<TABLE border='0'>\");\n\t\tlprRangeWindow.document.writeln(\"  <TR>\");\n\t\tlprRangeWindow.document.writeln(\"    <TD colspan='2' class='formhead1'><B>");
out.print(c.string("iPrint.LPRAddrRange"));
out.write("</TD>\");\n\t\tlprRangeWindow.document.writeln(\"  </TR>\");\n\t\tlprRangeWindow.document.writeln(\"  <TR><TD>&nbsp;</TD></TR>\");\n\t\tlprRangeWindow.document.writeln(\"  <TR>\");\n\t\tlprRangeWindow.document.writeln(\"    <TD><B>");
out.print(c.string("iPrint.LPRLowerLimit"));
out.write("</B><BR><INPUT type='text' name='lowerLimit' value='\" + escapeHTMLAttr(lower) + \"' size='20' style='width: 177px'></TD>\");\n\t\tlprRangeWindow.document.writeln(\"    <TD><B>");
out.print(c.string("iPrint.LPRUpperLimit"));
out.write("</B><BR><INPUT type='text' name='upperLimit' value='\" + escapeHTMLAttr(upper) + \"' size='20' style='width: 177px'></TD>\");\n\t\tlprRangeWindow.document.writeln(\"  </TR>\");\n\t\tlprRangeWindow.document.writeln(\"  <TR>\");\n\t\tlprRangeWindow.document.writeln(\"    <TD colspan='2'><B>");
out.print(c.string("iPrint.LPRComment"));
// The OK link calls opener[method] with the three field values, so method must name a global
// function of this page; only doAdd and doModify are passed.
out.write("</B><BR><INPUT type='text' name='comment' value='\" + escapeHTMLAttr(comment) + \"' size='40' style='width: 360px'></TD>\");\n\t\tlprRangeWindow.document.writeln(\"  </TR>\");\n\t\tlprRangeWindow.document.writeln(\"  <TR><TD>&nbsp;</TD></TR>\");\n\t\tlprRangeWindow.document.writeln(\"  <TR>\");\n\t\tlprRangeWindow.document.writeln(\"    <TD colspan='2' align='center'>\");\n\t\tlprRangeWindow.document.writeln(\"    <NOBR><A href='javascript:opener.\" + method + \"(document.rangeForm.lowerLimit.value, document.rangeForm.upperLimit.value, document.rangeForm.comment.value);'><IMG src='");
out.print(c.getModulesUrl());
out.write("/dev/images/");
out.print(c.string("Button.OK.image"));
out.write("' alt='");
out.print(c.string("Button.OK.alt"));
out.write("' border='0'></A></NOBR>\");\n\t\tlprRangeWindow.document.writeln(\"    <NOBR><A href='javascript:this.close();'><IMG src='");
out.print(c.getModulesUrl());
out.write("/dev/images/");
out.print(c.string("Button.Cancel.image"));
out.write("' alt='");
out.print(c.string("Button.Cancel.alt"));
out.write("' border='0'></A></NOBR>\");\n\t\tlprRangeWindow.document.writeln(\"    </TD>\");\n\t\tlprRangeWindow.document.writeln(\"  </TR>\");\n\t\tlprRangeWindow.document.writeln(\"</TABLE>\");\n\t\tlprRangeWindow.document.writeln(\"</FORM>\");\n\n\t\tlprRangeWindow.document.writeln(\"</BODY></HTML>\");\n\n\t\tlprRangeWindow.document.close();\n\t}\n\n\t// The range window should always have focus until closed\n\tfunction checkFocus()\n\t{\n\t\tif ((lprRangeWindow != null) && !lprRangeWindow.closed)\n\t\t{\n\t\t\tlprRangeWindow.focus();\n\t\t}\n\t}\n\n\t// The range window should always have focus until closed\n\tfunction checkClose()\n\t{\n\t\tif ((lprRangeWindow != null) && !lprRangeWindow.closed)\n\t\t{\n\t\t\tlprRangeWindow.close();\n\t\t}\n\t}\n\n\t// The add button has been pressed\n\tfunction add()\n\t{\n\t\t// Do nothing if we are not enabled\n\t\tif (!lprEnabled)\r\n\t\t{\n\t\t\treturn;\r\n\t\t}\r\n\n\t\tshowRangeWindow(\"doAdd\", \"0.0.0.0\", \"255.255.255.255\", \"\");\n\t}\n\n\t// The callback from the range window for an add\n\tfunction doAdd(lower, upper, comment)\n\t{\n\t\t// Create item\n\t\tvar item = getItem(lower, upper, comment);\n");
// Modify needs a selected row, and a row that does not match ITEM_PATTERN is ignored without a
// message. doModify replaces the selection in place, and del removes the selected row and then
// clears the selection.
out.write("\n\t\tif (item != null)\n\t\t{\n\t\t\t// Add new item\n\t\t\trangesList.add(item);\n\n\t\t\t// Close window\n\t\t\tlprRangeWindow.close();\n\t\t}\n\t}\n\n\t// The modify button has been pressed\n\tfunction modify()\n\t{\r\n\t\t// Do nothing if we are not enabled\n\t\tif (!lprEnabled)\r\n\t\t{\n\t\t\treturn;\r\n\t\t}\n\n\t\t// Check for a valid selection\n\t\tif (document.lprForm.ranges.selectedIndex >= 0)\n\t\t{\n\t\t\tvar item = rangesList.getSelected();\n\n\t\t\t// Check for a valid pattern\n\t\t\tvar result = item.match(ITEM_PATTERN);\n\n\t\t\tif (result != null)\n\t\t\t{\n\t\t\t\tshowRangeWindow(\"doModify\", result[1], result[2], result[3]);\n\t\t\t}\n\t\t}\n\t}\n\n\t// The callback from the range window for a modify\n\tfunction doModify(lower, upper, comment)\n\t{\n\t\t// Create item\n\t\tvar item = getItem(lower, upper, comment);\n\n\t\tif (item != null)\n\t\t{\n\t\t\t// Replace current item\n\t\t\trangesList.setSelected(item);\n\n\t\t\t// Close window\n\t\t\tlprRangeWindow.close();\n\t\t}\n\t}\n\n\t// The delete button has been pressed\n\tfunction del()\n\t{\n\t\t// Do nothing if we are not enabled\n\t\tif (!lprEnabled)\r\n\t\t{\n\t\t\treturn;\r\n\t\t}\n\n\t\t// Delete\n\t\trangesList.delSelected();\n");
// When setEnabled is called with no argument (on load and on checkbox click), it reads the
// checkbox. Disabling also unchecks filteredBox, and the cleared lprEnabled flag makes add, modify
// and del return early. The body focus handler brings an open popup back to the front, and unload
// closes it.
out.write("\n\t\t// Clear any selection\n\t\trangesList.setSelected(null);\n\t}\n\n\t// The \"Enable LPR/LPD client support\" checkbox has been clicked\n\t// This modifies the view only\n\tfunction setEnabled(enabled)\n\t{\n\t\t// If we do not receive a value for enabled check the checkbox\n\t\tif (enabled == null)\n\t\t{\n\t\t\tenabled = document.lprForm.enableLPRBox.checked;\n\t\t}\n\n\t\t// Enable/Disable fields\n\t\tdocument.lprForm.filteredBox.disabled = !enabled;\n\t\tdocument.lprForm.ranges.disabled = !enabled;\n\n\t\t// Clear any selection\n\t\trangesList.setSelected(null);\n\n\t\t// Set global flag\n\t\tlprEnabled = enabled;\r\n\r\n\t\tif (!lprEnabled)\r\n\t\t{\r\n\t\t\tdocument.lprForm.filteredBox.checked = false;\r\n\t\t}\n\t}\n\n\t</SCRIPT>\n</HEAD>\n\r\n\n<BODY text=\"#000000\" link=\"#000000\" vlink=\"#000000\" alink=\"#000000\" bgcolor=\"#FFFFFF\" onload=\"setEnabled()\" onfocus=\"checkFocus()\" onunload=\"checkClose()\">\n<FORM name=\"lprForm\" method=\"post\" action=\"webacc\">\n\n\t");
org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, c.getPath("dev/Messagebar_inc.jsp"), out, true);
out.write("\r\n\t");
org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, c.getPath("dev/BookVars_inc.jsp"), out, true);
out.write("\r\n\t");
org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, c.getPath("iPrint/iPrintValidPage_inc.jsp"), out, true);
out.write("\r\n\n\n\t<TABLE border='0'>\n\t\t<TR>\n\t\t\t<TD colspan='2'>\r\n\t\t\t\t<B>");
out.print(c.string("iPrint.LPRClientConfig"));
out.write("&nbsp;</B>\r\n\t\t\t</TD>\r\n\t\t</TR>\r\n\n\t\t<TR>\n\t\t\t<TD>\r\n\t\t\t\t");
out.print(c.string("iPrint.LPRHost"));
out.write("&nbsp;\r\n\t\t\t</TD>\n\r\n\t\t\t<TD>\r\n\t\t\t\t");
out.print(c.var("lprHost"));
out.write("\r\n\t\t\t</TD>\r\n\t\t</TR>\r\n\n\t\t<TR>\n\t\t\t<TD>\r\n\t\t\t\t<NOBR>");
out.print(c.string("iPrint.LPRPrinter"));
out.write("&nbsp;</NOBR>\r\n\t\t\t</TD>\n\r\n\t\t\t<TD>\r\n\t\t\t\t");
out.print(c.var("lprPrinter"));
out.write("\r\n\t\t\t</TD>\r\n\t\t</TR>\n\t</TABLE>\n\n\t<BR><NOBR>\n\n\t<INPUT type=\"checkbox\" name=\"enableLPRBox\" ");
// Whatever the conduit returns for enableLPR is written inside the INPUT tag itself, so it becomes
// part of the tag's attributes, such as its checked state.
out.print(c.var("enableLPR"));
out.write(" onclick=\"setEnabled()\">\n\t");
out.print(c.string("iPrint.LPREnabled"));
out.write("<BR>\n\n\t<INPUT type=\"checkbox\" name=\"filteredBox\" ");
// filteredBox takes its initial state the same way, from the filtered value placed inside the tag.
out.print(c.var("filtered"));
out.write(">\n\t");
out.print(c.string("iPrint.LPRFiltered"));
out.write("<BR><BR></NOBR>\n\n\t<TABLE border='0'>\n\t\t<TR>\n\t\t\t<TD colspan='3'>\r\n\t\t\t\t");
out.print(c.string("iPrint.LPRAddrRanges"));
// The select starts empty; the script after the form fills it from addrRanges once the element
// exists.
out.write("\r\n\t\t\t</TD>\r\n\t\t</TR>\r\n\n\t\t<TR>\n\t\t\t<TD colspan='2' rowspan='4'>\r\n\t\t\t\t<SELECT name=\"ranges\" size=\"5\" style=\"width: 270px\"></SELECT>\r\n\t\t\t</TD>\r\n\n\t\t\t<TD>\r\n\t\t\t\t<NOBR>\r\n\t\t\t\t<A name=\"add\" href=\"javascript:add()\">\r\n\t\t\t\t\t<IMG src='");
out.print(c.getModulesUrl());
out.write("/dev/images/");
out.print(c.string("Button.Add.image"));
out.write("'\r\n\t\t\t\t\t\t  alt='");
out.print(c.string("Button.Add.alt"));
out.write("' border=\"0\"></A></NOBR>\r\n\t\t\t</TD>\r\n\t\t</TR>\r\n\n\t\t<TR>\n\t\t\t<TD>\r\n\t\t\t\t<NOBR>\r\n\t\t\t\t<A name=\"mod\" href=\"javascript:modify()\">\r\n\t\t\t\t\t<IMG src='");
out.print(c.getModulesUrl());
out.write("/dev/images/");
out.print(c.string("Button.Modify.image"));
out.write("'\r\n\t\t\t\t\t\t  alt='");
out.print(c.string("Button.Modify.alt"));
out.write("' border=\"0\"></A></NOBR>\r\n\t\t\t</TD>\r\n\t\t</TR>\r\n\n\t\t<TR>\n\t\t\t<TD>\r\n\t\t\t\t<NOBR>\r\n\t\t\t\t<A id=\"del\" href=\"javascript:del()\">\r\n\t\t\t\t\t<IMG src='");
out.print(c.getModulesUrl());
out.write("/dev/images/");
out.print(c.string("Button.Delete.image"));
out.write("'\r\n\t\t\t\t\t\t  alt='");
out.print(c.string("Button.Delete.alt"));
out.write("' border=\"0\"></A></NOBR>\r\n\t\t\t</TD>\r\n\t\t</TR>\r\n\n\t\t<TR>\r\n\t\t\t<TD>&nbsp;</TD>\r\n\t\t</TR>\r\n\n\t\t<TR>\n\t\t\t<TD colspan='2' class=\"smalltext2c\" style=\"width: 270px\">\r\n\t\t\t\t");
out.print(c.string("iPrint.LPRNote"));
// This script runs after the form markup, so document.lprForm.ranges already exists. Because
// rangesList is declared without var, it becomes the global used by the functions in the head.
out.write("\r\n\t\t\t</TD>\r\n\t\t</TR>\n\t</TABLE>\n\n\t<SCRIPT language=\"JavaScript\">\n\n\t\t// addrRange list\n\t\trangesList = new ValueList(document.lprForm.ranges);\n\n\t\t// Replace separators\r\n\t\trangesList.init('");
// jsString keeps the stored ranges from ending the single-quoted literal passed to init or closing
// the script block.
out.print(jsString(c.var("addrRanges")));
out.write("');\n\n\t</SCRIPT>\n\n");
}
// The hidden fields are written on both paths. addrRanges stays empty until isPageValid copies the
// list into it.
out.write("\n\n\t<INPUT type=\"hidden\" name=\"addrRanges\" value=\"\">\n\t<INPUT type=\"hidden\" name=\"kludge\" value=\"data\">\n\n</FORM>\n</BODY></HTML>\n");
		} catch (Throwable t) {
		    // SkipPageException means the page stopped on purpose, so it is not treated as an
		    // error.
		    if (!(t instanceof SkipPageException)){
			out = _jspx_out;
			// Discards buffered output that has not been flushed yet, so the error handling does
			// not follow a partial page.
			if (out != null && out.getBufferSize() != 0)
			    out.clearBuffer();
			// The page context decides how the exception is reported, since no error page URL was
			// given when it was created.
			if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
		    }
		} finally {
		    // Runs on success and on failure, giving the page context back to the factory so it is
		    // released after every request.
		    if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
		}
	}
}
