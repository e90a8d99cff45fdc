/*
 * Renders a page where the user enters one printer object for a driver profile, by typing or
 * through object-selector and history links, then posts it with the profile name and a fixed next
 * state to "webacc". Both string tables are loaded before any lookup. The header values are placed
 * in the conduit before the header include, and the page is written in order into a buffered
 * writer. A client-side check blocks submission while the printer field is empty. Failures clear
 * unflushed output and go to the page context's error handling.
 */
package org.apache.jsp;

import com.novell.webaccess.common.JSPConduit;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspRuntimeLibrary;

/**
 * Modify BiDi Printer Profile: Prompt for NDPS Printer
 */
public class ModifyBiDiPrinterDriverProfile_jsp extends HttpJspBase {


  private static java.util.Vector _jspx_includes;

  public ModifyBiDiPrinterDriverProfile_jsp( ) {
  }

  public java.util.List getIncludes() {
    return _jspx_includes;
  }

  /**
   * Escapes &, <, >, " and ' so the value cannot end a quoted attribute; for example, <x> becomes
   * &lt;x&gt;. A null input returns null, and an empty string returns an empty string.
   */
  private static String encodeAttribute(String value) {
    if (value == null) return value;
    StringBuffer sb = new StringBuffer(value.length());
    for (int i = 0; i < value.length(); i++) {
      char c = value.charAt(i);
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


    try {
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html;charset=ISO-8859-1");
      // Arguments are: no error page URL, a session is required, an 8192-character buffer and
      // autoflush on. Output stays clearable by the catch block until the first flush.
      pageContext = _jspxFactory.getPageContext(this, request, response, 
			null, true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;



      out.write("\n");

    // Two string tables are named here, before any conduit.string call below, so keys such as
    // Button.Next.alt and DriverProfile.PrinterDetails resolve against them.
    JSPConduit conduit = JSPConduit.getJSPConduit( request );
    conduit.stringTable( "DevResources" );
    conduit.stringTable( "iPrintResources" );


      out.write("\n\n");
      out.write("<HTML>\n");
      out.write("<HEAD>\n	");
      out.write("<LINK href=\"");
      out.print( conduit.getModulesUrl() + "/dev/css/hf_style.css" );
      out.write("\" rel=\"styleSheet\" type=\"text/css\">\n\n	");
      // The true argument flushes out before the include runs, so the head written so far is
      // committed and a later failure cannot clear it.
      JspRuntimeLibrary.include(request, response, conduit.getPath( "dev/eMFrameScripts_inc.jsp" ), out, true);
      out.write("\n	");
      JspRuntimeLibrary.include(request, response, conduit.getPath( "dev/OSScripts_inc.jsp" ), out, true);
      out.write("\n\n	");
      // Both script functions use ProfilePrinterDN, the name of the text input below. setFocus
      // runs on load and again after a failed check.
      out.write("<SCRIPT language=\"JavaScript\">\n	function setFocus()\n	{\n		document.ModifyBiDiProfileForm.ProfilePrinterDN.focus();\n	}\n\n	function checkModifyBiDiProfileInput()\n	{\n		if (document.ModifyBiDiProfileForm.ProfilePrinterDN.value == null ||\n			 document.ModifyBiDiProfileForm.ProfilePrinterDN.value.length == 0)\n		{\n			alert(\"");
      // The server fills the localized printer label into the needs-input message. The result is
      // printed inside a double-quoted JavaScript string literal.
      out.print( JSPConduit.formatMessage( conduit.string("iPrint.NeedInputWithName"),
                                      new String[]{ conduit.string("iPrint.Printer") } ) );
      out.write("\");\n			setFocus();\n			return(false);\n		}\n\n	}\n	");
      out.write("</SCRIPT>\n");
      out.write("</HEAD>\n\n\n");
      out.write("<BODY text=\"#000000\" link=\"#000000\" vlink=\"#000000\" alink=\"#000000\" bgcolor=\"#FFFFFF\" onload=\"setFocus()\">\n");
      out.write("<FORM name=\"ModifyBiDiProfileForm\" method=\"post\" action=\"webacc\" onSubmit=\"return(checkModifyBiDiProfileInput())\">\n\n	");
      out.write("<INPUT type=\"hidden\" name=\"taskId\"           value=\"");
      // This value sits inside a double-quoted attribute, so it is escaped: a&b is written as
      // a&amp;b.
      out.print( encodeAttribute( conduit.var("taskId") ) );
      out.write("\">\n	");
      // These fixed hidden fields are posted with taskId, profiles and ProfilePrinterDN on submit.
      out.write("<INPUT type=\"hidden\" name=\"merge\"            value=\"iPrint.ModifyPrinterDriverProfile2\">\n	");
      out.write("<INPUT type=\"hidden\" name=\"error\"            value=\"iPrint.GenMsg\">\n	");
      out.write("<INPUT type=\"hidden\" name=\"nextState\"        value=\"selectDriverProfile\">\n	");
      out.write("<INPUT type=\"hidden\" name=\"profiles\"         value=\"");
      // The profile name is echoed back with the form, escaped the same way as taskId. A null
      // variable would stay null here.
      out.print( encodeAttribute( conduit.var("DriverProfileName") ) );
      out.write("\">\n\n	");
      // The title substitutes DriverProfileName and ManagerName, in that order, into the
      // DriverProfile.PrinterDetails pattern. It is set before the header include so the value is
      // in the conduit when that include runs.
      conduit.set("TaskHeader.title", JSPConduit.formatMessage( conduit.string("DriverProfile.PrinterDetails"),
              new String[]{ conduit.var("DriverProfileName"), conduit.var("ManagerName") }
             ) );
      conduit.set("TaskHeader.iconUrl", "iPrint/iPrint_profile16.gif" );
      conduit.set("TaskHeader.iconAlt", conduit.string("DriverProfile.DriverProfile") );
      out.write("\n	");
      JspRuntimeLibrary.include(request, response, conduit.getPath( "dev/TaskHeader_inc.jsp" ), out, true);
      out.write("\n\n	");
      out.write("<BR>\n	");
      out.write("<div class=\"mediumtext\">\n	");
      out.write("<NOBR>");
      out.print( conduit.string("ModifyPrinter.Name") );
      out.write(": ");
      out.write("</NOBR>&nbsp;&nbsp;&nbsp;\n	");
      // The id "single" is what the selector and history links pass to find this field. The name
      // ProfilePrinterDN is what the form posts and what the script checks.
      out.write("<INPUT type=text id=\"single\" name=\"ProfilePrinterDN\" value=\"\" size=30 maxlength=128>\n	");
      out.write("<!-- os button code -->\n	");
      // Returning false keeps the "#" link from navigating. The only non-empty arguments are the
      // field id and a fixed object type.
      out.write("<a href=\"#\" onClick=\"javascript:doOS('','single','','','','','','','','','','','','','','NDPS Printer',''); return false\">\n	");
      out.write("<img alt=\"Object Selector\" title=\"Object Selector\" src=\"/nps/portal/modules/dev/images/os.gif\" border=0 align=\"absmiddle\" >");
      out.write("</a>\n	");
      out.write("<!-- end os button code -->\n\n	");
      out.write("<!-- history button code -->\n	");
      // This is the same pattern as the selector link: field id "single" and the fixed object
      // type, with false returned to stop navigation.
      out.write("<a href=\"#\" onClick=\"javascript:doHist(this,'single','NDPS Printer','',''); return false\">\n	");
      out.write("<img alt=\"Object History\" title=\"Object History\" src=\"/nps/portal/modules/dev/images/history.gif\" border=0 align=\"absmiddle\" >");
      out.write("</a>\n	");
      out.write("<!-- end history button code -->\n\n	");
      out.write("<!-- Clear OS Flags (browser) -->\n	");
      out.write("<BR>");
      out.write("<BR>\n	");
      out.write("</div>\n\n	");
      out.write("<div class=\"smalltext2c\"  style=\"line-height: 1.1em; width: 480px\">\n		");
      out.print( conduit.string("DriverProfile.SamePrinterModel") );
      out.write(" \n	");
      out.write("</div>\n\n	");
      JspRuntimeLibrary.include(request, response, conduit.getPath( "dev/Bar_inc.jsp" ), out, true);
      out.write("\n\n	");
      out.write("<INPUT type=image name=\"Next\" alt=\"");
      out.print( conduit.string("Button.Next.alt") );
      out.write("\" src=\"");
      // The image source is written in three parts. A modules URL of /m and an image name of
      // next.gif give /m/dev/images/next.gif.
      out.print( conduit.getModulesUrl() );
      out.write("/dev/images/");
      out.print( conduit.string("Button.Next.image") );
      out.write("\" border=0>\n	");
      JspRuntimeLibrary.include(request, response, conduit.getPath( "dev/Cancel_inc.jsp" ), out, true);
      out.write("\n\n\n");
      out.write("</FORM>\n");
      // This include sits after the closing FORM tag, so its output is outside the form.
      JspRuntimeLibrary.include(request, response, conduit.getPath( "dev/OSFooter_inc.jsp" ), out, true);
      out.write("\n");
      out.write("</BODY>\n");
      out.write("</HTML>\n");
    } catch (Throwable t) {
      // Skipped when the writer has no buffer. Otherwise it discards unflushed output before the
      // page context handles the exception.
      if (_jspx_out != null && _jspx_out.getBufferSize() != 0)
        _jspx_out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // This runs after both success and failure. pageContext can still be null if getPageContext
      // itself threw.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
