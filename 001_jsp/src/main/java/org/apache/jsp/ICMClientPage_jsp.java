/*
 * Renders an HTML settings form of client-workstation checkboxes and two URL text fields, with
 * initial states from JSPConduit variables and labels from loaded string tables. _jspService gets
 * a page context, loads two string tables, then writes the head with its client-side script. It
 * then writes a body that pulls in three shared fragments and finishes with the option table. In
 * the browser, onload calls setEnabled(false) to grey out fields, the checkboxes' click handlers
 * toggle their dependent fields, and isPageValid validates and then re-enables every field before
 * submission. On any failure the buffered output is discarded and the throwable is passed to the
 * page context, which is released in finally.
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

public class ICMClientPage_jsp extends HttpJspBase {

	/**
	 * Returns the class-wide list declared below, not anything built for the current request.
	 */
	public List getIncludes() {
		return _jspx_includes;
	}

	private static Vector _jspx_includes;

	public void _jspService(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
		
		// These start as null so the catch and finally blocks can tell how far setup got before a
		// failure.
		JspFactory _jspxFactory = null;
		PageContext pageContext = null;
		JspWriter out = null;
		JspWriter _jspx_out = null;

		try {
			_jspxFactory = JspFactory.getDefaultFactory();
			// The content type and charset are set before getPageContext, because the response
			// writer is obtained through the page context and a charset set after that is not
			// applied.
			response.setContentType("text/html;charset=ISO-8859-1");
			// Arguments: no error page URL, a session is required, an 8192-character output
			// buffer, and autoflush on.
			pageContext = _jspxFactory.getPageContext(this, request, response,
					null, true, 8192, true);
			pageContext.getServletContext();
			pageContext.getServletConfig();
			pageContext.getSession();
			out = pageContext.getOut();
			// Keeps the writer obtained here so the catch block clears the buffer of this writer.
			_jspx_out = out;
			out.write("\n");
//Get the Client Conduit
			JSPConduit jspConduit = JSPConduit.getJSPConduit(request);
//string table the resources
			jspConduit.stringTable("DevResources"); 
			// Both tables are loaded before the first string() lookup below, which reads ICM.* and
			// iPrint.* keys.
			jspConduit.stringTable("iPrintResources");
			out.write("\n\n");
			out.write("<HTML>\n");
			out.write("<HEAD>\n\t");
			out.write("<TITLE>");
			// The title value goes through JSPConduit.toHTML, as do the two URL values later,
			// whereas the checkbox variables are written as they come.
			out.print(JSPConduit.toHTML(jspConduit.var("bookTitle")));
			out.write("</TITLE>\n\n\t");
			out.write("<LINK href=\"");
			// The stylesheet href is the modules URL with a fixed relative path appended; the
			// script src below is built the same way.
			out.print(new StringBuffer().append(jspConduit.getModulesUrl()).append("/dev/css/hf_style.css").toString());
			out.write("\" rel=\"styleSheet\" type=\"text/css\">\r\n\r\n\t");
			out.write("<SCRIPT language=\"JavaScript\" src=\"");
			out.print(jspConduit.getModulesUrl());
			out.write("/dev/javascripts/PageScripts.js\">");
			out.write("</SCRIPT>\r\n\t");
			// Inside enableTrayCB, linkURL is disabled on every click, so switching the tray on
			// leaves the link field off until linkCB is clicked. Switching it off also unchecks
			// the three sub-options.
			out.write("<SCRIPT language=\"JavaScript\">\n\r\n\t// Called before an apply() and a save() by eMFrame PropertyPageBook.\n\tfunction isPageValid()\n\t{\r\n\t\tif (!checkInput())\r\n\t\t{\r\n\t\t\treturn false;\r\n\t\t}\r\n\r\n\t\t// We enable the page at the end so that we will receive all of\n\t\t// the values back.\n\t\tsetEnabled(true);\r\n\r\n\t\t// ok\r\n\t\treturn true;\n\t}\n\r\n\tfunction enableProxyTF(enabled)\r\n\t{\r\n\t\tif (enabled)\n\t\t{\n\t\t\tdocument.icmClientForm.proxyURL.disabled = false;\r\n\t\t\tdocument.icmClientForm.proxyURL.focus();\n\t\t}\n\t\telse\n\t\t{\n\t\t\tdocument.icmClientForm.proxyURL.disabled = true;\n\t\t}\n\t}\r\n\r\n\tfunction enableLinkTF(enabled)\r\n\t{\r\n\t\tif (enabled)\n\t\t{\n\t\t\tdocument.icmClientForm.linkURL.disabled = false;\n\t\t\tdocument.icmClientForm.linkURL.focus();\n\t\t}\n\t\telse\n\t\t{\n\t\t\tdocument.icmClientForm.linkURL.disabled = true;\n\t\t}\n\t}\r\n\r\n\tfunction enableTrayCB(enabled)\r\n\t{\r\n\t\tdocument.icmClientForm.notifCB.disabled = !enabled;\n\t\tdocument.icmClientForm.folderCB.disabled = !enabled;\n\t\tdocument.icmClientForm.linkCB.disabled = !enabled;\r\n\r\n\t\tdocument.icmClientForm.linkURL.disabled = true;\r\n");
			// checkInput tests a URL only when its checkbox is checked. For example, proxyCB
			// checked with an empty proxyURL shows the alert, focuses the field and returns false,
			// so isPageValid stops before re-enabling fields.
			out.write("\r\n\t\t// clear boxes\r\n\t\tif (!enabled)\r\n\t\t{\r\n\t\t\tdocument.icmClientForm.notifCB.checked = false;\r\n\t\t\tdocument.icmClientForm.folderCB.checked = false;\r\n\t\t\tdocument.icmClientForm.linkCB.checked = false;\r\n\t\t}\r\n\t}\r\n\r\n\tfunction checkInput()\r\n\t{\r\n\t\tif (document.icmClientForm.proxyCB.checked == true)\r\n\t\t{\r\n\t\t\tif (document.icmClientForm.proxyURL.value == null || document.icmClientForm.proxyURL.value.length == 0)\n\t\t\t{\n\t\t\t\talert(\"");
			// The message is built on the server by filling the NeedInput template with the
			// field's label and is emitted inside the double-quoted alert argument.
			out.print(JSPConduit.formatMessage(jspConduit.string("iPrint.NeedInput"), new String[] {jspConduit.string("ICM.ProxyURL")}));
			out.write("\");\n\t\t\t\tdocument.icmClientForm.proxyURL.focus();\n\t\t\t\treturn false;\r\n\t\t\t}\n\t\t}\r\n\r\n\t\tif (document.icmClientForm.linkCB.checked == true)\r\n\t\t{\r\n\t\t\tif (document.icmClientForm.linkURL.value == null || document.icmClientForm.linkURL.value.length == 0)\n\t\t\t{\n\t\t\t\talert(\"");
			out.print(JSPConduit.formatMessage(jspConduit.string("iPrint.NeedInput"), new String[] {jspConduit.string("ICM.MenuLinkURL")}));
			// Trace for setEnabled(false): if notEnabledCB is checked, enabled is false and every
			// control plus both URL fields is disabled. If notEnabledCB is unchecked but trayCB is
			// unchecked, only notifCB, folderCB and linkCB stay disabled.
			out.write("\");\n\t\t\t\tdocument.icmClientForm.linkURL.focus();\n\t\t\t\treturn false;\r\n\t\t\t}\n\t\t}\r\n\r\n\t\treturn true;\n\t}\r\n\r\n\t// The \"Do not update workstations\" checkbox has been clicked\n\t// This modifies the view only\n\tfunction setEnabled(pageSave)\n\t{\r\n\t\tvar enabled;\r\n\r\n\t\tif (pageSave)\r\n\t\t{\r\n\t\t\tenabled = true;\r\n\t\t}\r\n\t\telse\r\n\t\t{\r\n\t\t\tenabled = !document.icmClientForm.notEnabledCB.checked;\r\n\t\t}\r\n\r\n\t\t// Enable/Disable fields\n\t\tdocument.icmClientForm.graceLoginCB.disabled = !enabled;\r\n\t\tdocument.icmClientForm.trayCB.disabled = !enabled;\n\t\tdocument.icmClientForm.passwordCB.disabled = !enabled;\n\t\tdocument.icmClientForm.loginCB.disabled = !enabled;\n\t\tdocument.icmClientForm.proxyCB.disabled = !enabled;\n\r\n\t\tvar trayIconSetDisabled = !enabled;\r\n\t\tif (!trayIconSetDisabled && !document.icmClientForm.trayCB.checked)\r\n\t\t{\r\n\t\t\ttrayIconSetDisabled = true;\r\n\t\t}\r\n\n\t\tdocument.icmClientForm.notifCB.disabled = trayIconSetDisabled;\n\t\tdocument.icmClientForm.folderCB.disabled = trayIconSetDisabled;\n\t\tdocument.icmClientForm.linkCB.disabled = trayIconSetDisabled;\r\n");
			// With pageSave true both URL fields are enabled whatever their checkboxes say, so
			// their values are submitted with the form. Otherwise a URL field is editable only
			// when the page is enabled and its checkbox is checked.
			out.write("\r\n\t\tif (pageSave)\r\n\t\t{\r\n\t\t\tdocument.icmClientForm.proxyURL.disabled = false;\n\t\t\tdocument.icmClientForm.linkURL.disabled = false;\r\n\t\t}\r\n\t\telse\r\n\t\t{\r\n\t\t\tdocument.icmClientForm.proxyURL.disabled = enabled ? !document.icmClientForm.proxyCB.checked : true;\n\t\t\tdocument.icmClientForm.linkURL.disabled = enabled ? !document.icmClientForm.linkCB.checked : true;\n\t\t}\n\t}\n\n\t");
			out.write("</SCRIPT>\n");
			out.write("</HEAD>\n\r\n\r\n");
			// enable/disable the form
			out.write("<BODY text=\"#000000\" link=\"#000000\" vlink=\"#000000\" alink=\"#000000\" bgcolor=\"#FFFFFF\" onload=\"setEnabled(false)\">\n");
			// The form is named icmClientForm because every script function above addresses its
			// fields through document.icmClientForm.
			out.write("<FORM name=\"icmClientForm\" method=\"post\" action=\"webacc\">\n\n\t");
			// Include the top message bar
			JspRuntimeLibrary.include(request, response, jspConduit.getPath("dev/Messagebar_inc.jsp"), out, true);
			out.write("\r\n\t");
			// Each include flushes the buffered output first (last argument true) and then runs
			// the fragment at the path resolved by getPath. The fragments appear in the page in
			// call order.
			JspRuntimeLibrary.include(request, response, jspConduit.getPath("dev/BookVars_inc.jsp"), out, true);
			out.write("\r\n\t");
			JspRuntimeLibrary.include(request, response, jspConduit.getPath("iPrint/iPrintValidPage_inc.jsp"), out, true);
			out.write("\r\n\n\n\t");
			out.write("<TABLE border=\"0\" cellpadding=\"3\" cellspacing=\"3\">\n\t\t");
			out.write("<TR>\n\t\t\t");
			out.write("<TD>\r\n\t\t\t\t");
			out.write("<INPUT type=\"checkbox\" name=\"notEnabledCB\" ");
			// Whatever var returns is written as raw text inside the input tag, right after the
			// name attribute, so it forms part of the tag's attributes.
			out.print(jspConduit.var("notEnabled"));
			out.write(" onclick=\"setEnabled(false)\">\r\n\t\t\t");
			out.write("</TD>\r\n\t\t\t");
			out.write("<TD colspan=\"2\">\n\t\t\t\t");
			out.print(jspConduit.string("ICM.Update"));
			out.write("\n\t\t\t");
			out.write("</TD>\r\n\t\t");
			out.write("</TR>\r\n\n\t\t");
			out.write("<TR>\n\t\t\t");
			out.write("<TD>&nbsp;");
			out.write("</TD>\n\t\t\t");
			out.write("<TD colspan=\"2\">\r\n\t\t\t\t");
			out.write("<INPUT type=\"checkbox\" name=\"graceLoginCB\" ");
			// The remaining checkboxes follow the same pattern: a variable in the tag, then a
			// label from the string table.
			out.print(jspConduit.var("noGraceLogins"));
			out.write(">\n\t\t\t\t");
			out.print(jspConduit.string("ICM.GraceLogin"));
			out.write("\n\t\t\t");
			out.write("</TD>\r\n\t\t");
			out.write("</TR>\r\n\n\t\t");
			out.write("<TR>\n\t\t\t");
			out.write("<TD>&nbsp;");
			out.write("</TD>\n\t\t\t");
			out.write("<TD colspan=\"2\">\r\n\t\t\t\t");
			out.write("<INPUT type=\"checkbox\" name=\"passwordCB\" ");
			out.print(jspConduit.var("savePassword"));
			out.write(">\n\t\t\t\t");
			out.print(jspConduit.string("ICM.SavePassword"));
			out.write("\n\t\t\t");
			out.write("</TD>\r\n\t\t");
			out.write("</TR>\r\n\n\t\t");
			out.write("<TR>\n\t\t\t");
			out.write("<TD>&nbsp;");
			out.write("</TD>\n\t\t\t");
			out.write("<TD colspan=\"2\">\r\n\t\t\t\t");
			out.write("<INPUT type=\"checkbox\" name=\"loginCB\" ");
			out.print(jspConduit.var("rememberUser"));
			out.write(">\n\t\t\t\t");
			out.print(jspConduit.string("ICM.RememberUser"));
			out.write("\n\t\t\t");
			out.write("</TD>\r\n\t\t");
			out.write("</TR>\r\n\n\t\t");
			out.write("<TR>\n\t\t\t");
			out.write("<TD>&nbsp;");
			out.write("</TD>\n\t\t\t");
			out.write("<TD colspan=\"2\">\r\n\t\t\t\t");
			out.write("<INPUT type=\"checkbox\" name=\"proxyCB\" ");
			out.print(jspConduit.var("proxyServer"));
			// Clicking proxyCB enables and focuses proxyURL, or disables it, with no validation at
			// that point.
			out.write(" onClick=\"enableProxyTF(this.checked)\">\n\t\t\t \t");
			out.print(jspConduit.string("ICM.ProxyServer"));
			out.write("<BR>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;\r\n\t\t\t \t");
			out.print(jspConduit.string("ICM.ProxyURL"));
			out.write(":&nbsp;\r\n\t\t\t \t");
			out.write("<INPUT type=\"text\" name=\"proxyURL\" value=\"");
			out.print(JSPConduit.toHTML(jspConduit.var("proxyServerURL")));
			// size sets the visible width, and maxlength limits only what the browser lets the
			// user type.
			out.write("\" size=48 maxlength=128>\r\n\t\t\t");
			out.write("</TD>\r\n\t\t");
			out.write("</TR>\r\n\r\n\t\t");
			out.write("<TR>\n\t\t\t");
			out.write("<TD>&nbsp;");
			out.write("</TD>\n\t\t\t");
			out.write("<TD colspan=\"2\">\r\n\t\t\t\t");
			out.write("<INPUT type=\"checkbox\" name=\"trayCB\" ");
			out.print(jspConduit.var("trayEnabled"));
			// trayCB controls the three indented rows below through enableTrayCB.
			out.write(" onClick=\"enableTrayCB(this.checked)\">\n\t\t\t\t");
			out.print(jspConduit.string("ICM.TrayIcon"));
			out.write("\n\t\t\t");
			out.write("</TD>\r\n\t\t");
			out.write("</TR>\r\n\n\t\t");
			out.write("<TR>\n\t\t\t");
			out.write("<TD>&nbsp;");
			out.write("</TD>\n\t\t\t");
			// This empty middle cell indents the tray sub-options one column further than the
			// other options.
			out.write("<TD>&nbsp;&nbsp;&nbsp;");
			out.write("</TD>\n\t\t\t");
			out.write("<TD>\r\n\t\t\t\t");
			out.write("<INPUT type=\"checkbox\" name=\"notifCB\" ");
			out.print(jspConduit.var("notifEnabled"));
			out.write(">\n\t\t\t\t");
			out.print(jspConduit.string("ICM.Notification"));
			out.write("\n\t\t\t");
			out.write("</TD>\r\n\t\t");
			out.write("</TR>\r\n\n\t\t");
			out.write("<TR>\n\t\t\t");
			out.write("<TD>&nbsp;");
			out.write("</TD>\n\t\t\t");
			out.write("<TD>&nbsp;&nbsp;&nbsp;");
			out.write("</TD>\n\t\t\t");
			out.write("<TD>\r\n\t\t\t\t");
			out.write("<INPUT type=\"checkbox\" name=\"folderCB\" ");
			out.print(jspConduit.var("printerFolder"));
			out.write(">\n\t\t\t\t");
			out.print(jspConduit.string("ICM.PrintersFolder"));
			out.write("\n\t\t\t");
			out.write("</TD>\r\n\t\t");
			out.write("</TR>\r\n\n\t\t");
			out.write("<TR>\n\t\t\t");
			out.write("<TD>&nbsp;");
			out.write("</TD>\n\t\t\t");
			out.write("<TD>&nbsp;&nbsp;&nbsp;");
			out.write("</TD>\n\t\t\t");
			out.write("<TD>\r\n\t\t\t\t");
			out.write("<INPUT type=\"checkbox\" name=\"linkCB\" ");
			out.print(jspConduit.var("link"));
			// linkCB toggles linkURL the same way proxyCB toggles proxyURL.
			out.write(" onClick=\"enableLinkTF(this.checked)\">\n\t\t\t\t");
			out.print(jspConduit.string("ICM.MenuLink"));
			out.write("<BR>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;\r\n\t\t\t\t");
			out.print(jspConduit.string("ICM.MenuLinkURL"));
			out.write(":&nbsp;\r\n\t\t\t\t");
			out.write("<INPUT type=\"text\" name=\"linkURL\" value=\"");
			out.print(JSPConduit.toHTML(jspConduit.var("urlLink")));
			out.write("\" size=48 maxlength=128>\r\n\t\t\t");
			out.write("</TD>\r\n\t\t");
			out.write("</TR>\r\n\t");
			// The table and form are closed only on the success path, since the catch block does
			// not write any markup.
			out.write("</TABLE>\n\n");
			// Close the form
			out.write("</FORM>");
			out.write("</BODY>\n");
			out.write("</HTML>\n");
		} catch (Throwable t) {
			// Restores the writer obtained from the page context before clearing it.
			out = _jspx_out;
			// Only content still in the buffer is discarded. Output already flushed, for example
			// by the flushing includes above, has been sent and cannot be cleared.
			if (out != null && out.getBufferSize() != 0)
				out.clearBuffer();
			// The throwable goes to a page context that was created without an error page URL. If
			// setup failed before the context existed, the exception is dropped here.
			if (pageContext != null) pageContext.handlePageException(t);
		} finally {
			// The page context is released whenever the factory was obtained, whether the page
			// finished or failed.
			if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
		}
	}
}
