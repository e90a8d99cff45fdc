/*
 * Renders a form that asks for a manager name and posts it to the "webacc" action, with hidden
 * fields naming the task, merge, error and next state. Before each shared fragment is included,
 * the page stores values on the conduit under keys that carry the fragment's prefix: TaskHeader.*
 * for the header and OS.* for the selector bound to the ManagerName field. The client-side
 * submit() refuses an empty name and shows a formatted alert instead. Output goes through one
 * buffered writer, and failures other than SkipPageException are handed to the page context.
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

public final class AuditingSelectManager_jsp extends HttpJspBase implements JspSourceDependent {


  private static java.util.Vector dependants;

  public java.util.List getDependants() {
    return dependants;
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
      // 8192-byte buffer with auto-flush and a session; no error page URL is given, so failures
      // reach handlePageException below.
      pageContext = jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;


      out.write('\n');


// DevResources and iPrintResources are registered before any c.string call that follows.
JSPConduit c = JSPConduit.getJSPConduit(request);
c.stringTable("DevResources");
c.stringTable("iPrintResources");

      out.write("\n\n<HTML>\n<HEAD>");
      out.write( "\n\t<LINK href=\"" + c.getModulesUrl() + "/dev/css/hf_style.css\" rel=\"styleSheet\" type=\"text/css\">\r\n");
      out.write("\n\t");
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, c.getPath("dev/eMFrameScripts_inc.jsp"), out, true);
      out.write("\r\n\t");
      // Each include passes flush as true, so the buffered HTML above it is sent before the
      // fragment writes.
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, c.getPath("dev/OSScripts_inc.jsp"), out, true);
      out.write("\r\n\r\n");
      // submit() checks only that ManagerName has at least one character; for an empty field it
      // alerts, calls init() to put focus back on the field, and posts nothing.
      out.write("   <SCRIPT language=\"JavaScript\">\n   \n   // Initialize\n   function init()\n   {\n      document.auditingForm.ManagerName.focus();\n   }\n\n   // Submit the form\n   function submit()\n   {\n      var str = document.auditingForm.ManagerName.value;\n\n      if ((str != null) && (str.length > 0))\n      {\n         document.auditingForm.submit();");
      out.write("\r\n      }\n      else\n      {\r\n\t\t\talert(\"");
      // The alert text is built on the server: the PrintManager string is the single argument
      // formatted into the NeedInputWithName pattern, and the result is placed inside a JavaScript
      // string literal.
      out.print(JSPConduit.formatMessage(c.string("iPrint.NeedInputWithName"), new String[] { c.string("iPrint.PrintManager") }));
      out.write("\");\n         init();\n      }\n   }\n\n   </SCRIPT>\n</HEAD>\n");
      // onload calls init(), so the ManagerName field has focus as soon as the page opens.
      out.write("\r\n\n<BODY text=\"#000000\" link=\"#000000\" vlink=\"#000000\" alink=\"#000000\" bgcolor=\"#FFFFFF\" onload=\"init()\">\n<FORM name=\"auditingForm\" method=\"post\" action=\"webacc\">\n\n   <INPUT type=\"hidden\" name=\"taskId\"           value=\"");
      out.print(c.var("taskId"));
      // These hidden values travel with the posted form: taskId from the conduit, plus fixed
      // merge, error and nextState ("listPrinters") values.
      out.write("\">\n   <INPUT type=\"hidden\" name=\"merge\"            value=\"iPrint.AuditingEnablePrinters\">\n   <INPUT type=\"hidden\" name=\"error\"            value=\"iPrint.GenMsg\">\n   <INPUT type=\"hidden\" name=\"nextState\"        value=\"listPrinters\">\n\n   ");
      // The three TaskHeader values are set before TaskHeader_inc.jsp is included below, so they
      // are in place when that fragment runs.
      c.set("TaskHeader.title", c.string("TaskDisplayName.EnableAuditing"));
      c.set("TaskHeader.iconUrl", "dir/NDPS_Printer.gif");
      c.set("TaskHeader.iconAlt", c.string("iPrint.Printer"));
      out.write(" \n   ");
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, c.getPath("dev/TaskHeader_inc.jsp"), out, true);
      out.write("\r\n\r\n\t<BR>\r\n\n   <div class=\"mediumtext\">\r\n      ");
      out.print(c.string("iPrint.PrintManagerName"));
      out.write("<BR>\n      <INPUT type=\"text\" name=\"ManagerName\" size=35>\n      ");
      // The OS settings are likewise set before OS_inc.jsp; OS.Control names "ManagerName", the
      // text input just written, and OS.InitialContext copies the defaultContext value.
      c.set("OS.TypeFilter", "NDPS Manager");
      c.set("OS.InitialContext", c.var("defaultContext"));
      c.set("OS.Control", "ManagerName");
      c.set("OS.Windowed", "true");
      c.set("OS.History", "true");
      out.write("\n   \t");
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, c.getPath("dev/OS_inc.jsp"), out, true);
      out.write("\r\n   </div>\r\n\n\t<BR>\r\n\r\n\t");
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, c.getPath("dev/Bar_inc.jsp"), out, true);
      out.write("\r\n\n   <A href=\"javascript:submit();\">\r\n   \t<IMG src=\"");
      // The image URL is three parts joined; a modules URL of "/m" and an image name of "ok.gif"
      // give "/m/dev/images/ok.gif".
      out.print(c.getModulesUrl() + "/dev/images/" + c.string("Button.OK.image"));
      out.write("\"\r\n   \t  \t  alt=\"");
      out.print(c.string("Button.OK.alt"));
      out.write("\" border=\"0\"></A>\n   ");
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, c.getPath("dev/Cancel_inc.jsp"), out, true);
      out.write("\n   \n</FORM>\r\n\t");
      // OSFooter_inc.jsp is included after the closing FORM tag, so it writes outside the form.
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, c.getPath("dev/OSFooter_inc.jsp"), out, true);
      out.write("\r\n</BODY></HTML>\n");
    } catch (Throwable t) {
      // SkipPageException ends the page quietly; any other throwable clears unflushed output and
      // goes to the page context, while output already flushed by includes stays sent.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Always releases the page context, on success or failure, as long as a factory was
      // obtained.
      if (jspxFactory != null) jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
