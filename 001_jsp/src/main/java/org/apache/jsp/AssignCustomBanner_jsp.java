/*
 * Renders an HTML form for assigning a custom banner to each printer agent and posts the choices
 * to "webacc". All data comes from a per-request JSPConduit: resource strings for labels, and
 * request variables for the task id, agent count, agent names, current banners and the banner
 * list. The page writes one table row per agent, then client-side script fills a banner select
 * list and copies the chosen banner into a hidden input named after each checked agent. htmlEncode
 * protects values placed in HTML text or attributes, and jsEncode protects the banner string
 * placed inside a single-quoted script literal.
 */
package org.apache.jsp;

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

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspRuntimeLibrary;

public class AssignCustomBanner_jsp extends HttpJspBase {


  private static Vector _jspx_includes;

  public List getIncludes() {
    return _jspx_includes;
  }

  /**
   * Replaces the five characters that are special in HTML text and quoted attributes with entities
   * and copies every other character unchanged, so "a<b" becomes "a&lt;b". A null input returns
   * null.
   */
  private static String htmlEncode(String s) {
    if (s == null) return null;
    // The buffer starts at the input length and grows as the longer entities are appended.
    StringBuffer sb = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      switch (c) {
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '&': sb.append("&amp;"); break;
        case '"': sb.append("&quot;"); break;
        case '\'': sb.append("&#39;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }

  private static String jsEncode(String s) {
    if (s == null) return null;
    StringBuffer sb = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      if (c == '\\' || c == '\'' || c == '"' || c == '<' || c == '>' || c == '&'
          || c < 0x20 || c == '\u2028' || c == '\u2029') {
        String hex = Integer.toHexString(c);
        sb.append("\\u");
        for (int j = hex.length(); j < 4; j++) sb.append('0');
        sb.append(hex);
      } else {
        sb.append(c);
      }
    }
    return sb.toString();
  }

  /**
   * Writes the page in one pass. It acquires a page context, loads the string tables, emits the
   * head and script, the header fields, one row per agent and the buttons, and finally releases
   * the context.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;


    try {
      _jspxFactory = JspFactory.getDefaultFactory();
      // The content type is set before the page context and its writer are obtained, so the
      // ISO-8859-1 charset applies to all output.
      response.setContentType("text/html;charset=ISO-8859-1");
      // No error page URL is given, a session is required, and output goes through an 8192-byte
      // auto-flushing buffer.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\n");

    // Both string tables must be loaded before any conduit.string lookup below, because the labels
    // are resolved from them.
    JSPConduit conduit = JSPConduit.getJSPConduit(request);
    conduit.stringTable("DevResources");
    conduit.stringTable("iPrintResources");

      out.write("\n\n");
      out.write("<HTML>\n");
      out.write("<HEAD>\n\t");
      out.write("<LINK href=\"");
      out.print(conduit.getModulesUrl() + "/dev/css/hf_style.css");
      out.write("\" rel=\"styleSheet\" type=\"text/css\">\r\n\n\t");
      // The include runs with flush set to true, so everything buffered up to this point is sent
      // first and can no longer be cleared if a later step fails.
      JspRuntimeLibrary.include(request, response, conduit.getPath("dev/eMFrameScripts_inc.jsp"), out, true);
      out.write("\r\n\r\n\t");
      out.write("<SCRIPT language=\"JavaScript\" src=\"");
      out.print(conduit.getModulesUrl());
      out.write("/iPrint/javascripts/URLEncode.js\">");
      out.write("</SCRIPT>\n\t");
      out.write("<SCRIPT language=\"JavaScript\" src=\"");
      out.print(conduit.getModulesUrl());
      out.write("/iPrint/javascripts/ValueList.js\">");
      out.write("</SCRIPT>\r\n\t");
      // Client script: markAll sets every checkbox in the form to the given state. Only when
      // changePrinter is true does it also assign or clear the banner for each "printers"
      // checkbox. The select list calls it with false, false, which only unchecks the boxes.
      out.write("<SCRIPT language=\"JavaScript\">\r\n\r\n\r\n\t// Mark all of the checkboxes in this document\n\tfunction markAll(state, changePrinter)\n\t{\r\n\t\tvar len = document.AssignCustomBannerForm.length;\r\n\r\n\t\t// List through all form elements\n\t\tfor (var i=0; i ");
      // assignBannerToThisPrinter finds the row cell whose id equals the agent name and shows the
      // selected banner there, then stores it in the hidden input of the same name. Unchecking
      // clears both, and an empty value means no change for that agent.
      out.write("< len; i++)\n\t\t{\n\t\t\tvar elem = document.AssignCustomBannerForm.elements[i];\n\t\t  \n\t\t\t// Is the element a checkbox\n\t\t\tif (elem.type == \"checkbox\")\n\t\t\t{\n\t\t\t\t// Change the state of the checkbox\n\t\t\t\telem.checked = state;\r\n\r\n\t\t\t\tif ((elem.name == \"printers\") && changePrinter)\r\n\t\t\t\t{\r\n\t\t\t\t\t/*\r\n\t\t\t\t\t// Assign banner to this printer\r\n\t\t\t\t\t*/\r\n\t\t\t\t\tassignBannerToThisPrinter(elem.value, state);\r\n\t\t\t\t}\r\n\t\t\t}\n\t\t}\n\t}\r\n\r\n\r\n   // Assign banner to this printer.\n\tfunction assignBannerToThisPrinter(paName, state)\r\n\t{\r\n\t\tif (state)\r\n\t\t{\r\n\t\t\tvar selectedBanner = bannersList.getSelected();\r\n\t\t\tdocument.getElementById(paName).textContent = bannersList.getSelected();\r\n\t\t\tassignHiddenVariable(paName, selectedBanner);\r\n\t\t}\r\n\t\telse\r\n\t\t{\r\n\t\t\tdocument.getElementById(paName).innerHTML = \"\";\r\n\t\t\tassignHiddenVariable(paName, \"\");\r\n\t\t}\r\n\t}\n\r\n\n\t// Pass back selected banner information\r\n\t// \"\" passed back means no change, \"[none]\" means unassign banner\n\tfunction assignHiddenVariable(paName, value)\n\t{\r\n\t\tvar len = document.AssignCustomBannerForm.length;\r\n");
      out.write("\r\n\t\t// List through all form elements\n\t\tfor (var i=0; i");
      out.write("<len; i++)\n\t\t{\n\t\t\tvar elem = document.AssignCustomBannerForm.elements[i];\n\t\t  \r\n\t\t\t// Is the element a checkbox\n\t\t\tif ((elem.type == \"hidden\") && (elem.name == paName))\n\t\t\t{\r\n\t\t\t\telem.value = value;\r\n\t\t\t}\r\n\t\t}\n\t}\r\n\r\n   ");
      out.write("</SCRIPT>\n");
      out.write("</HEAD>\n\r\n\n");
      out.write("<BODY text=\"#000000\" link=\"#000000\" vlink=\"#000000\" alink=\"#000000\" bgcolor=\"#FFFFFF\" onload=\"\">\n");
      // The form posts to "webacc" along with the fixed hidden fields below. Only taskId is taken
      // from the request, and it is encoded because it lands inside an attribute.
      out.write("<FORM name=\"AssignCustomBannerForm\" method=\"post\" action=\"webacc\" onSubmit=\"\">\n\n   ");
      out.write("<INPUT type=\"hidden\" name=\"taskId\"    value=\"");
      out.print(htmlEncode(conduit.var("taskId")));
      out.write("\">\n   ");
      out.write("<INPUT type=\"hidden\" name=\"merge\"     value=\"iPrint.AssignCustomBannerResult\">\n   ");
      out.write("<INPUT type=\"hidden\" name=\"error\"     value=\"iPrint.GenMsg\">\n   ");
      out.write("<INPUT type=\"hidden\" name=\"nextState\" value=\"assignBanners\">\n\n   ");
 // The task header values are stored in the conduit before the TaskHeader_inc.jsp include runs.
 // The title is the formatted message with ManagerName filled into its first placeholder.
 conduit.set("TaskHeader.title", JSPConduit.formatMessage( conduit.string("CustomBanner.AssignBanners"), new String[]{conduit.var("ManagerName")})); 
 conduit.set("TaskHeader.iconUrl", "iPrint/iPrint_ban16.gif"); 
 conduit.set("TaskHeader.iconAlt", conduit.string("CustomBanner.CustomBanner")); 
 conduit.set("TaskHeader.helpFile", "iPrint/Banner_Assign.htm"); 
      out.write(" \n\t");
      JspRuntimeLibrary.include(request, response, conduit.getPath("dev/TaskHeader_inc.jsp"), out, true);
      out.write("\r\n\n   ");
      out.write("<BR>\r\n\r\n\t");
      out.write("<TABLE border=\"0\" cellpadding=\"3\">\r\n\t\t");
      out.write("<TR>\r\n\t\t\t");
      out.write("<TD>\r\n\t\t\t\t");
      out.print(conduit.string("CustomBanner.CustomBanner"));
      out.write(":\r\n\t\t\t");
      out.write("</TD>\r\n\r\n\t\t\t");
      out.write("<TD>\r\n\t\t\t\t");
      out.write("<SELECT name=\"BannerSelect\" onclick=\"markAll(false, false)\">\n\t\t\t\t\t");
      // The select starts with a single "-1" option labelled None. bannersList.init adds the other
      // options in the browser after the table is written.
      out.write("<OPTION selected value=\"-1\">");
      out.print(conduit.string("iPrint.None"));
      out.write("</OPTION>\n\t\t\t   ");
      out.write("</SELECT>\n\t\t\t");
      out.write("</TD>\r\n\t\t");
      out.write("</TR>\r\n\t");
      out.write("</TABLE>\r\n\r\n   ");
      out.write("<hr noshade size=\"1\">\r\n\r\n\t");
      out.write("<TABLE border=\"0\" cellpadding=\"3\" cellspacing=\"0\" width=\"100%\">\n\t\t");
      out.write("<TR>\n\t\t\t");
      out.write("<TD colspan=\"3\" class=\"head4margin4\">");
      out.write("<NOBR>\r\n\t\t\t\t");
      out.print(conduit.string("iPrint.PrinterAgents"));
      out.write("</NOBR>\r\n\t\t\t");
      out.write("</TD>\r\n\r\n\t\t\t");
      out.write("<TD class=\"head4margin4\">\r\n\t\t\t\t");
      out.write("<div align=\"right\">\r\n\t\t\t\t\t");
      out.print(conduit.string("iPrint.Count"));
      out.write("&nbsp;");
      out.print(htmlEncode(conduit.var("pas.count")));
      out.write("\r\n\t\t\t\t");
      out.write("</div>\r\n\t\t\t");
      out.write("</TD>\n\t\t");
      out.write("</TR>\r\n\n\t\t");
      out.write("<TR>\n\t\t\t");
      out.write("<TD class=\"head5b\" width=\"2%\" height=\"14\">\r\n\t\t\t\t");
      out.write("<INPUT type=\"checkbox\" name=\"markall\" onclick=\"markAll(this.checked, true)\">\r\n\t\t\t");
      out.write("</TD>\r\n\r\n\t\t\t");
      out.write("<TD class=\"head5b\" width=\"30%\" height=\"14\" valign=\"bottom\">\r\n\t\t\t\t");
      out.write("<div align=\"left\">");
      out.write("<NOBR>\r\n\t\t\t\t\t");
      out.print(conduit.string("iPrint.Name"));
      out.write("</NOBR>\n\t\t\t");
      out.write("</TD>\r\n\r\n\t\t\t");
      out.write("<TD class=\"head5b\" width=\"30%\" height=\"14\" valign=\"bottom\">\r\n\t\t\t\t");
      out.write("<div align=\"left\">");
      out.write("<NOBR>\r\n\t\t\t\t\t");
      out.print(conduit.string("CustomBanner.AssignBanner"));
      out.write("</NOBR>\n\t\t\t");
      out.write("</TD>\r\n\r\n\t\t\t");
      out.write("<TD class=\"head5b\" width=\"38%\" height=\"14\" valign=\"bottom\">\r\n\t\t\t\t");
      out.write("<div align=\"left\">");
      out.write("<NOBR>\r\n\t\t\t\t\t");
      out.print(conduit.string("CustomBanner.CurrentBanner"));
      out.write("</NOBR>\n\t\t\t");
      out.write("</TD>\r\n\t\t");
      out.write("</TR>\n\n\t\t");
 // The loop counter is the conduit variable "i", kept as a string and advanced with conduit.inc.
 // Rows where conduit.mod gives "0" get the shaded background, so with three agents, rows "0" and
 // "2" are shaded and row "1" is plain.
 conduit.set("i", "0");
 while(conduit.lt(conduit.var("i"), conduit.var("pas.count"))) { 
 if(conduit.mod(conduit.var("i"),"2").equals("0")) { 
      out.write("\n\t\t\t\t");
      out.write("<TR bgcolor=\"#EFEEE9\"> ");
 } else { 
      out.write("\n\t\t\t\t");
      out.write("<TR> ");
 } 
      out.write("\n\n\t\t\t\t");
      out.write("<TD width=\"2%\"  class=\"mediumtext\" height=\"15\">\n\t\t\t\t\t");
      // The checkbox value is the agent name, which the onclick handler passes to
      // assignBannerToThisPrinter as the lookup key.
      out.write("<INPUT type=\"checkbox\" name=\"printers\" \r\n\t\t\t\t\t\t\t value=\"");
      out.print(htmlEncode(conduit.var("pas." + conduit.var("i") + ".name")));
      out.write("\" \r\n\t\t\t\t\t\t\t onclick=\"assignBannerToThisPrinter(value, this.checked)\">\r\n\t\t\t\t");
      out.write("</TD>\r\n\n\t\t\t\t");
      out.write("<TD width=\"30%\" class=\"mediumtext\" height=\"15\">\n\t\t\t\t\t");
      out.print(htmlEncode(conduit.var("pas." + conduit.var("i") + ".name")));
      out.write("\r\n\t\t\t\t");
      out.write("</TD>\r\n\n\t\t\t\t");
      // The cell id, the hidden input name and the checkbox value all use the same agent name. The
      // script matches them by that name, so two agents with the same name would share one cell
      // and one hidden input. The browser decodes the entities, so each attribute holds the raw
      // name.
      out.write("<TD width=\"30%\" class=\"mediumtext\" height=\"15\" id=\"");
      out.print(htmlEncode(conduit.var("pas." + conduit.var("i") + ".name")));
      out.write("\">\r\n\t\t\t\t");
      out.write("</TD>\r\n\n\t\t\t\t");
      out.write("<TD width=\"38%\" class=\"mediumtext\" height=\"15\">\n\t\t\t\t\t");
      // The current banner is shown as read-only text, while the new assignment travels in the
      // hidden input below.
      out.print(htmlEncode(conduit.var("pas." + conduit.var("i") + ".currentBanner")));
      out.write("\r\n\t\t\t\t");
      out.write("</TD>\r\n\r\n\t\t\t\t");
      out.write("<TD>\r\n\t\t\t\t\t");
      out.write("<INPUT type=\"hidden\" name=\"");
      out.print(htmlEncode(conduit.var("pas." + conduit.var("i") + ".name")));
      out.write("\" value=\"\">\n\t\t\t\t");
      out.write("</TD>\r\n\t\t");
      out.write("</TR>\r\n\n\t\t");
 // Without this increment the condition never changes and the loop never ends.
 conduit.inc("i"); 
 } 
      out.write("\n\n\t");
      out.write("</TABLE>\n\n\t");
      out.write("<BR>\r\n\r\n\t");
      // This script comes after the form fields, so BannerSelect already exists when ValueList is
      // built. The banners string is placed inside single quotes, which is why it goes through
      // jsEncode rather than htmlEncode.
      out.write("<SCRIPT language=\"JavaScript\">\r\n\r\n\t\t// Banners List Object\n\t\tbannersList = new ValueList(document.AssignCustomBannerForm.BannerSelect);\n\t\tbannersList.init('");
      out.print(jsEncode(conduit.var("banners")));
      out.write("', true);\r\n\t");
      out.write("</SCRIPT>\n\n   \n\t");
      JspRuntimeLibrary.include(request, response, conduit.getPath("dev/Bar_inc.jsp"), out, true);
      out.write("\r\n   \n   ");
      // The Next button is an image input, so clicking it submits the form.
      out.write("<INPUT type=image name=\"Next\" alt=\"");
      out.print(conduit.string("Button.Next.alt"));
      out.write("\" src=\"");
      out.print(conduit.getModulesUrl());
      out.write("/dev/images/");
      out.print(conduit.string("Button.Next.image"));
      out.write("\" border=0>\n\t");
      JspRuntimeLibrary.include(request, response, conduit.getPath("dev/Cancel_inc.jsp"), out, true);
      out.write("\r\n   \n");
      out.write("</FORM>");
      out.write("</BODY>\n");
      out.write("</HTML>\n");
    } catch (Throwable t) {
      // On any failure, still-buffered output is discarded unless the writer is unbuffered, and
      // the page context then handles the exception. Output already flushed by an include stays
      // with the client.
      JspWriter out1 = _jspx_out;
      if (out1 != null && out1.getBufferSize() != 0) 
        out1.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // The page context is released whether the page finished or failed, once the factory has
      // been obtained.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
