/*
 * Renders a progress page for copying driver profiles between managers: it shows the source and
 * destination manager, the profile and optional driver being copied, and position counters, then
 * posts itself back at once. The request flows through _jspService. It gets a page context from
 * the default JspFactory and a JSPConduit from the request. It loads two string tables, then
 * writes markup mixed with conduit lookups and includes of shared fragments. Request values go
 * through escapeHtml before output, while localized strings are printed as they come. On any
 * Throwable the unsent buffer is cleared and the page context handles the error, and the context
 * is released in finally.
 */
package org.apache.jsp;

import com.novell.webaccess.common.JSPConduit;

import java.io.IOException;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;

import org.apache.jasper.runtime.HttpJspBase;

public class CopyProfilesProgress_jsp extends HttpJspBase {


    private static java.util.Vector _jspx_includes;

    public CopyProfilesProgress_jsp() {
    }

    public java.util.List getIncludes() {
        return _jspx_includes;
    }

    /**
     * Escapes the five characters that could end a quoted attribute or start markup. For example,
     * a<"b> becomes a&lt;&quot;b&gt;. A null input returns null, and the caller prints that as the
     * text "null".
     */
    private static String escapeHtml(String s) {
        // An empty string skips the loop and returns an empty string.
        if (s == null) return null;
        // The length is only a starting capacity; the buffer grows as entities are added, so "a&b"
        // (3 chars) becomes "a&amp;b" (7 chars).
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
        throws IOException, ServletException {

        JspFactory _jspxFactory = null;
        javax.servlet.jsp.PageContext pageContext = null;
        HttpSession session = null;
        ServletContext application = null;
        ServletConfig config = null;
        JspWriter out = null;
        Object page = this;
        JspWriter _jspx_out = null;

        try {
            _jspxFactory = JspFactory.getDefaultFactory();
            // The content type and charset are set before the page context and its writer are
            // created, so the output is encoded as ISO-8859-1.
            response.setContentType("text/html;charset=ISO-8859-1");
            // The arguments mean: no error page URL, a session is required, an 8192-char buffer,
            // and autoflush on. Once output passes 8 KB it is sent, so the clearBuffer in the
            // catch can only drop what is still buffered.
            pageContext = _jspxFactory.getPageContext(this, request, response, null, true, 8192, true);
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            // Keeps the page writer so the catch block can go back to it even if out was
            // reassigned during rendering.
            _jspx_out = out;


	// Initialize the conduit object
	JSPConduit jspConduit = JSPConduit.getJSPConduit(request);
	// Both tables are loaded before any jspConduit.string lookup below, so every label key can be
	// resolved.
	jspConduit.stringTable("DevResources");
	jspConduit.stringTable("iPrintResources");



            out.write("\n\n\n");
            out.write("<HTML>\n");
            out.write("<HEAD>\n\t");

	// Display a style sheet reference
            out.write("<LINK href=\"");
            out.print( jspConduit.getModulesUrl() + "/dev/css/hf_style.css" );
            out.write("\" rel=\"styleSheet\" type=\"text/css\">\r\n\n\t");

	// Include common scripts
            org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, jspConduit.getPath("dev/eMFrameScripts_inc.jsp"), out, true);
            // Closes the head after the shared script fragment has been written into it.
            out.write("\r\n");
            out.write("</HEAD>\n\r\n\r\n");
            // onload submits the form as soon as the page arrives, so this progress view stays on
            // screen while the server handles the posted step.
            out.write("<BODY text=\"#000000\" link=\"#000000\" vlink=\"#000000\" alink=\"#000000\" bgcolor=\"#FFFFFF\" onload=\"document.profileProgressForm.submit()\">\n");
            out.write("<FORM name=\"profileProgressForm\" method=\"post\" action=\"webacc\">\n\n\t");
            out.write("<INPUT type=\"hidden\" name=\"taskId\"\t\tvalue=\"");
            // Escaped because the value sits inside a double-quoted attribute; a raw quote in
            // taskId would end the attribute early.
            out.print( escapeHtml(jspConduit.var("taskId")) );
            out.write("\">\n\t");
            // The task copies every selected profile in this one post and leaves its result in the
            // GeneralMsg attributes, so the page after it is the message page: this page named
            // again (iPrint.CopyProfilesProgress) was shown after the copy and posted copyProfiles
            // once more, copying again on every load.
            out.write("<INPUT type=\"hidden\" name=\"merge\"\t\tvalue=\"iPrint.GenMsg\">\n\t");
            // Errors are sent to the same message page as the merge target.
            out.write("<INPUT type=\"hidden\" name=\"error\"\t\tvalue=\"iPrint.GenMsg\">\n\t");
            out.write("<INPUT type=\"hidden\" name=\"nextState\"\tvalue=\"copyProfiles\">\n\n\t");

	// Include task header
	jspConduit.set("TaskHeader.title", jspConduit.string("DriverProfile.Copy") );
	// These TaskHeader entries are set before the TaskHeader_inc.jsp include below, so they are in
	// place when it runs; the title and the alt text use the same localized string.
	jspConduit.set("TaskHeader.iconUrl", "iPrint/iPrint_profile16.gif" );
	jspConduit.set("TaskHeader.iconAlt", jspConduit.string("DriverProfile.Copy") );
	

            out.write(" \n\t");
            org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, jspConduit.getPath("dev/TaskHeader_inc.jsp"), out, true);
            out.write("\r\n\r\n\t");
            out.write("<BR>\r\n\r\n\t");
            out.write("<TABLE border=\"0\" cellpadding=\"3\" cellspacing=\"0\">\n\t\t");
            out.write("<TR>\n\t\t\t");
            out.write("<TD class=\"mediumtext\">\r\n\t\t\t\t");
            // Localized labels are printed unescaped, while the manager names beside them come
            // from var and are escaped.
            out.print( jspConduit.string("CopyDriverProfile.SourceManager") );
            out.write("\r\n\t\t\t");
            out.write("</TD>\r\n\n\t\t\t");
            out.write("<TD class=\"mediumtext\">\r\n\t\t\t\t");
            out.print( escapeHtml(jspConduit.var("srcManager")) );
            out.write("\r\n\t\t\t");
            out.write("</TD>\r\n\t\t");
            out.write("</TR>\r\n\n\t\t");
            out.write("<TR>\r\n\t\t\t");
            out.write("<TD class=\"mediumtext\">\r\n\t\t\t\t");
            out.print( jspConduit.string("CopyDriverProfile.DestManager") );
            out.write("\r\n\t\t\t");
            out.write("</TD>\r\n\n\t\t\t");
            out.write("<TD class=\"mediumtext\">\r\n\t\t\t\t");
            out.print( escapeHtml(jspConduit.var("destManager")) );
            out.write("\r\n\t\t\t");
            out.write("</TD>\r\n\r\n\t\t\t");
            out.write("<TD class=\"mediumtext\">\r\n\t\t\t\t(");
            // formatMessage fills the localized pattern with the escaped index and total; for
            // example, managerIndex 2 and totalManagers 5 give the arguments {"2", "5"}. Only the
            // arguments are escaped, not the pattern.
            out.print( JSPConduit.formatMessage(jspConduit.string("CopyDriverProfile.ManagerPosition"),
					   new String[] { escapeHtml(jspConduit.var("managerIndex")), escapeHtml(jspConduit.var("totalManagers"))} ) );
            out.write(")\r\n\t\t\t");
            out.write("</TD>\r\n\t\t");
            out.write("</TR>\r\n\t");
            out.write("</TABLE>\r\n\t\r\n\t");
            out.write("<BR>\r\n\r\n\t");
            out.write("<TABLE border=\"0\" cellpadding=\"3\" cellspacing=\"0\">\r\n\t\t");
            out.write("<TR>\r\n\t\t\t");
            out.write("<TD class=\"mediumtext\">\r\n\t\t\t\t");
            // destManager is read again here, as the second argument, so the same name appears in
            // the manager row and the profile line.
            out.print( JSPConduit.formatMessage(jspConduit.string("CopyDriverProfile.CopyProfile"),
					   new String[] { escapeHtml(jspConduit.var("profileName")), escapeHtml(jspConduit.var("destManager"))} ) );
            out.write("\t\t\r\n\t\t\t");
            out.write("</TD>\r\n\t\t");
            out.write("</TR>\r\n\r\n\t\t");
            out.write("<TR>\r\n\t\t\t");
            out.write("<TD class=\"mediumtext\">\r\n\t\t\t\t");
            // The driver line is written only when driverName is defined; otherwise the row and
            // cell are still written but left empty.
            if ( jspConduit.def("driverName") ) {            
                        out.write("\n\t\t\t\t\t");
                        out.print( JSPConduit.formatMessage(jspConduit.string("CopyDriverProfile.CopyDriver"),
						   new String[] { escapeHtml(jspConduit.var("driverName")), escapeHtml(jspConduit.var("brokerName"))} ) );
                        }
            out.write("\n\t\t\t");
            out.write("</TD>\r\n\t\t");
            out.write("</TR>\r\n\t");
            out.write("</TABLE>\r\n\r\n\t");
            out.write("<BR>\r\n\r\n\t");
            out.write("<TABLE border=\"0\" cellpadding=\"3\" cellspacing=\"0\">\r\n\t\t");
            out.write("<TR>\r\n\t\t\t");
            out.write("<TD>\r\n\t\t\t\t");
            out.write("<img height=\"32\" width=\"32\" src=\"");
            out.print( jspConduit.getModulesUrl() );
            out.write("/dev/images/In-progress_framed32.gif\" align=\"absmiddle\">\r\n\t\t\t");
            out.write("</TD>\r\n\t\t\t");
            out.write("<TD>\r\n\t\t\t\t");
            out.write("<TABLE>\r\n\t\t\t\t\t");
            out.write("<TR>\r\n\t\t\t\t\t\t");
            out.write("<TD class=\"mediumtext\">\r\n\t\t\t\t\t\t\t");
            // Same scheme as the manager position: escaped profileIndex and totalProfiles fill the
            // localized pattern.
            out.print( JSPConduit.formatMessage(jspConduit.string("CopyDriverProfile.ProfilePosition"),
					   new String[] { escapeHtml(jspConduit.var("profileIndex")), escapeHtml(jspConduit.var("totalProfiles"))} ) );
            out.write("\t\t\r\n\t\t\t\t\t\t");
            out.write("</TD>\r\n\t\t\t\t\t");
            out.write("</TR>\r\n\t\t\t\t");
            out.write("</TABLE>\r\n\t\t\t");
            out.write("</TD>\r\n\t\t");
            out.write("</TR>\r\n\t");
            out.write("</TABLE>\r\n\r\n\n");
            out.write("</FORM>");
            out.write("</BODY>\n");
            out.write("</HTML>\n");
        } catch (Throwable t) {
            // Goes back to the saved writer, then drops any unsent output so a half-written page
            // is not mixed with the error response.
            out = _jspx_out;
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            // pageContext is still null if the failure came before it was created, and then no
            // page-level handling is attempted.
            if (pageContext != null) pageContext.handlePageException(t);
        } finally {
            // Runs on success and on failure, so the page context is always handed back to the
            // factory that created it.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
    }
}
