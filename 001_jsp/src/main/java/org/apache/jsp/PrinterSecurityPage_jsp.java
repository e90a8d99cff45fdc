/*
 * Renders an HTML property page where the user picks a printer security level (Low, Medium and
 * High, sent as 1, 2 and 3) in a form posted to "webacc". The request's conduit supplies the page
 * variables, localized strings from two string tables, and the base URL for the stylesheet and
 * scripts. Three shared fragments are included into the form ahead of the level list. Embedded
 * script warns before a move to level 3 when IPP is enabled without security, and then preselects
 * the stored level. Any failure discards buffered output and is passed to the page context's
 * exception handler.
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

public class PrinterSecurityPage_jsp extends HttpJspBase 
{
  public List getIncludes() { return _jspx_includes; }
  private static Vector _jspx_includes;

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
      response.setContentType("text/html;charset=ISO-8859-1");
      // The arguments give no error page URL, require a session, and set an 8192-character buffer
      // with autoflush on. The writer, session and context objects below all come from this page
      // context, so it must be created first.
      pageContext = _jspxFactory.getPageContext(this, request, response, null, true, 8192, true);
      _application = pageContext.getServletContext();
      _config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();

      out.write('\n');

	/*
   // This is the Printer Security page.
   */

	// Resources defined in the context of this dialog.
	JSPConduit	conduit;	// JSPConduit object

	// Get conduit object from the request
	conduit = JSPConduit.getJSPConduit(request);

	// get dev, and iprint resources
	conduit.stringTable("DevResources");
	// Both string tables must be loaded before any conduit.string lookup below, including those
	// made inside the embedded script.
	conduit.stringTable("iPrintResources");
	
      out.write("\n\n");
      out.write("<HTML>\n");
      out.write("<HEAD>\n   ");
      out.write("<TITLE>");
      out.print(JSPConduit.toHTML(conduit.var("bookTitle")));
      out.write("</TITLE>\n     \n\t");
      out.write("<LINK href=\"");
      out.print(new StringBuffer().append(conduit.getModulesUrl()).append("/dev/css/hf_style.css").toString());
      out.write("\" rel=\"styleSheet\" type=\"text/css\">\r\n     \n   ");
      out.write("<SCRIPT language=\"JavaScript\" src=\"");
      out.print(conduit.getModulesUrl());
      out.write("/dev/javascripts/PageScripts.js\">");
      out.write("</SCRIPT>\r\n   ");
      out.write("<SCRIPT language=\"JavaScript\" src=\"");
      out.print(conduit.getModulesUrl());
      out.write("/iPrint/javascripts/ValueList.js\">");
      out.write("</SCRIPT>\n   ");
      // isPageValid always returns true, so this page never blocks a save. checkForIPP compares
      // the level stored on the server with the new selection. For example, an original "2" with a
      // selection of 3 shows the warning, while an original "3" never does.
      out.write("<SCRIPT language=\"JavaScript\">\n\n   // Called before a save by eMFrame PropertyPageBook\n   function isPageValid()\n   {\n      // ok\n      return true;\n   }\n\n   function checkForIPP()\n   {\n      /*\n      // If IPP is enabled and security is getting changed to high\n      // all clients will need to be reinstalled.\n      */\n      var nonSecureIpp = \"");
      out.print(conduit.var("ippEnabledNotSecure"));
      out.write("\";\n      if (nonSecureIpp == \"true\")\n      {\n         // check and show warning\n         var origLevel = \"");
      out.print(conduit.var("level"));
      out.write("\";\n         if (origLevel != \"3\" && document.psForm.level.value == 3)\n         {\n            alert(\"");
      out.print(conduit.string("Security.SecuriryLevelWarning"));
      out.write("\");\n         }\n      }\n   } \n\n");
      out.write("</SCRIPT>\n");
      out.write("</HEAD>\n     \n");
      out.write("<BODY text=\"#000000\" link=\"#000000\" vlink=\"#000000\" alink=\"#000000\" bgcolor=\"#FFFFFF\">\n");
      out.write("<FORM name=\"psForm\" method=\"post\" action=\"webacc\">\n   \n   ");
      // With the flush argument set to true, buffered output is sent first and the fragment's
      // output then lands at this point inside the form.
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, conduit.getPath("dev/Messagebar_inc.jsp"), out, true);
      out.write("\r\n\t");
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, conduit.getPath("dev/BookVars_inc.jsp"), out, true);
      out.write("\r\n\t");
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, conduit.getPath("iPrint/iPrintValidPage_inc.jsp"), out, true);
      out.write("\r\n      \n   ");
      out.write("<B>");
      out.print(conduit.string("iPrint.SecurityLevel"));
      out.write("</B>\r\n\r\n   ");
      out.write("<BR>\r\n\n   ");
      // Each change of selection calls checkForIPP, so the warning appears as soon as High is
      // picked, not at save time.
      out.write("<SELECT name=\"level\" onChange=checkForIPP() style=\"width: 140px\">\n      ");
      out.write("<OPTION value='1'>");
      out.print(conduit.string("iPrint.Low"));
      out.write("</OPTION>\n      ");
      out.write("<OPTION value='2'>");
      out.print(conduit.string("iPrint.Medium"));
      out.write("</OPTION>\n      ");
      out.write("<OPTION value='3'>");
      out.print(conduit.string("iPrint.High"));
      out.write("</OPTION>\n   ");
      out.write("</SELECT>\r\n\r\n   ");
      out.write("<BR>\n   ");
      out.write("<BR>\n   \n   ");
      // No option is marked selected in the HTML. This script runs only after the select exists
      // and picks the option whose value matches the stored level.
      out.write("<SCRIPT language=\"JavaScript\">\n      // Level list\n      levelList = new ValueList(document.psForm.level);\n      levelList.selValue('");
      out.print(conduit.var("level"));
      out.write("');\n   ");
      out.write("</SCRIPT>\n   \n");
      out.write("</FORM>");
      out.write("</BODY>\n");
      out.write("</HTML>\n");
    } catch (Throwable t) {
      // Unflushed partial HTML is cleared before the error is handled. Output already sent, for
      // example by the flushing includes, cannot be withdrawn.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // The page context goes back to the factory whether rendering succeeded or failed. The null
      // check covers a failure to obtain the factory.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
