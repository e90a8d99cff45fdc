/*
 * Renders an HTML management page that lists printer agents in a table, with toolbar links that
 * post a chosen action back for the rows the user ticks. Text, URLs and per-agent fields all come
 * from a JSPConduit bound to the request, and agent fields are HTML-escaped through escapeHtml
 * before output. The agent table is built by a loop that keeps its counter "i" inside the conduit,
 * reading names such as printerAgents.<i>.name until the counter reaches paListCount. In the
 * browser, submit(action) copies the action into the hidden paAction field and posts pasForm to
 * webacc; every action except refresh first requires at least one agent checkbox to be ticked.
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

public final class ManagerPAListPage_jsp extends org.apache.jasper.runtime.HttpJspBase implements org.apache.jasper.runtime.JspSourceDependent {


	/**
	 * Stays null because nothing in this class assigns it, so getDependants reports no source
	 * dependencies.
	 */
	private static java.util.Vector _jspx_dependants;

	public java.util.List getDependants() {
		return _jspx_dependants;
	}

	/**
	 * Converts any value to text and escapes the five HTML-special characters so printer agent
	 * fields render as text, never as markup. A null value becomes the four letters "null", via
	 * String.valueOf. For example, a<b & 'c' becomes a&lt;b &amp; &#39;c&#39;. Both quote kinds
	 * are escaped, so the result can also sit inside a single- or double-quoted attribute.
	 */
	private static String escapeHtml(Object value) {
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

	/**
	 * Writes the whole page in a single pass; the conduit's string tables must be loaded before
	 * any c.string lookup that follows.
	 */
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
			// The page context supplies the session, application, config and the buffered writer;
			// it must be released in the finally block.
			_jspxFactory = JspFactory.getDefaultFactory();
			response.setContentType("text/html");
			// The arguments give no error page, join the session, an 8192-character buffer and
			// auto-flush, so output is held in memory until the buffer fills.
			pageContext = _jspxFactory.getPageContext(this, request, response,
			null, true, 8192, true);
			_jspx_page_context = pageContext;
			application = pageContext.getServletContext();
			config = pageContext.getServletConfig();
			session = pageContext.getSession();
			out = pageContext.getOut();
			_jspx_out = out;

      out.write('\n');

		// The conduit comes from the request, so the includes below and this page presumably see
		// the same variables and string tables.
		JSPConduit			c= JSPConduit.getJSPConduit(request);

		// Both resource tables are loaded here, before the first c.string call below, so the
		// DevResources and iPrintResources keys can be looked up.
		c.stringTable("DevResources");
		c.stringTable("iPrintResources");

      out.write("\n\n<HTML>\n<HEAD>\n\t<TITLE>");
      out.print(escapeHtml(c.var("bookTitle")));
      out.write("</TITLE>\n");
      out.write("\n\t<LINK href=\"");
      out.print( new StringBuffer().append(c.getModulesUrl()).append("/dev/css/hf_style.css").toString() );
      out.write("\" rel=\"styleSheet\" type=\"text/css\">\r\n\r\n\t");
      // The final true flushes the buffered output before the included page writes, which keeps
      // markup from the two pages in document order.
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, c.getPath("dev/eMFrameScripts_inc.jsp"), out, true);
      out.write("\r\n\r\n\t<SCRIPT language=\"JavaScript\" src=\"");
      out.print(c.getModulesUrl());
      // Defines the client script: markAll ticks or clears every checkbox named agents,
      // clearMarkAll resets the master box whenever a single row is clicked, and
      // arePrintersSelected stops at the first ticked agent.
      out.write("/dev/javascripts/PageScripts.js\"></SCRIPT>\r\n\t<SCRIPT language=\"JavaScript\">\n\n\t// Called before a save by eMFrame PropertyPageBook\n\tfunction isPageValid()\n\t{\n\t\t// ok\n\t\treturn true;\n\t}\n\n\t// Mark all of the checkboxes in this document\n\tfunction markAll(state)\n\t{\n\t\tvar len = document.pasForm.length;\n\n\t\t// List through all form elements\n\t\tfor (var i=0; i<len; i++)\n\t\t{\n\t\t\tvar elem = document.pasForm.elements[i];\n\n\t\t\t// Is the element a checkbox\n\t\t\tif ((elem.name == \"agents\") && (elem.type == \"checkbox\"))\n\t\t\t{\n\t\t\t\t// Change the state of the checkbox\n\t\t\t\telem.checked = state;\n\t\t\t}\n\t\t}\n\t}\n\n\t// Clear the mark all checkbox\n\tfunction clearMarkAll()\n\t{\n\t\tdocument.pasForm.markall.checked= false;\n\t}\n\n\t// Are any printer agents selected\n\tfunction arePrintersSelected()\n\t{\n\t\tvar result = false;\n\n\t\tvar len = document.pasForm.length;\n\n\t\t// List through all form elements\n\t\tfor (var i=0; i<len; i++)\n\t\t{\n\t\t\tvar elem = document.pasForm.elements[i];\n\n\t\t\t// Is the element a checkbox\n\t\t\tif ((elem.name == \"agents\") && (elem.type == \"checkbox\") && (elem.checked == true))\n");
      out.write("\t\t\t{\n\t\t\t\tresult = true;\n\t\t\t\tbreak;\n\t\t\t}\n\t\t}\r\n\n\t\treturn result;\n\t}\n\n\t// Submit this form\n\tfunction submit(action)\n\t{\n\t\t// Check that printers are selected\n\t\tif ((action != \"refresh\") && (!arePrintersSelected()))\n\t\t{\n\t\t\talert(\"");
      // The localized message is placed inside a double-quoted JavaScript string and is written
      // exactly as stored in the string table.
      out.print( c.string("iPrint.NoPrinterAgents") );
      out.write("\");\n\t\t\treturn;\n\t\t}\n\n\t\t// Save action\n\t\tdocument.pasForm.paAction.value= action;\n\n\t\t// Submit form\n\t\tdocument.pasForm.submit();\n\t}\n\n\t</SCRIPT>\n</HEAD>\n\r\n\r\n<BODY text=\"#000000\" link=\"#000000\" vlink=\"#000000\" alink=\"#000000\" bgcolor=\"#FFFFFF\">\n<FORM name=\"pasForm\" method=\"post\" action=\"webacc\">\n\r\n\t");
      // Three shared fragments are pulled in, in this order, each flushed first like the script
      // include above.
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, c.getPath("dev/Messagebar_inc.jsp"), out, true);
      out.write('\r');
      out.write('\n');
      out.write('\t');
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, c.getPath("dev/BookVars_inc.jsp"), out, true);
      out.write('\r');
      out.write('\n');
      out.write('\t');
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, c.getPath("iPrint/iPrintValidPage_inc.jsp"), out, true);
      // paAction starts empty and is filled by the submit script just before posting; manager is
      // sent empty, because nothing on this page sets it.
      out.write("\r\n\n\t<INPUT type=\"hidden\" name=\"paAction\" value=\"\">\n\t<INPUT type=\"hidden\" name=\"manager\" value=\"\">\n\n\t<A name=\"topanchor\"></A>\n\n\t<TABLE border=\"0\" cellpadding=\"3\" cellspacing=\"0\" width='100%'>\n\t\t<TR>\n\t\t\t<TD colspan=\"6\" valign=\"bottom\" align=\"left\"><NOBR>\r\n\t\t\t\t<A href=\"javascript:submit('shutdown')\">\r\n\t\t\t\t\t<IMG src='");
      // Each toolbar link calls submit with its own action name, and the image file and alt text
      // for each button come from the string table.
      out.print(c.getModulesUrl());
      out.write("/iPrint/images/");
      out.print(c.string("iPrint.SmallButton.Shutdown.image"));
      out.write("'\r\n\t\t\t\t\t\t  alt='");
      out.print(c.string("iPrint.SmallButton.Shutdown.alt"));
      out.write("' border=\"0\"></A></NOBR>\n\r\n\t\t\t\t<A href=\"javascript:submit('startup')\">\r\n\t\t\t\t\t<IMG src='");
      out.print(c.getModulesUrl());
      out.write("/iPrint/images/");
      out.print(c.string("iPrint.SmallButton.Startup.image"));
      out.write("'\r\n\t\t\t\t\t\t  alt='");
      out.print(c.string("iPrint.SmallButton.Startup.alt"));
      out.write("' border=\"0\"></A></NOBR>\n\r\n\t\t\t\t<A href=\"javascript:submit('pauseInput')\">\r\n\t\t\t\t\t<IMG src='");
      out.print(c.getModulesUrl());
      out.write("/iPrint/images/");
      out.print(c.string("iPrint.SmallButton.PauseInput.image"));
      out.write("'\r\n\t\t\t\t\t\t  alt='");
      out.print(c.string("iPrint.SmallButton.PauseInput.alt"));
      out.write("' border=\"0\"></A></NOBR>\n\r\n\t\t\t\t<A href=\"javascript:submit('resumeInput')\">\r\n\t\t\t\t\t<IMG src='");
      out.print(c.getModulesUrl());
      out.write("/iPrint/images/");
      out.print(c.string("iPrint.SmallButton.ResumeInput.image"));
      out.write("'\r\n\t\t\t\t\t\t  alt='");
      out.print(c.string("iPrint.SmallButton.ResumeInput.alt"));
      out.write("' border=\"0\"></A></NOBR>\n\r\n\t\t\t\t<A href=\"javascript:submit('pauseOutput')\">\r\n\t\t\t\t\t<IMG src='");
      out.print(c.getModulesUrl());
      out.write("/iPrint/images/");
      out.print(c.string("iPrint.SmallButton.PauseOutput.image"));
      out.write("'\r\n\t\t\t\t\t\t  alt='");
      out.print(c.string("iPrint.SmallButton.PauseOutput.alt"));
      out.write("' border=\"0\"></A></NOBR>\n\r\n\t\t\t\t<A href=\"javascript:submit('resumeOutput')\">\r\n\t\t\t\t\t<IMG src='");
      out.print(c.getModulesUrl());
      out.write("/iPrint/images/");
      out.print(c.string("iPrint.SmallButton.ResumeOutput.image"));
      out.write("'\r\n\t\t\t\t\t\t  alt='");
      out.print(c.string("iPrint.SmallButton.ResumeOutput.alt"));
      out.write("' border=\"0\"></A></NOBR>\n\r\n\t\t\t\t<A href=\"javascript:submit('refresh')\">\r\n\t\t\t\t\t<IMG src='");
      out.print(c.getModulesUrl());
      out.write("/iPrint/images/");
      out.print(c.string("iPrint.SmallButton.Refresh.image"));
      out.write("'\r\n\t\t\t\t\t\t  alt='");
      out.print(c.string("iPrint.SmallButton.Refresh.alt"));
      // Only refresh bypasses the selection check in submit, so it works even when no rows are
      // ticked.
      out.write("' border=\"0\"></A></NOBR>\n\t\t\t</TD>\n\t\t</TR>\r\n\n\t\t<TR>\n\t\t\t<TH colspan=\"5\" class=\"head4margin4\" align=\"left\">\n\t\t\t\t");
      out.print(c.string("iPrint.PrinterAgents"));
      out.write("\n\t\t\t</TH>\n\n\t\t\t<TH colspan=\"1\" class=\"head4margin4\" align=\"right\">\n\t\t\t\t");
      out.print(c.string("iPrint.Count"));
      out.write("&nbsp;");
      // Printed as stored in the conduit, unlike the per-agent fields below, which go through
      // escapeHtml.
      out.print(c.var("paListCount"));
      out.write("\n\t\t\t</TH>\n\t\t</TR>\n\n\t\t<TR>\n\t\t\t<TD width=\"1%\" valign=\"middle\" class=\"tablecolumnhead2\">\n\t\t\t\t<INPUT type=\"checkbox\" name=\"markall\" onclick=\"markAll(this.checked)\">\n\t\t\t</TD>\n\n\t\t\t<TD width=\"20%\" class=\"head5b\">\n\t\t\t\t");
      out.print(c.string("iPrint.Name"));
      out.write("\n\t\t\t</TD>\n\n\t\t\t<TD width=\"20%\" class=\"head5b\">\n\t\t\t\t");
      out.print(c.string("iPrint.JobStatus"));
      out.write("\n\t\t\t</TD>\n\n\t\t\t<TD width=\"20%\" class=\"head5b\">\n\t\t\t\t");
      out.print(c.string("iPrint.Address"));
      out.write("\n\t\t\t</TD>\n\n\t\t\t<TD width=\"19%\" class=\"head5b\">\n\t\t\t\t");
      out.print(c.string("iPrint.PrinterLocation"));
      out.write("\n\t\t\t</TD>\n\n\t\t\t<TD width=\"20%\" class=\"head5b\">\n\t\t\t\t");
      out.print(c.string("iPrint.DSNames"));
      out.write("\n\t\t\t</TD>\n\t\t</TR>\n\n\t\t");
 // The row counter is a conduit variable held as a string, and is reset here so the loop always
 // starts at the first agent.
 c.set("i", "0");
      // Loops while c.lt reports i below paListCount; if the count is zero or missing, only the
      // header rows appear.
      while (c.lt(c.var("i"), c.var("paListCount")))
			{
				// Shade every other row
				if (c.mod(c.var("i"), "2").equals("0")) {
      out.write("\r\n\t\t\t\t<TR bgcolor=\"#efeee9\"> ");
}else{ 
      out.write("\n\t\t\t\t<TR> ");
}
      out.write("\n\n\t\t\t\t<TD>\r\n\t\t\t\t\t<INPUT type=\"checkbox\" name=\"agents\" value=\"");
      // The checkbox value is the row index rather than an agent name, so the posted agents values
      // refer back to printerAgents.<i> positions.
      out.print(c.var("i"));
      out.write("\"\r\n\t\t\t\t\t\t\t onclick=\"clearMarkAll()\">\r\n\t\t\t\t</TD>\r\n\r\n\t\t\t\t<TD class=\"smalltext\">\r\n\t\t\t\t\t");
      // Builds the conduit key from the counter; for example, when i is "3" this reads
      // printerAgents.3.name, and the next four cells read .status, .address, .location and
      // .dsNames the same way.
      out.print(escapeHtml(c.var(new StringBuffer().append("printerAgents.").append(c.var("i")).append(".name").toString())));
      out.write("\r\n\t\t\t\t</TD>\r\n\n\t\t\t\t<TD class=\"smalltext\">\r\n\t\t\t\t\t");
      out.print(escapeHtml(c.var(new StringBuffer().append("printerAgents.").append(c.var("i")).append(".status").toString())));
      out.write("\r\n\t\t\t\t</TD>\r\n\n\t\t\t\t<TD class=\"smalltext\">\r\n\t\t\t\t\t");
      out.print(escapeHtml(c.var(new StringBuffer().append("printerAgents.").append(c.var("i")).append(".address").toString())));
      out.write("\r\n\t\t\t\t</TD>\r\n\n\t\t\t\t<TD class=\"smalltext\">\r\n\t\t\t\t\t");
      out.print(escapeHtml(c.var(new StringBuffer().append("printerAgents.").append(c.var("i")).append(".location").toString())));
      out.write("\r\n\t\t\t\t</TD>\r\n\n\t\t\t\t<TD class=\"smalltext\">\r\n\t\t\t\t\t");
      out.print(escapeHtml(c.var(new StringBuffer().append("printerAgents.").append(c.var("i")).append(".dsNames").toString())));
      out.write("\r\n\t\t\t\t</TD>\n\t\t\t</TR>\n\n\t\t\t");
 // Advancing the counter inside the conduit is the only step that moves the loop toward
 // paListCount; without it the loop would never end.
 c.inc("i");
			}
      // The top-of-page link jumps back to the topanchor set just above the toolbar.
      out.write("\n\n\t</TABLE>\n\n\t<BR>\n\n\t<A href=\"#topanchor\">");
      out.print(c.string("iPrint.TopOfPage"));
      out.write("</A>\n\r\n</FORM>\n</BODY></HTML>\n");
    } catch (Throwable t) {
      // SkipPageException means processing was deliberately cut short, so it is passed over with
      // no error handling.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        // Discards any output still held in the buffer so the error page does not follow a
        // half-written page; this is done only when the writer is buffered.
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        // The page context sends the exception to the container's error handling, because this
        // page names no error page of its own.
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on every path so the page context taken at the start is handed back; the null check
      // covers a failure before the factory was obtained.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
