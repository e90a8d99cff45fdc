/*
 * Renders the HTML form for changing a custom banner, with its position and the content and font
 * size of twelve banner items, and posts it back to "webacc" with nextState "modifyBanner". For
 * each request, _jspService gets a page context from the JSP factory and then a JSPConduit for the
 * request. The conduit supplies localized strings from two string tables, request variables, the
 * modules URL and the paths of included fragments. The markup writes empty select elements, and a
 * closing script fills each one on the client through ValueList, so select names in the HTML and
 * in the script must match. The header, bar and cancel fragments are included inline, and the
 * header values are set on the conduit before its include runs.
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

/**
 * Servlet page whose only work is in _jspService; apart from the static dependants list it holds
 * no fields, so concurrent requests share no state here.
 */
public final class ModifyCustomBanner2_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  private static java.util.Vector _jspx_dependants;

  /**
   * Reports the dependency list held in _jspx_dependants to the container.
   */
  public java.util.List getDependants() {
    return _jspx_dependants;
  }

  /**
   * Writes the whole page into a buffered writer. Any Throwable is turned over to the page
   * context's error handling, and the page context is released on every path out.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

    // Every local starts as null, so the catch and finally blocks can tell how far setup got
    // before a failure.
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
      // The content type is set before the page context and its writer are created, so it is in
      // place before any body output.
      response.setContentType("text/html");
      // The arguments mean no error page URL, a session is required, the buffer is 8192
      // characters, and it auto-flushes when full.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      // A separate reference to the writer, used by the catch block to clear the buffer.
      _jspx_out = out;

      out.write('\r');
      out.write('\n');

	// Every localized string, request variable and URL below is read through this per-request
	// conduit.
	JSPConduit c = JSPConduit.getJSPConduit(request);

	// Both tables are loaded before the first c.string call, so the CustomBanner and Button keys
	// below can be resolved.
	c.stringTable("DevResources");
	c.stringTable("iPrintResources");

      out.write("\r\n\r\n<HTML>\r\n<HEAD>\r\n\t<LINK href=\"");
      // The stylesheet URL is the modules URL plus a fixed relative path.
      out.print(c.getModulesUrl() + "/dev/css/hf_style.css");
      out.write("\" rel=\"styleSheet\" type=\"text/css\">\r\n\r\n\t");
      // Passing true flushes the buffered output before the fragment writes, which keeps the
      // fragment's markup after the head text already written.
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, c.getPath("dev/eMFrameScripts_inc.jsp"), out, true);
      out.write("\r\n\r\n\t<SCRIPT language=\"JavaScript\" src=\"");
      out.print(c.getModulesUrl());
      // Both scripts are loaded in the head, so ValueList is defined by the time the script block
      // at the end of the body runs.
      out.write("/iPrint/javascripts/URLEncode.js\"></SCRIPT>\r\n   <SCRIPT language=\"JavaScript\" src=\"");
      out.print(c.getModulesUrl());
      // The hidden fields return the current taskId and fix both the merge and error targets to
      // the same message name, so the handler gets them with every post.
      out.write("/iPrint/javascripts/ValueList.js\"></SCRIPT>\r\n</HEAD>\r\n\r\n\r\n<BODY text=\"#000000\" link=\"#000000\" vlink=\"#000000\" alink=\"#000000\" bgcolor=\"#FFFFFF\" onload=\"\">\r\n<FORM name=\"ModifyCustomBannerForm\" method=\"post\" action=\"webacc\">\r\n\r\n   <input type=hidden name=\"taskId\"    value=\"");
      out.print(c.var("taskId"));
      out.write("\">\r\n   <input type=hidden name=\"merge\"     value=\"iPrint.GenMsg\">\r\n   <input type=hidden name=\"error\"     value=\"iPrint.GenMsg\">\r\n   <input type=hidden name=\"nextState\" value=\"modifyBanner\">\r\n\r\n   ");

	// The title is the localized ModifyBanner message, formatted with the BannerName variable as
	// its only argument.
	c.set("TaskHeader.title",   JSPConduit.formatMessage(c.string("CustomBanner.ModifyBanner"), new String[] { c.var("BannerName") }));
	// These header values are set before the TaskHeader fragment is included below. They must stay
	// ahead of that include to be on the conduit while it renders.
	c.set("TaskHeader.iconUrl", "iPrint/iPrint_ban16.gif");
	c.set("TaskHeader.iconAlt", c.string("CustomBanner.CustomBanner"));
	c.set("TaskHeader.helpFile", "iPrint/Banner_Modify.htm");

      out.write("\r\n\t");
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, c.getPath("dev/TaskHeader_inc.jsp"), out, true);
      out.write("\r\n\r\n\t<BR>\r\n\r\n\t<TABLE border=\"0\" cellpadding=\"3\">\r\n\t\t<TR>\r\n\t\t\t<TD>\r\n\t\t\t\t");
      // The position select is written with no options; positionList in the script block fills it
      // and selects the current position.
      out.print(c.string("CustomBanner.Position"));
      out.write(":\r\n\t\t\t</TD>\r\n\t\t\t<TD>\r\n\t\t\t\t<select name=\"BannerPosition\"></select>\r\n\t\t\t</TD>\r\n\t\t</TR>\r\n\t</TABLE>\r\n\r\n   <hr noshade size=\"1\">\r\n\r\n\t<TABLE border=\"0\" cellpadding=\"3\">\r\n\t\t<TR>\r\n\t\t\t<TD colspan=\"7\" class=\"smalltext2d\" style=\"line-height: 1.5em;\" align=\"center\">\r\n\t\t\t\t");
      out.print(c.string("CustomBanner.Select"));
      // The heading pair is written twice because the table has two column groups, items 1 to 6 on
      // the left and 7 to 12 on the right.
      out.write("\r\n\t\t\t</TD>\r\n\t\t</TR>\r\n\r\n\t\t<TR>\r\n\t\t\t<TD>&nbsp;</TD>\r\n\t\t\t<TD class=\"head5b\"> ");
      out.print(c.string("CustomBanner.BannerOption"));
      out.write(" </TD>\r\n\t\t\t<TD class=\"head5b\"> ");
      out.print(c.string("CustomBanner.FontSize"));
      out.write(" </TD>\r\n\t\t\t<TD colspan=\"2\">&nbsp;</TD>\r\n\t\t\t<TD class=\"head5b\"> ");
      out.print(c.string("CustomBanner.BannerOption"));
      out.write(" </TD>\r\n\t\t\t<TD class=\"head5b\"> ");
      out.print(c.string("CustomBanner.FontSize"));
      // Each row pairs item n with item n+6. For example, row 1 holds items 1 and 7 and row 6
      // holds 6 and 12, and each item has a BannerOptionNSelect and a BannerOptionNSelectFont
      // element.
      out.write(" </TD>\r\n\t\t</TR>\r\n\r\n\t\t<TR>\r\n\t\t\t<TD>");
      out.print(c.string("CustomBanner.Item"));
      out.write("&nbsp;1: </TD>\r\n\t\t\t<TD><select name=\"BannerOption1Select\"></select></TD>\r\n\t\t\t<TD><select name=\"BannerOption1SelectFont\"></select></TD>\r\n\t\t\t<TD>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</TD>\r\n\t\t\t<TD>");
      out.print(c.string("CustomBanner.Item"));
      out.write("&nbsp;7: </TD>\r\n\t\t\t<TD><select name=\"BannerOption7Select\"></select></TD>\r\n\t\t\t<TD><select name=\"BannerOption7SelectFont\"></select></TD>\r\n\t\t</TR>\r\n \r\n\t\t<TR>\r\n\t\t\t<TD>");
      out.print(c.string("CustomBanner.Item"));
      out.write("&nbsp;2: </TD>\r\n\t\t\t<TD><select name=\"BannerOption2Select\"></select></TD>\r\n\t\t\t<TD><select name=\"BannerOption2SelectFont\"></select></TD>\r\n\t\t\t<TD>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</TD>\r\n\t\t\t<TD>");
      out.print(c.string("CustomBanner.Item"));
      out.write("&nbsp;8: </TD>\r\n\t\t\t<TD><select name=\"BannerOption8Select\"></select></TD>\r\n\t\t\t<TD><select name=\"BannerOption8SelectFont\"></select></TD>\r\n\t\t</TR>\r\n\r\n\t\t<TR>\r\n\t\t\t<TD>");
      out.print(c.string("CustomBanner.Item"));
      out.write("&nbsp;3: </TD>\r\n\t\t\t<TD><select name=\"BannerOption3Select\"></select></TD>\r\n\t\t\t<TD><select name=\"BannerOption3SelectFont\"></select></TD>\r\n\t\t\t<TD>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</TD>\r\n\t\t\t<TD>");
      out.print(c.string("CustomBanner.Item"));
      out.write("&nbsp;9: </TD>\r\n\t\t\t<TD><select name=\"BannerOption9Select\"></select></TD>\r\n\t\t\t<TD><select name=\"BannerOption9SelectFont\"></select></TD>\r\n\t\t</TR>\r\n\r\n\t\t<TR>\r\n\t\t\t<TD>");
      out.print(c.string("CustomBanner.Item"));
      out.write("&nbsp;4: </TD>\r\n\t\t\t<TD><select name=\"BannerOption4Select\"></select></TD>\r\n\t\t\t<TD><select name=\"BannerOption4SelectFont\"></select></TD>\r\n\t\t\t<TD>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp&nbsp;&nbsp;</TD>\r\n\t\t\t<TD>");
      out.print(c.string("CustomBanner.Item"));
      out.write("&nbsp;10: </TD>\r\n\t\t\t<TD><select name=\"BannerOption10Select\"></select></TD>\r\n\t\t\t<TD><select name=\"BannerOption10SelectFont\"></select></TD>\r\n\t\t</TR>\r\n\r\n\t\t<TR>\r\n\t\t\t<TD>");
      out.print(c.string("CustomBanner.Item"));
      out.write("&nbsp;5: </TD>\r\n\t\t\t<TD><select name=\"BannerOption5Select\"></select></TD>\r\n\t\t\t<TD><select name=\"BannerOption5SelectFont\"></select></TD>\r\n\t\t\t<TD>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</TD>\r\n\t\t\t<TD>");
      out.print(c.string("CustomBanner.Item"));
      out.write("&nbsp;11: </TD>\r\n\t\t\t<TD><select name=\"BannerOption11Select\"></select></TD>\r\n\t\t\t<TD><select name=\"BannerOption11SelectFont\"></select></TD>\r\n\t\t</TR>\r\n\r\n\t\t<TR>\r\n\t\t\t<TD>");
      out.print(c.string("CustomBanner.Item"));
      out.write("&nbsp;6: </TD>\r\n\t\t\t<TD><select name=\"BannerOption6Select\"></select></TD>\r\n\t\t\t<TD><select name=\"BannerOption6SelectFont\"></select></TD>\r\n\t\t\t<TD>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</TD>\r\n\t\t\t<TD>");
      out.print(c.string("CustomBanner.Item"));
      // The script comes after every select, so each document.ModifyCustomBannerForm element it
      // names already exists when it runs. Each list is filled by init with an option string and
      // true, and then sel picks the current value. The printed values go inside single-quoted
      // script strings.
      out.write("&nbsp;12: </TD>\r\n\t\t\t<TD><select name=\"BannerOption12Select\"></select></TD>\r\n\t\t\t<TD><select name=\"BannerOption12SelectFont\"></select></TD>\r\n\t\t</TR>\r\n\t</TABLE>\r\n\r\n\t<BR>\r\n\r\n   <SCRIPT language=\"JavaScript\">\r\n\t\tpositionList = new ValueList(document.ModifyCustomBannerForm.BannerPosition);\r\n\t\tpositionList.init('");
      out.print(c.var("positionOptions"));
      out.write("', true);\r\n\t\tpositionList.sel('");
      out.print(c.var("currentPosition"));
      // All twelve item lists are filled from the same bannerOptions variable and all font lists
      // from fontOptions. Only the selected value differs per item; item 3, for example, reads
      // currentBannerOption3 and currentBannerOption3Font.
      out.write("');\r\n\r\n\t\toption1List = new ValueList(document.ModifyCustomBannerForm.BannerOption1Select);\r\n\t\toption1List.init('");
      out.print(c.var("bannerOptions"));
      out.write("', true);\r\n\t\toption1List.sel('");
      out.print(c.var("currentBannerOption1"));
      out.write("');\r\n\t\toption1FontList = new ValueList(document.ModifyCustomBannerForm.BannerOption1SelectFont);\r\n\t\toption1FontList.init('");
      out.print(c.var("fontOptions"));
      out.write("', true);\r\n\t\toption1FontList.sel('");
      out.print(c.var("currentBannerOption1Font"));
      out.write("');\r\n\r\n\t\toption2List = new ValueList(document.ModifyCustomBannerForm.BannerOption2Select);\r\n\t\toption2List.init('");
      out.print(c.var("bannerOptions"));
      out.write("', true);\r\n\t\toption2List.sel('");
      out.print(c.var("currentBannerOption2"));
      out.write("');\r\n\t\toption2FontList = new ValueList(document.ModifyCustomBannerForm.BannerOption2SelectFont);\r\n\t\toption2FontList.init('");
      out.print(c.var("fontOptions"));
      out.write("', true);\r\n\t\toption2FontList.sel('");
      out.print(c.var("currentBannerOption2Font"));
      out.write("');\r\n\r\n\t\toption3List = new ValueList(document.ModifyCustomBannerForm.BannerOption3Select);\r\n\t\toption3List.init('");
      out.print(c.var("bannerOptions"));
      out.write("', true);\r\n\t\toption3List.sel('");
      out.print(c.var("currentBannerOption3"));
      out.write("');\r\n\t\toption3FontList = new ValueList(document.ModifyCustomBannerForm.BannerOption3SelectFont);\r\n\t\toption3FontList.init('");
      out.print(c.var("fontOptions"));
      out.write("', true);\r\n\t\toption3FontList.sel('");
      out.print(c.var("currentBannerOption3Font"));
      out.write("');\r\n\r\n\t\toption4List = new ValueList(document.ModifyCustomBannerForm.BannerOption4Select);\r\n\t\toption4List.init('");
      out.print(c.var("bannerOptions"));
      out.write("', true);\r\n\t\toption4List.sel('");
      out.print(c.var("currentBannerOption4"));
      out.write("');\r\n\t\toption4FontList = new ValueList(document.ModifyCustomBannerForm.BannerOption4SelectFont);\r\n\t\toption4FontList.init('");
      out.print(c.var("fontOptions"));
      out.write("', true);\r\n\t\toption4FontList.sel('");
      out.print(c.var("currentBannerOption4Font"));
      out.write("');\r\n\r\n\t\toption5List = new ValueList(document.ModifyCustomBannerForm.BannerOption5Select);\r\n\t\toption5List.init('");
      out.print(c.var("bannerOptions"));
      out.write("', true);\r\n\t\toption5List.sel('");
      out.print(c.var("currentBannerOption5"));
      out.write("');\r\n\t\toption5FontList = new ValueList(document.ModifyCustomBannerForm.BannerOption5SelectFont);\r\n\t\toption5FontList.init('");
      out.print(c.var("fontOptions"));
      out.write("', true);\r\n\t\toption5FontList.sel('");
      out.print(c.var("currentBannerOption5Font"));
      out.write("');\r\n\r\n\t\toption6List = new ValueList(document.ModifyCustomBannerForm.BannerOption6Select);\r\n\t\toption6List.init('");
      out.print(c.var("bannerOptions"));
      out.write("', true);\r\n\t\toption6List.sel('");
      out.print(c.var("currentBannerOption6"));
      out.write("');\r\n\t\toption6FontList = new ValueList(document.ModifyCustomBannerForm.BannerOption6SelectFont);\r\n\t\toption6FontList.init('");
      out.print(c.var("fontOptions"));
      out.write("', true);\r\n\t\toption6FontList.sel('");
      out.print(c.var("currentBannerOption6Font"));
      // Items 7 to 12 follow the same pattern. Their element names must match the right-hand
      // column of the table above.
      out.write("');\r\n\r\n\t\toption7List = new ValueList(document.ModifyCustomBannerForm.BannerOption7Select);\r\n\t\toption7List.init('");
      out.print(c.var("bannerOptions"));
      out.write("', true);\r\n\t\toption7List.sel('");
      out.print(c.var("currentBannerOption7"));
      out.write("');\r\n\t\toption7FontList = new ValueList(document.ModifyCustomBannerForm.BannerOption7SelectFont);\r\n\t\toption7FontList.init('");
      out.print(c.var("fontOptions"));
      out.write("', true);\r\n\t\toption7FontList.sel('");
      out.print(c.var("currentBannerOption7Font"));
      out.write("');\r\n\r\n\t\toption8List = new ValueList(document.ModifyCustomBannerForm.BannerOption8Select);\r\n\t\toption8List.init('");
      out.print(c.var("bannerOptions"));
      out.write("', true);\r\n\t\toption8List.sel('");
      out.print(c.var("currentBannerOption8"));
      out.write("');\r\n\t\toption8FontList = new ValueList(document.ModifyCustomBannerForm.BannerOption8SelectFont);\r\n\t\toption8FontList.init('");
      out.print(c.var("fontOptions"));
      out.write("', true);\r\n\t\toption8FontList.sel('");
      out.print(c.var("currentBannerOption8Font"));
      out.write("');\r\n\r\n\t\toption9List = new ValueList(document.ModifyCustomBannerForm.BannerOption9Select);\r\n\t\toption9List.init('");
      out.print(c.var("bannerOptions"));
      out.write("', true);\r\n\t\toption9List.sel('");
      out.print(c.var("currentBannerOption9"));
      out.write("');\r\n\t\toption9FontList = new ValueList(document.ModifyCustomBannerForm.BannerOption9SelectFont);\r\n\t\toption9FontList.init('");
      out.print(c.var("fontOptions"));
      out.write("', true);\r\n\t\toption9FontList.sel('");
      out.print(c.var("currentBannerOption9Font"));
      out.write("');\r\n\r\n\t\toption10List = new ValueList(document.ModifyCustomBannerForm.BannerOption10Select);\r\n\t\toption10List.init('");
      out.print(c.var("bannerOptions"));
      out.write("', true);\r\n\t\toption10List.sel('");
      out.print(c.var("currentBannerOption10"));
      out.write("');\r\n\t\toption10FontList = new ValueList(document.ModifyCustomBannerForm.BannerOption10SelectFont);\r\n\t\toption10FontList.init('");
      out.print(c.var("fontOptions"));
      out.write("', true);\r\n\t\toption10FontList.sel('");
      out.print(c.var("currentBannerOption10Font"));
      out.write("');\r\n\r\n\t\toption11List = new ValueList(document.ModifyCustomBannerForm.BannerOption11Select);\r\n\t\toption11List.init('");
      out.print(c.var("bannerOptions"));
      out.write("', true);\r\n\t\toption11List.sel('");
      out.print(c.var("currentBannerOption11"));
      out.write("');\r\n\t\toption11FontList = new ValueList(document.ModifyCustomBannerForm.BannerOption11SelectFont);\r\n\t\toption11FontList.init('");
      out.print(c.var("fontOptions"));
      out.write("', true);\r\n\t\toption11FontList.sel('");
      out.print(c.var("currentBannerOption11Font"));
      // This is the last pair, item 12. Adding an item would need a matching table cell pair,
      // matching script lines and matching request variables.
      out.write("');\r\n\r\n\t\toption12List = new ValueList(document.ModifyCustomBannerForm.BannerOption12Select);\r\n\t\toption12List.init('");
      out.print(c.var("bannerOptions"));
      out.write("', true);\r\n\t\toption12List.sel('");
      out.print(c.var("currentBannerOption12"));
      out.write("');\r\n\t\toption12FontList = new ValueList(document.ModifyCustomBannerForm.BannerOption12SelectFont);\r\n\t\toption12FontList.init('");
      out.print(c.var("fontOptions"));
      out.write("', true);\r\n\t\toption12FontList.sel('");
      out.print(c.var("currentBannerOption12Font"));
      out.write("');\r\n   </SCRIPT>\r\n\r\n\t");
      // The bar fragment is included between the option lists and the Next button, inside the
      // form.
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, c.getPath("dev/Bar_inc.jsp"), out, true);
      // An image input submits the form when clicked. Its alt text comes from Button.Next.alt.
      out.write("\r\n   \r\n   <input type=image name=\"Next\" alt=\"");
      out.print(c.string("Button.Next.alt"));
      out.write("\" src=\"");
      // The image path is built from the modules URL and a localized file name. For example, a
      // Button.Next.image value of next.gif gives the modules URL followed by
      // /dev/images/next.gif.
      out.print(c.getModulesUrl() + "/dev/images/" + c.string("Button.Next.image"));
      out.write("\" border=0>\r\n\t");
      // The cancel fragment is included before the form closes, so any controls it writes belong
      // to the form.
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, c.getPath("dev/Cancel_inc.jsp"), out, true);
      out.write("\r\n\r\n</FORM></BODY>\r\n</HTML>\r\n");
    } catch (Throwable t) {
      // A SkipPageException ends the page without error handling. Any other Throwable first clears
      // the unflushed buffer so partial markup is not mixed with the error output, and then goes
      // to handlePageException. Output already flushed by an include cannot be cleared.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        // A buffer size of 0 means the writer is unbuffered, so there is nothing to clear.
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        // The null check covers a failure before getPageContext returned, when there is no context
        // to report through.
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // The page context is released whether the page finished or failed. The null check covers a
      // failure in getDefaultFactory, when no context was obtained.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
