/*
 * Renders the results page shown after custom banners are assigned. It draws a table with one row
 * per entry under the conduit's "pas." variables, showing the printer name, its current banner,
 * and either an error text or a success label. All dynamic text comes from a JSPConduit obtained
 * from the request, which supplies resource strings, per-row variables and include paths. The page
 * stores TaskHeader values in the conduit, includes the shared header, writes the table and a bar
 * include, then adds an OK link that submits a form back to the fw.HomePage task.
 */
package org.apache.jsp.portal.modules.iPrint.skins.default_.devices.default_;

import com.novell.webaccess.common.JSPConduit;

import java.util.Vector;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.SkipPageException;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspSourceDependent;

public final class AssignCustomBannerResult_jsp extends HttpJspBase
				implements JspSourceDependent {

	private static Vector dependants;
  
	public java.util.List getDependants() {
		return dependants;
	}

	/**
	 * Escapes the five HTML-special characters so a value can sit in element text or in a quoted
	 * attribute. For example, a<b&"c" becomes a&lt;b&amp;&quot;c&quot;. Null in gives null out,
	 * and out.print writes a null String as the text "null".
	 */
	private static String htmlEncode(String s) {
		if (s == null) return null;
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
	 * Gets a page context with session support, an 8192-character buffer and autoflush, then
	 * writes the markup in document order. On any failure other than SkipPageException it discards
	 * still-buffered output and hands the exception to the page context, and it releases the
	 * context in the finally block.
	 */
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
		javax.servlet.jsp.PageContext _jspx_page_context = null;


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

	// Both string tables are registered before the first c.string lookup below.
	JSPConduit c = JSPConduit.getJSPConduit(request);
	c.stringTable("DevResources");
	c.stringTable("iPrintResources");

      out.write("\n\n<HTML>\n<HEAD>\n\t<LINK href=\"");
      out.print( c.getModulesUrl() + "/dev/css/hf_style.css" );
      // taskId and merge are both fw.HomePage, so the OK link at the bottom posts back to that
      // task rather than to the banner pages.
      out.write("\" rel=\"styleSheet\" type=\"text/css\">\r\n</HEAD>\n\r\n\n<BODY text=\"#000000\" link=\"#000000\" vlink=\"#000000\" alink=\"#000000\" bgcolor=\"#FFFFFF\">\n<FORM name=\"AssignCustomBannerForm\" method=\"post\" action=\"webacc\">\n\n   <INPUT type=\"hidden\" name=\"taskId\"           value=\"fw.HomePage\">\n   <INPUT type=\"hidden\" name=\"merge\"            value=\"fw.HomePage\">\n   <INPUT type=\"hidden\" name=\"error\"            value=\"iPrint.GenMsg\">\n\n\t");
// The title is the CurrentBanners message with ManagerName as its only argument. These three
// TaskHeader values are set before the header include further down, so they are already in the
// conduit while that include runs.
c.set("TaskHeader.title",  JSPConduit.formatMessage( c.string("CustomBanner.CurrentBanners"), (new String[] { c.var("ManagerName") }) )); 
c.set("TaskHeader.iconUrl",     "iPrint/iPrint_ban16.gif");	 
c.set("TaskHeader.iconAlt",     c.string("CustomBanner.CustomBanner"));	    
      out.write(32);
      out.write('\n');
      out.write('	');
      // Passing true flushes the buffered output before the included page writes.
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, c.getPath("dev/TaskHeader_inc.jsp"), out, true);
      out.write("\r\n\n\t<BR>\n     \n\t<TABLE border=\"0\" cellpadding=\"3\" cellspacing=\"0\" width=\"100%\">\n\t\t<TR>\n\t\t\t<TD colspan=\"4\" class=\"head4margin4\">\r\n\t\t\t\t");
      out.print( c.string("iPrint.Results") );
      out.write("\r\n\t\t\t</TD>\n\t\t</TR>\r\n\n\t\t<TR>\n\t\t\t<TD class=\"formdescriptext\" width=\"1%\" height=\"14\">\r\n\t\t\t\t&nbsp;\r\n\t\t\t</TD>\r\n\n\t\t\t<TD class=\"head5b\" width=\"30%\" height=\"14\">\r\n\t\t\t\t");
      out.print( c.string("CustomBanner.PrinterName") );
      out.write("\r\n\t\t\t</TD>\r\n\n\t\t\t<TD class=\"head5b\" width=\"30%\" height=\"14\">\r\n\t\t\t\t");
      out.print( c.string("CustomBanner.CurrentBanner") );
      out.write("\r\n\t\t\t</TD>\r\n\n\t\t\t<TD class=\"head5b\" width=\"38%\" height=\"14\">\r\n\t\t\t\t");
      out.print( c.string("iPrint.Results") );
      out.write("\r\n\t\t\t</TD>\n\t\t</TR>\n\n\t\t");
 // The loop counter is a string variable named i held in the conduit, not a Java int; it is read
 // back with c.var to build row keys. For the first row the keys are pas.0.name,
 // pas.0.currentBanner and pas.0.error.
 c.set("i", "0");
      while (c.lt(c.var("i"), c.var("pas.count")) )  { 
 // Rows for which c.mod of the counter and "2" returns "0" get the shaded background and the rest
 // use the default, which gives alternating stripes.
 if (c.mod(c.var("i"), "2").equals("0")) { 
      out.write("\n\t\t\t\t<TR bgcolor=\"#EFEEE9\"> ");
 } else { 
      out.write("\n\t\t\t\t<TR> ");
 } 
      out.write("\n\n\t\t\t\t<TD width=\"1%\"  class=\"mediumtext\"  height=\"15\">\r\n\t\t\t\t\t&nbsp;\r\n\t\t\t\t</TD>\r\n\n\t\t\t\t<TD width=\"30%\" class=\"mediumtext\"  height=\"15\">\n\t\t\t\t\t");
      // Names, banners and error texts come from conduit variables rather than the resource
      // tables, so they are HTML-escaped before printing.
      out.print( htmlEncode(c.var("pas." + c.var("i") + ".name")) );
      out.write("\r\n\t\t\t\t</TD>\r\n\r\n\t\t\t\t<TD width=\"30%\" class=\"mediumtext\" height=\"15\">\n\t\t\t\t\t");
      out.print( htmlEncode(c.var("pas." + c.var("i") + ".currentBanner")) );
      out.write("\r\n\t\t\t\t</TD>\r\n\r\n\t\t\t\t<TD width=\"38%\" class=\"mediumtext\" height=\"15\">");
      // A row shows the error label and text only when c.def reports its error key; otherwise it
      // shows the success label, even for a row with no other data.
      if (c.def("pas." + c.var("i") + ".error") )  { 
      out.write("\r\n\t\t\t\t\t\t<B>");
      out.print( c.string("iPrint.Error") );
      out.write("</B>&nbsp;\r\n\t\t\t\t\t\t");
      out.print( htmlEncode(c.var("pas." + c.var("i") + ".error")) );
      } else { 
      out.write("\r\n\t\t\t\t\t\t");
      out.print( c.string("iPrint.Success") );
      } 
      out.write("\r\n\t\t\t\t</TD>\n\t\t\t</TR>\n\t\t \n\t\t\t");
 // This is the only step in the loop body that changes i; without it the loop condition would
 // never change.
 c.inc("i"); 
      } 
      out.write("\n\n\t</TABLE>\n\n\t<BR>\n  \n\t");
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, c.getPath("dev/Bar_inc.jsp"), out, true);
      // The OK image is a JavaScript link that submits the form above; the page has no submit
      // input.
      out.write("\r\n\r\n\t<A href=\"javascript:document.AssignCustomBannerForm.submit()\">\r\n\t<IMG src=\"");
      out.print( c.getModulesUrl() + "/dev/images/" + c.string("Button.OK.image") );
      out.write("\" \r\n\t\talt=\"");
      out.print( c.string("Button.OK.alt") );
      out.write("\" border=\"0\"></A>\r\n   \n</FORM></BODY>\n</HTML>\n");
		} catch( Throwable t ) {
			// SkipPageException ends the page without error handling; any other error first drops
			// the partly written table that is still buffered.
			if( !(t instanceof SkipPageException) ) {
				out = _jspx_out;
				if (out != null && out.getBufferSize() != 0)
					out.clearBuffer();
				if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
			}
		} finally {
			// Runs whether rendering finished or failed, returning the page context to the
			// factory.
			if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
		}
	}
}
