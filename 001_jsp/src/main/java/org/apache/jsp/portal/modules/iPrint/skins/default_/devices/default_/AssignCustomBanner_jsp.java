/*
 * Builds an HTML form for assigning a custom banner to a list of printer agents, with every value
 * taken from a JSPConduit bound to the request. The service method writes the head and client
 * scripts, includes the shared header, bar and cancel fragments, and emits one table row per agent
 * for indexes 0 up to the "pas.count" variable. It then seeds the banner drop-down from the
 * "banners" variable through inline JavaScript. Conduit values are passed through htmlEncode when
 * they land in markup and through jsEncode when they land in a script string literal. A Throwable
 * other than SkipPageException clears the unflushed buffer and goes to handlePageException, and
 * the finally block releases the page context whenever a factory was obtained.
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

public final class AssignCustomBanner_jsp extends HttpJspBase
				implements JspSourceDependent {

	private static Vector dependants;
  
	/**
	 * Required by JspSourceDependent; returns the shared static field itself rather than a copy.
	 */
	public java.util.List getDependants() {
		return dependants;
	}

	/**
	 * Escapes the five characters that matter in HTML text and in single- or double-quoted
	 * attributes, so `a<b & "c"` becomes `a&lt;b &amp; &quot;c&quot;`; null comes back as null,
	 * which JspWriter.print writes as the text "null".
	 */
	private static String htmlEncode(String s) {
		if (s == null) return null;
		// The length is only a starting capacity; the buffer grows as entities lengthen the
		// output.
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
	 * Escapes text for a JavaScript string literal delimited by either quote, so `O'Neil</x`
	 * becomes `O\'Neil\x3c/x`; the hex escapes for <, > and & keep the text from closing the
	 * script element or forming markup, and null comes back as null.
	 */
	private static String jsEncode(String s) {
		if (s == null) return null;
		StringBuffer sb = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++) {
			char ch = s.charAt(i);
			switch (ch) {
				// Each character is handled once, so a doubled backslash cannot merge with the
				// next escape to form a new escape sequence.
				case '\\': sb.append("\\\\"); break;
				case '\'': sb.append("\\'"); break;
				case '"': sb.append("\\\""); break;
				case '<': sb.append("\\x3c"); break;
				case '>': sb.append("\\x3e"); break;
				case '&': sb.append("\\x26"); break;
				// A raw line break inside a quoted literal is a script syntax error, so CR and LF
				// are written as escapes.
				case '\n': sb.append("\\n"); break;
				case '\r': sb.append("\\r"); break;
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
		javax.servlet.jsp.PageContext _jspx_page_context = null;


		try {
			_jspxFactory = JspFactory.getDefaultFactory();
			response.setContentType("text/html");
			// Arguments are: no error page URL, take part in the session, an 8192-character buffer
			// and auto-flush.
			pageContext = _jspxFactory.getPageContext(this, request, response,
			null, true, 8192, true);
      _jspx_page_context = pageContext;
			application = pageContext.getServletContext();
			config = pageContext.getServletConfig();
			session = pageContext.getSession();
			out = pageContext.getOut();
			_jspx_out = out;

      out.write('\n');

	// Registers the two named string tables on the conduit ahead of the c.string lookups further
	// down.
	JSPConduit c = JSPConduit.getJSPConduit(request);
	c.stringTable("DevResources");
	c.stringTable("iPrintResources");

      out.write("\n\n<HTML>\n<HEAD>\n\t<LINK href=\"");
      out.print( c.getModulesUrl() + "/dev/css/hf_style.css" );
      out.write("\" rel=\"styleSheet\" type=\"text/css\">\r\n\n\t");
      // With flush set to true the buffered output is flushed before the included page runs, so
      // the response may be committed from here on.
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, c.getPath("dev/eMFrameScripts_inc.jsp"), out, true);
      out.write("\r\n\r\n\t<SCRIPT language=\"JavaScript\" src=\"");
      out.print( c.getModulesUrl() );
      out.write("/iPrint/javascripts/URLEncode.js\"></SCRIPT>\n\t<SCRIPT language=\"JavaScript\" src=\"");
      out.print( c.getModulesUrl() );
      // The emitted script links everything by printer name: assignBannerToThisPrinter writes the
      // selected banner into the cell whose id is that name and into the hidden input of the same
      // name, and unchecking blanks both.
      out.write("/iPrint/javascripts/ValueList.js\"></SCRIPT>\r\n\t<SCRIPT language=\"JavaScript\">\r\n\r\n\r\n\t// Mark all of the checkboxes in this document\n\tfunction markAll(state, changePrinter)\n\t{\r\n\t\tvar len = document.AssignCustomBannerForm.length;\r\n\r\n\t\t// List through all form elements\n\t\tfor (var i=0; i < len; i++)\n\t\t{\n\t\t\tvar elem = document.AssignCustomBannerForm.elements[i];\n\t\t  \n\t\t\t// Is the element a checkbox\n\t\t\tif (elem.type == \"checkbox\")\n\t\t\t{\n\t\t\t\t// Change the state of the checkbox\n\t\t\t\telem.checked = state;\r\n\r\n\t\t\t\tif ((elem.name == \"printers\") && changePrinter)\r\n\t\t\t\t{\r\n\t\t\t\t\t/*\r\n\t\t\t\t\t// Assign banner to this printer\r\n\t\t\t\t\t*/\r\n\t\t\t\t\tassignBannerToThisPrinter(elem.value, state);\r\n\t\t\t\t}\r\n\t\t\t}\n\t\t}\n\t}\r\n\r\n\r\n   // Assign banner to this printer.\n\tfunction assignBannerToThisPrinter(paName, state)\r\n\t{\r\n\t\tif (state)\r\n\t\t{\r\n\t\t\tvar selectedBanner = bannersList.getSelected();\r\n\t\t\tdocument.getElementById(paName).textContent = bannersList.getSelected();\r\n\t\t\tassignHiddenVariable(paName, selectedBanner);\r\n\t\t}\r\n\t\telse\r\n\t\t{\r\n\t\t\tdocument.getElementById(paName).innerHTML = \"\";\r\n");
      out.write("\t\t\tassignHiddenVariable(paName, \"\");\r\n\t\t}\r\n\t}\n\r\n\n\t// Pass back selected banner information\r\n\t// \"\" passed back means no change, \"[none]\" means unassign banner\n\tfunction assignHiddenVariable(paName, value)\n\t{\r\n\t\tvar len = document.AssignCustomBannerForm.length;\r\n\r\n\t\t// List through all form elements\n\t\tfor (var i=0; i<len; i++)\n\t\t{\n\t\t\tvar elem = document.AssignCustomBannerForm.elements[i];\n\t\t  \r\n\t\t\t// Is the element a checkbox\n\t\t\tif ((elem.type == \"hidden\") && (elem.name == paName))\n\t\t\t{\r\n\t\t\t\telem.value = value;\r\n\t\t\t}\r\n\t\t}\n\t}\r\n\r\n   </SCRIPT>\n</HEAD>\n\r\n\n<BODY text=\"#000000\" link=\"#000000\" vlink=\"#000000\" alink=\"#000000\" bgcolor=\"#FFFFFF\" onload=\"\">\n<FORM name=\"AssignCustomBannerForm\" method=\"post\" action=\"webacc\" onSubmit=\"\">\n\n   <INPUT type=\"hidden\" name=\"taskId\"    value=\"");
      // taskId is echoed back on submit together with the fixed merge, error and nextState fields.
      out.print( htmlEncode(c.var("taskId")) );
      out.write("\">\n   <INPUT type=\"hidden\" name=\"merge\"     value=\"iPrint.AssignCustomBannerResult\">\n   <INPUT type=\"hidden\" name=\"error\"     value=\"iPrint.GenMsg\">\n   <INPUT type=\"hidden\" name=\"nextState\" value=\"assignBanners\">\n\n   ");
// The TaskHeader values are set before the TaskHeader_inc.jsp include a few lines below, so they
// are in place when that fragment runs.
c.set("TaskHeader.title",  JSPConduit.formatMessage( c.string("CustomBanner.AssignBanners"), (new String[] { c.var("ManagerName") }) )); 
c.set("TaskHeader.iconUrl",     "iPrint/iPrint_ban16.gif");	 
c.set("TaskHeader.iconAlt",     c.string("CustomBanner.CustomBanner"));	    
c.set("TaskHeader.helpFile",    "iPrint/Banner_Assign.htm");
      out.write(32);
      out.write('\n');
      out.write('	');
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, c.getPath("dev/TaskHeader_inc.jsp"), out, true);
      out.write("\r\n\n   <BR>\r\n\r\n\t<TABLE border=\"0\" cellpadding=\"3\">\r\n\t\t<TR>\r\n\t\t\t<TD>\r\n\t\t\t\t");
      out.print( c.string("CustomBanner.CustomBanner") );
      // Clicking the list calls markAll(false, false), which unchecks every box but leaves the
      // hidden fields alone, so earlier assignments survive a change of banner.
      out.write(":\r\n\t\t\t</TD>\r\n\r\n\t\t\t<TD>\r\n\t\t\t\t<SELECT name=\"BannerSelect\" onclick=\"markAll(false, false)\">\n\t\t\t\t\t<OPTION selected value=\"-1\">");
      out.print( c.string("iPrint.None") );
      out.write("</OPTION>\n\t\t\t   </SELECT>\n\t\t\t</TD>\r\n\t\t</TR>\r\n\t</TABLE>\r\n\r\n   <hr noshade size=\"1\">\r\n\r\n\t<TABLE border=\"0\" cellpadding=\"3\" cellspacing=\"0\" width=\"100%\">\n\t\t<TR>\n\t\t\t<TD colspan=\"3\" class=\"head4margin4\"><NOBR>\r\n\t\t\t\t");
      out.print( c.string("iPrint.PrinterAgents") );
      out.write("</NOBR>\r\n\t\t\t</TD>\r\n\r\n\t\t\t<TD class=\"head4margin4\">\r\n\t\t\t\t<div align=\"right\">\r\n\t\t\t\t\t");
      out.print( c.string("iPrint.Count") );
      out.write("&nbsp;");
      out.print( htmlEncode(c.var("pas.count")) );
      out.write("\r\n\t\t\t\t</div>\r\n\t\t\t</TD>\n\t\t</TR>\r\n\n\t\t<TR>\n\t\t\t<TD class=\"head5b\" width=\"2%\" height=\"14\">\r\n\t\t\t\t<INPUT type=\"checkbox\" name=\"markall\" onclick=\"markAll(this.checked, true)\">\r\n\t\t\t</TD>\r\n\r\n\t\t\t<TD class=\"head5b\" width=\"30%\" height=\"14\" valign=\"bottom\">\r\n\t\t\t\t<div align=\"left\"><NOBR>\r\n\t\t\t\t\t");
      out.print( c.string("iPrint.Name") );
      out.write("</NOBR>\n\t\t\t</TD>\r\n\r\n\t\t\t<TD class=\"head5b\" width=\"30%\" height=\"14\" valign=\"bottom\">\r\n\t\t\t\t<div align=\"left\"><NOBR>\r\n\t\t\t\t\t");
      out.print( c.string("CustomBanner.AssignBanner") );
      out.write("</NOBR>\n\t\t\t</TD>\r\n\r\n\t\t\t<TD class=\"head5b\" width=\"38%\" height=\"14\" valign=\"bottom\">\r\n\t\t\t\t<div align=\"left\"><NOBR>\r\n\t\t\t\t\t");
      out.print( c.string("CustomBanner.CurrentBanner") );
      out.write("</NOBR>\n\t\t\t</TD>\r\n\t\t</TR>\n\n\t\t");
 // The row counter is kept as a string conduit variable, starting at "0" and advanced by c.inc at
 // the end of each pass.
 c.set("i", "0");
     		while (c.lt(c.var("i"), c.var("pas.count")) )  { 
 // Even indexes get the shaded background, so rows 0, 2, 4 are tinted and 1, 3, 5 are plain.
 if (c.mod(c.var("i"), "2").equals("0")) { 
      out.write("\n\t\t\t\t<TR bgcolor=\"#EFEEE9\"> ");
 } else { 
      out.write("\n\t\t\t\t<TR> ");
 } 
      out.write("\n\n\t\t\t\t<TD width=\"2%\"  class=\"mediumtext\" height=\"15\">\n\t\t\t\t\t<INPUT type=\"checkbox\" name=\"printers\" \r\n\t\t\t\t\t\t\t value=\"");
      // The same encoded name is written four times in the row: checkbox value, visible cell, id
      // of the assignment cell and name of the hidden input; the script depends on all four
      // matching.
      out.print( htmlEncode(c.var("pas." + c.var("i") + ".name")) );
      out.write("\" \r\n\t\t\t\t\t\t\t onclick=\"assignBannerToThisPrinter(value, this.checked)\">\r\n\t\t\t\t</TD>\r\n\n\t\t\t\t<TD width=\"30%\" class=\"mediumtext\" height=\"15\">\n\t\t\t\t\t");
      out.print( htmlEncode(c.var("pas." + c.var("i") + ".name")) );
      // This cell starts empty and is filled in the browser when the row's checkbox is ticked.
      out.write("\r\n\t\t\t\t</TD>\r\n\n\t\t\t\t<TD width=\"30%\" class=\"mediumtext\" height=\"15\" id=\"");
      out.print( htmlEncode(c.var("pas." + c.var("i") + ".name")) );
      out.write("\">\r\n\t\t\t\t</TD>\r\n\n\t\t\t\t<TD width=\"38%\" class=\"mediumtext\" height=\"15\">\n\t\t\t\t\t");
      out.print( htmlEncode(c.var("pas." + c.var("i") + ".currentBanner")) );
      // An empty hidden value is the script's signal for no change to this printer's banner.
      out.write("\r\n\t\t\t\t</TD>\r\n\r\n\t\t\t\t<TD>\r\n\t\t\t\t\t<INPUT type=\"hidden\" name=\"");
      out.print( htmlEncode(c.var("pas." + c.var("i") + ".name")) );
      out.write("\" value=\"\">\n\t\t\t\t</TD>\r\n\t\t</TR>\r\n\n\t\t");
 // This increment is the only step that advances the counter toward "pas.count", so without it the
 // loop would not end.
 c.inc("i"); 
       		} 
      // The script sits after the form's select element, so
      // document.AssignCustomBannerForm.BannerSelect already exists when ValueList is built.
      out.write("\n\n\t</TABLE>\n\n\t<BR>\r\n\r\n\t<SCRIPT language=\"JavaScript\">\r\n\r\n\t\t// Banners List Object\n\t\tbannersList = new ValueList(document.AssignCustomBannerForm.BannerSelect);\n\t\tbannersList.init('");
      // The banners value is placed between single quotes in the script, which is why it goes
      // through jsEncode rather than htmlEncode.
      out.print( jsEncode(c.var("banners")) );
      out.write("', true);\r\n\t</SCRIPT>\n\n   \n\t");
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, c.getPath("dev/Bar_inc.jsp"), out, true);
      // An image input submits the form like a button, sending the click coordinates under the
      // name Next.
      out.write("\r\n   \n   <INPUT type=image name=\"Next\" alt=\"");
      out.print( c.string("Button.Next.alt") );
      out.write("\" src=\"");
      out.print( c.getModulesUrl() );
      out.write("/dev/images/");
      out.print( c.string("Button.Next.image") );
      out.write("\" border=0>\n\t");
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, c.getPath("dev/Cancel_inc.jsp"), out, true);
      out.write("\r\n   \n</FORM></BODY>\n</HTML>\n");
		} catch( Throwable t ) {
			// SkipPageException ends the page quietly; any other Throwable is passed to the page
			// context's error handling.
			if( !(t instanceof SkipPageException) ) {
				out = _jspx_out;
				// Only output still in the buffer is discarded; content already flushed by an
				// earlier include has been sent.
				if (out != null && out.getBufferSize() != 0)
					out.clearBuffer();
				if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
			}
		} finally {
			// Runs on success and failure alike, returning the page context to the factory it came
			// from.
			if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
		}
	}
}
