/*
 * Renders an HTML form listing an iPrint manager's driver profiles, one row each with a checkbox,
 * so that a single profile can be picked and posted back to "webacc". All dynamic values come from
 * a per-request JSPConduit: localized strings, request variables such as taskId, profileCount and
 * profiles.N.name, and a row counter kept in the conduit itself. Shared fragments (scripts, task
 * header, button bar, cancel link) are included in sequence, and the task header values are stored
 * in the conduit before that header is included. Any failure clears the buffered output and hands
 * the exception to the page context, and the context is released afterwards.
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

/**
 * Lists the driver profiles of an iPrint manager
 * so that one can be selected for modification.
 */
public class ModifyPrinterDriverProfile_jsp extends HttpJspBase
{
	/**
	 * Static, so one list is shared by every instance of this page.
	 */
	private static Vector _jspx_includes;

	public List getIncludes()
	{
		return _jspx_includes;
	}

	/**
	 * Escapes the five characters that could end a quoted attribute value or start markup, so the
	 * output fits both element text and double-quoted attributes. For example, a<b"c becomes
	 * a&lt;b&quot;c. A null input is returned as null, not as an empty string.
	 */
	private static String htmlEncode(String s)
	{
		if (s == null)
			return s;
		// Sized to the input length as a starting capacity; each replaced character adds several
		// characters, and the buffer grows as needed.
		StringBuffer sb = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++)
		{
			char c = s.charAt(i);
			switch (c)
			{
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

	public void _jspService(HttpServletRequest request, HttpServletResponse response)
		throws IOException, ServletException
	{

		JspFactory _jspxFactory = null;
		PageContext pageContext = null;
		Object page = null;
		JspWriter out = null;

		try
		{
			_jspxFactory = JspFactory.getDefaultFactory();
			response.setContentType("text/html;charset=ISO-8859-1");

			// Arguments: no error page URL, a session is needed, an 8192-byte buffer, and
			// auto-flush on.
			pageContext = _jspxFactory.getPageContext(this, request, response, null, true, 8192, true);
			pageContext.getServletContext();
			pageContext.getServletConfig();
			pageContext.getSession();
			page = this;
			out = pageContext.getOut();


		out.write("\n");


		// Grab the JSPConduit 
		JSPConduit jspConduit = JSPConduit.getJSPConduit(request);

		// Both string tables are named here, before any of the string(...) lookups further down.
		jspConduit.stringTable("DevResources");

		// Event specific strings
		jspConduit.stringTable("iPrintResources");



		out.write("\n\n");
	out.write("<HTML>\n");

	// *************************************************************
	// Begin page header information included by all *.jsp pages

	out.write("<HEAD>\n\t");
	out.write("<LINK href=\"");

	// The stylesheet URL is the modules URL with "/dev/css/hf_style.css" appended.
	out.print( jspConduit.getModulesUrl() );
	out.print( "/dev/css/hf_style.css" );

	out.write("\" rel=\"styleSheet\" type=\"text/css\">\r\n\n\t");

	// The final true flushes the buffered output before the included page writes its own.
	JspRuntimeLibrary.include(request, response, jspConduit.getPath("dev/eMFrameScripts_inc.jsp"), out, true);

	out.write("\r\n\r\n\t");
	out.write("<SCRIPT language=\"JavaScript\">\n   \n\t");
	out.write("// Global - profile is selected\n\tvar profileSelected = false;\n     \n\t");
	// In the browser, checkForMoreThanOne flips profileSelected on each checkbox click. On the
	// first click, every unchecked "profiles" box is disabled. On the next click, all elements are
	// enabled again. This limits the user to one checked profile at a time.
	out.write("// Clear the mark all checkbox\n\tfunction checkForMoreThanOne()\n\t{\n\t\tvar len = document.ModifyProfileForm.length;\n    \n\t\t");
	out.write("// List through all form elements\n\t\tfor (var i=0; i");
	// checkModifyProfileInput scans the form for a checked "profiles" checkbox. If none is found,
	// it alerts and returns false, which stops the submit.
	out.write("<len; i++)\n\t\t{\n\t\t\tvar elem = document.ModifyProfileForm.elements[i];\n\n\t\t\tif (!profileSelected)\n\t\t\t{\n\t\t\t\tif ((elem.name == \"profiles\") && (!elem.checked))\n\t\t\t\t{\n\t\t\t\t\telem.disabled=true;\n\t\t\t\t}\n\t\t\t}\n\t\t\telse\n\t\t\t{\n\t\t\t\telem.disabled=false;\n\t\t\t}\n\t\t}\r\n\n\t\tprofileSelected = !profileSelected;\n\t}\n\r\n\tfunction checkModifyProfileInput()\n\t{\n\t\t/*\n\t\t// Make sure a profile has been selected.\n\t\t*/\n\t\tvar len = document.ModifyProfileForm.length;\n\t\tvar someThingChecked=false;\n    \n\t\t");
	out.write("// List through all form elements\n\t\tfor (var i=0; i");
	out.write("<len; i++)\n\t\t{\n\t\t\tvar elem = document.ModifyProfileForm.elements[i];\n\n\t\t\t");
	out.write("// Is the element a checkbox\n\t\t\tif ((elem.name == \"profiles\") && (elem.type == \"checkbox\") && (elem.checked))\n\t\t\t{\n\t\t\t\t");
	out.write("// Change the state of the checkbox\n\t\t\t\tsomeThingChecked=true;\n\t\t\t}\n\t\t}\n\t\tif (!someThingChecked)\n\t\t{\n\t\t\talert(\"");

	// The alert text is the "iPrint.MustSelect" pattern filled with the localized driver-profile
	// name.
	out.print( JSPConduit.formatMessage(jspConduit.string("iPrint.MustSelect"), 
				 new String[] {jspConduit.string("DriverProfile.DriverProfile")})
	);

	out.write("\");\n\t\t\treturn(false);\n\t\t}\n\t\t\n\t\tif (confirm(\"");
	out.print( jspConduit.string("ModifyDriverProfile.IsPrinterCommNeeded"));

	// If the user confirms the printer-communication question, the hidden nextState and merge
	// fields are rewritten to the BiDi values before the form posts.
	out.write("\"))\n\t\t{\n\t\t   document.ModifyProfileForm.nextState.value=\"selectBiDiDriverProfile\";\n         document.ModifyProfileForm.merge.value=\"iPrint.ModifyBiDiPrinterDriverProfile\";\n\t\t}\n\t}\n\n\t");
	out.write("</SCRIPT>\n");

	// End page header information included by all *.jsp pages
	// *************************************************************

	out.write("</HEAD>\n\r\n\r\n");

	out.write("<BODY text=\"#000000\" link=\"#000000\" vlink=\"#000000\" alink=\"#000000\" bgcolor=\"#FFFFFF\" onload=\"\">\n");
	// The onSubmit return value decides whether the post to "webacc" goes ahead.
	out.write("<FORM name=\"ModifyProfileForm\" method=\"post\" action=\"webacc\" onSubmit=\"return(checkModifyProfileInput())\">\n\n\t");

	// Hidden fields that select the pages shown after this one
	out.write("<INPUT type=\"hidden\" name=\"taskId\"           value=\"");
	// Encoded because the value sits inside a double-quoted attribute.
	out.print( htmlEncode(jspConduit.var("taskId")) );
	out.write("\">\n\t");
	// These hidden defaults are what gets posted unless the confirm step in the script replaces
	// merge and nextState.
	out.write("<INPUT type=\"hidden\" name=\"merge\"            value=\"iPrint.ModifyPrinterDriverProfile2\">\n\t");
	out.write("<INPUT type=\"hidden\" name=\"error\"            value=\"iPrint.GenMsg\">\n\t");
	out.write("<INPUT type=\"hidden\" name=\"nextState\"        value=\"selectDriverProfile\">\n\n\t");

	// Fill in taskHeader table
	jspConduit.set("TaskHeader.title", JSPConduit.formatMessage(
				jspConduit.string("iPrint.SelectModify"), 
				new String[] 
				{
				JSPConduit.toLower(jspConduit.string("DriverProfile.DriverProfile")),
				jspConduit.var("ManagerName") 
				}
			)
	);
	// The title, icon URL and icon alt text are stored in the conduit before TaskHeader_inc.jsp is
	// included below.
	jspConduit.set("TaskHeader.iconUrl", "iPrint/iPrint_profile16.gif");
	jspConduit.set("TaskHeader.iconAlt", jspConduit.string("DriverProfile.DriverProfile"));

	out.write("\n\t");

	JspRuntimeLibrary.include(request, response, jspConduit.getPath("dev/TaskHeader_inc.jsp"), out, true);

	out.write("\r\n\r\n\t");
	out.write("<BR>\r\n\r\n\t");
	out.write("<TABLE border=\"0\" cellpadding=\"3\" cellspacing=\"0\" width=\"100%\">\n\t\t");
	out.write("<TR>\n\t\t\t");
	out.write("<TD colspan=\"2\" class=\"head4margin4\">");
	out.write("<NOBR>\r\n\t\t\t\t");

	// Only the OS name comes from a request variable and is encoded; the localized label is
	// printed as it is.
	out.print( jspConduit.string("DriverProfile.DriverProfiles") + " - " + htmlEncode(jspConduit.var("OSName")));

	out.write("</NOBR>\r\n\t\t\t");
	out.write("</TD>\r\n\n\t\t\t");
	out.write("<TD colspan=\"1\" class=\"head4margin4\">\r\n\t\t\t\t&nbsp;\r\n\t\t\t");
	out.write("</TD>\r\n\n\t\t\t");
	out.write("<TD width=\"45%\" class=\"head4margin4\">\n\t\t\t\t");
	out.write("<div align=\"right\">\r\n\t\t\t\t\t");

	out.print( jspConduit.string("iPrint.Count"));

	out.write("&nbsp;");

	// The same profileCount value also bounds the row loop below.
	out.print( htmlEncode(jspConduit.var("profileCount")) );

	out.write("\r\n\t\t\t\t");
	out.write("</div>\r\n\t\t\t");
	out.write("</TD>\n\t\t");
	out.write("</TR>\r\n\n\t\t");
	out.write("<TR>\n\t\t\t");

	// definition of the table headings start here.
	out.write("<TD class=\"head5b\" width=\"2%\" height=\"14\">\n\t\t\t\t&nbsp;\r\n\t\t\t");
	out.write("</TD>\r\n\n\t\t\t");

	out.write("<TD class=\"head5b\" width=\"30%\" height=\"14\" valign=\"bottom\">\n\t\t\t\t");
	out.write("<div align=\"left\">");
	out.write("<NOBR>\r\n\t\t\t\t\t");
	out.print( jspConduit.string("DriverProfile.ProfileName"));

	out.write("</NOBR>\n\t\t\t\t");
	out.write("</div>\r\n\t\t\t");
	out.write("</TD>\r\n\r\n\t\t\t");

	out.write("<TD class=\"head5b\" width=\"38%\" height=\"14\" valign=\"bottom\">\n\t\t\t\t");
	out.write("<div align=\"left\">");
	out.write("<NOBR>\r\n\t\t\t\t\t");
	out.print( jspConduit.string("DriverProfile.DriverName"));

	out.write("</NOBR>\n\t\t\t\t");
	out.write("</div>\r\n\t\t\t");
	out.write("</TD>\r\n\r\n\t\t\t");

	out.write("<TD class=\"head5b\" width=\"30%\" height=\"14\" valign=\"bottom\">\n\t\t\t\t");
	out.write("<div align=\"left\">");
	out.write("<NOBR>\r\n\t\t\t\t\t");
	out.print( jspConduit.string("iPrint.JobDate"));

	out.write("</NOBR>\n\t\t\t\t");
	out.write("</div>\r\n\t\t\t");
	out.write("</TD>\r\n\t\t");
	out.write("</TR>\n\t\n\t\t");

	// Column definitions of the driver profiles.

	jspConduit.set("i", "0");
	// The counter is the conduit variable "i", set to "0" above. Each pass reads keys such as
	// "profiles.0.name", "profiles.0.driver" and "profiles.0.date" with the counter's current
	// value in the middle.
	while (jspConduit.lt(jspConduit.var("i"), jspConduit.var("profileCount")))
	{

		// Shade every other row
		if (jspConduit.mod(jspConduit.var("i"), "2").equals("0"))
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

		// Checkbox
		out.write("<TD width=\"2%\" class=\"mediumtext\" height=\"15\">\n\t\t\t\t\t");
		out.write("<INPUT type=\"checkbox\" name=\"profiles\" \r\n\t\t\t\t\t\t\t value=\"");
		// The checkbox value is the profile name. Each checked box posts it under the shared name
		// "profiles".
		out.print( htmlEncode(jspConduit.var("profiles." + jspConduit.var("i") + ".name")));

		out.write("\"\r\n\t\t\t\t\t\t\t onclick=\"checkForMoreThanOne()\">\r\n\t\t\t\t");
		out.write("</TD>\r\n\n\t\t\t\t");

		// Profile name field
		out.write("<TD width=\"30%\" class=\"mediumtext\" height=\"15\">\n\t\t\t\t\t");
		// The name is encoded again for element text, separately from its use in the checkbox
		// attribute.
		out.print( htmlEncode(jspConduit.var("profiles." + jspConduit.var("i") + ".name")));

		out.write("\r\n\t\t\t\t");
		out.write("</TD>\r\n\n\t\t\t\t");

		// Profile Driver name field
		out.write("<TD width=\"38%\" class=\"mediumtext\" height=\"15\">\n\t\t\t\t\t");
		out.print( htmlEncode(jspConduit.var("profiles." + jspConduit.var("i") + ".driver")));

		out.write("\r\n\t\t\t\t");
		out.write("</TD>\r\n\n\t\t\t\t");

		// Profile Driver date field
		out.write("<TD width=\"30%\" class=\"mediumtext\" height=\"15\">\n\t\t\t\t\t");
		out.print( htmlEncode(jspConduit.var("profiles." + jspConduit.var("i") + ".date")));

		out.write("\r\n\t\t\t\t");
		out.write("</TD>\r\n\t\t\t");
		out.write("</TR>\n\t\t\t");

	// Advancing the counter at the end of each pass is what lets the loop's lt test eventually
	// fail.
	jspConduit.inc("i");
	}


	out.write("\n\n\t");
	out.write("</TABLE>\r\n\n\t");
	out.write("<BR>\r\n\n\t");

	// End of main page table. Add button/link bar.
	JspRuntimeLibrary.include(request, response, jspConduit.getPath("dev/Bar_inc.jsp"), out, true);

	out.write("\n   \n\t");

	// An image input submits the form when clicked, so it fires the onSubmit check just like a
	// submit button would.
	out.write("<INPUT type=image name=\"Next\" alt=\"");
	out.print( jspConduit.string("Button.Next.alt"));
	out.write("\" src=\"");
	out.print( jspConduit.getModulesUrl());
	out.write("/dev/images/");
	out.print( jspConduit.string("Button.Next.image"));
	out.write("\" border=0>\n\t");

	// The cancel fragment is included inside the form, after the Next button.
	JspRuntimeLibrary.include(request, response, jspConduit.getPath("dev/Cancel_inc.jsp"), out, true);

	out.write("\n   \n");
	out.write("</FORM>");
	out.write("</BODY>\n");
	out.write("</HTML>\n");

		}
		catch( Throwable t )
		{
			// Buffered but unsent page output is discarded, so the error handling does not append
			// to a half-written page.
			if( out != null && out.getBufferSize() != 0 )
				out.clearBuffer();
			// If the page context was never obtained, the exception is swallowed and the method
			// just returns.
			if( pageContext != null ) pageContext.handlePageException( t );
			return;
		}
		finally
		{
			// Runs on both success and failure, so the page context is always handed back to the
			// factory that created it.
			if( _jspxFactory != null ) _jspxFactory.releasePageContext(pageContext);
		}
	}

}
