/*
 * Renders a page for choosing a custom banner for a printer. It shows the current banner and a
 * ten-row list whose first option is None with value -1. A script fills the list through ValueList
 * from the banners variable and preselects the selectedBanner variable. Conduit values go through
 * htmlEncode in markup and through jsEncode inside script strings. Error handling and release of
 * the page context follow the same steps as the Create Printer page.
 */
package org.apache.jsp.portal.modules.iPrint.skins.default_.devices.default_;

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
import javax.servlet.jsp.SkipPageException;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspRuntimeLibrary;
import org.apache.jasper.runtime.JspSourceDependent;

public final class CustomBannerAssignmentPage_jsp extends HttpJspBase
    implements JspSourceDependent {

    /**
     * Never assigned in this class, so getDependants returns null.
     */
    private static Vector _jspx_includes;

    public List getDependants() {
        return _jspx_includes;
    }

    /**
     * Same escaping as on the Create Printer page. Example: O'Neil gives O&#39;Neil, and null
     * gives "null".
     */
    private static String htmlEncode(Object value) {
        String s = String.valueOf(value);
        StringBuffer sb = new StringBuffer(s.length());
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
        StringBuffer sb = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\\' || c == '\'' || c == '"' || c == '<' || c == '>' || c == '&'
                    || c < 0x20 || c == '\u2028' || c == '\u2029') {
                sb.append(String.format("\\u%04x", new Object[]{Integer.valueOf(c)}));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

        JspFactory _jspxFactory = null;
        javax.servlet.jsp.PageContext pageContext = null;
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
            // Same settings as the Create Printer page: session on, 8192-character buffer,
            // autoflush on.
            pageContext = _jspxFactory.getPageContext(this, request, response,
                                          null, true, 8192, true);
            _jspx_page_context = pageContext;
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;

 /*------------------------------------------------------------------------------------------------
 * This JSP is used for AssigningCustomBanners to a Printer.
 *------------------------------------------------------------------------------------------------*/
      out.write('\n');

   JSPConduit con = JSPConduit.getJSPConduit(request);
   // Loaded before the title and labels below look up their keys.
   con.stringTable("DevResources");
   con.stringTable("iPrintResources");  // contains the strings you will need to localize for this resource

      out.write("\n\n<HTML>\n<HEAD>\n\t<TITLE>");
      // The book title is HTML-escaped because it appears as page text inside TITLE.
      out.print(htmlEncode(con.var("bookTitle")));
      out.write("</TITLE>\n\n\t<LINK href=\"");
      out.print(new StringBuffer().append(con.getModulesUrl()).append("/dev/css/hf_style.css").toString());
      out.write("\" rel=\"styleSheet\" type=\"text/css\">\r\n\n\t");
      JspRuntimeLibrary.include(request, response, con.getPath("dev/eMFrameScripts_inc.jsp"), out, true);
      out.write("\r\n\r\n\t<SCRIPT language=\"JavaScript\" src=\"");
      out.print(con.getModulesUrl());
      out.write("/dev/javascripts/PageScripts.js\"></SCRIPT>\r\n\t<SCRIPT language=\"JavaScript\" src=\"");
      out.print(con.getModulesUrl());
      out.write("/iPrint/javascripts/URLEncode.js\"></SCRIPT>\n\t<SCRIPT language=\"JavaScript\" src=\"");
      out.print(con.getModulesUrl());
      out.write("/iPrint/javascripts/ValueList.js\"></SCRIPT>\n\t<SCRIPT language=\"JavaScript\">\n\n\t</SCRIPT>\n</HEAD>\n\r\n\n<BODY text=\"#000000\" link=\"#000000\" vlink=\"#000000\" alink=\"#000000\" bgcolor=\"#FFFFFF\" onload=\"\">\n<FORM name=\"selectBannerForm\" method=\"post\" action=\"webacc\">\n\n\t");
      // The three includes run in order, each flushing output first, before any banner markup is
      // written.
      JspRuntimeLibrary.include(request, response, con.getPath("dev/Messagebar_inc.jsp"), out, true);
      out.write('\r');
      out.write('\n');
      out.write('\t');
      JspRuntimeLibrary.include(request, response, con.getPath("dev/BookVars_inc.jsp"), out, true);
      out.write('\r');
      out.write('\n');
      out.write('\t');
      JspRuntimeLibrary.include(request, response, con.getPath("iPrint/iPrintValidPage_inc.jsp"), out, true);
      out.write("\r\n\n\t \n\t");
      out.print(con.string("CustomBanner.CurrentBanner"));
      out.write(":&nbsp;<B>");
      out.print(htmlEncode(con.var("currentBanner")));
      out.write("</B>\r\n\t<BR>\n\t<BR>\n\t \n\t");
      out.print(con.string("CustomBanner.AvailableBanners"));
      // The None option is in the markup before the script runs; ValueList then adds the banner
      // entries to the same select.
      out.write(":\r\n\t<BR>\n\t<SELECT name=\"banner\" size=\"10\" style=\"width: 360px\">\n\t\t<OPTION selected value=\"-1\">");
      out.print(con.string("iPrint.None"));
      out.write("</OPTION>\n   </SELECT>\n    \n\t<SCRIPT language=\"JavaScript\">\r\n\n\t\t// Banners List Object\n\t\tbannersList = new ValueList(document.selectBannerForm.banner);\n\t\tbannersList.init('");
      // The banner list and selected banner go inside single-quoted script strings, so they are
      // jsEncoded.
      out.print(jsEncode(con.var("banners")));
      out.write("', true);\n\t\tbannersList.sel('");
      out.print(jsEncode(con.var("selectedBanner")));
      out.write("');\n\n\t\tvar currentBanner = \"");
      // This value lands in a double-quoted script string; jsEncode escapes double quotes as well,
      // so the same call works here.
      out.print(jsEncode(con.var("currentBanner")));
      out.write("\";\n\t\t/*\n\t\t// Cannot delete banners that are in use.\r\n\t\t// No need for extra check to see if banner still exists.\n\t\t*/\r\n\r\n   </SCRIPT>\n\n</FORM></BODY>\n</HTML>\n");
    } catch (Throwable t) {
      // SkipPageException is ignored; anything else clears output written since the last flushing
      // include and goes to handlePageException.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (pageContext != null) pageContext.handlePageException(t);
      }
    } finally {
      // Releases the page context whether or not rendering failed.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
