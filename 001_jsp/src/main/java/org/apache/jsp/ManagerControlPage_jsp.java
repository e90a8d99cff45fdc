/*
 * Renders a print manager's control page as HTML. It gets a JSPConduit from the request and loads
 * two string tables. It then writes a head with script helpers and a form whose hidden mcAction
 * field is set by a client-side submit(action) function. When the conduit defines "active", the
 * body offers a shutdown button and two links that open the networkURL variable; otherwise it
 * offers only a startup button. Shared fragments are included inline through paths the conduit
 * resolves. A throwable discards buffered output and goes to the page context's handler, and the
 * context is released whenever the factory was obtained.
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

@SuppressWarnings("unused")
public class ManagerControlPage_jsp extends HttpJspBase
{
	static private Vector _jspx_includes;

	public List getIncludes()
	{
		return _jspx_includes;
	}

	/**
	 * Runs once per request and writes the whole page into the page context's buffered writer.
	 */
	public void _jspService( HttpServletRequest request, HttpServletResponse response )
			throws java.io.IOException, ServletException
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
			response.setContentType( "text/html;charset=ISO-8859-1" );
			// Passes no error page URL, requires a session, and uses an 8192-character buffer with
			// autoflush; the buffer is what lets the catch block discard partial output.
			pageContext = _jspxFactory.getPageContext( this, request, response, null, true, 8192, true );
			application = pageContext.getServletContext();
			config = pageContext.getServletConfig();
			session = pageContext.getSession();
			out = pageContext.getOut();
			// Keeps the writer first obtained so the catch block clears that one.
			_jspx_out = out;

			out.write( "\n" );
			// Both tables are loaded before any conduit.string lookup below, since those keys are
			// resolved against the loaded tables.
			JSPConduit conduit = JSPConduit.getJSPConduit( request );
			conduit.stringTable( "DevResources" );
			conduit.stringTable( "iPrintResources" );

			out.write( "\n\n" );

			out.write( "<HTML>\n" );
			out.write( "<HEAD>\n	" );
			out.write( "<TITLE>" );
			// The title goes through toHTML because it sits in markup, while networkURL further
			// down goes through toScript because it lands inside a JavaScript string literal.
			out.print( JSPConduit.toHTML(conduit.var( "bookTitle" )) );
			out.write( "</TITLE>\n   \n	" );
			out.write( "<LINK href=\"" );
			out.print( conduit.getModulesUrl() + "/dev/css/hf_style.css" );
			out.write( "\" rel=\"styleSheet\" type=\"text/css\">\r\n   \r\n	" );
			// With the flush flag set to true, the buffered output is flushed before the included
			// page runs, so its output keeps its place in the page.
			JspRuntimeLibrary.include( request, response, conduit.getPath( "dev/eMFrameScripts_inc.jsp" ), out, true );
			out.write( "\r\n\r\n	" );

			out.write( "<SCRIPT language=\"JavaScript\" src=\"" );
			out.print( conduit.getModulesUrl() );
			out.write( "/dev/javascripts/PageScripts.js\">" );
			out.write( "</SCRIPT>\r\n	" );

			// The emitted submit(action) writes the action into mcForm's hidden mcAction field and
			// posts the form; isPageValid always reports true.
			out.write( "<SCRIPT language=\"JavaScript\">\n   \n	// Called before a save by eMFrame PropertyPageBook\n	function isPageValid()\n	{\n		return true;\n	}\n   \n	// Submit this form\n	function submit(action)\n	{\n		// Save action\n		document.mcForm.mcAction.value= action;\n\n		// Submit form\n		document.mcForm.submit();\n	}\n\n	// Open a window and show the health monitor for the manager\n	function viewHealthMonitor()\n	{\n		//window.open(\"https://\" + netAddress + \"/PsmStatus\");\r\n\r\n		var managerMonitorURL = \"" );
			out.print( JSPConduit.toScript(conduit.var( "networkURL" )) );
			// An empty networkURL makes the script alert the NoIPAddress string instead of opening
			// a window.
			out.write( "\";\n\r\n		// Verify an address\n		if (managerMonitorURL != \"\")\n		{\n			// iChain needs open in one variable\r\n			window.open(managerMonitorURL);\n		}\n		else\n		{\n			// If there is no address, it falls into here\n			alert(\"" );
			out.print( conduit.string( "iPrint.NoIPAddress" ) );
			out.write( "\");\n		}\n   }\n\n	// Open a window and show the health monitor for the manager\n	function viewHealthMonitorReport()\n	{\n		//window.open(\"https://\" + netAddress + \"/PsmStatus/GenerateReportSettings\");\r\n\r\n		var managerReportURL = \"" );
			out.print( JSPConduit.toScript(conduit.var( "networkURL" )) );
			out.write( "\";\n\n		// Verify an address\n		if (managerReportURL != \"\")\n		{\n			// iChain needs open in one variable\r\n			managerReportURL += \"/GenerateReportSettings\";\r\n			window.open(managerReportURL);\n		}\n		else\n		{\n			// If there is no address, it falls into here\n			alert(\"" );
			out.print( conduit.string( "iPrint.NoIPAddress" ) );
			out.write( "\");\n		}\n	}\n\n	" );

			out.write( "</SCRIPT>\n" );

			out.write( "</HEAD>\r\n\r\n\r\n" );

			out.write( "<BODY text=\"#000000\" link=\"#000000\" vlink=\"#000000\" alink=\"#000000\" bgcolor=\"#FFFFFF\">\n" );

			// The form name and the hidden field below must match the names used by the emitted
			// submit function.
			out.write( "<FORM name=\"mcForm\" method=\"post\" action=\"webacc\">\n   \n	" );
			JspRuntimeLibrary.include( request, response, conduit.getPath( "dev/Messagebar_inc.jsp" ), out, true );
			out.write( "\r\n	" );
			JspRuntimeLibrary.include( request, response, conduit.getPath( "dev/BookVars_inc.jsp" ), out, true );
			out.write( "\r\n	" );
			JspRuntimeLibrary.include( request, response, conduit.getPath( "iPrint/iPrintValidPage_inc.jsp" ), out, true );
			out.write( "\r\n   \n	" );

			// Stays empty until a button's link calls submit, which sets it to "shutdown" or
			// "startup".
			out.write( "<INPUT type=\"hidden\" name=\"mcAction\" value=\"\">\n\n	" );

			out.print( conduit.string( "iPrint.Status" ) );
			out.write( "&nbsp;" );

			out.write( "<B>" );
			out.print( conduit.var( "status" ) );
			out.write( "</B>\r\n	\r\n	" );

			out.write( "<BR>\r\n\n	" );

			// Whether "active" is defined decides which controls appear: a running manager gets
			// shutdown plus the two monitor links, and a stopped one gets only startup.
			if( conduit.def( "active" ) )
			{
				out.write( "\n		" );

				out.write( "<NOBR>\r\n		" );

				// Posts the form with mcAction set to "shutdown".
				out.write( "<A href=\"javascript:submit('shutdown')\">\r\n			" );

				out.write( "<IMG src='" );
				out.print( conduit.getModulesUrl() );
				out.write( "/iPrint/images/" );
				out.print( conduit.string( "iPrint.Button.Shutdown.image" ) );
				out.write( "'\r\n				  alt='" );
				out.print( conduit.string( "iPrint.Button.Shutdown.alt" ) );
				out.write( "' border=\"0\">" );

				out.write( "</A>\r\n		" );

				out.write( "</NOBR>\r\n\n		" );

				out.write( "<BR>" );

				out.write( "<BR>\r\n\n		" );

				out.write( "<A href=\"javascript:viewHealthMonitor()\">\r\n			" );

				out.write( "<B>" );
				out.print( conduit.string( "iPrint.psmMonitor" ) );
				out.write( "</B>" );

				out.write( "</A>\r\n\n		" );

				out.write( "<BR>" );

				out.write( "<BR>\r\n\n		" );

				out.write( "<A href=\"javascript:viewHealthMonitorReport()\">\r\n			" );

				out.write( "<B>" );
				out.print( conduit.string( "iPrint.reportLink" ) );
				out.write( "</B>" );

				out.write( "</A> " );

			} else
			{
				out.write( "\n		" );

				out.write( "<NOBR>\r\n		" );

				// Posts the form with mcAction set to "startup".
				out.write( "<A href=\"javascript:submit('startup')\">\r\n			" );

				out.write( "<IMG src='" );
				out.print( conduit.getModulesUrl() );
				out.write( "/iPrint/images/" );
				out.print( conduit.string( "iPrint.Button.Startup.image" ) );
				out.write( "'\r\n				  alt='" );
				out.print( conduit.string( "iPrint.Button.Startup.alt" ) );
				out.write( "' border=\"0\">" );

				out.write( "</A>\r\n		" );

				out.write( "</NOBR> " );

			}
			out.write( "\n\n" );

			out.write( "</FORM>\r\n" );

			out.write( "</BODY>" );

			out.write( "</HTML>\n" );
		} catch( Throwable t )
		{
			// Buffered but unsent output is cleared so the error handler does not follow a partial
			// page; a zero buffer size has nothing to clear.
			out = _jspx_out;
			if( out != null && out.getBufferSize() != 0 )
				out.clearBuffer();
			if( pageContext != null )
				pageContext.handlePageException( t );
		} finally
		{
			// Runs on success and on failure, so the page context goes back to the factory once
			// the factory was obtained.
			if( _jspxFactory != null )
				_jspxFactory.releasePageContext( pageContext );
		}
	}
}
