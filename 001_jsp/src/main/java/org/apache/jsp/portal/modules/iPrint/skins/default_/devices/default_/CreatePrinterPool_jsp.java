/*
 * Renders the HTML form that creates a printer pool from selected printer agents, using a
 * JSPConduit taken from the request for localized strings, page variables and include paths. The
 * page head carries inline JavaScript that checks the pool name and makes sure at least one agent
 * checkbox is ticked before the form posts. The conduit is also shared state: the task header
 * values are stored on it before the header fragment is included, and the agent rows come from a
 * loop whose counter lives on the conduit. Any failure clears the buffered output and hands the
 * error to the page context, which is released in every case.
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
import org.apache.jasper.runtime.JspRuntimeLibrary;

public final class CreatePrinterPool_jsp extends HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {


    /**
     * Returned as-is by getDependants; nothing in this class assigns it, so it stays null here.
     */
    private static java.util.Vector _jspx_dependants;

    public java.util.List getDependants() {
        return _jspx_dependants;
    }

    /**
     * Replaces the five HTML-special characters with entities so conduit values can sit inside
     * attribute values and element text, for example O'Brien becomes O&#39;Brien; null is returned
     * unchanged, and JspWriter.print then writes the text "null".
     */
    private static String escapeHtml(String value) {
        if (value == null) {
            return null;
        }
        // The buffer starts at the input length and grows as entities expand; for example, "a&b"
        // (3 chars) becomes "a&amp;b" (7 chars).
        StringBuffer sb = new StringBuffer(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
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
     * Writes the whole page in one pass per request, mixing literal markup with values looked up
     * through the conduit.
     */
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
            _jspxFactory = JspFactory.getDefaultFactory();
            // The content type is set before the page context and its writer are created, so it is
            // in place before any output.
            response.setContentType("text/html");
            // Asks for no error page URL, a session, an 8192-character buffer and auto-flush.
            pageContext = _jspxFactory.getPageContext(this, request, response,
            			null, true, 8192, true);
            _jspx_page_context = pageContext;
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;

  out.write('\n');

// Both string tables are loaded before any conduit.string lookup below, since every label and
// message on the page is resolved through them.
JSPConduit conduit = JSPConduit.getJSPConduit(request);
  conduit.stringTable("DevResources");  // Load String Table
  conduit.stringTable("iPrintResources");  // Load String Table



      out.write("\n\n<HTML>\n<HEAD>\n\t<LINK href=\"");
      out.print( conduit.getModulesUrl() + "/dev/css/hf_style.css" );
      out.write("\" rel=\"styleSheet\" type=\"text/css\">\r\n\n\t");
      // The final true flushes the buffered output before the included fragment writes, keeping
      // the fragment's output in order after the head markup.
      JspRuntimeLibrary.include(request, response, conduit.getPath("dev/eMFrameScripts_inc.jsp"), out, true);
      out.write("\r\n\r\n\t<SCRIPT language=\"JavaScript\" src=\"");
      out.print(conduit.getModulesUrl());
      out.write("/iPrint/javascripts/iPrintUtil.js\"></SCRIPT>\n\t<SCRIPT language=\"JavaScript\">\r\n\r\n\t// Mark all of the checkboxes in this document\n\tfunction markAll(state)\n\t{\n\t\tvar len = document.CreatePoolForm.length;\n\t    \n\t\t// List through all form elements\n\t\tfor (var i=0; i<len; i++)\n\t\t{\n\t\t\tvar elem = document.CreatePoolForm.elements[i];\n\t  \n\t\t\t// Is the element a checkbox\n\t\t\tif ((elem.name == \"agents\") && (elem.type == \"checkbox\"))\n\t\t\t{\n\t\t\t\t// Change the state of the checkbox\n\t\t\t\telem.checked = state;\n\t\t\t}\n\t\t}\n\t}\n\n\tfunction setFocusToFormElement()\n\t{\r\n\t\tdocument.CreatePoolForm.PoolName.focus();\n\t}\n\n   function checkCreatePoolInput()\n\t{\n\t\tif (document.CreatePoolForm.PoolName.value == null ||\n\t\t\t trim(document.CreatePoolForm.PoolName.value).length == 0)\n\t\t{\n\t\t\talert(\"");
      // The formatted message is written inside the double-quoted alert literal of the inline
      // script, with the pool label filling its placeholder.
      out.print( JSPConduit.formatMessage( conduit.string("iPrint.NeedInputWithName"), new String[] {conduit.string("PrinterPool.Pool")}) );
      // The client-side script rejects a pool name containing any character in this list, such as
      // a slash or a period, then trims the name and counts ticked agent checkboxes.
      out.write("\");\n\t\t\tsetFocusToFormElement();\n\t\t\treturn(false);\n\t\t}\n\r\n\t\tvar invalidChars=['+', '#', '\\\\', '/', '=', '&', '?', '%', ':', '*', '!', ';', '.'];\n\t\tfor (var i=0; i<invalidChars.length; i++)\n\t\t{\n\t\t\tif (document.CreatePoolForm.PoolName.value.indexOf(invalidChars[i]) != -1)\n\t\t\t{\n\t\t\t\talert(\"");
      out.print( JSPConduit.formatMessage( conduit.string("iPrint.InvalidCharacter"), new String[] {JSPConduit.toLower(conduit.string("PrinterPool.Pool"))}) );
      out.write("\");\n\t\t\t\tsetFocusToFormElement();\n\t\t\t\treturn(false);\n\t\t\t}\n      }\r\n\r\n\t\t/*\r\n\t\t// Remove leading and trailing spaces - iPrintUtil.js\r\n\t\t*/\r\n\t\tdocument.CreatePoolForm.PoolName.value = trim(document.CreatePoolForm.PoolName.value);\r\n\n\t\t/*\n\t\t// Make sure a PA has been selected.\n\t\t*/\n\t\tvar len = document.CreatePoolForm.length;\n\t\tvar someThingChecked=false;\n\n\t\t// List through all form elements\n\t\tfor (var i=0; i<len; i++)\n\t\t{\n\t\t\tvar elem = document.CreatePoolForm.elements[i];\n\n\t\t\t// Is the element a checkbox\n\t\t\tif ((elem.name == \"agents\") && (elem.type == \"checkbox\") && (elem.checked))\n\t\t\t{\n\t\t\t\t// Change the state of the checkbox\n\t\t\t\tsomeThingChecked=true;\n\t\t\t}\n\t\t}\n\t\tif (!someThingChecked)\n\t\t{\n\t\t\talert(\"");
      out.print( conduit.string("CreatePool.MustSelectPA") );
      out.write("\");\n\t\t\treturn(false);\n\t\t}\n\t}\n\n   // Clear the mark all checkbox\n   function clearMarkAll()\n   {\n      document.CreatePoolForm.markall.checked= false;\n   }\n\n   </SCRIPT>\n</HEAD>\n\r\n\n<BODY text=\"#000000\" link=\"#000000\" vlink=\"#000000\" alink=\"#000000\" bgcolor=\"#FFFFFF\" onload=\"setFocusToFormElement()\">\n<FORM name=\"CreatePoolForm\" method=\"post\" action=\"webacc\" onSubmit=\"return(checkCreatePoolInput())\">\n\n   <input type=hidden name=\"taskId\"    value=\"");
      // The task id goes inside a quoted attribute value, so it is escaped first.
      out.print( escapeHtml(conduit.var("taskId")) );
      out.write("\">\n   <input type=hidden name=\"merge\"     value=\"iPrint.GenMsg\">\n   <input type=hidden name=\"error\"     value=\"iPrint.GenMsg\">\n   <input type=hidden name=\"nextState\" value=\"createPoolAddPAs\">\r\n<!--\t<input type=hidden name=\"NPService\" value=\"fw.LaunchService\">\n\t<input type=hidden name=\"NPAction\"  value=\"ReturnFromDelegate\">\n\t<input type=hidden name=\"returnID\"  value=\"");
      // This value is written inside an HTML comment, so the browser renders no field for it and
      // it is not submitted.
      out.print( request.getAttribute("GI_ID") );
      out.write("\">-->\r\n\n   ");

      // These four header values are stored on the conduit before the header fragment is included
      // below, so they are already set when that include runs.
      conduit.set("TaskHeader.title", JSPConduit.formatMessage(conduit.string("PrinterPool.CreateOnManager"), new String [] {conduit.var("ManagerName")}) );
      conduit.set("TaskHeader.iconUrl", "dir/NDPS_Manager.gif");
      conduit.set("TaskHeader.iconAlt", conduit.string("PrinterPool.Pool"));
      conduit.set("TaskHeader.helpFile", "iPrint/Pool_config.htm");
  
      out.write("\n\t");
      JspRuntimeLibrary.include(request, response, conduit.getPath("dev/TaskHeader_inc.jsp"), out, true);
      out.write("\r\n\n   <div class=\"mediumtext\">\n\t\t<BR>\n\t\t");
      out.print( conduit.string("PrinterPool.PoolName") );
      // The browser caps the typed pool name at 31 characters through maxlength; the inline script
      // still checks that it is not blank and has no listed characters.
      out.write("<BR>\n      <input type=text name=\"PoolName\" value=\"\" size=31 maxlength=31><BR><BR>\n   \t");
      out.print( conduit.string("CreatePool.AddPAs") );
      out.write("     \n   </div>\n\n   <TABLE border=\"0\" cellpadding=\"3\" cellspacing=\"0\" width=\"100%\">\n      <TR>\n\t      <TD colspan=\"2\" class=\"head4margin4\">\r\n\t      \t<NOBR>\r\n\t      \t");
      out.print( conduit.string("iPrint.PrinterAgents") );
      out.write("\r\n\t      \t</NOBR>\r\n\t      </TD>\r\n\n\t      <TD width=\"45%\" class=\"head4margin4\">\n\t         <div align=\"right\">\r\n\t         \t");
      out.print( conduit.string("iPrint.Count") );
      out.write("\r\n\t         \t&nbsp;\r\n\t         \t");
      // The same count shown here is the upper bound of the row loop below.
      out.print( conduit.var("paListCount") );
      out.write("\r\n\t         </div>\r\n\t      </TD>\n\t   </TR>\r\n\n\t   <TR>\n\t\t   <TD class=\"head5b\" width=\"2%\" height=\"14\">\n            <INPUT type=\"checkbox\" name=\"markall\" onclick=\"markAll(this.checked)\">\r\n         </TD>\r\n\n\t\t   <TD class=\"head5b\" width=\"45%\" height=\"14\" valign=\"bottom\">\n            <div align=\"left\"><NOBR>\r\n            \t");
      out.print( conduit.string("iPrint.Name") );
      out.write("</NOBR>\n            </div>\r\n         </TD>\r\n\n\t\t   <TD class=\"head5b\" width=\"53%\" height=\"14\" valign=\"bottom\">\n\t\t      <div align=\"left\"><NOBR>\r\n\t\t      \t");
      out.print( conduit.string("iPrint.DSNames") );
      out.write("</NOBR>\n\t\t      </div>\r\n\t\t   </TD>\n\t   </TR>\n\t\n      ");

        // The row counter is kept on the conduit as a string rather than in a local, and is
        // compared and advanced only through conduit calls.
        conduit.set("i", "0");

        while (conduit.lt( conduit.var("i"), conduit.var("paListCount")))     {
    
 // Shades rows whose index is even, so with three agents rows 0 and 2 get the tinted background
 // and row 1 is plain.
 if (conduit.mod(conduit.var("i"), "2").equals("0")) { 
      out.write("\n      \t\t<TR bgcolor=\"#EFEEE9\"> ");
 } else { 
      out.write("\n      \t\t<TR> ");
 } 
      out.write("\n\t\t\n\t         <TD width=\"2%\" class=\"mediumtext\" height=\"15\">\n\t            <INPUT type=\"checkbox\" name=\"agents\" \r\n\t            \t\t value=\"");
      // The agent name is both the submitted checkbox value under "agents" and the visible cell
      // text, and is escaped in both places.
      out.print( escapeHtml(conduit.var("printerAgents." + conduit.var("i") + ".name")) );
      out.write("\" \r\n\t            \t\t onclick=\"clearMarkAll()\">\r\n\t         </TD>\r\n\n\t         <TD width=\"45%\" class=\"mediumtext\" height=\"15\">\n\t\t\t      ");
      out.print( escapeHtml(conduit.var("printerAgents." + conduit.var("i") + ".name")) );
      out.write("\r\n\t\t\t   </TD>\r\n\n\t         <TD width=\"53%\" class=\"mediumtext\" height=\"15\">\n\t\t\t      ");
      // The directory names for the same agent index fill the third column.
      out.print( escapeHtml(conduit.var("printerAgents." + conduit.var("i") + ".dsnames")) );
      out.write("\r\n\t\t\t   </TD>\n\t   \t</TR>\n      \t");

        // Advancing the counter on the conduit is what ends the loop once it reaches paListCount.
        conduit.inc("i");
      }
      
      out.write("\n\t\n   </TABLE>\n\t\n   <BR>\n   \n\t");
      JspRuntimeLibrary.include(request, response, conduit.getPath("dev/Bar_inc.jsp"), out, true);
      out.write("\r\n   \n   <input type=image name=\"Next\" alt=\"");
      // An image input submits the form like a button, so clicking Next runs the onSubmit
      // validation first.
      out.print( conduit.string("Button.Next.alt") );
      out.write("\" src=\"");
      out.print(conduit.getModulesUrl()+"/dev/images/"+  conduit.string("Button.Next.image") );
      out.write("\" border=0>\r\n\t");
      JspRuntimeLibrary.include(request, response, conduit.getPath("dev/Cancel_inc.jsp"), out, true);
      out.write("\r\n</FORM></BODY>\n</HTML>\n");
    } catch (Throwable t) {
      // SkipPageException ends the page without further handling; any other error discards the
      // buffered, partly written page before the page context's handler deals with the error.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Releases the page context whether the page finished or failed.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
