/*
 * Renders an HTML form page that shows a broker's name, version and network addresses and lets the
 * user edit its SAP name, location and description. A JSPConduit bound to the request supplies the
 * localized labels, the per-page variables and the paths of three included fragments. Every
 * variable value passes through htmlEncode before it is written. The string tables are loaded
 * before any label lookup. If anything fails, buffered output is dropped and the exception goes to
 * the page context, and the page context is released in every case.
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

public class BrokerIDPage_jsp extends HttpJspBase
{
    public List getIncludes()
    {
	return _jspx_includes;
    }

    private static Vector _jspx_includes;

    /**
     * Replaces the five HTML-special characters with entity references, so a value can sit in
     * element text or in a double- or single-quoted attribute. For example, a"b' becomes
     * a&quot;b&#39;. A null input returns null, which JspWriter.print writes as the text "null".
     */
    private static String htmlEncode(String s)
    {
	if (s == null)
	    return null;
	// The buffer starts at the input length and grows when escapes are added. For example, "a&b"
	// (3 chars) becomes "a&amp;b" (7 chars).
	StringBuffer sb = new StringBuffer(s.length());
	for (int i = 0; i < s.length(); i++)
	{
	    char c = s.charAt(i);
	    switch (c)
	    {
		case '&': sb.append("&amp;"); break;
		case '<': sb.append("&lt;"); break;
		case '>': sb.append("&gt;"); break;
		case '"': sb.append("&quot;"); break;
		case '\'': sb.append("&#39;"); break;
		// Any other character, including non-ASCII, is copied unchanged.
		default: sb.append(c);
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
	    // The content type is set before the page context creates its writer, so the output is
	    // encoded as ISO-8859-1.
	    response.setContentType("text/html;charset=ISO-8859-1");
	    // The arguments give no error-page URL, ask for a session, and set an 8192-byte buffer
	    // with autoflush on. Because output is buffered, the catch block can still discard it.
	    pageContext = _jspxFactory.getPageContext(this, request, response,
					null, true, 8192, true);
	    application = pageContext.getServletContext();
	    config = pageContext.getServletConfig();
	    session = pageContext.getSession();
	    out = pageContext.getOut();
	    _jspx_out = out;

      out.write("\n");

	// Both resource tables are loaded here, ahead of every string(...) lookup below.
	JSPConduit jspConduit = JSPConduit.getJSPConduit(request);
	jspConduit.stringTable("DevResources");
	jspConduit.stringTable("iPrintResources");

      out.write("\n\n");
      out.write("<HTML>\n");
      out.write("<HEAD>\n\t");
      out.write("<TITLE>");
      out.print( htmlEncode(jspConduit.var("bookTitle")) );
      out.write("</TITLE>\n\n\t");
      out.write("<LINK href=\"");
      out.print( jspConduit.getModulesUrl() + "/dev/css/hf_style.css" );
      out.write("\" rel=\"styleSheet\" type=\"text/css\">\r\n\r\n\t");
      out.write("<SCRIPT language=\"JavaScript\" src=\"");
      out.print( jspConduit.getModulesUrl() );
      out.write("/dev/javascripts/PageScripts.js\">");
      out.write("</SCRIPT>\r\n\t");
      // Declares isPageValid, which the containing property book calls before a save. It blocks
      // the save when the description is longer than 1024 characters. The localized alert text is
      // placed inside a double-quoted JavaScript string.
      out.write("<SCRIPT language=\"JavaScript\">\n\n\t// Called before a save by eMFrame PropertyPageBook\n\tfunction isPageValid()\n\t{\n\t\t// Check description length\n\t\tif (document.bidForm.description.value.length > 1024)\n\t\t{\n\t\t\talert(\"");
      out.print( jspConduit.string("iPrint.ErrorDescLen") );
      out.write("\");\n\t\t\treturn false;\n\t\t}\n\t\t// ok\n\t\treturn true;\n\t}\n\n\t");
      out.write("</SCRIPT>\n");
      out.write("</HEAD>\n\r\n\r\n");
      out.write("<BODY text=\"#000000\" link=\"#000000\" vlink=\"#000000\" alink=\"#000000\" bgcolor=\"#FFFFFF\">\n");
      out.write("<FORM name=\"bidForm\" method=\"post\" action=\"webacc\">\n\r\n\t");
      // With flush set to true, the markup written so far is flushed before each fragment runs, so
      // the fragment's output lands after it in the page.
      JspRuntimeLibrary.include(request, response, jspConduit.getPath("dev/Messagebar_inc.jsp"), out, true);
      out.write("\r\n\t");
      JspRuntimeLibrary.include(request, response, jspConduit.getPath("dev/BookVars_inc.jsp"), out, true);
      out.write("\r\n\t");
      JspRuntimeLibrary.include(request, response, jspConduit.getPath("iPrint/iPrintValidPage_inc.jsp"), out, true);
      out.write("\r\n\n\t");
      out.write("<TABLE border=\"0\" cellpadding=\"3\">\n\t\t");
      out.write("<TR>\n\t\t\t");
      out.write("<TD>");
      out.write("<NOBR>\r\n\t\t\t\t");
      out.print( jspConduit.string("iPrint.DSName") );
      out.write("</NOBR>\r\n\t\t\t");
      out.write("</TD>\r\n\r\n\t\t\t");
      out.write("<TD>\r\n\t\t\t\t");
      out.print( htmlEncode( jspConduit.var("name") ) );
      out.write("\r\n\t\t\t");
      out.write("</TD>\r\n\t\t");
      out.write("</TR>\r\n\n\t\t");
      out.write("<TR>\n\t\t\t");
      out.write("<TD>");
      out.write("<NOBR>\r\n\t\t\t\t");
      out.print( jspConduit.string("iPrint.Version") );
      out.write("</NOBR>\r\n\t\t\t");
      out.write("</TD>\r\n\n\t\t\t");
      out.write("<TD>\r\n\t\t\t\t");
      out.print( htmlEncode( jspConduit.var("version") ) );
      out.write("\r\n\t\t\t");
      out.write("</TD>\r\n\t\t");
      out.write("</TR>\r\n\n\t\t");
      out.write("<TR>\n\t\t\t");
      out.write("<TD>");
      out.write("<NOBR>\r\n\t\t\t\t");
      out.print( jspConduit.string("iPrint.NetworkAddress") );
      out.write("</NOBR>\r\n\t\t\t");
      out.write("</TD>\r\n\r\n\t\t\t");
      out.write("<TD> ");

		// The loop counter lives as a string variable in the conduit. lt compares it with
		// networkAddress.count, and inc advances it. With a count of "2", the loop prints
		// networkAddress.0 and then networkAddress.1.
		jspConduit.set("i", "0");

		while (jspConduit.lt( jspConduit.var("i") , jspConduit.var("networkAddress.count") ))
		{
	
					// A <BR> goes before every address except the first, so addresses are
					// separated without a leading break.
					if (!jspConduit.var("i").equals( "0" ) )
					{
				
      out.write("\n\t\t\t\t\t\t");
      out.write("<BR> ");

					}
				
      out.write("\n\n\t\t\t\t\t");
      out.print( htmlEncode( jspConduit.var("networkAddress." + jspConduit.var("i") ) ) );
      out.write("\n\t\t\t\t\t");

			jspConduit.inc("i");
		}
	
      out.write("\n\t\t\t");
      out.write("</TD>\r\n\t\t");
      out.write("</TR>\r\n\r\n\t\t");
      out.write("<TR>\n\t\t\t");
      out.write("<TD>");
      out.write("<NOBR>\r\n\t\t\t\t");
      out.print( jspConduit.string("iPrint.SAPName") );
      out.write("</NOBR>\r\n\t\t\t");
      out.write("</TD>\n\r\n\t\t\t");
      out.write("<TD>\r\n\t\t\t\t");
      // The maxlength of 47 here and 128 for location cap input in the browser. The textarea has
      // no such attribute, so isPageValid enforces the description limit.
      out.write("<INPUT type=\"text\" name=\"sap\" value=\"");
      out.print( htmlEncode( jspConduit.var("sap") ) );
      out.write("\" size=\"40\" \r\n\t\t\t\t\t\t maxlength=\"47\" style=\"width: 270px\">\r\n\t\t\t");
      out.write("</TD>\r\n\t\t");
      out.write("</TR>\r\n\n\t\t");
      out.write("<TR>\n\t\t\t");
      out.write("<TD>");
      out.write("<NOBR>\r\n\t\t\t\t");
      out.print( jspConduit.string("iPrint.Location") );
      out.write("</NOBR>\r\n\t\t\t");
      out.write("</TD>\r\n\n\t\t\t");
      out.write("<TD>\r\n\t\t\t\t");
      out.write("<INPUT type=\"text\" name=\"location\" value=\"");
      out.print( htmlEncode( jspConduit.var("location") ) );
      out.write("\" size=\"40\" \r\n\t\t\t\t\t\t maxlength=\"128\" style=\"width: 270px\">\r\n\t\t\t");
      out.write("</TD>\r\n\t\t");
      out.write("</TR>\r\n\n\t\t");
      out.write("<TR valign=\"top\">\n\t\t\t");
      out.write("<TD>");
      out.write("<NOBR>\r\n\t\t\t\t");
      out.print( jspConduit.string("iPrint.Description") );
      out.write("</NOBR>\r\n\t\t\t");
      out.write("</TD>\r\n\n\t\t\t");
      out.write("<TD>\r\n\t\t\t\t");
      out.write("<TEXTAREA name=\"description\" size=\"40\" rows=\"4\" style=\"width: 270px\">");
      out.print( htmlEncode( jspConduit.var("description") ) );
      out.write("</TEXTAREA>\r\n\t\t\t");
      out.write("</TD>\r\n\t\t");
      out.write("</TR>\r\n\n\t");
      out.write("</TABLE>\n\n");
      out.write("</FORM>\n");
      out.write("</BODY>");
      out.write("</HTML>\n");
    } catch( Throwable t ) {
	// Unsent buffered output is cleared so that a partial page is not mixed with the error output.
	// A zero-size buffer has nothing to clear.
	if (out != null && out.getBufferSize() != 0)
	    out.clearBuffer();
	if (pageContext != null) pageContext.handlePageException(t);
    } finally {
	// The page context is released whether rendering succeeded or failed.
	if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
