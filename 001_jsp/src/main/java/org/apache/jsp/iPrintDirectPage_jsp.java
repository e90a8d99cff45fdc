/*
 * Renders an HTML property page with a single checkbox for enabling direct printing, followed by a
 * note built from three localized strings. _jspService gets a page context from the default
 * JspFactory and loads the two string tables into the request's JSPConduit. It then writes the
 * head, the shared include pages and the form. On any Throwable it clears buffered output and
 * passes the error to the page context; the context is released in finally.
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

public class iPrintDirectPage_jsp
    extends HttpJspBase
{
    private static java.util.Vector _jspx_includes;

    public java.util.List getIncludes() {
        return _jspx_includes;
    }


    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException
    {
        JspFactory _jspxFactory = null;
        javax.servlet.jsp.PageContext pageContext = null;
        ServletContext application = null;
        ServletConfig config = null;
        HttpSession session = null;
        Object page = this;
        JspWriter out = null;

        try {
            _jspxFactory = JspFactory.getDefaultFactory();
            // The content type is set before the writer is created, so the ISO-8859-1 charset
            // applies to everything written below.
            response.setContentType("text/html;charset=ISO-8859-1");
            pageContext = _jspxFactory.getPageContext(this, request, response,
			null, true, 8192, true);
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();

            out.write("\n");

// Get a JSPConduit object and set up resources
JSPConduit jspConduit = JSPConduit.getJSPConduit(request);
jspConduit.stringTable("DevResources");
jspConduit.stringTable("iPrintResources");

      out.write("\n\n");
      out.write("<HTML>\n");
      out.write("<HEAD>\n\t");
      out.write("<TITLE>");
      out.print( JSPConduit.toHTML(jspConduit.var("bookTitle")));
      out.write("</TITLE>\n\n\t");
      out.write("<LINK href=\"");
      out.print( jspConduit.getModulesUrl() + "/dev/css/hf_style.css");
      out.write("\" rel=\"styleSheet\" type=\"text/css\">\r\n\r\n\t");
      // With flush set to true, buffered output is flushed before the included page runs, keeping
      // its output after the head written so far.
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, jspConduit.getPath("dev/eMFrameScripts_inc.jsp"), out, true);
      out.write("\r\n\r\n\t");
      out.write("<SCRIPT language=\"JavaScript\" src=\"");
      out.print( jspConduit.getModulesUrl());
      out.write("/dev/javascripts/PageScripts.js\">");
      out.write("</SCRIPT>\r\n\t");
      // isPageValid always returns true, so this page never blocks a save on the client side.
      out.write("<SCRIPT language=\"JavaScript\">\n\n\t// Called before a save by eMFrame PropertyPageBook\n\tfunction isPageValid()\n\t{\n\t\treturn true;\n\t}\n\n\t");
      out.write("</SCRIPT>\n");
      out.write("</HEAD>\n\r\n\r\n");
      out.write("<BODY text=\"#000000\" link=\"#000000\" vlink=\"#000000\" alink=\"#000000\" bgcolor=\"#FFFFFF\">\n");
      // As a standard HTML checkbox, directPrintEnabled is posted with this form only when it is
      // checked.
      out.write("<FORM name=\"directPrintForm\" method=\"post\" action=\"webacc\">\n\r\n\t");
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, jspConduit.getPath("dev/Messagebar_inc.jsp"), out, true);
      out.write("\r\n\t");
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, jspConduit.getPath("dev/BookVars_inc.jsp"), out, true);
      out.write("\r\n\t");
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, jspConduit.getPath("iPrint/iPrintValidPage_inc.jsp"), out, true);
      out.write("\r\n\r\n\t");
      // NOBR keeps the checkbox and its label on one line.
      out.write("<NOBR>\n\r\n\t");
      out.write("<INPUT type=\"checkbox\" name=\"directPrintEnabled\" ");
      // The value is written inside the input tag, so it has to be attribute text that sets the
      // box's initial state.
      out.print( jspConduit.var("enabled"));
      out.write(">\n\t");
      out.print( jspConduit.string("DirectPrint.EnableiPrintDirect"));
      out.write("\r\n\r\n\t");
      out.write("</NOBR>\r\n\r\n\t");
      out.write("<BR>");
      out.write("<BR>\r\n\r\n\t");
      // The three strings are joined by non-breaking spaces inside a block fixed at 420px, so the
      // note wraps at that width.
      out.write("<div class=\"smalltext2d\" style=\"line-height: 1.1em; width: 420px\">\r\n\t\t");
      out.print( jspConduit.string("DriverProfile.Note"));
      out.write("&nbsp;");
      out.print( jspConduit.string("DirectPrint.Feature"));
      out.write("&nbsp;");
      out.print( jspConduit.string("DirectPrint.Limit"));
      out.write("\r\n\t");
      out.write("</div>\r\n\r\n");
      out.write("</FORM>");
      out.write("</BODY>\n");
      out.write("</HTML>\n");
    } catch (Throwable t) {
      // Buffered partial output is cleared only when the writer has a buffer, before the error
      // goes to handlePageException.
      if (out != null && out.getBufferSize() != 0) {
    out.clearBuffer();
}
if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Releasing in finally returns the page context to the factory even after an error.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
