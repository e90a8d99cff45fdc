/*
 * Renders an HTML form that lists printer redirect entries with a nonzero time deleted, so the
 * user can tick entries for deletion or edit each entry's redirect URL before the form posts to
 * webacc. _jspService obtains a page context and writer, loads two string tables through the
 * conduit, and writes a head with a stylesheet, shared includes and inline validation scripts. It
 * then builds one table row per qualifying PrinterRedirect from the paData request attribute. Each
 * row's 1-based list position goes into the checkbox value, the URL box id and the selector links,
 * and the inline scripts use that shared number to pair a checkbox with its URL box. A failure
 * clears buffered output and passes to the page context's exception handler, and the finally block
 * releases the context.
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

/**
 * Runs as a page servlet through HttpJspBase, which hands each request to _jspService.
 */
public class ManagerDelPARedirectPage_jsp extends HttpJspBase {


    private static Vector _jspx_includes;

    public List getIncludes() {
        return _jspx_includes;
    }

    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

        JspFactory _jspxFactory = null;
        PageContext pageContext = null;
        JspWriter out = null;


        try {
            _jspxFactory = JspFactory.getDefaultFactory();
            // Set before the page context is created, so the writer obtained through it uses
            // ISO-8859-1.
            response.setContentType("text/html;charset=ISO-8859-1");
            // No error page, a session, an 8192-character buffer and autoflush; the catch block
            // below can clear this buffer on failure.
            pageContext = _jspxFactory.getPageContext(this, request, response,
            			null, true, 8192, true);
            pageContext.getServletContext();
            pageContext.getServletConfig();
            pageContext.getSession();
            out = pageContext.getOut();
            out.write("\r\n");

	// Both stringTable calls come before any conduit.string lookup on the page.
	JSPConduit conduit = JSPConduit.getJSPConduit(request);
    conduit.stringTable("DevResources");
    conduit.stringTable("iPrintResources");



    out.write("\r\n\r\n");
    out.write("<HTML>\r\n");
    out.write("<HEAD>\r\n\t");
    out.write("<TITLE>");
    // The title variable goes through toHTML, as do printer names and URLs below; the
    // conduit.string texts are printed as they are.
    out.print(JSPConduit.toHTML(conduit.var("bookTitle")) );
    out.write("</TITLE>\r\n\r\n\t");
    out.write("<LINK href=\"");
    out.print( new StringBuffer().append(conduit.getModulesUrl()).append("/dev/css/hf_style.css").toString());
    out.write("\" rel=\"styleSheet\" type=\"text/css\">\r\n\r\n\t");
    // The true argument flushes buffered output before the included page writes its output at this
    // point.
    JspRuntimeLibrary.include(request, response, conduit.getPath("dev/eMFrameScripts_inc.jsp"), out, true);
    out.write("\r\n\t");
    JspRuntimeLibrary.include(request, response, conduit.getPath("dev/OSScripts_inc.jsp"), out, true);
    out.write("\r\n\r\n\t");
    out.write("<SCRIPT language=\"JavaScript\" src=\"");
    out.print( conduit.getModulesUrl() );
    out.write("/dev/javascripts/PageScripts.js\">");
    out.write("</SCRIPT>\r\n\t");
    out.write("<SCRIPT language=\"JavaScript\" src=\"");
    out.print( conduit.getModulesUrl() );
    out.write("/iPrint/javascripts/iPrintUtil.js\">");
    out.write("</SCRIPT>\r\n\t");
    out.write("<SCRIPT language=\"JavaScript\" src=\"");
    out.print( conduit.getModulesUrl() );
    out.write("/iPrint/javascripts/IPUtils.js\">");
    out.write("</SCRIPT>\r\n\t");
    // isPageValid first rejects any badly formed URL through checkUrls, and asks for confirmation
    // only when at least one checkbox is ticked. markAll sets every checkbox to one state and
    // disables the URL boxes when ticking. Browsers leave disabled fields out of a form post, so
    // no URL is sent for a row marked for deletion.
    out.write("<SCRIPT language=\"JavaScript\">\r\n\r\n\r\n\t// Called before a save by eMFrame PropertyPageBook\r\n\tfunction isPageValid()\r\n\t{\r\n\t\tif (!checkUrls())\r\n\t\t{\r\n\t\t\treturn false;\r\n\t\t}\r\n\r\n\t\tif (arePrintersSelected())\r\n\t\t{\r\n\t\t\tif (!confirm(\"");
    out.print( conduit.string("Redirect.DeleteMsg") );
    // disableUrl finds a row's URL box by comparing its id to the checkbox value, both written
    // from count in the row loop. setPrinter, the selector callback, empties the element with that
    // id, stores the chosen name and index in the hidden fields and submits the form.
    out.write("\"))\r\n\t\t\t{\r\n\t\t\t\treturn false;\r\n\t\t\t}\r\n\t\t}\r\n\r\n\t\treturn(true);\r\n\t}\r\n\r\n\r\n\t// Mark all of the checkboxes in this document.\r\n\t// Disabling textboxes for more than 100 PAs is slow.\r\n\t// Javacode is dependant on disabled boxes not being submitted with form.\r\n\tfunction markAll(state)\r\n\t{\r\n\t\tvar len = document.redirectDelPAForm.length;\r\n\r\n\t\t// List through all form elements\r\n\t\tfor (var i=0; i<len; i++)\r\n\t\t{\r\n\t\t\tvar elem = document.redirectDelPAForm.elements[i];\r\n\r\n\t\t\t// Is the element a checkbox\r\n\t\t\tif (elem.type == \"checkbox\")\r\n\t\t\t{\r\n\t\t\t\t// Change the state of the checkbox\r\n\t\t\t\telem.checked = state;\r\n\t\t\t}\r\n\t\t\telse if (elem.name == \"url\")\r\n\t\t\t{\r\n\t\t\t\tif (state)\r\n\t\t\t\t{\r\n\t\t\t\t\telem.disabled = true;\r\n\t\t\t\t}\r\n\t\t\t\telse\r\n\t\t\t\t{\r\n\t\t\t\t\telem.disabled = false;\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t}\r\n\t}\r\n\r\n\r\n\t// Clear the mark all checkbox\r\n\tfunction clearMarkAll()\r\n\t{\r\n\t\tdocument.redirectDelPAForm.markall.checked= false;\r\n\t}\r\n\r\n\r\n\t// Are any printer agents selected\r\n\tfunction arePrintersSelected()\r\n\t{\r\n\t\tvar result = false;\r\n\r\n\t\tvar len = document.redirectDelPAForm.length;\r\n\r\n\t\t// List through all form elements\r\n\t\tfor (var i=0; i<len; i++)\r\n\t\t{\r\n\t\t\tvar elem = document.redirectDelPAForm.elements[i];\r\n\r\n\t\t\t// Is the element a checkbox\r\n\t\t\tif ((elem.type == \"checkbox\") && (elem.checked == true))\r\n\t\t\t{\r\n\t\t\t\tresult = true;\r\n\t\t\t\tbreak;\r\n\t\t\t}\r\n\t\t}\r\n\r\n\t\treturn result;\r\n\t}\r\n\r\n\r\n\tfunction disableUrl(value, checked)\r\n\t{\r\n\t\tvar len = document.redirectDelPAForm.length;\r\n\r\n\t\t// List through all form elements\r\n\t\tfor (var i=0; i<len; i++)\r\n\t\t{\r\n\t\t\tvar elem = document.redirectDelPAForm.elements[i];\r\n\r\n\t\t\t// Is the element a checkbox\r\n\t\t\tif ((elem.name == \"url\") && (elem.id == value))\r\n\t\t\t{\r\n\t\t\t\tif (checked)\r\n\t\t\t\t{\r\n\t\t\t\t\telem.disabled = true;\r\n\t\t\t\t}\r\n\t\t\t\telse\r\n\t\t\t\t{\r\n\t\t\t\t\telem.disabled = false;\r\n\t\t\t\t}\r\n\t\t\t\treturn;\r\n\t\t\t}\r\n\t\t}\r\n\t}\r\n\r\n\r\n\tfunction setPrinter(index, printerName)\r\n\t{\r\n\t\t/*\r\n\t\t// Clear text field\r\n\t\t*/\r\n\t\tvar len = document.redirectDelPAForm.length;\r\n\r\n\t\tfor (var i=0; i<len; i++)\r\n\t\t{\r\n\t\t\tvar elem = document.redirectDelPAForm.elements[i];\r\n\r\n\t\t\tif (elem.id == index)\r\n\t\t\t{\r\n\t\t\t\telem.value = \"\";\r\n\t\t\t}\r\n\t\t}\r\n\r\n\t\tdocument.redirectDelPAForm.getPADSName.value = printerName;\r\n\t\tdocument.redirectDelPAForm.getPAIndex.value = index;\r\n\t\tdocument.redirectDelPAForm.submit();\r\n\t}\r\n\r\n\r\n\tfunction checkUrls()\r\n\t{\r\n\t\tvar len = document.redirectDelPAForm.length;\r\n\t\tfor (var i=0; i<len; i++)\r\n\t\t{\r\n\t\t\tvar elem = document.redirectDelPAForm.elements[i];\r\n\r\n\t\t\t// Is the element a checkbox\r\n\t\t\tif (elem.name == \"url\" && elem.value != null && elem.value.length > 0)\r\n\t\t\t{\r\n\t\t\t\tif (!validUrl(elem.value) )\r\n\t\t\t\t{\r\n\t\t\t\t\talert(\"");
    out.print( conduit.string("Redirect.URLFormat") );
    // checkUrls tests only non-empty URL boxes, and stops at the first one validUrl rejects,
    // alerting the localized format message and focusing that box.
    out.write("\");\r\n\t\t\t\t\telem.focus();\r\n\t\t\t\t\treturn(false);\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t}\r\n\t\treturn(true);\r\n\t}\r\n\r\n\t");
    out.write("</SCRIPT>\r\n");
    out.write("</HEAD>\r\n\r\n\r\n");
    out.write("<BODY text=\"#000000\" link=\"#000000\" vlink=\"#000000\" alink=\"#000000\" bgcolor=\"#FFFFFF\">\r\n");
    // Its name must stay redirectDelPAForm, because every inline script reaches its elements
    // through document.redirectDelPAForm.
    out.write("<FORM name=\"redirectDelPAForm\" method=\"post\" action=\"webacc\">\r\n\r\n\t");
    JspRuntimeLibrary.include(request, response, conduit.getPath("dev/Messagebar_inc.jsp"), out, true);
    out.write("\r\n\t");
    JspRuntimeLibrary.include(request, response, conduit.getPath("dev/BookVars_inc.jsp"), out, true);
    out.write("\r\n\t");
    JspRuntimeLibrary.include(request, response, conduit.getPath("iPrint/iPrintValidPage_inc.jsp"), out, true);
    out.write("\r\n\r\n\t");
    // Left empty here; setPrinter fills both fields before submitting.
    out.write("<INPUT type=\"hidden\" name=\"getPADSName\"value=\"\">\r\n\t");
    out.write("<INPUT type=\"hidden\" name=\"getPAIndex\"\tvalue=\"\">\r\n\r\n\t");
    out.write("<A name=\"topanchor\">");
    out.write("</A>\r\n\r\n\t");
    out.write("<TABLE border=\"0\" cellpadding=\"3\" cellspacing=\"0\" width='100%'>\r\n\t\t");
    out.write("<TR>\r\n\t\t\t");
    out.write("<TH colspan=\"4\" class=\"head4margin4\" align=\"left\">\r\n\t\t\t\t");
    out.print( conduit.string("iPrint.PrinterAgents") );
    out.write("\r\n\t\t\t");
    out.write("</TH>\r\n\r\n\t\t\t");
    out.write("<TH colspan=\"1\" class=\"head4margin4\" align=\"right\">\r\n\t\t\t\t");
    out.print( conduit.string("iPrint.Count") );
    out.write("&nbsp;");
    // This count comes from a conduit variable, not from the rows below, which skip entries whose
    // time deleted is zero.
    out.print( conduit.var("paListCount") );
    out.write("\r\n\t\t\t");
    out.write("</TH>\r\n\t\t");
    out.write("</TR>\r\n\r\n\t\t");
    out.write("<TR>\r\n\t\t\t");
    out.write("<TD class=\"head5b\">\r\n\t\t\t\t");
    out.print( conduit.string("iPrint.Name") );
    out.write("\r\n\t\t\t");
    out.write("</TD>\r\n\r\n\t\t\t");
    out.write("<TD class=\"head5b\" align=\"center\">\r\n\t\t\t\t");
    out.print( conduit.string("Redirect.Delete") );
    out.write("<BR>\r\n\t\t\t\t");
    // Toggling this header box calls markAll, and any row checkbox click clears it again through
    // clearMarkAll.
    out.write("<INPUT type=\"checkbox\" name=\"markall\" onclick=\"markAll(this.checked)\">\r\n\t\t\t");
    out.write("</TD>\r\n\r\n\t\t\t");
    out.write("<TD class=\"head5b\" align=\"center\">\r\n\t\t\t\t");
    out.print( conduit.string("Redirect.URL") );
    out.write("\r\n\t\t\t");
    out.write("</TD>\r\n\r\n\t\t\t");
    out.write("<TD class=\"head5b\" align=\"center\">\r\n\t\t\t\t");
    out.print( conduit.string("Redirect.TimeAccessed") );
    out.write("\r\n\t\t\t");
    out.write("</TD>\r\n\r\n\t\t\t");
    out.write("<TD class=\"head5b\" align=\"center\">\r\n\t\t\t\t");
    out.print( conduit.string("Redirect.TimeDeleted") );
    out.write("\r\n\t\t\t");
    out.write("</TD>\r\n\t\t");
    out.write("</TR>\r\n\r\n\t");
    // The page's c:set, c:forEach over paData (PrinterRedirect), c:if, c:choose and c:out tags as Java
    boolean color = true;
    out.write("\r\n\t");
    // A null paData leaves only the header rows. An element that is not a PrinterRedirect throws
    // ClassCastException, which the catch block handles.
    java.util.List paData = (java.util.List) request.getAttribute("paData");
    // count runs from 1 to the list size and reads element count - 1, so count is the entry's
    // 1-based list position.
    for (int count = 1; paData != null && count <= paData.size(); count++) {
    com.novell.service.iPrint.PrinterRedirect paInfo = (com.novell.service.iPrint.PrinterRedirect) paData.get(count - 1);
    out.write("\r\n\t\t");
    // count still advances past skipped entries, so visible rows can have gaps: with entries 1 and
    // 3 deleted and entry 2 at zero, the rows carry 1 and 3.
    if (paInfo.getTimeDeleted() != 0) {
    out.write("\r\n\r\n\t\t");
    out.write("<TR class=\"smalltext\" ");
    if (color) out.write(" bgcolor=\"#EFEEE9\" ");
    out.write(">\r\n\t\t\t");
    out.write("<TD>\r\n\t\t\t\t");
    out.print(JSPConduit.toHTML(paInfo.getPrinterName()));
    out.write("\r\n\t\t\t");
    out.write("</TD>\r\n\r\n\t\t\t");
    out.write("<TD align=\"center\">\r\n\t\t\t\t");
    out.write("<input type=\"checkbox\" name=\"agents\" ");
    // An entry already marked for deletion starts checked here, and its URL box starts disabled
    // below, matching what markAll and disableUrl produce on the client.
    if (paInfo.isToDelete()) out.write(" checked ");
    out.write("\r\n\t\t\t\t\t\t value=");
    // The bare integer value is what disableUrl compares against the URL box id written a few
    // lines later.
    out.print(count);
    out.write(" onclick=\"clearMarkAll();disableUrl(this.value, this.checked)\">\r\n\t\t\t");
    out.write("</TD>\r\n\r\n\t\t\t");
    out.write("<TD align=\"center\">");
    out.write("<NOBR>\r\n\t\t\t\t");
    out.write("<input type=\"textbox\" name=\"url\" size=48 maxlength=128 id=");
    out.print(count);
    out.write("\r\n\t\t\t\t\t\t ");
    if (paInfo.isToDelete()) out.write(" disabled ");
    out.write(" value='");
    out.print(JSPConduit.toHTML(paInfo.getUrl()));
    out.write("'>\r\n\r\n\t\t\t\t");
    out.write("<!-- os button code -->\r\n\t\t\t\t");
    out.write("<a href=\"#\" onClick=\"javascript:doOS('','");
    out.print(count);
    // Passes count and the callback name setPrinter, whose index parameter the inline script
    // matches against URL box ids.
    out.write("','setPrinter','','','','','','','','','','','','','NDPS Printer, iPrintPrinter',''); return false\">\r\n\t\t\t\t");
    out.write("<img alt=\"Object Selector\" title=\"Object Selector\" src=\"/nps/portal/modules/dev/images/os.gif\" border=0 align=\"absmiddle\" >");
    out.write("</a>\r\n\t\t\t\t");
    out.write("<!-- end os button code -->\r\n\r\n\t\t\t\t");
    out.write("<!-- history button code -->\r\n\t\t\t\t");
    out.write("<a href=\"#\" onClick=\"javascript:doHist(this,'");
    out.print(count);
    out.write("','NDPS Printer, iPrintPrinter','setPrinter',''); return false\">\r\n\t\t\t\t");
    out.write("<img alt=\"Object History\" title=\"Object History\" src=\"/nps/portal/modules/dev/images/history.gif\" border=0 align=\"absmiddle\" >");
    out.write("</a>\r\n\t\t\t\t");
    out.write("<!-- end history button code -->");
    out.write("</NOBR>\r\n\r\n\t\t\t");
    out.write("</TD>\r\n\r\n\t\t\t");
    out.write("<TD align=\"center\">\r\n\t\t\t\t");
    out.write("<SCRIPT>\r\n\t\t\t\t\tdocument.writeln(getDate(");
    // The raw timestamp is written into a getDate call that runs in the browser as the row is
    // parsed.
    out.print(paInfo.getTimeAccessed());
    out.write("));\r\n\t\t\t\t");
    out.write("</SCRIPT>\r\n\t\t\t");
    out.write("</TD>\r\n\r\n\t\t\t");
    out.write("<TD align=\"center\">\r\n\t\t\t\t");
    out.write("<SCRIPT>\r\n\t\t\t\t\tdocument.writeln(getDate(");
    out.print(paInfo.getTimeDeleted());
    out.write("));\r\n\t\t\t\t");
    out.write("</SCRIPT>\r\n\t\t\t");
    out.write("</TD>\r\n\t\t");
    out.write("</TR>\r\n\r\n\t\t");
    // Toggled only after a rendered row, so shading alternates among visible rows even when
    // entries are skipped.
    color = !color;
    out.write("\r\n\r\n\t\t");
    }
    out.write("\r\n\t");
    }
    out.write("\r\n\r\n\t");
    out.write("</TABLE>\r\n\r\n\t");
    out.write("<BR>\r\n\r\n\t");
    out.write("<A href=\"#topanchor\">");
    out.print( conduit.string("iPrint.TopOfPage") );
    out.write("</A>\r\n\r\n");
    out.write("</FORM>\r\n\t");
    // The footer include comes after the form closes, so anything it writes is outside the
    // submitted form.
    JspRuntimeLibrary.include(request, response, conduit.getPath("dev/OSFooter_inc.jsp"), out, true);
    out.write("\r\n");
    out.write("</BODY>");
    out.write("</HTML>\r\n");
        } catch( Throwable t ) {
            // Discards partly written buffered output before the exception handler runs. An
            // unbuffered or not yet created writer leaves nothing to clear.
            if( out != null && out.getBufferSize() != 0 )
                out.clearBuffer();
            if( pageContext != null ) pageContext.handlePageException( t );
        } finally {
            // Returns the page context to the factory on success and on failure, once a factory
            // was obtained.
            if( _jspxFactory != null ) _jspxFactory.releasePageContext(pageContext);
        }
    }
}
