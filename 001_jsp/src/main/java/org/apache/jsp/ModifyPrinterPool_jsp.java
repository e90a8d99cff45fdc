/*
 * Renders an HTML form that lists printer pools as checkboxes and posts the chosen pool back to
 * the "webacc" handler. Each request gets a JSPConduit, which loads two string tables and supplies
 * labels, the task id, the pool count and per-pool values stored as "pools.<i>.name" and
 * "pools.<i>.pas". Header values are stored in the conduit before the header fragment is included,
 * and the rows are written in a loop driven by a conduit-held counter. Embedded script allows only
 * one checkbox to be selected and blocks submission when none is checked.
 */
package org.apache.jsp;

import com.novell.webaccess.common.JSPConduit;

import java.io.IOException;
import java.util.List;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspRuntimeLibrary;

public class ModifyPrinterPool_jsp extends HttpJspBase {


  private static Vector _jspx_includes;

  public ModifyPrinterPool_jsp( ) {
  }

  public List getIncludes() {
    return _jspx_includes;
  }

  /**
   * Returns null for null input; otherwise copies the string and replaces the five
   * markup-significant characters with entities, so "a<b" becomes "a&lt;b". The buffer starts at
   * the input length and grows as entities lengthen the output.
   */
  private static String escapeHtml(String s) {
    if (s == null) return null;
    StringBuffer sb = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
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

  /**
   * The content type is set before the page context and writer are obtained, so the ISO-8859-1
   * charset applies to everything written. The page context is created with a session, an
   * 8192-character buffer and autoflush.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
	throws IOException, ServletException {

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter out = null;
    JspWriter _jspx_out = null;


    try {
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html;charset=ISO-8859-1");
      pageContext = _jspxFactory.getPageContext(this, request, response,
			null, true, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      pageContext.getSession();
      out = pageContext.getOut();
      // A second reference to the writer is kept so the catch block can reach the page's own
      // writer.
      _jspx_out = out;

      out.write("\n");
      
// The string tables must be loaded before any conduit.string lookup below, because every label and
// message comes from them.
JSPConduit conduit = JSPConduit.getJSPConduit(request);

conduit.stringTable("DevResources");
conduit.stringTable("iPrintResources");

      out.write("\n\n");
      out.write("<HTML>\n");
      out.write("<HEAD>\n\t");
      out.write("<LINK href=\"");
      out.print( (conduit.getModulesUrl() + "/dev/css/hf_style.css") );
      out.write("\" rel=\"styleSheet\" type=\"text/css\">\r\n\n\t");
      // checkForMoreThanOne flips the global poolSelected on each click: the first click disables
      // every unchecked "pools" checkbox, and the next click enables all of them again. Only one
      // pool can therefore be checked at a time.
      out.write("<SCRIPT language=\"JavaScript\">\n   \n\t// Global - pool is selected\n\tvar poolSelected = false;\n     \n\t// Clear the mark all checkbox\n\tfunction checkForMoreThanOne()\n\t{\n\t\tvar len = document.ModifyPoolForm.length;\n    \n\t\t// List through all form elements\n\t\tfor (var i=0; i");
      out.write("<len; i++)\n\t\t{\n\t\t\tvar elem = document.ModifyPoolForm.elements[i];\n\n\t\t\tif (!poolSelected)\n\t\t\t{\n\t\t\t\tif ((elem.name == \"pools\") && (!elem.checked))\n\t\t\t\t{\n\t\t\t\t\telem.disabled=true;\n\t\t\t\t}\n\t\t\t}\n\t\t\telse\n\t\t\t{\n\t\t\t\telem.disabled=false;\n\t\t\t}\n\t\t}\r\n\n\t\tpoolSelected = !poolSelected;\n\t}\n\r\n\tfunction checkModifyPoolInput()\n\t{\n\t\t/*\n\t\t// Make sure a PA has been selected.\n\t\t*/\n\t\tvar len = document.ModifyPoolForm.length;\n\t\tvar someThingChecked=false;\n\t    \n\t\t// List through all form elements\n\t\tfor (var i=0; i");
      // checkModifyPoolInput scans the form for a checked "pools" checkbox and returns false when
      // it finds none, which cancels the post.
      out.write("<len; i++)\n\t\t{\n\t\t\tvar elem = document.ModifyPoolForm.elements[i];\n\n\t\t\t// Is the element a checkbox\n\t\t\tif ((elem.name == \"pools\") && (elem.type == \"checkbox\") && (elem.checked))\n\t\t\t{\n\t\t\t\t// Change the state of the checkbox\n\t\t\t\tsomeThingChecked=true;\n\t\t\t}\n\t\t}\r\n\n\t\tif (!someThingChecked)\n\t\t{\n\t\t\talert(\"");
      // The pool label is substituted into the MustSelect message template, and the result becomes
      // the text of the alert.
      out.print( com.novell.webaccess.common.JSPConduit.formatMessage(conduit.string("iPrint.MustSelect"), (new String[]{ conduit.string("PrinterPool.Pool") })) );
      out.write("\");\n\t\t\treturn(false);\n\t\t}\n\t}\n\r\n\t");
      out.write("</SCRIPT>\n");
      out.write("</HEAD>\n\r\n\r\n");
      out.write("<BODY text=\"#000000\" link=\"#000000\" vlink=\"#000000\" alink=\"#000000\" bgcolor=\"#FFFFFF\" onload=\"\">\n");
      // The onSubmit handler returns whatever checkModifyPoolInput returns, so the form is posted
      // only when that result is not false.
      out.write("<FORM name=\"ModifyPoolForm\" method=\"post\" action=\"webacc\" onSubmit=\"return(checkModifyPoolInput())\">\n\n\t");
      out.write("<INPUT type=\"hidden\" name=\"taskId\"\t\tvalue=\"");
      out.print( escapeHtml(conduit.var("taskId")) );
      out.write("\">\n\t");
      // These fixed hidden fields give the handler the next template to merge, the error template
      // and the next state name.
      out.write("<INPUT type=\"hidden\" name=\"merge\"\t\tvalue=\"iPrint.ModifyPrinterPool2\">\n\t");
      out.write("<INPUT type=\"hidden\" name=\"error\"\t\tvalue=\"iPrint.GenMsg\">\n\t");
      out.write("<INPUT type=\"hidden\" name=\"nextState\"\tvalue=\"selectPool\">\n\n\t");

// Header Title Values
conduit.set("TaskHeader.title", com.novell.webaccess.common.JSPConduit.formatMessage(conduit.string("iPrint.SelectModify"), (new String[]{ JSPConduit.toLower(conduit.string("PrinterPool.Pool")), conduit.var("ManagerName") })));
conduit.set("TaskHeader.iconUrl", "dir/NDPS_Manager.gif");
conduit.set("TaskHeader.iconAlt", conduit.string("PrinterPool.Pool"));

      out.write("\n\t");
      // The final argument true flushes the writer before the fragment runs.
      JspRuntimeLibrary.include(request, response, (conduit.getPath("dev/TaskHeader_inc.jsp")), out, true);
      out.write("\n\n\t");
      out.write("<BR>\n     \n\t");
      out.write("<TABLE border=\"0\" cellpadding=\"3\" cellspacing=\"0\" width=\"100%\">\n\t\t");
      out.write("<TR>\n\t\t\t");
      out.write("<TD colspan=\"2\" class=\"head4margin4\">");
      out.write("<NOBR>\r\n\t\t\t\t");
      out.print( conduit.string("PrinterPool.Pools") );
      out.write("</NOBR>\r\n\t\t\t");
      out.write("</TD>\r\n\n\t\t\t");
      out.write("<TD width=\"45%\" class=\"head4margin4\">\n\t\t\t\t");
      out.write("<div align=\"right\">\r\n\t\t\t\t\t");
      out.print( conduit.string("iPrint.Count") );
      out.write("&nbsp;");
      out.print( conduit.var("poolCount") );
      out.write("\r\n\t\t\t\t");
      out.write("</div>\r\n\t\t\t");
      out.write("</TD>\n\t\t");
      out.write("</TR>\r\n\n\t\t");
      out.write("<TR>\n\t\t\t");
      out.write("<TD class=\"head5b\" width=\"2%\" height=\"14\">\r\n\t\t\t\t&nbsp;\r\n\t\t\t");
      out.write("</TD>\r\n\n\t\t\t");
      out.write("<TD class=\"head5b\" width=\"45%\" height=\"14\" valign=\"bottom\">\n\t\t\t\t");
      out.write("<div align=\"left\">");
      out.write("<NOBR>\r\n\t\t\t\t\t");
      out.print( conduit.string("PrinterPool.PoolName") );
      out.write("</NOBR>\n\t\t\t\t");
      out.write("</div>\r\n\t\t\t");
      out.write("</TD>\r\n\n\t\t\t");
      out.write("<TD class=\"head5b\" width=\"53%\" height=\"14\" valign=\"bottom\">\n\t\t\t\t");
      out.write("<div align=\"left\">");
      out.write("<NOBR>\r\n\t\t\t\t\t");
      out.print( conduit.string("ModifyPool.PAinPool") );
      out.write("</NOBR>\n\t\t\t\t");
      out.write("</div>\r\n\t\t\t");
      out.write("</TD>\n\t\t");
      out.write("</TR>\n\n\t\t");
// The counter lives in the conduit as the string "0" and is read back on each pass. For i = 1 the
// row reads "pools.1.name" and "pools.1.pas".
conduit.set("i", "0");
while ( conduit.lt(conduit.var("i"), conduit.var("poolCount")) ) {

			// Rows where conduit.mod returns "0" for i and "2" get the shaded background, giving
			// alternating row colours.
			if (conduit.mod(conduit.var("i"),"2").equals("0")) {
				
      out.write("\n\t\t\t\t");
      out.write("<TR bgcolor=\"#EFEEE9\"> ");

			} else {
				
      out.write("\n\t\t\t\t");
      out.write("<TR> ");

			}
			
      out.write("\n\n\t\t\t\t");
      out.write("<TD width=\"2%\" class=\"mediumtext\" height=\"15\">\n\t\t\t\t\t");
      // Every checkbox shares the name "pools", which both script functions rely on. Its value is
      // the escaped pool name, so the post carries the name of the checked pool.
      out.write("<INPUT type=\"checkbox\" name=\"pools\" \r\n\t\t\t\t\t\t\t value=\"");
      out.print( escapeHtml(conduit.var("pools." + conduit.var("i") + ".name")) );
      out.write("\" \r\n\t\t\t\t\t\t\t onclick=\"checkForMoreThanOne()\">\r\n\t\t\t\t");
      out.write("</TD>\r\n\n\t\t\t\t");
      out.write("<TD width=\"45%\" class=\"mediumtext\" height=\"15\">\n\t\t\t\t\t");
      out.print( escapeHtml(conduit.var("pools." + conduit.var("i") + ".name")) );
      out.write("\r\n\t\t\t\t");
      out.write("</TD>\r\n\n\t\t\t\t");
      out.write("<TD width=\"53%\" class=\"mediumtext\" height=\"15\">\n\t\t\t\t\t");
      out.print( escapeHtml(conduit.var("pools." + conduit.var("i") + ".pas")) );
      out.write("\r\n\t\t\t\t");
      out.write("</TD>\n\t\t\t");
      out.write("</TR>\r\n\n\t\t\t");
// The counter is advanced through the conduit, and the loop condition re-reads it from there.
// Omitting this call would make the loop run without end.
conduit.inc("i"); }
      out.write("\n\n\t\t");
      out.write("</TABLE>\n\n\t");
      out.write("<BR>\n\n\t");
      JspRuntimeLibrary.include(request, response, (conduit.getPath("dev/Bar_inc.jsp")), out, true);
      out.write("\n\n\t");
      // The image input submits the form, which fires the onSubmit check.
      out.write("<INPUT type=image name=\"Next\" alt=\"");
      out.print( conduit.string("Button.Next.alt") );
      out.write("\" src=\"");
      out.print( conduit.getModulesUrl() );
      out.write("/dev/images/");
      out.print( conduit.string("Button.Next.image") );
      out.write("\" border=0>\n\t");
      JspRuntimeLibrary.include(request, response, (conduit.getPath("dev/Cancel_inc.jsp")), out, true);
      out.write("\n\n");
      out.write("</FORM>");
      out.write("</BODY>\n");
      out.write("</HTML>\n");
    } catch (Throwable t) {
      // On any failure, output goes back to the page writer and already buffered content is
      // discarded when the buffer is non-empty, so the error page does not follow a partial form.
      // pageContext is still null if the failure came before it was created.
      out = _jspx_out;
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // This runs on success and on failure, returning the page context to the factory whenever
      // one was obtained.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
