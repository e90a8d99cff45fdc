/*
 * Renders the HTML form for creating a custom banner and posts it back to "webacc". _jspService
 * writes the page from top to bottom through the page context's buffered writer. A per-request
 * JSPConduit supplies localized text, request variables, the modules URL and the paths of the
 * included page fragments. The taskId request value passes through htmlAttr before it goes into an
 * attribute, and the banner and font option data passes through jsString before it goes into
 * script string literals. In the browser, a submit-time check validates the banner name, and a
 * script placed after the table fills twenty-four empty select boxes. Any Throwable is passed to
 * the page context, and the page context is released in every case.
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

/**
 * Page servlet whose container calls _jspService once per request. The only shared static state is
 * the includes vector; everything else is local to each call.
 */
public class CreateCustomBanner_jsp extends HttpJspBase {


    private static java.util.Vector _jspx_includes;

    public java.util.List getIncludes() {
	return _jspx_includes;
    }

    /**
     * Escapes a string for an HTML attribute value, whether single- or double-quoted. Each input
     * character is handled once, so an existing "&amp;" becomes "&amp;amp;"; pass raw text, not
     * text that is already escaped. Example: O'Neil <x> gives O&#39;Neil &lt;x&gt;. Null is
     * returned unchanged.
     */
    private static String htmlAttr(String s) {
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

    private static String jsString(String s) {
	if (s == null) return null;
	StringBuffer sb = new StringBuffer(s.length());
	for (int i = 0; i < s.length(); i++) {
	    char c = s.charAt(i);
	    // Quotes and backslash would end or bend the literal. Escaping < stops a "</SCRIPT>" in
	    // the data from closing the block early. Control chars below 0x20, and U+2028 and U+2029,
	    // are escaped because JavaScript treats those as line breaks inside a literal.
	    if (c == '\\' || c == '\'' || c == '"' || c == '<' || c == '>' || c == '&'
		|| c < 0x20 || c == '\u2028' || c == '\u2029') {
		String hex = Integer.toHexString(c);
		sb.append("\\u");
		for (int p = hex.length(); p < 4; p++) sb.append('0');
		sb.append(hex);
	    } else {
		sb.append(c);
	    }
	}
	return sb.toString();
    }

  /**
   * Builds the whole response inside one try block. Any failure goes to the catch, and the finally
   * always releases the page context. Every implicit object starts as null, so the catch and
   * finally can tell how far setup got.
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


    try {
      _jspxFactory = JspFactory.getDefaultFactory();
      // The charset must be set before getPageContext obtains the response writer. The servlet API
      // ignores an encoding set after getWriter, so moving this line down would change how
      // non-ASCII text is encoded.
      response.setContentType("text/html;charset=ISO-8859-1");
      // The arguments mean: no error page URL, the page joins an HTTP session, an 8192-character
      // output buffer, and auto-flush when that buffer fills.
      pageContext = _jspxFactory.getPageContext(this, request, response,
			null, true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\n");
 // One conduit serves the whole request. Both string tables are named here, before any string()
 // lookup below.
 JSPConduit jspConduit = JSPConduit.getJSPConduit( request );
	jspConduit.stringTable("DevResources");
	jspConduit.stringTable("iPrintResources"); 
  
      out.write("\n\n");
      out.write("<HTML>\n");
      out.write("<HEAD>\n\t");
      out.write("<LINK href=\"");
      out.print(jspConduit.getModulesUrl()+"/dev/css/hf_style.css");
      out.write("\" rel=\"styleSheet\" type=\"text/css\">\r\n\n\t");
      // The final true flushes the buffered output before the include runs, so the fragment's
      // output follows what has been written so far. That flush also means earlier output can no
      // longer be cleared if an error occurs later.
      JspRuntimeLibrary.include(request, response, jspConduit.getPath("dev/eMFrameScripts_inc.jsp"), out, true);
      out.write("\r\n\r\n\t");
      out.write("<SCRIPT language=\"JavaScript\" src=\"");
      out.print( jspConduit.getModulesUrl() );
      out.write("/iPrint/javascripts/iPrintUtil.js\">");
      out.write("</SCRIPT>\n\t");
      out.write("<SCRIPT language=\"JavaScript\" src=\"");
      out.print( jspConduit.getModulesUrl() );
      out.write("/iPrint/javascripts/URLEncode.js\">");
      out.write("</SCRIPT>\n\t");
      out.write("<SCRIPT language=\"JavaScript\" src=\"");
      out.print( jspConduit.getModulesUrl() );
      out.write("/iPrint/javascripts/ValueList.js\">");
      out.write("</SCRIPT>\r\n\t");
      // This check runs on submit. An empty name, or one holding any listed character, shows an
      // alert, refocuses the field and returns false to cancel the post. The Java "\\\\" reaches
      // the browser as '\\', a single backslash. The empty check tests the trimmed name, so a name
      // of only spaces fails it; the field is trimmed only after both checks pass, so the
      // character check sees the untrimmed value. When they pass, the function returns nothing,
      // which does not cancel the submit.
      out.write("<SCRIPT language=\"JavaScript\">\r\n\n\tfunction setFocus()\n\t{\r\n\t\tdocument.CreateCustomBannerForm.CustomBannerName.focus();\n\t}\n\n\tfunction checkCreateCustomBannerInput()\n\t{\n\t\tif (document.CreateCustomBannerForm.CustomBannerName.value == null ||\n\t\t\t trim(document.CreateCustomBannerForm.CustomBannerName.value).length == 0)\n\t\t{\n\t\t\talert(\"");
      // The formatted message is printed between the double quotes of the alert call. It fills the
      // message's single argument with the localized banner label.
      out.print( JSPConduit.formatMessage( jspConduit.string("iPrint.NeedInputWithName"), new String[] { jspConduit.string("CustomBanner.CustomBanner")} ) );
      // The loop header is split across two writes. This write ends at "i " and the next one
      // begins with "< invalidChars", so the browser receives "i < invalidChars.length".
      out.write("\");\n\t\t\tsetFocus();\n\t\t\treturn(false);\n  \t\t}\n\r\n\t\tvar invalidChars=['+', '#', '\\\\', '/', '=', '&', '?', '%', ':', '*', '!', ';', '.'];\n\t\tfor (var i=0; i ");
      out.write("< invalidChars.length; i++)\n\t\t{\n\t\t\tif (document.CreateCustomBannerForm.CustomBannerName.value.indexOf(invalidChars[i]) != -1)\n\t\t\t{\r\n\t\t\t\talert(\"");
      out.print( JSPConduit.formatMessage( jspConduit.string("iPrint.InvalidCharacter"), new String[] { jspConduit.string("CustomBanner.CustomBanner")} ) );
      // This is the last statement of checkCreateCustomBannerInput. The stored value is trimmed
      // only after both checks pass, so a rejected entry stays as the user typed it.
      out.write("\");\n\t\t\t\tsetFocus();\n\t\t\t\treturn false;\n\t\t\t}\n\t\t}\r\n\r\n\t\t/*\r\n\t\t// Remove leading and trailing spaces from banner name - iPrintUtil.js\r\n\t\t*/\r\n\t\tdocument.CreateCustomBannerForm.CustomBannerName.value = trim(document.CreateCustomBannerForm.CustomBannerName.value);\r\n\t}\r\n\r\n\t");
      out.write("</SCRIPT>\n");
      out.write("</HEAD>\n\r\n\n");
      // onload places the cursor in the banner name field as soon as the page loads. The same
      // setFocus is reused after each failed check.
      out.write("<BODY text=\"#000000\" link=\"#000000\" vlink=\"#000000\" alink=\"#000000\" bgcolor=\"#FFFFFF\" onload=\"setFocus()\">\n");
      // onSubmit returns the check's result. False cancels the post, while the undefined result
      // that follows passing checks lets it go ahead.
      out.write("<FORM name=\"CreateCustomBannerForm\" method=\"post\" action=\"webacc\" onSubmit=\"return(checkCreateCustomBannerInput())\">\n\n\t");
      out.write("<input type=hidden name=\"taskId\"\t\tvalue=\"");
      // taskId is written inside a double-quoted attribute, so htmlAttr turns a quote in the value
      // into &quot; rather than letting it end the attribute.
      out.print(htmlAttr(jspConduit.var("taskId")));
      out.write("\">\n\t");
      // These three hidden fields carry fixed literal values; they do not depend on any request
      // data.
      out.write("<input type=hidden name=\"merge\"\t\tvalue=\"iPrint.GenMsg\">\n\t");
      out.write("<input type=hidden name=\"error\"\t\tvalue=\"iPrint.GenMsg\">\n\t");
      out.write("<input type=hidden name=\"nextState\"\tvalue=\"createCustomBanner\">\r\n\r\n\t");


