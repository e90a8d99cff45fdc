/*
 * Renders the HTML form for creating a custom banner and writes it straight to the response,
 * taking every label, URL and list value from a JSPConduit bound to the request. The emitted page
 * carries browser-side JavaScript that checks the banner name before the form posts to "webacc",
 * plus a script block that fills twelve pairs of item and font selects. Shared fragments are
 * pulled in at fixed points (frame scripts, task header, bar, cancel), and the TaskHeader.*
 * conduit values are set just before the task header include. Any failure other than
 * SkipPageException clears the buffered output and is handed to the page context; the page context
 * is released in every case.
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
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.SkipPageException;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspRuntimeLibrary;

public final class CreateCustomBanner_jsp extends HttpJspBase implements org.apache.jasper.runtime.JspSourceDependent {

	private static java.util.Vector _jspx_includes;

	/**
	 * Reports the resources this page depends on by returning _jspx_includes; nothing in this
	 * class assigns that field.
	 */
	public java.util.List getDependants() {
		return _jspx_includes;
	}

	/**
	 * Builds the whole page for one request in a single pass: the order of write and include calls
	 * is the order of the HTML the browser receives.
	 */
	public void _jspService(HttpServletRequest request,
			HttpServletResponse response) throws java.io.IOException,
			ServletException {
		JspFactory factory = null;
		PageContext pageContext = null;
		HttpSession session = null;
		ServletContext application = null;
		ServletConfig config = null;
		JspWriter out = null;
		Object page = this;
		JspWriter _jspx_out = null;
		PageContext _jspx_page_context = null;

		try {
			factory = JspFactory.getDefaultFactory();
			response.setContentType("text/html");
			// Arguments after the response are: no error page URL, a session is required, an
			// 8192-byte output buffer, and autoflush on, so output longer than the buffer is
			// flushed rather than raising an overflow.
			pageContext = _jspx_page_context = factory.getPageContext(this,
					request, response, null, true, 8192, true);
			application = pageContext.getServletContext();
			config = pageContext.getServletConfig();
			session = pageContext.getSession();
			out = pageContext.getOut();
			// Kept separately so the catch block can reach the page's own writer even if out was
			// reassigned before the failure.
			_jspx_out = out;

			out.write('\n');

			// Every localized string, request variable, module URL and include path below comes
			// from this conduit, so it must be obtained before any output that needs them.
			JSPConduit c = JSPConduit.getJSPConduit(request);
			// Both tables are named before the first c.string lookup; later keys use the iPrint.*,
			// CustomBanner.* and Button.* prefixes.
			c.stringTable("DevResources");
			c.stringTable("iPrintResources");

			out.write("\n\n");
			out.write("<HTML>\n");
			out.write("<HEAD>\n");
			out
					.write("	<LINK href=\"");
			out.print(c.getModulesUrl() + "/dev/css/hf_style.css");
			out.write("\" rel=\"styleSheet\" type=\"text/css\">\r\n");
			out.write("\n");
			out
					.write("	");
			// The final true flushes what has been buffered so far before the included page
			// writes, keeping the included output in place after the stylesheet link.
			JspRuntimeLibrary.include(request, response, c
					.getPath("dev/eMFrameScripts_inc.jsp"), out, true);
			out.write("\r\n");
			out.write("\r\n");
			out
					.write("	<SCRIPT language=\"JavaScript\" src=\"");
			out.print(c.getModulesUrl());
			out
					.write("/iPrint/javascripts/iPrintUtil.js\"></SCRIPT>\n");
			out
					.write("	<SCRIPT language=\"JavaScript\" src=\"");
			out.print(c.getModulesUrl());
			out.write("/iPrint/javascripts/URLEncode.js\"></SCRIPT>\n");
			out
					.write("	<SCRIPT language=\"JavaScript\" src=\"");
			out.print(c.getModulesUrl());
			out.write("/iPrint/javascripts/ValueList.js\"></SCRIPT>\r\n");
			out.write("	<SCRIPT language=\"JavaScript\">\r\n");
			out.write("\n");
			out.write("	function setFocus()\n");
			out.write("	{\r\n");
			// Called from the body's onload and again after each failed check, so the cursor
			// returns to the name field whenever submission is refused.
			out
					.write("		document.CreateCustomBannerForm.CustomBannerName.focus();\n");
			out.write("	}\n");
			out.write("\n");
			// Returns false to block submission when the name is empty, blank or holds a forbidden
			// character; on success it trims the field and returns nothing, which onSubmit does
			// not treat as a refusal, so the post goes ahead.
			out.write("	function checkCreateCustomBannerInput()\n");
			out.write("	{\n");
			out
					.write("		if (document.CreateCustomBannerForm.CustomBannerName.value == null ||\n");
			out
					.write("			 trim(document.CreateCustomBannerForm.CustomBannerName.value).length == 0)\n");
			out.write("		{\n");
			out.write("			alert(\"");
			// The message text is looked up at render time and the banner label is substituted
			// into it, so the alert is already localized when the browser runs the script.
			out
					.print(JSPConduit.formatMessage(c
							.string("iPrint.NeedInputWithName"),
							new String[] { c
									.string("CustomBanner.CustomBanner") }));
			out.write("\");\n");
			out.write("			setFocus();\n");
			out.write("			return(false);\n");
			out.write("  		}\n");
			out.write("\r\n");
			// The Java literal '\\\\' reaches the browser as '\\', which is a single backslash.
			// Example: "Q1.report" is rejected because of '.', and "a b" passes because space is
			// not listed.
			out
					.write("		var invalidChars=['+', '#', '\\\\', '/', '=', '&', '?', '%', ':', '*', '!', ';', '.'];\n");
			// Checks run on the untrimmed value, so surrounding spaces never cause a rejection;
			// only characters from the list do.
			out
					.write("		for (var i=0; i < invalidChars.length; i++)\n");
			out.write("		{\n");
			out
					.write("			if (document.CreateCustomBannerForm.CustomBannerName.value.indexOf(invalidChars[i]) != -1)\n");
			out.write("			{\r\n");
			out.write("				alert(\"");
			out
					.print(JSPConduit.formatMessage(c
							.string("iPrint.InvalidCharacter"),
							new String[] { c
									.string("CustomBanner.CustomBanner") }));
			out.write("\");\n");
			out.write("				setFocus();\n");
			out.write("				return false;\n");
			out.write("			}\n");
			out.write("		}\r\n");
			out.write("\r\n");
			out.write("		/*\r\n");
			out
					.write("		// Remove leading and trailing spaces from banner name - iPrintUtil.js\r\n");
			out.write("		*/\r\n");
			// Trimming happens only after every check has passed, so "  Report " is accepted and
			// posted as "Report".
			out
					.write("		document.CreateCustomBannerForm.CustomBannerName.value = trim(document.CreateCustomBannerForm.CustomBannerName.value);\r\n");
			out.write("	}\r\n");
			out.write("\r\n");
			out.write("	</SCRIPT>\n");
			out.write("</HEAD>\n");
			out.write("\r\n");
			out.write("\n");
			out.write(
					"<BODY text=\"#000000\" link=\"#000000\" vlink=\"#000000\" alink=\"#000000\" bgcolor=\"#FFFFFF\" onload=\"setFocus()\">\n");
			// Submission goes through checkCreateCustomBannerInput, and returning false from
			// onSubmit cancels the post.
			out
					.write("<FORM name=\"CreateCustomBannerForm\" method=\"post\" action=\"webacc\" onSubmit=\"return(checkCreateCustomBannerInput())\">\n");
			out.write("\n");
			// taskId is echoed from the conduit's request variables; merge, error and nextState
			// are fixed values posted with every submission of this form.
			out
					.write("	<input type=hidden name=\"taskId\"		value=\"");
			out.print(c.var("taskId"));
			out.write("\">\n");
			out
					.write("	<input type=hidden name=\"merge\"		value=\"iPrint.GenMsg\">\n");
			out
					.write("	<input type=hidden name=\"error\"		value=\"iPrint.GenMsg\">\n");
			out
					.write("	<input type=hidden name=\"nextState\"	value=\"createCustomBanner\">\r\n");
			out.write("\r\n");
			out.write("	");
			// The title is the CreateOnManager message with ManagerName substituted. These four
			// TaskHeader values are set just before the TaskHeader_inc.jsp include, and nothing
			// else in this page reads them.
			c
					.set(
							"TaskHeader.title",
							JSPConduit
									.formatMessage(
											c
													.string("CustomBanner.CreateOnManager"),
											new String[] { c
													.var("ManagerName") }));
			c.set("TaskHeader.iconUrl", "iPrint/iPrint_ban16.gif");
			c.set("TaskHeader.iconAlt", c.string("CustomBanner.CustomBanner"));
			c.set("TaskHeader.helpFile", "iPrint/BannerConfig.htm");
			out.write('\n');
			out.write('	');
			// Included after the hidden fields and before the name table, so its output appears at
			// the top of the form body.
			JspRuntimeLibrary.include(request, response, c
					.getPath("dev/TaskHeader_inc.jsp"), out, true);
			out.write("\r\n");
			out.write("\r\n");
			out.write("	<BR>\r\n");
			out.write("\r\n");
			out
					.write("	<TABLE border=\"0\" cellpadding=\"3\">\n");
			out.write("		<TR>\n");
			out.write("			<TD>\r\n");
			out.write("				");
			out.print(c.string("CustomBanner.CustomBannerName"));
			out.write("\n");
			out.write("			</TD>\r\n");
			out.write("			<TD>\r\n");
			// maxlength limits entry to 31 characters in the browser only; the script checks
			// characters, not length.
			out
					.write("				<input type=text name=\"CustomBannerName\" value=\"\" size=31 maxlength=31>\n");
			out.write("			</TD>\r\n");
			out.write("		</TR>\r\n");
			out.write("\n");
			out.write("		<TR>\n");
			out.write("			<TD>\r\n");
			out.write("				");
			out.print(c.string("CustomBanner.Position"));
			out.write(":\r\n");
			out.write("			</TD>\r\n");
			out.write("			<TD>\r\n");
			// Posts 0, 1 or 2 for Top, Middle and Bottom respectively, with 0 (Top) preselected.
			out
					.write("				<select name=\"BannerPosition\">\r\n");
			out
					.write("					<option value='0' selected>");
			out.print(c.string("CustomBanner.Top"));
			out.write("</option>\n");
			out.write("					<option value='1'>");
			out.print(c.string("CustomBanner.Middle"));
			out.write("</option>\n");
			out.write("					<option value='2'>");
			out.print(c.string("CustomBanner.Bottom"));
			out.write("</option>\n");
			out.write("				</select>\r\n");
			out.write("			</TD>\r\n");
			out.write("		</TR>\r\n");
			out.write("	</TABLE>\r\n");
			out.write("\r\n");
			out.write("	<hr noshade size=\"1\">\r\n");
			out.write("\r\n");
			// Twelve banner items are laid out in two columns: each row pairs item n with item
			// n+6, so rows hold 1 and 7 through 6 and 12, separated by a spacer cell.
			out
					.write("	<TABLE border=\"0\" cellpadding=\"3\">\r\n");
			out.write("		<TR>\r\n");
			// colspan 7 spans all seven cells of the item rows: label, option and font for the
			// left item, the spacer, then label, option and font for the right item.
			out
					.write("			<TD colspan=\"7\" class=\"smalltext2d\" style=\"line-height: 1.5em;\" align=\"center\">\r\n");
			out.write("				");
			out.print(c.string("CustomBanner.Select"));
			out.write("\r\n");
			out.write("			</TD>\r\n");
			out.write("		</TR>\r\n");
			out.write("\r\n");
			out.write("		<TR>\r\n");
			out.write("			<TD>&nbsp;</TD>\r\n");
			out.write("			<TD class=\"head5b\"> ");
			out.print(c.string("CustomBanner.BannerOption"));
			out.write(" </TD>\r\n");
			out.write("			<TD class=\"head5b\"> ");
			out.print(c.string("CustomBanner.FontSize"));
			out.write(" </TD>\r\n");
			out.write("			<TD colspan=\"2\">&nbsp;</TD>\r\n");
			out.write("			<TD class=\"head5b\"> ");
			out.print(c.string("CustomBanner.BannerOption"));
			out.write(" </TD>\r\n");
			out.write("			<TD class=\"head5b\"> ");
			out.print(c.string("CustomBanner.FontSize"));
			out.write(" </TD>\r\n");
			out.write("		</TR>\r\n");
			out.write("\n");
			out.write("		<TR>\n");
			out.write("			<TD>");
			out.print(c.string("CustomBanner.Item"));
			out
					.write("&nbsp;1: </TD>\r\n");
			// Each select is emitted empty and gets its options from the ValueList script after
			// the table; the names BannerOption<n>Select and BannerOption<n>SelectFont must match
			// the names that script uses.
			out
					.write("			<TD><select name=\"BannerOption1Select\"></select></TD>\r\n");
			out
					.write("			<TD><select name=\"BannerOption1SelectFont\"></select></TD>\r\n");
			out
					.write("			<TD>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</TD>\r\n");
			out.write("			<TD>");
			out.print(c.string("CustomBanner.Item"));
			out
					.write("&nbsp;7: </TD>\r\n");
			out
					.write("			<TD><select name=\"BannerOption7Select\"></select></TD>\r\n");
			out
					.write("			<TD><select name=\"BannerOption7SelectFont\"></select></TD>\r\n");
			out.write("		</TR>\r\n");
			out.write(" \r\n");
			out.write("		<TR>\n");
			out.write("			<TD>");
			out.print(c.string("CustomBanner.Item"));
			out
					.write("&nbsp;2: </TD>\r\n");
			out
					.write("			<TD><select name=\"BannerOption2Select\"></select></TD>\r\n");
			out
					.write("			<TD><select name=\"BannerOption2SelectFont\"></select></TD>\r\n");
			out
					.write("			<TD>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</TD>\r\n");
			out.write("			<TD>");
			out.print(c.string("CustomBanner.Item"));
			out
					.write("&nbsp;8: </TD>\r\n");
			out
					.write("			<TD><select name=\"BannerOption8Select\"></select></TD>\r\n");
			out
					.write("			<TD><select name=\"BannerOption8SelectFont\"></select></TD>\r\n");
			out.write("		</TR>\r\n");
			out.write("\r\n");
			out.write("		<TR>\n");
			out.write("			<TD>");
			out.print(c.string("CustomBanner.Item"));
			out
					.write("&nbsp;3: </TD>\r\n");
			out
					.write("			<TD><select name=\"BannerOption3Select\"></select></TD>\r\n");
			out
					.write("			<TD><select name=\"BannerOption3SelectFont\"></select></TD>\r\n");
			out
					.write("			<TD>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</TD>\r\n");
			out.write("			<TD>");
			out.print(c.string("CustomBanner.Item"));
			out
					.write("&nbsp;9: </TD>\r\n");
			out
					.write("			<TD><select name=\"BannerOption9Select\"></select></TD>\r\n");
			out
					.write("			<TD><select name=\"BannerOption9SelectFont\"></select></TD>\r\n");
			out.write("		</TR>\r\n");
			out.write("\r\n");
			out.write("		<TR>\n");
			out.write("			<TD>");
			out.print(c.string("CustomBanner.Item"));
			out
					.write("&nbsp;4: </TD>\r\n");
			out
					.write("			<TD><select name=\"BannerOption4Select\"></select></TD>\r\n");
			out
					.write("			<TD><select name=\"BannerOption4SelectFont\"></select></TD>\r\n");
			out
					.write("			<TD>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp&nbsp;&nbsp;</TD>\r\n");
			out.write("			<TD>");
			out.print(c.string("CustomBanner.Item"));
			out
					.write("&nbsp;10: </TD>\r\n");
			out
					.write("			<TD><select name=\"BannerOption10Select\"></select></TD>\r\n");
			out
					.write("			<TD><select name=\"BannerOption10SelectFont\"></select></TD>\r\n");
			out.write("		</TR>\r\n");
			out.write("\r\n");
			out.write("		<TR>\n");
			out.write("			<TD>");
			out.print(c.string("CustomBanner.Item"));
			out
					.write("&nbsp;5: </TD>\r\n");
			out
					.write("			<TD><select name=\"BannerOption5Select\"></select></TD>\r\n");
			out
					.write("			<TD><select name=\"BannerOption5SelectFont\"></select></TD>\r\n");
			out
					.write("			<TD>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</TD>\r\n");
			out.write("			<TD>");
			out.print(c.string("CustomBanner.Item"));
			out
					.write("&nbsp;11: </TD>\r\n");
			out
					.write("			<TD><select name=\"BannerOption11Select\"></select></TD>\r\n");
			out
					.write("			<TD><select name=\"BannerOption11SelectFont\"></select></TD>\r\n");
			out.write("		</TR>\r\n");
			out.write("\r\n");
			out.write("		<TR>\n");
			out.write("			<TD>");
			out.print(c.string("CustomBanner.Item"));
			out
					.write("&nbsp;6: </TD>\r\n");
			out
					.write("			<TD><select name=\"BannerOption6Select\"></select></TD>\r\n");
			out
					.write("			<TD><select name=\"BannerOption6SelectFont\"></select></TD>\r\n");
			out
					.write("			<TD>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</TD>\r\n");
			out.write("			<TD>");
			out.print(c.string("CustomBanner.Item"));
			out
					.write("&nbsp;12: </TD>\r\n");
			out
					.write("			<TD><select name=\"BannerOption12Select\"></select></TD>\r\n");
			out
					.write("			<TD><select name=\"BannerOption12SelectFont\"></select></TD>\r\n");
			out.write("		</TR>\r\n");
			out.write("	</TABLE>\r\n");
			out.write("\r\n");
			out.write("	<BR>\r\n");
			out.write("\r\n");
			// Placed after the table so every select it references already exists in the document
			// when the script runs.
			out.write("	<SCRIPT language=\"JavaScript\">\r\n");
			// Each item gets two ValueList objects: one filled from the conduit's bannerOptions
			// variable and one from fontOptions, both passed the same second argument, true.
			out
					.write("		option1List = new ValueList(document.CreateCustomBannerForm.BannerOption1Select);\r\n");
			out
					.write("		option1List.init('");
			// The variable is printed inside a single-quoted JavaScript string, so it is inserted
			// exactly as the conduit returns it.
			out.print(c.var("bannerOptions"));
			out.write("', true);\r\n");
			// The first three items get defaults, matched by the localized text: JobOwner for item
			// 1, JobName for item 2 and SubmitTime for item 3.
			out
					.write("		option1List.sel('");
			out.print(c.string("CustomBanner.JobOwner"));
			out.write("');\r\n");
			out
					.write("		option1FontList = new ValueList(document.CreateCustomBannerForm.BannerOption1SelectFont);\r\n");
			out
					.write("		option1FontList.init('");
			out.print(c.var("fontOptions"));
			out.write("', true);\r\n");
			out
					.write("		option1FontList.sel('");
			// Medium is the default font for every item except item 3.
			out.print(c.string("CustomBanner.Medium"));
			out.write("');\r\n");
			out.write("\r\n");
			out
					.write("		option2List = new ValueList(document.CreateCustomBannerForm.BannerOption2Select);\r\n");
			out
					.write("		option2List.init('");
			out.print(c.var("bannerOptions"));
			out.write("', true);\r\n");
			out
					.write("		option2List.sel('");
			out.print(c.string("CustomBanner.JobName"));
			out.write("');\r\n");
			out
					.write("		option2FontList = new ValueList(document.CreateCustomBannerForm.BannerOption2SelectFont);\r\n");
			out
					.write("		option2FontList.init('");
			out.print(c.var("fontOptions"));
			out.write("', true);\r\n");
			out
					.write("		option2FontList.sel('");
			out.print(c.string("CustomBanner.Medium"));
			out.write("');\r\n");
			out.write("\r\n");
			out
					.write("		option3List = new ValueList(document.CreateCustomBannerForm.BannerOption3Select);\r\n");
			out
					.write("		option3List.init('");
			out.print(c.var("bannerOptions"));
			out.write("', true);\r\n");
			out
					.write("		option3List.sel('");
			out.print(c.string("CustomBanner.SubmitTime"));
			out.write("');\r\n");
			out
					.write("		option3FontList = new ValueList(document.CreateCustomBannerForm.BannerOption3SelectFont);\r\n");
			out
					.write("		option3FontList.init('");
			out.print(c.var("fontOptions"));
			out.write("', true);\r\n");
			out
					.write("		option3FontList.sel('");
			// Item 3 alone defaults to the Small font.
			out.print(c.string("CustomBanner.Small"));
			out.write("');\r\n");
			out.write("\r\n");
			// From item 4 on, sel is called only on the font list, so the option select keeps
			// whatever the ValueList initialisation leaves selected.
			out
					.write("		option4List = new ValueList(document.CreateCustomBannerForm.BannerOption4Select);\r\n");
			out
					.write("		option4List.init('");
			out.print(c.var("bannerOptions"));
			out.write("', true);\r\n");
			out
					.write("		option4FontList = new ValueList(document.CreateCustomBannerForm.BannerOption4SelectFont);\r\n");
			out
					.write("		option4FontList.init('");
			out.print(c.var("fontOptions"));
			out.write("', true);\r\n");
			out
					.write("		option4FontList.sel('");
			out.print(c.string("CustomBanner.Medium"));
			out.write("');\r\n");
			out.write("\r\n");
			out
					.write("		option5List = new ValueList(document.CreateCustomBannerForm.BannerOption5Select);\r\n");
			out
					.write("		option5List.init('");
			out.print(c.var("bannerOptions"));
			out.write("', true);\r\n");
			out
					.write("		option5FontList = new ValueList(document.CreateCustomBannerForm.BannerOption5SelectFont);\r\n");
			out
					.write("		option5FontList.init('");
			out.print(c.var("fontOptions"));
			out.write("', true);\r\n");
			out
					.write("		option5FontList.sel('");
			out.print(c.string("CustomBanner.Medium"));
			out.write("');\r\n");
			out.write("\r\n");
			out
					.write("		option6List = new ValueList(document.CreateCustomBannerForm.BannerOption6Select);\r\n");
			out
					.write("		option6List.init('");
			out.print(c.var("bannerOptions"));
			out.write("', true);\r\n");
			out
					.write("		option6FontList = new ValueList(document.CreateCustomBannerForm.BannerOption6SelectFont);\r\n");
			out
					.write("		option6FontList.init('");
			out.print(c.var("fontOptions"));
			out.write("', true);\r\n");
			out
					.write("		option6FontList.sel('");
			out.print(c.string("CustomBanner.Medium"));
			out.write("');\r\n");
			out.write("\r\n");
			out
					.write("		option7List = new ValueList(document.CreateCustomBannerForm.BannerOption7Select);\r\n");
			out
					.write("		option7List.init('");
			out.print(c.var("bannerOptions"));
			out.write("', true);\r\n");
			out
					.write("		option7FontList = new ValueList(document.CreateCustomBannerForm.BannerOption7SelectFont);\r\n");
			out
					.write("		option7FontList.init('");
			out.print(c.var("fontOptions"));
			out.write("', true);\r\n");
			out
					.write("		option7FontList.sel('");
			out.print(c.string("CustomBanner.Medium"));
			out.write("');\r\n");
			out.write("\r\n");
			out
					.write("		option8List = new ValueList(document.CreateCustomBannerForm.BannerOption8Select);\r\n");
			out
					.write("		option8List.init('");
			out.print(c.var("bannerOptions"));
			out.write("', true);\r\n");
			out
					.write("		option8FontList = new ValueList(document.CreateCustomBannerForm.BannerOption8SelectFont);\r\n");
			out
					.write("		option8FontList.init('");
			out.print(c.var("fontOptions"));
			out.write("', true);\r\n");
			out
					.write("		option8FontList.sel('");
			out.print(c.string("CustomBanner.Medium"));
			out.write("');\r\n");
			out.write("\r\n");
			out
					.write("		option9List = new ValueList(document.CreateCustomBannerForm.BannerOption9Select);\r\n");
			out
					.write("		option9List.init('");
			out.print(c.var("bannerOptions"));
			out.write("', true);\r\n");
			out
					.write("		option9FontList = new ValueList(document.CreateCustomBannerForm.BannerOption9SelectFont);\r\n");
			out
					.write("		option9FontList.init('");
			out.print(c.var("fontOptions"));
			out.write("', true);\r\n");
			out
					.write("		option9FontList.sel('");
			out.print(c.string("CustomBanner.Medium"));
			out.write("');\r\n");
			out.write("\r\n");
			out
					.write("		option10List = new ValueList(document.CreateCustomBannerForm.BannerOption10Select);\r\n");
			out
					.write("		option10List.init('");
			out.print(c.var("bannerOptions"));
			out.write("', true);\r\n");
			out
					.write("		option10FontList = new ValueList(document.CreateCustomBannerForm.BannerOption10SelectFont);\r\n");
			out
					.write("		option10FontList.init('");
			out.print(c.var("fontOptions"));
			out.write("', true);\r\n");
			out
					.write("		option10FontList.sel('");
			out.print(c.string("CustomBanner.Medium"));
			out.write("');\r\n");
			out.write("\r\n");
			out
					.write("		option11List = new ValueList(document.CreateCustomBannerForm.BannerOption11Select);\r\n");
			out
					.write("		option11List.init('");
			out.print(c.var("bannerOptions"));
			out.write("', true);\r\n");
			out
					.write("		option11FontList = new ValueList(document.CreateCustomBannerForm.BannerOption11SelectFont);\r\n");
			out
					.write("		option11FontList.init('");
			out.print(c.var("fontOptions"));
			out.write("', true);\r\n");
			out
					.write("		option11FontList.sel('");
			out.print(c.string("CustomBanner.Medium"));
			out.write("');\r\n");
			out.write("\r\n");
			// Item 12 is the last pair; the select names and the list variables both run from 1 to
			// 12 and must stay in step with the table rows above.
			out
					.write("		option12List = new ValueList(document.CreateCustomBannerForm.BannerOption12Select);\r\n");
			out
					.write("		option12List.init('");
			out.print(c.var("bannerOptions"));
			out.write("', true);\r\n");
			out
					.write("		option12FontList = new ValueList(document.CreateCustomBannerForm.BannerOption12SelectFont);\r\n");
			out
					.write("		option12FontList.init('");
			out.print(c.var("fontOptions"));
			out.write("', true);\r\n");
			out
					.write("		option12FontList.sel('");
			out.print(c.string("CustomBanner.Medium"));
			out.write("');\r\n");
			out.write("	</SCRIPT>\n");
			out.write("\n");
			out.write("	");
			// Included after the select script and before the buttons, with the same flush-first
			// behaviour as the other includes.
			JspRuntimeLibrary.include(request, response, c
					.getPath("dev/Bar_inc.jsp"), out, true);
			out.write("\r\n");
			out.write("\n");
			// An image input submits its form when clicked, so this button triggers the onSubmit
			// check and sends Next.x and Next.y click coordinates with the post.
			out
					.write("	<input type=image name=\"Next\" alt=\"");
			out.print(c.string("Button.Next.alt"));
			out.write("\" src=\"");
			// The image file name is itself a localized string, appended to the modules URL under
			// /dev/images/.
			out.print(c.getModulesUrl() + "/dev/images/"
					+ c.string("Button.Next.image"));
			out.write("\" border=0>\r\n");
			out.write("	");
			// Included last inside the form, so its output sits next to the Next button.
			JspRuntimeLibrary.include(request, response, c
					.getPath("dev/Cancel_inc.jsp"), out, true);
			out.write("\r\n");
			out.write("\r\n");
			out.write("</FORM></BODY>\n");
			out.write("</HTML>\n");
		} catch (Throwable t) {
			// SkipPageException ends the page quietly; only other failures clear output and go to
			// the page context's error handling.
			if (!(t instanceof SkipPageException)) {
				out = _jspx_out;
				// With a buffer size of 0 there is nothing to clear, so clearBuffer is only called
				// when output is buffered; this discards the partial page before error handling
				// writes.
				if (out != null && out.getBufferSize() != 0)
					out.clearBuffer();
				// A null page context means the failure happened before getPageContext returned,
				// so there is nowhere to send the exception and it is dropped here.
				if (_jspx_page_context != null)
					_jspx_page_context.handlePageException(t);
			}
		} finally {
			// Runs on success and failure alike; the check guards the case where obtaining the
			// factory itself failed.
			if (factory != null)
				factory.releasePageContext(_jspx_page_context);
		}
	}
}
