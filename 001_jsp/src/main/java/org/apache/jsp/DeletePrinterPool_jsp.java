/*
 * Renders an HTML form that lists printer pools, each with a checkbox, so the user can pick pools
 * to delete and post the choice back. _jspService gets a page context and the request's
 * JSPConduit, then writes the page head with browser script that toggles the pool checkboxes and
 * refuses to submit when none is checked. It then writes hidden fields that send the next request
 * to the deletePools state, sets the task header values before including the header fragment, and
 * loops over the pools using the conduit counter "i" up to poolCount. Any throwable clears
 * buffered output and goes to the page context, and the finally block releases the page context
 * whenever a factory was obtained.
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

public class DeletePrinterPool_jsp extends HttpJspBase {

    private static Vector _jspx_includes;

    public List getIncludes() {
        return _jspx_includes;
    }

    /**
     * Escapes the five HTML-special characters so a value can sit in element text or inside a
     * quoted attribute. For example, a<b"c becomes a&lt;b&quot;c. A null input is returned as
     * null.
     */
    private static String htmlEncode(String s) {
        if (s == null) return s;
        // The buffer starts at the input length and grows as entities lengthen the text.
        StringBuffer sb = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                // The single quote becomes a numeric reference, so a value also fits inside a
                // single-quoted attribute.
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    public void _jspService(HttpServletRequest request,
            HttpServletResponse response)
        throws java.io.IOException, ServletException {

        JspFactory _jspxFactory = null;
        PageContext pageContext = null;
        JspWriter out = null;
        Object page = this;
        JspWriter _jspx_out = null;


        try {
            _jspxFactory = JspFactory.getDefaultFactory();
            // The content type is set before the writer is fetched below, so the page writer can
            // use ISO-8859-1.
            response.setContentType("text/html;charset=ISO-8859-1");
            // The arguments are: no error page URL, a session is needed, an 8192-byte buffer, and
            // auto-flush on.
            pageContext = _jspxFactory.getPageContext(this, request, response,
            			null, true, 8192, true);
            pageContext.getServletContext();
            pageContext.getServletConfig();
            pageContext.getSession();
            out = pageContext.getOut();
            // The writer first obtained is kept so the catch block can go back to it.
            _jspx_out = out;

            out.write("\n");

// Get the JSPConduit object that stores jsp values and makes them
// available to other jsp pages

JSPConduit   jspConduit = JSPConduit.getJSPConduit(request);

// Add printer string table names to jsp conduit

jspConduit.stringTable("DevResources");
jspConduit.stringTable("iPrintResources");

            out.write("\n\n");
            out.write("<HTML>\n");
            out.write("<HEAD>\n\t");
            out.write("<LINK href=\"");
            out.print(jspConduit.getModulesUrl() + "/dev/css/hf_style.css");
            out.write("\" rel=\"styleSheet\" type=\"text/css\">\r\n\n   ");
            // markAll sets every checkbox named "pools" to the given state; the "<" of the loop
            // test is split across two writes.
            out.write("<SCRIPT language=\"JavaScript\">\n     \r\n   // Mark all of the checkboxes in this document\n   function markAll(state)\n   {\n      var len = document.DeletePoolForm.length;\n          \n      // List through all form elements\n      for(var i=0; i ");
            out.write("< len; i++)\n      {\n         var elem = document.DeletePoolForm.elements[i];\n           \n         // Is the element a checkbox\n         if ((elem.name == \"pools\") && (elem.type == \"checkbox\"))\n         {\n            // Change the state of the checkbox\n            elem.checked = state;\n         }\n      }\n   }\n\r\n   function checkModifyPoolInput()\n   {\n\t\t/*\n\t\t// Make sure a PA has been selected.\n\t\t*/\n      var len = document.DeletePoolForm.length;\n\t\tvar someThingChecked=false;\n          \n      // List through all form elements\n      for(var i=0; i ");
            out.write("< len; i++)\n      {\n         var elem = document.DeletePoolForm.elements[i];\n\n         // Is the element a checkbox\n         if ((elem.name == \"pools\") && (elem.type == \"checkbox\") && (elem.checked))\n         {\n            // Change the state of the checkbox\n            someThingChecked=true;\n         }\n      }\n\t\tif (!someThingChecked)\n\t\t{\r\n\t\t\talert(\"");
            // The localized text is placed inside a JavaScript string for alert(), with
            // formatMessage filling its placeholder with the localized word for pool.
            out.print(JSPConduit.formatMessage(jspConduit.string("iPrint.MustSelect"), new String[] {jspConduit.string("PrinterPool.Pool")}));
            out.write("\");\n\t\t\treturn(false);\n\t\t}\n\t}\n\r\n\n   // Clear the mark all checkbox\n   function clearMarkAll()\n   {\n      document.DeletePoolForm.markall.checked= false;\n   }\n\n   ");
            out.write("</SCRIPT>\n");
            out.write("</HEAD>\n\r\n\n");
            out.write("<BODY text=\"#000000\" link=\"#000000\" vlink=\"#000000\" alink=\"#000000\" bgcolor=\"#FFFFFF\" onload=\"\">\n");
            // checkModifyPoolInput returns false only when no pool box is checked, which cancels
            // the submit; otherwise it returns nothing and the form posts.
            out.write("<FORM name=\"DeletePoolForm\" method=\"post\" action=\"webacc\" onSubmit=\"return(checkModifyPoolInput())\">\n\n\t");
            out.write("<INPUT type=\"hidden\" name=\"taskId\"    value=\"");
            // taskId is encoded because it sits inside a quoted attribute value.
            out.print(htmlEncode(jspConduit.var("taskId")));
            out.write("\">\n\t");
            out.write("<INPUT type=\"hidden\" name=\"merge\"     value=\"iPrint.GenMsg\">\n\t");
            out.write("<INPUT type=\"hidden\" name=\"error\"     value=\"iPrint.GenMsg\">\n\t");
            // merge and error both name iPrint.GenMsg, and nextState routes the posted pool list
            // to deletePools.
            out.write("<INPUT type=\"hidden\" name=\"nextState\" value=\"deletePools\">\n\n\t");
             // The TaskHeader values must be set before the include below, because the header
             // fragment is rendered from them at that point.
             jspConduit.set("TaskHeader.title", JSPConduit.formatMessage(jspConduit.string("iPrint.SelectDelete"), new String[] {JSPConduit.toLower(jspConduit.string("PrinterPool.Pools")), jspConduit.var("ManagerName")})); jspConduit.set("TaskHeader.iconUrl", "dir/NDPS_Manager.gif");jspConduit.set("TaskHeader.iconAlt", jspConduit.string("PrinterPool.Pool"));
            out.write(" \n\t");
            // Passing true flushes what has been written so far before the fragment's output is
            // added.
            JspRuntimeLibrary.include(request, response, jspConduit.getPath("dev/TaskHeader_inc.jsp"), out, true);
            out.write("\r\n\n\t");
            out.write("<BR>\n     \n\t");
            out.write("<TABLE border=\"0\" cellpadding=\"3\" cellspacing=\"0\" width=\"100%\">\n\t\t");
            out.write("<TR>\n\t\t\t");
            out.write("<TD colspan=\"2\" class=\"head4margin4\">");
            out.write("<NOBR>\r\n\t\t\t\t");
            out.print(jspConduit.string("PrinterPool.Pools"));
            out.write("</NOBR>\r\n\t\t\t");
            out.write("</TD>\r\n\n\t\t\t");
            out.write("<TD width=\"45%\" class=\"head4margin4\">\n\t\t\t\t");
            out.write("<div align=\"right\">\r\n\t\t\t\t\t");
            out.print(jspConduit.string("iPrint.Count"));
            out.write("&nbsp;");
            // poolCount is encoded because it comes from the conduit rather than from a string
            // table.
            out.print(htmlEncode(jspConduit.var("poolCount")));
            out.write("\r\n\t\t\t\t");
            out.write("</div>\r\n\t\t\t");
            out.write("</TD>\n\t\t");
            out.write("</TR>\r\n\n\t\t");
            out.write("<TR>\n\t\t\t");
            out.write("<TD class=\"head5b\" width=\"2%\" height=\"14\">\n\t\t\t\t");
            out.write("<INPUT type=\"checkbox\" name=\"markall\" onclick=\"markAll(this.checked)\">\r\n\t\t\t");
            out.write("</TD>\r\n\n\t\t\t");
            out.write("<TD class=\"head5b\" width=\"45%\" height=\"14\" valign=\"bottom\">\n\t\t\t\t");
            out.write("<div align=\"left\">");
            out.write("<NOBR>\r\n\t\t\t\t\t");
            out.print(jspConduit.string("PrinterPool.PoolName"));
            out.write("</NOBR>\n\t\t\t\t");
            out.write("</div>\r\n\t\t\t");
            out.write("</TD>\r\n\r\n\t\t\t");
            out.write("<TD class=\"head5b\" width=\"53%\" height=\"14\" valign=\"bottom\">\n\t\t\t\t");
            out.write("<div align=\"left\">");
            out.write("<NOBR>\r\n\t\t\t\t\t");
            out.print(jspConduit.string("iPrint.PrinterAgents"));
            out.write("</NOBR>\n\t\t\t\t");
            out.write("</div>\r\n\t\t\t");
            out.write("</TD>\n\t\t");
            out.write("</TR>\n\n\t\t");
   {jspConduit.set("i", "0");while (jspConduit.lt(jspConduit.var("i"), jspConduit.var("poolCount"))) {  if (jspConduit.mod(jspConduit.var("i"),"2").equals("0")) {
            // The loop keeps "i" as a string in the conduit and runs while lt reports it below
            // poolCount. Rows where i mod 2 is "0" get the shaded background, so for poolCount "3"
            // rows 0, 1 and 2 are written and rows 0 and 2 are shaded.
            out.write("\n\t\t\t\t");
            out.write("<TR bgcolor=\"#EFEEE9\"> ");
          } else {
            out.write("\n\t\t\t\t");
            out.write("<TR> ");
          }
            out.write("\n\n\t\t\t");
            out.write("<TD width=\"2%\" class=\"mediumtext\" height=\"15\">\n\t\t\t\t");
            out.write("<INPUT type=\"checkbox\" name=\"pools\" value=\"");
            // Each checked box posts its pool name under the repeated parameter "pools", encoded
            // for the attribute.
            out.print( htmlEncode(jspConduit.var("pools." + jspConduit.var("i") + ".name")));
            out.write("\" \r\n\t\t\t\t\t\t onclick=\"clearMarkAll()\">\r\n\t\t\t");
            out.write("</TD>\r\n\n\t\t\t");
            out.write("<TD width=\"45%\" class=\"mediumtext\" height=\"15\">\n\t\t\t\t");
            // The same conduit key, pools.<i>.name, is shown as the visible name in this cell.
            out.print( htmlEncode(jspConduit.var("pools." + jspConduit.var("i") + ".name")));
            out.write("\r\n\t\t\t");
            out.write("</TD>\r\n\n\t\t\t");
            out.write("<TD width=\"53%\" class=\"mediumtext\" height=\"15\">\n\t\t\t\t");
            // The pools.<i>.pas value fills the Printer Agents column.
            out.print( htmlEncode(jspConduit.var("pools." + jspConduit.var("i") + ".pas")));
            out.write("\r\n\t\t\t");
            out.write("</TD>\r\n\r\n\t\t\t");
            out.write("</TR>\r\n\n\t\t\t");
  // The counter advances only here, at the end of each row; without this call the lt test would
  // never become false.
  jspConduit.inc("i"); }}
            out.write("\n\n\t");
            out.write("</TABLE>\n\n\t");
            out.write("<BR>\n   \n\t");
            // The bar fragment comes after the table and before the Next button.
            JspRuntimeLibrary.include(request, response, jspConduit.getPath("dev/Bar_inc.jsp"), out, true);
            out.write("\r\n   \n\t");
            // An image input submits the form, so clicking Next also runs the onSubmit check.
            out.write("<INPUT type=image name=\"Next\" alt=\"");
            out.print(jspConduit.string("Button.Next.alt"));
            out.write("\" src=\"");
            out.print(jspConduit.getModulesUrl());
            out.write("/dev/images/");
            out.print(jspConduit.string("Button.Next.image"));
            out.write("\" border=0>\n\t");
            // The cancel control comes from a shared fragment, so it is not built in this page.
            JspRuntimeLibrary.include(request, response, jspConduit.getPath("dev/Cancel_inc.jsp"), out, true);
            out.write("\r\n   \n");
            out.write("</FORM>");
            out.write("</BODY>\n");
            out.write("</HTML>\n");
        } catch (Throwable t) {
            // The catch block switches back to the writer first obtained before it touches the
            // buffer.
            out = _jspx_out;
            // Buffered partial output is thrown away only when the writer has a buffer.
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            // The throwable is handed to the page context only when one was created.
            if (pageContext != null) pageContext.handlePageException(t);
        } finally {
            // The release runs on success and on error alike, as long as a factory was obtained.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
    }
}
