/*
 * Renders the retained print job page as HTML. Every label and value comes from a JSPConduit bound
 * to the request, which holds named string values such as "printJobs.3.id" and also keeps the
 * page's counters. The server writes one table row per job, with checkboxes that feed the
 * browser-side JavaScript. The Delete, Move and Refresh actions post the form back to "webacc"
 * with a hidden action field. Move first opens a popup window whose whole markup, including a
 * space-padded list of printer agents, is built on the server at render time and embedded as
 * JavaScript statements.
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

public final class JobRetainedListPage_jsp extends HttpJspBase
    implements JspSourceDependent {

  /**
   * Static dependency list returned by getDependants; nothing in this class assigns it, so it
   * stays null here.
   */
  private static Vector _jspx_includes;

  public List getDependants() {
    return _jspx_includes;
  }

  /**
   * Writes the entire response in one pass through a single try block, and the finally block
   * releases the page context even when rendering throws.
   */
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
      // Asks for a session, an 8192-character output buffer and auto-flush; the buffer is what
      // lets the catch block discard partial output before the error page is shown.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

// This page displays the retained job list

      out.write("\n");

// Get jsp conduit
JSPConduit c= JSPConduit.getJSPConduit(request);

// Add string tables
c.stringTable("DevResources");
// Both string tables are loaded before any c.string lookup below, since every label, alert text
// and image name on the page is resolved through them.
c.stringTable("iPrintResources");

      out.write("\n\n");
      out.write("<HTML>\n");
      out.write("<HEAD>\n");
      out.write("	<TITLE>");
      // The book title is passed through JSPConduit.toHTML because it is written as element text
      // inside TITLE.
      out.print( JSPConduit.toHTML(c.var("bookTitle")) );
      out.write("</TITLE>\n");
      out.write("\n");
      out.write("	");
      out.write("<LINK href=\"");
       // The stylesheet and script URLs are rooted at c.getModulesUrl(), so they resolve to the
       // same module tree as the button images further down.
       out.print(new StringBuffer().append(c.getModulesUrl()).append("/dev/css/hf_style.css").toString());
      out.write("\" rel=\"styleSheet\" type=\"text/css\">\r\n");
      out.write("\r\n");
      out.write("	");
      out.write("<SCRIPT language=\"JavaScript\" src=\"");
      out.print( c.getModulesUrl());
      out.write("/dev/javascripts/PageScripts.js\"></SCRIPT>\r\n");
      out.write("	<SCRIPT language=\"JavaScript\">\n");
      out.write("\n");
      out.write("	// Destination Printer Agent Window\n");
      out.write("	var paWindow = null;\n");
      out.write("\n");
      out.write("\r\n");
      out.write("	// Called before a save by eMFrame PropertyPageBook\n");
      // Always reports the page as valid; the page book calls it before saving.
      out.write("	function isPageValid()\n");
      out.write("	{\n");
      out.write("		// ok\n");
      out.write("		return true;\n");
      out.write("	}\n");
      out.write("\n");
      out.write("\r\n");
      out.write("	// Mark all of the checkboxes in this document\n");
      // Walks every element of jobForm and sets only the checkboxes named "jobs", so the markall
      // box and the hidden inputs are left alone.
      out.write("	function markAll(state)\n");
      out.write("	{\n");
      out.write("		var len = document.jobForm.length;\n");
      out.write("\n");
      out.write("		// List through all form elements\n");
      out.write("		for (var i=0; i<len; i++)\n");
      out.write("		{\n");
      out.write("			var elem = document.jobForm.elements[i];\n");
      out.write("\n");
      out.write("			// Is the element a checkbox\n");
      out.write("			if ((elem.name == \"jobs\") && (elem.type == \"checkbox\"))\n");
      out.write("			{\n");
      out.write("				// Change the state of the checkbox\n");
      out.write("				elem.checked = state;\n");
      out.write("			}\n");
      out.write("		}\n");
      out.write("   }\n");
      out.write("\n");
      out.write("\r\n");
      out.write("	// Clear the mark all checkbox\n");
      // Called from each job checkbox, so a single manual change unticks the select-all box.
      out.write("	function clearMarkAll()\n");
      out.write("	{\n");
      out.write("		document.jobForm.markall.checked= false;\n");
      out.write("	}\n");
      out.write("\n");
      out.write("\r\n");
      out.write("	// Are any jobs selected\n");
      // Stops at the first checked "jobs" box; an empty job list or no ticked box gives false.
      out.write("	function areJobsSelected()\n");
      out.write("	{\n");
      out.write("		var result = false;\n");
      out.write("\n");
      out.write("		var len = document.jobForm.length;\n");
      out.write("\n");
      out.write("		// List through all form elements\n");
      out.write("		for (var i=0; i<len; i++)\n");
      out.write("		{\n");
      out.write("			var elem = document.jobForm.elements[i];\n");
      out.write("\n");
      out.write("			// Is the element a checkbox\n");
      out.write("			if ((elem.name == \"jobs\") && (elem.type == \"checkbox\") && (elem.checked == true))\n");
      out.write("			{\n");
      out.write("				result = true;\n");
      out.write("				break;\n");
      out.write("			}\n");
      out.write("		}\n");
      out.write("		return result;\n");
      out.write("	}\n");
      out.write("\r\n");
      out.write("\n");
      out.write("	// Submit this form\n");
      // Puts the chosen action into the hidden jobAction field before posting, so the server
      // learns which button was pressed.
      out.write("	function submit(action)\n");
      out.write("	{\n");
      out.write("		// Check that jobs are selected\n");
      // Only "refresh" may post with nothing ticked; "delete" and "move" stop with the NoJobs
      // alert first.
      out.write("		if ((action != \"refresh\") && (!areJobsSelected()))\n");
      out.write("		{\n");
      out.write("			alert(\"");
      out.print(c.string( "iPrint.NoJobs" ));
      out.write("\");\n");
      out.write("			return;\n");
      out.write("		}\n");
      out.write("\n");
      out.write("		// Save action\n");
      out.write("		document.jobForm.jobAction.value= action;\n");
      out.write("\n");
      out.write("		// Submit form\n");
      out.write("		document.jobForm.submit();\n");
      out.write("	}\n");
      out.write("\r\n");
      out.write("   \n");
      out.write("	// Callback from the printer agent window\n");
      // Called by the popup through opener.move with its SELECT element. If no option is selected,
      // printerAgent keeps its previous value, which starts empty.
      out.write("	function move(sc)\n");
      out.write("	{\n");
      out.write("		// Is something selected?\n");
      out.write("		if (sc.selectedIndex >= 0)\n");
      out.write("		{\n");
      out.write("			// Save printer agent\n");
      out.write("			document.jobForm.printerAgent.value= sc.options[sc.selectedIndex].value;\n");
      out.write("		}\n");
      out.write("\n");
      out.write("		// Close window\n");
      out.write("		checkClose();\n");
      out.write("\n");
      out.write("		// Submit form\n");
      // The popup is closed before posting, and submit still repeats the selection check.
      out.write("		submit('move');\n");
      out.write("	}\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("	// Show the printer agent window\n");
      // Opens the popup that lists printer agents as the move target.
      out.write("	function showPAWindow()\n");
      out.write("	{\r\n");
      // The agent count is written into the script as a literal when the page is rendered, so it
      // reflects the server state at that moment, not when the button is clicked.
      out.write("		var numPAs = ");
      out.print(c.var( "printerAgents.count" ));
      out.write(";\r\n");
      out.write("\r\n");
      out.write("		// Make sure they are manager of Psm - PAs will be in list\r\n");
      // A count of 0 means no agents came back, and the page reads that as missing manager rights,
      // so no window opens.
      out.write("		if (numPAs == 0)\r\n");
      out.write("		{\r\n");
      out.write("			alert(\"");
      out.print(c.string( "iPrint.ManagerRightsNeeded" ));
      out.write("\");\r\n");
      out.write("			return;\r\n");
      out.write("		}\r\n");
      out.write("\n");
      out.write("		// Check that jobs are selected\n");
      out.write("		if (!areJobsSelected())\n");
      out.write("		{\n");
      out.write("			alert(\"");
      out.print(c.string( "iPrint.NoJobs" ));
      out.write("\");\n");
      out.write("			return;\n");
      out.write("		}\n");
      out.write("\n");
      // An older popup is closed first, so at most one agent window stays tied to paWindow.
      out.write("		if ((paWindow != null) && !paWindow.closed)\n");
      out.write("		{\n");
      out.write("			paWindow.close();\n");
      out.write("		}\n");
      out.write("\n");
      // Centres the window; for example, an availWidth of 1280 gives x = (1280 - 640) / 2 = 320.
      out.write("		var w = 640, h = 256, x = (screen.availWidth-w)/2, y = (screen.availHeight-h)/2;\n");
      out.write("\n");
      out.write("		paWindow = window.open(\"\", \"\", \"toolbar=no,location=no,directories=no,menubar=no,scrollbars=yes,resizable=yes,width=\" + w + \",height=\" + h + \",left=\" + x + \",top=\" + y);\n");
      out.write("\n");
      out.write("		paWindow.document.open();\n");
      out.write("\n");
      out.write("		paWindow.document.writeln(\"<HTML>\");\n");
      out.write("		paWindow.document.writeln(\"<HEAD>\");\n");
      out.write("		paWindow.document.writeln(\"<LINK rel='stylesheet' href='");
      out.print(c.var( "Templates.StyleSheets.url" ));
      out.write("/dev/hf_style.css'>\");\n");
      out.write("		paWindow.document.writeln(\"</HEAD>\");\n");
      // Focuses the list on load so the keyboard can pick an agent at once.
      out.write("		paWindow.document.writeln(\"<BODY onLoad='document.paForm.printerAgents.focus()'>\");\n");
      out.write("\n");
      out.write("		paWindow.document.writeln(\"<FORM name='paForm'>\");\n");
      out.write("		paWindow.document.writeln(\"<TABLE border='0'>\");\n");
      out.write("		paWindow.document.writeln(\"  <TR>\");\n");
      // The heading line is one NOBR text run: the agents title, padding, the status title, more
      // padding and the location title. The list below uses a courier font so that padding with
      // spaces can line its columns up under these titles.
      out.write("		paWindow.document.write(\"    <TD class='formhead1'><NOBR><B>");
      out.print(c.string( "iPrint.PrinterAgents" ));
      out.write("\");\r\n");
      out.write("\r\n");
      out.write("\r\n");
      // The padding below is computed on the server. Each server-side loop pass emits one
      // paWindow.document.write("&nbsp;") statement, so the popup script holds one statement per
      // space.
      out.write("		");

                // Get the length of the printer agents title
                c.set("titleLen", JSPConduit.length(c.string( "iPrint.PrinterAgents" )));
                // The branch depends on whether the agents title fits within the longest agent
                // name, maxPANameLen.
                if ( c.lte( c.var("titleLen"), c.var("maxPANameLen") ))
                {
                	// Table column heads - move over to status title
                	c.set("spacesAfterPATitle", c.plus(c.minus(c.var("maxPANameLen"), c.var("titleLen")), "25"));
                	// For example, with maxPANameLen 20 and titleLen 14, spacesAfterPATitle is (20
                	// - 14) + 25 = 31 and spacesNeededAfterPAName is 31 - 10 = 21; each agent row
                	// later subtracts its own name length from that 21.
                	c.set("spacesNeededAfterPAName", c.minus(c.var("spacesAfterPATitle"), "10"));
                }
                else
                {
                	// Table column heads - move over to status title
                	c.set("spacesAfterPATitle", "10");
                	// When the title is longer, for example titleLen 24 against maxPANameLen 20,
                	// the heading gets 10 spaces and each name is padded toward 24 + 2 = 26
                	// characters.
                	c.set("spacesNeededAfterPAName", c.plus(c.var("titleLen"), "2"));
                }

                // Fill with spaces to next status column
                for ( c.set("j", "0"); c.lt( c.var("j"), c.var("spacesAfterPATitle")); c.inc("j") )
                {
      // The conduit counter "j" is reset by every loop that uses it, so reusing it in the next
      // padding loop and in the agent loop is harmless.
      out.write("\n");
      out.write("				paWindow.document.write(\"&nbsp;\");\n");
      out.write("				");
                }
      out.write("\n");
      out.write("\r\n");
      out.write("		paWindow.document.write(\"");
      out.print(c.string( "iPrint.JobStatus" ));
      out.write("\");\r\n");
      out.write("\r\n");
      // The status column width depends on maxStatusLen: up to 15 it adds 8 spaces and an
      // adjustment of 4, above 15 it adds 24 and an adjustment of 20. The adjustment is subtracted
      // again on each agent row.
      out.write("		");

                // Account for extra characters in status
                if ( c.lte( c.var("maxStatusLen"), "15" ))
                {
                	// Table column heads - move over to location title
                	c.set("spacesAfterStatusTitle", c.plus(c.var("maxStatusLen"), "8"));
                	// For example, a maxStatusLen of 10 gives 10 + 8 = 18 heading spaces.
                	c.set("spacesAfterNameAdj", "4");
                }
                else
                {
                	// Table column heads - move over to printer location
                	c.set("spacesAfterStatusTitle", c.plus(c.var("maxStatusLen"), "24"));
                	// For example, a maxStatusLen of 30 gives 30 + 24 = 54 heading spaces.
                	c.set("spacesAfterNameAdj", "20");
                }

                // Fill with spaces to next location column
                for ( c.set("j", "0"); c.lt( c.var("j"), c.var("spacesAfterStatusTitle")); c.inc("j") )
                {
      out.write("\n");
      out.write("				paWindow.document.write(\"&nbsp;\");\n");
      out.write("				");
                }
      out.write("\n");
      out.write("\r\n");
      out.write("		paWindow.document.write(\"");
      out.print(c.string( "iPrint.PrinterLocation" ));
      out.write("</NOBR></TD>\");\n");
      out.write("		paWindow.document.writeln(\"  </TR>\");\n");
      out.write("\r\n");
      out.write("		");
 // The list box height is capped at 10 rows: 25 agents give size 10, while 4 agents give size 4.
 if ( c.lte( "10", c.var( "printerAgents.count" ))) { c.set("numRows", "10"); } else {c.set("numRows", c.var( "printerAgents.count" )); }
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("		paWindow.document.writeln(\"  <TR>\");\n");
      out.write("		paWindow.document.writeln(\"    <TD><SELECT name='printerAgents' size='");
      out.print(c.var( "numRows" ));
      out.write("' style='font-family:courier'>>\");\n");
      out.write("\n");
      out.write("		");
 // Emits one OPTION per agent, indexed by the conduit counter "j"; the padding loops inside it use
 // "k" so that "j" keeps pointing at the current agent.
 for ( c.set("j", "0"); c.lt( c.var("j"), c.var( "printerAgents.count" )); c.inc("j") )
                {
                	// The first PA is selected
                	if ( c.var("j").equals( "0"))
                	{
      // The conduit returns "j" as a string, so the first agent is found by comparing with "0",
      // and only that option is marked selected.
      out.write("\r\n");
      out.write("				paWindow.document.write(\"    <OPTION value='");
      // The name lands inside a single-quoted HTML attribute that sits inside a double-quoted
      // JavaScript string, so it goes through toHTML and then toScript.
      out.print(JSPConduit.toScript(JSPConduit.toHTML(c.var( new StringBuffer( "printerAgents.").append(c.var("j")).append(".name").toString() ))));
      out.write("' selected>\"); ");
 }
                else
                {
      out.write("\r\n");
      out.write("				paWindow.document.write(\"    <OPTION value='");
      out.print(JSPConduit.toScript(JSPConduit.toHTML(c.var( new StringBuffer( "printerAgents.").append(c.var("j")).append(".name").toString() ))));
      out.write("'>\"); ");
 }
      out.write("\r\n");
      out.write("\r\n");
      out.write("			paWindow.document.write(\"");
      out.print(JSPConduit.toScript(JSPConduit.toHTML(c.var( new StringBuffer( "printerAgents.").append(c.var("j")).append(".name").toString() ))));
      out.write("\");\r\n");
      out.write("			\r\n");
      out.write("			");
 // The name padding is the per-row target minus this name's length; for example, a target of 21
 // and a 12-character name give 9 spaces.
 c.set("spacesAfterName", c.minus(c.var("spacesNeededAfterPAName"), JSPConduit.length(c.var( new StringBuffer( "printerAgents.").append(c.var("j")).append(".name").toString() )))); 

				for ( c.set("k", "0"); c.lt( c.var("k"), c.var( "spacesAfterName" )); c.inc("k") )
	                {
				
      out.write("\n");
      out.write("					paWindow.document.write(\"&nbsp;\");\n");
      out.write("					");
				}
      out.write("\n");
      out.write("\r\n");
      out.write("			paWindow.document.write(\"");
      out.print(JSPConduit.toScript(JSPConduit.toHTML(c.var( new StringBuffer( "printerAgents.").append(c.var("j")).append(".status").toString() ))));
      out.write("\");\n");
      out.write("\r\n");
      out.write("			");
 // spacesAfterName is reused for the status column: for example, 18 heading spaces minus a
 // 6-character status minus the adjustment of 4 gives 8 spaces.
 c.set("spacesAfterName", c.minus(c.minus(c.var("spacesAfterStatusTitle"), JSPConduit.length(c.var( new StringBuffer( "printerAgents.").append(c.var("j")).append(".status").toString() ))), c.var("spacesAfterNameAdj"))); 

				for ( c.set("k", "0"); c.lt( c.var("k"), c.var( "spacesAfterName" )); c.inc("k") )
	                {
				
      out.write("\n");
      out.write("					paWindow.document.write(\"&nbsp;\");\n");
      out.write("					");
				}
      out.write("\n");
      out.write("\r\n");
      out.write("			");
 // An agent with an empty location still gets padding based on the length of the location title,
 // so its row keeps a width similar to the others.
 if ( c.var(new StringBuffer( "printerAgents.").append(c.var("j")).append(".location").toString()).equals( "" ))
         	   		{
				// This loop uses c.lte as its bound, unlike the c.lt bound of the other padding
				// loops.
				for ( c.set("k", "0"); c.lte( c.var("k"), JSPConduit.length(c.string( "iPrint.PrinterLocation" ))); c.inc("k") )
	                {
				
      out.write("\n");
      out.write("						paWindow.document.write(\"&nbsp;\");\n");
      out.write("						");
				}
 } 
      out.write("\n");
      out.write("\r\n");
      out.write("			paWindow.document.writeln(\"");
      // writeln closes each option line; the location goes through the same two escapes as the
      // name.
      out.print(JSPConduit.toScript(JSPConduit.toHTML(c.var( new StringBuffer( "printerAgents.").append(c.var("j")).append(".location").toString() ))));
      out.write("</OPTION>\");\n");
      out.write("\r\n");
      out.write("			");
 }
      out.write("\n");
      out.write("\n");
      out.write("		paWindow.document.writeln(\"    </SELECT></TD>\");\n");
      out.write("		paWindow.document.writeln(\"  </TR>\");\n");
      out.write("		paWindow.document.writeln(\"  <TR><TD>&nbsp;</TD></TR>\");\n");
      out.write("		paWindow.document.writeln(\"  <TR>\");\n");
      out.write("		paWindow.document.writeln(\"    <TD colspan='2'>\");\n");
      // OK calls move in the opener page with the popup's list, which closes this window and posts
      // the move.
      out.write("		paWindow.document.writeln(\"    <NOBR><A href='javascript:opener.move(document.paForm.printerAgents);'><IMG src='");
      out.print( c.getModulesUrl());
      out.write("/dev/images/");
      out.print(c.string( "Button.OK.image" ));
      out.write("' alt='");
      out.print(c.string( "Button.OK.alt" ));
      out.write("' border='0'></A></NOBR>\");\n");
      // Cancel only closes the popup; nothing is posted.
      out.write("		paWindow.document.writeln(\"    <NOBR><A href='javascript:this.close();'><IMG src='");
      out.print( c.getModulesUrl());
      out.write("/dev/images/");
      out.print(c.string( "Button.Cancel.image" ));
      out.write("' alt='");
      out.print(c.string( "Button.Cancel.alt" ));
      out.write("' border='0'></A></NOBR>\");\n");
      out.write("		paWindow.document.writeln(\"    </TD>\");\n");
      out.write("		paWindow.document.writeln(\"  </TR>\");\n");
      out.write("		paWindow.document.writeln(\"</TABLE>\");\n");
      out.write("		paWindow.document.writeln(\"</FORM>\");\n");
      out.write("\n");
      out.write("		paWindow.document.writeln(\"</BODY></HTML>\");\n");
      out.write("\n");
      out.write("		paWindow.document.close();\r\n");
      out.write("		paWindow.focus();\n");
      out.write("	}\n");
      out.write("\r\n");
      out.write("\n");
      out.write("	// The printer agent window should always have focus until closed\n");
      // Runs whenever the main page gets focus and hands focus back to an open popup, keeping it
      // in front until it is closed.
      out.write("	function checkFocus()\n");
      out.write("	{\n");
      out.write("		if ((paWindow != null) && !paWindow.closed)\n");
      out.write("		{\n");
      out.write("			paWindow.focus();\n");
      out.write("		}\n");
      out.write("	}\n");
      out.write("\r\n");
      out.write("   \n");
      out.write("	// The printer agent window should always have focus until closed\n");
      // Called on unload and from move, so the popup never outlives the page that filled it.
      out.write("	function checkClose()\n");
      out.write("	{\n");
      out.write("		if ((paWindow != null) && !paWindow.closed)\n");
      out.write("		{\n");
      out.write("			paWindow.close();\n");
      out.write("		}\n");
      out.write("	}\n");
      out.write("\n");
      out.write("	</SCRIPT>\n");
      out.write("</HEAD>\n");
      out.write("\n");
      out.write("\n");
      // The focus and unload handlers connect the main page to the popup lifecycle defined above.
      out.write("<BODY text=\"#000000\" link=\"#000000\" vlink=\"#000000\" alink=\"#000000\" bgcolor=\"#FFFFFF\" onfocus=\"checkFocus()\" onunload=\"checkClose()\">\n");
      // The form posts to "webacc", carrying the checked job ids, jobAction and printerAgent.
      out.write("<FORM name=\"jobForm\" method=\"post\" action=\"webacc\">\n");
      out.write("\r\n");
      out.write("	");
      // The three includes are written inside the form, so whatever fields they output are posted
      // with it; each include flushes the buffered output first.
      JspRuntimeLibrary.include(request, response, c.getPath("dev/Messagebar_inc.jsp"), out, true);
      out.write('\r');
      out.write('\n');
      out.write('	');
      JspRuntimeLibrary.include(request, response, c.getPath("dev/BookVars_inc.jsp"), out, true);
      out.write('\r');
      out.write('\n');
      out.write('	');
      JspRuntimeLibrary.include(request, response, c.getPath("iPrint/iPrintValidPage_inc.jsp"), out, true);
      out.write("\r\n");
      out.write("\n");
      // Filled by submit() just before posting.
      out.write("	<INPUT type=\"hidden\" name=\"jobAction\" value=\"\">\n");
      // Filled by move() from the popup selection and left empty for the other actions.
      out.write("	<INPUT type=\"hidden\" name=\"printerAgent\" value=\"\">\n");
      out.write("\n");
      out.write("	<a name=\"topanchor\"></a>\n");
      out.write("\n");
      out.write("	<table border=\"0\" cellpadding=\"3\" cellspacing=\"0\" width='100%'>\n");
      out.write("		<TR>\n");
      out.write("			<TD colspan=\"4\" valign=\"bottom\" align=\"left\"><NOBR>\r\n");
      // Each toolbar link calls the page's own JavaScript, not a URL, so the selection checks run
      // before anything is posted.
      out.write("				<A href=\"javascript:submit('delete')\"> <IMG src='");
      out.print( c.getModulesUrl());
      out.write("/iPrint/images/");
      out.print(c.string( "iPrint.SmallButton.Delete.image" ));
      out.write("' alt='");
      out.print(c.string( "iPrint.SmallButton.Delete.alt" ));
      out.write("' border=\"0\"></A>\n");
      // Move does not post directly; it opens the agent popup, and the post happens later from
      // move().
      out.write("				<A href=\"javascript:showPAWindow()\">   <IMG src='");
      out.print( c.getModulesUrl());
      out.write("/iPrint/images/");
      out.print(c.string( "iPrint.SmallButton.Move.image" ));
      out.write("' alt='");
      out.print(c.string( "iPrint.SmallButton.Move.alt" ));
      out.write("' border=\"0\"></A>\n");
      // Refresh posts even when no job is ticked.
      out.write("				<A href=\"javascript:submit('refresh')\"><IMG src='");
      out.print( c.getModulesUrl());
      out.write("/iPrint/images/");
      out.print(c.string( "iPrint.SmallButton.Refresh.image" ));
      out.write("' alt='");
      out.print(c.string( "iPrint.SmallButton.Refresh.alt" ));
      out.write("' border=\"0\"></A>\n");
      out.write("			</TD>\n");
      out.write("		</TR>\n");
      out.write("\n");
      out.write("		<TR>\n");
      out.write("			<TH colspan=\"3\" class=\"head4margin4\" align=\"left\">\n");
      out.write("				");
      out.print(c.string( "iPrint.RetainedJobList" ));
      out.write("\n");
      out.write("			</TH>\n");
      out.write("\n");
      out.write("			<TH colspan=\"4\" class=\"head4margin4\" align=\"right\">\n");
      out.write("				");
      out.print(c.string( "iPrint.Count" ));
      out.write("&nbsp;");
      out.print(c.var( "printJobsCount" ));
      out.write("\n");
      out.write("			</TH>\n");
      out.write("		</TR>\n");
      out.write("\n");
      out.write("		<TR>\n");
      out.write("			<TD width=\"1%\" valign=\"middle\" class=\"tablecolumnhead2\">\n");
      // Ticking this box sets every job checkbox to its own state through markAll.
      out.write("				<INPUT type=\"checkbox\" name=\"markall\" onclick=\"markAll(this.checked)\">\n");
      out.write("			</TD>\n");
      out.write("\n");
      out.write("			<TD width=\"1%\" valign=\"middle\" class=\"tablecolumnhead2\">\n");
      out.write("				");
      out.print(c.string( "iPrint.JobID" ));
      out.write("\n");
      out.write("			</TD>\n");
      out.write("\n");
      out.write("			<TD class=\"head5b\">\n");
      out.write("				");
      out.print(c.string( "iPrint.JobName" ));
      out.write("\n");
      out.write("			</TD>\n");
      out.write("\n");
      out.write("			<TD class=\"head5b\">\n");
      out.write("				");
      out.print(c.string( "iPrint.JobOwner" ));
      out.write("\n");
      out.write("			</TD>\n");
      out.write("\n");
      out.write("			<TD class=\"head5b\">\n");
      out.write("				");
      out.print(c.string( "iPrint.JobStatus" ));
      out.write("\n");
      out.write("			</TD>\n");
      out.write("\n");
      out.write("			<TD class=\"head5b\">\n");
      out.write("				");
      out.print(c.string( "iPrint.JobSize" ));
      out.write("\n");
      out.write("			</TD>\n");
      out.write("\n");
      out.write("			<TD class=\"head5b\">\n");
      out.write("				");
      out.print(c.string( "iPrint.JobDate" ));
      out.write("\n");
      out.write("			</TD>\n");
      out.write("		</TR>\n");
      out.write("\n");
      out.write("		");
 // The conduit counter "i" runs over printJobs.count and builds keys such as "printJobs.0.id" to
 // read each job's fields.
 for ( c.set("i", "0"); c.lt( c.var("i"), c.var( "printJobs.count" )); c.inc("i") )
	   {
	   	// Alternates row shading: rows 0, 2, 4 get the tinted background and rows 1, 3 stay plain.
	   	if (c.mod(c.var("i"), "2").equals("0"))
		{
      out.write("\n");
      out.write("				<TR bgcolor=\"#efeee9\"> ");
 }
		else
		{
      out.write("\n");
      out.write("				<TR> ");
 }
      out.write("\n");
      out.write("\n");
      // The checkbox value is the job id, so the server receives one "jobs" value for each ticked
      // row.
      out.write("				<TD><INPUT type=\"checkbox\" name=\"jobs\" value=\"");
      out.print(c.var( new StringBuffer( "printJobs.").append(c.var("i")).append(".id").toString() ));
      out.write("\" onclick=\"clearMarkAll()\"></TD>\n");
      out.write("				<TD class=\"smalltext\">");
      out.print(c.var( new StringBuffer( "printJobs.").append(c.var("i")).append(".id").toString() ));
      out.write("</TD>\n");
      out.write("				<TD class=\"smalltext\">");
      out.print(c.var( new StringBuffer( "printJobs.").append(c.var("i")).append(".name").toString() ));
      out.write("</TD>\n");
      out.write("				<TD class=\"smalltext\">");
      out.print(c.var( new StringBuffer( "printJobs.").append(c.var("i")).append(".owner").toString() ));
      out.write("</TD>\n");
      out.write("				<TD class=\"smalltext\">");
      out.print(c.var( new StringBuffer( "printJobs.").append(c.var("i")).append(".status").toString() ));
      out.write("</TD>\n");
      out.write("				<TD class=\"smalltext\">");
      out.print(c.var( new StringBuffer( "printJobs.").append(c.var("i")).append(".size").toString() ));
      out.write("</TD>\n");
      out.write("				<TD class=\"smalltext\">");
      out.print(c.var( new StringBuffer( "printJobs.").append(c.var("i")).append(".date").toString() ));
      out.write("</TD>\n");
      out.write("			</TR>\n");
      out.write("\n");
      out.write("			");
 }
      out.write("\n");
      out.write("\n");
      out.write("	</TABLE>\n");
      out.write("\n");
      out.write("	<BR>\n");
      out.write("\n");
      out.write("	<a href=\"#topanchor\">");
      out.print(c.string( "iPrint.TopOfPage" ));
      out.write("</a>\n");
      out.write("\n");
      out.write("</FORM>\n");
      out.write("</BODY></HTML>\n");
    } catch (Throwable t) {
      // SkipPageException ends the page quietly; any other throwable discards the buffered output
      // so the error page is not mixed with half a table.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        // handlePageException passes the failure to the page's error handling.
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on success and on failure, so the page context is always given back to the factory.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
