/*
 * Renders the printer-driver management page as HTML with embedded JavaScript, filling labels,
 * URLs and page variables from a per-request JSPConduit. The servlet method writes static markup
 * in order and interleaves conduit lookups; include calls splice in shared fragments at fixed
 * points. In the browser, body onload detects the client OS and picks or submits the platform
 * selection. The add and delete links edit the visible driver list and fill the hidden addDrivers,
 * deleteDrivers and driverData fields, which go back through the multipart form. Server-side
 * errors are routed to the page context's exception handler, and the page context is always
 * released at the end.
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

public final class ResourceDriversPage_jsp extends HttpJspBase
                    implements JspSourceDependent {


  /**
   * Static dependency list shared by all instances; getDependants hands it to the container as is.
   */
  static private Vector _jspx_dependants;
  
  /**
   * Satisfies JspSourceDependent by returning the static dependency list directly, without copying
   * it.
   */
  public List getDependants() {
    return _jspx_dependants;
  }

  private static String jsString(String value) {
    // A null value stays null, and out.print then writes whatever the writer prints for a null
    // String.
    if (value == null) {
      return null;
    }
    // Starting capacity is the input length, which is enough when nothing needs escaping; escapes
    // grow the buffer as needed.
    StringBuffer sb = new StringBuffer(value.length());
    for (int i = 0; i < value.length(); i++) {
      char c = value.charAt(i);
      // Control characters, backslash and both quote kinds would end or corrupt the literal. The
      // angle brackets and ampersand are escaped so the text cannot close the SCRIPT block or form
      // markup. U+2028 and U+2029 are escaped because JavaScript treats them as line terminators.
      if (c < 0x20 || c == '\\' || c == '\'' || c == '"' || c == '<' || c == '>'
          || c == '&' || c == '\u2028' || c == '\u2029') {
        String hex = Integer.toHexString(c);
        sb.append("\\u");
        // Pads to exactly four hex digits; every escaped character is at most 0x2029, so the hex
        // never exceeds four digits.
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
   * Writes the whole page in one pass to the page context's writer. Any throwable except
   * SkipPageException discards the buffered output and goes to the page exception handler.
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
    PageContext _jspx_page_context = null;


    try {
      // The page context is requested with no error page URL, a session, an 8192-character buffer
      // and auto-flush. The buffer is what lets the catch block clear partial output.
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html");
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      // Leading CRLF before the conduit is set up.
      out.write('\r');
      out.write('\n');

            // The conduit is bound to this request and supplies every localized string, page
            // variable, URL and include path used below.
            JSPConduit conduit = JSPConduit.getJSPConduit(request);
            
			// Both string tables are loaded before the first conduit.string lookup further down.
			conduit.stringTable("DevResources");
			conduit.stringTable("iPrintResources");

      out.write("\r\n\r\n<HTML>\r\n<HEAD>\r\n\t<TITLE>");
      // The title is passed through toHTML before output, unlike most other printed values in this
      // page.
      out.print( JSPConduit.toHTML(conduit.var("bookTitle")) );
      out.write("</TITLE>\r\n\r\n\t<LINK href=\"");
      out.print( conduit.getModulesUrl() + "/dev/css/hf_style.css" );
      out.write("\" rel=\"styleSheet\" type=\"text/css\">\r\n\r\n\t");
      // Included with flush set to true, so buffered output so far is flushed before the fragment
      // writes.
      JspRuntimeLibrary.include(request, response, conduit.getPath("dev/eMFrameScripts_inc.jsp"), out, true);
      out.write("\r\n\r\n\t<OBJECT ID=iPrintAccess CLASSID=clsid:36723f97-7aa0-11d4-8919-FF2D71D0D32C></OBJECT>\r\n\r\n\t<SCRIPT language=\"JavaScript\" src=\"");
      out.print( conduit.getModulesUrl() );
      out.write("/dev/javascripts/PageScripts.js\"></SCRIPT>\r\n\t<SCRIPT language=\"JavaScript\" src=\"");
      out.print( conduit.getModulesUrl() );
      out.write("/iPrint/javascripts/URLEncode.js\"></SCRIPT>\r\n\t<SCRIPT language=\"JavaScript\" src=\"");
      out.print( conduit.getModulesUrl() );
      out.write("/iPrint/javascripts/HiddenList.js\"></SCRIPT>\r\n\t<SCRIPT language=\"JavaScript\" src=\"");
      out.print( conduit.getModulesUrl() );
      out.write("/iPrint/javascripts/ValueList.js\"></SCRIPT>\r\n\t<SCRIPT language=\"JavaScript\" src=\"");
      out.print( conduit.getModulesUrl() );
      out.write("/iPrint/javascripts/LoadingWindow.js\"></SCRIPT>\r\n\t<SCRIPT language=\"JavaScript\" src=\"");
      out.print( conduit.getModulesUrl() );
      // The loading window opened here stays up while the rest of the page renders; the script at
      // the end of the form closes it.
      out.write("/iPrint/javascripts/UploadResource.js\"></SCRIPT>\r\n\r\n\t<SCRIPT language=\"JavaScript\">\r\n\r\n\t// Create a loading window\r\n\tvar title = '");
      out.print( conduit.string("ChapterDisplayName.Drivers") );
      out.write("' + \" \" + '");
      out.print( conduit.string("iPrint.Loading") );
      out.write("';\r\n\tvar message = '");
      // pageName lands inside a single-quoted JS literal, so it goes through jsString.
      out.print( jsString(conduit.var("pageName")) );
      // setLinuxClientVersionVariable is run by body onload so the Linux client version is set
      // before clientUpdateNeeded reads it. isPageValid always reports the page as valid.
      out.write("';\r\n\r\n\tloadingWindow = showLoadingWindow(title, message);\r\n\r\n\r\n\t// Called before a save by eMFrame PropertyPageBook\r\n\tfunction isPageValid()\r\n\t{\r\n\t\t// ok\r\n\t\treturn true;\r\n\t}\r\n\r\n\r\n\tfunction enableChangeMessage()\r\n\t{\r\n\t\tdocument.getElementById(\"applyMsg\").style.display = 'inline';\r\n\t}\r\n\r\n\r\n\tfunction enablePleaseWaitMessage()\r\n\t{\r\n\t\tdocument.getElementById(\"pleaseWaitMsg\").style.display = 'inline';\r\n\t}\r\n\r\n\r\n\t// Must do initially, otherwise it will not be there when we need it.\r\n\tfunction setLinuxClientVersionVariable()\r\n\t{\r\n\t\tif (platformTypeGbl == PLATFORM_TYPE_LINUX)\r\n\t\t{\r\n\t\t\tSetLinuxClientVersionVariable(\"");
      out.print( conduit.getModulesUrl() );
      // clientUpdateNeeded returns false only when the detected Windows control or Linux client
      // version reaches the script's minimum. Any other platform, or a version below the minimum,
      // returns true.
      out.write("/iPrint/javascripts\");\r\n\t\t}\r\n\t}\r\n\r\n\r\n\tfunction clientUpdateNeeded()\r\n\t{\r\n\t\tif (platformTypeGbl == PLATFORM_TYPE_WINDOWS)\r\n\t\t{\r\n\t\t\tvar currentOCXVersion = getOCXVersion();\r\n\r\n\t\t\tif (currentOCXVersion >= MIN_OCX_IMAN_UPLOAD_VER)\r\n\t\t\t{\r\n\t\t\t\treturn false;\r\n\t\t\t}\r\n\t\t}\r\n\t\telse if (platformTypeGbl == PLATFORM_TYPE_LINUX)\r\n\t\t{\r\n\t\t\t// Client can be checked here, value has had time to be set. It was set on the load and it should be done now.\r\n\t\t\tvar callbackDir = \"");
      out.print( conduit.getModulesUrl() );
      // addDriver takes 0 for add-from-system or 1 for add-from-file. Version, broker and network
      // address are server variables escaped with jsString into double-quoted literals.
      out.write("/iPrint/javascripts\";\r\n\r\n\t\t\tif (linuxClientVersionGbl >= MIN_CLT_IMAN_UPLOAD_VER)\r\n\t\t\t{\r\n\t\t\t\treturn false;\r\n\t\t\t}\r\n\t\t}\r\n\r\n\t\treturn true;\r\n\t}\r\n\r\n\r\n\tfunction installClient(netAddress)\r\n\t{\r\n\t\tvar installPath = (platformTypeGbl == PLATFORM_TYPE_WINDOWS) ? WIN_INSTALLER : LINUX_INSTALLER;\r\n\r\n\t\tvar installClientLink = \"http://\" + netAddress + installPath;\r\n\t\tvar installWin = window.open(installClientLink);\r\n\t\tparent.bookHeader.doCancel('iPrint.Manage Broker');\r\n\t}\r\n\r\n\r\n\t// Called to add a driver to the resource manager\r\n\tfunction addDriver(type)\r\n\t{\r\n\t\tvar result;\r\n\t\tvar version = \"");
      out.print( jsString(conduit.var("version")) );
      out.write("\";\r\n\t\tvar broker = \"");
      out.print( jsString(conduit.var("brokerName")) );
      out.write("\";\r\n\r\n\t\tvar netAddress = \"");
      out.print( jsString(conduit.var("networkAddress")) );
      // An empty network address stops the add with an alert before any OS detection.
      out.write("\";\r\n\t\tif (netAddress == \"\")\r\n\t\t{\r\n\t\t\talert(\"");
      out.print( conduit.string("iPrint.NoIPAddress") );
      // The user agent is tested in a fixed order and the first match wins. Within NT 6.0 and 6.1,
      // any "64" anywhere in the agent string selects the 64-bit code. An agent matching no branch
      // is alerted as unsupported and the function returns.
      out.write("\");\r\n\t\t\treturn;\r\n\t\t}\r\n\r\n\t\tvar osPlatform;\r\n\t\tvar driverTab;\r\n\t\tvar WIN9X\t= 0;\r\n\t\tvar WINNT\t= 1;\r\n\t\tvar WIN2K\t= 2;\r\n\t\tvar WINXP\t= 3;\r\n\r\n\t\tvar LINUX\t= 6;\r\n\t\tvar MAC\t\t= 7;\r\n\r\n\t\tvar VISTA32 = 11;\r\n\t\tvar VISTA64 = 12;\r\n\r\n\t\tvar WIN7_32 = 30;\r\n\t\tvar WIN7_64 = 31;\r\n\r\n\t\tvar CAB = 0;\r\n\t\tvar INF = 1;\r\n\t\tvar BANNER = 2;\r\n\t\tvar PPD = 3;\r\n\r\n\r\n\t\t/*\r\n\t\t// Find out what client OS we are running on and make sure it is supported\r\n\t\t*/\r\n\t\tif (navigator.userAgent.indexOf(\"Windows 95\") != -1)\r\n\t\t{\r\n\t\t\tosPlatform = WIN9X;\r\n\t\t}\r\n\t\telse if (navigator.userAgent.indexOf(\"Windows 98\") != -1)\r\n\t\t{\r\n\t\t\tosPlatform = WIN9X;\r\n\t\t}\r\n\t\telse if (navigator.userAgent.indexOf(\"Windows NT 4.0\") != -1)\r\n\t\t{\r\n\t\t\tosPlatform = WINNT;\r\n\t\t}\r\n\t\telse if (navigator.userAgent.indexOf(\"Windows NT 5.0\") != -1)\r\n\t\t{\r\n\t\t\tosPlatform = WIN2K;\r\n\t\t}\r\n\t\telse if (navigator.userAgent.indexOf(\"Windows NT 5.1\") != -1)\r\n\t\t{\r\n\t\t\tosPlatform = WINXP;\r\n\t\t}\r\n\t\telse if (navigator.userAgent.indexOf(\"Windows NT 6.0\") != -1)\r\n\t\t{\r\n\t\t\tif (navigator.userAgent.indexOf(\"64\") != -1)\t\t// WOW64 -> 32 bit browser on 64, Win64 -> 64 bit on 64\r\n");
      out.write("\t\t\t{\r\n\t\t\t\tosPlatform = VISTA64;\r\n\t\t\t}\r\n\t\t\telse\r\n\t\t\t{\r\n\t\t\t\tosPlatform = VISTA32;\r\n\t\t\t}\r\n\t\t}\r\n\t\telse if (navigator.userAgent.indexOf(\"Windows NT 6.1\") != -1)\r\n\t\t{\r\n\t\t\tif (navigator.userAgent.indexOf(\"64\") != -1)\t\t// WOW64 -> 32 bit browser on 64, Win64 -> 64 bit on 64\r\n\t\t\t{\r\n\t\t\t\tosPlatform = WIN7_64;\r\n\t\t\t}\r\n\t\t\telse\r\n\t\t\t{\r\n\t\t\t\tosPlatform = WIN7_32;\r\n\t\t\t}\r\n\t\t}\r\n\t\t\r\n\t\telse if (navigator.userAgent.indexOf(\"Linux\") != -1 || navigator.userAgent.indexOf(\"X11\") != -1)\r\n\t\t{\r\n\t\t\tosPlatform = LINUX;\r\n\t\t}\r\n\t\telse\r\n\t\t{\r\n\t\t\talert(\"");
      out.print( conduit.string("iPrint.ErrorUnsupportedOSPlatform") );
      // The server's version string chooses driverTab by exact string match. For example "10"
      // gives WINXP (3) and "31" gives WIN7_64 (31); any other value alerts and returns.
      out.write("\");\r\n\t\t\treturn;\r\n\t\t}\r\n\r\n\t\t/*\r\n\t\t// Find out what the OS version is for the current driver list and make sure its supported\r\n\t\t*/ \r\n\t\tswitch(version)\r\n\t\t{\r\n\t\t\tcase '2':\r\n\t\t\t\tdriverTab = WIN9X;\r\n\t\t\t\tbreak;\r\n\r\n\t\t\tcase '3':\r\n\t\t\t\tdriverTab = LINUX;\r\n\t\t\t\tbreak;\r\n\r\n\t\t\tcase '5':\r\n\t\t\t\tdriverTab = MAC;\r\n\t\t\t\tbreak;\r\n\r\n\t\t\tcase '7':\r\n\t\t\t\tdriverTab = WINNT;\r\n\t\t\t\tbreak;\r\n\r\n\t\t\tcase '8':\r\n\t\t\t\tdriverTab = WIN2K;\r\n\t\t\t\tbreak;\r\n\r\n\t\t\tcase '10':\r\n\t\t\t\tdriverTab = WINXP;\r\n\t\t\t\tbreak;\r\n\r\n\t\t\tcase '11':\r\n\t\t\t\tdriverTab = VISTA32;\r\n\t\t\t\tbreak;\r\n\r\n\t\t\tcase '12':\r\n\t\t\t\tdriverTab = VISTA64;\r\n\t\t\t\tbreak;\r\n\r\n\t\t\tcase '30':\r\n\t\t\t\tdriverTab = WIN7_32;\r\n\t\t\t\tbreak;\r\n\r\n\t\t\tcase '31':\r\n\t\t\t\tdriverTab = WIN7_64;\r\n\t\t\t\tbreak;\r\n\r\n\t\t\tdefault:\r\n\t\t\t\talert(\"");
      out.print( conduit.string("iPrint.ErrorUnsupportedDriverPlatform") );
      // Add-from-file (type 1) is refused on any browser other than IE, before the platform checks
      // run.
      out.write("\");\r\n\t\t\t\treturn;\r\n\t\t}\r\n\r\n\t\t/*\r\n\t\t// Add from File is only supported on windows using IE\r\n\t\t*/\r\n\t\tif (type == INF && browserTypeGbl != BROWSER_TYPE_IE)\r\n\t\t{\r\n\t\t\t/*\r\n\t\t\t// Add from File\r\n\t\t\t*/\r\n\t\t\talert(\"");
      out.print( JSPConduit.formatMessage(conduit.string("iPrint.UploadNotSupported"), new String[]{conduit.string("CreateBroker.Broker"), conduit.string("iPrint.AddFromFile")}) );
      // Vista driver lists can only be extended from a detected Vista client, and Windows 7 lists
      // only from a detected Windows 7 client. The other lists have no such restriction here.
      out.write(" \");\r\n\t\t\treturn;\r\n\t\t}\r\n\r\n\t\t/*\r\n\t\t// Can only add vista drivers from vista\r\n\t\t*/\r\n\t\tif (driverTab == VISTA32 || driverTab == VISTA64)\r\n\t\t{\r\n\t\t\tif (osPlatform != VISTA32 && osPlatform != VISTA64)\r\n\t\t\t{\r\n\t\t\t\talert(\"");
      out.print( conduit.string("iPrint.VistaUpload") );
      out.write("\");\r\n\t\t\t\treturn;\r\n\t\t\t}\r\n\t\t}\r\n\t\telse if (driverTab == WIN7_32 || driverTab == WIN7_64)\r\n\t\t{\r\n\t\t\tif (osPlatform != WIN7_32 && osPlatform != WIN7_64)\r\n\t\t\t{\r\n\t\t\t\talert(\"");
      out.print( conduit.string("iPrint.Win7Upload") );
      // Only IE on Windows or Mozilla on Linux reaches the upload path. In that path,
      // add-from-system also requires driverTab to equal the detected osPlatform; for example, a
      // WINXP list viewed from WIN7_64 is refused.
      out.write("\");\r\n\t\t\t\treturn;\r\n\t\t\t}\r\n\t\t}\r\n\r\n\r\n\t\t/*\r\n\t\t//\t If we get here we are on Windows or Linux.\r\n\t\t*/\r\n\t\tif ((browserTypeGbl == BROWSER_TYPE_IE && platformTypeGbl == PLATFORM_TYPE_WINDOWS) ||\r\n\t\t\t (browserTypeGbl == BROWSER_TYPE_MOZILLA && platformTypeGbl == PLATFORM_TYPE_LINUX))\r\n\t\t{\r\n\t\t\t/*\r\n\t\t\t// First make sure for 'Add from System' that the target OS matches the OS\r\n\t\t\t// we are running on. We don't want to install a client on potentially the wrong OS.\r\n\t\t\t*/\r\n\t\t\tif (type == CAB && driverTab != osPlatform)\r\n\t\t\t{\r\n\t\t\t\talert(\"");
      out.print( conduit.string("iPrint.ErrorDriverOSVersion") );
      // When the client is not installed, the alert joins three localized lines, a download page
      // is opened, and the add stops.
      out.write("\");\r\n\t\t\t\treturn;\r\n\t\t\t}\r\n\r\n\t\t\t/*\r\n\t\t\t// Check for client already installed, install otherwise\r\n\t\t\t*/\r\n\t\t\tif (!isClientInstalledGbl)\r\n\t\t\t{\r\n\t\t\t\talert(\"");
      out.print( conduit.string("iPrint.ErroriPrintClientNotInstalled") );
      out.write("\" + \"\\n\" + \"");
      // formatMessage fills the required-version message with the literal "4.15" as its only
      // argument.
      out.print( JSPConduit.formatMessage(conduit.string("iPrint.ClientVersionReq"), new String[]{"4.15"}) );
      out.write(" \" +\r\n\t\t\t\t\t\t\"");
      out.print( conduit.string("iPrint.ClientDownload") );
      // The upgrade check runs only after the installed check passes, and it alerts and opens the
      // same download page.
      out.write("\");\r\n\t\t\t\twindow.open(\"http://www.client-download.example/\");\r\n\t\t\t\treturn;\r\n\t\t\t}\r\n\r\n\t\t\t/*\r\n\t\t\t// Check for client that is needed for iManager upload\r\n\t\t\t*/\r\n\t\t\tif (clientUpdateNeeded())\r\n\t\t\t{\r\n\t\t\t\talert(\"");
      out.print( conduit.string("iPrint.ErrorNeedClientUpgrade") );
      out.write("\" + \"\\n\" + \"");
      out.print( JSPConduit.formatMessage(conduit.string("iPrint.ClientVersionReq"), new String[]{"4.15"}) );
      out.write(" \" +\r\n\t\t\t\t\t\t\"");
      out.print( conduit.string("iPrint.ClientDownload") );
      // With IE, the control returns a result string that AddToListBox parses. The type sent is
      // PPD (3) for Linux or Mac lists and the caller's type otherwise. With Mozilla on Linux, the
      // script module's directory is passed to GetDriverFileFromLinux instead.
      out.write("\");\r\n\r\n\t\t\t\twindow.open(\"http://www.client-download.example/\");\r\n\t\t\t\treturn;\r\n\t\t\t}\r\n\r\n\t\t\tif (browserTypeGbl == BROWSER_TYPE_IE)\r\n\t\t\t{\r\n\t\t\t\tresult = iPrintAccess.GetDriverFile((driverTab == LINUX || driverTab == MAC) ? PPD : type,\r\n\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\tdriverTab,\r\n\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\"\");\r\n\t\t\t\tAddToListBox(result);\r\n\t\t\t}\r\n\t\t\telse\r\n\t\t\t{\r\n\t\t\t\t/*\r\n\t\t\t\t// Browser type is MOZILLA and platform is LINUX\r\n\t\t\t\t*/\r\n\t\t\t\tvar callbackDir = \"");
      out.print( conduit.getModulesUrl() );
      // In the mismatched browser/platform branch, only add-from-system produces a message, and
      // the wording depends on whether the platform is Windows.
      out.write("/iPrint/javascripts\";\r\n\t\t\t\tGetDriverFileFromLinux(callbackDir);\r\n\t\t\t}\r\n\t\t}\r\n\t\telse\r\n\t\t{\r\n\t\t\t/*\r\n\t\t\t// Browser does not match platform.\r\n\t\t\t*/\r\n\t\t\tif (type == CAB)\r\n\t\t\t{\r\n\t\t\t\t/*\r\n\t\t\t\t// Add from system\r\n\t\t\t\t// Case 1: On Windows running mozilla based browser\r\n\t\t\t\t// Case 2: On Linux running non mozilla browser\r\n\t\t\t\t*/\r\n\t\t\t\tif (platformTypeGbl == PLATFORM_TYPE_WINDOWS)\r\n\t\t\t\t{\r\n\t\t\t\t\talert(\"");
      // pageName is escaped with jsString before it is substituted into the formatted alert text.
      out.print( JSPConduit.formatMessage(conduit.string("iPrint.UploadSystemWindows"), new String[]{jsString(conduit.var("pageName")), conduit.string("iPrint.AddFromSystem")}) );
      out.write(" \");\r\n\t\t\t\t}\r\n\t\t\t\telse\r\n\t\t\t\t{\r\n\t\t\t\t\talert(\"");
      out.print( JSPConduit.formatMessage(conduit.string("iPrint.UploadSystemMozilla"), new String[]{jsString(conduit.var("pageName")), conduit.string("iPrint.AddFromSystem")}) );
      // AddToListBox splits the result on newlines into code, message, driver name and driver data
      // (index 3). A code other than "0" alerts the message, or the code if there is no message,
      // except for the two codes the script treats as a cancelled dialog. Example:
      // "0\n\nMyDriver\nDATA" is a success for MyDriver.
      out.write(" \");\r\n\t\t\t\t}\r\n\t\t\t\treturn;\r\n\t\t\t}\r\n\t\t}\r\n\t}\r\n\r\n\r\n\t/*\r\n\t// Add new drivers to list box\r\n\t*/\r\n\tfunction AddToListBox(result)\r\n\t{\r\n\t\t// Parse result\r\n\t\tvar results = result.split(\"\\n\");\r\n\t\tvar errorCode = results[0];\r\n\t\tvar errorMsg = results[1];\r\n\t\tvar driverName = results[2];\r\n\r\n\t\t// Check for success\r\n\t\tif (errorCode != \"0\")\r\n\t\t{\r\n\t\t\t// Do we have an error code?\r\n\t\t\tif ((errorCode != \"90000\") && (errorCode != \"1801\"))\t\t// Cancel Dialog\r\n\t\t\t{\r\n\t\t\t\tif (errorMsg)\r\n\t\t\t\t{\r\n\t\t\t\t\talert(errorMsg);\r\n\t\t\t\t}\r\n\t\t\t\telse\r\n\t\t\t\t{\r\n\t\t\t\t\talert(\"");
      out.print( conduit.string("iPrint.ErrorAddResource") );
      // On success, a name already in driversList needs confirmation. A confirmed duplicate is not
      // added to the visible list again, but it is still queued in addDriversList. driverData
      // receives the fourth field, the please-wait message is shown, and the book header's apply
      // submits it.
      out.write(" \" + errorCode);\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t}\r\n\t\telse\r\n\t\t{\r\n\t\t\t// Success path\r\n\t\t\t// Check for duplicates\r\n\t\t\tvar duplicate = driversList.contains(driverName);\r\n\t\t\tif (duplicate)\r\n\t\t\t{\r\n\t\t\t\tif (!confirm(\"");
      out.print( conduit.string("iPrint.ErrorDuplicateResource") );
      // deleteDriver does nothing without a selection. Otherwise it gathers every option whose
      // value equals the selected driver directory and lists their names in one confirmation.
      out.write("\"))\r\n\t\t\t\t{\r\n\t\t\t\t\treturn;\r\n\t\t\t\t}\r\n\t\t\t}\r\n\r\n\t\t\t// Add the name to the drivers list\r\n\t\t\tif (!duplicate)\r\n\t\t\t{\r\n\t\t\t\tdriversList.add(driverName, \"\");\r\n\t\t\t}\r\n\r\n\t\t\tdocument.rpdForm.driverData.value = results[3];\r\n\r\n\t\t\taddDriversList.add(driverName);\r\n\r\n\t\t\tenablePleaseWaitMessage();\r\n\t\t\tparent.bookHeader.apply();\r\n\t\t}\r\n\t}\r\n\r\n\r\n\t// Called to delete a driver from the resource manager\r\n\tfunction deleteDriver()\r\n\t{\r\n\t\t// Selected index\r\n\t\tvar sIndex = document.rpdForm.driver.selectedIndex;\r\n\r\n\t\t// Is something selected?\r\n\t\tif (sIndex < 0)\r\n\t\t{\r\n\t\t\treturn;\r\n\t\t}\r\n\r\n\t\t// Driver directory\r\n\t\tvar driverDirectory = document.rpdForm.driver.options[sIndex].value;\r\n\r\n\t\t// Option indexes with the same driver directory\r\n\t\tvar count = 0;\r\n\t\tvar indexes = new Array();\r\n\r\n\t\t// Create message\r\n\t\tvar msg = '");
      out.print( conduit.string("iPrint.DeleteDrivers") );
      // On confirm, the directory is queued once in deleteDriversList. Matching options are
      // removed from the highest index down, because removing a lower one first would shift the
      // later indexes; for indexes [1,4], 4 goes before 1. setCurrentPlatform begins here,
      // repeating addDriver's OS detection with its own constant names.
      out.write("\\n\\n';\r\n\r\n\t\t// Find all drivers in the same driver directory\r\n\t\tfor (var index=0; index < document.rpdForm.driver.length; index++)\r\n\t\t{\r\n\t\t\t// Match the value\r\n\t\t\tif (document.rpdForm.driver.options[index].value == driverDirectory)\r\n\t\t\t{\r\n\t\t\t\t// Add name to message\r\n\t\t\t\tmsg += document.rpdForm.driver.options[index].text + '\\n';\r\n\r\n\t\t\t\t// Save index\r\n\t\t\t\tindexes[count++] = index;\r\n\t\t\t}\r\n\t\t}\r\n\r\n\t\t// Delete printers?\r\n\t\tif (confirm(msg)) \r\n\t\t{\r\n\t\t\t// Add the driver directory to the delete list for processing \r\n\t\t\tdeleteDriversList.add(driverDirectory);\r\n\r\n\t\t\t// Remove the corresponding drivers from the list\r\n\t\t\tfor (var index= (count - 1); index >= 0; index--)\r\n\t\t\t{\r\n\t\t\t\t// Remove item\r\n\t\t\t\tdocument.rpdForm.driver.options[indexes[index]] = null;\r\n\t\t\t}\r\n\r\n\t\t\t// let them know they must press OK.\r\n\t\t\tenableChangeMessage();\r\n\t\t}\r\n\t}\r\n\r\n\r\n\r\n\tfunction setCurrentPlatform(){\r\n\t\r\n\t\tvar osPlatform;\r\n\t\tvar WIN9X\t= 0;\r\n\t\tvar WINNT\t= 1;\r\n\t\tvar WIN2K\t= 2;\r\n\t\tvar WINXP\t= 3;\r\n\t\tvar LINUX\t= 6;\r\n\t\tvar MAC\t\t= 7;\r\n\t\tvar VISTA_32 = 11;\r\n");
      out.write("\t\tvar VISTA_64 = 12;\r\n\t\tvar WIN_7_32 = 30;\r\n\t\tvar WIN_7_64 = 31;\t\t             \r\n\r\n\t\t/*\r\n\t\t// Find out what client OS we are running on and make sure it is supported\r\n\t\t*/\r\n\t\tif (navigator.userAgent.indexOf(\"Windows 95\") != -1)\r\n\t\t{\r\n\t\t\tosPlatform = WIN9X;\r\n\t\t}\r\n\t\telse if (navigator.userAgent.indexOf(\"Windows 98\") != -1)\r\n\t\t{\r\n\t\t\tosPlatform = WIN9X;\r\n\t\t}\r\n\t\telse if (navigator.userAgent.indexOf(\"Windows NT 4.0\") != -1)\r\n\t\t{\r\n\t\t\tosPlatform = WINNT;\r\n\t\t}\r\n\t\telse if (navigator.userAgent.indexOf(\"Windows NT 5.0\") != -1)\r\n\t\t{\r\n\t\t\tosPlatform = WIN2K;\r\n\t\t}\r\n\t\telse if (navigator.userAgent.indexOf(\"Windows NT 5.1\") != -1)\r\n\t\t{\r\n\t\t\tosPlatform = WINXP;\r\n\t\t} \r\n\t\telse if (navigator.userAgent.indexOf(\"Windows NT 6.0\") != -1)\r\n\t\t{\r\n\t\t\t\r\n\t\t\tif (navigator.userAgent.indexOf(\"64\") != -1)\r\n\t\t\t{\r\n\t\t\t\tosPlatform = VISTA_64;\t\t\t\t\r\n\t\t\t}\r\n\t\t\telse\r\n\t\t\t{\r\n\t\t\t\tosPlatform = VISTA_32;\r\n\t\t\t}\r\n\t\t} \r\n        \telse if (navigator.userAgent.indexOf(\"Windows NT 6.1\") != -1)\r\n\t\t{\r\n\t\t\t\r\n\t\t\t\r\n\t\t\tif (navigator.userAgent.indexOf(\"64\") != -1)\r\n\t\t\t{\r\n\t\t\t\tosPlatform = WIN_7_64;\r\n");
      out.write("\t\t\t}\r\n\t\t\telse\r\n\t\t\t{\r\n\t\t\t\tosPlatform = WIN_7_32;\r\n\t\t\t}\r\n\t\t} \r\n\t\telse if (navigator.userAgent.indexOf(\"Linux\") != -1 || navigator.userAgent.indexOf(\"X11\") != -1)\r\n\t\t{\r\n\t\t\tosPlatform = LINUX;\r\n\t\t}\r\n\t\telse\r\n\t\t{\r\n\t\t\talert(\"");
      out.print( conduit.string("iPrint.ErrorUnsupportedOSPlatform") );
      // When the server gave no osType, the option matching the detected platform is selected, the
      // hidden osType is set and the form is submitted. When osType is present, the matching
      // option is only selected and nothing is submitted, so the page is submitted at most once on
      // the initial load.
      out.write("\");\r\n\t\t\treturn;\r\n\t\t}\r\n\t\t\r\n\t\r\n\t\tvar ostype = document.getElementById(\"osType\"); \r\n\t\tvar platformElement = document.getElementById(\"Platform\");\r\n\r\n\t\tvar osTypeVal = \"");
      // osType is escaped into a double-quoted literal; option values and this value are compared
      // with parseInt, so "12" matches option value 12.
      out.print( jsString(conduit.var("osType")) );
      // getPlatformDrivers copies the first selected option's value into osType and submits only
      // when it is non-empty, so choosing the blank first option does not submit. Body onload runs
      // the Linux version setup before setCurrentPlatform.
      out.write("\";\r\n\t\t\t\r\n\t\tif(osTypeVal == \"\"){\r\n\t\t\t\r\n\t\t\tfor(var i=0;i<platformElement.length;i++)\r\n\t\t\t\tif(parseInt(platformElement.options[i].value) == parseInt(osPlatform)){\r\n\t\t\t\t\t\tplatformElement.options[i].selected = true;\r\n\t\t\t\t}\r\n\r\n\r\n\t\t\tostype.value = osPlatform;\r\n\t\t\trpdForm.submit();\r\n\t\t\r\n\t\t}else{\r\n\r\n\t\t\t\r\n\t\t\t\r\n\t\t\tfor(var i=0;i<platformElement.length;i++)\r\n\t\t\t\tif(parseInt(platformElement.options[i].value) == parseInt(osTypeVal)){\r\n\t\t\t\t\t\tplatformElement.options[i].selected = true;\r\n\t\t\t\t\t\tbreak;\r\n\t\t\t\t}\t\t\t\r\n\t\t}\r\n\t\r\n\t\r\n\t}\r\n\r\n\r\n\tfunction getPlatformDrivers(){\r\n\t\r\n\t\tvar platformElement = document.getElementById(\"Platform\");\r\n\t\tvar ostype = document.getElementById(\"osType\"); \r\n\t\t\r\n\t\tfor(var i=0;i<platformElement.length;i++)\r\n\t\t\tif(platformElement.options[i].selected){\r\n\t\t\t\t\tostype.value = platformElement.options[i].value;\r\n\t\t\t\t\tbreak;\r\n\t\t\t}\r\n\r\n\t\t\tif(ostype.value != \"\"){\r\n\t\t\t\t\t\t\t\t\r\n\t\t\t\trpdForm.submit();\r\n\t\t\t}\r\n\t\t\r\n\t}\r\n\r\n\r\n\t</SCRIPT>\r\n</HEAD>\r\n\r\n\r\n<BODY text=\"#000000\" link=\"#000000\" vlink=\"#000000\" alink=\"#000000\" bgcolor=\"#FFFFFF\" onload=\"setLinuxClientVersionVariable();setCurrentPlatform();\">\r\n");
      // The multipart POST form carries the hidden osType, driverData, addDrivers and
      // deleteDrivers fields back to the server.
      out.write("<FORM name=\"rpdForm\" method=\"post\" action=\"webacc?Autoparse=true\" enctype=\"multipart/form-data\">\r\n\r\n\t");
      // Three fragments are included in this order inside the form, each flushing first.
      JspRuntimeLibrary.include(request, response, conduit.getPath("dev/Messagebar_inc.jsp"), out, true);
      out.write('\r');
      out.write('\n');
      out.write('\t');
      JspRuntimeLibrary.include(request, response, conduit.getPath("dev/BookVars_inc.jsp"), out, true);
      out.write('\r');
      out.write('\n');
      out.write('\t');
      JspRuntimeLibrary.include(request, response, conduit.getPath("iPrint/iPrintValidPage_inc.jsp"), out, true);
      // driverData is filled only by AddToListBox, and osType only by setCurrentPlatform or
      // getPlatformDrivers.
      out.write("\r\n\r\n\t<INPUT type=\"hidden\" name=\"driverData\"\tvalue=\"\">\r\n\t<INPUT type=\"hidden\" name=\"osType\" id=\"osType\"\tvalue=\"\">\t\r\n\t<TABLE>\r\n\t\t<tr border=\"0\">\r\n\t\t<td><b>");
      out.print( conduit.string("iPrint.DriversPlatform") );
      // Option values use the same numeric platform codes as the script constants. Each label
      // comes from the conduit variable named by that code, and the empty first option has the
      // value "".
      out.write("</b></td><td></td><td></td><td></td></tr>\r\n\t\t<tr style=\"WIDTH: 200px\">\r\n\t\t<td><select style=\"WIDTH: 170px\" id='Platform' name=Platform onchange=\"getPlatformDrivers();\">\r\n\t\t\t<option></option>\t\r\n\t\t\t<option value=\"6\">");
      out.print( conduit.var("6") );
      out.write("</option>\r\n\t\t\t<option value=\"7\">");
      out.print( conduit.var("7") );
      out.write("</option>\t\r\n\t\t\t<option value=\"0\">");
      out.print( conduit.var("0") );
      out.write("</option>\r\n\t\t\t<option value=\"1\">");
      out.print( conduit.var("1") );
      out.write("</option>\t\t\r\n\t\t\t<option value=\"2\">");
      out.print( conduit.var("2") );
      out.write("</option>\t\t\t\r\n\t\t\t<option value=\"3\">");
      out.print( conduit.var("3") );
      out.write("</option>\r\n\t\t\t<option value=\"11\">");
      out.print( conduit.var("11") );
      out.write("</option>\r\n\t\t\t<option value=\"12\">");
      out.print( conduit.var("12") );
      out.write("</option>\t\t\t\r\n\t\t\t<option value=\"30\">");
      out.print( conduit.var("30") );
      out.write("</option>\t\t\t\r\n\t\t\t<option value=\"31\">");
      out.print( conduit.var("31") );
      out.write("</option>\t\t\t\r\n\t\t</select></td>\r\n\t\t</td><td></td><td></td><td></td>\r\n\t\t</tr>\r\n\t\r\n\t</TABLE>\r\n\r\n\t<TABLE border=\"0\">\r\n\t\t<TR>\r\n\t\t\t<TD colspan=\"2\">\r\n\t\t\t\t");
      out.print( conduit.string("iPrint.CurrentDrivers") );
      // The driver list starts empty and is filled client-side by driversList.init from the
      // drivers variable.
      out.write("\r\n\t\t\t</TD>\r\n\t\t</TR>\r\n\r\n\t\t<TR>\r\n\t\t\t<TD>\r\n\t\t\t\t<SELECT name=\"driver\" size=\"10\" style=\"width: 320px\"></SELECT>\r\n\t\t\t</TD>\r\n\r\n\t\t\t<TD valign=\"top\"> ");
      // The two add links are rendered only when noAddButton is not defined; the delete link below
      // is always rendered. addDriver(1) is add-from-file (INF) and addDriver(0) is
      // add-from-system (CAB).
      if (conduit.notdef("noAddButton")) {
      out.write("\r\n\t\t\t\t\t<A href=\"javascript:addDriver(1)\">\r\n\t\t\t\t\t\t<IMG src='");
      out.print( conduit.getModulesUrl() );
      out.write("/iPrint/images/");
      out.print( conduit.string("iPrint.Button.AddFromFile.img") );
      out.write("'\r\n\t\t\t\t\t\t\t  alt='");
      out.print( conduit.string("iPrint.Button.AddFromFile.alt") );
      out.write("' border=\"0\"></A>\r\n\t\t\t\t\t<BR>\r\n\r\n\t\t\t\t\t<A href=\"javascript:addDriver(0)\">\r\n\t\t\t\t\t\t<IMG src='");
      out.print( conduit.getModulesUrl() );
      out.write("/iPrint/images/");
      out.print( conduit.string("iPrint.Button.AddFromSystem.img") );
      out.write("'\r\n\t\t\t\t\t\t\t  alt='");
      out.print( conduit.string("iPrint.Button.AddFromSystem.alt") );
      out.write("' border=\"0\" vspace=\"8\"></A>\r\n\t\t\t\t\t<BR>");
      }
      out.write("\r\n\r\n\t\t\t\t<A href=\"javascript:deleteDriver()\">\r\n\t\t\t\t\t<IMG src='");
      out.print( conduit.getModulesUrl() );
      out.write("/iPrint/images/");
      out.print( conduit.string("iPrint.Button.DeleteDriver.img") );
      out.write("'\r\n\t\t\t\t\t\t  alt='");
      out.print( conduit.string("iPrint.Button.DeleteDriver.alt") );
      // Both message DIVs start hidden, and enableChangeMessage and enablePleaseWaitMessage switch
      // them to inline.
      out.write("' border=\"0\"></A>\r\n\t\t\t</TD>\r\n\t\t</TR>\r\n\r\n\t\t<TR>\r\n\t\t\t<TD width=\"320px\">\r\n\t\t\t\t<DIV id=\"applyMsg\" class=\"head5a\" style=\"display: none\">\r\n\t\t\t\t\t<IMG height=\"16\" width=\"16\" src='");
      out.print( conduit.getModulesUrl() );
      out.write("/fw/images/notice_status16.gif' align=\"absbottom\">\r\n\t\t\t\t\t");
      out.print( conduit.string("iPrint.MustApplyOrSave") );
      out.write("\r\n\t\t\t\t</DIV>\r\n\t\t\t</TD>\r\n\t\t</TR>\r\n\r\n\t\t<TR>\r\n\t\t\t<TD width=\"320px\">\r\n\t\t\t\t<DIV id=\"pleaseWaitMsg\" class=\"head5a\" style=\"display: none\">\r\n\t\t\t\t\t<IMG height=\"32\" width=\"32\" src='");
      out.print( conduit.getModulesUrl() );
      out.write("/dev/images/In-progress_framed32.gif' align=\"absmiddle\">\r\n\t\t\t\t\t");
      out.print( conduit.string("iPrint.UploadingToBroker") );
      out.write(' ');
      out.print( conduit.string("iPrint.UploadingDriverPleaseWait") );
      // This script comes after the driver SELECT and the hidden list inputs in the markup, so the
      // elements it wraps already exist when it runs.
      out.write("\r\n\t\t\t\t</DIV>\r\n\t\t\t</TD>\r\n\t\t</TR>\r\n\t</TABLE>\r\n\r\n\t<INPUT type=\"hidden\" name=\"addDrivers\" value=\"\">\r\n\t<INPUT type=\"hidden\" name=\"deleteDrivers\" value=\"\">\r\n\r\n\t<SCRIPT language=\"JavaScript\">\r\n\r\n\t\t// Drivers List Object\r\n\t\tdriversList = new ValueList(document.rpdForm.driver);\r\n\t\tdriversList.init('");
      // The drivers variable goes through jsString into a single-quoted literal before
      // ValueList.init receives it.
      out.print( jsString(conduit.var("drivers")) );
      // Closing the loading window here pairs with showLoadingWindow in the head script, so it
      // stays open for the whole render.
      out.write("', true);\r\n\r\n\t\t// Add Drivers List Object\r\n\t\taddDriversList = new HiddenList(document.rpdForm.addDrivers);\r\n\r\n\t\t// Delete Drivers List Object\r\n\t\tdeleteDriversList = new HiddenList(document.rpdForm.deleteDrivers);\r\n\r\n\t\t// Close loading window\r\n\t\tloadingWindow.close();\r\n\r\n\t</SCRIPT>\r\n\r\n\t</FORM>\r\n\r\n\t<IFRAME NAME=\"request\"  HEIGHT=\"0\" WIDTH=\"0\" SRC=\"");
      out.print( conduit.getModulesUrl() );
      // The two zero-size frames load the same Response.htm, and only the response frame calls
      // ParseResponse when it loads.
      out.write("/iPrint/javascripts/Response.htm\" FRAMEBORDER=\"no\"></IFRAME>\r\n\t<IFRAME NAME=\"response\" HEIGHT=\"0\" WIDTH=\"0\" SRC=\"");
      out.print( conduit.getModulesUrl() );
      out.write("/iPrint/javascripts/Response.htm\" ONLOAD=\"ParseResponse();\" FRAMEBORDER=\"no\"></IFRAME>\r\n\r\n</BODY></HTML>\r\n");
    } catch (Throwable t) {
      // SkipPageException is swallowed without output changes. Any other throwable clears buffered
      // but unflushed output, if there is a buffer, before the page context handles it.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on success and failure alike, releasing the page context obtained at the start
      // whenever a factory was found.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
