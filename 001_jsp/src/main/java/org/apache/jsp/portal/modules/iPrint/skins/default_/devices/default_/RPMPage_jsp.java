/*
 * Renders an HTML property page whose form manages three printer lists: printers to install,
 * printers to remove, and installed printers marked for a driver update. It also holds a default
 * printer and three option checkboxes. A JSPConduit taken from the request supplies localized
 * strings, page variables, module URLs and include paths. The page writes markup and client script
 * in document order. Before each shared selector fragment is included it stores that fragment's
 * settings on the conduit. Inline JavaScript keeps the lists consistent and disables fields while
 * the page is off. Before submit it serializes the lists into hidden inputs.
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

/**
 * Request handling runs entirely in _jspService; the two static helpers escape conduit values
 * before they are placed in markup or script.
 */
public final class RPMPage_jsp extends HttpJspBase
    implements JspSourceDependent {

  /**
   * One list shared by every instance of the page; getDependants returns this same reference.
   */
  private static Vector _jspx_dependants;

  public List getDependants() {
    return _jspx_dependants;
  }

  /**
   * Escapes the five HTML-special characters so a value can sit inside element text or a double-
   * or single-quoted attribute, for example a<b"c becomes a&lt;b&quot;c. String.valueOf turns a
   * null value into the text null rather than failing.
   */
  private static String htmlAttr(Object value) {
    String s = String.valueOf(value);
    // Sixteen extra chars of capacity leave room for a few entity expansions before the buffer
    // must grow.
    StringBuffer sb = new StringBuffer(s.length() + 16);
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

  private static String jsString(Object value) {
    String s = String.valueOf(value);
    StringBuffer sb = new StringBuffer(s.length() + 16);
    for (int i = 0; i < s.length(); i++) {
      char ch = s.charAt(i);
      // Both U+2028 and U+2029 are included because older JavaScript engines treat them as line
      // terminators, which would break a single-line string literal.
      if (ch == '\\' || ch == '\'' || ch == '"' || ch == '<' || ch == '>'
          || ch == '&' || ch < 0x20 || ch == '\u2028' || ch == '\u2029') {
        // Integer.toHexString gives lowercase hex without leading zeros, for example '<' (0x3C)
        // gives 3c and a newline gives a.
        String hex = Integer.toHexString(ch);
        sb.append("\\u");
        for (int p = hex.length(); p < 4; p++) {
          sb.append('0');
        }
        sb.append(hex);
      } else {
        sb.append(ch);
      }
    }
    return sb.toString();
  }

  /**
   * Writes the whole page in a single pass. Conduit settings and includes are interleaved with the
   * output, so the order of the statements below is the order of the markup and of the settings
   * each fragment sees.
   */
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
      // Arguments after the response are: no error page URL, a session is required, an 8192-char
      // output buffer, and autoflush on.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

out.write('\n');
      // Every later step depends on this conduit, which is obtained from the current request.
      JSPConduit c = JSPConduit.getJSPConduit(request);
      // Load the string tables
      c.stringTable("DevResources");
      // Both tables are loaded before any c.string lookup below, so that the labels and button
      // image names resolve.
      c.stringTable("iPrintResources");

out.write("\n\n<HTML>\n<HEAD>\n\t<TITLE>");
// The title is escaped as HTML text, so markup characters in the variable cannot open new tags
// inside the head.
out.print( htmlAttr(c.var("bookTitle")) );
out.write("</TITLE>\n\n\t<LINK href=\"");
out.print( new StringBuffer().append(c.getModulesUrl()).append("/dev/css/hf_style.css").toString() );
out.write("\" rel=\"styleSheet\" type=\"text/css\">\r\n\n\t");
// The final true argument makes JspRuntimeLibrary flush the buffered output before the included
// page runs, which keeps the fragment's output in place.
JspRuntimeLibrary.include(request, response, c.getPath("dev/eMFrameScripts_inc.jsp"), out, true);
out.write("\r\n");
out.write("\t");
JspRuntimeLibrary.include(request, response, c.getPath("dev/OSScripts_inc.jsp"), out, true);
out.write("\r\n\r\n\t<SCRIPT language=\"JavaScript\" src=\"");
out.print( c.getModulesUrl() );
out.write("/dev/javascripts/PageScripts.js\"></SCRIPT>\r\n\t<SCRIPT language=\"JavaScript\" src=\"");
out.print( c.getModulesUrl() );
out.write("/iPrint/javascripts/URLEncode.js\"></SCRIPT>\n\t<SCRIPT language=\"JavaScript\" src=\"");
out.print( c.getModulesUrl() );
out.write("/iPrint/javascripts/ValueList.js\"></SCRIPT>\n\t<SCRIPT language=\"JavaScript\" src=\"");
out.print( c.getModulesUrl() );
// Client state starts here: rpmEnabled and rpmReplaceAll mirror the two checkboxes. isPageValid
// re-enables every field before copying the install, remove and update lists into hidden inputs,
// because browsers leave disabled fields out of a form submission. Adding a printer to the install
// list also drops it from the remove list.
out.write("/iPrint/javascripts/HiddenList.js\"></SCRIPT>\n\t<SCRIPT language=\"JavaScript\">\n\r\n\n\t// Global RPM Enabled flag\n\tvar rpmEnabled = true;\n\n\t// Global RPM Replace all flag\n\tvar rpmReplaceAll = true;\n\n\t// Called before a save by eMFrame PropertyPageBook\n\tfunction isPageValid()\n\t{\n\t\t// We enable the page at the end so that we will receive all of\n\t\t// the values back.\n\t\tsetEnabled(true);\n\t\tsetReplaceAll(true);\n\n\t\t// Save all options in the select inputs\n\t\tdocument.rpmForm.install.value = installList.getList();\n\t\tdocument.rpmForm.remove.value = removeList.getList();\n\t\tdocument.rpmForm.update.value = updateList.getList();\n\n\t\t// ok\n\t\treturn true;\n\t}\n\n\t// Is RPM enabled?\n\tfunction isEnabled()\n\t{\n\t\treturn rpmEnabled;\n\t}\n\n\t// Is RPM replace enabled?\n\tfunction isNotReplaceAll()\n\t{\n\t\treturn !rpmReplaceAll;\n\t}\n\n\t// Callback function from the Object Selector (OS) to add a new install printer\n\tfunction addInstallPrinter(controlName, values)\n\t{\n\t\tfor (var index=0; index < values.length; index++)\n\t\t{\n\t\t\tvar value = values[index];\n\n\t\t\t// Ignore empty values\n");
// deleteInstallPrinter compares the default printer case-insensitively, so removing PrnA clears a
// default of prna. It also removes the entry from the update list. addRemovePrinter calls it, so
// one name is never kept in both the install and remove lists.
out.write("\t\t\tif ((value != null) && (value != \"\"))\n\t\t\t{\n\t\t\t\tinstallList.add(value);\n\t\t\t\tdeleteRemovePrinter(value);\n\t\t\t}\n\t\t}\n\t}\n\n\t// Delete a printer from the install list\n\tfunction deleteInstallPrinter(str)\n\t{\n\t\t// Delete from install list\n\t\tinstallList.del(str);\n\n\t\t// Delete from default printer\n\t\tif ((str != null)\n\t\t\t && (document.rpmForm.defaultPrinter.value.toLowerCase() == str.toLowerCase()))\n\t\t{\n\t\t\tdocument.rpmForm.defaultPrinter.value = \"\";\n\t\t}\n\n\t\t// Delete from update list\n\t\tupdateList.del(str);\n\t}\n\n\t// Callback function from the Object Selector (OS) to add a new remove printer\n\tfunction addRemovePrinter(controlName, values)\n\t{\n\t\tfor (var index=0; index < values.length; index++)\n\t\t{\n\t\t\tvar value = values[index];\n\n\t\t\t// Ignore empty strings\n\t\t\tif ((value != null) && (value != \"\"))\n\t\t\t{\n\t\t\t\tremoveList.add(value);\n\t\t\t\tdeleteInstallPrinter(value);\n\t\t\t}\n\t\t}\n\t}\n\n\t// Delete a printer from the install list\n\tfunction deleteRemovePrinter(str)\n\t{\n\t\t// Delete from remove list\n\t\tremoveList.del(str);\n\t}\n\n\t// The \"Set As Default\" button has been pressed\n");
// setAsDefault and updateDriver do nothing while rpmEnabled is false. With no selection,
// setAsDefault clears the default field, while updateDriver adds nothing. The alert text comes
// from the string table inserted directly after this chunk.
out.write("\tfunction setAsDefault()\n\t{\n\t\t// Do nothing if we are not enabled\n\t\tif (!rpmEnabled)\r\n\t\t{\r\n\t\t\treturn;\r\n\t\t}\n\n\t\t// Get the selected text\n\t\tvar str = installList.getSelected();\n\n\t\t// Handle null values\n\t\tif (str == null)\n\t\t{\n\t\t\tstr = \"\";\n\t\t}\n\n\t\t// Set the default printer field\n\t\tdocument.rpmForm.defaultPrinter.value = str;\n\t}\n\n\t// The \"Update Driver\" button has been pressed\n\tfunction updateDriver()\n\t{\n\t\t// Do nothing if we are not enabled\n\t\tif (!rpmEnabled)\r\n\t\t{\r\n\t\t\treturn;\r\n\t\t}\n\n\t\t// Get the selected test\n\t\tvar str = installList.getSelected();\n\n\t\t// Ignore nulls\n\t\tif (str != null)\n\t\t{ \n\t\t\t// Add this text to the hidden update list\n\t\t\tupdateList.add(str);\n\n\t\t\t// Tell the user the update will happend\n\t\t\talert(str + \"");
out.print( c.string("iPrint.UpdatePrinter") );
// setEnabled with no argument reads the inverted "enabled" checkbox, so a checked box switches the
// page off. When the page is off, setReplaceAll(true) locks the remove list. Otherwise the
// replaceAll checkbox decides.
out.write("\");\n\t\t}\n\t}\n\n\t// The \"Do not update workstations\" checkbox has been clicked\n\t// This modifies the view only\n\tfunction setEnabled(enabled)\n\t{\n\t\t// If we do not receive a value for enabled check the checkbox\n\t\tif (enabled == null)\n\t\t{\n\t\t\tenabled = !document.rpmForm.enabled.checked;\n\t\t}\n\n\t\t// Enable/Disable fields\n\t\tdocument.rpmForm.replaceAll.disabled = !enabled;\n\t\tdocument.rpmForm.showResults.disabled = !enabled;\n\t\tdocument.rpmForm.installPrinters.disabled = !enabled;\n\t\tdocument.rpmForm.defaultPrinter.disabled = !enabled;\n\n\t\t// Clear any selection\n\t\tinstallList.setSelected(null);\n\t\tremoveList.setSelected(null);\n\n\t\t// Set global flag\n\t\trpmEnabled = enabled;\n\n\t\t// Call the \"Replace All\" function\n\t\tif (enabled == false)\n\t\t{\n\t\t\t// Disable all of the replace all controls\n\t\t\tsetReplaceAll(!enabled);\n\t\t}\n\t\telse\n\t\t{\n\t\t\t// Enable or disable all of the replace controls\n\t\t\t// based on the checkbox\n\t\t\tsetReplaceAll();\n\t\t}\n\t}\n\n\t// The \"Allow only specified printers to reside on workstations\n\t// This modifies the view only\n\tfunction setReplaceAll(enabled)\n");
// A checked replaceAll disables the remove list; isNotReplaceAll, used to gate the remove-list
// selectors, returns false in that state. The onload call to setEnabled() applies the initial
// checkbox states once the page has loaded.
out.write("\t{\n\t\t// If we do not receive a value for enabled check the checkbox\n\t\tif (enabled == null)\n\t\t{\n\t\t\tenabled = document.rpmForm.replaceAll.checked;\n\t\t}\n\n\t\t// Enable/Disable fields\n\t\tdocument.rpmForm.removePrinters.disabled = enabled;\n\n\t\t// Set global flag\n\t\trpmReplaceAll = enabled;\n\t}\n\n\t</SCRIPT>\n</HEAD>\n\r\n\n<BODY text=\"#000000\" link=\"#000000\" vlink=\"#000000\" alink=\"#000000\" bgcolor=\"#FFFFFF\" onload=\"setEnabled()\">\n<FORM name=\"rpmForm\" method=\"post\" action=\"webacc\">\n\n\t");
JspRuntimeLibrary.include(request, response, c.getPath("dev/Messagebar_inc.jsp"), out, true);
out.write("\r\n");
out.write("\t");
JspRuntimeLibrary.include(request, response, c.getPath("dev/BookVars_inc.jsp"), out, true);
out.write("\r\n");
out.write("\t");
JspRuntimeLibrary.include(request, response, c.getPath("iPrint/PAPSHeader_inc.jsp"), out, true);
out.write("\r\n");
out.write("\t");
JspRuntimeLibrary.include(request, response, c.getPath("iPrint/iPrintValidPage_inc.jsp"), out, true);
out.write("\r\n\n\t<INPUT type=\"checkbox\" name=\"enabled\" ");
// The conduit variable is printed inside the INPUT tag as raw attribute text, next to the name
// attribute.
out.print( c.var("enabled") );
out.write(" onclick=\"setEnabled()\">\n\t");
out.print( c.string("iPrint.DoNotUpdate") );
out.write("<BR>\n\n\t<INPUT type=\"checkbox\" name=\"replaceAll\" ");
out.print( c.var("replaceAll") );
out.write(" onclick=\"setReplaceAll()\">\n\t");
out.print( c.string("iPrint.ReplaceAll") );
out.write("<BR>\n\n\t<INPUT type=\"checkbox\" name=\"showResults\" ");
out.print( c.var("showResults") );
out.write(">\n\t");
out.print( c.string("iPrint.ShowResults") );
out.write("<BR>\n\n\t<BR>\n\n\t<TABLE border=\"0\">\n\t\t<TR>\n\t\t\t<TD colspan=\"2\">\r\n\t\t\t\t<B>");
out.print( c.string("iPrint.InstallPrinters") );
out.write("</B>\r\n\t\t\t</TD>\n\t\t</TR>\n\n\t\t<TR>\n\t\t\t<TD rowspan=\"5\">\n\t\t\t\t<SELECT name=\"installPrinters\" size=\"7\" style=\"width: 270px\"></SELECT>\n\t\t\t</TD>\n\n\t\t\t<TD>\n\t\t\t\t");
      // Object selector settings for the install list
      c.set("OS.AltText", c.string("iPrint.Button.AddCAP.alt"));
      // These OS.* values are stored on the conduit just before the selector fragment is included.
      // The remove-list block further down reassigns the same keys, so this block has to stay
      // ahead of its own include.
      c.set("OS.IsOSAllowed", "isEnabled");
      c.set("OS.TypeFilter", "NDPS Printer");
      c.set("OS.Control", "installPrinters");
      c.set("OS.CallBack", "addInstallPrinter");
      // c.plus joins the image folder prefix with the localized image file name taken from the
      // string table.
      c.set("OS.IconName", c.plus("iPrint/images/", c.string("iPrint.Button.AddCAP.image")));
      c.set("OS.Windowed", "true");
      c.set("OS.MultiSelect", "true");
out.write("\r\n\t\t\t\t");
// The path is the same one included for the remove list; only the conduit settings above differ
// between the two includes.
JspRuntimeLibrary.include(request, response, c.getPath("dev/OS_inc.jsp"), out, true);
out.write("\r\n\t\t\t</TD>\n\t\t</TR>\n\n\t\t<TR>\n\t\t\t<TD>\n\t\t\t\t");
      // PAPS settings for the install list
      c.set("PAPS.AltText", c.string("iPrint.Button.AddPAP.alt"));
      // The PAPS.* group follows the same pattern as the OS.* group. It names the client gate
      // function, the target SELECT and the callback that the add button should use.
      c.set("PAPS.IsAllowed", "isEnabled");
      c.set("PAPS.Control", "installPrinters");
      c.set("PAPS.CallBack", "addInstallPrinter");
      c.set("PAPS.IconName", c.plus("iPrint/images/", c.string("iPrint.Button.AddPAP.image")));
      c.set("PAPS.MultiSelect", "true");
out.write("\r\n\t\t\t\t");
JspRuntimeLibrary.include(request, response, c.getPath("iPrint/PAPS_inc.jsp"), out, true);
// The delete link passes the current selection to deleteInstallPrinter, which also clears a
// matching default printer and update entry.
out.write("\r\n\t\t\t</TD>\n\t\t</TR>\n\n\t\t<TR>\n\t\t\t<TD>\n\t\t\t\t<NOBR>\r\n\t\t\t\t<A name=\"delete\" href=\"javascript:deleteInstallPrinter(installList.getSelected())\">\r\n\t\t\t\t\t<IMG src='");
out.print( c.getModulesUrl() );
out.write("/dev/images/");
out.print( c.string("Button.Delete.image") );
out.write("'\r\n\t\t\t\t\t\t  alt='");
out.print( c.string("Button.Delete.alt") );
out.write("' border=\"0\">\r\n\t\t\t\t</A></NOBR>\n\t\t\t</TD>\n\t\t</TR>\n\n\t\t<TR>\n\t\t\t<TD>\n\t\t\t\t<NOBR>\r\n\t\t\t\t<A href=\"javascript:setAsDefault()\">\r\n\t\t\t\t\t<IMG src='");
out.print( c.getModulesUrl() );
out.write("/iPrint/images/");
out.print( c.string("iPrint.Button.SetAsDefault.image"));
out.write("'\r\n\t\t\t\t\t\t  alt='");
out.print( c.string("iPrint.Button.SetAsDefault.alt") );
out.write("' border=\"0\">\r\n\t\t\t\t</A></NOBR>\n\t\t\t</TD>\n\t\t</TR>\n\n\t\t<TR>\n\t\t\t<TD>\n\t\t\t\t<NOBR>\r\n\t\t\t\t<A href=\"javascript:updateDriver()\">\r\n\t\t\t\t\t<IMG src='");
out.print( c.getModulesUrl() );
out.write("/iPrint/images/");
out.print( c.string("iPrint.Button.UpdateDriver.image"));
out.write("'\r\n\t\t\t\t\t\t  alt='");
out.print( c.string("iPrint.Button.UpdateDriver.alt") );
out.write("' border=\"0\">\r\n\t\t\t\t</A></NOBR>\n\t\t\t</TD>\n\t\t</TR>\n\n\t</TABLE>\n\r\n\n\t<BR>\n\r\n\n\t<TABLE border=\"0\">\n\t\t<TR>\n\t\t\t<TD>\r\n\t\t\t\t<B>");
out.print( c.string("iPrint.DefaultPrinter") );
out.write("</B>&nbsp;\r\n\t\t\t\t<INPUT type=\"text\" name=\"defaultPrinter\" value=\"");
// The default printer is escaped because it sits inside a double-quoted value attribute; the field
// is read-only and is filled by setAsDefault on the client.
out.print( htmlAttr(c.var("defaultPrinter")) );
out.write("\" size=\"40\"\r\n\t\t\t\t\t\t style=\"width: 270px;\" tabIndex=\"-1\" readOnly>\r\n\t\t\t</TD>\n\t\t</TR>\n\t</TABLE>\n\n\t<BR>\n\n\t<TABLE border=\"0\">\n\t\t<TR>\n\t\t\t<TD colspan=\"2\">\r\n\t\t\t\t<B>");
out.print( c.string("iPrint.RemovePrinters") );
out.write("</B>\r\n\t\t\t</TD>\n\t\t</TR>\n\n\t\t<TR>\n\t\t\t<TD rowspan=\"4\">\n\t\t\t\t<SELECT name=\"removePrinters\" size=\"5\" style=\"width: 270px\"></SELECT>\n\t\t\t</TD>\n\n\t\t\t<TD>\n\t\t\t\t");
      // Object selector settings for the remove list
      c.set("OS.AltText", c.string("iPrint.Button.AddCAP.alt"));
      // Gating the remove-list selector with isNotReplaceAll keeps it unusable while replaceAll is
      // set. In that state the remove list is disabled.
      c.set("OS.IsOSAllowed", "isNotReplaceAll");
      c.set("OS.TypeFilter", "NDPS Printer");
      c.set("OS.Control", "removePrinters");
      c.set("OS.CallBack", "addRemovePrinter");
      c.set("OS.IconName", c.plus("iPrint/images/", c.string("iPrint.Button.AddCAP.image")));
      c.set("OS.Windowed", "true");
      c.set("OS.MultiSelect", "true");
out.write("\r\n\t\t\t\t");
// The OS.* keys now hold the remove-list values, overwriting those set for the install list.
JspRuntimeLibrary.include(request, response, c.getPath("dev/OS_inc.jsp"), out, true);
out.write("\r\n\t\t\t</TD>\n\t\t</TR>\n\n\t\t<TR>\n\t\t\t<TD>\n\t\t\t\t");
      // PAPS settings for the remove list
      c.set("PAPS.AltText", c.string("iPrint.Button.AddPAP.alt"));
      // The callback here is addRemovePrinter, which also removes the chosen printers from the
      // install list.
      c.set("PAPS.IsAllowed", "isNotReplaceAll");
      c.set("PAPS.Control", "removePrinters");
      c.set("PAPS.CallBack", "addRemovePrinter");
      c.set("PAPS.IconName", c.plus("iPrint/images/", c.string("iPrint.Button.AddPAP.image")));
      c.set("PAPS.MultiSelect", "true");
out.write("\r\n\t\t\t\t");
JspRuntimeLibrary.include(request, response, c.getPath("iPrint/PAPS_inc.jsp"), out, true);
out.write("\r\n\t\t\t</TD>\n\t\t</TR>\n\n\t\t<TR>\n\t\t\t<TD>\n\t\t\t\t<NOBR>\r\n\t\t\t\t<A href=\"javascript:deleteRemovePrinter(removeList.getSelected())\">\r\n\t\t\t\t\t<IMG src='");
out.print( c.getModulesUrl() );
out.write("/dev/images/");
out.print( c.string("Button.Delete.image") );
out.write("'\r\n\t\t\t\t\t\t  alt='");
out.print( c.string("Button.Delete.alt") );
// The ValueList objects are built after the FORM markup because their constructors receive
// document.rpmForm's SELECT elements, which must already exist when this script runs.
out.write("' border=\"0\">\r\n\t\t\t\t</A></NOBR>\n\t\t\t</TD>\n\t\t</TR>\n\n\t\t<TR>\n\t\t\t<TD>\r\n\t\t\t\t&nbsp;\r\n\t\t\t</TD>\n\t\t</TR>\n\n\t</TABLE>\n\n\t<INPUT type=\"hidden\" name=\"install\" value=\"\">\n\t<INPUT type=\"hidden\" name=\"remove\" value=\"\">\n\t<INPUT type=\"hidden\" name=\"update\" value=\"\">\n     \n</FORM>\n\n<SCRIPT language=\"JavaScript\">\n\t// Install Printer ValueList Object\n\tinstallList = new ValueList(document.rpmForm.installPrinters);\n\tinstallList.init('");
// The initial list text is escaped with jsString because it is placed inside a single-quoted
// JavaScript literal passed to init.
out.print( jsString(c.var("installPrinters")) );
out.write("');\n\n\t// Remove Printer ValueList Object\n\tremoveList = new ValueList(document.rpmForm.removePrinters);\n\tremoveList.init('");
out.print( jsString(c.var("removePrinters")) );
out.write("');\n\n\t// Hidden Printer ValueList Object\n\tupdateList = new HiddenList(document.rpmForm.update);\n</SCRIPT>\n\t");
// The footer fragment is included last, after the list objects exist and just before the body
// closes.
JspRuntimeLibrary.include(request, response, c.getPath("dev/OSFooter_inc.jsp"), out, true);
out.write("\r\n</BODY></HTML>\n");
  } catch( Throwable t ) {
    // A SkipPageException signals a deliberate stop of page output, so it is neither reported nor
    // cleared.
    if( !(t instanceof SkipPageException)) {
      out = _jspx_out;
      // Clearing the unflushed buffer drops any partial page before the error is handled; a
      // zero-size buffer has nothing to clear.
      if( out != null && out.getBufferSize() != 0 )
        out.clearBuffer();
      if( _jspx_page_context != null ) _jspx_page_context.handlePageException(t);
    }
  } finally {
    // The page context is released on every path, whether the page succeeds or fails, so the
    // factory can reclaim it.
    if( _jspxFactory != null ) _jspxFactory.releasePageContext(_jspx_page_context);
  }
}
}
