/*
 * Renders the printer security property page as a form named psForm with a Low/Medium/High select
 * whose options carry the values 1, 2 and 3. Conduit values that land inside JavaScript literals
 * pass through jsString, and the title passes through htmlText. Output goes in document order to
 * one buffered JspWriter, with three shared includes placed inside the form. The script that
 * preselects the stored level has to follow the SELECT it reads. A throwable other than
 * SkipPageException clears what is still buffered and goes to handlePageException, and the page
 * context is released in finally.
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

public final class PrinterSecurityPage_jsp extends HttpJspBase implements JspSourceDependent {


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
   * entity is escaped again, e.g. "&amp;" becomes "&amp;amp;". A null value prints as "null".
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
      // The arguments are: no error page URL, a session required, an 8192-character buffer and
      // autoflush on.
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
   // Security page
   //

   // Get the web access conduit
   JSPConduit c = JSPConduit.getJSPConduit(request);
   
   // Set in the string tables
   c.stringTable("DevResources");
   // Both resource tables are set before any c.string lookup further down the page.
   c.stringTable("iPrintResources");

      out.write("\n\n<HTML>\n<HEAD>\n   <TITLE>");
      out.print(htmlText(c.var("bookTitle")));
      out.write("</TITLE>\n     \n\t<LINK href=\"");
      out.print(new StringBuffer().append(c.getModulesUrl()).append("/dev/css/hf_style.css").toString());
      out.write("\" rel=\"styleSheet\" type=\"text/css\">\r\n     \n   <SCRIPT language=\"JavaScript\" src=\"");
      out.print(c.getModulesUrl());
      out.write("/dev/javascripts/PageScripts.js\"></SCRIPT>\r\n   <SCRIPT language=\"JavaScript\" src=\"");
      out.print(c.getModulesUrl());
      out.write("/iPrint/javascripts/ValueList.js\"></SCRIPT>\n   <SCRIPT language=\"JavaScript\">\n\n   // Called before a save by eMFrame PropertyPageBook\n   function isPageValid()\n   {\n      // ok\n      return true;\n   }\n\n   function checkForIPP()\n   {\n      /*\n      // If IPP is enabled and security is getting changed to high\n      // all clients will need to be reinstalled.\n      */\n      var nonSecureIpp = \"");
      // The emitted script compares this value to the exact text "true". Any other value skips the
      // warning, including "null" when the conduit value is null.
      out.print(jsString(c.var("ippEnabledNotSecure")));
      out.write("\";\n      if (nonSecureIpp == \"true\")\n      {\n         // check and show warning\n         var origLevel = \"");
      out.print(jsString(c.var("level")));
      // Worked case: with a stored level of "2", picking High gives a select value of "3", and "3"
      // == 3 holds under JavaScript loose equality, so the alert shows. With a stored level of "3"
      // the first test fails and there is no alert.
      out.write("\";\n         if (origLevel != \"3\" && document.psForm.level.value == 3)\n         {\n            alert(\"");
      out.print(c.string("Security.SecuriryLevelWarning"));
      out.write("\");\n         }\n      }\n   } \n\n</SCRIPT>\n</HEAD>\n     \n<BODY text=\"#000000\" link=\"#000000\" vlink=\"#000000\" alink=\"#000000\" bgcolor=\"#FFFFFF\">\n<FORM name=\"psForm\" method=\"post\" action=\"webacc\">\n   \n   ");
      // An include with flush true flushes the writer before dispatching, so everything written up
      // to here is sent. After that, the catch block can only clear output written since the last
      // include.
      JspRuntimeLibrary.include(request, response, c.getPath("dev/Messagebar_inc.jsp"), out, true);
      out.write('\r');
      out.write('\n');
      out.write('\t');
      JspRuntimeLibrary.include(request, response, c.getPath("dev/BookVars_inc.jsp"), out, true);
      out.write('\r');
      out.write('\n');
      out.write('	');
      // These three includes sit inside psForm, so any form fields they write are posted with it.
      JspRuntimeLibrary.include(request, response, c.getPath("iPrint/iPrintValidPage_inc.jsp"), out, true);
      out.write("\r\n      \n   <B>");
      out.print(c.string("iPrint.SecurityLevel"));
      out.write("</B>\r\n\r\n   <BR>\r\n\n   <SELECT name=\"level\" onChange=checkForIPP() style=\"width: 140px\">\n      <OPTION value='1'>");
      out.print(c.string("iPrint.Low"));
      out.write("</OPTION>\n      <OPTION value='2'>");
      out.print(c.string("iPrint.Medium"));
      out.write("</OPTION>\n      <OPTION value='3'>");
      out.print(c.string("iPrint.High"));
      out.write("</OPTION>\n   </SELECT>\r\n\r\n   <BR>\n   <BR>\n   \n   <SCRIPT language=\"JavaScript\">\n      // Level list\n      levelList = new ValueList(document.psForm.level);\n      levelList.selValue('");
      out.print(jsString(c.var("level")));
      out.write("');\n   </SCRIPT>\n   \n</FORM></BODY>\n</HTML>\n");
    } catch (Throwable t) {
      // A SkipPageException ends the page without further action. Any other throwable first
      // discards unflushed output, but only when the writer has a buffer (a size of 0 means there
      // is nothing to clear). It is then passed to handlePageException.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Returns the page context to the factory whether rendering finished or failed.
      if (_jspFactory != null) _jspFactory.releasePageContext(_jspx_page_context);
    }
  }
}
