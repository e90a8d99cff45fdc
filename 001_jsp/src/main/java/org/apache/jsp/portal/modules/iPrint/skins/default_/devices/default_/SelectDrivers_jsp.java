/*
 * Renders the driver-selection step of a printer-creation form as an HTML page. The JSPConduit
 * taken from the request supplies localized strings, module URLs and request variables.
 * _jspService writes the page in one pass: a head that opens a loading window, then hidden fields
 * that post the earlier values again, then ten platform SELECT lists that start empty. A closing
 * script fills each list with its driver data and then closes the loading window. Values from
 * conduit variables go through htmlAttr when written into attributes, and through jsString when
 * written into script string literals.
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
 * Servlet for this page. HttpJspBase routes each request to _jspService, so every request builds
 * the whole page from scratch.
 */
public final class SelectDrivers_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  /**
   * Holds the list that getDependants returns. Nothing in this class assigns it, so that list is
   * null.
   */
  private static java.util.Vector _jspx_dependants;

  public java.util.List getDependants() {
    return _jspx_dependants;
  }

  /**
   * Escapes a value for an HTML attribute. Each character is handled on its own, so an existing
   * "&amp;" becomes "&amp;amp;" and nothing is decoded. For example, a"b&c becomes a&quot;b&amp;c.
   * The single quote is escaped too, so the result also fits single-quoted attributes. A null
   * value returns null, and JspWriter.print then writes the text "null".
   */
  private static String htmlAttr(Object value) {
    if (value == null) return null;
    String s = value.toString();
    // The extra 16 characters of starting capacity only reduce regrowth. The buffer still grows as
    // five- and six-character escapes are appended.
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
    if (value == null) return null;
    String s = value.toString();
    StringBuffer sb = new StringBuffer(s.length() + 16);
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
        // U+2028 and U+2029 act as line terminators inside older JavaScript string literals, so
        // they are written as escapes rather than copied raw.
        case '\u2028': sb.append("\\u2028"); break;
        case '\u2029': sb.append("\\u2029"); break;
        default:
          if (ch < 0x20) {
            String hex = Integer.toHexString(ch);
            sb.append("\\u00");
            if (hex.length() < 2) sb.append('0');
            sb.append(hex);
          } else {
            sb.append(ch);
          }
      }
    }
    return sb.toString();
  }

  /**
   * Builds the whole response inside one try block. Any failure other than SkipPageException
   * clears the output that has not been flushed and is passed to the page context. The finally
   * block releases the page context on every path.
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
      response.setContentType("text/html");
      // Arguments are: no error page URL, a session is required, an 8192-character buffer, and
      // autoflush on. Output is held in that buffer until it fills or an include flushes it, which
      // is what lets the catch block discard a partial page.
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


	// Both string tables must be loaded before any c.string lookup below.
	JSPConduit c = JSPConduit.getJSPConduit( request );
	c.stringTable( "DevResources" );
 	c.stringTable( "iPrintResources" );


      out.write("\r\n\r\n");
      out.write("<HTML>\r\n<HEAD>\r\n\t<LINK href=\"");
      out.print(c.getModulesUrl() + "/dev/css/hf_style.css");
      out.write("\" rel=\"styleSheet\" type=\"text/css\">\r\n   \r\n\t");
      // The final true flushes the page written so far before the include runs. After this point,
      // a failure can clear only the output written after the flush.
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, c.getPath("dev/eMFrameScripts_inc.jsp"), out, true);
      out.write("\r\n\r\n\t<SCRIPT language=\"JavaScript\" src=\"");
      out.print(c.getModulesUrl());
      out.write("/dev/javascripts/PageScripts.js\"></SCRIPT>\r\n\t<SCRIPT language=\"JavaScript\" src=\"");
      out.print(c.getModulesUrl());
      out.write("/iPrint/javascripts/URLEncode.js\"></SCRIPT>\r\n\t<SCRIPT language=\"JavaScript\" src=\"");
      out.print(c.getModulesUrl());
      out.write("/iPrint/javascripts/ValueList.js\"></SCRIPT>\r\n\t<SCRIPT language=\"JavaScript\" src=\"");
      out.print(c.getModulesUrl());
      // showLoadingWindow comes from LoadingWindow.js, so that script tag must stay above this
      // inline script. The window's title and message are each two localized strings joined by a
      // space. The window opens while the head is parsed, before the slower driver lists below are
      // filled.
      out.write("/iPrint/javascripts/LoadingWindow.js\"></SCRIPT>\r\n\t<SCRIPT language=\"JavaScript\">\r\n\r\n\t// Create a loading window\r\n\tvar title = '");
      out.print( c.string("ChapterDisplayName.Drivers") );
      out.write("' + \" \" + '");
      out.print( c.string("iPrint.Loading") );
      out.write("';\r\n\tvar message = '");
      out.print( c.string("ChapterDisplayName.Drivers") );
      out.write("' + \" \" + '");
      out.print( c.string("iPrint.Loading") );
      // The form posts to webacc with nextState doSetDrivers. The hidden fields that follow write
      // conduit variables from the earlier step back into the form, so they are submitted again
      // together with the chosen drivers.
      out.write("';\r\n\tloadingWindow = showLoadingWindow(title, message);\r\n\r\n\t</SCRIPT>\r\n</HEAD>\r\n\r\n\r\n<BODY text=\"#000000\" link=\"#000000\" vlink=\"#000000\" alink=\"#000000\" bgcolor=\"#FFFFFF\" onload=\"\">\r\n<FORM name=\"selectDriversForm\" method=\"post\" action=\"webacc\" >\r\n\r\n\t<input type=hidden name=\"taskId\"\t\tvalue=\"iPrint.Create Printer\">\r\n\t<input type=hidden name=\"merge\"\t\tvalue=\"iPrint.GenMsg\">\r\n\t<input type=hidden name=\"error\"\t\tvalue=\"dev.GenMsg\">\r\n\t<input type=hidden name=\"nextState\"\tvalue=\"doSetDrivers\">\r\n\t<input type=hidden name=\"CreatePrinterContext\" value=\"");
      // htmlAttr keeps a quote in the value from ending the double-quoted attribute. A null
      // variable prints as the text "null".
      out.print( htmlAttr(c.var("CreatePrinterContext")) );
      out.write("\">\r\n\t<input type=hidden name=\"CreatePrinterName\" value=\"");
      out.print( htmlAttr(c.var("CreatePrinterName")) );
      out.write("\">\t\t\r\n\t<input type=hidden name=\"CreatePrinterManager\" value=\"");
      out.print( htmlAttr(c.var("CreatePrinterManager")) );
      out.write("\">\r\n\t<input type=hidden name=\"LPRPrinterName\" value=\"");
      out.print( htmlAttr(c.var("LPRPrinterName")) );
      out.write("\">\r\n\t<input type=hidden name=\"PortNumber\" value=\"");
      out.print( htmlAttr(c.var("PortNumber")) );
      out.write("\">\r\n\t<input type=hidden name=\"GatewayType\" value=\"");
      out.print( htmlAttr(c.var("GatewayType")) );
      out.write("\">\r\n\t<input type=hidden name=\"hostString\" value=\"");
      out.print( htmlAttr(c.var("hostString")) );
      out.write("\">\r\n   \r\n\t");


	// These TaskHeader values are set on the conduit before TaskHeader_inc.jsp is included below,
	// so they are in place when that page runs. The title is the localized SelectDrivers string
	// combined with the printerDN variable through c.plus.
	c.set( "TaskHeader.title", c.plus( c.string("iPrint.SelectDrivers"), 
								    c.var("printerDN") ));
	c.set( "TaskHeader.iconUrl", "dir/NDPS_Printer.gif" );
	c.set( "TaskHeader.iconAlt", c.string("iPrint.Printer") );
	c.set( "TaskHeader.helpFile", "iPrint/Printer_Drivers.htm" );

      out.write('\r');
      out.write('\n');
      out.write('\t');
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, c.getPath("dev/TaskHeader_inc.jsp"), out, true);
      out.write("\r\n\r\n\t<BR>\r\n   \r\n\t<TABLE width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"3\">\r\n\t\t<TR>\r\n\t\t\t<TD colspan=\"2\" class=\"smalltext2d\">\r\n\t\t\t\t");
      // The one-element array supplies the task display name that formatMessage places into the
      // DriverMessage text.
      out.print( JSPConduit.formatMessage(  c.string("CreatePrinter.DriverMessage"), 
										   new String[] { c.string("TaskDisplayName.ManageBroker") }) );
      out.write("\r\n\t\t\t</TD>\r\n\t\t</TR>\r\n\r\n\t\t<TR>\r\n\t\t\t<TD class=mediumtext nowrap>\r\n\t\t\t\t");
      out.print( c.string("iPrint.XP"));
      out.write("&nbsp;");
      out.print( c.string("iPrint.Drivers"));
      // Each of the ten platform SELECTs starts with only a selected "None" option with value -1.
      // The script at the end of the page adds the real drivers, so -1 is what gets posted for a
      // platform whose list receives no options or where the user keeps None.
      out.write("\r\n\t\t\t</TD>\r\n\r\n\t\t\t<TD>\r\n\t\t\t\t<SELECT name=\"driverXP\" style=\"width: 360px\">\r\n\t\t\t\t\t<OPTION selected value=\"-1\">");
      out.print( c.string("iPrint.None") );
      out.write("</OPTION>\r\n\t\t\t\t</SELECT>\r\n\t\t\t</TD>\r\n\t\t</TR>\r\n\r\n\t\t<TR>\r\n\t\t\t<TD class=mediumtext nowrap>\r\n\t\t\t\t");
      out.print( c.string("iPrint.W2000") );
      out.write("&nbsp;");
      out.print( c.string("iPrint.Drivers") );
      out.write("\r\n\t\t\t</TD>\r\n\r\n\t\t\t<TD>\r\n\t\t\t\t<SELECT name=\"driverW2000\" style=\"width: 360px\">\r\n\t\t\t\t\t<OPTION selected value=\"-1\">");
      out.print( c.string("iPrint.None") );
      out.write("</OPTION>\r\n\t\t\t\t</SELECT>\r\n\t\t\t</TD>\r\n\t\t</TR>\r\n\r\n\t\t<TR>   \r\n\t\t\t<TD class=mediumtext nowrap>\r\n\t\t\t\t");
      out.print( c.string("iPrint.NT4") );
      out.write("&nbsp;");
      out.print( c.string("iPrint.Drivers") );
      out.write("\r\n\t\t\t</TD>\r\n\r\n\t\t\t<TD>\r\n\t\t\t\t<SELECT name=\"driverNT4\" style=\"width: 360px\">\r\n\t\t\t\t\t<OPTION selected value=\"-1\">");
      out.print( c.string("iPrint.None") );
      out.write("</OPTION>\r\n\t\t\t\t</SELECT>\r\n\t\t\t </TD>\r\n\t\t</TR>\r\n\r\n\t\t<TR>   \r\n\t\t\t<TD class=mediumtext nowrap>\r\n\t\t\t\t");
      out.print( c.string("iPrint.W95") );
      out.write("&nbsp;");
      out.print( c.string("iPrint.Drivers") );
      out.write("\r\n\t\t\t</TD>\r\n\r\n\t\t\t<TD>\r\n\t\t\t\t<SELECT name=\"driverW95\" style=\"width: 360px\">\r\n\t\t\t\t\t<OPTION selected value=\"-1\">");
      out.print( c.string("iPrint.None") );
      out.write("</OPTION>\r\n\t\t\t\t</SELECT>\r\n\t\t\t</TD>\r\n\t\t</TR>\r\n\r\n\t\t<TR>   \r\n\t\t\t<TD class=mediumtext nowrap>\r\n\t\t\t\t");
      out.print( c.string("iPrint.Linux") );
      out.write("&nbsp;");
      out.print( c.string("iPrint.Drivers") );
      out.write("\r\n\t\t\t</TD>\r\n\r\n\t\t\t<TD>\r\n\t\t\t\t<SELECT name=\"driverLinux\" style=\"width: 360px\">\r\n\t\t\t\t\t<OPTION selected value=\"-1\">");
      out.print( c.string("iPrint.None") );
      out.write("</OPTION>\r\n\t\t\t\t</SELECT>\r\n\t\t\t</TD>\r\n\t\t</TR>\r\n\r\n\t\t<TR>   \r\n\t\t\t<TD class=mediumtext nowrap>\r\n\t\t\t\t");
      out.print( c.string("iPrint.Mac") );
      out.write("&nbsp;");
      out.print( c.string("iPrint.Drivers") );
      out.write("\r\n\t\t\t</TD>\r\n\r\n\t\t\t<TD>\r\n\t\t\t\t<SELECT name=\"driverMac\" style=\"width: 360px\">\r\n\t\t\t\t\t<OPTION selected value=\"-1\">");
      out.print( c.string("iPrint.None") );
      out.write("</OPTION>\r\n\t\t\t\t</SELECT>\r\n\t\t\t</TD>\r\n\t\t</TR>\r\n\r\n\t\t<TR>\r\n\t\t\t<TD class=mediumtext nowrap>\r\n\t\t\t\t");
      out.print( c.string("iPrint.Vista32") );
      out.write("&nbsp;");
      out.print( c.string("iPrint.Drivers") );
      out.write("\r\n\t\t\t</TD>\r\n\r\n\t\t\t<TD>\r\n\t\t\t\t<SELECT name=\"driverVista32\" style=\"width: 360px\">\r\n\t\t\t\t\t<OPTION selected value=\"-1\">");
      out.print( c.string("iPrint.None") );
      out.write("</OPTION>\r\n\t\t\t\t</SELECT>\r\n\t\t\t</TD>\r\n\t\t</TR>\r\n\r\n\r\n\t\t<TR>\r\n\t\t\t<TD class=mediumtext nowrap>\r\n\t\t\t\t");
      out.print( c.string("iPrint.Vista64") );
      out.write("&nbsp;");
      out.print( c.string("iPrint.Drivers") );
      out.write("\r\n\t\t\t</TD>\r\n\r\n\t\t\t<TD>\r\n\t\t\t\t<SELECT name=\"driverVista64\" style=\"width: 360px\">\r\n\t\t\t\t\t<OPTION selected value=\"-1\">");
      out.print( c.string("iPrint.None") );
      out.write("</OPTION>\r\n\t\t\t\t</SELECT>\r\n\t\t\t</TD>\r\n\t\t</TR>\r\n\r\n\t\t<TR>\r\n\t\t\t<TD class=mediumtext nowrap>\r\n\t\t\t\t");
      out.print( c.string("iPrint.Win7_32") );
      out.write("&nbsp;");
      out.print( c.string("iPrint.Drivers") );
      out.write("\r\n\t\t\t</TD>\r\n\r\n\t\t\t<TD>\r\n\t\t\t\t<SELECT name=\"driverWin7_32\" style=\"width: 360px\">\r\n\t\t\t\t\t<OPTION selected value=\"-1\">");
      out.print( c.string("iPrint.None") );
      out.write("</OPTION>\r\n\t\t\t\t</SELECT>\r\n\t\t\t</TD>\r\n\t\t</TR>\r\n\r\n\r\n\t\t<TR>\r\n\t\t\t<TD class=mediumtext nowrap>\r\n\t\t\t\t");
      out.print( c.string("iPrint.Win7_64") );
      out.write("&nbsp;");
      out.print( c.string("iPrint.Drivers") );
      out.write("\r\n\t\t\t</TD>\r\n\r\n\t\t\t<TD>\r\n\t\t\t\t<SELECT name=\"driverWin7_64\" style=\"width: 360px\">\r\n\t\t\t\t\t<OPTION selected value=\"-1\">");
      out.print( c.string("iPrint.None") );
      out.write("</OPTION>\r\n\t\t\t\t</SELECT>\r\n\t\t\t</TD>\r\n\t\t</TR>\t\t\r\n\t</TABLE>\r\n\r\n\t");
      // An image input submits the form when clicked. Unlike a plain button, it also posts the
      // click position as Next.x and Next.y.
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, c.getPath("dev/Bar_inc.jsp"), out, true);
      out.write("\r\n\r\n\t<INPUT type=image name=\"Next\" alt=\"");
      out.print( c.string("Button.Next.alt") );
      out.write("\" src=\"");
      out.print( c.getModulesUrl() );
      out.write("/dev/images/");
      out.print( c.string("Button.Next.image") );
      // This script is written after every SELECT, so document.selectDriversForm and its lists
      // already exist when it runs. Before each list is loaded, the driverMsg text is set to that
      // platform's name.
      out.write("\" border=0>\r\n\r\n\t<SCRIPT language=\"JavaScript\">\r\n\t\t// Drivers List Object\r\n\r\n\t\t//wnd.document.all.driverMsg.innerText = '");
      out.print( c.string("iPrint.XP") );
      out.write("'\r\n\t\twnd.document.getElementById(\"driverMsg\").innerText = '");
      out.print( c.string("iPrint.XP") );
      out.write("'\r\n\t\tdriversXPList = new ValueList(document.selectDriversForm.driverXP);\r\n\t\tdriversXPList.init('");
      // jsString is needed because the driver data sits inside a single-quoted literal. A null
      // variable prints as 'null', so init receives the four-character string "null".
      out.print( jsString(c.var("driversXP")) );
      out.write("', true);\r\n\r\n\t\t//wnd.document.all.driverMsg.innerText = '");
      out.print( c.string("iPrint.W2000") );
      out.write("'\r\n\t\twnd.document.getElementById(\"driverMsg\").innerText = '");
      out.print( c.string("iPrint.W2000") );
      out.write("'\r\n\t\tdriversW2000List = new ValueList(document.selectDriversForm.driverW2000);\r\n\t\tdriversW2000List.init('");
      out.print( jsString(c.var("driversW2000")) );
      out.write("', true);\r\n\r\n\t\t//wnd.document.all.driverMsg.innerText = '");
      out.print( c.string("iPrint.NT4") );
      out.write("'\r\n\t\twnd.document.getElementById(\"driverMsg\").innerText = '");
      out.print( c.string("iPrint.NT4") );
      out.write("'\r\n\t\tdriversNT4List = new ValueList(document.selectDriversForm.driverNT4);\r\n\t\tdriversNT4List.init('");
      out.print( jsString(c.var("driversNT4")) );
      out.write("', true);\r\n\r\n\t\t//wnd.document.all.driverMsg.innerText = '");
      out.print( c.string("iPrint.W95") );
      out.write("'\r\n\t\twnd.document.getElementById(\"driverMsg\").innerText = '");
      out.print( c.string("iPrint.W95") );
      out.write("'\r\n\t\tdriversW95List = new ValueList(document.selectDriversForm.driverW95);\r\n\t\tdriversW95List.init('");
      out.print( jsString(c.var("driversW95")) );
      out.write("', true);\r\n   \r\n\t\t//wnd.document.all.driverMsg.innerText = '");
      out.print( c.string("iPrintX.Linux") );
      out.write("'\r\n\t\twnd.document.getElementById(\"driverMsg\").innerText = '");
      out.print( c.string("iPrint.Linux") );
      out.write("'\r\n\t\tdriversLinuxList = new ValueList(document.selectDriversForm.driverLinux);\r\n\t\tdriversLinuxList.init('");
      out.print( jsString(c.var("driversLinux")) );
      // The Mac, Vista, and Windows 7 lists follow the same pattern of setting the message,
      // creating a ValueList for the form's SELECT, and initializing it from the matching conduit
      // variable.
      out.write("', true);\r\n\r\n\t\twnd.document.getElementById(\"driverMsg\").innerText = '");
      out.print( c.string("iPrint.Mac") );
      out.write("'\r\n\t\tdriversMacList = new ValueList(document.selectDriversForm.driverMac);\r\n\t\tdriversMacList.init('");
      out.print( jsString(c.var("driversMac")) );
      out.write("', true);\r\n\r\n\t\twnd.document.getElementById(\"driverMsg\").innerText = '");
      out.print( c.string("iPrint.Vista32") );
      out.write("'\r\n\t\tdriversXPList = new ValueList(document.selectDriversForm.driverVista32);\r\n\t\tdriversXPList.init('");
      out.print( jsString(c.var("driversVista32")) );
      out.write("', true);\r\n\r\n\t\twnd.document.getElementById(\"driverMsg\").innerText = '");
      out.print( c.string("iPrint.Vista64") );
      out.write("'\r\n\t\tdriversXPList = new ValueList(document.selectDriversForm.driverVista64);\r\n\t\tdriversXPList.init('");
      out.print( jsString(c.var("driversVista64")) );
      out.write("', true);\r\n\r\n\t\twnd.document.getElementById(\"driverMsg\").innerText = '");
      out.print( c.string("iPrint.Win7_32") );
      out.write("'\r\n\t\tdriversWin7_32List  = new ValueList(document.selectDriversForm.driverWin7_32);\r\n\t\tdriversWin7_32List.init('");
      out.print( jsString(c.var("driversWin7_32")) );
      out.write("', true);\r\n\r\n\t\twnd.document.getElementById(\"driverMsg\").innerText = '");
      out.print( c.string("iPrint.Win7_64") );
      out.write("'\r\n\t\tdriversWin7_64List  = new ValueList(document.selectDriversForm.driverWin7_64);\r\n\t\tdriversWin7_64List.init('");
      out.print( jsString(c.var("driversWin7_64")) );
      // Closes the loading window opened in the head once all ten lists have been initialized. Any
      // script error before this point leaves the window open.
      out.write("', true);\r\n\t\t\r\n\t\t// Close loading window\r\n\t\tloadingWindow.close();\r\n\t</SCRIPT>\r\n\r\n</FORM>\r\n</BODY></HTML>\r\n\r\n");
    } catch (Throwable t) {
      // SkipPageException ends the page quietly and is not reported. Other errors first drop
      // whatever is still buffered, so a partial page is not sent ahead of the error handling.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Returns the page context to the factory after both success and failure. It is skipped only
      // when no factory was obtained.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
