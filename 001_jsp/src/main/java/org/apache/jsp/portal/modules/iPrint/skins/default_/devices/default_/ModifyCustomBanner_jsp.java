/*
 * Renders the page that lists a print manager's custom banners and lets the user pick one to
 * modify, posting the choice to webacc. _jspService takes a JSPConduit from the request and loads
 * two string tables. It then writes the page in order: stylesheet, client script, hidden form
 * fields, a task header, one table row per banner, and the bar, Next button and cancel includes.
 * The task header's title and icon are stored on the conduit just before its include. Request
 * values shown in element text or attributes pass through htmlEncode. The client script disables
 * the other banner boxes once one is checked and blocks submit when none is.
 */
package org.apache.jsp.portal.modules.iPrint.skins.default_.devices.default_;

import com.novell.webaccess.common.JSPConduit;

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

public final class ModifyCustomBanner_jsp extends HttpJspBase
    implements JspSourceDependent {

    private static Vector jspxDependants;

    /**
     * Reports this page's dependency list to the container through JspSourceDependent.
     */
    public List getDependants() {
        return jspxDependants;
    }

    /**
     * Escapes the five characters that can end an HTML text run or a single- or double-quoted
     * attribute value, so one encoder serves both element text and the value="..." attributes
     * below. A null input returns null, which out.print writes as the text "null". Example: Tom's
     * <b> becomes Tom&#39;s &lt;b&gt;.
     */
    private static String htmlEncode(String s) {
        if (s == null) return null;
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

    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

        JspFactory jspxFactory = null;
        PageContext pageContext = null;
        HttpSession session = null;
        ServletContext application = null;
        ServletConfig config = null;
        JspWriter out = null;
        Object page = this;
        JspWriter _jspx_out = null;
        PageContext _jspx_page_context = null;


        try {
            jspxFactory = JspFactory.getDefaultFactory();
            response.setContentType("text/html");
            // The arguments give no error page URL, require a session, and set an 8192-character
            // buffer with autoflush; the buffer is what lets the catch block below discard partial
            // output.
            pageContext = jspxFactory.getPageContext(this, request, response,
            			null, true, 8192, true);
            _jspx_page_context = pageContext;
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            // _jspx_out keeps the writer obtained here, so the catch block clears and reports
            // through it.
            _jspx_out = out;

      out.write('\n');

    // Both string tables are loaded before any conduit.string lookup below.
    JSPConduit conduit = JSPConduit.getJSPConduit(request);
    conduit.stringTable("DevResources");
    conduit.stringTable("iPrintResources");

      out.write("\n\n<HTML>\n<HEAD>\n\t<LINK href=\"");
      out.print( conduit.getModulesUrl() + "/dev/css/hf_style.css" );
      out.write("\" rel=\"styleSheet\" type=\"text/css\">\r\n\n\t<SCRIPT language=\"JavaScript\">\r\n\r\n\t// Global - banner is selected\n\tvar bannerSelected = false;\n     \n\t// Make sure only one box can be checked.\n\tfunction checkForMoreThanOne()\n\t{\n\t\tvar len = document.ModifyCustomBannerForm.length;\n          \n\t\t// List through all form elements\n\t\tfor (var i=0; i<len; i++)\n\t\t{\n\t\t\tvar elem = document.ModifyCustomBannerForm.elements[i];\n\n\t\t\tif (!bannerSelected)\n\t\t\t{\n\t\t\t\tif ((elem.name == \"banners\") && (!elem.checked))\n\t\t\t\t{\n\t\t\t\t\telem.disabled=true;\n\t\t\t\t}\n\t\t\t}\n\t\t\telse\n\t\t\t{\n\t\t\t\telem.disabled=false;\n\t\t\t}\n\t\t}\n\t\tbannerSelected = !bannerSelected;\n\t}\n\r\n\tfunction checkModifyBannerInput()\n\t{\n\t\t/*\n\t\t// Make sure a banner has been selected.\n\t\t*/\n\t\tvar len = document.ModifyCustomBannerForm.length;\n\t\tvar someThingChecked=false;\n    \n\t\t// List through all form elements\n\t\tfor (var i=0; i<len; i++)\n\t\t{\n\t\t\tvar elem = document.ModifyCustomBannerForm.elements[i];\n\n\t\t\t// Is the element a checkbox\n\t\t\tif ((elem.name == \"banners\") && (elem.type == \"checkbox\") && (elem.checked))\n");
      out.write("\t\t\t{\n\t\t\t\t// Change the state of the checkbox\n\t\t\t\tsomeThingChecked=true;\n\t\t\t}\n\t\t}\r\n\n\t\tif (!someThingChecked)\n\t\t{\n\t\t\talert(\"");
      // The banner label is substituted into the MustSelect template, and the result is written
      // inside the double-quoted alert literal of the client script.
      out.print( JSPConduit.formatMessage(conduit.string("iPrint.MustSelect"), new String[] {conduit.string("CustomBanner.CustomBanner")}) );
      out.write("\");\n\t\t\treturn(false);\n\t\t}\n\t}\n\n\t// Clear the mark all checkbox\n\tfunction clearMarkAll()\n\t{\n\t\tdocument.ModifyCustomBannerForm.markall.checked= false;\n\t}\n\n   </SCRIPT>\n</HEAD>\n\r\n\n<BODY text=\"#000000\" link=\"#000000\" vlink=\"#000000\" alink=\"#000000\" bgcolor=\"#FFFFFF\" onload=\"\">\n<FORM name=\"ModifyCustomBannerForm\" method=\"post\" action=\"webacc\" onSubmit=\"return(checkModifyBannerInput())\">\n\n\t<INPUT type=\"hidden\" name=\"taskId\"    value=\"");
      // taskId is encoded because it lands inside value="..."; the merge, error and nextState
      // fields that follow are fixed text.
      out.print( htmlEncode(conduit.var("taskId")) );
      out.write("\">\n\t<INPUT type=\"hidden\" name=\"merge\"     value=\"iPrint.ModifyCustomBanner2\">\n\t<INPUT type=\"hidden\" name=\"error\"     value=\"iPrint.GenMsg\">\n\t<INPUT type=\"hidden\" name=\"nextState\" value=\"selectBanner\">\n\n\t");

    // The title fills the SelectModify template with the lower-cased banner label and the
    // ManagerName variable. All three header keys are set before TaskHeader_inc.jsp is included,
    // so they are already in place when it runs.
    conduit.set("TaskHeader.title", JSPConduit.formatMessage(conduit.string("iPrint.SelectModify"), new String[] {JSPConduit.toLower(conduit.string("CustomBanner.CustomBanner")), conduit.var("ManagerName")} ));
    conduit.set("TaskHeader.iconUrl", "iPrint/iPrint_ban16.gif");
    conduit.set("TaskHeader.iconAlt", conduit.string("CustomBanner.CustomBanner"));

      out.write(' ');
      out.write('\n');
      out.write('\t');
      // The final true flushes what has been buffered so far before the include, so the included
      // output follows the form fields in the response.
      JspRuntimeLibrary.include(request, response, conduit.getPath("dev/TaskHeader_inc.jsp"), out, true);
      out.write("\r\n\n\t<BR>\n     \n\t<TABLE border=\"0\" cellpadding=\"3\" cellspacing=\"0\" width=\"100%\">\n\t\t<TR>\n\t\t\t<TD colspan=\"3\" class=\"head4margin4\"><NOBR>\r\n\t\t\t\t");
      out.print( conduit.string("PageDisplayName.CustomBanners") );
      out.write("</NOBR>\r\n\t\t\t</TD>\r\n\n\t\t\t<TD width=\"45%\" class=\"head4margin4\">\n\t\t\t\t<div align=\"right\">\r\n\t\t\t\t\t");
      out.print( conduit.string("iPrint.Count") );
      out.write("&nbsp;");
      // The same bannerCount value is the bound of the row loop below, so the count shown matches
      // the rows the loop is driven by.
      out.print( htmlEncode(conduit.var("bannerCount")) );
      out.write("\r\n\t\t\t\t</div>\r\n\t\t\t</TD>\n\t\t</TR>\r\n\n\t\t<TR>\n\t\t\t<TD class=\"head5b\" width=\"2%\" height=\"14\">\n\t\t\t\t&nbsp;\r\n\t\t\t</TD>\r\n\n\t\t\t<TD class=\"head5b\" width=\"30%\" height=\"14\" valign=\"bottom\">\n\t\t\t\t<div align=\"left\"><NOBR>\r\n\t\t\t\t\t");
      out.print( conduit.string("CustomBanner.BannerName") );
      out.write("</NOBR>\n\t\t\t\t</div>\r\n\t\t\t</TD>\r\n\r\n\t\t\t<TD class=\"head5b\" width=\"15%\" height=\"14\" valign=\"bottom\">\n\t\t\t\t<div align=\"left\"><NOBR>\r\n\t\t\t\t\t");
      out.print( conduit.string("CustomBanner.TextLocation") );
      out.write("</NOBR>\n\t\t\t\t</div>\r\n\t\t\t</TD>\r\n\n\t\t\t<TD class=\"head5b\" width=\"53%\" height=\"14\" valign=\"bottom\">\n\t\t\t\t<div align=\"left\"><NOBR>\r\n\t\t\t\t\t");
      out.print( conduit.string("CustomBanner.BannerOptions") );
      out.write("</NOBR>\n\t\t\t\t</div>\r\n\t\t\t</TD>\n\t\t</TR>\n\r\n\t\t");

	// The row index lives as a string variable on the conduit rather than as a Java int. All
	// comparisons, parity checks and increments go through conduit calls on that string.
	conduit.set("i", "0");
	while (conduit.lt(conduit.var("i"), conduit.var("bannerCount")))
	{
		// Only the opening TR tag differs between the two branches: rows where mod gives "0" get
		// the shaded background. Each pass writes exactly one opening tag, so the cells below
		// always sit in a single row.
		if (conduit.mod( conduit.var("i"), "2").equals("0"))
		{

      out.write("\n\t\t\t\t<TR bgcolor=\"#EFEEE9\"> ");

		}
		else
		{

      out.write("\n\t\t\t\t<TR> ");

		}

      out.write("\n\n\t\t\t\t<TD width=\"2%\" class=\"mediumtext\" height=\"15\">\n\t\t\t\t\t<INPUT type=\"checkbox\" name=\"banners\"\r\n\t\t\t\t\t\t\t value=\"");
      // The lookup key is built from the current index, so for i "1" it reads banners.1.name. That
      // name is both the posted checkbox value and, on the next line, the visible text.
      out.print( htmlEncode(conduit.var("banners." + conduit.var("i") + ".name")) );
      out.write("\" \r\n\t\t\t\t\t\t\t onclick=\"checkForMoreThanOne()\">\r\n\t\t\t\t</TD>\r\n\n\t\t\t\t<TD width=\"30%\" class=\"mediumtext\" height=\"15\">\n\t\t\t\t\t");
      out.print( htmlEncode(conduit.var("banners." + conduit.var("i") + ".name")) );
      out.write("\r\n\t\t\t\t</TD>\r\n\n\t\t\t\t<TD width=\"15%\" class=\"mediumtext\" height=\"15\">\n\t\t\t\t\t");
      // position and options follow the same banners.<i>.<field> key pattern as name.
      out.print( htmlEncode(conduit.var("banners." + conduit.var("i") + ".position")) );
      out.write("\r\n\t\t\t\t</TD>\r\n\n\t\t\t\t<TD width=\"53%\" class=\"mediumtext\" height=\"15\">\n\t\t\t\t\t");
      out.print( htmlEncode(conduit.var("banners." + conduit.var("i") + ".options")) );
      out.write("\r\n\t\t\t\t</TD>\r\n\t\t\t</TR>\r\n\n\t\t\t");
	// This increment is the only change to the loop's operands inside the loop; without it the
	// while condition would never change.
	conduit.inc("i");
	}

	// Controls

      out.write("\n\n\t</TABLE>\n\n\t<BR>\n   \n\t");
      // Bar, Next button and Cancel are written after the table closes, so they appear once below
      // all banner rows.
      JspRuntimeLibrary.include(request, response, conduit.getPath("dev/Bar_inc.jsp"), out, true);
      out.write("\r\n   \n\t<INPUT type=image name=\"Next\" alt=\"");
      out.print( conduit.string("Button.Next.alt") );
      out.write("\" src=\"");
      out.print( conduit.getModulesUrl() );
      out.write("/dev/images/");
      out.print( conduit.string("Button.Next.image") );
      out.write("\" border=0>\n\t");
      JspRuntimeLibrary.include(request, response, conduit.getPath("dev/Cancel_inc.jsp"), out, true);
      out.write("\r\n   \n</FORM></BODY>\n</HTML>\n");
        } catch (Throwable t) {
            // SkipPageException means the page stopped on purpose, so it is neither cleared nor
            // reported.
            if (!(t instanceof SkipPageException)){
                out = _jspx_out;
                // Discarding buffered output first keeps half-written HTML out of the error
                // response.
                if (out != null && out.getBufferSize() != 0)
                    out.clearBuffer();
                if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
            }
        } finally {
            // Runs on success and failure alike so the page context is always returned to the
            // factory that issued it.
            if (jspxFactory != null) jspxFactory.releasePageContext(_jspx_page_context);
        }
    }
}
