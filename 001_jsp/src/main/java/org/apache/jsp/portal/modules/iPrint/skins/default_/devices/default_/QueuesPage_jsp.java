/*
 * Renders the NetWare queues page. Its form, qmsForm, holds a five-row queuesSelect list, an
 * Object Selector include for adding queues and a delete link. Before including the selector, the
 * page writes OS.* settings through c.set. These name the control "queues" and the callback
 * "addQueue", which the emitted script defines. On the client, a ValueList seeded from the
 * conduit's queues value holds the list. isPageValid copies queuesList.getList() into the hidden
 * queues input, and that is how the edited list is posted on save. OSFooter_inc is written after
 * </BODY>, and failures clear unflushed output before handlePageException.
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
import org.apache.jasper.runtime.JspRuntimeLibrary;
import org.apache.jasper.runtime.JspSourceDependent;

public final class QueuesPage_jsp extends HttpJspBase implements JspSourceDependent {


  private static java.util.Vector _jspx_dependants;

  public java.util.List getDependants() {
    return _jspx_dependants;
  }

  private static String jsString(Object value) {
    String s = String.valueOf(value);
    StringBuffer sb = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); i++) {
      char ch = s.charAt(i);
      if (ch < 0x20 || ch == '\\' || ch == '\'' || ch == '"' || ch == '<' || ch == '>'
          || ch == '&' || ch == 0x2028 || ch == 0x2029) {
        String hex = Integer.toHexString(ch);
        sb.append("\\u");
        for (int p = hex.length(); p < 4; p++) sb.append('0');
        sb.append(hex);
      } else {
        sb.append(ch);
      }
    }
    return sb.toString();
  }

  /**
   * Replaces & < > " and ' with entities for HTML text or a quoted attribute. '&' is replaced
   * unconditionally, so "&lt;" comes out as "&amp;lt;", and a null value prints as "null".
   */
  private static String htmlText(Object value) {
    String s = String.valueOf(value);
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

    JspFactory _jspFactory = null;
    PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;
    PageContext _jspx_page_context = null;


    try {
      _jspFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html");
      // No error page URL, a session required, an 8192-character buffer and autoflush on.
      pageContext = _jspFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\n");

   // 
   // Queues page
   //

   // Get the web access conduit
   JSPConduit c = JSPConduit.getJSPConduit(request);
   
   // Set in the string tables
   c.stringTable("DevResources");
   // Both tables are set before the labels, button images and alt texts are looked up with
   // c.string.
   c.stringTable("iPrintResources");

      out.write("\n\n<HTML>\n<HEAD>\n   <TITLE>");
      out.print(htmlText(c.var("bookTitle")));
      out.write("</TITLE>\n   \n\t<LINK href=\"");
      out.print(new StringBuffer().append(c.getModulesUrl()).append("/dev/css/hf_style.css").toString());
      out.write("\" rel=\"styleSheet\" type=\"text/css\">\r\n   \n\t");
      JspRuntimeLibrary.include(request, response, c.getPath("dev/eMFrameScripts_inc.jsp"), out, true);
      out.write('\r');
      out.write('\n');
      out.write('	');
      // The eMFrame and OS script includes both sit in HEAD. Each include flushes the writer
      // first, because flush is true.
      JspRuntimeLibrary.include(request, response, c.getPath("dev/OSScripts_inc.jsp"), out, true);
      out.write("\r\n\r\n   <SCRIPT language=\"JavaScript\" src=\"");
      out.print(c.getModulesUrl());
      out.write("/dev/javascripts/PageScripts.js\"></SCRIPT>\r\n   <SCRIPT language=\"JavaScript\" src=\"");
      out.print(c.getModulesUrl());
      out.write("/iPrint/javascripts/URLEncode.js\"></SCRIPT>\n   <SCRIPT language=\"JavaScript\" src=\"");
      out.print(c.getModulesUrl());
      // In the emitted addQueue, null and empty entries are skipped, so a selector result of
      // ["Q1", "", null] adds only Q1. isPageValid returns true after copying the list.
      out.write("/iPrint/javascripts/ValueList.js\"></SCRIPT>\n   <SCRIPT language=\"JavaScript\">\n\n   // Called before a save by eMFrame PropertyPageBook\n   function isPageValid()\n   {\n      // Save all options in the select inputs\n      document.qmsForm.queues.value = queuesList.getList();\n      \n      // ok\n      return true;\n   }\n\n   // Callback function from the Object Selector (OS) to add a new queue\n   function addQueue(controlName, values)\n   {\n      for (var index=0; index < values.length; index++)\n      {\n         var value = values[index];\n\n         // Ignore empty values\n         if ((value != null) && (value != \"\"))\n         {       \n            queuesList.add(value);\n         }\n      }\n   }\n   \n   // Delete the selected queue\n   function delQueue()\n   {\n      queuesList.delSelected();\n   }\r\n\n</SCRIPT>\n</HEAD>\n\n<BODY text=\"#000000\" link=\"#000000\" vlink=\"#000000\" alink=\"#000000\" bgcolor=\"#FFFFFF\" onload=\"\">\n<FORM name=\"qmsForm\" method=\"post\" action=\"webacc\">\n\n   ");
      // These three includes are placed inside qmsForm, so any fields they write are posted with
      // the queues field.
      JspRuntimeLibrary.include(request, response, c.getPath("dev/Messagebar_inc.jsp"), out, true);
      out.write('\r');
      out.write('\n');
      out.write('	');
      JspRuntimeLibrary.include(request, response, c.getPath("dev/BookVars_inc.jsp"), out, true);
      out.write('\r');
      out.write('\n');
      out.write('	');
      JspRuntimeLibrary.include(request, response, c.getPath("iPrint/iPrintValidPage_inc.jsp"), out, true);
      out.write("\r\n\n   <TABLE border=\"0\">\n      <TR>\n         <TD colspan=\"2\">\r\n         \t<B>");
      out.print(c.string("iPrint.NetWareQueues"));
      out.write("</B>\r\n         </TD>\n      </TR>\n\n      <TR>\n         <TD rowspan=\"4\">\n            <SELECT name=\"queuesSelect\" size=\"5\" style=\"width: 270px\"></SELECT>\n          </TD>\n\n          <TD>\r\n          \t");

          	// Send some parameters to the OS
          	c.set("OS.AltText",     c.string("Button.Add.alt"));
      		// The OS.* values are set before the OS_inc include below, which renders at that point
      		// in the output. Here the filter is "Queue", and windowed mode and multi-select are
      		// both "true".
      		c.set("OS.TypeFilter",  "Queue");
      		// "queues" matches the hidden input's name, and "addQueue" matches the callback
      		// function defined in the page script.
      		c.set("OS.Control",     "queues");
      		c.set("OS.CallBack",    "addQueue");
      		// The icon path is built with c.plus from "dev/images/" and the localized add-button
      		// image name.
      		c.set("OS.IconName",    c.plus("dev/images/", c.string("Button.Add.image")));
      		c.set("OS.Windowed",    "true");
      		c.set("OS.MultiSelect", "true");
      		
      out.write("\r\n            ");
      JspRuntimeLibrary.include(request, response, c.getPath("dev/OS_inc.jsp"), out, true);
      // The delete link calls delQueue, which calls delSelected on the queue list. The image src
      // joins the modules URL, "/dev/images/" and the localized delete image name.
      out.write("\n          </TD>\n      </TR>\n\n      <TR>\n         <TD><NOBR>\r\n            <A name=\"delete\" href=\"javascript:delQueue()\">\r\n            \t<IMG src='");
      out.print(c.getModulesUrl());
      out.write("/dev/images/");
      out.print(c.string("Button.Delete.image"));
      out.write("'\r\n            \t     alt='");
      out.print(c.string("Button.Delete.alt"));
      // The hidden queues input starts empty, and only isPageValid fills it. The list script
      // follows the SELECT, so document.qmsForm.queuesSelect already exists when ValueList is
      // built.
      out.write("' border=\"0\"></A></NOBR>\n         </TD>\n      </TR>\n\n      <TR>\r\n      \t<TD>\r\n      \t\t&nbsp;\r\n      \t</TD>\r\n      </TR>\n      \n      <TR>\r\n      \t<TD>\r\n      \t\t&nbsp;\r\n      \t</TD>\r\n      </TR>\n      \n   </TABLE>\n   \n   <INPUT type=\"hidden\" name=\"queues\" value=\"\">\n   <INPUT type=\"hidden\" name=\"kludge\" value=\"data\">\n    \n    <SCRIPT language=\"JavaScript\">\n   \n    // Queue Management List Object\n    queuesList = new ValueList(document.qmsForm.queuesSelect);\n    queuesList.init('");
      out.print(jsString(c.var("queues")));
      out.write("');\n   \n    </SCRIPT>\n\n</FORM></BODY>\n\t");
      // The OSFooter include is written after </BODY> and before </HTML>, and it flushes the
      // writer first.
      JspRuntimeLibrary.include(request, response, c.getPath("dev/OSFooter_inc.jsp"), out, true);
      out.write("\r\n</HTML>\n");
    } catch (Throwable t) {
      // Apart from SkipPageException, a throwable clears whatever is still buffered, which is
      // output written since the last flushing include. It is then handed to handlePageException.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Releases the page context in finally, so it is returned whether the page completed or
      // threw.
      if (_jspFactory != null) _jspFactory.releasePageContext(_jspx_page_context);
    }
  }
}
