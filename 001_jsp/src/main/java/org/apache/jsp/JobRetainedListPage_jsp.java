/*
 * Renders an HTML page that lists retained print jobs as a form of checkboxes, plus client-side
 * JavaScript that posts delete, move or refresh actions back to the server. All text and data come
 * from a JSPConduit taken from the request. The conduit's string lookups supply localized labels,
 * and its var lookups read indexed values such as printJobs.N.id and printerAgents.N.name. The
 * conduit's set, inc, lt, plus and minus calls hold loop counters and padding widths as strings.
 * The script embeds a popup, built at render time, that lists printer agents for the move action.
 * Errors discard buffered output and go to the page context, and the context is released in
 * finally.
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

/**
 * Page servlet whose _jspService is called once per request; it keeps no per-request state in
 * fields, so every value lives in locals or in the conduit.
 */
public class JobRetainedListPage_jsp extends HttpJspBase {


    /**
     * Static list handed out unchanged by getIncludes.
     */
    static private Vector _jspx_includes;

    public List getIncludes() {
        return _jspx_includes;
    }

    /**
     * Escapes the five HTML-special characters and copies every other character as-is. For
     * example, a<b & "c" becomes a&lt;b &amp; &quot;c&quot;. String.valueOf turns a null argument
     * into the text null rather than throwing. The buffer starts at the input length and grows as
     * entities lengthen the output.
     */
    private static String htmlEncode(Object value) {
        String s = String.valueOf(value);
        StringBuffer sb = new StringBuffer(s.length());
        for (int n = 0; n < s.length(); n++) {
            char c = s.charAt(n);
            switch (c) {
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '&': sb.append("&amp;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }


    /**
     * Writes the whole page in one pass. The order is the head with its styles and scripts, then
     * the popup generator, then the included fragments, then the job table.
     */
    public void  _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

        JspFactory factory = null;
        PageContext pageContext = null;
        HttpSession session = null;
        ServletContext application = null;
        ServletConfig config = null;
        JspWriter out = null;
        Object page = this;
        JspWriter _jspx_out = null;


        try {
            factory = JspFactory.getDefaultFactory();
            // Set before the page context creates its writer, because a response's charset cannot
            // change once its writer has been obtained.
            response.setContentType("text/html;charset=ISO-8859-1");
            // Arguments are no error page URL, a session is required, an 8192-byte buffer and
            // autoflush on.
            pageContext = factory.getPageContext(this, request, response,
            			null, true, 8192, true);
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            // Keeps the original writer so the catch block can clear its buffer even if out has
            // been replaced.
            _jspx_out = out;

      out.write("\n");
 
	// The two stringTable calls come before any conduit.string lookup below, and those lookups
	// read keys such as iPrint.NoJobs and Button.OK.image.
	JSPConduit conduit = JSPConduit.getJSPConduit(request);
	conduit.stringTable("DevResources");
	conduit.stringTable("iPrintResources");

      out.write("\n\n");
      out.write("<HTML>\n"); out.write("<HEAD>\n\t"); out.write("<TITLE>");
      // The title is HTML-encoded because it is placed inside the TITLE element.
      out.print( htmlEncode(conduit.var("bookTitle")) );
      out.write("</TITLE>\n\n\t");
      out.write("<LINK href=\"");
      out.print( conduit.getModulesUrl() + "/dev/css/hf_style.css" );
      out.write("\" rel=\"styleSheet\" type=\"text/css\">\r\n\r\n\t");
      out.write("<SCRIPT language=\"JavaScript\" src=\"");
      out.print(conduit.getModulesUrl());
      out.write("/dev/javascripts/PageScripts.js\">");
      out.write("</SCRIPT>\r\n\t");
      // markAll walks every element of jobForm and sets only checkboxes named jobs, so the markall
      // box itself is never touched by the loop.
      out.write("<SCRIPT language=\"JavaScript\">\n\n\t// Destination Printer Agent Window\n\tvar paWindow = null;\n\n\r\n\t// Called before a save by eMFrame PropertyPageBook\n\tfunction isPageValid()\n\t{\n\t\t// ok\n\t\treturn true;\n\t}\n\n\r\n\t// Mark all of the checkboxes in this document\n\tfunction markAll(state)\n\t{\n\t\tvar len = document.jobForm.length;\n\n\t\t// List through all form elements\n\t\tfor (var i=0; i");
      out.write("<len; i++)\n\t\t{\n\t\t\tvar elem = document.jobForm.elements[i];\n\n\t\t\t// Is the element a checkbox\n\t\t\tif ((elem.name == \"jobs\") && (elem.type == \"checkbox\"))\n\t\t\t{\n\t\t\t\t// Change the state of the checkbox\n\t\t\t\telem.checked = state;\n\t\t\t}\n\t\t}\n   }\n\n\r\n\t// Clear the mark all checkbox\n\tfunction clearMarkAll()\n\t{\n\t\tdocument.jobForm.markall.checked= false;\n\t}\n\n\r\n\t// Are any jobs selected\n\tfunction areJobsSelected()\n\t{\n\t\tvar result = false;\n\n\t\tvar len = document.jobForm.length;\n\n\t\t// List through all form elements\n\t\tfor (var i=0; i");
      // submit lets refresh through with no selection, but delete and move alert and stop when no
      // jobs box is checked. Otherwise it stores the action in the hidden jobAction field before
      // posting the form.
      out.write("<len; i++)\n\t\t{\n\t\t\tvar elem = document.jobForm.elements[i];\n\n\t\t\t// Is the element a checkbox\n\t\t\tif ((elem.name == \"jobs\") && (elem.type == \"checkbox\") && (elem.checked == true))\n\t\t\t{\n\t\t\t\tresult = true;\n\t\t\t\tbreak;\n\t\t\t}\n\t\t}\n\t\treturn result;\n\t}\n\r\n\n\t// Submit this form\n\tfunction submit(action)\n\t{\n\t\t// Check that jobs are selected\n\t\tif ((action != \"refresh\") && (!areJobsSelected()))\n\t\t{\n\t\t\talert(\"");
      out.print( conduit.string("iPrint.NoJobs") );
      // move is called from the popup. It copies the selected agent into the hidden printerAgent
      // field, closes the popup and then submits with action move.
      out.write("\");\n\t\t\treturn;\n\t\t}\n\n\t\t// Save action\n\t\tdocument.jobForm.jobAction.value= action;\n\n\t\t// Submit form\n\t\tdocument.jobForm.submit();\n\t}\n\r\n   \n\t// Callback from the printer agent window\n\tfunction move(sc)\n\t{\n\t\t// Is something selected?\n\t\tif (sc.selectedIndex >= 0)\n\t\t{\n\t\t\t// Save printer agent\n\t\t\tdocument.jobForm.printerAgent.value= sc.options[sc.selectedIndex].value;\n\t\t}\n\n\t\t// Close window\n\t\tcheckClose();\n\n\t\t// Submit form\n\t\tsubmit('move');\n\t}\n\r\n\r\n\t// Show the printer agent window\n\tfunction showPAWindow()\n\t{\r\n\t\tvar numPAs = ");
      // The agent count is written as a bare JavaScript number. When it is zero, showPAWindow
      // alerts the rights message and never opens the popup.
      out.print( conduit.var("printerAgents.count") );
      out.write(";\r\n\r\n\t\t// Make sure they are manager of Psm - PAs will be in list\r\n\t\tif (numPAs == 0)\r\n\t\t{\r\n\t\t\talert(\"");
      out.print( conduit.string("iPrint.ManagerRightsNeeded") );
      out.write("\");\r\n\t\t\treturn;\r\n\t\t}\r\n\n\t\t// Check that jobs are selected\n\t\tif (!areJobsSelected())\n\t\t{\n\t\t\talert(\"");
      out.print( conduit.string("iPrint.NoJobs") );
      // Any popup still open is closed before a new one opens, so at most one exists. The 640 by
      // 256 window is centred; with availWidth 1280, x is (1280-640)/2 = 320.
      out.write("\");\n\t\t\treturn;\n\t\t}\n\n\t\tif ((paWindow != null) && !paWindow.closed)\n\t\t{\n\t\t\tpaWindow.close();\n\t\t}\n\n\t\tvar w = 640, h = 256, x = (screen.availWidth-w)/2, y = (screen.availHeight-h)/2;\n\n\t\tpaWindow = window.open(\"\", \"\", \"toolbar=no,location=no,directories=no,menubar=no,scrollbars=yes,resizable=yes,width=\" + w + \",height=\" + h + \",left=\" + x + \",top=\" + y);\n\n\t\tpaWindow.document.open();\n\n\t\tpaWindow.document.writeln(\"");
      out.write("<HTML>\");\n\t\tpaWindow.document.writeln(\"");
      out.write("<HEAD>\");\n\t\tpaWindow.document.writeln(\"");
      out.write("<LINK rel='stylesheet' href='");
      out.print( conduit.var("Templates.StyleSheets.url") );
      out.write("/dev/hf_style.css'>\");\n\t\tpaWindow.document.writeln(\"");
      out.write("</HEAD>\");\n\t\tpaWindow.document.writeln(\"");
      out.write("<BODY onLoad='document.paForm.printerAgents.focus()'>\");\n\n\t\tpaWindow.document.writeln(\"");
      out.write("<FORM name='paForm'>\");\n\t\tpaWindow.document.writeln(\"");
      out.write("<TABLE border='0'>\");\n\t\tpaWindow.document.writeln(\"  ");
      out.write("<TR>\");\n\t\tpaWindow.document.write(\"    ");
      out.write("<TD class='formhead1'>");
      out.write("<NOBR>");
      out.write("<B>");
      out.print( conduit.string("iPrint.PrinterAgents") );
      out.write("\");\r\n\r\n\r\n\t\t");
	// Columns of the printer agent list are padded with &nbsp; so they line up in the fixed-width font
 conduit.set("titleLen", conduit.length(conduit.string("iPrint.PrinterAgents"))); 

	  // Sizes the padding after the agents heading. With maxPANameLen 20 and titleLen 14,
	  // spacesAfterPATitle is 20-14+25 = 31 and spacesNeededAfterPAName is 31-10 = 21. With a
	  // longer title, such as titleLen 30, the values become 10 and 32.
	  if (conduit.lte(conduit.var("titleLen"), conduit.var("maxPANameLen")))
	  {
		conduit.set("spacesAfterPATitle", conduit.plus(conduit.minus(conduit.var("maxPANameLen"), conduit.var("titleLen")), "25"));
		conduit.set("spacesNeededAfterPAName", conduit.minus(conduit.var("spacesAfterPATitle"), "10"));
	  }
	  else
	  {
		conduit.set("spacesAfterPATitle", "10");
		conduit.set("spacesNeededAfterPAName", conduit.plus(conduit.var("titleLen"), "2"));
	  }

 // Each pass emits one separate document.write of &nbsp; into the script, so the padding count is
 // fixed at render time. The counter j is reset because the same name is reused by later loops.
 conduit.set("j", "0"); 
 while (conduit.lt(conduit.var("j"), conduit.var("spacesAfterPATitle")))
			{ 
      out.write("\n\t\t\t\tpaWindow.document.write(\"&nbsp;\");\n\t\t\t\t");
 conduit.inc("j"); 
 } 
      out.write("\n\r\n\t\tpaWindow.document.write(\"");
      out.print( conduit.string("iPrint.JobStatus") );
      out.write("\");\r\n\r\n\t\t");
 // Status column width depends on the longest status. With maxStatusLen 10, the width is 10+8 = 18
 // with an adjustment of 4. With maxStatusLen 20, it is 20+24 = 44 with an adjustment of 20.
 if (conduit.lte(conduit.var("maxStatusLen"), "15")) 
	  { 
	  	conduit.set("spacesAfterStatusTitle", conduit.plus(conduit.var("maxStatusLen"), "8")); 
		conduit.set("spacesAfterNameAdj", "4");
	  }
	  else
	  {
		conduit.set("spacesAfterStatusTitle", conduit.plus(conduit.var("maxStatusLen"), "24")); 
		conduit.set("spacesAfterNameAdj", "20");
	  } 
 conduit.set("j", "0"); 
 while (conduit.lt(conduit.var("j"), conduit.var("spacesAfterStatusTitle")))
			{ 
      out.write("\n\t\t\t\tpaWindow.document.write(\"&nbsp;\");\n\t\t\t\t");
 conduit.inc("j"); 
 } 
      out.write("\n\r\n\t\tpaWindow.document.write(\"");
      out.print( conduit.string("iPrint.PrinterLocation") );
      out.write("</NOBR>");
      out.write("</TD>\");\n\t\tpaWindow.document.writeln(\"  ");
      out.write("</TR>\");\n\r\n\t\t");
 
	  // The select shows at most ten rows. A count of 3 gives numRows 3, and a count of 25 gives
	  // 10.
	  if (conduit.lte("10", conduit.var("printerAgents.count")))
	  {
			conduit.set("numRows", "10");
	  }
	  else
	  {
			conduit.set("numRows", conduit.var("printerAgents.count"));
	  }
	  
      out.write("\r\n\r\n\r\n\t\tpaWindow.document.writeln(\"  ");
      out.write("<TR>\");\n\t\tpaWindow.document.writeln(\"    ");
      out.write("<TD>");
      out.write("<SELECT name='printerAgents' size='");
      out.print( conduit.var("numRows") );
      out.write("' style='font-family:courier'>>\");\n\n\t\t");
 // Builds one OPTION per agent. The first one, where j is the string 0, is marked selected so the
 // popup opens with an agent already chosen.
 conduit.set("j", "0"); 
 while (conduit.lt(conduit.var("j"), conduit.var("printerAgents.count")))
			{ 
 if (conduit.var("j").equals("0"))
			  { 
      out.write("\r\n\t\t\t\tpaWindow.document.write(\"    ");
      out.write("<OPTION value='");
      // The agent name is passed through htmlEncode and then JSPConduit.toScript before being
      // placed in the generated JavaScript string, both as the option value and as the visible
      // text.
      out.print( JSPConduit.toScript(htmlEncode(conduit.var("printerAgents." + conduit.var("j") + ".name"))) );
      out.write("' selected>\"); ");
 } else { 
      out.write("\r\n\t\t\t\tpaWindow.document.write(\"    ");
      out.write("<OPTION value='");
      out.print( JSPConduit.toScript(htmlEncode(conduit.var("printerAgents." + conduit.var("j") + ".name"))) );
      out.write("'>\"); ");
 } 
      out.write("\r\n\r\n\t\t\tpaWindow.document.write(\"");
      out.print( JSPConduit.toScript(htmlEncode(conduit.var("printerAgents." + conduit.var("j") + ".name"))) );
      out.write("\");\r\n\t\t\t\r\n\t\t\t");
 // Pads after each name to a common width. With spacesNeededAfterPAName 21 and a name of length 8,
 // the loop writes 13 non-breaking spaces.
 conduit.set("spacesAfterName", conduit.minus(conduit.var("spacesNeededAfterPAName"), conduit.length(conduit.var("printerAgents." + conduit.var("j") + ".name")))); 
 conduit.set("k", "0"); 
 while (conduit.lt(conduit.var("k"), conduit.var("spacesAfterName")))
							{ 
      out.write("\n\t\t\t\t\tpaWindow.document.write(\"&nbsp;\");\n\t\t\t\t\t");
 conduit.inc("k"); 
 } 
      out.write("\n\r\n\t\t\tpaWindow.document.write(\"");
      out.print( JSPConduit.toScript(htmlEncode(conduit.var("printerAgents." + conduit.var("j") + ".status"))) );
      out.write("\");\n\r\n\t\t\t");
 // Status padding subtracts both the status length and the adjustment. With spacesAfterStatusTitle
 // 18, a status of length 6 and adjustment 4, it writes 18-6-4 = 8 spaces.
 conduit.set("spacesAfterName", conduit.minus(conduit.minus(conduit.var("spacesAfterStatusTitle"), conduit.length(conduit.var("printerAgents." + conduit.var("j") + ".status"))), conduit.var("spacesAfterNameAdj"))); 
 conduit.set("k", "0"); 
 while (conduit.lt(conduit.var("k"), conduit.var("spacesAfterName")))
							{ 
      out.write("\n\t\t\t\t\tpaWindow.document.write(\"&nbsp;\");\n\t\t\t\t\t");
 conduit.inc("k"); 
 } 
      out.write("\n\r\n\t\t\t");
 // An empty location is padded instead of written. Because the loop uses lte from 0, it runs
 // length+1 times, so a location heading 16 characters long yields 17 spaces.
 if (conduit.var("printerAgents." + conduit.var("j") + ".location").equals(""))
			{ 
 conduit.set("k", "0"); 
 while (conduit.lte(conduit.var("k"), conduit.length(conduit.string("iPrint.PrinterLocation"))))
							{ 
      out.write("\n\t\t\t\t\t\tpaWindow.document.write(\"&nbsp;\");\n\t\t\t\t\t\t");
 conduit.inc("k"); 
 } }
      out.write("\n\r\n\t\t\tpaWindow.document.writeln(\"");
      out.print( JSPConduit.toScript(htmlEncode(conduit.var("printerAgents." + conduit.var("j") + ".location"))) );
      out.write("</OPTION>\");\n\r\n\t\t\t");
 // Advances to the next agent. Without this step the while condition would never change.
 conduit.inc("j");	} 
      out.write("\n\n\t\tpaWindow.document.writeln(\"    ");
      out.write("</SELECT>");
      out.write("</TD>\");\n\t\tpaWindow.document.writeln(\"  ");
      out.write("</TR>\");\n\t\tpaWindow.document.writeln(\"  ");
      out.write("<TR>");
      out.write("<TD>&nbsp;");
      out.write("</TD>");
      out.write("</TR>\");\n\t\tpaWindow.document.writeln(\"  ");
      out.write("<TR>\");\n\t\tpaWindow.document.writeln(\"    ");
      out.write("<TD colspan='2'>\");\n\t\tpaWindow.document.writeln(\"    ");
      out.write("<NOBR>");
      // OK hands the popup's select element to move in the opener window. Cancel only closes the
      // popup without submitting.
      out.write("<A href='javascript:opener.move(document.paForm.printerAgents);'>");
      out.write("<IMG src='");
      out.print( conduit.getModulesUrl() );
      out.write("/dev/images/");
      out.print( conduit.string("Button.OK.image") );
      out.write("' alt='");
      out.print( conduit.string("Button.OK.alt") );
      out.write("' border='0'>");
      out.write("</A>");
      out.write("</NOBR>\");\n\t\tpaWindow.document.writeln(\"    ");
      out.write("<NOBR>");
      out.write("<A href='javascript:this.close();'>");
      out.write("<IMG src='");
      out.print( conduit.getModulesUrl() );
      out.write("/dev/images/");
      out.print( conduit.string("Button.Cancel.image") );
      out.write("' alt='");
      out.print( conduit.string("Button.Cancel.alt") );
      out.write("' border='0'>");
      out.write("</A>");
      out.write("</NOBR>\");\n\t\tpaWindow.document.writeln(\"    ");
      out.write("</TD>\");\n\t\tpaWindow.document.writeln(\"  ");
      out.write("</TR>\");\n\t\tpaWindow.document.writeln(\"");
      out.write("</TABLE>\");\n\t\tpaWindow.document.writeln(\"");
      out.write("</FORM>\");\n\n\t\tpaWindow.document.writeln(\"");
      out.write("</BODY>");
      // checkFocus keeps the popup in front while it stays open, and checkClose shuts it. Both do
      // nothing when no popup exists or it is already closed.
      out.write("</HTML>\");\n\n\t\tpaWindow.document.close();\r\n\t\tpaWindow.focus();\n\t}\n\r\n\n\t// The printer agent window should always have focus until closed\n\tfunction checkFocus()\n\t{\n\t\tif ((paWindow != null) && !paWindow.closed)\n\t\t{\n\t\t\tpaWindow.focus();\n\t\t}\n\t}\n\r\n   \n\t// The printer agent window should always have focus until closed\n\tfunction checkClose()\n\t{\n\t\tif ((paWindow != null) && !paWindow.closed)\n\t\t{\n\t\t\tpaWindow.close();\n\t\t}\n\t}\n\n\t");
      // The body's onfocus and onunload call checkFocus and checkClose, so leaving the page also
      // closes the popup. The form posts to webacc.
      out.write("</SCRIPT>\n"); out.write("</HEAD>\n\n\n"); out.write("<BODY text=\"#000000\" link=\"#000000\" vlink=\"#000000\" alink=\"#000000\" bgcolor=\"#FFFFFF\" onfocus=\"checkFocus()\" onunload=\"checkClose()\">\n"); out.write("<FORM name=\"jobForm\" method=\"post\" action=\"webacc\">\n\r\n\t");
              // Each include first flushes the buffered output so far, because the final argument
              // is true. The fragment paths are resolved through conduit.getPath.
              JspRuntimeLibrary.include(request, response, conduit.getPath("dev/Messagebar_inc.jsp"), out, true);
      out.write("\r\n\t");
              JspRuntimeLibrary.include(request, response, conduit.getPath("dev/BookVars_inc.jsp"), out, true);
      out.write("\r\n\t");
              JspRuntimeLibrary.include(request, response, conduit.getPath("iPrint/iPrintValidPage_inc.jsp"), out, true);
      out.write("\r\n\n\t");
      // These fields stay empty until submit or move fills them on the client side.
      out.write("<INPUT type=\"hidden\" name=\"jobAction\" value=\"\">\n\t");
      out.write("<INPUT type=\"hidden\" name=\"printerAgent\" value=\"\">\n\n\t");
      out.write("<a name=\"topanchor\">");
      out.write("</a>\n\n\t");
      out.write("<table border=\"0\" cellpadding=\"3\" cellspacing=\"0\" width='100%'>\n\t\t");
      out.write("<TR>\n\t\t\t");
      out.write("<TD colspan=\"4\" valign=\"bottom\" align=\"left\">");
      out.write("<NOBR>\r\n\t\t\t\t");
      // Delete posts directly through submit, Move opens the agent popup first, and Refresh posts
      // without needing a selection.
      out.write("<A href=\"javascript:submit('delete')\"> ");
      out.write("<IMG src='");
      out.print( conduit.getModulesUrl() );
      out.write("/iPrint/images/");
      out.print( conduit.string("iPrint.SmallButton.Delete.image") );
      out.write("' alt='");
      out.print( conduit.string("iPrint.SmallButton.Delete.alt") );
      out.write("' border=\"0\">");
      out.write("</A>\n\t\t\t\t");
      out.write("<A href=\"javascript:showPAWindow()\">   ");
      out.write("<IMG src='");
      out.print( conduit.getModulesUrl() );
      out.write("/iPrint/images/");
      out.print( conduit.string("iPrint.SmallButton.Move.image") );
      out.write("' alt='");
      out.print( conduit.string("iPrint.SmallButton.Move.alt") );
      out.write("' border=\"0\">");
      out.write("</A>\n\t\t\t\t");
      out.write("<A href=\"javascript:submit('refresh')\">");
      out.write("<IMG src='");
      out.print( conduit.getModulesUrl() );
      out.write("/iPrint/images/");
      out.print( conduit.string("iPrint.SmallButton.Refresh.image") );
      out.write("' alt='");
      out.print( conduit.string("iPrint.SmallButton.Refresh.alt") );
      out.write("' border=\"0\">");
      out.write("</A>\n\t\t\t");
      out.write("</TD>\n\t\t");
      out.write("</TR>\n\n\t\t");
      out.write("<TR>\n\t\t\t");
      out.write("<TH colspan=\"3\" class=\"head4margin4\" align=\"left\">\n\t\t\t\t");
      out.print( conduit.string("iPrint.RetainedJobList") );
      out.write("\n\t\t\t");
      out.write("</TH>\n\n\t\t\t");
      out.write("<TH colspan=\"4\" class=\"head4margin4\" align=\"right\">\n\t\t\t\t");
      out.print( conduit.string("iPrint.Count") );
      out.write("&nbsp;");
      // The header count comes from printJobsCount, while the row loop below is bounded by
      // printJobs.count.
      out.print( conduit.var("printJobsCount") );
      out.write("\n\t\t\t");
      out.write("</TH>\n\t\t");
      out.write("</TR>\n\n\t\t");
      out.write("<TR>\n\t\t\t");
      out.write("<TD width=\"1%\" valign=\"middle\" class=\"tablecolumnhead2\">\n\t\t\t\t");
      out.write("<INPUT type=\"checkbox\" name=\"markall\" onclick=\"markAll(this.checked)\">\n\t\t\t");
      out.write("</TD>\n\n\t\t\t");
      out.write("<TD width=\"1%\" valign=\"middle\" class=\"tablecolumnhead2\">\n\t\t\t\t");
      out.print( conduit.string("iPrint.JobID") );
      out.write("\n\t\t\t");
      out.write("</TD>\n\n\t\t\t");
      out.write("<TD class=\"head5b\">\n\t\t\t\t");
      out.print( conduit.string("iPrint.JobName") );
      out.write("\n\t\t\t");
      out.write("</TD>\n\n\t\t\t");
      out.write("<TD class=\"head5b\">\n\t\t\t\t");
      out.print( conduit.string("iPrint.JobOwner") );
      out.write("\n\t\t\t");
      out.write("</TD>\n\n\t\t\t");
      out.write("<TD class=\"head5b\">\n\t\t\t\t");
      out.print( conduit.string("iPrint.JobStatus") );
      out.write("\n\t\t\t");
      out.write("</TD>\n\n\t\t\t");
      out.write("<TD class=\"head5b\">\n\t\t\t\t");
      out.print( conduit.string("iPrint.JobSize") );
      out.write("\n\t\t\t");
      out.write("</TD>\n\n\t\t\t");
      out.write("<TD class=\"head5b\">\n\t\t\t\t");
      out.print( conduit.string("iPrint.JobDate") );
      out.write("\n\t\t\t");
      out.write("</TD>\n\t\t");
      out.write("</TR>\n\n\t\t");
 // Rows alternate shading by index parity. Jobs 0, 2 and 4 get the tinted background, and 1 and 3
 // do not.
 conduit.set("i", "0"); 
 while (conduit.lt(conduit.var("i"), conduit.var("printJobs.count")))
				{ 
 if (conduit.mod(conduit.var("i"), "2").equals("0")) 
				{ 
      out.write("\n\t\t\t\t");
      out.write("<TR bgcolor=\"#efeee9\"> ");
}else{ 
      out.write("\n\t\t\t\t");
      out.write("<TR> ");
} 
      out.write("\n\n\t\t\t\t");
      out.write("<TD>");
      // Each checkbox carries the encoded job id as its value, so the post sends the ids of all
      // checked jobs. Clicking any one unticks markall.
      out.write("<INPUT type=\"checkbox\" name=\"jobs\" value=\"");
      out.print( htmlEncode(conduit.var("printJobs." + conduit.var("i") + ".id")) );
      out.write("\" onclick=\"clearMarkAll()\">");
      out.write("</TD>\n\t\t\t\t");
      out.write("<TD class=\"smalltext\">");
      out.print( htmlEncode(conduit.var("printJobs." + conduit.var("i") + ".id")) );
      out.write("</TD>\n\t\t\t\t");
      out.write("<TD class=\"smalltext\">");
      out.print( htmlEncode(conduit.var("printJobs." + conduit.var("i") + ".name")) );
      out.write("</TD>\n\t\t\t\t");
      out.write("<TD class=\"smalltext\">");
      out.print( htmlEncode(conduit.var("printJobs." + conduit.var("i") + ".owner")) );
      out.write("</TD>\n\t\t\t\t");
      out.write("<TD class=\"smalltext\">");
      out.print( htmlEncode(conduit.var("printJobs." + conduit.var("i") + ".status")) );
      out.write("</TD>\n\t\t\t\t");
      out.write("<TD class=\"smalltext\">");
      out.print( htmlEncode(conduit.var("printJobs." + conduit.var("i") + ".size")) );
      out.write("</TD>\n\t\t\t\t");
      out.write("<TD class=\"smalltext\">");
      out.print( htmlEncode(conduit.var("printJobs." + conduit.var("i") + ".date")) );
      out.write("</TD>\n\t\t\t");
      out.write("</TR>\n\n\t\t\t");
 // Moves to the next job. Without it the loop would repeat the first row forever.
 conduit.inc("i"); 
 } 
      out.write("\n\n\t");
      out.write("</TABLE>\n\n\t");
      out.write("<BR>\n\n\t");
      out.write("<a href=\"#topanchor\">");
      out.print( conduit.string("iPrint.TopOfPage") );
      out.write("</a>\n\n");
      out.write("</FORM>\n"); out.write("</BODY>"); out.write("</HTML>\n");

        } catch (Throwable t) {
            // Restores the original writer and clears any buffered output, so a failure part-way
            // does not send a half-written page before the page context handles the error.
            out = _jspx_out;
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            // Skipped when the failure happened before the page context existed.
            if (pageContext != null) pageContext.handlePageException(t);
        } finally {
            // Releases the page context after every request, whether it succeeded or failed.
            if (factory != null) factory.releasePageContext(pageContext);
        }
    }
}
