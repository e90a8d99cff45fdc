/*
 * Renders an HTML form, posted to webacc, that lists qmsListCount entries taken from the request's
 * JSPConduit and gives each entry a text field prefilled with its printerDN. The conduit supplies
 * localized strings from two string tables, per-entry request variables such as qmsObject.0.name,
 * and paths for included fragment pages. Variables under TaskHeader.* and OS.* are set on the
 * conduit just before the include that follows them, so that order must be kept when moving code.
 * The row counter lives on the conduit as variable i and is compared and advanced through lt and
 * inc. Hidden fields carry the task id and the next step, and a JavaScript clearAll empties every
 * entry field.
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

public class MigrateQMSListObjects_jsp extends HttpJspBase
{
    private static Vector _jspx_includes;
    public List getIncludes()
    {
      return _jspx_includes;
    }
    /**
     * Replaces &, <, >, " and ' with entities so that values from the request show as text in
     * element content and in quoted attributes. For example, a<b"c becomes a&lt;b&quot;c. A null
     * value is printed as "null" by String.valueOf.
     */
    private static String escapeHtml(Object value)
    {
      String s = String.valueOf(value);
      // Starts with capacity equal to the input length; the buffer grows when entities lengthen
      // the text.
      StringBuffer sb = new StringBuffer(s.length());
      for (int k = 0; k < s.length(); k++)
      {
        char c = s.charAt(k);
        switch (c)
        {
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
     * Writes the whole page in one pass, interleaving literal markup with conduit lookups and
     * fragment includes; any Throwable is routed to the page context.
     */
    public void _jspService(HttpServletRequest request,
        HttpServletResponse response) throws java.io.IOException, ServletException
    {
      JspFactory _jspxFactory = null;
      PageContext pageContext = null;
      HttpSession session = null;
      ServletContext application = null;
      ServletConfig config = null;
      JspWriter out = null;
      Object page = this;
      JspWriter _jspx_out = null;
      try
      {
        _jspxFactory = JspFactory.getDefaultFactory();
        // Set before the page context and its writer exist, so the charset applies to the response
        // text.
        response.setContentType("text/html;charset=ISO-8859-1");
        // Arguments: no error page URL, a session is required, an 8192-byte buffer, and autoflush
        // on.
        pageContext = _jspxFactory.getPageContext(this, request, response,
        	null, true, 8192, true);
        application = pageContext.getServletContext();
        config = pageContext.getServletConfig();
        session = pageContext.getSession();
        out = pageContext.getOut();
        _jspx_out = out;
        out.write("\n");
        // Both string tables are loaded here because every later jsp.string call reads from them.
        JSPConduit jsp = JSPConduit.getJSPConduit(request);
        jsp.stringTable("DevResources");
        jsp.stringTable("iPrintResources");
        out.write("\n\n");
        out.write("<HTML>\n");
        out.write("<HEAD>\n\t");
        out.write("<LINK href=\"");
        out.print(new StringBuffer().append(jsp.getModulesUrl()).append("/dev/css/hf_style.css").toString());
        out.write("\" rel=\"styleSheet\" type=\"text/css\">\r\n\n\t");
        // The flush flag writes out the buffered page before the fragment runs, so the fragment's
        // output lands after the markup already written.
        JspRuntimeLibrary.include(request, response, jsp.getPath("dev/eMFrameScripts_inc.jsp"), out, true);
        out.write("\r\n\t");
        JspRuntimeLibrary.include(request, response, jsp.getPath("dev/OSScripts_inc.jsp"), out, true);
        out.write("\r\n\t");
        // clearAll walks every form element and empties any whose name contains qmsObject, which
        // matches the per-row fields qmsObject0, qmsObject1 and so on.
        out.write("<SCRIPT language=\"JavaScript\">\r\n\r\n\t// Clear all the values for the assigned printer agents.\n\tfunction clearAll()\n\t{\r\n\t\tvar len = document.MigrateQMSListObjectsForm.length;\n      \n\t\tfor (var i=0; i");
        out.write("<len; i++)\n\t\t{\r\n\t\t\tvar elem = document.MigrateQMSListObjectsForm.elements[i];\r\n\r\n\t\t\tif (elem.name.indexOf(\"qmsObject\") != -1)\r\n\t\t\t{\r\n\t\t\t\telem.value=\"\";\r\n\t\t\t}\r\n\t\t}\r\n\t}\n\r\n\t");
        out.write("</SCRIPT>\n");
        out.write("</HEAD>\n\r\n\n");
        out.write("<BODY text=\"#000000\" link=\"#000000\" vlink=\"#000000\" alink=\"#000000\" bgcolor=\"#FFFFFF\" onload=\"\">\n");
        out.write("<FORM name=\"MigrateQMSListObjectsForm\" method=\"post\" action=\"webacc\" onSubmit=\"\">\n\n\t");
        out.write("<input type=hidden name=\"taskId\"    value=\"");
        // The task id is echoed back so the post returns to the same task.
        out.print ( escapeHtml(jsp.var("taskId")) );
        out.write("\">\n\t");
        out.write("<input type=hidden name=\"merge\"     value=\"iPrint.MigrateQMSResult\">\n\t");
        out.write("<input type=hidden name=\"error\"     value=\"dev.GenMsg\">\n\t");
        // nextState names the step the posted form asks for, assignPAToQMS.
        out.write("<input type=hidden name=\"nextState\" value=\"assignPAToQMS\">\r\n\r\n\t");
        // These four values are set before TaskHeader_inc is included just below.
        jsp.set("TaskHeader.title",jsp.string("TaskDisplayName.MigrateQMS"));
        jsp.set("TaskHeader.iconUrl","dir/Printer.gif");
        jsp.set("TaskHeader.iconAlt",jsp.string("iPrint.Printer"));
        jsp.set("TaskHeader.helpFile","iPrint/QMS_Migration.htm");
        out.write("\n\t");
        JspRuntimeLibrary.include(request, response, jsp.getPath("dev/TaskHeader_inc.jsp"), out, true);
        out.write("\r\n\r\n\t");
        out.write("<TABLE border=\"0\" cellpadding=\"3\" cellspacing=\"0\" width=\"100%\">\n\t\t");
        out.write("<TR>\n\t\t\t");
        out.write("<TD class=\"head4margin4\">\r\n\t\t\t\t");
        out.print(jsp.string("MigrateQMS.PrinterQueue"));
        out.write("\r\n\t\t\t");
        out.write("</TD>\r\n\r\n\t\t\t");
        out.write("<TD colspan=\"2\" class=\"head4margin4\" align=\"right\">\n\t\t\t\t");
        out.print(jsp.string("iPrint.Count"));
        out.write("&nbsp;");
        out.print(escapeHtml(jsp.var("qmsListCount")));
        out.write("\r\n\t\t\t");
        out.write("</TD>\n\t\t");
        out.write("</TR>\r\n\n\t\t");
        out.write("<TR>\n\t\t\t");
        out.write("<TD class=\"head5b\" height=\"14\" valign=\"bottom\" align=\"left\">");
        out.write("<NOBR>\n\t\t\t\t");
        out.print(jsp.string("iPrint.Name"));
        out.write("\n\t\t\t");
        out.write("</TD>\r\n\n\t\t\t");
        out.write("<TD class=\"head5b\" height=\"14\" valign=\"bottom\" align=\"left\">\n\t\t\t\t");
        out.print(jsp.string("MigrateQMS.iPrintPrinter"));
        out.write("\n\t\t\t");
        out.write("</TD>\n\r\n\t\t\t");
        out.write("<TD class=\"head5b\" height=\"14\" valign=\"botton\" align=\"right\">\r\n\t\t\t\t");
        out.write("<A href=\"javascript:clearAll()\">");
        out.write("<IMG src='");
        out.print ( jsp.getModulesUrl() );
        out.write("/dev/images/");
        out.print(jsp.string("Button.ClearAll.image"));
        out.write("' alt='");
        out.print(jsp.string("Button.ClearAll.alt"));
        out.write("' border=\"0\">");
        out.write("</A>");
        out.write("</NOBR>\n\t\t\t");
        out.write("</TD>\r\n\t\t");
        out.write("</TR>\n\r\n\t\t");
        // The counter is kept as the string "0" on the conduit because lt, mod, var and inc all
        // work through conduit variables; with a qmsListCount of 0 no rows are written.
        jsp.set("i", "0");
        while (jsp.lt(jsp.var("i"),jsp.var("qmsListCount")))
        {
          // Rows where mod returns "0" get the #EFEEE9 background and the rest get none, giving
          // alternating bands.
          if (jsp.mod(jsp.var("i"),"2").equals("0"))
          {
            out.write("\n\t\t\t\t");
            out.write("<TR bgcolor=\"#EFEEE9\"> ");
          }
          else
          {
            out.write("\n\t\t\t\t");
            out.write("<TR> ");
          }
          out.write("\n\n\t\t\t\t");
          out.write("<TD class=\"mediumtext\" height=\"15\">\n\t\t\t\t\t");
          // The lookup key is built from the counter, e.g. qmsObject.0.name for the first row.
          out.print ( escapeHtml(jsp.var("qmsObject." + jsp.var("i") + ".name")) );
          out.write("\r\n\t\t\t\t");
          out.write("</TD>\r\n\n\t\t\t\t");
          out.write("<TD colspan=\"2\" class=\"mediumtext\" height=\"15\">");
          out.write("<NOBR>\n\t\t\t\t\t");
          out.write("<input type=text name=\"");
          // Field name has no dot, e.g. qmsObject0, unlike the qmsObject.0.* lookup keys; clearAll
          // relies on the qmsObject prefix.
          out.print ( new StringBuffer().append("qmsObject").append(jsp.var("i")).toString() );
          out.write("\"\r\n\t\t\t\t\t\t\t value=\"");
          out.print ( escapeHtml(jsp.var("qmsObject." + jsp.var("i") + ".printerDN")) );
          out.write("\" size=48 maxlength=225>\n\t\t\t\t\t");
          // OS.* is reset on every row before OS_inc is included, and OS.Control is built from the
          // same string as the text field name above, so each include is paired with its own row's
          // field.
          jsp.set("OS.TypeFilter", "NDPS Printer");
          jsp.set("OS.InitialContext", jsp.var("defaultContext"));
          jsp.set("OS.Control", new StringBuffer().append("qmsObject").append(jsp.var("i")).toString() );
          jsp.set("OS.Windowed", "true");
          out.write("\n\t\t\t\t\t");
          JspRuntimeLibrary.include(request, response, jsp.getPath("dev/OS_inc.jsp"), out, true);
          out.write("</NOBR>\r\n\t\t\t\t");
          out.write("</TD>\n\t\t\t");
          out.write("</TR>\n\r\n\t\t\t");
          // Without this increment the while condition never changes and the loop does not end.
          jsp.inc("i");
        }
        out.write("\n\t\n\t");
        out.write("</TABLE>\n\t\n\t");
        out.write("<BR>\n   \n\t");
        JspRuntimeLibrary.include(request, response, jsp.getPath("dev/Bar_inc.jsp"), out, true);
        out.write("\r\n   \n\t");
        // An image input submits the form when clicked, like a submit button.
        out.write("<input type=image name=\"Next\" alt=\"");
        out.print(jsp.string("Button.Next.alt"));
        out.write("\" src=\"");
        out.print ( new StringBuffer().append(jsp.getModulesUrl()).append("/dev/images/").append(jsp.string("Button.Next.image")).toString() );
        out.write("\" border=0>\r\n\t");
        JspRuntimeLibrary.include(request, response, jsp.getPath("dev/Cancel_inc.jsp"), out, true);
        out.write("\r\n");
        out.write("</FORM>\r\n\t");
        JspRuntimeLibrary.include(request, response, jsp.getPath("dev/OSFooter_inc.jsp"), out, true);
        out.write("\r\n");
        out.write("</BODY>");
        out.write("</HTML>\n");
      }
      catch (Throwable t)
      {
        // Only output still in the buffer can be discarded; anything already flushed by an include
        // has reached the client.
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (pageContext != null) pageContext.handlePageException(t);
      }
      finally
      {
        // Runs on success and failure alike, so the page context is released once per request.
        if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
      }
    }
}
