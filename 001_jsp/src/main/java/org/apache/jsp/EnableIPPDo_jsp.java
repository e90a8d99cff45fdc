/*
 * Renders a results table for the entries stored in JSPConduit as pas.0 up to the value of
 * pas.count. Each row shows the entry name, a check image when enabled or secure is defined, and
 * either a localized error label with the error text or a localized success label. _jspService
 * sets up the page context, loads two string tables, then writes the header, the table and an OK
 * link, using def() to choose each cell's output. htmlEncode escapes values that are written as
 * HTML text.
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

public class EnableIPPDo_jsp extends HttpJspBase {

    private static Vector _jspx_includes;

    public List getIncludes() {
        return _jspx_includes;
    }

    /**
     * Returns the input with &, <, >, " and ' replaced by their HTML entity forms. Null is
     * returned unchanged, and other characters are copied as they are. For example, x<y becomes
     * x&lt;y.
     */
    private static String htmlEncode(String s) {
        if (s == null) return s;
        StringBuffer sb = new StringBuffer(s.length());
        for (int k = 0; k < s.length(); k++) {
            char c = s.charAt(k);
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
     * Builds the results page for one request in the page context's buffer. On any Throwable, the
     * catch block discards unsent output and hands the error to the page context.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse  response) throws IOException, ServletException {

        JspFactory _jspxFactory = null;
        PageContext pageContext = null;
        Object page = this;
        JspWriter _jspx_originalOut = null;
        JspWriter out = null;

        try {
            _jspxFactory = JspFactory.getDefaultFactory();
            response.setContentType("text/html;charset=ISO-8859-1");
            // Requests a session and an 8192-byte auto-flushing buffer, with no error page URL.
            pageContext = _jspxFactory.getPageContext(this, request, response,
			null, true, 8192, true);
            pageContext.getServletContext();
            pageContext.getServletConfig();
            pageContext.getSession();
            out = pageContext.getOut();
            // This copy is what the catch block uses to reach the writer whose buffer it clears.
            _jspx_originalOut = out;
            out.write("\n");

 //  ~~  LOAD STRING TABLES                                                 

	JSPConduit jspConduit = JSPConduit.getJSPConduit(request);

	// load all the string tables which can be used by this JSP
	jspConduit.stringTable("DevResources");
	jspConduit.stringTable("iPrintResources");
            out.write("\n\n");
            out.write("<HTML>\n");
            out.write("<HEAD>\n");
            out.write("\t");
            out.write("<LINK href=\"");
            out.print( jspConduit.getModulesUrl() + "/dev/css/hf_style.css");
            out.write("\" rel=\"styleSheet\" type=\"text/css\">\r\n");
            out.write("\r\n\t");
            // The true argument flushes out before the include, so the head written so far is sent
            // and can no longer be cleared on error.
            JspRuntimeLibrary.include(request, response, jspConduit.getPath("dev/eMFrameScripts_inc.jsp"), out, true);
            out.write("\r\n");
            out.write("</HEAD>\n\r\n\n");
            out.write("<BODY text=\"#000000\" link=\"#000000\" vlink=\"#000000\" alink=\"#000000\" bgcolor=\"#FFFFFF\">\n");
            out.write("<FORM name=\"enableIPPForm\" method=\"post\" action=\"webacc\">\n\n\t");
            // The hidden fields hold fixed values, so every submit of this form posts the same
            // taskId, merge and error.
            out.write("<INPUT type=\"hidden\" name=\"taskId\"\tvalue=\"fw.HomePage\">\n\t");
            out.write("<INPUT type=\"hidden\" name=\"merge\"\tvalue=\"fw.HomePage\">\n\t");
            out.write("<INPUT type=\"hidden\" name=\"error\"\tvalue=\"dev.GenMsg\">\n\n\t");
            // The TaskHeader values are placed in JSPConduit before the TaskHeader_inc.jsp include
            // below. No helpFile is set here.
            jspConduit.set("TaskHeader.title", jspConduit.string("TaskDisplayName.EnableiPrintSupport"));
            jspConduit.set("TaskHeader.iconUrl", "dir/NDPS_Printer.gif");
            jspConduit.set("TaskHeader.iconAlt", jspConduit.string("iPrint.Printer"));
            out.write(" \n\t");
            JspRuntimeLibrary.include(request, response, jspConduit.getPath("dev/TaskHeader_inc.jsp"), out, true);
            out.write("\r\n\n\t");
            out.write("<BR>\n     \n\t");
            out.write("<TABLE border=\"0\" cellpadding=\"3\" cellspacing=\"0\" width=\"70%\">\n\t\t");
            out.write("<TR>\n\t\t\t");
            out.write("<TD colspan=\"5\" class=\"head4margin4\">\r\n\t\t\t\t");
            out.print( jspConduit.string("iPrint.Results")  );
            out.write("\r\n\t\t\t");
            out.write("</TD>\n\t   ");
            out.write("</TR>\r\n\n\t\t");
            out.write("<TR>\n\t\t\t");
            out.write("<TD class=\"formdescriptext\" width=\"1%\" height=\"14\">\r\n\t\t\t\t&nbsp;\r\n\t\t\t");
            out.write("</TD>\r\n\n\t\t\t");
            out.write("<TD class=\"head5b\" width=\"39%\" height=\"14\">\r\n\t\t\t\t");
            out.print( jspConduit.string("iPrint.Name")  );
            out.write("\r\n\t\t\t");
            out.write("</TD>\r\n\n\t\t\t");
            out.write("<TD class=\"head5b\" width=\"20%\" height=\"14\" align=\"center\">\r\n\t\t\t\t");
            out.print( jspConduit.string("iPrint.Enabled")  );
            out.write("\r\n\t\t\t");
            out.write("</TD>\r\n\n\t\t\t");
            out.write("<TD class=\"head5b\" width=\"20%\" height=\"14\" align=\"center\">\r\n\t\t\t\t");
            out.print( jspConduit.string("iPrint.Secure")  );
            out.write("\r\n\t\t\t");
            out.write("</TD>\r\n\n\t\t\t");
            out.write("<TD class=\"head5b\" width=\"20%\" height=\"14\" align=\"center\">\r\n\t\t\t\t");
            out.print( jspConduit.string("iPrint.Results")  );
            out.write("\r\n\t\t\t");
            out.write("</TD>\n\t\t");
            out.write("</TR>\n\n\t\t");

			// Starts the row counter, which lives in JSPConduit as the string variable i.
			jspConduit.set("i", "0");
		
            // One row per entry while lt reports i below pas.count. Each lookup uses a key built
            // from i, such as pas.0.name.
            while (jspConduit.lt(jspConduit.var("i"), jspConduit.var("pas.count"))){
                // Rows where mod returns the string 0 are tinted, so i = 0, 1, 2 gives tinted,
                // plain, tinted.
                if (jspConduit.mod(jspConduit.var("i"), "2").equals("0")){
                    out.write("\n\t\t\t\t");
                    out.write("<TR bgcolor=\"#EFEEE9\"> ");
                }
                else{
                    out.write("\n\t\t\t\t");
                    out.write("<TR> ");
                }
                out.write("\n\n\t\t\t\t");
                out.write("<TD width=\"1%\"  class=\"mediumtext\"  height=\"15\">");
                out.write("</TD>\r\n\n\t\t\t\t");
                out.write("<TD width=\"40%\" class=\"mediumtext\"  height=\"15\">\n\t\t\t\t\t");
                out.write("<NOBR>\r\n\t\t\t\t\t");
                // The name is HTML-encoded because it is written as cell text.
                out.print( htmlEncode(jspConduit.var("pas." + jspConduit.var("i") + ".name"))  );
                out.write("\r\n\t\t\t\t\t");
                out.write("</NOBR>\r\n\t\t\t\t");
                out.write("</TD>\r\n\n\t\t\t\t");
                out.write("<TD width=\"20%\" align=\"center\">");
                // Only whether the enabled variable is defined matters, not its value. A
                // non-breaking space fills the cell otherwise, so empty cells still render.
                if (jspConduit.def("pas." + jspConduit.var("i") + ".enabled")){
                    out.write("\r\n\t\t\t\t\t\t");
                    out.write("<IMG src=\"");
                    out.print( jspConduit.getModulesUrl() );
                    out.write("/iPrint/images/check.gif\" \r\n\t\t\t\t\t\t\t  alt=\"");
                    out.print( jspConduit.string("iPrint.Enabled") );
                    out.write("\" border=\"0\">");
                }
                else{
                    out.write("\r\n\t\t\t\t\t\t&nbsp;");
                }
                out.write("\r\n\t\t\t\t");
                out.write("</TD>\r\n\n\t\t\t\t");
                out.write("<TD width=\"20%\" align=\"center\">");
                // The same defined-or-not test decides the secure column's check image.
                if (jspConduit.def("pas." + jspConduit.var("i") + ".secure")){
                    out.write("\r\n\t\t\t\t\t\t");
                    out.write("<IMG src=\"");
                    out.print( jspConduit.getModulesUrl() );
                    out.write("/iPrint/images/check.gif\" \r\n\t\t\t\t\t\t\t  alt=\"");
                    out.print( jspConduit.string("iPrint.Secure") );
                    out.write("\" border=\"0\">");
                }
                else{
                    out.write("\r\n\t\t\t\t\t\t&nbsp;");
                }
                out.write("\r\n\t\t\t\t");
                out.write("</TD>\r\n\n\t\t\t\t");
                out.write("<TD width=\"20%\" align=\"center\" class=\"mediumtext\" height=\"15\">");
                // A defined error variable shows the localized error label followed by the encoded
                // error text. Otherwise the row shows the localized success text.
                if (jspConduit.def("pas." + jspConduit.var("i") + ".error")){
                    out.write("\r\n\t\t\t\t\t\t");
                    out.write("<B>");
                    out.print( jspConduit.string("iPrint.Error")  );
                    out.write("</B>\r\n\t\t\t\t\t\t&nbsp;\r\n\t\t\t\t\t\t");
                    out.print( htmlEncode(jspConduit.var("pas." + jspConduit.var("i") + ".error"))  );
                }
                else{
                    out.write("\r\n\t\t\t\t\t\t");
                    out.print( jspConduit.string("iPrint.Success")  );
                }
                out.write("\r\n\t\t\t\t");
                out.write("</TD>\n\t\t\t");
                out.write("</TR>\n\n\t\t\t");
                // Advances i, which is the only step that moves the loop toward pas.count.
                jspConduit.inc("i");
            }
            out.write("\n\n\t");
            out.write("</TABLE>\n\n\t");
            out.write("<BR>\n\n\t");
            JspRuntimeLibrary.include(request, response, jspConduit.getPath("dev/Bar_inc.jsp"), out, true);
            out.write("\r\n\r\n\t");
            // The OK image submits enableIPPForm through a javascript: link, posting the fixed
            // hidden fields.
            out.write("<A href=\"javascript:document.enableIPPForm.submit()\">");
            out.write("<IMG src=\"");
            out.print( jspConduit.getModulesUrl() + "/dev/images/" + jspConduit.string("Button.OK.image") );
            out.write("\" alt=\"");
            out.print( jspConduit.string("Button.OK.alt") );
            out.write("\" border=\"0\">");
            out.write("</A>\r\n\n");
            out.write("</FORM>");
            out.write("</BODY>\n");
            out.write("</HTML>\n");
        } catch (Throwable t) {
            // Restores the writer, clears any unsent buffered output, then passes the Throwable to
            // the page context.
            out = _jspx_originalOut;
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            if (pageContext != null) pageContext.handlePageException(t);
        }
        finally {
            // Releases the page context whether the page finished or failed, whenever the factory
            // was obtained.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
    }
}
