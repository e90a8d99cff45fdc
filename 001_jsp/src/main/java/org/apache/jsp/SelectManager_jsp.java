/*
 * Renders a small popup page where the user types or picks a manager object name and confirms it.
 * The service method builds the page top to bottom on the buffered JspWriter. It gets the
 * request's JSPConduit and registers two string tables. It then writes HTML whose labels, image
 * names and URLs come from that conduit, with fragments included inline at each include call. The
 * OK link's script checks the text field in the browser and hands the field to a move function in
 * the window that opened this one; Cancel just closes the window.
 */
package org.apache.jsp;

import com.novell.webaccess.common.JSPConduit;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;

import org.apache.jasper.runtime.HttpJspBase;

public class SelectManager_jsp
    extends HttpJspBase
{
    private static java.util.Vector _jspx_includes;

    public java.util.List getIncludes() {
        return _jspx_includes;
    }


    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException
    {
        JspFactory _jspxFactory = null;
        javax.servlet.jsp.PageContext pageContext = null;
        ServletContext application = null;
        ServletConfig config = null;
        HttpSession session = null;
        Object page = this;
        JspWriter out = null;

        try {
            _jspxFactory = JspFactory.getDefaultFactory();
            response.setContentType("text/html;charset=ISO-8859-1");
            // The page context has no error page URL, takes part in the session, uses an 8192-byte
            // output buffer and flushes automatically; the clearBuffer call on failure can only
            // discard output still held in that buffer.
            pageContext = _jspxFactory.getPageContext(this, request, response,
			null, true, 8192, true);
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();

            out.write("\n");

// Get a JSPConduit object and set up resources
JSPConduit jspConduit = JSPConduit.getJSPConduit(request);
// Both tables are registered on the conduit before any string() lookup below, and every localized
// label on this page is read after this point.
jspConduit.stringTable("DevResources");
jspConduit.stringTable("iPrintResources");

      out.write("\n\n");
      out.write("<HTML>\n");
      out.write("<HEAD>\n\t");
      out.write("<TITLE>");
      out.print( jspConduit.string("iPrint.PrinterAgents"));
      out.write("</TITLE>\n\t");
      out.write("<LINK href=\"");
      out.print( jspConduit.getModulesUrl() + "/dev/css/hf_style.css");
      out.write("\" rel=\"styleSheet\" type=\"text/css\">\r\n\r\n\t");
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, jspConduit.getPath("dev/eMFrameScripts_inc.jsp"), out, true);
      out.write("\r\n\t");
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, jspConduit.getPath("dev/OSScripts_inc.jsp"), out, true);
      out.write("\r\n\r\n\t");
      out.write("<SCRIPT language=\"JavaScript\" src=\"");
      out.print( jspConduit.getModulesUrl());
      out.write("/dev/javascripts/PageScripts.js\">");
      out.write("</SCRIPT>\r\n\t");
      // Emits two browser functions. The body's onLoad calls the first to focus the manager field.
      // The OK link calls the second, which shows an alert when the field is empty and otherwise
      // passes the field element itself, not its value, to opener.move.
      out.write("<SCRIPT language=\"JavaScript\">\n\n\tfunction setFocusToFormElement()\n\t{\r\n\t\tdocument.selectManagerForm.manager.focus();\n\t}\r\n\r\n\tfunction checkInputAndCallMove()\r\n\t{\r\n\t\tif (document.selectManagerForm.manager.value == null || \n\t\t    document.selectManagerForm.manager.value.length == 0)\n\t\t{\n\t\t\talert(\"");
      // The alert text is the NeedInputWithName message formatted with one argument, the localized
      // PrintManager label, written inside a double-quoted script literal.
      out.print( JSPConduit.formatMessage(jspConduit.string("iPrint.NeedInputWithName"), new String[] {jspConduit.string("iPrint.PrintManager")}));
      out.write("\");\n\t\t\tdocument.selectManagerForm.manager.focus();\n\t\t}\r\n\t\telse\r\n\t\t{\r\n\t\t\topener.move(document.selectManagerForm.manager);\r\n\t\t}\n\t}\n\n\t");
      out.write("</SCRIPT>\n");
      out.write("</HEAD>\n\r\n\r\n");
      out.write("<BODY text=\"#000000\" link=\"#000000\" vlink=\"#000000\" alink=\"#000000\" bgcolor=\"#FFFFFF\" onLoad=\"setFocusToFormElement()\">\n");
      out.write("<FORM name=\"selectManagerForm\">\n\r\n\t");
      out.write("<div class=\"mediumtext\">\n\n      ");
      out.print( jspConduit.string("iPrint.PrintManagerName"));
      out.write("<BR>\n\n\t\t");
      out.write("<input type=text name=\"manager\" value=\"\" size=35>\n\t\t");

		/* Settings for the object selector included below */
		jspConduit.set("OS.TypeFilter", 	"NDPS Manager");
		jspConduit.set("OS.InitialContext", jspConduit.var("defaultContext"));
		// OS.Control holds "manager", the same name as the text input written above.
		jspConduit.set("OS.Control", 		"manager");
		jspConduit.set("OS.Windowed", 		"true");
		jspConduit.set("OS.History",		"true");

	
      out.write("\n\t\t");
      // The include runs the selector fragment at this call and writes its output into the same
      // buffer, so the OS settings above are already on the conduit when it runs; setting them
      // after this line would be too late for it.
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, jspConduit.getPath("dev/OS_inc.jsp"), out, true);
      out.write("\r\n\r\n\t\t");
      out.write("<BR>\r\n\t\t");
      out.write("<BR>\n\n\t\t");
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, jspConduit.getPath("dev/Bar_inc.jsp"), out, true);
      out.write("\r\n\t\t");
      out.write("<NOBR>\r\n\n\t\t");
      // The OK image is a javascript: link and the form has no action, so nothing is submitted;
      // the value leaves this window only through checkInputAndCallMove.
      out.write("<A href='javascript:checkInputAndCallMove();'>");
      out.write("<IMG src='");
      out.print( jspConduit.getModulesUrl());
      out.write("/dev/images/");
      out.print( jspConduit.string("Button.OK.image"));
      out.write("' alt='");
      out.print( jspConduit.string("Button.OK.alt"));
      out.write("' border='0'>");
      out.write("</A>\n\t   ");
      out.write("<A href='javascript:this.close();'>");
      out.write("<IMG src='");
      out.print( jspConduit.getModulesUrl());
      out.write("/dev/images/");
      out.print( jspConduit.string("Button.Cancel.image"));
      out.write("' alt='");
      out.print( jspConduit.string("Button.Cancel.alt"));
      out.write("' border='0'>");
      out.write("</A>\n\n\t\t");
      out.write("</NOBR>\n\n\t");
      out.write("</div>\n\n");
      out.write("</FORM>\n\t");
      // The footer fragment is included after the form closes but still inside the body.
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, jspConduit.getPath("dev/OSFooter_inc.jsp"), out, true);
      out.write("\r\n");
      out.write("</BODY>");
      out.write("</HTML>\n");
    } catch (Throwable t) {
      // On any failure, output still in the buffer is discarded so the error handling starts from
      // an empty body; the throwable then goes to handlePageException.
      if (out != null && out.getBufferSize() != 0) {
    out.clearBuffer();
}
if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Runs on both the success and the failure path, once the factory was obtained.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
