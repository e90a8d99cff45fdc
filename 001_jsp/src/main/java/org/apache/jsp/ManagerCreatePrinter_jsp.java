/*
 * Renders the HTML form a manager uses to create a printer. Localized strings and request values
 * come from a JSPConduit, the page is written through the JspWriter, and shared fragments are
 * pulled in with includes. Server values placed in HTML attributes go through htmlAttr, and
 * driver-list strings placed inside JavaScript literals go through jsString. The emitted
 * JavaScript checks the name, container and address before the form posts to webacc, and fills
 * each driver SELECT list once the list exists in the page. The task header and object selector
 * settings are set on the conduit just ahead of the include that follows them.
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

/**
 * All per-request work happens in _jspService; the two static helpers keep no state, so concurrent
 * requests share nothing except the static include field.
 */
public class ManagerCreatePrinter_jsp extends HttpJspBase
{
    /**
     * Private and static, and no code in this class assigns it, so it holds null.
     */
    private static Vector _jspx_includes;


    /**
     * Hands back the shared field itself, not a copy.
     */
    public List getIncludes()
    {
        return(_jspx_includes);
    }

    /**
     * Escapes text for use inside a quoted HTML attribute, covering both quote styles. The input
     * is read one char at a time into a new buffer, so an "&amp;" already in the input becomes
     * "&amp;amp;" and is never left as is. For example, a"b becomes a&quot;b. A null argument
     * comes back as null and prints as "null".
     */
    private static String htmlAttr(String s)
    {
        if( s == null )
            return s;
        StringBuffer sb = new StringBuffer(s.length());
        // The buffer is presized to the input length and grows when escaped characters make the
        // result longer.
        for( int i = 0; i < s.length(); i++ )
        {
            char c = s.charAt(i);
            switch( c )
            {
                case '&':  sb.append("&amp;");  break;
                case '<':  sb.append("&lt;");   break;
                case '>':  sb.append("&gt;");   break;
                case '"':  sb.append("&quot;"); break;
                case '\'': sb.append("&#39;");  break;
                default:   sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Escapes text for a single- or double-quoted JavaScript string literal that sits inside an
     * HTML SCRIPT block. Each listed character is written as a JavaScript unicode escape (a
     * backslash, the letter u, then four hex digits) instead of itself, so quotes, backslashes,
     * line breaks and '<' cannot end the literal or the SCRIPT element early. Other characters are
     * copied unchanged. Null comes back as null, which the writer prints as the text null inside
     * the quotes.
     */
    private static String jsString(String s)
    {
        if( s == null )
            return s;
        StringBuffer sb = new StringBuffer(s.length());
        for( int i = 0; i < s.length(); i++ )
        {
            char c = s.charAt(i);
            // U+2028 and U+2029 are included because JavaScript has treated these line and
            // paragraph separators as line terminators, which would break a string literal just as
            // a newline does.
            if( c == '\'' || c == '"' || c == '\\' || c == '<' || c == '>' || c == '&'
                || c == '\n' || c == '\r' || c == '\u2028' || c == '\u2029' )
            {
                // Integer.toHexString gives lowercase digits with no leading zeros, so the loop
                // pads to four: a newline (code 10) gives a, padded to 000a, and a single quote
                // (code 39) gives 27, padded to 0027. A char never needs more than four hex
                // digits, so every escape is exactly six characters.
                String hex = Integer.toHexString(c);
                sb.append("\\u");
                for( int j = hex.length(); j < 4; j++ )
                    sb.append('0');
                sb.append(hex);
            }
            else
            {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Builds the whole page in one pass: it opens a page context, then writes head, form and
     * trailing scripts in document order. On any Throwable it clears buffered output and hands the
     * error to the page context, and the context is released in finally whether or not rendering
     * failed.
     */
    public void _jspService(HttpServletRequest request,
                            HttpServletResponse response)
        throws IOException, ServletException
    {
        JspFactory _jspxFactory = null;
        PageContext pageContext = null;
        HttpSession session = null;
        ServletContext application = null;
        ServletConfig config = null;
        JspWriter out = null;
	Object page = this;
        JspWriter _jspx_out = null;


        try
        {
            _jspxFactory = JspFactory.getDefaultFactory();
            // Set before the page context is created, so the writer handed out below encodes its
            // output as ISO-8859-1.
            response.setContentType( "text/html;charset=ISO-8859-1" );
            // The arguments ask for a session, an 8192-char output buffer and auto-flush, so out
            // holds up to 8 KB before sending and flushes rather than failing when the buffer
            // fills.
            pageContext = _jspxFactory.getPageContext(this, request, response,
			null, true, 8192, true);
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;

out.write("\n");
        

      // The conduit is fetched from the request, and both string tables are selected up front,
      // ahead of all the jc.string lookups that supply the page's labels, alert texts and image
      // names.
      JSPConduit jc = JSPConduit.getJSPConduit( request );
      jc.stringTable( "DevResources" );
      jc.stringTable( "iPrintResources" );     

out.write("\n\n");
out.write("<HTML>\n");
out.write("<HEAD>\n\t");
out.write("<LINK href=\"");
// Asset URLs are built by appending fixed paths to jc.getModulesUrl(), so the stylesheet and the
// five script files all come from the same modules root.
out.print( jc.getModulesUrl() + "/dev/css/hf_style.css" );
out.write("\" rel=\"styleSheet\" type=\"text/css\">\n   \n\t");
// The final true flushes this page's output before the included page runs, so its markup lands
// after what has already been written; jc.getPath resolves the fragment path.
org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, jc.getPath( "dev/eMFrameScripts_inc.jsp" ), out, true);
out.write("\n\t");
org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, jc.getPath( "dev/OSScripts_inc.jsp" ), out, true);
out.write("\n\n\t");
out.write("<SCRIPT language=\"JavaScript\" src=\"");
out.print( jc.getModulesUrl() );
out.write("/iPrint/javascripts/iPrintUtil.js\">");
out.write("</SCRIPT>\n\t");
out.write("<SCRIPT language=\"JavaScript\" src=\"");
out.print( jc.getModulesUrl() );
out.write("/iPrint/javascripts/IPUtils.js\">");
out.write("</SCRIPT>\n\t");
out.write("<SCRIPT language=\"JavaScript\" src=\"");
out.print( jc.getModulesUrl() );
out.write("/iPrint/javascripts/LoadingWindow.js\">");
out.write("</SCRIPT>\n\t");
out.write("<SCRIPT language=\"JavaScript\" src=\"");
out.print( jc.getModulesUrl() );
out.write("/iPrint/javascripts/URLEncode.js\">");
out.write("</SCRIPT>\n\t");
out.write("<SCRIPT language=\"JavaScript\" src=\"");
out.print( jc.getModulesUrl() );
out.write("/iPrint/javascripts/ValueList.js\">");
out.write("</SCRIPT>\n   ");
// Client-side check wired to the form's onSubmit, where returning false cancels the post. It first
// requires a printer name whose trimmed length is not zero, and keeps that length in nameLen for
// the combined length test further on.
out.write("<SCRIPT language=\"JavaScript\">\n\n\tfunction checkCreatePrinterInput()\n   {\n\t\tvar nameLen;\n\t\tvar containerLen;\n\n\t\t/*\n\t\t// Check for printer name\n\t\t*/\n\t\tif (document.CreatePrinterForm.CreatePrinterName.value == null ||\n\t\t\t (nameLen=trim(document.CreatePrinterForm.CreatePrinterName.value).length) == 0)\n\t\t{\n\t\t\talert(\"");
// formatMessage fills the NeedInputWithName message with the localized printer label passed as its
// one argument.
out.print( JSPConduit.formatMessage(jc.string( "iPrint.NeedInputWithName" ), new String[] {jc.string( "iPrint.Printer" )} ) );
// The rejected characters include '.', so a name such as Lab.Printer is refused and the container
// has to go in its own field. The JavaScript for-loop header is split across this write and the
// next, which join into one continuous statement in the output.
out.write("\");\n\t\t\tdocument.CreatePrinterForm.CreatePrinterName.focus();\n\t\t\treturn false;\n\t\t}\n\n\t\t/*\n\t\t// Check for invalid characters. Not allowing dot, put context in container field\n\t\t*/\n\t\tvar invalidChars=['+', '#', '\\\\', '/', '=', '&', '?', '%', ':', '*', '!', ';', '.'];\n\t\tfor (var i=0; i");
out.write("<invalidChars.length; i++)\n\t\t{\n\t\t\tif (document.CreatePrinterForm.CreatePrinterName.value.indexOf(invalidChars[i]) != -1)\n\t\t\t{\n\t\t\t\talert(\"");
// toLower is applied to the printer label so that it reads in lower case inside the sentence.
out.print( JSPConduit.formatMessage(jc.string( "iPrint.InvalidCharacter" ), new String[] {JSPConduit.toLower(jc.string( "iPrint.Printer" ))} ) );
// The field value is trimmed after the character check. nameLen already holds the trimmed length,
// which the length test below uses.
out.write("\");\n\t\t\t\tdocument.CreatePrinterForm.CreatePrinterName.focus();\n\t\t\t\treturn false;\n\t\t\t}\n\t\t}\n\n\t\t/*\n\t\t// Remove leading and trailing spaces - iPrintUtil.js\n\t\t*/\n\t\tdocument.CreatePrinterForm.CreatePrinterName.value = trim(document.CreatePrinterForm.CreatePrinterName.value);\n\n\t\t/*\n\t\t// Check context\n\t\t*/\n\t\tif (document.CreatePrinterForm.CreatePrinterContext.value == null || \n\t\t    (containerLen=document.CreatePrinterForm.CreatePrinterContext.value.length) == 0)\n     \t{\n\t\t\talert(\"");
// Unlike the name, the container is not trimmed, so containerLen counts any spaces around it.
out.print( jc.string( "iPrint.InvalidContext" )  );
// The limit is checked on the trimmed name plus the raw container length. A 6-character name with
// a 220-character container gives 226, which is over 225 and is refused, while a 5-character name
// with the same container passes at exactly 225.
out.write("\");\n\t\t\tdocument.CreatePrinterForm.CreatePrinterContext.focus();\n\t\t\treturn false;\n\t\t}\n\n\t\t/*\n\t\t// Check for length of name. 225 or below works\n\t\t*/\n\t\tif (nameLen + containerLen > 225)\n\t\t{\n\t\t\talert(\"");
out.print( jc.string( "iPrint.IllegalName" )  );
out.write("\");\n\t\t\tdocument.CreatePrinterForm.CreatePrinterName.focus();\n\t\t\treturn false;\n\t\t}\n\n\n\t\t/*\n\t\t//Check address\n\t\t*/\n      if (document.CreatePrinterForm.CreatePrinterAddress.value == null ||\n          document.CreatePrinterForm.CreatePrinterAddress.value.length == 0)\n      {\n         alert(\"");
out.print( jc.string( "CreatePrinter.PrinterAddressRequired" )  );
// An address that isIPAddressFormat reports as IP form must also pass isValidIPAddress. Anything
// else is taken as a DNS name, and the hidden CreatePrinterAddrType field is switched from its
// HOSTADDRESS= default to HOSTNAME= before the post.
out.write("\");\n      \tdocument.CreatePrinterForm.CreatePrinterAddress.focus();\n        \treturn false;\n  \t   }\n\n\t\tif (isIPAddressFormat(document.CreatePrinterForm.CreatePrinterAddress.value))\n\t\t{\n\t      if (!isValidIPAddress(document.CreatePrinterForm.CreatePrinterAddress.value))\n\t      {\n\t         alert(\"");
out.print( jc.string( "iPrint.InvalidIPAddress" )  );
// enable9100 and enableLPR keep exactly one gateway field active: the other field is emptied and
// disabled, and browsers do not submit disabled controls.
out.write("\");\n\t\t\t\tdocument.CreatePrinterForm.CreatePrinterAddress.focus();\n\t        \treturn false;\n\t      }\n\t\t}\n\t\telse\n\t\t{\n\t\t\t/*\n\t\t\t// DNS name\n\t\t\t*/\n   \t\tdocument.CreatePrinterForm.CreatePrinterAddrType.value = 'HOSTNAME=';\n\t\t}\n\n\t\treturn true;\n\t}\n\n\tfunction setFocusToFormElement()\n\t{\n\t\tdocument.CreatePrinterForm.CreatePrinterName.focus();\n\t}\n\n\tfunction enable9100()\n\t{\n\t\tdocument.CreatePrinterForm.LPRPrinterName.value=\"\";\n\t\tdocument.CreatePrinterForm.LPRPrinterName.disabled=true;\n\t\tdocument.CreatePrinterForm.PortNumber.disabled=false;\n\t\tdocument.CreatePrinterForm.PortNumber.value=\"9100\";\n\t}\n\n\tfunction enableLPR()\n\t{\n\t\tdocument.CreatePrinterForm.PortNumber.value=\"\";\n\t\tdocument.CreatePrinterForm.PortNumber.disabled=true;\n\t\tdocument.CreatePrinterForm.LPRPrinterName.disabled=false;\n\t\tdocument.CreatePrinterForm.LPRPrinterName.value=\"PASSTHROUGH\";\n\t}\n\n\t// Create a loading window\n\tvar title = '");
// The title and the message are built from the same two labels, so both read as the drivers label
// followed by the loading label.
out.print( jc.string( "ChapterDisplayName.Drivers" )  );
out.write("' + \" \" + '");
out.print( jc.string( "iPrint.Loading" )  );
out.write("';\n\tvar message = '");
out.print( jc.string( "ChapterDisplayName.Drivers" )  );
out.write("' + \" \" + '");
out.print( jc.string( "iPrint.Loading" )  );
// The loading window is opened while the head is parsed and stays open until the script at the
// bottom of the page closes it.
out.write("';\n\tloadingWindow = showLoadingWindow(title, message);\n\n\t");
out.write("</SCRIPT>\n");
out.write("</HEAD>\n\n\n");
out.write("<BODY TEXT=\"#000000\" LINK=\"#000000\" VLINK=\"#000000\" ALINK=\"#000000\" bgcolor=\"#FFFFFF\" onLoad=\"setFocusToFormElement()\">\n");
// onSubmit returns the check's result, so a false from checkCreatePrinterInput stops the post to
// webacc; the hidden fields below travel with every submission.
out.write("<form name=\"CreatePrinterForm\" method=post action=\"webacc\" onSubmit=\"return(checkCreatePrinterInput())\">\n\n   ");
out.write("<input type=hidden name=\"taskId\"\t\t\t\t\t\tvalue=\"");
// taskId is placed in a double-quoted attribute, so htmlAttr stops a quote inside it from ending
// the value.
out.print( htmlAttr( jc.var( "taskId" ) ) );
out.write("\">\n   ");
out.write("<input type=hidden name=\"merge\"\t\t\t\t\t\tvalue=\"iPrint.GenMsg\">\n   ");
out.write("<input type=hidden name=\"error\"\t\t\t\t\t\tvalue=\"iPrint.GenMsg\">\n   ");
out.write("<input type=hidden name=\"nextState\"\t\t\t\t\tvalue=\"doCreatePrinter\">\n\t");
// Default address type; checkCreatePrinterInput overwrites it with HOSTNAME= when the address is
// not in IP form.
out.write("<input type=hidden name=\"CreatePrinterAddrType\"\tvalue=\"HOSTADDRESS=\">\n\n   ");
// The title inserts the ManagerDN value into the CreateOnManager message. All four TaskHeader
// values are set ahead of the TaskHeader_inc.jsp include below, which runs in the same request.
jc.set( "TaskHeader.title", JSPConduit.formatMessage(jc.string( "CreatePrinter.CreateOnManager" ), new String[] {jc.var( "ManagerDN" )} ) );
jc.set( "TaskHeader.iconUrl", "dir/NDPS_Printer.gif" );
jc.set( "TaskHeader.iconAlt", jc.string( "iPrint.Printer" ) );
jc.set( "TaskHeader.helpFile", "iPrint/Printer_CreateTask.htm" );
out.write("\n\t");
org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, jc.getPath( "dev/TaskHeader_inc.jsp" ), out, true);
out.write("\n\n\t");
out.write("<TABLE width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n\t  ");
out.write("<TR>\n\t    ");
out.write("<TD class=smalltext align=\"right\">\n\t    \t");	
out.write("<font color=\"#c82727\">*=");
out.print( jc.string( "iPrint.Required" ) );
out.write("</font>\n\t    ");
out.write("</TD>\n\t  ");
out.write("</TR>\n\t");
out.write("</TABLE>\n\t\n\t");
out.write("<BR>\n\n\t");
out.write("<TABLE width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"3\">\n\t\t");
out.write("<TR>\n\t\t\t");
out.write("<TD width=\"30%\" class=mediumtext nowrap>\n\t\t\t\t");
out.print( jc.string( "CreatePrinter.PrinterName" ) );
out.write("<font color=\"#c82727\"> *");	
out.write("</font>\n\t\t\t");
out.write("</TD>\n\n\t\t\t");
out.write("<TD width=\"70%\">\n\t\t\t\t");
out.write("<input type=\"text\" name=\"CreatePrinterName\" size=\"");
out.print( jc.string( "UI.textboxSize" ) );
// maxlength holds the typed name to 31 characters, so the 225 combined limit in the script is
// reached mainly through a long container.
out.write("\" maxlength=\"31\">\n\t\t\t");
out.write("</TD>\n\t\t");
out.write("</TR>\n\n\t\t");
out.write("<TR>\n\t\t\t");
out.write("<TD width=\"30%\" class=mediumtext nowrap>\n\t\t\t\t");
out.print( jc.string( "iPrint.ContainerName" ) );
out.write("<font color=\"#c82727\"> *");	
out.write("</font>\n\t\t\t");
out.write("</TD>\n\n\t\t\t");
out.write("<TD width=\"70%\" nowrap>\n\t\t\t\t");
out.write("<input type=\"text\" name=\"CreatePrinterContext\" size=\"");
out.print( jc.string( "UI.textboxSize" ) );
out.write("\" maxlength=\"256\"\n\t\t\t\t\t\t value=\"");
// The container field is prefilled with the escaped defaultContext; the same unescaped value is
// also handed to the object selector as OS.InitialContext.
out.print( htmlAttr( jc.var( "defaultContext" ) ) );
out.write("\">\n\t\t\t\t");
 // The OS.* values are set immediately before OS_inc.jsp is included. OS.Control names the
 // CreatePrinterContext input defined just above, and OS.TypeFilter lists two object classes
 // separated by a comma.
 jc.set( "OS.TypeFilter", "Organization,Organizational Unit" ); 
 jc.set( "OS.InitialContext", jc.var( "defaultContext" ) ); 
 jc.set( "OS.Control", "CreatePrinterContext" ); 
 jc.set( "OS.Windowed", "true" ); 
 jc.set( "OS.History", "true" ); 
out.write("\n\t\t\t\t");
org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, jc.getPath( "dev/OS_inc.jsp" ), out, true);
out.write("\n\t\t\t");
out.write("</TD>\n\t\t");
out.write("</TR>\n\n\t\t");
out.write("<TR>\n\t\t\t");
out.write("<TD width=\"30%\" class=mediumtext nowrap>\n\t\t\t\t");
out.print( jc.string( "CreatePrinter.PrinterAddress" ) );
out.write("<font color=\"#c82727\"> *");	
out.write("</font>\n\t\t\t");
out.write("</TD>\n\n\t\t\t");
out.write("<TD width=\"70%\">\n\t\t\t\t");
out.write("<input type=\"text\" name=\"CreatePrinterAddress\" size=\"");
out.print( jc.string( "UI.textboxSize" ) );
out.write("\" maxlength=\"64\">\n\t\t\t");
out.write("</TD>\n\t\t");
out.write("</TR>\n\n\t\t");
out.write("<TR>\n\t\t\t");
out.write("<TD width=\"30%\" class=mediumtext nowrap>\n\t\t\t\t");
out.print( jc.string( "iPrint.Location" ) );
out.write("\n\t\t\t");
out.write("</TD>\n\n\t\t\t");
out.write("<TD width=\"70%\">\n\t\t\t\t");
out.write("<input type=\"text\" name=\"CreatePrinterLocation\" size=\"");
out.print( jc.string( "UI.textboxSize" ) );
out.write("\" maxlength=\"64\">\n\t\t\t");
out.write("</TD>\n\t\t");
out.write("</TR>\n\n\t\t");
out.write("<TR>\n\t\t\t");
out.write("<TD width=\"30%\" class=mediumtext nowrap>\n\t\t\t\t");
out.print( jc.string( "iPrint.Description" ) );
out.write("\n\t\t\t");
out.write("</TD>\n\n\t\t\t");
out.write("<TD width=\"70%\">\n\t\t\t\t");
out.write("<input type=\"text\" name=\"CreatePrinterDescription\" size=\"");
out.print( jc.string( "UI.textboxSize" ) );
out.write("\" maxlength=\"64\">\n\t\t\t");
out.write("</TD>\n\t\t");
out.write("</TR>\n\n\t\t");
out.write("<TR>\n\t\t\t");
out.write("<TD colspan=\"2\">\n\t    \t\t");
out.write("<hr noshade size=\"1\">\n\t\t\t");
out.write("</TD>\n\t\t");
out.write("</TR>\n\n\t\t");
out.write("<TR>\n\t\t\t");
out.write("<TD width=\"30%\" class=mediumtext nowrap>\n\t\t\t\t");
// LPR is the checked gateway on load, to match the LPRPrinterName field, which starts enabled with
// PASSTHROUGH, and PortNumber, which starts empty and disabled; the radio handlers swap these
// states.
out.write("<input type=\"radio\" name=\"GatewayType\" value=\"GatewayTypeLPR\" onClick=enableLPR() checked>\n\t\t\t\t");
out.print( jc.string( "CreatePrinter.LPRPrinterName" ) );
out.write("\n\t\t\t");
out.write("</TD>\n\n\t\t\t");
out.write("<TD width=\"70%\">\n\t\t\t\t");
out.write("<input type=text name=\"LPRPrinterName\" value=\"PASSTHROUGH\" size=35 maxlength=64>\n\t\t\t");
out.write("</TD>\n\t\t");
out.write("</TR>\n\n\t\t");
out.write("<TR>\n\t\t\t");
out.write("<TD width=\"30%\" class=mediumtext nowrap>\n\t\t\t\t");
out.write("<input type=\"radio\" name=\"GatewayType\" value=\"GatewayTypePort9100\" onClick=enable9100()>\n\t\t\t\t");
out.print( jc.string( "CreatePrinter.Port9100" ) );
out.write("\n\t\t\t");
out.write("</TD>\n\n\t\t\t");
out.write("<TD width=\"70%\">\n\t\t\t\t");
// Because it is disabled on load, PortNumber is left out of the post unless the Port 9100 radio is
// clicked, which fills it with 9100.
out.write("<input type=text name=\"PortNumber\" value=\"\" size=5 maxlength=5 disabled>\n\t\t\t");
out.write("</TD>\n\t\t");
out.write("</TR>\n\n\t\t");
out.write("<TR>\n\t\t\t");
out.write("<TD colspan=\"2\">\n\t    \t\t");
out.write("<hr noshade size=\"1\">\n\t\t\t");
out.write("</TD>\n\t\t");
out.write("</TR>\n\n\t\t");
out.write("<TR>\n\t\t\t");
out.write("<TD colspan=\"2\" class=\"smalltext2d\">\n\t\t\t\t");
out.print( JSPConduit.formatMessage(jc.string( "CreatePrinter.DriverMessage" ), new String[] {jc.string( "TaskDisplayName.ManageBroker" )} ) );
out.write("\n\t\t\t");
out.write("</TD>\n\t\t");
out.write("</TR>\n\n\t\t");
out.write("<TR>\n\t\t\t");
out.write("<TD class=mediumtext nowrap>\n\t\t\t\t");
out.print( jc.string( "iPrint.XP" ) );
out.write("&nbsp;");
out.print( jc.string( "iPrint.Drivers" ) );
out.write("\n\t\t\t");
out.write("</TD>\n\n\t\t\t");
out.write("<TD>\n\t\t\t\t");
out.write("<SELECT name=\"driverXP\" style=\"width: 360px\">\n\t\t\t\t\t");
// Each driver list starts with one selected None entry whose value is -1, so -1 is what posts for
// a platform whose selection stays on None; the script after the form initialises each list
// through ValueList.
out.write("<OPTION selected value=\"-1\">");
out.print( jc.string( "iPrint.None" ) );
out.write("</OPTION>\n\t\t\t\t");
out.write("</SELECT>\n\t\t\t");
out.write("</TD>\n\t\t");
out.write("</TR>\n\n\t\t");
out.write("<TR>\n\t\t\t");
out.write("<TD class=mediumtext nowrap>\n\t\t\t\t");
out.print( jc.string( "iPrint.W2000" ) );
out.write("&nbsp;");
out.print( jc.string( "iPrint.Drivers" ) );
out.write("\n\t\t\t");
out.write("</TD>\n\n\t\t\t");
out.write("<TD>\n\t\t\t\t");
out.write("<SELECT name=\"driverW2000\" style=\"width: 360px\">\n\t\t\t\t\t");
out.write("<OPTION selected value=\"-1\">");
out.print( jc.string( "iPrint.None" ) );
out.write("</OPTION>\n\t\t\t\t");
out.write("</SELECT>\n\t\t\t");
out.write("</TD>\n\t\t");
out.write("</TR>\n\n\t\t");
out.write("<TR>   \n\t\t\t");
out.write("<TD class=mediumtext nowrap>\n\t\t\t\t");
out.print( jc.string( "iPrint.NT4" ) );
out.write("&nbsp;");
out.print( jc.string( "iPrint.Drivers" ) );
out.write("\n\t\t\t");
out.write("</TD>\n\n\t\t\t");
out.write("<TD>\n\t\t\t\t");
out.write("<SELECT name=\"driverNT4\" style=\"width: 360px\">\n\t\t\t\t\t");
out.write("<OPTION selected value=\"-1\">");
out.print( jc.string( "iPrint.None" ) );
out.write("</OPTION>\n\t\t\t\t");
out.write("</SELECT>\n\t\t\t ");
out.write("</TD>\n\t\t");
out.write("</TR>\n\n\t\t");
out.write("<TR>   \n\t\t\t");
out.write("<TD class=mediumtext nowrap>\n\t\t\t\t");
out.print( jc.string( "iPrint.W95" ) );
out.write("&nbsp;");
out.print( jc.string( "iPrint.Drivers" ) );
out.write("\n\t\t\t");
out.write("</TD>\n\n\t\t\t");
out.write("<TD>\n\t\t\t\t");
out.write("<SELECT name=\"driverW95\" style=\"width: 360px\">\n\t\t\t\t\t");
out.write("<OPTION selected value=\"-1\">");
out.print( jc.string( "iPrint.None" ) );
out.write("</OPTION>\n\t\t\t\t");
out.write("</SELECT>\n\t\t\t");
out.write("</TD>\n\t\t");
out.write("</TR>\n\n\t\t");
out.write("<TR>   \n\t\t\t");
out.write("<TD class=mediumtext nowrap>\n\t\t\t\t");
out.print( jc.string( "iPrint.Linux" ) );
out.write("&nbsp;");
out.print( jc.string( "iPrint.Drivers" ) );
out.write("\n\t\t\t");
out.write("</TD>\n\n\t\t\t");
out.write("<TD>\n\t\t\t\t");
out.write("<SELECT name=\"driverLinux\" style=\"width: 360px\">\n\t\t\t\t\t");
out.write("<OPTION selected value=\"-1\">");
out.print( jc.string( "iPrint.None" ) );
out.write("</OPTION>\n\t\t\t\t");
out.write("</SELECT>\n\t\t\t");
out.write("</TD>\n\t\t");
out.write("</TR>\n\n\t\t");
out.write("<TR>   \n\t\t\t");
out.write("<TD class=mediumtext nowrap>\n\t\t\t\t");
out.print( jc.string( "iPrint.Mac" ) );
out.write("&nbsp;");
out.print( jc.string( "iPrint.Drivers" ) );
out.write("\n\t\t\t");
out.write("</TD>\n\n\t\t\t");
out.write("<TD>\n\t\t\t\t");
out.write("<SELECT name=\"driverMac\" style=\"width: 360px\">\n\t\t\t\t\t");
out.write("<OPTION selected value=\"-1\">");
out.print( jc.string( "iPrint.None" ) );
out.write("</OPTION>\n\t\t\t\t");
out.write("</SELECT>\n\t\t\t");
out.write("</TD>\n\t\t");
out.write("</TR>\n\n\t\t");
out.write("<TR>   \n\t\t\t");
out.write("<TD class=mediumtext nowrap>\n\t\t\t\t");
out.print( jc.string( "iPrint.Vista32" ) );
out.write("&nbsp;");
out.print( jc.string( "iPrint.Drivers" ) );
out.write("\n\t\t\t");
out.write("</TD>\n\n\t\t\t");
out.write("<TD>\n\t\t\t\t");
out.write("<SELECT name=\"driverVista32\" style=\"width: 360px\">\n\t\t\t\t\t");
out.write("<OPTION selected value=\"-1\">");
out.print( jc.string( "iPrint.None" ) );
out.write("</OPTION>\n\t\t\t\t");
out.write("</SELECT>\n\t\t\t");
out.write("</TD>\n\t\t");
out.write("</TR>\n\n\t\t");
out.write("<TR>   \n\t\t\t");
out.write("<TD class=mediumtext nowrap>\n\t\t\t\t");
out.print( jc.string( "iPrint.Vista64" ) );
out.write("&nbsp;");
out.print( jc.string( "iPrint.Drivers" ) );
out.write("\n\t\t\t");
out.write("</TD>\n\n\t\t\t");
out.write("<TD>\n\t\t\t\t");
out.write("<SELECT name=\"driverVista64\" style=\"width: 360px\">\n\t\t\t\t\t");
out.write("<OPTION selected value=\"-1\">");
out.print( jc.string( "iPrint.None" ) );
out.write("</OPTION>\n\t\t\t\t");
out.write("</SELECT>\n\t\t\t");
out.write("</TD>\n\t\t");
out.write("</TR>\n\n\n\t\t");
out.write("<TR>   \n\t\t\t");
out.write("<TD class=mediumtext nowrap>\n\t\t\t\t");
out.print( jc.string( "iPrint.Win7_32" ) );
out.write("&nbsp;");
out.print( jc.string( "iPrint.Drivers" ) );
out.write("\n\t\t\t");
out.write("</TD>\n\n\t\t\t");
out.write("<TD>\n\t\t\t\t");
out.write("<SELECT name=\"driverWin7_32\" style=\"width: 360px\">\n\t\t\t\t\t");
out.write("<OPTION selected value=\"-1\">");
out.print( jc.string( "iPrint.None" ) );
out.write("</OPTION>\n\t\t\t\t");
out.write("</SELECT>\n\t\t\t");
out.write("</TD>\n\t\t");
out.write("</TR>\n\n\t\t");
out.write("<TR>   \n\t\t\t");
out.write("<TD class=mediumtext nowrap>\n\t\t\t\t");
out.print( jc.string( "iPrint.Win7_64" ) );
out.write("&nbsp;");
out.print( jc.string( "iPrint.Drivers" ) );
out.write("\n\t\t\t");
out.write("</TD>\n\n\t\t\t");
out.write("<TD>\n\t\t\t\t");
out.write("<SELECT name=\"driverWin7_64\" style=\"width: 360px\">\n\t\t\t\t\t");
out.write("<OPTION selected value=\"-1\">");
out.print( jc.string( "iPrint.None" ) );
out.write("</OPTION>\n\t\t\t\t");
out.write("</SELECT>\n\t\t\t");
out.write("</TD>\n\t\t");
out.write("</TR>\t\t\n\n\t");
out.write("</TABLE>\n\n\t");
org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, jc.getPath( "dev/Bar_inc.jsp" ), out, true);
out.write("\n\n   ");
out.write("<input type=image name=\"Create\" alt=\"");
out.print( jc.string( "TaskDisplayName.CreatePrinter" ) );
out.write("\" src=\"");
// The OK image file name is itself a localized string, so each language can supply its own image
// under dev/images. As an image input it submits the form, which runs the onSubmit check.
out.print( jc.getModulesUrl() + "/dev/images/" + jc.string( "Button.OK.image" ) );
out.write("\" border=0>\n   ");
org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, jc.getPath( "dev/Cancel_inc.jsp" ), out, true);
out.write("\n\n\t");
// This script comes after every SELECT it touches, so document.CreatePrinterForm.driverXP and the
// others already exist when it runs. For each platform it sets the driverMsg text in wnd to the
// platform label, then builds a ValueList over that SELECT and passes it the server's driver
// string.
out.write("<SCRIPT language=\"JavaScript\">\n\t\t// Drivers List Object\n\n\t\t//wnd.document.all.driverMsg.innerText = '");
out.print( jc.string( "iPrint.XP" ) );
out.write("'\n\t\twnd.document.getElementById(\"driverMsg\").innerText = '");
out.print( jc.string( "iPrint.XP" ) );
out.write("'\n\t\tdriversXPList = new ValueList(document.CreatePrinterForm.driverXP);\n\t\tdriversXPList.init('");
// jsString keeps the server string inside the single-quoted literal; without it, a quote or line
// break in a driver name would end the literal and halt the rest of this script, including the
// call that closes the loading window.
out.print( jsString( jc.var( "driversXP" ) ) );
out.write("', true);\n\n\t\t//wnd.document.all.driverMsg.innerText = '");
out.print( jc.string( "iPrint.W2000" ) );
out.write("'\n\t\twnd.document.getElementById(\"driverMsg\").innerText = '");
out.print( jc.string( "iPrint.W2000" ) );
out.write("'\n\t\tdriversW2000List = new ValueList(document.CreatePrinterForm.driverW2000);\n\t\tdriversW2000List.init('");
out.print( jsString( jc.var( "driversW2000" ) ) );
out.write("', true);\n\n\t\t//wnd.document.all.driverMsg.innerText = '");
out.print( jc.string( "iPrint.NT4" ) );
out.write("'\n\t\twnd.document.getElementById(\"driverMsg\").innerText = '");
out.print( jc.string( "iPrint.NT4" ) );
out.write("'\n\t\tdriversNT4List = new ValueList(document.CreatePrinterForm.driverNT4);\n\t\tdriversNT4List.init('");
out.print( jsString( jc.var( "driversNT4" ) ) );
out.write("', true);\n\n\t\t//wnd.document.all.driverMsg.innerText = '");
out.print( jc.string( "iPrint.W95" ) );
out.write("'\n\t\twnd.document.getElementById(\"driverMsg\").innerText = '");
out.print( jc.string( "iPrint.W95" ) );
out.write("'\n\t\tdriversW95List = new ValueList(document.CreatePrinterForm.driverW95);\n\t\tdriversW95List.init('");
out.print( jsString( jc.var( "driversW95" ) ) );
out.write("', true);\n   \n\t\t//wnd.document.all.driverMsg.innerText = '");
out.print( jc.string( "iPrintX.Linux" ) );
out.write("'\n\t\twnd.document.getElementById(\"driverMsg\").innerText = '");
out.print( jc.string( "iPrint.Linux" ) );
out.write("'\n\t\tdriversLinuxList = new ValueList(document.CreatePrinterForm.driverLinux);\n\t\tdriversLinuxList.init('");
out.print( jsString( jc.var( "driversLinux" ) ) );
out.write("', true);\n\n\t\twnd.document.getElementById(\"driverMsg\").innerText = '");
out.print( jc.string( "iPrint.Mac" ) );
out.write("'\n\t\tdriversLinuxList = new ValueList(document.CreatePrinterForm.driverMac);\n\t\tdriversLinuxList.init('");
out.print( jsString( jc.var( "driversMac" ) ) );
out.write("', true);\n\n\t\twnd.document.getElementById(\"driverMsg\").innerText = '");
out.print( jc.string( "iPrint.Vista32" ) );
out.write("'\n\t\tdriversLinuxList = new ValueList(document.CreatePrinterForm.driverVista32);\n\t\tdriversLinuxList.init('");
out.print( jsString( jc.var( "driversVista32" ) ) );
out.write("', true);\n\n\t\twnd.document.getElementById(\"driverMsg\").innerText = '");
out.print( jc.string( "iPrint.Vista64" ) );
out.write("'\n\t\tdriversLinuxList = new ValueList(document.CreatePrinterForm.driverVista64);\n\t\tdriversLinuxList.init('");
out.print( jsString( jc.var( "driversVista64" ) ) );
out.write("', true);\n\n\t\twnd.document.getElementById(\"driverMsg\").innerText = '");
out.print( jc.string( "iPrint.Win7_32" ) );
out.write("'\n\t\tdriversWin7_32List = new ValueList(document.CreatePrinterForm.driverWin7_32);\n\t\tdriversWin7_32List.init('");
out.print( jsString( jc.var( "driversWin7_32" ) ) );
out.write("', true);\n\n\t\twnd.document.getElementById(\"driverMsg\").innerText = '");
out.print( jc.string( "iPrint.Win7_64" ) );
out.write("'\n\t\tdriversWin7_64List = new ValueList(document.CreatePrinterForm.driverWin7_64);\n\t\tdriversWin7_64List.init('");
out.print( jsString( jc.var( "driversWin7_64" ) ) );
// Closing the loading window is the last statement, so it runs only after every list has been
// initialised.
out.write("', true);\t\t\n\n\t\t// Close loading window\n\t\tloadingWindow.close();\n\t");
out.write("</SCRIPT>\n\n");
out.write("</FORM>\n\t");
org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, jc.getPath( "dev/OSFooter_inc.jsp" ), out, true);
out.write("\n");
out.write("</BODY>");
out.write("</HTML>\n\n");
        }
        catch( Throwable t )
        {
            // On failure, output still in the buffer is discarded so the error output is not mixed
            // with a half-written form; a buffer size of zero means nothing is held back, so
            // clearing is skipped. Output already flushed, for example by an include, cannot be
            // taken back.
            if( _jspx_out != null && _jspx_out.getBufferSize() != 0 )
                _jspx_out.clearBuffer();
            if( pageContext != null )
                pageContext.handlePageException(t);
        }
        finally
        {
            // Runs on success and failure alike and returns the page context to the factory; the
            // null check covers a failure before getDefaultFactory returned.
            if( _jspxFactory != null )
                _jspxFactory.releasePageContext(pageContext);
        }
    }
}
