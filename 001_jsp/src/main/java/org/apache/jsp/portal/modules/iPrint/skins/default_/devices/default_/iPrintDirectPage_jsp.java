/*
 * Renders the direct-print property page. The form has one checkbox, whose initial attribute text
 * comes from the conduit's enabled variable, followed by localized note text. Setup follows a
 * fixed order: take the request's conduit, load the string tables, write the head and shared
 * includes, then the form. isPageValid always returns true, so nothing on the client blocks a
 * save. Errors other than SkipPageException clear unflushed output and go to the page context's
 * exception handling.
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
import javax.servlet.jsp.SkipPageException;

public final class iPrintDirectPage_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  private static java.util.Vector _jspx_includes;

  public java.util.List getDependants() {
    return _jspx_includes;
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse  response)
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
      response.setContentType("text/html");
      // The page gets a session and an 8192-byte autoflushing buffer. The catch block can only
      // clear output that is still in this buffer.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write('\n');

  JSPConduit c = JSPConduit.getJSPConduit( request );

  // Both tables must be loaded before any c.string call. Later lookups draw on both the
  // DirectPrint and DriverProfile keys.
  c.stringTable("DevResources");
  c.stringTable("iPrintResources");

      out.write("\n\n<HTML>\n<HEAD>\n	<TITLE>");
      out.print( JSPConduit.toHTML(c.var("bookTitle")) );
      out.write("</TITLE>\n\n	<LINK href=\"");
      out.print( c.getModulesUrl() + "/dev/css/hf_style.css" );
      out.write("\" rel=\"styleSheet\" type=\"text/css\">\r\n\r\n	");
  /* include eMFrameScripts_inc.jsp */
  {
    java.lang.String _jspx_temp_0 = (java.lang.String) c.getPath("dev/eMFrameScripts_inc.jsp");
    // With the flush flag set, the head written so far is sent before the include runs.
    org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, _jspx_temp_0, out, true);
  }
      out.write("\r\n\r\n	<SCRIPT language=\"JavaScript\" src=\"");
      out.print( c.getModulesUrl() );
      // The form posts to webacc. Its one field, directPrintEnabled, is the checkbox written
      // below.
      out.write("/dev/javascripts/PageScripts.js\"></SCRIPT>\r\n	<SCRIPT language=\"JavaScript\">\n\n	// Called before a save by eMFrame PropertyPageBook\n	function isPageValid()\n	{\n		return true;\n	}\n\n	</SCRIPT>\n</HEAD>\n\r\n\r\n<BODY text=\"#000000\" link=\"#000000\" vlink=\"#000000\" alink=\"#000000\" bgcolor=\"#FFFFFF\">\n<FORM name=\"directPrintForm\" method=\"post\" action=\"webacc\">\n\r\n	");
  /* include Messagebar_inc.jsp */
  {
    java.lang.String _jspx_temp_1 = (java.lang.String) c.getPath("dev/Messagebar_inc.jsp");
    org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, _jspx_temp_1, out, true);
  }
      out.write("\r\n	");
  /* include BookVars_inc.jsp */
  {
    java.lang.String _jspx_temp_2 = (java.lang.String) c.getPath("dev/BookVars_inc.jsp");
    org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, _jspx_temp_2, out, true);
  }
      out.write("\r\n	");
  /* include iPrintValidPage_inc.jsp */
  {
    java.lang.String _jspx_temp_3 = (java.lang.String) c.getPath("iPrint/iPrintValidPage_inc.jsp");
    org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, _jspx_temp_3, out, true);
  }
      out.write("\r\n\r\n	<NOBR>\n\r\n	<INPUT type=\"checkbox\" name=\"directPrintEnabled\" ");
      // The enabled value is inserted as raw attribute text inside the INPUT tag, so it alone
      // decides whether the checkbox starts out checked.
      out.print( c.var("enabled") );
      out.write('>');
      out.write('\n');
      out.write('	');
      out.print( c.string("DirectPrint.EnableiPrintDirect"));
      out.write("\r\n\r\n	</NOBR>\r\n\r\n	<BR><BR>\r\n\r\n	<div class=\"smalltext2d\" style=\"line-height: 1.1em; width: 420px\">\r\n		");
      // Three localized strings are joined by non-breaking spaces into one note inside a
      // fixed-width block.
      out.print( c.string("DriverProfile.Note") );
      out.write("&nbsp;");
      out.print( c.string("DirectPrint.Feature") );
      out.write("&nbsp;");
      out.print( c.string("DirectPrint.Limit") );
      out.write("\r\n	</div>\r\n\r\n</FORM></BODY>\n</HTML>\n");
    } catch (Throwable t) {
      out = _jspx_out;
      if (!(t instanceof SkipPageException)){
        // Output is cleared only when buffering is active, so a failure after a flush may leave
        // partial HTML in the response.
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (pageContext != null) pageContext.handlePageException(t);
      }
    } finally {
      // The page context is released whether rendering succeeded or failed.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
