/*
 * Emits an invisible form that submits itself on page load and passes the create-printer inputs on
 * to the webacc launch service. The form asks fw.LaunchService to delegate to the task held in
 * selectedGatewayTaskId, names the current taskId as launcher and requests the Recreate lifecycle.
 * The printer context, name and manager variables travel as hidden fields, each escaped by
 * htmlEncode. A failure while writing goes through the same clear-and-handle path as the other
 * pages.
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

public final class CreatePrinter2_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  private static java.util.Vector _jspx_dependants;

  public java.util.List getDependants() {
    return _jspx_dependants;
  }

  /**
   * Escapes &, <, >, double quote and single quote as entities so a variable cannot close the
   * quoted value attribute early; for example Sales&Ops becomes Sales&amp;Ops, and null is
   * returned as null.
   */
  private static String htmlEncode(String s) {
    if (s == null) return s;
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

    JspFactory _jspxFactory = null;
    javax.servlet.jsp.PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;
    PageContext _jspx_page_context = null;


    try {
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html");
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

    out.write('\n');

	// Registers the two string tables on the request's conduit.
	JSPConduit c = JSPConduit.getJSPConduit(request);
	c.stringTable("DevResources");
	c.stringTable("FwResources");

    // The form has no method attribute, so the browser sends it to webacc as a GET, and body
    // onLoad submits it immediately without any user action.
    out.write("\n\n<HTML>\n<HEAD>\n    <TITLE>Create Printer Hidden Form</TITLE>\n</HEAD>\n<BODY onLoad=\"document.form.submit();\">\n\n<FORM name=\"form\" action=\"webacc\">\n\t<INPUT type=hidden name =\"NPService\" value=\"fw.LaunchService\">\n\t<INPUT type=hidden name =\"NPAction\" value=\"Delegate\">\n\t<INPUT type=hidden name =\"delegate\" value=\"");
    // delegate names the target task and launcher names the current one, both escaped.
    out.print(htmlEncode(c.var("selectedGatewayTaskId")));
    out.write("\">\n\t<INPUT type=hidden name =\"launcher\" value=\"");
    out.print(htmlEncode(c.var("taskId")));
    // lifecycle is fixed to Recreate; the printer context, name and manager gathered earlier are
    // passed on unchanged apart from escaping.
    out.write("\">\n\t<INPUT type=hidden name =\"lifecycle\" value=\"Recreate\">\n\t<INPUT type=hidden name =\"CreatePrinterContext\" value=\"");
    out.print(htmlEncode(c.var("CreatePrinterContext")));
    out.write("\">\n\t<INPUT type=hidden name =\"CreatePrinterName\" value=\"");
    out.print(htmlEncode(c.var("CreatePrinterName")));
    out.write("\">\t\n\t<INPUT type=hidden name =\"CreatePrinterManager\" value=\"");
    out.print(htmlEncode(c.var("CreatePrinterManager")));
    out.write("\">\t\t\n\n\n</FORM>\n</BODY>\n</HTML>\n");
  } catch (Throwable t) {
    // SkipPageException ends the page quietly; any other throwable clears the buffered output and
    // goes to the page context.
    if (!(t instanceof SkipPageException)){
      out = _jspx_out;
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
    }
  } finally {
    if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
  }
}}
