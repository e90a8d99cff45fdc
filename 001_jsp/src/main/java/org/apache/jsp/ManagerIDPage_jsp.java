/*
 * Renders an HTML property page listing a record's name, version, volume, database path and
 * network addresses, with editable location and description fields, in a form named midForm that
 * posts to webacc. For each request, _jspService gets a page context and writer, then a JSPConduit
 * for the request, and loads two string tables. It then writes markup that mixes localized labels
 * from jspc.string with values from jspc.var, passing the values through htmlEncode. Three shared
 * fragments are included before the table. Any Throwable clears buffered output and goes to the
 * page context's exception handling, and the page context is released in the finally block.
 */
package org.apache.jsp;

import com.novell.webaccess.common.JSPConduit;

public class ManagerIDPage_jsp extends org.apache.jasper.runtime.HttpJspBase {

    private static java.util.Vector _jspx_includes;
    public java.util.List getIncludes() {
        return _jspx_includes;
    }

    /**
     * Escapes the five HTML-special characters so a value can sit in element text or a
     * double-quoted attribute. Example: a<b & "c" becomes a&lt;b &amp; &quot;c&quot;. A null value
     * returns null, which out.print then writes as the text "null".
     */
    private static String htmlEncode(Object value) {
        if (value == null)
            return null;
        String s = value.toString();
        // The initial capacity is the input length, and the buffer grows as each entity adds
        // characters.
        StringBuffer sb = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                // The apostrophe becomes a numeric reference, so single-quoted attribute values
                // are covered as well as double-quoted ones.
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    public void _jspService(javax.servlet.http.HttpServletRequest request, javax.servlet.http.HttpServletResponse response)
        throws java.io.IOException, javax.servlet.ServletException {

        javax.servlet.jsp.JspFactory _jspxFactory = null;
        javax.servlet.jsp.PageContext pageContext = null;
        javax.servlet.http.HttpSession session = null;
        javax.servlet.ServletContext application = null;
        javax.servlet.ServletConfig config = null;
        javax.servlet.jsp.JspWriter out = null;
        java.lang.Object page = this;
        javax.servlet.jsp.JspWriter _jspx_out = null;


        try {
            _jspxFactory = javax.servlet.jsp.JspFactory.getDefaultFactory();
            // The content type is set before the page context obtains its writer, so that writer
            // uses ISO-8859-1.
            response.setContentType("text/html;charset=ISO-8859-1");
            // The arguments are no error page URL, a session required, an 8192-character buffer
            // and autoflush on; the buffer is what lets the catch block discard partial output.
            pageContext = _jspxFactory.getPageContext(this, request, response,
			null, true, 8192, true);
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;

out.write("\n");
 
// Both string tables are loaded here, ahead of every jspc.string label lookup on the page.
JSPConduit jspc = JSPConduit.getJSPConduit(request);
jspc.stringTable("DevResources");
jspc.stringTable("iPrintResources");


out.write("\n\n");
out.write("<HTML>\n");
out.write("<HEAD>\n\t");
out.write("<TITLE>");
out.print( htmlEncode(jspc.var("bookTitle")) );
out.write("</TITLE>\n\n\t");
out.write("<LINK href=\"");
out.print(jspc.getModulesUrl() + "/dev/css/hf_style.css");
out.write("\" rel=\"styleSheet\" type=\"text/css\">\r\n\n\t");
out.write("<SCRIPT language=\"JavaScript\" src=\"");
out.print( jspc.getModulesUrl() );
out.write("/dev/javascripts/PageScripts.js\">");
out.write("</SCRIPT>\r\n\t");
// isPageValid rejects a description over 1024 characters by showing a message from the string
// table, which is written inside a double-quoted JavaScript string, and returning false.
out.write("<SCRIPT language=\"JavaScript\">\n\n\t// Called before a save by eMFrame PropertyPageBook\n\tfunction isPageValid()\n\t{\n\t\t// Check description length\n\t\tif (document.midForm.description.value.length > 1024)\n\t\t{\n\t\t\talert(\"");
out.print( jspc.string("iPrint.ErrorDescLen") );
out.write("\");\n\t\t\treturn false;\n\t\t}\n\n\t\treturn true;\n\t}\r\n\n\t");
out.write("</SCRIPT>\n");
out.write("</HEAD>\n\r\n\r\n");
out.write("<BODY text=\"#000000\" link=\"#000000\" vlink=\"#000000\" alink=\"#000000\" bgcolor=\"#FFFFFF\">\n");
out.write("<FORM name=\"midForm\" method=\"post\" action=\"webacc\">\n\r\n\t");

// With flush set to true, the output written so far is flushed before the fragment runs, so the
// fragment's markup lands after it in order.
org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, jspc.getPath("dev/Messagebar_inc.jsp"), out, true);
out.write("\r\n\t");

org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, jspc.getPath("dev/BookVars_inc.jsp"), out, true);
out.write("\r\n\t");

org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, jspc.getPath("iPrint/iPrintValidPage_inc.jsp"), out, true);
out.write("\r\n\n\t");
out.write("<TABLE border=\"0\" cellpadding=\"3\">\n\t\t");
out.write("<TR>\n\t\t\t");
out.write("<TD>");
out.write("<NOBR>\r\n\t\t\t\t");
out.print( jspc.string("iPrint.DSName") );
out.write("</NOBR>\r\n\t\t\t");
out.write("</TD>\r\n\n\t\t\t");
out.write("<TD>\r\n\t\t\t\t");
out.print( htmlEncode(jspc.var("name")) );
out.write("\r\n\t\t\t");
out.write("</TD>\r\n\t\t");
out.write("</TR>\r\n\n\t\t");
out.write("<TR>\r\n\t\t\t");
out.write("<TD>");
out.write("<NOBR>\r\n\t\t\t\t");
out.print( jspc.string("iPrint.Version") );
out.write("</NOBR>\r\n\t\t\t");
out.write("</TD>\r\n\n\t\t\t");
out.write("<TD>\r\n\t\t\t\t");
out.print( htmlEncode(jspc.var("version")) );
out.write("\r\n\t\t\t");
out.write("</TD>\r\n\t\t");
out.write("</TR>\r\n\r\n\t\t");
out.write("<TR>\n\t\t\t");
out.write("<TD>");
out.write("<NOBR>\r\n\t\t\t\t");
out.print( jspc.string("iPrint.Volume") );
out.write("</NOBR>\r\n\t\t\t");
out.write("</TD>\r\n\n\t\t\t");
out.write("<TD>\r\n\t\t\t\t");
out.print( htmlEncode(jspc.var("volume")) );
out.write("\r\n\t\t\t");
out.write("</TD>\r\n\t\t");
out.write("</TR>\r\n\n\t\t");
out.write("<TR>\n\t\t\t");
out.write("<TD>");
out.write("<NOBR>\r\n\t\t\t\t");
out.print( jspc.string("iPrint.DatabasePath") );
out.write("</NOBR>\r\n\t\t\t");
out.write("</TD>\r\n\n\t\t\t");
out.write("<TD>\r\n\t\t\t\t");
out.print( htmlEncode(jspc.var("path")) );
out.write("\r\n\t\t\t");
out.write("</TD>\r\n\t\t");
out.write("</TR>\r\n\n\t\t");
out.write("<TR>\n\t\t\t");
out.write("<TD>");
out.write("<NOBR>\r\n\t\t\t\t");
out.print( jspc.string("iPrint.NetworkAddress") );
out.write("</NOBR>\r\n\t\t\t");
out.write("</TD>\r\n\n\t\t\t");
out.write("<TD>\n\t\t\t\t");

// The counter i is held in the conduit as the string "0" and stepped by jspc.inc until jspc.lt no
// longer holds against networkAddress.count. With a count of 3, this writes address 0, then BR and
// address 1, then BR and address 2.
jspc.set("i", "0");
while (jspc.lt( jspc.var("i"), jspc.var("networkAddress.count") ))
{
	// The test is a string comparison, so only the first pass, with i equal to "0", skips the line
	// break.
	if (jspc.var("i").equals("0") == false)
	{
out.write("\n\t\t\t\t\t\t");
out.write("<BR> ");
	}
out.write("\n\n\t\t\t\t\t");
// The lookup key is built from the counter, for example networkAddress.1 on the second pass.
out.print( htmlEncode(jspc.var("networkAddress." + jspc.var("i"))) );
out.write("\n\n\t\t\t\t\t");
jspc.inc("i");

}
out.write("\n\t\t\t");
out.write("</TD>\r\n\t\t");
out.write("</TR>\r\n\r\n\t\t");
out.write("<TR>\n\t\t\t");
out.write("<TD>");
out.write("<NOBR>\r\n\t\t\t\t");
out.print( jspc.string("iPrint.Location") );
out.write("</NOBR>\r\n\t\t\t");
out.write("</TD>\r\n\n\t\t\t");
out.write("<TD>\r\n\t\t\t\t");
// The location value is encoded because it sits inside a double-quoted value attribute; the
// browser caps input at 128 characters.
out.write("<INPUT type=\"text\" name=\"location\" value=\"");
out.print( htmlEncode(jspc.var("location")) );
out.write("\"\r\n\t\t\t\t\t\t size=\"40\" maxlength=\"128\" style=\"width: 270px\">\r\n\t\t\t");
out.write("</TD>\r\n\t\t");
out.write("</TR>\r\n\n\t\t");
out.write("<TR valign=\"top\">\n\t\t\t");
out.write("<TD>");
out.write("<NOBR>\r\n\t\t\t\t");
out.print( jspc.string("iPrint.Description") );
out.write("</NOBR>\r\n\t\t\t");
out.write("</TD>\r\n\n\t\t\t");
out.write("<TD>\r\n\t\t\t\t");
// The description is encoded so that markup-like text shows literally inside TEXTAREA; its length
// is checked only by the isPageValid script.
out.write("<TEXTAREA name=\"description\" size=\"40\" rows=\"4\" style=\"width: 270px\">");
out.print( htmlEncode(jspc.var("description")) );
out.write("</TEXTAREA>\r\n\t\t\t");
out.write("</TD>\r\n\t\t");
out.write("</TR>\n\t");
out.write("</TABLE>\n\n");
out.write("</FORM>\n");
out.write("</BODY>");
out.write("</HTML>\n");
        } catch( Throwable t ) {
            // A buffer size of zero means output is unbuffered and there is nothing to clear;
            // otherwise the partial page is discarded before the exception is handled.
            if( _jspx_out != null && _jspx_out.getBufferSize() != 0 )
                _jspx_out.clearBuffer();
            if( pageContext != null ) pageContext.handlePageException( t );
        } finally {
            // This runs on both success and failure, so the page context is returned to the
            // factory whenever one was obtained.
            if( _jspxFactory != null ) _jspxFactory.releasePageContext(pageContext);
        }
    }
}
