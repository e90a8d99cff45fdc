/*
 * Emits a page whose only content is a hidden form that submits itself to webacc as soon as it
 * loads. The form carries fixed launch fields (fw.LaunchService, Delegate, Recreate), the selected
 * gateway task id, the current task id, and the printer context, name and manager read from the
 * conduit. Each conduit value is HTML-encoded into its value attribute. The form has no method
 * attribute, so the browser sends it as a GET.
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

public class CreatePrinter2_jsp extends HttpJspBase {

    private static Vector _jspx_includes;

    public CreatePrinter2_jsp( ) {
    }


    public List getIncludes() {
      return _jspx_includes;
    }


    /**
     * Escapes HTML-significant characters for quoted attributes. For example, <b> becomes
     * &lt;b&gt;. Null stays null and prints as "null".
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

    out.write("\n");
    JSPConduit _jspConduit = null;
    _jspConduit = JSPConduit.getJSPConduit(request);

    _jspConduit.stringTable("DevResources");
    _jspConduit.stringTable("FwResources");

    out.write("\n\n");
    out.write("<HTML>\n");
    out.write("<HEAD>\n    ");
    out.write("<TITLE>Create Printer Hidden Form");
    out.write("</TITLE>\n");
    out.write("</HEAD>\n");
    // The onLoad handler submits the form named form, so the user never acts on this page.
    // Renaming the form without changing this handler stops the submit.
    out.write("<BODY onLoad=\"document.form.submit();\">\n\n");
    out.write("<FORM name=\"form\" action=\"webacc\">\n\t");
    out.write("<INPUT type=hidden name =\"NPService\" value=\"fw.LaunchService\">\n\t");
    out.write("<INPUT type=hidden name =\"NPAction\" value=\"Delegate\">\n\t");
    out.write("<INPUT type=hidden name =\"delegate\" value=\"");
    // delegate carries the selected gateway task and launcher carries the current task. Both are
    // encoded because they sit inside double-quoted attributes.
    out.print(htmlEncode(_jspConduit.var("selectedGatewayTaskId")));
    out.write("\">\n\t");
    out.write("<INPUT type=hidden name =\"launcher\" value=\"");
    out.print(htmlEncode(_jspConduit.var("taskId")));
    out.write("\">\n\t");
    out.write("<INPUT type=hidden name =\"lifecycle\" value=\"Recreate\">\n\t");
    out.write("<INPUT type=hidden name =\"CreatePrinterContext\" value=\"");
    // The three CreatePrinter values pass through unchanged apart from escaping. For example, a
    // name A&B is written as A&amp;B, and the browser decodes it so webacc receives A&B.
    out.print(htmlEncode(_jspConduit.var("CreatePrinterContext")));
    out.write("\">\n\t");
    out.write("<INPUT type=hidden name =\"CreatePrinterName\" value=\"");
    out.print(htmlEncode(_jspConduit.var("CreatePrinterName")));
    out.write("\">\t\n\t");
    out.write("<INPUT type=hidden name =\"CreatePrinterManager\" value=\"");
    out.print(htmlEncode(_jspConduit.var("CreatePrinterManager")));
    out.write("\">\t\t\n\n\n");
    out.write("</FORM>\n");
    out.write("</BODY>\n");
    out.write("</HTML>\n");
  } catch (Throwable t) {
    // A failure discards any buffered output before the page context reports the error. The
    // finally block then releases the context either way.
    if (out != null && out.getBufferSize() != 0)
      out.clearBuffer();
    if (pageContext != null) pageContext.handlePageException(t);
  } finally {
    if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
  }
}
}
