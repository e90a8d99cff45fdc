/*
 * Renders an HTML property page whose form lets a user turn IPP access on or off, set a secure
 * option and view a list of URLs. _jspService gets a JSPConduit for the request and loads two
 * string tables into it. It then writes the page, filling in the title, labels, checkbox states
 * and script values from the conduit's vars and strings. Browser script links the two checkboxes:
 * setEnabled runs on load and on clicks of the first box, and pageChange runs on clicks of either
 * box. A ValueList built near the end of the body fills the urls list.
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

public class IPPPage_jsp extends HttpJspBase {
    private static Vector _jspx_includes;
    public List getIncludes() { return _jspx_includes; }

    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

        JspFactory _jspxFactory = null;
        PageContext pageContext = null;
        JspWriter out = null;
        Object page = this;

        try {
            _jspxFactory = JspFactory.getDefaultFactory();
            // The content type is set before the writer is obtained, so the ISO-8859-1 charset
            // applies to everything written through out.
            response.setContentType("text/html;charset=ISO-8859-1");
            // Asks for a page context with a session, an 8192-byte buffer and autoflush on; the
            // catch block can only clear what is still in this buffer.
            pageContext = _jspxFactory.getPageContext(this, request, response,null, true, 8192, true);
            pageContext.getServletContext();
            pageContext.getServletConfig();
            pageContext.getSession();
            out = pageContext.getOut();

out.write("\n");

	// Every later var, string, getPath and getModulesUrl call reads from this one request-bound
	// conduit.
	JSPConduit jsp = JSPConduit.getJSPConduit(request);

	// Place string tables into jsp vars
	jsp.stringTable("DevResources");
	// Both tables must be loaded before any jsp.string lookup below, since the labels and alert
	// texts come from them.
	jsp.stringTable("iPrintResources");

out.write("\n\n");
out.write("<HTML>\n");
out.write("<HEAD>\n\t");
out.write("<TITLE>");
out.print(JSPConduit.toHTML(jsp.var("bookTitle")));
out.write("</TITLE>\n\n\t");
out.write("<LINK href=\"");
out.print(jsp.getModulesUrl() + "/dev/css/hf_style.css");
out.write("\" rel=\"styleSheet\" type=\"text/css\">\r\n\r\n\t");
out.write("<SCRIPT language=\"JavaScript\" src=\"");
out.print(jsp.getModulesUrl());
out.write("/dev/javascripts/PageScripts.js\">");
out.write("</SCRIPT>\r\n\t");
out.write("<SCRIPT language=\"JavaScript\" src=\"");
out.print(jsp.getModulesUrl());
out.write("/iPrint/javascripts/URLEncode.js\">");
out.write("</SCRIPT>\n\t");
out.write("<SCRIPT language=\"JavaScript\" src=\"");
out.print(jsp.getModulesUrl());
out.write("/iPrint/javascripts/ValueList.js\">");
out.write("</SCRIPT>\n\t");
out.write("<SCRIPT language=\"JavaScript\">\n   \r\n\t");
out.write("/*\n\t// Called before an apply() and a save() by eMFrame PropertyPageBook.\n\t// We need the apply() routine to update the page, but not the save()\r\n\t*/\n\tfunction isPageValid()\n\t{\n\t\t// We enable the page at the end so that we will receive all of\n\t\t// the values back.\n\t\t//setEnabled(true);\r\n\r\n\t\t// ok\n\t\treturn true;\n\t}\n\r\n\n\t");
// The hidden secureChecked field always posts the text "true" or "false" for the secure box, so
// the server still gets a value when the box is unchecked.
out.write("/*\r\n\t// Something on the page has changed\r\n\t*/\n\tfunction pageChange()\n\t{\r\n\t\tdocument.ippForm.urls.disabled = true;\n\n//\t\tdocument.all.applyMsg.style.display = 'inline';\r\n\t\tdocument.getElementById(\"applyMsg\").style.display = 'inline';\n\r\n\t\tdocument.ippForm.secureChecked.value = document.ippForm.secure.checked;\n\t}\n\r\n\r\n\t");
out.write("/*\n\t// The \"Enable Ipp Access\" checkbox has been clicked\n\t// This modifies the view only\r\n\t// checked value is either true or false document.ippForm.enableIPP.checked;\r\n\t*/\n\tfunction setEnabled()\n\t{\r\n\t\tvar ippEnabledBoxChecked = document.ippForm.enableIPP.checked;\r\n\r\n\t\tdocument.ippForm.secureChecked.value = document.ippForm.secure.checked;\n\r\n\t\t");
out.write("/*\n\t\t// Enable/Disable fields\n");
out.write("\t\t// See if we will allow secure to be changed. High security - 3 we don't\r\n\t\t*/\n\t\tvar securityLevel = \"");
out.print(jsp.var("level"));
// For example, at level "3" with the enable box checked, secure stays locked; at level "2" it
// becomes editable; with enable unchecked, it is disabled at any level.
out.write("\";\n\t\tif (ippEnabledBoxChecked && securityLevel == \"3\")\n\t\t{\n\t\t\tdocument.ippForm.secure.disabled=true;\n\t\t}\n\t\telse\n\t\t{\n\t\t\tdocument.ippForm.secure.disabled = !ippEnabledBoxChecked;\n\t\t}\n\r\n\t\t");
// Unchecking the enable box also clears secure, so a disabled secure box is never left checked.
out.write("/*\r\n\t\t// If ippEnabled is not checked make sure secure box is unchecked\r\n\t\t*/\r\n\t\tif (!ippEnabledBoxChecked)\r\n\t\t{\r\n\t\t\tdocument.ippForm.secure.checked = false;\r\n\t\t}\r\n\n\t\t");
out.write("// Clear any selection\n\t\turlList.setSelected(null);\n\t}\n\r\n\n\tfunction alertWrongVersion()\n\t{\n\t\t");

			// The server decides whether the alert call is written at all; only the exact value
			// "true" emits it.
			if (jsp.var("wrongVersion").equals("true")) {

out.write("\n\t\t\t\talert(\"");
out.print(jsp.string("iPrint.WrongVersion"));
out.write("\");\n\t\t");

			}

out.write("\n\n\t\t");
// Unlike wrongVersion, showWarning is written into the script and tested in the browser.
out.write("/*\n\t\t// Check for SSL being ENABLED by us because security level is high.\n\t\t*/\n\t\tvar showWarning = \"");
out.print(jsp.var("showWarning"));
out.write("\";\n\t\tif (showWarning == \"true\")\n\t\t{\n\t\t\talert(\"");
out.print(jsp.string("iPrint.IPPSecureWasEnabled"));
out.write("\");\n\t\t}\n\t}\n\n   ");
out.write("</SCRIPT>\n");
out.write("</HEAD>\n     \r\n\n");
// setEnabled runs before the alerts, so the checkbox states are settled before any dialog appears.
out.write("<BODY text=\"#000000\" link=\"#000000\" vlink=\"#000000\" alink=\"#000000\" bgcolor=\"#FFFFFF\" onload=\"setEnabled(); alertWrongVersion();\">\n");
out.write("<FORM name=\"ippForm\" method=\"post\" action=\"webacc\">\n   \n\t");

			// With flush set to true, buffered output is flushed before each fragment, whose path
			// getPath resolves, writes into the page.
			JspRuntimeLibrary.include(request, response, jsp.getPath("dev/Messagebar_inc.jsp"), out, true);
		

out.write("\r\n\t");

	// Include this file
	JspRuntimeLibrary.include(request, response, jsp.getPath("dev/BookVars_inc.jsp"), out, true);

out.write("\r\n\t");

	// Include this file
	JspRuntimeLibrary.include(request, response, jsp.getPath("iPrint/iPrintValidPage_inc.jsp"), out, true);

out.write("\r\n\t   \n\t");
out.write("<INPUT type=\"checkbox\" name=\"enableIPP\" ");
// The var is written raw inside the tag, so it must hold attribute text such as checked, or
// nothing.
out.print(jsp.var("ippEnabled"));
out.write(" onclick=\"setEnabled(); pageChange();\">\n\t");
out.print(jsp.string("iPrint.IPPEnabled"));
out.write("<BR>\n\n\t");
// The field starts empty and gets its value from setEnabled or pageChange.
out.write("<INPUT type=hidden name=\"secureChecked\" value=\"\">\n\t");
out.write("<INPUT type=\"checkbox\" name=\"secure\" ");
out.print(jsp.var("secureEnabled"));
out.write(" onclick=\"pageChange();\">\n\t");
out.print(jsp.string("iPrint.IPPSecure"));
out.write("<BR>\n\n\t");
out.write("<BR>\n\n\t");
out.write("<TABLE border=\"0\">\n\t\t");
out.write("<TR>\n\t\t\t");
out.write("<TD>\r\n\t\t\t\t");
out.write("<B>");
out.print(jsp.string("iPrint.IPPURLs"));
out.write("</B>\r\n\t\t\t");
out.write("</TD>\n\t\t");
out.write("</TR>\n\n\t\t");
out.write("<TR>\r\n\t\t\t");
out.write("<TD>\n\t\t\t\t");
// The list starts empty; the script after the table fills it.
out.write("<SELECT name=\"urls\" size=\"5\" style=\"width: 460px\">");
out.write("</SELECT>\n\t\t\t");
out.write("</TD>\r\n\t\t");
out.write("</TR>\n\n\t\t");
out.write("<TR>\r\n\t\t\t");
out.write("<TD width=\"460px\">\n\t\t\t\t");
// The message stays hidden until pageChange shows it.
out.write("<DIV id=\"applyMsg\" class=\"head5a\" style=\"display: none\">\n\t\t\t\t\t");
out.write("<IMG height=\"16\" width=\"16\" src='");
out.print(jsp.getModulesUrl());
out.write("/fw/images/notice_status16.gif' align=\"absbottom\">\n\t\t\t\t\t");
out.print(jsp.string("iPrint.MustApply"));
out.write("\n\t\t\t\t");
out.write("</DIV>\n\t\t\t");
out.write("</TD>\r\n\t\t");
out.write("</TR>\n\t");
out.write("</TABLE>\n\n\t");
out.write("<SCRIPT language=\"JavaScript\">\r\n\n\t\t");
// urlList is created after the select exists and before onload fires, which setEnabled needs when
// it calls urlList.setSelected on load.
out.write("// URLs list\n\t\turlList = new ValueList(document.ippForm.urls);\n\n\t\t// Init URLs list\n\t\turlList.init('");
out.print(jsp.var("urls"));
out.write("');\n\t");
out.write("</SCRIPT>\n   \n");
out.write("</FORM>");
out.write("</BODY>\n");
out.write("</HTML>\n");

        } catch (Throwable t) {
            // Only unsent buffered output is discarded; anything already flushed, for example
            // before an include, stays with the client.
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            if (pageContext != null) pageContext.handlePageException(t);
        } finally {
            // Runs on both success and failure, so the page context is always returned to the
            // factory.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
    }
}
