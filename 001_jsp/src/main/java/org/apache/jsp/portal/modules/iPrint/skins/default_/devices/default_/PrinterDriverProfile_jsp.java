/*
 * Renders the HTML form for choosing a print manager and a driver profile operation (copy, create,
 * delete or modify), and submits it as a delegated task request to "webacc". _jspService writes
 * the page in one pass, taking localized text, URLs and include paths from a JSPConduit obtained
 * per request. Several included fragments are pulled in at set points, and some are configured
 * just before inclusion through conduit settings. The embedded script function nextSelected runs
 * when OK is clicked. It fills the hidden delegate and OSPlatform fields, checks the client
 * platform and control version, validates the manager names and only then submits the form.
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

public final class PrinterDriverProfile_jsp extends HttpJspBase
    implements JspSourceDependent {

  private static Vector _jspx_includes;

  /**
   * Lets the JSP container ask which files this page depends on, through the JspSourceDependent
   * interface; the answer is whatever the static include list holds.
   */
  public List getDependants() {
    return _jspx_includes;
  }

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
      // Asks for a page context with a session, an 8192-character output buffer and autoflush on,
      // so output larger than the buffer is flushed rather than raising an overflow error.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write('\r');
      out.write('\n');

	// One conduit serves the whole request: every localized string, module URL, include path and
	// include setting below goes through it.
	JSPConduit aConduit = JSPConduit.getJSPConduit(request);

	// Both resource tables are named before the first string() lookup below, which draws keys from
	// both prefixes, "DriverProfile." and "iPrint.".
	aConduit.stringTable("DevResources");
	aConduit.stringTable("iPrintResources");

      out.write("\r\n\r\n<HTML>\r\n<HEAD>\r\n\t<LINK href=\"");
      out.print( aConduit.getModulesUrl() + "/dev/css/hf_style.css" );
      out.write("\" rel=\"styleSheet\" type=\"text/css\">\r\n\r\n\t");
      // With flush set to true the buffered output is written out before each include, so after
      // this point an error can no longer replace what the browser has already received.
      JspRuntimeLibrary.include(request, response, aConduit.getPath("dev/eMFrameScripts_inc.jsp"), out, true);
      out.write('\r');
      out.write('\n');
      out.write('\t');
      JspRuntimeLibrary.include(request, response, aConduit.getPath("dev/OSScripts_inc.jsp"), out, true);
      // The OBJECT's ID is the name the script below uses to call QuerySupport on the client
      // control.
      out.write("\r\n\r\n\t<OBJECT ID=iPrintAccess CLASSID=clsid:36723f97-7aa0-11d4-8919-FF2D71D0D32C></OBJECT>\r\n\r\n\t<SCRIPT language=\"JavaScript\" src=\"");
      out.print( aConduit.getModulesUrl() );
      // In the emitted nextSelected, the Operation value picks the delegate task name. Delete
      // turns off the platform tests and Copy turns on the later destination checks; any other
      // value leaves delegate empty.
      out.write("/iPrint/javascripts/UploadResource.js\"></SCRIPT>\r\n\t<SCRIPT language=\"JavaScript\">\r\n\r\n\r\n\tfunction nextSelected()\r\n\t{\r\n\t\tvar testPlatform=true;\r\n\t\tvar copySelected=false;\r\n\r\n\t\tif (document.PrinterDriverProfileForm.Operation.value == \"CreateDriverProfile\")\r\n\t\t{\r\n\t\t\tdocument.PrinterDriverProfileForm.delegate.value = \"iPrint.Create Printer Driver Profile\";\r\n\t\t}\r\n\t\telse if (document.PrinterDriverProfileForm.Operation.value == \"DeleteDriverProfile\")\r\n\t\t{\r\n\t\t\tdocument.PrinterDriverProfileForm.delegate.value = \"iPrint.Delete Printer Driver Profile\";\r\n\t\t\ttestPlatform=false;\r\n\t\t}\r\n\t\telse if (document.PrinterDriverProfileForm.Operation.value == \"ModifyDriverProfile\")\r\n\t\t{\r\n\t\t\tdocument.PrinterDriverProfileForm.delegate.value = \"iPrint.Modify Printer Driver Profile\";\r\n\t\t}\r\n\t\telse if (document.PrinterDriverProfileForm.Operation.value == \"CopyDriverProfile\")\r\n\t\t{\r\n\t\t\tdocument.PrinterDriverProfileForm.delegate.value = \"iPrint.Copy Printer Driver Profile\";\r\n\t\t\tcopySelected=true;\r\n\t\t}\r\n\r\n\t\t/*\r\n\t\t// Check client and operating system for Creates and Modifies.\r\n");
      // The operating system test comes before the browser test, so a non-Windows client gets only
      // the unsupported-OS alert.
      out.write("\t\t*/\r\n\t\tif (testPlatform)\r\n\t\t{\r\n\t\t\tvar ocxVersion;\r\n\t\t\tvar osPlatform;\r\n\r\n\t\t\t/*\r\n\t\t\t// Make sure the client OS is windows - Return OS error first\r\n\t\t\t*/\r\n\t\t\tif (navigator.platform.toLowerCase().indexOf(\"win\") == -1)\r\n\t\t\t{\r\n\t\t\t\t/*\r\n\t\t\t\t// Invalid platform\r\n\t\t\t\t*/\r\n\t\t\t\talert(\"");
      out.print( aConduit.string("DriverProfile.OSNotSupported") );
      // For the accepted browser, a missing client shows an error plus download text and opens a
      // download page in a new window; any other browser name gets the version-required alert.
      out.write("\");\r\n\t\t\t\treturn;\r\n\t\t\t}\r\n\r\n\t\t\t/*\r\n\t\t\t// Make sure the browser is correct - Return browser error second\r\n\t\t\t*/\r\n\t\t\tif (navigator.appName == \"Microsoft Internet Explorer\")\r\n\t\t\t{\r\n\t\t\t\tif (!isClientInstalledGbl)\r\n\t\t\t\t{\r\n\t\t\t\t\talert(\"");
      out.print( aConduit.string("iPrint.ErroriPrintClientNotInstalled") );
      out.write("\"+ \"\\n\" +\r\n\t\t\t\t\t\t\"");
      out.print( aConduit.string("iPrint.ClientDownload") );
      out.write("\");\r\n\t\t\t\t\twindow.open(\"http://www.printvendor.example/iPrint\");\r\n\t\t\t\t\treturn;\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t\telse\r\n\t\t\t{\r\n\t\t\t\t/*\r\n\t\t\t\t// Browser is not supported.\r\n\t\t\t\t*/\r\n\t\t\t\talert(\"");
      // The message placeholder is filled with the browser version literal passed here, on the
      // server, so the alert text is fixed when the page is rendered.
      out.print( JSPConduit.formatMessage(aConduit.string("DriverProfile.VersionReq"),
					    new String[] {"IE 5.5"}) );
      // The platform code comes from the first matching substring in navigator.appVersion, so the
      // order of the tests matters. For example, "Windows NT 5.1" gives 10, and "Windows NT 6.1"
      // gives 31 when "64" also appears anywhere in appVersion (both WOW64 and Win64 match) and 30
      // when it does not.
      out.write("\");\r\n\t\t\t\treturn;\r\n\t\t\t}\r\n\r\n\t\t\t/*\r\n\t\t\t// Constants are from the ResourceManager\r\n\t\t\t*/\r\n\t\t\tif (navigator.appVersion.indexOf(\"Windows 95\") != -1)\r\n\t\t\t\tosPlatform = 2;\r\n\t\t\telse if (navigator.appVersion.indexOf(\"Windows 98\") != -1)\r\n\t\t\t\tosPlatform = 2;\r\n\t\t\telse if (navigator.appVersion.indexOf(\"Windows NT 4.0\") != -1)\r\n\t\t\t\tosPlatform = 7;\r\n\t\t\telse if (navigator.appVersion.indexOf(\"Windows NT 5.0\") != -1)\r\n\t\t\t\tosPlatform = 8;\r\n\t\t\telse if (navigator.appVersion.indexOf(\"Windows NT 5.1\") != -1)\r\n\t\t\t\tosPlatform = 10;\r\n\t\t\telse if (navigator.appVersion.indexOf(\"Windows NT 6.0\") != -1)\r\n\t\t\t{\t\r\n\t\t\t\tif (navigator.appVersion.indexOf(\"64\") != -1)// WOW64 -> 32 bit browser on 64, Win64 -> 64 bit on 64\r\n\t\t\t\t{\r\n\t\t\t\t\tosPlatform = 12; //navigator.appVersion.indexOf(\"Windows NT 6.0;WOW64\")\r\n\t\t\t\t}\r\n\t\t\t\telse\r\n\t\t\t\t{\r\n\t\t\t\t\tosPlatform = 11;\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t\t// 20090501 Alex Rowe Fate Id 305512 \r\n\t\t\telse if (navigator.appVersion.indexOf(\"Windows NT 6.1\") != -1)\r\n\t\t\t{\t\r\n\t\t\t\tif (navigator.appVersion.indexOf(\"64\") != -1)// WOW64 -> 32 bit browser on 64, Win64 -> 64 bit on 64\r\n");
      out.write("\t\t\t\t{\r\n\t\t\t\t\tosPlatform = 31; \r\n\t\t\t\t}\r\n\t\t\t\telse\r\n\t\t\t\t{\r\n\t\t\t\t\tosPlatform = 30;\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t\telse\r\n\t\t\t{\r\n\t\t\t\talert(\"");
      out.print( aConduit.string("DriverProfile.OSNotSupported") );
      // The platform code is stored in the hidden OSPlatform field before the version checks, and
      // the script stops at the first failing check. Delete skips this whole block, so OSPlatform
      // stays empty for that operation.
      out.write("\");\t// Windows OS we do not support\r\n\t\t\t\treturn;\r\n\t\t\t}\r\n\r\n\r\n\t\t\t/*\r\n\t\t\t// Set platform\r\n\t\t\t*/\r\n\t\t\tdocument.PrinterDriverProfileForm.OSPlatform.value = osPlatform;\r\n\r\n\r\n\t\t\t/*\r\n\t\t\t// Find out what version of the OCX the user has installed\r\n\t\t\t*/\r\n\t\t\tvar profileSupportedVersion = \"1.07\";\r\n\t\t\tocxVersion = getOCXVersion();\r\n\r\n\t\t\tif (ocxVersion == null || ocxVersion < profileSupportedVersion)\r\n\t\t\t{\r\n\t\t\t\talert(\"");
      out.print( aConduit.string("iPrint.ErrorNeedClientUpgrade") );
      // Only codes 11 and 12, the "Windows NT 6.0" cases above, get a second threshold, "5.05",
      // plus a QuerySupport call on the control.
      out.write("\");\r\n\t\t\t\treturn false;\r\n\t\t\t}\r\n\t\t\t\r\n\t\t\tvar vistaProfileSupportedVersion = \"5.05\";\r\n\t\t\t\r\n\t\t\t// 20090105 Alex Rowe Bug No 499642  \r\n\t\t\tif(osPlatform == 11 || osPlatform == 12 || osPlatform == 13 || osPlatform == 14 ){ \r\n\r\n\t\t\t\t/**\t\t\t\r\n\t\t\t\t *  Check if the iPrint Client version is above 5.06 for Windows Vista \r\n\t\t\t\t *  osPlatform == 11 || osPlatform == 12 \r\n\t\t\t\t */\r\n\t\t\t\t");
      // This server-side array holds the same "5.05" as the script threshold just above, and it
      // fills the placeholder of both alerts that follow, so the two values must be changed
      // together.
      String[] supportedPlatforms =new String[] {"5.05"};
      out.write("\r\n\t\t\t\t\r\n\t\t\t\tif(ocxVersion == null || ocxVersion < vistaProfileSupportedVersion){\r\n\t\t\t\t\talert(\"");
      out.print( JSPConduit.formatMessage(aConduit.string("iPrint.ClientVersionReqforVista"),supportedPlatforms) );
      // A QuerySupport result of 0 for setting type 0 stops submission; any other value lets the
      // script go on to the manager checks.
      out.write("\");\r\n\t\t\t\t\treturn false;\r\n\t\t\t\t}\r\n\r\n\t\t\t\tvar ST_VISTA_DRIVER_SETTINGS = 0;\r\n\t\t\t\tvar isVistaProfileSupported = iPrintAccess.QuerySupport(ST_VISTA_DRIVER_SETTINGS);\r\n\r\n\t\t\t\t/**\t\t\t\r\n\t\t\t\t *  check if the vista profile funtionality is currently supported or not. \r\n\t\t\t\t *\r\n\t\t\t\t */\r\n\t\t\t\r\n\t\t\t\tif(isVistaProfileSupported == 0){\r\n\t\t\t\t\talert(\"");
      out.print( JSPConduit.formatMessage(aConduit.string("iPrint.VistaProfileNotSupported"),supportedPlatforms) );
      // The source manager name is required for every operation, including Delete. An empty field
      // shows the alert and moves focus back to it.
      out.write("\");\r\n\t\t\t\t\treturn false;\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t}\r\n\r\n\t\t/*\r\n\t\t// Check for a manager\r\n\t\t*/\r\n\t\tif (document.PrinterDriverProfileForm.ManagerName.value == null || \r\n\t\t\t document.PrinterDriverProfileForm.ManagerName.value.length == 0)\r\n\t\t{\r\n\t\t\talert(\"");
      out.print( JSPConduit.formatMessage(aConduit.string("iPrint.NeedInputWithName"),
			                                    new String[] {aConduit.string("iPrint.PrintManager") }) );
      // On Copy, the destination field must also be non-empty, and the same "need input" message
      // is reused for it.
      out.write("\");\r\n\t\t\tsetFocus();\r\n\t\t\treturn false;\r\n\t\t}\r\n\r\n\t\tif (copySelected)\r\n\t\t{\r\n\t\t\t/*\r\n\t\t\t// Check for a destination manager on a copy\r\n\t\t\t*/\r\n\t\t\tif (document.PrinterDriverProfileForm.DestManagerNames.value == null || \r\n\t\t\t\t document.PrinterDriverProfileForm.DestManagerNames.value.length == 0)\r\n\t\t\t{\r\n\t\t\t\talert(\"");
      out.print( JSPConduit.formatMessage(aConduit.string("iPrint.NeedInputWithName"),
			                                    new String[] {aConduit.string("iPrint.PrintManager") }) );
      // The copy is refused when one of the destination names, separated by "+" as the copy task
      // splits them, is the source name, ignoring case; source "MgrA" with destinations
      // "mgra+MgrB" is rejected, with destination "MgrA2" it is not.
      out.write("\");\r\n\t\t\t\tdocument.PrinterDriverProfileForm.DestManagerNames.focus();\r\n\t\t\t\treturn false;\r\n\t\t\t}\r\n\r\n\t\t\t/*\r\n\t\t\t// Make sure source and destination are different.\r\n\t\t\t*/\r\n\t\t\tvar destNames = document.PrinterDriverProfileForm.DestManagerNames.value.toLowerCase().split(\"+\");\r\n\t\t\tvar srcName = document.PrinterDriverProfileForm.ManagerName.value.toLowerCase().replace(/^\\s+|\\s+$/g, \"\");\r\n\t\t\tvar sameManager = false;\r\n\t\t\tfor (var i = 0; i < destNames.length; i++)\r\n\t\t\t{\r\n\t\t\t\tif (destNames[i].replace(/^\\s+|\\s+$/g, \"\") == srcName)\r\n\t\t\t\t\tsameManager = true;\r\n\t\t\t}\r\n\t\t\tif (sameManager)\r\n\t\t\t{\r\n\t\t\t\talert(\"");
      out.print( aConduit.string("iPrint.SelectedSameManager") );
      // On Copy, repeatable is switched from its default "true" to false just before submitting.
      // checkForCopy, run on load and on each selection change, shows the destination block only
      // for Copy and shows the note otherwise.
      out.write("\");\r\n\t\t\t\tdocument.PrinterDriverProfileForm.DestManagerNames.focus();\r\n\t\t\t\treturn false;\r\n\t\t\t}\r\n\r\n\t\t\t/*\r\n\t\t\t// Do not repeat on copy\r\n\t\t\t*/\r\n\t\t\tdocument.PrinterDriverProfileForm.repeatable.value = false;\r\n\t\t}\r\n\r\n\t\tdocument.PrinterDriverProfileForm.submit();\r\n\t\treturn true;\r\n\t}\r\n\r\n\r\n\tfunction setFocus()\r\n\t{\r\n\t\tdocument.PrinterDriverProfileForm.ManagerName.focus();\r\n\t}\r\n\r\n\r\n\tfunction checkForCopy()\r\n\t{\r\n\t\tif (document.PrinterDriverProfileForm.Operation.value == \"CopyDriverProfile\")\r\n\t\t{\r\n\t\t\tdocument.getElementById(\"selManager\").style.display = 'inline';\r\n\t\t\tdocument.getElementById(\"note\").style.display = 'none';\r\n\t\t}\r\n\t\telse\r\n\t\t{\r\n\t\t\tdocument.getElementById(\"selManager\").style.display = 'none';\r\n\t\t\tdocument.getElementById(\"note\").style.display = 'inline';\r\n\t\t}\r\n\t}\r\n\r\n\t</SCRIPT>\r\n</HEAD>\r\n\r\n\r\n<BODY TEXT=\"#000000\" LINK=\"#000000\" VLINK=\"#000000\" ALINK=\"#000000\" bgcolor=\"#FFFFFF\" onLoad=\"setFocus();checkForCopy()\">\r\n<form name=\"PrinterDriverProfileForm\" method=post action=\"webacc\">\r\n\r\n\t<INPUT type=hidden name=\"NPService\"\t\tvalue=\"fw.LaunchService\">\r\n");
      // The hidden fields route the post to a delegating launcher. delegate and OSPlatform start
      // empty and are set only by nextSelected, so a submit that bypasses it sends no task name.
      out.write("\t<INPUT type=hidden name=\"NPAction\"\t\tvalue=\"Delegate\">\r\n\t<INPUT type=hidden name=\"launcher\"\t\tvalue=\"fw.HomePage\">\r\n\t<INPUT type=hidden name=\"lifecycle\"\t\tvalue=\"Recreate\">\r\n\t<INPUT type=hidden name=\"delegate\"\t\tvalue=\"\">\r\n\t<INPUT type=hidden name=\"repeatable\"\tvalue=\"true\">\r\n\t<input type=hidden name=\"error\"\t\t\tvalue=\"iPrint.GenMsg\">\r\n\t<input type=hidden name=\"OSPlatform\"\tvalue=\"\">\r\n\r\n\t");
      // The task header title, icon and alt text are stored in the conduit ahead of the task
      // header include below, so they must stay above that include.
      aConduit.set("TaskHeader.title", aConduit.string("TaskDisplayName.PrinterDriverProfile"));
