/*
 * Renders an HTML popup page where the user picks public access printers from a list, then hands
 * the selection back to the window that opened it. The servlet method sets up the JSP page context
 * and writes markup straight to the page writer. It pulls localized strings, URLs and variables
 * through a JSPConduit taken from the request. Two shared fragments are included mid-page: a
 * frame-scripts include and a task header include, with the TaskHeader values set just before the
 * second. On failure, buffered output is cleared when a buffer exists, the throwable goes to the
 * page context, and the context is released in every case.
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

public class PAPS_jsp extends HttpJspBase{

	/** Jasper access to dependent files. */

	private static Vector _jspx_includes;

	/**
	 * Returns the static include list itself rather than a copy.
	 */
	public List getIncludes() {
		return _jspx_includes;
	}

	public void _jspService(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException
	{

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
			// The content type is set before the page context hands out its writer, so the
			// ISO-8859-1 charset applies to everything written below.
			response.setContentType("text/html;charset=ISO-8859-1");
			// No error page (null), a session is required (true), the buffer is 8192 characters
			// and it autoflushes (true).
			pageContext = _jspxFactory.getPageContext(this, request, response,
						null, true, 8192, true);
			application = pageContext.getServletContext();
			config = pageContext.getServletConfig();
			session = pageContext.getSession();
			out = pageContext.getOut();
			_jspx_out = out;

				out.write("\n");

				// Every later var, string, set, def and getPath call goes through this one conduit
				// instance.
				JSPConduit jspConduit = JSPConduit.getJSPConduit(request);

					// String dictionary for this class file
					jspConduit.stringTable("DevResources");
					// Both string tables are registered here, before any of the string() lookups
					// further down the page.
					jspConduit.stringTable("iPrintResources");

				out.write("\n\n");
				out.write("<HTML>\n");
				out.write("<HEAD>\n   ");
				out.write("<LINK rel='stylesheet' href='");
				out.print(jspConduit.var("Templates.StyleSheets.url"));
				out.write("/dev/hf_style.css'>\n");
				out.write("\r\n\t");
				// The true flag flushes the buffered output before the included page runs, so a
				// later clearBuffer in the catch block can no longer remove the markup written up
				// to this point.
				JspRuntimeLibrary.include(request, response,jspConduit.getPath("dev/eMFrameScripts_inc.jsp"), out, true);

				out.write("\r\n\r\n   ");
				out.write("<SCRIPT language=\"JavaScript\" src=\"");
				out.print(jspConduit.getModulesUrl());
				out.write("/iPrint/javascripts/HiddenList.js\">");
				out.write("</SCRIPT>\n");
				out.write("   ");
				out.write("<SCRIPT language=\"JavaScript\" src=\"");
				out.print(jspConduit.getModulesUrl());
				out.write("/iPrint/javascripts/URLEncode.js\">");
				out.write("</SCRIPT>\n");
				out.write("   ");
				out.write("<SCRIPT language=\"JavaScript\" src=\"");
				out.print(jspConduit.getModulesUrl());
				out.write("/iPrint/javascripts/ValueList.js\">");
				out.write("</SCRIPT>\n");
				out.write("   ");
				out.write("<SCRIPT language=\"JavaScript\">\n     \n");
				out.write("   // OK has been pressed\n");
				out.write("   function doOK()\n");
				out.write("   {\n");
				out.write("      // Selected public access printers\n");
				out.write("      var selectedPAPs = new HiddenList(document.papsForm.selectedPAPs);\n");
				out.write("\n");
				out.write("      var len = document.papsForm.paps.length;\n");
				out.write("      \n");
				out.write("      // List through all options\n");
				out.write("      for(var i=0; i <");
				out.write(" len; i++)\n");
				out.write("      {\n");
				out.write("         var opt = document.papsForm.paps.options[i];\n");
				out.write("\n");
				out.write("         if ((opt != null) && (opt.selected))\n");
				out.write("         {\n");
				out.write("            var str = opt.text;\n");
				out.write("\n");
				out.write("            // Encode any periods so that public access printers\n");
				out.write("            // will not be confused with controlled access pritners\n");
				// Each period in the selected option's text becomes %2E, so an option reading
				// "a.b" is added to the list as "a%2Eb".
				out.write("            str = str.replace(/\\./g, \"%2E\");\n");
				out.write("\n");
				out.write("            selectedPAPs.add(str);\n");
				out.write("         }\n");
				out.write("      }\n");
				out.write("      \n");
				out.write("      // Return\n");
				// The opener's returnFromPAPS receives the PAPS.Control value, the joined
				// selection and the PAPS.CallBack value, in that order, before the popup closes
				// itself.
				out.write("      top.opener.returnFromPAPS(\"");
				out.print(jspConduit.var("PAPS.Control"));
				out.write("\",selectedPAPs.getList(),\"");
				out.print(jspConduit.var("PAPS.CallBack"));
				out.write("\");\n");
				out.write("      top.close();\n");
				out.write("   }\n");
				out.write("\n");
				out.write("\t");
				out.write("</SCRIPT>\n");
				out.write("</HEAD>\n");
				out.write("\r\n\r\n");
				out.write("<BODY text=\"#000000\" link=\"#000000\" vlink=\"#000000\" alink=\"#000000\" bgcolor=\"#DFDDD5\">\n");
				out.write("<FORM name=\"papsForm\" method=\"post\" action=\"webacc\">\n     \n");
				out.write("   ");
				// These four TaskHeader values are set through the conduit before the header
				// include at the next JSP include, so they are in place when that page runs.
				jspConduit.set("TaskHeader.title",jspConduit.string( "iPrint.PAPSTitle" ));

				jspConduit.set("TaskHeader.iconUrl", "dir/NDPS_Printer.gif" );

				jspConduit.set("TaskHeader.iconAlt", jspConduit.string( "iPrint.Printer" ));

				jspConduit.set("TaskHeader.bgcolor", "#DFDDD5");

				out.write(" \n");
				out.write("\t");
				JspRuntimeLibrary.include(request, response,jspConduit.getPath("dev/TaskHeader_inc.jsp"), out, true);

				out.write("\r\n");
				out.write("   \n");
				out.write("   ");
				out.write("<TABLE border=\"0\" width=\"100%\">\n   \n");
				out.write("   \t");
				out.write("<TR>\r\n");
				out.write("   \t\t");
				out.write("<TD>\r\n");
				out.write("   \t\t\t&nbsp;\r\n");
				out.write("   \t\t");
				out.write("</TD>\r\n");
				out.write("   \t");
				out.write("</TR>\n   \n");
				out.write("   \t");
				out.write("<TR>\r\n");
				out.write("   \t\t");
				out.write("<TD align=\"center\">\n");
				out.write("   \t\t\t");
				out.write("<SELECT name=\"paps\" size=\"10\" style=\"width: 468px\" ");
					// The multiple attribute is written only when PAPS.MultiSelect is defined;
					// otherwise the list allows one selection, and doOK still scans every option.
					if ( jspConduit.def( "PAPS.MultiSelect" ) )
					{

				out.write("\r\n   \t\t\t\t \tmultiple");
					}

				out.write(">\r\n");
				out.write("   \t\t\t");
				// The select is written with no options; the script at the end of the body fills
				// it on the client.
				out.write("</SELECT>\n");
				out.write("   \t\t");
				out.write("</TD>\r\n");
				out.write("   \t");
				out.write("</TR>\n   \n");
				out.write("   \t");
				out.write("<TR>\r\n");
				out.write("   \t\t");
				out.write("<TD>\r\n");
				out.write("   \t\t\t&nbsp;\r\n");
				out.write("   \t\t");
				out.write("</TD>\r\n");
				out.write("   \t");
				out.write("</TR>\n   \n");
				out.write("   \t");
				out.write("<TR>\r\n");
				out.write("   \t\t");
				out.write("<TD align=\"center\">\n");
				out.write("   \t\t\t");
				out.write("<A href=\"javascript:doOK();\">\r\n");
				out.write("   \t\t\t\t");
				out.write("<IMG src=\"");
				out.print(jspConduit.getModulesUrl());
				out.write("/dev/images/");
				out.print(jspConduit.string("Button.OK.image"));
				out.write("\"\r\n");
				out.write("   \t\t\t\t\t  alt=\"");
				out.print(jspConduit.string("Button.OK.alt"));
				out.write("\" border=\"0\">");
				out.write("</A>\r\n");
				out.write("\n");
				out.write("   \t\t\t");
				out.write("<A href=\"javascript:top.close();\">\r\n");
				out.write("   \t\t\t\t");
				out.write("<IMG src=\"");
				out.print(jspConduit.getModulesUrl());
				out.write("/dev/images/");
				out.print(jspConduit.string("Button.Cancel.image"));
				out.write("\"\r\n");
				out.write("   \t\t\t\t\t  alt=\"");
				out.print(jspConduit.string("Button.Cancel.alt"));
				out.write("\" border=\"0\">");
				out.write("</A>\r\n");
				out.write("   \t\t");
				out.write("</TD>\n");
				out.write("   \t");
				out.write("</TR>\r\n\n");
				out.write("   ");
				out.write("</TABLE>\n");
				out.write("   \n");
				out.write("   ");
				// This hidden field is the element that doOK wraps in a HiddenList to carry the
				// selected printer names.
				out.write("<INPUT type=\"hidden\" name=\"selectedPAPs\" value=\"\">\n");
				out.write("   ");
				out.write("<INPUT type=\"hidden\" name=\"kludge\" value=\"data\">\n");
				out.write("    \n");
				out.write("</FORM>\n");
				out.write("     \n");
				out.write("<SCRIPT language=\"JavaScript\">\n");
				out.write("   // Public access printers\n");
				// This script sits after the closing FORM tag, so document.papsForm and its paps
				// select already exist when it runs.
				out.write("   papsList = new ValueList(document.papsForm.paps);\n");
				out.write("   papsList.init('");
				// The paps variable is printed inside a single-quoted JavaScript string and handed
				// to ValueList.init to build the options.
				out.print(jspConduit.var( "paps" ));
				out.write("');\n");
				out.write("</SCRIPT>\n");
				out.write("     \n");
				out.write("</BODY>");
				out.write("</HTML>\n");
		}
		catch (Throwable t)
		{
			// A buffer size of 0 means the writer is unbuffered, so there is nothing to clear in
			// that case.
			if (out != null && out.getBufferSize() != 0)
				out.clearBuffer();
			// If the failure happened before the page context was created, pageContext is still
			// null and the throwable is not passed on.
			if (pageContext != null) pageContext.handlePageException(t);
		}
		finally
		{
			// This runs in the finally block, so the page context is released whether the page
			// finished or failed, once the factory was obtained.
			if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
		}
	}
}
