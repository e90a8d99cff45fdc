/*
 * Renders an HTML page that lists printer agents in a table and offers toolbar actions on the
 * agents the user checks. _jspService pulls localized strings and per-request values from a
 * JSPConduit bound to the request, and writes markup straight to the page's JspWriter. The page
 * embeds JavaScript that checks the agent checkboxes, stores the chosen action in the hidden
 * paAction field and posts pasForm to "webacc". Rows come from a loop over the conduit variable
 * "i", which counts from "0" up to the string value paListCount. Shared fragments (frame scripts,
 * message bar, book variables, page validity) are pulled in through runtime includes.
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
 *
 * This is a JSP (JavaServer Pages) Page
 * 
 *    
 *    ManagerPAListPage.jsp
 *    
 *    
 */

public class ManagerPAListPage_jsp extends HttpJspBase {


    //
    // STATIC
    //
    private static Vector _jspx_includes;

    /**
     * Returns the class-wide static _jspx_includes vector, so every instance of this page gets the
     * same object.
     */
    public List getIncludes() {
        return _jspx_includes;
    }


    /**
     * Handles one request by writing the whole page in document order, so the HTML and script text
     * must stay in the sequence shown. Any Throwable is passed to the page context's exception
     * handling rather than thrown, and the page context is released on every path.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {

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
            // The content type is set before the page context is created, so the writer it hands
            // out encodes with ISO-8859-1.
            response.setContentType("text/html;charset=ISO-8859-1");
            // The arguments are no error page URL, session participation on, an 8192-character
            // buffer and autoflush on. With autoflush, output beyond the buffer is sent
            // automatically, so the catch block can only discard what is still buffered.
            pageContext = _jspxFactory.getPageContext(this, request, response,
                null, true, 8192, true);
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;

            out.write('\n');

// The conduit is looked up from the request and supplies every string, variable, path and URL used
// on this page.
JSPConduit jspConduit = JSPConduit.getJSPConduit(request);
// Both string tables are named before the first jspConduit.string lookup below, which keeps these
// calls ahead of any string use.
jspConduit.stringTable("DevResources");
jspConduit.stringTable("iPrintResources");

      out.write("\n\n");
      out.write("<HTML>\n");
      out.write("<HEAD>\n\t");
      out.write("<TITLE>");
      // Only the title is passed through JSPConduit.toHTML; every other conduit value on this page
      // is printed as returned.
      out.print( JSPConduit.toHTML(jspConduit.var("bookTitle")) );
      out.write("</TITLE>\n\n\t");
      out.write("<LINK href=\"");
      out.print( new StringBuffer().append(jspConduit.getModulesUrl()).append("/dev/css/hf_style.css").toString() );
      out.write("\" rel=\"styleSheet\" type=\"text/css\">\r\n\r\n\t");
      // The final true flushes out before the included page runs, so everything written so far
      // leaves the buffer at this point. The same holds for the three includes inside the form.
      JspRuntimeLibrary.include(request, response, jspConduit.getPath("dev/eMFrameScripts_inc.jsp"), out, true);
      out.write("\r\n\r\n\t");
      out.write("<SCRIPT language=\"JavaScript\" src=\"");
      out.print( jspConduit.getModulesUrl() );
      out.write("/dev/javascripts/PageScripts.js\">");
      out.write("</SCRIPT>\r\n\t");
      // The script text is split just before each "<len" of the two for-loop conditions and
      // continues in the next write. The three writes together form one script. markAll sets every
      // checkbox named "agents", and arePrintersSelected stops at the first checked one.
      out.write("<SCRIPT language=\"JavaScript\">\n\n\t// Called before a save by eMFrame PropertyPageBook\n\tfunction isPageValid()\n\t{\n\t\t// ok\n\t\treturn true;\n\t}\n\n\t// Mark all of the checkboxes in this document\n\tfunction markAll(state)\n\t{\n\t\tvar len = document.pasForm.length;\n\n\t\t// List through all form elements\n\t\tfor (var i=0; i");
      out.write("<len; i++)\n\t\t{\n\t\t\tvar elem = document.pasForm.elements[i];\n\n\t\t\t// Is the element a checkbox\n\t\t\tif ((elem.name == \"agents\") && (elem.type == \"checkbox\"))\n\t\t\t{\n\t\t\t\t// Change the state of the checkbox\n\t\t\t\telem.checked = state;\n\t\t\t}\n\t\t}\n\t}\n\n\t// Clear the mark all checkbox\n\tfunction clearMarkAll()\n\t{\n\t\tdocument.pasForm.markall.checked= false;\n\t}\n\n\t// Are any printer agents selected\n\tfunction arePrintersSelected()\n\t{\n\t\tvar result = false;\n\n\t\tvar len = document.pasForm.length;\n\n\t\t// List through all form elements\n\t\tfor (var i=0; i");
      // In the emitted submit function, only "refresh" skips the selection check. Any other action
      // with no "agents" box checked shows the iPrint.NoPrinterAgents string in an alert and posts
      // nothing. Because that string is printed inside a double-quoted JavaScript literal, a
      // double quote in its text would end the literal early.
      out.write("<len; i++)\n\t\t{\n\t\t\tvar elem = document.pasForm.elements[i];\n\n\t\t\t// Is the element a checkbox\n\t\t\tif ((elem.name == \"agents\") && (elem.type == \"checkbox\") && (elem.checked == true))\n\t\t\t{\n\t\t\t\tresult = true;\n\t\t\t\tbreak;\n\t\t\t}\n\t\t}\r\n\n\t\treturn result;\n\t}\n\n\t// Submit this form\n\tfunction submit(action)\n\t{\n\t\t// Check that printers are selected\n\t\tif ((action != \"refresh\") && (!arePrintersSelected()))\n\t\t{\n\t\t\talert(\"");
      out.print( jspConduit.string("iPrint.NoPrinterAgents") );
      out.write("\");\n\t\t\treturn;\n\t\t}\n\n\t\t// Save action\n\t\tdocument.pasForm.paAction.value= action;\n\n\t\t// Submit form\n\t\tdocument.pasForm.submit();\n\t}\n\n\t");
      out.write("</SCRIPT>\n");
      out.write("</HEAD>\n\r\n\r\n");
      out.write("<BODY text=\"#000000\" link=\"#000000\" vlink=\"#000000\" alink=\"#000000\" bgcolor=\"#FFFFFF\">\n");
      // The form's field names (paAction, manager, markall, agents) are the ones the embedded
      // script reads, so renaming one here means changing the script too.
      out.write("<FORM name=\"pasForm\" method=\"post\" action=\"webacc\">\n\r\n\t");
      JspRuntimeLibrary.include(request, response, jspConduit.getPath("dev/Messagebar_inc.jsp"), out, true);
      out.write("\r\n\t");
      JspRuntimeLibrary.include(request, response, jspConduit.getPath("dev/BookVars_inc.jsp"), out, true);
      out.write("\r\n\t");
      JspRuntimeLibrary.include(request, response, jspConduit.getPath("iPrint/iPrintValidPage_inc.jsp"), out, true);
      out.write("\r\n\n\t");
      // Starts empty; submit() fills it with the action name just before posting, for example
      // "pauseInput".
      out.write("<INPUT type=\"hidden\" name=\"paAction\" value=\"\">\n\t");
      out.write("<INPUT type=\"hidden\" name=\"manager\" value=\"\">\n\n\t");
      out.write("<A name=\"topanchor\">");
      out.write("</A>\n\n\t");
      out.write("<TABLE border=\"0\" cellpadding=\"3\" cellspacing=\"0\" width='100%'>\n\t\t");
      out.write("<TR>\n\t\t\t");
      out.write("<TD colspan=\"6\" valign=\"bottom\" align=\"left\">");
      out.write("<NOBR>\r\n\t\t\t\t");
      // Each toolbar button calls the page's submit() with an action name: shutdown, startup,
      // pauseInput, resumeInput, pauseOutput, resumeOutput and refresh. Each image source is built
      // as modules URL + "/iPrint/images/" + the localized image name, with the alt text taken
      // from a matching ".alt" key.
      out.write("<A href=\"javascript:submit('shutdown')\">\r\n\t\t\t\t\t");
      out.write("<IMG src='");
      out.print( jspConduit.getModulesUrl() );
      out.write("/iPrint/images/");
      out.print( jspConduit.string("iPrint.SmallButton.Shutdown.image") );
      out.write("'\r\n\t\t\t\t\t\t  alt='");
      out.print( jspConduit.string("iPrint.SmallButton.Shutdown.alt") );
      out.write("' border=\"0\">");
      out.write("</A>");
      out.write("</NOBR>\n\r\n\t\t\t\t");
      out.write("<A href=\"javascript:submit('startup')\">\r\n\t\t\t\t\t");
      out.write("<IMG src='");
      out.print( jspConduit.getModulesUrl() );
      out.write("/iPrint/images/");
      out.print( jspConduit.string("iPrint.SmallButton.Startup.image") );
      out.write("'\r\n\t\t\t\t\t\t  alt='");
      out.print( jspConduit.string("iPrint.SmallButton.Startup.alt") );
      out.write("' border=\"0\">");
      out.write("</A>");
      out.write("</NOBR>\n\r\n\t\t\t\t");
      out.write("<A href=\"javascript:submit('pauseInput')\">\r\n\t\t\t\t\t");
      out.write("<IMG src='");
      out.print( jspConduit.getModulesUrl() );
      out.write("/iPrint/images/");
      out.print( jspConduit.string("iPrint.SmallButton.PauseInput.image") );
      out.write("'\r\n\t\t\t\t\t\t  alt='");
      out.print( jspConduit.string("iPrint.SmallButton.PauseInput.alt") );
      out.write("' border=\"0\">");
      out.write("</A>");
      out.write("</NOBR>\n\r\n\t\t\t\t");
      out.write("<A href=\"javascript:submit('resumeInput')\">\r\n\t\t\t\t\t");
      out.write("<IMG src='");
      out.print( jspConduit.getModulesUrl() );
      out.write("/iPrint/images/");
      out.print( jspConduit.string("iPrint.SmallButton.ResumeInput.image") );
      out.write("'\r\n\t\t\t\t\t\t  alt='");
      out.print( jspConduit.string("iPrint.SmallButton.ResumeInput.alt") );
      out.write("' border=\"0\">");
      out.write("</A>");
      out.write("</NOBR>\n\r\n\t\t\t\t");
      out.write("<A href=\"javascript:submit('pauseOutput')\">\r\n\t\t\t\t\t");
      out.write("<IMG src='");
      out.print( jspConduit.getModulesUrl() );
      out.write("/iPrint/images/");
      out.print( jspConduit.string("iPrint.SmallButton.PauseOutput.image") );
      out.write("'\r\n\t\t\t\t\t\t  alt='");
      out.print( jspConduit.string("iPrint.SmallButton.PauseOutput.alt") );
      out.write("' border=\"0\">");
      out.write("</A>");
      out.write("</NOBR>\n\r\n\t\t\t\t");
      out.write("<A href=\"javascript:submit('resumeOutput')\">\r\n\t\t\t\t\t");
      out.write("<IMG src='");
      out.print( jspConduit.getModulesUrl() );
      out.write("/iPrint/images/");
      out.print( jspConduit.string("iPrint.SmallButton.ResumeOutput.image") );
      out.write("'\r\n\t\t\t\t\t\t  alt='");
      out.print( jspConduit.string("iPrint.SmallButton.ResumeOutput.alt") );
      out.write("' border=\"0\">");
      out.write("</A>");
      out.write("</NOBR>\n\r\n\t\t\t\t");
      out.write("<A href=\"javascript:submit('refresh')\">\r\n\t\t\t\t\t");
      out.write("<IMG src='");
      out.print( jspConduit.getModulesUrl() );
      out.write("/iPrint/images/");
      out.print( jspConduit.string("iPrint.SmallButton.Refresh.image") );
      out.write("'\r\n\t\t\t\t\t\t  alt='");
      out.print( jspConduit.string("iPrint.SmallButton.Refresh.alt") );
      out.write("' border=\"0\">");
      out.write("</A>");
      out.write("</NOBR>\n\t\t\t");
      out.write("</TD>\n\t\t");
      out.write("</TR>\r\n\n\t\t");
      out.write("<TR>\n\t\t\t");
      // Together with the count header, this spans 5 + 1 = 6 columns, which matches the six cells
      // of the column-heading row and of each agent row.
      out.write("<TH colspan=\"5\" class=\"head4margin4\" align=\"left\">\n\t\t\t\t");
      out.print( jspConduit.string("iPrint.PrinterAgents") );
      out.write("\n\t\t\t");
      out.write("</TH>\n\n\t\t\t");
      out.write("<TH colspan=\"1\" class=\"head4margin4\" align=\"right\">\n\t\t\t\t");
      out.print( jspConduit.string("iPrint.Count") );
      out.write("&nbsp;");
      // paListCount is also the upper bound of the row loop below, so the count shown and the
      // number of rows come from the same value.
      out.print( jspConduit.var("paListCount") );
      out.write("\n\t\t\t");
      out.write("</TH>\n\t\t");
      out.write("</TR>\n\n\t\t");
      out.write("<TR>\n\t\t\t");
      out.write("<TD width=\"1%\" valign=\"middle\" class=\"tablecolumnhead2\">\n\t\t\t\t");
      // Ticking this box checks or clears every agent box through markAll. Ticking any single
      // agent box clears it again through clearMarkAll.
      out.write("<INPUT type=\"checkbox\" name=\"markall\" onclick=\"markAll(this.checked)\">\n\t\t\t");
      out.write("</TD>\n\n\t\t\t");
      out.write("<TD width=\"20%\" class=\"head5b\">\n\t\t\t\t");
      out.print( jspConduit.string("iPrint.Name") );
      out.write("\n\t\t\t");
      out.write("</TD>\n\n\t\t\t");
      out.write("<TD width=\"20%\" class=\"head5b\">\n\t\t\t\t");
      out.print( jspConduit.string("iPrint.JobStatus") );
      out.write("\n\t\t\t");
      out.write("</TD>\n\n\t\t\t");
      out.write("<TD width=\"20%\" class=\"head5b\">\n\t\t\t\t");
      out.print( jspConduit.string("iPrint.Address") );
      out.write("\n\t\t\t");
      out.write("</TD>\n\n\t\t\t");
      out.write("<TD width=\"19%\" class=\"head5b\">\n\t\t\t\t");
      out.print( jspConduit.string("iPrint.PrinterLocation") );
      out.write("\n\t\t\t");
      out.write("</TD>\n\n\t\t\t");
      out.write("<TD width=\"20%\" class=\"head5b\">\n\t\t\t\t");
      out.print( jspConduit.string("iPrint.DSNames") );
      out.write("\n\t\t\t");
      out.write("</TD>\n\t\t");
      out.write("</TR>\n\n\t\t");
      // The loop counter lives in the conduit as a string, not as a Java int, so every comparison
      // and step goes through jspConduit calls.
      jspConduit.set("i", "0");

   // Rows are emitted while i is less than paListCount as compared by jspConduit.lt. For example,
   // with paListCount "3", rows 0, 1 and 2 are written and the loop stops at i = "3". With "0",
   // only the headings appear.
   while (jspConduit.lt(jspConduit.var("i"), jspConduit.var("paListCount")))
   {
	
      		// Even indices get a shaded row and odd ones a plain row. With three agents, rows 0
      		// and 2 are shaded and row 1 is plain.
      		if (jspConduit.mod(jspConduit.var("i"), "2").equals("0"))
      		{
    	 
      out.write("\r\n\t\t\t\t");
      out.write("<TR bgcolor=\"#efeee9\"> ");
      
      		}
      		else
      		{
    	 
      out.write("\n\t\t\t\t");
      out.write("<TR> ");
      
      		}
    	 
    	
      out.write("\n\n\t\t\t\t");
      out.write("<TD>\r\n\t\t\t\t\t");
      // The checkbox value is the row index, not an agent name. Checking rows 0 and 2 therefore
      // posts agents=0 and agents=2, which refer back to the printerAgents.<i> entries.
      out.write("<INPUT type=\"checkbox\" name=\"agents\" value=\"");
      out.print( jspConduit.var("i") );
      out.write("\"\r\n\t\t\t\t\t\t\t onclick=\"clearMarkAll()\">\r\n\t\t\t\t");
      out.write("</TD>\r\n\r\n\t\t\t\t");
      out.write("<TD class=\"smalltext\">\r\n\t\t\t\t\t");
      // Each cell value is read from a conduit variable keyed "printerAgents." + i + a field name.
      // Row 1's status, for example, comes from "printerAgents.1.status".
      out.print( jspConduit.var(new StringBuffer().append("printerAgents.").append(jspConduit.var("i")).append(".name").toString()) );
      out.write("\r\n\t\t\t\t");
      out.write("</TD>\r\n\n\t\t\t\t");
      out.write("<TD class=\"smalltext\">\r\n\t\t\t\t\t");
      out.print( jspConduit.var(new StringBuffer().append("printerAgents.").append(jspConduit.var("i")).append(".status").toString()) );
      out.write("\r\n\t\t\t\t");
      out.write("</TD>\r\n\n\t\t\t\t");
      out.write("<TD class=\"smalltext\">\r\n\t\t\t\t\t");
      out.print( jspConduit.var(new StringBuffer().append("printerAgents.").append(jspConduit.var("i")).append(".address").toString()) );
      out.write("\r\n\t\t\t\t");
      out.write("</TD>\r\n\n\t\t\t\t");
      out.write("<TD class=\"smalltext\">\r\n\t\t\t\t\t");
      out.print( jspConduit.var(new StringBuffer().append("printerAgents.").append(jspConduit.var("i")).append(".location").toString()) );
      out.write("\r\n\t\t\t\t");
      out.write("</TD>\r\n\n\t\t\t\t");
      out.write("<TD class=\"smalltext\">\r\n\t\t\t\t\t");
      out.print( jspConduit.var(new StringBuffer().append("printerAgents.").append(jspConduit.var("i")).append(".dsNames").toString()) );
      out.write("\r\n\t\t\t\t");
      out.write("</TD>\n\t\t\t");
      out.write("</TR>\n\n\t\t\t");
      
   // Advancing the counter is the only step that moves i toward paListCount. Without it the loop
   // would never end.
   jspConduit.inc("i");
   }
   
      out.write("\n\n\t");
      out.write("</TABLE>\n\n\t");
      out.write("<BR>\n\n\t");
      // This links back to the topanchor placed at the top of the form.
      out.write("<A href=\"#topanchor\">");
      out.print( jspConduit.string("iPrint.TopOfPage") );
      out.write("</A>\n\r\n");
      out.write("</FORM>\n");
      out.write("</BODY>");
      out.write("</HTML>\n");
    } catch( Throwable t ) {
      // Discards output that is still buffered and unsent, so a failure partway through does not
      // leave half a page ahead of the error output. Anything already flushed by the includes or
      // autoflush stays sent.
      if( _jspx_out != null && _jspx_out.getBufferSize() != 0 )
        _jspx_out.clearBuffer();
      if( pageContext != null ) pageContext.handlePageException( t );
    } finally {
      // Runs on success and failure alike, returning the page context to the factory. The null
      // check covers a failure before the factory was obtained.
      if( _jspxFactory != null ) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
