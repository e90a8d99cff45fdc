/*
 * Renders the results page for the entry list: for each of qmsListCount entries it shows the name,
 * the printerDN, and either the entry's error text or a localized success string. The outcome is
 * chosen per row by whether qmsObject.<i>.error is defined on the request's JSPConduit. Localized
 * labels come from two string tables loaded first, and header values are set on the conduit before
 * the task header fragment is included. The form posts hidden fields pointing to fw.HomePage, and
 * an OK link submits it through JavaScript.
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

public class MigrateQMSResult_jsp extends HttpJspBase
{
    private static Vector _jspx_includes;
    public List getIncludes()
    {
      return _jspx_includes;
    }
    /**
     * Escapes the same five characters as the list page. For example, O'Neil & Co becomes
     * O&#39;Neil &amp; Co.
     */
    private static String escapeHtml(Object value)
    {
      String s = String.valueOf(value);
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
     * Builds the page in a single pass; the row loop reads the same qmsObject.<i>.* variables as
     * the list page, plus an optional error per row.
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
        response.setContentType("text/html;charset=ISO-8859-1");
        // Same arguments as the list page: no error page URL, session required, 8192-byte buffer,
        // autoflush.
        pageContext = _jspxFactory.getPageContext(this, request, response,
        	null, true, 8192, true);
        application = pageContext.getServletContext();
        config = pageContext.getServletConfig();
        session = pageContext.getSession();
        out = pageContext.getOut();
        _jspx_out = out;
        out.write("\n");
        // The string tables must be loaded before any jsp.string label below is looked up.
        JSPConduit jsp = JSPConduit.getJSPConduit(request);
        jsp.stringTable("DevResources");
        jsp.stringTable("iPrintResources");
        out.write("\n\n");
        out.write("<HTML>\n");
        out.write("<HEAD>\n\t");
        out.write("<LINK href=\"");
        out.print(new StringBuffer().append(jsp.getModulesUrl()).append("/dev/css/hf_style.css").toString());
        out.write("\" rel=\"styleSheet\" type=\"text/css\">\r\n");
        out.write("</HEAD>\n\r\n\n");
        out.write("<BODY text=\"#000000\" link=\"#000000\" vlink=\"#000000\" alink=\"#000000\" bgcolor=\"#FFFFFF\">\n");
        out.write("<FORM name=\"MigrateQMSResultForm\" method=\"post\" action=\"webacc\">\n\n   ");
        // taskId and merge both name fw.HomePage, so the OK submission leads away from this task.
        out.write("<INPUT type=\"hidden\" name=\"taskId\"           value=\"fw.HomePage\">\n   ");
        out.write("<INPUT type=\"hidden\" name=\"merge\"            value=\"fw.HomePage\">\n   ");
        out.write("<INPUT type=\"hidden\" name=\"error\"            value=\"dev.GenMsg\">\n\n   ");
        // Unlike the list page, no TaskHeader.helpFile is set before the header include.
        jsp.set("TaskHeader.title",jsp.string("TaskDisplayName.MigrateQMS"));
        jsp.set("TaskHeader.iconUrl","dir/Printer.gif");
        jsp.set("TaskHeader.iconAlt",jsp.string("iPrint.Printer"));
        out.write(" \n\t");
        JspRuntimeLibrary.include(request, response, jsp.getPath("dev/TaskHeader_inc.jsp"), out, true);
        out.write("\r\n\n\t");
        out.write("<BR>\n     \n   ");
        out.write("<TABLE border=\"0\" cellpadding=\"3\" cellspacing=\"0\" width=\"100%\">\n      ");
        out.write("<TR>\n\t\t   ");
        out.write("<TD colspan=\"4\" class=\"head4margin4\">\r\n\t\t   \t");
        out.print(jsp.string("iPrint.Results"));
        out.write("\r\n\t\t   ");
        out.write("</TD>\n\t   ");
        out.write("</TR>\r\n\n\t   ");
        out.write("<TR>\n         ");
        // An empty 1% spacer column lines the header up with the empty first cell of each data
        // row.
        out.write("<TD class=\"formdescriptext\" width=\"1%\" height=\"14\">\r\n         \t&nbsp;\r\n         ");
        out.write("</TD>\r\n\n\t\t   ");
        out.write("<TD class=\"head5b\" width=\"35%\" height=\"14\">\r\n\t\t   \t");
        out.print(jsp.string("MigrateQMS.PrinterQueue"));
        out.write("\r\n\t   \t");
        out.write("</TD>\r\n\n\t\t   ");
        out.write("<TD class=\"head5b\" width=\"40%\" height=\"14\">\r\n\t\t   \t");
        out.print(jsp.string("MigrateQMS.iPrintPrinter"));
        out.write("\r\n\t\t   ");
        out.write("</TD>\r\n\n\t\t   ");
        out.write("<TD class=\"head5b\" width=\"24%\" height=\"14\">\r\n\t\t   \t");
        out.print(jsp.string("iPrint.Results"));
        out.write("\r\n\t\t   ");
        out.write("</TD>\n\t   ");
        out.write("</TR>\n\t\n      ");
        // The counter starts at "0" on the conduit and is advanced by inc at the end of each row;
        // a qmsListCount of 0 yields just the header rows.
        jsp.set("i", "0");
        while (jsp.lt(jsp.var("i"),jsp.var("qmsListCount")))
        {
          // mod returning "0" selects the shaded #EFEEE9 row; other rows have no background.
          if (jsp.mod(jsp.var("i"),"2").equals("0"))
          {
            out.write("\n      \t\t");
            out.write("<TR bgcolor=\"#EFEEE9\"> ");
          }
          else
          {
            out.write("\n      \t\t");
            out.write("<TR> ");
          }
          out.write("\n\t\t\n\t\t   \t");
          out.write("<TD width=\"1%\"  class=\"mediumtext\"  height=\"15\">");
          out.write("</TD>\r\n\n\t\t   \t");
          out.write("<TD width=\"35%\" class=\"mediumtext\"  height=\"15\">\n\t\t      \t");
          // Key built from the counter, e.g. qmsObject.1.name for the second row.
          out.print ( escapeHtml(jsp.var("qmsObject." + jsp.var("i") + ".name")) );
          out.write("\r\n\t\t   \t");
          out.write("</TD>\r\n\n\t\t   \t");
          out.write("<TD width=\"40%\" class=\"mediumtext\" height=\"15\">\r\n\t\t      \t");
          out.print ( escapeHtml(jsp.var("qmsObject." + jsp.var("i") + ".printerDN")) );
          out.write("\r\n\t\t   \t");
          out.write("</TD>\r\n\n\t\t   \t");
          out.write("<TD width=\"24%\" class=\"mediumtext\" height=\"15\">");
          // Presence alone decides the outcome: if qmsObject.2.error is defined, row 2 shows the
          // bold Error label, a non-breaking space and the escaped message; otherwise it shows the
          // success string.
          if (jsp.def ( "qmsObject." + jsp.var("i") + ".error"))
          {
            out.write("\r\n\t\t   \t\t\t");
            out.write("<B>");
            out.print(jsp.string("iPrint.Error"));
            out.write("</B>\r\n\t\t   \t\t\t&nbsp;\r\n\t\t   \t\t\t");
            out.print ( escapeHtml(jsp.var("qmsObject." + jsp.var("i") + ".error")) );
          }
          else
          {
            out.write("\r\n\t\t   \t\t\t");
            out.print(jsp.string("iPrint.Success"));
          }
          out.write("\r\n\t\t   \t");
          out.write("</TD>\n\t   \t");
          out.write("</TR>\n          \n      \t");
          // Advancing i here is what lets lt eventually end the loop.
          jsp.inc("i");
        }
        out.write("\n\t\n   ");
        out.write("</TABLE>\n\t\n   ");
        out.write("<BR>\n     \n\t");
        JspRuntimeLibrary.include(request, response, jsp.getPath("dev/Bar_inc.jsp"), out, true);
        out.write("\r\n\r\n   ");
        // The link submits through the form's name, so it must match the name given on the FORM
        // tag above.
        out.write("<A href=\"javascript:document.MigrateQMSResultForm.submit()\">");
        out.write("<IMG src=\"");
        out.print ( new StringBuffer().append(jsp.getModulesUrl()).append("/dev/images/").append(jsp.string("Button.OK.image")).toString() );
        out.write("\" alt=\"");
        out.print(jsp.string("Button.OK.alt"));
        out.write("\" border=\"0\">");
        out.write("</A>\r\n   \n");
        out.write("</FORM>");
        out.write("</BODY>\n");
        out.write("</HTML>\n");
      }
      catch (Throwable t)
      {
        // Output already flushed by the includes cannot be withdrawn; only the unflushed buffer is
        // cleared before the handler runs.
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (pageContext != null) pageContext.handlePageException(t);
      }
      finally
      {
        // Executes after both normal completion and the exception path, releasing the page context
        // each time.
        if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
      }
    }
}
