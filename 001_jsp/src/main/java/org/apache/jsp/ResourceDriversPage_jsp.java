/*
 * Builds the HTML page for managing the drivers held by a resource broker, along with the
 * client-side script that adds and deletes drivers. _jspService writes static markup in a fixed
 * order. It fills in localized strings and request variables from a JSPConduit, passing values
 * that land inside script string literals through jsString. The emitted script detects the client
 * OS, checks the browser, client version and driver platform, and records pending adds and deletes
 * in hidden form fields. The form is then posted for the server to apply. Exceptions clear the
 * buffered output and go to the page context's error handling.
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
 * Servlet built on HttpJspBase, whose service entry point delegates to _jspService for each
 * request; it keeps no per-request state in fields.
 */
public class ResourceDriversPage_jsp extends HttpJspBase {

	private static Vector _jspx_includes;

	public List getIncludes() {
		return _jspx_includes;
	}

	private static String jsString(String value) {
		if (value == null) return "null";
		// Initial capacity is the input length; escaped characters grow the buffer beyond it,
		// since each one expands to six characters.
		StringBuffer sb = new StringBuffer(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			if (c == '\\' || c == '\'' || c == '"' || c == '<' || c == '>' || c == '&' || c < 0x20 || c == 0x2028 || c == 0x2029) {
				String hex = Integer.toHexString(c);
				sb.append("\\u");
				for (int j = hex.length(); j < 4; j++) sb.append('0');
				sb.append(hex);
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Writes the whole page in document order. Script blocks written into the HEAD define
	 * functions that are only run later, from onload, links or the select's onchange. Those
	 * functions rely on form elements and list objects that are created further down the page.
	 */
	public void _jspService(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException 
	{

		JspFactory _jspxFactory = null;
		PageContext pageContext = null;
		HttpSession session = null;
		ServletContext application = null;
		ServletConfig config = null;
		JspWriter out = null;
		Object page = this;
		JspWriter _jspx_out = null;


		try 
		{
			// These locals are filled in order inside the try so the catch and finally blocks can
			// test which ones were obtained before a failure.
			_jspxFactory = JspFactory.getDefaultFactory();
			// The content type and charset are set before the page context creates the writer, so
			// the JspWriter encodes with ISO-8859-1.
			response.setContentType("text/html;charset=ISO-8859-1");
			// Arguments: no error page URL, a session is required, an 8192-byte buffer, and
			// autoflush on. The buffer is what lets the catch block discard partial output.
			pageContext = _jspxFactory.getPageContext(this, request, response, null, true, 8192, true);
			application = pageContext.getServletContext();
			config = pageContext.getServletConfig();
			session = pageContext.getSession();
			out = pageContext.getOut();
			// _jspx_out keeps the top-level writer so the catch block clears that buffer even if
			// out were reassigned.
			_jspx_out = out;

			out.write("\r\n");

			// Both string tables are registered on the conduit before any jspConduit.string lookup
			// below, so keys from either table resolve in the rest of the page.
			JSPConduit	jspConduit = JSPConduit.getJSPConduit(request);
			jspConduit.stringTable("DevResources");
			jspConduit.stringTable("iPrintResources");

			out.write("\r\n\r\n");

			out.write("<HTML>\r\n");
			out.write("<HEAD>\r\n	");
			out.write("<TITLE>");
			// Only the title is HTML-escaped with toHTML. Other strings and vars are printed as
			// returned, except those wrapped in jsString.
			out.print(JSPConduit.toHTML(jspConduit.var("bookTitle")));
			out.write("</TITLE>\r\n\r\n	");
			out.write("<LINK href=\"");
			// Every static resource URL in the page is built by appending a fixed relative path to
			// getModulesUrl().
			out.print(jspConduit.getModulesUrl()  +  "/dev/css/hf_style.css");
			out.write("\" rel=\"styleSheet\" type=\"text/css\">\r\n\r\n	");
			// Inserts the output of another page at this point. The final true flushes out before
			// the include runs, so earlier markup stays ahead of the included content.
			JspRuntimeLibrary.include(request, response, jspConduit.getPath("dev/eMFrameScripts_inc.jsp"), out, true);
			out.write("\r\n\r\n	");
			// Embeds a browser object with id iPrintAccess; addDriver calls its GetDriverFile
			// method on the IE path.
			out.write("<OBJECT ID=iPrintAccess CLASSID=clsid:36723f97-7aa0-11d4-8919-FF2D71D0D32C>");
			out.write("</OBJECT>\r\n\r\n	");
			out.write("<SCRIPT language=\"JavaScript\" src=\"");
			out.print(jspConduit.getModulesUrl()  + "/dev/javascripts/PageScripts.js");
			out.write("\">");
			out.write("</SCRIPT>\r\n	");
			out.write("<SCRIPT language=\"JavaScript\" src=\"");
			out.print(jspConduit.getModulesUrl() + "/iPrint/javascripts/URLEncode.js");
			out.write("\">");
			out.write("</SCRIPT>\r\n	");
			out.write("<SCRIPT language=\"JavaScript\" src=\"");
			out.print(jspConduit.getModulesUrl() + "/iPrint/javascripts/HiddenList.js");
			out.write("\">");
			out.write("</SCRIPT>\r\n	");
			out.write("<SCRIPT language=\"JavaScript\" src=\"");
			out.print(jspConduit.getModulesUrl() + "/iPrint/javascripts/ValueList.js");
			out.write("\">");
			out.write("</SCRIPT>\r\n	");
			out.write("<SCRIPT language=\"JavaScript\" src=\"");
			out.print(jspConduit.getModulesUrl() + "/iPrint/javascripts/LoadingWindow.js");
			out.write("\">");
			out.write("</SCRIPT>\r\n	");
			out.write("<SCRIPT language=\"JavaScript\" src=\"");
			out.print(jspConduit.getModulesUrl() + "/iPrint/javascripts/UploadResource.js");
			out.write("\">");
			out.write("</SCRIPT>\r\n\r\n	");
			// Opens the inline HEAD script. The loading window it creates is closed only by the
			// script at the end of the form, so it stays open while the body is parsed.
			out.write("<SCRIPT language=\"JavaScript\">\r\n\r\n	// Create a loading window\r\n");
			out.write("	var title = ");
			// Emits a JavaScript expression, not a single literal: two single-quoted localized
			// strings joined by a quoted space. A chapter string "Drivers" and a loading string
			// "Loading..." give the title "Drivers Loading...".
			out.print( "'" + jspConduit.string("ChapterDisplayName.Drivers") + "'" + " + " + "\" \"" + " + " + "'" + jspConduit.string("iPrint.Loading") + "'");
			out.write(";\r\n");
			out.write("	var message = ");
			// pageName goes through jsString because it is placed inside single quotes in the
			// script.
			out.print("'" + jsString(jspConduit.var("pageName")) + "'");
			// Defines the page's helper functions. isPageValid always returns true.
			// enableChangeMessage and enablePleaseWaitMessage reveal the hidden applyMsg and
			// pleaseWaitMsg divs written near the end of the body. setLinuxClientVersionVariable
			// hands the script directory to SetLinuxClientVersionVariable, and only on the Linux
			// platform type.
			out.write(";\r\n\r\n	loadingWindow = showLoadingWindow(title, message);\r\n\r\n\r\n	// Called before a save by eMFrame PropertyPageBook\r\n	function isPageValid()\r\n	{\r\n		// ok\r\n		return true;\r\n	}\r\n\r\n\r\n	function enableChangeMessage()\r\n	{\r\n		document.getElementById(\"applyMsg\").style.display = 'inline';\r\n	}\r\n\r\n\r\n	function enablePleaseWaitMessage()\r\n	{\r\n		document.getElementById(\"pleaseWaitMsg\").style.display = 'inline';\r\n	}\r\n\r\n\r\n	// Must do initially, otherwise it will not be there when we need it.\r\n	function setLinuxClientVersionVariable()\r\n	{\r\n		if (platformTypeGbl == PLATFORM_TYPE_LINUX)\r\n		{\r\n			SetLinuxClientVersionVariable(");
			out.print("\"" + jspConduit.getModulesUrl() + "/iPrint/javascripts" + "\"");
			// clientUpdateNeeded returns false only when the Windows control version or the Linux
			// client version meets its upload minimum; any other platform type returns true.
			// installClient chooses the installer path by platform type and cancels the page
			// through parent.bookHeader.
			out.write(");\r\n		}\r\n	}\r\n\r\n\r\n	function clientUpdateNeeded()\r\n	{\r\n		if (platformTypeGbl == PLATFORM_TYPE_WINDOWS)\r\n		{\r\n			var currentOCXVersion = getOCXVersion();\r\n\r\n			if (currentOCXVersion >= MIN_OCX_IMAN_UPLOAD_VER)\r\n			{\r\n				return false;\r\n			}\r\n		}\r\n		else if (platformTypeGbl == PLATFORM_TYPE_LINUX)\r\n		{\r\n			// Client can be checked here, value has had time to be set. It was set on the load and it should be done now.\r\n			var callbackDir = ");
			out.print("\"" + jspConduit.getModulesUrl() + "/iPrint/javascripts" + "\"");
			out.write(";\r\n\r\n			if (linuxClientVersionGbl >= MIN_CLT_IMAN_UPLOAD_VER)\r\n			{\r\n				return false;\r\n			}\r\n		}\r\n\r\n		return true;\r\n	}\r\n\r\n\r\n	function installClient(netAddress)\r\n	{\r\n		var installPath = (platformTypeGbl == PLATFORM_TYPE_WINDOWS) ? WIN_INSTALLER : LINUX_INSTALLER;\r\n\r\n		var installClientLink = \"http://\" + netAddress + installPath;\r\n		var installWin = window.open(installClientLink);\r\n		parent.bookHeader.doCancel('iPrint.Manage Broker');\r\n	}\r\n\r\n\r\n	// Called to add a driver to the resource manager\r\n	function addDriver(type)\r\n	{\r\n		var result;\r\n		var version = \"");
			out.print(jsString(jspConduit.var("version")));
			out.write("\";\r\n		var broker = \"");
			out.print(jsString(jspConduit.var("brokerName")));
			out.write("\";\r\n\r\n		var netAddress = \"");
			out.print(jsString(jspConduit.var("networkAddress")));
			out.write("\";\r\n		if (netAddress == \"\")\r\n		{\r\n			alert(\"");
			out.print(jspConduit.string("iPrint.NoIPAddress"));
			// Client detection checks user-agent substrings in order and stops at the first match.
			// For NT 6.0 and 6.1, any "64" in the string picks the 64-bit code. Example: "Windows
			// NT 6.1; WOW64" gives WIN7_64 (31). A user agent matching none of the tests alerts
			// and returns before any further check.
			out.write("\");\r\n			return;\r\n		}\r\n\r\n		var osPlatform;\r\n		var driverTab;\r\n		var WIN9X	= 0;\r\n		var WINNT	= 1;\r\n		var WIN2K	= 2;\r\n		var WINXP	= 3;\r\n\r\n		var LINUX	= 6;\r\n		var MAC		= 7;\r\n\r\n		var VISTA32 = 11;\r\n		var VISTA64 = 12;\r\n\r\n		var WIN7_32 = 30;\r\n		var WIN7_64 = 31;\r\n\r\n		var CAB = 0;\r\n		var INF = 1;\r\n		var BANNER = 2;\r\n		var PPD = 3;\r\n\r\n\r\n		/*\r\n		// Find out what client OS we are running on and make sure it is supported\r\n		*/\r\n		if (navigator.userAgent.indexOf(\"Windows 95\") != -1)\r\n		{\r\n			osPlatform = WIN9X;\r\n		}\r\n		else if (navigator.userAgent.indexOf(\"Windows 98\") != -1)\r\n		{\r\n			osPlatform = WIN9X;\r\n		}\r\n		else if (navigator.userAgent.indexOf(\"Windows NT 4.0\") != -1)\r\n		{\r\n			osPlatform = WINNT;\r\n		}\r\n		else if (navigator.userAgent.indexOf(\"Windows NT 5.0\") != -1)\r\n		{\r\n			osPlatform = WIN2K;\r\n		}\r\n		else if (navigator.userAgent.indexOf(\"Windows NT 5.1\") != -1)\r\n		{\r\n			osPlatform = WINXP;\r\n		}\r\n		else if (navigator.userAgent.indexOf(\"Windows NT 6.0\") != -1)\r\n		{\r\n			if (navigator.userAgent.indexOf(\"64\") != -1)		// WOW64 -> 32 bit browser on 64, Win64 -> 64 bit on 64\r\n			{\r\n				osPlatform = VISTA64;\r\n			}\r\n			else\r\n			{\r\n				osPlatform = VISTA32;\r\n			}\r\n		}\r\n		else if (navigator.userAgent.indexOf(\"Windows NT 6.1\") != -1)\r\n		{\r\n			if (navigator.userAgent.indexOf(\"64\") != -1)		// WOW64 -> 32 bit browser on 64, Win64 -> 64 bit on 64\r\n			{\r\n				osPlatform = WIN7_64;\r\n			}\r\n			else\r\n			{\r\n				osPlatform = WIN7_32;\r\n			}\r\n		}\r\n		\r\n		else if (navigator.userAgent.indexOf(\"Linux\") != -1 || navigator.userAgent.indexOf(\"X11\") != -1)\r\n		{\r\n			osPlatform = LINUX;\r\n		}\r\n		else\r\n		{\r\n			alert(\"");
			out.print(jspConduit.string("iPrint.ErrorUnsupportedOSPlatform"));
			// Maps the server's version string to a platform code. Example: '10' gives WINXP (3)
			// and '31' gives WIN7_64 (31). An unlisted version alerts and aborts. The cases are
			// string literals, so version must be exactly one of those strings.
			out.write("\");\r\n			return;\r\n		}\r\n\r\n		/*\r\n		// Find out what the OS version is for the current driver list and make sure its supported\r\n		*/ \r\n		switch(version)\r\n		{\r\n			case '2':\r\n				driverTab = WIN9X;\r\n				break;\r\n\r\n			case '3':\r\n				driverTab = LINUX;\r\n				break;\r\n\r\n			case '5':\r\n				driverTab = MAC;\r\n				break;\r\n\r\n			case '7':\r\n				driverTab = WINNT;\r\n				break;\r\n\r\n			case '8':\r\n				driverTab = WIN2K;\r\n				break;\r\n\r\n			case '10':\r\n				driverTab = WINXP;\r\n				break;\r\n\r\n			case '11':\r\n				driverTab = VISTA32;\r\n				break;\r\n\r\n			case '12':\r\n				driverTab = VISTA64;\r\n				break;\r\n\r\n			case '30':\r\n				driverTab = WIN7_32;\r\n				break;\r\n\r\n			case '31':\r\n				driverTab = WIN7_64;\r\n				break;\r\n\r\n			default:\r\n				alert(\"");
			out.print(jspConduit.string("iPrint.ErrorUnsupportedDriverPlatform"));
			// The add-from-file path requires the IE browser type. The localized message receives
			// the broker word and the add-from-file label as its two format arguments.
			out.write("\");\r\n				return;\r\n		}\r\n\r\n		/*\r\n		// Add from File is only supported on windows using IE\r\n		*/\r\n		if (type == INF && browserTypeGbl != BROWSER_TYPE_IE)\r\n		{\r\n			/*\r\n			// Add from File\r\n			*/\r\n			alert(\"");
			out.print(JSPConduit.formatMessage(jspConduit.string("iPrint.UploadNotSupported"), new String[]{jspConduit.string("CreateBroker.Broker"), jspConduit.string("iPrint.AddFromFile")}));
			// Vista and Windows 7 driver tabs require a client of the same family, with either
			// bitness accepted at this step. The exact match is enforced later, and only for CAB.
			out.write(" \");\r\n			return;\r\n		}\r\n\r\n		/*\r\n		// Can only add vista drivers from vista\r\n		*/\r\n		if (driverTab == VISTA32 || driverTab == VISTA64)\r\n		{\r\n			if (osPlatform != VISTA32 && osPlatform != VISTA64)\r\n			{\r\n				alert(\"");
			out.print(jspConduit.string("iPrint.VistaUpload"));
			out.write("\");\r\n				return;\r\n			}\r\n		}\r\n		else if (driverTab == WIN7_32 || driverTab == WIN7_64)\r\n		{\r\n			if (osPlatform != WIN7_32 && osPlatform != WIN7_64)\r\n			{\r\n				alert(\"");
			out.print(jspConduit.string("iPrint.Win7Upload"));
			// Only IE on Windows or Mozilla on Linux reaches the upload path. For CAB the driver
			// tab must equal the detected code exactly. Example: a WIN7_32 (30) client adding to
			// the WIN7_64 (31) list is rejected here.
			out.write("\");\r\n				return;\r\n			}\r\n		}\r\n\r\n\r\n		/*\r\n		//	 If we get here we are on Windows or Linux.\r\n		*/\r\n		if ((browserTypeGbl == BROWSER_TYPE_IE && platformTypeGbl == PLATFORM_TYPE_WINDOWS) ||\r\n			 (browserTypeGbl == BROWSER_TYPE_MOZILLA && platformTypeGbl == PLATFORM_TYPE_LINUX))\r\n		{\r\n			/*\r\n			// First make sure for 'Add from System' that the target OS matches the OS\r\n			// we are running on. We don't want to install a client on potentially the wrong OS.\r\n			*/\r\n			if (type == CAB && driverTab != osPlatform)\r\n			{\r\n				alert(\"");
			out.print(jspConduit.string("iPrint.ErrorDriverOSVersion"));
			// A client that is not installed gets an alert built from three localized pieces,
			// after which the download page opens and the function returns.
			out.write("\");\r\n				return;\r\n			}\r\n\r\n			/*\r\n			// Check for client already installed, install otherwise\r\n			*/\r\n			if (!isClientInstalledGbl)\r\n			{\r\n				alert(\"");
			out.print(jspConduit.string("iPrint.ErroriPrintClientNotInstalled"));
			out.write("\" + \"\\n\" + \"");
			// The required client version "4.15" is inserted as the single format argument of the
			// version-requirement message.
			out.print(JSPConduit.formatMessage(jspConduit.string("iPrint.ClientVersionReq"), new String[]{"4.15"}));
			out.write(" \" +\r\n						\"");
			out.print(jspConduit.string("iPrint.ClientDownload"));
			out.write("\");\r\n				window.open(\"http://www.vendor.example/iPrint\");\r\n				return;\r\n			}\r\n\r\n			/*\r\n			// Check for client that is needed for iManager upload\r\n			*/\r\n			if (clientUpdateNeeded())\r\n			{\r\n				alert(\"");
			out.print(jspConduit.string("iPrint.ErrorNeedClientUpgrade"));
			out.write("\" + \"\\n\" + \"");
			out.print(JSPConduit.formatMessage(jspConduit.string("iPrint.ClientVersionReq"), new String[]{"4.15"}));
			out.write(" \" +\r\n						\"");
			out.print(jspConduit.string("iPrint.ClientDownload"));
			// On IE, GetDriverFile is asked for a PPD when the tab is LINUX or MAC and for the
			// caller's type otherwise; its newline-separated result goes to AddToListBox. On
			// Mozilla under Linux, GetDriverFileFromLinux is called with the script directory
			// instead.
			out.write("\");\r\n\r\n				window.open(\"http://www.vendor.example/iPrint\");\r\n				return;\r\n			}\r\n\r\n			if (browserTypeGbl == BROWSER_TYPE_IE)\r\n			{\r\n				result = iPrintAccess.GetDriverFile((driverTab == LINUX || driverTab == MAC) ? PPD : type,\r\n																driverTab,\r\n																\"\");\r\n				AddToListBox(result);\r\n			}\r\n			else\r\n			{\r\n				/*\r\n				// Browser type is MOZILLA and platform is LINUX\r\n				*/\r\n				var callbackDir = \"");
			out.print(jspConduit.getModulesUrl() + "/iPrint/javascripts");
			// When browser and platform do not match, only the CAB case shows a message. It
			// chooses the Windows or Linux wording by platform type, and pageName goes through
			// jsString before being used as a format argument.
			out.write("\";\r\n				GetDriverFileFromLinux(callbackDir);\r\n			}\r\n		}\r\n		else\r\n		{\r\n			/*\r\n			// Browser does not match platform.\r\n			*/\r\n			if (type == CAB)\r\n			{\r\n				/*\r\n				// Add from system\r\n				// Case 1: On Windows running mozilla based browser\r\n				// Case 2: On Linux running non mozilla browser\r\n				*/\r\n				if (platformTypeGbl == PLATFORM_TYPE_WINDOWS)\r\n				{\r\n					alert(\"");
			out.print(JSPConduit.formatMessage(jspConduit.string("iPrint.UploadSystemWindows"), new String[]{jsString(jspConduit.var("pageName")), jspConduit.string("iPrint.AddFromSystem")}));
			out.write(" \");\r\n				}\r\n				else\r\n				{\r\n					alert(\"");
			out.print(JSPConduit.formatMessage(jspConduit.string("iPrint.UploadSystemMozilla"), new String[]{jsString(jspConduit.var("pageName")), jspConduit.string("iPrint.AddFromSystem")}));
			// AddToListBox expects lines in this order: error code, error message, driver name and
			// driver data. Any non-zero code other than the two listed alerts either the message
			// line or a localized prefix followed by the code.
			out.write(" \");\r\n				}\r\n				return;\r\n			}\r\n		}\r\n	}\r\n\r\n\r\n	/*\r\n	// Add new drivers to list box\r\n	*/\r\n	function AddToListBox(result)\r\n	{\r\n		// Parse result\r\n		var results = result.split(\"\\n\");\r\n		var errorCode = results[0];\r\n		var errorMsg = results[1];\r\n		var driverName = results[2];\r\n\r\n		// Check for success\r\n		if (errorCode != \"0\")\r\n		{\r\n			// Do we have an error code?\r\n			if ((errorCode != \"90000\") && (errorCode != \"1801\"))		// Cancel Dialog\r\n			{\r\n				if (errorMsg)\r\n				{\r\n					alert(errorMsg);\r\n				}\r\n				else\r\n				{\r\n					alert(\"");
			out.print(jspConduit.string("iPrint.ErrorAddResource"));
			// On success a duplicate name asks for confirmation, and the name is added to the
			// visible list only when it is new. Driver data is copied into the hidden driverData
			// field, the name is queued in addDriversList, and parent.bookHeader.apply() submits
			// the change.
			out.write(" \" + errorCode);\r\n				}\r\n			}\r\n		}\r\n		else\r\n		{\r\n			// Success path\r\n			// Check for duplicates\r\n			var duplicate = driversList.contains(driverName);\r\n			if (duplicate)\r\n			{\r\n				if (!confirm(\"");
			out.print(jspConduit.string("iPrint.ErrorDuplicateResource"));
			// deleteDriver does nothing when no option is selected. Options sharing the selected
			// option's value, a driver directory, are deleted together.
			out.write("\"))\r\n				{\r\n					return;\r\n				}\r\n			}\r\n\r\n			// Add the name to the drivers list\r\n			if (!duplicate)\r\n			{\r\n				driversList.add(driverName, \"\");\r\n			}\r\n\r\n			document.rpdForm.driverData.value = results[3];\r\n\r\n			addDriversList.add(driverName);\r\n\r\n			enablePleaseWaitMessage();\r\n			parent.bookHeader.apply();\r\n		}\r\n	}\r\n\r\n\r\n	// Called to delete a driver from the resource manager\r\n	function deleteDriver()\r\n	{\r\n		// Selected index\r\n		var sIndex = document.rpdForm.driver.selectedIndex;\r\n\r\n		// Is something selected?\r\n		if (sIndex ");
			out.write("< 0)\r\n		{\r\n			return;\r\n		}\r\n\r\n		// Driver directory\r\n		var driverDirectory = document.rpdForm.driver.options[sIndex].value;\r\n\r\n		// Option indexes with the same driver directory\r\n		var count = 0;\r\n		var indexes = new Array();\r\n\r\n		// Create message\r\n		var msg = '");
			out.print(jspConduit.string("iPrint.DeleteDrivers"));
			out.write("\\n\\n';\r\n\r\n		// Find all drivers in the same driver directory\r\n		for (var index=0; index ");
			// Matching options are removed from the highest saved index down, so removing one does
			// not shift the indexes still to be removed. Only the directory is queued in
			// deleteDriversList, and the apply message is shown afterwards.
			out.write("< document.rpdForm.driver.length; index++)\r\n		{\r\n			// Match the value\r\n			if (document.rpdForm.driver.options[index].value == driverDirectory)\r\n			{\r\n				// Add name to message\r\n				msg += document.rpdForm.driver.options[index].text + '\\n';\r\n\r\n				// Save index\r\n				indexes[count++] = index;\r\n			}\r\n		}\r\n\r\n		// Delete printers?\r\n		if (confirm(msg)) \r\n		{\r\n			// Add the driver directory to the delete list for processing \r\n			deleteDriversList.add(driverDirectory);\r\n\r\n			// Remove the corresponding drivers from the list\r\n			for (var index= (count - 1); index >= 0; index--)\r\n			{\r\n				// Remove item\r\n				document.rpdForm.driver.options[indexes[index]] = null;\r\n			}\r\n\r\n			// let them know they must press OK.\r\n			enableChangeMessage();\r\n		}\r\n	}\r\n\r\n\r\n\r\n	function setCurrentPlatform(){\r\n	\r\n		var osPlatform;\r\n		var WIN9X	= 0;\r\n		var WINNT	= 1;\r\n		var WIN2K	= 2;\r\n		var WINXP	= 3;\r\n		var LINUX	= 6;\r\n		var MAC		= 7;\r\n		var VISTA_32 = 11;\r\n		var VISTA_64 = 12;\r\n		var WIN_7_32 = 30;\r\n		var WIN_7_64 = 31;		             \r\n\r\n		/*\r\n		// Find out what client OS we are running on and make sure it is supported\r\n		*/\r\n		if (navigator.userAgent.indexOf(\"Windows 95\") != -1)\r\n		{\r\n			osPlatform = WIN9X;\r\n		}\r\n		else if (navigator.userAgent.indexOf(\"Windows 98\") != -1)\r\n		{\r\n			osPlatform = WIN9X;\r\n		}\r\n		else if (navigator.userAgent.indexOf(\"Windows NT 4.0\") != -1)\r\n		{\r\n			osPlatform = WINNT;\r\n		}\r\n		else if (navigator.userAgent.indexOf(\"Windows NT 5.0\") != -1)\r\n		{\r\n			osPlatform = WIN2K;\r\n		}\r\n		else if (navigator.userAgent.indexOf(\"Windows NT 5.1\") != -1)\r\n		{\r\n			osPlatform = WINXP;\r\n		} \r\n		else if (navigator.userAgent.indexOf(\"Windows NT 6.0\") != -1)\r\n		{\r\n			\r\n			if (navigator.userAgent.indexOf(\"64\") != -1)\r\n			{\r\n				osPlatform = VISTA_64;				\r\n			}\r\n			else\r\n			{\r\n				osPlatform = VISTA_32;\r\n			}\r\n		} \r\n        	else if (navigator.userAgent.indexOf(\"Windows NT 6.1\") != -1)\r\n		{\r\n			\r\n			\r\n			if (navigator.userAgent.indexOf(\"64\") != -1)\r\n			{\r\n				osPlatform = WIN_7_64;\r\n			}\r\n			else\r\n			{\r\n				osPlatform = WIN_7_32;\r\n			}\r\n		} \r\n		else if (navigator.userAgent.indexOf(\"Linux\") != -1 || navigator.userAgent.indexOf(\"X11\") != -1)\r\n		{\r\n			osPlatform = LINUX;\r\n		}\r\n		else\r\n		{\r\n			alert(\"");
			out.print(jspConduit.string("iPrint.ErrorUnsupportedOSPlatform"));
			// setCurrentPlatform repeats the user-agent detection from addDriver, using the same
			// codes as the Platform option values.
			out.write("\");\r\n			return;\r\n		}\r\n		\r\n	\r\n		var ostype = document.getElementById(\"osType\"); \r\n		var platformElement = document.getElementById(\"Platform\");\r\n\r\n		var osTypeVal = \"");
			// osType comes from the server and is escaped, since it sits inside double quotes.
			out.print(jsString(jspConduit.var("osType")));
			out.write("\";\r\n			\r\n		if(osTypeVal == \"\"){\r\n			\r\n			for(var i=0;i");
			// With no osType yet, the option matching the detected platform is selected, the code
			// is stored in the hidden osType field and the form is submitted. If the reloaded page
			// receives a non-empty osType, the else branch runs and no further submit happens.
			out.write("<platformElement.length;i++)\r\n				if(parseInt(platformElement.options[i].value) == parseInt(osPlatform)){\r\n						platformElement.options[i].selected = true;\r\n				}\r\n\r\n\r\n			ostype.value = osPlatform;\r\n			rpdForm.submit();\r\n		\r\n		}else{\r\n\r\n			\r\n			\r\n			for(var i=0;i");
			// getPlatformDrivers copies the selected option's value into osType and submits only
			// when that value is non-empty. The blank first option has no value attribute, so its
			// value is its empty text and choosing it submits nothing.
			out.write("<platformElement.length;i++)\r\n				if(parseInt(platformElement.options[i].value) == parseInt(osTypeVal)){\r\n						platformElement.options[i].selected = true;\r\n						break;\r\n				}			\r\n		}\r\n	\r\n	\r\n	}\r\n\r\n\r\n	function getPlatformDrivers(){\r\n	\r\n		var platformElement = document.getElementById(\"Platform\");\r\n		var ostype = document.getElementById(\"osType\"); \r\n		\r\n		for(var i=0;i");
			out.write("<platformElement.length;i++)\r\n			if(platformElement.options[i].selected){\r\n					ostype.value = platformElement.options[i].value;\r\n					break;\r\n			}\r\n\r\n			if(ostype.value != \"\"){\r\n								\r\n				rpdForm.submit();\r\n			}\r\n		\r\n	}\r\n\r\n\r\n	");
			out.write("</SCRIPT>\r\n");
			out.write("</HEAD>\r\n\r\n\r\n");
			// The Linux client version variable is set before setCurrentPlatform runs, because
			// that call may submit the form immediately.
			out.write("<BODY text=\"#000000\" link=\"#000000\" vlink=\"#000000\" alink=\"#000000\" bgcolor=\"#FFFFFF\" onload=\"setLinuxClientVersionVariable();setCurrentPlatform();\">\r\n");
			// The form posts as multipart to webacc; the hidden driverData, osType, addDrivers and
			// deleteDrivers fields carry the page's pending changes.
			out.write("<FORM name=\"rpdForm\" method=\"post\" action=\"webacc?Autoparse=true\" enctype=\"multipart/form-data\">\r\n\r\n	");
			JspRuntimeLibrary.include(request, response, jspConduit.getPath("dev/Messagebar_inc.jsp"), out, true);
			out.write("\r\n	");
			// The included pages are written inside the form, so any fields they emit are posted
			// with it.
			JspRuntimeLibrary.include(request, response, jspConduit.getPath("dev/BookVars_inc.jsp"), out, true);
			out.write("\r\n	");
			JspRuntimeLibrary.include(request, response, jspConduit.getPath("iPrint/iPrintValidPage_inc.jsp"), out, true);
			out.write("\r\n\r\n	");
			// Filled by AddToListBox from the fourth line of the driver file result just before
			// apply().
			out.write("<INPUT type=\"hidden\" name=\"driverData\"	value=\"\">\r\n	");
			// Set by setCurrentPlatform and getPlatformDrivers; the id lets getElementById find
			// it.
			out.write("<INPUT type=\"hidden\" name=\"osType\" id=\"osType\"	value=\"\">	\r\n	");
			out.write("<TABLE>\r\n		");
			out.write("<tr border=\"0\">\r\n		");
			out.write("<td>");
			out.write("<b>");
			out.print(jspConduit.string("iPrint.DriversPlatform"));
			out.write("</b>");
			out.write("</td>");
			out.write("<td>");
			out.write("</td>");
			out.write("<td>");
			out.write("</td>");
			out.write("<td>");
			out.write("</td>");
			out.write("</tr>\r\n		");
			out.write("<tr style=\"WIDTH: 200px\">\r\n		");
			out.write("<td>");
			// Option values are the same platform codes the script uses, for example 6 for LINUX
			// and 31 for WIN7_64. Each label is the conduit var named by that code.
			out.write("<select style=\"WIDTH: 170px\" id='Platform' name=Platform onchange=\"getPlatformDrivers();\">\r\n			");
			out.write("<option>");
			out.write("</option>	\r\n			");
			out.write("<option value=\"6\">");
			out.print(jspConduit.var("6"));
			out.write("</option>\r\n			");
			out.write("<option value=\"7\">");
			out.print(jspConduit.var("7"));
			out.write("</option>	\r\n			");
			out.write("<option value=\"0\">");
			out.print(jspConduit.var("0"));
			out.write("</option>\r\n			");
			out.write("<option value=\"1\">");
			out.print(jspConduit.var("1"));
			out.write("</option>		\r\n			");
			out.write("<option value=\"2\">");
			out.print(jspConduit.var("2"));
			out.write("</option>			\r\n			");
			out.write("<option value=\"3\">");
			out.print(jspConduit.var("3"));
			out.write("</option>\r\n			");
			out.write("<option value=\"11\">");
			out.print(jspConduit.var("11"));
			out.write("</option>\r\n			");
			out.write("<option value=\"12\">");
			out.print(jspConduit.var("12"));
			out.write("</option>			\r\n			");
			out.write("<option value=\"30\">");
			out.print(jspConduit.var("30"));
			out.write("</option>			\r\n			");
			out.write("<option value=\"31\">");
			out.print(jspConduit.var("31"));
			out.write("</option>			\r\n		");
			out.write("</select>");
			out.write("</td>\r\n		");
			out.write("</td>");
			out.write("<td>");
			out.write("</td>");
			out.write("<td>");
			out.write("</td>");
			out.write("<td>");
			out.write("</td>\r\n		");
			out.write("</tr>\r\n	\r\n	");
			out.write("</TABLE>\r\n\r\n	");
			out.write("<TABLE border=\"0\">\r\n		");
			out.write("<TR>\r\n			");
			out.write("<TD colspan=\"2\">\r\n				");
			out.print(jspConduit.string("iPrint.CurrentDrivers"));
			out.write("\r\n			");
			out.write("</TD>\r\n		");
			out.write("</TR>\r\n\r\n		");
			out.write("<TR>\r\n			");
			out.write("<TD>\r\n				");
			// Empty in the markup; driversList.init fills it from the drivers var at the end of
			// the form.
			out.write("<SELECT name=\"driver\" size=\"10\" style=\"width: 320px\">");
			out.write("</SELECT>\r\n			");
			out.write("</TD>\r\n\r\n			");
			out.write("<TD valign=\"top\"> ");
			// Both add links are written only when noAddButton is not defined. The delete link
			// below is always written.
			if (jspConduit.notdef("noAddButton")) {
				out.write("\r\n					");
				out.write("<A href=\"javascript:addDriver(1)\">\r\n						");
				out.write("<IMG src='");
				out.print(jspConduit.getModulesUrl()  +  "/iPrint/images/" + jspConduit.string("iPrint.Button.AddFromFile.img"));
				out.write("'\r\n							  alt='");
				out.print(jspConduit.string("iPrint.Button.AddFromFile.alt"));
				out.write("' border=\"0\">");
				out.write("</A>\r\n					");
				out.write("<BR>\r\n\r\n					");
				out.write("<A href=\"javascript:addDriver(0)\">\r\n						");
				out.write("<IMG src='");
				out.print(jspConduit.getModulesUrl()  +  "/iPrint/images/" + jspConduit.string("iPrint.Button.AddFromSystem.img"));
				out.write("'\r\n							  alt='");
				out.print(jspConduit.string("iPrint.Button.AddFromSystem.alt"));
				out.write("' border=\"0\" vspace=\"8\">");
				out.write("</A>\r\n					");
				out.write("<BR>");
			}
			out.write("\r\n\r\n				");
			out.write("<A href=\"javascript:deleteDriver()\">\r\n					");
			out.write("<IMG src='");
			out.print(jspConduit.getModulesUrl()  +  "/iPrint/images/" + jspConduit.string("iPrint.Button.DeleteDriver.img"));
			out.write("'\r\n						  alt='");
			out.print(jspConduit.string("iPrint.Button.DeleteDriver.alt"));
			out.write("' border=\"0\">");
			out.write("</A>\r\n			");
			out.write("</TD>\r\n		");
			out.write("</TR>\r\n\r\n		");
			out.write("<TR>\r\n			");
			out.write("<TD width=\"320px\">\r\n				");
			// Hidden until deleteDriver calls enableChangeMessage.
			out.write("<DIV id=\"applyMsg\" class=\"head5a\" style=\"display: none\">\r\n					");
			out.write("<IMG height=\"16\" width=\"16\" src='");
			out.print(jspConduit.getModulesUrl()  +  "/fw/images/notice_status16.gif");
			out.write("' align=\"absbottom\">\r\n					");
			out.print(jspConduit.string("iPrint.MustApplyOrSave"));
			out.write("\r\n				");
			out.write("</DIV>\r\n			");
			out.write("</TD>\r\n		");
			out.write("</TR>\r\n\r\n		");
			out.write("<TR>\r\n			");
			out.write("<TD width=\"320px\">\r\n				");
			// Hidden until a successful add calls enablePleaseWaitMessage, just before apply().
			out.write("<DIV id=\"pleaseWaitMsg\" class=\"head5a\" style=\"display: none\">\r\n					");
			out.write("<IMG height=\"32\" width=\"32\" src='");
			out.print(jspConduit.getModulesUrl()  +  "/dev/images/In-progress_framed32.gif");
			out.write("' align=\"absmiddle\">\r\n					");
			out.print(jspConduit.string("iPrint.UploadingToBroker"));
			out.write(' '); 
			out.print(jspConduit.string("iPrint.UploadingDriverPleaseWait"));
			out.write("\r\n				");
			out.write("</DIV>\r\n			");
			out.write("</TD>\r\n		");
			out.write("</TR>\r\n	");
			out.write("</TABLE>\r\n\r\n	");
			// HiddenList objects built at the end of the form record queued additions and
			// deletions in these two fields.
			out.write("<INPUT type=\"hidden\" name=\"addDrivers\" value=\"\">\r\n	");
			out.write("<INPUT type=\"hidden\" name=\"deleteDrivers\" value=\"\">\r\n\r\n	");
			// This script must come after the driver select and the hidden list fields, since it
			// looks them up through document.rpdForm as soon as it runs.
			out.write("<SCRIPT language=\"JavaScript\">\r\n\r\n		// Drivers List Object\r\n		driversList = new ValueList(document.rpdForm.driver);\r\n");
			out.write("		driversList.init(");
			// The drivers var is escaped and wrapped in single quotes to form the first argument
			// of init.
			out.print("'" + jsString(jspConduit.var("drivers")) + "'");
			// Closes the window opened in the HEAD script; the window stays open until parsing
			// reaches this point.
			out.write(", true);\r\n\r\n		// Add Drivers List Object\r\n		addDriversList = new HiddenList(document.rpdForm.addDrivers);\r\n\r\n		// Delete Drivers List Object\r\n		deleteDriversList = new HiddenList(document.rpdForm.deleteDrivers);\r\n\r\n		// Close loading window\r\n		loadingWindow.close();\r\n\r\n	");
			out.write("</SCRIPT>\r\n\r\n	");
			out.write("</FORM>\r\n\r\n	");
			// Both frames are zero-sized and load the same page; only the response frame calls
			// ParseResponse, and it does so on every load.
			out.write("<IFRAME NAME=\"request\"  HEIGHT=\"0\" WIDTH=\"0\" SRC=\"");
			out.print(jspConduit.getModulesUrl()  +  "/iPrint/javascripts/Response.htm");
			out.write("\" FRAMEBORDER=\"no\">");
			out.write("</IFRAME>\r\n	");
			out.write("<IFRAME NAME=\"response\" HEIGHT=\"0\" WIDTH=\"0\" SRC=\"");
			out.print(jspConduit.getModulesUrl()  +  "/iPrint/javascripts/Response.htm");
			out.write("\" ONLOAD=\"ParseResponse();\" FRAMEBORDER=\"no\">");
			out.write("</IFRAME>\r\n\r\n");
			out.write("</BODY>");
			out.write("</HTML>\r\n");
		} catch( Throwable t ) {
			// The page has been buffered (8192 bytes), so output not yet flushed is discarded
			// before error handling writes its own response.
			if (_jspx_out != null && _jspx_out.getBufferSize() != 0)
				_jspx_out.clearBuffer();
			// Any Throwable, including ones from the included pages, goes to the page context's
			// exception handling. If the factory call failed, pageContext is null and the error is
			// dropped.
			if (pageContext != null) pageContext.handlePageException(t);
		} finally {
			// Runs on success and failure alike and returns the page context to the factory; it is
			// skipped only if the factory itself was never obtained.
			if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
		}
	}
}
