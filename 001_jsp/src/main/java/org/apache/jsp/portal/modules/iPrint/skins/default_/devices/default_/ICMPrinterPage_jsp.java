/*
 * Renders the HTML property page that sets which printers workstations install or remove, which
 * one is the default, and whether workstations are updated at all. For each request, _jspService
 * gets a JSPConduit from the request and loads two string tables. It then writes markup in
 * document order, mixing in conduit variables, localized strings and server-side includes of
 * shared fragments. The embedded JavaScript keeps two ValueList objects for the printer lists and
 * copies them into hidden fields before a save. The two static helpers escape conduit values
 * placed in an HTML attribute or in a JavaScript string literal.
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
import org.apache.jasper.runtime.JspRuntimeLibrary;
import org.apache.jasper.runtime.JspSourceDependent;

public final class ICMPrinterPage_jsp extends HttpJspBase
                    implements JspSourceDependent {

    private static java.util.Vector _jspx_dependants;

    /**
     * Satisfies JspSourceDependent by returning the static field as it stands; no code in this
     * class assigns that field.
     */
    public java.util.List getDependants() {
        return _jspx_dependants;
    }

    /**
     * Escapes a value for a double-quoted HTML attribute. For example, a"b becomes a&quot;b. Both
     * quote kinds are escaped, so the result also fits a single-quoted attribute. A null value
     * renders as the text "null". The buffer starts at the input length and grows when escapes
     * make the text longer.
     */
    private static String htmlAttr(Object value) {
        String s = String.valueOf(value);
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

    private static String jsString(Object value) {
        String s = String.valueOf(value);
        StringBuffer sb = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            // U+2028 and U+2029 count as line terminators in older JavaScript string literals, so
            // a raw one would end the quoted init argument early.
            if (c == '\\' || c == '\'' || c == '"' || c == '<' || c == '>' || c == '&'
                    || c < 0x20 || c == '\u2028' || c == '\u2029') {
                // toHexString gives lowercase digits with no padding, for example 10 gives "a".
                // The loop below pads this to "000a". A char is at most 0xFFFF, so four digits
                // always suffice.
                String hex = Integer.toHexString(c);
                sb.append("\\u");
                for (int j = hex.length(); j < 4; j++) {
                    sb.append('0');
                }
                sb.append(hex);
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Runs once per request and writes the whole page in one pass; any failure is handled in the
     * catch and finally blocks at the end.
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
        javax.servlet.jsp.PageContext _jspx_page_context = null;


        try {
            _jspxFactory = JspFactory.getDefaultFactory();
            response.setContentType("text/html");
            // The arguments are no error page URL, a session required (so one is created if
            // absent), an 8192-character buffer and autoFlush on.
            pageContext = _jspxFactory.getPageContext(this, request, response,
                        null, true, 8192, true);
            _jspx_page_context = pageContext;
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            // A second reference to the original writer, so the catch block can still clear its
            // buffer if out has been replaced.
            _jspx_out = out;

out.write('\n');

	// Get our JSPConduit
	com.novell.webaccess.common.JSPConduit conduit = JSPConduit.getJSPConduit(request);
	
	// Reference the string table
	conduit.stringTable("DevResources");
	// Both tables are registered before the first conduit.string lookup further down, so the
	// localized keys used below resolve.
	conduit.stringTable("iPrintResources");
	
out.write("\n\n<HTML>\n<HEAD>\n\t<TITLE>");
// The title is escaped with htmlAttr even though it is element text; escaping <, > and & also
// makes it safe as text content.
out.print( htmlAttr(conduit.var("bookTitle")) );
out.write("</TITLE>\n\n\t<LINK href=\"");
// Joins the modules URL and a fixed path. For example, a modules URL of /m gives
// /m/dev/css/hf_style.css.
out.print( new StringBuffer().append(conduit.getModulesUrl()).append("/dev/css/hf_style.css").toString() );
out.write("\" rel=\"styleSheet\" type=\"text/css\">\r\n\n\t");
// Each include passes flush=true, so buffered output is flushed first and the fragment's output
// appears exactly at this point.
JspRuntimeLibrary.include(request, response, conduit.getPath("dev/eMFrameScripts_inc.jsp"), out, true);
out.write("\r\n\t");
JspRuntimeLibrary.include(request, response, conduit.getPath("dev/OSScripts_inc.jsp"), out, true);
out.write("\r\n\r\n\t<SCRIPT language=\"JavaScript\" src=\"");
out.print( conduit.getModulesUrl() );
out.write("/dev/javascripts/PageScripts.js\"></SCRIPT>\r\n\t<SCRIPT language=\"JavaScript\" src=\"");
out.print( conduit.getModulesUrl() );
out.write("/iPrint/javascripts/URLEncode.js\"></SCRIPT>\n\t<SCRIPT language=\"JavaScript\" src=\"");
out.print( conduit.getModulesUrl() );
out.write("/iPrint/javascripts/ValueList.js\"></SCRIPT>\n\t<SCRIPT language=\"JavaScript\" src=\"");
out.print( conduit.getModulesUrl() );
// Disabled form controls are not submitted, so isPageValid re-enables everything before saving and
// then serializes both lists into the hidden install and remove fields. Adding a printer to one
// list deletes it from the other, so a value never stays in both lists. Empty or null values from
// the selector are skipped.
out.write("/iPrint/javascripts/HiddenList.js\"></SCRIPT>\n\t<SCRIPT language=\"JavaScript\">\n\r\n\n\t// Global ICM Enabled flag\n\tvar icmEnabled = true;\n\n\t// Global ICM Replace all flag\n\tvar icmReplaceAll = true;\n\n\t// Called before a save by eMFrame PropertyPageBook\n\tfunction isPageValid()\n\t{\n\t\t// We enable the page at the end so that we will receive all of\n\t\t// the values back.\n\t\tsetEnabled(true);\n\t\tsetReplaceAll(true);\n\n\t\t// Save all options in the select inputs\n\t\tdocument.icmForm.install.value = installList.getList();\r\n\t\tdocument.icmForm.remove.value = removeList.getList();\n\n\t\t// ok\n\t\treturn true;\n\t}\n\n\t// Is ICM enabled?\n\tfunction isEnabled()\n\t{\n\t\treturn icmEnabled;\n\t}\n\n\t// Is ICM replace enabled?\n\tfunction isNotReplaceAll()\n\t{\n\t\treturn !icmReplaceAll;\n\t}\n\n\t// Callback function from the Object Selector (OS) to add a new install printer\n\tfunction addInstallPrinter(controlName, values)\n\t{\n\t\tfor (var index=0; index < values.length; index++)\n\t\t{\n\t\t\tvar value = values[index];\n\n\t\t\t// Ignore empty values\n\t\t\tif ((value != null) && (value != \"\"))\n");
// Temporary printers carry a "* " prefix, and substr(2) strips those two characters. The default
// printer field is cleared when the deleted name matches it, ignoring case. For example, deleting
// "* P1" clears a default of "p1".
out.write("\t\t\t{\n\t\t\t\tinstallList.add(value);\n\t\t\t\tdeleteRemovePrinter(value);\n\t\t\t}\n\t\t}\n\t}\n\n\t// Delete a printer from the install list\n\tfunction deleteInstallPrinter(str)\n\t{\n\t\t// Delete from install list\n\t\tinstallList.del(str);\n\n\t\t// Delete from default printer\n\t\tif (str != null)\n\t\t{\r\n\t\t\tif (str.substr(0,1) == \"*\")\r\n\t\t\t{\r\n\t\t\t\tstr = str.substr(2);\r\n\t\t\t}\r\n\t\t\tif (document.icmForm.defaultPrinter.value.toLowerCase() == str.toLowerCase())\r\n\t\t\t{\n\t\t\t\tdocument.icmForm.defaultPrinter.value = \"\";\r\n\t\t\t}\r\n\t\t}\r\n\r\n\t\tcheckForTemporary();\n\t}\n\n\t// Callback function from the Object Selector (OS) to add a new remove printer\n\tfunction addRemovePrinter(controlName, values)\n\t{\n\t\tfor (var index=0; index < values.length; index++)\n\t\t{\n\t\t\tvar value = values[index];\n\n\t\t\t// Ignore empty strings\n\t\t\tif ((value != null) && (value != \"\"))\n\t\t\t{\n\t\t\t\tremoveList.add(value);\n\t\t\t\tdeleteInstallPrinter(value);\n\t\t\t}\n\t\t}\n\t}\n\n\t// Delete a printer from the install list\n\tfunction deleteRemovePrinter(str)\n\t{\n\t\t// Delete from remove list\n\t\tremoveList.del(str);\n\t}\n\n\t// The \"Set As Default\" button has been pressed\n");
// setAsTemporary toggles the prefix by deleting and re-adding the entry. "P1" becomes "* P1", and
// "* P1" becomes "P1". After un-marking, checkForTemporary recomputes whether the message should
// stay visible.
out.write("\tfunction setAsDefault()\n\t{\n\t\t// Do nothing if we are not enabled\n\t\tif (!icmEnabled)\r\n\t\t{\r\n\t\t\treturn;\r\n\t\t}\n\n\t\t// Get the selected text\n\t\tvar str = installList.getSelected();\n\n\t\t// Handle null values\n\t\tif (str == null)\n\t\t{\n\t\t\tstr = \"\";\n\t\t}\n\n\t\t// Set the default printer field\n\t\tif (str.substr(0,1) == \"*\")\r\n\t\t{\r\n\t\t\tdocument.icmForm.defaultPrinter.value = str.substr(2);\r\n\t\t}\r\n\t\telse\r\n\t\t{\r\n\t\t\tdocument.icmForm.defaultPrinter.value = str;\r\n\t\t}\n\t}\n\n\tfunction setAsTemporary()\n\t{\n\t\t// Do nothing if we are not enabled\n\t\tif (!icmEnabled)\r\n\t\t{\r\n\t\t\treturn;\r\n\t\t}\n\n\t\t// Get the selected text\n\t\tvar str = installList.getSelected();\r\n\r\n\t\tif (str == null)\r\n\t\t{\r\n\t\t\treturn;\r\n\t\t}\r\n\r\n\t\t// remove from list and re-add\r\n\t\tinstallList.del(str);\r\n\r\n\t\tif (str.substr(0,1) == \"*\")\r\n\t\t{\r\n\t\t\tinstallList.add(str.substr(2));\r\n\t\t\tcheckForTemporary();\n\t\t}\r\n\t\telse\r\n\t\t{\r\n\t\t\tinstallList.add(\"* \" + str);\r\n\t\t\tdocument.getElementById(\"temporaryMsg\").style.display = 'inline';\n\t\t}\r\n\t}\n\n\t// The \"Do not update workstations\" checkbox has been clicked\n\t// This modifies the view only\n");
// The first checkbox means do not update, so its checked state is inverted here. When disabled,
// setReplaceAll(true) disables the remove list as well. When enabled, the replace-all checkbox
// decides.
out.write("\tfunction setEnabled(enabled)\n\t{\n\t\t// If we do not receive a value for enabled check the checkbox\n\t\tif (enabled == null)\n\t\t{\n\t\t\tenabled = !document.icmForm.enabledCB.checked;\n\t\t}\n\n\t\t// Enable/Disable fields\n\t\tdocument.icmForm.replaceAllCB.disabled = !enabled;\n\t\tdocument.icmForm.installPrinters.disabled = !enabled;\n\t\tdocument.icmForm.defaultPrinter.disabled = !enabled;\n\n\t\t// Clear any selection\n\t\tinstallList.setSelected(null);\n\t\tremoveList.setSelected(null);\n\n\t\t// Set global flag\n\t\ticmEnabled = enabled;\n\n\t\t// Call the \"Replace All\" function\n\t\tif (enabled == false)\n\t\t{\n\t\t\t// Disable all of the replace all controls\n\t\t\tsetReplaceAll(!enabled);\n\t\t}\n\t\telse\n\t\t{\n\t\t\t// Enable or disable all of the replace controls\n\t\t\t// based on the checkbox\n\t\t\tsetReplaceAll();\n\t\t}\n\t}\n\n\t// The \"Allow only specified printers to reside on workstations\n\t// This modifies the view only\n\tfunction setReplaceAll(enabled)\n\t{\n\t\t// If we do not receive a value for enabled check the checkbox\n\t\tif (enabled == null)\n\t\t{\n\t\t\tenabled = document.icmForm.replaceAllCB.checked;\n");
// checkForTemporary looks for "*" anywhere in the serialized install list. The body's onload runs
// after the script at the end of the body has created installList and removeList, so those objects
// exist when setEnabled and checkForTemporary first run.
out.write("\t\t}\n\n\t\t// Enable/Disable fields\n\t\tdocument.icmForm.removePrinters.disabled = enabled;\n\n\t\t// Set global flag\n\t\ticmReplaceAll = enabled;\n\t}\n\n\t// Check to see if any printers are temporary\r\n\tfunction checkForTemporary()\r\n\t{\r\n\t\tif (installList.getList().indexOf(\"*\") != -1)\r\n\t\t{\r\n\t\t\tdocument.getElementById(\"temporaryMsg\").style.display = 'inline';\n\t\t}\r\n\t\telse\r\n\t\t{\r\n\t\t\tdocument.getElementById(\"temporaryMsg\").style.display = 'none';\n\t\t}\n\t}\r\n\r\n\tfunction clearDefault()\r\n\t{\r\n\t\tdocument.icmForm.defaultPrinter.value = \"\";\r\n\t}\r\n\r\n\t</SCRIPT>\n</HEAD>\n\r\n\n<BODY text=\"#000000\" link=\"#000000\" vlink=\"#000000\" alink=\"#000000\" bgcolor=\"#FFFFFF\" onload=\"setEnabled();checkForTemporary()\">\n<FORM name=\"icmForm\" method=\"post\" action=\"webacc\">\n\n\t");
JspRuntimeLibrary.include(request, response, conduit.getPath("dev/Messagebar_inc.jsp"), out, true);
out.write("\r\n\t");
JspRuntimeLibrary.include(request, response, conduit.getPath("dev/BookVars_inc.jsp"), out, true);
out.write("\r\n\t");
JspRuntimeLibrary.include(request, response, conduit.getPath("iPrint/iPrintValidPage_inc.jsp"), out, true);
out.write("\r\n\n\t<INPUT type=\"checkbox\" name=\"enabledCB\" ");
// The variable's text is written inside the INPUT tag itself, so it supplies the checkbox's
// initial attributes.
out.print( conduit.var("enabled") );
out.write(" onclick=\"setEnabled()\">\n\t");
out.print( conduit.string("iPrint.DoNotUpdate") );
out.write("<BR>\n\n\t<INPUT type=\"checkbox\" name=\"replaceAllCB\" ");
out.print( conduit.var("replaceAll") );
out.write(" onclick=\"setReplaceAll()\">\n\t");
out.print( conduit.string("iPrint.ReplaceAll") );
out.write("<BR>\n\n\t<BR>\n\r\n\t<TABLE border=\"0\" cellspacing=\"1\">\n\t\t<TR>\n\t\t\t<TD colspan=\"2\">\r\n\t\t\t\t<B>");
out.print( conduit.string("iPrint.InstallPrinters") );
out.write("</B>\r\n\t\t\t</TD>\n\t\t</TR>\n\n\t\t<TR>\n\t\t\t<TD rowspan=\"4\">\n\t\t\t\t<SELECT name=\"installPrinters\" size=\"7\" style=\"width: 270px\"></SELECT>\n\t\t\t</TD>\n\n\t\t\t<TD>\n\t\t\t\t");
// The OS.* keys must be set on the conduit before the OS_inc.jsp include below runs. The string
// values name this page's JavaScript functions (isEnabled, addInstallPrinter) and the
// installPrinters SELECT. The advanced criterion limits the selection to NDPS Printer objects that
// have the NDPS Printer XRI attribute.
conduit.set("OS.AltText", conduit.string("iPrint.Button.Add.alt")); conduit.set("OS.IsOSAllowed", "isEnabled"); conduit.set("OS.TypeFilter", "NDPS Printer, iPrintPrinter"); conduit.set("OS.Control", "installPrinters"); conduit.set("OS.CallBack", "addInstallPrinter"); conduit.set("OS.IconName", conduit.plus("dev/images/", conduit.string("Button.Add.image"))); conduit.set("OS.Windowed", "true"); conduit.set("OS.MultiSelect", "true");conduit.set("OS.AdvancedSelection", "true"); conduit.set("OS.AdvSelCriteria", "<selection-criterion><types><id>NDPS Printer</id></types><group><row><attribute>NDPS Printer XRI</attribute><operation>AS.Op.isPresent</operation><row-op>and</row-op></row><group-op>or</group-op></group></selection-criterion>");
out.write("\r\n\t\t\t\t");
JspRuntimeLibrary.include(request, response, conduit.getPath("dev/OS_inc.jsp"), out, true);
out.write("\r\n\t\t\t</TD>\n\t\t</TR>\n\n\t\t<TR>\n\t\t\t<TD>\n\t\t\t\t<A name=\"delete\" href=\"javascript:deleteInstallPrinter(installList.getSelected())\">\r\n\t\t\t\t\t<IMG src='");
out.print( conduit.getModulesUrl() );
out.write("/dev/images/");
out.print( conduit.string("Button.Delete.image") );
out.write("'\r\n\t\t\t\t\t\t  alt='");
out.print( conduit.string("Button.Delete.alt") );
out.write("' border=\"0\"></A>\n\t\t\t</TD>\n\t\t</TR>\n\n\t\t<TR>\n\t\t\t<TD>\n\t\t\t\t<A href=\"javascript:setAsDefault()\">\r\n\t\t\t\t\t<IMG src='");
out.print( conduit.getModulesUrl() );
out.write("/iPrint/images/");
out.print( conduit.string("iPrint.Button.SetAsDefault.image") );
out.write("'\r\n\t\t\t\t\t\t  alt='");
out.print( conduit.string("iPrint.Button.SetAsDefault.alt") );
out.write("' border=\"0\"></A>\n\t\t\t</TD>\n\t\t</TR>\n\r\n\t\t<TR>\n\t\t\t<TD>\n\t\t\t\t<A href=\"javascript:setAsTemporary()\">\r\n\t\t\t\t\t<IMG src='");
out.print( conduit.getModulesUrl() );
out.write("/iPrint/images/");
out.print( conduit.string("iPrint.Button.SetTemporary.image") );
out.write("'\r\n\t\t\t\t\t\t  alt='");
out.print( conduit.string("iPrint.Button.SetTemporary.alt") );
// Starts hidden; it is shown by setAsTemporary or by checkForTemporary when any install entry is
// marked.
out.write("' border=\"0\"></A>\n\t\t\t</TD>\n\t\t</TR>\n\r\n\r\n\t\t<TR>\r\n\t\t\t<TD width=\"270px\">\n\t\t\t\t<DIV id=\"temporaryMsg\" class=\"smalltext2d\" style=\"display: none\">\n\t\t\t\t\t* ");
out.print( conduit.string("ICM.Temporary") );
out.write("\n\t\t\t\t</DIV>\n\t\t\t</TD>\r\n\t\t</TR>\n\r\n\t</TABLE>\n\r\n\t<BR>\r\n\n\t<TABLE border=\"0\" cellspacing=\"1\">\n\t\t<TR>\n\t\t\t<TD>\r\n\t\t\t\t<B>");
out.print( conduit.string("iPrint.DefaultPrinter") );
out.write("</B>&nbsp;\r\n\t\t\t\t<INPUT type=\"text\" name=\"defaultPrinter\" value=\"");
// Escaped for the double-quoted value attribute. The field is read-only and skipped in tab order,
// so only setAsDefault and clearDefault change it.
out.print( htmlAttr(conduit.var("defaultPrinter")) );
out.write("\" size=\"40\"\r\n\t\t\t\t\t\t style=\"width: 270px;\" tabIndex=\"-1\" readOnly>\r\n\t\t\t\t\t<A href=\"javascript:clearDefault()\">\r\n\t\t\t\t\t<IMG src='");
out.print( conduit.getModulesUrl() );
out.write("/dev/images/iconremove.gif'\r\n\t\t\t\t\t\t  alt='");
out.print( conduit.string("Button.Remove.alt") );
out.write("' border=\"0\"></A>\r\n\t\t\t</TD>\n\t\t</TR>\n\t</TABLE>\r\n\r\n\t<BR>\n\n\t<TABLE border=\"0\" cellspacing=\"1\">\n\t\t<TR>\n\t\t\t<TD colspan=\"2\">\r\n\t\t\t\t<B>");
out.print( conduit.string("iPrint.RemovePrinters") );
out.write("</B>\r\n\t\t\t</TD>\n\t\t</TR>\n\n\t\t<TR>\n\t\t\t<TD rowspan=\"2\">\n\t\t\t\t<SELECT name=\"removePrinters\" size=\"5\" style=\"width: 270px\"></SELECT>\n\t\t\t</TD>\n\n\t\t\t<TD>\n\t\t\t\t");
// The same keys are reassigned for the remove list, pointing to isNotReplaceAll, removePrinters
// and addRemovePrinter. Unlike the install block, OS.AdvancedSelection and OS.AdvSelCriteria are
// not set here.
conduit.set("OS.AltText", conduit.string("iPrint.Button.Add.alt")); conduit.set("OS.IsOSAllowed", "isNotReplaceAll"); conduit.set("OS.TypeFilter", "NDPS Printer, iPrintPrinter"); conduit.set("OS.Control", "removePrinters"); conduit.set("OS.CallBack", "addRemovePrinter"); conduit.set("OS.IconName", conduit.plus("dev/images/", conduit.string("Button.Add.image"))); conduit.set("OS.Windowed", "true"); conduit.set("OS.MultiSelect", "true");
out.write("\r\n\t\t\t\t");
JspRuntimeLibrary.include(request, response, conduit.getPath("dev/OS_inc.jsp"), out, true);
out.write("\r\n\t\t\t</TD>\n\t\t</TR>\n\n\t\t<TR>\n\t\t\t<TD>\n\t\t\t\t<A href=\"javascript:deleteRemovePrinter(removeList.getSelected())\">\r\n\t\t\t\t\t<IMG src='");
out.print( conduit.getModulesUrl() );
out.write("/dev/images/");
out.print( conduit.string("Button.Delete.image") );
out.write("'\r\n\t\t\t\t\t\t  alt='");
out.print( conduit.string("Button.Delete.alt") );
// The hidden fields start empty and are filled only by isPageValid. The ValueList objects are
// built after the FORM because their constructors take its SELECT elements. Each server list is
// placed in single quotes, so jsString must escape any quote in it.
out.write("' border=\"0\"></A>\n\t\t\t</TD>\n\t\t</TR>\n\t</TABLE>\n\n\t<INPUT type=\"hidden\" name=\"install\" value=\"\">\n\t<INPUT type=\"hidden\" name=\"remove\" value=\"\">\n\n</FORM>\n\n<SCRIPT language=\"JavaScript\">\n\t// Install Printer ValueList Object\n\tinstallList = new ValueList(document.icmForm.installPrinters);\n\tinstallList.init('");
out.print( jsString(conduit.var("installPrinters")) );
out.write("');\n\n\t// Remove Printer ValueList Object\n\tremoveList = new ValueList(document.icmForm.removePrinters);\n\tremoveList.init('");
out.print( jsString(conduit.var("removePrinters")) );
out.write("');\n\n</SCRIPT>\n\t");
// Included after the list initialization script and just before the closing BODY tag.
JspRuntimeLibrary.include(request, response, conduit.getPath("dev/OSFooter_inc.jsp"), out, true);
out.write("\r\n</BODY></HTML>\n");
        } catch (Throwable t) {
            // A SkipPageException means rendering was stopped on purpose, so it gets no error
            // handling.
            if (!(t instanceof SkipPageException)){
                out = _jspx_out;
                // A buffer size of zero means the writer is unbuffered, so there is nothing to
                // discard. Otherwise the partial page is dropped before the error is handled.
                if (out != null && out.getBufferSize() != 0)
                    out.clearBuffer();
                if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
            }
        } finally {
            // Runs on success and failure alike. The factory is null only if the failure came
            // before getDefaultFactory returned.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
        }
    }
}
