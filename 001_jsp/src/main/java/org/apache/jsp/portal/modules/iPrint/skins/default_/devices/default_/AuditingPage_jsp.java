/*
 * Renders an HTML page with one form that posts to webacc. The form holds a checkbox for auditing
 * and a link that opens a monitor window in the browser. Request values and localized strings come
 * from the JSPConduit fetched for the request, after two string tables are named. Shared header,
 * message-bar, book-variable and page-check fragments are included at fixed points in the markup,
 * and any failure while writing goes to the page context's error handling.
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
import org.apache.jasper.runtime.JspSourceDependent;

public final class AuditingPage_jsp extends HttpJspBase implements JspSourceDependent {


  private static java.util.Vector dependants;

  public java.util.List getDependants() {
    return dependants;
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
      // The arguments mean no error page, a session, an 8192-byte buffer and auto-flush. Once more
      // than 8192 bytes are written, they are sent to the client, and the catch block below can no
      // longer clear them.
      pageContext = jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;


      out.write('\n');


// The conduit is fetched from the request, and both string tables are named before any string(...)
// lookup below runs.
JSPConduit c = JSPConduit.getJSPConduit(request);
c.stringTable("DevResources");
c.stringTable("iPrintResources");

      out.write("\n\n<HTML>\n<HEAD>\n\t<TITLE>");
      out.print(JSPConduit.toHTML(c.var("bookTitle")));
      out.write("</TITLE>\n   ");
      out.write( "\n\t<LINK href=\"" + c.getModulesUrl() + "/dev/css/hf_style.css\" rel=\"styleSheet\" type=\"text/css\">\r\n   ");
      out.write("\r\n\t");
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, c.getPath("dev/eMFrameScripts_inc.jsp"), out, true);
      out.write("\r\n\r\n");
      out.write( "\t<SCRIPT language=\"JavaScript\" src=\"" + c.getModulesUrl() + "/dev/javascripts/PageScripts.js\"></SCRIPT>");out.write( "\r\n"); 
      // This text ends with a script line comment that continues into the next write, so the
      // window.open on netAddress does nothing in the served script.
      out.write("\t<SCRIPT language=\"JavaScript\">\n   \n\t// Called before a save by eMFrame PropertyPageBook\n\tfunction isPageValid()\n\t{\n\t\treturn true;\n\t}\n\n\t// Open a window and show the health monitor for the manager\n\tfunction viewHealthMonitor()\n\t{\n\t\t//");
      out.write( "\twindow.open(\"https://\" + netAddress + \"/PsmStatus/Auditing/management\");\r\n\t\t");
      out.write("\r\n\t\tvar auditingURL = \"");
      // networkURL is passed through toScript and placed inside a double-quoted script string.
      // When it comes out empty, the served function shows the NoIPAddress alert instead of
      // opening a window.
      out.print(JSPConduit.toScript(c.var("networkURL")));
      out.write("\";\n\n\t\t// Make sure there is an address\n\t\tif (auditingURL != \"\")\n\t\t{\r\n\t\t\t// iChain needs open in one variable");
      out.write("\r\n\t\t\twindow.open(auditingURL);\n\t\t}\n\t\telse\n\t\t{\r\n\t\t\t// If there is no address, it falls into here\n\t\t\talert(\"");
      out.print(c.string("iPrint.NoIPAddress"));
      out.write("\");\n\t\t}\n\t}\n\n   </SCRIPT>\n</HEAD>\n");
      out.write("\r\n\r\n<BODY text=\"#000000\" link=\"#000000\" vlink=\"#000000\" alink=\"#000000\" bgcolor=\"#FFFFFF\" onload=\"\">\n<FORM name=\"auditingForm\" method=\"post\" action=\"webacc\">\n");
      out.write("\r\n\t");
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, c.getPath("dev/Messagebar_inc.jsp"), out, true);
      out.write("\r\n\t");
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, c.getPath("dev/BookVars_inc.jsp"), out, true);
      out.write("\r\n\t");
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, c.getPath("iPrint/iPrintValidPage_inc.jsp"), out, true);
      out.write("\r\n   \n\t<INPUT type=\"checkbox\" name=\"auditingEnabled\" ");
      // The text returned by var("enabled") becomes a bare attribute inside the checkbox tag, so
      // an empty value leaves the box unticked. Browsers send auditingEnabled with the post only
      // when the box is ticked.
      out.print(c.var("enabled"));
      out.write('>');
      out.write('\n');
      out.write('\t');
      out.print(c.string("TaskDisplayName.EnableAuditing"));
      out.write("\r\n\n\t<BR><BR>\n\n\t<A href=\"javascript:viewHealthMonitor()\">\r\n\t\t<B>");
      out.print(c.string("iPrint.psmMonitorAuditing"));
      out.write("</B></A>\n\n</FORM></BODY>\n</HTML>\n");
    } catch (Throwable t) {
      // SkipPageException ends the page without further handling. Any other throwable first has
      // its still-buffered partial markup discarded and then goes to the page context's exception
      // handling.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // This release pairs with getPageContext above and runs after both success and failure. The
      // null check covers a failure before the factory was obtained.
      if (jspxFactory != null) jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
