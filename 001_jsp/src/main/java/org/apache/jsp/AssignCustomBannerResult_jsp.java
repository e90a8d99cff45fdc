/*
 * Renders the page shown after custom banners have been assigned to printer agents. It writes one
 * table row per entry in the conduit's pas list, with the printer name, its current banner, and
 * either an error message or a success label. A per-request JSPConduit supplies everything: string
 * tables give the labels, conduit variables give the data, and a conduit-held counter i drives the
 * row loop. Included fragments supply the page header and the divider bar. The OK link posts a
 * form whose hidden fields carry fw.HomePage as both taskId and merge.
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

public class AssignCustomBannerResult_jsp extends HttpJspBase {


  private static Vector _jspx_includes;

  public List getIncludes() {
    return _jspx_includes;
  }

  /**
   * Escapes the five HTML-significant characters so a value can sit in element text or a quoted
   * attribute. For example, a<b & 'c' becomes a&lt;b &amp; &#39;c&#39;. Null comes back as null,
   * and out.print then writes the text "null".
   */
  private static String htmlEncode(String s) {
    if (s == null) return null;
    StringBuffer sb = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      switch (c) {
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '&': sb.append("&amp;"); break;
        case '"': sb.append("&quot;"); break;
        case '\'': sb.append("&#39;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }

  /**
   * Writes the whole page into an 8192-char, auto-flushing buffer from the default JspFactory. Any
   * Throwable clears what is still buffered before handlePageException runs, and the finally block
   * returns the page context to the factory whether or not rendering failed.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;


    try {
      _jspxFactory = JspFactory.getDefaultFactory();
      // The content type is set before the writer is obtained, so the ISO-8859-1 charset is fixed
      // before any output exists.
      response.setContentType("text/html;charset=ISO-8859-1");
      // The arguments are: no error page URL, a session required, an 8192-char buffer and
      // autoflush on.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\n");

    // Both string tables are registered on the conduit before any conduit.string lookup below.
    JSPConduit conduit = JSPConduit.getJSPConduit(request);
    conduit.stringTable("DevResources");
    conduit.stringTable("iPrintResources");

      out.write("\n\n");
      out.write("<HTML>\n");
      out.write("<HEAD>\n\t");
      out.write("<LINK href=\"");
      out.print(conduit.getModulesUrl() + "/dev/css/hf_style.css");
      out.write("\" rel=\"styleSheet\" type=\"text/css\">\r\n");
      out.write("</HEAD>\n\r\n\n");
      out.write("<BODY text=\"#000000\" link=\"#000000\" vlink=\"#000000\" alink=\"#000000\" bgcolor=\"#FFFFFF\">\n");
      out.write("<FORM name=\"AssignCustomBannerForm\" method=\"post\" action=\"webacc\">\n\n   ");
      out.write("<INPUT type=\"hidden\" name=\"taskId\"           value=\"fw.HomePage\">\n   ");
      out.write("<INPUT type=\"hidden\" name=\"merge\"            value=\"fw.HomePage\">\n   ");
      out.write("<INPUT type=\"hidden\" name=\"error\"            value=\"iPrint.GenMsg\">\n\n\t");
 // The CurrentBanners message is formatted with ManagerName as its only argument. The three
 // TaskHeader values are set before the header fragment is included on the following lines.
 conduit.set("TaskHeader.title", JSPConduit.formatMessage( conduit.string("CustomBanner.CurrentBanners"), new String[]{conduit.var("ManagerName")})); 
 conduit.set("TaskHeader.iconUrl", "iPrint/iPrint_ban16.gif"); 
 conduit.set("TaskHeader.iconAlt", conduit.string("CustomBanner.CustomBanner")); 
      out.write(" \n\t");
      JspRuntimeLibrary.include(request, response, conduit.getPath("dev/TaskHeader_inc.jsp"), out, true);
      out.write("\r\n\n\t");
      out.write("<BR>\n     \n\t");
      out.write("<TABLE border=\"0\" cellpadding=\"3\" cellspacing=\"0\" width=\"100%\">\n\t\t");
      out.write("<TR>\n\t\t\t");
      out.write("<TD colspan=\"4\" class=\"head4margin4\">\r\n\t\t\t\t");
      out.print(conduit.string("iPrint.Results"));
      out.write("\r\n\t\t\t");
      out.write("</TD>\n\t\t");
      out.write("</TR>\r\n\n\t\t");
      out.write("<TR>\n\t\t\t");
      out.write("<TD class=\"formdescriptext\" width=\"1%\" height=\"14\">\r\n\t\t\t\t&nbsp;\r\n\t\t\t");
      out.write("</TD>\r\n\n\t\t\t");
      out.write("<TD class=\"head5b\" width=\"30%\" height=\"14\">\r\n\t\t\t\t");
      out.print(conduit.string("CustomBanner.PrinterName"));
      out.write("\r\n\t\t\t");
      out.write("</TD>\r\n\n\t\t\t");
      out.write("<TD class=\"head5b\" width=\"30%\" height=\"14\">\r\n\t\t\t\t");
      out.print(conduit.string("CustomBanner.CurrentBanner"));
      out.write("\r\n\t\t\t");
      out.write("</TD>\r\n\n\t\t\t");
      out.write("<TD class=\"head5b\" width=\"38%\" height=\"14\">\r\n\t\t\t\t");
      out.print(conduit.string("iPrint.Results"));
      out.write("\r\n\t\t\t");
      out.write("</TD>\n\t\t");
      out.write("</TR>\n\n\t\t");
 // The loop counter is a conduit variable holding a number as a string, compared against pas.count
 // by conduit.lt. It starts at "0" and changes only through conduit.inc at the end of each pass,
 // so a pas.count of "3" writes rows 0, 1 and 2.
 conduit.set("i", "0");
 while(conduit.lt(conduit.var("i"), conduit.var("pas.count"))) { 
 // Rows whose index mod 2 is "0" (0, 2, 4, …) get the shaded background; odd rows keep the table
 // default.
 if(conduit.mod(conduit.var("i"),"2").equals("0")) { 
      out.write("\n\t\t\t\t");
      out.write("<TR bgcolor=\"#EFEEE9\"> ");
 } else { 
      out.write("\n\t\t\t\t");
      out.write("<TR> ");
 } 
      out.write("\n\n\t\t\t\t");
      out.write("<TD width=\"1%\"  class=\"mediumtext\"  height=\"15\">\r\n\t\t\t\t\t&nbsp;\r\n\t\t\t\t");
      out.write("</TD>\r\n\n\t\t\t\t");
      out.write("<TD width=\"30%\" class=\"mediumtext\"  height=\"15\">\n\t\t\t\t\t");
      // Row values are fetched by keys built from the counter, such as pas.0.name and
      // pas.0.currentBanner for the first row, and are HTML-escaped before output.
      out.print(htmlEncode(conduit.var("pas." + conduit.var("i") + ".name")));
      out.write("\r\n\t\t\t\t");
      out.write("</TD>\r\n\r\n\t\t\t\t");
      out.write("<TD width=\"30%\" class=\"mediumtext\" height=\"15\">\n\t\t\t\t\t");
      out.print(htmlEncode(conduit.var("pas." + conduit.var("i") + ".currentBanner")));
      out.write("\r\n\t\t\t\t");
      out.write("</TD>\r\n\r\n\t\t\t\t");
      out.write("<TD width=\"38%\" class=\"mediumtext\" height=\"15\">");
 // A defined pas.<i>.error marks that row as failed: the bold error label is printed, followed by
 // the escaped message. Otherwise only the success label appears.
 if(conduit.def("pas." + conduit.var("i") + ".error")) { 
      out.write("\r\n\t\t\t\t\t\t");
      out.write("<B>");
      out.print(conduit.string("iPrint.Error"));
      out.write("</B>&nbsp;\r\n\t\t\t\t\t\t");
      out.print(htmlEncode(conduit.var("pas." + conduit.var("i") + ".error")));
 } else { 
      out.write("\r\n\t\t\t\t\t\t");
      out.print(conduit.string("iPrint.Success"));
 } 
      out.write("\r\n\t\t\t\t");
      out.write("</TD>\n\t\t\t");
      out.write("</TR>\n\t\t \n\t\t\t");
 // Without this increment the while condition never changes and the loop never ends.
 conduit.inc("i"); 
 } 
      out.write("\n\n\t");
      out.write("</TABLE>\n\n\t");
      out.write("<BR>\n  \n\t");
      JspRuntimeLibrary.include(request, response, conduit.getPath("dev/Bar_inc.jsp"), out, true);
      out.write("\r\n\r\n\t");
      // The link submits the form through script, posting to webacc with fw.HomePage in taskId and
      // merge and iPrint.GenMsg in error.
      out.write("<A href=\"javascript:document.AssignCustomBannerForm.submit()\">\r\n\t");
      out.write("<IMG src=\"");
      out.print(conduit.getModulesUrl() + "/dev/images/" + conduit.string("Button.OK.image"));
      out.write("\" \r\n\t\talt=\"");
      out.print(conduit.string("Button.OK.alt"));
      out.write("\" border=\"0\">");
      out.write("</A>\r\n   \n");
      out.write("</FORM>");
      out.write("</BODY>\n");
      out.write("</HTML>\n");
    } catch (Throwable t) {
      // The buffer is cleared only when one exists, so unflushed partial output is dropped before
      // the exception is handled.
      JspWriter out1 = _jspx_out;
      if (out1 != null && out1.getBufferSize() != 0) 
        out1.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Runs on success and failure alike; the release is skipped only when no factory was
      // obtained.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
