/*
 * Renders the page for modifying a printer driver profile and posts it to webacc. The page shows
 * the manager name and the desktop OS. On load, configureDriver asks the iPrintAccess browser
 * object for driver settings at the network URL. If the result passes its check, the script copies
 * it into the hidden driverSetting field before the form is sent. The flow of _jspService matches
 * the banner page: conduit and string tables, header keys set before the header include, then bar,
 * Next and cancel includes. HTML values go through htmlEncode; the network URL goes into a script
 * literal through jsEncode.
 */
package org.apache.jsp.portal.modules.iPrint.skins.default_.devices.default_;

import com.novell.webaccess.common.JSPConduit;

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

public final class ModifyPrinterDriverProfile2_jsp extends HttpJspBase
    implements JspSourceDependent {

    private static Vector jspxDependants;

    public List getDependants() {
        return jspxDependants;
    }

    /**
     * Same five-character HTML escaping as the banner page, used here for taskId, ManagerName and
     * OSName.
     */
    private static String htmlEncode(String s) {
        if (s == null) return null;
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
        if (s == null) return null;
        StringBuffer sb = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\\' || c == '"' || c == '\'' || c == '<' || c == '>' || c == '&'
                    || c < 0x20 || c == '\u2028' || c == '\u2029') {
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
        throws java.io.IOException, ServletException {

        JspFactory jspxFactory = null;
        PageContext pageContext = null;
        HttpSession session = null;
        ServletContext application = null;
        ServletConfig config = null;
        JspWriter out = null;
        Object page = this;
        JspWriter _jspx_out = null;
        PageContext _jspx_page_context = null;


        try {
            jspxFactory = JspFactory.getDefaultFactory();
            response.setContentType("text/html");
            pageContext = jspxFactory.getPageContext(this, request, response,
            			null, true, 8192, true);
            _jspx_page_context = pageContext;
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;

      out.write('\n');

    JSPConduit conduit = JSPConduit.getJSPConduit(request);
    conduit.stringTable("DevResources");
    conduit.stringTable("iPrintResources");

      out.write("\n\n<HTML>\n<HEAD>\n\t<LINK href=\"");
      out.print( conduit.getModulesUrl() + "/dev/css/hf_style.css" );
      out.write("\" rel=\"styleSheet\" type=\"text/css\">\r\n\n\t");
      JspRuntimeLibrary.include(request, response, conduit.getPath("dev/eMFrameScripts_inc.jsp"), out, true);
      out.write("\r\n\r\n\t<OBJECT ID=iPrintAccess CLASSID=clsid:36723f97-7aa0-11d4-8919-FF2D71D0D32C></OBJECT>\r\n\r\n\t<SCRIPT language=\"JavaScript\" src=\"");
      out.print( conduit.getModulesUrl() );
      out.write("/iPrint/javascripts/UploadResource.js\"></SCRIPT>\r\n\t<SCRIPT language=\"JavaScript\">\n\n\t// Called before a save by eMFrame PropertyPageBook\n\tfunction isPageValid()\n\t{\n\t\treturn true;\n\t}\r\n\r\n\tfunction configureDriver()\r\n\t{\r\n\t\tvar netAddressURL = \"");
      // The URL is emitted inside a double-quoted script literal, hence jsEncode rather than
      // htmlEncode. An empty value makes the script alert and return false without calling
      // GetDriverSettings.
      out.print( jsEncode(conduit.var("networkURL")) );
      out.write("\";\r\n\n\t\t// Verify an address\n\t\tif (netAddressURL == \"\")\n\t\t{\n\t\t\talert(\"");
      out.print( conduit.string("iPrint.NoIPAddress") );
      out.write("\");\r\n\t\t\treturn false;\n\t\t}\n\r\n\t\tvar result = iPrintAccess.GetDriverSettings(netAddressURL, \"\", \"\", \"\");\r\n\r\n\t\tif (result.charAt(0) == '5' && result.charAt(1) == '0')\r\n\t\t{\r\n\t\t\t// first char is a hex 50 which is a P - success\r\n\t\t\tdocument.SelectDriverForm.driverSetting.value = result;\r\n\t\t}\r\n\r\n\t\t//for (var i=0; i<result.length;i++)\r\n\t\t//{\r\n\t\t//\talert(result.charCodeAt(i));\r\n\t\t//}\r\n\t\treturn true;\r\n\t}\r\n\n\t</SCRIPT>\n</HEAD>\n\r\n\r\n<BODY text=\"#000000\" link=\"#000000\" vlink=\"#000000\" alink=\"#000000\" bgcolor=\"#FFFFFF\" onload=\"configureDriver()\">\n<FORM name=\"SelectDriverForm\" method=\"post\" action=\"webacc\">\n\n\t<INPUT type=\"hidden\" name=\"taskId\"\t\t\t\tvalue=\"");
      // driverSetting starts empty and is filled only by configureDriver after a successful
      // settings read.
      out.print( htmlEncode(conduit.var("taskId")) );
      out.write("\">\n\t<INPUT type=\"hidden\" name=\"merge\"\t\t\t\tvalue=\"iPrint.GenMsg\">\n\t<INPUT type=\"hidden\" name=\"error\"\t\t\t\tvalue=\"iPrint.GenMsg\">\n\t<INPUT type=\"hidden\" name=\"nextState\"\t\t\tvalue=\"modifyDriverProfile\">\n\t<INPUT type=\"hidden\" name=\"driverSetting\"\t\tvalue=\"\">\n\n\t");

    // DriverProfileName is substituted into the ModifyProfile template. The header keys are set
    // before TaskHeader_inc.jsp is included so they are in place when it runs.
    conduit.set("TaskHeader.title", JSPConduit.formatMessage(conduit.string("DriverProfile.ModifyProfile"), new String[] {conduit.var("DriverProfileName")} ));
    conduit.set("TaskHeader.iconUrl", "iPrint/iPrint_profile16.gif");
    conduit.set("TaskHeader.iconAlt", conduit.string("DriverProfile.DriverProfile"));

      out.write('\n');
      out.write('\t');
      // The true flag flushes buffered output before the included page writes.
      JspRuntimeLibrary.include(request, response, conduit.getPath("dev/TaskHeader_inc.jsp"), out, true);
      out.write("\r\n\r\n\t<div class=\"mediumtext\">\r\n\t\t<BR>\r\n\r\n\t\t");
      out.print( conduit.string("iPrint.PrintManagerName") );
      out.write("&nbsp;");
      // Manager and OS names come from request variables and are encoded because they sit in
      // element text.
      out.print( htmlEncode(conduit.var("ManagerName")) );
      out.write("\r\n\r\n\t\t<BR><BR>\n\n\t\t");
      out.print( conduit.string("DriverProfile.DesktopOS") );
      out.write(":&nbsp;");
      out.print( htmlEncode(conduit.var("OSName")) );
      out.write("\r\n\t\t\r\n\t\t<BR><BR><BR>\r\n\t</div>\r\n\n\t");
      JspRuntimeLibrary.include(request, response, conduit.getPath("dev/Bar_inc.jsp"), out, true);
      out.write("\n\n\t<input type=image name=\"Next\" alt=\"");
      out.print( conduit.string("Button.Next.alt") );
      out.write("\" src=\"");
      out.print( conduit.getModulesUrl() );
      out.write("/dev/images/");
      out.print( conduit.string("Button.Next.image") );
      out.write("\" border=0>\n\t");
      JspRuntimeLibrary.include(request, response, conduit.getPath("dev/Cancel_inc.jsp"), out, true);
      out.write("\r\n\n</FORM></BODY>\n</HTML>\n");
        } catch (Throwable t) {
            // A SkipPageException ends the page quietly. Any other throwable has its buffered
            // output discarded and is handed to the page context.
            if (!(t instanceof SkipPageException)){
                out = _jspx_out;
                if (out != null && out.getBufferSize() != 0)
                    out.clearBuffer();
                if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
            }
        } finally {
            // Releases the page context whether rendering finished or failed.
            if (jspxFactory != null) jspxFactory.releasePageContext(_jspx_page_context);
        }
    }
}
