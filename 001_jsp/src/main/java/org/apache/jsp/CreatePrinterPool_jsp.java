/*
 * Builds the HTML page of a form for creating a pool from a list of agents, using a request-scoped
 * JSPConduit for localized strings, conduit variables and the paths of included fragments. The
 * response starts with a head section holding a stylesheet link, an included script fragment and
 * inline JavaScript. The body has a form with hidden routing fields, a name box, and one checkbox
 * row per agent read from indexed conduit variables. Submission posts to "webacc", but only after
 * the inline checkCreatePoolInput validation runs. Any failure clears the buffered output and
 * hands off to the page context's exception handling.
 */
package org.apache.jsp;

import com.novell.webaccess.common.JSPConduit;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;

/**
 * The container calls _jspService once per request through HttpJspBase.
 */
public class CreatePrinterPool_jsp extends org.apache.jasper.runtime.HttpJspBase {

  private static java.util.Vector _jspx_includes;

  public java.util.List getIncludes() {
    return _jspx_includes;
  }

  /**
   * Output is produced strictly top to bottom, so conduit variables a later include depends on
   * must be set before that include.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

    JspFactory _jspxFactory = null;
    javax.servlet.jsp.PageContext pageContext = null;
    JspWriter out = null;
    JspWriter _jspx_out = null;


    try {
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html;charset=ISO-8859-1");
      // The arguments give no error page URL, request a session, an 8192-byte buffer and
      // autoflush. The content type is set first so it is fixed before anything is written.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      pageContext.getSession();
      out = pageContext.getOut();
      // Keeps the original writer so the catch block can still clear its buffer.
      _jspx_out = out;

      out.write("\n");
      
// conduit
JSPConduit jspConduit = JSPConduit.getJSPConduit(request); 
jspConduit.stringTable("DevResources");
jspConduit.stringTable("iPrintResources");

      out.write("\n\n");
      out.write("<HTML>\n");
      out.write("<HEAD>\n\t");
      out.write("<LINK href=\"");
      out.print( jspConduit.getModulesUrl() + "/dev/css/hf_style.css" );
      out.write("\" rel=\"styleSheet\" type=\"text/css\">\r\n\n\t");
      // The flush argument is true, so text already written goes out before the included page's
      // output, keeping the order intact.
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, jspConduit.getPath("dev/eMFrameScripts_inc.jsp"), out, true);
      out.write("\r\n\r\n\t");
      out.write("<SCRIPT language=\"JavaScript\" src=\"");
      out.print(jspConduit.getModulesUrl());
      out.write("/iPrint/javascripts/iPrintUtil.js\">");
      out.write("</SCRIPT>\n\t");
      // markAll walks every element of CreatePoolForm and sets the checked state only on
      // checkboxes named "agents", leaving the "markall" box alone.
      out.write("<SCRIPT language=\"JavaScript\">\r\n\r\n\t// Mark all of the checkboxes in this document\n\tfunction markAll(state)\n\t{\n\t\tvar len = document.CreatePoolForm.length;\n\t    \n\t\t// List through all form elements\n\t\tfor (var i=0; i");
      out.write("<len; i++)\n\t\t{\n\t\t\tvar elem = document.CreatePoolForm.elements[i];\n\t  \n\t\t\t// Is the element a checkbox\n\t\t\tif ((elem.name == \"agents\") && (elem.type == \"checkbox\"))\n\t\t\t{\n\t\t\t\t// Change the state of the checkbox\n\t\t\t\telem.checked = state;\n\t\t\t}\n\t\t}\n\t}\n\n\tfunction setFocusToFormElement()\n\t{\r\n\t\tdocument.CreatePoolForm.PoolName.focus();\n\t}\n\n   function checkCreatePoolInput()\n\t{\n\t\tif (document.CreatePoolForm.PoolName.value == null ||\n\t\t\t trim(document.CreatePoolForm.PoolName.value).length == 0)\n\t\t{\n\t\t\talert(\"");
      // The formatted message is printed between the quotes of a JavaScript alert("...") call,
      // with the localized pool label filling its single argument.
      out.print( JSPConduit.formatMessage(jspConduit.string("iPrint.NeedInputWithName"), new String[] { jspConduit.string("PrinterPool.Pool") }) );
      // Validation runs in order: empty or blank name, then any forbidden character, then
      // trimming, then at least one checked agent. Each failing step returns false, which cancels
      // the submit.
      out.write("\");\n\t\t\tsetFocusToFormElement();\n\t\t\treturn(false);\n\t\t}\n\r\n\t\tvar invalidChars=['+', '#', '\\\\', '/', '=', '&', '?', '%', ':', '*', '!', ';', '.'];\n\t\tfor (var i=0; i");
      out.write("<invalidChars.length; i++)\n\t\t{\n\t\t\tif (document.CreatePoolForm.PoolName.value.indexOf(invalidChars[i]) != -1)\n\t\t\t{\n\t\t\t\talert(\"");
      out.print( JSPConduit.formatMessage(jspConduit.string("iPrint.InvalidCharacter"), new String[] { JSPConduit.toLower(jspConduit.string("PrinterPool.Pool")) }) );
      // The name is trimmed only after the character check, so the posted value has no leading or
      // trailing spaces.
      out.write("\");\n\t\t\t\tsetFocusToFormElement();\n\t\t\t\treturn(false);\n\t\t\t}\n      }\r\n\r\n\t\t/*\r\n\t\t// Remove leading and trailing spaces - iPrintUtil.js\r\n\t\t*/\r\n\t\tdocument.CreatePoolForm.PoolName.value = trim(document.CreatePoolForm.PoolName.value);\r\n\n\t\t/*\n\t\t// Make sure a PA has been selected.\n\t\t*/\n\t\tvar len = document.CreatePoolForm.length;\n\t\tvar someThingChecked=false;\n\n\t\t// List through all form elements\n\t\tfor (var i=0; i");
      out.write("<len; i++)\n\t\t{\n\t\t\tvar elem = document.CreatePoolForm.elements[i];\n\n\t\t\t// Is the element a checkbox\n\t\t\tif ((elem.name == \"agents\") && (elem.type == \"checkbox\") && (elem.checked))\n\t\t\t{\n\t\t\t\t// Change the state of the checkbox\n\t\t\t\tsomeThingChecked=true;\n\t\t\t}\n\t\t}\n\t\tif (!someThingChecked)\n\t\t{\n\t\t\talert(\"");
      out.print( jspConduit.string("CreatePool.MustSelectPA") );
      // When every check passes, checkCreatePoolInput ends without a return value, and the
      // undefined result does not cancel the submit. Clicking an individual agent box unticks
      // "markall" through clearMarkAll.
      out.write("\");\n\t\t\treturn(false);\n\t\t}\n\t}\n\n   // Clear the mark all checkbox\n   function clearMarkAll()\n   {\n      document.CreatePoolForm.markall.checked= false;\n   }\n\n   ");
      out.write("</SCRIPT>\n");
      out.write("</HEAD>\n\r\n\n");
      out.write("<BODY text=\"#000000\" link=\"#000000\" vlink=\"#000000\" alink=\"#000000\" bgcolor=\"#FFFFFF\" onload=\"setFocusToFormElement()\">\n");
      // The onload handler puts focus in the PoolName box as soon as the page loads.
      out.write("<FORM name=\"CreatePoolForm\" method=\"post\" action=\"webacc\" onSubmit=\"return(checkCreatePoolInput())\">\n\n   ");
      out.write("<input type=hidden name=\"taskId\"    value=\"");
      out.print( jspConduit.var("taskId") );
      out.write("\">\n   ");
      out.write("<input type=hidden name=\"merge\"     value=\"iPrint.GenMsg\">\n   ");
      out.write("<input type=hidden name=\"error\"     value=\"iPrint.GenMsg\">\n   ");
      // The hidden merge, error and nextState fields travel with the post together with the task
      // id.
      out.write("<input type=hidden name=\"nextState\" value=\"createPoolAddPAs\">\r\n");
      out.write("<!--\t");
      out.write("<input type=hidden name=\"NPService\" value=\"fw.LaunchService\">\n\t");
      out.write("<input type=hidden name=\"NPAction\"  value=\"ReturnFromDelegate\">\n\t");
      out.write("<input type=hidden name=\"returnID\"  value=\"");
      // This request attribute is still evaluated on the server even though its markup sits inside
      // an HTML comment.
      out.print( request.getAttribute("GI_ID") );
      out.write("\">-->\r\n\n   ");

