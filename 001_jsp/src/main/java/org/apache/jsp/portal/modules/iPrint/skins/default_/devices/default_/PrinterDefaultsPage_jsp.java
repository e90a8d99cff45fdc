/*
 * Renders an HTML property page whose form "pdForm" edits print-job defaults: copies, priority,
 * banner and media, each with a limit or a lock checkbox. _jspService gets a JSPConduit for the
 * request and loads two string tables into it. It then writes markup mixed with localized strings
 * and per-request variables, and pulls in shared fragments through includes. A closing script
 * fills and selects the dropdowns from conduit variables. htmlAttr escapes values placed in HTML
 * attributes and text, and jsString escapes values placed inside single-quoted script literals.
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

public final class PrinterDefaultsPage_jsp extends HttpJspBase
    implements JspSourceDependent {


    /**
     * Nothing in this class assigns this field, so it stays null and getDependants returns null.
     */
    private static Vector _jspx_dependants;

    public List getDependants() {
        return _jspx_dependants;
    }

    /**
     * Replaces the five HTML-special characters with entities and copies every other character
     * unchanged, so "a<b" becomes "a&lt;b". String.valueOf turns a null value into the text
     * "null", not an empty string.
     */
    private static String htmlAttr(Object value) {
        String s = String.valueOf(value);
        StringBuffer sb = new StringBuffer(s.length() + 16);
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

    private static String jsString(Object value) {
        String s = String.valueOf(value);
        StringBuffer sb = new StringBuffer(s.length() + 16);
        for (int i = 0; i < s.length(); i++) {
            char ch = s.charAt(i);
            // Characters below 0x20 and U+2028/U+2029 are included because older JavaScript treats
            // them as line terminators inside string literals.
            if (ch == '\\' || ch == '\'' || ch == '"' || ch == '<' || ch == '>'
                    || ch == '&' || ch < 0x20 || ch == '\u2028' || ch == '\u2029') {
                String hex = Integer.toHexString(ch);
                sb.append("\\u");
                // Pads the hex to four digits. A char never exceeds 0xFFFF, so the hex is never
                // longer than four digits.
                for (int p = hex.length(); p < 4; p++) {
                    sb.append('0');
                }
                sb.append(hex);
            } else {
                sb.append(ch);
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
            // The arguments mean no error page, a session is required, an 8192-character buffer
            // and autoflush on.
            pageContext = _jspxFactory.getPageContext(this, request, response,
            			null, true, 8192, true);
            _jspx_page_context = pageContext;
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;

      out.write('\n');

    // Every later c.var and c.string lookup in this method goes through this conduit, so it must
    // be created before any of them.
    JSPConduit c = JSPConduit.getJSPConduit(request);

    // Add DTML strings that we'll need
    c.stringTable("DevResources");
	c.stringTable("iPrintResources");

      out.write("\n\n<HTML>\n<HEAD>\n\t<TITLE>");
      // The title comes from a variable, so it is escaped like an attribute value.
      out.print(htmlAttr(c.var("bookTitle")));
      out.write("</TITLE>\n\n\t<LINK href=\"");
      out.print( new StringBuffer().append(c.getModulesUrl()).append("/dev/css/hf_style.css").toString());
      out.write("\" rel=\"styleSheet\" type=\"text/css\">\r\n   \r\n\t");
      // The final true flushes the output written so far before the included page runs, so that
      // output is committed. The clearBuffer in the catch block cannot remove it afterwards.
      JspRuntimeLibrary.include(request, response, c.getPath("dev/eMFrameScripts_inc.jsp"), out, true);
      out.write("\r\n\r\n\t<SCRIPT language=\"JavaScript\" src=\"");
      out.print(c.getModulesUrl());
      out.write("/dev/javascripts/PageScripts.js\"></SCRIPT>\r\n\t<SCRIPT language=\"JavaScript\" src=\"");
      out.print(c.getModulesUrl());
      out.write("/iPrint/javascripts/URLEncode.js\"></SCRIPT>\n\t<SCRIPT language=\"JavaScript\" src=\"");
      out.print(c.getModulesUrl());
      // isPageValid rejects non-numeric values, values below 1, or a limit below the copy count.
      // For example, copies 5 with a limit of 3 shows the InvalidCopies alert and returns false.
      out.write("/iPrint/javascripts/ValueList.js\"></SCRIPT>\n\t<SCRIPT language=\"JavaScript\">\n\n\t// Called before a save by eMFrame PropertyPageBook\n\tfunction isPageValid()\n\t{\n\t\t// Check copies\n\t\tvar copies = parseInt(document.pdForm.copies.value);\n\t\tvar copiesLimit = parseInt(document.pdForm.copiesLimit.value);\n\n\t\tif (isNaN(copies) || isNaN(copiesLimit) || (copies < 1) || (copiesLimit < 1) ||\r\n\t\t\t (copiesLimit < copies))\n\t\t{\n\t\t\talert(\"");
      out.print(c.string("iPrint.InvalidCopies"));
      // The priority check only needs numbers and priority not above its limit. It has no lower
      // bound, unlike copies.
      out.write("\");\n\t\t\treturn false;\n\t\t}\n\n\t\t// Check priority\n\t\tvar priority = parseInt(document.pdForm.priority.value);\n\t\tvar priorityLimit = parseInt(document.pdForm.priorityLimit.value);\n\n\t\tif (isNaN(priority) || isNaN(priorityLimit) || (priorityLimit < priority))\n\t\t{\n\t\t\talert(\"");
      out.print(c.string("iPrint.InvalidPriority"));
      out.write("\");\n\t\t\treturn false;\n\t\t}\n\n\t\treturn true;\n\t}\n\n\t</SCRIPT>\n</HEAD>\n\r\n\r\n<BODY text=\"#000000\" link=\"#000000\" vlink=\"#000000\" alink=\"#000000\" bgcolor=\"#FFFFFF\">\n<FORM name=\"pdForm\" method=\"post\" action=\"webacc\">\n\n\t");
      // These three includes run inside the form, so any fields they write are posted with pdForm.
      JspRuntimeLibrary.include(request, response, c.getPath("dev/Messagebar_inc.jsp"), out, true);
      out.write('\r');
      out.write('\n');
      out.write('	');
      JspRuntimeLibrary.include(request, response, c.getPath("dev/BookVars_inc.jsp"), out, true);
      out.write('\r');
      out.write('\n');
      out.write('	');
      JspRuntimeLibrary.include(request, response, c.getPath("iPrint/iPrintValidPage_inc.jsp"), out, true);
      out.write("\r\n\n\t<TABLE border='0' cellpadding='3'>\n\n\t<TR>\n\t\t<TD>\r\n\t\t\t");
      out.print(c.string("iPrint.Copies"));
      out.write("\r\n\t\t</TD>\r\n\n\t\t<TD>\r\n\t\t\t<INPUT type=\"text\" name=\"copies\" value=\"");
      // The stored copies value is escaped with htmlAttr because it sits inside a quoted value
      // attribute.
      out.print(htmlAttr(c.var("copies")));
      out.write("\" size=\"10\" \r\n\t\t\t\t\t maxlength=\"4\" style=\"width: 100px\">\r\n\t\t</TD>\n\n\t\t<TD>\r\n\t\t\t&nbsp;\r\n\t\t</TD>\n\n\t\t<TD>\r\n\t\t\t");
      out.print(c.string("iPrint.CopiesLimit"));
      out.write("\r\n\t\t</TD>\r\n\n\t\t<TD colspan='2'>\r\n\t\t\t<INPUT type=\"text\" name=\"copiesLimit\" value=\"");
      out.print(htmlAttr(c.var("copiesLimit")));
      out.write("\" size=\"10\" \r\n\t\t\t\t\t maxlength=\"4\" style=\"width: 100px\">\r\n\t\t</TD>\n\t</TR>\n\n\t<TR>\n\t\t<TD>\r\n\t\t\t");
      out.print(c.string("iPrint.Priority"));
      // The options are fixed at 1, 50 and 100, with Medium preselected in the markup. The closing
      // script then passes the stored priority to selValue.
      out.write("\r\n\t\t</TD>\r\n\n\t\t<TD>\n\t\t\t<SELECT name=\"priority\" style=\"width: 100px\">\n\t\t\t\t<OPTION value='1'>");
      out.print(c.string("iPrint.Low"));
      out.write("</OPTION>\n\t\t\t\t<OPTION value='50' selected>");
      out.print(c.string("iPrint.Medium"));
      out.write("</OPTION>\n\t\t\t\t<OPTION value='100'>");
      out.print(c.string("iPrint.High"));
      out.write("</OPTION>\n\t\t\t</SELECT>\n\t\t</TD>\n\n\t\t<TD>\r\n\t\t\t&nbsp;\r\n\t\t</TD>\n\n\t\t<TD>\r\n\t\t\t");
      out.print(c.string("iPrint.PriorityLimit"));
      out.write("\r\n\t\t</TD>\r\n\n\t\t<TD colspan='2'>\n\t\t\t<SELECT name=\"priorityLimit\" style=\"width: 100px\">\n\t\t\t\t<OPTION value='1'>");
      out.print(c.string("iPrint.Low"));
      out.write("</OPTION>\n\t\t\t\t<OPTION value='50'>");
      out.print(c.string("iPrint.Medium"));
      // The limit dropdown preselects High (100) in the markup, the opposite end from the priority
      // dropdown.
      out.write("</OPTION>\n\t\t\t\t<OPTION value='100' selected>");
      out.print(c.string("iPrint.High"));
      out.write("</OPTION>\n\t\t\t</SELECT>\n\t\t</TD>\n\t</TR>\n\n\t<TR>\n\t\t<TD>\r\n\t\t\t");
      out.print(c.string("iPrint.Banner"));
      // The banner list starts with two fixed entries, an empty value and the literal text 'null'.
      // banners.init in the closing script receives the "banners" variable to add to it.
      out.write("\r\n\t\t</TD>\r\n\n\t\t<TD colspan='4'>\n\t\t\t<SELECT name=\"banner\" style=\"width: 240px\">\n  \t\t\t\t<OPTION value=''>");
      out.print(c.string("iPrint.None"));
      out.write("</OPTION>\n\t\t\t\t<OPTION value='null'>[");
      out.print(c.string("iPrint.AutoSelect"));
      out.write("]</OPTION>\n\t\t\t</SELECT>\n\t\t</TD>\n\n\t\t<TD>\n\t\t\t<INPUT type=\"checkbox\" name=\"bannerLimitBox\" ");
      out.print(c.var("bannerLimit"));
      out.write(">\n\t\t\t");
      out.print(c.string("iPrint.Lock"));
      out.write("\n\t\t</TD>\n\t</TR>\n\n\t<TR>\n\t\t<TD>\r\n\t\t\t");
      out.print(c.string("iPrint.MediaSupported"));
      // Media starts with a single '-1' entry. mediaSupported.init receives the "mediaSupported"
      // variable plus a second argument of true.
      out.write("\r\n\t\t</TD>\r\n\n\t\t<TD colspan='4'>\n\t\t\t<SELECT name=\"media\" style=\"width: 240px\">\n\t\t\t\t<OPTION value='-1' selected>[");
      out.print(c.string("iPrint.Any"));
      out.write("]</OPTION>\n\t\t\t</SELECT>\n\t\t</TD>\n\n\t\t<TD>\n\t\t\t<INPUT type=\"checkbox\" name=\"mediaLimitBox\" ");
      out.print(c.var("mediaLimit"));
      out.write(">\n\t\t\t");
      out.print(c.string("iPrint.Lock"));
      // This script comes after the form markup, so document.pdForm and its selects already exist
      // when each ValueList is built.
      out.write("\n\t\t</TD>\n\t</TR>\n\n\t</TABLE>\n   \n\t<SCRIPT language=\"JavaScript\">\n\n\t\t// Priority\n\t\tpriority = new ValueList(document.pdForm.priority);\n\t\tpriority.selValue('");
      // Values go inside single-quoted literals, so jsString escapes them. A stored value of 50
      // passes through unchanged as '50'.
      out.print(jsString(c.var("priority")));
      out.write("');\n\n\t\t// Priority limit\n\t\tpriorityLimit = new ValueList(document.pdForm.priorityLimit);\n\t\tpriorityLimit.selValue('");
      out.print(jsString(c.var("priorityLimit")));
      out.write("');\n\n\t\t// Banners\n\t\tbanners = new ValueList(document.pdForm.banner);\n\t\tbanners.init('");
      out.print(jsString(c.var("banners")));
      out.write("');\n\t\tbanners.selValue('");
      out.print(jsString(c.var("banner")));
      out.write("');\n\n\t\t// Media supported\n\t\tmediaSupported = new ValueList(document.pdForm.media);\n\t\tmediaSupported.init('");
      out.print(jsString(c.var("mediaSupported")));
      out.write("', true);\n\t\tmediaSupported.sel('");
      out.print(jsString(c.var("media")));
      out.write("');\n\n\t</SCRIPT>\n\n</FORM>\n</BODY></HTML>\n");
        } catch (Throwable t) {
            // A SkipPageException ends the page without error handling. Any other Throwable is
            // passed to the page context after the buffer is cleared.
            if (!(t instanceof SkipPageException)){
                out = _jspx_out;
                // clearBuffer only drops output not yet flushed. Anything committed earlier, for
                // instance by the flushing includes, has already been sent.
                if (out != null && out.getBufferSize() != 0)
                    out.clearBuffer();
                if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
            }
        } finally {
            // Runs whether or not rendering failed, so the page context taken from the factory is
            // handed back on every request.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
        }
    }
}
