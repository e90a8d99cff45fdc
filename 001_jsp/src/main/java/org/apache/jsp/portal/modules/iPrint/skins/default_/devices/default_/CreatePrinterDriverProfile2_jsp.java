/*
 * Renders the page that collects a printer's driver settings in the browser and posts them to the
 * webacc action with nextState createDriverProfile. The service method gets a JSPConduit, loads
 * the DevResources and iPrintResources string tables, and writes markup mixed with shared fragment
 * includes. On load, the emitted configureDriver script reads the network URL and desktop OS name
 * that the server embedded as script literals. It asks the page's iPrintAccess object for driver
 * settings and stores an accepted result in the hidden driverSetting field.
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

public final class CreatePrinterDriverProfile2_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  private static java.util.Vector _jspx_dependants;

  public java.util.List getDependants() {
    return _jspx_dependants;
  }

  /**
   * Replaces &, <, >, double quote and single quote with entities and leaves null unchanged, so
   * 5<6 becomes 5&lt;6.
   */
  private static String htmlEncode(String s) {
    if (s == null) return s;
    StringBuffer sb = new StringBuffer(s.length());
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
      // The page context requires a session and buffers 8192 characters with autoflush; with no
      // error page URL, failures go to handlePageException below.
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

	JSPConduit c = JSPConduit.getJSPConduit(request);
	c.stringTable("DevResources");
	c.stringTable("iPrintResources");

        out.write("\r\n\r\n<HTML>\r\n<HEAD>\r\n\t<LINK href=\"");
        out.print(c.getModulesUrl() + "/dev/css/hf_style.css");
        out.write("\" rel=\"styleSheet\" type=\"text/css\">\r\n\r\n\t");
        org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, c.getPath("dev/eMFrameScripts_inc.jsp"), out, true);
        out.write("\r\n\r\n\t<OBJECT ID=iPrintAccess CLASSID=clsid:36723f97-7aa0-11d4-8919-FF2D71D0D32C></OBJECT>\r\n\r\n\t<SCRIPT language=\"JavaScript\" src=\"");
        out.print(c.getModulesUrl());
        // isPageValid always returns true, so this page adds no check of its own before a save.
        out.write("/iPrint/javascripts/UploadResource.js\"></SCRIPT>\r\n\t<SCRIPT language=\"JavaScript\">\r\n\r\n\t// Called before a save by eMFrame PropertyPageBook\r\n\tfunction isPageValid()\r\n\t{\r\n\t\treturn true;\r\n\t}\r\n\r\n\tfunction configureDriver()\r\n\t{\r\n\t\tvar netAddressURL = \"");
        // toScript is applied where the value lands inside a double-quoted JavaScript string. An
        // empty networkURL makes the script alert and return before iPrintAccess is called.
        out.print(JSPConduit.toScript(c.var("networkURL")));
        out.write("\";\r\n\r\n\t\t// Verify an address\r\n\t\tif (netAddressURL == \"\")\r\n\t\t{\r\n\t\t\talert(\"");
        out.print(c.string("iPrint.NoIPAddress"));
        out.write("\");\r\n\t\t\treturn false;\r\n\t\t}\r\n\r\n\t\tvar clientOSType = \"");
        // When the OS name contains Vista the script calls GetDriverSettings2, and otherwise
        // GetDriverSettings, both with the URL and three empty strings. Only a result whose first
        // two characters are 5 and 0 is copied into driverSetting. Any other result leaves the
        // hidden field empty, and nothing stops the form from being submitted that way.
        out.print(JSPConduit.toScript(c.var("OSName")));
        out.write("\";\r\n\t\tvar result;\r\n\r\n\t\tif(clientOSType.indexOf(\"Vista\") != -1){\r\n\t\t\r\n\t\t\tresult = iPrintAccess.GetDriverSettings2(netAddressURL, \"\", \"\", \"\");\r\n\t\t\r\n\t\t}else\r\n\t\t{\r\n\t\t\tresult = iPrintAccess.GetDriverSettings(netAddressURL, \"\", \"\", \"\");\r\n\t\t}\t\t\t\t\r\n\r\n\t\tif (result.charAt(0) == '5' && result.charAt(1) == '0')\r\n\t\t{\r\n\t\t\tdocument.SelectDriverForm.driverSetting.value = result;\r\n\t\t}\r\n\r\n\t\t//for (var i=0; i<result.length;i++)\r\n\t\t//{\r\n\t\t//\talert(result.charAt(i));\r\n\t\t//}\r\n\t\treturn true;\r\n\t}\r\n\r\n\t</SCRIPT>\r\n</HEAD>\r\n\r\n\r\n<BODY text=\"#000000\" link=\"#000000\" vlink=\"#000000\" alink=\"#000000\" bgcolor=\"#FFFFFF\" onload=\"configureDriver()\">\r\n<FORM name=\"SelectDriverForm\" method=\"post\" action=\"webacc\">\r\n\r\n\t<INPUT type=\"hidden\" name=\"taskId\"\t\t\t\tvalue=\"");
        // taskId is encoded because it is written inside a quoted attribute value.
        out.print(htmlEncode(c.var("taskId")));
        out.write("\">\r\n\t<INPUT type=\"hidden\" name=\"merge\"\t\t\t\tvalue=\"iPrint.GenMsg\">\r\n\t<INPUT type=\"hidden\" name=\"error\"\t\t\t\tvalue=\"iPrint.GenMsg\">\r\n\t<INPUT type=\"hidden\" name=\"nextState\"\t\t\tvalue=\"createDriverProfile\">\r\n\t<INPUT type=\"hidden\" name=\"driverSetting\"\t\tvalue=\"\">\r\n\r\n\t");
        // The title fills the SaveProfile message placeholder with DriverProfileName; all three
        // header values are stored before the TaskHeader_inc include runs.
        c.set("TaskHeader.title", JSPConduit.formatMessage(c.string("DriverProfile.SaveProfile"), new String[] {c.var("DriverProfileName")}));
        c.set("TaskHeader.iconUrl", "iPrint/iPrint_profile16.gif");
        c.set("TaskHeader.iconAlt", c.string("DriverProfile.DriverProfile"));

        out.write("\r\n");
        out.write('\t');
        org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, c.getPath("dev/TaskHeader_inc.jsp"), out, true);
        out.write("\r\n\r\n\t<div class=\"mediumtext\">\r\n\t\t<BR>\r\n\r\n\t\t");
        out.print(c.string("iPrint.PrintManagerName"));
        out.write("&nbsp;");
        // Each displayed name comes from a conduit variable and is HTML-encoded before it goes
        // straight into the page body.
        out.print(htmlEncode(c.var("ManagerName")));
        out.write("\r\n\r\n\t\t<BR><BR>\r\n\r\n\t\t");
        out.print(c.string("CreateBroker.BrokerName"));
        out.write("&nbsp;");
        out.print(htmlEncode(c.var("BrokerName")));
        out.write("\r\n\t\t<BR><BR>\r\n\r\n\t\t");
        out.print(c.string("DriverProfile.DesktopOS"));
        out.write(":&nbsp;");
        out.print(htmlEncode(c.var("OSName")));
        out.write("\r\n\t\t\r\n\t\t<BR><BR><BR>\r\n\t</div>\r\n\r\n\t");
        org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, c.getPath("dev/Bar_inc.jsp"), out, true);
        out.write("\r\n\r\n\t<input type=image name=\"Next\" alt=\"");
        out.print(c.string("Button.Next.alt"));
        out.write("\" src=\"");
        out.print(c.getModulesUrl());
        out.write("/dev/images/");
        out.print(c.string("Button.Next.image"));
        out.write("\" border=0>\r\n\t");
        org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, c.getPath("dev/Cancel_inc.jsp"), out, true);
        out.write("\r\n\r\n</FORM></BODY>\r\n</HTML>\r\n");
      } catch (Throwable t) {
        // SkipPageException is excluded so that a page ended on purpose is not treated as an
        // error. For anything else, buffered output is cleared before the page context handles the
        // exception.
        if (!(t instanceof SkipPageException)){
          out = _jspx_out;
          if (out != null && out.getBufferSize() != 0)
            out.clearBuffer();
          if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
        }
      } finally {
        // Returns the page context to the factory whether the page succeeded or failed.
        if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
      }
    }
}
