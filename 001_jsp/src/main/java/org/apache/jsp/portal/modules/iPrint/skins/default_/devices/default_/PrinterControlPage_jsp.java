/*
 * Renders the printer control property page as HTML: it loads two string tables into a per-request
 * conduit, writes a head with page scripts, then a form whose image links call a script that
 * stores a command name in the hidden pcAction field. Which buttons appear depends on the conduit
 * variables "enabled", "inputEnabled" and "outputEnabled", each compared with the exact text
 * "true". Below the buttons it shows the display panel text and lists each indexed printer state
 * and state reason, using a counter variable kept inside the conduit. The static htmlEncode and
 * jsEncode helpers escape conduit values before they go into HTML text or JavaScript string
 * literals.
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

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspSourceDependent;

public final class PrinterControlPage_jsp extends HttpJspBase
    implements JspSourceDependent {


  private static java.util.Vector _jspx_dependants;

  /**
   * Reports the files this page depends on so the container can tell when it is out of date; it
   * returns the static field as it stands.
   */
  public java.util.List getDependants() {
    return _jspx_dependants;
  }

  /**
   * String.valueOf turns a null value into the text "null" instead of failing. Five characters
   * become entities and all others pass through, so "a<b" yields "a&lt;b". The buffer starts at
   * the input length and grows as entities lengthen the text.
   */
  private static String htmlEncode(Object value) {
    String s = String.valueOf(value);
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

  private static String jsEncode(Object value) {
    String s = String.valueOf(value);
    StringBuffer sb = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      if (c == '\\' || c == '"' || c == '\'' || c == '<' || c == '>' || c == '&'
          || c < 0x20 || c == '\u2028' || c == '\u2029') {
        String hex = Integer.toHexString(c);
        sb.append("\\u");
        // A char is at most 0xFFFF, so toHexString gives one to four digits and this loop pads to
        // exactly four; "3c" gets two zeros.
        for (int p = hex.length(); p < 4; p++) {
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
      // The content type is set before the page context is created and its writer is fetched. The
      // arguments mean no error page, a session is used, an 8192-character buffer, and autoflush
      // on.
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

	// Both string tables are loaded before any conduit.string lookup below, such as
	// "iPrint.NoIPAddress" and the button image names.
	JSPConduit conduit = JSPConduit.getJSPConduit( request );

	// Load the resources
	conduit.stringTable( "DevResources" );
	conduit.stringTable( "iPrintResources" );

      out.write("\n\n<HTML>\n<HEAD>\n\t<TITLE>");
      out.print( htmlEncode( conduit.var( "bookTitle" ) ) );
      out.write("</TITLE>\n   \n\t<LINK href=\"");
      out.print( conduit.getModulesUrl() + "/dev/css/hf_style.css" );
      out.write("\" rel=\"styleSheet\" type=\"text/css\">\r\n   \r\n\t");
      // Each include is called with flush set to true, so this page's buffered output is written
      // out before the included page adds its own.
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, conduit.getPath("dev/eMFrameScripts_inc.jsp"), out, true);
      out.write("\r\n\r\n\t<SCRIPT language=\"JavaScript\" src=\"");
      out.print( conduit.getModulesUrl() );
      // The script's submit(action) stores the action in the hidden pcAction field and then calls
      // showCurrentPage, which is not defined in this page, instead of submitting the form
      // directly.
      out.write("/dev/javascripts/PageScripts.js\"></SCRIPT>\r\n\t<SCRIPT language=\"JavaScript\">\n\r\n\t// Called before a save by eMFrame PropertyPageBook\n\tfunction isPageValid()\n\t{\r\n\t\treturn true;\n\t}\n\n\t// Submit this form\n\tfunction submit(action)\n\t{\r\n\t\t// Save action\n\t\tdocument.prcForm.pcAction.value= action;\n\n\t\t// Submit form\n\t\t//document.prcForm.submit();\r\n\t\tshowCurrentPage();\n\t}\n\n\t// Open a window and show the health monitor for the manager\n\tfunction viewHealthMonitor()\n\t{\r\n\t\t//\twindow.open(\"https://\" + netAddress + \"/PsmStatus/PAStatus/\" + \"");
      out.print( jsEncode( conduit.var( "printerId" ) ) );
      out.write("\");\r\n\r\n\t\tvar printerMonitorURL = \"");
      // An empty networkURL makes viewHealthMonitor show the NoIPAddress alert instead of opening
      // a window.
      out.print( jsEncode( conduit.var( "networkURL" ) ) );
      out.write("\";\n\n\t\t// Make sure there is an address\n\t\tif (printerMonitorURL != \"\")\n\t\t{\n\t\t\t// iChain needs open in one variable\r\n\t\t\twindow.open(printerMonitorURL);\r\n\t\t}\n\t\telse\n\t\t{\n\t\t\t// If there is no address, it falls into here\n\t\t\talert(\"");
      out.print( conduit.string( "iPrint.NoIPAddress" ) );
      out.write("\");\n\t\t}\n\t}\n   \n\t</SCRIPT>\n</HEAD>\r\n\r\n\r\n<BODY text=\"#000000\" link=\"#000000\" vlink=\"#000000\" alink=\"#000000\" bgcolor=\"#FFFFFF\">\n<FORM name=\"prcForm\" method=\"post\" action=\"webacc\">\n\r\n\t");
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, conduit.getPath("dev/Messagebar_inc.jsp"), out, true);
      out.write('\r');
      out.write('\n');
      out.write('\t');
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, conduit.getPath("dev/BookVars_inc.jsp"), out, true);
      out.write('\r');
      out.write('\n');
      out.write('\t');
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, conduit.getPath("iPrint/iPrintValidPage_inc.jsp"), out, true);
      out.write("\r\n   \n\t<INPUT type=\"hidden\" name=\"pcAction\" value=\"\">\n   \n\t<TABLE border=\"0\">\n     \n\t\t<TR>\n\t\t\t<TD rowspan='6'>\r\n\t\t\t\t<IMG src='");
      out.print( conduit.getModulesUrl() );
      out.write("/iPrint/images/printercontrol.gif' \r\n\t\t\t\t\t  alt='");
      out.print(conduit.string("PageDisplayName.PrinterControl"));
      out.write("' border=\"0\">\r\n\t\t\t</TD>\r\n\n\t\t\t<TD rowspan='6'>\r\n\t\t\t\t&nbsp;\r\n\t\t\t</TD>\r\n\n\t\t\t<TD rowspan='6'>\r\n\t\t\t\t&nbsp;\r\n\t\t\t</TD>\r\n\n\t\t\t<TD>\r\n\t\t\t\t&nbsp;\r\n\t\t\t</TD>\r\n\t\t</TR>\n\n\t");
 // Both branches emit four rows: shutdown, input, output and refresh, or startup plus three blank
 // rows. With the header row above and the spacer row after, that gives the six rows the image
 // cells span with rowspan='6'.
 if( conduit.var("enabled").equals("true") )
	{
      out.write("\n\t\t<TR>\n\t\t\t<TD><NOBR>\r\n\t\t\t\t<A href=\"javascript:submit('shutdown')\">\r\n\t\t\t\t\t<IMG src='");
      out.print( conduit.getModulesUrl() );
      out.write("/iPrint/images/");
      out.print( conduit.string("iPrint.Button.Shutdown.image") );
      out.write("'\r\n\t\t\t\t\t\t  alt='");
      out.print(conduit.string("iPrint.Button.Shutdown.alt"));
      out.write("' border=\"0\"></A></NOBR>\r\n\t\t\t</TD>\r\n\t\t</TR>\r\n\n\t\t");
 // The button offers the opposite of the current state: "true" shows pause input, and any other
 // value, including "TRUE", shows resume input.
 if( conduit.var("inputEnabled").equals("true") )
		{
      out.write("          \n\t\t\t<TR>\n\t\t\t\t<TD><NOBR>\r\n\t\t\t\t\t<A href=\"javascript:submit('pauseInput')\">\r\n\t\t\t\t\t\t<IMG src='");
      out.print( conduit.getModulesUrl() );
      out.write("/iPrint/images/");
      out.print( conduit.string("iPrint.Button.PauseInput.image") );
      out.write("'\r\n\t\t\t\t\t\t\t  alt='");
      out.print(conduit.string("iPrint.Button.PauseInput.alt"));
      out.write("' border=\"0\"></A></NOBR>\r\n\t\t\t\t</TD>\r\n\t\t\t</TR> ");
 }
		else
		{
      out.write("\n\t\t\t<TR>\n\t\t\t\t<TD><NOBR>\r\n\t\t\t\t\t<A href=\"javascript:submit('resumeInput')\">\r\n\t\t\t\t\t\t<IMG src='");
      out.print( conduit.getModulesUrl() );
      out.write("/iPrint/images/");
      out.print( conduit.string("iPrint.Button.ResumeInput.image") );
      out.write("'\r\n\t\t\t\t\t\t\t  alt='");
      out.print(conduit.string("iPrint.Button.ResumeInput.alt"));
      out.write("' border=\"0\"></A></NOBR>\r\n\t\t\t\t</TD>\r\n\t\t\t</TR> ");
 }
 // Output follows the same rule as input: "true" offers pause output, and anything else offers
 // resume output.
 if( conduit.var("outputEnabled").equals("true") )
		{
      out.write("          \n\t\t\t<TR>\n\t\t\t\t<TD><NOBR>\r\n\t\t\t\t\t<A href=\"javascript:submit('pauseOutput')\">\r\n\t\t\t\t\t\t<IMG src='");
      out.print( conduit.getModulesUrl() );
      out.write("/iPrint/images/");
      out.print( conduit.string("iPrint.Button.PauseOutput.image") );
      out.write("'\r\n\t\t\t\t\t\t\t  alt='");
      out.print(conduit.string("iPrint.Button.PauseOutput.alt"));
      out.write("' border=\"0\"></A></NOBR>\r\n\t\t\t\t</TD>\r\n\t\t\t</TR> ");
 }
		else
		{
      out.write("\n\t\t\t<TR>\n\t\t\t\t<TD><NOBR>\r\n\t\t\t\t\t<A href=\"javascript:submit('resumeOutput')\">\r\n\t\t\t\t\t\t<IMG src='");
      out.print( conduit.getModulesUrl() );
      out.write("/iPrint/images/");
      out.print( conduit.string("iPrint.Button.ResumeOutput.image") );
      out.write("'\r\n\t\t\t\t\t\t\t  alt='");
      out.print(conduit.string("iPrint.Button.ResumeOutput.alt"));
      out.write("' border=\"0\"></A></NOBR>\r\n\t\t\t\t</TD>\r\n\t\t\t</TR> ");
 }
      out.write("\n             \n\t\t<TR>\n\t\t\t<TD><NOBR>\r\n\t\t\t\t<A href=\"javascript:submit('refresh')\">\r\n\t\t\t\t\t<IMG src='");
      out.print( conduit.getModulesUrl() );
      out.write("/iPrint/images/");
      out.print( conduit.string("iPrint.Button.Refresh.image") );
      out.write("'\r\n\t\t\t\t\t\t  alt='");
      out.print(conduit.string("iPrint.Button.Refresh.alt"));
      out.write("' border=\"0\"></A></NOBR>\r\n\t\t\t</TD>\r\n\t\t</TR> ");
 }
	else
	{
      out.write("\n\t\t<TR>\n\t\t\t<TD><NOBR>\r\n\t\t\t\t<A href=\"javascript:submit('startup')\">\r\n\t\t\t\t\t<IMG src='");
      out.print( conduit.getModulesUrl() );
      out.write("/iPrint/images/");
      out.print( conduit.string("iPrint.Button.Startup.image") );
      out.write("'\r\n\t\t\t\t\t\t  alt='");
      out.print(conduit.string("iPrint.Button.Startup.alt"));
      out.write("' border=\"0\"></A></NOBR>\r\n\t\t\t</TD>\r\n\t\t</TR>\r\n\n\t\t<TR>\n\t\t\t<TD>\r\n\t\t\t\t&nbsp;\r\n\t\t\t</TD>\r\n\t\t</TR>\r\n\n\t\t<TR>\n\t\t\t<TD>\r\n\t\t\t\t&nbsp;\r\n\t\t\t</TD>\r\n\t\t</TR>\r\n\n\t\t<TR>\n\t\t\t<TD>\r\n\t\t\t\t&nbsp;\r\n\t\t\t</TD>\r\n\t\t</TR> ");
 }
      // This spacer is the sixth row counted by the rowspan cells in the first row.
      out.write("\n\n\t\t<TR>\n\t\t\t<TD>\r\n\t\t\t\t&nbsp;\r\n\t\t\t</TD>\r\n\t\t</TR>\n\t</TABLE>\n     \r\n          \n\t<TABLE border=\"0\" cellpadding=\"3\" cellspacing=\"0\" width=\"100%\">\n\t\t<TR>\n\t\t\t<TD width=\"1%\" valign=\"top\"><NOBR>\r\n\t\t\t\t");
      out.print( conduit.string("iPrint.DisplayPanel") );
      out.write("</NOBR>\r\n\t\t\t</TD>\r\n\n\t\t\t<TD valign=\"top\">\r\n\t\t\t\t<B>");
      // displayPanel is HTML-encoded like every other printer-supplied value on this page. The
      // label strings from the string tables are written without encoding.
      out.print( htmlEncode( conduit.var("displayPanel") ) );
      out.write("</B>\r\n\t\t\t</TD>\r\n\t\t</TR>\n\n\t\t<TR>\n\t\t\t<TD width=\"1%\" valign=\"top\"><NOBR>\r\n\t\t\t\t");
      out.print( conduit.string("iPrint.PrinterState") );
      out.write("</NOBR>\r\n\t\t\t</TD>\r\n\n\t\t\t<TD valign=\"top\"><B>\r\n\t\t\t\t");
 // The loop counter lives in the conduit as the text "0", and lt compares it with
 // printerState.count. If the count is 2, the loop reads printerState.0 and printerState.1, each
 // followed by a line break.
 conduit.set("i", "0");
 while( conduit.lt(conduit.var("i"), conduit.var("printerState.count"))  ) { 
				
				  
      out.write("\n\t\t\t\t\t");
      out.print( htmlEncode( conduit.var( "printerState." + conduit.var("i") ) ) );
      out.write("\r\n\t\t\t\t\t<BR>\n\t\t\t\t\t");
 // The increment is the last step of each pass. Without it the condition never changes and the
 // loop does not end.
 conduit.inc("i"); }
      out.write("</B>   \n\t\t\t</TD>\r\n\t\t</TR>\n    \n\t\t<TR>\n\t\t\t<TD width=\"1%\" valign=\"top\">\r\n\t\t\t\t&nbsp;\r\n\t\t\t</TD>\r\n\n\t\t\t<TD valign=\"top\" class=\"smalltext2c\">\n\t\t\t\t");
 // The first loop left "i" at the state count, so it must be reset to "0" before the reasons loop.
 // Otherwise no reasons, or only the later ones, would be shown.
 conduit.set("i", "0");
 while( conduit.lt(conduit.var("i"), conduit.var("printerStateReasons.count"))  ) { 
				
				  
      out.write("\n\t\t\t\t\t");
      out.print( htmlEncode( conduit.var( "printerStateReasons." + conduit.var("i") ) ) );
      out.write("\r\n\t\t\t\t\t<BR>\n\t\t\t\t\t");
 conduit.inc("i"); }
      // The health monitor link calls viewHealthMonitor, which opens networkURL or shows the alert
      // when it is empty.
      out.write("\n\t\t\t</TD>\r\n\t\t</TR>\n    \n\t\t<TR>\n\t\t\t<TD>\r\n\t\t\t\t&nbsp;\r\n\t\t\t</TD>\r\n\t\t</TR>\n\n\t</TABLE>\n\n\t<A href=\"javascript:viewHealthMonitor()\">\r\n\t\t<B>");
      out.print( conduit.string("iPrint.paMonitor") );
      out.write("</B></A>\n\t\t\n\t<INPUT type=\"hidden\" name=\"kludge\" value=\"data\">\n     \n</FORM>\n</BODY></HTML>\n");

    } catch (Throwable t) {
      // SkipPageException ends the page quietly. Any other error discards the unsent buffered
      // output and goes to the page context's error handling, provided the context was created.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Releasing in finally returns the page context to the factory whether rendering succeeded
      // or failed.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
