/*
 * Renders a printer-driver settings page as HTML with embedded JavaScript, taking every dynamic
 * value from the request's JSPConduit. _jspService writes the head, stylesheet, shared includes
 * and scripts, then a platform selector, the current driver and profile, and two list boxes the
 * browser fills from delimited strings. Request values go through htmlText when placed in markup
 * and through jsString when placed inside script string literals. Changing the platform posts the
 * form back, so the page is drawn again for the new value. The page context is always released in
 * the finally block, whether rendering succeeds or fails.
 */
package org.apache.jsp.portal.modules.iPrint.skins.default_.devices.default_;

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
import javax.servlet.jsp.SkipPageException;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspRuntimeLibrary;
import org.apache.jasper.runtime.JspSourceDependent;

public final class PrinterDriverPage_jsp extends HttpJspBase
    implements JspSourceDependent {

  private static Vector _jspx_dependants;

  /**
   * Returns _jspx_dependants as it stands; this class never assigns that field, so the result is
   * null.
   */
  public List getDependants() {
    return _jspx_dependants;
  }

  private static String jsString(Object value) {
    String s = String.valueOf(value);
    StringBuffer b = new StringBuffer(s.length() + 16);
    for (int i = 0; i < s.length(); i++) {
      char ch = s.charAt(i);
      if (ch == '\\' || ch == '\'' || ch == '"' || ch == '<' || ch == '>'
          || ch == '&' || ch < 0x20 || ch == '\u2028' || ch == '\u2029') {
        String hex = Integer.toHexString(ch);
        b.append("\\u");
        for (int p = hex.length(); p < 4; p++) {
          b.append('0');
        }
        b.append(hex);
      } else {
        b.append(ch);
      }
    }
    return b.toString();
  }

  /**
   * Escapes the five characters that are special in HTML text and attributes as entities; for
   * example "A&B" becomes "A&amp;B". Other characters pass through unchanged, and null becomes
   * "null".
   */
  private static String htmlText(Object value) {
    String s = String.valueOf(value);
    StringBuffer b = new StringBuffer(s.length() + 16);
    for (int i = 0; i < s.length(); i++) {
      char ch = s.charAt(i);
      switch (ch) {
        case '&': b.append("&amp;"); break;
        case '<': b.append("&lt;"); break;
        case '>': b.append("&gt;"); break;
        case '"': b.append("&quot;"); break;
        case '\'': b.append("&#39;"); break;
        default: b.append(ch);
      }
    }
    return b.toString();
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
    PageContext _jspx_page_context = null;


    try {
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html");
      // Asks for a session, an 8192-character buffer and auto-flush. The buffer lets the catch
      // block discard partial output before the error page is shown.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      // The conduit is fetched from the request and both string tables are attached before the
      // first c.string lookup further down.
      out.write('\n');
      //  JSP Conduit
      JSPConduit c = 
           JSPConduit.getJSPConduit(request);

       // Attach the stringtables required by this page
      c.stringTable("DevResources");
      c.stringTable("iPrintResources");
  out.write("\n\n<HTML>\n<HEAD>\n\t<TITLE>");
      out.print( htmlText(c.var("bookTitle")) );
      out.write("</TITLE>\n\n\t<LINK href=\"");
      out.print( new StringBuffer().append(c.getModulesUrl()).append("/dev/css/hf_style.css").toString() );
      out.write("\" rel=\"styleSheet\" type=\"text/css\">\n\n\t");
// Each include passes flush=true, so buffered output is written out before the included page runs,
// and the page order is kept.
JspRuntimeLibrary.include(request, response, c.getPath("dev/eMFrameScripts_inc.jsp"), out, true);
      out.write("\n\n\t<SCRIPT language=\"JavaScript\" src=\"");
      out.print( c.getModulesUrl() );
      out.write("/dev/javascripts/PageScripts.js\"></SCRIPT>\n\t<SCRIPT language=\"JavaScript\" src=\"");
      out.print( c.getModulesUrl() );
      out.write("/iPrint/javascripts/URLEncode.js\"></SCRIPT>\n\t<SCRIPT language=\"JavaScript\" src=\"");
      out.print( c.getModulesUrl() );
      out.write("/iPrint/javascripts/ValueList.js\"></SCRIPT>\n\t<SCRIPT language=\"JavaScript\" src=\"");
      out.print( c.getModulesUrl() );
      out.write("/iPrint/javascripts/LoadingWindow.js\"></SCRIPT>\n\t<SCRIPT language=\"JavaScript\">\n\n\t// Create a loading window\n\tvar title = '");
      out.print(c.string("ChapterDisplayName.Drivers"));
      out.write("' + \" \" + '");
      out.print(c.string("iPrint.Loading"));
      out.write("';\n\tvar message = '");
      out.print(jsString(c.var("pageName")));
      // updateProfiles clears the profile box and rebuilds it from the "profiles" variable,
      // keeping only entries whose driver matches the driver now selected. initList expects each
      // decoded entry to split into exactly three parts (profile name, index value, driver name)
      // and skips any entry that does not.
      out.write("';\n\tloadingWindow = showLoadingWindow(title, message);\n\n\t// Called before a save by eMFrame PropertyPageBook\n\tfunction isPageValid()\n\t{\n\t\t// ok\n\t\treturn true;\n\t}\n\n\tfunction updateProfiles()\n\t{\n\t\tprofilesList.clr();\n\t\tprofilesList.initList('");
      out.print(jsString(c.var("profiles")));
      out.write("', driversList.getSelected());\n\t}\n\n\tfunction ProfileList(control) \n\t{\n\t\t// Reference to the control\n\t\tthis.sc = control;\n\n\t\t// Initialize the control with a delimited list of values\n\t\tfunction initList(str, compareValue) \n\t\t{\n\t\t\t// Disable control while initializing\n\t\t\tvar prevDisable = this.sc.disable;\n\t\t\tthis.sc.disable = true;\n\n\t\t\t// Split values\n\t\t\tvar names = str.split(\",\");\n\n\t\t\t// Sort values\n\t\t\tnames = names.sort();\n\n\t\t\tfor (var index=0; index < names.length; index++)\n\t\t\t{\n\t\t\t\tvar name = decode(names[index]);\n\n\t\t\t\tvar pair = name.split(\",\");\n\n\t\t\t\tif (pair && (pair.length == 3))\n\t\t\t\t{\n\t\t\t\t\tvar profileName = decode(pair[0]);\n\t\t\t\t\tvar indexValue = pair[1];\n\t\t\t\t\tvar driverName = decode(pair[2]);\n\n\t\t\t\t\tif (driverName == compareValue)\n\t\t\t\t\t{\n\t\t\t\t\t\t/*\n\t\t\t\t\t\t// Add the item\n\t\t\t\t\t\t*/\n\t\t\t\t\t\tvar len = this.sc.length;\n\n\t\t\t\t\t\tthis.sc[len] = new Option(profileName, indexValue);\n\t\t\t\t\t}\n\t\t\t\t}\n\t\t\t}\n\n\t\t\t// Select the first item\n\t\t\tthis.sc.selectedIndex = 0;\n\n\t\t\t// Re-enable control\n\t\t\tthis.sc.disable = prevDisable;\n\t\t}\n\n");
      // sel picks the first option whose text matches ignoring case, and does nothing on an empty
      // list or a null string. setSelectedPlatform copies "osType" into the hidden input and falls
      // back to 3 when it is empty.
      out.write("\t\t// Clear all the values from the control\n\t\tfunction clr()\n\t\t{\n\t\t\tvar len = this.sc.length;\n\n\t\t\tfor (var index=0; index < len; index++)\n\t\t\t{\n\t\t\t\tthis.sc.options[len-index] = null;\n\t\t\t}\n\t\t}\n\n\t\t// Select the default\n\t\tfunction sel(str) \n\t\t{\n\t\t\t// Check for non-empty list and a non-null string\n\t\t\tif ((this.sc.length != 0) && (str != null))\n\t\t\t{\n\t\t\t\tfor (var index=0; index < this.sc.length; index++)\n\t\t\t\t{\n\t\t\t\t\t// Compare lower case versions to get an ignore case compare\n\t\t\t\t\tif (this.sc.options[index].text.toLowerCase() == str.toLowerCase())\n\t\t\t\t\t{\n\t\t\t\t\t\tthis.sc.selectedIndex = index;\n\t\t\t\t\t\tbreak;\n\t\t\t\t\t}\n\t\t\t\t}\n\t\t\t}\n\t\t}\n\n\t\t// Assign the methods to this object\n\t\tthis.initList = initList;\n\t\tthis.clr = clr;\n\t\tthis.sel = sel;\n\t}\n\n\tfunction setSelectedPlatform(){\n\t\n\t\tvar osPlatform;\n\t\tvar WINXP = 3;\n\t\t             \n\t\tvar ostype = document.getElementById(\"osType\"); \n\t\tvar platformElement = document.getElementById(\"Platform\");\n\n\t\tostype.value = \"");
      out.print( jsString(c.var("osType")) );
      // getPlatformDrivers copies the chosen platform value into the hidden ostype field and
      // submits only when that value is not empty. Picking the blank first option therefore posts
      // nothing.
      out.write("\";\n\n\t\tif(ostype.value == \"\"){\n\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\n\t\t\tostype.value = WINXP;\n\t\t\n\t\t}\n\n\t\t\t\n\t\tfor(var i=0;i<platformElement.length;i++)\n\t\t\tif(parseInt(platformElement.options[i].value) == parseInt(ostype.value)){\n\t\t\t\tplatformElement.options[i].selected = true;\n\t\t\t\tbreak;\n\t\t\t}\n\t\t\t\n\t}\n\t\n\tfunction getPlatformDrivers(){\n\t\n\t\tvar platformElement = document.getElementById(\"Platform\");\n\t\tvar ostype = document.getElementById(\"osType\"); \n\t\t\n\t\tfor(var i=0;i<platformElement.length;i++)\n\t\t\tif(platformElement.options[i].selected){\n\t\t\t\t\tostype.value = platformElement.options[i].value;\n\t\t\t\t\tbreak;\n\t\t\t}\n\n\t\t\tif(ostype.value != \"\"){\n\t\t\t\tdrvForm.submit();\n\t\t\t}\n\t\t\n\t}\n\n\n\n\t\n\t</SCRIPT>\n</HEAD>\n\n\n<BODY text=\"#000000\" link=\"#000000\" vlink=\"#000000\" alink=\"#000000\" bgcolor=\"#FFFFFF\" onload=\"setSelectedPlatform();\">\n<FORM name=\"drvForm\" method=\"post\" action=\"webacc\">\n\n\t<INPUT type=\"hidden\" name=\"ostype\" id=\"osType\"\tvalue=\"\">\t\n\t\n\t");
JspRuntimeLibrary.include(request, response, c.getPath("dev/Messagebar_inc.jsp"), out, true);
      out.write('\n');
      out.write('\t');
JspRuntimeLibrary.include(request, response, c.getPath("dev/BookVars_inc.jsp"), out, true);
      out.write('\n');
      out.write('\t');
JspRuntimeLibrary.include(request, response, c.getPath("iPrint/iPrintValidPage_inc.jsp"), out, true);
      out.write("\n\n\t<TABLE border=\"0\">\t\n\t\t<tr>\n\t\t<td style=\"WIDTH: 150px\"><b>");
      out.print(c.string("iPrint.DriversPlatform"));
      // The option values are fixed here, and each label is read from the conduit variable named
      // by that same value, so value and label always stay paired.
      out.write("</b></td>\n\t\t<td><select style=\"WIDTH: 170px\" id='Platform' name=Platform onchange=\"getPlatformDrivers();\">\n\t\t\t<option></option>\t\n\t\t\t<option value=\"6\">");
      out.print(c.var("6"));
      out.write("</option>\n\t\t\t<option value=\"7\">");
      out.print(c.var("7"));
      out.write("</option>\t\t\n\t\t\t<option value=\"0\">");
      out.print(c.var("0"));
      out.write("</option>\n\t\t\t<option value=\"1\">");
      out.print(c.var("1"));
      out.write("</option>\t\t\t\n\t\t\t<option value=\"2\">");
      out.print(c.var("2"));
      out.write("</option>\t\t\t\t\n\t\t\t<option value=\"3\">");
      out.print(c.var("3"));
      out.write("</option>\t\n\t\t\t<option value=\"11\">");
      out.print(c.var("11"));
      out.write("</option>\n\t\t\t<option value=\"12\">");
      out.print(c.var("12"));
      out.write("</option>\t\n\t\t\t<option value=\"30\">");
      out.print(c.var("30"));
      out.write("</option>\n\t\t\t<option value=\"31\">");
      out.print(c.var("31"));
      out.write("</option>\n\t\t</select></td>\n\t\t</tr>\n\t</TABLE>\n\n\t<TABLE border=\"0\" cellpadding=\"3\">\n\t\t<TR>\n\t\t\t<TD colspan=\"2\">");
      // The OS name and a lower-cased "current setting" label share one cell, joined by a single
      // space.
      out.print( new StringBuffer().append(c.var("OSName")).append(" ").append(JSPConduit.toLower(c.string("iPrint.CurrentSetting"))).toString() );
      out.write("</TD>\n\t\t</TR>\n\n\t\t<TR>\n\t\t\t<TD>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
      out.print( c.string("iPrint.Driver") );
      out.write(":</TD>\n\t\t\t<TD><B>");
      out.print( htmlText(c.var("currentDriver")) );
      out.write("</B></TD>\n\t\t</TR>\n\n\t\t<TR>\n\t\t\t<TD>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
      out.print(c.string("DriverProfile.Profile"));
      out.write(":</TD>\n\t\t\t<TD><B>");
      out.print( htmlText(c.var("currentProfile")) );
      out.write("</B></TD>\n\t\t</TR>\n\t</TABLE>\n\n\t<hr noshade size=\"1\">\n\n\t<TABLE border=\"0\">\n\t\t<TR>\n\t\t\t<TD colspan=\"2\">");
      out.print( c.string("iPrint.AvailableDrivers") );
      // Starts with a single "None" entry carrying value -1; the script at the end of the page
      // replaces this from the "drivers" variable.
      out.write("<BR>\n\t\t\t\t<SELECT name=\"driver\" size=\"8\" style=\"width: 360px\" onclick=\"updateProfiles()\">\n\t\t\t\t\t<OPTION selected value=\"-1\">");
      out.print ( c.string("iPrint.None") );
      out.write("</OPTION>\n\t\t\t\t</SELECT>\n\t\t\t</TD>\n\t\t</TR>\n\n\t\t<TR>\n\t\t\t<TD colspan=\"2\">&nbsp;</TD>\n\t\t</TR>\n\n\t\t<TR>\n\t\t\t<TD colspan=\"2\">");
      out.print( c.string("DriverProfile.AvailableProfiles") );
      out.write(":<BR>\n\t\t\t\t<SELECT name=\"profile\" size=\"4\" style=\"width: 360px\">\n\t\t\t\t\t<OPTION selected value=\"-1\">");
      out.print(c.string("iPrint.None"));
      // Must run after both select elements exist, which is why this script sits below the form
      // controls and not in the head.
      out.write("</OPTION>\n\t\t\t\t</SELECT>\n\t\t\t</TD>\n\t\t</TR>\n\t</TABLE>\n\n\n\t<SCRIPT language=\"JavaScript\">\n   \n\t\t// Drivers List Object\n\t\tdriversList = new ValueList(document.drvForm.driver);\n\t\tdriversList.init('");
      out.print( jsString(c.var("drivers")) );
      out.write("', true);\n\t\tdriversList.sel('");
      out.print( jsString(c.var("selectedDriver")) );
      out.write("');\n\n\t\t// Close loading window\n\t\tloadingWindow.close();\n\n\t\tvar currentDriver = \"");
      out.print( jsString(c.var("currentDriver")) );
      // The alert only fires when a current driver is known, nothing got selected ('[None]'), and
      // the driver is absent from the loaded list.
      out.write("\";\n\t\tif (currentDriver !=\"\" && driversList.getSelected() == '[None]')\n\t\t{\n\t\t\t/*\n\t\t\t// Driver may no exist in the resdir anyLonger\n\t\t\t*/\n\t\t\tif (!driversList.doesContain(currentDriver))\n\t\t\t{\n\t\t\t\talert(\"");
      out.print( c.string("iPrint.DriverNoLongerExists") );
      // profilesList must be built before updateProfiles runs, and driversList must already hold
      // its selection, because updateProfiles filters on driversList.getSelected().
      out.write("\");\n\t\t\t}\n\t\t}\n\n\t\t// Profiles List Object\n\t\tprofilesList = new ProfileList(document.drvForm.profile);\n\t\tupdateProfiles();\n\t\tprofilesList.sel('");
      out.print( jsString(c.var("selectedProfile")) );
      out.write("');\n\t</SCRIPT>\n\n</FORM></BODY>\n</HTML>\n");
    } catch (Throwable t) {
      // SkipPageException ends the page quietly. Any other error discards unflushed output and is
      // passed to the page context's error handling.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
      return;
    } finally {
      // Runs on every path, including the early return in the catch block. The null check covers a
      // failure before the factory was obtained.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
