/*
 * Renders the start page for custom banner tasks. The user types a manager name and picks one of
 * four operations, and the OK link runs inline script that copies the chosen operation into the
 * hidden "delegate" field and posts the form to webacc. A per-request JSPConduit supplies
 * localized strings, module URLs, include paths and named values. Its two string tables are loaded
 * before any string() lookup, and each group of set() calls comes just before the include that
 * follows it. Output goes through the page context's buffered writer. On any throwable the
 * unflushed buffer is cleared and the error goes to the page context, and the finally block always
 * releases that context.
 */
package org.apache.jsp;

import com.novell.webaccess.common.JSPConduit;

import java.util.Vector;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspRuntimeLibrary;

public class CustomBanner_jsp extends HttpJspBase {
  private static Vector _jspx_includes;
  public java.util.List getIncludes() {
    return _jspx_includes;
  }

  public void  _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

    JspFactory _jspxFactory = null;
    javax.servlet.jsp.PageContext pageContext = null;
    javax.servlet.http.HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;


    try {
      _jspxFactory = JspFactory.getDefaultFactory();
      // The content type is set before the page context and writer exist, so the writer encodes
      // the page as ISO-8859-1.
      response.setContentType("text/html;charset=ISO-8859-1");
      // These arguments mean no error page URL, a session is required, the buffer is 8192 bytes
      // and autoflush is on.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\n");

   // The conduit is bound to this request, and the string tables must be loaded here because every
   // later string() call reads from them.
   JSPConduit jspConduit = JSPConduit.getJSPConduit(request);
   jspConduit.stringTable("DevResources");
   jspConduit.stringTable("iPrintResources");

      out.write("\n\n");

	   out.write("<HTML>\n");
	   out.write("<HEAD>\n\t");
	   out.write("<LINK href=\"");
	   out.print( jspConduit.getModulesUrl()+ "/dev/css/hf_style.css");
	   out.write("\" rel=\"styleSheet\" type=\"text/css\">\r\n   \n\t");
	   // The final true flushes the buffered output before the included page runs, so text already
	   // written stays ahead of the included text and can no longer be cleared by the error
	   // handler.
	   JspRuntimeLibrary.include(request, response, jspConduit.getPath("dev/eMFrameScripts_inc.jsp"), out, true);
	   out.write("\r\n\t");
	   JspRuntimeLibrary.include(request, response, jspConduit.getPath("dev/OSScripts_inc.jsp"), out, true);
	   out.write("\r\n   ");
	   // nextSelected maps each of the four Operation option values to a delegate name. It then
	   // refuses to submit while ManagerName is empty: it shows an alert, moves focus back to the
	   // field and returns false.
	   out.write("<SCRIPT language=\"JavaScript\">\n\r\n\tfunction nextSelected()\n   {\r\n\t\tif (document.CustomBannerForm.Operation.value == \"CreateCustomBanner\")\n\t\t{\n\t\t\tdocument.CustomBannerForm.delegate.value = \"iPrint.Create Custom Banner\";\r\n\t\t}\n\t\telse if (document.CustomBannerForm.Operation.value == \"DeleteCustomBanner\")\n\t\t{\n\t\t\tdocument.CustomBannerForm.delegate.value = \"iPrint.Delete Custom Banner\";\r\n\t\t}\n\t\telse if (document.CustomBannerForm.Operation.value == \"ModifyCustomBanner\")\n\t\t{\n\t\t\tdocument.CustomBannerForm.delegate.value = \"iPrint.Modify Custom Banner\";\n\t\t}\r\n\t\telse if (document.CustomBannerForm.Operation.value == \"AssignCustomBanner\")\n\t\t{\n\t\t\tdocument.CustomBannerForm.delegate.value = \"iPrint.Assign Custom Banner\";\n\t\t}\r\n\r\n      /*\n      // Check for a manager\n      */\n\t\tif (document.CustomBannerForm.ManagerName.value == null || \n\t\t    document.CustomBannerForm.ManagerName.value.length == 0)\n     \t{\n\t\t\talert(\"");
	   // The alert text is a localized message whose single placeholder is filled with the
	   // localized manager label. It is printed inside a double-quoted script string.
	   out.print( JSPConduit.formatMessage(jspConduit.string("iPrint.NeedInputWithName"), new String[]{jspConduit.string("iPrint.PrintManager")}));
	   out.write("\");\n\t\t\tsetFocus();\n        \treturn false;\n\t\t}\n\r\n\r\n      document.CustomBannerForm.submit();\r\n      return true;\n\t}\n\n   function setFocus()\n   {\n\t\tdocument.CustomBannerForm.ManagerName.focus();\r\n   }\n\n   ");
	   out.write("</SCRIPT>\n");
	   out.write("</HEAD>\n\n\n");
	   out.write("<BODY TEXT=\"#000000\" LINK=\"#000000\" VLINK=\"#000000\" ALINK=\"#000000\" bgcolor=\"#FFFFFF\" onLoad=\"setFocus()\">\n");
	   // The form posts to webacc. Hidden fields send it through the launch service's Delegate
	   // action, and "delegate" starts empty until nextSelected fills it.
	   out.write("<form name=\"CustomBannerForm\" method=post action=\"webacc\">\n\r\n\t");
	   out.write("<INPUT type=hidden name=\"NPService\" \tvalue=\"fw.LaunchService\">\n\t");
	   out.write("<INPUT type=hidden name=\"NPAction\" \t\tvalue=\"Delegate\">\n\t");
	   out.write("<INPUT type=hidden name=\"launcher\" \t\tvalue=\"fw.HomePage\">\n\t");
	   out.write("<INPUT type=hidden name=\"lifecycle\" \tvalue=\"Recreate\">\n\t");
	   out.write("<INPUT type=hidden name=\"delegate\" \t\tvalue=\"\">\n\t");
	   out.write("<INPUT type=hidden name=\"repeatable\"\tvalue=\"true\">\n   ");
	   out.write("<input type=hidden name=\"error\"     \tvalue=\"iPrint.GenMsg\">\n   ");
	   out.write("<input type=hidden name=\"OSPlatform\"\tvalue=\"\">\n\r\n   ");
	   // The task header title, icon path and icon text are stored on the conduit right before the
	   // header include, so they are in place when that page runs.
	   jspConduit.set("TaskHeader.title", jspConduit.string("TaskDisplayName.CustomBanner"));
	   jspConduit.set("TaskHeader.iconUrl", "iPrint/iPrint_ban16.gif");
	   jspConduit.set("TaskHeader.iconAlt", jspConduit.string("CustomBanner.CustomBanner"));
	   out.write("\n   ");
	   JspRuntimeLibrary.include(request, response, jspConduit.getPath("dev/TaskHeader_inc.jsp"), out, true);
	   out.write("\n\r\n\n   ");
	   out.write("<BR>");
	   out.write("<NOBR>\n   \n   ");
	   out.write("<div class=\"mediumtext\">\n\n      ");
	   out.print( jspConduit.string("iPrint.PrintManagerName") );
	   out.write("<BR>\n      ");
	   out.write("<input type=text name=\"ManagerName\" value=\"\" size=35>\n      ");
	   // These values are stored before the OS_inc include. OS.Control names the ManagerName text
	   // field above, and the initial context comes from the conduit variable defaultContext.
	   jspConduit.set("OS.TypeFilter", "NDPS Manager");
	   jspConduit.set("OS.InitialContext", jspConduit.var("defaultContext"));
	   jspConduit.set("OS.Control", "ManagerName");
	   jspConduit.set("OS.Windowed", "true");
	   jspConduit.set("OS.History", "true");
	   out.write("\n      ");
	   JspRuntimeLibrary.include(request, response, jspConduit.getPath("dev/OS_inc.jsp"), out, true);
	   out.write("\r\n\n      ");
	   out.write("<BR>");
	   out.write("<BR>");
	   out.write("<BR>\n\n\t   ");
	   out.print( jspConduit.string("iPrint.SelectOperation") );
	   out.write("<BR>\n\t\t");
	   // Each option value must match a string compared in nextSelected. A value with no match
	   // would leave delegate empty.
	   out.write("<SELECT id=Operation name=Operation style=\"WIDTH: 260px\"> \r\n   \t\t");
	   out.write("<option value=\"CreateCustomBanner\">");
	   out.print( jspConduit.string("CustomBanner.Create"));
	   out.write("</option> \n   \t\t");
	   out.write("<option value=\"AssignCustomBanner\">");
	   out.print( jspConduit.string("CustomBanner.Assign"));
	   out.write("</option> \n    \t\t");
	   out.write("<option value=\"DeleteCustomBanner\">");
	   out.print( jspConduit.string("CustomBanner.Delete"));
	   out.write("</option> \n    \t\t");
	   out.write("<option value=\"ModifyCustomBanner\">");
	   out.print( jspConduit.string("CustomBanner.Modify"));
	   out.write("</option> \n\t\t");
	   out.write("</SELECT>\r\n\r\n   ");
	   out.write("</div>\n\r\n   ");
	   JspRuntimeLibrary.include(request, response, jspConduit.getPath("dev/Bar_inc.jsp"), out, true);
	   out.write("\r\n\n   ");
	   // The OK link runs nextSelected and returns false, so the "#" href never navigates on its
	   // own.
	   out.write("<A HREF=\"#\"onClick=\"javascript:nextSelected();return false\">\r\n   \t");
	   out.write("<img src=\"");
	   out.print( jspConduit.getModulesUrl()+ "/dev/images/" + jspConduit.string("Button.OK.image"));
	   out.write("\"\r\n   \t\t  alt=\"");
	   out.print( jspConduit.string("Button.OK.alt"));
	   out.write("\" title=\"");
	   out.print( jspConduit.string("Button.OK.alt"));
	   out.write("\" border=0>");
	   out.write("</a>\r\n\n   ");
	   out.write("<!-- Needed to get to home page after an error due to task delegation-->\n\t");
	   // Cancel bypasses the form and returns to the home page with a plain GET, so it still works
	   // after a delegation error.
	   out.write("<A href=\"webacc?NPService=fw.LaunchService&NPAction=Return&returnID=fw.HomePage&merge=fw.HomePage\">\r\n\t   ");
	   out.write("<img src=\"");
	   out.print( jspConduit.getModulesUrl()+ "/dev/images/" + jspConduit.string("Button.Cancel.image"));
	   out.write("\"\r\n\t\t\t  alt=\"");
	   out.print( jspConduit.string("Button.Cancel.alt"));
	   out.write("\" title=\"");
	   out.print( jspConduit.string("Button.Cancel.alt"));
	   out.write("\" border=0>");
	   out.write("</A>\n\t\r\n\t");
	   out.write("</NOBR>\r\n\n");
	   out.write("</FORM>\n\t");
	   JspRuntimeLibrary.include(request, response, jspConduit.getPath("dev/OSFooter_inc.jsp"), out, true);
	   out.write("\r\n");
	   out.write("</BODY>");
	   out.write("</HTML>\n");
    }
    catch (Throwable t) {
      // Only output still in the buffer is discarded. Anything flushed by an earlier include has
      // already been sent.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    }
    finally {
      // The release runs in finally, so the page context is returned after success and after a
      // handled exception alike.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
