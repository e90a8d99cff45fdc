/*
 * Renders an HTML property page for spool storage settings: a volume selector, a read-only
 * free-space field, an optional disk-space limit made of a spooling limit and a retained limit in
 * KB, and a scheduling selector. _jspService gets a page context from the default JspFactory and
 * loads two string tables into the request's JSPConduit. It then writes the page, taking labels
 * from string(), form values from var(), and splicing in shared include pages. Embedded JavaScript
 * fills both selects from value lists and, before a save, copies the chosen volume into a hidden
 * field and checks the limits.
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

public class SpoolingPage_jsp
    extends HttpJspBase
{
    private static java.util.Vector _jspx_includes;

    public java.util.List getIncludes() {
        return _jspx_includes;
    }


    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException
    {
        JspFactory _jspxFactory = null;
        javax.servlet.jsp.PageContext pageContext = null;
        ServletContext application = null;
        ServletConfig config = null;
        HttpSession session = null;
        Object page = this;
        JspWriter out = null;

        try {
            _jspxFactory = JspFactory.getDefaultFactory();
            // The content type is set before the page context creates its writer, since a charset
            // set after the writer exists would not take effect.
            response.setContentType("text/html;charset=ISO-8859-1");
            // The arguments give no error page URL, require a session, use an 8192-character
            // buffer and flush it automatically when full.
            pageContext = _jspxFactory.getPageContext(this, request, response,
			null, true, 8192, true);
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();

            out.write("\n");

// Get a JSPConduit object and set up resources
JSPConduit jspConduit = JSPConduit.getJSPConduit(request);
// Both tables have to be loaded before any string() lookup further down, or those labels cannot be
// resolved.
jspConduit.stringTable("DevResources");
jspConduit.stringTable("iPrintResources");

      out.write("\n\n");
      out.write("<HTML>\n");
      out.write("<HEAD>\n\t");
      out.write("<TITLE>");
      // The title goes through toHTML, so markup characters in the book title show as text rather
      // than being parsed.
      out.print( JSPConduit.toHTML(jspConduit.var("bookTitle")));
      out.write("</TITLE>\n\n\t");
      out.write("<LINK href=\"");
      out.print( jspConduit.getModulesUrl() + "/dev/css/hf_style.css");
      out.write("\" rel=\"styleSheet\" type=\"text/css\">\r\n\r\n\t");
      // Passing true flushes the buffered output before the included page writes, which keeps its
      // markup in order after the head written so far.
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, jspConduit.getPath("dev/eMFrameScripts_inc.jsp"), out, true);
      out.write("\r\n\r\n\t");
      out.write("<SCRIPT language=\"JavaScript\" src=\"");
      out.print( jspConduit.getModulesUrl());
      out.write("/dev/javascripts/PageScripts.js\">");
      out.write("</SCRIPT>\r\n\t");
      out.write("<SCRIPT language=\"JavaScript\" src=\"");
      out.print( jspConduit.getModulesUrl());
      out.write("/iPrint/javascripts/URLEncode.js\">");
      out.write("</SCRIPT>\n\t");
      out.write("<SCRIPT language=\"JavaScript\" src=\"");
      out.print( jspConduit.getModulesUrl());
      out.write("/iPrint/javascripts/ValueList.js\">");
      out.write("</SCRIPT>\n\t");
      // isPageValid copies the volume list's selection into the hidden volumeName field and lets
      // checkLimits decide the save. onChangeVolume shows the selected option's value followed by
      // the localized KB unit.
      out.write("<SCRIPT language=\"JavaScript\">\n\n\t// Called before a save by eMFrame PropertyPageBook\n\tfunction isPageValid()\n\t{\n\t\t// Save all options in the select inputs\n\t\tdocument.pscForm.volumeName.value = volumeList.getSelected();\n\n\t\t// ok\n\t\treturn checkLimits();\n\t}\n\n\t// The \"Limit Disk Space\" checkbox has been clicked\n\tfunction onClickLimit()\n\t{\n\t\tvar limit = document.pscForm.limitSpaceBox.checked;\n\n\t\t// Enable/Disable fields\n\t\tdocument.pscForm.spoolingLimit.disabled = !limit;\n\t\tdocument.pscForm.retainedLimit.disabled = !limit;\n\t}\n\n\t// The volume selection has been changed\n\tfunction onChangeVolume()\n\t{\n\t\tif (document.pscForm.volume.selectedIndex >= 0)\n\t\t{\n\t\t\tdocument.pscForm.volumeSpace.value = \n\t\t\t\tdocument.pscForm.volume.options[document.pscForm.volume.selectedIndex].value\n\t\t\t\t+ \" ");
      out.print( jspConduit.string("iPrint.KB"));
      // checkLimits returns true at once when limiting is off. Otherwise it strips commas and the
      // KB unit from the free-space text before parsing, so "1,048,576 KB" becomes 1048576. The
      // unit string is written into a regex literal.
      out.write("\";\n\t\t}\n\t}\n\n\t// Check the limits\n\tfunction checkLimits()\n\t{\r\n\t\t// Only continue if we are limiting spooling space\n\t\tif (!document.pscForm.limitSpaceBox.checked)\n\t\t{\n\t\t\treturn true;\n\t\t}\n\n\t\t// Variables\n\t\tvar spoolingLimit = parseInt(document.pscForm.spoolingLimit.value);\n\t\tvar retainedLimit = parseInt(document.pscForm.retainedLimit.value);\n\t\tvar volumeSpace = parseInt(document.pscForm.volumeSpace.value.replace(/,/g, \"\").replace(/ ");
      out.print( jspConduit.string("iPrint.KB"));
      out.write("/gi, \"\"));\n\n\t\t// Validate values\n\t\tif ((spoolingLimit ");
      out.write("< 1) || (retainedLimit ");
      // A save passes only if both limits are at least 1, their sum fits in the volume space, and
      // the spooling limit is not below the retained one. With 2000 KB free, 600 and 500 pass, 500
      // and 600 fail, and 1500 and 600 fail.
      out.write("< 1) ||\r\n\t\t\t ((spoolingLimit + retainedLimit) > volumeSpace) ||\r\n\t\t\t (spoolingLimit ");
      out.write("< retainedLimit))\n\t\t{\n\t\t\talert(\"");
      out.print( jspConduit.string("iPrint.InvalidLimits"));
      out.write("\");\n\t\t\treturn false;\n\t\t}\n\n\t\treturn true;\n\t}\n\n\t");
      out.write("</SCRIPT>\n");
      out.write("</HEAD>\n\r\n\r\n");
      // On load, onClickLimit runs before onChangeVolume, so the limit fields' enabled state and
      // the free-space text match the initial values before the user touches anything.
      out.write("<BODY text=\"#000000\" link=\"#000000\" vlink=\"#000000\" alink=\"#000000\" bgcolor=\"#FFFFFF\" onload=\"onClickLimit(); onChangeVolume();\">\n");
      out.write("<FORM name=\"pscForm\" method=\"post\" action=\"webacc\">\n\n\t");
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, jspConduit.getPath("dev/Messagebar_inc.jsp"), out, true);
      out.write("\r\n\t");
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, jspConduit.getPath("dev/BookVars_inc.jsp"), out, true);
      out.write("\r\n\t");
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, jspConduit.getPath("iPrint/iPrintValidPage_inc.jsp"), out, true);
      out.write("\r\n\n\t");
      out.print( jspConduit.string("iPrint.SpoolingLocation"));
      out.write("<BR>\n\t");
      // The select is written empty and filled by the script at the end of the form.
      out.write("<SELECT name=\"volume\" style=\"width: 270px\" onchange=\"onChangeVolume()\">");
      out.write("</SELECT>\r\n\r\n\t");
      out.write("<BR>\n\t");
      out.write("<BR>\n\n\t");
      out.print( jspConduit.string("iPrint.VolumeSpace"));
      out.write("&nbsp;\r\n\t");
      out.write("<INPUT type=\"text\" name=\"volumeSpace\" size=\"20\" style=\"width: 160px;\" tabIndex=\"-1\" readOnly>\r\n\r\n\t");
      out.write("<BR>\n\t");
      out.write("<BR>\n\n\t");
      // The value is written inside the tag itself rather than as a value attribute. It is
      // therefore expected to be attribute text that sets the box's initial checked state.
      out.write("<INPUT type=\"checkbox\" name=\"limitSpaceBox\" ");
      out.print( jspConduit.var("limitSpace"));
      out.write(" onclick=\"onClickLimit()\">&nbsp;\r\n\t");
      out.print( jspConduit.string("iPrint.LimitSpace"));
      out.write("<BR>\r\n\n\t");
      out.write("<TABLE border=\"0\">\n\t\t");
      out.write("<TR>\r\n\t\t\t");
      out.write("<TD>\r\n\t\t\t\t");
      out.print( jspConduit.string("iPrint.SpoolingLimit"));
      out.write("\r\n\t\t\t");
      out.write("</TD>\r\n\r\n\t\t\t");
      out.write("<TD>\r\n\t\t\t\t");
      out.write("<INPUT type=\"text\" name=\"spoolingLimit\" value=\"");
      out.print( jspConduit.var("spoolingLimit"));
      out.write("\" size=\"12\"\r\n\t\t\t\t\t\t style=\"width: 120px\">&nbsp;\r\n\t\t\t\t");
      out.print( jspConduit.string("iPrint.KB"));
      out.write("\r\n\t\t\t");
      out.write("</TD>\r\n\t\t");
      out.write("</TR>\r\n\n\t\t");
      out.write("<TR>\r\n\t\t\t");
      out.write("<TD>\r\n\t\t\t\t");
      out.print( jspConduit.string("iPrint.RetainedLimit"));
      out.write("\r\n\t\t\t");
      out.write("</TD>\r\n\r\n\t\t\t");
      out.write("<TD>\r\n\t\t\t\t");
      out.write("<INPUT type=\"text\" name=\"retainedLimit\" value=\"");
      out.print( jspConduit.var("retainedLimit"));
      out.write("\" size=\"12\"\r\n\t\t\t\t\t\t style=\"width: 120px\">&nbsp;\r\n\t\t\t\t");
      out.print( jspConduit.string("iPrint.KB"));
      out.write("\r\n\t\t\t");
      out.write("</TD>\r\n\t\t");
      out.write("</TR>\r\n\n\t");
      out.write("</TABLE>\r\n\n\t");
      out.write("<BR>\n\n\t");
      out.print( jspConduit.string("iPrint.Scheduling"));
      out.write("<BR>\n\t");
      out.write("<SELECT name=\"scheduling\" style=\"width: 270px\">");
      out.write("</SELECT>\r\n\r\n\t");
      // This stays empty until isPageValid writes the selected volume into it just before a save.
      out.write("<INPUT type=\"hidden\" name=\"volumeName\" value=\"\">\n\n\t");
      // The script comes after both selects so the elements exist when it runs. volumeList is a
      // page global because isPageValid reads it later. The volumes list is initialised with a
      // second argument of true and the schedulings list without it.
      out.write("<SCRIPT language=\"JavaScript\">\n\n\t\t// volume list\n\t\tvolumeList = new ValueList(document.pscForm.volume);\n\t\tvolumeList.init('");
      out.print( jspConduit.var("volumes"));
      out.write("', true);\n\t\tvolumeList.sel('");
      out.print( jspConduit.var("volume"));
      out.write("');\n\n\t\t// scheduling list\n\t\tschedulingList = new ValueList(document.pscForm.scheduling);\n\t\tschedulingList.init('");
      out.print( jspConduit.var("schedulings"));
      out.write("');\n\t\tschedulingList.sel('");
      out.print( jspConduit.var("scheduling"));
      out.write("');\n\n\t");
      out.write("</SCRIPT>\n\r\n");
      out.write("</FORM>\n");
      out.write("</BODY>");
      out.write("</HTML>\n");
    } catch (Throwable t) {
      // Partly buffered output is discarded before the error is handled, so the error output does
      // not follow half a page.
      if (out != null && out.getBufferSize() != 0) {
    out.clearBuffer();
}
if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // The page context is released in finally, so it is returned to the factory whether
      // rendering succeeded or threw.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
