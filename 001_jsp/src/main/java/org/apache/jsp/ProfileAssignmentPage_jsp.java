/*
 * Renders, for each request, an HTML form named selectProfilesForm that posts to webacc and holds
 * four driver-profile drop-downs: profileXP, profileW2000, profileNT4 and profileW95. _jspService
 * gets a JSPConduit for the request, which supplies resource strings, the modules URL, include
 * paths and per-page variables. It writes the head with its stylesheet and script links, pulls in
 * shared fragments with JspRuntimeLibrary.include, then writes the table. A closing script fills
 * each list from conduit variables, passed through jsString so they can sit inside JavaScript
 * literals. On an error, unflushed output is cleared and the page context handles the exception;
 * the finally block releases the page context whenever a factory was obtained.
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

public class ProfileAssignmentPage_jsp extends HttpJspBase
    {
        
        
        private static Vector _jspx_includes;
        
        
        public ProfileAssignmentPage_jsp( )
            {
            }
        
        
        public List getIncludes( )
            {
            return _jspx_includes;
            }
        
        
        /**
         * Turns any value into text that can sit between single or double quotes in a JavaScript
         * literal inside an HTML SCRIPT block. Each control character below 0x20, each backslash,
         * both quote marks, <, >, &, and the two Unicode line and paragraph separators become a
         * backslash-u escape of four hex digits; every other character passes through unchanged.
         * Because String.valueOf(Object) is used, a null value comes out as the four letters of
         * "null".
         */
        private static String jsString( Object value )
            {
            String s = String.valueOf( value );
            // The buffer is sized for the input plus 16 spare characters. Each escape turns one
            // character into six, adding five, so three escapes still fit; beyond that,
            // StringBuffer grows on demand.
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
            // Keeps the writer obtained from the page context so the catch block can put it back
            // into out before clearing it.
            JspWriter _jspx_out = null;
            
            
            try
                {
                _jspxFactory = JspFactory.getDefaultFactory( );
                response.setContentType( "text/html;charset=ISO-8859-1" );
                // No error page URL, a session required, an 8192-character buffer and autoflush
                // on, so output beyond the buffer is flushed as it is written.
                pageContext = _jspxFactory.getPageContext( this, request, response, null, true, 8192, true );
                pageContext.getServletContext( );
                pageContext.getServletConfig( );
                pageContext.getSession( );
                out = pageContext.getOut( );
                _jspx_out = out;
                
                out.write( "\n" );

  // Every conduit call below uses this per-request object. The two stringTable calls run before
  // any conduit.string lookup further down.
  JSPConduit conduit = JSPConduit.getJSPConduit( request );
  conduit.stringTable( "DevResources" );
  conduit.stringTable( "iPrintResources" );

            out.write( "\n\n" );
            out.write( "<HTML>\n" );
            out.write( "<HEAD>\n" );
            out.write( "   " );
            out.write( "<TITLE>" );
           // Only the title goes through JSPConduit.toHTML; the conduit.string results further
           // down are printed as returned.
           out.print( JSPConduit.toHTML(conduit.var( "bookTitle" )) );
            out.write( "</TITLE>\n" );
            out.write( "   " );
            out.write( "\n\t" );
            out.write( "<LINK" );
           // The stylesheet and every script src below are conduit.getModulesUrl() followed by a
           // fixed path.
           out.print( " href=\"" + conduit.getModulesUrl() + "/dev/css/hf_style.css\"" );
            out.write( " rel=\"styleSheet\" type=\"text/css\">\r\n" );
            out.write( "   " );
            out.write( "\r\n\t" );
  // The final true makes include flush the writer before the included page runs. After this call,
  // the catch block can clear only output written since the most recent include.
  JspRuntimeLibrary.include(request, response, conduit.getPath("dev/eMFrameScripts_inc.jsp"), out, true);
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
            out.write( "</SCRIPT>\r\n" );
            out.write( "   " );
            out.write( "<SCRIPT language=\"JavaScript\">\n\r\n" );
            out.write( "   " );
            out.write( "</SCRIPT>\n" );
            out.write( "</HEAD>\n" );
            out.write( "\r\n\n" );
            out.write( "<BODY text=\"#000000\" link=\"#000000\" vlink=\"#000000\" alink=\"#000000\" bgcolor=\"#FFFFFF\" onload=\"\">\n" );
            // The closing script reaches the four SELECT elements through this form name, so the
            // two must be renamed together.
            out.write( "<FORM name=\"selectProfilesForm\" method=\"post\" action=\"webacc\" >\n" );
            out.write( "   " );
            out.write( "\n   " );
  JspRuntimeLibrary.include(request, response, conduit.getPath("dev/Messagebar_inc.jsp"), out, true);
            out.write( "\r\n\t" );
  JspRuntimeLibrary.include(request, response, conduit.getPath("dev/BookVars_inc.jsp"), out, true);
            out.write( "\r\n\t" );
  JspRuntimeLibrary.include(request, response, conduit.getPath("iPrint/iPrintValidPage_inc.jsp"), out, true);
            out.write( "\r\n\r\n\t" );
            out.write( "<TABLE width=\"100%\" border=\"0\" cellpadding=\"5\">\r\n" );
            out.write( "\t\t" );
            out.write( "<TR>\r\n" );
            out.write( "   \t\t" );
            out.write( "<TD class=mediumtext nowrap>" );
           // Each row's label is two resource strings joined by a non-breaking space and followed
           // by a colon; the other three rows repeat this pattern.
           out.print( conduit.string( "iPrint.XP" ) );
            out.write( " &nbsp;" );
           out.print( conduit.string( "DriverProfile.DriverProfile" ) );
            out.write( ":" );
            out.write( "</TD>\n" );
            out.write( "   \t\t" );
            out.write( "<TD>" );
            out.write( "<SELECT name=\"profileXP\" style=\"width: 400px\">\n" );
            out.write( "      \t\t \t" );
            // Each list starts with a single selected option of value -1, labelled with the None
            // resource string; the closing script adds the remaining entries.
            out.write( "<OPTION selected value=\"-1\">" );
           out.print( conduit.string( "iPrint.None" ) );
            out.write( "</OPTION>\n" );
            out.write( "   \t\t\t " );
            out.write( "</SELECT>\r\n" );
            out.write( "         " );
            out.write( "</TD>\r\n" );
            out.write( "\t\t" );
            out.write( "</TR>\r\n" );
            out.write( "\t\t" );
            out.write( "<TR>\r\n" );
            out.write( "\t\t\t" );
            out.write( "<TD class=mediumtext nowrap>" );
           out.print( conduit.string( "iPrint.W2000" ) );
            out.write( "&nbsp;" );
           out.print( conduit.string( "DriverProfile.DriverProfile" ) );
            out.write( ":" );
            out.write( "</TD>\n" );
            out.write( "   \t\t" );
            out.write( "<TD>" );
            out.write( "<SELECT name=\"profileW2000\" style=\"width: 400px\">\n" );
            out.write( "      \t\t\t" );
            out.write( "<OPTION selected value=\"-1\">" );
           out.print( conduit.string( "iPrint.None" ) );
            out.write( "</OPTION>\n" );
            out.write( "   \t\t\t " );
            out.write( "</SELECT>\r\n" );
            out.write( "         " );
            out.write( "</TD>\r\n" );
            out.write( "\t\t" );
            out.write( "</TR>\r\n" );
            out.write( "\t\t" );
            out.write( "<TR>   \n" );
            out.write( "\t\t\t" );
            out.write( "<TD class=mediumtext nowrap>" );
           out.print( conduit.string( "iPrint.NT4" ) );
            out.write( "&nbsp;" );
           out.print( conduit.string( "DriverProfile.DriverProfile" ) );
            out.write( ":" );
            out.write( "</TD>\n" );
            out.write( "   \t\t" );
            out.write( "<TD>" );
            out.write( "<SELECT name=\"profileNT4\" style=\"width: 400px\">\n" );
            out.write( "      \t\t\t" );
            out.write( "<OPTION selected value=\"-1\">" );
           out.print( conduit.string( "iPrint.None" ) );
            out.write( "</OPTION>\n" );
            out.write( "   \t\t\t " );
            out.write( "</SELECT>\r\n" );
            out.write( "          " );
            out.write( "</TD>\r\n" );
            out.write( "\t\t" );
            out.write( "</TR>\r\n" );
            out.write( "\t\t" );
            out.write( "<TR>   \n" );
            out.write( "\t\t\t" );
            out.write( "<TD class=mediumtext nowrap>" );
           out.print( conduit.string( "iPrint.W95" ) );
            out.write( "&nbsp;" );
           out.print( conduit.string( "DriverProfile.DriverProfile" ) );
            out.write( ":" );
            out.write( "</TD>\n" );
            out.write( "   \t\t" );
            out.write( "<TD>" );
            out.write( "<SELECT name=\"profileW95\" style=\"width: 400px\">\n" );
            out.write( "      \t\t\t" );
            out.write( "<OPTION selected value=\"-1\">" );
           out.print( conduit.string( "iPrint.None" ) );
            out.write( "</OPTION>\n" );
            out.write( "   \t\t\t " );
            out.write( "</SELECT>\n" );
            out.write( "         " );
            out.write( "</TD>\r\n" );
            out.write( "\t\t" );
            out.write( "</TR>\r\n" );
            out.write( "\t" );
            out.write( "</TABLE>\r\n" );
            out.write( "\n   " );
            // This script has to come after the form's SELECT elements. Each ValueList is built
            // from document.selectProfilesForm.<name>, and those elements exist only once the
            // browser has parsed them.
            out.write( "<SCRIPT language=\"JavaScript\">\n" );
            out.write( "      profilesXPList = new ValueList(document.selectProfilesForm.profileXP);\n" );
            out.write( "      profilesXPList.init('" );
           out.print( jsString( conduit.var("profilesXP") ) );
            out.write( "', true);\r\n" );
            out.write( "      profilesXPList.sel('" );
           out.print( jsString( conduit.var("selectedXP") ) );
            out.write( "');\n" );
            out.write( "   \n" );
            out.write( "      profilesW2000List = new ValueList(document.selectProfilesForm.profileW2000);\n" );
            out.write( "      profilesW2000List.init('" );
           out.print( jsString( conduit.var("profilesW2000") ) );
            out.write( "', true);\n" );
            out.write( "      profilesW2000List.sel('" );
           out.print( jsString( conduit.var("selectedW2000") ) );
            out.write( "');\n" );
            out.write( "   \n" );
            out.write( "      profilesNT4List = new ValueList(document.selectProfilesForm.profileNT4);\n" );
            out.write( "      profilesNT4List.init('" );
           out.print( jsString( conduit.var("profilesNT4") ) );
            out.write( "', true);\n" );
            out.write( "      profilesNT4List.sel('" );
           out.print( jsString( conduit.var("selectedNT4") ) );
            out.write( "');\n" );
            out.write( "   \n" );
            out.write( "      profilesW95List = new ValueList(document.selectProfilesForm.profileW95);\n" );
            out.write( "      profilesW95List.init('" );
           out.print( jsString( conduit.var("profilesW95") ) );
            out.write( "', true);\n" );
            out.write( "      profilesW95List.sel('" );
           out.print( jsString( conduit.var("selectedW95") ) );
            out.write( "');\r\n" );
            out.write( "\r\n" );
            out.write( "\t\t" );
            // Wraps two line comments in a JavaScript block comment, so the browser runs neither.
            out.write( "/*\n" );
            out.write( "\t\t" );
            out.write( "// Cannot delete profiles that are in use.\r\n" );
            out.write( "\t\t" );
            out.write( "// No need for extra check to see if profile still exists.\n" );
            out.write( "\t\t" );
            out.write( "*/\r\n" );
            out.write( "      var currentProfileXP = \"" );
           out.print( jsString( conduit.var( "currentXP" ) ) );
            out.write( "\";\n" );
            out.write( "\r\n" );
            out.write( "      var currentProfileW2000 = \"" );
           out.print( jsString( conduit.var( "currentW2000" ) ) );
            out.write( "\";\n" );
            out.write( "\r\n" );
            out.write( "      var currentProfileNT4 = \"" );
           out.print( jsString( conduit.var( "currentNT4" ) ) );
            out.write( "\";\n" );
            out.write( "\r\n" );
            out.write( "      var currentProfileW95 = \"" );
           out.print( jsString( conduit.var( "currentW95" ) ) );
            out.write( "\";\n" );
            out.write( "   " );
            out.write( "</SCRIPT>\n\n" );
            out.write( "</FORM>" );
            out.write( "</BODY>\n" );
            out.write( "</HTML>\n\n" );
            }
        catch ( Throwable t )
            {
            // On any Throwable, output still in the buffer is discarded when the writer has one,
            // and the page context then handles the exception. Output already flushed, for example
            // by an include, has been sent and stays.
            out = _jspx_out;
            if ( out != null && out.getBufferSize( ) != 0 )
                out.clearBuffer( );
            if ( pageContext != null )
                pageContext.handlePageException( t );
            }
        finally
            {
            // Runs on success and on failure alike, returning the page context to the factory that
            // produced it.
            if ( _jspxFactory != null )
                _jspxFactory.releasePageContext( pageContext );
            }
        }
    }
