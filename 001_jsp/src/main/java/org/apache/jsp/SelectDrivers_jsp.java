/*
 * Renders an HTML form where a driver is chosen for each of ten platform labels during the task
 * named in its taskId field, and posts the choice to webacc. _jspService does all the work in one
 * pass. It takes a JSPConduit for the request and loads two string tables, then uses the conduit
 * for localized text, module URLs, include paths and request variables. Earlier values are echoed
 * into hidden fields through htmlAttr. Driver lists reach the browser through jsString, inside a
 * script that fills each select once the form above it has been parsed. A loading window opened in
 * the head is closed at the end of that script.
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

public class SelectDrivers_jsp extends HttpJspBase {


    public List getIncludes() {
        return _jspx_includes;
    }

  static private Vector _jspx_includes;

  /**
   * Escapes a value for use inside a double-quoted HTML attribute, for example a"b<c becomes
   * a&quot;b&lt;c. A null value becomes the text "null" through String.valueOf. Each input char is
   * visited once, so an ampersand produced by an earlier replacement is never escaped again.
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
      if (c == '\\' || c == '\'' || c == '"' || c == '<' || c == '>' || c == '&'
          || c < 0x20 || c == '\u2028' || c == '\u2029') {
        // Integer.toHexString gives lowercase hex of the char code without leading zeros, for
        // example "a" for a newline.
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
   * Writes the whole page into the buffered JspWriter in document order. Any Throwable is caught,
   * unflushed output is discarded and the throwable is passed to the page context. The page
   * context is released in finally even when that handling itself throws.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response) throws java.io.IOException, ServletException {

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;


    try {
      _jspxFactory = JspFactory.getDefaultFactory();
      // Set before the page context and its writer exist, so the charset is fixed before any text
      // is written.
      response.setContentType("text/html;charset=ISO-8859-1");
      // Passes no error page URL, requires a session, and uses an 8192-char buffer with autoflush
      // on. Output beyond the buffer is therefore sent to the client rather than raising an
      // overflow.
      pageContext = _jspxFactory.getPageContext(this, request, response, null, true, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\r\n");
      
	// One conduit per request serves every lookup below: strings, vars, module URLs and include
	// paths.
	JSPConduit jspConduit = JSPConduit.getJSPConduit(request);

	// Both tables are named here, before any string() call on the page.
	jspConduit.stringTable("DevResources");
	jspConduit.stringTable("iPrintResources");

      out.write("\r\n\r\n");
      out.write("<HTML>\r\n");
      out.write("<HEAD>\r\n\t");
      out.write("<LINK href=\"");
      // The stylesheet path is built on the modules URL, as are all script and image sources
      // below.
      out.print(jspConduit.getModulesUrl() + "/dev/css/hf_style.css");
      out.write("\" rel=\"styleSheet\" type=\"text/css\">\r\n   \r\n\t");
      // flush is true, so everything buffered so far is sent before the included page writes. From
      // here on, clearBuffer in the catch cannot take back the head already sent.
      JspRuntimeLibrary.include(request, response, jspConduit.getPath("dev/eMFrameScripts_inc.jsp"), out, true);
      out.write("\r\n");
      out.write("\r\n\t");
      out.write("<SCRIPT language=\"JavaScript\" src=\"");
      out.print(jspConduit.getModulesUrl());
      out.write("/dev/javascripts/PageScripts.js\">");
      out.write("</SCRIPT>\r\n\t");
      out.write("<SCRIPT language=\"JavaScript\" src=\"");
      out.print(jspConduit.getModulesUrl());
      out.write("/iPrint/javascripts/URLEncode.js\">");
      out.write("</SCRIPT>\r\n\t");
      out.write("<SCRIPT language=\"JavaScript\" src=\"");
      out.print(jspConduit.getModulesUrl());
      out.write("/iPrint/javascripts/ValueList.js\">");
      out.write("</SCRIPT>\r\n\t");
      out.write("<SCRIPT language=\"JavaScript\" src=\"");
      out.print(jspConduit.getModulesUrl());
      out.write("/iPrint/javascripts/LoadingWindow.js\">");
      out.write("</SCRIPT>\r\n\t");
      // Title and message are built from the same two localized strings joined by a space.
      // loadingWindow is assigned without var, making it global, so the script at the end of the
      // body can close it.
      out.write("<SCRIPT language=\"JavaScript\">\r\n\r\n\t// Create a loading window\r\n\tvar title = '");
      out.print(jspConduit.string("ChapterDisplayName.Drivers"));
      out.write("' + \" \" + '");
      out.print(jspConduit.string("iPrint.Loading"));
      out.write("';\r\n\tvar message = '");
      out.print(jspConduit.string("ChapterDisplayName.Drivers"));
      out.write("' + \" \" + '");
      out.print(jspConduit.string("iPrint.Loading"));
      out.write("';\r\n\tloadingWindow = showLoadingWindow(title, message);\r\n\r\n\t");
      out.write("</SCRIPT>\r\n");
      out.write("</HEAD>\r\n\r\n\r\n");
      out.write("<BODY text=\"#000000\" link=\"#000000\" vlink=\"#000000\" alink=\"#000000\" bgcolor=\"#FFFFFF\" onload=\"\">\r\n");
      // Posts to webacc. The four fixed hidden fields that follow are sent unchanged with every
      // submit, nextState doSetDrivers among them.
      out.write("<FORM name=\"selectDriversForm\" method=\"post\" action=\"webacc\" >\r\n\r\n\t");
      out.write("<input type=hidden name=\"taskId\"\t\tvalue=\"iPrint.Create Printer\">\r\n\t");
      out.write("<input type=hidden name=\"merge\"\t\tvalue=\"iPrint.GenMsg\">\r\n\t");
      out.write("<input type=hidden name=\"error\"\t\tvalue=\"dev.GenMsg\">\r\n\t");
      out.write("<input type=hidden name=\"nextState\"\tvalue=\"doSetDrivers\">\r\n\t");
      // Values gathered before this page are carried forward through the post as hidden fields.
      // htmlAttr keeps a quote in a value from ending the attribute early, so 10"x is written as
      // 10&quot;x.
      out.write("<input type=hidden name=\"CreatePrinterContext\" value=\"");
      out.print(htmlAttr(jspConduit.var("CreatePrinterContext")));
      out.write("\">\r\n\t");
      out.write("<input type=hidden name=\"CreatePrinterName\" value=\"");
      out.print(htmlAttr(jspConduit.var("CreatePrinterName")));
      out.write("\">\t\t\r\n\t");
      out.write("<input type=hidden name=\"CreatePrinterManager\" value=\"");
      out.print(htmlAttr(jspConduit.var("CreatePrinterManager")));
      out.write("\">\r\n\t");
      out.write("<input type=hidden name=\"LPRPrinterName\" value=\"");
      out.print(htmlAttr(jspConduit.var("LPRPrinterName")));
      out.write("\">\r\n\t");
      out.write("<input type=hidden name=\"PortNumber\" value=\"");
      out.print(htmlAttr(jspConduit.var("PortNumber")));
      out.write("\">\r\n\t");
      out.write("<input type=hidden name=\"GatewayType\" value=\"");
      out.print(htmlAttr(jspConduit.var("GatewayType")));
      out.write("\">\r\n\t");
      out.write("<input type=hidden name=\"hostString\" value=\"");
      out.print(htmlAttr(jspConduit.var("hostString")));
      out.write("\">\r\n   \r\n\t");
      // The header values are set on the conduit before TaskHeader_inc.jsp is included, so they
      // already hold when that include runs. The title combines the SelectDrivers string with the
      // printerDN var through plus.
      jspConduit.set("TaskHeader.title", jspConduit.plus(jspConduit.string("iPrint.SelectDrivers"), jspConduit.var("printerDN")));
	  jspConduit.set("TaskHeader.iconUrl", "dir/NDPS_Printer.gif");
	  jspConduit.set("TaskHeader.iconAlt", jspConduit.string("iPrint.Printer"));
    jspConduit.set("TaskHeader.helpFile", "iPrint/Printer_Drivers.htm");
    
      out.write("\r\n\t");
      JspRuntimeLibrary.include(request, response, jspConduit.getPath("dev/TaskHeader_inc.jsp"), out, true);
      out.write("\r\n\r\n\t");
      out.write("<BR>\r\n   \r\n\t");
      out.write("<TABLE width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"3\">\r\n\t\t");
      out.write("<TR>\r\n\t\t\t");
      out.write("<TD colspan=\"2\" class=\"smalltext2d\">\r\n\t\t\t\t");
      // Fills the DriverMessage template with one argument, the ManageBroker task display name.
      out.print(JSPConduit.formatMessage(jspConduit.string("CreatePrinter.DriverMessage"), 
				new String[] {jspConduit.string("TaskDisplayName.ManageBroker")}));
      out.write("\r\n\t\t\t");
      out.write("</TD>\r\n\t\t");
      out.write("</TR>\r\n\r\n\t\t");
      out.write("<TR>\r\n\t\t\t");
      out.write("<TD class=mediumtext nowrap>\r\n\t\t\t\t");
      // Each label joins a platform string and the Drivers string with a non-breaking space, and
      // nowrap keeps it on one line.
      out.print(jspConduit.string("iPrint.XP"));
      out.write("&nbsp;");
      out.print(jspConduit.string("iPrint.Drivers"));
      out.write("\r\n\t\t\t");
      out.write("</TD>\r\n\r\n\t\t\t");
      out.write("<TD>\r\n\t\t\t\t");
      // Each select starts with a single preselected option of value -1, labeled with the None
      // string. Its real entries are added by the script near the end of the page, and the same
      // pattern repeats for all ten selects.
      out.write("<SELECT name=\"driverXP\" style=\"width: 360px\">\r\n\t\t\t\t\t");
      out.write("<OPTION selected value=\"-1\">");
      out.print(jspConduit.string("iPrint.None"));
      out.write("</OPTION>\r\n\t\t\t\t");
      out.write("</SELECT>\r\n\t\t\t");
      out.write("</TD>\r\n\t\t");
      out.write("</TR>\r\n\r\n\t\t");
      out.write("<TR>\r\n\t\t\t");
      out.write("<TD class=mediumtext nowrap>\r\n\t\t\t\t");
      out.print(jspConduit.string("iPrint.W2000"));
      out.write("&nbsp;");
      out.print(jspConduit.string("iPrint.Drivers"));
      out.write("\r\n\t\t\t");
      out.write("</TD>\r\n\r\n\t\t\t");
      out.write("<TD>\r\n\t\t\t\t");
      out.write("<SELECT name=\"driverW2000\" style=\"width: 360px\">\r\n\t\t\t\t\t");
      out.write("<OPTION selected value=\"-1\">");
      out.print(jspConduit.string("iPrint.None"));
      out.write("</OPTION>\r\n\t\t\t\t");
      out.write("</SELECT>\r\n\t\t\t");
      out.write("</TD>\r\n\t\t");
      out.write("</TR>\r\n\r\n\t\t");
      out.write("<TR>   \r\n\t\t\t");
      out.write("<TD class=mediumtext nowrap>\r\n\t\t\t\t");
      out.print(jspConduit.string("iPrint.NT4"));
      out.write("&nbsp;");
      out.print(jspConduit.string("iPrint.Drivers"));
      out.write("\r\n\t\t\t");
      out.write("</TD>\r\n\r\n\t\t\t");
      out.write("<TD>\r\n\t\t\t\t");
      out.write("<SELECT name=\"driverNT4\" style=\"width: 360px\">\r\n\t\t\t\t\t");
      out.write("<OPTION selected value=\"-1\">");
      out.print(jspConduit.string("iPrint.None"));
      out.write("</OPTION>\r\n\t\t\t\t");
      out.write("</SELECT>\r\n\t\t\t ");
      out.write("</TD>\r\n\t\t");
      out.write("</TR>\r\n\r\n\t\t");
      out.write("<TR>   \r\n\t\t\t");
      out.write("<TD class=mediumtext nowrap>\r\n\t\t\t\t");
      out.print(jspConduit.string("iPrint.W95"));
      out.write("&nbsp;");
      out.print(jspConduit.string("iPrint.Drivers"));
      out.write("\r\n\t\t\t");
      out.write("</TD>\r\n\r\n\t\t\t");
      out.write("<TD>\r\n\t\t\t\t");
      out.write("<SELECT name=\"driverW95\" style=\"width: 360px\">\r\n\t\t\t\t\t");
      out.write("<OPTION selected value=\"-1\">");
      out.print(jspConduit.string("iPrint.None"));
      out.write("</OPTION>\r\n\t\t\t\t");
      out.write("</SELECT>\r\n\t\t\t");
      out.write("</TD>\r\n\t\t");
      out.write("</TR>\r\n\r\n\t\t");
      out.write("<TR>   \r\n\t\t\t");
      out.write("<TD class=mediumtext nowrap>\r\n\t\t\t\t");
      out.print(jspConduit.string("iPrint.Linux"));
      out.write("&nbsp;");
      out.print(jspConduit.string("iPrint.Drivers"));
      out.write("\r\n\t\t\t");
      out.write("</TD>\r\n\r\n\t\t\t");
      out.write("<TD>\r\n\t\t\t\t");
      out.write("<SELECT name=\"driverLinux\" style=\"width: 360px\">\r\n\t\t\t\t\t");
      out.write("<OPTION selected value=\"-1\">");
      out.print(jspConduit.string("iPrint.None"));
      out.write("</OPTION>\r\n\t\t\t\t");
      out.write("</SELECT>\r\n\t\t\t");
      out.write("</TD>\r\n\t\t");
      out.write("</TR>\r\n\r\n\t\t");
      out.write("<TR>   \r\n\t\t\t");
      out.write("<TD class=mediumtext nowrap>\r\n\t\t\t\t");
      out.print(jspConduit.string("iPrint.Mac"));
      out.write("&nbsp;");
      out.print(jspConduit.string("iPrint.Drivers"));
      out.write("\r\n\t\t\t");
      out.write("</TD>\r\n\r\n\t\t\t");
      out.write("<TD>\r\n\t\t\t\t");
      out.write("<SELECT name=\"driverMac\" style=\"width: 360px\">\r\n\t\t\t\t\t");
      out.write("<OPTION selected value=\"-1\">");
      out.print(jspConduit.string("iPrint.None"));
      out.write("</OPTION>\r\n\t\t\t\t");
      out.write("</SELECT>\r\n\t\t\t");
      out.write("</TD>\r\n\t\t");
      out.write("</TR>\r\n\r\n\t\t");
      out.write("<TR>\r\n\t\t\t");
      out.write("<TD class=mediumtext nowrap>\r\n\t\t\t\t");
      out.print(jspConduit.string("iPrint.Vista32"));
      out.write("&nbsp;");
      out.print(jspConduit.string("iPrint.Drivers"));
      out.write("\r\n\t\t\t");
      out.write("</TD>\r\n\r\n\t\t\t");
      out.write("<TD>\r\n\t\t\t\t");
      out.write("<SELECT name=\"driverVista32\" style=\"width: 360px\">\r\n\t\t\t\t\t");
      out.write("<OPTION selected value=\"-1\">");
      out.print(jspConduit.string("iPrint.None"));
      out.write("</OPTION>\r\n\t\t\t\t");
      out.write("</SELECT>\r\n\t\t\t");
      out.write("</TD>\r\n\t\t");
      out.write("</TR>\r\n\r\n\r\n\t\t");
      out.write("<TR>\r\n\t\t\t");
      out.write("<TD class=mediumtext nowrap>\r\n\t\t\t\t");
      out.print(jspConduit.string("iPrint.Vista64"));
      out.write("&nbsp;");
      out.print(jspConduit.string("iPrint.Drivers"));
      out.write("\r\n\t\t\t");
      out.write("</TD>\r\n\r\n\t\t\t");
      out.write("<TD>\r\n\t\t\t\t");
      out.write("<SELECT name=\"driverVista64\" style=\"width: 360px\">\r\n\t\t\t\t\t");
      out.write("<OPTION selected value=\"-1\">");
      out.print(jspConduit.string("iPrint.None"));
      out.write("</OPTION>\r\n\t\t\t\t");
      out.write("</SELECT>\r\n\t\t\t");
      out.write("</TD>\r\n\t\t");
      out.write("</TR>\r\n\r\n\t\t");
      out.write("<TR>\r\n\t\t\t");
      out.write("<TD class=mediumtext nowrap>\r\n\t\t\t\t");
      out.print(jspConduit.string("iPrint.Win7_32"));
      out.write("&nbsp;");
      out.print(jspConduit.string("iPrint.Drivers"));
      out.write("\r\n\t\t\t");
      out.write("</TD>\r\n\r\n\t\t\t");
      out.write("<TD>\r\n\t\t\t\t");
      out.write("<SELECT name=\"driverWin7_32\" style=\"width: 360px\">\r\n\t\t\t\t\t");
      out.write("<OPTION selected value=\"-1\">");
      out.print(jspConduit.string("iPrint.None"));
      out.write("</OPTION>\r\n\t\t\t\t");
      out.write("</SELECT>\r\n\t\t\t");
      out.write("</TD>\r\n\t\t");
      out.write("</TR>\r\n\r\n\r\n\t\t");
      out.write("<TR>\r\n\t\t\t");
      out.write("<TD class=mediumtext nowrap>\r\n\t\t\t\t");
      out.print(jspConduit.string("iPrint.Win7_64"));
      out.write("&nbsp;");
      out.print(jspConduit.string("iPrint.Drivers"));
      out.write("\r\n\t\t\t");
      out.write("</TD>\r\n\r\n\t\t\t");
      out.write("<TD>\r\n\t\t\t\t");
      out.write("<SELECT name=\"driverWin7_64\" style=\"width: 360px\">\r\n\t\t\t\t\t");
      out.write("<OPTION selected value=\"-1\">");
      out.print(jspConduit.string("iPrint.None"));
      out.write("</OPTION>\r\n\t\t\t\t");
      out.write("</SELECT>\r\n\t\t\t");
      out.write("</TD>\r\n\t\t");
      out.write("</TR>\t\t\r\n\t");
      out.write("</TABLE>\r\n\r\n\t");
      // The bar include also flushes first, like the other includes, before the Next button is
      // written.
      JspRuntimeLibrary.include(request, response, jspConduit.getPath("dev/Bar_inc.jsp"), out, true);
      out.write("\r\n\r\n\t");
      // An image input submits the form when clicked, and the browser sends its click coordinates
      // as Next.x and Next.y. Both the alt text and the image file name come from the string
      // tables.
      out.write("<INPUT type=image name=\"Next\" alt=\"");
      out.print(jspConduit.string("Button.Next.alt"));
      out.write("\" src=\"");
      out.print(jspConduit.getModulesUrl());
      out.write("/dev/images/");
      out.print(jspConduit.string("Button.Next.image"));
      out.write("\" border=0>\r\n\r\n\t");
      // The script sits after every select, so document.selectDriversForm and its fields exist
      // when it runs. Each block sets the driverMsg element's text to the label of the list about
      // to load. It then wraps the matching select in a ValueList and calls init with that
      // platform's driver var, such as driversXP for driverXP.
      out.write("<SCRIPT language=\"JavaScript\">\r\n\t\t// Drivers List Object\r\n\r\n\t\t//wnd.document.all.driverMsg.innerText = '");
      out.print(jspConduit.string("iPrint.XP"));
      out.write("'\r\n\t\twnd.document.getElementById(\"driverMsg\").innerText = '");
      out.print(jspConduit.string("iPrint.XP"));
      out.write("'\r\n\t\tdriversXPList = new ValueList(document.selectDriversForm.driverXP);\r\n\t\tdriversXPList.init('");
      // jsString is used here because the var lands inside a single-quoted literal in a script
      // block. htmlAttr would leave backslashes and line breaks as they are.
      out.print(jsString(jspConduit.var("driversXP")));
      out.write("', true);\r\n\r\n\t\t//wnd.document.all.driverMsg.innerText = '");
      out.print(jspConduit.string("iPrint.W2000"));
      out.write("'\r\n\t\twnd.document.getElementById(\"driverMsg\").innerText = '");
      out.print(jspConduit.string("iPrint.W2000"));
      out.write("'\r\n\t\tdriversW2000List = new ValueList(document.selectDriversForm.driverW2000);\r\n\t\tdriversW2000List.init('");
      out.print(jsString(jspConduit.var("driversW2000")));
      out.write("', true);\r\n\r\n\t\t//wnd.document.all.driverMsg.innerText = '");
      out.print(jspConduit.string("iPrint.NT4"));
      out.write("'\r\n\t\twnd.document.getElementById(\"driverMsg\").innerText = '");
      out.print(jspConduit.string("iPrint.NT4"));
      out.write("'\r\n\t\tdriversNT4List = new ValueList(document.selectDriversForm.driverNT4);\r\n\t\tdriversNT4List.init('");
      out.print(jsString(jspConduit.var("driversNT4")));
      out.write("', true);\r\n\r\n\t\t//wnd.document.all.driverMsg.innerText = '");
      out.print(jspConduit.string("iPrint.W95"));
      out.write("'\r\n\t\twnd.document.getElementById(\"driverMsg\").innerText = '");
      out.print(jspConduit.string("iPrint.W95"));
      out.write("'\r\n\t\tdriversW95List = new ValueList(document.selectDriversForm.driverW95);\r\n\t\tdriversW95List.init('");
      out.print(jsString(jspConduit.var("driversW95")));
      out.write("', true);\r\n   \r\n\t\t//wnd.document.all.driverMsg.innerText = '");
      out.print(jspConduit.string("iPrintX.Linux"));
      out.write("'\r\n\t\twnd.document.getElementById(\"driverMsg\").innerText = '");
      out.print(jspConduit.string("iPrint.Linux"));
      out.write("'\r\n\t\tdriversLinuxList = new ValueList(document.selectDriversForm.driverLinux);\r\n\t\tdriversLinuxList.init('");
      out.print(jsString(jspConduit.var("driversLinux")));
      out.write("', true);\r\n\r\n\t\twnd.document.getElementById(\"driverMsg\").innerText = '");
      out.print(jspConduit.string("iPrint.Mac"));
      out.write("'\r\n\t\tdriversMacList = new ValueList(document.selectDriversForm.driverMac);\r\n\t\tdriversMacList.init('");
      out.print(jsString(jspConduit.var("driversMac")));
      out.write("', true);\r\n\r\n\t\twnd.document.getElementById(\"driverMsg\").innerText = '");
      out.print(jspConduit.string("iPrint.Vista32"));
      out.write("'\r\n\t\tdriversXPList = new ValueList(document.selectDriversForm.driverVista32);\r\n\t\tdriversXPList.init('");
      out.print(jsString(jspConduit.var("driversVista32")));
      out.write("', true);\r\n\r\n\t\twnd.document.getElementById(\"driverMsg\").innerText = '");
      out.print(jspConduit.string("iPrint.Vista64"));
      out.write("'\r\n\t\tdriversXPList = new ValueList(document.selectDriversForm.driverVista64);\r\n\t\tdriversXPList.init('");
      out.print(jsString(jspConduit.var("driversVista64")));
      out.write("', true);\r\n\r\n\t\twnd.document.getElementById(\"driverMsg\").innerText = '");
      out.print(jspConduit.string("iPrint.Win7_32"));
      out.write("'\r\n\t\tdriversWin7_32List  = new ValueList(document.selectDriversForm.driverWin7_32);\r\n\t\tdriversWin7_32List.init('");
      out.print(jsString(jspConduit.var("driversWin7_32")));
      out.write("', true);\r\n\r\n\t\twnd.document.getElementById(\"driverMsg\").innerText = '");
      out.print(jspConduit.string("iPrint.Win7_64"));
      out.write("'\r\n\t\tdriversWin7_64List  = new ValueList(document.selectDriversForm.driverWin7_64);\r\n\t\tdriversWin7_64List.init('");
      out.print(jsString(jspConduit.var("driversWin7_64")));
      // The loading window is closed only after the last list is initialized, so it stays up while
      // all ten lists are filled.
      out.write("', true);\r\n\t\t\r\n\t\t// Close loading window\r\n\t\tloadingWindow.close();\r\n\t");
      out.write("</SCRIPT>\r\n\r\n");
      out.write("</FORM>\r\n");
      out.write("</BODY>");
      out.write("</HTML>\r\n\r\n");
    } catch (Throwable t) {
      // Discards output still in the buffer so error handling does not follow a half-written form.
      // Output already flushed, such as everything sent before each include, stays sent.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      // Skipped when getPageContext itself failed and pageContext is still null. In that case the
      // throwable is dropped after the finally block runs.
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Returns the page context to the factory in every outcome. This is skipped only when the
      // factory was never obtained.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }

}
