/*
 * Builds the HTML printer-control page for one request, using a JSPConduit obtained from that
 * request. _jspService first enables two string-table bundles. It then writes the head:
 * stylesheet, scripts and included fragments. Next comes a form whose button links record an
 * action and redisplay the page, followed by the display-panel text and the lists of printer
 * states and state reasons. The "enabled", "inputEnabled" and "outputEnabled" vars decide which
 * buttons are shown. htmlEncode and jsEncode escape conduit values before they go into HTML text
 * or JavaScript string literals, and any failure is routed to the page context's exception
 * handling before the context is released.
 */
package org.apache.jsp;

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

public class PrinterControlPage_jsp extends org.apache.jasper.runtime.HttpJspBase  {

	/**
	 * Hands the container the static include list held in _jspx_includes.
	 */
	public java.util.List getIncludes() {
		return _jspx_includes;
	}

	/**
	 * Writes the entire page in document order, so moving a block moves it in the output. The
	 * included fragments write into the same writer at the point where they are called.
	 */
	public void _jspService(HttpServletRequest request, HttpServletResponse response)
		throws java.io.IOException, ServletException{

		JspFactory _jspxFactory = null;
		PageContext pageContext = null;
		HttpSession session = null;
		ServletContext application = null;
		ServletConfig config = null;
		JspWriter out = null;
		Object page = this;
		JspWriter _jspx_out = null;

		try{
			_jspxFactory = JspFactory.getDefaultFactory();
			// The content type is set before the page context is created, so the writer it hands
			// out encodes text as ISO-8859-1.
			response.setContentType("text/html;charset=ISO-8859-1");
			// Requests a session, an 8192-character buffer and auto-flush. Output is only
			// discardable by the catch block while it is still inside that buffer.
			pageContext = _jspxFactory.getPageContext(this, request, response, null, true, 8192, true);
			application = pageContext.getServletContext();
			config = pageContext.getServletConfig();
			session = pageContext.getSession();
			out = pageContext.getOut();
			_jspx_out = out;

			out.write('\n');

		// Every var, string, getPath and getModulesUrl call below goes through this one conduit.
		// The two stringTable calls must run before any output that relies on those bundles.
		JSPConduit jspConduit = JSPConduit.getJSPConduit (request);

		// Turn on String table replacement for these Resource bundles
		jspConduit.stringTable ("DevResources");
		jspConduit.stringTable ("iPrintResources");



		out.write("\n\n");
		out.write("<HTML>\n");
		out.write("<HEAD>\n\t");
		out.write("<TITLE>");
		// The book title is HTML-escaped because it lands in element text; a title of a<b is
		// written as a&lt;b.
		out.print( htmlEncode(jspConduit.var("bookTitle")) );
		out.write("</TITLE>\n   \n\t");
		out.write("<LINK href=\"");
		out.print( jspConduit.getModulesUrl() + "/dev/css/hf_style.css" );
		out.write("\" rel=\"styleSheet\" type=\"text/css\">\r\n   \r\n\t");
		// The include passes flush true, so everything buffered so far is flushed before the
		// fragment runs.
		org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, jspConduit.getPath ("dev/eMFrameScripts_inc.jsp"), out, true);
		out.write("\r\n\r\n\t");
		out.write("<SCRIPT language=\"JavaScript\" src=\"");
		out.print( jspConduit.getModulesUrl() );
		out.write("/dev/javascripts/PageScripts.js\">");
		out.write("</SCRIPT>\r\n\t");
		// isPageValid always returns true, so this page never blocks a save. submit(action) stores
		// its argument, such as 'shutdown', in the hidden pcAction field and then calls
		// showCurrentPage.
		out.write("<SCRIPT language=\"JavaScript\">\n\r\n\t// Called before a save by eMFrame PropertyPageBook\n\tfunction isPageValid()\n\t{\r\n\t\treturn true;\n\t}\n\n\t// Submit this form\n\tfunction submit(action)\n\t{\r\n\t\t// Save action\n\t\tdocument.prcForm.pcAction.value= action;\n\n\t\t// Submit form\n\t\t//document.prcForm.submit();\r\n\t\tshowCurrentPage();\n\t}\n\n\t// Open a window and show the health monitor for the manager\n\tfunction viewHealthMonitor()\n\t{\r\n\t\t//\twindow.open(\"https://\" + netAddress + \"/PsmStatus/PAStatus/\" + \"");
		out.print( jsEncode(jspConduit.var("printerId")) );
		out.write("\");\r\n\r\n\t\tvar printerMonitorURL = \"");
		// networkURL becomes a quoted JavaScript literal. When it is the empty string,
		// viewHealthMonitor alerts the iPrint.NoIPAddress text instead of opening a window.
		out.print( jsEncode(jspConduit.var("networkURL")) );
		out.write("\";\n\n\t\t// Make sure there is an address\n\t\tif (printerMonitorURL != \"\")\n\t\t{\n\t\t\t// iChain needs open in one variable\r\n\t\t\twindow.open(printerMonitorURL);\r\n\t\t}\n\t\telse\n\t\t{\n\t\t\t// If there is no address, it falls into here\n\t\t\talert(\"");
		out.print( jspConduit.string("iPrint.NoIPAddress") );
		out.write("\");\n\t\t}\n\t}\n   \n\t");
		out.write("</SCRIPT>\n");
		out.write("</HEAD>\r\n\r\n\r\n");
		out.write("<BODY text=\"#000000\" link=\"#000000\" vlink=\"#000000\" alink=\"#000000\" bgcolor=\"#FFFFFF\">\n");
		out.write("<FORM name=\"prcForm\" method=\"post\" action=\"webacc\">\n\r\n\t");
		// These fragments are included between the FORM tags, so any input fields they emit are
		// posted with prcForm.
		org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, jspConduit.getPath ("dev/Messagebar_inc.jsp"), out, true);
		out.write("\r\n\t");
		org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, jspConduit.getPath ("dev/BookVars_inc.jsp"), out, true);
		out.write("\r\n\t");
		org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, jspConduit.getPath ("iPrint/iPrintValidPage_inc.jsp"), out, true);
		out.write("\r\n   \n\t");
		// This empty field is the one that submit(action) fills in the browser.
		out.write("<INPUT type=\"hidden\" name=\"pcAction\" value=\"\">\n   \n\t");
		out.write("<TABLE border=\"0\">\n     \n\t\t");
		out.write("<TR>\n\t\t\t");
		// The image and two spacer cells span six rows. Each branch below keeps the table at six
		// rows: enabled gives this row + 4 button rows + the closing row, and disabled gives this
		// row + startup + 3 blank rows + the closing row.
		out.write("<TD rowspan='6'>\r\n\t\t\t\t");
		out.write("<IMG src='");
		out.print( jspConduit.getModulesUrl() );
		out.write("/iPrint/images/printercontrol.gif' \r\n\t\t\t\t\t  alt='");
		out.print( jspConduit.string("PageDisplayName.PrinterControl") );
		out.write("' border=\"0\">\r\n\t\t\t");
		out.write("</TD>\r\n\n\t\t\t");
		out.write("<TD rowspan='6'>\r\n\t\t\t\t&nbsp;\r\n\t\t\t");
		out.write("</TD>\r\n\n\t\t\t");
		out.write("<TD rowspan='6'>\r\n\t\t\t\t&nbsp;\r\n\t\t\t");
		out.write("</TD>\r\n\n\t\t\t");
		out.write("<TD>\r\n\t\t\t\t&nbsp;\r\n\t\t\t");
		out.write("</TD>\r\n\t\t");
		out.write("</TR>\n\n\t");


      // String.equals is exact and case-sensitive, so only the value "true" shows the
      // shutdown/pause/resume/refresh set; any other value shows startup.
      if( jspConduit.var("enabled").equals("true") )
      {
      
		out.write("\n\t\t");
		out.write("<TR>\n\t\t\t");
		out.write("<TD>");
		out.write("<NOBR>\r\n\t\t\t\t");
		out.write("<A href=\"javascript:submit('shutdown')\">\r\n\t\t\t\t\t");
		out.write("<IMG src='");
		out.print( jspConduit.getModulesUrl() );
		out.write("/iPrint/images/");
		out.print( jspConduit.string("iPrint.Button.Shutdown.image") );
		out.write("'\r\n\t\t\t\t\t\t  alt='");
		out.print( jspConduit.string("iPrint.Button.Shutdown.alt") );
		out.write("' border=\"0\">");
		out.write("</A>");
		out.write("</NOBR>\r\n\t\t\t");
		out.write("</TD>\r\n\t\t");
		out.write("</TR>\r\n\n\t\t");


         // Offers pauseInput while input is enabled and resumeInput otherwise, so exactly one
         // input button appears.
         if( jspConduit.var("inputEnabled").equals("true") )
         {
         
    
		out.write("          \n\t\t\t");
		out.write("<TR>\n\t\t\t\t");
		out.write("<TD>");
		out.write("<NOBR>\r\n\t\t\t\t\t");
		out.write("<A href=\"javascript:submit('pauseInput')\">\r\n\t\t\t\t\t\t");
		out.write("<IMG src='");
		out.print( jspConduit.getModulesUrl() );
		out.write("/iPrint/images/");
		out.print( jspConduit.string("iPrint.Button.PauseInput.image") );
		out.write("'\r\n\t\t\t\t\t\t\t  alt='");
		out.print( jspConduit.string("iPrint.Button.PauseInput.alt") );
		out.write("' border=\"0\">");
		out.write("</A>");
		out.write("</NOBR>\r\n\t\t\t\t");
		out.write("</TD>\r\n\t\t\t");
		out.write("</TR> ");


         }      
         else
         {
         

		out.write("\n\t\t\t");
		out.write("<TR>\n\t\t\t\t");
		out.write("<TD>");
		out.write("<NOBR>\r\n\t\t\t\t\t");
		out.write("<A href=\"javascript:submit('resumeInput')\">\r\n\t\t\t\t\t\t");
		out.write("<IMG src='");
		out.print( jspConduit.getModulesUrl() );
		out.write("/iPrint/images/");
		out.print( jspConduit.string("iPrint.Button.ResumeInput.image") );
		out.write("'\r\n\t\t\t\t\t\t\t  alt='");
		out.print( jspConduit.string("iPrint.Button.ResumeInput.alt") );
		out.write("' border=\"0\">");
		out.write("</A>");
		out.write("</NOBR>\r\n\t\t\t\t");
		out.write("</TD>\r\n\t\t\t");
		out.write("</TR> ");


         }
         

         // Mirrors the input choice for output: pauseOutput when "outputEnabled" is exactly
         // "true", otherwise resumeOutput.
         if( jspConduit.var("outputEnabled").equals("true") )
         {
         

		out.write("          \n\t\t\t");
		out.write("<TR>\n\t\t\t\t");
		out.write("<TD>");
		out.write("<NOBR>\r\n\t\t\t\t\t");
		out.write("<A href=\"javascript:submit('pauseOutput')\">\r\n\t\t\t\t\t\t");
		out.write("<IMG src='");
		out.print( jspConduit.getModulesUrl() );
		out.write("/iPrint/images/");
		out.print( jspConduit.string("iPrint.Button.PauseOutput.image") );
		out.write("'\r\n\t\t\t\t\t\t\t  alt='");
		out.print( jspConduit.string("iPrint.Button.PauseOutput.alt") );
		out.write("' border=\"0\">");
		out.write("</A>");
		out.write("</NOBR>\r\n\t\t\t\t");
		out.write("</TD>\r\n\t\t\t");
		out.write("</TR> ");


         }
         else
         {
        
		out.write("\n\t\t\t");
		out.write("<TR>\n\t\t\t\t");
		out.write("<TD>");
		out.write("<NOBR>\r\n\t\t\t\t\t");
		out.write("<A href=\"javascript:submit('resumeOutput')\">\r\n\t\t\t\t\t\t");
		out.write("<IMG src='");
		out.print( jspConduit.getModulesUrl() );
		out.write("/iPrint/images/");
		out.print( jspConduit.string("iPrint.Button.ResumeOutput.image") );
		out.write("'\r\n\t\t\t\t\t\t\t  alt='");
		out.print( jspConduit.string("iPrint.Button.ResumeOutput.alt") );
		out.write("' border=\"0\">");
		out.write("</A>");
		out.write("</NOBR>\r\n\t\t\t\t");
		out.write("</TD>\r\n\t\t\t");
		out.write("</TR> ");


         }
         

		out.write("\n             \n\t\t");
		out.write("<TR>\n\t\t\t");
		out.write("<TD>");
		out.write("<NOBR>\r\n\t\t\t\t");
		out.write("<A href=\"javascript:submit('refresh')\">\r\n\t\t\t\t\t");
		out.write("<IMG src='");
		out.print( jspConduit.getModulesUrl() );
		out.write("/iPrint/images/");
		out.print( jspConduit.string("iPrint.Button.Refresh.image") );
		out.write("'\r\n\t\t\t\t\t\t  alt='");
		out.print( jspConduit.string("iPrint.Button.Refresh.alt") );
		out.write("' border=\"0\">");
		out.write("</A>");
		out.write("</NOBR>\r\n\t\t\t");
		out.write("</TD>\r\n\t\t");
		out.write("</TR> ");


      }
      else
      {
     
		// These three blank rows pad the disabled branch to the same row count as the enabled
		// branch, which keeps the rowspan of 6 matching.
		out.write("\n\t\t");
		out.write("<TR>\n\t\t\t");
		out.write("<TD>");
		out.write("<NOBR>\r\n\t\t\t\t");
		out.write("<A href=\"javascript:submit('startup')\">\r\n\t\t\t\t\t");
		out.write("<IMG src='");
		out.print( jspConduit.getModulesUrl() );
		out.write("/iPrint/images/");
		out.print( jspConduit.string("iPrint.Button.Startup.image") );
		out.write("'\r\n\t\t\t\t\t\t  alt='");
		out.print( jspConduit.string("iPrint.Button.Startup.alt") );
		out.write("' border=\"0\">");
		out.write("</A>");
		out.write("</NOBR>\r\n\t\t\t");
		out.write("</TD>\r\n\t\t");
		out.write("</TR>\r\n\n\t\t");
		out.write("<TR>\n\t\t\t");
		out.write("<TD>\r\n\t\t\t\t&nbsp;\r\n\t\t\t");
		out.write("</TD>\r\n\t\t");
		out.write("</TR>\r\n\n\t\t");
		out.write("<TR>\n\t\t\t");
		out.write("<TD>\r\n\t\t\t\t&nbsp;\r\n\t\t\t");
		out.write("</TD>\r\n\t\t");
		out.write("</TR>\r\n\n\t\t");
		out.write("<TR>\n\t\t\t");
		out.write("<TD>\r\n\t\t\t\t&nbsp;\r\n\t\t\t");
		out.write("</TD>\r\n\t\t");
		out.write("</TR> ");


      }
      
 
		// This closing row is the sixth row covered by the rowspan cells.
		out.write("\n\n\t\t");
		out.write("<TR>\n\t\t\t");
		out.write("<TD>\r\n\t\t\t\t&nbsp;\r\n\t\t\t");
		out.write("</TD>\r\n\t\t");
		out.write("</TR>\n\t");
		out.write("</TABLE>\n     \r\n          \n\t");
		out.write("<TABLE border=\"0\" cellpadding=\"3\" cellspacing=\"0\" width=\"100%\">\n\t\t");
		out.write("<TR>\n\t\t\t");
		out.write("<TD width=\"1%\" valign=\"top\">");
		out.write("<NOBR>\r\n\t\t\t\t");
		out.print( jspConduit.string("iPrint.DisplayPanel") );
		out.write("</NOBR>\r\n\t\t\t");
		out.write("</TD>\r\n\n\t\t\t");
		out.write("<TD valign=\"top\">\r\n\t\t\t\t");
		out.write("<B>");
		// A null displayPanel passes through htmlEncode unchanged, and JspWriter.print writes null
		// as the text "null".
		out.print( htmlEncode(jspConduit.var("displayPanel")) );
		out.write("</B>\r\n\t\t\t");
		out.write("</TD>\r\n\t\t");
		out.write("</TR>\n\n\t\t");
		out.write("<TR>\n\t\t\t");
		out.write("<TD width=\"1%\" valign=\"top\">");
		out.write("<NOBR>\r\n\t\t\t\t");
		out.print( jspConduit.string("iPrint.PrinterState") );
		out.write("</NOBR>\r\n\t\t\t");
		out.write("</TD>\r\n\n\t\t\t");
		out.write("<TD valign=\"top\">");
		out.write("<B>\r\n\t\t\t\t");


            // The loop keeps its counter in the conduit var "i" rather than a Java local. Each
            // pass prints the var whose name is "printerState." followed by the current value of
            // "i" (for example, "printerState.0"), then a line break.
            for ( jspConduit.set("i", "0"); 
                 jspConduit.lt (jspConduit.var("i"), jspConduit.var("printerState.count"));
                  jspConduit.inc ("i"))
            {
            

		out.write("\n\t\t\t\t\t");
		out.print( htmlEncode(jspConduit.var("printerState." + jspConduit.var("i"))) );
		out.write("\r\n\t\t\t\t\t");
		out.write("<BR>\n\t\t\t\t\t");


            }
            

		out.write("</B>   \n\t\t\t");
		out.write("</TD>\r\n\t\t");
		out.write("</TR>\n    \n\t\t");
		out.write("<TR>\n\t\t\t");
		out.write("<TD width=\"1%\" valign=\"top\">\r\n\t\t\t\t&nbsp;\r\n\t\t\t");
		out.write("</TD>\r\n\n\t\t\t");
		out.write("<TD valign=\"top\" class=\"smalltext2c\">\n\t\t\t\t");


            // set("i", "0") resets the same conduit counter used by the printer-state loop before
            // this list of state reasons is walked.
            for ( jspConduit.set("i", "0"); 
                 jspConduit.lt (jspConduit.var("i"), jspConduit.var("printerStateReasons.count"));
                  jspConduit.inc ("i"))
            {
            

		out.write("\n\t\t\t\t\t");
		out.print( htmlEncode(jspConduit.var("printerStateReasons."  + jspConduit.var("i"))) );
		out.write("\r\n\t\t\t\t\t");
		out.write("<BR>\n\t\t\t\t\t");


            }
            

		out.write("\n\t\t\t");
		out.write("</TD>\r\n\t\t");
		out.write("</TR>\n    \n\t\t");
		out.write("<TR>\n\t\t\t");
		out.write("<TD>\r\n\t\t\t\t&nbsp;\r\n\t\t\t");
		out.write("</TD>\r\n\t\t");
		out.write("</TR>\n\n\t");
		out.write("</TABLE>\n\n\t");
		out.write("<A href=\"javascript:viewHealthMonitor()\">\r\n\t\t");
		out.write("<B>");
		out.print( jspConduit.string("iPrint.paMonitor") );
		out.write("</B>");
		out.write("</A>\n\t\t\n\t");
		out.write("<INPUT type=\"hidden\" name=\"kludge\" value=\"data\">\n     \n");
		out.write("</FORM>\n");
		out.write("</BODY>");
		out.write("</HTML>\n");
		} catch (Throwable t) {
			// Pending buffered output is cleared so that the error handling does not follow a
			// half-written page.
			if ((_jspx_out != null) && (_jspx_out.getBufferSize() != 0))
				_jspx_out.clearBuffer();
			if (pageContext != null) pageContext.handlePageException(t);
		} finally {
			// The page context is released in finally, so it is returned whether the page
			// completes or fails.
			if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
		}
	}

	/**
	 * Escapes the five HTML-significant characters so a value is safe as element text or inside
	 * quoted attributes: for example, Tom's "A&B" becomes Tom&#39;s &quot;A&amp;B&quot;. null is
	 * returned as null.
	 */
	private static String htmlEncode(String s) {
		if (s == null) return s;
		// The buffer starts at the input length and grows when entities make the result longer.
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

	private static String jsEncode(String s) {
		if (s == null) return s;
		StringBuffer sb = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '\\' || c == '"' || c == '\'') {
				sb.append('\\').append(c);
			} else if (c < 0x20 || c == '<' || c == '>' || c == '&' || c == '\u2028' || c == '\u2029') {
				sb.append("\\u").append(Integer.toHexString(c | 0x10000).substring(1));
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

  /**
   * Static, so one include list is shared by every instance of this page class.
   */
  private static java.util.Vector _jspx_includes;
}
