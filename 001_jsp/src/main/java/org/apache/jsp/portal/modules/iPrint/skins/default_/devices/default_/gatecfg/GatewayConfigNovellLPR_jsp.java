/*
 * Renders an HTML form for setting a printer gateway's host, given either as an IP address or a
 * DNS name, and its mode, either an LPR printer name or a port 9100 number; the form posts to
 * "webacc". A JSPConduit taken from the request supplies localized strings, URLs, include paths
 * and task variables. The conduit's string tables are loaded before any text is looked up. Task
 * variables are echoed into hidden fields through escapeAttribute. TaskHeader values are set on
 * the conduit before the header include runs. Client-side script checks the host fields and
 * switches which inputs are enabled.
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

public final class GatewayConfigNovellLPR_jsp extends HttpJspBase implements JspSourceDependent {

    /**
     * Nothing in this class assigns it, so getDependants returns null.
     */
    private static java.util.Vector _jspx_dependants;

    public java.util.List getDependants() {
        return _jspx_dependants;
    }

    /**
     * Renders a value for a double-quoted HTML attribute, and null becomes the text "null". Each
     * character is handled once, so a"b&c becomes a&quot;b&amp;c and an existing entity is escaped
     * again.
     */
    private static String escapeAttribute(Object value) {
        String s = String.valueOf(value);
        // The initial capacity is the input length; the buffer grows when a character expands into
        // an entity.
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

    /**
     * Writes the page in one pass: static markup, conduit lookups and three includes, in document
     * order.
     */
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
            // Set before the page context exists, so it is in place before any writer is obtained.
            response.setContentType("text/html");
            // The arguments are: no error page URL, a session is needed, an 8192-byte buffer, and
            // autoflush is on.
            pageContext = _jspxFactory.getPageContext(this, request, response,
            			null, true, 8192, true);
            _jspx_page_context = pageContext;
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;

out.write('\r');
out.write('\n');

    // Both string tables are loaded here because every later c.string call reads from them.
    JSPConduit c = JSPConduit.getJSPConduit(request);
    c.stringTable("DevResources");
    c.stringTable("iPrintResources");

out.write("\r\n\r\n<HTML>\r\n<HEAD>\r\n\t<LINK href=\"");
out.print(new StringBuffer().append(c.getModulesUrl()).append("/dev/css/hf_style.css").toString());
out.write("\" rel=\"styleSheet\" type=\"text/css\">\r\n\r\n\t");
// With flush true, the buffered output so far is sent before the included page writes. After that
// it can no longer be cleared on error.
JspRuntimeLibrary.include(request, response, c.getPath("dev/eMFrameScripts_inc.jsp"), out, true);
out.write("\r\n\r\n\t<SCRIPT language=\"JavaScript\" src=\"");
out.print(c.getModulesUrl());
// Host[0] is the first Host radio written below, the IP address choice. An empty field or an
// address that isValidIPAddress rejects shows an alert and returns false, which cancels the
// submit.
out.write("/iPrint/javascripts/IPUtils.js\"></SCRIPT>\r\n\t<SCRIPT language=\"JavaScript\">\r\n\r\n\tfunction checkInputParameters()\r\n\t{\r\n\t\tif (document.ConfigureGatewayForm.Host[0].checked == true)\r\n\t\t{\r\n\t\t\t/*\r\n\t\t\t// Must have a printer address\r\n\t\t\t*/\r\n\t\t\tif (document.ConfigureGatewayForm.CreatePrinterAddress.value == null ||\r\n\t\t\t\t document.ConfigureGatewayForm.CreatePrinterAddress.value.length == 0)\r\n\t\t\t{\r\n\t\t\t\talert(\"");
// Fills the NeedInput message with the field's localized label, for example the host address
// label.
out.print(JSPConduit.formatMessage (
					c.string("iPrint.NeedInput"),
			new String[]
			{
				c.string("CreatePrinter.HostAddress")
			}));
out.write("\");\r\n\t\t\t\treturn false;\r\n\t\t\t}\r\n\r\n\t\t\tif (!isValidIPAddress(document.ConfigureGatewayForm.CreatePrinterAddress.value))\r\n\t\t\t{\r\n\t\t\t\talert(\"");
out.print(c.string("iPrint.InvalidIPAddress"));
// The DNS branch only checks that the field is non-empty. A valid entry falls through and returns
// undefined, which onSubmit does not treat as a cancel.
out.write("\");\r\n\t\t\t\treturn false;\r\n\t\t\t}\r\n\t\t}\r\n\t\telse\r\n\t\t{\r\n\t\t\t/*\r\n\t\t\t// Must hava a DNS name\r\n\t\t\t*/\r\n\t\t\tif (document.ConfigureGatewayForm.CreatePrinterDNSName.value == null ||\r\n\t\t\t\t document.ConfigureGatewayForm.CreatePrinterDNSName.value.length == 0)\r\n\t\t\t{\r\n\t\t\t\talert(\"");
out.print(JSPConduit.formatMessage (
					c.string("iPrint.NeedInput"),
			new String[]
			{
				c.string("CreatePrinter.HostName")
			}));
// The toggle pairs clear and disable one field and enable the other. Choosing 9100 refills
// PortNumber with "9100", and choosing LPR refills LPRPrinterName with "PASSTHROUGH".
out.write("\");\r\n\t\t\t\treturn false;\r\n\t\t\t}\r\n\t\t}\r\n\t}\r\n\r\n\tfunction setFocusToFormElement()\r\n\t{\r\n\t\tdocument.ConfigureGatewayForm.CreatePrinterAddress.focus();\r\n\t}\r\n\r\n\tfunction disableAddrTF()\r\n\t{\r\n\t\tdocument.ConfigureGatewayForm.CreatePrinterAddress.disabled=true;\r\n\t\tdocument.ConfigureGatewayForm.CreatePrinterAddress.value=\"\";\r\n\t\tdocument.ConfigureGatewayForm.CreatePrinterDNSName.disabled=false;\r\n\t}\r\n\r\n\tfunction disableNameTF()\r\n\t{\r\n\t\tdocument.ConfigureGatewayForm.CreatePrinterDNSName.disabled=true;\r\n\t\tdocument.ConfigureGatewayForm.CreatePrinterDNSName.value=\"\";\r\n\t\tdocument.ConfigureGatewayForm.CreatePrinterAddress.disabled=false;\r\n\t}\r\n\r\n\tfunction enable9100()\r\n\t{\r\n\t\tdocument.ConfigureGatewayForm.LPRPrinterName.value=\"\";\r\n\t\tdocument.ConfigureGatewayForm.LPRPrinterName.disabled=true;\r\n\t\tdocument.ConfigureGatewayForm.PortNumber.disabled=false;\r\n\t\tdocument.ConfigureGatewayForm.PortNumber.value=\"9100\";\r\n\t}\r\n\r\n\tfunction enableLPR()\r\n\t{\r\n\t\tdocument.ConfigureGatewayForm.PortNumber.value=\"\";\r\n\t\tdocument.ConfigureGatewayForm.PortNumber.disabled=true;\r\n");
// The merge, error and nextState hidden fields are fixed strings. Only the task variables below
// vary per request.
out.write("\t\tdocument.ConfigureGatewayForm.LPRPrinterName.disabled=false;\r\n\t\tdocument.ConfigureGatewayForm.LPRPrinterName.value=\"PASSTHROUGH\";\r\n\t}\r\n\r\n\t</SCRIPT>\r\n</HEAD>\r\n\r\n\r\n<BODY TEXT=\"#000000\" LINK=\"#000000\" VLINK=\"#000000\" ALINK=\"#000000\" bgcolor=\"#FFFFFF\" onLoad=\"setFocusToFormElement()\">\r\n<form name=\"ConfigureGatewayForm\" method=post action=\"webacc\" onSubmit=\"return(checkInputParameters())\">\r\n\r\n\t<input type=hidden name=\"taskId\" \t\t\tvalue=\"");
// Each task variable is escaped, so a value with a quote cannot end the value attribute early.
out.print(escapeAttribute(c.var("taskId")));
out.write("\">\r\n\t<input type=hidden name=\"merge\"     \t\tvalue=\"iPrint.SelectDrivers\">\r\n\t<input type=hidden name=\"error\" \t\t\t\tvalue=\"iPrint.GenMsg\">\r\n\t<input type=hidden name=\"CreatePrinterDN\" value=\"");
out.print(escapeAttribute(c.var("CreatePrinterDN")));
out.write("\">\r\n\t<INPUT type=hidden name =\"CreatePrinterContext\" value=\"");
out.print(escapeAttribute(c.var("CreatePrinterContext")));
out.write("\">\r\n\t<INPUT type=hidden name =\"CreatePrinterName\" value=\"");
out.print(escapeAttribute(c.var("CreatePrinterName")));
out.write("\">\r\n\t<input type=hidden name=\"CreatePrinterManager\" value=\"");
out.print(escapeAttribute(c.var("CreatePrinterManager")));
out.write("\">\r\n\t<input type=hidden name=\"nextState\" \t\tvalue=\"ConfigureGateway\">\r\n\r\n\t");

	// The header title is the GateConfigNovellLPR.Title string combined with the printer DN by
	// c.plus.
	c.set("TaskHeader.title", 
			c.plus (c.string("GateConfigNovellLPR.Title"),
					c.var("CreatePrinterDN")));
	c.set("TaskHeader.iconUrl", "dir/NDPS_Printer.gif");
	c.set("TaskHeader.iconAlt", c.string("iPrint.Printer"));
	c.set("TaskHeader.helpFile", "iPrint/GW_LPR.htm");
	
out.write('\r');
out.write('\n');
out.write('	');
// Runs after the four TaskHeader.* values are set, so they are already on the conduit when the
// include executes.
JspRuntimeLibrary.include(request, response, c.getPath("dev/TaskHeader_inc.jsp"), out, true);
out.write("\r\n\r\n\t<BR><NOBR>\r\n\r\n\t<div class=\"mediumtext\">\r\n\r\n\t\t<input type=\"radio\" name=\"Host\" value=\"HostAddress\" onClick=disableNameTF() checked>\r\n\t\t");
out.print(c.string("CreatePrinter.HostAddress"));
out.write(":<BR>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;\r\n\t\t<input type=text name=\"CreatePrinterAddress\" value=\"\"  size=15 maxlength=15><BR><BR>\r\n\r\n\t\t<input type=\"radio\" name=\"Host\" value=\"HostName\" onClick=disableAddrTF()>\r\n\t\t");
out.print(c.string("CreatePrinter.HostName"));
// The field starts disabled to match the address radio being checked. The toggle functions only
// run on a click, so this initial state must agree with the radio defaults.
out.write(":<BR>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;\r\n\t\t<input type=text name=\"CreatePrinterDNSName\" value=\"\" disabled=true size=35 maxlength=64><BR><BR>\r\n\t</div>\r\n\r\n\t<div class=\"smalltext2c\">\r\n\t\t");
out.print(c.string("CreatePrinter.NoteOnAddress"));
out.write("<BR>\r\n\t</div>\r\n\r\n\t<div class=\"mediumtext\">\r\n\r\n\t\t<hr noshade size=\"1\"><BR>\r\n\r\n\t\t<input type=\"radio\" name=\"GatewayType\" value=\"GatewayTypeLPR\" onClick=enableLPR() checked>\r\n\t\t");
out.print(c.string("CreatePrinter.LPRPrinterName"));
// LPR is the default choice, so its name field starts filled with "PASSTHROUGH" and enabled, while
// the port field below starts disabled.
out.write("<BR>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;\r\n\t\t<input type=text name=\"LPRPrinterName\" value=\"PASSTHROUGH\" size=35 maxlength=64><BR><BR>\r\n\r\n\t\t<input type=\"radio\" name=\"GatewayType\" value=\"GatewayTypePort9100\" onClick=enable9100()>\r\n\t\t");
out.print(c.string("CreatePrinter.Port9100"));
// A maxlength of 5 allows port numbers up to 65535.
out.write("<BR>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;\r\n\t\t<input type=text name=\"PortNumber\" value=\"\" size=5 maxlength=5 disabled><BR><BR>\r\n\r\n\t</div>\r\n\r\n\t");
JspRuntimeLibrary.include(request, response, c.getPath("dev/Bar_inc.jsp"), out, true);
out.write("\r\n\r\n\t<input type=image name=\"Next\" alt=\"");
out.print(c.string("Button.Next.alt"));
out.write("\" \r\n\t\t\t src=\"");
// The image path is the modules URL, then /dev/images/, then the file name from the
// Button.Next.image string.
out.print(new StringBuffer().append(c.getModulesUrl()).append("/dev/images/").append(c.string("Button.Next.image")).toString());
out.write("\" border=0>\r\n\r\n\t");
JspRuntimeLibrary.include(request, response, c.getPath("dev/Cancel_inc.jsp"), out, true);
out.write("\r\n\r\n\t</NOBR>\r\n\r\n</FORM>\r\n</BODY></HTML>\r\n");
        } catch( Throwable t ) {
            // SkipPageException ends the page quietly. Any other Throwable goes to the page
            // context's exception handling.
            if( !(t instanceof SkipPageException)) {
                out = _jspx_out;
                // Only output still in the buffer can be discarded. Content already flushed by an
                // include has been sent.
                if( out != null && out.getBufferSize() != 0 )
                    out.clearBuffer();
                if( _jspx_page_context != null ) _jspx_page_context.handlePageException(t);
            }
        } finally {
            // Runs on success and on failure alike, returning the page context to the factory.
            if( _jspxFactory != null ) _jspxFactory.releasePageContext(_jspx_page_context);
        }
    }
}
