/*
 * Renders an HTML form that asks for the printer a bidirectional driver profile should be modified
 * against, and posts it to "webacc". A request-scoped JSPConduit supplies localized strings,
 * request variables, module URLs and include paths for every dynamic part of the page. Markup is
 * written in document order, with shared fragments included in between. Task-header values are
 * stored on the conduit before the header fragment is included. Any failure other than
 * SkipPageException is passed to the page context's error handling, and the page context is
 * released in every case.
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
import javax.servlet.jsp.SkipPageException;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspSourceDependent;

public final class ModifyBiDiPrinterDriverProfile_jsp extends HttpJspBase implements JspSourceDependent {

    /**
     * Never assigned in this class, and being private it stays null, which is what getDependants
     * returns.
     */
    private static java.util.Vector _jspx_dependants;

    public java.util.List getDependants() {
        return _jspx_dependants;
    }

    /**
     * Replaces the five HTML-special characters with entities and copies all others unchanged, so
     * a<b & "c" becomes a&lt;b &amp; &quot;c&quot;. Null input gives null, which
     * JspWriter.print(String) writes as the text null. The buffer starts at the input length and
     * grows as entities are added.
     */
    private static String escapeHtml(String s) {
        if (s == null) return null;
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

    /**
     * Builds the page for one request and writes it to the page context's writer from top to
     * bottom.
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
            // No error page URL, a session is required, and output is buffered in 8192 characters
            // with autoflush on.
            pageContext = _jspxFactory.getPageContext(this, request, response,
			null, true, 8192, true);
            _jspx_page_context = pageContext;
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;

out.write('\n');
 // Both string tables are loaded before any conduit.string lookup, because the lookups below take
 // their keys from DevResources and iPrintResources.
 JSPConduit conduit = JSPConduit.getJSPConduit(request); 
	conduit.stringTable("DevResources");
	conduit.stringTable("iPrintResources");
out.write("\n\n<HTML>\n<HEAD>\n\t<LINK href=\"");
out.print(conduit.getModulesUrl() + "/dev/css/hf_style.css");
out.write("\" rel=\"styleSheet\" type=\"text/css\">\n\n\t");
  // The final true flushes the buffered output before the fragment runs, so the fragment's markup
  // lands after what has already been written.
  org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, conduit.getPath("dev/eMFrameScripts_inc.jsp"), out, true);
out.write('\n');
out.write('	');
  org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, conduit.getPath("dev/OSScripts_inc.jsp"), out, true);
out.write("\n\n\t<SCRIPT language=\"JavaScript\">\n\tfunction setFocus()\n\t{\n\t\tdocument.ModifyBiDiProfileForm.ProfilePrinterDN.focus();\n\t}\n\n\tfunction checkModifyBiDiProfileInput()\n\t{\n\t\tif (document.ModifyBiDiProfileForm.ProfilePrinterDN.value == null ||\n\t\t\t document.ModifyBiDiProfileForm.ProfilePrinterDN.value.length == 0)\n\t\t{\n\t\t\talert(\"");
// The printer label is placed into the "need input" message, and the result becomes the body of a
// JavaScript string literal in the alert.
out.print( JSPConduit.formatMessage(conduit.string("iPrint.NeedInputWithName"), new String[] { conduit.string("iPrint.Printer") }) );
out.write("\");\n\t\t\tsetFocus();\n\t\t\treturn(false);\n\t\t}\n\n\t}\n\t</SCRIPT>\n</HEAD>\n\n\n<BODY text=\"#000000\" link=\"#000000\" vlink=\"#000000\" alink=\"#000000\" bgcolor=\"#FFFFFF\" onload=\"setFocus()\">\n<FORM name=\"ModifyBiDiProfileForm\" method=\"post\" action=\"webacc\" onSubmit=\"return(checkModifyBiDiProfileInput())\">\n\n\t<INPUT type=\"hidden\" name=\"taskId\"           value=\"");
// Escaped so that quotes or angle brackets in the variable cannot end the value attribute early.
out.print(escapeHtml(conduit.var("taskId")));
out.write("\">\n\t<INPUT type=\"hidden\" name=\"merge\"            value=\"iPrint.ModifyPrinterDriverProfile2\">\n\t<INPUT type=\"hidden\" name=\"error\"            value=\"iPrint.GenMsg\">\n\t<INPUT type=\"hidden\" name=\"nextState\"        value=\"selectDriverProfile\">\n\t<INPUT type=\"hidden\" name=\"profiles\"         value=\"");
// The hidden profiles field carries the same profile name that is shown in the task header.
out.print(escapeHtml(conduit.var("DriverProfileName")));
out.write("\">\n\n\t");

	        // These keys must be set before the TaskHeader_inc.jsp include further down, because
	        // that fragment renders whatever the conduit holds at that point. The title is filled
	        // with the profile name and then the manager name.
	        conduit.set("TaskHeader.title", com.novell.webaccess.common.JSPConduit.formatMessage(conduit.string("DriverProfile.PrinterDetails"), new String[] { conduit.var("DriverProfileName"), conduit.var("ManagerName") }));
	        conduit.set("TaskHeader.iconUrl", "iPrint/iPrint_profile16.gif");
		conduit.set("TaskHeader.iconAlt", conduit.string("DriverProfile.DriverProfile"));
	
out.write('\n');
out.write('	');
  org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, conduit.getPath("dev/TaskHeader_inc.jsp"), out, true);
out.write("\n\n\t<BR>\n\t<div class=\"mediumtext\">\n\t<NOBR>");
out.print( conduit.string("ModifyPrinter.Name") );
// The ProfilePrinterDN field starts empty, and the object selector and history links target it by
// its id single. The onload focus and the submit check both address it by name, so renaming it
// would break that script.
out.write(": </NOBR>&nbsp;&nbsp;&nbsp;\n\t<INPUT type=text id=\"single\" name=\"ProfilePrinterDN\" value=\"\" size=30 maxlength=128>\n\t<!-- os button code -->\n\t<a href=\"#\" onClick=\"javascript:doOS('','single','','','','','','','','','','','','','','NDPS Printer',''); return false\">\n\t<img alt=\"Object Selector\" title=\"Object Selector\" src=\"/nps/portal/modules/dev/images/os.gif\" border=0 align=\"absmiddle\" ></a>\n\t<!-- end os button code -->\n\n\t<!-- history button code -->\n\t<a href=\"#\" onClick=\"javascript:doHist(this,'single','NDPS Printer','',''); return false\">\n\t<img alt=\"Object History\" title=\"Object History\" src=\"/nps/portal/modules/dev/images/history.gif\" border=0 align=\"absmiddle\" ></a>\n\t<!-- end history button code -->\n\n\t<!-- Clear OS Flags (browser) -->\n\t<BR><BR>\n\t</div>\n\n\t<div class=\"smalltext2c\"  style=\"line-height: 1.1em; width: 480px\">\n\t\t");
out.print( conduit.string("DriverProfile.SamePrinterModel") );
out.write(" \n\t</div>\n\n\t");
  org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, conduit.getPath("dev/Bar_inc.jsp"), out, true);
out.write("\n\n\t<INPUT type=image name=\"Next\" alt=\"");
out.print(conduit.string("Button.Next.alt"));
out.write("\" src=\"");
out.print(conduit.getModulesUrl());
out.write("/dev/images/");
out.print(conduit.string("Button.Next.image"));
out.write("\" border=0>\n\t");
  org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, conduit.getPath("dev/Cancel_inc.jsp"), out, true);
out.write("\n\n\n</FORM>\n");
  org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, conduit.getPath("dev/OSFooter_inc.jsp"), out, true);
out.write("\n</BODY>\n</HTML>\n");
        } catch (Throwable t) {
            // SkipPageException ends the page quietly. Any other error first discards unflushed
            // buffered output, so the error handling does not start from a half-written page.
            if (!(t instanceof SkipPageException)){
                out = _jspx_out;
                if (out != null && out.getBufferSize() != 0)
                    out.clearBuffer();
                if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
            }
        } finally {
            // Runs on success and on failure, returning the page context to the factory whenever a
            // factory was obtained.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
        }
    }
}
