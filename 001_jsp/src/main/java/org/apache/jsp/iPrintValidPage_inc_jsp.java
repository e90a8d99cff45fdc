/*
 * Writes one hidden input, iPrintValidPage with value true. The spooling and direct-print pages
 * include iPrint/iPrintValidPage_inc.jsp inside their forms, so the field is posted with each of
 * those forms.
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

public class iPrintValidPage_inc_jsp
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
            // When this runs through an include, servlet include rules ignore changes to response
            // headers, so the including page's content type stays in effect.
            response.setContentType("text/html;charset=ISO-8859-1");
            pageContext = _jspxFactory.getPageContext(this, request, response,
			null, true, 8192, true);
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();

            out.write("\n");

// Get a JSPConduit object
JSPConduit jspConduit = JSPConduit.getJSPConduit(request);

      out.write("\n");
      // The value is the fixed literal true; nothing from the request changes it.
      out.write("<INPUT type=\"hidden\" name=\"iPrintValidPage\" value=\"true\">\n\n");
    } catch (Throwable t) {
      // Clears whatever this fragment has buffered before passing the failure on.
      if (out != null && out.getBufferSize() != 0) {
    out.clearBuffer();
}
if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
