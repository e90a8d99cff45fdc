/*
 * Renders an HTML property page with one checkbox for enabling auditing and a link that opens a
 * monitor address in a new browser window. _jspService gets a page context and writer from the
 * default JspFactory, loads two string tables into the request's JSPConduit, then writes markup
 * mixed with conduit variables and localized strings. It pulls in four shared fragments through
 * JspRuntimeLibrary.include along the way. Any Throwable clears the buffered output and is handed
 * to the page context, and the finally block releases the page context whenever a factory was
 * obtained.
 */
package org.apache.jsp;

import com.novell.webaccess.common.JSPConduit;

import java.util.List;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspRuntimeLibrary;

public class AuditingPage_jsp extends HttpJspBase {
    private static Vector _jspx_includes;

    public AuditingPage_jsp( ) {
    }

    public List getIncludes() {
        return _jspx_includes;
    }

    public void _jspService(HttpServletRequest request, HttpServletResponse response)
	throws java.io.IOException, ServletException {

        JspFactory _jspxFactory = null;
        javax.servlet.jsp.PageContext pageContext = null;
        JspWriter out = null;
        Object page = this;
        JspWriter _jspx_out = null;

	
	try {
            _jspxFactory = JspFactory.getDefaultFactory();
            // The content type is set before the page context and writer exist, so the ISO-8859-1
            // charset governs everything written afterwards.
            response.setContentType("text/html;charset=ISO-8859-1");
            // Arguments: no error page URL, a session is required, an 8192-character output
            // buffer, and autoflush on.
            pageContext = _jspxFactory.getPageContext(this, request, response,
			null, true, 8192, true);
            pageContext.getServletContext();
            pageContext.getServletConfig();
            pageContext.getSession();
            out = pageContext.getOut();
            // _jspx_out keeps the original writer so the catch block can still reach it if out is
            // replaced.
            _jspx_out = out;

	

	out.write("\n");

// Get the conduit
JSPConduit jspConduit = JSPConduit.getJSPConduit( request );
// Both tables are loaded before any jspConduit.string lookup further down, such as
// iPrint.NoIPAddress.
jspConduit.stringTable( "DevResources" );
jspConduit.stringTable( "iPrintResources" );

out.write("\n\n");
out.write("<HTML>\n");
out.write("<HEAD>\n\t");
out.write("<TITLE>");
// Only the title goes through toHTML; the other var values printed on this page go out as
// returned.
out.print(JSPConduit.toHTML(jspConduit.var( "bookTitle")));
out.write("</TITLE>\n   \n\t");
out.write("<LINK href=\"");
out.print(jspConduit.getModulesUrl()+"/dev/css/hf_style.css" );
out.write("\" rel=\"styleSheet\" type=\"text/css\">\r\n   \r\n\t");
 	// With flush set to true, the buffered markup is written out before the fragment runs, so the
 	// fragment's output lands after the LINK tag and not ahead of it.
 	JspRuntimeLibrary.include(request, response, jspConduit.getPath( "dev/eMFrameScripts_inc.jsp") ,out,true);

out.write("\r\n\r\n\t");
out.write("<SCRIPT language=\"JavaScript\" src=\"");
out.print(jspConduit.getModulesUrl());
out.write("/dev/javascripts/PageScripts.js\">");
out.write("</SCRIPT>\r\n\t");
out.write("<SCRIPT language=\"JavaScript\">\n   \n\t// Called before a save by eMFrame PropertyPageBook\n\tfunction isPageValid()\n\t{\n\t\treturn true;\n\t}\n\n\t// Open a window and show the health monitor for the manager\n\tfunction viewHealthMonitor()\n\t{\n\t\t//\twindow.open(\"https://\" + netAddress + \"/PsmStatus/Auditing/management\");\r\n\t\t\r\n\t\tvar auditingURL = \"");
// networkURL becomes a JavaScript string literal through toScript; if it comes out empty,
// viewHealthMonitor shows the iPrint.NoIPAddress alert instead of opening a window.
out.print(JSPConduit.toScript(jspConduit.var( "networkURL")));
out.write("\";\n\n\t\t// Make sure there is an address\n\t\tif (auditingURL != \"\")\n\t\t{\r\n\t\t\t// iChain needs open in one variable\r\n\t\t\twindow.open(auditingURL);\n\t\t}\n\t\telse\n\t\t{\r\n\t\t\t// If there is no address, it falls into here\n\t\t\talert(\"");
out.print(jspConduit.string( "iPrint.NoIPAddress"));
out.write("\");\n\t\t}\n\t}\n\n   ");
out.write("</SCRIPT>\n");
out.write("</HEAD>\n\r\n\r\n");
out.write("<BODY text=\"#000000\" link=\"#000000\" vlink=\"#000000\" alink=\"#000000\" bgcolor=\"#FFFFFF\" onload=\"\">\n");
// The fragments and the checkbox sit inside auditingForm, which posts to webacc.
out.write("<FORM name=\"auditingForm\" method=\"post\" action=\"webacc\">\n\r\n\t");
 	JspRuntimeLibrary.include(request, response, jspConduit.getPath( "dev/Messagebar_inc.jsp") ,out,true);

out.write("\r\n\t");
 	JspRuntimeLibrary.include(request, response, jspConduit.getPath( "dev/BookVars_inc.jsp") ,out,true);

out.write("\r\n\t");
 	JspRuntimeLibrary.include(request, response, jspConduit.getPath( "iPrint/iPrintValidPage_inc.jsp") ,out,true);

out.write("\r\n   \n\t");
out.write("<INPUT type=\"checkbox\" name=\"auditingEnabled\" ");
// The var is printed as raw text inside the tag, so a value of checked would render the box
// ticked, and an empty value leaves it clear.
out.print(jspConduit.var( "enabled"));
out.write(">\n\t");
out.print(jspConduit.string( "TaskDisplayName.EnableAuditing"));

out.write("\r\n\n\t");
out.write("<BR>");
out.write("<BR>\n\n\t");
out.write("<A href=\"javascript:viewHealthMonitor()\">\r\n\t\t");
out.write("<B>");
out.print(jspConduit.string( "iPrint.psmMonitorAuditing"));
out.write("</B>");
out.write("</A>\n\n");
out.write("</FORM>");
out.write("</BODY>\n");
out.write("</HTML>\n");
         } 
         catch (Throwable t) {
            // Uncommitted output is dropped before the error is handled, so a half-built page is
            // not mixed with the error response; the buffer-size check skips unbuffered writers.
            out = _jspx_out;
            if (out != null && out.getBufferSize() != 0)
            out.clearBuffer();
            if (pageContext != null) pageContext.handlePageException(t);
        } finally {
            // Release runs on success and on failure alike, since it sits in finally.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
    }
}
