/*
 * Renders an HTML form for picking a platform, a driver for it and a profile for that driver, with
 * every label and value read from the request's JSPConduit. The server writes the page once,
 * pulling each value from the conduit, and the page's own JavaScript then does the work in the
 * browser. Values placed in markup go through htmlText, and values placed inside script string
 * literals go through jsText. The head script opens a loading window that the script at the end of
 * the form closes once both lists are filled. Picking a platform posts the form back to webacc
 * with the chosen value in the hidden ostype field.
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

public class PrinterDriverPage_jsp extends HttpJspBase {


    /**
     * A single static list shared by every instance of the page.
     */
    private static java.util.Vector _jspxIncludes;

    /**
     * Returns the static field itself, so every caller receives the same Vector reference.
     */
    public java.util.List getIncludes() {
        return _jspxIncludes;
    }

    /**
     * Escapes the five characters that matter in HTML text and in single- or double-quoted
     * attributes. For example, a<b & "c" becomes a&lt;b &amp; &quot;c&quot;. Null stays null, and
     * out.print then writes the text "null".
     */
    private static String htmlText(Object value) {
        if (value == null) return null;
        String s = value.toString();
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

    private static String jsText(Object value) {
        if (value == null) return null;
        String s = value.toString();
        StringBuffer sb = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '\\': sb.append("\\\\"); break;
                case '\'': sb.append("\\'"); break;
                case '"': sb.append("\\\""); break;
                case '<': sb.append("\\u003c"); break;
                case '>': sb.append("\\u003e"); break;
                case '&': sb.append("\\u0026"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\u2028': sb.append("\\u2028"); break;
                case '\u2029': sb.append("\\u2029"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }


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
            // The content type and charset are set before getPageContext creates the writer, so
            // the ISO-8859-1 encoding applies to all output.
            response.setContentType("text/html;charset=ISO-8859-1");
            // Joins the session, uses an 8192-character buffer and flushes automatically when the
            // buffer fills.
            pageContext = _jspxFactory.getPageContext(this, request, response,
            			null, true, 8192, true);
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;

out.write("\n");

// Every later label and value on the page comes from this one conduit, which is fetched from the
// request.
JSPConduit conduit = JSPConduit.getJSPConduit(request);
// Both string tables are named before the first conduit.string lookup further down.
conduit.stringTable("DevResources");
conduit.stringTable("iPrintResources");


out.write("\n\n");
out.write("<HTML>\n");
out.write("<HEAD>\n\t");
out.write("<TITLE>");
// The book title goes into element text, so it is HTML-escaped.
out.print( htmlText(conduit.var("bookTitle")) );
out.write("</TITLE>\n\n\t");
out.write("<LINK href=\"");
out.print( conduit.getModulesUrl() + "/dev/css/hf_style.css" );
out.write("\" rel=\"styleSheet\" type=\"text/css\">\n\n\t");
	// The include is called with flush set to true, so everything buffered up to this point is
	// sent before the included page runs.
	String _jspx_temp0 = conduit.getPath("dev/eMFrameScripts_inc.jsp");
	JspRuntimeLibrary.include(request, response, _jspx_temp0, out, true);
	
out.write("\n\n\t");
out.write("<SCRIPT language=\"JavaScript\" src=\"");
out.print( conduit.getModulesUrl() );
out.write("/dev/javascripts/PageScripts.js\">");
out.write("</SCRIPT>\n\t");
out.write("<SCRIPT language=\"JavaScript\" src=\"");
out.print( conduit.getModulesUrl() );
out.write("/iPrint/javascripts/URLEncode.js\">");
out.write("</SCRIPT>\n\t");
out.write("<SCRIPT language=\"JavaScript\" src=\"");
out.print( conduit.getModulesUrl() );
out.write("/iPrint/javascripts/ValueList.js\">");
out.write("</SCRIPT>\n\t");
out.write("<SCRIPT language=\"JavaScript\" src=\"");
out.print( conduit.getModulesUrl() );
out.write("/iPrint/javascripts/LoadingWindow.js\">");
out.write("</SCRIPT>\n\t");
// This script runs while the head is parsed, so the loading window appears before the form is
// built. The script at the end of the body closes it.
out.write("<SCRIPT language=\"JavaScript\">\n\n\t// Create a loading window\n\tvar title = '");
out.print( conduit.string("ChapterDisplayName.Drivers") );
out.write("' + \" \" + '");
out.print( conduit.string("iPrint.Loading") );
out.write("';\n\tvar message = '");
out.print( jsText(conduit.var("pageName")) );
// updateProfiles empties the profile list and refills it with only the profiles whose driver
// matches the current driver selection. For this reason driversList must exist before the first
// call.
out.write("';\n\tloadingWindow = showLoadingWindow(title, message);\n\n\t// Called before a save by eMFrame PropertyPageBook\n\tfunction isPageValid()\n\t{\n\t\t// ok\n\t\treturn true;\n\t}\n\n\tfunction updateProfiles()\n\t{\n\t\tprofilesList.clr();\n\t\tprofilesList.initList('");
out.print( jsText(conduit.var("profiles")) );
// initList splits the list on commas and sorts it, then decodes each entry and splits it again on
// commas. It keeps an entry only if it has exactly three parts: profile name, option value and
// driver name. For example, an entry that decodes to P1,4,DrvA adds option P1 with value 4 only
// when compareValue is DrvA. It then selects the first option.
out.write("', driversList.getSelected());\n\t}\n\n\tfunction ProfileList(control) \n\t{\n\t\t// Reference to the control\n\t\tthis.sc = control;\n\n\t\t// Initialize the control with a delimited list of values\n\t\tfunction initList(str, compareValue) \n\t\t{\n\t\t\t// Disable control while initializing\n\t\t\tvar prevDisable = this.sc.disable;\n\t\t\tthis.sc.disable = true;\n\n\t\t\t// Split values\n\t\t\tvar names = str.split(\",\");\n\n\t\t\t// Sort values\n\t\t\tnames = names.sort();\n\n\t\t\tfor (var index=0; index ");
// The markup is written in two pieces here and at the two writes below, but the browser receives
// one continuous script.
out.write("< names.length; index++)\n\t\t\t{\n\t\t\t\tvar name = decode(names[index]);\n\n\t\t\t\tvar pair = name.split(\",\");\n\n\t\t\t\tif (pair && (pair.length == 3))\n\t\t\t\t{\n\t\t\t\t\tvar profileName = decode(pair[0]);\n\t\t\t\t\tvar indexValue = pair[1];\n\t\t\t\t\tvar driverName = decode(pair[2]);\n\n\t\t\t\t\tif (driverName == compareValue)\n\t\t\t\t\t{\n\t\t\t\t\t\t/*\n\t\t\t\t\t\t// Add the item\n\t\t\t\t\t\t*/\n\t\t\t\t\t\tvar len = this.sc.length;\n\n\t\t\t\t\t\tthis.sc[len] = new Option(profileName, indexValue);\n\t\t\t\t\t}\n\t\t\t\t}\n\t\t\t}\n\n\t\t\t// Select the first item\n\t\t\tthis.sc.selectedIndex = 0;\n\n\t\t\t// Re-enable control\n\t\t\tthis.sc.disable = prevDisable;\n\t\t}\n\n\t\t// Clear all the values from the control\n\t\tfunction clr()\n\t\t{\n\t\t\tvar len = this.sc.length;\n\n\t\t\tfor (var index=0; index ");
out.write("< len; index++)\n\t\t\t{\n\t\t\t\tthis.sc.options[len-index] = null;\n\t\t\t}\n\t\t}\n\n\t\t// Select the default\n\t\tfunction sel(str) \n\t\t{\n\t\t\t// Check for non-empty list and a non-null string\n\t\t\tif ((this.sc.length != 0) && (str != null))\n\t\t\t{\n\t\t\t\tfor (var index=0; index ");
// sel selects the first option whose text matches str when both are lower-cased, and does nothing
// if the list is empty or str is null. setSelectedPlatform runs from the body onload handler. It
// copies the server's osType into the hidden field and uses 3 when that value is empty.
out.write("< this.sc.length; index++)\n\t\t\t\t{\n\t\t\t\t\t// Compare lower case versions to get an ignore case compare\n\t\t\t\t\tif (this.sc.options[index].text.toLowerCase() == str.toLowerCase())\n\t\t\t\t\t{\n\t\t\t\t\t\tthis.sc.selectedIndex = index;\n\t\t\t\t\t\tbreak;\n\t\t\t\t\t}\n\t\t\t\t}\n\t\t\t}\n\t\t}\n\n\t\t// Assign the methods to this object\n\t\tthis.initList = initList;\n\t\tthis.clr = clr;\n\t\tthis.sel = sel;\n\t}\n\n\tfunction setSelectedPlatform(){\n\t\n\t\tvar osPlatform;\n\t\tvar WINXP = 3;\n\t\t             \n\t\tvar ostype = document.getElementById(\"osType\"); \n\t\tvar platformElement = document.getElementById(\"Platform\");\n\n\t\tostype.value = \"");
out.print( jsText(conduit.var("osType")) );
out.write("\";\n\n\t\tif(ostype.value == \"\"){\n\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\n\t\t\tostype.value = WINXP;\n\t\t\n\t\t}\n\n\t\t\t\n\t\tfor(var i=0;i");
// The platform options are compared with parseInt, so a value such as 06 still matches option 6.
// getPlatformDrivers copies the chosen option's value into the hidden field.
out.write("<platformElement.length;i++)\n\t\t\tif(parseInt(platformElement.options[i].value) == parseInt(ostype.value)){\n\t\t\t\tplatformElement.options[i].selected = true;\n\t\t\t\tbreak;\n\t\t\t}\n\t\t\t\n\t}\n\t\n\tfunction getPlatformDrivers(){\n\t\n\t\tvar platformElement = document.getElementById(\"Platform\");\n\t\tvar ostype = document.getElementById(\"osType\"); \n\t\t\n\t\tfor(var i=0;i");
// The submit is skipped when the value is empty. This happens for the first, blank platform
// option, which has no value attribute, so its value is its empty text.
out.write("<platformElement.length;i++)\n\t\t\tif(platformElement.options[i].selected){\n\t\t\t\t\tostype.value = platformElement.options[i].value;\n\t\t\t\t\tbreak;\n\t\t\t}\n\n\t\t\tif(ostype.value != \"\"){\n\t\t\t\tdrvForm.submit();\n\t\t\t}\n\t\t\n\t}\n\n\n\n\t\n\t");
out.write("</SCRIPT>\n");
out.write("</HEAD>\n\n\n");
out.write("<BODY text=\"#000000\" link=\"#000000\" vlink=\"#000000\" alink=\"#000000\" bgcolor=\"#FFFFFF\" onload=\"setSelectedPlatform();\">\n");
out.write("<FORM name=\"drvForm\" method=\"post\" action=\"webacc\">\n\n\t");
// Both platform scripts look up this field by its id, osType. The server receives it under the
// name ostype.
out.write("<INPUT type=\"hidden\" name=\"ostype\" id=\"osType\"\tvalue=\"\">\t\n\t\n\t");
	String _jspx_temp1 = conduit.getPath("dev/Messagebar_inc.jsp");
	JspRuntimeLibrary.include(request, response, _jspx_temp1, out, true);
	
out.write("\n\t");
	String _jspx_temp2 = conduit.getPath("dev/BookVars_inc.jsp");
	JspRuntimeLibrary.include(request, response, _jspx_temp2, out, true);
	
out.write("\n\t");
	String _jspx_temp3 = conduit.getPath("iPrint/iPrintValidPage_inc.jsp");
	JspRuntimeLibrary.include(request, response, _jspx_temp3, out, true);
	

out.write("\n\n\t");
out.write("<TABLE border=\"0\">\t\n\t\t");
out.write("<tr>\n\t\t");
out.write("<td style=\"WIDTH: 150px\">");
out.write("<b>");
out.print( conduit.string("iPrint.DriversPlatform") );
out.write("</b>");
out.write("</td>\n\t\t");
out.write("<td>");
// Each option's label is the conduit var whose key is the option's own value string. Changing the
// selection posts the form.
out.write("<select style=\"WIDTH: 170px\" id='Platform' name=Platform onchange=\"getPlatformDrivers();\">\n\t\t\t");
out.write("<option>");
out.write("</option>\t\n\t\t\t");
out.write("<option value=\"6\">");
out.print( htmlText(conduit.var("6")) );
out.write("</option>\n\t\t\t");
out.write("<option value=\"7\">");
out.print( htmlText(conduit.var("7")) );
out.write("</option>\t\t\n\t\t\t");
out.write("<option value=\"0\">");
out.print( htmlText(conduit.var("0")) );
out.write("</option>\n\t\t\t");
out.write("<option value=\"1\">");
out.print( htmlText(conduit.var("1")) );
out.write("</option>\t\t\t\n\t\t\t");
out.write("<option value=\"2\">");
out.print( htmlText(conduit.var("2")) );
out.write("</option>\t\t\t\t\n\t\t\t");
out.write("<option value=\"3\">");
out.print( htmlText(conduit.var("3")) );
out.write("</option>\t\n\t\t\t");
out.write("<option value=\"11\">");
out.print( htmlText(conduit.var("11")) );
out.write("</option>\n\t\t\t");
out.write("<option value=\"12\">");
out.print( htmlText(conduit.var("12")) );
out.write("</option>\t\n\t\t\t");
out.write("<option value=\"30\">");
out.print( htmlText(conduit.var("30")) );
out.write("</option>\n\t\t\t");
out.write("<option value=\"31\">");
out.print( htmlText(conduit.var("31")) );
out.write("</option>\n\t\t");
out.write("</select>");
out.write("</td>\n\t\t");
out.write("</tr>\n\t");
out.write("</TABLE>\n\n\t");
out.write("<TABLE border=\"0\" cellpadding=\"3\">\n\t\t");
out.write("<TR>\n\t\t\t");
out.write("<TD colspan=\"2\">");
// OSName is HTML-escaped, and the current-setting label after it is lower-cased.
out.print( htmlText(conduit.var("OSName")) + " " + JSPConduit.toLower(conduit.string("iPrint.CurrentSetting")) );
out.write("</TD>\n\t\t");
out.write("</TR>\n\n\t\t");
out.write("<TR>\n\t\t\t");
out.write("<TD>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
out.print( conduit.string("iPrint.Driver") );
out.write(":");
out.write("</TD>\n\t\t\t");
out.write("<TD>");
out.write("<B>");
out.print( htmlText(conduit.var("currentDriver")) );
out.write("</B>");
out.write("</TD>\n\t\t");
out.write("</TR>\n\n\t\t");
out.write("<TR>\n\t\t\t");
out.write("<TD>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
out.print( conduit.string("DriverProfile.Profile") );
out.write(":");
out.write("</TD>\n\t\t\t");
out.write("<TD>");
out.write("<B>");
out.print( htmlText(conduit.var("currentProfile")) );
out.write("</B>");
out.write("</TD>\n\t\t");
out.write("</TR>\n\t");
out.write("</TABLE>\n\n\t");
out.write("<hr noshade size=\"1\">\n\n\t");
out.write("<TABLE border=\"0\">\n\t\t");
out.write("<TR>\n\t\t\t");
out.write("<TD colspan=\"2\">");
out.print( conduit.string("iPrint.AvailableDrivers") );
out.write("<BR>\n\t\t\t\t");
// The select starts with one None option whose value is -1. The script after the form fills it,
// and a click on it rebuilds the profile list.
out.write("<SELECT name=\"driver\" size=\"8\" style=\"width: 360px\" onclick=\"updateProfiles()\">\n\t\t\t\t\t");
out.write("<OPTION selected value=\"-1\">");
out.print( conduit.string("iPrint.None") );
out.write("</OPTION>\n\t\t\t\t");
out.write("</SELECT>\n\t\t\t");
out.write("</TD>\n\t\t");
out.write("</TR>\n\n\t\t");
out.write("<TR>\n\t\t\t");
out.write("<TD colspan=\"2\">&nbsp;");
out.write("</TD>\n\t\t");
out.write("</TR>\n\n\t\t");
out.write("<TR>\n\t\t\t");
out.write("<TD colspan=\"2\">");
out.print( conduit.string("DriverProfile.AvailableProfiles") );
out.write(":");
out.write("<BR>\n\t\t\t\t");
out.write("<SELECT name=\"profile\" size=\"4\" style=\"width: 360px\">\n\t\t\t\t\t");
out.write("<OPTION selected value=\"-1\">");
out.print( conduit.string("iPrint.None") );
out.write("</OPTION>\n\t\t\t\t");
out.write("</SELECT>\n\t\t\t");
out.write("</TD>\n\t\t");
out.write("</TR>\n\t");
out.write("</TABLE>\n\n\n\t");
// This script sits after the form, so document.drvForm.driver and document.drvForm.profile already
// exist when it runs. The order matters: the drivers list is filled and selected before
// updateProfiles reads its selection.
out.write("<SCRIPT language=\"JavaScript\">\n   \n\t\t// Drivers List Object\n\t\tdriversList = new ValueList(document.drvForm.driver);\n\t\tdriversList.init('");
out.print( jsText(conduit.var("drivers")) );
out.write("', true);\n\t\tdriversList.sel('");
out.print( jsText(conduit.var("selectedDriver")) );
out.write("');\n\n\t\t// Close loading window\n\t\tloadingWindow.close();\n\n\t\tvar currentDriver = \"");
out.print( jsText(conduit.var("currentDriver")) );
// The alert shows only when there is a current driver, the selection is [None] and the drivers
// list does not contain that driver.
out.write("\";\n\t\tif (currentDriver !=\"\" && driversList.getSelected() == '[None]')\n\t\t{\n\t\t\t/*\n\t\t\t// Driver may no exist in the resdir anyLonger\n\t\t\t*/\n\t\t\tif (!driversList.doesContain(currentDriver))\n\t\t\t{\n\t\t\t\talert(\"");
out.print( conduit.string("iPrint.DriverNoLongerExists") );
// profilesList is created and filled before the selected profile is chosen, because sel can only
// match options that already exist.
out.write("\");\n\t\t\t}\n\t\t}\n\n\t\t// Profiles List Object\n\t\tprofilesList = new ProfileList(document.drvForm.profile);\n\t\tupdateProfiles();\n\t\tprofilesList.sel('");
out.print( jsText(conduit.var("selectedProfile")) );
out.write("');\n\t");
out.write("</SCRIPT>\n\n");
out.write("</FORM>");
out.write("</BODY>\n");
out.write("</HTML>\n");
        } catch (Throwable t) {
            // Any output still in the buffer is discarded before the error page is rendered.
            // Output already flushed, for example by an include, stays sent.
            if (_jspx_out != null && _jspx_out.getBufferSize() != 0)
                _jspx_out.clearBuffer();
            if (pageContext != null) pageContext.handlePageException(t);
        } finally {
            // The page context is released whether the page finished or failed.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
    }
}
