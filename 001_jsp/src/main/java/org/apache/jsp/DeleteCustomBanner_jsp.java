/*
 * Renders a form listing custom banners, one checkbox per row, so the user can pick banners to
 * delete. The form posts to webacc with nextState set to deleteBanners. Rows come from the conduit
 * variables banners.N.name, banners.N.position and banners.N.options for N from 0 up to
 * bannerCount. The counter "i" lives in the conduit and is compared, tested for parity and
 * advanced through lt, mod and inc. The hidden taskId and every row cell pass through htmlEncode
 * before printing. Client script keeps the "markall" box and the row boxes in step and blocks the
 * submit when no row is checked. Writer setup, error handling and page-context release work as in
 * the other service method.
 */
package org.apache.jsp;

import com.novell.webaccess.common.JSPConduit;

import java.util.Vector;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspRuntimeLibrary;

public class DeleteCustomBanner_jsp extends HttpJspBase {
  private static Vector _jspx_includes;
  public java.util.List getIncludes() {
    return _jspx_includes;
  }

  /**
   * Escapes the five HTML-special characters one by one, so a value can sit in element text or in
   * a single- or double-quoted attribute without ending it. For example, a<b&"c" becomes
   * a&lt;b&amp;&quot;c&quot;. Text that already holds entities is escaped again, so &amp; becomes
   * &amp;amp;. A null input returns null, which out.print writes as the text "null".
   */
  private static String htmlEncode(String s) {
    if (s == null) return s;
    // The initial capacity is the input length, which is the smallest possible result. The buffer
    // grows when entities are added.
    StringBuffer sb = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      switch (c) {
        case '&': sb.append("&amp;"); break;
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '"': sb.append("&quot;"); break;
        case '\'': sb.append("&#39;"); break;
        // Every other character, including non-ASCII ones, is copied unchanged.
        default: sb.append(c);
      }
    }
    return sb.toString();
  }

  public void  _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

    JspFactory _jspxFactory = null;
    javax.servlet.jsp.PageContext pageContext = null;
    javax.servlet.http.HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;


    try {
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html;charset=ISO-8859-1");
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\n");

   JSPConduit jspConduit = JSPConduit.getJSPConduit(request);
   jspConduit.stringTable("DevResources");
   jspConduit.stringTable("iPrintResources");

      out.write("\n\n");

	   out.write("<HTML>\n");
	   out.write("<HEAD>\n\t");
	   out.write("<LINK href=\"");
	   out.print( jspConduit.getModulesUrl()+ "/dev/css/hf_style.css");
	   out.write("\" rel=\"styleSheet\" type=\"text/css\">\r\n\n   ");
	   // The script is written in several pieces, and the split falls on the "<" of each loop
	   // test. The browser still receives one continuous "i<len" loop.
	   out.write("<SCRIPT language=\"JavaScript\">\n     \r\n   // Mark all of the checkboxes in this document\n   function markAll(state)\n   {\n      var len = document.DeleteCustomBannerForm.length;\n          \n      // List through all form elements\n      for (var i=0; i");
	   // checkDeleteBannerInput returns false only when no "banners" checkbox is checked, which
	   // cancels the submit through the form's onSubmit. Otherwise it returns nothing (undefined),
	   // and the form submits.
	   out.write("<len; i++)\n      {\n         var elem = document.DeleteCustomBannerForm.elements[i];\n           \n         // Is the element a checkbox\n         if ((elem.name == \"banners\") && (elem.type == \"checkbox\"))\n         {\n            // Change the state of the checkbox\n            elem.checked = state;\n         }\n      }\n   }\n\r\n   function checkDeleteBannerInput()\n   {\n\t\t/*\n\t\t// Make sure a banner has been selected.\n\t\t*/\n      var len = document.DeleteCustomBannerForm.length;\n\t\tvar someThingChecked=false;\n          \n      // List through all form elements\n      for (var i=0; i");
	   out.write("<len; i++)\n      {\n         var elem = document.DeleteCustomBannerForm.elements[i];\n\n         // Is the element a checkbox\n         if ((elem.name == \"banners\") && (elem.type == \"checkbox\") && (elem.checked))\n         {\n            // Change the state of the checkbox\n            someThingChecked=true;\n         }\n      }\n\t\tif (!someThingChecked)\n\t\t{\r\n\t\t\talert(\"");
	   // The message's placeholder is filled with the localized singular banner label.
	   out.print( JSPConduit.formatMessage(jspConduit.string("iPrint.MustSelect"), new String[]{jspConduit.string("CustomBanner.CustomBanner")}));
	   out.write("\");\n\t\t\treturn(false);\n\t\t}\n\t}\n\r\n\n   // Clear the mark all checkbox\n   function clearMarkAll()\n   {\n      document.DeleteCustomBannerForm.markall.checked= false;\n   }\n\n   ");
	   out.write("</SCRIPT>\n");
	   out.write("</HEAD>\n\r\n\n");
	   out.write("<BODY text=\"#000000\" link=\"#000000\" vlink=\"#000000\" alink=\"#000000\" bgcolor=\"#FFFFFF\" onload=\"\">\n");
	   out.write("<FORM name=\"DeleteCustomBannerForm\" method=\"post\" action=\"webacc\" onSubmit=\"return(checkDeleteBannerInput())\">\n\n   ");
	   // The value is encoded so that quotes or angle brackets in the task id cannot end the value
	   // attribute.
	   out.write("<INPUT type=\"hidden\" name=\"taskId\"    value=\"");
	   out.print(htmlEncode(jspConduit.var("taskId")));
	   out.write("\">\n   ");
	   out.write("<INPUT type=\"hidden\" name=\"merge\"     value=\"iPrint.GenMsg\">\n   ");
	   out.write("<INPUT type=\"hidden\" name=\"error\"     value=\"iPrint.GenMsg\">\n   ");
	   // deleteBanners is posted as the next state, and both merge and error point at the same
	   // general message page.
	   out.write("<INPUT type=\"hidden\" name=\"nextState\" value=\"deleteBanners\">\n\n   ");
	   // The title message gets two arguments: the lowercased plural banner label and the
	   // conduit's ManagerName value.
	   jspConduit.set("TaskHeader.title", JSPConduit.formatMessage(jspConduit.string("iPrint.SelectDelete"),
         new String[]{JSPConduit.toLower(jspConduit.string("CustomBanner.CustomBanners")), jspConduit.var("ManagerName")}));
	   jspConduit.set("TaskHeader.iconUrl", "iPrint/iPrint_ban16.gif");
	   jspConduit.set("TaskHeader.iconAlt", jspConduit.string("CustomBanner.CustomBanner"));
	   out.write(" \n\t");
	   JspRuntimeLibrary.include(request, response, jspConduit.getPath("dev/TaskHeader_inc.jsp"), out, true);
	   out.write("\r\n\n   ");
	   out.write("<BR>\n     \n   ");
	   out.write("<TABLE border=\"0\" cellpadding=\"3\" cellspacing=\"0\" width=\"100%\">\n      ");
	   out.write("<TR>\n\t      ");
	   out.write("<TD colspan=\"3\" class=\"head4margin4\">");
	   out.write("<NOBR>\r\n\t      \t");
	   out.print( jspConduit.string("PageDisplayName.CustomBanners") );
	   out.write("</NOBR>\r\n\t      ");
	   out.write("</TD>\r\n\n\t      ");
	   out.write("<TD width=\"45%\" class=\"head4margin4\">\n\t         ");
	   out.write("<div align=\"right\">\r\n\t         \t");
	   out.print( jspConduit.string("iPrint.Count") );
	   out.write("&nbsp;");
	   out.print( jspConduit.var("bannerCount") );
	   out.write("\r\n\t         ");
	   out.write("</div>\r\n\t      ");
	   out.write("</TD>\n\t   ");
	   out.write("</TR>\r\n\n\t   ");
	   out.write("<TR>\n\t\t   ");
	   out.write("<TD class=\"head5b\" width=\"2%\" height=\"14\">\n            ");
	   // Clicking this box sets every row box to its new checked state through markAll.
	   out.write("<INPUT type=\"checkbox\" name=\"markall\" onclick=\"markAll(this.checked)\">\r\n         ");
	   out.write("</TD>\r\n\n\t\t   ");
	   out.write("<TD class=\"head5b\" width=\"30%\" height=\"14\" valign=\"bottom\">\n            ");
	   out.write("<div align=\"left\">");
	   out.write("<NOBR>\r\n            \t");
	   out.print( jspConduit.string("CustomBanner.BannerName") );
	   out.write("</NOBR>\n            ");
	   out.write("</div>\r\n         ");
	   out.write("</TD>\r\n\r\n\t\t   ");
	   out.write("<TD class=\"head5b\" width=\"15%\" height=\"14\" valign=\"bottom\">\n\t\t      ");
	   out.write("<div align=\"left\">");
	   out.write("<NOBR>\r\n\t\t         ");
	   out.print( jspConduit.string("CustomBanner.TextLocation") );
	   out.write("</NOBR>\n\t\t      ");
	   out.write("</div>\r\n\t\t   ");
	   out.write("</TD>\r\n\n\t\t   ");
	   out.write("<TD class=\"head5b\" width=\"53%\" height=\"14\" valign=\"bottom\">\n\t\t      ");
	   out.write("<div align=\"left\">");
	   out.write("<NOBR>\r\n\t\t         ");
	   out.print( jspConduit.string("CustomBanner.BannerOptions") );
	   out.write("</NOBR>\n\t\t      ");
	   out.write("</div>\r\n\t\t   ");
	   out.write("</TD>\n\t   ");
	   out.write("</TR>\n\t\n      ");
	   // The counter is kept as the string "0" inside the conduit, and lt compares it with
	   // bannerCount each pass. For example, with bannerCount "3" the rows are i=0, 1 and 2. With
	   // "0" no row is written.
	   jspConduit.set("i", "0");
	   while (jspConduit.lt(jspConduit.var("i"), jspConduit.var("bannerCount"))) {
 	   // When i mod 2 gives "0", the row gets the shaded background, so rows 0 and 2 are shaded
 	   // and row 1 is plain.
 	   if (jspConduit.mod(jspConduit.var("i"), "2").equals("0")) {
	   out.write("\n      \t\t");
	   out.write("<TR bgcolor=\"#EFEEE9\"> ");
	   }
	   else {
	   out.write("\n      \t\t");
	   out.write("<TR> ");
	   }
	   out.write("\n\t\t\n         \t");
	   out.write("<TD width=\"2%\" class=\"mediumtext\" height=\"15\">\n            \t");
	   // The checkbox value is the banner name, so the posted "banners" parameters list the names
	   // of the checked rows. Any row click also unchecks "markall".
	   out.write("<INPUT type=\"checkbox\" name=\"banners\" \r\n            \t\t\t value=\"");
	   // The key is built from the counter, for example banners.1.name when i is "1". The same
	   // name appears again as the row's visible text.
	   out.print( htmlEncode(jspConduit.var("banners." + jspConduit.var("i") + ".name")));
	   out.write("\" \r\n            \t\t\t onclick=\"clearMarkAll()\">\r\n            ");
	   out.write("</TD>\r\n\n         \t");
	   out.write("<TD width=\"30%\" class=\"mediumtext\" height=\"15\">\n\t\t      \t");
	   out.print( htmlEncode(jspConduit.var("banners." + jspConduit.var("i") + ".name")));
	   out.write("\r\n\t\t      ");
	   out.write("</TD>\r\n\n         \t");
	   out.write("<TD width=\"15%\" class=\"mediumtext\" height=\"15\">\n\t\t      \t");
	   out.print( htmlEncode(jspConduit.var("banners." + jspConduit.var("i") + ".position")));
	   out.write("\r\n\t\t      ");
	   out.write("</TD>\r\n\n         \t");
	   out.write("<TD width=\"53%\" class=\"mediumtext\" height=\"15\">\n\t\t      \t");
	   out.print( htmlEncode(jspConduit.var("banners." + jspConduit.var("i") + ".options")));
	   out.write("\r\n\t\t      ");
	   out.write("</TD>\n\t   \t");
	   out.write("</TR>\n      \t");
	   // Without this increment the loop condition would never change and the loop would not end.
	   jspConduit.inc("i");
	}
	   out.write("\n\n   ");
	   out.write("</TABLE>\n\n   ");
	   out.write("<BR>\n   \n\t");
	   JspRuntimeLibrary.include(request, response, jspConduit.getPath("dev/Bar_inc.jsp"), out, true);
	   out.write("\r\n   \n   ");
	   // An image input submits the form, which runs the onSubmit check. It also sends the click
	   // coordinates under its name "Next".
	   out.write("<INPUT type=image name=\"Next\" alt=\"");
	   out.print( jspConduit.string("Button.Next.alt"));
	   out.write("\" src=\"");
	   out.print( jspConduit.getModulesUrl());
	   out.write("/dev/images/");
	   out.print( jspConduit.string("Button.Next.image"));
	   out.write("\" border=0>\n\t");
	   JspRuntimeLibrary.include(request, response, jspConduit.getPath("dev/Cancel_inc.jsp"), out, true);
	   out.write("\r\n   \n");
	   out.write("</FORM>");
	   out.write("</BODY>\n");
	   out.write("</HTML>\n");
    }
    catch (Throwable t) {
      // Only the unflushed part of the page is cleared before the page context handles the error.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    }
    finally {
      // The release in finally frees the page context on every path out of the method.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
