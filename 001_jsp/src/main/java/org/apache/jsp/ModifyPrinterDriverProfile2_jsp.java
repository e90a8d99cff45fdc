/*
 * Renders a page for modifying a driver profile. On load, the page asks a browser-side object for
 * the driver settings at the conduit's network URL and stores the result in a hidden field of a
 * form posted to webacc. _jspService loads two string tables into the conduit and writes the head
 * with shared frame scripts, an embedded object and an upload script. It then sets header values
 * on the conduit and includes the header, bar and cancel fragments around a summary of the manager
 * name and desktop OS. Conduit values are escaped either for HTML or for a JavaScript string,
 * depending on where they land.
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

public class ModifyPrinterDriverProfile2_jsp extends HttpJspBase {

    public ModifyPrinterDriverProfile2_jsp( ) {
    }

    private static Vector _jspx_includes;

    public List getIncludes() {
		return _jspx_includes;
    }

    /**
     * Applies the same five-character HTML escaping used for attribute values and element text;
     * null comes back as null.
     */
    private static String escapeHtml( String s ) {
        if (s == null) return null;
        StringBuffer sb = new StringBuffer( s.length() );
        for (int i = 0; i < s.length(); i++) {
            char ch = s.charAt( i );
            switch (ch) {
                case '&': sb.append( "&amp;" ); break;
                case '<': sb.append( "&lt;" ); break;
                case '>': sb.append( "&gt;" ); break;
                case '"': sb.append( "&quot;" ); break;
                case '\'': sb.append( "&#39;" ); break;
                default: sb.append( ch );
            }
        }
        return sb.toString();
    }

    private static String escapeJsString( String s ) {
        if (s == null) return null;
        StringBuffer sb = new StringBuffer( s.length() );
        for (int i = 0; i < s.length(); i++) {
            char ch = s.charAt( i );
            if (ch < 0x20 || ch == '\\' || ch == '"' || ch == '\'' || ch == '<'
                    || ch == '>' || ch == '&' || ch == '\u2028' || ch == '\u2029') {
                String hex = Integer.toHexString( ch );
                sb.append( "\\u" );
                for (int j = hex.length(); j < 4; j++) sb.append( '0' );
                sb.append( hex );
            } else {
                sb.append( ch );
            }
        }
        return sb.toString();
    }

    public void _jspService(HttpServletRequest request, HttpServletResponse  response)
	throws IOException, ServletException {
        JspFactory _jspxFactory = null;
        PageContext pageContext = null;
        JspWriter out = null;

	    try {
            _jspxFactory = JspFactory.getDefaultFactory();
			response.setContentType("text/html;charset=ISO-8859-1");
			// Uses a session-enabled page context with an 8192-byte auto-flushing buffer; the
			// finally block releases it.
			pageContext = _jspxFactory.getPageContext(this, request, response,
							  null, true, 8192, true);
            pageContext.getServletContext();
            pageContext.getServletConfig();
            pageContext.getSession();
            out = pageContext.getOut();
			out.write('\n');


	// instantiate the conduit
	JSPConduit c = JSPConduit.getJSPConduit( request );

	// load the string tables
	c.stringTable( "DevResources" );
	c.stringTable( "iPrintResources" );


	out.write("\n\n");
	out.write("<HTML>\n");
	out.write("<HEAD>\n\t");
	out.write("<LINK href=\"");
	out.print( c.getModulesUrl() + "/dev/css/hf_style.css" );
	out.write("\" rel=\"styleSheet\" type=\"text/css\">\r\n\n\t");
	org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, c.getPath( "dev/eMFrameScripts_inc.jsp" ), out, true);
	out.write("\r\n\r\n\t");
	out.write("<OBJECT ID=iPrintAccess CLASSID=clsid:36723f97-7aa0-11d4-8919-FF2D71D0D32C>");
	out.write("</OBJECT>\r\n\r\n\t");
	out.write("<SCRIPT language=\"JavaScript\" src=\"");
	out.print( c.getModulesUrl() );
	out.write("/iPrint/javascripts/UploadResource.js\">");
	out.write("</SCRIPT>\r\n\t");
	// isPageValid always returns true, so this page never blocks a save. configureDriver places
	// the escaped networkURL inside a string literal; an empty value raises an alert and returns
	// false.
	out.write("<SCRIPT language=\"JavaScript\">\n\n\t// Called before a save by eMFrame PropertyPageBook\n\tfunction isPageValid()\n\t{\n\t\treturn true;\n\t}\r\n\r\n\tfunction configureDriver()\r\n\t{\r\n\t\tvar netAddressURL = \"");
	out.print( escapeJsString( c.var("networkURL") ) );
	out.write("\";\r\n\n\t\t// Verify an address\n\t\tif (netAddressURL == \"\")\n\t\t{\n\t\t\talert(\"");
	out.print( c.string("iPrint.NoIPAddress") );
	// A result whose first two characters are '5' and '0' is copied into the hidden driverSetting
	// field. Any other result leaves the field as it was, and the function still returns true.
	out.write("\");\r\n\t\t\treturn false;\n\t\t}\n\r\n\t\tvar result = iPrintAccess.GetDriverSettings(netAddressURL, \"\", \"\", \"\");\r\n\r\n\t\tif (result.charAt(0) == '5' && result.charAt(1) == '0')\r\n\t\t{\r\n\t\t\t// first char is a hex 50 which is a P - success\r\n\t\t\tdocument.SelectDriverForm.driverSetting.value = result;\r\n\t\t}\r\n\r\n\t\t//for (var i=0; i");
	out.write("<result.length;i++)\r\n\t\t//{\r\n\t\t//\talert(result.charCodeAt(i));\r\n\t\t//}\r\n\t\treturn true;\r\n\t}\r\n\n\t");
	out.write("</SCRIPT>\n");
	out.write("</HEAD>\n\r\n\r\n");
	// configureDriver runs on load, so driverSetting is set before the user can press Next.
	out.write("<BODY text=\"#000000\" link=\"#000000\" vlink=\"#000000\" alink=\"#000000\" bgcolor=\"#FFFFFF\" onload=\"configureDriver()\">\n");
	out.write("<FORM name=\"SelectDriverForm\" method=\"post\" action=\"webacc\">\n\n\t");
	out.write("<INPUT type=\"hidden\" name=\"taskId\"\t\t\t\tvalue=\"");
	out.print( escapeHtml( c.var("taskId") ) );
	out.write("\">\n\t");
	out.write("<INPUT type=\"hidden\" name=\"merge\"\t\t\t\tvalue=\"iPrint.GenMsg\">\n\t");
	out.write("<INPUT type=\"hidden\" name=\"error\"\t\t\t\tvalue=\"iPrint.GenMsg\">\n\t");
	out.write("<INPUT type=\"hidden\" name=\"nextState\"\t\t\tvalue=\"modifyDriverProfile\">\n\t");
	// driverSetting starts empty and is filled only by configureDriver on a matching result, so
	// the post can carry an empty value.
	out.write("<INPUT type=\"hidden\" name=\"driverSetting\"\t\tvalue=\"\">\n\n\t");
// The title, icon and alt text go onto the conduit before the header include below. The title
// formats the modify-profile message with the profile name.
c.set( "TaskHeader.title", c.formatMessage(c.string("DriverProfile.ModifyProfile"), new String[] { c.var("DriverProfileName")} ) );
	c.set( "TaskHeader.iconUrl", "iPrint/iPrint_profile16.gif");
	c.set( "TaskHeader.iconAlt", c.string("DriverProfile.DriverProfile"));
	out.write("\n\t");
	org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, c.getPath( "dev/TaskHeader_inc.jsp" ), out, true);
	out.write("\r\n\r\n\t");
	out.write("<div class=\"mediumtext\">\r\n\t\t");
	out.write("<BR>\r\n\r\n\t\t");
	out.print( c.string("iPrint.PrintManagerName") );
	out.write("&nbsp;");
	// ManagerName and OSName are HTML-escaped because both are written as element text.
	out.print( escapeHtml( c.var("ManagerName") ) );
	out.write("\r\n\r\n\t\t");
	out.write("<BR>");
	out.write("<BR>\n\n\t\t");
	out.print( c.string("DriverProfile.DesktopOS") );
	out.write(":&nbsp;");
	out.print( escapeHtml( c.var("OSName") ) );
	out.write("\r\n\t\t\r\n\t\t");
	out.write("<BR>");
	out.write("<BR>");
	out.write("<BR>\r\n\t");
	out.write("</div>\r\n\n\t");
	org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, c.getPath( "dev/Bar_inc.jsp" ), out, true);
	out.write("\n\n\t");
	out.write("<input type=image name=\"Next\" alt=\"");
	out.print( c.string( "Button.Next.alt" ) );
	out.write("\" src=\"");
	out.print( c.getModulesUrl() );
	out.write("/dev/images/");
	out.print( c.string( "Button.Next.image" ) );
	out.write("\" border=0>\n\t");
	org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, c.getPath( "dev/Cancel_inc.jsp" ), out, true);
	out.write("\r\n\n");
	out.write("</FORM>");
	out.write("</BODY>\n");
	out.write("</HTML>\n");
	    } catch( Throwable t ) {
            // Clears unflushed output before handing the error to the page context; text already
            // flushed by an include stays sent.
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            if (pageContext != null) pageContext.handlePageException( t );
        } finally {
            // Returns the page context to the factory after success or failure.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
    }
}
