/*
 * Renders an HTML page for managing banner resources: a list box filled from the "banners" request
 * variable, plus add and delete links whose embedded JavaScript uploads a file through a browser
 * plug-in object and records additions and deletions in two hidden form fields that are posted
 * with the form. On the server side it gets a JSPConduit for the request, names two string tables,
 * and then writes markup with localized strings and request variables spliced in. Three included
 * pages are rendered inside the form. jsString escapes values placed inside JavaScript string
 * literals. On any Throwable the buffered output is cleared and handed to the page exception
 * handler, and the finally block releases the page context whenever a factory was obtained.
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

public class ResourceBannersPage_jsp extends HttpJspBase {


  private static Vector _jspx_includes;

  public ResourceBannersPage_jsp( ) {
  }
  
  /**
   * Returns the static Vector itself as a List, not a copy.
   */
  public List getIncludes() {
    return _jspx_includes;
  }

  private static String jsString(Object value) {
    String s = String.valueOf(value);
    // The initial capacity is the unescaped length; the builder grows when escapes make the result
    // longer.
    StringBuilder sb = new StringBuilder(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      switch (c) {
        case '\\': sb.append("\\\\"); break;
        case '\'': sb.append("\\'"); break;
        case '"': sb.append("\\\""); break;
        case '\n': sb.append("\\n"); break;
        case '\r': sb.append("\\r"); break;
        default:
          if (c < 0x20 || c == '<' || c == '>' || c == '&' || c == (char) 0x2028 || c == (char) 0x2029) {
            sb.append(String.format("\\u%04x", (int) c));
          } else {
            sb.append(c);
          }
      }
    }
    return sb.toString();
  }
  

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;


    try {
      _jspxFactory = JspFactory.getDefaultFactory();
      // The content type is set before the page context is created, so the writer it returns
      // encodes ISO-8859-1.
      response.setContentType("text/html;charset=ISO-8859-1");
      // Arguments: no error page URL, a session is needed, an 8192-character buffer, and
      // autoflush.
      pageContext = _jspxFactory.getPageContext(this, request, response,
                  null, true, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      pageContext.getSession();
      out = pageContext.getOut();
      // A second reference is kept so the catch block can clear whatever was buffered.
      _jspx_out = out;


out.write("\n");


JSPConduit conduit = JSPConduit.getJSPConduit(request);
// Both table names are given before any conduit.string lookup below.
conduit.stringTable("DevResources");
conduit.stringTable("iPrintResources");


out.write("\n\n");
out.write("<HTML>\n");
out.write("<HEAD>\n\t");
out.write("<TITLE>");
// The title is HTML-escaped through toHTML before it goes between the TITLE tags.
out.print( JSPConduit.toHTML(conduit.var("bookTitle")) );
out.write("</TITLE>\n   \n\t");
out.write("<LINK href=\"");
out.print( conduit.getModulesUrl() + "/dev/css/hf_style.css" );
out.write("\" rel=\"styleSheet\" type=\"text/css\">\r\n   \n\t");
out.write("<SCRIPT language=\"JavaScript\" src=\"");
out.print( conduit.getModulesUrl());
out.write("/dev/javascripts/PageScripts.js\">");
out.write("</SCRIPT>\r\n\t");
out.write("<SCRIPT language=\"JavaScript\" src=\"");
out.print( conduit.getModulesUrl());
out.write("/iPrint/javascripts/HiddenList.js\">");
out.write("</SCRIPT>\n\t");
out.write("<SCRIPT language=\"JavaScript\" src=\"");
out.print( conduit.getModulesUrl());
out.write("/iPrint/javascripts/URLEncode.js\">");
out.write("</SCRIPT>\r\n\t");
out.write("<SCRIPT language=\"JavaScript\" src=\"");
out.print( conduit.getModulesUrl());
out.write("/iPrint/javascripts/ValueList.js\">");
out.write("</SCRIPT>\r\n\t");
out.write("<SCRIPT language=\"JavaScript\" src=\"");
out.print( conduit.getModulesUrl());
out.write("/iPrint/javascripts/LoadingWindow.js\">");
out.write("</SCRIPT>\n\t");
out.write("<SCRIPT language=\"JavaScript\">\n\r\n\tvar startTag = \"");
// The emitted script keeps "<" in startTag so that the VBScript block written with
// document.writeln never holds a literal closing script tag inside the enclosing script. Only
// Internet Explorer gets CheckForActiveX, which returns FALSE when the named control cannot be
// created.
out.write("<\";\n\tif (navigator.appName == \"Microsoft Internet Explorer\")\n\t{\n\t\tdocument.writeln(startTag + \"SCRIPT LANGUAGE=\\\"VBscript\\\">\");\n\t\tdocument.writeln(\"Function CheckForActiveX()\");\n\t\tdocument.writeln(\"on error resume next\");\n\t\tdocument.writeln(\"CheckForActiveX = IsObject(CreateObject(\\\"ienipp.Novell iPrint Control\\\"))\");\n\t\tdocument.writeln(\"If (err) then\");\n\t\tdocument.writeln(\"CheckForActiveX = FALSE\");\n\t\tdocument.writeln(\"End If\");\n\t\tdocument.writeln(\"End Function\");\n\t\tdocument.writeln(startTag + \"/SCRIPT>\");\n\t}\n\t");
out.write("</SCRIPT>\n\n\t");
// The loading window opened here stays up until the body script at the end of the form has built
// the list objects and closes it.
out.write("<SCRIPT language=\"JavaScript\">\n\n\t// Create a loading window\n\tvar title = '");
out.print( conduit.string("PageDisplayName.Banners") );
out.write("' + \" \" + '");
out.print( conduit.string("iPrint.Loading") );
// isPageValid always reports true. enableChangeMessage reveals the hidden applyMsg notice telling
// the user to apply or save.
out.write("';\n\tloadingWindow = showLoadingWindow(title, title);\n   \n\r\n\t// Called before a save by eMFrame PropertyPageBook\n\tfunction isPageValid()\n\t{\n\t\treturn true;\n\t}\n   \n\r\n\tfunction enableChangeMessage()\n\t{\n\t\tdocument.getElementById(\"applyMsg\").style.display = 'inline';\n\t}\n\n\r\n\t// Called to add a banner to the resource manager\n\tfunction addBanner()\n\t{\n\t\tvar netAddress = \"");
// The network address is embedded with jsString inside double quotes. An empty value makes
// addBanner alert and stop before any upload.
out.print( jsString(conduit.var("networkAddress")) );
out.write("\";\r\n\t\tif (netAddress == \"\")\n\t\t{\n\t\t\talert(\"");
out.print( conduit.string("iPrint.NoIPAddress") );
out.write("\");\r\n\t\t\treturn;\r\n\t\t}\n\n\t\tif (navigator.appName == \"Microsoft Internet Explorer\")\n\t\t{\n\t\t\tif (CheckForActiveX() == false)\n\t\t\t{\n\t\t\t\tif (confirm(\"");
out.print( conduit.string("iPrint.ErroriPrintClientNotInstalled") );
out.write("\" + \"\\n\" + \"");
out.print( conduit.string("iPrint.InstallClient") );
out.write("\"))\r\n\t\t\t\t{\r\n\t\t\t\t\tvar installClientLink = \"https://\" + netAddress + \"/ippdocs/nipp.exe\";\r\n\t\t\t\t\tvar installWin = window.open(installClientLink);\r\n\t\t\t\t\tparent.bookHeader.ok();\r\n\t\t\t\t}\r\n\t\t\t\treturn;\r\n\t\t\t}\n\t\t}\n\t\telse\n\t\t{\n\t\t\talert(\"");
out.print( conduit.string("iPrint.ErrorBrowserType") );
out.write("\");\n\t\t\treturn;\n\t\t}\n\n\t\tvar broker = \"");
// The broker name is passed to UploadPrinterDriver together with a destination built from the
// page's own hostname on port 8009.
out.print( jsString(conduit.var("brokerName")) );
out.write("\";\r\n\r\n\t\t//var netAddress = \"");
out.print( jsString(conduit.var("networkAddressIP")) );
out.write("\";\n\t\t//if (netAddress == \"\")\n\t\t//{\n\t\t//\talert(\"");
out.print( conduit.string("iPrint.NoIPAddress") );
// The upload result is newline-separated: upload flag, error code, message, URL. When the flag is
// not "TRUE", an alert appears only if the code is nonzero, showing the returned message or the
// ErrorAddResource text followed by the code.
out.write("\");\r\n\t\t//\treturn;\n\t\t//}\n\n\t\t//var dstPath = \"https://\" + netAddress + \":8009/SYS/NDPS/XFER\";\n\t\tvar dstPath = \"https://\" + location.hostname + \":8009/SYS/NDPS/XFER\";\n\n\t\tvar result = driverSelectObj.UploadPrinterDriver(2, dstPath, broker, \"\");\n\n\t\t// Parse result\n\t\tvar results = result.split(\"\\n\");\n\t\tvar uploaded = results[0];\n\t\tvar errorCode = results[1];\n\t\tvar errorMsg = results[2];\n\t\tvar url = results[3];\n\n\t\t// Check for success\n\t\tif (uploaded != \"TRUE\")\n\t\t{\n\t\t\t// Do we have an error code?\n\t\t\tif (errorCode != \"0\")\n\t\t\t{\n\t\t\t\tif (errorMsg)\n\t\t\t\t{\n\t\t\t\t\talert(errorMsg);\n\t\t\t\t}\n\t\t\t\telse\n\t\t\t\t{\n\t\t\t\t\talert(\"");
out.print( conduit.string("iPrint.ErrorAddResource") );
out.write(" \" + errorCode);\n\t\t\t\t}\n\t\t\t}\n\t\t}\n\n\t\t// Success\n\t\telse\n\t\t{\n\t\t\t// Parse filename\n\t\t\tvar values = url.match(/^https?\\:\\/\\/.*\\:\\d+\\/(.*)$/);\n\t\t\tvar filename = values[1];\n\n\t\t\t// Check for duplicates\n\t\t\tif (bannersList.contains(filename))\n\t\t\t{\n\t\t\t\tif (!confirm(\"");
out.print( conduit.string("iPrint.ErrorDuplicateResource") );
out.write("\"))\n\t\t\t\t{\n\t\t\t\t\treturn;\n\t\t\t\t}\n\t\t\t}\n         \n\t\t\t// Add the filename to the add list for processing \n\t\t\taddBannersList.add(filename);\n\n\t\t\t// Add the name to the banners list\n\t\t\tvar results = filename.split(\"/\");\n\t\t\tvar bannerName = results[3];\n\t\t\tbannersList.add(bannerName, filename);\n\n\t\t\t// Show message\n\t\t\tenableChangeMessage();\n\t\t}\n\t}\n\n\r\n\t// Called to delete a banner from the resource manager\n\tfunction deleteBanner()\n\t{\n\t\t// Selected index\n\t\tvar sIndex = document.rbForm.banner.selectedIndex;\n\n\t\t// Is something selected?\n\t\tif (sIndex ");
// deleteBanner does nothing when no option is selected. A banner added in this session is removed
// from the add list and the view only. Any other banner is queued in the delete list before it
// leaves the view.
out.write("< 0) return;\n      \n\t\t// Driver directory\n\t\tvar bannerValue = document.rbForm.banner.options[sIndex].value;\n      \n\t\t// Has this banner just been added\n\t\tif (addBannersList.contains(bannerValue))\n\t\t{\n\t\t\taddBannersList.del(bannerValue);\n\t\t\tbannersList.delSelected();\n\t\t\treturn;\n\t\t}\n      \n\t\t// Selected banner\n\t\tvar banner = bannersList.getSelected();\n      \n\t\t// Add the banner to the delete list for processing \n\t\tdeleteBannersList.add(banner);\n      \n\t\t// Remove the banner from the viewing list\n\t\tbannersList.delSelected();\n\t}\n\r\n\t");
out.write("</SCRIPT>\n");
out.write("</HEAD>\n\r\n\r\n");
out.write("<BODY text=\"#000000\" link=\"#000000\" vlink=\"#000000\" alink=\"#000000\" bgcolor=\"#FFFFFF\" onload=\"\">\n");
// The form posts to webacc and carries the two hidden lists.
out.write("<FORM name=\"rbForm\" method=\"post\" action=\"webacc\">\n\n\t");

      // Each include path is resolved through conduit.getPath. The final true flushes out before
      // the included page writes.
      JspRuntimeLibrary.include(request, response, conduit.getPath("dev/Messagebar_inc.jsp"), out, true);
      out.write("\r\n\t");
      JspRuntimeLibrary.include(request, response, conduit.getPath("dev/BookVars_inc.jsp"), out, true);
      out.write("\r\n\t");
      JspRuntimeLibrary.include(request, response, conduit.getPath("iPrint/iPrintValidPage_inc.jsp"), out, true);
      out.write("\r\n   \n\t");
out.write("<TABLE border=\"0\">\n\t\t");
out.write("<TR>\n\t\t\t");
out.write("<TD colspan=\"2\">\r\n\t\t\t\t");
out.print( conduit.string("iPrint.Banners") );
out.write("\r\n\t\t\t");
out.write("</TD>\r\n\t\t");
out.write("</TR>\r\n\n\t\t");
out.write("<TR>\n\t\t\t");
out.write("<TD>\n\t\t\t\t");
// The list box is written empty; the body script below fills it on the client side.
out.write("<SELECT name=\"banner\" size=\"10\" style=\"width: 270px\">");
out.write("</SELECT>\r\n\t\t\t");
out.write("</TD>\r\n\n\t\t\t");
out.write("<TD valign=\"top\">\r\n\t\t\t\t");
out.write("<A href=\"javascript:addBanner()\">\r\n\t\t\t\t\t");
out.write("<IMG src='");
out.print( conduit.getModulesUrl() + "/dev/images/" + conduit.string("Button.Add.image") );
out.write("'\r\n\t\t\t\t\t\t  alt='");
out.print( conduit.string("Button.Add.alt") );
out.write("' border=\"0\">");
out.write("</A>\r\n\t\t\t\t");
out.write("<BR>\r\n\r\n\t\t\t\t");
out.write("<A href=\"javascript:deleteBanner()\">\r\n\t\t\t\t\t");
out.write("<IMG src='");
out.print( conduit.getModulesUrl() + "/dev/images/" + conduit.string("Button.Delete.image") );
out.write("'\r\n\t\t\t\t\t\t  alt='");
out.print( conduit.string("Button.Delete.alt") );
// Clicking the delete image shows the apply notice before the link runs deleteBanner.
out.write("' border=\"0\" vspace=\"5\" onclick=\"enableChangeMessage();\">");
out.write("</A>\r\n\t\t\t");
out.write("</TD>\r\n\t\t");
out.write("</TR>\r\n\n\t\t");
out.write("<TR>\n\t\t\t");
out.write("<TD width=\"270px\">\n\t\t\t\t");
out.write("<DIV id=\"applyMsg\" class=\"head5a\" style=\"display: none\">\n\t\t\t\t\t");
out.write("<IMG height=\"16\" width=\"16\" src='");
out.print( conduit.getModulesUrl() );
out.write("/fw/images/notice_status16.gif' align=\"absbottom\">\n\t\t\t\t\t");
out.print( conduit.string("iPrint.MustApplyOrSave") );
out.write("\n\t\t\t\t");
out.write("</DIV>\r\n\t\t\t");
out.write("</TD>\r\n\t\t");
out.write("</TR>\n\t");
out.write("</TABLE>\n   \n\t");
// HiddenList objects bound to these two fields record the pending additions and deletions that are
// submitted with the form.
out.write("<INPUT type=\"hidden\" name=\"addBanners\" value=\"\">\n\t");
out.write("<INPUT type=\"hidden\" name=\"deleteBanners\" value=\"\">\n   \n\t");
out.write("<INPUT type=\"hidden\" name=\"kludge\" value=\"data\">\n   \n\t");
// This script comes after the form fields so that document.rbForm.banner and the hidden inputs
// already exist. The banners variable is escaped with jsString because it lands inside a
// single-quoted literal.
out.write("<SCRIPT language=\"JavaScript\">\n\t\t// Banners List Object\n\t\tbannersList = new ValueList(document.rbForm.banner);\n\t\tbannersList.init('");
out.print( jsString(conduit.var("banners")) );
out.write("');\n\n\t\t// Add Banners List Object\n\t\taddBannersList = new HiddenList(document.rbForm.addBanners);\n\n\t\t// Delete Banners List Object\n\t\tdeleteBannersList = new HiddenList(document.rbForm.deleteBanners);\n\n\t\t// Close loading window\n\t\tloadingWindow.close();\n\t");
out.write("</SCRIPT>\n    \n\t");
out.write("</FORM>\n    \n\t");
// This zero-size object is the driverSelectObj whose UploadPrinterDriver method addBanner calls.
out.write("<object id=\"driverSelectObj\" width=\"0\" height=\"0\" classid=\"clsid:36723f97-7aa0-11d4-8919-FF2D71D0D32C\">");
out.write("</object>\n\n");
out.write("</BODY>");
out.write("</HTML>\n");
    } catch (Throwable t) {
      // Discards partly written buffered output so the exception handler's response is not mixed
      // with half a page.
      if (_jspx_out != null && _jspx_out.getBufferSize() != 0)
        _jspx_out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Returns the page context to the factory on both normal and exceptional exits.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