   // The TaskHeader.* conduit values are set here, ahead of the TaskHeader_inc.jsp include below.
   jspConduit.set("TaskHeader.title",   JSPConduit.formatMessage(jspConduit.string("PrinterPool.CreateOnManager"), new String[] { jspConduit.var("ManagerName") }));
   jspConduit.set("TaskHeader.iconUrl",    "dir/NDPS_Manager.gif");
   jspConduit.set("TaskHeader.iconAlt",    jspConduit.string("PrinterPool.Pool"));
   jspConduit.set("TaskHeader.helpFile",   "iPrint/Pool_config.htm");

      out.write("\n\t");
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, jspConduit.getPath("dev/TaskHeader_inc.jsp"), out, true);
      out.write("\r\n\n   ");
      out.write("<div class=\"mediumtext\">\n\t\t");
      out.write("<BR>\n\t\t");
      out.print( jspConduit.string("PrinterPool.PoolName") );
      out.write("<BR>\n      ");
      // The browser limits the typed name to 31 characters. The empty value means the field always
      // starts blank.
      out.write("<input type=text name=\"PoolName\" value=\"\" size=31 maxlength=31>");
      out.write("<BR>");
      out.write("<BR>\n   \t");
      out.print( jspConduit.string("CreatePool.AddPAs") );
      out.write("     \n   ");
      out.write("</div>\n\n   ");
      out.write("<TABLE border=\"0\" cellpadding=\"3\" cellspacing=\"0\" width=\"100%\">\n      ");
      out.write("<TR>\n\t      ");
      out.write("<TD colspan=\"2\" class=\"head4margin4\">\r\n\t      \t");
      out.write("<NOBR>\r\n\t      \t");
      out.print( jspConduit.string("iPrint.PrinterAgents") );
      out.write("\r\n\t      \t");
      out.write("</NOBR>\r\n\t      ");
      out.write("</TD>\r\n\n\t      ");
      out.write("<TD width=\"45%\" class=\"head4margin4\">\n\t         ");
      out.write("<div align=\"right\">\r\n\t         \t");
      out.print( jspConduit.string("iPrint.Count") );
      out.write("\r\n\t         \t&nbsp;\r\n\t         \t");
      // paListCount is displayed here and also bounds the row loop below.
      out.print( jspConduit.var("paListCount") );
      out.write("\r\n\t         ");
      out.write("</div>\r\n\t      ");
      out.write("</TD>\n\t   ");
      out.write("</TR>\r\n\n\t   ");
      out.write("<TR>\n\t\t   ");
      out.write("<TD class=\"head5b\" width=\"2%\" height=\"14\">\n            ");
      out.write("<INPUT type=\"checkbox\" name=\"markall\" onclick=\"markAll(this.checked)\">\r\n         ");
      out.write("</TD>\r\n\n\t\t   ");
      out.write("<TD class=\"head5b\" width=\"45%\" height=\"14\" valign=\"bottom\">\n            ");
      out.write("<div align=\"left\">");
      out.write("<NOBR>\r\n            \t");
      out.print( jspConduit.string("iPrint.Name") );
      out.write("</NOBR>\n            ");
      out.write("</div>\r\n         ");
      out.write("</TD>\r\n\n\t\t   ");
      out.write("<TD class=\"head5b\" width=\"53%\" height=\"14\" valign=\"bottom\">\n\t\t      ");
      out.write("<div align=\"left\">");
      out.write("<NOBR>\r\n\t\t      \t");
      out.print( jspConduit.string("iPrint.DSNames") );
      out.write("</NOBR>\n\t\t      ");
      out.write("</div>\r\n\t\t   ");
      out.write("</TD>\n\t   ");
      out.write("</TR>\n\t\n      ");

      // The loop index is a string held in the conduit and compared with lt. For example, with
      // paListCount "3" the loop emits rows for i = 0, 1 and 2, and rows 0 and 2 get the shaded
      // background because mod(i, "2") returns "0" for them.
      jspConduit.set("i", "0");
      while (jspConduit.lt(jspConduit.var("i"), jspConduit.var("paListCount"))) {

 // even rows are shaded
 if (jspConduit.mod(jspConduit.var("i"), "2").equals("0")) { 
      out.write("\n      \t\t");
      out.write("<TR bgcolor=\"#EFEEE9\"> ");
 } else { 
      out.write("\n      \t\t");
      out.write("<TR> ");
 } 
      out.write("\n\t\t\n\t         ");
      out.write("<TD width=\"2%\" class=\"mediumtext\" height=\"15\">\n\t            ");
      out.write("<INPUT type=\"checkbox\" name=\"agents\" \r\n\t            \t\t value=\"");
      // Each agent's name, escaped by toHTML, serves as the checkbox value, so every checked box
      // posts another "agents" value.
      out.print( JSPConduit.toHTML(jspConduit.var("printerAgents." + jspConduit.var("i") + ".name")) );
      out.write("\" \r\n\t            \t\t onclick=\"clearMarkAll()\">\r\n\t         ");
      out.write("</TD>\r\n\n\t         ");
      out.write("<TD width=\"45%\" class=\"mediumtext\" height=\"15\">\n\t\t\t      ");
      out.print( JSPConduit.toHTML(jspConduit.var("printerAgents." + jspConduit.var("i") + ".name")) );
      out.write("\r\n\t\t\t   ");
      out.write("</TD>\r\n\n\t         ");
      out.write("<TD width=\"53%\" class=\"mediumtext\" height=\"15\">\n\t\t\t      ");
      // The dsnames variable for the same index fills the third column.
      out.print( JSPConduit.toHTML(jspConduit.var("printerAgents." + jspConduit.var("i") + ".dsnames")) );
      out.write("\r\n\t\t\t   ");
      out.write("</TD>\n\t   \t");
      out.write("</TR>\n      \t");

         // Advancing i is the only thing that makes the lt condition eventually fail, so the loop
         // depends on it to terminate.
         jspConduit.inc("i");
      }

      out.write("\n\t\n   ");
      out.write("</TABLE>\n\t\n   ");
      out.write("<BR>\n   \n\t");
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, jspConduit.getPath("dev/Bar_inc.jsp"), out, true);
      out.write("\r\n   \n   ");
      // An image input submits the form when clicked, so it triggers the onSubmit validation like
      // any submit button would.
      out.write("<input type=image name=\"Next\" alt=\"");
      out.print( jspConduit.string("Button.Next.alt") );
      out.write("\" src=\"");
      out.print( jspConduit.getModulesUrl() + "/dev/images/" + jspConduit.string("Button.Next.image") );
      out.write("\" border=0>\r\n\t");
      // The cancel fragment is included inside the form, just before it closes.
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, jspConduit.getPath("dev/Cancel_inc.jsp"), out, true);
      out.write("\r\n");
      out.write("</FORM>");
      out.write("</BODY>\n");
      out.write("</HTML>\n");
    } catch (Throwable t) {
      // Falls back to the original writer, discards unsent buffered output if there is a buffer,
      // and then lets the page context handle the throwable.
      out = _jspx_out;
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Runs on both success and failure, so the page context is released on every request that
      // got a factory.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
