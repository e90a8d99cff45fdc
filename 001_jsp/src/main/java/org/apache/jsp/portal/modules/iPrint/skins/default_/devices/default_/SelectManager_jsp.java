/*
 * Renders a small popup HTML page that asks for a print manager name. The page has one text field
 * named "manager", an OK image link and a Cancel image link. In the browser, OK runs
 * checkInputAndCallMove: an empty field shows an alert, otherwise the field is passed to
 * opener.move. Cancel closes the window. On the server, one JSPConduit taken from the request
 * supplies every display string, the modules URL and the five include paths. Five "OS." settings
 * are stored on that conduit before the OS_inc include runs. Output goes through an 8192-byte
 * buffer, so a failure before the first flush can still discard the partial page.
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
import javax.servlet.jsp.SkipPageException;

public final class SelectManager_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  /**
   * Private and never assigned in this class, so it stays null and getDependants returns null.
   */
  private static java.util.Vector _jspx_includes;

  public java.util.List getDependants() {
    return _jspx_includes;
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse  response)
        throws java.io.IOException, ServletException {

    JspFactory _jspxFactory = null;
    javax.servlet.jsp.PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;


    try {
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html");
      // The arguments are: no error page URL, a session is required, an 8192-byte buffer, and
      // autoflush on. Once the buffer fills and is flushed, the catch block can no longer take
      // back what was already sent.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write('\n');


  // Every later string, URL and include path is read through this single conduit, so it must exist
  // before any output that depends on it.
  JSPConduit c = JSPConduit.getJSPConduit( request );

  // Both table names are set before the first c.string lookup on the title line, so every later
  // key is looked up after them.
  c.stringTable("DevResources");
  c.stringTable("iPrintResources");

      out.write("\n\n<HTML>\n<HEAD>\n	<TITLE>");
      out.print( c.string("iPrint.PrinterAgents") );
      out.write("</TITLE>\n	<LINK href=\"");
      out.print( c.getModulesUrl() + "/dev/css/hf_style.css" );
      out.write("\" rel=\"styleSheet\" type=\"text/css\">\r\n\r\n	");
  /* include eMFrameScripts_inc.jsp */
  {
    java.lang.String _jspx_temp_0 = (java.lang.String) c.getPath("dev/eMFrameScripts_inc.jsp");
    // The final true flushes the buffered output before the included page writes. That keeps its
    // output after the LINK tag, but from here on clearBuffer cannot remove the head already sent.
    org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, _jspx_temp_0, out, true);
  }
      out.write("\r\n	");
  /* include OSScripts_inc.jsp */
  {
    java.lang.String _jspx_temp_1 = (java.lang.String) c.getPath("dev/OSScripts_inc.jsp");
    org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, _jspx_temp_1, out, true);
  }
      out.write("\r\n\r\n	<SCRIPT language=\"JavaScript\" src=\"");
      out.print(c.getModulesUrl());
      out.write("/dev/javascripts/PageScripts.js\"></SCRIPT>\r\n	<SCRIPT language=\"JavaScript\">\n\n	function setFocusToFormElement()\n	{\r\n		document.selectManagerForm.manager.focus();\n	}\r\n\r\n	function checkInputAndCallMove()\r\n	{\r\n		if (document.selectManagerForm.manager.value == null || \n		    document.selectManagerForm.manager.value.length == 0)\n		{\n			alert(\"");
      // The "iPrint.PrintManager" text is placed into the "iPrint.NeedInputWithName" message, and
      // the result is written inside the JavaScript alert string literal.
      out.print(JSPConduit.formatMessage(c.string("iPrint.NeedInputWithName"),new String[]{c.string("iPrint.PrintManager")}));
      out.write("\");\n			document.selectManagerForm.manager.focus();\n		}\r\n		else\r\n		{\r\n			opener.move(document.selectManagerForm.manager);\r\n		}\n	}\n\n	</SCRIPT>\n</HEAD>\n\r\n\r\n<BODY text=\"#000000\" link=\"#000000\" vlink=\"#000000\" alink=\"#000000\" bgcolor=\"#FFFFFF\" onLoad=\"setFocusToFormElement()\">\n<FORM name=\"selectManagerForm\">\n\r\n	<div class=\"mediumtext\">\n\n      ");
      out.print( c.string("iPrint.PrintManagerName") );
      out.write("<BR>\n\n		<input type=text name=\"manager\" value=\"\" size=35>\n		");
 // All five values are set before the OS_inc include two steps below, so they are already on the
 // conduit while that page runs. "OS.Control" repeats the name of the manager input written just
 // above.
 c.set("OS.TypeFilter","NDPS Manager"); 
 c.set("OS.InitialContext",c.var("defaultContext")); 
 c.set("OS.Control","manager"); 
 c.set("OS.Windowed","true"); 
 c.set("OS.History","true"); 
      out.write('\n');
      out.write('	');
      out.write('	');
  /* include OS_inc.jsp */
  {
    java.lang.String _jspx_temp_2 = (java.lang.String) c.getPath("dev/OS_inc.jsp");
    org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, _jspx_temp_2, out, true);
  }
      out.write("\r\n\r\n		<BR>\r\n		<BR>\n\n		");
  /* include Bar_inc.jsp */
  {
    java.lang.String _jspx_temp_3 = (java.lang.String) c.getPath("dev/Bar_inc.jsp");
    org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, _jspx_temp_3, out, true);
  }
      out.write("\r\n		<NOBR>\r\n\n		<A href=\'javascript:");
      out.write("checkInputAndCallMove();\'><IMG src=\'");
      // The image path is the modules URL plus "/dev/images/" plus a file name taken from the
      // string table. Cancel builds its path the same way.
      out.print( c.getModulesUrl() + "/dev/images/" + c.string("Button.OK.image") );
      out.write("\' alt=\'");
      out.print( c.string("Button.OK.alt") );
      out.write("\' border=\'0\'></A>\n	   <A href=\'javascript:");
      out.write("this.close();\'><IMG src=\'");
      out.print( c.getModulesUrl() + "/dev/images/" + c.string("Button.Cancel.image") );
      out.write("\' alt=\'");
      out.print( c.string("Button.Cancel.alt") );
      out.write("\' border=\'0\'></A>\n\n		</NOBR>\n\n	</div>\n\n</FORM>\n	");
  /* include OSFooter_inc.jsp */
  {
    java.lang.String _jspx_temp_4 = (java.lang.String) c.getPath("dev/OSFooter_inc.jsp");
    org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, _jspx_temp_4, out, true);
  }
      out.write("\r\n</BODY></HTML>\n");
    } catch (Throwable t) {
      // out is never reassigned in the body, so this restores the same top-level writer.
      out = _jspx_out;
      // A SkipPageException ends the page silently. Any other throwable first drops whatever is
      // still buffered and then goes to the page context's handler.
      if (!(t instanceof SkipPageException)){
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (pageContext != null) pageContext.handlePageException(t);
      }
    } finally {
      // Runs on success and on failure, so the page context is always returned to the factory that
      // gave it.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
