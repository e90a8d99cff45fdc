/*
 * Shows a driver-profile save page that, on load, asks a browser-side ActiveX object for the
 * driver settings of the printer at networkURL and stores them in a hidden field. _jspService
 * writes the head with the object tag, the UploadResource script and the inline functions. It then
 * writes a form posting to webacc with nextState createDriverProfile, followed by a read-only
 * summary of the manager, broker and desktop OS. Conduit values inside script string literals are
 * escaped with jsEncode, and those in markup with htmlEncode. The user sends the form with the
 * Next image button.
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

public class CreatePrinterDriverProfile2_jsp extends HttpJspBase {

    private static Vector _jspx_includes;

    public CreatePrinterDriverProfile2_jsp( ) {
    }


    public List getIncludes() {
      return _jspx_includes;
    }


    /**
     * Replaces & < > " and ' with character entities for attribute values and element text. For
     * example, a<b becomes a&lt;b. A null input comes back as null.
     */
    private static String htmlEncode(String s) {
      if (s == null) return s;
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


    private static String jsEncode(String s) {
      if (s == null) return s;
      StringBuffer sb = new StringBuffer(s.length());
      for (int i = 0; i < s.length(); i++) {
        char c = s.charAt(i);
        if (c == '\\' || c == '"' || c == '\'' || c == '<' || c == '>' || c == '&'
            || c < 0x20 || c == 0x2028 || c == 0x2029) {
          // toHexString gives lower-case digits with no leading zeros, so the loop below pads
          // short results. The largest escaped character, 0x2029, still fits in four digits.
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


public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    javax.servlet.http.HttpSession session = null;
    javax.servlet.ServletContext application = null;
    javax.servlet.ServletConfig config = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;


  try {
    _jspxFactory = JspFactory.getDefaultFactory();
    response.setContentType("text/html;charset=ISO-8859-1");
    pageContext = _jspxFactory.getPageContext(this, request, response,
			null, true, 8192, true);
    application = pageContext.getServletContext();
    config = pageContext.getServletConfig();
    session = pageContext.getSession();
    out = pageContext.getOut();
    _jspx_out = out;

    out.write("\r\n");
    JSPConduit _jspConduit = null;
    _jspConduit = JSPConduit.getJSPConduit(request);
    _jspConduit.stringTable("DevResources");
    _jspConduit.stringTable("iPrintResources");

    out.write("\r\n\r\n");
    out.write("<HTML>\r\n");
    out.write("<HEAD>\r\n\t");
    out.write("<LINK href=\"");
    out.print(_jspConduit.getModulesUrl() + "/dev/css/hf_style.css");
    out.write("\" rel=\"styleSheet\" type=\"text/css\">\r\n\r\n\t");
    JspRuntimeLibrary.include(request, response, _jspConduit.getPath("dev/eMFrameScripts_inc.jsp"), out, true);
    out.write("\r\n\r\n\t");
    // The object is loaded by class id and reached from the page script by its ID, iPrintAccess,
    // when configureDriver calls its settings methods.
    out.write("<OBJECT ID=iPrintAccess CLASSID=clsid:36723f97-7aa0-11d4-8919-FF2D71D0D32C>");
    out.write("</OBJECT>\r\n\r\n\t");
    out.write("<SCRIPT language=\"JavaScript\" src=\"");
    out.print(_jspConduit.getModulesUrl());
    out.write("/iPrint/javascripts/UploadResource.js\">");
    out.write("</SCRIPT>\r\n\t");
    // configureDriver stops with an alert when networkURL is empty. Otherwise it fetches the
    // settings and copies the result into driverSetting only when the first two characters are 5
    // and 0; in any other case the field keeps its empty value.
    out.write("<SCRIPT language=\"JavaScript\">\r\n\r\n\t// Called before a save by eMFrame PropertyPageBook\r\n\tfunction isPageValid()\r\n\t{\r\n\t\treturn true;\r\n\t}\r\n\r\n\tfunction configureDriver()\r\n\t{\r\n\t\tvar netAddressURL = \"");
    // networkURL goes through jsEncode because it lands between double quotes in script, where a
    // raw quote or line break would end the literal.
    out.print(jsEncode(_jspConduit.var("networkURL")));
    out.write("\";\r\n\r\n\t\t// Verify an address\r\n\t\tif (netAddressURL == \"\")\r\n\t\t{\r\n\t\t\talert(\"");
    out.print(_jspConduit.string("iPrint.NoIPAddress"));
    out.write("\");\r\n\t\t\treturn false;\r\n\t\t}\r\n\r\n\t\tvar clientOSType = \"");
    out.print(jsEncode(_jspConduit.var("OSName")));
    // An OS name containing Vista selects GetDriverSettings2. Any other name, including an empty
    // one, uses GetDriverSettings. Both calls pass the URL and three empty strings.
    out.write("\";\r\n\t\tvar result;\r\n\r\n\t\tif(clientOSType.indexOf(\"Vista\") != -1){\r\n\t\t\r\n\t\t\tresult = iPrintAccess.GetDriverSettings2(netAddressURL, \"\", \"\", \"\");\r\n\t\t\r\n\t\t}else\r\n\t\t{\r\n\t\t\tresult = iPrintAccess.GetDriverSettings(netAddressURL, \"\", \"\", \"\");\r\n\t\t}\t\t\t\t\r\n\r\n\t\tif (result.charAt(0) == '5' && result.charAt(1) == '0')\r\n\t\t{\r\n\t\t\tdocument.SelectDriverForm.driverSetting.value = result;\r\n\t\t}\r\n\r\n\t\t//for (var i=0; i");
    out.write("<result.length;i++)\r\n\t\t//{\r\n\t\t//\talert(result.charAt(i));\r\n\t\t//}\r\n\t\treturn true;\r\n\t}\r\n\r\n\t");
    out.write("</SCRIPT>\r\n");
    out.write("</HEAD>\r\n\r\n\r\n");
    // The onload handler runs configureDriver, so driverSetting is filled when the page loads
    // rather than when Next is pressed.
    out.write("<BODY text=\"#000000\" link=\"#000000\" vlink=\"#000000\" alink=\"#000000\" bgcolor=\"#FFFFFF\" onload=\"configureDriver()\">\r\n");
    out.write("<FORM name=\"SelectDriverForm\" method=\"post\" action=\"webacc\">\r\n\r\n\t");
    out.write("<INPUT type=\"hidden\" name=\"taskId\"\t\t\t\tvalue=\"");
    out.print(htmlEncode(_jspConduit.var("taskId")));
    out.write("\">\r\n\t");
    out.write("<INPUT type=\"hidden\" name=\"merge\"\t\t\t\tvalue=\"iPrint.GenMsg\">\r\n\t");
    out.write("<INPUT type=\"hidden\" name=\"error\"\t\t\t\tvalue=\"iPrint.GenMsg\">\r\n\t");
    out.write("<INPUT type=\"hidden\" name=\"nextState\"\t\t\tvalue=\"createDriverProfile\">\r\n\t");
    // Starts empty and is set only by configureDriver. If the result check fails, the field is
    // posted empty.
    out.write("<INPUT type=\"hidden\" name=\"driverSetting\"\t\tvalue=\"\">\r\n\r\n\t");
    // The title inserts DriverProfileName into the SaveProfile message through the static
    // formatMessage. It is stored before TaskHeader_inc.jsp is included below.
    _jspConduit.set("TaskHeader.title", JSPConduit.formatMessage(_jspConduit.string("DriverProfile.SaveProfile"), new String [] {_jspConduit.var("DriverProfileName")}));
    _jspConduit.set("TaskHeader.iconUrl", "iPrint/iPrint_profile16.gif");
    _jspConduit.set("TaskHeader.iconAlt", _jspConduit.string("DriverProfile.DriverProfile"));
    out.write("\r\n\t");
    JspRuntimeLibrary.include(request, response, _jspConduit.getPath("dev/TaskHeader_inc.jsp"), out, true);
    out.write("\r\n\r\n\t");
    out.write("<div class=\"mediumtext\">\r\n\t\t");
    out.write("<BR>\r\n\r\n\t\t");
    out.print(_jspConduit.string("iPrint.PrintManagerName"));
    out.write("&nbsp;");
    // Conduit values shown as element text are HTML-encoded, while the labels from the string
    // table are printed as they are.
    out.print(htmlEncode(_jspConduit.var("ManagerName")));
    out.write("\r\n\r\n\t\t");
    out.write("<BR>");
    out.write("<BR>\r\n\r\n\t\t");
    out.print(_jspConduit.string("CreateBroker.BrokerName"));
    out.write("&nbsp;");
    out.print(htmlEncode(_jspConduit.var("BrokerName")));
    out.write("\r\n\t\t");
    out.write("<BR>");
    out.write("<BR>\r\n\r\n\t\t");
    out.print(_jspConduit.string("DriverProfile.DesktopOS"));
    out.write(":&nbsp;");
    out.print(htmlEncode(_jspConduit.var("OSName")));
    out.write("\r\n\t\t\r\n\t\t");
    out.write("<BR>");
    out.write("<BR>");
    out.write("<BR>\r\n\t");
    out.write("</div>\r\n\r\n\t");
    JspRuntimeLibrary.include(request, response, _jspConduit.getPath("dev/Bar_inc.jsp"), out, true);
    out.write("\r\n\r\n\t");
    out.write("<input type=image name=\"Next\" alt=\"");
    out.print(_jspConduit.string("Button.Next.alt"));
    out.write("\" src=\"");
    out.print(_jspConduit.getModulesUrl());
    out.write("/dev/images/");
    out.print(_jspConduit.string("Button.Next.image"));
    out.write("\" border=0>\r\n\t");
    JspRuntimeLibrary.include(request, response, _jspConduit.getPath("dev/Cancel_inc.jsp"), out, true);
    out.write("\r\n\r\n");
    out.write("</FORM>");
    out.write("</BODY>\r\n");
    out.write("</HTML>\r\n");
  } catch (Throwable t) {
    // A failure discards any buffered output before the page context handles the exception. The
    // finally block releases the context either way.
    if (out != null && out.getBufferSize() != 0)
      out.clearBuffer();
    if (pageContext != null) pageContext.handlePageException(t);
  } finally {
    if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
  }
}
}
