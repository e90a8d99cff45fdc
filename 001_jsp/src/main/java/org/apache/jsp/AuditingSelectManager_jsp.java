/*
 * Renders a form that asks for a manager name and posts it with fixed hidden fields that name the
 * next state. Page setup, string-table loading, error clearing and context release follow the same
 * sequence as the auditing page. Here, key/value pairs are also stored in the conduit with set()
 * just before the task header and object selector fragments are included. The browser script
 * blocks submission until the name field holds text.
 */
package org.apache.jsp;

import com.novell.webaccess.common.JSPConduit;

import java.util.List;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspRuntimeLibrary;

public class AuditingSelectManager_jsp extends HttpJspBase {
    private static Vector _jspx_includes;

    public AuditingSelectManager_jsp( ) {
    }

    public List getIncludes() {
        return _jspx_includes;
    }

    public void _jspService(HttpServletRequest request, HttpServletResponse response)
	throws java.io.IOException, ServletException {

        JspFactory _jspxFactory = null;
        javax.servlet.jsp.PageContext pageContext = null;
        JspWriter out = null;
        Object page = this;
        JspWriter _jspx_out = null;

	
	try {
            _jspxFactory = JspFactory.getDefaultFactory();
            response.setContentType("text/html;charset=ISO-8859-1");
            // No error page, a session is required, and the writer uses an 8192-character buffer
            // with autoflush.
            pageContext = _jspxFactory.getPageContext(this, request, response,
			null, true, 8192, true);
            pageContext.getServletContext();
            pageContext.getServletConfig();
            pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;

	

	out.write("\n");

// Get the conduit
JSPConduit jspConduit = JSPConduit.getJSPConduit( request );
// Loaded before the formatted alert message and other string() lookups below.
jspConduit.stringTable( "DevResources" );
jspConduit.stringTable( "iPrintResources" );

out.write("\n\n");
out.write("<HTML>\n");
out.write("<HEAD>\n\t");
out.write("<LINK href=\"");
out.print(jspConduit.getModulesUrl()+"/dev/css/hf_style.css" );
out.write("\" rel=\"styleSheet\" type=\"text/css\">\r\n\n\t");
 	JspRuntimeLibrary.include(request, response, jspConduit.getPath( "dev/eMFrameScripts_inc.jsp") ,out,true);

out.write("\r\n\t");
 	JspRuntimeLibrary.include(request, response, jspConduit.getPath( "dev/OSScripts_inc.jsp") ,out,true);

out.write("\r\n\r\n   ");
// init moves focus to the ManagerName field, and submit posts the form only when that field is
// non-empty; otherwise it alerts and calls init again to put focus back.
out.write("<SCRIPT language=\"JavaScript\">\n   \n   // Initialize\n   function init()\n   {\n      document.auditingForm.ManagerName.focus();\n   }\n\n   // Submit the form\n   function submit()\n   {\n      var str = document.auditingForm.ManagerName.value;\n\n      if ((str != null) && (str.length > 0))\n      {\n         document.auditingForm.submit();\r\n      }\n      else\n      {\r\n\t\t\talert(\"");
// The localized template is formatted with exactly one argument, the localized manager label, and
// the result is placed inside a double-quoted JavaScript string.
out.print(JSPConduit.formatMessage ( jspConduit.string( "iPrint.NeedInputWithName"), new String[]{jspConduit.string( "iPrint.PrintManager")}));
out.write("\");\n         init();\n      }\n   }\n\n   ");
out.write("</SCRIPT>\n");
out.write("</HEAD>\n\r\n\n");
// Calling init on load puts the cursor in the name field as soon as the page appears.
out.write("<BODY text=\"#000000\" link=\"#000000\" vlink=\"#000000\" alink=\"#000000\" bgcolor=\"#FFFFFF\" onload=\"init()\">\n");
out.write("<FORM name=\"auditingForm\" method=\"post\" action=\"webacc\">\n\n   ");
out.write("<INPUT type=\"hidden\" name=\"taskId\"           value=\"");
// Sends the conduit's taskId back with the post.
out.print(jspConduit.var( "taskId"));
out.write("\">\n   ");
// The merge, error and nextState values are fixed and are sent with every submission of this form.
out.write("<INPUT type=\"hidden\" name=\"merge\"            value=\"iPrint.AuditingEnablePrinters\">\n   ");
out.write("<INPUT type=\"hidden\" name=\"error\"            value=\"iPrint.GenMsg\">\n   ");
out.write("<INPUT type=\"hidden\" name=\"nextState\"        value=\"listPrinters\">\n\n   ");
 	// These three TaskHeader entries are set before the header fragment is included just below.
 	jspConduit.set("TaskHeader.title", jspConduit.string( "TaskDisplayName.EnableAuditing") );
	jspConduit.set("TaskHeader.iconUrl", "dir/NDPS_Printer.gif" );
	jspConduit.set("TaskHeader.iconAlt", jspConduit.string( "iPrint.Printer") );

out.write(" \n   ");
 	JspRuntimeLibrary.include(request, response, jspConduit.getPath( "dev/TaskHeader_inc.jsp") ,out,true);

out.write("\r\n\r\n\t");
out.write("<BR>\r\n\n   ");
out.write("<div class=\"mediumtext\">\r\n      ");
out.print(jspConduit.string( "iPrint.PrintManagerName"));
out.write("<BR>\n      ");
out.write("<INPUT type=\"text\" name=\"ManagerName\" size=35>\n      ");

  	// The OS entries are set before the OS_inc fragment is included; OS.Control holds the name of
  	// the text input written just above.
  	jspConduit.set( "OS.TypeFilter",     "NDPS Manager" );
  	// The initial context is copied from the conduit's defaultContext variable.
  	jspConduit.set( "OS.InitialContext", jspConduit.var( "defaultContext") );
  	jspConduit.set( "OS.Control",        "ManagerName" );
  	jspConduit.set( "OS.Windowed",       "true" );
      jspConduit.set( "OS.History",        "true" );

out.write("\n   \t");
 	JspRuntimeLibrary.include(request, response, jspConduit.getPath( "dev/OS_inc.jsp") ,out,true);

out.write("\r\n   ");
out.write("</div>\r\n\n\t");
out.write("<BR>\r\n\r\n\t");
 	JspRuntimeLibrary.include(request, response, jspConduit.getPath( "dev/Bar_inc.jsp") ,out,true);

out.write("\r\n\n   ");
// The OK link runs the validating submit function rather than posting the form directly.
out.write("<A href=\"javascript:submit();\">\r\n   \t");
out.write("<IMG src=\"");
// For example, a module URL of "/mods" and a localized image name of "ok.gif" give
// "/mods/dev/images/ok.gif".
out.print(jspConduit.getModulesUrl()+"/dev/images/"+jspConduit.string( "Button.OK.image") );
out.write("\"\r\n   \t  \t  alt=\"");
out.print(jspConduit.string( "Button.OK.alt"));
out.write("\" border=\"0\">");
out.write("</A>\n   ");
 	JspRuntimeLibrary.include(request, response, jspConduit.getPath( "dev/Cancel_inc.jsp") ,out,true);

out.write("\n   \n");
out.write("</FORM>\r\n\t");
 	// Included after the form closes but still inside the body.
 	JspRuntimeLibrary.include(request, response, jspConduit.getPath( "dev/OSFooter_inc.jsp") ,out,true);

out.write("\r\n");
out.write("</BODY>");
out.write("</HTML>\n");
         } 
         catch (Throwable t) {
            // Goes back to the writer taken from the page context, then discards unflushed output
            // only when the writer is buffered.
            out = _jspx_out;
            if (out != null && out.getBufferSize() != 0)
            out.clearBuffer();
            // If the context was never obtained, the throwable is dropped and the method returns
            // normally.
            if (pageContext != null) pageContext.handlePageException(t);
        } finally {
            // Releases the page context after success or failure, unless the factory lookup did
            // not complete.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
    }
}