	// Settings read by the task header include.
        jspConduit.set( "TaskHeader.title", JSPConduit.formatMessage( jspConduit.string("CustomBanner.CreateOnManager" ), new String[] {jspConduit.var("ManagerName")} ) );

	// Use iPrint icon.
	jspConduit.set( "TaskHeader.iconUrl", "iPrint/iPrint_ban16.gif");
	// The icon alt text reuses the same localized label that is passed as the argument to the
	// validation alerts.
	jspConduit.set( "TaskHeader.iconAlt", jspConduit.string("CustomBanner.CustomBanner") );
	jspConduit.set( "TaskHeader.helpFile", "iPrint/BannerConfig.htm" );

      out.write("\n\t");
      // The task header fragment renders from the TaskHeader values set just above. Those calls
      // must stay before this include for the header to see them.
      JspRuntimeLibrary.include(request, response, jspConduit.getPath("dev/TaskHeader_inc.jsp"), out, true);
      out.write("\r\n\r\n\t");
      out.write("<BR>\r\n\r\n\t");
      out.write("<TABLE border=\"0\" cellpadding=\"3\">\n\t\t");
      out.write("<TR>\n\t\t\t");
      out.write("<TD>\r\n\t\t\t\t");
      out.print( jspConduit.string("CustomBanner.CustomBannerName") );
      out.write("\n\t\t\t");
      out.write("</TD>\r\n\t\t\t");
      out.write("<TD>\r\n\t\t\t\t");
      // The field starts empty, and the browser stops typing at 31 characters. The submit-time
      // script checks content only, not length.
      out.write("<input type=text name=\"CustomBannerName\" value=\"\" size=31 maxlength=31>\n\t\t\t");
      out.write("</TD>\r\n\t\t");
      out.write("</TR>\r\n\n\t\t");
      out.write("<TR>\n\t\t\t");
      out.write("<TD>\r\n\t\t\t\t");
      out.print( jspConduit.string("CustomBanner.Position") );
      out.write(":\r\n\t\t\t");
      out.write("</TD>\r\n\t\t\t");
      out.write("<TD>\r\n\t\t\t\t");
      // The position is posted as the digit 0, 1 or 2, meaning top, middle or bottom in the order
      // shown. Option 0 is selected by default.
      out.write("<select name=\"BannerPosition\">\r\n\t\t\t\t\t");
      out.write("<option value='0' selected>");
      out.print( jspConduit.string("CustomBanner.Top") );
      out.write("</option>\n\t\t\t\t\t");
      out.write("<option value='1'>");
      out.print( jspConduit.string("CustomBanner.Middle") );
      out.write("</option>\n\t\t\t\t\t");
      out.write("<option value='2'>");
      out.print( jspConduit.string("CustomBanner.Bottom") );
      out.write("</option>\n\t\t\t\t");
      out.write("</select>\r\n\t\t\t");
      out.write("</TD>\r\n\t\t");
      out.write("</TR>\r\n\t");
      out.write("</TABLE>\r\n\r\n\t");
      out.write("<hr noshade size=\"1\">\r\n\r\n\t");
      out.write("<TABLE border=\"0\" cellpadding=\"3\">\r\n\t\t");
      out.write("<TR>\r\n\t\t\t");
      // colspan 7 matches the seven cells in each item row: label, option, font, spacer, label,
      // option, font. The heading row below also adds up to seven: 1 + 1 + 1 + 2 + 1 + 1.
      out.write("<TD colspan=\"7\" class=\"smalltext2d\" style=\"line-height: 1.5em;\" align=\"center\">\r\n\t\t\t\t");
      out.print( jspConduit.string("CustomBanner.Select") );
      out.write("\r\n\t\t\t");
      out.write("</TD>\r\n\t\t");
      out.write("</TR>\r\n\r\n\t\t");
      out.write("<TR>\r\n\t\t\t");
      out.write("<TD>&nbsp;");
      out.write("</TD>\r\n\t\t\t");
      out.write("<TD class=\"head5b\"> ");
      out.print( jspConduit.string("CustomBanner.BannerOption") );
      out.write(" ");
      out.write("</TD>\r\n\t\t\t");
      out.write("<TD class=\"head5b\"> ");
      out.print( jspConduit.string("CustomBanner.FontSize") );
      out.write(" ");
      out.write("</TD>\r\n\t\t\t");
      out.write("<TD colspan=\"2\">&nbsp;");
      out.write("</TD>\r\n\t\t\t");
      out.write("<TD class=\"head5b\"> ");
      out.print( jspConduit.string("CustomBanner.BannerOption") );
      out.write(" ");
      out.write("</TD>\r\n\t\t\t");
      out.write("<TD class=\"head5b\"> ");
      out.print( jspConduit.string("CustomBanner.FontSize") );
      out.write(" ");
      out.write("</TD>\r\n\t\t");
      out.write("</TR>\r\n\n\t\t");
      // Each row pairs item n on the left with item n + 6 on the right. Row 1 holds items 1 and 7,
      // and row 6 holds items 6 and 12.
      out.write("<TR>\n\t\t\t");
      out.write("<TD>");
      out.print( jspConduit.string("CustomBanner.Item") );
      out.write("&nbsp;1: ");
      out.write("</TD>\r\n\t\t\t");
      out.write("<TD>");
      // Every select in this table is written with no options. The script after the table fills
      // it, so without that script the user would see empty lists.
      out.write("<select name=\"BannerOption1Select\">");
      out.write("</select>");
      out.write("</TD>\r\n\t\t\t");
      out.write("<TD>");
      out.write("<select name=\"BannerOption1SelectFont\">");
      out.write("</select>");
      out.write("</TD>\r\n\t\t\t");
      // A cell of eight non-breaking spaces that keeps a gap between the left and right item
      // columns.
      out.write("<TD>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
      out.write("</TD>\r\n\t\t\t");
      out.write("<TD>");
      out.print( jspConduit.string("CustomBanner.Item") );
      out.write("&nbsp;7: ");
      out.write("</TD>\r\n\t\t\t");
      out.write("<TD>");
      out.write("<select name=\"BannerOption7Select\">");
      out.write("</select>");
      out.write("</TD>\r\n\t\t\t");
      out.write("<TD>");
      out.write("<select name=\"BannerOption7SelectFont\">");
      out.write("</select>");
      out.write("</TD>\r\n\t\t");
      out.write("</TR>\r\n \r\n\t\t");
      out.write("<TR>\n\t\t\t");
      out.write("<TD>");
      out.print( jspConduit.string("CustomBanner.Item") );
      out.write("&nbsp;2: ");
      out.write("</TD>\r\n\t\t\t");
      out.write("<TD>");
      out.write("<select name=\"BannerOption2Select\">");
      out.write("</select>");
      out.write("</TD>\r\n\t\t\t");
      out.write("<TD>");
      out.write("<select name=\"BannerOption2SelectFont\">");
      out.write("</select>");
      out.write("</TD>\r\n\t\t\t");
      out.write("<TD>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
      out.write("</TD>\r\n\t\t\t");
      out.write("<TD>");
      out.print( jspConduit.string("CustomBanner.Item") );
      out.write("&nbsp;8: ");
      out.write("</TD>\r\n\t\t\t");
      out.write("<TD>");
      out.write("<select name=\"BannerOption8Select\">");
      out.write("</select>");
      out.write("</TD>\r\n\t\t\t");
      out.write("<TD>");
      out.write("<select name=\"BannerOption8SelectFont\">");
      out.write("</select>");
      out.write("</TD>\r\n\t\t");
      out.write("</TR>\r\n\r\n\t\t");
      out.write("<TR>\n\t\t\t");
      out.write("<TD>");
      out.print( jspConduit.string("CustomBanner.Item") );
      out.write("&nbsp;3: ");
      out.write("</TD>\r\n\t\t\t");
      out.write("<TD>");
      out.write("<select name=\"BannerOption3Select\">");
      out.write("</select>");
      out.write("</TD>\r\n\t\t\t");
      out.write("<TD>");
      out.write("<select name=\"BannerOption3SelectFont\">");
      out.write("</select>");
      out.write("</TD>\r\n\t\t\t");
      out.write("<TD>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
      out.write("</TD>\r\n\t\t\t");
      out.write("<TD>");
      out.print( jspConduit.string("CustomBanner.Item") );
      out.write("&nbsp;9: ");
      out.write("</TD>\r\n\t\t\t");
      out.write("<TD>");
      out.write("<select name=\"BannerOption9Select\">");
      out.write("</select>");
      out.write("</TD>\r\n\t\t\t");
      out.write("<TD>");
      out.write("<select name=\"BannerOption9SelectFont\">");
      out.write("</select>");
      out.write("</TD>\r\n\t\t");
      out.write("</TR>\r\n\r\n\t\t");
      out.write("<TR>\n\t\t\t");
      out.write("<TD>");
      out.print( jspConduit.string("CustomBanner.Item") );
      out.write("&nbsp;4: ");
      out.write("</TD>\r\n\t\t\t");
      out.write("<TD>");
      out.write("<select name=\"BannerOption4Select\">");
      out.write("</select>");
      out.write("</TD>\r\n\t\t\t");
      out.write("<TD>");
      out.write("<select name=\"BannerOption4SelectFont\">");
      out.write("</select>");
      out.write("</TD>\r\n\t\t\t");
      out.write("<TD>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp&nbsp;&nbsp;");
      out.write("</TD>\r\n\t\t\t");
      out.write("<TD>");
      out.print( jspConduit.string("CustomBanner.Item") );
      out.write("&nbsp;10: ");
      out.write("</TD>\r\n\t\t\t");
      out.write("<TD>");
      out.write("<select name=\"BannerOption10Select\">");
      out.write("</select>");
      out.write("</TD>\r\n\t\t\t");
      out.write("<TD>");
      out.write("<select name=\"BannerOption10SelectFont\">");
      out.write("</select>");
      out.write("</TD>\r\n\t\t");
      out.write("</TR>\r\n\r\n\t\t");
      out.write("<TR>\n\t\t\t");
      out.write("<TD>");
      out.print( jspConduit.string("CustomBanner.Item") );
      out.write("&nbsp;5: ");
      out.write("</TD>\r\n\t\t\t");
      out.write("<TD>");
      out.write("<select name=\"BannerOption5Select\">");
      out.write("</select>");
      out.write("</TD>\r\n\t\t\t");
      out.write("<TD>");
      out.write("<select name=\"BannerOption5SelectFont\">");
      out.write("</select>");
      out.write("</TD>\r\n\t\t\t");
      out.write("<TD>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
      out.write("</TD>\r\n\t\t\t");
      out.write("<TD>");
      out.print( jspConduit.string("CustomBanner.Item") );
      out.write("&nbsp;11: ");
      out.write("</TD>\r\n\t\t\t");
      out.write("<TD>");
      out.write("<select name=\"BannerOption11Select\">");
      out.write("</select>");
      out.write("</TD>\r\n\t\t\t");
      out.write("<TD>");
      out.write("<select name=\"BannerOption11SelectFont\">");
      out.write("</select>");
      out.write("</TD>\r\n\t\t");
      out.write("</TR>\r\n\r\n\t\t");
      out.write("<TR>\n\t\t\t");
      out.write("<TD>");
      out.print( jspConduit.string("CustomBanner.Item") );
      out.write("&nbsp;6: ");
      out.write("</TD>\r\n\t\t\t");
      out.write("<TD>");
      out.write("<select name=\"BannerOption6Select\">");
      out.write("</select>");
      out.write("</TD>\r\n\t\t\t");
      out.write("<TD>");
      out.write("<select name=\"BannerOption6SelectFont\">");
      out.write("</select>");
      out.write("</TD>\r\n\t\t\t");
      out.write("<TD>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
      out.write("</TD>\r\n\t\t\t");
      out.write("<TD>");
      out.print( jspConduit.string("CustomBanner.Item") );
      out.write("&nbsp;12: ");
      out.write("</TD>\r\n\t\t\t");
      out.write("<TD>");
      out.write("<select name=\"BannerOption12Select\">");
      out.write("</select>");
      out.write("</TD>\r\n\t\t\t");
      out.write("<TD>");
      out.write("<select name=\"BannerOption12SelectFont\">");
      out.write("</select>");
      out.write("</TD>\r\n\t\t");
      out.write("</TR>\r\n\t");
      out.write("</TABLE>\r\n\r\n\t");
      out.write("<BR>\r\n\r\n\t");
      // This script sits after the table, so all twenty-four select elements already exist when
      // the browser runs it during parsing. ValueList comes from ValueList.js, which is loaded in
      // the HEAD.
      out.write("<SCRIPT language=\"JavaScript\">\r\n\t\toption1List = new ValueList(document.CreateCustomBannerForm.BannerOption1Select);\r\n\t\toption1List.init('");
      // The option data goes inside a single-quoted literal, so it passes through jsString. A
      // quote or newline in the data then cannot break the script.
      out.print( jsString(jspConduit.var("bannerOptions")) );
      out.write("', true);\r\n\t\toption1List.sel('");
      // sel receives a localized label. Items 1, 2 and 3 start on job owner, job name and submit
      // time, and their font lists start on medium, medium and small.
      out.print( jspConduit.string("CustomBanner.JobOwner") );
      out.write("');\r\n\t\toption1FontList = new ValueList(document.CreateCustomBannerForm.BannerOption1SelectFont);\r\n\t\toption1FontList.init('");
      out.print( jsString(jspConduit.var("fontOptions")) );
      out.write("', true);\r\n\t\toption1FontList.sel('");
      out.print( jspConduit.string("CustomBanner.Medium") );
      out.write("');\r\n\r\n\t\toption2List = new ValueList(document.CreateCustomBannerForm.BannerOption2Select);\r\n\t\toption2List.init('");
      out.print( jsString(jspConduit.var("bannerOptions")) );
      out.write("', true);\r\n\t\toption2List.sel('");
      out.print( jspConduit.string("CustomBanner.JobName") );
      out.write("');\r\n\t\toption2FontList = new ValueList(document.CreateCustomBannerForm.BannerOption2SelectFont);\r\n\t\toption2FontList.init('");
      out.print( jsString(jspConduit.var("fontOptions")) );
      out.write("', true);\r\n\t\toption2FontList.sel('");
      out.print( jspConduit.string("CustomBanner.Medium") );
      out.write("');\r\n\r\n\t\toption3List = new ValueList(document.CreateCustomBannerForm.BannerOption3Select);\r\n\t\toption3List.init('");
      out.print( jsString(jspConduit.var("bannerOptions")) );
      out.write("', true);\r\n\t\toption3List.sel('");
      out.print( jspConduit.string("CustomBanner.SubmitTime") );
      out.write("');\r\n\t\toption3FontList = new ValueList(document.CreateCustomBannerForm.BannerOption3SelectFont);\r\n\t\toption3FontList.init('");
      out.print( jsString(jspConduit.var("fontOptions")) );
      out.write("', true);\r\n\t\toption3FontList.sel('");
      out.print( jspConduit.string("CustomBanner.Small") );
      // From item 4 to item 12 the banner option list is only filled and never given a sel call.
      // Each of their font lists starts on medium.
      out.write("');\r\n\r\n\t\toption4List = new ValueList(document.CreateCustomBannerForm.BannerOption4Select);\r\n\t\toption4List.init('");
      out.print( jsString(jspConduit.var("bannerOptions")) );
      out.write("', true);\r\n\t\toption4FontList = new ValueList(document.CreateCustomBannerForm.BannerOption4SelectFont);\r\n\t\toption4FontList.init('");
      out.print( jsString(jspConduit.var("fontOptions")) );
      out.write("', true);\r\n\t\toption4FontList.sel('");
      out.print( jspConduit.string("CustomBanner.Medium") );
      out.write("');\r\n\r\n\t\toption5List = new ValueList(document.CreateCustomBannerForm.BannerOption5Select);\r\n\t\toption5List.init('");
      out.print( jsString(jspConduit.var("bannerOptions")) );
      out.write("', true);\r\n\t\toption5FontList = new ValueList(document.CreateCustomBannerForm.BannerOption5SelectFont);\r\n\t\toption5FontList.init('");
      out.print( jsString(jspConduit.var("fontOptions")) );
      out.write("', true);\r\n\t\toption5FontList.sel('");
      out.print( jspConduit.string("CustomBanner.Medium") );
      out.write("');\r\n\r\n\t\toption6List = new ValueList(document.CreateCustomBannerForm.BannerOption6Select);\r\n\t\toption6List.init('");
      out.print( jsString(jspConduit.var("bannerOptions")) );
      out.write("', true);\r\n\t\toption6FontList = new ValueList(document.CreateCustomBannerForm.BannerOption6SelectFont);\r\n\t\toption6FontList.init('");
      out.print( jsString(jspConduit.var("fontOptions")) );
      out.write("', true);\r\n\t\toption6FontList.sel('");
      out.print( jspConduit.string("CustomBanner.Medium") );
      out.write("');\r\n\r\n\t\toption7List = new ValueList(document.CreateCustomBannerForm.BannerOption7Select);\r\n\t\toption7List.init('");
      out.print( jsString(jspConduit.var("bannerOptions")) );
      out.write("', true);\r\n\t\toption7FontList = new ValueList(document.CreateCustomBannerForm.BannerOption7SelectFont);\r\n\t\toption7FontList.init('");
      out.print( jsString(jspConduit.var("fontOptions")) );
      out.write("', true);\r\n\t\toption7FontList.sel('");
      out.print( jspConduit.string("CustomBanner.Medium") );
      out.write("');\r\n\r\n\t\toption8List = new ValueList(document.CreateCustomBannerForm.BannerOption8Select);\r\n\t\toption8List.init('");
      out.print( jsString(jspConduit.var("bannerOptions")) );
      out.write("', true);\r\n\t\toption8FontList = new ValueList(document.CreateCustomBannerForm.BannerOption8SelectFont);\r\n\t\toption8FontList.init('");
      out.print( jsString(jspConduit.var("fontOptions")) );
      out.write("', true);\r\n\t\toption8FontList.sel('");
      out.print( jspConduit.string("CustomBanner.Medium") );
      out.write("');\r\n\r\n\t\toption9List = new ValueList(document.CreateCustomBannerForm.BannerOption9Select);\r\n\t\toption9List.init('");
      out.print( jsString(jspConduit.var("bannerOptions")) );
      out.write("', true);\r\n\t\toption9FontList = new ValueList(document.CreateCustomBannerForm.BannerOption9SelectFont);\r\n\t\toption9FontList.init('");
      out.print( jsString(jspConduit.var("fontOptions")) );
      out.write("', true);\r\n\t\toption9FontList.sel('");
      out.print( jspConduit.string("CustomBanner.Medium") );
      out.write("');\r\n\r\n\t\toption10List = new ValueList(document.CreateCustomBannerForm.BannerOption10Select);\r\n\t\toption10List.init('");
      out.print( jsString(jspConduit.var("bannerOptions")) );
      out.write("', true);\r\n\t\toption10FontList = new ValueList(document.CreateCustomBannerForm.BannerOption10SelectFont);\r\n\t\toption10FontList.init('");
      out.print( jsString(jspConduit.var("fontOptions")) );
      out.write("', true);\r\n\t\toption10FontList.sel('");
      out.print( jspConduit.string("CustomBanner.Medium") );
      out.write("');\r\n\r\n\t\toption11List = new ValueList(document.CreateCustomBannerForm.BannerOption11Select);\r\n\t\toption11List.init('");
      out.print( jsString(jspConduit.var("bannerOptions")) );
      out.write("', true);\r\n\t\toption11FontList = new ValueList(document.CreateCustomBannerForm.BannerOption11SelectFont);\r\n\t\toption11FontList.init('");
      out.print( jsString(jspConduit.var("fontOptions")) );
      out.write("', true);\r\n\t\toption11FontList.sel('");
      out.print( jspConduit.string("CustomBanner.Medium") );
      out.write("');\r\n\r\n\t\toption12List = new ValueList(document.CreateCustomBannerForm.BannerOption12Select);\r\n\t\toption12List.init('");
      out.print( jsString(jspConduit.var("bannerOptions")) );
      out.write("', true);\r\n\t\toption12FontList = new ValueList(document.CreateCustomBannerForm.BannerOption12SelectFont);\r\n\t\toption12FontList.init('");
      out.print( jsString(jspConduit.var("fontOptions")) );
      out.write("', true);\r\n\t\toption12FontList.sel('");
      out.print( jspConduit.string("CustomBanner.Medium") );
      out.write("');\r\n\t");
      out.write("</SCRIPT>\n\n\t");
      // The bar fragment is included between the table script and the Next button, with the same
      // flush-first behavior as the other includes.
      JspRuntimeLibrary.include(request, response, jspConduit.getPath("dev/Bar_inc.jsp"), out, true);
      out.write("\r\n\n\t");
      // An image input submits the form when clicked. It also runs the onSubmit check, and it
      // sends the click position as Next.x and Next.y.
      out.write("<input type=image name=\"Next\" alt=\"");
      out.print( jspConduit.string("Button.Next.alt") );
      out.write("\" src=\"");
      // The image file name comes from the string table and is appended to the modules URL's
      // dev/images folder.
      out.print( jspConduit.getModulesUrl() + "/dev/images/" + jspConduit.string("Button.Next.image") );
      out.write("\" border=0>\r\n\t");
      // The cancel fragment is included inside the FORM, so any controls it writes belong to this
      // form.
      JspRuntimeLibrary.include(request, response, jspConduit.getPath("dev/Cancel_inc.jsp"), out, true);
      out.write("\r\n\r\n");
      out.write("</FORM>");
      out.write("</BODY>\n");
      out.write("</HTML>\n");
    } catch (Throwable t) {
      // Restores the page's top-level writer before the error output is handled.
      out = _jspx_out;
      // A buffer size of 0 means the writer is unbuffered and there is nothing to clear.
      // clearBuffer, unlike clear, does not throw when output has already been flushed; it
      // discards only what is still buffered. Text flushed by an earlier include stays in the
      // response.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      // pageContext is still null if getPageContext failed. In that case the Throwable is
      // swallowed here, and the finally skips release only if the factory was never obtained.
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Runs on success and on failure alike, so each page context from getPageContext is handed
      // back once. The factory is null only if getDefaultFactory itself failed.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
