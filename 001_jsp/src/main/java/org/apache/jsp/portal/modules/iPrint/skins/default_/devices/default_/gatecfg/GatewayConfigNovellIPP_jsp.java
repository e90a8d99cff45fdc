/*
 * Renders the gateway configuration page that asks for a printer URL, as an HTML form posted to
 * webacc. A JSPConduit taken from the request supplies localized strings, URLs and task variables,
 * and its two string tables are loaded before any lookup. The page writes a head with a
 * stylesheet, an included script page and a client-side check that stops submission while the URL
 * field is empty. The body then writes hidden fields that carry task variables forward, sets
 * header values on the conduit and includes shared pages for the header, bar and cancel control. A
 * failure clears buffered output and goes to the page context's error handling, and the finally
 * block releases the page context.
 */
package org.apache.jsp.portal.modules.iPrint.skins.default_.devices.default_.gatecfg;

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

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspRuntimeLibrary;
import org.apache.jasper.runtime.JspSourceDependent;

public final class GatewayConfigNovellIPP_jsp extends HttpJspBase implements JspSourceDependent {

    private static java.util.Vector _jspx_dependants;

    public java.util.List getDependants() {
        return _jspx_dependants;
    }

    /**
     * Renders a value for a double-quoted HTML attribute, and null becomes the text "null". Each
     * character is handled once, so an existing entity is escaped again. For example a"b&c becomes
     * a&quot;b&amp;c.
     */
    private static String escapeAttribute(Object value) {
        String s = String.valueOf(value);
        // Initial capacity is the input length; the buffer grows when a character expands into an
        // entity.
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
            // The content type is set before the page context and its writer are obtained.
            response.setContentType("text/html");
            // Arguments are no error page URL, a session required, an 8192-character buffer and
            // autoflush on.
            pageContext = _jspxFactory.getPageContext(this, request, response,
            			null, true, 8192, true);
            _jspx_page_context = pageContext;
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;

out.write('\n');

    // Both string tables are loaded before any c.string call below, so the localized lookups in
    // the script and body can resolve.
    JSPConduit c = JSPConduit.getJSPConduit(request);
    c.stringTable("DevResources");
    c.stringTable("iPrintResources");

out.write("\n\n<HTML>\n<HEAD>\n\t<LINK href=\"");
// If getModulesUrl returned "/m", the href would be "/m/dev/css/hf_style.css".
out.print(new StringBuffer().append(c.getModulesUrl()).append("/dev/css/hf_style.css").toString());
out.write("\" rel=\"styleSheet\" type=\"text/css\">\n\n\t");
// With flush set to true, the runtime flushes what is buffered in out before the included page
// writes.
JspRuntimeLibrary.include(request, response, c.getPath("dev/eMFrameScripts_inc.jsp"), out, true);
out.write("\n\n\t<SCRIPT language=\"JavaScript\">\n\n\tfunction checkInputParameters()\n\t{\n\t\tif (document.ConfigureGatewayForm.CreatePrinterURL.value == null ||\n\t\t\t document.ConfigureGatewayForm.CreatePrinterURL.value.length == 0)\n\t\t{\n\t\t\talert(\"");
// The iPrint.NeedInput template gets the localized printer URL label as its only argument, and the
// result becomes the alert text in the script.
out.print(JSPConduit.formatMessage (
					c.string("iPrint.NeedInput"),
			new String[]
			{
				c.string("CreatePrinter.PrinterURL")
			}));
out.write("\");\n\t\t\treturn false;\n\t\t}\n\t}\n\n\tfunction setFocusToFormElement()\n\t{\n\t\tdocument.ConfigureGatewayForm.CreatePrinterURL.focus();\n\t}\n\n\t</SCRIPT>\n</HEAD>\n\n\n<BODY TEXT=\"#000000\" LINK=\"#000000\" VLINK=\"#000000\" ALINK=\"#000000\" bgcolor=\"#FFFFFF\" onLoad=\"setFocusToFormElement()\">\n<form name=\"ConfigureGatewayForm\" method=post action=\"webacc\" onSubmit=\"return(checkInputParameters())\">\n\n\t<input type=hidden name=\"taskId\" \t\t\tvalue=\"");
// Hidden fields echo conduit variables back, so the next request carries the task state. Each
// value is escaped because it sits inside a double-quoted attribute.
out.print(escapeAttribute(c.var("taskId")));
out.write("\">\n\t<input type=hidden name=\"merge\"     \t\tvalue=\"iPrint.SelectDrivers\">\n\t<input type=hidden name=\"error\" \t\t\t\tvalue=\"iPrint.GenMsg\">\n\t<input type=hidden name=\"CreatePrinterDN\" value=\"");
out.print(escapeAttribute(c.var("CreatePrinterDN")));
out.write("\">\n\t<input type=hidden name =\"CreatePrinterContext\" value=\"");
out.print(escapeAttribute(c.var("CreatePrinterContext")));
out.write("\">\n\t<input type=hidden name =\"CreatePrinterName\" value=\"");
out.print(escapeAttribute(c.var("CreatePrinterName")));
out.write("\">\n\t<input type=hidden name=\"CreatePrinterManager\" value=\"");
out.print(escapeAttribute(c.var("CreatePrinterManager")));
out.write("\">\n\t\n\t<input type=hidden name=\"nextState\" \t\tvalue=\"ConfigureGateway\">\n\n\t");

	// The header title is the conduit's combination of the localized title and the CreatePrinterDN
	// variable.
	c.set("TaskHeader.title", 
			c.plus (c.string("GateConfigNovellIPP.Title"),
					c.var("CreatePrinterDN")));
	c.set("TaskHeader.iconUrl", "dir/NDPS_Printer.gif");
	c.set("TaskHeader.iconAlt", c.string("iPrint.Printer"));
	c.set("Help.file", "iPrint/GW_IPP.htm");
	
out.write("\n");
out.write('	');
// The set calls above come before this include, so any read of those TaskHeader keys during the
// include sees them.
JspRuntimeLibrary.include(request, response, c.getPath("dev/TaskHeader_inc.jsp"), out, true);
out.write("<BR>\n\n\t");
out.print(c.string("CreatePrinter.PrinterURL"));
// The field starts empty and is limited to 80 characters. checkInputParameters and
// setFocusToFormElement refer to it by the name CreatePrinterURL, so a rename must change both
// places.
out.write(":<BR>\n\t<input type=text name=\"CreatePrinterURL\" value=\"\" size=35 maxlength=80>\n\n\t<BR><BR>\n\n\t");
JspRuntimeLibrary.include(request, response, c.getPath("dev/Bar_inc.jsp"), out, true);
out.write("\n\n\t<input type=image name=\"Next\" alt=\"");
out.print(c.string("Button.Next.alt"));
out.write("\" \n\t\t\t src=\"");
// The image source is the modules URL, then "/dev/images/", then the localized image name; an
// image name "next.gif" gives ".../dev/images/next.gif".
out.print(new StringBuffer().append(c.getModulesUrl()).append("/dev/images/").append(c.string("Button.Next.image")).toString());
out.write("\" border=0>\n\n\t");
JspRuntimeLibrary.include(request, response, c.getPath("dev/Cancel_inc.jsp"), out, true);
out.write("\n\n</FORM>\n</BODY></HTML>\n\n");
        } catch( Throwable t ) {
            // A SkipPageException ends the page with no further handling. Any other throwable
            // discards unsent buffered output before the page context handles it.
            if( !(t instanceof SkipPageException)) {
                out = _jspx_out;
                if( out != null && out.getBufferSize() != 0 )
                    out.clearBuffer();
                if( _jspx_page_context != null ) _jspx_page_context.handlePageException(t);
            }
        } finally {
            // The release runs on success and on failure, but only if a factory was obtained.
            if( _jspxFactory != null ) _jspxFactory.releasePageContext(_jspx_page_context);
        }
    }
}
