/*
 * Renders a broker control page inside one form that posts to webacc: three service checkboxes, a
 * state line and a start or shutdown button. A hidden bcAction field carries the requested action.
 * The served submit(action) script fills that field and posts the form, and checkForRefresh does
 * the same with "refresh" on load. The server chooses which state text and button appear from the
 * active, rmsInitializing and showRMSLoadingMsg values read through the request's JSPConduit.
 * Shared fragments are included at fixed points, and failures go to the page context's error
 * handling.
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

public final class BrokerControlPage_jsp extends HttpJspBase implements JspSourceDependent {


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
      pageContext = jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;


      out.write('\n');


// Both string tables are named before any string(...) lookup below runs.
JSPConduit c = JSPConduit.getJSPConduit(request);
c.stringTable("DevResources");
c.stringTable("iPrintResources");

      out.write("\n\n<HTML>\n<HEAD>\n   <TITLE>");
      out.print(JSPConduit.toHTML(c.var("bookTitle")));
      out.write("</TITLE>\n   ");
      out.write( "\n\t<LINK href=\"" + c.getModulesUrl() + "/dev/css/hf_style.css\" rel=\"styleSheet\" type=\"text/css\">\r\n   ");
      out.write("\n\t");
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, c.getPath("dev/eMFrameScripts_inc.jsp"), out, true);
      out.write("\r\n\r\n   ");
      out.write( "<SCRIPT language=\"JavaScript\" src=\"" + c.getModulesUrl() + "/dev/javascripts/PageScripts.js\"></SCRIPT>");out.write( "\r\n   "); 
      out.write("<SCRIPT language=\"JavaScript\">\n\n   // Called before a save by eMFrame PropertyPageBook\n   function isPageValid()\n   {\n      // ok\n      return true;\n   }\n\n   // Submit this form\n   function submit(action)\n   {\n      // Save action\n      document.bcForm.bcAction.value = action;\n\n      // Submit form\n      document.bcForm.submit();\n   }\n   \n\t// refresh");
      out.write("\r\n\tfunction checkForRefresh()\n\t{\n      var refreshRequired = \"");
      // rmsInitializing is printed into a script string. When it equals "true", the page posts
      // itself again with action refresh as soon as it loads, so each load during that state
      // triggers another post.
      out.print(c.var("rmsInitializing"));
      out.write("\";\n      if (refreshRequired == \"true\")");
      out.write("\r\n\t\t{");
      out.write("\r\n   \t   document.bcForm.bcAction.value = \"refresh\";\n      \tdocument.bcForm.submit();\n\t\t}");
      out.write("\n\t}\n");
      out.write("\r\n\r\n   // Open a window and show the health monitor for the manager\n   function viewHealthMonitor()\n   {\r\n      var netAddressURL = \"");
      // An empty networkURL produces the NoIPAddress alert; any other value opens that address in
      // a new window.
      out.print(JSPConduit.toScript(c.var("networkURL")));
      out.write("\";\n");
      out.write("\r\n      // Verify an address\n      if (netAddressURL != \"\")\n      {\n\t\t\t// iChain needs open in one variable");
      out.write("\r\n         window.open(netAddressURL);\n      }\n      else\n      {\n\t\t\t// If there is no address, it falls into here\n         alert(\"");
      out.print(c.string("iPrint.NoIPAddress"));
      out.write("\");\n      }\n   }\n   \n   </SCRIPT>\n</HEAD>\n");
      out.write("\r\n     \n<BODY text=\"#000000\" link=\"#000000\" vlink=\"#000000\" alink=\"#000000\" bgcolor=\"#FFFFFF\" onLoad=\"checkForRefresh()\">\n<FORM name=\"bcForm\" method=\"post\" action=\"webacc\">\n   \n   ");
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, c.getPath("dev/Messagebar_inc.jsp"), out, true);
      out.write("\r\n\t");
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, c.getPath("dev/BookVars_inc.jsp"), out, true);
      out.write("\r\n\t");
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, c.getPath("iPrint/iPrintValidPage_inc.jsp"), out, true);
      // bcAction starts empty and is set only by the submit(action) and checkForRefresh scripts,
      // so a post made without them carries an empty action.
      out.write("\r\n        \n   <INPUT type=\"hidden\" name=\"bcAction\" value=\"\">\n\n   <INPUT type=\"checkbox\" name=\"srsEnabled\" ");
      // Each of the three checkboxes takes its bare attribute text from its own var(...) value, so
      // an empty value leaves that box unticked, and unticked boxes are left out of the post.
      out.print(c.var("srsEnabledVar"));
      out.write(">\n   ");
      out.print(c.string("CreateBroker.SRS"));
      out.write("<BR>\n\n   <INPUT type=\"checkbox\" name=\"ensEnabled\" ");
      out.print(c.var("ensEnabledVar"));
      out.write(">\n   ");
      out.print(c.string("CreateBroker.ENS"));
      out.write("<BR>\n\n   <INPUT type=\"checkbox\" name=\"rmsEnabled\" ");
      out.print(c.var("rmsEnabledVar"));
      out.write(">\n   ");
      out.print(c.string("CreateBroker.RMS"));
      out.write("<BR><BR>\n");
      out.write("\r\n   ");
      out.print(c.string("iPrint.BrokerState"));
      out.write("&nbsp;\n   ");
 // Only the exact string "true" counts as running; "TRUE" or an empty value falls through to the
 // Down branch with the startup button. For example, active "true" with rmsInitializing "false"
 // shows the Active label and the shutdown button.
 if (c.var("active").equals("true"))
      { 
      // Both inner branches open a NOBR that is closed after the shutdown link, so each of them
      // must keep writing it for the markup to stay balanced.
      if ( c.var("rmsInitializing").equals("true"))
      {
      out.write("\r\n      \t\t<B>");
 
      out.print(c.string("iPrint.Initializing"));
      out.write("</B><BR><NOBR> ");
 
      }
      else
      {
      out.write("\r\n\t      \t<B>");
 
      out.print(c.string("iPrint.Active"));
      out.write("</B><BR><NOBR> ");
 
      }
      // The button posts action shutdown through submit(...). Its image file name and alt text
      // come from string lookups, and the image path is built under the modules URL.
      out.write("\r\n\r\n\r\n      \t<A href=\"javascript:submit('shutdown')\">\r\n      \t\t<IMG src='");
      out.print(c.getModulesUrl());
      out.write("/iPrint/images/");
      out.print(c.string("iPrint.Button.Shutdown.image"));
      out.write("'\r\n      \t\t  \t  alt='");
      out.print(c.string("iPrint.Button.Shutdown.alt"));
      out.write("' border=\"0\"></A></NOBR>\r\n\r\n\t\t\t<BR>\r\n\r\n\t\t\t");
 
			// The in-progress banner depends only on showRMSLoadingMsg and can appear only while
			// active is "true". It is separate from the Initializing label chosen above.
			if(c.var("showRMSLoadingMsg").equals("true"))
      { 
      out.write("\r\n\t\t\t\t<BR>\r\n\t\t\t\t<TABLE>\r\n\t\t\t\t\t<TR>\r\n\t\t\t\t\t\t<TD width=\"80%\" style=\"color:#FF0000\">\r\n\t\t\t\t\t\t\t<img height=\"32\" width=\"32\" src=\"");
      out.print(c.getModulesUrl());
      out.write("/dev/images/In-progress_framed32.gif\" align=\"absmiddle\">\r\n\t\t\t\t\t\t\t<B>");
      out.print(c.string("iPrint.BrokerInitializing"));
      out.write("</B>\r\n\t\t\t\t\t\t</TD>\r\n\t\t\t\t\t\t<TD width=\"20%\">\r\n\t\t\t\t\t\t</TD>\r\n\t\t\t\t\t</TR>\r\n\t\t\t\t</TABLE>\r\n\t\t\t\t<BR> ");
 
			}
      out.write("\r\n\t\t\t\r\n\t\t\t<BR>\r\n\n      \t<A href=\"javascript:viewHealthMonitor()\"><B>\r\n      \t\t");
      out.print(c.string("iPrint.brokerMonitor"));
      out.write("</B></A> ");
 
      }
      else
      { 
      out.write("\n      \t<B>");
      out.print(c.string("iPrint.Down"));
      // The startup button mirrors the shutdown one but posts action startup.
      out.write("</B><BR><NOBR>\r\n      \t<A href=\"javascript:submit('startup')\">\r\n      \t\t<IMG src='");
      out.print(c.getModulesUrl());
      out.write("/iPrint/images/");
      out.print(c.string("iPrint.Button.Startup.image"));
      out.write("' \r\n      \t\t\t  alt='");
      out.print(c.string("iPrint.Button.Startup.alt"));
      out.write("' border=\"0\"></A></NOBR> ");
 
      }
      out.write("\n\n   </FORM>\n</BODY></HTML>\n");
    } catch (Throwable t) {
      // SkipPageException is left unhandled here. Any other throwable has its buffered partial
      // markup cleared before the page context handles it.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Releasing the context pairs with getPageContext and runs whether the page finished or
      // failed.
      if (jspxFactory != null) jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
