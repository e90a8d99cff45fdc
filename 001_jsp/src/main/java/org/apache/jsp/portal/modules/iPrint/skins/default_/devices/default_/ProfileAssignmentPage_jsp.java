/*
 * Renders the client driver-profile assignment page. Its form, selectProfilesForm, has four
 * SELECTs (profileXP, profileW2000, profileNT4 and profileW95), and the server writes only a
 * selected "-1" None option into each. A script at the end of the form wraps each SELECT in a
 * ValueList, calls init with the matching profiles value and true, then calls sel with the
 * matching selected value. It also stores the four current values as global JavaScript strings.
 * Each conduit value printed into script passes through jsString, and the title passes through
 * htmlText. Includes flush the writer, and failures other than SkipPageException clear the
 * unflushed buffer before handlePageException.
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

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspRuntimeLibrary;
import org.apache.jasper.runtime.JspSourceDependent;

public final class ProfileAssignmentPage_jsp extends HttpJspBase implements JspSourceDependent {


  private static java.util.Vector _jspx_dependants;

  public java.util.List getDependants() {
    return _jspx_dependants;
  }

  private static String jsString(Object value) {
    String s = String.valueOf(value);
    StringBuffer sb = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); i++) {
      char ch = s.charAt(i);
      if (ch < 0x20 || ch == '\\' || ch == '\'' || ch == '"' || ch == '<' || ch == '>'
          || ch == '&' || ch == 0x2028 || ch == 0x2029) {
        String hex = Integer.toHexString(ch);
        sb.append("\\u");
        for (int p = hex.length(); p < 4; p++) sb.append('0');
        sb.append(hex);
      } else {
        sb.append(ch);
      }
    }
    return sb.toString();
  }

  /**
   * Escapes a value for HTML text or a quoted attribute. '&' is always replaced, so an existing
   * entity is escaped again, e.g. "&lt;" becomes "&amp;lt;". A null value prints as "null".
   */
  private static String htmlText(Object value) {
    String s = String.valueOf(value);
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

    JspFactory _jspFactory = null;
    PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;
    PageContext _jspx_page_context = null;


    try {
      _jspFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html");
      // No error page URL, a session required, an 8192-character buffer and autoflush on.
      pageContext = _jspFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\n");

   // 
   // Client profile assignments page
   //

   // Get the web access conduit
   JSPConduit c = JSPConduit.getJSPConduit(request);
   
   // Set in the string tables
   c.stringTable("DevResources");
   // The string tables are set here, before the first c.string lookup for labels and option text.
   c.stringTable("iPrintResources");

      out.write("\n\n<HTML>\n<HEAD>\n   <TITLE>");
      out.print(htmlText(c.var("bookTitle")));
      out.write("</TITLE>\n   \n\t<LINK href=\"");
      out.print(new StringBuffer().append(c.getModulesUrl()).append("/dev/css/hf_style.css").toString());
      out.write("\" rel=\"styleSheet\" type=\"text/css\">\r\n   \r\n\t");
      // This include is written into HEAD. Because flush is true, the writer is flushed before the
      // dispatch, so the page head written so far is sent at this point.
      JspRuntimeLibrary.include(request, response, c.getPath("dev/eMFrameScripts_inc.jsp"), out, true);
      out.write("\r\n\r\n   <SCRIPT language=\"JavaScript\" src=\"");
      out.print(c.getModulesUrl());
      out.write("/dev/javascripts/PageScripts.js\"></SCRIPT>\r\n   <SCRIPT language=\"JavaScript\" src=\"");
      out.print(c.getModulesUrl());
      out.write("/iPrint/javascripts/URLEncode.js\"></SCRIPT>\n   <SCRIPT language=\"JavaScript\" src=\"");
      out.print(c.getModulesUrl());
      out.write("/iPrint/javascripts/ValueList.js\"></SCRIPT>\r\n   <SCRIPT language=\"JavaScript\">\n\r\n   </SCRIPT>\n</HEAD>\n\r\n\n<BODY text=\"#000000\" link=\"#000000\" vlink=\"#000000\" alink=\"#000000\" bgcolor=\"#FFFFFF\" onload=\"\">\n<FORM name=\"selectProfilesForm\" method=\"post\" action=\"webacc\" >\n   \n   ");
      // Messagebar, BookVars and iPrintValidPage are included inside selectProfilesForm, so any
      // fields they write belong to this form.
      JspRuntimeLibrary.include(request, response, c.getPath("dev/Messagebar_inc.jsp"), out, true);
      out.write('\r');
      out.write('\n');
      out.write('\t');
      JspRuntimeLibrary.include(request, response, c.getPath("dev/BookVars_inc.jsp"), out, true);
      out.write('\r');
      out.write('\n');
      out.write('	');
      JspRuntimeLibrary.include(request, response, c.getPath("iPrint/iPrintValidPage_inc.jsp"), out, true);
      out.write("\r\n\r\n\t<TABLE width=\"100%\" border=\"0\" cellpadding=\"5\">\r\n\t\t<TR>\r\n   \t\t<TD class=mediumtext nowrap>");
      out.print(c.string("iPrint.XP"));
      out.write(" &nbsp;");
      out.print(c.string("DriverProfile.DriverProfile"));
      // Only the "-1" None option is written on the server. Any further entries depend on the
      // ValueList init call for this select at the end of the form.
      out.write(":</TD>\n   \t\t<TD><SELECT name=\"profileXP\" style=\"width: 400px\">\n      \t\t \t<OPTION selected value=\"-1\">");
      out.print(c.string("iPrint.None"));
      out.write("</OPTION>\n   \t\t\t </SELECT>\r\n         </TD>\r\n\t\t</TR>\r\n\t\t<TR>\r\n\t\t\t<TD class=mediumtext nowrap>");
      out.print(c.string("iPrint.W2000"));
      out.write("&nbsp;");
      out.print(c.string("DriverProfile.DriverProfile"));
      out.write(":</TD>\n   \t\t<TD><SELECT name=\"profileW2000\" style=\"width: 400px\">\n      \t\t\t<OPTION selected value=\"-1\">");
      out.print(c.string("iPrint.None"));
      out.write("</OPTION>\n   \t\t\t </SELECT>\r\n         </TD>\r\n\t\t</TR>\r\n\t\t<TR>   \n\t\t\t<TD class=mediumtext nowrap>");
      out.print(c.string("iPrint.NT4"));
      out.write("&nbsp;");
      out.print(c.string("DriverProfile.DriverProfile"));
      out.write(":</TD>\n   \t\t<TD><SELECT name=\"profileNT4\" style=\"width: 400px\">\n      \t\t\t<OPTION selected value=\"-1\">");
      out.print(c.string("iPrint.None"));
      out.write("</OPTION>\n   \t\t\t </SELECT>\r\n          </TD>\r\n\t\t</TR>\r\n\t\t<TR>   \n\t\t\t<TD class=mediumtext nowrap>");
      out.print(c.string("iPrint.W95"));
      out.write("&nbsp;");
      out.print(c.string("DriverProfile.DriverProfile"));
      out.write(":</TD>\n   \t\t<TD><SELECT name=\"profileW95\" style=\"width: 400px\">\n      \t\t\t<OPTION selected value=\"-1\">");
      out.print(c.string("iPrint.None"));
      // The four ValueList blocks come after the table, so all four SELECT elements exist when the
      // script runs. Within each block, init receives the list value and true, and sel then
      // receives the selected value for the same list.
      out.write("</OPTION>\n   \t\t\t </SELECT>\n         </TD>\r\n\t\t</TR>\r\n\t</TABLE>\r\n\n   <SCRIPT language=\"JavaScript\">\n      profilesXPList = new ValueList(document.selectProfilesForm.profileXP);\n      profilesXPList.init('");
      out.print(jsString(c.var("profilesXP")));
      out.write("', true);\r\n      profilesXPList.sel('");
      out.print(jsString(c.var("selectedXP")));
      out.write("');\n   \n      profilesW2000List = new ValueList(document.selectProfilesForm.profileW2000);\n      profilesW2000List.init('");
      out.print(jsString(c.var("profilesW2000")));
      out.write("', true);\n      profilesW2000List.sel('");
      out.print(jsString(c.var("selectedW2000")));
      out.write("');\n   \n      profilesNT4List = new ValueList(document.selectProfilesForm.profileNT4);\n      profilesNT4List.init('");
      out.print(jsString(c.var("profilesNT4")));
      out.write("', true);\n      profilesNT4List.sel('");
      out.print(jsString(c.var("selectedNT4")));
      out.write("');\n   \n      profilesW95List = new ValueList(document.selectProfilesForm.profileW95);\n      profilesW95List.init('");
      out.print(jsString(c.var("profilesW95")));
      out.write("', true);\n      profilesW95List.sel('");
      out.print(jsString(c.var("selectedW95")));
      out.write("');\r\n\r\n\t\t/*\n\t\t// Cannot delete profiles that are in use.\r\n\t\t// No need for extra check to see if profile still exists.\n\t\t*/\r\n      var currentProfileXP = \"");
      out.print(jsString(c.var("currentXP")));
      out.write("\";\n\r\n      var currentProfileW2000 = \"");
      out.print(jsString(c.var("currentW2000")));
      out.write("\";\n\r\n      var currentProfileNT4 = \"");
      out.print(jsString(c.var("currentNT4")));
      out.write("\";\n\r\n      var currentProfileW95 = \"");
      out.print(jsString(c.var("currentW95")));
      out.write("\";\n   </SCRIPT>\n\n</FORM></BODY>\n</HTML>\n\n");
    } catch (Throwable t) {
      // SkipPageException is let through silently. Any other throwable clears only the output not
      // yet flushed; content already sent by an include stays sent. It is then handed to
      // handlePageException.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // The page context goes back to the factory in finally, on both success and failure.
      if (_jspFactory != null) _jspFactory.releasePageContext(_jspx_page_context);
    }
  }
}
