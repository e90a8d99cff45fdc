/*
 * Writes an HTML property form for a printer agent: its name, full name, manager, network
 * addresses and optional manufacturer and model are shown read-only, while location, description
 * and a printer-control selection are editable fields posted to webacc. _jspService gets a
 * JSPConduit for the request, names two string tables, then streams markup top to bottom, taking
 * labels from string() and data from var(). Each var() value written into HTML text or an
 * attribute passes through htmlEncode, and each one written into a JavaScript string literal
 * passes through jsEncode. Three fragments are included inside the form before the table.
 */
package org.apache.jsp;

import com.novell.webaccess.common.JSPConduit;

import java.io.IOException;
import java.util.List;
import java.util.Vector;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspRuntimeLibrary;

public class PrinterIDPage_jsp extends HttpJspBase {

    static private Vector _jspx_includes;

    /**
     * Returns the static list itself, so every caller shares the same Vector.
     */
    public List getIncludes() {
	    return _jspx_includes;
    }

    /**
     * Escapes the five HTML-significant characters and copies all others unchanged, so "a<b"
     * becomes "a&lt;b". A null value is first turned into the text "null" by String.valueOf. The
     * 16 extra characters of capacity leave room for a few entities before the buffer grows.
     */
    private static String htmlEncode(Object value) {
        String s = String.valueOf(value);
        StringBuffer sb = new StringBuffer(s.length() + 16);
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

    private static String jsEncode(Object value) {
        String s = String.valueOf(value);
        StringBuffer sb = new StringBuffer(s.length() + 16);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\\' || c == '\'' || c == '"' || c == '<' || c == '>' || c == '&'
                    || c < 0x20 || c == '\u2028' || c == '\u2029') {
                String hex = Integer.toHexString(c);
                sb.append("\\u");
                for (int j = hex.length(); j < 4; j++) {
                    sb.append('0');
                }
                sb.append(hex);
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

        JspFactory _jspxFactory = null;
        PageContext pageContext = null;
        HttpSession session = null;
        ServletContext application = null;
        ServletConfig config = null;
        JspWriter out = null;
        Object page = this;
        JspWriter _jspx_out = null;


        try {
            _jspxFactory = JspFactory.getDefaultFactory();
            // The content type and charset are set before the page context and its writer exist,
            // so they apply to everything written below.
            response.setContentType("text/html;charset=ISO-8859-1");
            // No error page URL, a session is required, an 8192-character buffer, and autoflush
            // on.
            pageContext = _jspxFactory.getPageContext(this, request, response,
            			null, true, 8192, true);
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;

out.write("\n");

	// Both string tables are named before the first string() lookup further down.
	JSPConduit jspConduit = JSPConduit.getJSPConduit(request);
	jspConduit.stringTable("DevResources");
	jspConduit.stringTable("iPrintResources");

out.write("\n\n");
out.write("<HTML>\n");
out.write("<HEAD>\n\t");
out.write("<TITLE>");
out.print( htmlEncode( jspConduit.var( "bookTitle" ) ) );
out.write("</TITLE>\n\n\t");
out.write("<LINK href=\"");
out.print( jspConduit.getModulesUrl() + "/dev/css/hf_style.css" );
out.write("\" rel=\"styleSheet\" type=\"text/css\">\r\n\n\t");
out.write("<SCRIPT language=\"JavaScript\" src=\"");
out.print( jspConduit.getModulesUrl() );
out.write("/dev/javascripts/PageScripts.js\">");
out.write("</SCRIPT>\r\n\t");
out.write("<SCRIPT language=\"JavaScript\" src=\"");
out.print( jspConduit.getModulesUrl() );
out.write("/iPrint/javascripts/URLEncode.js\">");
out.write("</SCRIPT>\n\t");
out.write("<SCRIPT language=\"JavaScript\" src=\"");
out.print( jspConduit.getModulesUrl() );
out.write("/iPrint/javascripts/ValueList.js\">");
out.write("</SCRIPT>\n\t");
// Runs client-side. It rejects a description over 1024 characters with a localized alert, and
// returning false stops the save.
out.write("<SCRIPT language=\"JavaScript\">\n\n\t// Called before a save by eMFrame PropertyPageBook\n\tfunction isPageValid()\n\t{\n\t\t// Check description length\n\t\tif (document.pidForm.description.value.length > 1024)\n\t\t{\n\t\t\talert(\"");
out.print( jspConduit.string( "iPrint.ErrorDescLen" ) );
out.write("\");\n\t\t\treturn false;\n\t\t}\r\n\t\treturn true;\n\t}\n\n\t");
out.write("</SCRIPT>\n");
out.write("</HEAD>\n\r\n\r\n");
out.write("<BODY text=\"#000000\" link=\"#000000\" vlink=\"#000000\" alink=\"#000000\" bgcolor=\"#FFFFFF\" onLoad=\"isPageValid()\">\n");
out.write("<FORM name=\"pidForm\" method=\"post\" action=\"webacc\">\n\r\n");
  // The final true flushes the buffered output before each included fragment writes, so anything
  // written up to here can no longer be cleared if a later step throws.
  JspRuntimeLibrary.include(request, response, jspConduit.getPath( "dev/Messagebar_inc.jsp" ), out, true);
out.write("\r\n");
  JspRuntimeLibrary.include(request, response, jspConduit.getPath( "dev/BookVars_inc.jsp" ), out, true);
out.write("\r\n");
  JspRuntimeLibrary.include(request, response, jspConduit.getPath( "iPrint/iPrintValidPage_inc.jsp" ), out, true);
out.write("\r\n\n\t");
out.write("<TABLE border=\"0\" cellpadding=\"3\">\n\t\t");
out.write("<TR>\n\t\t\t");
out.write("<TD>");
out.write("<NOBR>\r\n\t\t\t\t");
out.print( jspConduit.string( "iPrint.PrinterAgent" ) );
out.write("</NOBR>\r\n\t\t\t");
out.write("</TD>\r\n\n\t\t\t");
out.write("<TD>\r\n\t\t\t\t");
out.print( htmlEncode( jspConduit.var( "name" ) ) );
out.write("\r\n\t\t\t");
out.write("</TD>\r\n\t\t");
out.write("</TR>\r\n\n\t\t");
out.write("<TR>\n\t\t\t");
out.write("<TD>");
out.write("<NOBR>\r\n\t\t\t\t");
out.print( jspConduit.string( "iPrint.DSName" ) );
out.write("</NOBR>\r\n\t\t\t");
out.write("</TD>\r\n\n\t\t\t");
out.write("<TD>\r\n\t\t\t\t");
out.print( htmlEncode( jspConduit.var( "fullName" ) ) );
out.write("\r\n\t\t\t");
out.write("</TD>\r\n\t\t");
out.write("</TR>\r\n\n\t\t");
out.write("<TR>\n\t\t\t");
out.write("<TD>");
out.write("<NOBR>\r\n\t\t\t\t");
out.print( jspConduit.string( "iPrint.PrintManager" ) );
out.write(":");
out.write("</NOBR>\r\n\t\t\t");
out.write("</TD>\r\n\n\t\t\t");
out.write("<TD>\r\n\t\t\t\t");
out.print( htmlEncode( jspConduit.var( "manager" ) ) );
out.write("\r\n\t\t\t");
out.write("</TD>\r\n\t\t");
out.write("</TR>\r\n\n\t\t");
out.write("<TR>\n\t\t\t");
out.write("<TD>");
out.write("<NOBR>\r\n\t\t\t\t");
out.print( jspConduit.string( "iPrint.NetworkAddress" ) );
out.write("</NOBR>\r\n\t\t\t");
out.write("</TD>\r\n\n\t\t\t");
out.write("<TD>\n\t\t\t\t");
// The counter lives in the conduit as a string, starting at "0". With networkAddress.count of 2,
// the loop prints networkAddress.0, then a <BR>, then networkAddress.1. inc() must advance i, or
// the loop never ends.
jspConduit.set("i", "0");
		
while( jspConduit.lt( jspConduit.var("i"), jspConduit.var("networkAddress.count")))
{
	
	// Writes the separator before every address except the first, so the list has no leading line
	// break.
	if (! jspConduit.var("i").equals("0"))
	{
out.write("\n\t\t\t\t\t\t");
out.write("<BR> ");
	}
	
out.write("\n\n\t\t\t\t\t");
out.print( htmlEncode( jspConduit.var("networkAddress."+jspConduit.var("i")) ) );
out.write("\n\n\t\t\t\t\t");
 jspConduit.inc("i"); 
}

out.write("\n\t\t\t");
out.write("</TD>\r\n\t\t");
out.write("</TR> ");

// The manufacturer and model rows are emitted only when def() reports the variable, so their
// absence leaves no empty row.
if (jspConduit.def("manufacturer"))
{
	
out.write("\n\t\t\t");
out.write("<TR>");
out.write("<NOBR>\n\t\t\t\t");
out.write("<TD>\r\n\t\t\t\t\t");
out.print( jspConduit.string( "iPrint.Manufacturer" ) );
out.write("</NOBR>\r\n\t\t\t\t");
out.write("</TD>\r\n\n\t\t\t\t");
out.write("<TD>\r\n\t\t\t\t\t");
out.print( htmlEncode( jspConduit.var( "manufacturer" ) ) );
out.write("\r\n\t\t\t\t");
out.write("</TD>\r\n\t\t\t");
out.write("</TR> ");
	
}

if (jspConduit.def("model"))
{
	
out.write("\n\t\t\t");
out.write("<TR>\n\t\t\t\t");
out.write("<TD>");
out.write("<NOBR>\r\n\t\t\t\t\t");
out.print( jspConduit.string( "iPrint.Model" ) );
out.write("</NOBR>\r\n\t\t\t\t");
out.write("</TD>\r\n\n\t\t\t\t");
out.write("<TD>\r\n\t\t\t\t\t");
out.print( htmlEncode( jspConduit.var( "model" ) ) );
out.write("\r\n\t\t\t\t");
out.write("</TD>\r\n\t\t\t");
out.write("</TR> ");
	
}

out.write("\n\n\t\t");
out.write("<TR>\n\t\t\t");
out.write("<TD>");
out.write("<NOBR>\r\n\t\t\t\t");
out.print( jspConduit.string( "iPrint.Location" ) );
out.write("</NOBR>\r\n\t\t\t");
out.write("</TD>\r\n\n\t\t\t");
out.write("<TD>\r\n\t\t\t\t");
// Encoding keeps a quote in the stored location from ending the value attribute early. The browser
// limits new input to 128 characters.
out.write("<INPUT type=\"text\" name=\"location\" value=\"");
out.print( htmlEncode( jspConduit.var("location") ) );
out.write("\" size=\"40\" \r\n\t\t\t\t\t\t maxlength=\"128\" style=\"width: 270px\">\r\n\t\t\t");
out.write("</TD>\r\n\t\t");
out.write("</TR>\r\n\n\t\t");
out.write("<TR valign=\"top\">\n\t\t\t");
out.write("<TD>");
out.write("<NOBR>\r\n\t\t\t\t");
out.print( jspConduit.string( "iPrint.Description" ) );
out.write("</NOBR>\r\n\t\t\t");
out.write("</TD>\r\n\n\t\t\t");
out.write("<TD>\r\n\t\t\t\t");
// Encoding keeps a "</TEXTAREA>" inside a description from closing the element and spilling into
// the page.
out.write("<TEXTAREA name=\"description\" size=\"40\" rows=\"4\" style=\"width: 270px\">");
out.print( htmlEncode( jspConduit.var("description") ) );
out.write("</TEXTAREA>\r\n\t\t\t");
out.write("</TD>\r\n\t\t");
out.write("</TR>\r\n\n\t\t");
out.write("<TR>\n\t\t\t");
out.write("<TD>");
out.write("<NOBR>\r\n\t\t\t\t");
out.print( jspConduit.string( "iPrint.PrinterControlPlugin" ) );
out.write("</NOBR>\r\n\t\t\t");
out.write("</TD>\r\n\n\t\t\t");
out.write("<TD>\r\n\t\t\t\t");
out.write("<select name=\"selectedPrinterControl\" style=\"width: 273px\">");
out.write("</select>\n\t\t\t");
out.write("</TD>\r\n\t\t");
out.write("</TR>\r\n\r\n\t");
out.write("</TABLE>\n\n\t");
// The plugin list and current selection are written into single-quoted script literals, which is
// why they use jsEncode rather than htmlEncode. The empty select above is filled by this script
// once the browser runs it.
out.write("<SCRIPT language=\"JavaScript\">\n\t\tprinterControlPluginList = new ValueList(document.pidForm.selectedPrinterControl);\n\t\tprinterControlPluginList.init('");
out.print( jsEncode( jspConduit.var("printerControls") ) );
out.write("', true);\n\t\tprinterControlPluginList.selValue('");
out.print( jsEncode( jspConduit.var("currentPrinterControl") ) );
out.write("');\n\t");
out.write("</SCRIPT>\r\n\n");
out.write("</FORM>\n");
out.write("</BODY>");
out.write("</HTML>\n");
        } catch( Throwable t ) {
            // Discards only what is still buffered, then passes the error to the page context for
            // handling. Output already flushed by an include has reached the client.
            if( out != null && out.getBufferSize() != 0 )
                out.clearBuffer();
            if( pageContext != null ) pageContext.handlePageException( t );
        } finally {
            // Runs on success and failure alike, returning the page context to the factory that
            // created it. The null check covers a failure before the factory was obtained.
            if( _jspxFactory != null ) _jspxFactory.releasePageContext(pageContext);
        }
    }
}
