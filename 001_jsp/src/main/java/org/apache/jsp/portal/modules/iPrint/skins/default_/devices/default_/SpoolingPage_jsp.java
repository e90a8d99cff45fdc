/*
 * Renders the spooling-settings property page as HTML. It gets the request's JSPConduit, loads two
 * string tables, and then writes the page head, shared includes and a form. The form's fields are
 * filled from conduit variables and localized strings. Embedded client script checks the
 * disk-space limits before a save and copies the selected volume into a hidden field. A Throwable
 * other than SkipPageException clears any unflushed output and goes to the page context's
 * exception handling. The page context is released whenever a factory was obtained.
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

public final class SpoolingPage_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  private static java.util.Vector _jspx_includes;

  public java.util.List getDependants() {
    return _jspx_includes;
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse  response)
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
      response.setContentType("text/html");
      // The arguments request no error page, a session, an 8192-byte buffer and autoflush. Output
      // still in the buffer can be discarded by the catch block, but output already flushed
      // cannot.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      // The catch block restores out from this copy, so it always works on the writer that began
      // the page.
      _jspx_out = out;

      out.write('\n');

  JSPConduit c = JSPConduit.getJSPConduit( request );

  // Both tables must be loaded before the c.string lookups below, or those lookups will not find
  // the keys.
  c.stringTable("DevResources");
  c.stringTable("iPrintResources");

      out.write("\n\n<HTML>\n<HEAD>\n	<TITLE>");
      // Only the title is passed through toHTML before it is printed. The other var values below
      // are printed as they come.
      out.print( JSPConduit.toHTML(c.var("bookTitle")) );
      out.write("</TITLE>\n\n	<LINK href=\"");
      out.print( c.getModulesUrl() + "/dev/css/hf_style.css" );
      out.write("\" rel=\"styleSheet\" type=\"text/css\">\r\n\r\n	");
  /* include eMFrameScripts_inc.jsp */
  {
    // The include path is resolved through the conduit. The flush flag makes the buffered head go
    // out before the included page runs, so later errors cannot clear that part.
    java.lang.String _jspx_temp_0 = (java.lang.String) c.getPath("dev/eMFrameScripts_inc.jsp");
    org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, _jspx_temp_0, out, true);
  }
      out.write("\r\n\r\n	<SCRIPT language=\"JavaScript\" src=\"");
      out.print( c.getModulesUrl() );
      out.write("/dev/javascripts/PageScripts.js\"></SCRIPT>\r\n	<SCRIPT language=\"JavaScript\" src=\"");
      out.print( c.getModulesUrl() );
      out.write("/iPrint/javascripts/URLEncode.js\"></SCRIPT>\n	<SCRIPT language=\"JavaScript\" src=\"");
      out.print( c.getModulesUrl() );
      // isPageValid first copies the chosen volume into the hidden volumeName field and then
      // returns the result of checkLimits. A false result blocks the save. onChangeVolume shows
      // the selected option's value followed by the localized KB label.
      out.write("/iPrint/javascripts/ValueList.js\"></SCRIPT>\n	<SCRIPT language=\"JavaScript\">\n\n	// Called before a save by eMFrame PropertyPageBook\n	function isPageValid()\n	{\n		// Save all options in the select inputs\n		document.pscForm.volumeName.value = volumeList.getSelected();\n\n		// ok\n		return checkLimits();\n	}\n\n	// The \"Limit Disk Space\" checkbox has been clicked\n	function onClickLimit()\n	{\n		var limit = document.pscForm.limitSpaceBox.checked;\n\n		// Enable/Disable fields\n		document.pscForm.spoolingLimit.disabled = !limit;\n		document.pscForm.retainedLimit.disabled = !limit;\n	}\n\n	// The volume selection has been changed\n	function onChangeVolume()\n	{\n		if (document.pscForm.volume.selectedIndex >= 0)\n		{\n			document.pscForm.volumeSpace.value = \n				document.pscForm.volume.options[document.pscForm.volume.selectedIndex].value\n				+ \" ");
      out.print(c.string("iPrint.KB") );
      // checkLimits removes commas and the KB label (case-insensitive) before parsing. For
      // example, "1,048,576 KB" becomes 1048576.
      out.write("\";\n		}\n	}\n\n	// Check the limits\n	function checkLimits()\n	{\r\n		// Only continue if we are limiting spooling space\n		if (!document.pscForm.limitSpaceBox.checked)\n		{\n			return true;\n		}\n\n		// Variables\n		var spoolingLimit = parseInt(document.pscForm.spoolingLimit.value);\n		var retainedLimit = parseInt(document.pscForm.retainedLimit.value);\n		var volumeSpace = parseInt(document.pscForm.volumeSpace.value.replace(/,/g, \"\").replace(/ ");
      out.print(c.string("iPrint.KB")); 
      // A save is rejected if either limit is below 1, if their sum exceeds the volume space, or
      // if the spooling limit is smaller than the retained limit. For example, spooling 500 with
      // retained 600 fails, and so does 600 plus 600 on 1000 KB.
      out.write("/gi, \"\"));\n\n		// Validate values\n		if ((spoolingLimit < 1) || (retainedLimit < 1) ||\r\n			 ((spoolingLimit + retainedLimit) > volumeSpace) ||\r\n			 (spoolingLimit < retainedLimit))\n		{\n			alert(\"");
      out.print( c.string("iPrint.InvalidLimits"));
      // The onload handler runs onClickLimit before onChangeVolume, so the limit fields and the
      // free-space display match the initial checkbox state and volume selection.
      out.write("\");\n			return false;\n		}\n\n		return true;\n	}\n\n	</SCRIPT>\n</HEAD>\n\r\n\r\n<BODY text=\"#000000\" link=\"#000000\" vlink=\"#000000\" alink=\"#000000\" bgcolor=\"#FFFFFF\" onload=\"onClickLimit(); onChangeVolume();\">\n<FORM name=\"pscForm\" method=\"post\" action=\"webacc\">\n\n	");
  /* include Messagebar_inc.jsp */
  {
    java.lang.String _jspx_temp_1 = (java.lang.String) c.getPath("dev/Messagebar_inc.jsp");
    org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, _jspx_temp_1, out, true);
  }
      out.write("\r\n	");
  /* include BookVars_inc.jsp */
  {
    java.lang.String _jspx_temp_2 = (java.lang.String) c.getPath("dev/BookVars_inc.jsp");
    org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, _jspx_temp_2, out, true);
  }
      out.write("\r\n	");
  /* include iPrintValidPage_inc.jsp */
  {
    java.lang.String _jspx_temp_3 = (java.lang.String) c.getPath("iPrint/iPrintValidPage_inc.jsp");
    org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, _jspx_temp_3, out, true);
  }
      out.write("\r\n\n	");
      out.print( c.string("iPrint.SpoolingLocation") );
      out.write("<BR>\n	<SELECT name=\"volume\" style=\"width: 270px\" onchange=\"onChangeVolume()\"></SELECT>\r\n\r\n	<BR>\n	<BR>\n\n	");
      out.print( c.string("iPrint.VolumeSpace") );
      out.write("&nbsp;\r\n	<INPUT type=\"text\" name=\"volumeSpace\" size=\"20\" style=\"width: 160px;\" tabIndex=\"-1\" readOnly>\r\n\r\n	<BR>\n	<BR>\n\n	<INPUT type=\"checkbox\" name=\"limitSpaceBox\" ");
      // This value is written straight into the checkbox tag's attribute text, so it sets the
      // checkbox's initial state.
      out.print( c.var("limitSpace") );
      out.write(" onclick=\"onClickLimit()\">&nbsp;\r\n	");
      out.print(c.string("iPrint.LimitSpace"));
      out.write("<BR>\r\n\n	<TABLE border=\"0\">\n		<TR>\r\n			<TD>\r\n				");
      out.print(c.string("iPrint.SpoolingLimit") );
      out.write("\r\n			</TD>\r\n\r\n			<TD>\r\n				<INPUT type=\"text\" name=\"spoolingLimit\" value=\"");
      out.print(c.var("spoolingLimit"));
      out.write("\" size=\"12\"\r\n						 style=\"width: 120px\">&nbsp;\r\n				");
      out.print(c.string("iPrint.KB"));
      out.write("\r\n			</TD>\r\n		</TR>\r\n\n		<TR>\r\n			<TD>\r\n				");
      out.print(c.string("iPrint.RetainedLimit"));
      out.write("\r\n			</TD>\r\n\r\n			<TD>\r\n				<INPUT type=\"text\" name=\"retainedLimit\" value=\"");
      out.print(c.var("retainedLimit"));
      out.write("\" size=\"12\"\r\n						 style=\"width: 120px\">&nbsp;\r\n				");
      out.print(c.string("iPrint.KB"));
      out.write("\r\n			</TD>\r\n		</TR>\r\n\n	</TABLE>\r\n\n	<BR>\n\n	");
      out.print(c.string("iPrint.Scheduling"));
      // This script comes after the form fields because ValueList needs the select elements to
      // exist already. The volume and scheduling options are filled in on the client from the
      // conduit's list variables, and then the current values are selected.
      out.write("<BR>\n	<SELECT name=\"scheduling\" style=\"width: 270px\"></SELECT>\r\n\r\n	<INPUT type=\"hidden\" name=\"volumeName\" value=\"\">\n\n	<SCRIPT language=\"JavaScript\">\n\n		// volume list\n		volumeList = new ValueList(document.pscForm.volume);\n		volumeList.init('");
      out.print( c.var("volumes") );
      out.write("', true);\n		volumeList.sel('");
      out.print( c.var("volume") );
      out.write("');\n\n		// scheduling list\n		schedulingList = new ValueList(document.pscForm.scheduling);\n		schedulingList.init('");
      out.print( c.var("schedulings") );
      out.write("');\n		schedulingList.sel('");
      out.print( c.var("scheduling") );
      out.write("');\n\n	</SCRIPT>\n\r\n</FORM>\n</BODY></HTML>\n");
    } catch (Throwable t) {
      out = _jspx_out;
      if (!(t instanceof SkipPageException)){
        // The buffer is cleared only if buffering is on, so the error output is not mixed with a
        // half-written page.
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (pageContext != null) pageContext.handlePageException(t);
      }
    } finally {
      // This runs on success and on failure, so the page context is always returned to the factory
      // that created it.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
