/*
 * Renders an HTML property page with a form that edits three checkbox settings and a list of
 * trusted sites. _jspService gets a page context, fetches the request's conduit and loads two
 * string tables, then writes the page, filling it with localized strings, conduit variables and
 * several included sub-pages. The trusted-site list is held by a client-side ValueList script
 * object, seeded from the conduit's "trustedSites" variable through jsStringEscape. The script's
 * isPageValid function copies that list into the hidden "install" field. Any failure clears
 * buffered output and goes to the page context's exception handling, and the page context is
 * released in finally.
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
import org.apache.jasper.runtime.JspRuntimeLibrary;

public class ICMAdvancedPage_jsp extends HttpJspBase {
    public List getIncludes() {
        return _jspx_includes;
    }

    /**
     * Static, so one list is shared by every instance of this page, and getIncludes returns it as
     * is.
     */
    private static Vector _jspx_includes;

    private static String jsStringEscape(Object value) {
        String s = String.valueOf(value);
        // Sixteen spare characters leave room for a few escapes, and the buffer grows if more are
        // needed.
        StringBuffer sb = new StringBuffer(s.length() + 16);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\\' || c == '\'' || c == '"' || c == '<' || c == '>'
                    || c == '&' || c < 0x20 || c == '\u2028' || c == '\u2029') {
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

    public void _jspService(HttpServletRequest request,
            HttpServletResponse response) throws IOException,
            ServletException {

        JspFactory _jspxFactory = null;
        PageContext pageContext = null;
        Object page = this;
        JspWriter out = null;

        try {
            _jspxFactory = JspFactory.getDefaultFactory();
            // The content type is set before the page context and its writer are obtained, so the
            // output is written as ISO-8859-1.
            response.setContentType("text/html;charset=ISO-8859-1");
            // Arguments: no error-page URL, session support on, an 8192-character buffer, and
            // autoflush when that buffer fills.
            pageContext = _jspxFactory.getPageContext(this, request, response,
                    null, true, 8192, true);
            // These three results are discarded.
            pageContext.getServletContext();
            pageContext.getServletConfig();
            pageContext.getSession();
            out = pageContext.getOut();
            out.write("\n");

	// Declare my own conduit.
	JSPConduit conduit = JSPConduit.getJSPConduit(request);

	// Init all the string tables that I want to use.
	conduit.stringTable("DevResources");		
	// Both tables must be loaded here, before any conduit.string lookup further down.
	conduit.stringTable("iPrintResources");

    
            out.write("\n\n");
            out.write("<HTML>\n");
            out.write("<HEAD>\n\t");
            out.write("<TITLE>");
            // The title variable is passed through toHTML before printing, unlike the checkbox
            // variables printed later.
            out.print( JSPConduit.toHTML(conduit.var("bookTitle")) );
            out.write("</TITLE>\n\n\t");
            out.write("<LINK href=\"");
            out.print( conduit.getModulesUrl() + "/dev/css/hf_style.css" );
            out.write("\" rel=\"styleSheet\" type=\"text/css\">\n\t");
            // Each include resolves its path through conduit.getPath and, with flush set to true,
            // flushes the buffered output before the included page writes.
            JspRuntimeLibrary.include(request, response, conduit.getPath("dev/eMFrameScripts_inc.jsp"), out, true);
            out.write("\n\t");
            JspRuntimeLibrary.include(request, response, conduit.getPath("dev/OSScripts_inc.jsp"), out, true);
            out.write("\n\n\t");
            out.write("<SCRIPT language=\"JavaScript\" src=\"");
            out.print( conduit.getModulesUrl() );
            out.write("/dev/javascripts/PageScripts.js\">");
            out.write("</SCRIPT>\n\t");
            out.write("<SCRIPT language=\"JavaScript\" src=\"");
            out.print( conduit.getModulesUrl() );
            out.write("/iPrint/javascripts/ValueList.js\">");
            out.write("</SCRIPT>\n\t");
            out.write("<SCRIPT language=\"JavaScript\" src=\"");
            out.print( conduit.getModulesUrl() );
            out.write("/iPrint/javascripts/URLEncode.js\">");
            out.write("</SCRIPT>\n\t");
            out.write("<SCRIPT language=\"JavaScript\">\t\n\n\t");
            out.write("// Called before a save by eMFrame PropertyPageBook\n\t");
            out.write("function isPageValid()\n\t");
            out.write("{\n\t\t");
            out.write("// Save all options in the select inputs\n\t\t");
            // Serializes the ValueList into the hidden "install" INPUT, so the trusted sites reach
            // the server only through that field.
            out.write("document.icmAdvancedForm.install.value = trustedSiteList.getList();\t\t\n\n\t\t");
            out.write("// ok\n\t\t");
            out.write("return true;\n\t");
            out.write("}\t\t\n\n\t");
            out.write("function addTrustedSite() \n\t");
            out.write("{\n\t\t");
            // An empty text box adds nothing, so blank entries never enter the list.
            out.write("if ( document.icmAdvancedForm.trustedSiteText.value != \"\" )\n\t\t");
            out.write("{\n\t\t\t");
            out.write("trustedSiteList.add(document.icmAdvancedForm.trustedSiteText.value);\n\t\t");
            out.write("}\t\t\n\t");
            out.write("}\n\n\t");
            out.write("// Delete a trusted site from the install list\n\t");
            out.write("function deleteTrustedSite(str)\n\t");
            out.write("{\n\t\t");
            out.write("// Delete from install list\n\t\t");
            out.write("trustedSiteList.del(str);\t\t\n\t");
            out.write("}\n\t\n\t");
            out.write("//Allow users to add trusted site by pressing enter in the text box.\n\t");
            out.write("function checkTrustedSite(event)\n\t");
            out.write("{\n\t\t");
            // Key code 13 is Enter; cancelling the event stops the default form submission, and
            // the typed site is added instead.
            out.write("if (event.keyCode == 13)\n\t\t");
            out.write("{\n   \t\t\t");
            out.write("event.returnValue=false;\n   \t\t\t");
            out.write("event.cancel = true;   \t\t\t\n   \t\t\t");
            out.write("addTrustedSite();   \t\t\n\t\t\t");
            out.write("return false;\n   \t\t");
            out.write("}\t\n   \t\t");
            out.write("return true;\n\t");
            out.write("}\n\t\n\t");
            out.write("</SCRIPT>\n");
            out.write("</HEAD>\n\n\n");
            out.write("<BODY text=\"#000000\" link=\"#000000\" vlink=\"#000000\" alink=\"#000000\" bgcolor=\"#FFFFFF\">\n");
            // The form posts to "webacc", carrying the checkbox fields and the hidden install
            // list.
            out.write("<FORM name=\"icmAdvancedForm\" method=\"post\" action=\"webacc\">\n\n\t");
            JspRuntimeLibrary.include(request, response, conduit.getPath("dev/Messagebar_inc.jsp"), out, true);
            out.write("\n\t");
            JspRuntimeLibrary.include(request, response, conduit.getPath("dev/BookVars_inc.jsp"), out, true);
            out.write("\n\t");
            JspRuntimeLibrary.include(request, response, conduit.getPath("iPrint/iPrintValidPage_inc.jsp"), out, true);
            out.write("\n\n\n\t");
            out.write("<TABLE border=\"0\" cellpadding=\"3\" cellspacing=\"3\">\n\t\t");
            out.write("<TR>\n\t\t\t");
            out.write("<TD colspan=\"2\">\n\t\t\t\t");
            out.write("<INPUT type=\"checkbox\" name=\"stopTreeWalkCB\" ");
            // The conduit variable is printed raw inside the INPUT tag, after the name attribute,
            // so its text becomes part of the tag itself.
            out.print( conduit.var("stopTreeWalk") );
            out.write(">\n\t\t\t\t");
            out.print( conduit.string("ICM.QueryContainer") );
            out.write("\n\t\t\t");
            out.write("</TD>\n\t\t");
            out.write("</TR>\n\n\t\t");
            out.write("<TR>\n\t\t\t");
            out.write("<TD colspan=\"2\">\n\t    \t\t");
            out.write("<hr noshade size=\"1\">\n\t\t\t");
            out.write("</TD>\n\t\t");
            out.write("</TR>\n\n\t\t");
            out.write("<TR>\n\t\t\t");
            out.write("<TD colspan=\"2\">\n\t\t\t\t");
            out.print( conduit.string("ICM.ShowResults") );
            out.write("\n\t\t\t");
            out.write("</TD>\n\t\t");
            out.write("</TR>\n\t\t");
            out.write("<TR>\t\t\t\n\t\t\t");
            out.write("<TD>\n\t\t\t\t");
            out.write("<INPUT type=\"checkbox\" name=\"showPrinterResultsCB\" ");
            // Same pattern as the first checkbox, for the "showPrinterResults" variable.
            out.print( conduit.var("showPrinterResults") );
            out.write(">\n\t\t\t\t");
            out.print( conduit.string("PageDisplayName.ICMPrinterConfiguration") );
            out.write("\n\t\t\t");
            out.write("</TD>\n\t\t");
            out.write("</TR>\n\n\t\t");
            out.write("<TR>\t\t\t\n\t\t\t");
            out.write("<TD>\n\t\t\t\t");
            out.write("<INPUT type=\"checkbox\" name=\"showClientResultsCB\" ");
            // Same pattern again, for the "showClientResults" variable.
            out.print( conduit.var("showClientResults") );
            out.write(">\n\t\t\t\t");
            out.print( conduit.string("PageDisplayName.ICMClientConfiguration") );
            out.write("\n\t\t\t");
            out.write("</TD>\n\t\t");
            out.write("</TR>\t\n\t\t");
            out.write("<TR>\n\t\t\t");
            out.write("<TD colspan=\"2\">\n\t    \t\t");
            out.write("<hr noshade size=\"1\">\n\t\t\t");
            out.write("</TD>\n\t\t");
            out.write("</TR>\t\t\t\t\n\t\t");
            out.write("<TR>\t\t\t\n\t\t\t");
            out.write("<TD colspan=\"2\">\n\t\t\t\t");
            out.print( conduit.string("iPrint.TrustedSiteList") );
            out.write("\n\t\t\t");
            out.write("</TD>\n\t\t");
            out.write("</TR>\n\n\t\t");
            out.write("<TR>\n\t\t\t");
            out.write("<TD colspan=\"2\">\n\t\t\t\t");
            // Its onKeyDown handler routes Enter to checkTrustedSite, so pressing Enter adds a
            // site rather than submitting the form.
            out.write("<input type=text name=\"trustedSiteText\" value=\"\" size=37 onKeyDown=\"return checkTrustedSite(event);\">\n\t\t\t");
            out.write("</TD>\n\t\t");
            out.write("</TR>\n\t\t");
            out.write("<TR>\n\t\t\t");
            out.write("<TD rowspan=\"2\">\n\t\t\t\t");
            // The SELECT is emitted empty; the script after the form fills it once the element
            // exists.
            out.write("<SELECT name=\"trustedSites\" size=\"4\" style=\"width: 270px\">");
            out.write("</SELECT>\n\t\t\t");
            out.write("</TD>\n\n\t\t\t");
            out.write("<TD>\t\t\t  \t\t\t\t\t\t\t\n\t\t\t\t");
            // The Add and Delete links are image buttons whose file names and alt texts come from
            // the DevResources or iPrintResources string tables.
            out.write("<A name=\"add\" href=\"javascript:addTrustedSite()\">\n\t\t\t\t\t");
            out.write("<IMG src='");
            out.print( conduit.getModulesUrl() );
            out.write("/dev/images/");
            out.print( conduit.string("Button.Add.image") );
            out.write("'\n\t\t\t\t\t\t  alt='");
            out.print( conduit.string("Button.Add.alt") );
            out.write("' border=\"0\">");
            out.write("</A>\t\t\t\t\n\t\t\t");
            out.write("</TD>\n\t\t");
            out.write("</TR>\n\t\t");
            out.write("<TR>\t\t\t\n\t\t\t");
            out.write("<TD>\t\t\t\t\n\t\t\t\t");
            // Passes whatever option is currently selected in the list to the delete function.
            out.write("<A name=\"delete\" href=\"javascript:deleteTrustedSite(trustedSiteList.getSelected())\">\n\t\t\t\t\t");
            out.write("<IMG src='");
            out.print( conduit.getModulesUrl() );
            out.write("/dev/images/");
            out.print( conduit.string("Button.Delete.image") );
            out.write("'\n\t\t\t\t\t\t  alt='");
            out.print( conduit.string("Button.Delete.alt") );
            out.write("' border=\"0\">");
            out.write("</A>\t\t\t\t\t\t  \n\t\t\t");
            out.write("</TD>\n\t\t");
            out.write("</TR>\n\t\t\n\t");
            out.write("</TABLE>\n\t");
            // Starts empty and is filled only when isPageValid runs.
            out.write("<INPUT type=\"hidden\" name=\"install\" value=\"\">\n");
            out.write("</FORM>\n");
            // This script must come after the FORM, because it reads
            // document.icmAdvancedForm.trustedSites, which does not exist until the form markup
            // has been parsed.
            out.write("<SCRIPT language=\"JavaScript\">\n\t");
            out.write("// Install Trusted Site ValueList Object\n\t");
            out.write("trustedSiteList = new ValueList(document.icmAdvancedForm.trustedSites);\n\t");
            out.write("trustedSiteList.init('");
            // Escaping keeps quotes, backslashes or a closing script tag in the stored list from
            // ending the single-quoted argument to init.
            out.print(jsStringEscape(conduit.var("trustedSites")));
            out.write("');\t\n\n");
            out.write("</SCRIPT>\n");
            out.write("</BODY>\n");
            out.write("</HTML>\n");
        } catch (Throwable t) {
            // With a nonzero buffer, the partly written page is discarded, so the error output is
            // not appended to half a page.
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            // pageContext is null if the failure came before getPageContext returned; in that case
            // the exception is not handled here.
            if (pageContext != null)
                pageContext.handlePageException(t);
        } finally {
            // Runs on success and on failure so the page context goes back to the factory, but
            // only when the factory was obtained.
            if (_jspxFactory != null)
                _jspxFactory.releasePageContext(pageContext);
        }
    }
}
