/*
 * Renders an HTML page that lists printer agents in a table with a checkbox per row, plus
 * client-side script to create, delete, move or refresh them and to open a property window for
 * each. Each request gets a JSPConduit, which supplies localized strings, page variables and
 * include paths. Text and script are written in order to a buffered JspWriter, with four shared
 * fragments pulled in along the way. The browser posts pasForm back to webacc with the chosen
 * action in paAction, the checked agent names in agents and, for a move, the target in manager.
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
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.SkipPageException;

/**
 * Page servlet whose whole response is built by _jspService; it has no instance state.
 */
public final class ManagerPAListTaskPage_jsp extends org.apache.jasper.runtime.HttpJspBase implements org.apache.jasper.runtime.JspSourceDependent {


    /**
     * Returned by getDependants; nothing in this class assigns it, so it stays null.
     */
    static private java.util.Vector _jspx_dependants;

    /**
     * Implements JspSourceDependent by returning the shared static list as is.
     */
    public java.util.List getDependants() {
        return _jspx_dependants;
    }

    /**
     * Escapes the five HTML-special characters so a value can sit in element text or a quoted
     * attribute. For example, a<b"c becomes a&lt;b&quot;c. A null input returns null, which
     * JspWriter.print writes as the text "null".
     */
    private static String htmlEncode(Object value) {
        if (value == null) return null;
        String s = value.toString();
        // The 16 extra chars are headroom for entity growth, so most short values never force the
        // builder to grow.
        StringBuilder sb = new StringBuilder(s.length() + 16);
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
        if (value == null) return null;
        String s = value.toString();
        StringBuilder sb = new StringBuilder(s.length() + 16);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            // Character.isLetterOrDigit is Unicode-aware, so accented and non-Latin letters pass
            // through unescaped.
            if (Character.isLetterOrDigit(c) || c == ' ' || c == '.' || c == '-' || c == '_') {
                sb.append(c);
            } else {
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }

    /**
     * Writes the page top to bottom: head and scripts, toolbar and column headers, one row per
     * agent, then the footer. Any failure is routed to the page context's exception handling.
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
        PageContext _jspx_page_context = null;


        try {
            // The arguments are, in order: no error page URL, a session is needed, an 8192-char
            // buffer, and autoflush on. Output is therefore held in the buffer until it fills or
            // is flushed.
            _jspxFactory = JspFactory.getDefaultFactory();
            response.setContentType("text/html");
            pageContext = _jspxFactory.getPageContext(this, request, response,
            			null, true, 8192, true);
            _jspx_page_context = pageContext;
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;

      out.write('\n');
 // Everything below reads strings, variables and paths through this one per-request conduit.
 JSPConduit conduit = JSPConduit.getJSPConduit(request);
      // Both string tables are named before any conduit.string call below, so those lookups run
      // after this setup.
      conduit.stringTable("DevResources");
      conduit.stringTable("iPrintResources");
      out.write("\n\n");
      out.write("<HTML>\n<HEAD>\n\t<TITLE>");
      out.print(htmlEncode(conduit.var("bookTitle")));
      out.write("</TITLE>\n\n\t<LINK href=\"");
      // The stylesheet and script URLs are built from the modules base URL rather than relative
      // paths.
      out.print(conduit.getModulesUrl() + "/dev/css/hf_style.css");
      out.write("\" rel=\"styleSheet\" type=\"text/css\">\r\n\r\n\t");
      // With flush true, the buffered output is flushed before the included fragment writes, so
      // the fragments' output lands in order after the text above.
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, conduit.getPath("dev/eMFrameScripts_inc.jsp"), out, true);
      out.write("\r\n\t");
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, conduit.getPath("dev/OSScripts_inc.jsp"), out, true);
      out.write("\r\n\r\n\t<SCRIPT language=\"JavaScript\" src=\"");
      out.print(conduit.getModulesUrl());
      // The script relies on the form being named pasForm and the row checkboxes being named
      // agents. markAll and arePrintersSelected both scan every form element and match on that
      // name and the checkbox type.
      out.write("/dev/javascripts/PageScripts.js\"></SCRIPT>\r\n\t<SCRIPT language=\"JavaScript\">\n\n\t// Destination Psm Window\n\tvar psmWindow = null;\n\tvar createPrinterWindow = null;\r\n\tvar propertyBookWindow = null;\r\n\n\t// Called before a save by eMFrame PropertyPageBook\n\tfunction isPageValid()\n\t{\r\n\t\t// ok\n\t\treturn true;\n\t}\n\n\t// Mark all of the checkboxes in this document\n\tfunction markAll(state)\n\t{\n\t\tvar len = document.pasForm.length;\n\n\t\t// List through all form elements\n\t\tfor (var i=0; i<len; i++)\n\t\t{\n\t\t\tvar elem = document.pasForm.elements[i];\n\n\t\t\t// Is the element a checkbox\n\t\t\tif ((elem.name == \"agents\") && (elem.type == \"checkbox\"))\n\t\t\t{\n\t\t\t\t// Change the state of the checkbox\n\t\t\t\telem.checked = state;\n\t\t\t}\n\t\t}\n\t}\n\n\t// Clear the mark all checkbox\n\tfunction clearMarkAll()\n\t{\n\t\tdocument.pasForm.markall.checked= false;\n\t}\n\n\t// Are any printer agents selected\n\tfunction arePrintersSelected()\n\t{\n\t\tvar result = false;\n\n\t\tvar len = document.pasForm.length;\n\n\t\t// List through all form elements\n\t\tfor (var i=0; i<len; i++)\n\t\t{\n\t\t\tvar elem = document.pasForm.elements[i];\n");
      out.write("\n\t\t\t// Is the element a checkbox\n\t\t\tif ((elem.name == \"agents\") && (elem.type == \"checkbox\") && (elem.checked == true))\n\t\t\t{\n\t\t\t\tresult = true;\n\t\t\t\tbreak;\n\t\t\t}\n\t\t}\r\n\n\t\treturn result;\n\t}\n\n\t// Submit this form\n\tfunction submit(action)\n\t{\n\t\t// Check that printers are selected\n\t\tif ((action != \"refresh\") && (!arePrintersSelected()))\n\t\t{\n\t\t\talert(\"");
      // The localized message is printed between double quotes inside an alert call in the script.
      out.print(conduit.string("iPrint.NoPrinterAgents"));
      // Delete is the only action that asks for confirmation. Refresh is the only one allowed with
      // nothing checked.
      out.write("\");\n\t\t\treturn;\n\t\t}\n\n\t\tif (action == \"delete\")\r\n\t\t{\r\n\t\t\tif (!confirm(\"");
      out.print(conduit.string("iPrint.DeletePAWarning"));
      out.write("\"))\r\n\t\t\t{\r\n\t\t\t\treturn;\r\n\t\t\t}\r\n\t\t}\r\n\r\n\t\t// Save action\n\t\tdocument.pasForm.paAction.value= action;\n\n\t\t// Submit form\n\t\tdocument.pasForm.submit();\n\t}\n\n\t// Callback from the select manager window\n\tfunction move(sc)\n\t{\r\n\t\t// Is something selected?\n\t\tif (sc.value != null && sc.value.length > 0)\n\t\t{\n\t\t\t// Save printer agent\n\t\t\tdocument.pasForm.manager.value= sc.value;\r\n\r\n\t\t\t// Close window\n\t\t\tcheckClose();\n\n\t\t\t// Submit form\n\t\t\tsubmit('move');\n\t\t}\r\n\t}\n\r\n\t// Show the manager window\n\tfunction showPSMWindow()\n\t{\n\t\t// Check that printers are selected\n\t\tif (!arePrintersSelected())\n\t\t{\n\t\t\talert(\"");
      out.print(conduit.string("iPrint.NoPrinterAgents"));
      // The move dialog is opened centered on screen. Its selection comes back through move(sc),
      // which stores it in manager and submits with action move.
      out.write("\");\n\t\t\treturn;\n\t\t}\n\n\t\tif ((psmWindow != null) && !psmWindow.closed)\n\t\t{\n\t\t\tpsmWindow.close();\n\t\t}\n\n\t\tvar w = 484, h = 160, x = (screen.availWidth-w)/2, y = (screen.availHeight-h)/2;\n\n\t\tpsmWindow = window.open(\"webacc?taskId=dev.Empty&merge=iPrint.SelectManager\",\"\", \"toolbar=no,location=no,directories=no,menubar=no,resizable=yes,width=\" + w + \",height=\" + h + \",left=\" + x + \",top=\" + y);\r\n\t}\n\n\t// Launch printer task\r\n\tfunction createPrinter()\n\t{\n\t\tif ((createPrinterWindow != null) && !createPrinterWindow.closed)\n\t\t{\n\t\t\tcreatePrinterWindow.close();\n\t\t}\n\r\n\t\tvar encodedName = urlEncode('");
      // Placed inside a single-quoted script literal, so jsEncode keeps the value from breaking
      // out of it.
      out.print(jsEncode(conduit.var("managerDN")));
      out.write("');\t// needed for double byte to work\r\n\r\n\t\tvar w = 684, h = 664, x = (screen.availWidth-w)/2, y = (screen.availHeight-h)/2;\n\r\n\t\tvar url = \"frameservice?NPService=fw.LaunchService&NPAction=Launch&launch=iPrint.Manager Create Printer&launcher=fw.LaunchService&lifecycle=Recreate&repeatable=true&ManagerDN=\" + encodedName;\r\n\r\n\t\tcreatePrinterWindow = window.open(url,\"\", \"toolbar=no,location=no,directories=no,menubar=no,resizable=yes,width=\" + w + \",height=\" + h + \",left=\" + x + \",top=\" + y);\r\n\t}\n\r\n\t// Launch property book pages\r\n\tfunction launchPropertyBookPage(objectName)\r\n\t{\r\n\t\tif ((propertyBookWindow != null) && !propertyBookWindow.closed)\n\t\t{\n\t\t\tpropertyBookWindow.close();\n\t\t}\n\r\n\t\tvar encodedName = escape(urlEncode(objectName));\t// needed for Russian to work\r\n\r\n\t\tvar w = 584, h = 606, x = (screen.availWidth-w)/2, y = (screen.availHeight-h)/2;\r\n\r\n\t\tvar url = \"frameservice?NPService=fw.LaunchService&NPAction=Launch&launch=iPrint.Manage Printer&launcher=fw.LaunchService&lifecycle=Recreate&asTargetType=NDPS Printer&eDir$target=P:\" + encodedName + \"P&error=dev.GenErr&merge=&nextPage=&nextState=selectTarget\";\r\n");
      // onfocus and onunload keep the move dialog in front while it is open and close it when this
      // page goes away.
      out.write("\t\tpropertyBookWindow = window.open(url,\"\", \"toolbar=no,location=no,directories=no,menubar=no,resizable=yes,width=\" + w + \",height=\" + h + \",left=\" + x + \",top=\" + y);\r\n\t}\r\n\t\n\t// The printer agent window should always have focus until closed\n\tfunction checkFocus()\n\t{\n\t\tif ((psmWindow != null) && !psmWindow.closed)\n\t\t{\n\t\t\tpsmWindow.focus();\n\t\t}\n\t}\n\n\t// The printer agent window should always have focus until closed\n\tfunction checkClose()\n\t{\n\t\tif ((psmWindow != null) && !psmWindow.closed)\n\t\t{\r\n\t\t\tpsmWindow.close();\n\t\t}\n\t}\n\n\t</SCRIPT>\n</HEAD>\n\r\n\r\n<BODY text=\"#000000\" link=\"#000000\" vlink=\"#000000\" alink=\"#000000\" bgcolor=\"#FFFFFF\" onfocus=\"checkFocus()\" onunload=\"checkClose()\">\n<FORM name=\"pasForm\" method=\"post\" action=\"webacc\">\n\r\n\t");
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, conduit.getPath("dev/Messagebar_inc.jsp"), out, true);
      out.write("\r\n\t");
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, conduit.getPath("dev/BookVars_inc.jsp"), out, true);
      out.write("\r\n\t");
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, conduit.getPath("iPrint/iPrintValidPage_inc.jsp"), out, true);
      // These empty hidden fields are filled in only by the script: paAction by submit(action) and
      // manager by move(sc).
      out.write("\r\n\n\t<INPUT type=\"hidden\" name=\"paAction\" value=\"\">\n\t<INPUT type=\"hidden\" name=\"manager\" value=\"\">\n\n\t<A name=\"topanchor\"></A>\n\r\n\t<TABLE border=\"0\" cellpadding=\"3\" cellspacing=\"0\" width='100%'>\n\t\t<TR>\n\t\t\t<TD colspan=\"6\" valign=\"bottom\" align=\"left\"><NOBR>\r\n\t\t\t\t<A href=\"javascript:createPrinter()\">\r\n\t\t\t\t\t<IMG src='");
      // Each of the four toolbar images is built the same way: the modules URL, a fixed folder,
      // then a file name and alt text taken from the string table.
      out.print(conduit.getModulesUrl());
      out.write("/iPrint/images/");
      out.print(conduit.string("iPrint.SmallButton.Create.image"));
      out.write("'\r\n\t\t\t\t\t\t  alt='");
      out.print(conduit.string("iPrint.SmallButton.Create.alt"));
      out.write("' border=\"0\"></A>\r\n\n\t\t\t\t<A href=\"javascript:submit('delete')\">\r\n\t\t\t\t\t<IMG src='");
      out.print(conduit.getModulesUrl());
      out.write("/iPrint/images/");
      out.print(conduit.string("iPrint.SmallButton.Delete.image"));
      out.write("'\r\n\t\t\t\t\t\t  alt='");
      out.print(conduit.string("iPrint.SmallButton.Delete.alt"));
      out.write("' border=\"0\"></A>\r\n\r\n\t\t\t\t<A href=\"javascript:showPSMWindow()\">\r\n\t\t\t\t\t<IMG src='");
      out.print(conduit.getModulesUrl());
      out.write("/iPrint/images/");
      out.print(conduit.string("iPrint.SmallButton.Move.image"));
      out.write("'\r\n\t\t\t\t\t\t  alt='");
      out.print(conduit.string("iPrint.SmallButton.Move.alt"));
      out.write("' border=\"0\"></A>\r\n\n\t\t\t\t<A href=\"javascript:submit('refresh')\">\r\n\t\t\t\t\t<IMG src='");
      out.print(conduit.getModulesUrl());
      out.write("/iPrint/images/");
      out.print(conduit.string("iPrint.SmallButton.Refresh.image"));
      out.write("'\r\n\t\t\t\t\t\t  alt='");
      out.print(conduit.string("iPrint.SmallButton.Refresh.alt"));
      out.write("' border=\"0\"></A></NOBR>\n\t\t\t</TD>\n\t\t</TR>\r\n\r\n\t\t<TR>\n\t\t\t<TH colspan=\"5\" class=\"head4margin4\" align=\"left\">\n\t\t\t\t");
      out.print(conduit.string("iPrint.PrinterAgents"));
      out.write("\n\t\t\t</TH>\n\n\t\t\t<TH colspan=\"1\" class=\"head4margin4\" align=\"right\">\n\t\t\t\t");
      out.print(conduit.string("iPrint.Count"));
      out.write("&nbsp;");
      // This is the same variable that bounds the row loop below, so the count in the header
      // matches the number of rows.
      out.print(conduit.var("paListCount"));
      out.write("\n\t\t\t</TH>\n\t\t</TR>\n\n\t\t<TR>\n\t\t\t<TD width=\"1%\" valign=\"middle\" class=\"tablecolumnhead2\">\n\t\t\t\t<INPUT type=\"checkbox\" name=\"markall\" onclick=\"markAll(this.checked)\">\n\t\t\t</TD>\n\n\t\t\t<TD width=\"20%\" class=\"head5b\">\n\t\t\t\t");
      out.print(conduit.string("iPrint.Name"));
      out.write("\n\t\t\t</TD>\n\n\t\t\t<TD width=\"20%\" class=\"head5b\">\n\t\t\t\t");
      out.print(conduit.string("iPrint.JobStatus"));
      out.write("\n\t\t\t</TD>\n\n\t\t\t<TD width=\"20%\" class=\"head5b\">\n\t\t\t\t");
      out.print(conduit.string("iPrint.Address"));
      out.write("\n\t\t\t</TD>\n\n\t\t\t<TD width=\"19%\" class=\"head5b\">\n\t\t\t\t");
      out.print(conduit.string("iPrint.PrinterLocation"));
      out.write("\n\t\t\t</TD>\n\n\t\t\t<TD width=\"20%\" class=\"head5b\">\n\t\t\t\t");
      out.print(conduit.string("iPrint.DSNames"));
      out.write("\n\t\t\t</TD>\n\t\t</TR>\n\n\t\t");
      // Starts the row counter at "0" as a conduit variable. Each agent's fields are looked up
      // under keys formed as printerAgents.<i>.<field>, so the row for i = 2 reads
      // printerAgents.2.name and so on.
      conduit.set("i", "0");
      // One table row per printer agent
      while (conduit.lt(conduit.var("i"), conduit.var("paListCount"))) {
                // Shade every other row
                if (conduit.mod(conduit.var("i"), "2").equals("0")) {
      // When i mod 2 is "0", the row is shaded, so rows 0, 2, 4 get the background and rows 1, 3
      // do not.
      out.write("\r\n\t\t\t\t<TR bgcolor=\"#efeee9\"> ");
                } else {
      out.write("\n\t\t\t\t<TR> ");
                }
      out.write("\n\n\t\t\t\t<TD>\r\n\t\t\t\t\t<INPUT type=\"checkbox\" name=\"agents\" value=\"");
      // The checkbox value is the agent name, so the posted agents parameter carries the names of
      // the checked rows. It is HTML-encoded because it sits in a double-quoted attribute.
      out.print(htmlEncode(conduit.var("printerAgents." + conduit.var("i") + ".name")));
      // Clicking any row checkbox unticks markall, so the header box no longer claims that every
      // row is selected.
      out.write("\" onclick=\"clearMarkAll()\">\r\n\t\t\t\t</TD>\r\n\r\n\t\t\t\t<TD class=\"smalltext\">\r\n\t\t\t\t\t");
      out.print(htmlEncode(conduit.var("printerAgents." + conduit.var("i") + ".name")));
      out.write("\r\n\t\t\t\t</TD>\r\n\n\t\t\t\t<TD class=\"smalltext\">\r\n\t\t\t\t\t");
      out.print(htmlEncode(conduit.var("printerAgents." + conduit.var("i") + ".status")));
      out.write("\r\n\t\t\t\t</TD>\r\n\n\t\t\t\t<TD class=\"smalltext\">\r\n\t\t\t\t\t");
      out.print(htmlEncode(conduit.var("printerAgents." + conduit.var("i") + ".address")));
      out.write("\r\n\t\t\t\t</TD>\r\n\n\t\t\t\t<TD class=\"smalltext\">\r\n\t\t\t\t\t");
      out.print(htmlEncode(conduit.var("printerAgents." + conduit.var("i") + ".location")));
      out.write("\r\n\t\t\t\t</TD>\r\n\n\t\t\t\t<TD class=\"smalltext\">\r\n\t\t\t\t\t<A href=\"javascript:launchPropertyBookPage('");
      out.print(jsEncode(conduit.var("printerAgents." + conduit.var("i") + ".dsNames")));
      out.write("')\">\r\n\t\t\t\t\t");
      // The same dsNames value is HTML-encoded for the visible link text, separate from the
      // escaping used in the script argument.
      out.print(htmlEncode(conduit.var("printerAgents." + conduit.var("i") + ".dsNames")));
      out.write("</A>\r\n\t\t\t\t</TD>\n\t\t\t</TR>\n\n\t\t\t");
      // Advancing the counter at the end of each pass is what ends the loop. Without it, the lt
      // check would never change and rows would repeat forever.
      conduit.inc("i");
      }
      out.write("\n\n\t</TABLE>\n\n\t<BR>\n\n\t<A href=\"#topanchor\">");
      out.print(conduit.string("iPrint.TopOfPage"));
      out.write("</A>\n\r\n</FORM>\n</BODY></HTML>\n");
        } catch( Throwable t) {
            // SkipPageException means the page was stopped on purpose, so it skips error handling.
            if (!(t instanceof SkipPageException)){
                out = _jspx_out;
                // Throws away the unsent partial page so the error output does not follow
                // half-written HTML. Content already flushed, for example by the includes, cannot
                // be taken back.
                if (out != null && out.getBufferSize() != 0)
                    out.clearBuffer();
                if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
            }
        } finally {
            // Runs on success and on failure, returning the page context and its writer to the
            // factory.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
        }
    }
}
