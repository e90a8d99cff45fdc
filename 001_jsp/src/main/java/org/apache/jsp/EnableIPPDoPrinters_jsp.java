/*
 * Renders an HTML form listing printer agents, with a checkbox to enable and a checkbox to secure
 * each one, and posts the choices back to "webacc". All data comes from request-scoped variables
 * read through a JSPConduit, whose "i" counter drives two loops over "pas.count" entries. The
 * first loop writes the body of a checkSecurityLevel script that runs on page load, and the second
 * writes one table row per agent. Agent ids, names and descriptions go through htmlEncode when
 * placed in HTML, and the agent name goes through jsEncode when placed inside a script string.
 * Shared header, bar and cancel fragments are included at runtime between these steps.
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

public class EnableIPPDoPrinters_jsp extends HttpJspBase {

    private static Vector _jspx_includes;

    public List getIncludes() {
        return _jspx_includes;
    }

    /**
     * Replaces the five HTML-special characters with entity references, one character at a time,
     * so `a<b & "c"` becomes `a&lt;b &amp; &quot;c&quot;`. The buffer starts at the input length
     * and grows as entities lengthen the text. Null is returned unchanged.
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

    private static String jsEncode(String s) {
        if (s == null) return s;
        StringBuffer sb = new StringBuffer(s.length());
        for (int k = 0; k < s.length(); k++) {
            char c = s.charAt(k);
            switch (c) {
                case '\\': sb.append("\\\\"); break;
                case '"': sb.append("\\\""); break;
                case '\'': sb.append("\\'"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '<': sb.append("\\u003C"); break;
                case '>': sb.append("\\u003E"); break;
                case '&': sb.append("\\u0026"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Writes the whole page in document order. The conduit variables must already be set by the
     * time this runs, and the page context obtained here is released in the finally block whether
     * rendering succeeds or fails.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse  response) throws IOException, ServletException {

        JspFactory _jspxFactory = null;
        PageContext pageContext = null;
        Object page = this;
        JspWriter _jspx_originalOut = null;
        JspWriter out = null;

        try {
            _jspxFactory = JspFactory.getDefaultFactory();
            // The content type and charset are set before the page context and its writer are
            // created, so the writer encodes output as ISO-8859-1.
            response.setContentType("text/html;charset=ISO-8859-1");
            // No error page URL, a session is required, an 8192-byte buffer is used and autoflush
            // is on.
            pageContext = _jspxFactory.getPageContext(this, request, response,
			null, true, 8192, true);
            pageContext.getServletContext();
            pageContext.getServletConfig();
            pageContext.getSession();
            out = pageContext.getOut();
            // The first writer is kept so the catch block can clear its buffer even if out has
            // been reassigned.
            _jspx_originalOut = out;
            out.write("\n");

 //  ~~  LOAD STRING TABLES                                                 

	JSPConduit jspConduit = JSPConduit.getJSPConduit(request);

	// load all the string tables which can be used by this JSP
	jspConduit.stringTable("DevResources");
	// The string(...) lookups further down depend on these tables being loaded first.
	jspConduit.stringTable("iPrintResources");
            out.write("\n\n");
            out.write("<HTML>\n");
            out.write("<HEAD>\n");
            out.write("\t");
            out.write("<LINK href=\"");
            out.print( jspConduit.getModulesUrl() + "/dev/css/hf_style.css");
            out.write("\" rel=\"styleSheet\" type=\"text/css\">\r\n");
            out.write("\n\t");
            // The include flushes the writer first, so the fragment's output appears exactly here
            // in the page.
            JspRuntimeLibrary.include(request, response, jspConduit.getPath("dev/eMFrameScripts_inc.jsp"), out, true);
            out.write("\r\n\r\n\t");
            out.write("<SCRIPT language=\"JavaScript\">\n\n\t");
            // markAll walks every element of enableIPPForm and sets the checked state only on
            // checkboxes with the given name.
            out.write("// Mark all of the checkboxes in this document\n\tfunction markAll(name, state)\n\t{\n\t\tvar len = document.enableIPPForm.length;\n\n\t\t");
            out.write("// List through all form elements\n\t\tfor (var i=0; i");
            out.write("<len; i++)\n\t\t{\n\t\t\tvar elem = document.enableIPPForm.elements[i];\n\n\t\t\t");
            out.write("// Is the element a checkbox\n\t\t\tif ((elem.name == name) && (elem.type == \"checkbox\"))\n\t\t\t{\n\t\t\t\t");
            out.write("// Change the state of the checkbox\n\t\t\t\telem.checked = state;\n\t\t\t}\n\t\t}\n\t}\n\n\tfunction checkSecurityLevel()\n\t{\n\t\t");
            // The counter is kept in the conduit as a string, compared with lt and advanced with
            // inc. For example, a pas.count of "3" runs the body for i = 0, 1 and 2. A count of
            // "0" leaves checkSecurityLevel empty.
            jspConduit.set("i", "0");
            while (jspConduit.lt(jspConduit.var("i"), jspConduit.var("pas.count"))  ){
                // A security level of "3" emits a statement disabling a secure checkbox. The
                // agent's id value is used as the index into the form's secure checkbox
                // collection.
                if (jspConduit.var("pas." + jspConduit.var("i") + ".securityLevel").equals("3")){
                    out.write("\n\t\t\t\t");
                    out.write("document.enableIPPForm.secure[");
                    out.print( jspConduit.var("pas." + jspConduit.var("i") + ".id")  );
                    out.write("].disabled=true; ");
                }
                // The agent name is placed inside a double-quoted literal, so it goes through
                // jsEncode. The localized label and message are printed as they come from the
                // string table.
                if (jspConduit.var("pas." + jspConduit.var("i") + ".showWarning").equals("true")){
                    out.write("\n\t\t\t\t");
                    out.write("alert(\"");
                    out.print(jspConduit.string("iPrint.Printer"));
                    out.write("\" + \" \" + \r\n\t\t\t\t\t\t\"");
                    out.print(jsEncode(jspConduit.var("pas." + jspConduit.var("i") + ".name")));
                    out.write("\" + \":\\n\" + \r\n\t\t\t\t\t\t\"");
                    out.print(jspConduit.string("iPrint.IPPSecureWasEnabled"));
                    out.write("\"\r\n\t\t\t\t\t  ); ");
                }
                jspConduit.inc("i");
            }
            out.write("\n\t}\n\n\t");
            out.write("</SCRIPT>\n");
            out.write("</HEAD>\n\r\n\r\n");
            // checkSecurityLevel refers to document.enableIPPForm, which only exists after the
            // form below is parsed. Running it from onload keeps it from running before then.
            out.write("<BODY text=\"#000000\" link=\"#000000\" vlink=\"#000000\" alink=\"#000000\" bgcolor=\"#FFFFFF\" onload=\"checkSecurityLevel()\">\n");
            out.write("<FORM name=\"enableIPPForm\" method=\"post\" action=\"webacc\">\n\n\t");
            // Only taskId is echoed from the conduit. merge, error and nextState are fixed values
            // posted back with every submit.
            out.write("<INPUT type=\"hidden\" name=\"taskId\"\t\tvalue=\"");
            out.print( htmlEncode(jspConduit.var("taskId"))  );
            out.write("\">\n\t");
            out.write("<INPUT type=\"hidden\" name=\"merge\"\t\tvalue=\"iPrint.EnableIPPShow\">\n\t");
            out.write("<INPUT type=\"hidden\" name=\"error\"\t\tvalue=\"dev.GenMsg\">\n\t");
            out.write("<INPUT type=\"hidden\" name=\"nextState\"\tvalue=\"showEnableIPP\">\n\n\t");
            // The TaskHeader.* variables are set first so they are in place when the header
            // fragment is included.
            jspConduit.set("TaskHeader.title", jspConduit.string("TaskDisplayName.EnableiPrintSupport"));
            jspConduit.set("TaskHeader.iconUrl", "dir/NDPS_Printer.gif");
            jspConduit.set("TaskHeader.iconAlt", jspConduit.string("iPrint.Printer"));
            jspConduit.set("TaskHeader.helpFile", "iPrint/iPrint_Access.htm");
            out.write("\n\n\t");
            JspRuntimeLibrary.include(request, response, jspConduit.getPath("dev/TaskHeader_inc.jsp"), out, true);
            out.write("\r\n\n\t");
            out.write("<BR>\n\n\t");
            out.write("<TABLE border=\"0\" cellpadding=\"3\" cellspacing=\"0\" width=\"100%\">\n\t\t");
            out.write("<TR>\n\t\t\t");
            out.write("<TD colspan=\"2\" class=\"head4margin4\">");
            out.write("<NOBR>\r\n\t\t\t\t");
            out.print( jspConduit.string("iPrint.PrinterAgents")  );
            out.write("</NOBR>\r\n\t\t\t");
            out.write("</TD>\r\n\n\t\t\t");
            out.write("<TD colspan=\"2\" class=\"head4margin4\">\r\n\t\t\t\t&nbsp;\r\n\t\t\t");
            out.write("</TD>\r\n\n\t\t\t");
            out.write("<TD width=\"45%\" class=\"head4margin4\">\r\n\t\t\t\t");
            out.write("<div align=\"right\">\r\n\t\t\t\t\t");
            out.print( jspConduit.string("iPrint.Count")  );
            out.write("&nbsp;");
            // The raw agent count is shown beside the localized label in the header row.
            out.print( jspConduit.var("pas.count")  );
            out.write("\r\n\t\t\t\t");
            out.write("</div>\r\n\t\t\t");
            out.write("</TD>\n\t\t");
            out.write("</TR>\r\n\n\t\t");
            out.write("<TR>\n\t\t\t");
            out.write("<TD class=\"formdescriptext\" width=\"1%\" height=\"14\">\r\n\t\t\t\t&nbsp;\r\n\t\t\t");
            out.write("</TD>\r\n\n\t\t\t");
            out.write("<TD class=\"head5b\" width=\"13%\" height=\"14\">\n\t\t\t\t");
            // Ticking this master box calls markAll for every checkbox named "enabled". The
            // checkIfOperator value is written raw inside the tag.
            out.write("<INPUT type=\"checkbox\" name=\"markallEnabled\"\r\n\t\t\t\t\t\t onclick=\"markAll('enabled', this.checked)\" ");
            out.print(jspConduit.var("checkIfOperator"));
            out.write(">");
            out.write("<NOBR>\r\n\t\t\t\t\t");
            out.print( jspConduit.string("iPrint.Enabled")  );
            out.write("</NOBR>\r\n\t\t\t");
            out.write("</TD>\r\n\n\t\t\t");
            out.write("<TD class=\"head5b\" width=\"18%\" height=\"14\">\r\n\t\t\t\t");
            out.write("<div align=\"left\">\n\t\t\t\t\t");
            out.write("<INPUT type=\"checkbox\" name=\"markallSecure\"\r\n\t\t\t\t\t\t\t onclick=\"markAll('secure', this.checked)\" ");
            out.print(jspConduit.var("checkIfOperator"));
            out.write(">");
            out.write("<NOBR>\r\n\t               ");
            out.print( jspConduit.string("iPrint.Secure")  );
            out.write("</NOBR>\r\n\t\t\t\t");
            out.write("</div>\r\n\t\t\t");
            out.write("</TD>\r\n\n\t\t\t");
            out.write("<TD class=\"head5b\" width=\"23%\" height=\"14\" valign=\"bottom\">\r\n\t\t\t\t");
            out.write("<div align=\"left\">");
            out.write("<NOBR>\r\n\t\t\t\t\t");
            out.print( jspConduit.string("iPrint.Name")  );
            out.write("</NOBR>\r\n\t\t\t\t");
            out.write("</div>\r\n\t\t\t");
            out.write("</TD>\r\n\n\t\t\t");
            out.write("<TD class=\"head5b\" width=\"45%\" height=\"14\" valign=\"bottom\">\r\n\t\t\t\t");
            out.write("<div align=\"left\">");
            out.write("<NOBR>\r\n\t\t\t\t\t");
            out.print( jspConduit.string("iPrint.DSNames")  );
            out.write("</NOBR>\r\n\t\t\t\t");
            out.write("</div>\r\n\t\t\t");
            out.write("</TD>\n\t\t");
            out.write("</TR>\n\n\t\t");

			// The first loop left "i" at pas.count, so it must be reset before the rows are
			// written.
			jspConduit.set("i", "0");
		
            while (jspConduit.lt(jspConduit.var("i"), jspConduit.var("pas.count"))){
                // A row is shaded when i mod 2 is "0". Rows 0, 2 and 4 get the background colour
                // and rows 1 and 3 do not.
                if (jspConduit.mod(jspConduit.var("i"), "2").equals("0")){
                    out.write("\n\t\t\t\t");
                    out.write("<TR bgcolor=\"#EFEEE9\">");
                }
                else{
                    out.write("\n\t\t\t\t");
                    out.write("<TR> ");
                }
                out.write("\n\n\t\t\t\t");
                out.write("<TD width=\"1%\"  class=\"mediumtext\" height=\"15\">\n\t\t\t\t\t");
                out.write("<div align=\"center\">");
                out.write("</div>\r\n\t\t\t\t");
                out.write("</TD>\r\n\n\t\t\t\t");
                out.write("<TD width=\"13%\" class=\"mediumtext\" height=\"15\">\n\t\t\t\t\t");
                // Each row's checkbox carries the agent id as its value. A browser submits only
                // ticked boxes, so the post lists the ids of enabled agents under the name
                // "enabled". Clicking any row box unticks the master box.
                out.write("<INPUT type=\"checkbox\" name=\"enabled\" \r\n\t\t\t\t\t\t\t value=\"");
                out.print( htmlEncode(jspConduit.var("pas." + jspConduit.var("i") + ".id"))  );
                out.write("\" \r\n\t\t\t\t\t\t\t onclick=\"document.enableIPPForm.markallEnabled.checked = false;\"\r\n\t\t\t\t\t\t\t ");
                // The raw .enabled value and checkIfOperator are written inside the tag after the
                // value attribute.
                out.print( jspConduit.var("pas." + jspConduit.var("i") + ".enabled")  );
                out.write(" ");
                out.print(jspConduit.var("checkIfOperator"));
                out.write(">\r\n\t\t\t\t");
                out.write("</TD>\r\n\n\t\t\t\t");
                out.write("<TD width=\"18%\" class=\"mediumtext\" height=\"15\">\n\t\t\t\t\t");
                // The secure column follows the same pattern: ticked boxes post their ids under
                // "secure", and clicking one unticks markallSecure.
                out.write("<INPUT type=\"checkbox\" name=\"secure\"  \r\n\t\t\t\t\t\t\t value=\"");
                out.print( htmlEncode(jspConduit.var("pas." + jspConduit.var("i") + ".id"))  );
                out.write("\" \r\n\t\t\t\t\t\t\t onclick=\"document.enableIPPForm.markallSecure.checked = false;\" \r\n\t\t\t\t\t\t\t ");
                out.print( jspConduit.var("pas." + jspConduit.var("i") + ".secure")  );
                out.write(" ");
                out.print(jspConduit.var("checkIfOperator"));
                out.write(">\r\n\t\t\t\t");
                out.write("</TD>\r\n\n\t\t\t\t");
                out.write("<TD width=\"23%\" class=\"mediumtext\" height=\"15\">\n\t\t\t\t\t");
                // The name and dsnames values are HTML-encoded because they are written as cell
                // text.
                out.print( htmlEncode(jspConduit.var("pas." + jspConduit.var("i") + ".name"))  );
                out.write("\r\n\t\t\t\t");
                out.write("</TD>\r\n\n\t\t\t\t");
                out.write("<TD width=\"45%\" class=\"mediumtext\" height=\"15\">\n\t\t\t\t\t");
                out.print( htmlEncode(jspConduit.var("pas." + jspConduit.var("i") + ".dsnames"))  );
                out.write("\r\n\t\t\t\t");
                out.write("</TD>\n\t\t\t");
                out.write("</TR>\r\n\n\t\t\t");
                // Without this increment the lt test would never fail and the loop would not end.
                jspConduit.inc("i");
            }
            out.write("\n\n\t");
            out.write("</TABLE>\n\n\t");
            out.write("<BR>\n\n\t");
            JspRuntimeLibrary.include(request, response, jspConduit.getPath("dev/Bar_inc.jsp"), out, true);
            out.write("\r\n\n\t");
            // The OK link submits the form through script. The image path joins the modules URL,
            // the images folder and a localized file name.
            out.write("<A href=\"javascript:document.enableIPPForm.submit()\">\r\n\t");
            out.write("<IMG src=\"");
            out.print( jspConduit.getModulesUrl() + "/dev/images/" + jspConduit.string("Button.OK.image")  );
            out.write("\" alt=\"");
            out.print( jspConduit.string("Button.OK.alt")  );
            out.write("\" border=\"0\">");
            out.write("</A>\r\n\t");
            JspRuntimeLibrary.include(request, response, jspConduit.getPath("dev/Cancel_inc.jsp"), out, true);
            out.write("\r\n\n");
            out.write("</FORM>");
            out.write("</BODY>\n");
            out.write("</HTML>\n");
        } catch (Throwable t) {
            // Any partly rendered page still in the buffer is discarded before the page context
            // handles the throwable. This happens only when the buffer size is non-zero.
            out = _jspx_originalOut;
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            if (pageContext != null) pageContext.handlePageException(t);
        }
        finally {
            // Releasing here returns the page context to the factory on both the normal and the
            // error path.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
    }
}
