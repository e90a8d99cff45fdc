/*
 * Renders a form that lists printer driver profiles as checkbox rows so the user can choose which
 * ones to delete, posting to webacc with nextState deleteProfiles. _jspService reads profileCount
 * and profiles.<i>.name, .os and .driver from the request's conduit. It keeps the row counter i as
 * a conduit variable and writes each escaped name into both the checkbox value and the first
 * column. Inline JavaScript keeps a mark-all box in step with the row boxes. On submit it refuses
 * an empty selection and packs the checked row indexes into the hidden items field.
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

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspSourceDependent;

public final class DeletePrinterDriverProfile_jsp extends HttpJspBase
    implements JspSourceDependent {


    private static java.util.Vector _jspx_dependants;

    public java.util.List getDependants() {
        return _jspx_dependants;
    }

    /**
     * Escapes each of & < > " ' separately and copies every other character as is. Already-escaped
     * text is escaped a second time, and null comes back as null.
     */
    private static String escapeHtml(String s) {
        if (s == null) return null;
        StringBuilder sb = new StringBuilder(s.length());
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
     * Output follows source order. Header, table rows, button bar and Cancel are written one after
     * another into the buffered writer.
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
            // The arguments are no error page URL, a session required, an 8192-character buffer
            // and autoflush, the same settings used by the other pages here.
            pageContext = _jspxFactory.getPageContext(this, request, response,
			null, true, 8192, true);
            _jspx_page_context = pageContext;
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;

      out.write("\n");

/* DeletePrinterDriverProfile.jsp

	This page presents the user with a screen to select which printer driver profile(s) would be deleted.

	Variables

		Used by the page:
			taskId
			ManagerName
			profileCount

			for each profile in profiles
				profiles.<num>.name
				profiles.<num>.os
				profiles.<num>.driver
*/

			JSPConduit c = JSPConduit.getJSPConduit( request );
			// Both tables are loaded before the first c.string lookup, including the ones inside
			// the script below.
			c.stringTable( "DevResources" );
			c.stringTable( "iPrintResources" );

      out.write("\n\n<HTML>\n<HEAD>\n\t<LINK href=\"");
      out.print( c.getModulesUrl() + "/dev/css/hf_style.css" );
      // markAll changes only elements named profiles of type checkbox, so the markall box and the
      // hidden fields are left alone. checkModifyProfileInput joins the ids of the checked rows
      // with commas: checking rows 0 and 2 yields items "0,2".
      out.write("\" rel=\"styleSheet\" type=\"text/css\">\r\n\n\t<SCRIPT language=\"JavaScript\">\n     \r\n\t// Mark all of the checkboxes in this document\n\tfunction markAll(state)\n\t{\n\t\tvar len = document.DeleteProfileForm.length;\n    \n\t\t// List through all form elements\n\t\tfor (var i=0; i<len; i++)\n\t\t{\n\t\t\tvar elem = document.DeleteProfileForm.elements[i];\n  \n\t\t\t// Is the element a checkbox\n\t\t\tif ((elem.name == \"profiles\") && (elem.type == \"checkbox\"))\n\t\t\t{\n\t\t\t\t// Change the state of the checkbox\n\t\t\t\telem.checked = state;\n\t\t\t}\n\t\t}\n\t}\n\r\n\tfunction checkModifyProfileInput()\n\t{\n\t\t/*\n\t\t// Make sure a PA has been selected.\n\t\t*/\n\t\tvar len = document.DeleteProfileForm.length;\n\t\tvar someThingChecked=false;\r\n\t\tvar items=null;\n    \n\t\t// List through all form elements\n\t\tfor (var i=0; i<len; i++)\n\t\t{\n\t\t\tvar elem = document.DeleteProfileForm.elements[i];\n\n\t\t\t// Is the element a checkbox\n\t\t\tif ((elem.name == \"profiles\") && (elem.type == \"checkbox\") && (elem.checked))\n\t\t\t{\n\t\t\t\t// Change the state of the checkbox\n\t\t\t\tsomeThingChecked=true;\r\n\r\n\t\t\t\tif (items == null)\r\n\t\t\t\t{\r\n\t\t\t\t\titems = elem.id;\r\n\t\t\t\t}\r\n\t\t\t\telse\r\n\t\t\t\t{\r\n\t\t\t\t\titems = items + \",\" + elem.id;\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t}\r\n\n\t\tif (!someThingChecked)\n\t\t{\n\t\t\talert(\"");
      out.print( JSPConduit.formatMessage( c.string("iPrint.MustSelect"), new String[]{ c.string("DriverProfile.DriverProfile") } ) );
      // The function returns false only when nothing is checked. Otherwise it ends without a
      // return value, which does not cancel the submit, after filling items. clearMarkAll unchecks
      // markall whenever any row box is clicked, whether that box turns on or off.
      out.write("\");\n\t\t\treturn(false);\n\t\t}\r\n\r\n\t\tdocument.DeleteProfileForm.items.value = items;\n\t}\n\r\n\t// Clear the mark all checkbox\n\tfunction clearMarkAll()\n\t{\r\n\t\tdocument.DeleteProfileForm.markall.checked= false;\n\t}\n\n\t</SCRIPT>\n</HEAD>\n\r\n\r\n<BODY text=\"#000000\" link=\"#000000\" vlink=\"#000000\" alink=\"#000000\" bgcolor=\"#FFFFFF\" onload=\"\">\n<FORM name=\"DeleteProfileForm\" method=\"post\" action=\"webacc\" onSubmit=\"return(checkModifyProfileInput())\">\n\n\t<INPUT type=\"hidden\" name=\"taskId\"    value=\"");
      out.print(escapeHtml(c.var("taskId")));
      // items starts empty and is set only by the submit script, so it carries the row indexes,
      // not the names.
      out.write("\">\n\t<INPUT type=\"hidden\" name=\"merge\"     value=\"iPrint.GenMsg\">\n\t<INPUT type=\"hidden\" name=\"error\"     value=\"iPrint.GenMsg\">\n\t<INPUT type=\"hidden\" name=\"nextState\" value=\"deleteProfiles\">\n\t<INPUT type=\"hidden\" name=\"items\" \t  value=\"\">\n\n\t");
 
		// The title fills the SelectDelete message with the lower-cased plural profile label and
		// ManagerName. It is set before the header include below.
		c.set("TaskHeader.title", JSPConduit.formatMessage( c.string("iPrint.SelectDelete"), new String[]{ JSPConduit.toLower(c.string("DriverProfile.DriverProfiles")), c.var("ManagerName")}));
		c.set("TaskHeader.iconUrl", "iPrint/iPrint_profile16.gif");
		c.set("TaskHeader.iconAlt", c.string("CreateProfile.Profile"));
	
      out.write(' ');
      out.write('\n');
      out.write('\t');
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, c.getPath("dev/TaskHeader_inc.jsp"), out, true);
      out.write("\r\n\n\t<BR>\n     \n\t<TABLE border=\"0\" cellpadding=\"3\" cellspacing=\"0\" width=\"100%\">\n\t\t<TR>\n\t\t\t<TD colspan=\"2\" class=\"head4margin4\"><NOBR>\r\n\t\t\t\t");
      out.print(c.string("DriverProfile.DriverProfiles"));
      out.write("</NOBR>\r\n\t\t\t</TD>\r\n\n\t\t\t<TD colspan=\"1\" class=\"head4margin4\">\r\n\t\t\t\t&nbsp;\r\n\t\t\t</TD>\r\n\n\t\t\t<TD width=\"45%\" class=\"head4margin4\">\n\t\t\t\t<div align=\"right\">\r\n\t\t\t\t\t");
      out.print(c.string("iPrint.Count"));
      out.write("&nbsp;");
      out.print(c.var("profileCount"));
      out.write("\r\n\t\t\t\t</div>\r\n\t\t\t</TD>\n\t\t</TR>\r\n\n\t\t<TR>\n\t\t\t<TD class=\"head5b\" width=\"2%\" height=\"14\">\n\t\t\t\t<INPUT type=\"checkbox\" name=\"markall\" onclick=\"markAll(this.checked)\">\r\n\t\t\t</TD>\r\n\n\t\t\t<TD class=\"head5b\" width=\"30%\" height=\"14\" valign=\"bottom\">\n\t\t\t\t<div align=\"left\"><NOBR>\r\n\t\t\t\t\t");
      out.print(c.string("DriverProfile.ProfileName"));
      out.write("</NOBR>\n\t\t\t\t</div>\r\n\t\t\t</TD>\r\n\r\n\t\t\t<TD class=\"head5b\" width=\"25%\" height=\"14\" valign=\"bottom\">\n\t\t\t\t<div align=\"left\"><NOBR>\r\n\t\t\t\t\t");
      out.print(c.string("DriverProfile.OS"));
      out.write("</NOBR>\n\t\t\t\t</div>\r\n\t\t\t</TD>\r\n\n\t\t\t<TD class=\"head5b\" width=\"43%\" height=\"14\" valign=\"bottom\">\n\t\t\t\t<div align=\"left\"><NOBR>\r\n\t\t\t\t\t");
      out.print(c.string("DriverProfile.DriverName"));
      out.write("</NOBR>\n\t\t\t\t</div>\r\n\t\t\t</TD>\n\t\t</TR>\n\t\n\t\t");
 // The loop counter is the string "0" held on the conduit, not a Java local. Each read of
 // c.var("i") therefore sees the value that c.inc last stored.
 c.set( "i", "0" ); 
 
		while ( c.lt( c.var("i"), c.var("profileCount") ) ) 
		{    
	
         // A row gets the shaded background only when c.mod of i and "2" returns exactly the
         // string "0". Every other row is written as a plain TR.
         if( c.mod( c.var("i"), "2" ).equals( "0" ) )
      {
      out.write("\n\t\t\t\t<TR bgcolor=\"#EFEEE9\"> ");
} else { 
      out.write("\n\t\t\t\t<TR> ");
} 
      out.write("\n\n\t\t\t\t<TD width=\"2%\" class=\"mediumtext\" height=\"15\">\n\t\t\t\t\t<INPUT type=\"checkbox\" name=\"profiles\" \r\n\t\t\t\t\t\t\t\tvalue=\"");
      // The name is escaped so that a quote in it cannot end the value attribute. The id on the
      // next line is the raw counter, which the submit script collects into items.
      out.print(escapeHtml(c.var( "profiles." + c.var("i") + ".name" )));
      out.write("\"\r\n\t\t\t\t\t\t\t\tid=\"");
      out.print(c.var( "i"));
      out.write("\"\r\n\t\t\t\t\t\t\t\tonclick=\"clearMarkAll()\">\r\n\t\t\t\t</TD>\r\n\n\t\t\t\t<TD width=\"30%\" class=\"mediumtext\" height=\"15\">\n\t\t\t\t\t");
      out.print(escapeHtml(c.var( "profiles." + c.var("i") + ".name" )));
      out.write("\r\n\t\t\t\t</TD>\r\n\n\t\t\t\t<TD width=\"25%\" class=\"mediumtext\" height=\"15\">\n\t\t\t\t\t");
      out.print(escapeHtml(c.var( "profiles." + c.var("i") + ".os" )));
      out.write("\r\n\t\t\t\t</TD>\r\n\n\t\t\t\t<TD width=\"43%\" class=\"mediumtext\" height=\"15\">\n\t\t\t\t\t");
      out.print(escapeHtml(c.var( "profiles." + c.var("i") + ".driver" )));
      out.write("\r\n\t\t\t\t</TD>\n\t\t\t</TR>\n\t\t\t");
  // Advances the conduit counter after each row. Without this call the loop condition would never
  // change.
  c.inc("i");	
  } 
      out.write("\n\n\t</TABLE>\n\n\t<BR>\n   \n\t");
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, c.getPath("dev/Bar_inc.jsp"), out, true);
      out.write("\r\n   \n\t<INPUT type=image name=\"Next\" alt=\"");
      out.print(c.string("Button.Next.alt"));
      out.write("\" src=\"");
      out.print(c.getModulesUrl());
      out.write("/dev/images/");
      // The Next button image path is the modules URL, then /dev/images/, then a file name from
      // the string table.
      out.print(c.string("Button.Next.image"));
      out.write("\" border=0>\n\t");
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, c.getPath("dev/Cancel_inc.jsp"), out, true);
      out.write("\r\n   \n</FORM></BODY>\n</HTML>\n");
    } catch (Throwable t) {
      // Unless the exception is SkipPageException, the partly built table is cleared from the
      // buffer and the exception is passed to the page context.
      if (!(t instanceof SkipPageException)) {
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Releases the page context whether rendering succeeded or failed, as long as a factory was
      // obtained.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }

}
