/*
 * Renders a form that lists the custom banners held on the request's conduit and lets the user
 * tick one to modify, then posts the choice to the webacc action. _jspService first loads two
 * string tables into the conduit. It then writes the head with the client-side checks, sets header
 * values on the conduit, and includes shared fragments for the header, bar and cancel control. It
 * writes one table row per banner, reading the banner count and each banner's name, position and
 * options as conduit variables keyed by index. Any failure clears buffered output and is passed to
 * the page context's error handling.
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

public class ModifyCustomBanner_jsp extends HttpJspBase {

    public ModifyCustomBanner_jsp( ) {
    }

    private static Vector _jspx_includes;

    public List getIncludes() {
		return _jspx_includes;
    }

    /**
     * Replaces the five HTML-significant characters so a value can sit in element text or inside a
     * single- or double-quoted attribute. For example, Tom's <b> becomes Tom&#39;s &lt;b&gt;. Null
     * comes back as null, which out.print writes as the text "null".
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

    /**
     * Builds the whole page in one pass through a session-enabled page context whose writer has an
     * 8192-byte auto-flushing buffer; the finally block releases that context after success or
     * failure.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse  response)
	throws IOException, ServletException {
        JspFactory _jspxFactory = null;
        PageContext pageContext = null;
        JspWriter out = null;

	    try {
            _jspxFactory = JspFactory.getDefaultFactory();
			// Set before any page text is written so the ISO-8859-1 charset applies to the whole
			// response.
			response.setContentType("text/html;charset=ISO-8859-1");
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


	// Every c.string and formatMessage call below depends on the two string tables loaded above,
	// so those loads must stay ahead of the first output that uses them.
	out.write("\n\n");
	out.write("<HTML>\n");
	out.write("<HEAD>\n\t");
	out.write("<LINK href=\"");
	out.print( c.getModulesUrl() + "/dev/css/hf_style.css" );
	out.write("\" rel=\"styleSheet\" type=\"text/css\">\r\n\n\t");
	// bannerSelected keeps its value across clicks. The first click on a checkbox disables every
	// unticked banners box so only one can be chosen. The next click re-enables all form elements
	// and flips the flag back. The loop condition i<len carries on at the start of the next write
	// call.
	out.write("<SCRIPT language=\"JavaScript\">\r\n\r\n\t// Global - banner is selected\n\tvar bannerSelected = false;\n     \n\t// Make sure only one box can be checked.\n\tfunction checkForMoreThanOne()\n\t{\n\t\tvar len = document.ModifyCustomBannerForm.length;\n          \n\t\t// List through all form elements\n\t\tfor (var i=0; i");
	out.write("<len; i++)\n\t\t{\n\t\t\tvar elem = document.ModifyCustomBannerForm.elements[i];\n\n\t\t\tif (!bannerSelected)\n\t\t\t{\n\t\t\t\tif ((elem.name == \"banners\") && (!elem.checked))\n\t\t\t\t{\n\t\t\t\t\telem.disabled=true;\n\t\t\t\t}\n\t\t\t}\n\t\t\telse\n\t\t\t{\n\t\t\t\telem.disabled=false;\n\t\t\t}\n\t\t}\n\t\tbannerSelected = !bannerSelected;\n\t}\n\r\n\tfunction checkModifyBannerInput()\n\t{\n\t\t/*\n\t\t// Make sure a banner has been selected.\n\t\t*/\n\t\tvar len = document.ModifyCustomBannerForm.length;\n\t\tvar someThingChecked=false;\n    \n\t\t// List through all form elements\n\t\tfor (var i=0; i");
	out.write("<len; i++)\n\t\t{\n\t\t\tvar elem = document.ModifyCustomBannerForm.elements[i];\n\n\t\t\t// Is the element a checkbox\n\t\t\tif ((elem.name == \"banners\") && (elem.type == \"checkbox\") && (elem.checked))\n\t\t\t{\n\t\t\t\t// Change the state of the checkbox\n\t\t\t\tsomeThingChecked=true;\n\t\t\t}\n\t\t}\r\n\n\t\tif (!someThingChecked)\n\t\t{\n\t\t\talert(\"");
	// The submit check alerts with a localized must-select message, filled with the banner label
	// as its one argument. It then returns false, which cancels the form's onSubmit when no
	// banners box is ticked.
	out.print( c.formatMessage(c.string("iPrint.MustSelect"), new String [] { c.string("CustomBanner.CustomBanner") } ) );
	out.write("\");\n\t\t\treturn(false);\n\t\t}\n\t}\n\n\t// Clear the mark all checkbox\n\tfunction clearMarkAll()\n\t{\n\t\tdocument.ModifyCustomBannerForm.markall.checked= false;\n\t}\n\n   ");
	out.write("</SCRIPT>\n");
	out.write("</HEAD>\n\r\n\n");
	out.write("<BODY text=\"#000000\" link=\"#000000\" vlink=\"#000000\" alink=\"#000000\" bgcolor=\"#FFFFFF\" onload=\"\">\n");
	out.write("<FORM name=\"ModifyCustomBannerForm\" method=\"post\" action=\"webacc\" onSubmit=\"return(checkModifyBannerInput())\">\n\n\t");
	// The hidden fields tell the webacc handler the task, the merge and error pages and the next
	// state. taskId is escaped because it lands inside a double-quoted attribute.
	out.write("<INPUT type=\"hidden\" name=\"taskId\"    value=\"");
	out.print( escapeHtml( c.var("taskId") ) );
	out.write("\">\n\t");
	out.write("<INPUT type=\"hidden\" name=\"merge\"     value=\"iPrint.ModifyCustomBanner2\">\n\t");
	out.write("<INPUT type=\"hidden\" name=\"error\"     value=\"iPrint.GenMsg\">\n\t");
	out.write("<INPUT type=\"hidden\" name=\"nextState\" value=\"selectBanner\">\n\n\t");
