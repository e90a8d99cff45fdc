/*
 * Renders an HTML job-list page from values held in a per-request conduit object. The page has a
 * table of print jobs with checkboxes, action buttons that post the form back with the chosen
 * action, and client-side script that builds a pop-up list of printer agents for moving the
 * checked jobs. _jspService sets up the page context and writer, loads two string tables into the
 * conduit, writes the head and script, includes three shared fragments inside the form, then loops
 * over the job rows. Padding, row counts and loop counters are computed through conduit calls on
 * string-valued variables, so counters such as "j", "k" and "i" live in the conduit rather than in
 * Java locals.
 */
package org.apache.jsp.portal.modules.iPrint.skins.default_.devices.default_;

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

public final class JobListPage_jsp extends HttpJspBase
    implements JspSourceDependent {

  private static java.util.Vector jspxDependants;

  /**
   * Reports this page's dependants by returning the shared static field as it stands.
   */
  public java.util.List getDependants() {
    return jspxDependants;
  }

  /**
   * Replaces each of the five HTML-special characters with its entity and copies every other
   * character unchanged; for example a'b<c becomes a&#39;b&lt;c. A null input is returned as null.
   */
  private static String htmlEncode(String s) {
    if (s == null) return s;
    // The initial capacity is the input length; the buffer grows when entities make the output
    // longer.
    StringBuffer sb = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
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
   * Writes the whole page for one request; any failure is handled in the catch block at the end
   * rather than propagated.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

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
      // The content type is set here, before the page context and its writer are obtained.
      response.setContentType("text/html");
      // The arguments give no error page URL, ask for a session, and use an 8192-character output
      // buffer with autoflush on.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      // Keeps the writer obtained here so the catch block can clear its buffer and hand the error
      // to this page context.
      _jspx_out = out;

      out.write('\n');
      // Both string tables are loaded here, before the first conduit.string lookup further down.
      com.novell.webaccess.common.JSPConduit conduit = com.novell.webaccess.common.JSPConduit.getJSPConduit( request );
					conduit.stringTable("DevResources");
					conduit.stringTable("iPrintResources");					
      out.write("\n\n<HTML>\n<HEAD>\n\t<TITLE>");
      // The title is HTML-escaped before it goes inside the TITLE element.
      out.print(htmlEncode(conduit.var(  "bookTitle" )) );
      out.write("</TITLE>\n\n\t<LINK href=\"");
      out.print(conduit.getModulesUrl() + "/dev/css/hf_style.css");
      out.write("\" rel=\"styleSheet\" type=\"text/css\">\r\n\r\n\t<SCRIPT language=\"JavaScript\" src=\"");
      out.print(conduit.getModulesUrl() );
      // The script's submit(action) refuses every action except refresh when no "jobs" checkbox is
      // checked. Otherwise it stores the action in the hidden jobAction field and posts the form.
      out.write("/dev/javascripts/PageScripts.js\"></SCRIPT>\r\n\t<SCRIPT language=\"JavaScript\">\n\n\t// Destination Printer Agent Window\n\tvar paWindow = null;\n\n\r\n\t// Called before a save by eMFrame PropertyPageBook\n\tfunction isPageValid()\n\t{\n\t\t// ok\n\t\treturn true;\n\t}\n\n\r\n\t// Mark all of the checkboxes in this document\n\tfunction markAll(state)\n\t{\n\t\tvar len = document.jobForm.length;\n\n\t\t// List through all form elements\n\t\tfor (var i=0; i<len; i++)\n\t\t{\n\t\t\tvar elem = document.jobForm.elements[i];\n\n\t\t\t// Is the element a checkbox\n\t\t\tif ((elem.name == \"jobs\") && (elem.type == \"checkbox\"))\n\t\t\t{\n\t\t\t\t// Change the state of the checkbox\n\t\t\t\telem.checked = state;\n\t\t\t}\n\t\t}\n   }\n\n\r\n\t// Clear the mark all checkbox\n\tfunction clearMarkAll()\n\t{\n\t\tdocument.jobForm.markall.checked= false;\n\t}\n\n\r\n\t// Are any jobs selected\n\tfunction areJobsSelected()\n\t{\n\t\tvar result = false;\n\n\t\tvar len = document.jobForm.length;\n\n\t\t// List through all form elements\n\t\tfor (var i=0; i<len; i++)\n\t\t{\n\t\t\tvar elem = document.jobForm.elements[i];\n\n\t\t\t// Is the element a checkbox\n");
      out.write("\t\t\tif ((elem.name == \"jobs\") && (elem.type == \"checkbox\") && (elem.checked == true))\n\t\t\t{\n\t\t\t\tresult = true;\n\t\t\t\tbreak;\n\t\t\t}\n\t\t}\n\t\treturn result;\n\t}\n\r\n\n\t// Submit this form\n\tfunction submit(action)\n\t{\n\t\t// Check that jobs are selected\n\t\tif ((action != \"refresh\") && (!areJobsSelected()))\n\t\t{\n\t\t\talert(\"");
      // The message text is written inside a double-quoted JavaScript string literal in the alert
      // call.
      out.print(conduit.string( "iPrint.NoJobs" ) );
      out.write("\");\n\t\t\treturn;\n\t\t}\n\n\t\t// Save action\n\t\tdocument.jobForm.jobAction.value= action;\n\n\t\t// Submit form\n\t\tdocument.jobForm.submit();\n\t}\n\r\n   \n\t// Callback from the printer agent window\n\tfunction move(sc)\n\t{\n\t\t// Is something selected?\n\t\tif (sc.selectedIndex >= 0)\n\t\t{\n\t\t\t// Save printer agent\n\t\t\tdocument.jobForm.printerAgent.value= sc.options[sc.selectedIndex].value;\n\t\t}\n\n\t\t// Close window\n\t\tcheckClose();\n\n\t\t// Submit form\n\t\tsubmit('move');\n\t}\n\r\n\r\n\t// Show the printer agent window\n\tfunction showPAWindow()\n\t{\r\n\t\tvar numPAs = ");
      // The agent count is written as a bare JavaScript number; showPAWindow alerts and stops when
      // it is 0.
      out.print(conduit.var("printerAgents.count"));
      out.write(";\r\n\r\n\t\t// Make sure they are manager of Psm - PAs will be in list\r\n\t\tif (numPAs == 0)\r\n\t\t{\r\n\t\t\talert(\"");
      out.print(conduit.string( "iPrint.ManagerRightsNeeded" ) );
      out.write("\");\r\n\t\t\treturn;\r\n\t\t}\r\n\n\t\t// Check that jobs are selected\n\t\tif (!areJobsSelected())\n\t\t{\n\t\t\talert(\"");
      out.print(conduit.string( "iPrint.NoJobs" ) );
      // The pop-up is 640 by 256 pixels and centred on the available screen. Any earlier pop-up
      // that is still open is closed first.
      out.write("\");\n\t\t\treturn;\n\t\t}\n\n\t\tif ((paWindow != null) && !paWindow.closed)\n\t\t{\n\t\t\tpaWindow.close();\n\t\t}\n\n\t\tvar w = 640, h = 256, x = (screen.availWidth-w)/2, y = (screen.availHeight-h)/2;\n\n\t\tpaWindow = window.open(\"\", \"\", \"toolbar=no,location=no,directories=no,menubar=no,scrollbars=yes,resizable=yes,width=\" + w + \",height=\" + h + \",left=\" + x + \",top=\" + y);\n\n\t\tpaWindow.document.open();\n\n\t\tpaWindow.document.writeln(\"<HTML>\");\n\t\tpaWindow.document.writeln(\"<HEAD>\");\n\t\tpaWindow.document.writeln(\"<LINK rel='stylesheet' href='");
      out.print(conduit.var("Templates.StyleSheets.url"));
      out.write("/dev/hf_style.css'>\");\n\t\tpaWindow.document.writeln(\"</HEAD>\");\n\t\tpaWindow.document.writeln(\"<BODY onLoad='document.paForm.printerAgents.focus()'>\");\n\n\t\tpaWindow.document.writeln(\"<FORM name='paForm'>\");\n\t\tpaWindow.document.writeln(\"<TABLE border='0'>\");\n\t\tpaWindow.document.writeln(\"  <TR>\");\n\t\tpaWindow.document.write(\"    <TD class='formhead1'><NOBR><B>");
      out.print(conduit.string( "iPrint.PrinterAgents" ) );
      out.write("\");\r\n\r\n\r\n\t\t");

			// titleLen holds the length of the agent column header text and drives the padding
			// chosen below.
			conduit.set("titleLen", com.novell.webaccess.common.JSPConduit.length( conduit.string( "iPrint.PrinterAgents" ) ) );

			// Chooses header padding from the longest agent name. With maxPANameLen 20 and
			// titleLen 14, spacesAfterPATitle is 20-14+25 = 31 and spacesNeededAfterPAName is
			// 31-10 = 21. If the title were 14 and the longest name 10, the values would be 10 and
			// 16.
			if (conduit.lte( conduit.var("titleLen"), conduit.var("maxPANameLen")))
			{
				conduit.set("spacesAfterPATitle", conduit.plus( conduit.minus( conduit.var("maxPANameLen"), conduit.var("titleLen")), "25"));
				conduit.set("spacesNeededAfterPAName", conduit.minus( conduit.var("spacesAfterPATitle"), "10"));
			}
			else
			{
				conduit.set("spacesAfterPATitle", "10");
				conduit.set("spacesNeededAfterPAName", conduit.plus( conduit.var("titleLen"), "2"));
			}
			
			

			// Emits one document.write("&nbsp;") script statement per space, so the padding is
			// produced when the pop-up script runs. "j" is reset because the same counter is
			// reused for later loops.
			conduit.set("j", "0");		
			while ( conduit.lt( conduit.var("j"), conduit.var("spacesAfterPATitle")) ) 
			{
			
      out.write("\n\t\t\t\tpaWindow.document.write(\"&nbsp;\");\n\t\t\t\t");
 
				conduit.inc("j");
			}
        
      out.write("\n\r\n\t\tpaWindow.document.write(\"");
      out.print(conduit.string( "iPrint.JobStatus" ) );
      out.write("\");\r\n\r\n\t\t");

			// Status column padding: with maxStatusLen 9 the header gets 9+8 = 17 spaces and the
			// per-row adjustment is 4. With maxStatusLen 20 it gets 20+24 = 44 spaces and the
			// adjustment is 20.
			if ( conduit.lte( conduit.var("maxStatusLen"),"15" ) )
			{
				conduit.set("spacesAfterStatusTitle", conduit.plus( conduit.var("maxStatusLen"), "8"));
				conduit.set("spacesAfterNameAdj", "4");
			}
			else
			{
				conduit.set("spacesAfterStatusTitle", conduit.plus( conduit.var("maxStatusLen"), "24"));
				conduit.set("spacesAfterNameAdj", "20");
			}

			conduit.set("j", "0");		
			while ( conduit.lt( conduit.var("j"), conduit.var("spacesAfterStatusTitle")) ) 
			{
			
      out.write("\n\t\t\t\tpaWindow.document.write(\"&nbsp;\");\n\t\t\t\t");
 
				conduit.inc("j");
			}
        
      out.write("\n\r\n\t\tpaWindow.document.write(\"");
      out.print(conduit.string( "iPrint.PrinterLocation" ) );
      out.write("</NOBR></TD>\");\n\t\tpaWindow.document.writeln(\"  </TR>\");\n\r\n\t\t");

			// numRows is the smaller of 10 and the agent count; 3 agents give 3 rows, and 25 give
			// 10.
			if (conduit.lte("10", conduit.var("printerAgents.count")))
				conduit.set("numRows", "10" );
			else
				conduit.set("numRows", conduit.var("printerAgents.count") );		
		
           
      out.write("\r\n\r\n\r\n\t\tpaWindow.document.writeln(\"  <TR>\");\n\t\tpaWindow.document.writeln(\"    <TD><SELECT name='printerAgents' size='");
      out.print(conduit.var("numRows" ));
      out.write("' style='font-family:courier'>>\");\n\n\t\t");

		// Walks agents 0 to count-1, writing one OPTION per agent into the pop-up's SELECT.
		conduit.set("j", "0" );
		
		while ( conduit.lt( conduit.var("j"), conduit.var("printerAgents.count") ) ) 
		{
			// The first agent is the only one marked selected, so the list opens with a choice
			// made. The test is a string comparison with "0".
			if (conduit.var("j").equals( "0" ))
			{
							
      out.write("\r\n\t\t\t\tpaWindow.document.write(\"    <OPTION value='");
      // The name is HTML-escaped and then passed through toScript, because it lands inside a
      // JavaScript string literal that writes HTML.
      out.print(com.novell.webaccess.common.JSPConduit.toScript(htmlEncode(conduit.var("printerAgents." + conduit.var("j") + ".name" ))) );
      out.write("' selected>\"); ");
      
			}
			else
			{
				
      out.write("\r\n\t\t\t\tpaWindow.document.write(\"    <OPTION value='");
      out.print(com.novell.webaccess.common.JSPConduit.toScript(htmlEncode(conduit.var("printerAgents." + conduit.var("j") + ".name" ))) );
      out.write("'>\"); ");
      
			}
          
      out.write("\r\n\r\n\t\t\tpaWindow.document.write(\"");
      out.print(com.novell.webaccess.common.JSPConduit.toScript(htmlEncode(conduit.var("printerAgents." + conduit.var("j") + ".name" ))) );
      out.write("\");\r\n\t\t\t\r\n\t\t\t");

			// Name padding is spacesNeededAfterPAName minus this name's length, so a 6-character
			// name with 21 needed gets 15 spaces. That lines up the status text that follows.
			conduit.set("spacesAfterName", conduit.minus( conduit.var("spacesNeededAfterPAName"), com.novell.webaccess.common.JSPConduit.length(conduit.var("printerAgents." + conduit.var("j") + ".name" ) )));
			conduit.set("k", "0" );
			while ( conduit.lt( conduit.var("k"), conduit.var("spacesAfterName")) ) 
			{ 
			
      out.write("\n\t\t\t\t\tpaWindow.document.write(\"&nbsp;\");\n\t\t\t\t\t");
 
				conduit.inc("k") ;
			}				
          
      out.write("\n\r\n\t\t\tpaWindow.document.write(\"");
      out.print(com.novell.webaccess.common.JSPConduit.toScript(htmlEncode(conduit.var("printerAgents." + conduit.var("j") + ".status" ))) );
      out.write("\");\n\r\n\t\t\t");

			// Status padding is spacesAfterStatusTitle minus the status length minus
			// spacesAfterNameAdj; with 17, a 7-character status and an adjustment of 4, that gives
			// 6 spaces.
			conduit.set("spacesAfterName", conduit.minus( conduit.minus( conduit.var( "spacesAfterStatusTitle"), com.novell.webaccess.common.JSPConduit.length(conduit.var("printerAgents." + conduit.var("j") + ".status" ) )), conduit.var("spacesAfterNameAdj") ) );
			conduit.set("k", "0" );
			while ( conduit.lt( conduit.var("k"), conduit.var("spacesAfterName")) ) 
			{
			
      out.write("\n\t\t\t\t\tpaWindow.document.write(\"&nbsp;\");\n\t\t\t\t\t");
 
				conduit.inc("k");
			}
          
      out.write("\n\r\n\t\t\t");
 
			// An empty location is replaced by spaces. Because the loop uses lte from 0, it writes
			// one more space than the location header's length, for example 17 for a 16-character
			// header.
			if (conduit.var("printerAgents." + conduit.var("j") + ".location" ) .equals( "" ))
			{
				conduit.set("k", "0" );
				
				while ( conduit.lte( conduit.var("k"), com.novell.webaccess.common.JSPConduit.length(conduit.string( "iPrint.PrinterLocation" ))) ) 
				{ 
				
      out.write("\n\t\t\t\t\t\tpaWindow.document.write(\"&nbsp;\");\n\t\t\t\t\t\t");
 
					conduit.inc("k");
				}
			}
     					
      out.write("\n\r\n\t\t\tpaWindow.document.writeln(\"");
      out.print(com.novell.webaccess.common.JSPConduit.toScript(htmlEncode(conduit.var("printerAgents." + conduit.var("j") + ".location" ))) );
      out.write("</OPTION>\");\n\r\n\t\t\t");
 
			// Advancing "j" moves to the next agent and ends the loop once it reaches
			// printerAgents.count.
			conduit.inc("j");
		}
			
           
      // The OK link calls the opener's move() with the pop-up's SELECT. move() copies the selected
      // value into the hidden printerAgent field, closes the pop-up and submits the action 'move'.
      out.write("\n\n\t\tpaWindow.document.writeln(\"    </SELECT></TD>\");\n\t\tpaWindow.document.writeln(\"  </TR>\");\n\t\tpaWindow.document.writeln(\"  <TR><TD>&nbsp;</TD></TR>\");\n\t\tpaWindow.document.writeln(\"  <TR>\");\n\t\tpaWindow.document.writeln(\"    <TD colspan='2'>\");\n\t\tpaWindow.document.writeln(\"    <NOBR><A href='javascript:opener.move(document.paForm.printerAgents);'><IMG src='");
      out.print(conduit.getModulesUrl() );
      out.write("/dev/images/");
      out.print(conduit.string( "Button.OK.image" ) );
      out.write("' alt='");
      out.print(conduit.string( "Button.OK.alt" ) );
      out.write("' border='0'></A></NOBR>\");\n\t\tpaWindow.document.writeln(\"    <NOBR><A href='javascript:this.close();'><IMG src='");
      out.print(conduit.getModulesUrl() );
      out.write("/dev/images/");
      out.print(conduit.string( "Button.Cancel.image" ) );
      out.write("' alt='");
      out.print(conduit.string( "Button.Cancel.alt" ) );
      // checkFocus, bound to the body's onfocus, brings an open pop-up back to the front, and
      // checkClose closes it when the page unloads. The form posts to webacc.
      out.write("' border='0'></A></NOBR>\");\n\t\tpaWindow.document.writeln(\"    </TD>\");\n\t\tpaWindow.document.writeln(\"  </TR>\");\n\t\tpaWindow.document.writeln(\"</TABLE>\");\n\t\tpaWindow.document.writeln(\"</FORM>\");\n\n\t\tpaWindow.document.writeln(\"</BODY></HTML>\");\n\n\t\tpaWindow.document.close();\r\n\t\tpaWindow.focus();\n\t}\n\r\n\n\t// The printer agent window should always have focus until closed\n\tfunction checkFocus()\n\t{\n\t\tif ((paWindow != null) && !paWindow.closed)\n\t\t{\n\t\t\tpaWindow.focus();\n\t\t}\n\t}\n\r\n   \n\t// The printer agent window should always have focus until closed\n\tfunction checkClose()\n\t{\n\t\tif ((paWindow != null) && !paWindow.closed)\n\t\t{\n\t\t\tpaWindow.close();\n\t\t}\n\t}\n\n\t</SCRIPT>\n</HEAD>\n\n\n<BODY text=\"#000000\" link=\"#000000\" vlink=\"#000000\" alink=\"#000000\" bgcolor=\"#FFFFFF\" onfocus=\"checkFocus()\" onunload=\"checkClose()\">\n<FORM name=\"jobForm\" method=\"post\" action=\"webacc\">\n\r\n\t");
      // Each fragment is included at request time, with its path resolved through conduit.getPath.
      // The flush flag set to true flushes the current output before each include.
      JspRuntimeLibrary.include(request, response, conduit.getPath( "dev/Messagebar_inc.jsp" ), out, true);
      out.write('\r');
      out.write('\n');
      out.write('\t');
      JspRuntimeLibrary.include(request, response, conduit.getPath( "dev/BookVars_inc.jsp" ), out, true);
      out.write('\r');
      out.write('\n');
      out.write('\t');
      JspRuntimeLibrary.include(request, response, conduit.getPath( "iPrint/iPrintValidPage_inc.jsp" ), out, true);
      // The hidden jobAction and printerAgent fields start empty. They are filled by submit() and
      // move() just before the form is posted.
      out.write("\r\n\n\t<INPUT type=\"hidden\" name=\"jobAction\" value=\"\">\n\t<INPUT type=\"hidden\" name=\"printerAgent\" value=\"\">\n\n\t<a name=\"topanchor\"></a>\n\n\t<table border=\"0\" cellpadding=\"3\" cellspacing=\"0\" width='100%'>\n\t\t<TR>\n\t\t\t<TD colspan=\"7\" valign=\"bottom\" align=\"left\"><NOBR>\r\n\t\t\t\t<A href=\"javascript:submit('delete')\"> <IMG src='");
      out.print(conduit.getModulesUrl() );
      out.write("/iPrint/images/");
      out.print(conduit.string( "iPrint.SmallButton.Delete.image" ) );
      out.write("' alt='");
      out.print(conduit.string( "iPrint.SmallButton.Delete.alt" ) );
      out.write("' border=\"0\"></A>\n\t\t\t\t<A href=\"javascript:submit('pause')\">  <IMG src='");
      out.print(conduit.getModulesUrl() );
      out.write("/iPrint/images/");
      out.print(conduit.string( "iPrint.SmallButton.Pause.image" ) );
      out.write("' alt='");
      out.print(conduit.string( "iPrint.SmallButton.Pause.alt" ) );
      out.write("' border=\"0\"></A>\n\t\t\t\t<A href=\"javascript:submit('resume')\"> <IMG src='");
      out.print(conduit.getModulesUrl() );
      out.write("/iPrint/images/");
      out.print(conduit.string( "iPrint.SmallButton.Resume.image" ) );
      out.write("' alt='");
      out.print(conduit.string( "iPrint.SmallButton.Resume.alt" ) );
      out.write("' border=\"0\"></A>\n\t\t\t\t<A href=\"javascript:submit('promote')\"><IMG src='");
      out.print(conduit.getModulesUrl() );
      out.write("/iPrint/images/");
      out.print(conduit.string( "iPrint.SmallButton.Promote.image" ) );
      out.write("' alt='");
      out.print(conduit.string( "iPrint.SmallButton.Promote.alt" ) );
      out.write("' border=\"0\"></A>\n\t\t\t\t<A href=\"javascript:showPAWindow()\">   <IMG src='");
      out.print(conduit.getModulesUrl() );
      out.write("/iPrint/images/");
      out.print(conduit.string( "iPrint.SmallButton.Move.image" ) );
      out.write("' alt='");
      out.print(conduit.string( "iPrint.SmallButton.Move.alt" ) );
      out.write("' border=\"0\"></A>\n\t\t\t\t<A href=\"javascript:submit('refresh')\"><IMG src='");
      out.print(conduit.getModulesUrl() );
      out.write("/iPrint/images/");
      out.print(conduit.string( "iPrint.SmallButton.Refresh.image" ) );
      out.write("' alt='");
      out.print(conduit.string( "iPrint.SmallButton.Refresh.alt" ) );
      out.write("' border=\"0\"></A>\n\t\t\t</TD>\n\t\t</TR>\n\n\t\t<TR>\n\t\t\t<TH colspan=\"3\" class=\"head4margin4\" align=\"left\">\n\t\t\t\t");
      out.print(conduit.string( "iPrint.JobList" ) );
      out.write("\n\t\t\t</TH>\n\n\t\t\t<TH colspan=\"4\" class=\"head4margin4\" align=\"right\">\n\t\t\t\t");
      out.print(conduit.string( "iPrint.Count" ) );
      out.write("&nbsp;");
      // The displayed count comes from printJobsCount, while the row loop below runs on
      // printJobs.count.
      out.print(conduit.var( "printJobsCount" ) );
      out.write("\n\t\t\t</TH>\n\t\t</TR>\n\n\t\t<TR>\n\t\t\t<TD width=\"1%\" valign=\"middle\" class=\"tablecolumnhead2\">\n\t\t\t\t<INPUT type=\"checkbox\" name=\"markall\" onclick=\"markAll(this.checked)\">\n\t\t\t</TD>\n\n\t\t\t<TD width=\"1%\" valign=\"middle\" class=\"tablecolumnhead2\">\n\t\t\t\t");
      out.print(conduit.string( "iPrint.JobID" ) );
      out.write("\n\t\t\t</TD>\n\n\t\t\t<TD class=\"head5b\">\n\t\t\t\t");
      out.print(conduit.string( "iPrint.JobName" ) );
      out.write("\n\t\t\t</TD>\n\n\t\t\t<TD class=\"head5b\">\n\t\t\t\t");
      out.print(conduit.string( "iPrint.JobOwner" ) );
      out.write("\n\t\t\t</TD>\n\n\t\t\t<TD class=\"head5b\">\n\t\t\t\t");
      out.print(conduit.string( "iPrint.JobStatus" ) );
      out.write("\n\t\t\t</TD>\n\n\t\t\t<TD class=\"head5b\">\n\t\t\t\t");
      out.print(conduit.string( "iPrint.JobSize" ) );
      out.write("\n\t\t\t</TD>\n\n\t\t\t<TD class=\"head5b\">\n\t\t\t\t");
      out.print(conduit.string( "iPrint.JobDate" ) );
      out.write("\n\t\t\t</TD>\n\t\t</TR>\n\n\t\t");
 // Walks jobs 0 to printJobs.count-1, writing one table row per job.
 conduit.set("i", "0");
		while ( conduit.lt( conduit.var("i"), conduit.var("printJobs.count")) )
		{
			// Even-numbered rows are shaded (i = 0, 2, 4...) and odd rows use the default
			// background, which gives alternating stripes.
			if ( conduit.mod(  conduit.var("i"), "2").equals( "0" ))
			{
				 
      out.write("\n\t\t\t\t<TR bgcolor=\"#efeee9\"> ");
 
			}
			else
			{
				 
      out.write("\n\t\t\t\t<TR> ");
 
			}
			 
      out.write("\n\n\t\t\t\t<TD><INPUT type=\"checkbox\" name=\"jobs\" value=\"");
      // The checkbox value is the job id, so every checked box posts its id under the name "jobs".
      // Clicking any box clears the mark-all checkbox.
      out.print(conduit.var("printJobs." + conduit.var("i") + ".id" ) );
      out.write("\" onclick=\"clearMarkAll()\"></TD>\n\t\t\t\t<TD class=\"smalltext\">");
      out.print(conduit.var("printJobs." + conduit.var("i") + ".id" ) );
      out.write("</TD>\n\t\t\t\t<TD class=\"smalltext\">");
      // Job name and owner are HTML-escaped before they are written into the cell.
      out.print(htmlEncode(conduit.var("printJobs." + conduit.var("i") + ".name" ) ));
      out.write("</TD>\n\t\t\t\t<TD class=\"smalltext\">");
      out.print(htmlEncode(conduit.var("printJobs." + conduit.var("i") + ".owner" ) ));
      out.write("</TD>\n\t\t\t\t<TD class=\"smalltext\">");
      out.print(conduit.var("printJobs." + conduit.var("i") + ".status" ) );
      out.write("</TD>\n\t\t\t\t<TD class=\"smalltext\">");
      out.print(conduit.var("printJobs." + conduit.var("i") + ".size" ) );
      out.write("</TD>\n\t\t\t\t<TD class=\"smalltext\">");
      out.print(conduit.var("printJobs." + conduit.var("i") + ".date" ) );
      out.write("</TD>\n\t\t\t</TR>\n\n\t\t\t");
 // Advancing "i" moves to the next job and ends the loop once it reaches printJobs.count.
 conduit.inc("i");
		}
			 
      out.write("\n\n\t</TABLE>\n\n\t<BR>\n\n\t<a href=\"#topanchor\">");
      out.print(conduit.string( "iPrint.TopOfPage" ) );
      out.write("</a>\n\n</FORM>\n</BODY></HTML>\n");
    } catch (Throwable t) {
      // SkipPageException ends the page quietly. For any other error, buffered output is cleared
      // when the writer is buffered, so no half-written page is sent before the page context
      // handles the exception.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // The page context is released here whenever the factory was obtained, whether or not the
      // page finished.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
