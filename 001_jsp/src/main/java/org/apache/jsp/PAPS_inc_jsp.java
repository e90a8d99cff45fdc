/*
 * Writes one image link that calls doPAPS, passing the PAPS.Control, PAPS.CallBack, PAPS.IsAllowed
 * and PAPS.MultiSelect conduit values as quoted string arguments. Empty PAPS.IconName or
 * PAPS.AltText values fall back to the default selector button image and alt string. Afterwards
 * all six PAPS values are cleared.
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

public class PAPS_inc_jsp extends HttpJspBase {


  private static Vector _jspx_includes;

  public PAPS_inc_jsp( ) {
  }

  public List getIncludes() {
    return _jspx_includes;
  }

  /**
   * The same entity escaping as on the pool page: &, <, > and both quotes become entities, and
   * null stays null. It is used here for the alt text and icon path.
   */
  private static String escapeHtml(String s) {
    if (s == null) return null;
    StringBuffer sb = new StringBuffer(s.length());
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

  /**
   * Turns every character outside printable ASCII 0x20 to 0x7e, plus backslash, both quotes, <, >,
   * & and %, into a backslash-u escape; a single quote, 0x27, is written as backslash u0027. The
   * result stays inside a single-quoted JavaScript string and the double-quoted href without
   * ending either. % is covered because a javascript: URL is percent-decoded before it runs.
   */
  private static String escapeJsString(String s) {
    if (s == null) return null;
    StringBuffer sb = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      if (c < 0x20 || c > 0x7e || c == '\\' || c == '\'' || c == '"'
          || c == '<' || c == '>' || c == '&' || c == '%') {
        String hex = Integer.toHexString(c);
        sb.append("\\u");
        // Integer.toHexString adds no leading zeros, so zeros are added until the hex part is four
        // digits long; a char never needs more than four.
        for (int j = hex.length(); j < 4; j++) sb.append('0');
        sb.append(hex);
      } else {
        sb.append(c);
      }
    }
    return sb.toString();
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
	throws IOException, ServletException {

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter out = null;
    JspWriter _jspx_out = null;


    try {
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html;charset=ISO-8859-1");
      pageContext = _jspxFactory.getPageContext(this, request, response,
			null, true, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\n");
      
JSPConduit conduit = JSPConduit.getJSPConduit(request);

conduit.stringTable("DevResources");
conduit.stringTable("iPrintResources");

      out.write("\n\n");
      out.write("<!-- Public Access Printer Selector -->\n\n");
      out.write("<a href=\"javascript:doPAPS('");
      out.print( escapeJsString(conduit.var("PAPS.Control")) );
      out.write("',\r\n\t\t\t\t\t\t\t\t\t'");
      out.print( escapeJsString(conduit.var("PAPS.CallBack")) );
      out.write("',\r\n\t\t\t\t\t\t\t\t\t'");
      out.print( escapeJsString(conduit.var("PAPS.IsAllowed")) );
      out.write("',\r\n\t\t\t\t\t\t\t\t\t'");
      out.print( escapeJsString(conduit.var("PAPS.MultiSelect")) );
      out.write("')\">\n");
      out.write("<img alt=\"");
      // An empty PAPS.AltText uses the Button.OS.alt string instead, and an empty PAPS.IconName
      // below uses dev/images/ plus the Button.OS.image string under the modules URL.
      if ( conduit.var("PAPS.AltText").equals("") ) {
      out.write("\r\n\t\t");
      out.print( conduit.string("Button.OS.alt") );
      } else {
      out.write("\r\n\t\t");
      out.print( escapeHtml(conduit.var("PAPS.AltText")) );
      }
      out.write("\"\r\n\r\n\tsrc=\"");
      out.print( conduit.getModulesUrl() );
      out.write("/");
      if ( conduit.var("PAPS.IconName").equals("") ) {
      out.write("\r\n\t\t\tdev/images/");
      out.print( conduit.string("Button.OS.image") );
      } else {
      out.write("\r\n\t\t\t");
      out.print( escapeHtml(conduit.var("PAPS.IconName")) );
      }
      out.write("\" border=0>");
      out.write("</a>\n\n");
      out.write("<!-- Public Access Printer Selector -->\n\n");
// After the link is written, the values are set back to empty. A later use of the same conduit
// without new values then gets empty arguments and the default icon and alt text.
conduit.set("PAPS.Control", "");
conduit.set("PAPS.CallBack", "");
conduit.set("PAPS.IsAllowed", "");
conduit.set("PAPS.MultiSelect", "");

conduit.set("PAPS.IconName", "");
conduit.set("PAPS.AltText", "");

      out.write("\n\n");
    } catch (Throwable t) {
      out = _jspx_out;
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