// The title, icon and alt text go onto the shared conduit before the header fragment is included
// below, so these calls must come first. The title formats a select-modify message with the
// lowercased banner label and the manager name.
c.set( "TaskHeader.title", c.formatMessage (c.string("iPrint.SelectModify"), new String[] {
  c.toLower (c.string("CustomBanner.CustomBanner")),
  c.var("ManagerName")} ) );
	c.set( "TaskHeader.iconUrl", "iPrint/iPrint_ban16.gif");
	c.set( "TaskHeader.iconAlt", c.string("CustomBanner.CustomBanner"));
	out.write(" \n\t");
	// With flush set to true, text already buffered is flushed before the fragment runs, which
	// keeps the header in document order.
	org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, c.getPath( "dev/TaskHeader_inc.jsp" ), out, true);
	out.write("\r\n\n\t");
	out.write("<BR>\n     \n\t");
	out.write("<TABLE border=\"0\" cellpadding=\"3\" cellspacing=\"0\" width=\"100%\">\n\t\t");
	out.write("<TR>\n\t\t\t");
	out.write("<TD colspan=\"3\" class=\"head4margin4\">");
	out.write("<NOBR>\r\n\t\t\t\t");
	out.print( c.string( "PageDisplayName.CustomBanners" ) );
	out.write("</NOBR>\r\n\t\t\t");
	out.write("</TD>\r\n\n\t\t\t");
	out.write("<TD width=\"45%\" class=\"head4margin4\">\n\t\t\t\t");
	out.write("<div align=\"right\">\r\n\t\t\t\t\t");
	out.print( c.string( "iPrint.Count" ) );
	out.write("&nbsp;");
	// The same bannerCount value sets the upper bound of the row loop below.
	out.print( c.var("bannerCount") );
	out.write("\r\n\t\t\t\t");
	out.write("</div>\r\n\t\t\t");
	out.write("</TD>\n\t\t");
	out.write("</TR>\r\n\n\t\t");
	out.write("<TR>\n\t\t\t");
	out.write("<TD class=\"head5b\" width=\"2%\" height=\"14\">\n\t\t\t\t&nbsp;\r\n\t\t\t");
	out.write("</TD>\r\n\n\t\t\t");
	out.write("<TD class=\"head5b\" width=\"30%\" height=\"14\" valign=\"bottom\">\n\t\t\t\t");
	out.write("<div align=\"left\">");
	out.write("<NOBR>\r\n\t\t\t\t\t");
	out.print( c.string( "CustomBanner.BannerName" ) );
	out.write("</NOBR>\n\t\t\t\t");
	out.write("</div>\r\n\t\t\t");
	out.write("</TD>\r\n\r\n\t\t\t");
	out.write("<TD class=\"head5b\" width=\"15%\" height=\"14\" valign=\"bottom\">\n\t\t\t\t");
	out.write("<div align=\"left\">");
	out.write("<NOBR>\r\n\t\t\t\t\t");
	out.print( c.string( "CustomBanner.TextLocation" ) );
	out.write("</NOBR>\n\t\t\t\t");
	out.write("</div>\r\n\t\t\t");
	out.write("</TD>\r\n\n\t\t\t");
	out.write("<TD class=\"head5b\" width=\"53%\" height=\"14\" valign=\"bottom\">\n\t\t\t\t");
	out.write("<div align=\"left\">");
	out.write("<NOBR>\r\n\t\t\t\t\t");
	out.print( c.string( "CustomBanner.BannerOptions" ) );
	out.write("</NOBR>\n\t\t\t\t");
	out.write("</div>\r\n\t\t\t");
	out.write("</TD>\n\t\t");
	out.write("</TR>\n\r\n\t\t");
