/*
 * Renders the first step of enabling printer support: a form where the user names a print manager,
 * either by typing it or through the selector that OS_inc.jsp adds. A client-side submit()
 * function rejects an empty name with a localized alert and returns focus to the field. A
 * non-empty name is posted to webacc with the current taskId, merge set to
 * iPrint.EnableIPPShowPrinters and nextState set to showListPrinters. escapeAttribute writes the
 * taskId into its quoted attribute, and all strings, paths and variables come from the request's
 * JSPConduit.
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

public final class EnableIPPSearch_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  private static java.util.Vector _jspx_dependants;

  public java.util.List getDependants() {
    return _jspx_dependants;
  }

  /**
   * Turns any value into text for an HTML attribute value by replacing &, <, >, double quotes and
   * single quotes with entities and copying every other character. For example, a"b becomes
   * a&quot;b, and a null value becomes the text null through String.valueOf.
   */
  private static String escapeAttribute(Object value) {
    String s = String.valueOf(value);
    // Sized to the input length because entity replacements can only make the text longer.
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
        throws java.io.IOException, ServletException {

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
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

	JSPConduit conduit = JSPConduit.getJSPConduit(request);

	// Get access to the resources
	conduit.stringTable("DevResources");
	conduit.stringTable("iPrintResources");

      out.write("\n\n<HTML>\n<HEAD>\n\t<LINK href=\"");
      out.print(conduit.getModulesUrl() + "/dev/css/hf_style.css");
      out.write("\" rel=\"styleSheet\" type=\"text/css\">\r\n\r\n\t");
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, conduit.getPath("dev/eMFrameScripts_inc.jsp"), out, true);
      out.write('\r');
      out.write('\n');
      out.write('\t');
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, conduit.getPath("dev/OSScripts_inc.jsp"), out, true);
      out.write("\r\n\r\n\t<SCRIPT language=\"JavaScript\">\n\n\t// Initialize\n\tfunction init()\n\t{\n\t\tdocument.enableIPPForm.manager.focus();\n\t}\n\r\n\t// Submit the form\n\tfunction submit()\n\t{\n\t\tvar str = document.enableIPPForm.manager.value;\n\n\t\tif ((str != null) && (str.length > 0))\n\t\t{\n\t\t\tdocument.enableIPPForm.submit();\n\t\t}\n\t\telse\n\t\t{\n\t\t\talert(\"");
      // The alert text is the NeedInputWithName message, with the print manager label passed to
      // formatMessage as its only argument.
      out.print(JSPConduit.formatMessage(conduit.string("iPrint.NeedInputWithName"), new String[] { conduit.string("iPrint.PrintManager") }));
      out.write("\");\n\t\t\tinit();\n\t\t}\n\t}\n\n\t</SCRIPT>\n</HEAD>\n\r\n\r\n<BODY text=\"#000000\" link=\"#000000\" vlink=\"#000000\" alink=\"#000000\" bgcolor=\"#FFFFFF\" onload=\"init();\">\n<FORM name=\"enableIPPForm\" method=\"post\" action=\"webacc\">\n\n\t<INPUT type=\"hidden\" name=\"taskId\"\t\tvalue=\"");
      // taskId comes from a conduit variable, so it goes through escapeAttribute before it is
      // written inside the quoted value.
      out.print(escapeAttribute(conduit.var("taskId")));
      out.write("\">\n\t<INPUT type=\"hidden\" name=\"merge\"\t\tvalue=\"iPrint.EnableIPPShowPrinters\">\n\t<INPUT type=\"hidden\" name=\"error\"\t\tvalue=\"iPrint.GenMsg\">\n\t<INPUT type=\"hidden\" name=\"nextState\"\tvalue=\"showListPrinters\">\n\n\t");

	conduit.set("TaskHeader.title", conduit.string("TaskDisplayName.EnableiPrintSupport"));
	conduit.set("TaskHeader.iconUrl", "dir/NDPS_Printer.gif");
	conduit.set("TaskHeader.iconAlt", conduit.string("iPrint.Printer"));

      out.write(' ');
      out.write('\n');
      out.write('\t');
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, conduit.getPath("dev/TaskHeader_inc.jsp"), out, true);
      out.write("\r\n\r\n\t<BR>\r\n\n\t<div class=\"mediumtext\">\n\t\t");
      out.print(conduit.string("iPrint.PrintManagerName"));
      // The input name manager must match the document.enableIPPForm.manager references in init()
      // and submit(), and the OS.Control value set just below.
      out.write("<BR>\n\t\t<INPUT type=\"text\" name=\"manager\"size=35>\n\t\t");

		// These OS values are set before OS_inc.jsp is included: a type filter, a starting context
		// taken from the defaultContext variable, and OS.Control naming the manager input above.
		conduit.set("OS.TypeFilter", "NDPS Manager");
		conduit.set("OS.InitialContext", conduit.var("defaultContext"));
		conduit.set("OS.Control", "manager");
		conduit.set("OS.Windowed", "true");
		conduit.set("OS.History", "true");

      out.write('\n');
      out.write('\t');
      out.write('\t');
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, conduit.getPath("dev/OS_inc.jsp"), out, true);
      out.write("\r\n\t</div>\n\r\n\t<BR>\n\n\t");
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, conduit.getPath("dev/Bar_inc.jsp"), out, true);
      // The OK link calls the page's own submit() function instead of submitting the form
      // directly, so the empty-name check always runs first.
      out.write("\r\n\r\n\t<A href=\"javascript:submit();\">\r\n\t\t<IMG src=\"");
      out.print(conduit.getModulesUrl() + "/dev/images/" + conduit.string("Button.OK.image"));
      out.write("\"\r\n\t\t\t  alt=\"");
      out.print(conduit.string("Button.OK.alt"));
      out.write("\" border=\"0\"></A>\n\r\n\t");
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, conduit.getPath("dev/Cancel_inc.jsp"), out, true);
      out.write("\r\n\n</FORM>\n\t");
      // OSFooter_inc.jsp is included after the form closes but still inside the body.
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, conduit.getPath("dev/OSFooter_inc.jsp"), out, true);
      out.write("\r\n</BODY></HTML>\n");
    } catch (Throwable t) {
      // SkipPageException ends the page quietly; any other failure clears unsent buffered output
      // and goes to the page context's error handling.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Releases the page context on every path, including failures.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
