/*
 * Renders an HTML form, posted to "webacc", that lists printer agents from the request attribute
 * "paData". Each row shows a name, an editable URL field, object-selector and history buttons, and
 * an access time. _jspService gets a page context and writer from the default JspFactory. It takes
 * localized strings and variables from the JSPConduit bound to the request and writes markup mixed
 * with those values and with JSP fragments located through conduit.getPath. Anything thrown clears
 * the buffered output and is handed to the page context, and the context is released in every
 * case.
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

public class ManagerPARedirectPage_jsp
      extends HttpJspBase
{

	private static Vector _jspx_includes;

	public List getIncludes() {
		return _jspx_includes;
	}

	public void _jspService(HttpServletRequest request, HttpServletResponse response)
			throws IOException, ServletException {
		
		JspFactory _jspxFactory = null;
		PageContext pageContext = null;
		JspWriter out = null;
		JspWriter _jspx_out = null;
		
		
		try {
			_jspxFactory = JspFactory.getDefaultFactory();
			response.setContentType("text/html;charset=ISO-8859-1");
			// No error page is named, a session is requested, and output goes through an 8192-byte
			// autoflushing buffer; that buffer is what the catch block can clear.
			pageContext = _jspxFactory.getPageContext(this, request, response,
						null, true, 8192, true);
			pageContext.getServletContext();
			pageContext.getServletConfig();
			pageContext.getSession();
			out = pageContext.getOut();
			_jspx_out = out;

out.write("\r\n");
      // Both string tables are loaded before the first conduit.string lookup further down.
      JSPConduit conduit = JSPConduit.getJSPConduit(request);
      conduit.stringTable("DevResources");
      conduit.stringTable("iPrintResources");

out.write("\r\n\r\n\r\n");
out.write("<HTML>\r\n");
out.write("<HEAD>\r\n\t");
out.write("<TITLE>");
// The book title is passed through JSPConduit.toHTML, as are each printer name and URL below; the
// other strings, and paListCount, are printed as returned.
out.print(JSPConduit.toHTML(conduit.var("bookTitle")));
out.write("</TITLE>\r\n\r\n\t");
out.write("<LINK href=\"");
out.print(conduit.getModulesUrl() + "/dev/css/hf_style.css");
out.write("\" rel=\"styleSheet\" type=\"text/css\">\r\n\r\n\t");
      // The last argument true flushes the buffered output before the fragment at the path from
      // conduit.getPath is written into the same stream.
      JspRuntimeLibrary.include(request, response, conduit.getPath("dev/eMFrameScripts_inc.jsp"), out, true);

out.write("\r\n\t");
      JspRuntimeLibrary.include(request, response, conduit.getPath("dev/OSScripts_inc.jsp"), out, true);

out.write("\r\n\r\n\t");
out.write("<SCRIPT language=\"JavaScript\" src=\"");
out.print(conduit.getModulesUrl());
out.write("/dev/javascripts/PageScripts.js");
out.write("\"></SCRIPT>\r\n\t");
out.write("<SCRIPT language=\"JavaScript\" src=\"");
out.print(conduit.getModulesUrl());
out.write("/iPrint/javascripts/iPrintUtil.js");
out.write("\"></SCRIPT>\r\n\t");
out.write("<SCRIPT language=\"JavaScript\" src=\"");
out.print(conduit.getModulesUrl());
out.write("/iPrint/javascripts/IPUtils.js");
out.write("\"></SCRIPT>\r\n\t");
// isPageValid only returns checkUrls' result. setPrinter blanks every form element whose id equals
// the row index, fills the two hidden inputs and submits the form.
out.write("<SCRIPT language=\"JavaScript\">\r\n\r\n\t// Called before a save by eMFrame PropertyPageBook\r\n\tfunction isPageValid()\r\n\t{\r\n\t\tif (!checkUrls())\r\n\t\t{\r\n\t\t\treturn false;\r\n\t\t}\r\n\r\n\t\treturn(true);\r\n\t}\r\n\r\n\r\n\tfunction setPrinter(index, printerName)\r\n\t{\r\n\t\t/*\r\n\t\t// Clear text field\r\n\t\t*/\r\n\t\tvar len = document.redirectPAForm.length;\r\n\r\n\t\tfor (var i=0; i");
out.write("<len; i++)\r\n\t\t{\r\n\t\t\tvar elem = document.redirectPAForm.elements[i];\r\n\r\n\t\t\tif (elem.id == index)\r\n\t\t\t{\r\n\t\t\t\telem.value = \"\";\r\n\t\t\t}\r\n\t\t}\r\n\r\n\t\tdocument.redirectPAForm.getPADSName.value = printerName;\r\n\t\tdocument.redirectPAForm.getPAIndex.value = index;\r\n\t\tdocument.redirectPAForm.submit();\r\n\t}\r\n\r\n\r\n\tfunction checkUrls()\r\n\t{\r\n\t\tvar len = document.redirectPAForm.length;\r\n\t\tfor (var i=0; i");
// checkUrls tests only elements named "url" with a non-empty value, using validUrl from the
// included scripts. On the first failure it alerts the localized format message, focuses that
// field and stops.
out.write("<len; i++)\r\n\t\t{\r\n\t\t\tvar elem = document.redirectPAForm.elements[i];\r\n\r\n\t\t\t// Is the element a checkbox\r\n\t\t\tif (elem.name == \"url\" && elem.value != null && elem.value.length > 0)\r\n\t\t\t{\r\n\t\t\t\tif (!validUrl(elem.value) )\r\n\t\t\t\t{\r\n\t\t\t\t\talert(\"");
out.print(conduit.string("Redirect.URLFormat"));
out.write("\");\r\n\t\t\t\t\telem.focus();\r\n\t\t\t\t\treturn(false);\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t}\r\n\t\treturn(true);\r\n\t}\r\n\r\n\t");
out.write("</SCRIPT>\r\n");
out.write("</HEAD>\r\n\r\n\r\n");
out.write("<BODY text=\"#000000\" link=\"#000000\" vlink=\"#000000\" alink=\"#000000\" bgcolor=\"#FFFFFF\">\r\n");
out.write("<FORM name=\"redirectPAForm\" method=\"post\" action=\"webacc\">\r\n\r\n\t");
      JspRuntimeLibrary.include(request, response, conduit.getPath("dev/Messagebar_inc.jsp"), out, true);

out.write("\r\n\t");
      JspRuntimeLibrary.include(request, response, conduit.getPath("dev/BookVars_inc.jsp"), out, true);

out.write("\r\n\t");
      JspRuntimeLibrary.include(request, response, conduit.getPath("iPrint/iPrintValidPage_inc.jsp"), out, true);

out.write("\r\n\r\n\t");
// setPrinter fills these hidden fields with the chosen printer name and the 1-based row index, so
// the post says which row the selection belongs to.
out.write("<INPUT type=\"hidden\" name=\"getPADSName\"value=\"\">\r\n\t");
out.write("<INPUT type=\"hidden\" name=\"getPAIndex\"\tvalue=\"\">\r\n\r\n\t");
out.write("<A name=\"topanchor\">");
out.write("</A>\r\n\r\n\t");
out.write("<TABLE border=\"0\" cellpadding=\"3\" cellspacing=\"0\" width='100%'>\r\n\t\t");
out.write("<TR>\r\n\t\t\t");
out.write("<TH colspan=\"2\" class=\"head4margin4\" align=\"left\">\r\n\t\t\t\t");
out.print(conduit.string("iPrint.PrinterAgents"));
out.write("\r\n\t\t\t");
out.write("</TH>\r\n\r\n\t\t\t");
out.write("<TH colspan=\"1\" class=\"head4margin4\" align=\"right\">\r\n\t\t\t\t");
out.print(conduit.string("iPrint.Count"));
out.write("&nbsp;");
out.print(conduit.var( "paListCount" ));
out.write("\r\n\t\t\t");
out.write("</TH>\r\n\t\t");
out.write("</TR>\r\n\r\n\t\t");
out.write("<TR>\r\n\t\t\t");
out.write("<TD class=\"head5b\">\r\n\t\t\t\t");
out.print(conduit.string("iPrint.Name"));
out.write("\r\n\t\t\t");
out.write("</TD>\r\n\r\n\t\t\t");
out.write("<TD class=\"head5b\" align=\"center\">\r\n\t\t\t\t");
out.print(conduit.string("Redirect.URL"));
out.write("\r\n\t\t\t");
out.write("</TD>\r\n\r\n\t\t\t");
out.write("<TD class=\"head5b\" align=\"center\">\r\n\t\t\t\t");
out.print(conduit.string("Redirect.TimeAccessed"));
out.write("\r\n\t\t\t");
out.write("</TD>\r\n\t\t");
out.write("</TR>\r\n\r\n\t");
// The page's c:forEach over paData (PrinterRedirect), its c:if and c:out tags as Java
List paData = (List) request.getAttribute("paData");
// count runs from 1 to the list size and serves as the row number; if paData is null, no rows are
// written. For example, with three entries, rows 1 and 3 get the shaded background, and the URL
// fields get ids 1, 2 and 3.
for (int count = 1; paData != null && count <= paData.size(); count++) {
// An element that is not a PrinterRedirect throws ClassCastException here, which ends up in the
// catch block below.
com.novell.service.iPrint.PrinterRedirect paInfo = (com.novell.service.iPrint.PrinterRedirect) paData.get(count - 1);
out.write("\r\n\t\t");
out.write("<TR class=\"smalltext\" ");
if (count % 2 == 1) out.write("bgcolor=\"#EFEEE9\" ");
out.write(">\r\n\t\t\t");
out.write("<TD>\r\n\t\t\t\t");
out.print(JSPConduit.toHTML(paInfo.getPrinterName()));
out.write("\r\n\t\t\t");
out.write("</TD>\r\n\r\n\t\t\t");
out.write("<TD align=\"center\">");
out.write("<NOBR>\r\n\t\t\t\t");
// The field's id is the row number, which is how setPrinter finds the field to clear for this row.
out.write("<input type=\"textbox\" name=\"url\" size=48 maxlength=128 id=");
out.print(count);
out.write(" value='");
out.print(JSPConduit.toHTML(paInfo.getUrl()));
out.write("'>\r\n\r\n\t\t\t\t");
out.write("<!-- os button code -->\r\n\t\t\t\t");
out.write("<a href=\"#\" onClick=\"javascript:doOS('','");
out.print(count);
// The row number and the callback name 'setPrinter' are passed so that a selection from the object
// selector is routed back to this row.
out.write("','setPrinter','','','','','','','','','','','','','NDPS Printer, iPrintPrinter',''); return false\">\r\n\t\t\t\t");
out.write("<img alt=\"Object Selector\" title=\"Object Selector\" src=\"/nps/portal/modules/dev/images/os.gif\" border=0 align=\"absmiddle\" >");
out.write("</a>\r\n\t\t\t\t");
out.write("<!-- end os button code -->\r\n\r\n\t\t\t\t");
out.write("<!-- history button code -->\r\n\t\t\t\t");
out.write("<a href=\"#\" onClick=\"javascript:doHist(this,'");
out.print(count);
// The history button passes the same row number and callback as the selector button, so both paths
// end in setPrinter.
out.write("','NDPS Printer, iPrintPrinter','setPrinter',''); return false\">\r\n\t\t\t\t");
out.write("<img alt=\"Object History\" title=\"Object History\" src=\"/nps/portal/modules/dev/images/history.gif\" border=0 align=\"absmiddle\" >");
out.write("</a>\r\n\t\t\t\t");
out.write("<!-- end history button code -->");
out.write("</NOBR>\r\n\r\n\t\t\t");
out.write("</TD>\r\n\r\n\t\t\t");
out.write("<TD align=\"center\">\r\n\t\t\t\t");
out.write("<SCRIPT>\r\n\t\t\t\t\tdocument.writeln(getDate(");
// The raw access-time value is embedded in a script that formats it in the browser with getDate.
out.print(paInfo.getTimeAccessed());
out.write("));\r\n\t\t\t\t");
out.write("</SCRIPT>\r\n\t\t\t");
out.write("</TD>\r\n\r\n\t\t");
out.write("</TR>\r\n\t");
}
out.write("\r\n\r\n\t");
out.write("</TABLE>\r\n\r\n\t");
out.write("<BR>\r\n\r\n\t");
out.write("<A href=\"#topanchor\">");
out.print(conduit.string("iPrint.TopOfPage"));
out.write("</A>\r\n\r\n");
out.write("</FORM>\r\n\t");
      // The footer fragment is included after the form closes, so its output lies outside
      // redirectPAForm.
      JspRuntimeLibrary.include(request, response, conduit.getPath("dev/OSFooter_inc.jsp"), out, true);

out.write("\r\n");
out.write("</BODY>");
out.write("</HTML>\r\n");
		} catch( Throwable t) {
			// The buffer is cleared only when one exists; output already flushed, for example by
			// the includes, cannot be taken back.
			if (_jspx_out != null && _jspx_out.getBufferSize() != 0)
			   _jspx_out.clearBuffer();
			if (pageContext != null) pageContext.handlePageException(t);
		} finally {
			// The page context is released even when the error handler itself throws.
			if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
		}
	}

}
