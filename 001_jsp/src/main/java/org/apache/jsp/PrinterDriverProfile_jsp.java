/*
 * Renders a form for copying, creating, deleting or modifying printer driver profiles on a print
 * manager. It posts back to "webacc" as a delegated task. A single request pass builds the page in
 * order: resource tables, head with stylesheet, shared script includes and client-side validation,
 * then the form, two object-selector includes and the footer. The two selector includes share one
 * set of "OS." conduit keys, so each block of settings must stay directly ahead of its own
 * include. The embedded nextSelected script fills the hidden delegate, OSPlatform and repeatable
 * fields before it submits. Any failure discards the buffered output and passes the exception to
 * the page context.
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
 * <b>Form to copy, create, delete or modify printer driver profiles</b><br>
 */
public class PrinterDriverProfile_jsp extends HttpJspBase
{

	private static Vector _jspx_includes;

	/**
	 * Returns the static field's reference as it is, not a copy, so whatever it holds is shared by
	 * every instance of this page.
	 */
	public List getIncludes() {
		return _jspx_includes;
	}

	/**
	 * Streams the whole page into the page context's buffered writer. Conduit keys are set just
	 * before the includes that follow them, so the order of statements is also the order of
	 * output.
	 */
	public void _jspService(HttpServletRequest request, HttpServletResponse response)
		throws IOException, ServletException {

		JspFactory _jspxFactory = null;
		PageContext pageContext = null;
		JspWriter out = null;


		try {
			_jspxFactory = JspFactory.getDefaultFactory();
			// The content type is set before the page context is created, so the writer obtained
			// from it encodes in ISO-8859-1.
			response.setContentType("text/html;charset=ISO-8859-1");
			// The arguments request no error page, a session, an 8192-character buffer and
			// auto-flush. The buffer is what lets the catch block clear partial output.
			pageContext = _jspxFactory.getPageContext(this, request, response,
						null, true, 8192, true);
			pageContext.getServletContext();
			pageContext.getServletConfig();
			pageContext.getSession();
			out = pageContext.getOut();

			out.write("\r\n");

	/**
	 * Set up conduit object and use additional resource string table
	 */
	JSPConduit jspConduit = JSPConduit.getJSPConduit(request);
	// Both tables must be registered before the first jspConduit.string lookup below, or the
	// DriverProfile and copy keys would not be found.
	jspConduit.stringTable("DevResources");
	jspConduit.stringTable("iPrintResources");

			out.write("\r\n\r\n");

	/**
	 * Main body of jsp
	 */

			out.write("<HTML>\r\n");


	/**
	 * Generate head portion
	 */

			out.write("<HEAD>\r\n\t");
			out.write("<LINK href=\"");
			// The stylesheet path is appended to the modules URL; the empty strings around it only
			// force string concatenation.
			out.print("" + jspConduit.getModulesUrl()
+"/dev/css/hf_style.css" + "");
			out.write("\" rel=\"styleSheet\" type=\"text/css\">\r\n\r\n\t");
			// With flush set to true, the writer is flushed before each include, so included
			// output lands after what this page has already written.
			JspRuntimeLibrary.include(request, response, jspConduit.getPath("dev/eMFrameScripts_inc.jsp"), out, true);
			out.write("\r\n\t");
			JspRuntimeLibrary.include(request, response, jspConduit.getPath("dev/OSScripts_inc.jsp"), out, true);
			out.write("\r\n\r\n\t");
			// The script below refers to this object by the id iPrintAccess, through
			// iPrintAccess.QuerySupport; renaming the id breaks that call.
			out.write("<OBJECT ID=iPrintAccess CLASSID=clsid:36723f97-7aa0-11d4-8919-FF2D71D0D32C>");
			out.write("</OBJECT>\r\n\r\n\t");
			out.write("<SCRIPT language=\"JavaScript\" src=\"");
			out.print(jspConduit.getModulesUrl());
			out.write("/iPrint/javascripts/UploadResource.js\">");
			out.write("</SCRIPT>\r\n\t");
			// nextSelected maps the selected Operation to a delegate name. Delete turns off
			// testPlatform and skips every client, browser and version check. Copy sets
			// copySelected for the destination checks further down. The checks run in a fixed
			// order: non-Windows platform, then browser, then installed client. The first failure
			// alerts and stops before submit.
			out.write("<SCRIPT language=\"JavaScript\">\r\n\r\n\r\n\tfunction nextSelected()\r\n\t{\r\n\t\tvar testPlatform=true;\r\n\t\tvar copySelected=false;\r\n\r\n\t\tif (document.PrinterDriverProfileForm.Operation.value == \"CreateDriverProfile\")\r\n\t\t{\r\n\t\t\tdocument.PrinterDriverProfileForm.delegate.value = \"iPrint.Create Printer Driver Profile\";\r\n\t\t}\r\n\t\telse if (document.PrinterDriverProfileForm.Operation.value == \"DeleteDriverProfile\")\r\n\t\t{\r\n\t\t\tdocument.PrinterDriverProfileForm.delegate.value = \"iPrint.Delete Printer Driver Profile\";\r\n\t\t\ttestPlatform=false;\r\n\t\t}\r\n\t\telse if (document.PrinterDriverProfileForm.Operation.value == \"ModifyDriverProfile\")\r\n\t\t{\r\n\t\t\tdocument.PrinterDriverProfileForm.delegate.value = \"iPrint.Modify Printer Driver Profile\";\r\n\t\t}\r\n\t\telse if (document.PrinterDriverProfileForm.Operation.value == \"CopyDriverProfile\")\r\n\t\t{\r\n\t\t\tdocument.PrinterDriverProfileForm.delegate.value = \"iPrint.Copy Printer Driver Profile\";\r\n\t\t\tcopySelected=true;\r\n\t\t}\r\n\r\n\t\t/*\r\n\t\t// Check client and operating system for Creates and Modifies.\r\n\t\t*/\r\n\t\tif (testPlatform)\r\n\t\t{\r\n\t\t\tvar ocxVersion;\r\n\t\t\tvar osPlatform;\r\n\r\n\t\t\t/*\r\n\t\t\t// Make sure the client OS is windows - Return OS error first\r\n\t\t\t*/\r\n\t\t\tif (navigator.platform.toLowerCase().indexOf(\"win\") == -1)\r\n\t\t\t{\r\n\t\t\t\t/*\r\n\t\t\t\t// Invalid platform\r\n\t\t\t\t*/\r\n\t\t\t\talert(\"");
			// Resource strings are printed straight into JavaScript string literals, so each
			// message is text placed between double quotes in the generated script.
			out.print(jspConduit.string("DriverProfile.OSNotSupported"));
			out.write("\");\r\n\t\t\t\treturn;\r\n\t\t\t}\r\n\r\n\t\t\t/*\r\n\t\t\t// Make sure the browser is correct - Return browser error second\r\n\t\t\t*/\r\n\t\t\tif (navigator.appName == \"Microsoft Internet Explorer\")\r\n\t\t\t{\r\n\t\t\t\tif (!isClientInstalledGbl)\r\n\t\t\t\t{\r\n\t\t\t\t\talert(\"");
			out.print(jspConduit.string("iPrint.ErroriPrintClientNotInstalled"));
			out.write("\"+ \"\\n\" +\r\n\t\t\t\t\t\t\"");
			out.print(jspConduit.string("iPrint.ClientDownload"));
			out.write("\");\r\n\t\t\t\t\twindow.open(\"http://www.novell.com/iPrint\");\r\n\t\t\t\t\treturn;\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t\telse\r\n\t\t\t{\r\n\t\t\t\t/*\r\n\t\t\t\t// Browser is not supported.\r\n\t\t\t\t*/\r\n\t\t\t\talert(\"");
			// formatMessage fills the first placeholder of the VersionReq message with the literal
			// "IE 5.5".
			out.print(JSPConduit.formatMessage(jspConduit.string("DriverProfile.VersionReq"), new String[]{"IE 5.5"}));
			// osPlatform is picked by the first matching substring of navigator.appVersion. For
			// example, "Windows NT 6.0; WOW64" contains "64" and gets 12, while plain "Windows NT
			// 6.0" gets 11. Any Windows string not listed reaches the not-supported alert.
			out.write("\");\r\n\t\t\t\treturn;\r\n\t\t\t}\r\n\r\n\t\t\t/*\r\n\t\t\t// Constants are from the ResourceManager\r\n\t\t\t*/\r\n\t\t\tif (navigator.appVersion.indexOf(\"Windows 95\") != -1)\r\n\t\t\t\tosPlatform = 2;\r\n\t\t\telse if (navigator.appVersion.indexOf(\"Windows 98\") != -1)\r\n\t\t\t\tosPlatform = 2;\r\n\t\t\telse if (navigator.appVersion.indexOf(\"Windows NT 4.0\") != -1)\r\n\t\t\t\tosPlatform = 7;\r\n\t\t\telse if (navigator.appVersion.indexOf(\"Windows NT 5.0\") != -1)\r\n\t\t\t\tosPlatform = 8;\r\n\t\t\telse if (navigator.appVersion.indexOf(\"Windows NT 5.1\") != -1)\r\n\t\t\t\tosPlatform = 10;\r\n\t\t\telse if (navigator.appVersion.indexOf(\"Windows NT 6.0\") != -1)\r\n\t\t\t{\t\r\n\t\t\t\tif (navigator.appVersion.indexOf(\"64\") != -1)// WOW64 -> 32 bit browser on 64, Win64 -> 64 bit on 64\r\n\t\t\t\t{\r\n\t\t\t\t\tosPlatform = 12; //navigator.appVersion.indexOf(\"Windows NT 6.0;WOW64\")\r\n\t\t\t\t}\r\n\t\t\t\telse\r\n\t\t\t\t{\r\n\t\t\t\t\tosPlatform = 11;\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t\t// 20090501 Dev Sample Fate Id 305512 \r\n\t\t\telse if (navigator.appVersion.indexOf(\"Windows NT 6.1\") != -1)\r\n\t\t\t{\t\r\n\t\t\t\tif (navigator.appVersion.indexOf(\"64\") != -1)// WOW64 -> 32 bit browser on 64, Win64 -> 64 bit on 64\r\n");
			out.write("\t\t\t\t{\r\n\t\t\t\t\tosPlatform = 31; \r\n\t\t\t\t}\r\n\t\t\t\telse\r\n\t\t\t\t{\r\n\t\t\t\t\tosPlatform = 30;\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t\telse\r\n\t\t\t{\r\n\t\t\t\talert(\"");
			out.print(jspConduit.string("DriverProfile.OSNotSupported"));
			// The chosen value goes into the hidden OSPlatform field. The installed control's
			// version, from getOCXVersion, must then not compare below "1.07"; a null version is
			// rejected the same way.
			out.write("\");\t// Windows OS we do not support\r\n\t\t\t\treturn;\r\n\t\t\t}\r\n\r\n\r\n\t\t\t/*\r\n\t\t\t// Set platform\r\n\t\t\t*/\r\n\t\t\tdocument.PrinterDriverProfileForm.OSPlatform.value = osPlatform;\r\n\r\n\r\n\t\t\t/*\r\n\t\t\t// Find out what version of the OCX the user has installed\r\n\t\t\t*/\r\n\t\t\tvar profileSupportedVersion = \"1.07\";\r\n\t\t\tocxVersion = getOCXVersion();\r\n\r\n\t\t\tif (ocxVersion == null || ocxVersion ");
			out.write("< profileSupportedVersion)\r\n\t\t\t{\r\n\t\t\t\talert(\"");
			out.print(jspConduit.string("iPrint.ErrorNeedClientUpgrade"));
			// The extra check applies only to osPlatform 11 to 14. None of the 6.1 values, 30 and
			// 31, reach it.
			out.write("\");\r\n\t\t\t\treturn false;\r\n\t\t\t}\r\n\t\t\t\r\n\t\t\tvar vistaProfileSupportedVersion = \"5.05\";\r\n\t\t\t\r\n\t\t\t// 20090105 Dev Sample Bug No 499642  \r\n\t\t\tif(osPlatform == 11 || osPlatform == 12 || osPlatform == 13 || osPlatform == 14 ){ \r\n\r\n\t\t\t\t/**\t\t\t\r\n\t\t\t\t *  Check if the iPrint Client version is above 5.06 for Windows Vista \r\n\t\t\t\t *  osPlatform == 11 || osPlatform == 12 \r\n\t\t\t\t */\r\n\t\t\t\t");
			// This server-side array supplies "5.05" to the two alerts below. It is separate from
			// the script's vistaProfileSupportedVersion text, so both must change together to keep
			// each message matching its check.
			String[] ss = {"5.05"};
			out.write("\r\n\t\t\t\t\r\n\t\t\t\tif(ocxVersion == null || ocxVersion ");
			out.write("< vistaProfileSupportedVersion){\r\n\t\t\t\t\talert(\"");
			out.print(JSPConduit.formatMessage(jspConduit.string("iPrint.ClientVersionReqforVista"), ss));
			// QuerySupport is called with 0; a result of 0 produces the not-supported alert and
			// blocks submission.
			out.write("\");\r\n\t\t\t\t\treturn false;\r\n\t\t\t\t}\r\n\r\n\t\t\t\tvar ST_VISTA_DRIVER_SETTINGS = 0;\r\n\t\t\t\tvar isVistaProfileSupported = iPrintAccess.QuerySupport(ST_VISTA_DRIVER_SETTINGS);\r\n\r\n\t\t\t\t/**\t\t\t\r\n\t\t\t\t *  check if the vista profile funtionality is currently supported or not. \r\n\t\t\t\t *\r\n\t\t\t\t */\r\n\t\t\t\r\n\t\t\t\tif(isVistaProfileSupported == 0){\r\n\t\t\t\t\talert(\"");
			out.print(JSPConduit.formatMessage(jspConduit.string("iPrint.VistaProfileNotSupported"), ss));
			// The print manager name is required for every operation, Delete included, since this
			// check sits outside the testPlatform block.
			out.write("\");\r\n\t\t\t\t\treturn false;\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t}\r\n\r\n\t\t/*\r\n\t\t// Check for a manager\r\n\t\t*/\r\n\t\tif (document.PrinterDriverProfileForm.ManagerName.value == null || \r\n\t\t\t document.PrinterDriverProfileForm.ManagerName.value.length == 0)\r\n\t\t{\r\n\t\t\talert(\"");
			// The NeedInputWithName message has the PrintManager label substituted in, giving one
			// generic "enter a name" alert.
			out.print(JSPConduit.formatMessage(jspConduit.string("iPrint.NeedInputWithName"), new String[]{jspConduit.string("iPrint.PrintManager")}));
			// The destination checks run only for Copy. An empty DestManagerNames field alerts and
			// moves focus to that field rather than to the source name.
			out.write("\");\r\n\t\t\tsetFocus();\r\n\t\t\treturn false;\r\n\t\t}\r\n\r\n\t\tif (copySelected)\r\n\t\t{\r\n\t\t\t/*\r\n\t\t\t// Check for a destination manager on a copy\r\n\t\t\t*/\r\n\t\t\tif (document.PrinterDriverProfileForm.DestManagerNames.value == null || \r\n\t\t\t\t document.PrinterDriverProfileForm.DestManagerNames.value.length == 0)\r\n\t\t\t{\r\n\t\t\t\talert(\"");
			out.print(JSPConduit.formatMessage(jspConduit.string("iPrint.NeedInputWithName"), new String[]{jspConduit.string("iPrint.PrintManager")}));
			// The match is a case-insensitive comparison of whole names. For example, source "PM"
			// with destination "PM2.ou" is accepted, while destination "pm" is rejected as the
			// same manager.
			out.write("\");\r\n\t\t\t\tdocument.PrinterDriverProfileForm.DestManagerNames.focus();\r\n\t\t\t\treturn false;\r\n\t\t\t}\r\n\r\n\t\t\t/*\r\n\t\t\t// Make sure source and destination are different.\r\n\t\t\t*/\r\n\t\t\tvar destNames = document.PrinterDriverProfileForm.DestManagerNames.value.toLowerCase().split(\"+\");\r\n\t\t\tvar srcName = document.PrinterDriverProfileForm.ManagerName.value.toLowerCase().replace(/^\\s+|\\s+$/g, \"\");\r\n\t\t\tvar sameManager = false;\r\n\t\t\tfor (var i = 0; i < destNames.length; i++)\r\n\t\t\t{\r\n\t\t\t\tif (destNames[i].replace(/^\\s+|\\s+$/g, \"\") == srcName)\r\n\t\t\t\t\tsameManager = true;\r\n\t\t\t}\r\n\t\t\tif (sameManager)\r\n\t\t\t{\r\n\t\t\t\talert(\"");
			// Comparing against every entry means one match among several destinations rejects the
			// whole copy.
			out.print(jspConduit.string("iPrint.SelectedSameManager"));
			// For Copy, repeatable is changed from its default "true" to false just before submit.
			// setFocus and checkForCopy are shared with the body's onLoad handler and the select's
			// onchange handler.
			out.write("\");\r\n\t\t\t\tdocument.PrinterDriverProfileForm.DestManagerNames.focus();\r\n\t\t\t\treturn false;\r\n\t\t\t}\r\n\r\n\t\t\t/*\r\n\t\t\t// Do not repeat on copy\r\n\t\t\t*/\r\n\t\t\tdocument.PrinterDriverProfileForm.repeatable.value = false;\r\n\t\t}\r\n\r\n\t\tdocument.PrinterDriverProfileForm.submit();\r\n\t\treturn true;\r\n\t}\r\n\r\n\r\n\tfunction setFocus()\r\n\t{\r\n\t\tdocument.PrinterDriverProfileForm.ManagerName.focus();\r\n\t}\r\n\r\n\r\n\tfunction checkForCopy()\r\n\t{\r\n\t\tif (document.PrinterDriverProfileForm.Operation.value == \"CopyDriverProfile\")\r\n\t\t{\r\n\t\t\tdocument.getElementById(\"selManager\").style.display = 'inline';\r\n\t\t\tdocument.getElementById(\"note\").style.display = 'none';\r\n\t\t}\r\n\t\telse\r\n\t\t{\r\n\t\t\tdocument.getElementById(\"selManager\").style.display = 'none';\r\n\t\t\tdocument.getElementById(\"note\").style.display = 'inline';\r\n\t\t}\r\n\t}\r\n\r\n\t");
			out.write("</SCRIPT>\r\n");


	/**
	 * Body
	 */

			out.write("</HEAD>\r\n\r\n\r\n");
			// onLoad runs checkForCopy, so the initial Create selection hides the destination
			// block and shows the note.
			out.write("<BODY TEXT=\"#000000\" LINK=\"#000000\" VLINK=\"#000000\" ALINK=\"#000000\" bgcolor=\"#FFFFFF\" onLoad=\"setFocus();checkForCopy()\">\r\n");
			// The hidden fields send the request through the launch service as a delegation. The
			// real task comes only from the delegate value that nextSelected writes.
			out.write("<form name=\"PrinterDriverProfileForm\" method=post action=\"webacc\">\r\n\r\n\t");
			out.write("<INPUT type=hidden name=\"NPService\"\t\tvalue=\"fw.LaunchService\">\r\n\t");
			out.write("<INPUT type=hidden name=\"NPAction\"\t\tvalue=\"Delegate\">\r\n\t");
			out.write("<INPUT type=hidden name=\"launcher\"\t\tvalue=\"fw.HomePage\">\r\n\t");
			out.write("<INPUT type=hidden name=\"lifecycle\"\t\tvalue=\"Recreate\">\r\n\t");
			// The field stays empty until nextSelected sets it, which is why the form is submitted
			// only through the OK link and never directly.
			out.write("<INPUT type=hidden name=\"delegate\"\t\tvalue=\"\">\r\n\t");
			out.write("<INPUT type=hidden name=\"repeatable\"\tvalue=\"true\">\r\n\t");
			out.write("<input type=hidden name=\"error\"\t\t\tvalue=\"iPrint.GenMsg\">\r\n\t");
			// Left empty for Delete, because the platform block that fills it is skipped for that
			// operation.
			out.write("<input type=hidden name=\"OSPlatform\"\tvalue=\"\">\r\n\r\n\t");

	/**
	 * Task header for main frame
	 */

	jspConduit.set("TaskHeader.title", jspConduit.string("TaskDisplayName.PrinterDriverProfile"));
	// The task header keys are set ahead of the header include below, so they are in place when it
	// runs.
	jspConduit.set("TaskHeader.iconUrl", "iPrint/iPrint_profile16.gif");
	jspConduit.set("TaskHeader.iconAlt", jspConduit.string("DriverProfile.DriverProfile"));

			out.write("\r\n\t");
			JspRuntimeLibrary.include(request, response, jspConduit.getPath("dev/TaskHeader_inc.jsp"), out, true);
			out.write("\r\n\r\n\r\n\t");
			out.write("<BR>");
			out.write("<NOBR>\r\n\r\n\t");
			out.write("<div class=\"mediumtext\">\r\n\r\n\t\t");
			out.print(jspConduit.string("iPrint.PrintManagerName"));
			out.write("<BR>\r\n\t\t");
			// The field name ManagerName must match the OS.Control value below and the field the
			// script reads and focuses.
			out.write("<input type=text name=\"ManagerName\" value=\"\" size=35>\r\n\t\t");

	/**
	 * Object Selector for NDPS Manager
	 */

	jspConduit.set("OS.TypeFilter", "NDPS Manager");
	// The selector starts at the conduit's defaultContext value and is filtered to NDPS Manager
	// objects.
	jspConduit.set("OS.InitialContext", jspConduit.var("defaultContext"));
	jspConduit.set("OS.Control", "ManagerName");
	jspConduit.set("OS.Windowed", "true");
	jspConduit.set("OS.History", "true");

			out.write("\r\n\t\t");
			// This include runs with the single-select settings; the keys are overwritten later
			// for the second selector.
			JspRuntimeLibrary.include(request, response, jspConduit.getPath("dev/OS_inc.jsp"), out, true);
			out.write("\r\n\r\n\t\t");
			out.write("<BR>");
			out.write("<BR>");
			out.write("<BR>\r\n\r\n\t\t");
			out.print(jspConduit.string("iPrint.SelectOperation"));
			out.write("<BR>\r\n\t\t");

	// When jspConduit.lt says the Create label's length is below 35, the select gets a fixed 260px
	// width; otherwise no width is set.
	if (jspConduit.lt(JSPConduit.length(jspConduit.string("DriverProfile.Create")),"35")){

			out.write("\r\n\t\t\t");
			out.write("<SELECT id=Operation name=Operation onchange=\"checkForCopy()\" style=\"WIDTH: 260px\"> ");

	}
	else {

			out.write("\r\n\t\t\t");
			out.write("<SELECT id=Operation name=Operation onchange=\"checkForCopy()\"> ");

	 	} 

			out.write("\r\n\t\t\t\t");
			// The option values must match the strings that nextSelected and checkForCopy compare
			// against, or no delegate would be set.
			out.write("<option value=\"CopyDriverProfile\" onSelectStart=\"test()\">");
			out.print(jspConduit.string("DriverProfile.Copy"));
			out.write("</option> \r\n\t\t\t\t");
			// Create is preselected, which agrees with the destination block starting hidden.
			out.write("<option value=\"CreateDriverProfile\" selected>");
			out.print(jspConduit.string("DriverProfile.Create"));
			out.write("</option> \r\n\t\t\t\t");
			out.write("<option value=\"DeleteDriverProfile\">");
			out.print(jspConduit.string("DriverProfile.Delete"));
			out.write("</option> \r\n\t\t\t\t");
			out.write("<option value=\"ModifyDriverProfile\">");
			out.print(jspConduit.string("DriverProfile.Modify"));
			out.write("</option> \r\n\t\t\t");
			out.write("</SELECT>\r\n\r\n\t\t");
			out.write("<BR>");
			out.write("<BR>");
			out.write("<BR>\r\n\r\n\t");
			out.write("</div>\r\n\r\n\t");
			// Hidden by default; checkForCopy switches it to inline only while Copy is selected.
			out.write("<div id=\"selManager\" style=\"display: none\" class=\"mediumtext\">\r\n\t\t");
			out.print(jspConduit.string("CopyDriverProfile.DestManagers"));
			out.write("<BR>\r\n\t\t");
			out.write("<input type=text name=\"DestManagerNames\" value=\"\" size=35>\r\n\t\t");

	/**
	 * Object Selector for NDPS Manager
	 */

	jspConduit.set("OS.TypeFilter", "NDPS Manager");
	jspConduit.set("OS.InitialContext", jspConduit.var("defaultContext"));
	// The second selector reuses the OS keys with a different control and adds OS.MultiSelect.
	// DestManagerNames may therefore hold several names, separated by "+" as the copy task splits
	// them, which the same-manager check compares one by one.
	jspConduit.set("OS.Control", "DestManagerNames");
	jspConduit.set("OS.Windowed", "true");
	// OS.MultiSelect is set only here, after the first selector include has already run.
	jspConduit.set("OS.MultiSelect", "true");
	jspConduit.set("OS.History", "true");

			out.write("\r\n\t\t");
			JspRuntimeLibrary.include(request, response, jspConduit.getPath("dev/OS_inc.jsp"), out, true);
			out.write("\r\n\r\n\t\t");
			out.write("<BR>");
			out.write("<BR>");
			out.write("<BR>\r\n\r\n\t");
			out.write("</div>\r\n\r\n\t");
			out.write("</NOBR>\r\n\r\n\t");
			out.write("<!-- Needed my own width, using smalltext2d instead of smalltext2c -->\r\n\t");
			// checkForCopy shows this note for every operation except Copy, in turn with the
			// destination block.
			out.write("<div id=\"note\" class=\"smalltext2d\" style=\"line-height: 1.1em; width: 280px\">\r\n\t\t");
			out.print(jspConduit.string("DriverProfile.Note"));
			out.write("&nbsp;\r\n\t\t");
			// The OSWarning message gets the DesktopOS label, lower-cased, as its first argument.
			out.print(JSPConduit.formatMessage(jspConduit.string("DriverProfile.OSWarning"), new String[]{JSPConduit.toLower(jspConduit.string("DriverProfile.DesktopOS"))}));
			out.write("\r\n\t\t");
			out.write("<BR>\r\n\t");
			out.write("</div>\r\n\r\n\t");
			out.write("<NOBR>\r\n\r\n\t");

	/**
	 * Include common bar
	 */

			JspRuntimeLibrary.include(request, response, jspConduit.getPath("dev/Bar_inc.jsp"), out, true);
			out.write("\r\n\r\n\t");
			// Returning false after nextSelected stops the browser from following the "#" link, so
			// the script alone decides whether to submit.
			out.write("<A HREF=\"#\"onClick=\"javascript:nextSelected();return false\">\r\n\t\t");
			out.write("<img src=\"");
			// The button image path combines the modules URL with an image name taken from the
			// resource table, so each locale can use its own image.
			out.print("" + jspConduit.getModulesUrl()
+"/dev/images/" + jspConduit.string("Button.OK.image") + "");
			out.write("\"\r\n\t\t\t  alt=\"");
			out.print(jspConduit.string("Button.OK.alt"));
			out.write("\" title=\"");
			out.print(jspConduit.string("Button.OK.alt"));
			out.write("\" border=0>");
			out.write("</a>\r\n\r\n\t");
			out.write("<!-- Needed to get to home page after an error due to task delegation-->\r\n\t");
			// Cancel is a plain GET that returns to the home page, so it bypasses nextSelected and
			// every check.
			out.write("<A href=\"webacc?NPService=fw.LaunchService&NPAction=Return&returnID=fw.HomePage&merge=fw.HomePage\">\r\n\t\t");
			out.write("<img src=\"");
			out.print("" + jspConduit.getModulesUrl()
+"/dev/images/" + jspConduit.string("Button.Cancel.image") + "");
			out.write("\"\r\n\t\t\t  alt=\"");
			out.print(jspConduit.string("Button.Cancel.alt"));
			out.write("\" title=\"");
			out.print(jspConduit.string("Button.Cancel.alt"));
			out.write("\" border=0>");
			out.write("</A>\r\n\t\r\n\t");
			out.write("</NOBR>\r\n\r\n");
			out.write("</FORM>\r\n\t");


	/**
	 * Common netware application footer
	 */

			JspRuntimeLibrary.include(request, response, jspConduit.getPath("dev/OSFooter_inc.jsp"), out, true);
			out.write("\r\n");
			out.write("</BODY>");
			out.write("</HTML>\r\n");
		} catch (Throwable t) {
			// Clearing the buffer drops any half-written page before the exception is handled,
			// which is possible only because output is still buffered.
			if (out != null && out.getBufferSize() != 0)
				out.clearBuffer();
			if (pageContext != null) pageContext.handlePageException(t);
			return;
		} finally {
			// The page context is released in finally, on both success and failure, as long as a
			// factory was obtained.
			if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
		}
	}
}
