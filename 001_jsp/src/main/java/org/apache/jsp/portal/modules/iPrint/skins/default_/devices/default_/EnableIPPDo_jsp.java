/*
 * Renders an HTML results page for an iPrint enable task, with one table row per entry described
 * by the conduit variables pas.count and pas.N.name, .enabled, .secure and .error. A JSPConduit
 * taken from the request supplies the localized strings, the module URLs, the include paths and
 * those variables. The page loads the string tables, writes the head, sets the task header values,
 * includes the header, loops over the entries, and ends with a form whose OK link posts hidden
 * fields naming fw.HomePage back to webacc. A page context is set up at the start and released in
 * the finally block.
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

public final class EnableIPPDo_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  private static java.util.Vector _jspx_dependants;

  /**
   * Returns the shared static list held in _jspx_dependants as it stands.
   */
  public java.util.List getDependants() {
    return _jspx_dependants;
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
      // Passes no error page, asks for a session, and uses an 8192-character buffer with
      // autoflush, so output stays in the buffer until it fills or is flushed.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write('\n');

	// Every later string, path, URL and variable lookup goes through this one conduit.
	JSPConduit conduit = JSPConduit.getJSPConduit(request);

	// Get access to the resources
	conduit.stringTable("DevResources");
	// Both tables are loaded here, before the first conduit.string call further down.
	conduit.stringTable("iPrintResources");

      out.write("\n\n<HTML>\n<HEAD>\n\t<LINK href=\"");
      out.print(conduit.getModulesUrl() + "/dev/css/hf_style.css");
      out.write("\" rel=\"styleSheet\" type=\"text/css\">\r\n\r\n\t");
      // The include is made with flush set to true, so the text buffered before it is sent first;
      // a later failure can then clear only what was written after this point.
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, conduit.getPath("dev/eMFrameScripts_inc.jsp"), out, true);
      out.write("\r\n</HEAD>\n\r\n\n<BODY text=\"#000000\" link=\"#000000\" vlink=\"#000000\" alink=\"#000000\" bgcolor=\"#FFFFFF\">\n<FORM name=\"enableIPPForm\" method=\"post\" action=\"webacc\">\n\n\t<INPUT type=\"hidden\" name=\"taskId\"\tvalue=\"fw.HomePage\">\n\t<INPUT type=\"hidden\" name=\"merge\"\tvalue=\"fw.HomePage\">\n\t<INPUT type=\"hidden\" name=\"error\"\tvalue=\"dev.GenMsg\">\n\n\t");

	// The title and icon are set before TaskHeader_inc.jsp is included below.
	conduit.set("TaskHeader.title", conduit.string("TaskDisplayName.EnableiPrintSupport"));
	conduit.set("TaskHeader.iconUrl", "dir/NDPS_Printer.gif");
	conduit.set("TaskHeader.iconAlt", conduit.string("iPrint.Printer"));

      out.write(' ');
      out.write('\n');
      out.write('\t');
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, conduit.getPath("dev/TaskHeader_inc.jsp"), out, true);
      out.write("\r\n\n\t<BR>\n     \n\t<TABLE border=\"0\" cellpadding=\"3\" cellspacing=\"0\" width=\"70%\">\n\t\t<TR>\n\t\t\t<TD colspan=\"5\" class=\"head4margin4\">\r\n\t\t\t\t");
      out.print(conduit.string("iPrint.Results"));
      out.write("\r\n\t\t\t</TD>\n\t   </TR>\r\n\n\t\t<TR>\n\t\t\t<TD class=\"formdescriptext\" width=\"1%\" height=\"14\">\r\n\t\t\t\t&nbsp;\r\n\t\t\t</TD>\r\n\n\t\t\t<TD class=\"head5b\" width=\"39%\" height=\"14\">\r\n\t\t\t\t");
      out.print(conduit.string("iPrint.Name"));
      out.write("\r\n\t\t\t</TD>\r\n\n\t\t\t<TD class=\"head5b\" width=\"20%\" height=\"14\" align=\"center\">\r\n\t\t\t\t");
      out.print(conduit.string("iPrint.Enabled"));
      out.write("\r\n\t\t\t</TD>\r\n\n\t\t\t<TD class=\"head5b\" width=\"20%\" height=\"14\" align=\"center\">\r\n\t\t\t\t");
      out.print(conduit.string("iPrint.Secure"));
      out.write("\r\n\t\t\t</TD>\r\n\n\t\t\t<TD class=\"head5b\" width=\"20%\" height=\"14\" align=\"center\">\r\n\t\t\t\t");
      out.print(conduit.string("iPrint.Results"));
      out.write("\r\n\t\t\t</TD>\n\t\t</TR>\n\n\t\t");

		// The counter lives in the conduit as a string, and lt compares it against pas.count on
		// each pass; with pas.count of 3 the rows use i = 0, 1 and 2.
		conduit.set("i", "0");
		while (conduit.lt(conduit.var("i"), conduit.var("pas.count")))
		{	if (conduit.mod(conduit.var("i"), "2").equals("0"))
			{ out.write("\n\t\t\t\t<TR bgcolor=\"#EFEEE9\"> "); }
		else
			{ out.write("\n\t\t\t\t<TR> "); }
		out.write("\n\n\t\t\t\t<TD width=\"1%\"  class=\"mediumtext\"  height=\"15\"></TD>\r\n\n\t\t\t\t<TD width=\"40%\" class=\"mediumtext\"  height=\"15\">\n\t\t\t\t\t<NOBR>\r\n\t\t\t\t\t");
      // The entry name is passed through JSPConduit.toHTML before it is written into the cell.
      out.print(JSPConduit.toHTML(conduit.var("pas." + conduit.var("i") + ".name")));
      out.write("\r\n\t\t\t\t\t</NOBR>\r\n\t\t\t\t</TD>\r\n\n\t\t\t\t<TD width=\"20%\" align=\"center\">");

			// def tests only whether the variable is defined, not what it holds, and a check image
			// is shown when it is.
			if (conduit.def("pas." + conduit.var("i") + ".enabled"))
			{ out.write("\r\n\t\t\t\t\t\t<IMG src=\"");
      out.print(conduit.getModulesUrl());
      out.write("/iPrint/images/check.gif\" \r\n\t\t\t\t\t\t\t  alt=\"");
      out.print(conduit.string("iPrint.Enabled"));
      out.write("\" border=\"0\">"); }
		else
			{ out.write("\r\n\t\t\t\t\t\t&nbsp;"); }
		out.write("\r\n\t\t\t\t</TD>\r\n\n\t\t\t\t<TD width=\"20%\" align=\"center\">");

			if (conduit.def("pas." + conduit.var("i") + ".secure"))
			{ out.write("\r\n\t\t\t\t\t\t<IMG src=\"");
      out.print(conduit.getModulesUrl());
      out.write("/iPrint/images/check.gif\" \r\n\t\t\t\t\t\t\t  alt=\"");
      out.print(conduit.string("iPrint.Secure"));
      out.write("\" border=\"0\">"); }
		else
			{ out.write("\r\n\t\t\t\t\t\t&nbsp;"); }
		out.write("\r\n\t\t\t\t</TD>\r\n\n\t\t\t\t<TD width=\"20%\" align=\"center\" class=\"mediumtext\" height=\"15\">");

			// A defined error variable shows the error label and its text, passed through toHTML;
			// otherwise the cell shows the success string.
			if (conduit.def("pas." + conduit.var("i") + ".error"))
			{ out.write("\r\n\t\t\t\t\t\t<B>");
      out.print(conduit.string("iPrint.Error"));
      out.write("</B>\r\n\t\t\t\t\t\t&nbsp;\r\n\t\t\t\t\t\t");
      out.print(JSPConduit.toHTML(conduit.var("pas." + conduit.var("i") + ".error")));
			}
		else
			{ out.write("\r\n\t\t\t\t\t\t");
      out.print(conduit.string("iPrint.Success"));
			}
		out.write("\r\n\t\t\t\t</TD>\n\t\t\t</TR>\n\n\t\t\t");

			// Without this increment the counter never reaches pas.count and the loop does not
			// end.
			conduit.inc("i");
		}

      out.write("\n\n\t</TABLE>\n\n\t<BR>\n\n\t");
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, conduit.getPath("dev/Bar_inc.jsp"), out, true);
      // The OK link submits enableIPPForm by script, posting its hidden taskId, merge and error
      // fields to webacc.
      out.write("\r\n\r\n\t<A href=\"javascript:document.enableIPPForm.submit()\"><IMG src=\"");
      // The button image file name comes from the string table and is appended to the dev images
      // folder.
      out.print(conduit.getModulesUrl() + "/dev/images/" + conduit.string("Button.OK.image"));
      out.write("\" alt=\"");
      out.print(conduit.string("Button.OK.alt"));
      out.write("\" border=\"0\"></A>\r\n\n</FORM></BODY>\n</HTML>\n");
    } catch (Throwable t) {
      // A SkipPageException is dropped without action; any other failure clears the text still
      // buffered and is handed to the page context.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on success and on failure, so the page context is released whenever the factory was
      // obtained.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
