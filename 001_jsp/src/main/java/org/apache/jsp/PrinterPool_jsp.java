/*
 * Renders an HTML form where the user names a print manager and picks a create, delete or modify
 * pool operation, then posts it to webacc. The service method gets a page context, looks up a
 * JSPConduit from the request, selects two string tables and writes markup in document order.
 * Localized text, URLs and include paths all come from the conduit along the way. Values set on
 * the conduit before an include, such as the task header fields and the object-selector settings,
 * are there for the included page, so each set call stays ahead of its include. Any Throwable
 * discards buffered output and goes to the page context's exception handling, and the context is
 * released in finally.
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

public class PrinterPool_jsp extends HttpJspBase 
{
  public List getIncludes() { return _jspx_includes; }
  private static Vector _jspx_includes;

  /**
   * Runs once per request; every local starts null so the catch and finally blocks can tell how
   * far setup got before a failure.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException 
	{

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    HttpSession session = null;
    Object page = this;
    JspWriter out = null;
    ServletContext _application = null;
    ServletConfig _config = null;
    
    try 
	 {
      _jspxFactory = JspFactory.getDefaultFactory();
      // The content type and charset are set before any output can be flushed, so the response is
      // declared as ISO-8859-1 HTML.
      response.setContentType("text/html;charset=ISO-8859-1");
      // Requests a session-enabled context with an 8192-byte autoflushing buffer; the null error
      // page URL leaves exceptions to handlePageException's default handling.
      pageContext = _jspxFactory.getPageContext(this, request, response, null, true, 8192, true);
      _application = pageContext.getServletContext();
      _config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();

      out.write('\n');

	/*
   // This is the Printer Pool dialog
   */

	// Resources defined in the context of this dialog.
	JSPConduit	conduit;				// JSPConduit object

	// Get conduit object from the request
	conduit = JSPConduit.getJSPConduit(request);

	// get dev, and iprint resources
	conduit.stringTable("DevResources");
	// Both tables are selected before any conduit.string call below, since the later key lookups
	// run after this point.
	conduit.stringTable("iPrintResources");
	
	
      out.write("\n\n");
      out.write("<HTML>\n");
      out.write("<HEAD>\n\t");
      out.write("<LINK href=\"");
      // The stylesheet URL is the modules base URL plus a fixed relative path; for example, a base
      // of /mods gives /mods/dev/css/hf_style.css.
      out.print(new StringBuffer().append(conduit.getModulesUrl()).append("/dev/css/hf_style.css").toString());
      out.write("\" rel=\"styleSheet\" type=\"text/css\">\r\n   \n\t");
      // The final true flushes the writer before the include, so markup written so far goes out
      // ahead of the included page's output.
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, conduit.getPath("dev/eMFrameScripts_inc.jsp"), out, true);
      out.write("\r\n\t");
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, conduit.getPath("dev/OSScripts_inc.jsp"), out, true);
      out.write("\r\n\r\n\t");
      // The emitted nextSelected maps each Operation value to a task name in the hidden delegate
      // field, then refuses to submit while ManagerName is empty.
      out.write("<SCRIPT language=\"JavaScript\">\n\n\tfunction nextSelected()\n   {\r\n\t\tif (document.PrinterPoolForm.Operation.value == \"CreatePool\")\n\t\t{\n\t      //strURL = \"webacc?taskId=\" + urlEncode(\"iPrint.Create Printer Pool\") + \"&merge=iPrint.CreatePrinterPool&error=dev.GenMsg&nextState=initialState\";\n\t\t\tdocument.PrinterPoolForm.delegate.value = \"iPrint.Create Printer Pool\";\r\n\t\t}\n\t\telse if (document.PrinterPoolForm.Operation.value == \"DeletePool\")\n\t\t{\n\t\t\t//strURL = \"webacc?taskId=\" + urlEncode(\"iPrint.Delete Printer Pool\") + \"&merge=iPrint.DeletePrinterPool&error=dev.GenMsg&nextState=initialState\";\n\t\t\tdocument.PrinterPoolForm.delegate.value = \"iPrint.Delete Printer Pool\";\n\t\t}\n\t\telse if (document.PrinterPoolForm.Operation.value == \"ModifyPool\")\n\t\t{\n\t\t\t//strURL = \"webacc?taskId=\" + urlEncode(\"iPrint.Modify Printer Pool\") + \"&merge=iPrint.ModifyPrinterPool&error=dev.GenMsg&nextState=initialState\";\n\t\t\tdocument.PrinterPoolForm.delegate.value = \"iPrint.Modify Printer Pool\";\n\t\t}\n\r\n      /*\n      // Check for a manager\n      */\n\t\tif (document.PrinterPoolForm.ManagerName.value == null || \n");
      out.write("\t\t    document.PrinterPoolForm.ManagerName.value.length == 0)\n     \t{\n\t\t\talert(\"");
      // formatMessage fills the message's placeholder with the localized print-manager label,
      // giving the alert text.
      out.print(JSPConduit.formatMessage(conduit.string("iPrint.NeedInputWithName"),
   	                              new String[] {conduit.string("iPrint.PrintManager")}));
      out.write("\");\n\t\t\tsetFocusToFormElement();\n        \treturn false;\n\t\t}\n\r\n      //document.PrinterPoolForm.action = strURL;\n      document.PrinterPoolForm.submit();\r\n      return true;\n\t}\n\n   function setFocusToFormElement()\n   {\n      document.PrinterPoolForm.ManagerName.focus();\n   }\n\n\t");
      out.write("</SCRIPT>\n");
      out.write("</HEAD>\n\r\n\r\n");
      out.write("<BODY TEXT=\"#000000\" LINK=\"#000000\" VLINK=\"#000000\" ALINK=\"#000000\" bgcolor=\"#FFFFFF\" onLoad=\"setFocusToFormElement()\">\n");
      out.write("<FORM name=\"PrinterPoolForm\" method=post action=\"webacc\">\n\r\n\t");
      // The hidden fields post the form to the launch service as a Delegate action; delegate
      // starts empty and is filled by nextSelected just before submit.
      out.write("<INPUT type=hidden name=\"NPService\"\t\tvalue=\"fw.LaunchService\">\n\t");
      out.write("<INPUT type=hidden name=\"NPAction\"\t\tvalue=\"Delegate\">\n\t");
      out.write("<INPUT type=hidden name=\"launcher\"\t\tvalue=\"fw.HomePage\">\n\t");
      out.write("<INPUT type=hidden name=\"lifecycle\"\t\tvalue=\"Recreate\">\n\t");
      out.write("<INPUT type=hidden name=\"delegate\"\t\tvalue=\"\">\n\t");
      out.write("<INPUT type=hidden name=\"repeatable\"\tvalue=\"true\">\n\t");
      out.write("<INPUT type=hidden name=\"error\"\t\t\tvalue=\"iPrint.GenMsg\">\n\r\n\t");
  // The header title, icon and alt text go on the conduit for TaskHeader_inc.jsp, so these three
  // sets must come before that include.
  conduit.set("TaskHeader.title",    conduit.string("TaskDisplayName.PrinterPoolConfiguration"));
	conduit.set("TaskHeader.iconUrl", "dir/NDPS_Manager.gif");
	conduit.set("TaskHeader.iconAlt", conduit.string("PrinterPool.Pool"));
      out.write("\n\t");
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, conduit.getPath("dev/TaskHeader_inc.jsp"), out, true);
      out.write("\n\n\t");
      out.write("<BR>");
      out.write("<NOBR>\n   \n\t");
      out.write("<div class=\"mediumtext\">\n\n\t\t");
      out.print(conduit.string("iPrint.PrintManagerName"));
      out.write("<BR>\n\t\t");
      // This box is named by OS.Control below as the selector's target, and nextSelected checks
      // that it is not empty.
      out.write("<input type=text name=\"ManagerName\" value=\"\" size=35>\n\t\t");


      /*
      // Put up the object selector
      */
      
      conduit.set("OS.TypeFilter",     "NDPS Manager");

      // Start browsing at the default context
      conduit.set("OS.InitialContext", conduit.var("defaultContext"));

      // Control that receives the selection
      conduit.set("OS.Control", "ManagerName");
      // These settings configure the object selector, filtering to NDPS Manager objects and
      // targeting ManagerName, and they must all be set before OS_inc.jsp runs.
      conduit.set("OS.Windowed", "true");
      conduit.set("OS.History",  "true");
      
      out.write("\n\t\t");
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, conduit.getPath("dev/OS_inc.jsp"), out, true);
      out.write("\r\n\n\t\t");
      out.write("<BR>");
      out.write("<BR>");
      out.write("<BR>\n\n\t\t");
      out.print(conduit.string("iPrint.SelectOperation"));
      out.write("\r\n\t\t\r\n\t\t");
      out.write("<BR>\r\n\n\t\t");
      // The option values must match the three strings nextSelected compares; CreatePool, listed
      // first, is the one selected when the page loads.
      out.write("<SELECT id=Operation name=Operation style=\"WIDTH: 260px\"> \n\t\t\t");
      out.write("<option value=\"CreatePool\">");
      out.print(conduit.string("PrinterPool.Create"));
      out.write("</option> \n\t\t\t");
      out.write("<option value=\"DeletePool\">");
      out.print(conduit.string("PrinterPool.Delete"));
      out.write("</option> \n\t\t\t");
      out.write("<option value=\"ModifyPool\">");
      out.print(conduit.string("PrinterPool.Modify"));
      out.write("</option> \n\t\t");
      out.write("</SELECT>\n\n\t");
      out.write("</div>\n\n\t");
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, conduit.getPath("dev/Bar_inc.jsp"), out, true);
      out.write("\r\n\n\t");
      // OK does not submit directly: nextSelected validates and then submits, and return false
      // stops the # link from navigating.
      out.write("<A HREF=\"#\"onClick=\"javascript:nextSelected();return false\">\r\n\t\t");
      out.write("<img src=\"");
      out.print(new StringBuffer().append(conduit.getModulesUrl()).append("/dev/images/").append(conduit.string("Button.OK.image")).toString());
      out.write("\"\r\n\t\t\t  alt=\"");
      out.print(conduit.string("Button.OK.alt"));
      out.write("\"\r\n\t\t\t  title=\"");
      out.print(conduit.string("Button.OK.alt"));
      out.write("\" border=0>");
      out.write("</A>\r\n\n\t");
      out.write("<!-- Needed to get to home page after an error due to task delegation-->\n\t");
      // Cancel returns to the home page with a plain GET, so no validation runs and the form
      // fields are not sent.
      out.write("<A href=\"webacc?NPService=fw.LaunchService&NPAction=Return&returnID=fw.HomePage&merge=fw.HomePage\">\r\n\t\t");
      out.write("<img src=\"");
      out.print(new StringBuffer().append(conduit.getModulesUrl()).append("/dev/images/").append(conduit.string("Button.Cancel.image")).toString());
      out.write("\"\r\n\t\t\t  alt=\"");
      out.print(conduit.string("Button.Cancel.alt"));
      out.write("\" title=\"");
      out.print(conduit.string("Button.Cancel.alt"));
      out.write("\" border=0>");
      out.write("</A>\n\n\t");
      out.write("</NOBR>\n\n");
      out.write("</FORM>\n\t");
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, conduit.getPath("dev/OSFooter_inc.jsp"), out, true);
      out.write("\r\n");
      out.write("</BODY>");
      out.write("</HTML>\n\n");
    } catch (Throwable t) {
      // Unflushed buffered output is discarded so the error output does not follow partial markup;
      // output already flushed by an include stays sent.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Releasing in finally returns the page context to the factory on both the success and the
      // failure path.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
