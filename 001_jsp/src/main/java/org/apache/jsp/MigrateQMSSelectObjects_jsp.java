/*
 * Renders a form page where the user names one or more printer or queue objects, by typing or
 * through an included object selector, and posts them to "webacc". _jspService writes the page top
 * to bottom into a buffered JspWriter and puts values into the conduit just before each include
 * that follows them. A client-side check blocks submission while the name field is empty. Any
 * Throwable clears unflushed output and goes to the page context's error handling, and the finally
 * block releases the page context once a factory was obtained.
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
import org.apache.jasper.runtime.JspRuntimeLibrary;

public class MigrateQMSSelectObjects_jsp extends HttpJspBase {


  private static java.util.Vector _jspx_includes;

  public MigrateQMSSelectObjects_jsp( ) {
  }

  public java.util.List getIncludes() {
    return _jspx_includes;
  }

  /**
   * Escapes the five characters that could end or break a quoted HTML attribute, so a"b&c becomes
   * a&quot;b&amp;c. Null comes back as null, and all other characters pass through unchanged.
   */
  private static String encodeAttribute(String value) {
    if (value == null) return value;
    StringBuffer sb = new StringBuffer(value.length());
    for (int i = 0; i < value.length(); i++) {
      char c = value.charAt(i);
      switch (c) {
        case '&': sb.append("&amp;"); break;
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '"': sb.append("&quot;"); break;
        case '\'': sb.append("&#39;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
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
      response.setContentType("text/html;charset=ISO-8859-1");
      // Arguments are: no error page URL, a session is required, an 8192-character buffer and
      // autoflush on. The buffer is what lets the catch block discard partial output, but only
      // while nothing has been flushed yet.
      pageContext = _jspxFactory.getPageContext(this, request, response, 
			null, true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;



      out.write("\n");

// The conduit comes from the request and supplies every string, variable and path below. The
// string-table call runs before any conduit.string lookup on this page.
JSPConduit conduit = JSPConduit.getJSPConduit(request);
conduit.stringTable("iPrintResources");


      out.write("\n\n");
      out.write("<HTML>\n");
      out.write("<HEAD>\n	");
      out.write("<LINK href=\"");
      out.print( conduit.getModulesUrl() + "/dev/css/hf_style.css" );
      out.write("\" rel=\"styleSheet\" type=\"text/css\">\r\n\r\n	");
      // The final true flushes out before including. Everything written so far is then committed
      // and can no longer be cleared by the catch block.
      JspRuntimeLibrary.include(request, response, conduit.getPath( "dev/eMFrameScripts_inc.jsp" ), out, true);
      out.write("\r\n	");
      JspRuntimeLibrary.include(request, response, conduit.getPath( "dev/OSScripts_inc.jsp" ), out, true);
      out.write("\r\n   ");
      // The alert text is built on the server and printed inside a double-quoted JavaScript string
      // literal, with the localized queue label substituted into the needs-input message.
      out.write("<script language=\"JavaScript\">\n\n   function checkInput()\n   {\n		if (document.MigrateQMSSelectObjectsForm.QMSObjectNames.value == null || \n		    document.MigrateQMSSelectObjectsForm.QMSObjectNames.value.length == 0)\n     	{\n			alert(\"");
      out.print( JSPConduit.formatMessage( conduit.string("iPrint.NeedInputWithName"), 
                                             new String[] {  conduit.string("MigrateQMS.PrinterQueue") } ) );
      out.write("\");\r\n			setFocusToFormElement();\n			return(false);\n		}\n      return(true);\n	}\n\n   function setFocusToFormElement()\n   {\n      document.MigrateQMSSelectObjectsForm.QMSObjectNames.focus();\n   }\n\n	");
      out.write("</SCRIPT>\n");
      out.write("</HEAD>\n\r\n\r\n");
      out.write("<BODY TEXT=\"#000000\" LINK=\"#000000\" VLINK=\"#000000\" ALINK=\"#000000\" bgcolor=\"#FFFFFF\" onLoad=\"setFocusToFormElement()\">\n");
      out.write("<FORM name=\"MigrateQMSSelectObjectsForm\" method=post action=\"webacc\" onSubmit=\"return(checkInput())\">\n\n   ");
      out.write("<input type=hidden name=\"taskId\" value=\"");
      // taskId is escaped because it lands inside a double-quoted value attribute. A value like
      // a"b is written as a&quot;b, so it cannot end the attribute early.
      out.print( encodeAttribute( conduit.var("taskId") ) );
      out.write("\">\n   ");
      // These fixed hidden fields are posted together with taskId and QMSObjectNames on submit.
      out.write("<input type=hidden name=\"merge\" value=\"iPrint.MigrateQMSListObjects\">\n   ");
      out.write("<input type=hidden name=\"error\" value=\"iPrint.GenMsg\">\n   ");
      out.write("<input type=hidden name=\"nextState\" value=\"QMSObjectsSelected\">\n\n   ");
      // The header values go into the conduit just before TaskHeader_inc.jsp is included in this
      // same request, so they are already present when that include runs.
      conduit.set( "TaskHeader.title", conduit.string("TaskDisplayName.MigrateQMS") );
      conduit.set( "TaskHeader.iconUrl", "dir/Printer.gif" );
      conduit.set( "TaskHeader.iconAlt", conduit.string("iPrint.Printer") );
      out.write("\n	");
      JspRuntimeLibrary.include(request, response, conduit.getPath( "dev/TaskHeader_inc.jsp" ), out, true);
      out.write("\r\n\n   ");
      out.write("<BR>");
      out.write("<NOBR>\n\n   ");
      out.write("<div class=\"mediumtext\">\n      ");
      out.print( conduit.string("DeleteObject.ObjectName") );
      out.write("<BR>\n      ");
      out.write("<input type=text name=\"QMSObjectNames\" value=\"\" size=35>\n      ");
      // The selector settings are set before OS_inc.jsp is included. OS.Control names the text
      // field above, QMSObjectNames, which is also the field checkInput reads. OS.InitialContext
      // copies the defaultContext variable.
      conduit.set( "OS.TypeFilter", "Printer,Queue" );
      conduit.set( "OS.InitialContext", conduit.var("defaultContext") );
      conduit.set( "OS.MultiSelect", "true" );
      conduit.set( "OS.Windowed", "true" );
      conduit.set( "OS.Control", "QMSObjectNames" );
      conduit.set( "OS.History", "true" );
      out.write("\n		");
      JspRuntimeLibrary.include(request, response, conduit.getPath( "dev/OS_inc.jsp" ), out, true);
      out.write("\r\n      ");
      out.write("<BR>");
      out.write("<BR>\n   ");
      out.write("</div>\r\n\r\n	");
      out.write("</NOBR>\n   \n	");
      out.write("<!-- Needed my own width, using smalltext2d instead of smalltext2c -->\r\n	");
      out.write("<div class=\"smalltext2d\"  style=\"line-height: 1.1em; width: 320px\">\r\n      ");
      out.print( conduit.string("MigrateQMS.Instruction") );
      out.write(" ");
      out.print( conduit.string("MigrateQMS.UpdateINI") );
      out.write("\n      ");
      out.write("<BR>");
      out.write("<BR>\n   ");
      out.write("</div>\r\n\r\n	");
      out.write("<NOBR>\n\n	");
      JspRuntimeLibrary.include(request, response, conduit.getPath( "dev/Bar_inc.jsp" ), out, true);
      out.write("\r\n\n   ");
      out.write("<input type=image name=\"Ok\" alt=\"");
      out.print( conduit.string("Button.OK.alt") );
      out.write("\" src=\"");
      // The image URL is the modules URL, then a fixed path, then the localized image name. With a
      // modules URL of /m and an image name of ok.gif, it becomes /m/dev/images/ok.gif.
      out.print( conduit.getModulesUrl() + "/dev/images/" + conduit.string("Button.OK.image") );
      out.write("\" border=0>\r\n	");
      JspRuntimeLibrary.include(request, response, conduit.getPath( "dev/Cancel_inc.jsp" ), out, true);
      out.write("\r\n\r\n	");
      out.write("</NOBR>\r\n\n");
      out.write("</FORM>\n	");
      // This include sits after the closing FORM tag, so whatever it writes is outside the form.
      JspRuntimeLibrary.include(request, response, conduit.getPath( "dev/OSFooter_inc.jsp" ), out, true);
      out.write("\r\n");
      out.write("</BODY>");
      out.write("</HTML>\n");
    } catch (Throwable t) {
      // The clear is skipped for an unbuffered writer, whose buffer size is 0. Otherwise it drops
      // unflushed page text so error output does not follow a half-written page.
      if (_jspx_out != null && _jspx_out.getBufferSize() != 0)
        _jspx_out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // This runs on success and on failure. pageContext may still be null here if getPageContext
      // failed.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
