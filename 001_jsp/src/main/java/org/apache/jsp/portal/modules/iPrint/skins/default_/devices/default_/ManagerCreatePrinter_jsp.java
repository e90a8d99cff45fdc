/*
 * Renders the form for creating a printer on the manager named by the ManagerDN variable. Labels
 * come from c.string and per-request values from c.var, both read from the JSPConduit bound to the
 * request. _jspService writes the head first: a style sheet, included script pages, script files
 * and an inline validation script. It then writes the form fields, and last a script that fills
 * each driver select from a c.var list and closes the loading window opened in the head. htmlAttr
 * and jsString escape conduit values for the attribute and script-string contexts they are printed
 * into. The form posts to webacc with nextState doCreatePrinter, but only after
 * checkCreatePrinterInput returns true in the browser.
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

import org.apache.jasper.runtime.JspRuntimeLibrary;

public final class ManagerCreatePrinter_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  private static java.util.Vector _jspx_dependants;

  /**
   * Satisfies JspSourceDependent by handing back the static _jspx_dependants field as it stands.
   */
  public java.util.List getDependants() {
    return _jspx_dependants;
  }

  /**
   * Escapes text for a double-quoted HTML attribute value, for example a"b&c becomes
   * a&quot;b&amp;c. Null input returns null. JspWriter.print then writes the literal text "null"
   * into the attribute.
   */
  private static String htmlAttr(String s) {
    if (s == null) return null;
    // Sixteen spare characters absorb a few expansions before the builder must grow; each '&'
    // alone turns one character into five.
    StringBuilder sb = new StringBuilder(s.length() + 16);
    for (int i = 0; i < s.length(); i++) {
      char ch = s.charAt(i);
      switch (ch) {
        case '&': sb.append("&amp;"); break;
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '"': sb.append("&quot;"); break;
        // The single quote is escaped as well, so the output also fits inside a single-quoted
        // attribute.
        case '\'': sb.append("&#39;"); break;
        default: sb.append(ch);
      }
    }
    return sb.toString();
  }

  private static String jsString(String s) {
    if (s == null) return null;
    StringBuilder sb = new StringBuilder(s.length() + 16);
    for (int i = 0; i < s.length(); i++) {
      char ch = s.charAt(i);
      // Escaping the angle brackets means a value holding </SCRIPT> cannot close the surrounding
      // script element. U+2028 and U+2029 act as line terminators inside string literals in older
      // JavaScript engines.
      if (ch == '\\' || ch == '\'' || ch == '"' || ch == '<' || ch == '>' || ch == '&'
          || ch < 0x20 || ch == '\u2028' || ch == '\u2029') {
        sb.append(String.format("\\u%04X", (int) ch));
      } else {
        sb.append(ch);
      }
    }
    return sb.toString();
  }

  /**
   * Writes the whole page in one pass to the buffered JspWriter, and includes other pages at fixed
   * points in the stream. Any Throwable is routed to the page-context error handling, and the page
   * context is released in every case.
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
      // The content type is set before the page context is created, so the writer it supplies is
      // already bound to text/html.
      response.setContentType("text/html");
      // Arguments: no error-page URL, a session is required (created if absent), an 8192-character
      // buffer and auto-flush on.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

out.write("\n");
 

   // Every later label, variable and c.set value on this page goes through this one per-request
   // conduit.
   JSPConduit c = JSPConduit.getJSPConduit (request);

   // Add reference to multiple resources
   c.stringTable ("DevResources");
   // Both string tables are registered before any c.string lookup on the page.
   c.stringTable ("iPrintResources");

 
out.write("\n\n<HTML>\n<HEAD>\n\t<LINK href=\"");
out.print( c.getModulesUrl() + "/dev/css/hf_style.css" );
out.write("\" rel=\"styleSheet\" type=\"text/css\">\n   \n\t");
// Passing flush true empties the buffer before the included page runs. After this point,
// clearBuffer in the catch block can only discard output written since the most recent flush.
JspRuntimeLibrary.include(request, response, c.getPath ("dev/eMFrameScripts_inc.jsp"), out, true);
out.write("\n");
out.write("\t");
JspRuntimeLibrary.include(request, response, c.getPath ("dev/OSScripts_inc.jsp"), out, true);
out.write("\n\n\t<SCRIPT language=\"JavaScript\" src=\"");
out.print(c.getModulesUrl());
out.write("/iPrint/javascripts/iPrintUtil.js\"></SCRIPT>\n\t<SCRIPT language=\"JavaScript\" src=\"");
out.print(c.getModulesUrl());
out.write("/iPrint/javascripts/IPUtils.js\"></SCRIPT>\n\t<SCRIPT language=\"JavaScript\" src=\"");
out.print(c.getModulesUrl());
out.write("/iPrint/javascripts/LoadingWindow.js\"></SCRIPT>\n\t<SCRIPT language=\"JavaScript\" src=\"");
out.print(c.getModulesUrl());
out.write("/iPrint/javascripts/URLEncode.js\"></SCRIPT>\n\t<SCRIPT language=\"JavaScript\" src=\"");
out.print(c.getModulesUrl());
// JavaScript function to enforce user to enter printer name, and context
out.write("/iPrint/javascripts/ValueList.js\"></SCRIPT>\n   <SCRIPT language=\"JavaScript\">\n\n\tfunction checkCreatePrinterInput()\n   {\n\t\tvar nameLen;\n\t\tvar containerLen;\n\n\t\t/*\n\t\t// Check for printer name\n\t\t*/\n\t\tif (document.CreatePrinterForm.CreatePrinterName.value == null ||\n\t\t\t (nameLen=trim(document.CreatePrinterForm.CreatePrinterName.value).length) == 0)\n\t\t{\n\t\t\talert(\"");
// formatMessage places the localized Printer label into the message pattern. The result lands
// inside a double-quoted alert argument in the generated script.
out.print( JSPConduit.formatMessage(c.string("iPrint.NeedInputWithName"), new String[] {c.string("iPrint.Printer")}) );
// The forbidden-character scan runs on the untrimmed value, and it refuses the dot as well as URL
// and path separators.
out.write("\");\n\t\t\tdocument.CreatePrinterForm.CreatePrinterName.focus();\n\t\t\treturn false;\n\t\t}\n\n\t\t/*\n\t\t// Check for invalid characters. Not allowing dot, put context in container field\n\t\t*/\n\t\tvar invalidChars=['+', '#', '\\\\', '/', '=', '&', '?', '%', ':', '*', '!', ';', '.'];\n\t\tfor (var i=0; i<invalidChars.length; i++)\n\t\t{\n\t\t\tif (document.CreatePrinterForm.CreatePrinterName.value.indexOf(invalidChars[i]) != -1)\n\t\t\t{\n\t\t\t\talert(\"");
out.print( JSPConduit.formatMessage(c.string("iPrint.InvalidCharacter"), new String[] {JSPConduit.toLower(c.string("iPrint.Printer"))}) );
// The name is trimmed in place, so the posted value has no outer spaces. The context is measured
// untrimmed, so its spaces count toward the length limit below.
out.write("\");\n\t\t\t\tdocument.CreatePrinterForm.CreatePrinterName.focus();\n\t\t\t\treturn false;\n\t\t\t}\n\t\t}\n\n\t\t/*\n\t\t// Remove leading and trailing spaces - iPrintUtil.js\n\t\t*/\n\t\tdocument.CreatePrinterForm.CreatePrinterName.value = trim(document.CreatePrinterForm.CreatePrinterName.value);\n\n\t\t/*\n\t\t// Check context\n\t\t*/\n\t\tif (document.CreatePrinterForm.CreatePrinterContext.value == null || \n\t\t    (containerLen=document.CreatePrinterForm.CreatePrinterContext.value.length) == 0)\n     \t{\n\t\t\talert(\"");
out.print( c.string("iPrint.InvalidContext") );
// The limit applies to the sum of the trimmed name length and the context length. A 31-character
// name (the field's maxlength) with a 195-character context sums to 226 and is refused; a
// 30-character name with the same context sums to 225 and passes.
out.write("\");\n\t\t\tdocument.CreatePrinterForm.CreatePrinterContext.focus();\n\t\t\treturn false;\n\t\t}\n\n\t\t/*\n\t\t// Check for length of name. 225 or below works\n\t\t*/\n\t\tif (nameLen + containerLen > 225)\n\t\t{\n\t\t\talert(\"");
out.print( c.string("iPrint.IllegalName") );
out.write("\");\n\t\t\tdocument.CreatePrinterForm.CreatePrinterName.focus();\n\t\t\treturn false;\n\t\t}\n\n\n\t\t/*\n\t\t//Check address\n\t\t*/\n      if (document.CreatePrinterForm.CreatePrinterAddress.value == null ||\n          document.CreatePrinterForm.CreatePrinterAddress.value.length == 0)\n      {\n         alert(\"");
out.print( c.string("CreatePrinter.PrinterAddressRequired") );
// If isIPAddressFormat accepts the address, isValidIPAddress must also accept it. Otherwise the
// hidden CreatePrinterAddrType switches from HOSTADDRESS= to HOSTNAME=, and the function returns
// true only after every check has passed.
out.write("\");\n      \tdocument.CreatePrinterForm.CreatePrinterAddress.focus();\n        \treturn false;\n  \t   }\n\n\t\tif (isIPAddressFormat(document.CreatePrinterForm.CreatePrinterAddress.value))\n\t\t{\n\t      if (!isValidIPAddress(document.CreatePrinterForm.CreatePrinterAddress.value))\n\t      {\n\t         alert(\"");
out.print( c.string("iPrint.InvalidIPAddress") );
// enable9100 and enableLPR each disable the other gateway's input and clear its value. Browsers do
// not submit disabled inputs, so only the active gateway's field is posted. The loading-window
// statements after them run while the head is still being parsed, before any form element exists.
out.write("\");\n\t\t\t\tdocument.CreatePrinterForm.CreatePrinterAddress.focus();\n\t        \treturn false;\n\t      }\n\t\t}\n\t\telse\n\t\t{\n\t\t\t/*\n\t\t\t// DNS name\n\t\t\t*/\n   \t\tdocument.CreatePrinterForm.CreatePrinterAddrType.value = 'HOSTNAME=';\n\t\t}\n\n\t\treturn true;\n\t}\n\n\tfunction setFocusToFormElement()\n\t{\n\t\tdocument.CreatePrinterForm.CreatePrinterName.focus();\n\t}\n\n\tfunction enable9100()\n\t{\n\t\tdocument.CreatePrinterForm.LPRPrinterName.value=\"\";\n\t\tdocument.CreatePrinterForm.LPRPrinterName.disabled=true;\n\t\tdocument.CreatePrinterForm.PortNumber.disabled=false;\n\t\tdocument.CreatePrinterForm.PortNumber.value=\"9100\";\n\t}\n\n\tfunction enableLPR()\n\t{\n\t\tdocument.CreatePrinterForm.PortNumber.value=\"\";\n\t\tdocument.CreatePrinterForm.PortNumber.disabled=true;\n\t\tdocument.CreatePrinterForm.LPRPrinterName.disabled=false;\n\t\tdocument.CreatePrinterForm.LPRPrinterName.value=\"PASSTHROUGH\";\n\t}\n\n\t// Create a loading window\n\tvar title = '");
out.print( c.string("ChapterDisplayName.Drivers") );
out.write("' + \" \" + '");
out.print( c.string("iPrint.Loading") );
out.write("';\n\tvar message = '");
out.print( c.string("ChapterDisplayName.Drivers") );
out.write("' + \" \" + '");
out.print( c.string("iPrint.Loading") );
// onSubmit returns whatever checkCreatePrinterInput returns, so a false result stops the post. The
// taskId is escaped because it is placed inside a double-quoted value attribute.
out.write("';\n\tloadingWindow = showLoadingWindow(title, message);\n\n\t</SCRIPT>\n</HEAD>\n\n\n<BODY TEXT=\"#000000\" LINK=\"#000000\" VLINK=\"#000000\" ALINK=\"#000000\" bgcolor=\"#FFFFFF\" onLoad=\"setFocusToFormElement()\">\n<form name=\"CreatePrinterForm\" method=post action=\"webacc\" onSubmit=\"return(checkCreatePrinterInput())\">\n\n   <input type=hidden name=\"taskId\"\t\t\t\t\t\tvalue=\"");
out.print( htmlAttr(c.var( "taskId" )) );
// The HOSTADDRESS= default is sent as-is whenever the validation script leaves it untouched.
out.write("\">\n   <input type=hidden name=\"merge\"\t\t\t\t\t\tvalue=\"iPrint.GenMsg\">\n   <input type=hidden name=\"error\"\t\t\t\t\t\tvalue=\"iPrint.GenMsg\">\n   <input type=hidden name=\"nextState\"\t\t\t\t\tvalue=\"doCreatePrinter\">\n\t<input type=hidden name=\"CreatePrinterAddrType\"\tvalue=\"HOSTADDRESS=\">\n\n   ");
// The title message is filled with the ManagerDN variable. These four TaskHeader values are all
// set before TaskHeader_inc.jsp is included below.
c.set ("TaskHeader.title", JSPConduit.formatMessage (c.string ("CreatePrinter.CreateOnManager"), new String[] { c.var ("ManagerDN") }));
   c.set ("TaskHeader.iconUrl", "dir/NDPS_Printer.gif");
   c.set ("TaskHeader.iconAlt", c.string("iPrint.Printer"));
   c.set ("TaskHeader.helpFile", "iPrint/Printer_CreateTask.htm");
out.write("\n\t");
JspRuntimeLibrary.include(request, response, c.getPath ("dev/TaskHeader_inc.jsp"), out, true);
out.write("\n\n\t<TABLE width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n\t  <TR>\n\t    <TD class=smalltext align=\"right\">\n\t    \t<font color=\"#c82727\">*=");
out.print( c.string("iPrint.Required") );
out.write("</font>\n\t    </TD>\n\t  </TR>\n\t</TABLE>\n\t\n\t<BR>\n\n\t<TABLE width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"3\">\n\t\t<TR>\n\t\t\t<TD width=\"30%\" class=mediumtext nowrap>\n\t\t\t\t");
out.print( c.string("CreatePrinter.PrinterName") );
out.write("<font color=\"#c82727\"> *</font>\n\t\t\t</TD>\n\n\t\t\t<TD width=\"70%\">\n\t\t\t\t<input type=\"text\" name=\"CreatePrinterName\" size=\"");
// The localized UI.textboxSize string is used directly as the width of each text input.
out.print( c.string("UI.textboxSize") );
out.write("\" maxlength=\"31\">\n\t\t\t</TD>\n\t\t</TR>\n\n\t\t<TR>\n\t\t\t<TD width=\"30%\" class=mediumtext nowrap>\n\t\t\t\t");
out.print( c.string("iPrint.ContainerName") );
out.write("<font color=\"#c82727\"> *</font>\n\t\t\t</TD>\n\n\t\t\t<TD width=\"70%\" nowrap>\n\t\t\t\t<input type=\"text\" name=\"CreatePrinterContext\" size=\"");
out.print( c.string("UI.textboxSize") );
out.write("\" maxlength=\"256\"\n\t\t\t\t\t\t value=\"");
// defaultContext pre-fills the context field and is also the OS.InitialContext value set just
// below.
out.print( htmlAttr(c.var("defaultContext")) );
out.write("\">\n\t\t\t\t");
// These OS.* values are set immediately before OS_inc.jsp is included. OS.Control carries the name
// of the context input, CreatePrinterContext.
c.set ("OS.TypeFilter", "Organization,Organizational Unit");
   c.set ("OS.InitialContext", c.var( "defaultContext" ));
   c.set ("OS.Control", "CreatePrinterContext");
   c.set ("OS.Windowed", "true");
   c.set ("OS.History", "true");
out.write("\n\t\t\t\t");
JspRuntimeLibrary.include(request, response, c.getPath ("dev/OS_inc.jsp"), out, true);
out.write("\n\t\t\t</TD>\n\t\t</TR>\n\n\t\t<TR>\n\t\t\t<TD width=\"30%\" class=mediumtext nowrap>\n\t\t\t\t");
out.print( c.string("CreatePrinter.PrinterAddress") );
out.write("<font color=\"#c82727\"> *</font>\n\t\t\t</TD>\n\n\t\t\t<TD width=\"70%\">\n\t\t\t\t<input type=\"text\" name=\"CreatePrinterAddress\" size=\"");
out.print( c.string("UI.textboxSize") );
out.write("\" maxlength=\"64\">\n\t\t\t</TD>\n\t\t</TR>\n\n\t\t<TR>\n\t\t\t<TD width=\"30%\" class=mediumtext nowrap>\n\t\t\t\t");
out.print( c.string("iPrint.Location") );
out.write("\n\t\t\t</TD>\n\n\t\t\t<TD width=\"70%\">\n\t\t\t\t<input type=\"text\" name=\"CreatePrinterLocation\" size=\"");
out.print( c.string("UI.textboxSize") );
out.write("\" maxlength=\"64\">\n\t\t\t</TD>\n\t\t</TR>\n\n\t\t<TR>\n\t\t\t<TD width=\"30%\" class=mediumtext nowrap>\n\t\t\t\t");
out.print( c.string("iPrint.Description") );
out.write("\n\t\t\t</TD>\n\n\t\t\t<TD width=\"70%\">\n\t\t\t\t<input type=\"text\" name=\"CreatePrinterDescription\" size=\"");
out.print( c.string("UI.textboxSize") );
// The LPR radio is checked by default. This matches the initial state: LPRPrinterName is enabled
// and holds PASSTHROUGH, while PortNumber is empty and disabled, the same state enableLPR sets.
out.write("\" maxlength=\"64\">\n\t\t\t</TD>\n\t\t</TR>\n\n\t\t<TR>\n\t\t\t<TD colspan=\"2\">\n\t    \t\t<hr noshade size=\"1\">\n\t\t\t</TD>\n\t\t</TR>\n\n\t\t<TR>\n\t\t\t<TD width=\"30%\" class=mediumtext nowrap>\n\t\t\t\t<input type=\"radio\" name=\"GatewayType\" value=\"GatewayTypeLPR\" onClick=enableLPR() checked>\n\t\t\t\t");
out.print( c.string("CreatePrinter.LPRPrinterName") );
out.write("\n\t\t\t</TD>\n\n\t\t\t<TD width=\"70%\">\n\t\t\t\t<input type=text name=\"LPRPrinterName\" value=\"PASSTHROUGH\" size=35 maxlength=64>\n\t\t\t</TD>\n\t\t</TR>\n\n\t\t<TR>\n\t\t\t<TD width=\"30%\" class=mediumtext nowrap>\n\t\t\t\t<input type=\"radio\" name=\"GatewayType\" value=\"GatewayTypePort9100\" onClick=enable9100()>\n\t\t\t\t");
out.print( c.string("CreatePrinter.Port9100") );
out.write("\n\t\t\t</TD>\n\n\t\t\t<TD width=\"70%\">\n\t\t\t\t<input type=text name=\"PortNumber\" value=\"\" size=5 maxlength=5 disabled>\n\t\t\t</TD>\n\t\t</TR>\n\n\t\t<TR>\n\t\t\t<TD colspan=\"2\">\n\t    \t\t<hr noshade size=\"1\">\n\t\t\t</TD>\n\t\t</TR>\n\n\t\t<TR>\n\t\t\t<TD colspan=\"2\" class=\"smalltext2d\">\n\t\t\t\t");
// The driver note embeds the localized ManageBroker task name.
out.print( JSPConduit.formatMessage (c.string ("CreatePrinter.DriverMessage"), new String[] {c.string ("TaskDisplayName.ManageBroker")}) );
out.write("\n\t\t\t</TD>\n\t\t</TR>\n\n\t\t<TR>\n\t\t\t<TD class=mediumtext nowrap>\n\t\t\t\t");
out.print( c.string("iPrint.XP") );
out.write("&nbsp;");
out.print( c.string("iPrint.Drivers") );
// Each driver select starts with a single None option whose value is -1. That option stays the
// selection unless the closing script's ValueList changes it.
out.write("\n\t\t\t</TD>\n\n\t\t\t<TD>\n\t\t\t\t<SELECT name=\"driverXP\" style=\"width: 360px\">\n\t\t\t\t\t<OPTION selected value=\"-1\">");
out.print( c.string("iPrint.None") );
out.write("</OPTION>\n\t\t\t\t</SELECT>\n\t\t\t</TD>\n\t\t</TR>\n\n\t\t<TR>\n\t\t\t<TD class=mediumtext nowrap>\n\t\t\t\t");
out.print( c.string("iPrint.W2000") );
out.write("&nbsp;");
out.print( c.string("iPrint.Drivers") );
out.write("\n\t\t\t</TD>\n\n\t\t\t<TD>\n\t\t\t\t<SELECT name=\"driverW2000\" style=\"width: 360px\">\n\t\t\t\t\t<OPTION selected value=\"-1\">");
out.print( c.string("iPrint.None") );
out.write("</OPTION>\n\t\t\t\t</SELECT>\n\t\t\t</TD>\n\t\t</TR>\n\n\t\t<TR>   \n\t\t\t<TD class=mediumtext nowrap>\n\t\t\t\t");
out.print( c.string("iPrint.NT4") );
out.write("&nbsp;");
out.print( c.string("iPrint.Drivers") );
out.write("\n\t\t\t</TD>\n\n\t\t\t<TD>\n\t\t\t\t<SELECT name=\"driverNT4\" style=\"width: 360px\">\n\t\t\t\t\t<OPTION selected value=\"-1\">");
out.print( c.string("iPrint.None") );
out.write("</OPTION>\n\t\t\t\t</SELECT>\n\t\t\t </TD>\n\t\t</TR>\n\n\t\t<TR>   \n\t\t\t<TD class=mediumtext nowrap>\n\t\t\t\t");
out.print( c.string("iPrint.W95") );
out.write("&nbsp;");
out.print( c.string("iPrint.Drivers") );
out.write("\n\t\t\t</TD>\n\n\t\t\t<TD>\n\t\t\t\t<SELECT name=\"driverW95\" style=\"width: 360px\">\n\t\t\t\t\t<OPTION selected value=\"-1\">");
out.print( c.string("iPrint.None") );
out.write("</OPTION>\n\t\t\t\t</SELECT>\n\t\t\t</TD>\n\t\t</TR>\n\n\t\t<TR>   \n\t\t\t<TD class=mediumtext nowrap>\n\t\t\t\t");
out.print( c.string("iPrint.Linux") );
out.write("&nbsp;");
out.print( c.string("iPrint.Drivers") );
out.write("\n\t\t\t</TD>\n\n\t\t\t<TD>\n\t\t\t\t<SELECT name=\"driverLinux\" style=\"width: 360px\">\n\t\t\t\t\t<OPTION selected value=\"-1\">");
out.print( c.string("iPrint.None") );
out.write("</OPTION>\n\t\t\t\t</SELECT>\n\t\t\t</TD>\n\t\t</TR>\n\n\t\t<TR>   \n\t\t\t<TD class=mediumtext nowrap>\n\t\t\t\t");
out.print( c.string("iPrint.Mac") );
out.write("&nbsp;");
out.print( c.string("iPrint.Drivers") );
out.write("\n\t\t\t</TD>\n\n\t\t\t<TD>\n\t\t\t\t<SELECT name=\"driverMac\" style=\"width: 360px\">\n\t\t\t\t\t<OPTION selected value=\"-1\">");
out.print( c.string("iPrint.None") );
out.write("</OPTION>\n\t\t\t\t</SELECT>\n\t\t\t</TD>\n\t\t</TR>\n\n\t\t<TR>   \n\t\t\t<TD class=mediumtext nowrap>\n\t\t\t\t");
out.print( c.string("iPrint.Vista32") );
out.write("&nbsp;");
out.print( c.string("iPrint.Drivers") );
out.write("\n\t\t\t</TD>\n\n\t\t\t<TD>\n\t\t\t\t<SELECT name=\"driverVista32\" style=\"width: 360px\">\n\t\t\t\t\t<OPTION selected value=\"-1\">");
out.print( c.string("iPrint.None") );
out.write("</OPTION>\n\t\t\t\t</SELECT>\n\t\t\t</TD>\n\t\t</TR>\n\n\t\t<TR>   \n\t\t\t<TD class=mediumtext nowrap>\n\t\t\t\t");
out.print( c.string("iPrint.Vista64") );
out.write("&nbsp;");
out.print( c.string("iPrint.Drivers") );
out.write("\n\t\t\t</TD>\n\n\t\t\t<TD>\n\t\t\t\t<SELECT name=\"driverVista64\" style=\"width: 360px\">\n\t\t\t\t\t<OPTION selected value=\"-1\">");
out.print( c.string("iPrint.None") );
out.write("</OPTION>\n\t\t\t\t</SELECT>\n\t\t\t</TD>\n\t\t</TR>\n\n\n\t\t<TR>   \n\t\t\t<TD class=mediumtext nowrap>\n\t\t\t\t");
out.print( c.string("iPrint.Win7_32") );
out.write("&nbsp;");
out.print( c.string("iPrint.Drivers") );
out.write("\n\t\t\t</TD>\n\n\t\t\t<TD>\n\t\t\t\t<SELECT name=\"driverWin7_32\" style=\"width: 360px\">\n\t\t\t\t\t<OPTION selected value=\"-1\">");
out.print( c.string("iPrint.None") );
out.write("</OPTION>\n\t\t\t\t</SELECT>\n\t\t\t</TD>\n\t\t</TR>\n\n\t\t<TR>   \n\t\t\t<TD class=mediumtext nowrap>\n\t\t\t\t");
out.print( c.string("iPrint.Win7_64") );
out.write("&nbsp;");
out.print( c.string("iPrint.Drivers") );
out.write("\n\t\t\t</TD>\n\n\t\t\t<TD>\n\t\t\t\t<SELECT name=\"driverWin7_64\" style=\"width: 360px\">\n\t\t\t\t\t<OPTION selected value=\"-1\">");
out.print( c.string("iPrint.None") );
out.write("</OPTION>\n\t\t\t\t</SELECT>\n\t\t\t</TD>\n\t\t</TR>\t\t\n\n\t</TABLE>\n\n\t");
// Bar_inc.jsp is included between the driver table and the Create image button.
JspRuntimeLibrary.include(request, response, c.getPath ("dev/Bar_inc.jsp"), out, true);
out.write("\n\n   <input type=image name=\"Create\" alt=\"");
out.print( c.string("TaskDisplayName.CreatePrinter") );
out.write("\" src=\"");
// The button image file name comes from the Button.OK.image string, and it is appended under the
// dev/images folder of the modules URL.
out.print( c.getModulesUrl() + "/dev/images/" + c.string("Button.OK.image") );
out.write("\" border=0>\n   ");
// The image button posts the form through the same onSubmit check as any other submission.
JspRuntimeLibrary.include(request, response, c.getPath ("dev/Cancel_inc.jsp"), out, true);
// The driver lists are divided into categories; the script below populates the respective lists.
out.write("\n\n\t<SCRIPT language=\"JavaScript\">\n\t\t// Drivers List Object\n\n\t\t//wnd.document.all.driverMsg.innerText = '");
out.print( c.string("iPrint.XP") );
out.write("'\n\t\twnd.document.getElementById(\"driverMsg\").innerText = '");
out.print( c.string("iPrint.XP") );
out.write("'\n\t\tdriversXPList = new ValueList(document.CreatePrinterForm.driverXP);\n\t\tdriversXPList.init('");
// The driver list text goes inside a single-quoted argument to init. jsString keeps any quote or
// markup in it from ending that literal.
out.print( jsString(c.var("driversXP")) );
out.write("', true);\n\n\t\t//wnd.document.all.driverMsg.innerText = '");
out.print( c.string("iPrint.W2000") );
out.write("'\n\t\twnd.document.getElementById(\"driverMsg\").innerText = '");
out.print( c.string("iPrint.W2000") );
out.write("'\n\t\tdriversW2000List = new ValueList(document.CreatePrinterForm.driverW2000);\n\t\tdriversW2000List.init('");
out.print( jsString(c.var("driversW2000")) );
out.write("', true);\n\n\t\t//wnd.document.all.driverMsg.innerText = '");
out.print( c.string("iPrint.NT4") );
out.write("'\n\t\twnd.document.getElementById(\"driverMsg\").innerText = '");
out.print( c.string("iPrint.NT4") );
out.write("'\n\t\tdriversNT4List = new ValueList(document.CreatePrinterForm.driverNT4);\n\t\tdriversNT4List.init('");
out.print( jsString(c.var("driversNT4")) );
out.write("', true);\n\n\t\t//wnd.document.all.driverMsg.innerText = '");
out.print( c.string("iPrint.W95") );
out.write("'\n\t\twnd.document.getElementById(\"driverMsg\").innerText = '");
out.print( c.string("iPrint.W95") );
out.write("'\n\t\tdriversW95List = new ValueList(document.CreatePrinterForm.driverW95);\n\t\tdriversW95List.init('");
out.print( jsString(c.var("driversW95")) );
out.write("', true);\n   \n\t\t//wnd.document.all.driverMsg.innerText = '");
out.print( c.string("iPrintX.Linux") );
out.write("'\n\t\twnd.document.getElementById(\"driverMsg\").innerText = '");
out.print( c.string("iPrint.Linux") );
out.write("'\n\t\tdriversLinuxList = new ValueList(document.CreatePrinterForm.driverLinux);\n\t\tdriversLinuxList.init('");
out.print( jsString(c.var("driversLinux")) );
out.write("', true);\n\n\t\twnd.document.getElementById(\"driverMsg\").innerText = '");
out.print( c.string("iPrint.Mac") );
out.write("'\n\t\tdriversLinuxList = new ValueList(document.CreatePrinterForm.driverMac);\n\t\tdriversLinuxList.init('");
out.print( jsString(c.var("driversMac")) );
out.write("', true);\n\n\t\twnd.document.getElementById(\"driverMsg\").innerText = '");
out.print( c.string("iPrint.Vista32") );
out.write("'\n\t\tdriversLinuxList = new ValueList(document.CreatePrinterForm.driverVista32);\n\t\tdriversLinuxList.init('");
out.print( jsString(c.var("driversVista32")) );
out.write("', true);\n\n\t\twnd.document.getElementById(\"driverMsg\").innerText = '");
out.print( c.string("iPrint.Vista64") );
out.write("'\n\t\tdriversLinuxList = new ValueList(document.CreatePrinterForm.driverVista64);\n\t\tdriversLinuxList.init('");
out.print( jsString(c.var("driversVista64")) );
out.write("', true);\n\n\t\twnd.document.getElementById(\"driverMsg\").innerText = '");
out.print( c.string("iPrint.Win7_32") );
out.write("'\n\t\tdriversWin7_32List = new ValueList(document.CreatePrinterForm.driverWin7_32);\n\t\tdriversWin7_32List.init('");
out.print( jsString(c.var("driversWin7_32")) );
out.write("', true);\n\n\t\twnd.document.getElementById(\"driverMsg\").innerText = '");
out.print( c.string("iPrint.Win7_64") );
out.write("'\n\t\tdriversWin7_64List = new ValueList(document.CreatePrinterForm.driverWin7_64);\n\t\tdriversWin7_64List.init('");
out.print( jsString(c.var("driversWin7_64")) );
// Closing the loading window last keeps it visible until every driver list has been filled.
out.write("', true);\t\t\n\n\t\t// Close loading window\n\t\tloadingWindow.close();\n\t</SCRIPT>\n\n</FORM>\n\t");
// The footer page is included after the form closes and before the body ends.
JspRuntimeLibrary.include(request, response, c.getPath ("dev/OSFooter_inc.jsp"), out, true);
out.write("\n</BODY></HTML>\n\n");
    } catch (Throwable t) {
      // SkipPageException ends the page quietly, with no error handling.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        // Only output still in the buffer is dropped; a buffer size of zero means the writer is
        // unbuffered and there is nothing to clear.
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        // handlePageException hands the Throwable to the container's page error handling.
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // The page context is released on success and on failure alike, as long as the factory was
      // obtained.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