// The loop index is a conduit variable held as a string. c.set starts it at "0", c.lt compares it
// with bannerCount in the loop condition, and c.inc advances it. Each banner's fields are read by
// building keys such as banners.0.name.
c.set( "i", "0" );
	for ( ;
				  c.lt(c.var("i"), c.var("bannerCount")); c.inc("i")) {
	
											// Even indexes get a shaded row and odd indexes a
											// plain one: i = 0 is shaded, 1 is plain, 2 is shaded.
											if ( c.mod( c.var("i"), "2" ).equals( "0" ) ) {
	out.write("\n\t\t\t\t");
	out.write("<TR bgcolor=\"#EFEEE9\"> ");
 
							}
	
							else {
	out.write("\n\t\t\t\t");
	out.write("<TR> ");
 
							}
	out.write("\n\n\t\t\t\t");
	out.write("<TD width=\"2%\" class=\"mediumtext\" height=\"15\">\n\t\t\t\t\t");
	out.write("<INPUT type=\"checkbox\" name=\"banners\"\r\n\t\t\t\t\t\t\t value=\"");
	// The banner name is both the checkbox value sent in the banners parameter and the visible
	// text in the next cell. Escaping stops a quote in the name from ending the attribute early.
	out.print( escapeHtml( c.var("banners." + c.var("i") + ".name") ) );
	out.write("\" \r\n\t\t\t\t\t\t\t onclick=\"checkForMoreThanOne()\">\r\n\t\t\t\t");
	out.write("</TD>\r\n\n\t\t\t\t");
	out.write("<TD width=\"30%\" class=\"mediumtext\" height=\"15\">\n\t\t\t\t\t");
	out.print( escapeHtml( c.var("banners." + c.var("i") + ".name") ) );
	out.write("\r\n\t\t\t\t");
	out.write("</TD>\r\n\n\t\t\t\t");
	out.write("<TD width=\"15%\" class=\"mediumtext\" height=\"15\">\n\t\t\t\t\t");
	out.print( escapeHtml( c.var("banners." + c.var("i") + ".position") ) );
	out.write("\r\n\t\t\t\t");
	out.write("</TD>\r\n\n\t\t\t\t");
	out.write("<TD width=\"53%\" class=\"mediumtext\" height=\"15\">\n\t\t\t\t\t");
	out.print( escapeHtml( c.var("banners." + c.var("i") + ".options") ) );
	out.write("\r\n\t\t\t\t");
	out.write("</TD>\r\n\t\t\t");
	out.write("</TR>\r\n\n\t\t\t");
	}
	out.write("\n\n\t");
	out.write("</TABLE>\n\n\t");
	out.write("<BR>\n   \n\t");
	org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, c.getPath( "dev/Bar_inc.jsp" ), out, true);
	out.write("\r\n   \n\t");
	out.write("<INPUT type=image name=\"Next\" alt=\"");
	out.print( c.string( "Button.Next.alt" ) );
	out.write("\" src=\"");
	out.print( c.getModulesUrl() );
	out.write("/dev/images/");
	out.print( c.string( "Button.Next.image" ) );
	out.write("\" border=0>\n\t");
	org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, c.getPath( "dev/Cancel_inc.jsp" ), out, true);
	out.write("\r\n   \n");
	out.write("</FORM>");
	out.write("</BODY>\n");
	out.write("</HTML>\n");
	    } catch( Throwable t ) {
            // Discards buffered page text that has not been flushed, so error handling does not
            // append to a half-written page. Text already flushed by an include has been sent and
            // stays sent.
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            if (pageContext != null) pageContext.handlePageException( t );
        } finally {
            // Returns the page context to the factory whether the page finished or failed.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
    }
}
