/*
 * Renders the control page for a broker, with checkboxes for the SRS, ENS and RMS services, the
 * broker's current state, and a startup or shutdown button. _jspService follows the same sequence
 * as other pages of this kind: page context from the default factory, two string tables loaded
 * into the JSPConduit, then markup, conduit values and four included fragments. The state section
 * branches on the active and rmsInitializing variables. Its buttons call the page's JavaScript
 * submit(action), which stores startup or shutdown in the hidden bcAction field and posts bcForm
 * to webacc. When rmsInitializing is "true", the onLoad handler posts with refresh, so the page
 * asks for itself again.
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

public class BrokerControlPage_jsp extends HttpJspBase {
    private static Vector _jspx_includes;

    public BrokerControlPage_jsp( ) {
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
            // The content type is fixed before the writer exists, so ISO-8859-1 applies to all
            // output.
            response.setContentType("text/html;charset=ISO-8859-1");
            pageContext = _jspxFactory.getPageContext(this, request, response,
			null, true, 8192, true);
            pageContext.getServletContext();
            pageContext.getServletConfig();
            pageContext.getSession();
            out = pageContext.getOut();
            // The writer is kept here so the catch block can clear its buffer.
            _jspx_out = out;

	

	out.write("\n");

// Get the conduit
JSPConduit jspConduit = JSPConduit.getJSPConduit( request );
// These tables are loaded before every jspConduit.string lookup below.
jspConduit.stringTable( "DevResources" );
jspConduit.stringTable( "iPrintResources" );

out.write("\n\n");
out.write("<HTML>\n");
out.write("<HEAD>\n   ");
out.write("<TITLE>");
out.print(JSPConduit.toHTML(jspConduit.var( "bookTitle")));
out.write("</TITLE>\n   \n\t");
out.write("<LINK href=\"");
out.print(jspConduit.getModulesUrl()+"/dev/css/hf_style.css" );
out.write("\" rel=\"styleSheet\" type=\"text/css\">\r\n   \n\t");
 	// With flush set to true, the output so far is flushed before each fragment runs, which keeps
 	// the page in order.
 	JspRuntimeLibrary.include(request, response, jspConduit.getPath( "dev/eMFrameScripts_inc.jsp") ,out,true);

out.write("\r\n\r\n   ");
out.write("<SCRIPT language=\"JavaScript\" src=\"");
out.print(jspConduit.getModulesUrl());
out.write("/dev/javascripts/PageScripts.js\">");
out.write("</SCRIPT>\r\n   ");
// The page-level submit(action) is a separate function from document.bcForm.submit(), the form's
// own method, which it calls after storing the action in bcAction.
out.write("<SCRIPT language=\"JavaScript\">\n\n   // Called before a save by eMFrame PropertyPageBook\n   function isPageValid()\n   {\n      // ok\n      return true;\n   }\n\n   // Submit this form\n   function submit(action)\n   {\n      // Save action\n      document.bcForm.bcAction.value = action;\n\n      // Submit form\n      document.bcForm.submit();\n   }\n   \n\t// refresh\r\n\tfunction checkForRefresh()\n\t{\n      var refreshRequired = \"");
// rmsInitializing is printed raw into a script string; only the exact text true triggers the
// automatic refresh post when the page loads.
out.print(jspConduit.var( "rmsInitializing"));
out.write("\";\n      if (refreshRequired == \"true\")\r\n\t\t{\r\n   \t   document.bcForm.bcAction.value = \"refresh\";\n      \tdocument.bcForm.submit();\n\t\t}\n\t}\n\r\n\r\n   // Open a window and show the health monitor for the manager\n   function viewHealthMonitor()\n   {\r\n      var netAddressURL = \"");
// An empty networkURL makes viewHealthMonitor show the iPrint.NoIPAddress alert instead of opening
// a window.
out.print(JSPConduit.toScript(jspConduit.var( "networkURL")));
out.write("\";\n\r\n      // Verify an address\n      if (netAddressURL != \"\")\n      {\n\t\t\t// iChain needs open in one variable\r\n         window.open(netAddressURL);\n      }\n      else\n      {\n\t\t\t// If there is no address, it falls into here\n         alert(\"");
out.print(jspConduit.string( "iPrint.NoIPAddress"));
out.write("\");\n      }\n   }\n   \n   ");
out.write("</SCRIPT>\n");
out.write("</HEAD>\n\r\n     \n");
// checkForRefresh runs on every load, so the page keeps posting refresh for as long as the server
// reports rmsInitializing as true.
out.write("<BODY text=\"#000000\" link=\"#000000\" vlink=\"#000000\" alink=\"#000000\" bgcolor=\"#FFFFFF\" onLoad=\"checkForRefresh()\">\n");
out.write("<FORM name=\"bcForm\" method=\"post\" action=\"webacc\">\n   \n   ");
 	JspRuntimeLibrary.include(request, response, jspConduit.getPath( "dev/Messagebar_inc.jsp") ,out,true);

out.write("\r\n\t");
 	JspRuntimeLibrary.include(request, response, jspConduit.getPath( "dev/BookVars_inc.jsp") ,out,true);

out.write("\r\n\t");
 	JspRuntimeLibrary.include(request, response, jspConduit.getPath( "iPrint/iPrintValidPage_inc.jsp") ,out,true);

out.write("\r\n        \n   ");
// bcAction starts empty, so a post made without the buttons or the refresh sends an empty action.
out.write("<INPUT type=\"hidden\" name=\"bcAction\" value=\"\">\n\n   ");
out.write("<INPUT type=\"checkbox\" name=\"srsEnabled\" ");
// Each var is written as raw text inside its INPUT tag; for example, checked ticks the box and an
// empty value leaves it clear.
out.print(jspConduit.var( "srsEnabledVar"));
out.write(">\n   ");
out.print(jspConduit.string( "CreateBroker.SRS"));
out.write("<BR>\n\n   ");
out.write("<INPUT type=\"checkbox\" name=\"ensEnabled\" ");
out.print(jspConduit.var( "ensEnabledVar"));
out.write(">\n   ");
out.print(jspConduit.string( "CreateBroker.ENS"));
out.write("<BR>\n\n   ");
out.write("<INPUT type=\"checkbox\" name=\"rmsEnabled\" ");
out.print(jspConduit.var( "rmsEnabledVar"));
out.write(">\n   ");
out.print(jspConduit.string( "CreateBroker.RMS"));
out.write("<BR>");
out.write("<BR>\n\r\n   ");
out.print(jspConduit.string( "iPrint.BrokerState"));
out.write("&nbsp;\n   ");
 // Only the exact string true counts as active; values such as TRUE or yes fall through to the
 // Down branch with the startup button.
 if ( jspConduit.var( "active" ).equals ("true") ) { 
            // Initializing takes priority over the Active label, but both paths open NOBR and go
            // on to show the shutdown button and the monitor link.
            if ( jspConduit.var( "rmsInitializing" ).equals ("true") ) { 
        		out.write("\r\n      \t\t");
out.write("<B>");
out.print(jspConduit.string( "iPrint.Initializing"));
out.write("</B>");
out.write("<BR>");
out.write("<NOBR> ");
 } else { 
	      	out.write("\r\n\t      \t");
out.write("<B>");
out.print(jspConduit.string( "iPrint.Active"));
out.write("</B>");
out.write("<BR>");
out.write("<NOBR> ");
} 
	      	out.write("\r\n\r\n\r\n      \t");
out.write("<A href=\"javascript:submit('shutdown')\">\r\n      \t\t");
// The image path is the modules URL plus /iPrint/images/ plus a file name taken from the string
// table, so each locale can supply its own button image.
out.write("<IMG src='");
out.print(jspConduit.getModulesUrl()); 
out.write(    "/iPrint/images/"); 
out.print(jspConduit.string( "iPrint.Button.Shutdown.image"));
out.write("'\r\n      \t\t  \t  alt='");
out.print(jspConduit.string( "iPrint.Button.Shutdown.alt"));
out.write("' border=\"0\">");
out.write("</A>");
out.write("</NOBR>\r\n\r\n\t\t\t");
out.write("<BR>\r\n\r\n\t\t\t");
 // The loading notice depends on showRMSLoadingMsg and not on rmsInitializing, so it can appear
 // under either the Initializing or the Active label.
 if (jspConduit.var( "showRMSLoadingMsg").equals ("true")) { 
				out.write("\r\n\t\t\t\t");
out.write("<BR>\r\n\t\t\t\t");
out.write("<TABLE>\r\n\t\t\t\t\t");
out.write("<TR>\r\n\t\t\t\t\t\t");
out.write("<TD width=\"80%\" style=\"color:#FF0000\">\r\n\t\t\t\t\t\t\t");
out.write("<img height=\"32\" width=\"32\" src=\"");
out.print(jspConduit.getModulesUrl());
out.write("/dev/images/In-progress_framed32.gif\" align=\"absmiddle\">\r\n\t\t\t\t\t\t\t");
out.write("<B>");
out.print(jspConduit.string( "iPrint.BrokerInitializing")); 
out.write("</B>\r\n\t\t\t\t\t\t");
out.write("</TD>\r\n\t\t\t\t\t\t");
out.write("<TD width=\"20%\">\r\n\t\t\t\t\t\t");
out.write("</TD>\r\n\t\t\t\t\t");
out.write("</TR>\r\n\t\t\t\t");
out.write("</TABLE>\r\n\t\t\t\t");
out.write("<BR> ");
 } 
out.write("\r\n\t\t\t\r\n\t\t\t");
out.write("<BR>\r\n\n      \t");
// The monitor link is written only while the broker is active.
out.write("<A href=\"javascript:viewHealthMonitor()\">");
out.write("<B>\r\n      \t\t");
out.print(jspConduit.string( "iPrint.brokerMonitor")); 
out.write("</B>");
out.write("</A> ");
 } else { 
      	out.write("\n      \t");
out.write("<B>");
out.print(jspConduit.string( "iPrint.Down")); 
out.write("</B>");
out.write("<BR>");
out.write("<NOBR>\r\n      \t");
out.write("<A href=\"javascript:submit('startup')\">\r\n      \t\t");
out.write("<IMG src='");
out.print(jspConduit.getModulesUrl()); 
out.write(    "/iPrint/images/"); 
out.print(jspConduit.string( "iPrint.Button.Startup.image"));
out.write("' \r\n      \t\t\t  alt='");
out.print(jspConduit.string( "iPrint.Button.Startup.alt"));
out.write("' border=\"0\">");
out.write("</A>");
out.write("</NOBR> ");
 } 
out.write("\n\n   ");
out.write("</FORM>\n");
out.write("</BODY>");
out.write("</HTML>\n");
         } 
         catch (Throwable t) {
            // Uncommitted output is cleared before the error is handed on, so partial markup is
            // not sent along with the error response.
            out = _jspx_out;
            if (out != null && out.getBufferSize() != 0)
            out.clearBuffer();
            if (pageContext != null) pageContext.handlePageException(t);
        } finally {
            // The page context is released on every path once a factory was obtained.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
    }
}
