/*
 * Renders the control page for a print manager inside a form that posts to webacc. The request's
 * JSPConduit supplies the labels and variables. If the conduit defines "active", the page shows a
 * shutdown button and links to the monitor and report pages; otherwise it shows only a startup
 * button. Either button calls the script's submit(action), which fills the hidden mcAction field
 * before posting. On failure the unflushed output is cleared and the error goes to the page
 * context, which is released in every case.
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

public final class ManagerControlPage_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {


    private static java.util.Vector _jspx_includes;

    public java.util.List getDependants() {
        return _jspx_includes;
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
            // The arguments are the servlet, request, response, no error-page URL, session
            // participation, an 8192-character output buffer and auto-flush, so out below is
            // buffered.
            pageContext = _jspxFactory.getPageContext(this, request, response,
			null, true, 8192, true);
            _jspx_page_context = pageContext;
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;

      out.write('\n');
 // Both string tables must be loaded into the conduit before the c.string lookups further down,
 // which read labels, image names and messages from them.
 JSPConduit c = JSPConduit.getJSPConduit(request);
                                c.stringTable("DevResources");
                                c.stringTable("iPrintResources");
      out.write("\n\n<HTML>\n<HEAD>\n\t<TITLE>");
      // The title goes through JSPConduit.toHTML because it lands in HTML text, while values
      // placed inside script strings below go through toScript instead.
      out.print( JSPConduit.toHTML(c.var("bookTitle")) );
      out.write("</TITLE>\n   \n\t<LINK href=\"");
      out.print( c.getModulesUrl() + "/dev/css/hf_style.css" );
      out.write("\" rel=\"styleSheet\" type=\"text/css\">\r\n   \r\n\t");
      // The final true flushes the buffered output before the included page runs, so its output
      // follows the head written so far.
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, c.getPath("dev/eMFrameScripts_inc.jsp"), out, true);
      out.write("\r\n\r\n\t<SCRIPT language=\"JavaScript\" src=\"");
      out.print( c.getModulesUrl() );
      // The anchors in the body call submit with 'shutdown' or 'startup'. It writes that word into
      // the hidden mcAction field and posts mcForm, so the form name, the field name and this
      // function must stay in step with the body markup.
      out.write("/dev/javascripts/PageScripts.js\"></SCRIPT>\r\n\t<SCRIPT language=\"JavaScript\">\n   \n\t// Called before a save by eMFrame PropertyPageBook\n\tfunction isPageValid()\n\t{\n\t\treturn true;\n\t}\n   \n\t// Submit this form\n\tfunction submit(action)\n\t{\n\t\t// Save action\n\t\tdocument.mcForm.mcAction.value= action;\n\n\t\t// Submit form\n\t\tdocument.mcForm.submit();\n\t}\n\n\t// Open a window and show the health monitor for the manager\n\tfunction viewHealthMonitor()\n\t{\n\t\t//window.open(\"https://\" + netAddress + \"/PsmStatus\");\r\n\r\n\t\tvar managerMonitorURL = \"");
      // networkURL is written into a JavaScript string literal. If it is empty, viewHealthMonitor
      // shows the iPrint.NoIPAddress message instead of opening a window.
      out.print( JSPConduit.toScript(c.var("networkURL")) );
      out.write("\";\n\r\n\t\t// Verify an address\n\t\tif (managerMonitorURL != \"\")\n\t\t{\n\t\t\t// iChain needs open in one variable\r\n\t\t\twindow.open(managerMonitorURL);\n\t\t}\n\t\telse\n\t\t{\n\t\t\t// If there is no address, it falls into here\n\t\t\talert(\"");
      out.print( c.string("iPrint.NoIPAddress") );
      out.write("\");\n\t\t}\n   }\n\n\t// Open a window and show the health monitor for the manager\n\tfunction viewHealthMonitorReport()\n\t{\n\t\t//window.open(\"https://\" + netAddress + \"/PsmStatus/GenerateReportSettings\");\r\n\r\n\t\tvar managerReportURL = \"");
      // The report link reuses networkURL and, when it is non-empty, opens it with
      // /GenerateReportSettings appended; a base ending in /PsmStatus becomes
      // .../PsmStatus/GenerateReportSettings.
      out.print( JSPConduit.toScript(c.var("networkURL")) );
      out.write("\";\n\n\t\t// Verify an address\n\t\tif (managerReportURL != \"\")\n\t\t{\n\t\t\tmanagerReportURL = managerReportURL + \"/GenerateReportSettings\";\n\t\t\t// iChain needs open in one variable\r\n\t\t\twindow.open(managerReportURL);\n\t\t}\n\t\telse\n\t\t{\n\t\t\t// If there is no address, it falls into here\n\t\t\talert(\"");
      out.print( c.string("iPrint.NoIPAddress") );
      out.write("\");\n\t\t}\n\t}\n\n\t</SCRIPT>\n</HEAD>\r\n\r\n\r\n<BODY text=\"#000000\" link=\"#000000\" vlink=\"#000000\" alink=\"#000000\" bgcolor=\"#FFFFFF\">\n<FORM name=\"mcForm\" method=\"post\" action=\"webacc\">\n   \n\t");
      // The message bar, book variables and page-validation includes are emitted inside the form
      // in this order, each flushing first.
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, c.getPath("dev/Messagebar_inc.jsp"), out, true);
      out.write('\r');
      out.write('\n');
      out.write('	');
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, c.getPath("dev/BookVars_inc.jsp"), out, true);
      out.write('\r');
      out.write('\n');
      out.write('	');
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, c.getPath("iPrint/iPrintValidPage_inc.jsp"), out, true);
      // mcAction starts empty and is set only by the script's submit function just before posting.
      out.write("\r\n   \n\t<INPUT type=\"hidden\" name=\"mcAction\" value=\"\">\n\n\t");
      out.print( c.string("iPrint.Status") );
      out.write("&nbsp;<B>");
      out.print( c.var("status") );
      out.write("</B>\r\n\t\r\n\t<BR>\r\n\n\t");
 // With "active" defined, clicking the shutdown image runs submit('shutdown') and posts
 // mcAction=shutdown. Without it, only the startup image appears, and clicking it posts
 // mcAction=startup with no monitor links.
 if (c.def("active")) {
      out.write("\n\t\t<NOBR>\r\n\t\t<A href=\"javascript:submit('shutdown')\">\r\n\t\t\t<IMG src='");
      out.print( c.getModulesUrl() );
      out.write("/iPrint/images/");
      out.print( c.string("iPrint.Button.Shutdown.image") );
      out.write("'\r\n\t\t\t\t  alt='");
      out.print( c.string("iPrint.Button.Shutdown.alt") );
      out.write("' border=\"0\"></A>\r\n\t\t</NOBR>\r\n\n\t\t<BR><BR>\r\n\n\t\t<A href=\"javascript:viewHealthMonitor()\">\r\n\t\t\t<B>");
      out.print( c.string("iPrint.psmMonitor") );
      out.write("</B></A>\r\n\n\t\t<BR><BR>\r\n\n\t\t<A href=\"javascript:viewHealthMonitorReport()\">\r\n\t\t\t<B>");
      out.print( c.string("iPrint.reportLink") );
      out.write("</B></A> ");
 } else {
      out.write("\n\t\t<NOBR>\r\n\t\t<A href=\"javascript:submit('startup')\">\r\n\t\t\t<IMG src='");
      out.print( c.getModulesUrl() );
      out.write("/iPrint/images/");
      out.print( c.string("iPrint.Button.Startup.image") );
      out.write("'\r\n\t\t\t\t  alt='");
      out.print( c.string("iPrint.Button.Startup.alt") );
      out.write("' border=\"0\"></A>\r\n\t\t</NOBR> ");
 } 
      out.write("\n\n</FORM>\r\n</BODY></HTML>\n");
        } catch (Throwable t) {
            // SkipPageException just ends the page. Any other error discards the unflushed output,
            // then the page context handles the throwable.
            if (!(t instanceof SkipPageException)){
                out = _jspx_out;
                if (out != null && out.getBufferSize() != 0)
                    out.clearBuffer();
                if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
            }
        } finally {
            // This runs on success and on failure, so the page context obtained above always goes
            // back to the factory.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
        }
    }
}
