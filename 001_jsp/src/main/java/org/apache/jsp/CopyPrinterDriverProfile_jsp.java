/*
 * Renders a selection page that lists driver profiles from the request's conduit, one checkbox row
 * per profile, inside a form that posts to "webacc" with a task id and fixed hidden fields. The
 * server loops over profileCount rows and shades every other one. Script in the page then ties the
 * checkboxes together: markAll toggles every "profiles" box, clearMarkAll unchecks the master box,
 * and checkCopyProfileInput blocks the post when nothing is checked and otherwise joins the
 * checked ids into the hidden profilesSelected field. The task header variables must be set on the
 * conduit before the header fragment is included.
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

public class CopyPrinterDriverProfile_jsp extends HttpJspBase
{
    public List getIncludes()
    {
	return _jspx_includes;
    }

    private static Vector _jspx_includes;

    /**
     * Escapes & < > " ' into entities so profile names and the task id can go into attributes and
     * cell text; null passes through as null, and out.print writes that as "null".
     */
    private static String htmlEncode(String s)
    {
	if (s == null)
	    return null;
	// The buffer starts at the input length and grows on each escape. For example, "<x>" (3 chars)
	// becomes "&lt;x&gt;" (9 chars).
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
		default: sb.append(c);
	    }
	}
	return sb.toString();
    }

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
	    // Set before the page context creates the writer, so the charset applies to everything
	    // written.
	    response.setContentType("text/html;charset=ISO-8859-1");
	    // No error page, a session is required, and output uses an 8192-character buffer that
	    // autoflushes.
	    pageContext = _jspxFactory.getPageContext(this, request, response,
					null, true, 8192, true);
	    application = pageContext.getServletContext();
	    config = pageContext.getServletConfig();
	    session = pageContext.getSession();
	    out = pageContext.getOut();
	    _jspx_out = out;

      out.write("\n");

	// Both string tables are loaded before the first localized lookup; every later string() call
	// depends on them.
	JSPConduit jspConduit = JSPConduit.getJSPConduit(request);
	jspConduit.stringTable("DevResources");
	jspConduit.stringTable("iPrintResources");

      out.write("\n\n");
      out.write("<HTML>\n");
      out.write("<HEAD>\n\t");
      out.write("<LINK href=\"");
      out.print( jspConduit.getModulesUrl() + "/dev/css/hf_style.css" );
      out.write("\" rel=\"styleSheet\" type=\"text/css\">\r\n\n\t");
      // The script text is split across writes just before each "<", and the browser receives it
      // as one continuous "i<len" loop condition.
      out.write("<SCRIPT language=\"JavaScript\">\n\r\n\t// Mark all of the checkboxes in this document\n\tfunction markAll(state)\n\t{\n\t\tvar len = document.CopyProfileForm.length;\n\n\t\t// List through all form elements\n\t\tfor (var i=0; i");
      out.write("<len; i++)\n\t\t{\n\t\t\tvar elem = document.CopyProfileForm.elements[i];\n\n\t\t\t// Is the element a checkbox\n\t\t\tif ((elem.type == \"checkbox\") && (elem.name == \"profiles\"))\n\t\t\t{\n\t\t\t\t// Change the state of the checkbox\n\t\t\t\telem.checked = state;\n\t\t\t}\n\t\t}\n\t}\n\r\n\tfunction checkCopyProfileInput()\n\t{\n\t\t/*\n\t\t// Make sure a PA has been selected.\n\t\t*/\n\t\tvar len = document.CopyProfileForm.length;\n\t\tvar someThingChecked=false;\r\n\t\tvar profiles=null;\r\n\n\t\t// List through all form elements\n\t\tfor (var i=0; i");
      // Only checked boxes named "profiles" count; their ids are joined with commas, so checking
      // the rows with ids 0 and 2 gives "0,2".
      out.write("<len; i++)\n\t\t{\n\t\t\tvar elem = document.CopyProfileForm.elements[i];\n\n\t\t\t// Is the element a checkbox\n\t\t\tif ((elem.type == \"checkbox\") && (elem.checked) && (elem.name == \"profiles\"))\n\t\t\t{\n\t\t\t\t// Change the state of the checkbox\n\t\t\t\tsomeThingChecked=true;\r\n\r\n\t\t\t\tif (profiles == null)\r\n\t\t\t\t{\r\n\t\t\t\t\tprofiles = elem.id;\r\n\t\t\t\t}\r\n\t\t\t\telse\r\n\t\t\t\t{\r\n\t\t\t\t\tprofiles = profiles + \",\" + elem.id;\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t}\r\n\n\t\tif (!someThingChecked)\n\t\t{\n\t\t\talert(\"");
      // The must-select message is formatted with the localized profile label as its single
      // argument and printed into the alert's string literal.
      out.print( JSPConduit.formatMessage( jspConduit.string("iPrint.MustSelect"), new String[] { jspConduit.string("DriverProfile.DriverProfile") } ) );
      out.write("\");\n\t\t\treturn(false);\n\t\t}\r\n\r\n\t\tif (profiles != null)\r\n\t\t{\r\n\t\t\tdocument.CopyProfileForm.profilesSelected.value = profiles;\r\n\t\t}\n\t}\n\r\n\t// Clear the mark all checkbox\n\tfunction clearMarkAll()\n\t{\r\n\t\tdocument.CopyProfileForm.markall.checked= false;\n\t}\n\n\t");
      out.write("</SCRIPT>\n");
      out.write("</HEAD>\n\r\n\r\n");
      out.write("<BODY text=\"#000000\" link=\"#000000\" vlink=\"#000000\" alink=\"#000000\" bgcolor=\"#FFFFFF\" onload=\"\">\n");
      // The form submits only when checkCopyProfileInput does not return false; with no box
      // checked it alerts and returns false, which cancels the post.
      out.write("<FORM name=\"CopyProfileForm\" method=\"post\" action=\"webacc\" onSubmit=\"return(checkCopyProfileInput())\">\n\n\t");
      out.write("<INPUT type=\"hidden\" name=\"taskId\"\t\t\t\tvalue=\"");
      // Encoded because the task id sits inside a double-quoted attribute.
      out.print( htmlEncode( jspConduit.var("taskId") ) );
      out.write("\">\n\t");
      out.write("<INPUT type=\"hidden\" name=\"merge\"\t\t\t\tvalue=\"iPrint.CopyProfilesProgress\">\n\t");
      out.write("<INPUT type=\"hidden\" name=\"error\"\t\t\t\tvalue=\"iPrint.GenMsg\">\n\t");
      out.write("<INPUT type=\"hidden\" name=\"nextState\"\t\t\tvalue=\"saveCopyData\">\n\t");
      // Starts empty and is filled only by checkCopyProfileInput during submission.
      out.write("<INPUT type=\"hidden\" name=\"profilesSelected\"\tvalue=\"\">\n\n\t");

 	// The title is the SelectCopy message formatted with ManagerName; these three variables are
 	// written to the conduit before the header include below is invoked, so any read of them
 	// during that include sees these values.
 	jspConduit.set("TaskHeader.title", 
			JSPConduit.formatMessage( jspConduit.string("iPrint.SelectCopy"), new String[] { jspConduit.var("ManagerName")} ) );
	jspConduit.set("TaskHeader.iconUrl", "iPrint/iPrint_profile16.gif");
	jspConduit.set("TaskHeader.iconAlt", jspConduit.string("CreateProfile.Profile"));
 
      out.write(" \n\t");
      JspRuntimeLibrary.include(request, response, jspConduit.getPath("dev/TaskHeader_inc.jsp"), out, true);
      out.write("\r\n\n\t");
      out.write("<BR>\n\n\t");
      out.write("<TABLE border=\"0\" cellpadding=\"3\" cellspacing=\"0\" width=\"100%\">\n\t\t");
      out.write("<TR>\n\t\t\t");
      out.write("<TD colspan=\"2\" class=\"head4margin4\">");
      out.write("<NOBR>\r\n\t\t\t\t");
      out.print( jspConduit.string("DriverProfile.DriverProfiles") );
      out.write("</NOBR>\r\n\t\t\t");
      out.write("</TD>\r\n\n\t\t\t");
      out.write("<TD colspan=\"1\" class=\"head4margin4\">\r\n\t\t\t\t&nbsp;\r\n\t\t\t");
      out.write("</TD>\r\n\n\t\t\t");
      out.write("<TD colspan=\"2\" class=\"head4margin4\">\n\t\t\t\t");
      out.write("<div align=\"right\">\r\n\t\t\t\t\t");
      out.print( jspConduit.string("iPrint.Count") );
      out.write("&nbsp;");
      // The same profileCount is printed here and bounds the row loop below, so the shown count
      // matches the number of rows.
      out.print( jspConduit.var("profileCount") );
      out.write("\r\n\t\t\t\t");
      out.write("</div>\r\n\t\t\t");
      out.write("</TD>\n\t\t");
      out.write("</TR>\r\n\n\t\t");
      out.write("<TR>\n\t\t\t");
      out.write("<TD class=\"head5b\" width=\"2%\" height=\"14\">\n\t\t\t\t");
      // The master box passes its new checked state to markAll, which sets or clears every profile
      // box to match.
      out.write("<INPUT type=\"checkbox\" name=\"markall\" onclick=\"markAll(this.checked)\">\r\n\t\t\t");
      out.write("</TD>\r\n\n\t\t\t");
      out.write("<TD class=\"head5b\" width=\"30%\" height=\"14\" valign=\"bottom\">\n\t\t\t\t");
      out.write("<div align=\"left\">");
      out.write("<NOBR>\r\n\t\t\t\t\t");
      out.print( jspConduit.string("DriverProfile.ProfileName") );
      out.write("</NOBR>\n\t\t\t\t");
      out.write("</div>\r\n\t\t\t");
      out.write("</TD>\r\n\r\n\t\t\t");
      out.write("<TD class=\"head5b\" width=\"25%\" height=\"14\" valign=\"bottom\">\n\t\t\t\t");
      out.write("<div align=\"left\">");
      out.write("<NOBR>\r\n\t\t\t\t\t");
      out.print( jspConduit.string("DriverProfile.OS") );
      out.write("</NOBR>\n\t\t\t\t");
      out.write("</div>\r\n\t\t\t");
      out.write("</TD>\r\n\n\t\t\t");
      out.write("<TD class=\"head5b\" width=\"43%\" height=\"14\" valign=\"bottom\">\n\t\t\t\t");
      out.write("<div align=\"left\">");
      out.write("<NOBR>\r\n\t\t\t\t\t");
      out.print( jspConduit.string("DriverProfile.DriverName") );
      out.write("</NOBR>\n\t\t\t\t");
      out.write("</div>\r\n\t\t\t");
      out.write("</TD>\n\t\t");
      out.write("</TR>\n\t\n\t\t");


  	// The counter lives on the conduit as a string starting at "0"; the while condition reads it
  	// again on every pass.
  	jspConduit.set("i", "0");

	while (jspConduit.lt( jspConduit.var("i"), jspConduit.var("profileCount") ))
	{
		// mod of the index by 2 picks the row style: indices 0, 2 and 4 get the shaded background,
		// and 1 and 3 stay plain.
		if (jspConduit.mod( jspConduit.var("i"), "2").equals( "0" ) )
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
      out.write("<TD width=\"2%\" class=\"mediumtext\" height=\"15\">\n\t\t\t\t\t");
      // The value carries the encoded profile name and the id carries the row index; the script
      // builds profilesSelected from ids only, while the browser also posts each checked box's
      // value under "profiles".
      out.write("<INPUT type=\"checkbox\" name=\"profiles\" \r\n\t\t\t\t\t\t\t\tvalue=\"");
      out.print( htmlEncode( jspConduit.var("profiles." + jspConduit.var("i") + ".name") ) );
      out.write("\"\r\n\t\t\t\t\t\t\t\tid=\"");
      out.print( jspConduit.var("i") );
      out.write("\"\r\n\t\t\t\t\t\t\t\tonclick=\"clearMarkAll()\">\r\n\t\t\t\t");
      out.write("</TD>\r\n\n\t\t\t\t");
      out.write("<TD width=\"30%\" class=\"mediumtext\" height=\"15\">\n\t\t\t\t\t");
      // Cell variable names are built from the index, for example "profiles.2.name",
      // "profiles.2.os" and "profiles.2.driver" for the third row.
      out.print( htmlEncode( jspConduit.var("profiles." + jspConduit.var("i") + ".name") ) );
      out.write("\r\n\t\t\t\t");
      out.write("</TD>\r\n\n\t\t\t\t");
      out.write("<TD width=\"25%\" class=\"mediumtext\" height=\"15\">\n\t\t\t\t\t");
      out.print( htmlEncode( jspConduit.var("profiles." + jspConduit.var("i") + ".os") ) );
      out.write("\r\n\t\t\t\t");
      out.write("</TD>\r\n\n\t\t\t\t");
      out.write("<TD width=\"43%\" class=\"mediumtext\" height=\"15\">\n\t\t\t\t\t");
      out.print( htmlEncode( jspConduit.var("profiles." + jspConduit.var("i") + ".driver") ) );
      out.write("\r\n\t\t\t\t");
      out.write("</TD>\n\t\t\t");
      out.write("</TR>\n\t\t\t");

		// Advancing the counter on the conduit is what moves the next lt check forward; without it
		// the loop would repeat the same row.
		jspConduit.inc("i");
	}
   	
      out.write("\n\n\t");
      out.write("</TABLE>\n\n\t");
      out.write("<BR>\n\n\t");
      JspRuntimeLibrary.include(request, response, jspConduit.getPath("dev/Bar_inc.jsp"), out, true);
      out.write("\r\n\n\t");
      // An image input submits the form when clicked, so the onSubmit check runs before anything
      // is posted.
      out.write("<INPUT type=image name=\"Next\" alt=\"");
      out.print( jspConduit.string("Button.Next.alt") );
      out.write("\" src=\"");
      out.print( jspConduit.getModulesUrl() );
      out.write("/dev/images/");
      out.print( jspConduit.string("Button.Next.image") );
      out.write("\" border=0>\n\t");
      JspRuntimeLibrary.include(request, response, jspConduit.getPath("dev/Cancel_inc.jsp"), out, true);
      out.write("\r\n\n");
      out.write("</FORM>");
      out.write("</BODY>\n");
      out.write("</HTML>\n");
    } catch( Throwable t ) {
	// On failure, buffered output is dropped before the exception goes to the page context; output
	// already flushed stays sent.
	if (out != null && out.getBufferSize() != 0)
	    out.clearBuffer();
	if (pageContext != null) pageContext.handlePageException(t);
    } finally {
	// Releases the page context after both success and failure.
	if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
