/*
 * Renders a page listing driver profiles, one checkbox per profile, so the user can pick profiles
 * to copy. The form posts to "webacc" with hidden fields: a taskId, the next state "saveCopyData",
 * merge and error targets, and profilesSelected. On submit, a client-side script joins the ids of
 * the checked profile boxes into profilesSelected, or shows an alert and cancels if none is
 * checked. Before the task header fragment is included, its title, icon and alt text are stored on
 * the conduit. Rows come from profiles.<i>.name/.os/.driver for i below profileCount, with
 * alternate rows shaded.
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

public final class CopyPrinterDriverProfile_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  private static java.util.Vector _jspx_dependants;

  public java.util.List getDependants() {
    return _jspx_dependants;
  }

  /**
   * Replaces `&`, `<`, `>`, `"` and `'` with entities character by character, so `R&D "A"` becomes
   * `R&amp;D &quot;A&quot;`; null is returned unchanged and prints as "null".
   */
  private static String escapeHtml(String s) {
    if (s == null) return s;
    StringBuffer sb = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); i++) {
      char ch = s.charAt(i);
      switch (ch) {
        case '&': sb.append("&amp;"); break;
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '"': sb.append("&quot;"); break;
        case '\'': sb.append("&#39;"); break;
        default: sb.append(ch);
      }
    }
    return sb.toString();
  }

  /**
   * Builds the page top to bottom in a single pass; conduit values set partway through are read by
   * fragments included later in the same pass.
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
    javax.servlet.jsp.PageContext _jspx_page_context = null;


    try {
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html");
      // Session enabled, 8192-character buffer, auto-flush on; only output still in this buffer
      // can be discarded by the catch block.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write('\n');
	// Both string tables are loaded before the first c.string call.
	JSPConduit c = JSPConduit.getJSPConduit(request);

	// Get string table entries needed for this component
	c.stringTable("DevResources");
	c.stringTable("iPrintResources");
	            out.write("\n\n");
            out.write("<HTML>\n<HEAD>\n\t");
            out.write("<LINK href=\"");
            out.print( c.getModulesUrl() + "/dev/css/hf_style.css");
            out.write("\"");
            // markAll sets every checkbox named "profiles" to the header box's state.
            // checkCopyProfileInput walks all form elements and joins the id of each checked
            // "profiles" box with commas. Since each id is a row index, checking the first and
            // third rows yields "0,2".
            out.write(" rel=\"styleSheet\" type=\"text/css\">\r\n\n\t<SCRIPT language=\"JavaScript\">\n\r\n\t// Mark all of the checkboxes in this document\n\tfunction markAll(state)\n\t{\n\t\tvar len = document.CopyProfileForm.length;\n\n\t\t// List through all form elements\n\t\tfor (var i=0; i<len; i++)\n\t\t{\n\t\t\tvar elem = document.CopyProfileForm.elements[i];\n\n\t\t\t// Is the element a checkbox\n\t\t\tif ((elem.type == \"checkbox\") && (elem.name == \"profiles\"))\n\t\t\t{\n\t\t\t\t// Change the state of the checkbox\n\t\t\t\telem.checked = state;\n\t\t\t}\n\t\t}\n\t}\n\r\n\tfunction checkCopyProfileInput()\n\t{\n\t\t/*\n\t\t// Make sure a PA has been selected.\n\t\t*/\n\t\tvar len = document.CopyProfileForm.length;\n\t\tvar someThingChecked=false;\r\n\t\tvar profiles=null;\r\n\n\t\t// List through all form elements\n\t\tfor (var i=0; i<len; i++)\n\t\t{\n\t\t\tvar elem = document.CopyProfileForm.elements[i];\n\n\t\t\t// Is the element a checkbox\n\t\t\tif ((elem.type == \"checkbox\") && (elem.checked) && (elem.name == \"profiles\"))\n\t\t\t{\n\t\t\t\t// Change the state of the checkbox\n\t\t\t\tsomeThingChecked=true;\r\n\r\n\t\t\t\tif (profiles == null)\r\n\t\t\t\t{\r\n\t\t\t\t\tprofiles = elem.id;\r\n");
            out.write("\t\t\t\t}\r\n\t\t\t\telse\r\n\t\t\t\t{\r\n\t\t\t\t\tprofiles = profiles + \",\" + elem.id;\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t}\r\n\n\t\tif (!someThingChecked)\n\t\t{\n\t\t\talert(\"");
            // The MustSelect template has the driver-profile label filled into its placeholder;
            // the result is written straight into the alert's JavaScript string literal.
            out.print( JSPConduit.formatMessage
				(c.string("iPrint.MustSelect"),
					new String[] { c.string("DriverProfile.DriverProfile") }));
            // When something is checked, the function ends without returning false, so the
            // onSubmit handler lets the post go ahead with profilesSelected filled in.
            out.write("\");\n\t\t\treturn(false);\n\t\t}\r\n\r\n\t\tif (profiles != null)\r\n\t\t{\r\n\t\t\tdocument.CopyProfileForm.profilesSelected.value = profiles;\r\n\t\t}\n\t}\n\r\n\t// Clear the mark all checkbox\n\tfunction clearMarkAll()\n\t{\r\n\t\tdocument.CopyProfileForm.markall.checked= false;\n\t}\n\n\t");
            out.write("</SCRIPT>\n</HEAD>\n\r\n\r\n");
            out.write("<BODY");
            out.write(" text=\"#000000\" link=\"#000000\" vlink=\"#000000\" alink=\"#000000\"");
            out.write(" bgcolor=\"#FFFFFF\"");
            out.write(" onload=\"\"");
            out.write(">\n");
            out.write("<FORM name=\"CopyProfileForm\"");
            out.write(" method=\"post\"");
            out.write(" action=\"webacc\"");
            out.write(" onSubmit=\"return(checkCopyProfileInput())\">\n\n\t");
            // These hidden fields travel with every post: taskId echoes the conduit value,
            // nextState is fixed to saveCopyData, and merge and error name the follow-up pages.
            out.write("<INPUT type=\"hidden\"");
            out.write(" name=\"taskId\"");
            out.write("\t\t\t\t");
            out.write("value=\"");
            out.print( c.var("taskId"));
            out.write("\">\n\t");
            out.write("<INPUT type=\"hidden\"");
            out.write(" name=\"merge\"");
            out.write("\t\t\t\t");
            out.write("value=\"iPrint.CopyProfilesProgress\">\n\t");
            out.write("<INPUT type=\"hidden\"");
            out.write(" name=\"error\"");
            out.write("\t\t\t\t");
            out.write("value=\"iPrint.GenMsg\">\n\t");
            out.write("<INPUT type=\"hidden\"");
            out.write(" name=\"nextState\"");
            out.write("\t\t\t");
            out.write("value=\"saveCopyData\">\n\t");
            out.write("<INPUT type=\"hidden\"");
            // profilesSelected starts empty and is filled only by checkCopyProfileInput at submit
            // time.
            out.write(" name=\"profilesSelected\"");
            out.write("\tvalue=\"\">\n\n\t");
 
		// Path and task header label
		c.set("TaskHeader.title", JSPConduit.formatMessage
			(c.string("iPrint.SelectCopy"),
				new String[] { c.var("ManagerName") } ));

		c.set("TaskHeader.iconUrl", "iPrint/iPrint_profile16.gif");
		c.set("TaskHeader.iconAlt", c.string("CreateProfile.Profile")); 
	
            out.write(' ');
            out.write('\n');
            out.write('	');
            // Passing true flushes the buffered output before the include, after which a later
            // exception can no longer clear it.
            org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, c.getPath("dev/TaskHeader_inc.jsp"), out, true);
            out.write("\r\n\n\t");
            out.write("<BR>\n\n\t");
            out.write("<TABLE border=\"0\"");
            out.write(" cellpadding=\"3\"");
            out.write(" cellspacing=\"0\"");
            out.write(" width=\"100%\"");
            out.write(">\n\t\t");
            out.write("<TR>\n\t\t\t");
            out.write("<TD");
            out.write(" colspan=\"2\"");
            out.write(" class=\"head4margin4\"");
            out.write(">");
            out.write("<NOBR>\r\n\t\t\t\t");
            out.print( c.string("DriverProfile.DriverProfiles"));
            out.write("</NOBR>\r\n\t\t\t");
            out.write("</TD>\r\n\n\t\t\t");
            out.write("<TD");
            out.write(" colspan=\"1\"");
            out.write(" class=\"head4margin4\"");
            out.write(">\r\n\t\t\t\t&nbsp;\r\n\t\t\t");
            out.write("</TD>\r\n\n\t\t\t");
            out.write("<TD");
            out.write(" colspan=\"2\"");
            out.write(" class=\"head4margin4\"");
            out.write(">\n\t\t\t\t");
            out.write("<div");
            out.write(" align=\"right\"");
            out.write(">\r\n\t\t\t\t\t");
            out.print( c.string("iPrint.Count"));
            // profileCount is shown here as the count and also bounds the row loop below, so the
            // number displayed matches the number of rows written.
            out.write("&nbsp;"); out.print( c.var("profileCount"));
            out.write("\r\n\t\t\t\t");
            out.write("</div>\r\n\t\t\t");
            out.write("</TD>\n\t\t");
            out.write("</TR>\r\n\n\t\t");
            out.write("<TR>\n\t\t\t");
            out.write("<TD");
            out.write(" class=\"head5b\"");
            out.write(" width=\"2%\"");
            out.write(" height=\"14\"");
            out.write(">\n\t\t\t\t");
            // The header checkbox toggles all row checkboxes through markAll.
            out.write("<INPUT type=\"checkbox\"");
            out.write(" name=\"markall\"");
            out.write(" onclick=\"markAll(this.checked)\"");
            out.write(">\r\n\t\t\t");
            out.write("</TD>\r\n\n\t\t\t");
            out.write("<TD");
            out.write(" class=\"head5b\"");
            out.write(" width=\"30%\"");
            out.write(" height=\"14\"");
            out.write(" valign=\"bottom\"");
            out.write(">\n\t\t\t\t");
            out.write("<div");
            out.write(" align=\"left\"");
            out.write(">"); out.write("<NOBR>\r\n\t\t\t\t\t");
            out.print( c.string("DriverProfile.ProfileName"));
            out.write("</NOBR>\n\t\t\t\t");
            out.write("</div>\r\n\t\t\t");
            out.write("</TD>\r\n\r\n\t\t\t");
            out.write("<TD");
            out.write(" class=\"head5b\"");
            out.write(" width=\"25%\"");
            out.write(" height=\"14\"");
            out.write(" valign=\"bottom\"");
            out.write(">\n\t\t\t\t");
            out.write("<div");
            out.write(" align=\"left\"");
            out.write(">"); out.write("<NOBR>\r\n\t\t\t\t\t");
            out.print( c.string("DriverProfile.OS"));
            out.write("</NOBR>\n\t\t\t\t");
            out.write("</div>\r\n\t\t\t");
            out.write("</TD>\r\n\n\t\t\t");
            out.write("<TD");
            out.write(" class=\"head5b\"");
            out.write(" width=\"43%\"");
            out.write(" height=\"14\"");
            out.write(" valign=\"bottom\"");
            out.write(">\n\t\t\t\t");
            out.write("<div");
            out.write(" align=\"left\"");
            out.write(">"); out.write("<NOBR>\r\n\t\t\t\t\t");
            out.print( c.string("DriverProfile.DriverName"));
            out.write("</NOBR>\n\t\t\t\t");
            out.write("</div>\r\n\t\t\t");
            out.write("</TD>\n\t\t");
            out.write("</TR>\n\t\n");
            out.write("		");

			// The counter is kept as a string in the conduit, so c.lt and c.inc operate on that
			// string value; each pass writes one table row for profiles.<i>.
			c.set("i", "0");
			while (c.lt(c.var("i"), c.var("profileCount")))
			{
				// Rows whose index c.mod reports as "0" modulo 2 get the shaded background, so
				// rows 0, 2, 4 are shaded and 1, 3, 5 are plain.
				if (c.mod(c.var("i"), "2").equals("0"))
				{
					out.write("\n\t\t\t\t");
					out.write("<TR");
					out.write(" bgcolor=\"#EFEEE9\"");
					out.write("> ");
				}
				else
				{
					out.write("\n\t\t\t\t");
					out.write("<TR>");
					out.write(" ");
				}

				out.write("\n\n\t\t\t\t");
				out.write("<TD");
				out.write(" width=\"2%\"");
				out.write(" class=\"mediumtext\"");
				out.write(" height=\"15\"");
				out.write(">\n\t\t\t\t\t");
				out.write("<INPUT type=\"checkbox\"");
				out.write(" name=\"profiles\"");
				out.write(" \r\n\t\t\t\t\t\t\t\t");
				out.write("value=\"");
				// The checkbox posts the profile name as its value, while its id is the row index;
				// the script joins those ids into profilesSelected, so the post carries both names
				// and indexes.
				out.print( escapeHtml(c.var("profiles." + c.var("i") + ".name")));
				out.write('"');
				out.write("\r\n");
				out.write("\t\t\t\t\t\t\t\t");
				out.write("id=\"");
				out.print( c.var("i"));
				out.write('"');
				out.write("\r\n");
				out.write("\t\t\t\t\t\t\t\t");
				// Clicking any row checkbox unchecks the header box, even when the click checks
				// the row.
				out.write("onclick=\"clearMarkAll()\"");
				out.write(">\r\n\t\t\t\t");
				out.write("</TD>\r\n\n\t\t\t\t");
				out.write("<TD");
				out.write(" width=\"30%\"");
				out.write(" class=\"mediumtext\"");
				out.write(" height=\"15\"");
				out.write(">\n\t\t\t\t\t");
				out.print( escapeHtml(c.var("profiles." + c.var("i") + ".name")));
				out.write("\r\n\t\t\t\t");
				out.write("</TD>\r\n\n\t\t\t\t");
				out.write("<TD");
				out.write(" width=\"25%\"");
				out.write(" class=\"mediumtext\"");
				out.write(" height=\"15\"");
				out.write(">\n\t\t\t\t\t");
				out.print( escapeHtml(c.var("profiles." + c.var("i") + ".os")));
				out.write("\r\n\t\t\t\t");
				out.write("</TD>\r\n\n\t\t\t\t");
				out.write("<TD");
				out.write(" width=\"43%\"");
				out.write(" class=\"mediumtext\"");
				out.write(" height=\"15\"");
				out.write(">\n\t\t\t\t\t");
				out.print( escapeHtml(c.var("profiles." + c.var("i") + ".driver")));
				out.write("\r\n\t\t\t\t");
				out.write("</TD>\n\t\t\t");
				out.write("</TR>\n\t\t\t");
				
				// Advancing the conduit counter is what moves the loop on to the next profile key.
				c.inc("i");
			}
		
            out.write("\n\n\t");
            out.write("</TABLE>\n\n\t");
            out.write("<BR>\n\n\t");
            // The image input submits the form, which triggers the onSubmit check; the Cancel
            // fragment is included right after it.
            org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, c.getPath("dev/Bar_inc.jsp"), out, true);
            out.write("\r\n\n\t");
            out.write("<INPUT type=image name=\"Next\"");
            out.write(" alt=\"");
            out.print( c.string("Button.Next.alt") );
            out.write("\"");
            out.write(" src=\"");
            out.print( c.getModulesUrl() + "/dev/images/" + c.string("Button.Next.image"));
            out.write("\"");
            out.write(" border=0>\n\t");
            org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, c.getPath("dev/Cancel_inc.jsp"), out, true);
            out.write("\r\n\n");
            out.write("</FORM>");
            out.write("</BODY>\n");
            out.write("</HTML>\n");
          } catch (Throwable t) {
            // SkipPageException passes through silently; any other throwable discards unflushed
            // output and is handed to the page context's error handling.
            if (!(t instanceof SkipPageException)){
              out = _jspx_out;
              if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
              if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
            }
          } finally {
            // Always hands the page context back to the factory, whether the page finished or
            // failed.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
          }
        }
}
