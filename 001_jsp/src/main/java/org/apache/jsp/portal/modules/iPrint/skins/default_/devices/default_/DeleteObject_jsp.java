/*
 * Renders an HTML form for deleting one or more objects by name: a required text field, an object
 * selector tied to that field, a warning, and OK and Cancel buttons, posted to webacc with
 * nextState doDeleteObject. _jspService loads two string tables on the request's conduit and takes
 * its localized text from them. It echoes the posted taskId into a hidden field through escapeHtml
 * and stores header and selector settings on the conduit just before including the pages that draw
 * them. All output goes through one buffered JspWriter, and the page context is released in the
 * finally block.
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

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspSourceDependent;

public final class DeleteObject_jsp extends HttpJspBase
    implements JspSourceDependent {


    private static java.util.Vector _jspx_dependants;

    public java.util.List getDependants() {
        return _jspx_dependants;
    }

    /**
     * Replaces the five characters that can close a quoted attribute or open markup, one character
     * at a time. Text that is already escaped is escaped again, so "a&amp;b" becomes
     * "a&amp;amp;b". A null input comes back as null.
     */
    private static String escapeHtml(String s) {
        if (s == null) return null;
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char ch = s.charAt(i);
            switch (ch) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(ch);
            }
        }
        return sb.toString();
    }

    /**
     * Writes the whole page in document order, so moving a write or include moves that markup in
     * the response.
     */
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
        javax.servlet.jsp.PageContext _jspx_page_context = null;


        try {
            _jspxFactory = JspFactory.getDefaultFactory();
            response.setContentType("text/html");
            // The arguments are no error page URL, a session required, an 8192-character buffer
            // and autoflush on, so output over that size is flushed instead of failing.
            pageContext = _jspxFactory.getPageContext(this, request, response,
            			null, true, 8192, true);
            _jspx_page_context = pageContext;
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;

      out.write("\n");

/* DeleteObject.jsp

	DeleteObject information task
   
	Variables
		input
			taskId				Task id posted back with the form
			defaultContext		( OPTIONAL ) Initial context of the object selector
*/

			JSPConduit c = JSPConduit.getJSPConduit( request );
			// Both tables are loaded before the first c.string lookup below.
			c.stringTable("DevResources");
			c.stringTable("iPrintResources");

      out.write("\n\n<HTML>\n<HEAD>\n   <TITLE>");
      out.print(c.string("DeleteObject.Title"));
      out.write("</TITLE>\n\t<LINK href=\"");
      out.print( c.getModulesUrl() + "/dev/css/hf_style.css" );
      out.write("\" rel=\"styleSheet\" type=\"text/css\">\r\n\r\n\t");
      // The last argument flushes the writer before the include, so the included output lands
      // after everything written so far.
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, c.getPath("dev/eMFrameScripts_inc.jsp"), out, true);
      out.write("\r\n\t");
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, c.getPath("dev/OSScripts_inc.jsp"), out, true);
      // The script blocks the submit and shows a localized alert when the DeleteObjectName field
      // is empty. setFocusToFormElement puts the cursor in that field on load.
      out.write("\r\n   <script language=\"JavaScript\">\n\n   function checkDeleteObjectNullInput()\n   {\n\t\tif (document.DeleteObjectForm.DeleteObjectName.value == null || \n\t\t    document.DeleteObjectForm.DeleteObjectName.value.length == 0)\n     \t{\n\t\t\talert(\"");
      out.print(c.string("DeleteObject.ObjectNameRequired"));
      out.write("\");\n\t\t\treturn false;\n\t\t}\n      return true;\n\t}\n\n   function setFocusToFormElement()\n   {\n      document.DeleteObjectForm.DeleteObjectName.focus();\n   }\n\n\t</SCRIPT>\n</HEAD>\n\r\n\r\n<BODY TEXT=\"#000000\" LINK=\"#000000\" VLINK=\"#000000\" ALINK=\"#000000\" bgcolor=\"#FFFFFF\" onLoad=\"setFocusToFormElement()\">\n<FORM name=\"DeleteObjectForm\" method=post action=\"webacc\" onSubmit=\"return(checkDeleteObjectNullInput())\">\n\n   <input type=hidden name=\"taskId\" value=\"");
      // A taskId such as a"b is written as a&quot;b, so the hidden value attribute ends only at
      // its closing quote.
      out.print(escapeHtml(c.var("taskId")));
      out.write("\">\n   <input type=hidden name=\"merge\" value=\"iPrint.GenMsg\">\n   <input type=hidden name=\"error\" value=\"iPrint.GenMsg\">\n   <input type=hidden name=\"nextState\" value=\"doDeleteObject\">\n\n   ");
 
      	// The three TaskHeader values are set before TaskHeader_inc.jsp is included, so they
      	// already exist when that page runs.
      	c.set("TaskHeader.title", c.string("DeleteObject.Title"));
      	c.set("TaskHeader.iconUrl", "dir/Printer.gif");
      	c.set("TaskHeader.iconAlt", c.string("DeleteObject.Object"));
      out.write("\n\t");
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, c.getPath("dev/TaskHeader_inc.jsp"), out, true);
      out.write("\r\n\n   <BR><NOBR>\n\n   <div class=\"mediumtext\">\n      ");
      out.print(c.string("DeleteObject.ObjectName"));
      out.write("<BR>\n      <input type=text name=\"DeleteObjectName\" value=\"\" size=35>\n      ");      
      	// These selector settings must come before the OS_inc.jsp include. OS.Control names the
      	// text input declared just above, DeleteObjectName.
      	c.set("OS.TypeFilter","NDPS Printer,NDPS Manager,NDPS Broker");
      	c.set("OS.InitialContext", c.var("defaultContext"));
		c.set("OS.MultiSelect", "true");
		c.set("OS.Windowed","true");
		c.set("OS.Control","DeleteObjectName");
	
      out.write("\n\t\t");
		org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, c.getPath("dev/OS_inc.jsp"), out, true);
	
      out.write("\r\n      <BR><BR>\n   </div>\r\n\r\n\t</NOBR>\n   \n\t<!-- Needed my own width, using smalltext2d instead of smalltext2c -->\r\n\t<div class=\"smalltext2d\"  style=\"line-height: 1.1em; width: 320px\">\r\n      ");
      out.print(c.string("DeleteObject.PsmWarning"));
      out.write("\n      <BR><BR>\n   </div>\r\n\r\n\t<NOBR>\n\n\t");
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, c.getPath("dev/Bar_inc.jsp"), out, true);
      out.write("\r\n\n   <input type=image name=\"Delete\" alt=\"");
      out.print(c.string("DeleteObject.Delete"));
      out.write("\" src=\"");
      // The button image path is the modules URL plus /dev/images/ plus an image file name taken
      // from the string table.
      out.print( c.getModulesUrl() + "/dev/images/" + c.string("Button.OK.image"));
      out.write("\" border=0>\r\n\t");
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, c.getPath("dev/Cancel_inc.jsp"), out, true);
      out.write("\r\n\r\n\t</NOBR>\r\n\n</FORM>\n\t");
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, c.getPath("dev/OSFooter_inc.jsp"), out, true);
      out.write("\r\n</BODY></HTML>\n");
    } catch (Throwable t) {
      // SkipPageException is let through silently. Any other error discards the buffered, partly
      // written page before the page context handles it.
      if (!(t instanceof SkipPageException)) {
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on success and on failure, so the page context obtained above is given back to the
      // factory.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }

}