aConduit.set("TaskHeader.iconUrl", "iPrint/iPrint_profile16.gif");
aConduit.set("TaskHeader.iconAlt", aConduit.string("DriverProfile.DriverProfile"));
      out.write('\r');
      out.write('\n');
      out.write('\t');
      JspRuntimeLibrary.include(request, response, aConduit.getPath("dev/TaskHeader_inc.jsp"), out, true);
      out.write("\r\n\r\n\r\n\t<BR><NOBR>\r\n\r\n\t<div class=\"mediumtext\">\r\n\r\n\t\t");
      out.print( aConduit.string("iPrint.PrintManagerName") );
      out.write("<BR>\r\n\t\t<input type=text name=\"ManagerName\" value=\"\" size=35>\r\n\t\t");
      // These OS.* settings configure the object selector include that follows for the ManagerName
      // field, with a type filter, a starting context taken from the conduit's defaultContext
      // variable, a window and a history.
      aConduit.set("OS.TypeFilter", "NDPS Manager"); aConduit.set("OS.InitialContext", aConduit.var("defaultContext")); aConduit.set("OS.Control", "ManagerName"); aConduit.set("OS.Windowed", "true"); aConduit.set("OS.History", "true");
      out.write("\r\n\t\t");
      JspRuntimeLibrary.include(request, response, aConduit.getPath("dev/OS_inc.jsp"), out, true);
      out.write("\r\n\r\n\t\t<BR><BR><BR>\r\n\r\n\t\t");
      out.print( aConduit.string("iPrint.SelectOperation") );
      out.write("<BR>\r\n\t\t");

	// The conduit's lt compares the length of the Create label with "35". When it reports less,
	// the select gets a fixed 260px width; otherwise the select is left to size itself.
	if ( aConduit.lt(JSPConduit.length(aConduit.string("DriverProfile.Create")), "35") )
	{

      out.write("\r\n\t\t\t<SELECT id=Operation name=Operation onchange=\"checkForCopy()\" style=\"WIDTH: 260px\"> ");

	}
	else
	{

      out.write("\r\n\t\t\t<SELECT id=Operation name=Operation onchange=\"checkForCopy()\"> ");

	}

      // Create is the preselected option, so on first load checkForCopy hides the destination
      // block and shows the note.
      out.write("\r\n\t\t\t\t<option value=\"CopyDriverProfile\" onSelectStart=\"test()\">");
      out.print( aConduit.string("DriverProfile.Copy") );
      out.write("</option> \r\n\t\t\t\t<option value=\"CreateDriverProfile\" selected>");
      out.print( aConduit.string("DriverProfile.Create") );
      out.write("</option> \r\n\t\t\t\t<option value=\"DeleteDriverProfile\">");
      out.print( aConduit.string("DriverProfile.Delete") );
      out.write("</option> \r\n\t\t\t\t<option value=\"ModifyDriverProfile\">");
      out.print( aConduit.string("DriverProfile.Modify") );
      out.write("</option> \r\n\t\t\t</SELECT>\r\n\r\n\t\t<BR><BR><BR>\r\n\r\n\t</div>\r\n\r\n\t<div id=\"selManager\" style=\"display: none\" class=\"mediumtext\">\r\n\t\t");
      out.print( aConduit.string("CopyDriverProfile.DestManagers") );
      out.write("<BR>\r\n\t\t<input type=text name=\"DestManagerNames\" value=\"\" size=35>\r\n\t\t");
      // The same OS.* keys are set again, now for DestManagerNames and with MultiSelect added, so
      // the second selector include lets several managers be picked. Each selector's settings must
      // be set right before its own include.
      aConduit.set("OS.TypeFilter", "NDPS Manager"); aConduit.set("OS.InitialContext", aConduit.var("defaultContext")); aConduit.set("OS.Control", "DestManagerNames"); aConduit.set("OS.Windowed", "true"); aConduit.set("OS.MultiSelect", "true"); aConduit.set("OS.History", "true");
      out.write("\r\n\t\t");
      JspRuntimeLibrary.include(request, response, aConduit.getPath("dev/OS_inc.jsp"), out, true);
      out.write("\r\n\r\n\t\t<BR><BR><BR>\r\n\r\n\t</div>\r\n\r\n\t</NOBR>\r\n\r\n\t<!-- Needed my own width, using smalltext2d instead of smalltext2c -->\r\n\t<div id=\"note\" class=\"smalltext2d\" style=\"line-height: 1.1em; width: 280px\">\r\n\t\t");
      out.print( aConduit.string("DriverProfile.Note") );
      out.write("&nbsp;\r\n\t\t");
      // The warning's placeholder gets the desktop OS label, lowercased on the server.
      out.print( JSPConduit.formatMessage(aConduit.string("DriverProfile.OSWarning"),
								new String[] {JSPConduit.toLower(aConduit.string("DriverProfile.DesktopOS"))}) );
      out.write("\r\n\t\t<BR>\r\n\t</div>\r\n\r\n\t<NOBR>\r\n\r\n\t");
      JspRuntimeLibrary.include(request, response, aConduit.getPath("dev/Bar_inc.jsp"), out, true);
      // The OK link calls nextSelected and returns false, so the link itself never navigates; only
      // a successful nextSelected submits the form.
      out.write("\r\n\r\n\t<A HREF=\"#\"onClick=\"javascript:nextSelected();return false\">\r\n\t\t<img src=\"");
      out.print( aConduit.getModulesUrl() + "/dev/images/" +  aConduit.string("Button.OK.image") );
      out.write("\"\r\n\t\t\t  alt=\"");
      out.print( aConduit.string("Button.OK.alt") );
      out.write("\" title=\"");
      out.print( aConduit.string("Button.OK.alt") );
      // Cancel does not post the form. It requests a return to the home page service directly.
      out.write("\" border=0></a>\r\n\r\n\t<!-- Needed to get to home page after an error due to task delegation-->\r\n\t<A href=\"webacc?NPService=fw.LaunchService&NPAction=Return&returnID=fw.HomePage&merge=fw.HomePage\">\r\n\t\t<img src=\"");
      out.print( aConduit.getModulesUrl() + "/dev/images/" +  aConduit.string("Button.Cancel.image") );
      out.write("\"\r\n\t\t\t  alt=\"");
      out.print( aConduit.string("Button.Cancel.alt") );
      out.write("\" title=\"");
      out.print( aConduit.string("Button.Cancel.alt") );
      out.write("\" border=0></A>\r\n\t\r\n\t</NOBR>\r\n\r\n</FORM>\r\n\t");
      // The footer include comes after the closing FORM tag, so any markup it writes sits outside
      // the form.
      JspRuntimeLibrary.include(request, response, aConduit.getPath("dev/OSFooter_inc.jsp"), out, true);
      out.write("\r\n</BODY></HTML>\r\n");
    } catch (Throwable t) {
      // A SkipPageException ends the page quietly. Any other failure discards the still-buffered
      // output and hands the error to the page context's error handling; anything already flushed
      // by an include stays sent.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // The page context is always released, whether the page completed or failed, once the
      // factory was obtained.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
