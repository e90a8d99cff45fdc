/*
 * Renders a manager's identity page inside a form that posts to webacc. It shows read-only rows
 * for name, version, volume, database path and network addresses, followed by editable location
 * and description fields. Labels come from two string tables loaded into the request's JSPConduit,
 * and values come from its variables. A private htmlEncode escapes the title, name, location and
 * description before they enter the markup. The inline isPageValid script rejects a description
 * longer than 1024 characters. Errors clear the unflushed output and go to the page context, which
 * is released afterwards.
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

public final class ManagerIDPage_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {


    private static java.util.Vector _jspx_includes;

    public java.util.List getDependants() {
        return _jspx_includes;
    }

    /**
     * Escapes ampersand, less-than, greater-than, double quote and single quote, and copies every
     * other character unchanged; null yields null. For example, a<b & "c" becomes a&lt;b &amp;
     * &quot;c&quot;. The buffer starts at the input length and grows as entities lengthen the
     * text.
     */
    private static String htmlEncode(String s) {
        if (s == null) return null;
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
            response.setContentType("text/html");
            // The arguments are no error page, session participation, an 8192-character buffer and
            // auto-flush.
            pageContext = _jspxFactory.getPageContext(this, request, response,
			null, true, 8192, true);
            _jspx_page_context = pageContext;
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;

      out.write('\n');
 // The string tables must be loaded before any c.string call below reads a label or message from
 // them.
 JSPConduit c = JSPConduit.getJSPConduit(request);
                                c.stringTable("DevResources");
                                c.stringTable("iPrintResources");
      out.write("\n\n<HTML>\n<HEAD>\n\t<TITLE>");
      out.print( htmlEncode(c.var("bookTitle")) );
      out.write("</TITLE>\n\n\t<LINK href=\"");
      out.print( c.getModulesUrl() + "/dev/css/hf_style.css" );
      out.write("\" rel=\"styleSheet\" type=\"text/css\">\r\n\n\t<SCRIPT language=\"JavaScript\" src=\"");
      out.print( c.getModulesUrl() );
      // isPageValid runs before a save. It counts the description textarea's characters and, if
      // there are more than 1024, shows iPrint.ErrorDescLen and returns false.
      out.write("/dev/javascripts/PageScripts.js\"></SCRIPT>\r\n\t<SCRIPT language=\"JavaScript\">\n\n\t// Called before a save by eMFrame PropertyPageBook\n\tfunction isPageValid()\n\t{\n\t\t// Check description length\n\t\tif (document.midForm.description.value.length > 1024)\n\t\t{\n\t\t\talert(\"");
      out.print( c.string("iPrint.ErrorDescLen") );
      out.write("\");\n\t\t\treturn false;\n\t\t}\n\n\t\treturn true;\n\t}\r\n\n\t</SCRIPT>\n</HEAD>\n\r\n\r\n<BODY text=\"#000000\" link=\"#000000\" vlink=\"#000000\" alink=\"#000000\" bgcolor=\"#FFFFFF\">\n<FORM name=\"midForm\" method=\"post\" action=\"webacc\">\n\r\n\t");
      // Each include flushes the buffered output first, so the included markup lands at this point
      // inside the form.
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, c.getPath("dev/Messagebar_inc.jsp"), out, true);
      out.write('\r');
      out.write('\n');
      out.write('	');
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, c.getPath("dev/BookVars_inc.jsp"), out, true);
      out.write('\r');
      out.write('\n');
      out.write('	');
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, c.getPath("iPrint/iPrintValidPage_inc.jsp"), out, true);
      out.write("\r\n\n\t<TABLE border=\"0\" cellpadding=\"3\">\n\t\t<TR>\n\t\t\t<TD><NOBR>\r\n\t\t\t\t");
      out.print( c.string("iPrint.DSName") );
      out.write("</NOBR>\r\n\t\t\t</TD>\r\n\n\t\t\t<TD>\r\n\t\t\t\t");
      out.print( htmlEncode(c.var("name")) );
      out.write("\r\n\t\t\t</TD>\r\n\t\t</TR>\r\n\n\t\t<TR>\r\n\t\t\t<TD><NOBR>\r\n\t\t\t\t");
      out.print( c.string("iPrint.Version") );
      out.write("</NOBR>\r\n\t\t\t</TD>\r\n\n\t\t\t<TD>\r\n\t\t\t\t");
      out.print( c.var("version") );
      out.write("\r\n\t\t\t</TD>\r\n\t\t</TR>\r\n\r\n\t\t<TR>\n\t\t\t<TD><NOBR>\r\n\t\t\t\t");
      out.print( c.string("iPrint.Volume") );
      out.write("</NOBR>\r\n\t\t\t</TD>\r\n\n\t\t\t<TD>\r\n\t\t\t\t");
      out.print( c.var("volume") );
      out.write("\r\n\t\t\t</TD>\r\n\t\t</TR>\r\n\n\t\t<TR>\n\t\t\t<TD><NOBR>\r\n\t\t\t\t");
      out.print( c.string("iPrint.DatabasePath") );
      out.write("</NOBR>\r\n\t\t\t</TD>\r\n\n\t\t\t<TD>\r\n\t\t\t\t");
      out.print( c.var("path") );
      out.write("\r\n\t\t\t</TD>\r\n\t\t</TR>\r\n\n\t\t<TR>\n\t\t\t<TD><NOBR>\r\n\t\t\t\t");
      out.print( c.string("iPrint.NetworkAddress") );
      out.write("</NOBR>\r\n\t\t\t</TD>\r\n\n\t\t\t<TD>\n\t\t\t\t");
   // The address list uses a counter "i" kept as a string variable in the conduit. It starts at
   // "0", c.inc advances it each pass, and the loop continues while c.lt holds for i and
   // networkAddress.count. A <BR> goes before every entry except the one at "0", so two addresses
   // show as networkAddress.0, a break, then networkAddress.1.
   c.set("i", "0");
                                        while (c.lt(c.var("i"), c.var("networkAddress.count"))) {
                                                if (!c.var("i").equals("0")) { 
      out.write("\n\t\t\t\t\t\t<BR> ");
 } 
      out.write("\n\n\t\t\t\t\t");
      out.print( c.var("networkAddress." + c.var("i")) );
      out.write("\n\n\t\t\t\t\t");
 c.inc("i"); 
 } 
      out.write("\n\t\t\t</TD>\r\n\t\t</TR>\r\n\r\n\t\t<TR>\n\t\t\t<TD><NOBR>\r\n\t\t\t\t");
      out.print( c.string("iPrint.Location") );
      out.write("</NOBR>\r\n\t\t\t</TD>\r\n\n\t\t\t<TD>\r\n\t\t\t\t<INPUT type=\"text\" name=\"location\" value=\"");
      // The location value sits inside a double-quoted attribute, so encoding its quotes keeps it
      // from ending the attribute early. maxlength caps typed input at 128 characters.
      out.print( htmlEncode(c.var("location")) );
      out.write("\"\r\n\t\t\t\t\t\t size=\"40\" maxlength=\"128\" style=\"width: 270px\">\r\n\t\t\t</TD>\r\n\t\t</TR>\r\n\n\t\t<TR valign=\"top\">\n\t\t\t<TD><NOBR>\r\n\t\t\t\t");
      out.print( c.string("iPrint.Description") );
      out.write("</NOBR>\r\n\t\t\t</TD>\r\n\n\t\t\t<TD>\r\n\t\t\t\t<TEXTAREA name=\"description\" size=\"40\" rows=\"4\" style=\"width: 270px\">");
      // Encoding means text such as </TEXTAREA> inside a description cannot close the element.
      out.print( htmlEncode(c.var("description")) );
      out.write("</TEXTAREA>\r\n\t\t\t</TD>\r\n\t\t</TR>\n\t</TABLE>\n\n</FORM>\n</BODY></HTML>\n");
        } catch (Throwable t) {
            // Only errors other than SkipPageException are handled: the unflushed buffer is
            // cleared, then the page context processes the throwable.
            if (!(t instanceof SkipPageException)){
                out = _jspx_out;
                if (out != null && out.getBufferSize() != 0)
                    out.clearBuffer();
                if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
            }
        } finally {
            // Releases the page context whether rendering finished or failed.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
        }
    }
}
