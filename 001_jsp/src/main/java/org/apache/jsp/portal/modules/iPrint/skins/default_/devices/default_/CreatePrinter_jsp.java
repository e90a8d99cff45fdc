/*
 * Renders an HTML page with a form for creating a printer: a printer name, a container context, a
 * manager and a gateway, posted to "webacc" along with hidden task fields. A JSPConduit taken from
 * the request supplies localized strings, request values and module URLs, and shared keys set on
 * it just before each fragment include. The page also emits a client-side check that validates the
 * form when it is submitted. Server values placed in HTML attributes pass through htmlEncode, and
 * those placed in JavaScript string literals pass through jsEncode. Any error other than
 * SkipPageException clears the buffered output and goes to the page context's handler, and the
 * page context is released in every case.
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

public final class CreatePrinter_jsp extends HttpJspBase
    implements JspSourceDependent {

    private static Vector _jspx_includes;

    /**
     * Returns the static _jspx_includes to the container; no shown code assigns that field.
     */
    public List getDependants() {
        return _jspx_includes;
    }

    /**
     * Escapes the five characters that can end HTML text or a quoted attribute. A null value
     * becomes the text "null" through String.valueOf. Example: a<b&"c" gives
     * a&lt;b&amp;&quot;c&quot;.
     */
    private static String htmlEncode(Object value) {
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

    private static String jsEncode(Object value) {
        String s = String.valueOf(value);
        StringBuffer sb = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\\' || c == '\'' || c == '"' || c == '<' || c == '>' || c == '&'
                    || c < 0x20 || c == '\u2028' || c == '\u2029') {
                sb.append(String.format("\\u%04x", new Object[]{Integer.valueOf(c)}));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

        JspFactory _jspxFactory = null;
        javax.servlet.jsp.PageContext pageContext = null;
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
            // Arguments: no error page URL, session required, an 8192-byte buffer and autoflush
            // on.
            pageContext = _jspxFactory.getPageContext(this, request, response,
                                          null, true, 8192, true);
            _jspx_page_context = pageContext;
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            // Holds the page's own writer so the catch block clears that buffer.
            _jspx_out = out;

 /*------------------------------------------------------------------------------------------------
 * This JSP is the JSP for iPrint CreatePrinter Page
 *------------------------------------------------------------------------------------------------*/
      out.write('\n');

 // Initialize JSPConduit
   JSPConduit con = JSPConduit.getJSPConduit(request);
   // Both tables are loaded before the first con.string call below; every later lookup depends on
   // them.
   con.stringTable("DevResources");
   con.stringTable("iPrintResources");  // contains the strings you will need to localize for this resource

      out.write("\n\n<HTML>\n<HEAD>\n\t<LINK href=\"");
      out.print(new StringBuffer().append(con.getModulesUrl()).append("/dev/css/hf_style.css").toString());
      out.write("\" rel=\"styleSheet\" type=\"text/css\">\r\n   \n\t");
      // The final true flushes output already buffered before the fragment runs, so the included
      // text lands after it in order.
      JspRuntimeLibrary.include(request, response, con.getPath("dev/eMFrameScripts_inc.jsp"), out, true);
      out.write('\r');
      out.write('\n');
      out.write('\t');
      JspRuntimeLibrary.include(request, response, con.getPath("dev/OSScripts_inc.jsp"), out, true);
      out.write("\r\n\r\n\t<SCRIPT language=\"JavaScript\" src=\"");
      out.print( con.getModulesUrl());
      out.write("/iPrint/javascripts/iPrintUtil.js\"></SCRIPT>\n\t<SCRIPT language=\"JavaScript\" src=\"");
      out.print( con.getModulesUrl());
      out.write("/iPrint/javascripts/URLEncode.js\"></SCRIPT>\n   <SCRIPT language=\"JavaScript\" src=\"");
      out.print( con.getModulesUrl());
      // Starts checkCreatePrinterInput, run by the form's onSubmit; returning false cancels the
      // post. It checks in order a non-empty trimmed name, no forbidden character, a non-empty
      // container, the combined length, and a manager. trim comes from iPrintUtil.js, loaded just
      // above. The localized messages are printed straight into the double-quoted alert strings.
      out.write("/iPrint/javascripts/ValueList.js\"></SCRIPT>\n   <SCRIPT language=\"JavaScript\">\n\r\n\tfunction checkCreatePrinterInput()\n   {\n\t\tvar nameLen;\r\n\t\tvar containerLen;\r\n\r\n\t\t/*\r\n\t\t// Check for printer name\r\n\t\t*/\r\n\t\tif (document.CreatePrinterForm.CreatePrinterName.value == null ||\n\t\t\t (nameLen=trim(document.CreatePrinterForm.CreatePrinterName.value).length) == 0)\n\t\t{\n\t\t\talert(\"");
      // formatMessage fills the NeedInputWithName pattern with the localized word for Printer.
      out.print( JSPConduit.formatMessage(con.string("iPrint.NeedInputWithName"), new String[]{con.string("iPrint.Printer")}) );
      // Dot is among the forbidden characters because the context is entered in the container
      // field, not in the name.
      out.write("\");\n\t\t\tdocument.CreatePrinterForm.CreatePrinterName.focus();\n\t\t\treturn false;\n\t\t}\r\n\r\n\t\t/*\n\t\t// Check for invalid characters. Not allowing dot, put context in container field\n\t\t*/\n\t\tvar invalidChars=['+', '#', '\\\\', '/', '=', '&', '?', '%', ':', '*', '!', ';', '.'];\n\t\tfor (var i=0; i<invalidChars.length; i++)\n\t\t{\n\t\t\tif (document.CreatePrinterForm.CreatePrinterName.value.indexOf(invalidChars[i]) != -1)\n\t\t\t{\n\t\t\t\talert(\"");
      // Same pattern style, with the Printer word lowercased for use inside a sentence.
      out.print( JSPConduit.formatMessage(con.string("iPrint.InvalidCharacter"), new String[]{JSPConduit.toLower(con.string("iPrint.Printer"))}) );
      out.write("\");\n\t\t\t\tdocument.CreatePrinterForm.CreatePrinterName.focus();\n\t\t\t\treturn false;\n\t\t\t}\n\t\t}\r\n\r\n\t\t/*\r\n\t\t// Remove leading and trailing spaces - iPrintUtil.js\r\n\t\t*/\r\n\t\tdocument.CreatePrinterForm.CreatePrinterName.value = trim(document.CreatePrinterForm.CreatePrinterName.value);\r\n\r\n\t\t/*\r\n\t\t// Check context\r\n\t\t*/\n\t\tif (document.CreatePrinterForm.CreatePrinterContext.value == null || \n\t\t    (containerLen=document.CreatePrinterForm.CreatePrinterContext.value.length) == 0)\n     \t{\n\t\t\talert(\"");
      out.print(con.string("iPrint.InvalidContext"));
      // nameLen and containerLen are both set in the checks above, so they are defined here.
      // nameLen is taken of the trimmed name, so surrounding spaces do not count toward the 225
      // total.
      out.write("\");\n\t\t\tdocument.CreatePrinterForm.CreatePrinterContext.focus();\n\t\t\treturn false;\n\t\t}\r\n\r\n\t\t/*\r\n\t\t// Check for length of name. 225 or below works\r\n\t\t*/\r\n\t\tif (nameLen + containerLen > 225)\r\n\t\t{\r\n\t\t\talert(\"");
      out.print(con.string("iPrint.IllegalName"));
      // Worked example: a 4-character name with a 222-character container totals 226 and is
      // rejected; with a 221-character container the total is 225 and passes.
      out.write("\");\n\t\t\tdocument.CreatePrinterForm.CreatePrinterName.focus();\n\t\t\treturn false;\n\t\t}\r\n\r\n\t\t/*\n\t\t// Check for a manager\n\t\t*/\n\t\tif (document.CreatePrinterForm.CreatePrinterManager.value == null || \n\t\t\t document.CreatePrinterForm.CreatePrinterManager.value.length == 0)\n\t\t{\n\t\t\talert(\"");
      out.print(JSPConduit.formatMessage(con.string("iPrint.NeedInputWithName"), new String[]{con.string("iPrint.PrintManager")}));
      // The hidden taskId is HTML-encoded because it sits inside a double-quoted attribute; merge,
      // error and nextState are fixed values.
      out.write("\");\n\t\t\tdocument.CreatePrinterForm.CreatePrinterManager.focus();\n        \treturn false;\n\t\t}\n\t}\n\n\tfunction setFocusToFormElement()\n\t{\n\t\tdocument.CreatePrinterForm.CreatePrinterName.focus();\n\t}\n\r\n\t</SCRIPT>\n</HEAD>\n\r\n\r\n<BODY TEXT=\"#000000\" LINK=\"#000000\" VLINK=\"#000000\" ALINK=\"#000000\" bgcolor=\"#FFFFFF\" onLoad=\"setFocusToFormElement()\">\n<form name=\"CreatePrinterForm\" method=post action=\"webacc\" onSubmit=\"return(checkCreatePrinterInput())\">\n\n   <input type=hidden name=\"taskId\"\t\tvalue=\"");
      out.print(htmlEncode(con.var("taskId")));
      out.write("\">\n   <input type=hidden name=\"merge\"\t\tvalue=\"iPrint.CreatePrinter2\">\n   <input type=hidden name=\"error\"\t\tvalue=\"iPrint.GenMsg\">\n   <input type=hidden name=\"nextState\"\tvalue=\"doCreatePrinter\">\r\n\n   ");

		// The four TaskHeader keys are set just before TaskHeader_inc.jsp is included, so they
		// must stay ahead of that include.
		con.set("TaskHeader.title", con.string("TaskDisplayName.CreatePrinter"));
		con.set("TaskHeader.iconUrl", "dir/NDPS_Printer.gif");
		con.set("TaskHeader.iconAlt", con.string("iPrint.Printer"));
		con.set("TaskHeader.helpFile", "iPrint/printer_Create.htm");
	
      out.write('\n');
      out.write('\t');
      JspRuntimeLibrary.include(request, response, con.getPath("dev/TaskHeader_inc.jsp"), out, true);
      out.write("\r\n   <BR><NOBR>\n   \n   <div class=\"mediumtext\">\n\n\t\t");
      out.print( con.string("CreatePrinter.PrinterName"));
      // maxlength=31 caps the name in the browser; the script's length check counts name plus
      // container.
      out.write("<BR>\n      <input type=text name=\"CreatePrinterName\" value=\"\" size=37 maxlength=31><BR><BR>\n\r\n\t\t");
      out.print( con.string("iPrint.ContainerName"));
      out.write("<BR>\n      <input type=text name=\"CreatePrinterContext\" value=\"");
      // The container field is prefilled with defaultContext, encoded for the quoted attribute.
      out.print( htmlEncode(con.var("defaultContext")));
      out.write("\" size=37>\n      ");
	   // These five OS keys configure the first OS_inc.jsp include, pointing it at the
	   // CreatePrinterContext field and the Organization and Organizational Unit types.
	   con.set("OS.TypeFilter", "Organization,Organizational Unit");
	   con.set("OS.InitialContext", con.var("defaultContext"));
	   con.set("OS.Control", "CreatePrinterContext");
	   con.set("OS.Windowed", "true");
	   con.set("OS.History", "true");
	
      out.write('\n');
      out.write('\t');
      out.write('\t');
      JspRuntimeLibrary.include(request, response, con.getPath("dev/OS_inc.jsp"), out, true);
      out.write("<BR><BR>\r\n\r\n\n\t\t");
      out.print( con.string("iPrint.PrintManagerName"));
      out.write("<BR>\n      <input type=text name=\"CreatePrinterManager\" value=\"\" size=37>\n      ");
	   // The same five keys are overwritten for the second include, now naming
	   // CreatePrinterManager and the NDPS Manager type; because the keys are shared, each set
	   // must come right before its own include.
	   con.set("OS.TypeFilter", "NDPS Manager");
	   con.set("OS.InitialContext", con.var("defaultContext"));
	   con.set("OS.Control", "CreatePrinterManager");
	   con.set("OS.Windowed", "true");
	   con.set("OS.History", "true");
	
      out.write('\n');
      out.write('\t');
      out.write('\t');
      JspRuntimeLibrary.include(request, response, con.getPath("dev/OS_inc.jsp"), out, true);
      out.write("<BR><BR>\n   \r\n\n\t   ");
      out.print(con.string("CreatePrinter.GatewayType"));
      // The select is emitted empty and filled by the ValueList script from the gateways value.
      out.write("<BR>\n      <select name=\"selectedGatewayTaskId\" style=\"width: 260px\"></select><BR><BR>\n\n   </div>\n\n   <SCRIPT language=\"JavaScript\">\n      gatewayList = new ValueList(document.CreatePrinterForm.selectedGatewayTaskId);\n      gatewayList.init('");
      // jsEncode, not htmlEncode, because the value goes into a single-quoted script literal,
      // where a backslash or line break would also need escaping.
      out.print( jsEncode(con.var("gateways")));
      out.write("', true);\n      gatewayList.sel('");
      // Picks the entry matching defaultGateway in the list just filled.
      out.print( jsEncode(con.var("defaultGateway")));
      out.write("');\n   </SCRIPT>\n\n\t");
      JspRuntimeLibrary.include(request, response, con.getPath("dev/Bar_inc.jsp"), out, true);
      out.write("\r\n   \n   <input type=image name=\"Next\" alt=\"");
      out.print( con.string("Button.Next.alt"));
      out.write("\" src=\"");
      // The Next button image path joins the modules URL with a localized image file name, so each
      // locale can supply its own image.
      out.print(new StringBuffer().append( con.getModulesUrl()).append("/dev/images/")
                      .append( con.string("Button.Next.image")).toString() );
      out.write("\" border=0>\r\n\r\n\t");
      JspRuntimeLibrary.include(request, response, con.getPath("dev/Cancel_inc.jsp"), out, true);
      out.write("\r\n\n   </NOBR>\n\n</FORM>\n\t");
      JspRuntimeLibrary.include(request, response, con.getPath("dev/OSFooter_inc.jsp"), out, true);
      out.write("\r\n</BODY></HTML>\n\n");
    } catch (Throwable t) {
      // SkipPageException ends the page quietly; any other error discards unsent buffered output
      // before the page context handles it.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (pageContext != null) pageContext.handlePageException(t);
      }
    } finally {
      // Runs after success or failure, so the page context goes back to the factory each time.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
