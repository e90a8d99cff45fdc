/*
 * Renders an HTML settings page whose form, icmClientForm, holds a column of checkboxes and two
 * URL text fields, each field's initial state taken from Conduit.var values and each label from
 * Conduit.string lookups. It also writes browser-side JavaScript that keeps the fields' enabled
 * state consistent: setEnabled runs on load and when the top checkbox is clicked, and the proxy,
 * tray and link checkboxes toggle their dependent fields. isPageValid checks that each required
 * URL is filled in, then enables every field so the whole form is submitted. Any Throwable other
 * than SkipPageException clears the buffered output and is passed to the page context, which is
 * always released.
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

/**
 * Final servlet that builds the whole page in one _jspService call and keeps no per-request state
 * in fields.
 */
public final class ICMClientPage_jsp extends HttpJspBase implements JspSourceDependent {
  public ICMClientPage_jsp() {}

  private static Vector dependants;

  /**
   * Returns the static dependants list itself, with no copy.
   */
  public List getDependants() {
    return dependants;
  }

  /**
   * Writes the complete page for one request into the page context's buffered writer.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    // These start as null so the catch and finally blocks can tell how far setup got before a
    // failure.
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
      // The content type is set before the page context and its writer are obtained.
      response.setContentType("text/html");
      // The arguments are: no error page URL, a session is required, an 8192-character buffer, and
      // automatic flushing when that buffer fills.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      // The first writer is saved so the catch block clears that writer's buffer even if out has
      // been reassigned.
      _jspx_out = out;

      out.write('\n');

	// Both string tables are loaded before any Conduit.string lookup further down, which resolves
	// the page's labels and messages.
	JSPConduit Conduit = JSPConduit.getJSPConduit(request);
	Conduit.stringTable("DevResources");
	Conduit.stringTable("iPrintResources");

      out.write("\n\n<HTML>\n<HEAD>\n\t<TITLE>");
      // The title value is HTML-escaped because it appears as text inside TITLE.
      out.print( JSPConduit.toHTML(Conduit.var("bookTitle")) );
      out.write("</TITLE>\n\n\t<LINK href=\"");
      out.print("" + Conduit.getModulesUrl() + "/dev/css/hf_style.css");
      out.write("\" rel=\"styleSheet\" type=\"text/css\">\r\n\r\n\t<SCRIPT language=\"JavaScript\" src=\"");
      out.print( Conduit.getModulesUrl() );
      out.write("/dev/javascripts/PageScripts.js\"></SCRIPT>\r\n");
      out.write("\t<SCRIPT language=\"JavaScript\">\n\r\n");
      out.write("\t// Called before an apply() and a save() by eMFrame PropertyPageBook.\n");
      // checkInput runs first, and the page is re-enabled only after it passes. Browsers do not
      // submit disabled controls, so setEnabled(true) ensures every value is posted.
      out.write("\tfunction isPageValid()\n\t{\r\n\t\tif (!checkInput())\r\n\t\t{\r\n\t\t\treturn false;\r\n\t\t}\r\n\r\n");
      out.write("\t\t// We enable the page at the end so that we will receive all of\n");
      out.write("\t\t// the values back.\n\t\tsetEnabled(true);\r\n\r\n\t\t// ok\r\n\t\treturn true;\n\t}\n\r\n");
      out.write("\tfunction enableProxyTF(enabled)\r\n\t{\r\n\t\tif (enabled)\n\t\t{\n\t\t\tdocument.icmClientForm.proxyURL.disabled = false;\r\n\t\t\tdocument.icmClientForm.proxyURL.focus();\n\t\t}\n\t\telse\n\t\t{\n\t\t\tdocument.icmClientForm.proxyURL.disabled = true;\n\t\t}\n\t}\r\n\r\n");
      out.write("\tfunction enableLinkTF(enabled)\r\n\t{\r\n\t\tif (enabled)\n\t\t{\n\t\t\tdocument.icmClientForm.linkURL.disabled = false;\n\t\t\tdocument.icmClientForm.linkURL.focus();\n\t\t}\n\t\telse\n\t\t{\n\t\t\tdocument.icmClientForm.linkURL.disabled = true;\n\t\t}\n\t}\r\n\r\n");
      // Always disables linkURL, even when enabling the tray options. When the tray is turned off
      // it also unchecks the three sub-options, so no stale choices are submitted.
      out.write("\tfunction enableTrayCB(enabled)\r\n\t{\r\n\t\tdocument.icmClientForm.notifCB.disabled = !enabled;\n\t\tdocument.icmClientForm.folderCB.disabled = !enabled;\n\t\tdocument.icmClientForm.linkCB.disabled = !enabled;\r\n");
      out.write("\r\n\t\tdocument.icmClientForm.linkURL.disabled = true;\r\n\r\n\t\t// clear boxes\r\n\t\tif (!enabled)\r\n\t\t{\r\n\t\t\tdocument.icmClientForm.notifCB.checked = false;\r\n\t\t\tdocument.icmClientForm.folderCB.checked = false;\r\n\t\t\tdocument.icmClientForm.linkCB.checked = false;\r\n\t\t}\r\n\t}\r\n\r\n");
      // A URL is required only when its checkbox is checked. The alert text is built on the server
      // by formatMessage, with the field's label as its single argument.
      out.write("\tfunction checkInput()\r\n\t{\r\n\t\tif (document.icmClientForm.proxyCB.checked == true)\r\n\t\t{\r\n\t\t\tif (document.icmClientForm.proxyURL.value == null || document.icmClientForm.proxyURL.value.length == 0)\n\t\t\t{\n\t\t\t\talert(\"");
      out.print( JSPConduit.formatMessage(Conduit.string("iPrint.NeedInput"), new String[]{Conduit.string("ICM.ProxyURL")}) );
      out.write("\");\n\t\t\t\tdocument.icmClientForm.proxyURL.focus();\n\t\t\t\treturn false;\r\n\t\t\t}\n\t\t}\r\n\r\n");
      out.write("\t\tif (document.icmClientForm.linkCB.checked == true)\r\n\t\t{\r\n\t\t\tif (document.icmClientForm.linkURL.value == null || document.icmClientForm.linkURL.value.length == 0)\n\t\t\t{\n\t\t\t\talert(\"");
      out.print( JSPConduit.formatMessage(Conduit.string("iPrint.NeedInput"), new String[]{Conduit.string("ICM.MenuLinkURL")}) );
      out.write("\");\n\t\t\t\tdocument.icmClientForm.linkURL.focus();\n\t\t\t\treturn false;\r\n\t\t\t}\n\t\t}\r\n\r\n\t\treturn true;\n\t}\r\n\r\n");
      // Sets which fields are enabled from the checkbox states. Example: pageSave false and
      // notEnabledCB checked gives enabled false, so every option and both URL fields are
      // disabled.
      out.write("\t// The \"Do not update workstations\" checkbox has been clicked\n\t// This modifies the view only\n\tfunction setEnabled(pageSave)\n\t{\r\n\t\tvar enabled;\r\n\r\n\t\tif (pageSave)\r\n\t\t{\r\n\t\t\tenabled = true;\r\n\t\t}\r\n\t\telse\r\n\t\t{\r\n\t\t\tenabled = !document.icmClientForm.notEnabledCB.checked;\r\n\t\t}\r\n\r\n");
      // The tray sub-options are enabled only if the page is enabled and trayCB is checked. For
      // example, with the page enabled but trayCB unchecked, trayIconSetDisabled becomes true.
      out.write("\t\t// Enable/Disable fields\n\t\tdocument.icmClientForm.graceLoginCB.disabled = !enabled;\r\n\t\tdocument.icmClientForm.trayCB.disabled = !enabled;\n\t\tdocument.icmClientForm.passwordCB.disabled = !enabled;\n\t\tdocument.icmClientForm.loginCB.disabled = !enabled;\n\t\tdocument.icmClientForm.proxyCB.disabled = !enabled;\n\r\n\t\tvar trayIconSetDisabled = !enabled;\r\n\t\tif (!trayIconSetDisabled && !document.icmClientForm.trayCB.checked)\r\n\t\t{\r\n\t\t\ttrayIconSetDisabled = true;\r\n\t\t}\r\n\n\t\tdocument.icmClientForm.notifCB.disabled = trayIconSetDisabled;\n\t\tdocument.icmClientForm.folderCB.disabled = trayIconSetDisabled;\n\t\tdocument.icmClientForm.linkCB.disabled = trayIconSetDisabled;\r\n");
      // On save both URL fields are forced on. Otherwise each is enabled only if its checkbox is
      // checked and the page is enabled.
      out.write("\r\n\t\tif (pageSave)\r\n\t\t{\r\n\t\t\tdocument.icmClientForm.proxyURL.disabled = false;\n\t\t\tdocument.icmClientForm.linkURL.disabled = false;\r\n\t\t}\r\n\t\telse\r\n\t\t{\r\n\t\t\tdocument.icmClientForm.proxyURL.disabled = enabled ? !document.icmClientForm.proxyCB.checked : true;\n\t\t\tdocument.icmClientForm.linkURL.disabled = enabled ? !document.icmClientForm.linkCB.checked : true;\n\t\t}\n\t}\n\n\t</SCRIPT>\n</HEAD>\n\r\n\r\n");
      // Calling setEnabled(false) on load makes the initial disabled state match the checkbox
      // states sent by the server. The form posts to webacc.
      out.write("<BODY text=\"#000000\" link=\"#000000\" vlink=\"#000000\" alink=\"#000000\" bgcolor=\"#FFFFFF\" onload=\"setEnabled(false)\">\n<FORM name=\"icmClientForm\" method=\"post\" action=\"webacc\">\n\n\t");
      // Each include passes flush true, so the text written so far is flushed first. This keeps
      // the fragments in order within the page. Conduit.getPath resolves each fragment path.
      JspRuntimeLibrary.include(request, response, Conduit.getPath("dev/Messagebar_inc.jsp"), out, true);
      out.write('\r');
      out.write('\n');
      out.write('	');
      JspRuntimeLibrary.include(request, response, Conduit.getPath("dev/BookVars_inc.jsp"), out, true);
      out.write('\r');
      out.write('\n');
      out.write('	');
      JspRuntimeLibrary.include(request, response, Conduit.getPath("iPrint/iPrintValidPage_inc.jsp"), out, true);
      out.write("\r\n\n\n\t<TABLE border=\"0\" cellpadding=\"3\" cellspacing=\"3\">\n\t\t<TR>\n\t\t\t<TD>\r\n\t\t\t\t<INPUT type=\"checkbox\" name=\"notEnabledCB\" ");
      // The var value is printed unescaped inside the INPUT tag, so its text is placed among the
      // tag's attributes. The other checkboxes below follow the same pattern.
      out.print( Conduit.var("notEnabled") );
      out.write(" onclick=\"setEnabled(false)\">\r\n\t\t\t</TD>\r\n\t\t\t<TD colspan=\"2\">\n\t\t\t\t");
      out.print( Conduit.string("ICM.Update") );
      out.write("\n\t\t\t</TD>\r\n\t\t</TR>\r\n\n\t\t<TR>\n\t\t\t<TD>&nbsp;</TD>\n\t\t\t<TD colspan=\"2\">\r\n\t\t\t\t<INPUT type=\"checkbox\" name=\"graceLoginCB\" ");
      out.print( Conduit.var("noGraceLogins") );
      out.write(">\n\t\t\t\t");
      out.print( Conduit.string("ICM.GraceLogin") );
      out.write("\n\t\t\t</TD>\r\n\t\t</TR>\r\n\n\t\t<TR>\n\t\t\t<TD>&nbsp;</TD>\n\t\t\t<TD colspan=\"2\">\r\n\t\t\t\t<INPUT type=\"checkbox\" name=\"passwordCB\" ");
      out.print( Conduit.var("savePassword") );
      out.write(">\n\t\t\t\t");
      out.print( Conduit.string("ICM.SavePassword") );
      out.write("\n\t\t\t</TD>\r\n\t\t</TR>\r\n\n\t\t<TR>\n\t\t\t<TD>&nbsp;</TD>\n\t\t\t<TD colspan=\"2\">\r\n\t\t\t\t<INPUT type=\"checkbox\" name=\"loginCB\" ");
      out.print( Conduit.var("rememberUser") );
      out.write(">\n\t\t\t\t");
      out.print( Conduit.string("ICM.RememberUser") );
      out.write("\n\t\t\t</TD>\r\n\t\t</TR>\r\n\n\t\t<TR>\n\t\t\t<TD>&nbsp;</TD>\n\t\t\t<TD colspan=\"2\">\r\n\t\t\t\t<INPUT type=\"checkbox\" name=\"proxyCB\" ");
      // Clicking proxyCB enables and focuses proxyURL, or disables it.
      out.print( Conduit.var("proxyServer") );
      out.write(" onClick=\"enableProxyTF(this.checked)\">\n\t\t\t \t");
      out.print( Conduit.string("ICM.ProxyServer") );
      out.write("<BR>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;\r\n\t\t\t \t");
      out.print( Conduit.string("ICM.ProxyURL") );
      out.write(":&nbsp;\r\n\t\t\t \t<INPUT type=\"text\" name=\"proxyURL\" value=\"");
      // The URL value is escaped because it sits inside a quoted value attribute.
      out.print( JSPConduit.toHTML(Conduit.var("proxyServerURL")) );
      out.write("\" size=48 maxlength=128>\r\n\t\t\t</TD>\r\n\t\t</TR>\r\n\r\n");
      // Clicking trayCB enables or disables, and may clear, the three indented options below it.
      out.write("\t\t<TR>\n\t\t\t<TD>&nbsp;</TD>\n\t\t\t<TD colspan=\"2\">\r\n\t\t\t\t<INPUT type=\"checkbox\" name=\"trayCB\" ");
      out.print( Conduit.var("trayEnabled") );
      out.write(" onClick=\"enableTrayCB(this.checked)\">\n\t\t\t\t");
      out.print( Conduit.string("ICM.TrayIcon") );
      out.write("\n\t\t\t</TD>\r\n\t\t</TR>\r\n\n\t\t<TR>\n\t\t\t<TD>&nbsp;</TD>\n\t\t\t<TD>&nbsp;&nbsp;&nbsp;</TD>\n\t\t\t<TD>\r\n\t\t\t\t<INPUT type=\"checkbox\" name=\"notifCB\" ");
      out.print( Conduit.var("notifEnabled") );
      out.write(">\n\t\t\t\t");
      out.print( Conduit.string("ICM.Notification") );
      out.write("\n\t\t\t</TD>\r\n\t\t</TR>\r\n\n\t\t<TR>\n\t\t\t<TD>&nbsp;</TD>\n\t\t\t<TD>&nbsp;&nbsp;&nbsp;</TD>\n\t\t\t<TD>\r\n\t\t\t\t<INPUT type=\"checkbox\" name=\"folderCB\" ");
      out.print( Conduit.var("printerFolder") );
      out.write(">\n\t\t\t\t");
      out.print( Conduit.string("ICM.PrintersFolder") );
      out.write("\n\t\t\t</TD>\r\n\t\t</TR>\r\n\n\t\t<TR>\n\t\t\t<TD>&nbsp;</TD>\n\t\t\t<TD>&nbsp;&nbsp;&nbsp;</TD>\n\t\t\t<TD>\r\n\t\t\t\t<INPUT type=\"checkbox\" name=\"linkCB\" ");
      // Clicking linkCB enables and focuses linkURL, or disables it.
      out.print( Conduit.var("link") );
      out.write(" onClick=\"enableLinkTF(this.checked)\">\n\t\t\t\t");
      out.print( Conduit.string("ICM.MenuLink") );
      out.write("<BR>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;\r\n\t\t\t\t");
      out.print( Conduit.string("ICM.MenuLinkURL") );
      out.write(":&nbsp;\r\n\t\t\t\t<INPUT type=\"text\" name=\"linkURL\" value=\"");
      out.print( JSPConduit.toHTML(Conduit.var("urlLink")) );
      out.write("\" size=48 maxlength=128>\r\n\t\t\t</TD>\r\n\t\t</TR>\r\n\t</TABLE>\n\n</FORM></BODY>\n</HTML>\n");
    } catch (Throwable t) {
      // A SkipPageException ends the page quietly. Any other Throwable discards the unflushed
      // output when a buffer exists and is then handed to the page context, if one was created.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null)
          _jspx_page_context.handlePageException(t);
      }
    } finally {
      // The page context is released on every path, including when setup failed partway.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
