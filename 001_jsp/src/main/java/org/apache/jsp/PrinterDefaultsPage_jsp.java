/*
 * Renders an HTML form page of printer defaults: copies, copies limit, priority, priority limit,
 * banner and media. A JSPConduit taken from the request supplies stored values through var,
 * localized text through string once two string tables are loaded, and the paths and URLs for
 * included fragments and scripts. Request values are escaped with htmlEncode where they land in
 * HTML text or quoted attributes, and with jsEncode where they land inside single-quoted
 * JavaScript literals. An emitted isPageValid function checks the copy and priority limits in the
 * browser, and a closing script selects the stored options once the select elements exist.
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
import org.apache.jasper.runtime.JspRuntimeLibrary;

public class PrinterDefaultsPage_jsp extends HttpJspBase
{

	private static Vector _jspx_includes;

	public List getIncludes()
	{
		return _jspx_includes;
	}

	/**
	 * Replaces the five characters that matter in HTML text and quoted attributes with entity
	 * references and keeps all others. For example, a<b & 'c' becomes a&lt;b &amp; &#39;c&#39;.
	 * String.valueOf turns a null value into the text null. The buffer starts at the input length
	 * and grows when entities lengthen the output.
	 */
	private static String htmlEncode(Object value)
	{
		String s = String.valueOf(value);
		StringBuffer sb = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++)
		{
			char c = s.charAt(i);
			switch (c)
			{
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

	private static String jsEncode(Object value)
	{
		String s = String.valueOf(value);
		StringBuffer sb = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++)
		{
			char c = s.charAt(i);
			if (c < 0x20 || c == '\\' || c == '\'' || c == '"' || c == '<' || c == '>'
				|| c == '&' || c == '\u2028' || c == '\u2029')
			{
				String hex = Integer.toHexString(c);
				sb.append("\\u");
				for (int j = hex.length(); j < 4; j++)
					sb.append('0');
				sb.append(hex);
			}
			else
			{
				sb.append(c);
			}
		}
		return sb.toString();
	}

	public void _jspService(HttpServletRequest request,
				HttpServletResponse response)
		throws IOException, ServletException
	{
		JspFactory _jspxFactory = null;
		PageContext pageContext = null;
		JspWriter out = null;
		JspWriter _jspx_out = null;

		try
		{
			_jspxFactory = JspFactory.getDefaultFactory();
			response.setContentType("text/html;charset=ISO-8859-1");
			// The arguments give no error page URL, join the request's session, use an 8192-byte
			// output buffer and flush it automatically when full.
			pageContext = _jspxFactory.getPageContext(this, request, response, null, true, 8192, true);
			pageContext.getServletContext();
			pageContext.getServletConfig();
			pageContext.getSession();
			out = pageContext.getOut();
			// The catch block uses this second reference to discard buffered output if rendering
			// fails.
			_jspx_out = out;
			out.write("\n");

	// Get conduit
    JSPConduit conduit = JSPConduit.getJSPConduit(request);
    // Both tables must be loaded before any conduit.string lookup below, since every label and
    // alert text comes from them.
    conduit.stringTable("DevResources");
    conduit.stringTable("iPrintResources");


			out.write("\n\n");
out.write("<HTML>\n");
out.write("<HEAD>\n\t");
out.write("<TITLE>");
out.print( htmlEncode(conduit.var("bookTitle")) );
out.write("</TITLE>\n\n\t");
out.write("<LINK href=\"");
out.print( conduit.getModulesUrl() + "/dev/css/hf_style.css" );
out.write("\" rel=\"styleSheet\" type=\"text/css\">\r\n   \r\n\t");
// The flush flag sends the output buffered so far before the fragment runs, so later error
// handling can no longer clear what precedes this point.
JspRuntimeLibrary.include(request, response, conduit.getPath("dev/eMFrameScripts_inc.jsp"), out, true);
out.write("\r\n\r\n\t");
out.write("<SCRIPT language=\"JavaScript\" src=\"");
out.print( conduit.getModulesUrl() );
out.write("/dev/javascripts/PageScripts.js\">");
out.write("</SCRIPT>\r\n\t");
out.write("<SCRIPT language=\"JavaScript\" src=\"");
out.print( conduit.getModulesUrl() );
out.write("/iPrint/javascripts/URLEncode.js\">");
out.write("</SCRIPT>\n\t");
out.write("<SCRIPT language=\"JavaScript\" src=\"");
out.print( conduit.getModulesUrl() );
out.write("/iPrint/javascripts/ValueList.js\">");
out.write("</SCRIPT>\n\t");
// isPageValid rejects copy values that do not parse as integers, are below 1, or have a limit
// below the copy count. For example, copies 5 with limit 3 fails, while 3 with limit 5 passes.
out.write("<SCRIPT language=\"JavaScript\">\n\n\t// Called before a save by eMFrame PropertyPageBook\n\tfunction isPageValid()\n\t{\n\t\t// Check copies\n\t\tvar copies = parseInt(document.pdForm.copies.value);\n\t\tvar copiesLimit = parseInt(document.pdForm.copiesLimit.value);\n\n\t\tif (isNaN(copies) || isNaN(copiesLimit) || (copies ");
out.write("< 1) || (copiesLimit ");
out.write("< 1) ||\r\n\t\t\t (copiesLimit ");
out.write("< copies))\n\t\t{\n\t\t\talert(\"");
out.print( conduit.string("iPrint.InvalidCopies") );
// The priority check only requires both values to parse and the limit to be at least the priority.
// With option values 1, 50 and 100, choosing High (100) with a Medium (50) limit fails.
out.write("\");\n\t\t\treturn false;\n\t\t}\n\n\t\t// Check priority\n\t\tvar priority = parseInt(document.pdForm.priority.value);\n\t\tvar priorityLimit = parseInt(document.pdForm.priorityLimit.value);\n\n\t\tif (isNaN(priority) || isNaN(priorityLimit) || (priorityLimit ");
out.write("< priority))\n\t\t{\n\t\t\talert(\"");
out.print( conduit.string("iPrint.InvalidPriority") );
out.write("\");\n\t\t\treturn false;\n\t\t}\n\n\t\treturn true;\n\t}\n\n\t");
out.write("</SCRIPT>\n");
out.write("</HEAD>\n\r\n\r\n");
out.write("<BODY text=\"#000000\" link=\"#000000\" vlink=\"#000000\" alink=\"#000000\" bgcolor=\"#FFFFFF\">\n");
// The field names copies, copiesLimit, priority and priorityLimit must match the names read by
// isPageValid and by the closing script.
out.write("<FORM name=\"pdForm\" method=\"post\" action=\"webacc\">\n\n\t");
JspRuntimeLibrary.include(request, response, conduit.getPath("dev/Messagebar_inc.jsp"), out, true);
out.write("\r\n\t");
JspRuntimeLibrary.include(request, response, conduit.getPath("dev/BookVars_inc.jsp"), out, true);
out.write("\r\n\t");
JspRuntimeLibrary.include(request, response, conduit.getPath("iPrint/iPrintValidPage_inc.jsp"), out, true);
out.write("\r\n\n\t");
out.write("<TABLE border='0' cellpadding='3'>\n\n\t");
out.write("<TR>\n\t\t");
out.write("<TD>\r\n\t\t\t");
out.print( conduit.string("iPrint.Copies") );
out.write("\r\n\t\t");
out.write("</TD>\r\n\n\t\t");
out.write("<TD>\r\n\t\t\t");
out.write("<INPUT type=\"text\" name=\"copies\" value=\"");
out.print( htmlEncode(conduit.var("copies")) );
out.write("\" size=\"10\" \r\n\t\t\t\t\t maxlength=\"4\" style=\"width: 100px\">\r\n\t\t");
out.write("</TD>\n\n\t\t");
out.write("<TD>\r\n\t\t\t&nbsp;\r\n\t\t");
out.write("</TD>\n\n\t\t");
out.write("<TD>\r\n\t\t\t");
out.print( conduit.string("iPrint.CopiesLimit") );
out.write("\r\n\t\t");
out.write("</TD>\r\n\n\t\t");
out.write("<TD colspan='2'>\r\n\t\t\t");
out.write("<INPUT type=\"text\" name=\"copiesLimit\" value=\"");
out.print( htmlEncode(conduit.var("copiesLimit")) );
out.write("\" size=\"10\" \r\n\t\t\t\t\t maxlength=\"4\" style=\"width: 100px\">\r\n\t\t");
out.write("</TD>\n\t");
out.write("</TR>\n\n\t");
out.write("<TR>\n\t\t");
out.write("<TD>\r\n\t\t\t");
out.print( conduit.string("iPrint.Priority") );
out.write("\r\n\t\t");
out.write("</TD>\r\n\n\t\t");
out.write("<TD>\n\t\t\t");
// Medium is marked selected here as a fallback, and the closing script's selValue call then picks
// the stored priority.
out.write("<SELECT name=\"priority\" style=\"width: 100px\">\n\t\t\t\t");
out.write("<OPTION value='1'>");
out.print( conduit.string("iPrint.Low") );
out.write("</OPTION>\n\t\t\t\t");
out.write("<OPTION value='50' selected>");
out.print( conduit.string("iPrint.Medium") );
out.write("</OPTION>\n\t\t\t\t");
out.write("<OPTION value='100'>");
out.print( conduit.string("iPrint.High") );
out.write("</OPTION>\n\t\t\t");
out.write("</SELECT>\n\t\t");
out.write("</TD>\n\n\t\t");
out.write("<TD>\r\n\t\t\t&nbsp;\r\n\t\t");
out.write("</TD>\n\n\t\t");
out.write("<TD>\r\n\t\t\t");
out.print( conduit.string("iPrint.PriorityLimit") );
out.write("\r\n\t\t");
out.write("</TD>\r\n\n\t\t");
out.write("<TD colspan='2'>\n\t\t\t");
out.write("<SELECT name=\"priorityLimit\" style=\"width: 100px\">\n\t\t\t\t");
out.write("<OPTION value='1'>");
out.print( conduit.string("iPrint.Low") );
out.write("</OPTION>\n\t\t\t\t");
out.write("<OPTION value='50'>");
out.print( conduit.string("iPrint.Medium") );
out.write("</OPTION>\n\t\t\t\t");
out.write("<OPTION value='100' selected>");
out.print( conduit.string("iPrint.High") );
out.write("</OPTION>\n\t\t\t");
out.write("</SELECT>\n\t\t");
out.write("</TD>\n\t");
out.write("</TR>\n\n\t");
out.write("<TR>\n\t\t");
out.write("<TD>\r\n\t\t\t");
out.print( conduit.string("iPrint.Banner") );
out.write("\r\n\t\t");
out.write("</TD>\r\n\n\t\t");
out.write("<TD colspan='4'>\n\t\t\t");
out.write("<SELECT name=\"banner\" style=\"width: 240px\">\n  \t\t\t\t");
// Only the None (empty value) and AutoSelect (literal null) entries are fixed here, and
// banners.init in the closing script fills in the rest.
out.write("<OPTION value=''>");
out.print( conduit.string("iPrint.None") );
out.write("</OPTION>\n\t\t\t\t");
out.write("<OPTION value='null'>[");
out.print( conduit.string("iPrint.AutoSelect") );
out.write("]");
out.write("</OPTION>\n\t\t\t");
out.write("</SELECT>\n\t\t");
out.write("</TD>\n\n\t\t");
out.write("<TD>\n\t\t\t");
out.write("<INPUT type=\"checkbox\" name=\"bannerLimitBox\" ");
out.print( conduit.var("bannerLimit") );
out.write(">\n\t\t\t");
out.print( conduit.string("iPrint.Lock") );
out.write("\n\t\t");
out.write("</TD>\n\t");
out.write("</TR>\n\n\t");
out.write("<TR>\n\t\t");
out.write("<TD>\r\n\t\t\t");
out.print( conduit.string("iPrint.MediaSupported") );
out.write("\r\n\t\t");
out.write("</TD>\r\n\n\t\t");
out.write("<TD colspan='4'>\n\t\t\t");
out.write("<SELECT name=\"media\" style=\"width: 240px\">\n\t\t\t\t");
// The Any entry with value -1 starts selected, and mediaSupported.init adds the supported media
// after it.
out.write("<OPTION value='-1' selected>[");
out.print( conduit.string("iPrint.Any") );
out.write("]");
out.write("</OPTION>\n\t\t\t");
out.write("</SELECT>\n\t\t");
out.write("</TD>\n\n\t\t");
out.write("<TD>\n\t\t\t");
out.write("<INPUT type=\"checkbox\" name=\"mediaLimitBox\" ");
out.print( conduit.var("mediaLimit") );
out.write(">\n\t\t\t");
out.print( conduit.string("iPrint.Lock") );
out.write("\n\t\t");
out.write("</TD>\n\t");
out.write("</TR>\n\n\t");
out.write("</TABLE>\n   \n\t");
out.write("<SCRIPT language=\"JavaScript\">\n\n\t\t// Priority\n\t\tpriority = new ValueList(document.pdForm.priority);\n\t\tpriority.selValue('");
out.print( jsEncode(conduit.var("priority")) );
out.write("');\n\n\t\t// Priority limit\n\t\tpriorityLimit = new ValueList(document.pdForm.priorityLimit);\n\t\tpriorityLimit.selValue('");
out.print( jsEncode(conduit.var("priorityLimit")) );
out.write("');\n\n\t\t// Banners\n\t\tbanners = new ValueList(document.pdForm.banner);\n\t\tbanners.init('");
out.print( jsEncode(conduit.var("banners")) );
out.write("');\n\t\tbanners.selValue('");
out.print( jsEncode(conduit.var("banner")) );
out.write("');\n\n\t\t// Media supported\n\t\tmediaSupported = new ValueList(document.pdForm.media);\n\t\tmediaSupported.init('");
out.print( jsEncode(conduit.var("mediaSupported")) );
out.write("', true);\n\t\tmediaSupported.sel('");
out.print( jsEncode(conduit.var("media")) );
out.write("');\n\n\t");
out.write("</SCRIPT>\n\n");
out.write("</FORM>\n");
out.write("</BODY>");
out.write("</HTML>\n");
		}
		catch( Throwable t )
		{
			// On any Throwable, unflushed markup is discarded so the error output is not mixed
			// with a half-built page. A writer with buffer size 0 holds nothing to clear, so that
			// step is skipped. Handling then passes to handlePageException.
			if (_jspx_out != null && _jspx_out.getBufferSize() != 0)
				_jspx_out.clearBuffer();
			if (pageContext != null) pageContext.handlePageException(t);
		}
		finally {
			// The page context goes back to the factory on every path, including when
			// handlePageException rethrows.
			if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
		}
	}
}
