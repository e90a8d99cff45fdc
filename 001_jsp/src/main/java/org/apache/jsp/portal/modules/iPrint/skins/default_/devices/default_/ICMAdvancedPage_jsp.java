/*
 * Renders the HTML form for an iPrint ICM advanced-settings page, covering a tree-walk checkbox,
 * two result-display checkboxes and an editable trusted-site list. Each request gets its conduit,
 * loads two string tables, then writes the head with scripts and the body with the form. Localized
 * labels come from `conduit.string` and current settings from `conduit.var`. Client-side script
 * keeps the trusted sites in a `ValueList` bound to the select box and copies them into the hidden
 * `install` field when the page is validated before a save.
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

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspSourceDependent;

/**
 * JSP page for the iPrint ICM advanced settings page: tree walk, result
 * display options and the trusted site list.
 */
public final class ICMAdvancedPage_jsp
    extends HttpJspBase
    implements JspSourceDependent {

    /**
     * Static, so every instance shares it; it is handed out by `getDependants`, and nothing in
     * this class assigns it.
     */
    private static java.util.Vector dependants;

    public java.util.List getDependants() {
        return dependants;
    }

    /**
     * Writes the whole page in one pass, in a fixed order: set up the page context, fetch the
     * conduit and string tables, write the head, write the body. Any failure along the way is
     * passed to the page context's error handling.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

        JspFactory _jspxFactory = null;
        PageContext pageContext = null;
        HttpSession session = null;
        ServletContext application = null;
        ServletConfig config = null;
        JspWriter out = null;
        Object page = this;
        JspWriter out_ = null;
        PageContext pageContext_ = null;
        try {
            _jspxFactory = JspFactory.getDefaultFactory();
            response.setContentType("text/html");
            // Asks for a session, an 8192-character output buffer and auto-flush, so output
            // reaches the client once that buffer fills.
            pageContext = _jspxFactory.getPageContext(this, request, response,
            			null, true, 8192, true);
            // The copies made here and at `out_` keep the original context and writer reachable
            // from the catch and finally blocks.
            pageContext_ = pageContext;
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            out_ = out;

      out.write('\n');

	// retrieve the conduit instance
	JSPConduit conduit = JSPConduit.getJSPConduit(request);

	// Get string table references
	conduit.stringTable("DevResources");
	// Both tables must be loaded here, before the first `conduit.string` call further down; after
	// this point, labels are looked up in both tables.
	conduit.stringTable("iPrintResources");

      out.write("\n\n<HTML>\n<HEAD>\n\t<TITLE>");
      // Only the title is passed through `toHTML`; the other values are written into the markup as
      // returned.
      out.print(JSPConduit.toHTML(conduit.var("bookTitle")));
      out.write("</TITLE>\n\n\t<LINK href=\"");
      out.print(conduit.getModulesUrl() + "/dev/css/hf_style.css");
      out.write("\" rel=\"styleSheet\" type=\"text/css\">\n\t");
      // Each include passes `true`, which flushes the buffered output before the included page
      // runs, keeping its text in sequence with this page's text.
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, conduit.getPath("dev/eMFrameScripts_inc.jsp"), out, true);
      out.write('\n');
      out.write('	');
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, conduit.getPath("dev/OSScripts_inc.jsp"), out, true);
      out.write("\n\n\t<SCRIPT language=\"JavaScript\" src=\"");
      out.print(conduit.getModulesUrl());
      out.write("/dev/javascripts/PageScripts.js\"></SCRIPT>\n\t<SCRIPT language=\"JavaScript\" src=\"");
      out.print(conduit.getModulesUrl());
      out.write("/iPrint/javascripts/ValueList.js\"></SCRIPT>\n\t<SCRIPT language=\"JavaScript\" src=\"");
      out.print(conduit.getModulesUrl());
      // `isPageValid` always returns true; its job is to serialize the list into the hidden
      // `install` field so the list reaches the server with the form post. The Enter-key handler
      // (key code 13) cancels the key's default action and adds the typed site instead, so
      // pressing Enter in the text box adds a site rather than submitting the form.
      out.write("/iPrint/javascripts/URLEncode.js\"></SCRIPT>\n\t<SCRIPT language=\"JavaScript\">\t\n\n\t// Called before a save by eMFrame PropertyPageBook\n\tfunction isPageValid()\n\t{\n\t\t// Save all options in the select inputs\n\t\tdocument.icmAdvancedForm.install.value = trustedSiteList.getList();\t\t\n\n\t\t// ok\n\t\treturn true;\n\t}\t\t\n\n\tfunction addTrustedSite() \n\t{\n\t\tif ( document.icmAdvancedForm.trustedSiteText.value != \"\" )\n\t\t{\n\t\t\ttrustedSiteList.add(document.icmAdvancedForm.trustedSiteText.value);\n\t\t}\t\t\n\t}\n\n\t// Delete a trusted site from the install list\n\tfunction deleteTrustedSite(str)\n\t{\n\t\t// Delete from install list\n\t\ttrustedSiteList.del(str);\t\t\n\t}\n\t\n\t//Allow users to add trusted site by pressing enter in the text box.\n\tfunction checkTrustedSite(event)\n\t{\n\t\tif (event.keyCode == 13)\n\t\t{\n   \t\t\tevent.returnValue=false;\n   \t\t\tevent.cancel = true;   \t\t\t\n   \t\t\taddTrustedSite();   \t\t\n\t\t\treturn false;\n   \t\t}\t\n   \t\treturn true;\n\t}\n\t\n\t</SCRIPT>\n</HEAD>\n\n\n");
 // Body 
      out.write("<BODY text=\"#000000\" link=\"#000000\" vlink=\"#000000\" alink=\"#000000\" bgcolor=\"#FFFFFF\">\n<FORM name=\"icmAdvancedForm\" method=\"post\" action=\"webacc\">\n");
      out.write("\n\t");
      // These three includes write the message bar, the page-book variables and the iPrint
      // validation fragment into the top of the form.
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, conduit.getPath("dev/Messagebar_inc.jsp"), out, true);
      out.write('\n');
      out.write('	');
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, conduit.getPath("dev/BookVars_inc.jsp"), out, true);
      out.write('\n');
      out.write('	');
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, conduit.getPath("iPrint/iPrintValidPage_inc.jsp"), out, true);
      out.write("\n\n\n\t<TABLE border=\"0\" cellpadding=\"3\" cellspacing=\"3\">\n\t\t<TR>\n\t\t\t<TD colspan=\"2\">\n\t\t\t\t<INPUT type=\"checkbox\" name=\"stopTreeWalkCB\" ");
      // The value is written inside the `INPUT` tag itself, so it becomes attribute text rather
      // than a field value. The two checkboxes below follow the same pattern.
      out.print(conduit.var("stopTreeWalk"));
      out.write(">\n\t\t\t\t");
      out.print(conduit.string("ICM.QueryContainer"));
      out.write("\n\t\t\t</TD>\n\t\t</TR>\n\n\t\t<TR>\n\t\t\t<TD colspan=\"2\">\n\t    \t\t<hr noshade size=\"1\">\n\t\t\t</TD>\n\t\t</TR>\n\n\t\t<TR>\n\t\t\t<TD colspan=\"2\">\n\t\t\t\t");
      out.print(conduit.string("ICM.ShowResults"));
      out.write("\n\t\t\t</TD>\n\t\t</TR>\n\t\t<TR>\t\t\t\n\t\t\t<TD>\n\t\t\t\t<INPUT type=\"checkbox\" name=\"showPrinterResultsCB\" ");
      out.print(conduit.var("showPrinterResults"));
      out.write(">\n\t\t\t\t");
      out.print(conduit.string("PageDisplayName.ICMPrinterConfiguration"));
      out.write("\n\t\t\t</TD>\n\t\t</TR>\n\n\t\t<TR>\t\t\t\n\t\t\t<TD>\n\t\t\t\t<INPUT type=\"checkbox\" name=\"showClientResultsCB\" ");
      out.print(conduit.var("showClientResults"));
      out.write(">\n\t\t\t\t");
      out.print(conduit.string("PageDisplayName.ICMClientConfiguration"));
      out.write("\n\t\t\t</TD>\n\t\t</TR>\t\n\t\t<TR>\n\t\t\t<TD colspan=\"2\">\n\t    \t\t<hr noshade size=\"1\">\n\t\t\t</TD>\n\t\t</TR>\t\t\t\t\n\t\t<TR>\t\t\t\n\t\t\t<TD colspan=\"2\">\n\t\t\t\t");
      out.print(conduit.string("iPrint.TrustedSiteList"));
      // The select box starts empty; script at the end of the page fills it. The add link reads
      // the text box, and the delete link passes the list's selected entry.
      out.write("\n\t\t\t</TD>\n\t\t</TR>\n\n\t\t<TR>\n\t\t\t<TD colspan=\"2\">\n\t\t\t\t<input type=text name=\"trustedSiteText\" value=\"\" size=37 onKeyDown=\"return checkTrustedSite(event);\">\n\t\t\t</TD>\n\t\t</TR>\n\t\t<TR>\n\t\t\t<TD rowspan=\"2\">\n\t\t\t\t<SELECT name=\"trustedSites\" size=\"4\" style=\"width: 270px\"></SELECT>\n\t\t\t</TD>\n\n\t\t\t<TD>\t\t\t  \t\t\t\t\t\t\t\n\t\t\t\t<A name=\"add\" href=\"javascript:addTrustedSite()\">\n\t\t\t\t\t<IMG src='");
      out.print(conduit.getModulesUrl());
      out.write("/dev/images/");
      out.print(conduit.string("Button.Add.image"));
      out.write("'\n\t\t\t\t\t\t  alt='");
      out.print(conduit.string("Button.Add.alt"));
      out.write("' border=\"0\"></A>\t\t\t\t\n\t\t\t</TD>\n\t\t</TR>\n\t\t<TR>\t\t\t\n\t\t\t<TD>\t\t\t\t\n\t\t\t\t<A name=\"delete\" href=\"javascript:deleteTrustedSite(trustedSiteList.getSelected())\">\n\t\t\t\t\t<IMG src='");
      out.print(conduit.getModulesUrl());
      out.write("/dev/images/");
      out.print(conduit.string("Button.Delete.image"));
      out.write("'\n\t\t\t\t\t\t  alt='");
      out.print(conduit.string("Button.Delete.alt"));
      // This script follows the closing `FORM` tag, so `document.icmAdvancedForm.trustedSites`
      // already exists when the `ValueList` is built. `init` then receives the stored
      // `trustedSites` value inside single quotes.
      out.write("' border=\"0\"></A>\t\t\t\t\t\t  \n\t\t\t</TD>\n\t\t</TR>\n\t\t\n\t</TABLE>\n\t<INPUT type=\"hidden\" name=\"install\" value=\"\">\n</FORM>\n<SCRIPT language=\"JavaScript\">\n\t// Install Trusted Site ValueList Object\n\ttrustedSiteList = new ValueList(document.icmAdvancedForm.trustedSites);\n\ttrustedSiteList.init('");
      out.print(conduit.var("trustedSites"));
      out.write("');\t\n\n</SCRIPT>\n</BODY>\n</HTML>\n");
        } catch (Throwable t) {
            // `SkipPageException` ends the page without going through error handling.
            if (!(t instanceof SkipPageException)){
                out = out_;
                // Clears any buffered partial HTML before the error is handled.
                if (out != null && out.getBufferSize() != 0)
                    out.clearBuffer();
                if (pageContext_ != null) pageContext_.handlePageException(t);
            }
        } finally {
            // Runs on every path, so the page context taken from the factory is always returned to
            // it.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext_);
        }
    }
}
