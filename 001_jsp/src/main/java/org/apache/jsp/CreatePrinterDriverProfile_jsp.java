/*
 * Writes an HTML form for naming a new driver profile for one desktop OS and choosing either a
 * driver or an existing profile to base it on, and posts the choice back to webacc. _jspService
 * gets a request-scoped JSPConduit, registers two string tables, and writes the head with the
 * included script files and an inline validation script. It then writes the form, fills the task
 * header values before including the header page, and fills the two empty select lists on the
 * client from conduit variables. escapeHtml encodes server values placed in HTML text or
 * attributes, and escapeJs encodes values placed inside single-quoted JavaScript literals. Client
 * code in the page checks the input on submit, and the radio buttons and checkbox switch which
 * fields are enabled.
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

public class CreatePrinterDriverProfile_jsp extends HttpJspBase {


  private static Vector _jspx_includes;

  public List getIncludes() {
    return _jspx_includes;
  }

  /**
   * Encodes the five HTML-significant characters as entities and copies every other character
   * unchanged, for example a<b"c becomes a&lt;b&quot;c. String.valueOf turns a null value into the
   * four-letter text null rather than failing. The buffer starts at the input length and grows
   * when an entity widens the output.
   */
  private static String escapeHtml(Object value) {
    String s = String.valueOf(value);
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

  private static String escapeJs(Object value) {
    String s = String.valueOf(value);
    StringBuffer sb = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      if (c == '\\' || c == '\'' || c == '"' || c == '<' || c == '>' || c == '&'
          || c < 0x20 || c == '\u2028' || c == '\u2029') {
        String hex = Integer.toHexString(c);
        sb.append("\\u");
        // Pads up to four digits; every char is at most 0xffff, so the hex text never exceeds four
        // digits.
        for (int j = hex.length(); j < 4; j++) {
          sb.append('0');
        }
        sb.append(hex);
      } else {
        sb.append(c);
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
      // The content type and charset are set before the page context creates the writer, because a
      // charset set after the writer is obtained has no effect on it.
      response.setContentType("text/html;charset=ISO-8859-1");
      // Requests a session, an 8192-character output buffer and autoflush for this page.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write('\n');

JSPConduit jspConduit = JSPConduit.getJSPConduit(request);

// string tables
jspConduit.stringTable("DevResources");
// Both tables are registered before the first jspConduit.string lookup below.
jspConduit.stringTable("iPrintResources");

      out.write("\n\n");
      out.write("<HTML>\n");
      out.write("<HEAD>\n\t");
      out.write("<LINK href=\"");
      out.print(jspConduit.getModulesUrl() + "/dev/css/hf_style.css");
      out.write("\" rel=\"styleSheet\" type=\"text/css\">\r\n\n\t");
      // With flush set to true, the buffered output is flushed before each included page writes,
      // so the order of the output is kept.
      JspRuntimeLibrary.include(request, response, jspConduit.getPath("dev/eMFrameScripts_inc.jsp"), out, true);
      out.write("\r\n\t");
      JspRuntimeLibrary.include(request, response, jspConduit.getPath("dev/OSScripts_inc.jsp"), out, true);
      out.write("\n\r\n\t");
      out.write("<SCRIPT language=\"JavaScript\" src=\"");
      out.print(jspConduit.getModulesUrl());
      out.write("/iPrint/javascripts/iPrintUtil.js\">");
      out.write("</SCRIPT>\n\t");
      out.write("<SCRIPT language=\"JavaScript\" src=\"");
      out.print(jspConduit.getModulesUrl());
      out.write("/iPrint/javascripts/URLEncode.js\">");
      out.write("</SCRIPT>\n\t");
      out.write("<SCRIPT language=\"JavaScript\" src=\"");
      out.print(jspConduit.getModulesUrl());
      out.write("/iPrint/javascripts/ValueList.js\">");
      out.write("</SCRIPT>\r\n\t");
      // checkCreateDriverProfileInput runs its checks in order and stops at the first failure:
      // empty name, invalid characters, duplicate name, use-existing with no profiles, then a
      // missing printer when one is required. If every check passes it returns undefined rather
      // than true, which still lets the form submit, because only false cancels it.
      out.write("<SCRIPT language=\"JavaScript\">\r\n     \n\tfunction setFocusToPrinterName()\n\t{\n\t\tdocument.CreateDriverProfile.ProfilePrinterDN.focus();\n\t}\n\t\n\tfunction setFocus()\n\t{\r\n\t\tdocument.CreateDriverProfile.DriverProfileName.focus();\n\t}\n\n\tfunction checkCreateDriverProfileInput()\n\t{\n\t\tif (document.CreateDriverProfile.DriverProfileName.value == null ||\n\t\t\t trim(document.CreateDriverProfile.DriverProfileName.value).length == 0)\n\t\t{\n\t\t\talert(\"");
      out.print(JSPConduit.formatMessage(jspConduit.string("iPrint.NeedInputWithName"), 
					new String[] {jspConduit.string("DriverProfile.DriverProfile")} ));
      // There are 13 rejected characters. For example the name Laser.Mono fails on '.', and a#b
      // fails on '#'.
      out.write("\");\n\t\t\tsetFocus();\n\t\t\treturn(false);\n\t\t}\n\r\n\t\tvar invalidChars=['+', '#', '\\\\', '/', '=', '&', '?', '%', ':', '*', '!', ';', '.'];\n\t\tfor (var i=0; i ");
      out.write("< invalidChars.length; i++)\n\t\t{\n\t\t\tif (document.CreateDriverProfile.DriverProfileName.value.indexOf(invalidChars[i]) != -1)\n\t\t\t{\r\n\t\t\t\talert(\"");
      out.print(JSPConduit.formatMessage(jspConduit.string("iPrint.InvalidCharacter"),
					new String[] {jspConduit.string("DriverProfile.DriverProfile")} ));
      // The name is trimmed before the duplicate check, so " abc " is compared as "abc". The empty
      // check tests the trimmed value, so a name of only spaces fails it; the invalid-character
      // check runs on the untrimmed value.
      out.write("\");\n\t\t\t\tsetFocus();\n\t\t\t\treturn false;\n\t\t\t}\n\t\t}\r\n\r\n\t\t/*\r\n\t\t// Remove leading and trailing spaces from profile name - iPrintUtil.js\r\n\t\t*/\r\n\t\tdocument.CreateDriverProfile.DriverProfileName.value = trim(document.CreateDriverProfile.DriverProfileName.value);\r\n\r\n\t\t/*\r\n\t\t// Verify that this name isn't already in use for this OS.\r\n\t\t// Can use same profile name for different OS's.\r\n\t\t*/\r\n\t\tif (driverProfileList.doesContain(document.CreateDriverProfile.DriverProfileName.value))\r\n\t\t{\r\n\t\t\talert(\"");
      // driverProfileList is the global created by the script near the end of the form, so it
      // exists by the time the form can be submitted.
      out.print(jspConduit.string("iPrint.ObjectAlreadyExists"));
      // DriverProfileSelect is enabled only while the use-existing radio is chosen, so this branch
      // catches that choice when the profile list has zero entries.
      out.write("\");\n\t\t\tsetFocus();\n\t\t\treturn false;\n\t\t}\r\n\r\n\t\t/*\r\n\t\t// If use existing is selected make sure there is a profile\r\n\t\t*/\r\n\t\tif (document.CreateDriverProfile.DriverProfileSelect.disabled==false)\r\n\t\t{\r\n\t\t\tif (driverProfileList.getSize() == 0)\r\n\t\t\t{\r\n\t\t\t\talert(\"");
      out.print(jspConduit.string("DriverProfile.NoProfiles"));
      // The printer value is not trimmed, so a value of only spaces passes this length check.
      out.write("\");\n\t\t\t\treturn false;\n\t\t\t}\r\n\t\t}\n\t\tif (document.CreateDriverProfile.RequiresPrinter.checked) \n\t\t{\n\t\t\tif (document.CreateDriverProfile.ProfilePrinterDN.value == null ||\n\t\t\t\t document.CreateDriverProfile.ProfilePrinterDN.value.length == 0)\n\t\t\t{\n\t\t\t\talert(\"");
      out.print(JSPConduit.formatMessage(jspConduit.string("iPrint.NeedInputWithName"), 
					new String[] {jspConduit.string("iPrint.Printer")} ));
      // disableDriverSelect and enableDriverSelect always leave exactly one of the two lists
      // enabled. Browsers do not submit disabled controls, so only the active list and, when the
      // checkbox is checked, ProfilePrinterDN are posted.
      out.write("\");\n\t\t\t\tsetFocusToPrinterName();\n\t\t\t\treturn(false);\n\t\t\t}\n\t\t}\n\t}\r\n\r\n\tfunction disableDriverSelect()\r\n\t{\r\n\t\tdocument.CreateDriverProfile.DriverSelect.disabled=true;\n\t\tdocument.CreateDriverProfile.DriverProfileSelect.disabled=false;\n\t}\r\n\r\n\tfunction enableDriverSelect()\r\n\t{\r\n\t\tdocument.CreateDriverProfile.DriverSelect.disabled=false;\r\n\t\tdocument.CreateDriverProfile.DriverProfileSelect.disabled=true;\n\t}\r\n\r\n\tfunction requiresPrinter()\n\t{\n\t\tif (document.CreateDriverProfile.RequiresPrinter.checked) \n\t\t{\n\t\t\tdocument.CreateDriverProfile.ProfilePrinterDN.disabled = false;\n\t\t\tdocument.getElementById(\"profilePrinterID1\").style.visibility = \"visible\";\n\t\t\tdocument.getElementById(\"profilePrinterID2\").style.visibility = \"visible\";\n\t\t}\n\t\telse \n\t\t{\n\t\t\tdocument.CreateDriverProfile.ProfilePrinterDN.disabled = true;\n\t\t\tdocument.getElementById(\"profilePrinterID1\").style.visibility = \"hidden\";\n\t\t\tdocument.getElementById(\"profilePrinterID2\").style.visibility = \"hidden\";\n\t\t}\n\t}\n\t");
      out.write("</SCRIPT>\n");
      out.write("</HEAD>\n\r\n\r\n");
      // On load, focus goes to the name field first, and requiresPrinter then matches the printer
      // field's visibility to the checkbox state.
      out.write("<BODY text=\"#000000\" link=\"#000000\" vlink=\"#000000\" alink=\"#000000\" bgcolor=\"#FFFFFF\" onload=\"setFocus();requiresPrinter();\">\n");
      // onSubmit cancels the post when the validation function returns false.
      out.write("<FORM name=\"CreateDriverProfile\" method=\"post\" action=\"webacc\" onSubmit=\"return(checkCreateDriverProfileInput())\">\n\n\t");
      out.write("<input type=hidden name=\"taskId\"    value=\"");
      // taskId is HTML-escaped because it is placed inside a quoted attribute value.
      out.print(escapeHtml(jspConduit.var("taskId")));
      out.write("\">\n\t");
      // merge, error and nextState are fixed values sent with every post of this form.
      out.write("<input type=hidden name=\"merge\"     value=\"iPrint.CreatePrinterDriverProfile2\">\n\t");
      out.write("<input type=hidden name=\"error\"     value=\"iPrint.GenMsg\">\n\t");
      out.write("<input type=hidden name=\"nextState\" value=\"setManagerAttributes\">\r\n\r\n\t");

		// The four TaskHeader values are stored on the conduit before TaskHeader_inc.jsp is
		// included below. ManagerName fills the first placeholder of the title message.
		jspConduit.set("TaskHeader.title", JSPConduit.formatMessage(jspConduit.string("DriverProfile.CreateOnManager"),
			new String[] {(jspConduit.var("ManagerName")) }));
	
      jspConduit.set("TaskHeader.iconUrl", "iPrint/iPrint_profile16.gif");
      jspConduit.set("TaskHeader.iconAlt", jspConduit.string("DriverProfile.DriverProfile"));
      jspConduit.set("TaskHeader.helpFile", "iPrint/DriverProfile_config.htm");
      out.write("\n\t");
      JspRuntimeLibrary.include(request, response, jspConduit.getPath("dev/TaskHeader_inc.jsp"), out, true);
      out.write("\r\n\r\n\t");
      out.write("<div class=\"mediumtext\">\r\n\t\t");
      out.write("<BR>\r\n\t");
      out.write("<TABLE border=\"0\" cellpadding=\"5\" cellspacing=\"5\" width='100%'>\n\t\t");
      out.write("<TR>\r\n\t\t\t");
      out.write("<TD>\r\n\t\t\t\t");
      out.write("<TABLE border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"100%\">\n\t\t\t\t\t");
      out.write("<TR>\n\t\t\t\t\t\t");
      out.write("<TD width=\"42%\">\n\t\t\t\t\t\t");
      out.print(jspConduit.string("CreateBroker.BrokerName"));
      out.write("\n\t\t\t\t\t\t");
      out.write("</TD>\n\t\t\t\t\t\t");
      out.write("<TD>\n\t\t\t\t\t\t&nbsp;");
      // Conduit variables shown as page text go through escapeHtml; strings from the tables are
      // printed as they are.
      out.print(escapeHtml(jspConduit.var("BrokerName")));
      out.write("\n\t\t\t\t\t\t");
      out.write("</TD>\n\t\t\t\t\t");
      out.write("</TR>\n\t\t\t\t");
      out.write("</TABLE>\n\t\t\t");
      out.write("</TD>\n\t\t\t");
      out.write("<TD>\r\n\t\t\t\t");
      // A checkbox is posted only when it is checked, so RequiresPrinter arrives with value 0 only
      // in that case.
      out.write("<INPUT type=\"checkbox\" name=\"RequiresPrinter\" value=\"0\" onClick=\"requiresPrinter()\">");
      out.print(jspConduit.string("DriverProfile.RequiresCommunication"));
      out.write("\n\t\t\t");
      out.write("</TD>\n\t\t");
      out.write("</TR>\r\n\t\t");
      out.write("<TR>\n\t\t\t");
      out.write("<TD>\r\n\t\t\t\t");
      out.write("<TABLE border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"100%\">\n\t\t\t\t\t");
      out.write("<TR>\n\t\t\t\t\t\t");
      out.write("<TD width=\"42%\">\n\t\t\t\t\t\t");
      out.print(jspConduit.string("DriverProfile.DesktopOS"));
      out.write(":\n\t\t\t\t\t\t");
      out.write("</TD>\n\t\t\t\t\t\t");
      out.write("<TD>\n\t\t\t\t\t\t&nbsp;");
      out.print(escapeHtml(jspConduit.var("OSName")));
      out.write("\n\t\t\t\t\t\t");
      out.write("</TD>\n\t\t\t\t\t");
      out.write("</TR>\n\t\t\t\t");
      out.write("</TABLE>\n\t\t\t");
      out.write("</TD>\n\t\t\t");
      out.write("<TD>\r\n\t\t\t\t");
      // Both profilePrinterID divs start hidden, and requiresPrinter toggles them together by id.
      out.write("<div id=\"profilePrinterID1\" style=\"visibility:hidden;\">\n\t\t\t\t");
      out.write("<NOBR>");
      out.print(jspConduit.string("CreatePrinter.PrinterName"));
      out.write("</NOBR>\n\t\t\t\t");
      out.write("</div>\n\t\t\t");
      out.write("</TD>\n\t\t");
      out.write("</TR>\r\n\t\t");
      out.write("<TR>\n\t\t\t");
      out.write("<TD>\n\t\t\t\t");
      out.write("<TABLE border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"100%\">\n\t\t\t\t\t");
      out.write("<TR>\n\t\t\t\t\t\t");
      out.write("<TD width=\"42%\">\n\t\t\t\t\t\t");
      out.print(jspConduit.string("DriverProfile.DriverProfileName"));
      out.write("\r\n\t\t\t\t\t\t");
      out.write("</TD>\r\n\t\t\t\t\t\t");
      out.write("<TD>\n\t\t\t\t\t\t&nbsp;");
      // maxlength caps the typed name at 48 characters; the server gets whatever the client script
      // leaves after trimming.
      out.write("<input type=text name=\"DriverProfileName\" value=\"\" size=27 maxlength=48>\r\n\t\t\t\t\t\t");
      out.write("</TD>\n\t\t\t\t\t");
      out.write("</TR>\n\t\t\t\t");
      out.write("</TABLE>\n\t\t\t");
      out.write("</TD>\r\n\t\t\t");
      out.write("<TD>\n\t\t\t\t");
      out.write("<div id=\"profilePrinterID2\" style=\"visibility:hidden;\">\n\t\t\t\t");
      // The id single is the same value passed to doOS and doHist below, linking those buttons to
      // this input. The input starts disabled, matching the unchecked checkbox.
      out.write("<INPUT type=text id=\"single\" name=\"ProfilePrinterDN\" value=\"\" size=30 maxlength=128 disabled>\n\t\t\t\t");
      out.write("<!-- os button code -->\n\t\t\t\t");
      out.write("<a href=\"#\" onClick=\"javascript:doOS('','single','','','','','','','','','','','','','','NDPS Printer',''); return false\">\n\t\t\t\t");
      out.write("<img alt=\"Object Selector\" title=\"Object Selector\" src=\"/nps/portal/modules/dev/images/os.gif\" border=0 align=\"absmiddle\" >");
      out.write("</a>\n\t\t\t\t");
      out.write("<!-- end os button code -->\n\r\n\t\t\t\t");
      out.write("<!-- history button code -->\n\t\t\t\t");
      out.write("<a href=\"#\" onClick=\"javascript:doHist(this,'single','NDPS Printer','',''); return false\">\n\t\t\t\t");
      out.write("<img alt=\"Object History\" title=\"Object History\" src=\"/nps/portal/modules/dev/images/history.gif\" border=0 align=\"absmiddle\" >");
      out.write("</a>\n\t\t\t\t");
      out.write("<!-- end history button code -->\n\n\t\t\t\t");
      out.write("<!-- Clear OS Flags (browser) -->\n\t\t\t\t");
      out.write("</div>\n\t\t\t");
      out.write("</TD>\n\t\t");
      out.write("</TR>\n\t\t");
      out.write("<TR>\n\t\t\t");
      out.write("<TD>\n\t\t\t\t");
      // The new-profile radio starts checked, which matches the initial state of an enabled
      // DriverSelect and a disabled DriverProfileSelect.
      out.write("<input type=\"radio\" name=\"CreateOption\" value=\"CreateUseNew\" onClick=enableDriverSelect() checked>\r\n\t\t\t\t");
      out.print(jspConduit.string("CreateDriverProfile.NewProfile"));
      out.write("<BR>&nbsp;&nbsp;&nbsp;&nbsp;\n\n\t\t\t\t");
      out.print(jspConduit.string("CreateDriverProfile.SelectDriver"));
      out.write("<BR>&nbsp;&nbsp;&nbsp;&nbsp;\r\n\t\t\t\t");
      // Both lists are written empty and are filled only by the script after the table.
      out.write("<select name=\"DriverSelect\" size=\"10\" style=\"width: 360px\">");
      out.write("</select>");
      out.write("<BR>");
      out.write("<BR>\r\n\t\t\t");
      out.write("</TD>\n\t\t\t");
      out.write("<TD>\n\t\t\t");
      out.write("</TD>\n\t\t");
      out.write("</TR>\n\t\t");
      out.write("<TR>\r\n\t\t\t");
      out.write("<TD>\n\t\t\t\t");
      out.write("<input type=\"radio\" name=\"CreateOption\" value=\"CreateUseExisting\" onClick=disableDriverSelect()>\r\n\t\t\t\t");
      out.print(jspConduit.string("CreateDriverProfile.UseExistingProfile"));
      out.write("<BR>&nbsp;&nbsp;&nbsp;&nbsp;\n\t\t\t\t");
      out.write("<select name=\"DriverProfileSelect\" size=\"5\" style=\"width: 360px\" disabled>");
      out.write("</select>\n\t\t\t");
      out.write("</TD>\n\t\t\t");
      out.write("<TD>\n\t\t\t");
      out.write("</TD>\n\t\t");
      out.write("</TR>\n\t\t\r\n\t");
      out.write("</TABLE>\n\t");
      out.write("</div>\n\r\n\t");
      // This script comes after the form controls, so document.CreateDriverProfile.DriverSelect
      // and DriverProfileSelect already exist when it runs. The drivers and driverProfiles
      // variables are passed through escapeJs because they sit inside single-quoted literals.
      out.write("<SCRIPT language=\"JavaScript\">\r\n\t\t// Drivers List Object\n\t\tdriversList = new ValueList(document.CreateDriverProfile.DriverSelect);\n\t\tdriversList.init('");
      out.print(escapeJs(jspConduit.var("drivers")));
      out.write("', true);\n\n\t\t// Profiles List Object\n\t\tdriverProfileList = new ValueList(document.CreateDriverProfile.DriverProfileSelect);\r\n\t\tdriverProfileList.init('");
      out.print(escapeJs(jspConduit.var("driverProfiles")));
      out.write("', true);\r\n   ");
      out.write("</SCRIPT>\n\n\t");
      JspRuntimeLibrary.include(request, response, jspConduit.getPath("dev/Bar_inc.jsp"), out, true);
      out.write("\r\n   \n\t");
      // An image input submits the form like a submit button and also sends the click position as
      // Next.x and Next.y.
      out.write("<input type=image name=\"Next\" alt=\"");
      out.print(jspConduit.string("Button.Next.alt"));
      out.write("\" src=\"");
      out.print(jspConduit.getModulesUrl() + "/dev/images/" + jspConduit.string("Button.Next.image"));
      out.write("\" border=0>\r\n\t");
      JspRuntimeLibrary.include(request, response, jspConduit.getPath("dev/Cancel_inc.jsp"), out, true);
      out.write("\r\n\r\n");
      out.write("</FORM>\n");
      JspRuntimeLibrary.include(request, response, jspConduit.getPath("dev/OSFooter_inc.jsp"), out, true);
      out.write("\n");
      out.write("</BODY>\n");
      out.write("</HTML>\n");
    } catch (Throwable t) {
      out = _jspx_out;
      // _jspx_out is still null if the failure happened before the writer was obtained, and a zero
      // buffer size means nothing is held to clear.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      // If getPageContext itself failed, pageContext is null and the throwable is not passed on
      // from here.
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Runs on success and on failure, returning the page context to the factory it came from.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
