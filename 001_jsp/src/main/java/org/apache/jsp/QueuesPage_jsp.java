/*
 * Renders, for each request, a form named qmsForm that edits a list of queues and posts to webacc.
 * Its setup, head links, jsString escaping and error handling match the profile-assignment page.
 * It also includes an object-selector fragment configured through conduit.set, defines the
 * addQueue, delQueue and isPageValid script functions, and fills the queuesSelect list from the
 * conduit's queues variable. In the browser, addQueue and delQueue change queuesList, and
 * isPageValid copies queuesList.getList() into the hidden queues field, which starts out empty on
 * every render.
 */
package org.apache.jsp;

import com.novell.webaccess.common.JSPConduit;

import java.io.IOException;
import java.util.List;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspRuntimeLibrary;

public class QueuesPage_jsp extends HttpJspBase
    {
        
        
        private static Vector _jspx_includes;
        
        
        public QueuesPage_jsp( )
            {
            }
        
        
        public List getIncludes( )
            {
            return _jspx_includes;
            }
        
        
        private static String jsString( Object value )
            {
            String s = String.valueOf( value );
            StringBuffer sb = new StringBuffer( s.length( ) + 16 );
            for ( int i = 0; i < s.length( ); i++ )
                {
                char c = s.charAt( i );
                if ( c < 0x20 || c == '\\' || c == '\'' || c == '"' || c == '<' || c == '>'
                        || c == '&' || c == '\u2028' || c == '\u2029' )
                    {
                    String hex = Integer.toHexString( c );
                    sb.append( "\\u" );
                    for ( int j = hex.length( ); j < 4; j++ )
                        sb.append( '0' );
                    sb.append( hex );
                    }
                else
                    sb.append( c );
                }
            return sb.toString( );
            }
        
        
        public void _jspService( HttpServletRequest request, HttpServletResponse response )
                throws IOException, ServletException
            {
            JspFactory _jspxFactory = null;
            PageContext pageContext = null;
            JspWriter out = null;
            Object page = this;
            JspWriter _jspx_out = null;
            
            
            try
                {
                _jspxFactory = JspFactory.getDefaultFactory( );
                response.setContentType( "text/html;charset=ISO-8859-1" );
                // No error page URL, a session required, an 8192-character buffer and autoflush
                // on.
                pageContext = _jspxFactory.getPageContext( this, request, response, null, true, 8192, true );
                pageContext.getServletContext( );
                pageContext.getServletConfig( );
                pageContext.getSession( );
                out = pageContext.getOut( );
                _jspx_out = out;
                
                out.write( "\n" );

  // The resource tables are named here, before any conduit.string lookup below.
  JSPConduit conduit = JSPConduit.getJSPConduit( request );
  conduit.stringTable( "DevResources" );
  conduit.stringTable( "iPrintResources" );

            out.write( "\n\n" );
            out.write( "<HTML>\n" );
            out.write( "<HEAD>\n" );
            out.write( "   " );
            out.write( "<TITLE>" );
           out.print( JSPConduit.toHTML(conduit.var( "bookTitle" )) );
            out.write( "</TITLE>\n" );
            out.write( "   " );
            out.write( "\n\t" );
            out.write( "<LINK" );
           out.print( " href=\"" + conduit.getModulesUrl() + "/dev/css/hf_style.css\"" );
            out.write( " rel=\"styleSheet\" type=\"text/css\">\r\n" );
            out.write( "   " );
            out.write( "\n\t" );
  // This head also includes OSScripts_inc.jsp. As with every include here, the true argument
  // flushes the writer before the included page runs.
  JspRuntimeLibrary.include(request, response, conduit.getPath("dev/eMFrameScripts_inc.jsp"), out, true);
            out.write( "\r\n\t" );
  JspRuntimeLibrary.include(request, response, conduit.getPath("dev/OSScripts_inc.jsp"), out, true);
            out.write( "\r\n\r\n" );
            out.write( "   " );
            out.write( "<SCRIPT language=\"JavaScript\" src=\"" );
           out.print( conduit.getModulesUrl() );
            out.write( "/dev/javascripts/PageScripts.js\">" );
            out.write( "</SCRIPT>\r\n" );
            out.write( "   " );
            out.write( "<SCRIPT language=\"JavaScript\" src=\"" );
           out.print( conduit.getModulesUrl() );
            out.write( "/iPrint/javascripts/URLEncode.js\">" );
            out.write( "</SCRIPT>\n" );
            out.write( "   " );
            out.write( "<SCRIPT language=\"JavaScript\" src=\"" );
           out.print( conduit.getModulesUrl() );
            out.write( "/iPrint/javascripts/ValueList.js\">" );
            out.write( "</SCRIPT>\n" );
            out.write( "   " );
            out.write( "<SCRIPT language=\"JavaScript\">\n" );
            out.write( "\n" );
            out.write( "   " );
            // All three functions act on queuesList, which is assigned only by the script at the
            // end of the form. They depend on that script having run before the browser calls
            // them.
            out.write( "// Called before a save by eMFrame PropertyPageBook\n" );
            out.write( "   function isPageValid()\n" );
            out.write( "   {\n" );
            out.write( "      " );
            out.write( "// Save all options in the select inputs\n" );
            out.write( "      document.qmsForm.queues.value = queuesList.getList();\n" );
            out.write( "      \n" );
            out.write( "      " );
            out.write( "// ok\n" );
            out.write( "      return true;\n" );
            out.write( "   }\n" );
            out.write( "\n" );
            out.write( "   " );
            out.write( "// Callback function from the Object Selector (OS) to add a new queue\n" );
            out.write( "   function addQueue(controlName, values)\n" );
            out.write( "   {\n" );
            out.write( "      " );
            // The loop header is written in two pieces that join into a single for statement in
            // the output.
            out.write( "for (var index=0; index ");
            out.write( "< values.length; index++)\n" );
            out.write( "      {\n" );
            out.write( "         var value = values[index];\n" );
            out.write( "\n" );
            out.write( "         " );
            out.write( "// Ignore empty values\n" );
            out.write( "         if ((value != null) && (value != \"\"))\n" );
            out.write( "         {       \n" );
            out.write( "            queuesList.add(value);\n" );
            out.write( "         }\n" );
            out.write( "      }\n" );
            out.write( "   }\n" );
            out.write( "   " );
            out.write( "\n" );
            out.write( "   " );
            out.write( "// Delete the selected queue\n" );
            out.write( "   function delQueue()\n" );
            out.write( "   {\n" );
            out.write( "      queuesList.delSelected();\n" );
            out.write( "   }\r\n" );
            out.write( "\n" );
            out.write( "</SCRIPT>\n" );
            out.write( "</HEAD>\n" );
            out.write( "\n" );
            out.write( "<BODY text=\"#000000\" link=\"#000000\" vlink=\"#000000\" alink=\"#000000\" bgcolor=\"#FFFFFF\" onload=\"\">\n" );
            // isPageValid and the queuesList setup both reach elements through the name qmsForm,
            // so renaming it means changing both.
            out.write( "<FORM name=\"qmsForm\" method=\"post\" action=\"webacc\">\n" );
            out.write( "\n   " );
  JspRuntimeLibrary.include(request, response, conduit.getPath("dev/Messagebar_inc.jsp"), out, true);
            out.write( "\r\n\t" );
  JspRuntimeLibrary.include(request, response, conduit.getPath("dev/BookVars_inc.jsp"), out, true);
            out.write( "\r\n\t" );
  JspRuntimeLibrary.include(request, response, conduit.getPath("iPrint/iPrintValidPage_inc.jsp"), out, true);
            out.write( "\r\n\n   " );
            out.write( "<TABLE border=\"0\">\n" );
            out.write( "      " );
            out.write( "<TR>\n" );
            out.write( "         " );
            out.write( "<TD colspan=\"2\">\r\n" );
            out.write( "         \t" );
            out.write( "<B>" );
           out.print( conduit.string( "iPrint.NetWareQueues" ) );
            out.write( "</B>\r\n" );
            out.write( "         " );
            out.write( "</TD>\n" );
            out.write( "      " );
            out.write( "</TR>\n" );
            out.write( "\n      " );
            out.write( "<TR>\n" );
            out.write( "         " );
            // The list spans four rows, so the add control, the delete link and two spacer cells
            // all sit beside it.
            out.write( "<TD rowspan=\"4\">\n" );
            out.write( "            " );
            out.write( "<SELECT name=\"queuesSelect\" size=\"5\" style=\"width: 270px\">" );
            out.write( "</SELECT>\n" );
            out.write( "          " );
            out.write( "</TD>\n" );
            out.write( "\n          " );
            out.write( "<TD>\r\n" );
            out.write( "          \t" );

  // All OS.* values are set before OS_inc.jsp is included in the same request. OS.CallBack names
  // the addQueue function defined in the head, and OS.Control matches the hidden input named
  // queues, so renaming either side means renaming the other. OS.IconName joins dev/images/ with
  // the add button's image string through conduit.plus.
  conduit.set( "OS.AltText", conduit.string("Button.Add.alt") );
  conduit.set( "OS.TypeFilter", "Queue" );
  conduit.set( "OS.Control", "queues" );
  conduit.set( "OS.CallBack", "addQueue" );
  conduit.set( "OS.IconName", conduit.plus("dev/images/", conduit.string("Button.Add.image")) );
  conduit.set( "OS.Windowed", "true" );
  conduit.set( "OS.MultiSelect", "true" );

            out.write( "\r\n" );
            out.write( "            ");
  JspRuntimeLibrary.include(request, response, conduit.getPath("dev/OS_inc.jsp"), out, true);
            out.write( "\n          " );
            out.write( "</TD>\n" );
            out.write( "      " );
            out.write( "</TR>\n" );
            out.write( "\n      " );
            out.write( "<TR>\n" );
            out.write( "         " );
            out.write( "<TD>" );
            out.write( "<NOBR>\r\n" );
            out.write( "            " );
            // The link calls delQueue, which removes entries only through
            // queuesList.delSelected().
            out.write( "<A name=\"delete\" href=\"javascript:delQueue()\">\r\n" );
            out.write( "            \t" );
            out.write( "<IMG src='" );
           out.print( conduit.getModulesUrl() );
            out.write( "/dev/images/" );
           out.print( conduit.string( "Button.Delete.image" ) );
            out.write( "'\r\n" );
            out.write( "            \t     alt='" );
           out.print( conduit.string( "Button.Delete.alt" ) );
            out.write( "' border=\"0\">" );
            out.write( "</A>" );
            out.write( "</NOBR>\n" );
            out.write( "         " );
            out.write( "</TD>\n" );
            out.write( "      " );
            out.write( "</TR>\n" );
            out.write( "\n      " );
            out.write( "<TR>\r\n" );
            out.write( "      \t" );
            out.write( "<TD>\r\n" );
            out.write( "      \t\t&nbsp;\r\n" );
            out.write( "      \t" );
            out.write( "</TD>\r\n" );
            out.write( "      " );
            out.write( "</TR>\n" );
            out.write( "      \n      " );
            out.write( "<TR>\r\n" );
            out.write( "      \t" );
            out.write( "<TD>\r\n" );
            out.write( "      \t\t&nbsp;\r\n" );
            out.write( "      \t" );
            out.write( "</TD>\r\n" );
            out.write( "      " );
            out.write( "</TR>\n" );
            out.write( "      \n   " );
            out.write( "</TABLE>\n" );
            out.write( "   \n   " );
            // Rendered empty every time; isPageValid fills it from queuesList before a save, so a
            // submit that skips isPageValid sends an empty value.
            out.write( "<INPUT type=\"hidden\" name=\"queues\" value=\"\">\n" );
            out.write( "   " );
            out.write( "<INPUT type=\"hidden\" name=\"kludge\" value=\"data\">\n" );
            out.write( "    \n" );
            out.write( "    " );
            out.write( "<SCRIPT language=\"JavaScript\">\n" );
            out.write( "   \n" );
            out.write( "    " );
            out.write( "// Queue Management List Object\n" );
            // Must follow the queuesSelect element, which it reaches by name. init receives the
            // escaped queues variable in single quotes and, unlike the profile lists, no second
            // argument.
            out.write( "    queuesList = new ValueList(document.qmsForm.queuesSelect);\n" );
            out.write( "    queuesList.init('" );
           out.print( jsString( conduit.var( "queues" ) ) );
            out.write( "');\n" );
            out.write( "   \n" );
            out.write( "    " );
            out.write( "</SCRIPT>\n" );
            out.write( "\n" );
            out.write( "</FORM>" );
            out.write( "</BODY>\n" );
            out.write( "\t" );
  // Included after the closing BODY tag and before the closing HTML tag; it flushes the writer
  // first like the other includes.
  JspRuntimeLibrary.include(request, response, conduit.getPath("dev/OSFooter_inc.jsp"), out, true);
            out.write( "\r\n" );
            out.write( "</HTML>\n" );
            }
        catch ( Throwable t )
            {
            // Unflushed output is cleared when the writer has a buffer, and the page context then
            // handles the Throwable. Anything an include has already flushed stays sent.
            out = _jspx_out;
            if ( out != null && out.getBufferSize( ) != 0 )
                out.clearBuffer( );
            if ( pageContext != null )
                pageContext.handlePageException( t );
            }
        finally
            {
            // Returns the page context to its factory whether rendering succeeded or failed.
            if ( _jspxFactory != null )
                _jspxFactory.releasePageContext( pageContext );
            }
        }
    }
