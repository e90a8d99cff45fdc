/*
 * Renders an HTML property page for two printer lists, one to install and one to remove, plus a
 * default-printer field and two checkboxes, all driven by a per-request conduit object that
 * supplies localized strings, page variables, module URLs and include paths. Markup is written in
 * document order, with shared header, message-bar, book-variable and object-selector fragments
 * pulled in by includes at fixed points. The embedded client script keeps the two lists from
 * sharing a value, tracks entries marked temporary by a "* " prefix, and copies both lists into
 * hidden fields just before a save. Two blocks of object-selector settings are written to the
 * conduit, each immediately before its own include of the same selector fragment, so their order
 * in the output matters.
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

public class ICMPrinterPage_jsp extends HttpJspBase {

    static private Vector _jspx_includes;

    public List getIncludes() {
        return _jspx_includes;
    }

    /**
     * Escapes the five HTML-special characters so a value can sit in element text or in a quoted
     * attribute. Each character is replaced on its own, so an existing entity is escaped again:
     * a<b&"c gives a&lt;b&amp;&quot;c and &amp; gives &amp;amp;. A null gives an empty string.
     */
    private static String htmlEncode(String s) {
        if (s == null) return "";
        StringBuffer sb = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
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
     * Escapes a value for a JavaScript string literal in single or double quotes: each backslash,
     * quote, CR and LF becomes a backslash escape, angle brackets become hex escapes so the value
     * cannot spell a closing script tag, and U+2028/U+2029 are escaped because older JavaScript
     * treats them as line ends inside literals. For example O'Brien<br> plus a newline gives
     * O\'Brien\x3cbr\x3e\n. A null gives an empty string.
     */
    private static String jsStringEncode(String s) {
        if (s == null) return "";
        StringBuffer sb = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '\\': sb.append("\\\\"); break;
                case '\'': sb.append("\\'"); break;
                case '"': sb.append("\\\""); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '<': sb.append("\\x3c"); break;
                case '>': sb.append("\\x3e"); break;
                case '\u2028': sb.append("\\u2028"); break;
                case '\u2029': sb.append("\\u2029"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Builds the whole response for one request; the HttpJspBase service entry point calls it, and
     * all output goes through the buffered page writer.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

        JspFactory _jspxFactory = null;
        PageContext pageContext = null;
        JspWriter out = null;
        Object page = this;
        JspWriter _jspx_out = null;


        try {
            _jspxFactory = JspFactory.getDefaultFactory();
            // The content type and charset are set before the page context and its writer are
            // obtained, so every byte below is written as ISO-8859-1.
            response.setContentType("text/html;charset=ISO-8859-1");
            // Arguments: no error page, the page joins a session, an 8192-character output buffer,
            // and autoflush on, so a full buffer is sent instead of raising an overflow.
            pageContext = _jspxFactory.getPageContext(this, request, response,
			null, true, 8192, true);
            pageContext.getServletContext();
            pageContext.getServletConfig();
            pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;
                  out.write("\n");
                  // The conduit is tied to this request, and every string, variable, URL and path
                  // below comes from it.
                  JSPConduit conduit = JSPConduit.getJSPConduit(request);
                        // Both string tables are loaded before the first conduit.string lookup
                        // further down, which draws keys from each of them.
                        conduit.stringTable("DevResources");
                        conduit.stringTable("iPrintResources");
                        out.write("\n\n");
                  out.write("<HTML>\n");
                  out.write("<HEAD>\n\t");
                  out.write("<TITLE>");
                  // String.valueOf runs before htmlEncode, so a missing bookTitle shows as the
                  // four letters null rather than an empty title.
                  out.print(htmlEncode(String.valueOf(conduit.var("bookTitle"))));
                  out.write("</TITLE>\n\n\t");
                  out.write("<LINK href=\"");
                  // The modules URL is joined with the stylesheet path; the empty strings only
                  // force string concatenation.
                  out.print("" + (conduit.getModulesUrl()) + ("/dev/css/hf_style.css") + "");
                  out.write("\" rel=\"styleSheet\" type=\"text/css\">\r\n\n\t");
                  // With flush set to true the writer is flushed before the fragment is included,
                  // so the head markup already written reaches the client ahead of the fragment's
                  // output.
                  JspRuntimeLibrary.include(request, response, conduit.getPath("dev/eMFrameScripts_inc.jsp"), out, true);
                  out.write("\r\n\t");
                  JspRuntimeLibrary.include(request, response, conduit.getPath("dev/OSScripts_inc.jsp"), out, true);
                  out.write("\r\n\r\n\t");
                  out.write("<SCRIPT language=\"JavaScript\" src=\"");
                  out.print(conduit.getModulesUrl());
                  out.write("/dev/javascripts/PageScripts.js\">");
                  out.write("</SCRIPT>\r\n\t");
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
                  out.write("/iPrint/javascripts/HiddenList.js\">");
                  out.write("</SCRIPT>\n\t");
                  // Page script starts here. The source is split across several writes, some in
                  // the middle of a comparison such as index < values.length, but it reaches the
                  // browser as one continuous block. Before a save, isPageValid turns both flags
                  // back on and copies both lists into the hidden install and remove fields.
                  // addInstallPrinter skips empty or null selections and removes each added value
                  // from the remove list.
                  out.write("<SCRIPT language=\"JavaScript\">\n\r\n\n\t// Global ICM Enabled flag\n\tvar icmEnabled = true;\n\n\t// Global ICM Replace all flag\n\tvar icmReplaceAll = true;\n\n\t// Called before a save by eMFrame PropertyPageBook\n\tfunction isPageValid()\n\t{\n\t\t// We enable the page at the end so that we will receive all of\n\t\t// the values back.\n\t\tsetEnabled(true);\n\t\tsetReplaceAll(true);\n\n\t\t// Save all options in the select inputs\n\t\tdocument.icmForm.install.value = installList.getList();\r\n\t\tdocument.icmForm.remove.value = removeList.getList();\n\n\t\t// ok\n\t\treturn true;\n\t}\n\n\t// Is ICM enabled?\n\tfunction isEnabled()\n\t{\n\t\treturn icmEnabled;\n\t}\n\n\t// Is ICM replace enabled?\n\tfunction isNotReplaceAll()\n\t{\n\t\treturn !icmReplaceAll;\n\t}\n\n\t// Callback function from the Object Selector (OS) to add a new install printer\n\tfunction addInstallPrinter(controlName, values)\n\t{\n\t\tfor (var index=0; index ");
                  // deleteInstallPrinter strips a leading "* " temporary marker before comparing
                  // with the default field, case-insensitively. For example, deleting "* P1"
                  // clears a default of "p1". addRemovePrinter calls deleteInstallPrinter for each
                  // value, so a printer chosen for removal leaves the install list and the default
                  // field too. setAsDefault stores the selected name without its marker and does
                  // nothing while the page is disabled.
                  out.write("< values.length; index++)\n\t\t{\n\t\t\tvar value = values[index];\n\n\t\t\t// Ignore empty values\n\t\t\tif ((value != null) && (value != \"\"))\n\t\t\t{\n\t\t\t\tinstallList.add(value);\n\t\t\t\tdeleteRemovePrinter(value);\n\t\t\t}\n\t\t}\n\t}\n\n\t// Delete a printer from the install list\n\tfunction deleteInstallPrinter(str)\n\t{\n\t\t// Delete from install list\n\t\tinstallList.del(str);\n\n\t\t// Delete from default printer\n\t\tif (str != null)\n\t\t{\r\n\t\t\tif (str.substr(0,1) == \"*\")\r\n\t\t\t{\r\n\t\t\t\tstr = str.substr(2);\r\n\t\t\t}\r\n\t\t\tif (document.icmForm.defaultPrinter.value.toLowerCase() == str.toLowerCase())\r\n\t\t\t{\n\t\t\t\tdocument.icmForm.defaultPrinter.value = \"\";\r\n\t\t\t}\r\n\t\t}\r\n\r\n\t\tcheckForTemporary();\n\t}\n\n\t// Callback function from the Object Selector (OS) to add a new remove printer\n\tfunction addRemovePrinter(controlName, values)\n\t{\n\t\tfor (var index=0; index ");
                  out.write("< values.length; index++)\n\t\t{\n\t\t\tvar value = values[index];\n\n\t\t\t// Ignore empty strings\n\t\t\tif ((value != null) && (value != \"\"))\n\t\t\t{\n\t\t\t\tremoveList.add(value);\n\t\t\t\tdeleteInstallPrinter(value);\n\t\t\t}\n\t\t}\n\t}\n\n\t// Delete a printer from the install list\n\tfunction deleteRemovePrinter(str)\n\t{\n\t\t// Delete from remove list\n\t\tremoveList.del(str);\n\t}\n\n\t// The \"Set As Default\" button has been pressed\n\tfunction setAsDefault()\n\t{\n\t\t// Do nothing if we are not enabled\n\t\tif (!icmEnabled)\r\n\t\t{\r\n\t\t\treturn;\r\n\t\t}\n\n\t\t// Get the selected text\n\t\tvar str = installList.getSelected();\n\n\t\t// Handle null values\n\t\tif (str == null)\n\t\t{\n\t\t\tstr = \"\";\n\t\t}\n\n\t\t// Set the default printer field\n\t\tif (str.substr(0,1) == \"*\")\r\n\t\t{\r\n\t\t\tdocument.icmForm.defaultPrinter.value = str.substr(2);\r\n\t\t}\r\n\t\telse\r\n\t\t{\r\n\t\t\tdocument.icmForm.defaultPrinter.value = str;\r\n\t\t}\n\t}\n\n\tfunction setAsTemporary()\n\t{\n\t\t// Do nothing if we are not enabled\n\t\tif (!icmEnabled)\r\n\t\t{\r\n\t\t\treturn;\r\n\t\t}\n\n\t\t// Get the selected text\n\t\tvar str = installList.getSelected();\r\n\r\n\t\tif (str == null)\r\n");
                  // setAsTemporary toggles the marker by deleting the entry and adding it back:
                  // "P1" becomes "* P1" and "* P1" becomes "P1", after which the note is hidden
                  // again if no starred entry remains. setEnabled with no argument reads the
                  // inverted "do not update" checkbox, then disables the replace-all, install and
                  // default controls and clears both selections.
                  out.write("\t\t{\r\n\t\t\treturn;\r\n\t\t}\r\n\r\n\t\t// remove from list and re-add\r\n\t\tinstallList.del(str);\r\n\r\n\t\tif (str.substr(0,1) == \"*\")\r\n\t\t{\r\n\t\t\tinstallList.add(str.substr(2));\r\n\t\t\tcheckForTemporary();\n\t\t}\r\n\t\telse\r\n\t\t{\r\n\t\t\tinstallList.add(\"* \" + str);\r\n\t\t\tdocument.getElementById(\"temporaryMsg\").style.display = 'inline';\n\t\t}\r\n\t}\n\n\t// The \"Do not update workstations\" checkbox has been clicked\n\t// This modifies the view only\n\tfunction setEnabled(enabled)\n\t{\n\t\t// If we do not receive a value for enabled check the checkbox\n\t\tif (enabled == null)\n\t\t{\n\t\t\tenabled = !document.icmForm.enabledCB.checked;\n\t\t}\n\n\t\t// Enable/Disable fields\n\t\tdocument.icmForm.replaceAllCB.disabled = !enabled;\n\t\tdocument.icmForm.installPrinters.disabled = !enabled;\n\t\tdocument.icmForm.defaultPrinter.disabled = !enabled;\n\n\t\t// Clear any selection\n\t\tinstallList.setSelected(null);\n\t\tremoveList.setSelected(null);\n\n\t\t// Set global flag\n\t\ticmEnabled = enabled;\n\n\t\t// Call the \"Replace All\" function\n\t\tif (enabled == false)\n\t\t{\n\t\t\t// Disable all of the replace all controls\n");
                  // When disabled, setEnabled passes true to setReplaceAll, which disables the
                  // remove list. When enabled, it leaves the state to the replace-all checkbox.
                  // checkForTemporary looks for a star anywhere in the install list's serialized
                  // form to show or hide the temporary note.
                  out.write("\t\t\tsetReplaceAll(!enabled);\n\t\t}\n\t\telse\n\t\t{\n\t\t\t// Enable or disable all of the replace controls\n\t\t\t// based on the checkbox\n\t\t\tsetReplaceAll();\n\t\t}\n\t}\n\n\t// The \"Allow only specified printers to reside on workstations\n\t// This modifies the view only\n\tfunction setReplaceAll(enabled)\n\t{\n\t\t// If we do not receive a value for enabled check the checkbox\n\t\tif (enabled == null)\n\t\t{\n\t\t\tenabled = document.icmForm.replaceAllCB.checked;\n\t\t}\n\n\t\t// Enable/Disable fields\n\t\tdocument.icmForm.removePrinters.disabled = enabled;\n\n\t\t// Set global flag\n\t\ticmReplaceAll = enabled;\n\t}\n\n\t// Check to see if any printers are temporary\r\n\tfunction checkForTemporary()\r\n\t{\r\n\t\tif (installList.getList().indexOf(\"*\") != -1)\r\n\t\t{\r\n\t\t\tdocument.getElementById(\"temporaryMsg\").style.display = 'inline';\n\t\t}\r\n\t\telse\r\n\t\t{\r\n\t\t\tdocument.getElementById(\"temporaryMsg\").style.display = 'none';\n\t\t}\n\t}\r\n\r\n\tfunction clearDefault()\r\n\t{\r\n\t\tdocument.icmForm.defaultPrinter.value = \"\";\r\n\t}\r\n\r\n\t");
                  out.write("</SCRIPT>\n");
                  out.write("</HEAD>\n\r\n\n");
                  // The onload handlers run after the trailing script has created installList and
                  // removeList, so both lists exist when setEnabled and checkForTemporary use
                  // them.
                  out.write("<BODY text=\"#000000\" link=\"#000000\" vlink=\"#000000\" alink=\"#000000\" bgcolor=\"#FFFFFF\" onload=\"setEnabled();checkForTemporary()\">\n");
                  // The form name must stay icmForm, because every script function reaches its
                  // fields through document.icmForm.
                  out.write("<FORM name=\"icmForm\" method=\"post\" action=\"webacc\">\n\n\t");
                  JspRuntimeLibrary.include(request, response, conduit.getPath("dev/Messagebar_inc.jsp"), out, true);
                  out.write("\r\n\t");
                  JspRuntimeLibrary.include(request, response, conduit.getPath("dev/BookVars_inc.jsp"), out, true);
                  out.write("\r\n\t");
                  JspRuntimeLibrary.include(request, response, conduit.getPath("iPrint/iPrintValidPage_inc.jsp"), out, true);
                  out.write("\r\n\n\t");
                  out.write("<INPUT type=\"checkbox\" name=\"enabledCB\" ");
                  // The variable is printed inside the INPUT tag, where its text becomes part of
                  // the tag's attributes and sets the box's initial state.
                  out.print(conduit.var("enabled"));
                  out.write(" onclick=\"setEnabled()\">\n\t");
                  out.print(conduit.string("iPrint.DoNotUpdate"));
                  out.write("<BR>\n\n\t");
                  out.write("<INPUT type=\"checkbox\" name=\"replaceAllCB\" ");
                  out.print(conduit.var("replaceAll"));
                  out.write(" onclick=\"setReplaceAll()\">\n\t");
                  out.print(conduit.string("iPrint.ReplaceAll"));
                  out.write("<BR>\n\n\t");
                  out.write("<BR>\n\r\n\t");
                  out.write("<TABLE border=\"0\" cellspacing=\"1\">\n\t\t");
                  out.write("<TR>\n\t\t\t");
                  out.write("<TD colspan=\"2\">\r\n\t\t\t\t");
                  out.write("<B>");
                  out.print(conduit.string("iPrint.InstallPrinters"));
                  out.write("</B>\r\n\t\t\t");
                  out.write("</TD>\n\t\t");
                  out.write("</TR>\n\n\t\t");
                  out.write("<TR>\n\t\t\t");
                  out.write("<TD rowspan=\"4\">\n\t\t\t\t");
                  // Starts empty. installList.init fills it at the end of the page from the
                  // installPrinters variable.
                  out.write("<SELECT name=\"installPrinters\" size=\"7\" style=\"width: 270px\">");
                  out.write("</SELECT>\n\t\t\t");
                  out.write("</TD>\n\n\t\t\t");
                  out.write("<TD>\n\t\t\t\t");
                   // Object Selector settings for the install list
                   conduit.set("OS.AltText", conduit.string("iPrint.Button.Add.alt"));
                   // These are the names of script functions defined above, so renaming isEnabled
                   // or addInstallPrinter in the script needs the same change here. isEnabled
                   // decides whether the selector may open, and addInstallPrinter receives the
                   // chosen values.
                   conduit.set("OS.IsOSAllowed", "isEnabled");
                   // The type filter and advanced criterion are passed to the selector as literal
                   // strings, and the page never reads them itself.
                   conduit.set("OS.TypeFilter", "NDPS Printer, iPrintPrinter");
                   conduit.set("OS.Control", "installPrinters");
                   conduit.set("OS.CallBack", "addInstallPrinter");
                   conduit.set("OS.IconName", conduit.plus("dev/images/", conduit.string("Button.Add.image")));
                   conduit.set("OS.Windowed", "true");
                   conduit.set("OS.MultiSelect", "true");
                   conduit.set("OS.AdvancedSelection", "true");
                   conduit.set("OS.AdvSelCriteria", "<selection-criterion><types><id>NDPS Printer</id></types><group><row><attribute>NDPS Printer XRI</attribute><operation>AS.Op.isPresent</operation><row-op>and</row-op></row><group-op>or</group-op></group></selection-criterion>");
                  out.write("\r\n\t\t\t\t");
                  // Uses the OS.* values set just above. The remove list's block later writes the
                  // same keys again before its own include.
                  JspRuntimeLibrary.include(request, response, conduit.getPath("dev/OS_inc.jsp"), out, true);
                  out.write("\r\n\t\t\t");
                  out.write("</TD>\n\t\t");
                  out.write("</TR>\n\n\t\t");
                  out.write("<TR>\n\t\t\t");
                  out.write("<TD>\n\t\t\t\t");
                  // Passes the current selection, which may be null, to deleteInstallPrinter. That
                  // function then clears a matching default and refreshes the temporary note.
                  out.write("<A name=\"delete\" href=\"javascript:deleteInstallPrinter(installList.getSelected())\">\r\n\t\t\t\t\t");
                  out.write("<IMG src='");
                  out.print(conduit.getModulesUrl());
                  out.write("/dev/images/");
                  out.print(conduit.string("Button.Delete.image"));
                  out.write("'\r\n\t\t\t\t\t\t  alt='");
                  out.print(conduit.string("Button.Delete.alt"));
                  out.write("' border=\"0\">");
                  out.write("</A>\n\t\t\t");
                  out.write("</TD>\n\t\t");
                  out.write("</TR>\n\n\t\t");
                  out.write("<TR>\n\t\t\t");
                  out.write("<TD>\n\t\t\t\t");
                  out.write("<A href=\"javascript:setAsDefault()\">\r\n\t\t\t\t\t");
                  out.write("<IMG src='");
                  out.print(conduit.getModulesUrl());
                  out.write("/iPrint/images/");
                  out.print(conduit.string("iPrint.Button.SetAsDefault.image"));
                  out.write("'\r\n\t\t\t\t\t\t  alt='");
                  out.print(conduit.string("iPrint.Button.SetAsDefault.alt"));
                  out.write("' border=\"0\">");
                  out.write("</A>\n\t\t\t");
                  out.write("</TD>\n\t\t");
                  out.write("</TR>\n\r\n\t\t");
                  out.write("<TR>\n\t\t\t");
                  out.write("<TD>\n\t\t\t\t");
                  out.write("<A href=\"javascript:setAsTemporary()\">\r\n\t\t\t\t\t");
                  out.write("<IMG src='");
                  out.print(conduit.getModulesUrl());
                  out.write("/iPrint/images/");
                  out.print(conduit.string("iPrint.Button.SetTemporary.image"));
                  out.write("'\r\n\t\t\t\t\t\t  alt='");
                  out.print(conduit.string("iPrint.Button.SetTemporary.alt"));
                  out.write("' border=\"0\">");
                  out.write("</A>\n\t\t\t");
                  out.write("</TD>\n\t\t");
                  out.write("</TR>\n\r\n\r\n\t\t");
                  out.write("<TR>\r\n\t\t\t");
                  out.write("<TD width=\"270px\">\n\t\t\t\t");
                  // Hidden at first. checkForTemporary on load and setAsTemporary show it once any
                  // install entry carries the star marker.
                  out.write("<DIV id=\"temporaryMsg\" class=\"smalltext2d\" style=\"display: none\">\n\t\t\t\t\t* ");
                  out.print(conduit.string("ICM.Temporary"));
                  out.write("\n\t\t\t\t");
                  out.write("</DIV>\n\t\t\t");
                  out.write("</TD>\r\n\t\t");
                  out.write("</TR>\n\r\n\t");
                  out.write("</TABLE>\n\r\n\t");
                  out.write("<BR>\r\n\n\t");
                  out.write("<TABLE border=\"0\" cellspacing=\"1\">\n\t\t");
                  out.write("<TR>\n\t\t\t");
                  out.write("<TD>\r\n\t\t\t\t");
                  out.write("<B>");
                  out.print(conduit.string("iPrint.DefaultPrinter"));
                  out.write("</B>&nbsp;\r\n\t\t\t\t");
                  out.write("<INPUT type=\"text\" name=\"defaultPrinter\" value=\"");
                  // The default printer is HTML-encoded for the quoted value attribute. Because
                  // the field is read-only and out of the tab order, only setAsDefault,
                  // clearDefault and deleteInstallPrinter change it.
                  out.print(htmlEncode(String.valueOf(conduit.var("defaultPrinter"))));
                  out.write("\" size=\"40\"\r\n\t\t\t\t\t\t style=\"width: 270px;\" tabIndex=\"-1\" readOnly>\r\n\t\t\t\t\t");
                  out.write("<A href=\"javascript:clearDefault()\">\r\n\t\t\t\t\t");
                  out.write("<IMG src='");
                  out.print(conduit.getModulesUrl());
                  out.write("/dev/images/iconremove.gif'\r\n\t\t\t\t\t\t  alt='");
                  out.print(conduit.string("Button.Remove.alt"));
                  out.write("' border=\"0\">");
                  out.write("</A>\r\n\t\t\t");
                  out.write("</TD>\n\t\t");
                  out.write("</TR>\n\t");
                  out.write("</TABLE>\r\n\r\n\t");
                  out.write("<BR>\n\n\t");
                  out.write("<TABLE border=\"0\" cellspacing=\"1\">\n\t\t");
                  out.write("<TR>\n\t\t\t");
                  out.write("<TD colspan=\"2\">\r\n\t\t\t\t");
                  out.write("<B>");
                  out.print(conduit.string("iPrint.RemovePrinters"));
                  out.write("</B>\r\n\t\t\t");
                  out.write("</TD>\n\t\t");
                  out.write("</TR>\n\n\t\t");
                  out.write("<TR>\n\t\t\t");
                  out.write("<TD rowspan=\"2\">\n\t\t\t\t");
                  out.write("<SELECT name=\"removePrinters\" size=\"5\" style=\"width: 270px\">");
                  out.write("</SELECT>\n\t\t\t");
                  out.write("</TD>\n\n\t\t\t");
                  out.write("<TD>\n\t\t\t\t");
                   // Object Selector settings for the remove list
                   conduit.set("OS.AltText", conduit.string("iPrint.Button.Add.alt"));
                   // This list is gated by isNotReplaceAll, so the selector is allowed only while
                   // "replace all" is off. This block sets neither OS.AdvancedSelection nor
                   // OS.AdvSelCriteria, so the values the install block wrote for those keys are
                   // not reset before this include.
                   conduit.set("OS.IsOSAllowed", "isNotReplaceAll");
                   conduit.set("OS.TypeFilter", "NDPS Printer, iPrintPrinter");
                   conduit.set("OS.Control", "removePrinters");
                   conduit.set("OS.CallBack", "addRemovePrinter");
                   conduit.set("OS.IconName", conduit.plus("dev/images/", conduit.string("Button.Add.image")));
                   conduit.set("OS.Windowed", "true");
                   conduit.set("OS.MultiSelect", "true");
                  out.write("\r\n\t\t\t\t");
                  JspRuntimeLibrary.include(request, response, conduit.getPath("dev/OS_inc.jsp"), out, true);
                  out.write("\r\n\t\t\t");
                  out.write("</TD>\n\t\t");
                  out.write("</TR>\n\n\t\t");
                  out.write("<TR>\n\t\t\t");
                  out.write("<TD>\n\t\t\t\t");
                  // Removing a name from the remove list leaves the install list and the default
                  // field untouched.
                  out.write("<A href=\"javascript:deleteRemovePrinter(removeList.getSelected())\">\r\n\t\t\t\t\t");
                  out.write("<IMG src='");
                  out.print(conduit.getModulesUrl());
                  out.write("/dev/images/");
                  out.print(conduit.string("Button.Delete.image"));
                  out.write("'\r\n\t\t\t\t\t\t  alt='");
                  out.print(conduit.string("Button.Delete.alt"));
                  out.write("' border=\"0\">");
                  out.write("</A>\n\t\t\t");
                  out.write("</TD>\n\t\t");
                  out.write("</TR>\n\t");
                  out.write("</TABLE>\n\n\t");
                  // Both hidden fields stay empty until isPageValid copies the serialized lists
                  // into them just before a save.
                  out.write("<INPUT type=\"hidden\" name=\"install\" value=\"\">\n\t");
                  out.write("<INPUT type=\"hidden\" name=\"remove\" value=\"\">\n\n");
                  out.write("</FORM>\n\n");
                  // This script follows the form so that document.icmForm and its selects exist
                  // when the ValueList objects are built. installList and removeList are created
                  // as globals, which every function above depends on.
                  out.write("<SCRIPT language=\"JavaScript\">\n\t// Install Printer ValueList Object\n\tinstallList = new ValueList(document.icmForm.installPrinters);\n\tinstallList.init('");
                  // The variable goes through jsStringEncode because it is placed inside a
                  // single-quoted literal. A null variable becomes the text null because of
                  // String.valueOf.
                  out.print(jsStringEncode(String.valueOf(conduit.var("installPrinters"))));
                  out.write("');\n\n\t// Remove Printer ValueList Object\n\tremoveList = new ValueList(document.icmForm.removePrinters);\n\tremoveList.init('");
                  out.print(jsStringEncode(String.valueOf(conduit.var("removePrinters"))));
                  out.write("');\n\n");
                  out.write("</SCRIPT>\n\t");
                  // The footer fragment is included after the list objects exist and the form is
                  // closed.
                  JspRuntimeLibrary.include(request, response, conduit.getPath("dev/OSFooter_inc.jsp"), out, true);
                  out.write("\r\n");
                  out.write("</BODY>");
                  out.write("</HTML>\n");
        } catch (Throwable t) {
            // Only output still in the buffer is discarded. Content already flushed by the
            // includes above has reached the client and stays there.
            if (_jspx_out != null && _jspx_out.getBufferSize() != 0)
                _jspx_out.clearBuffer();
            // The exception is passed to the page context, which handles it under the servlet's
            // error handling because this page names no error page of its own.
            if (pageContext != null) pageContext.handlePageException(t);
        } finally {
            // Runs on success and on failure alike, so each request returns its page context to
            // the factory.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
    }
}
