/*
 * Renders a printer-management form page as a servlet: one request method writes the HTML, pulls
 * text and saved values from a per-request JSPConduit, and includes shared fragments by path. The
 * browser-side script it emits keeps three lists (install, remove and a hidden update list) plus a
 * default-printer field in step. On submit, the script copies the lists into hidden inputs. Two
 * static helpers escape conduit values before they are placed in an HTML attribute or a
 * single-quoted JavaScript string. Selector settings are written into the conduit just before each
 * selector fragment is included, so those calls depend on that order.
 */
package org.apache.jsp;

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

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspRuntimeLibrary;

/**
 * Page servlet built on HttpJspBase; all per-request state lives in locals of _jspService, so the
 * only instance-independent state is the static _jspx_includes field.
 */
public class RPMPage_jsp extends HttpJspBase {

    /**
     * Returns the class-wide _jspx_includes field as it stands.
     */
    public List getIncludes() {
        return _jspx_includes;
    }

    /**
     * Writes the whole page in document order: the head with stylesheet, scripts and client
     * functions; then the form with checkboxes, the install and remove tables and the default
     * field; then the script that builds the list objects; then the footer fragment. Every
     * included fragment is written into the same JspWriter between these literal writes. Any
     * failure is routed to the page context's exception handling.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

        JspFactory _jspxFactory = null;
        javax.servlet.jsp.PageContext pageContext = null;
        HttpSession session = null;
        ServletContext application = null;
        ServletConfig config = null;
        JspWriter out = null;
        Object page = this;
        JspWriter _jspx_out = null;


        try {
            // The factory supplies the PageContext, and the finally block gives that context back
            // through the same factory.
            _jspxFactory = JspFactory.getDefaultFactory();
            // Set before any output is written so that the ISO-8859-1 charset applies to
            // everything the page writes.
            response.setContentType("text/html;charset=ISO-8859-1");
            // Standard argument order: no error page URL, session required, an 8192-byte output
            // buffer and auto-flush on, so a page larger than the buffer is flushed in pieces
            // rather than raising an overflow.
            pageContext = _jspxFactory.getPageContext(this, request, response,
            			null, true, 8192, true);
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;

      out.write("\n");

		// One conduit per request serves every var, string, set, getPath and getModulesUrl call
		// below, so values set on it later in the page are visible to fragments included after
		// those calls.
		JSPConduit jspConduit   = JSPConduit.getJSPConduit(request);

		// Both tables are requested here, ahead of every string(...) lookup further down the page.
		jspConduit.stringTable("DevResources");
		jspConduit.stringTable("iPrintResources");

      out.write("\n");
      out.write("\n");
      out.write("<HTML>\n");
      out.write("<HEAD>\n");
      out.write("	<TITLE>");
      // The title is escaped with htmlAttribute as well; in element content this still turns &, <
      // and > into entities, so a title like A&B is written as A&amp;B.
      out.print(htmlAttribute(jspConduit.var("bookTitle")) );
      out.write("</TITLE>\n");
      out.write("\n");
      out.write("	<LINK href=\"");
      // Builds the stylesheet URL by appending the fixed path to the modules URL, e.g. a modules
      // URL of /m gives /m/dev/css/hf_style.css.
      out.print(new StringBuffer().append(jspConduit.getModulesUrl()).append("/dev/css/hf_style.css").toString() );
      out.write("\" rel=\"styleSheet\" type=\"text/css\">\r\n");
      out.write("\n");
      out.write("	");
      // With flush set to true, out is flushed before the fragment runs, so text already written
      // here stays ahead of the fragment's output.
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, jspConduit.getPath("dev/eMFrameScripts_inc.jsp"), out, true);
      out.write("\r\n");
      out.write("	");
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, jspConduit.getPath("dev/OSScripts_inc.jsp"), out, true);
      out.write("\r\n");
      out.write("\r\n");
      out.write("	");
      out.write("<SCRIPT language=\"JavaScript\" src=\"");
      out.print(jspConduit.getModulesUrl()  );
      out.write("/dev/javascripts/PageScripts.js\">");
      out.write("</SCRIPT>\r\n");
      out.write("	");
      out.write("<SCRIPT language=\"JavaScript\" src=\"");
      out.print(jspConduit.getModulesUrl()  );
      out.write("/iPrint/javascripts/URLEncode.js\">");
      out.write("</SCRIPT>\n");
      out.write("	");
      out.write("<SCRIPT language=\"JavaScript\" src=\"");
      out.print(jspConduit.getModulesUrl()  );
      out.write("/iPrint/javascripts/ValueList.js\">");
      out.write("</SCRIPT>\n");
      out.write("	");
      out.write("<SCRIPT language=\"JavaScript\" src=\"");
      out.print(jspConduit.getModulesUrl()  );
      out.write("/iPrint/javascripts/HiddenList.js\">");
      out.write("</SCRIPT>\n");
      out.write("	");
      out.write("<SCRIPT language=\"JavaScript\">\n");
      out.write("\r\n");
      out.write("\n");
      // rpmEnabled and rpmReplaceAll mirror the two checkboxes. They are changed only by
      // setEnabled and setReplaceAll, and read by the button handlers and by the gate functions
      // whose names are handed to the selector fragments.
      out.write("	// Global RPM Enabled flag\n");
      out.write("	var rpmEnabled = true;\n");
      out.write("\n");
      out.write("	// Global RPM Replace all flag\n");
      out.write("	var rpmReplaceAll = true;\n");
      out.write("\n");
      out.write("	// Called before a save by eMFrame PropertyPageBook\n");
      // Disabled form controls are not submitted by browsers, so the page re-enables everything
      // first. It then serialises each list into the hidden install, remove and update inputs. It
      // always returns true, so a save is never blocked here.
      out.write("	function isPageValid()\n");
      out.write("	{\n");
      out.write("		// We enable the page at the end so that we will receive all of\n");
      out.write("		// the values back.\n");
      out.write("		setEnabled(true);\n");
      out.write("		setReplaceAll(true);\n");
      out.write("\n");
      out.write("		// Save all options in the select inputs\n");
      out.write("		document.rpmForm.install.value = installList.getList();\n");
      out.write("		document.rpmForm.remove.value = removeList.getList();\n");
      out.write("		document.rpmForm.update.value = updateList.getList();\n");
      out.write("\n");
      out.write("		// ok\n");
      out.write("		return true;\n");
      out.write("	}\n");
      out.write("\n");
      out.write("	// Is RPM enabled?\n");
      out.write("	function isEnabled()\n");
      out.write("	{\n");
      out.write("		return rpmEnabled;\n");
      out.write("	}\n");
      out.write("\n");
      out.write("	// Is RPM replace enabled?\n");
      out.write("	function isNotReplaceAll()\n");
      out.write("	{\n");
      out.write("		return !rpmReplaceAll;\n");
      out.write("	}\n");
      out.write("\n");
      out.write("	// Callback function from the Object Selector (OS) to add a new install printer\n");
      // Called with an array of picked names. Blank or null entries are skipped. Each kept name
      // joins the install list and is taken off the remove list, so one pick moves a printer from
      // removal to installation.
      out.write("	function addInstallPrinter(controlName, values)\n");
      out.write("	{\n");
      out.write("		for (var index=0; index ");
      out.write("< values.length; index++)\n");
      out.write("		{\n");
      out.write("			var value = values[index];\n");
      out.write("\n");
      out.write("			// Ignore empty values\n");
      out.write("			if ((value != null) && (value != \"\"))\n");
      out.write("			{\n");
      out.write("				installList.add(value);\n");
      out.write("				deleteRemovePrinter(value);\n");
      out.write("			}\n");
      out.write("		}\n");
      out.write("	}\n");
      out.write("\n");
      out.write("	// Delete a printer from the install list\n");
      // Also clears the default field when it names the deleted printer, compared
      // case-insensitively (deleting "p1" clears a default of "P1"). It also drops the name from
      // the pending driver updates.
      out.write("	function deleteInstallPrinter(str)\n");
      out.write("	{\n");
      out.write("		// Delete from install list\n");
      out.write("		installList.del(str);\n");
      out.write("\n");
      out.write("		// Delete from default printer\n");
      out.write("		if ((str != null)\n");
      out.write("			 && (document.rpmForm.defaultPrinter.value.toLowerCase() == str.toLowerCase()))\n");
      out.write("		{\n");
      out.write("			document.rpmForm.defaultPrinter.value = \"\";\n");
      out.write("		}\n");
      out.write("\n");
      out.write("		// Delete from update list\n");
      out.write("		updateList.del(str);\n");
      out.write("	}\n");
      out.write("\n");
      out.write("	// Callback function from the Object Selector (OS) to add a new remove printer\n");
      // The mirror of addInstallPrinter, except that the install-side delete is used. Adding "P1"
      // here while it is the default therefore removes it from the install list, empties the
      // default field and drops any pending update for it.
      out.write("	function addRemovePrinter(controlName, values)\n");
      out.write("	{\n");
      out.write("		for (var index=0; index ");
      out.write("< values.length; index++)\n");
      out.write("		{\n");
      out.write("			var value = values[index];\n");
      out.write("\n");
      out.write("			// Ignore empty strings\n");
      out.write("			if ((value != null) && (value != \"\"))\n");
      out.write("			{\n");
      out.write("				removeList.add(value);\n");
      out.write("				deleteInstallPrinter(value);\n");
      out.write("			}\n");
      out.write("		}\n");
      out.write("	}\n");
      out.write("\n");
      out.write("	// Delete a printer from the install list\n");
      out.write("	function deleteRemovePrinter(str)\n");
      out.write("	{\n");
      out.write("		// Delete from remove list\n");
      out.write("		removeList.del(str);\n");
      out.write("	}\n");
      out.write("\n");
      out.write("	// The \"Set As Default\" button has been pressed\n");
      // Ignored while updates are disabled. With no selection, getSelected's null becomes "", so
      // pressing the button then clears the default printer.
      out.write("	function setAsDefault()\n");
      out.write("	{\n");
      out.write("		// Do nothing if we are not enabled\n");
      out.write("		if (!rpmEnabled)\r\n");
      out.write("		{\r\n");
      out.write("			return;\r\n");
      out.write("		}\n");
      out.write("\n");
      out.write("		// Get the selected text\n");
      out.write("		var str = installList.getSelected();\n");
      out.write("\n");
      out.write("		// Handle null values\n");
      out.write("		if (str == null)\n");
      out.write("		{\n");
      out.write("			str = \"\";\n");
      out.write("		}\n");
      out.write("\n");
      out.write("		// Set the default printer field\n");
      out.write("		document.rpmForm.defaultPrinter.value = str;\n");
      out.write("	}\n");
      out.write("\n");
      out.write("	// The \"Update Driver\" button has been pressed\n");
      // Queues the selected printer in the hidden update list and shows the localized message
      // appended to its name. Nothing happens when updates are disabled or nothing is selected.
      out.write("	function updateDriver()\n");
      out.write("	{\n");
      out.write("		// Do nothing if we are not enabled\n");
      out.write("		if (!rpmEnabled)\r\n");
      out.write("		{\r\n");
      out.write("			return;\r\n");
      out.write("		}\n");
      out.write("\n");
      out.write("		// Get the selected test\n");
      out.write("		var str = installList.getSelected();\n");
      out.write("\n");
      out.write("		// Ignore nulls\n");
      out.write("		if (str != null)\n");
      out.write("		{ \n");
      out.write("			// Add this text to the hidden update list\n");
      out.write("			updateList.add(str);\n");
      out.write("\n");
      out.write("			// Tell the user the update will happend\n");
      // The localized text is printed straight into a double-quoted JavaScript string, unlike the
      // list values below, which go through jsStringContent.
      out.write("			alert(str + \"");
      out.print(jspConduit.string("iPrint.UpdatePrinter") );
      out.write("\");\n");
      out.write("		}\n");
      out.write("	}\n");
      out.write("\n");
      out.write("	// The \"Do not update workstations\" checkbox has been clicked\n");
      out.write("	// This modifies the view only\n");
      // Called with no argument from onload and onclick. In that case enabled is undefined, which
      // == null treats as null, so the value is taken from the inverted checkbox: a checked "do
      // not update" box yields enabled = false. Disabling forces setReplaceAll(true), which also
      // locks the remove list. Re-enabling lets the replaceAll checkbox decide again.
      out.write("	function setEnabled(enabled)\n");
      out.write("	{\n");
      out.write("		// If we do not receive a value for enabled check the checkbox\n");
      out.write("		if (enabled == null)\n");
      out.write("		{\n");
      out.write("			enabled = !document.rpmForm.enabled.checked;\n");
      out.write("		}\n");
      out.write("\n");
      out.write("		// Enable/Disable fields\n");
      out.write("		document.rpmForm.replaceAll.disabled = !enabled;\n");
      out.write("		document.rpmForm.showResults.disabled = !enabled;\n");
      out.write("		document.rpmForm.installPrinters.disabled = !enabled;\n");
      out.write("		document.rpmForm.defaultPrinter.disabled = !enabled;\n");
      out.write("\n");
      out.write("		// Clear any selection\n");
      out.write("		installList.setSelected(null);\n");
      out.write("		removeList.setSelected(null);\n");
      out.write("\n");
      out.write("		// Set global flag\n");
      out.write("		rpmEnabled = enabled;\n");
      out.write("\n");
      out.write("		// Call the \"Replace All\" function\n");
      out.write("		if (enabled == false)\n");
      out.write("		{\n");
      out.write("			// Disable all of the replace all controls\n");
      out.write("			setReplaceAll(!enabled);\n");
      out.write("		}\n");
      out.write("		else\n");
      out.write("		{\n");
      out.write("			// Enable or disable all of the replace controls\n");
      out.write("			// based on the checkbox\n");
      out.write("			setReplaceAll();\n");
      out.write("		}\n");
      out.write("	}\n");
      out.write("\n");
      out.write("	// The \"Allow only specified printers to reside on workstations\n");
      out.write("	// This modifies the view only\n");
      // A true value disables the remove list and sets rpmReplaceAll, which makes isNotReplaceAll
      // return false and so blocks adding remove entries. Example: checking replaceAll locks
      // removePrinters. Unchecking it, while updates are enabled, unlocks it.
      out.write("	function setReplaceAll(enabled)\n");
      out.write("	{\n");
      out.write("		// If we do not receive a value for enabled check the checkbox\n");
      out.write("		if (enabled == null)\n");
      out.write("		{\n");
      out.write("			enabled = document.rpmForm.replaceAll.checked;\n");
      out.write("		}\n");
      out.write("\n");
      out.write("		// Enable/Disable fields\n");
      out.write("		document.rpmForm.removePrinters.disabled = enabled;\n");
      out.write("\n");
      out.write("		// Set global flag\n");
      out.write("		rpmReplaceAll = enabled;\n");
      out.write("	}\n");
      out.write("\n");
      out.write("	");
      out.write("</SCRIPT>\n");
      out.write("</HEAD>\n");
      out.write("\r\n");
      out.write("\n");
      // The load handler runs after the closing script below has created the list objects that
      // setEnabled clears. It applies the initial enabled and replace-all state from the rendered
      // checkboxes.
      out.write("<BODY text=\"#000000\" link=\"#000000\" vlink=\"#000000\" alink=\"#000000\" bgcolor=\"#FFFFFF\" onload=\"setEnabled()\">\n");
      // Posts to the relative URL webacc. The field names used here (enabled, replaceAll,
      // showResults, install, remove, update, defaultPrinter) are the ones the script functions
      // address through document.rpmForm.
      out.write("<FORM name=\"rpmForm\" method=\"post\" action=\"webacc\">\n");
      out.write("\n");
      out.write("	");
      // These fragments are included inside the form, before the first visible control, so
      // anything they write lands inside rpmForm.
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, jspConduit.getPath("dev/Messagebar_inc.jsp"), out, true);
      out.write("\r\n");
      out.write("	");
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, jspConduit.getPath("dev/BookVars_inc.jsp"), out, true);
      out.write("\r\n");
      out.write("	");
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, jspConduit.getPath("iPrint/PAPSHeader_inc.jsp"), out, true);
      out.write("\r\n");
      out.write("	");
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, jspConduit.getPath("iPrint/iPrintValidPage_inc.jsp"), out, true);
      out.write("\r\n");
      out.write("\n");
      out.write("	");
      out.write("<INPUT type=\"checkbox\" name=\"enabled\" ");
      // The conduit value is printed as-is inside the tag rather than as a value attribute, so its
      // text becomes part of the checkbox's attributes.
      out.print(jspConduit.var("enabled"));
      out.write(" onclick=\"setEnabled()\">\n");
      out.write("	");
      out.print(jspConduit.string("iPrint.DoNotUpdate") );
      out.write("<BR>\n");
      out.write("\n");
      out.write("	");
      out.write("<INPUT type=\"checkbox\" name=\"replaceAll\" ");
      out.print(jspConduit.var("replaceAll"));
      out.write(" onclick=\"setReplaceAll()\">\n");
      out.write("	");
      out.print(jspConduit.string("iPrint.ReplaceAll") );
      out.write("<BR>\n");
      out.write("\n");
      out.write("	");
      out.write("<INPUT type=\"checkbox\" name=\"showResults\" ");
      out.print(jspConduit.var("showResults"));
      out.write(">\n");
      out.write("	");
      out.print(jspConduit.string("iPrint.ShowResults") );
      out.write("<BR>\n");
      out.write("\n");
      out.write("	");
      out.write("<BR>\n");
      out.write("\n");
      out.write("	");
      out.write("<TABLE border=\"0\">\n");
      out.write("		");
      out.write("<TR>\n");
      out.write("			");
      out.write("<TD colspan=\"2\">\r\n");
      out.write("				");
      out.write("<B>");
      out.print(jspConduit.string("iPrint.InstallPrinters") );
      out.write("</B>\r\n");
      out.write("			");
      out.write("</TD>\n");
      out.write("		");
      out.write("</TR>\n");
      out.write("\n");
      out.write("		");
      out.write("<TR>\n");
      out.write("			");
      out.write("<TD rowspan=\"5\">\n");
      out.write("				");
      // Starts empty; its options are filled in by installList.init in the script at the end of
      // the body.
      out.write("<SELECT name=\"installPrinters\" size=\"7\" style=\"width: 270px\">");
      out.write("</SELECT>\n");
      out.write("			");
      out.write("</TD>\n");
      out.write("\n");
      out.write("			");
      out.write("<TD>\n");
      out.write("				");
      // The selector is configured by setting OS.* keys on the shared conduit right before
      // including OS_inc.jsp. The same keys get remove-list values before the second include of
      // that file, so each group of settings must stay directly ahead of its own include.
      jspConduit.set("OS.AltText",jspConduit.string("iPrint.Button.AddCAP.alt") );
      // isEnabled and addInstallPrinter are passed by name and match the script functions defined
      // in the head, so renaming either side breaks the link.
      jspConduit.set("OS.IsOSAllowed","isEnabled" );
      jspConduit.set("OS.TypeFilter","NDPS Printer" );
      jspConduit.set("OS.Control","installPrinters" );
      jspConduit.set("OS.CallBack","addInstallPrinter" );
      jspConduit.set("OS.IconName", jspConduit.plus("iPrint/images/", jspConduit.string("iPrint.Button.AddCAP.image")));
      jspConduit.set("OS.Windowed","true" );
      jspConduit.set("OS.MultiSelect","true" );
      out.write("\r\n");
      out.write("				");
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, jspConduit.getPath("dev/OS_inc.jsp"), out, true);
      out.write("\r\n");
      out.write("			");
      out.write("</TD>\n");
      out.write("		");
      out.write("</TR>\n");
      out.write("\n");
      out.write("		");
      out.write("<TR>\n");
      out.write("			");
      out.write("<TD>\n");
      out.write("				");
      // Same pattern for the PAPS fragment, which uses the key PAPS.IsAllowed where the other
      // selector uses OS.IsOSAllowed. The target control and callback are the same as in the
      // selector above.
      jspConduit.set("PAPS.AltText",jspConduit.string("iPrint.Button.AddPAP.alt") );
      jspConduit.set("PAPS.IsAllowed","isEnabled" );
      jspConduit.set("PAPS.Control","installPrinters" );
      jspConduit.set("PAPS.CallBack","addInstallPrinter" );
      jspConduit.set("PAPS.IconName", jspConduit.plus("iPrint/images/",jspConduit.string("iPrint.Button.AddPAP.image")));
      jspConduit.set("PAPS.MultiSelect","true" );
      out.write("\r\n");
      out.write("				");
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, jspConduit.getPath("iPrint/PAPS_inc.jsp"), out, true);
      out.write("\r\n");
      out.write("			");
      out.write("</TD>\n");
      out.write("		");
      out.write("</TR>\n");
      out.write("\n");
      out.write("		");
      out.write("<TR>\n");
      out.write("			");
      out.write("<TD>\n");
      out.write("				");
      out.write("<NOBR>\r\n");
      out.write("				");
      // Passes the current selection, which may be null; deleteInstallPrinter only compares
      // against the default field when the value is non-null.
      out.write("<A name=\"delete\" href=\"javascript:deleteInstallPrinter(installList.getSelected())\">\r\n");
      out.write("					");
      out.write("<IMG src='");
      out.print(jspConduit.getModulesUrl()  );
      out.write("/dev/images/");
      out.print(jspConduit.string("Button.Delete.image") );
      out.write("'\r\n");
      out.write("						  alt='");
      out.print(jspConduit.string("Button.Delete.alt") );
      out.write("' border=\"0\">\r\n");
      out.write("				");
      out.write("</A>");
      out.write("</NOBR>\n");
      out.write("			");
      out.write("</TD>\n");
      out.write("		");
      out.write("</TR>\n");
      out.write("\n");
      out.write("		");
      out.write("<TR>\n");
      out.write("			");
      out.write("<TD>\n");
      out.write("				");
      out.write("<NOBR>\r\n");
      out.write("				");
      out.write("<A href=\"javascript:setAsDefault()\">\r\n");
      out.write("					");
      out.write("<IMG src='");
      out.print(jspConduit.getModulesUrl() );
      out.write("/iPrint/images/");
      out.print(jspConduit.string("iPrint.Button.SetAsDefault.image") );
      out.write("'\r\n");
      out.write("						  alt='");
      out.print(jspConduit.string("iPrint.Button.SetAsDefault.alt") );
      out.write("' border=\"0\">\r\n");
      out.write("				");
      out.write("</A>");
      out.write("</NOBR>\n");
      out.write("			");
      out.write("</TD>\n");
      out.write("		");
      out.write("</TR>\n");
      out.write("\n");
      out.write("		");
      out.write("<TR>\n");
      out.write("			");
      out.write("<TD>\n");
      out.write("				");
      out.write("<NOBR>\r\n");
      out.write("				");
      out.write("<A href=\"javascript:updateDriver()\">\r\n");
      out.write("					");
      out.write("<IMG src='");
      out.print(jspConduit.getModulesUrl() );
      out.write("/iPrint/images/");
      out.print(jspConduit.string("iPrint.Button.UpdateDriver.image") );
      out.write("'\r\n");
      out.write("						  alt='");
      out.print(jspConduit.string("iPrint.Button.UpdateDriver.alt") );
      out.write("' border=\"0\">\r\n");
      out.write("				");
      out.write("</A>");
      out.write("</NOBR>\n");
      out.write("			");
      out.write("</TD>\n");
      out.write("		");
      out.write("</TR>\n");
      out.write("\n");
      out.write("	");
      out.write("</TABLE>\n");
      out.write("\r\n");
      out.write("\n");
      out.write("	");
      out.write("<BR>\n");
      out.write("\r\n");
      out.write("\n");
      out.write("	");
      out.write("<TABLE border=\"0\">\n");
      out.write("		");
      out.write("<TR>\n");
      out.write("			");
      out.write("<TD>\r\n");
      out.write("				");
      out.write("<B>");
      out.print(jspConduit.string("iPrint.DefaultPrinter") );
      out.write("</B>&nbsp;\r\n");
      out.write("				");
      // Read-only and skipped by tab order, so only setAsDefault and deleteInstallPrinter change
      // it. Its saved value is escaped for the double-quoted attribute, e.g. a"b is written as
      // a&quot;b.
      out.write("<INPUT type=\"text\" name=\"defaultPrinter\" value=\"");
      out.print(htmlAttribute(jspConduit.var("defaultPrinter")));
      out.write("\" size=\"40\"\r\n");
      out.write("						 style=\"width: 270px;\" tabIndex=\"-1\" readOnly>\r\n");
      out.write("			");
      out.write("</TD>\n");
      out.write("		");
      out.write("</TR>\n");
      out.write("	");
      out.write("</TABLE>\n");
      out.write("\n");
      out.write("	");
      out.write("<BR>\n");
      out.write("\n");
      out.write("	");
      out.write("<TABLE border=\"0\">\n");
      out.write("		");
      out.write("<TR>\n");
      out.write("			");
      out.write("<TD colspan=\"2\">\r\n");
      out.write("				");
      out.write("<B>");
      out.print(jspConduit.string("iPrint.RemovePrinters") );
      out.write("</B>\r\n");
      out.write("			");
      out.write("</TD>\n");
      out.write("		");
      out.write("</TR>\n");
      out.write("\n");
      out.write("		");
      out.write("<TR>\n");
      out.write("			");
      out.write("<TD rowspan=\"4\">\n");
      out.write("				");
      // The remove list, unlike the install list, is also disabled by setReplaceAll whenever
      // replace-all is on.
      out.write("<SELECT name=\"removePrinters\" size=\"5\" style=\"width: 270px\">");
      out.write("</SELECT>\n");
      out.write("			");
      out.write("</TD>\n");
      out.write("\n");
      out.write("			");
      out.write("<TD>\n");
      out.write("				");
      // Overwrites the OS.* keys set for the install table: the gate becomes isNotReplaceAll, and
      // the control and callback point at the remove list. This makes the second include of
      // OS_inc.jsp drive removePrinters.
      jspConduit.set("OS.AltText",jspConduit.string("iPrint.Button.AddCAP.alt") );
      jspConduit.set("OS.IsOSAllowed","isNotReplaceAll" );
      jspConduit.set("OS.TypeFilter","NDPS Printer" );
      jspConduit.set("OS.Control","removePrinters" );
      jspConduit.set("OS.CallBack","addRemovePrinter" );
      jspConduit.set("OS.IconName", jspConduit.plus("iPrint/images/", jspConduit.string("iPrint.Button.AddCAP.image")));
      jspConduit.set("OS.Windowed","true" );
      jspConduit.set("OS.MultiSelect","true" );
      out.write("\r\n");
      out.write("				");
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, jspConduit.getPath("dev/OS_inc.jsp"), out, true);
      out.write("\r\n");
      out.write("			");
      out.write("</TD>\n");
      out.write("		");
      out.write("</TR>\n");
      out.write("\n");
      out.write("		");
      out.write("<TR>\n");
      out.write("			");
      out.write("<TD>\n");
      out.write("				");
      // The PAPS.* keys are overwritten the same way before the second PAPS_inc.jsp include.
      jspConduit.set("PAPS.AltText",jspConduit.string("iPrint.Button.AddPAP.alt") );
      jspConduit.set("PAPS.IsAllowed","isNotReplaceAll" );
      jspConduit.set("PAPS.Control","removePrinters" );
      jspConduit.set("PAPS.CallBack","addRemovePrinter" );
      jspConduit.set("PAPS.IconName", jspConduit.plus("iPrint/images/",jspConduit.string("iPrint.Button.AddPAP.image")));
      jspConduit.set("PAPS.MultiSelect","true" );
      out.write("\r\n");
      out.write("				");
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, jspConduit.getPath("iPrint/PAPS_inc.jsp"), out, true);
      out.write("\r\n");
      out.write("			");
      out.write("</TD>\n");
      out.write("		");
      out.write("</TR>\n");
      out.write("\n");
      out.write("		");
      out.write("<TR>\n");
      out.write("			");
      out.write("<TD>\n");
      out.write("				");
      out.write("<NOBR>\r\n");
      out.write("				");
      // Only removes the entry from the remove list; the install list, default field and updates
      // are left alone.
      out.write("<A href=\"javascript:deleteRemovePrinter(removeList.getSelected())\">\r\n");
      out.write("					");
      out.write("<IMG src='");
      out.print(jspConduit.getModulesUrl()  );
      out.write("/dev/images/");
      out.print(jspConduit.string("Button.Delete.image") );
      out.write("'\r\n");
      out.write("						  alt='");
      out.print(jspConduit.string("Button.Delete.alt") );
      out.write("' border=\"0\">\r\n");
      out.write("				");
      out.write("</A>");
      out.write("</NOBR>\n");
      out.write("			");
      out.write("</TD>\n");
      out.write("		");
      out.write("</TR>\n");
      out.write("\n");
      out.write("		");
      out.write("<TR>\n");
      out.write("			");
      out.write("<TD>\r\n");
      out.write("				&nbsp;\r\n");
      out.write("			");
      out.write("</TD>\n");
      out.write("		");
      out.write("</TR>\n");
      out.write("\n");
      out.write("	");
      out.write("</TABLE>\n");
      out.write("\n");
      out.write("	");
      // These stay empty until isPageValid copies the list contents into them just before a save.
      out.write("<INPUT type=\"hidden\" name=\"install\" value=\"\">\n");
      out.write("	");
      out.write("<INPUT type=\"hidden\" name=\"remove\" value=\"\">\n");
      out.write("	");
      out.write("<INPUT type=\"hidden\" name=\"update\" value=\"\">\n");
      out.write("     \n");
      out.write("");
      out.write("</FORM>\n");
      out.write("\n");
      out.write("");
      out.write("<SCRIPT language=\"JavaScript\">\n");
      out.write("	// Install Printer ValueList Object\n");
      // Runs after the form is closed, because ValueList needs the select element to exist
      // already. Assigning without var makes installList, removeList and updateList globals, which
      // the head functions reach when they are called.
      out.write("	installList = new ValueList(document.rpmForm.installPrinters);\n");
      out.write("	installList.init('");
      // The saved list is escaped with jsStringContent, so quotes, backslashes and line breaks in
      // printer names cannot end the single-quoted literal.
      out.print(jsStringContent(jspConduit.var("installPrinters")));
      out.write("');\n");
      out.write("\n");
      out.write("	// Remove Printer ValueList Object\n");
      out.write("	removeList = new ValueList(document.rpmForm.removePrinters);\n");
      out.write("	removeList.init('");
      out.print(jsStringContent(jspConduit.var("removePrinters")));
      out.write("');\n");
      out.write("\n");
      out.write("	// Hidden Printer ValueList Object\n");
      // Wraps the hidden update input and starts with no entries; only updateDriver adds to it and
      // deleteInstallPrinter removes from it.
      out.write("	updateList = new HiddenList(document.rpmForm.update);\n");
      out.write("");
      out.write("</SCRIPT>\n");
      out.write("	");
      // The footer fragment is included after the list objects are built, as the last output
      // inside BODY.
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, jspConduit.getPath("dev/OSFooter_inc.jsp"), out, true);
      out.write("\r\n");
      out.write("");
      out.write("</BODY>");
      out.write("</HTML>\n");
    } catch (Throwable t) {
      // Output still in the buffer is discarded (when buffering is on) so that a half-written page
      // is not sent ahead of the error handling. Text already auto-flushed cannot be taken back.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Runs on success and failure alike, returning the page context to the factory that created
      // it.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }

  /**
   * Escapes text for use inside a double-quoted HTML attribute value. For example, a"b&c becomes
   * a&quot;b&amp;c. A null value is written as the text "null", because String.valueOf turns null
   * into that string.
   */
  private static String htmlAttribute(Object value) {
    // String.valueOf turns a null value into the four characters of "null", so the loop always has
    // a string to walk.
    String s = String.valueOf(value);
    StringBuffer sb = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      switch (c) {
        case '&': sb.append("&amp;"); break;
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '"': sb.append("&quot;"); break;
        // The single quote is encoded too, so the result also works inside a single-quoted
        // attribute.
        case '\'': sb.append("&#39;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }

  private static String jsStringContent(Object value) {
    String s = String.valueOf(value);
    StringBuffer sb = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      // U+2028 and U+2029 end a line inside JavaScript string literals in older engines, so they
      // are escaped along with the ordinary control characters.
      if (c < 0x20 || c == '\\' || c == '\'' || c == '"' || c == '<' || c == '>'
          || c == '&' || c == '/' || c == '\u2028' || c == '\u2029') {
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
   * Static, so it is shared by every instance; getIncludes returns it directly.
   */
  private static Vector _jspx_includes;
}
