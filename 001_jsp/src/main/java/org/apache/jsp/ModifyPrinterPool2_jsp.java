/*
 * Renders the HTML page for changing which printer agents belong to a printer pool. _jspService
 * gets a JSPConduit for the request and loads three string tables. It writes a head with script
 * functions that move entries between two multi-select lists. It then fills the available and
 * assigned lists from indexed conduit variables, writing a placeholder option when a count is "0".
 * On submit, the client script packs the assigned entries into a hidden field and posts the form
 * to "webacc" with nextState "modifyPool". Any Throwable discards buffered output and goes to the
 * page context's exception handling.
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

public class ModifyPrinterPool2_jsp extends HttpJspBase {

  private static Vector _jspx_includes;

  /**
   * Returns the static include list as it is; no line in this class assigns it.
   */
  public List getIncludes() {
    return _jspx_includes;
  }

  /**
   * Builds the whole response in one pass: page context setup, head and scripts, hidden form
   * state, the two list boxes, the shared footer includes, then cleanup in the finally block.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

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
      // The content type and charset are set before the writer is obtained through the page
      // context; the servlet API applies a charset only if it is set before the writer is taken.
      response.setContentType("text/html;charset=ISO-8859-1");
      // No error page URL, a session is required, an 8192-byte buffer and autoflush on; the buffer
      // is what lets the catch block discard partial output.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write('\n');

    // One conduit per request serves as the source of variables, localized strings, paths and
    // module URLs for everything written below.
    JSPConduit mapi = JSPConduit.getJSPConduit(request);
    				
    // The string tables are named before any mapi.string lookup further down.
    mapi.stringTable("DevResources");
    mapi.stringTable("FwResources");
    mapi.stringTable("iPrintResources");

      out.write("\n\n");
      out.write("<HTML>\n");
      out.write("<HEAD>\n\t");
      out.write("<LINK href=\"");
      out.print(mapi.getModulesUrl() + "/dev/css/hf_style.css");
      out.write("\" rel=\"styleSheet\" type=\"text/css\">\r\n        \n\t");
      // Each include passes flush=true, so output written so far is flushed before the fragment
      // runs.
      JspRuntimeLibrary.include(request, response, mapi.getPath("dev/eMFrameScripts_inc.jsp"), out, true);
      out.write("\r\n\t");
      JspRuntimeLibrary.include(request, response, mapi.getPath("dev/MoveListItems_inc.jsp"), out, true);
      out.write("\r\n\t");
      // moveListItems, sortLists and urlEncode are not defined in this script block. The add and
      // remove handlers set ModifyPoolFormChanged to "true" only when moveListItems returns true.
      out.write("<SCRIPT language=\"JavaScript\">\n\n\tfunction onPageLoad()\n\t{\n\t\tvar form = document.ModifyPoolForm;\n\n\t\tif (form.AvailablePrinterAgents.length != 0)\n\t\t{\n\t\t\tform.AvailablePrinterAgents.focus();\n\t\t\tform.AvailablePrinterAgents[0].selected = true;\n\t\t}\n\n\t\tsortLists(form.AvailablePrinterAgents);\n\t\tsortLists(form.AssignedPrinterAgents);\n\n\t\treturn;\n\t}\n   \n\t// Set the focus to only the selected list and avoid the problem of both lists showing selected items\n\tfunction setListFocus(list)\n\t{\n\t\tif (list.name == \"AssignedPrinterAgents\")\n\t\t{\n\t\t\tdocument.ModifyPoolForm.AvailablePrinterAgents.selectedIndex=-1;\n\t\t}\n\t\telse\n\t\t{\n\t\t\tdocument.ModifyPoolForm.AssignedPrinterAgents.selectedIndex=-1;\n\t\t} \n\t}\n   \n\tfunction addSelectedItems()\n\t{\n\t\tif (moveListItems(document.ModifyPoolForm.AvailablePrinterAgents,\n\t\t\t\t\t\t\t\tdocument.ModifyPoolForm.AssignedPrinterAgents) == true)\n\t\t{\n\t\t\tdocument.ModifyPoolForm.ModifyPoolFormChanged.value = \"true\";\n\t\t}\n\t            \n\t\treturn;\n\t}\n\n\tfunction removeSelectedItems()\n\t{\n\t\tif (moveListItems(document.ModifyPoolForm.AssignedPrinterAgents,\n");
      // If the assigned list's only entry has the text emptyListBracket, submission stops with the
      // CreatePool.MustSelectPA message.
      out.write("\t\t\t\t\t\t\t\tdocument.ModifyPoolForm.AvailablePrinterAgents) == true)\n\t\t{\n\t\t\tdocument.ModifyPoolForm.ModifyPoolFormChanged.value = \"true\";\n\t\t}\n            \n\t\treturn;\n\t}\n\n\tfunction onPageSubmit()\n\t{\n\t\tif (document.ModifyPoolForm.AssignedPrinterAgents.length == 1)\n\t\t{\n\t\t\tif (document.ModifyPoolForm.AssignedPrinterAgents.options[0].text == emptyListBracket)\n\t\t\t{\n\t\t\t\talert(\"");
      out.print(mapi.string("CreatePool.MustSelectPA"));
      out.write("\");\n\t\t\t\treturn false;\n\t\t\t}\n\t\t}\n\n\t\tvar boxLength = document.ModifyPoolForm.AssignedPrinterAgents.length;\n      \n\t\t// Get everything in the AssignedPrinterAgents list\n\t\tPrinterAgentName = new Array(boxLength);\n             \n\t\tfor (i=0; i");
      // Each assigned option's text is url-encoded and then joined with ";". For example, two
      // entries become "first;second" in their encoded form, and that string goes into
      // AssignedPrinterAgentsName.
      out.write("<boxLength; i++) \n\t\t{\n\t\t\tPrinterAgentName[i] = urlEncode(document.ModifyPoolForm.AssignedPrinterAgents.options[i].text);\n\t\t}\n             \n\t\t// Convert array into delimited string to be passed into the java file\n\t\tdocument.ModifyPoolForm.elements[\"AssignedPrinterAgentsName\"].value = \n\t\tPrinterAgentName.join(\";\");\n\n\t\tdocument.ModifyPoolForm.submit();\n\t}\n\n\t");
      out.write("</SCRIPT>\n");
      out.write("</HEAD>\n\r\n\r\n");
      out.write("<BODY TEXT=\"#000000\" LINK=\"#000000\" VLINK=\"#000000\" ALINK=\"#000000\" bgcolor=\"#FFFFFF\" onload=\"onPageLoad();\">\n");
      out.write("<FORM name=\"ModifyPoolForm\" method=\"post\" action=\"webacc\">\n   \n\t");
      out.write("<INPUT type=\"hidden\" name=\"taskId\"           \t\t\tvalue=\"");
      // The task id from the conduit is echoed back through toHTML so the posted form carries it
      // to the next step.
      out.print(JSPConduit.toHTML(mapi.var("taskId")));
      out.write("\">\n\t");
      out.write("<INPUT type=\"hidden\" name=\"merge\"            \t\t\tvalue=\"iPrint.GenMsg\">\n\t");
      out.write("<INPUT type=\"hidden\" name=\"error\"            \t\t\tvalue=\"iPrint.GenMsg\">\n\t");
      out.write("<INPUT type=\"hidden\" name=\"nextState\"        \t\t\tvalue=\"modifyPool\">\n\t");
      // Starts as "false"; only the client add and remove handlers change it.
      out.write("<INPUT type=\"hidden\" name=\"ModifyPoolFormChanged\"  \tvalue=\"false\">\n\t");
      out.write("<INPUT type=\"hidden\" name=\"AssignedPrinterAgentsName\" value=\"\">\n\n\t");

	// The pool name is the single substitution argument to the PrinterPool.ModifyPool message.
	// These three TaskHeader values are set before TaskHeader_inc.jsp is included.
	mapi.set("TaskHeader.title", JSPConduit.formatMessage(
			mapi.string("PrinterPool.ModifyPool"),
			new String[] { mapi.var("poolName") }));
	mapi.set("TaskHeader.iconUrl", "dir/NDPS_Manager.gif");
	mapi.set("TaskHeader.iconAlt", mapi.string("PrinterPool.Pool"));

      out.write("\r\n       \n\t");
      JspRuntimeLibrary.include(request, response, mapi.getPath("dev/TaskHeader_inc.jsp"), out, true);
      out.write("\r\n\r\n\t");
      out.write("<BR>\n\n\t");
      out.write("<TABLE>\n\t\t");
      out.write("<TR>\n\t\t\t");
      out.write("<TD align=\"left\" class=\"mediumtext\" valign=\"bottom\">\n\t\t\t\t");
      out.print(mapi.string("ModifyPool.AvailablePrinterAgents"));
      out.write("\n\t\t\t");
      out.write("</TD>\r\n\n\t\t\t");
      out.write("<TD align=\"left\">");
      out.write("</TD>\r\n\n\t\t\t");
      out.write("<TD align=\"left\" class=\"mediumtext\" valign=\"bottom\">\n\t\t\t\t");
      out.print(mapi.string("ModifyPool.AssignedPrinterAgents"));
      out.write("\n\t\t\t");
      out.write("</TD>\n\t\t");
      out.write("</TR>\r\n\n\t\t");
      out.write("<TR>\n\t\t\t");
      out.write("<TD>\n\t\t\t\t");
      out.write("<SELECT name=\"AvailablePrinterAgents\" size=15 WIDTH=\"250\" style=\"WIDTH: 250px\"\n\t\t\t\t\t\t  multiple ondblclick=\"addSelectedItems()\" \n\t\t\t\t\t\t  onchange=\"setListFocus(this)\">\n\t\t\t\t\t");
      // The counter "j" is kept as a string variable in the conduit, not as a Java local. It is
      // reset to "0" before the loop.
      mapi.set("j", "0");
      
	// A count of exactly "0" yields one placeholder option. The while loop below then writes
	// nothing because it starts at "0".
	if (mapi.var("AvailablePrinterAgents.Count").equals("0")) {

      out.write("\n\t\t\t\t\t\t");
      out.write("<OPTION value=\"\">");
      out.print(JSPConduit.toHTML(mapi.string("Generic.EmptyListBracket")));
      out.write(" ");

	}
	// The loop runs while mapi.lt holds for the counter and the count, and mapi.inc advances "j"
	// each pass.
	while (mapi.lt(mapi.var("j"), mapi.var("AvailablePrinterAgents.Count"))) {

      out.write("\n\t\t\t\t\t\t");
      out.write("<OPTION value=\"\">");
      // The lookup key is built from the counter. With j at "0" the key is
      // "AvailablePrinterAgents.0.name", and with "1" it is "AvailablePrinterAgents.1.name".
      out.print(JSPConduit.toHTML(mapi.var("AvailablePrinterAgents." + mapi.var("j") + ".name")));
      out.write("\n\t\t\t\t\t\t");
      mapi.inc("j");

	}

      out.write("\t\t\t  \n\t\t\t\t");
      out.write("</SELECT>\n\t\t\t");
      out.write("</TD>\r\n\n\t\t\t");
      out.write("<TD>\n\t\t\t\t");
      out.write("<A href=\"#\" onClick=\"javascript:addSelectedItems();return false\">\r\n\t\t\t\t\t");
      out.write("<img src=\"");
      out.print(mapi.getModulesUrl());
      out.write("/dev/images/");
      out.print(mapi.string("Button.ArrowRight.image"));
      out.write("\"\r\n\t\t\t\t\t\t  alt=\"");
      out.print(JSPConduit.toHTML(mapi.string("Button.ArrowRight.alt")));
      out.write("\"\r\n\t\t\t\t\t\t  title=\"");
      out.print(JSPConduit.toHTML(mapi.string("Button.ArrowRight.alt")));
      out.write("\" border=0>");
      out.write("</A>\r\n\t\t\t\t");
      out.write("<BR>\r\n\r\n\t\t\t\t");
      out.write("<A href=\"#\" onClick=\"javascript:removeSelectedItems();return false\">\r\n\t\t\t\t\t");
      out.write("<img src=\"");
      out.print(mapi.getModulesUrl());
      out.write("/dev/images/");
      out.print(mapi.string("Button.ArrowLeft.image"));
      out.write("\"\r\n\t\t\t\t\t\t  alt=\"");
      out.print(JSPConduit.toHTML(mapi.string("Button.ArrowLeft.alt")));
      out.write("\"\r\n\t\t\t\t\t\t  title=\"");
      out.print(JSPConduit.toHTML(mapi.string("Button.ArrowLeft.alt")));
      out.write("\" border=0>");
      out.write("</A>\n\t\t\t\t");
      out.write("<BR>\n\t\t\t");
      out.write("</TD>\r\n\n\t\t\t");
      out.write("<TD>\n\t\t\t\t");
      out.write("<SELECT name=\"AssignedPrinterAgents\" size=15 WIDTH=\"250\" style=\"WIDTH: 250px\"\n\t\t\t\t\t\t  multiple ondblclick=\"removeSelectedItems()\" \n\t\t\t\t\t\t  onchange=\"setListFocus(this)\">\n\t\t\t\t\t");
      // The assigned list mirrors the available list, using its own counter "i" and the
      // AssignedPrinterAgents.* keys.
      mapi.set("i", "0");
      
	if (mapi.var("AssignedPrinterAgents.Count").equals("0")) {

      out.write("\n\t\t\t\t\t\t");
      out.write("<OPTION value=\"\">");
      out.print(JSPConduit.toHTML(mapi.string("Generic.EmptyListBracket")));
      out.write(" ");

	}
	// The key is "AssignedPrinterAgents." plus the counter plus ".name", so i = "2" reads
	// "AssignedPrinterAgents.2.name".
	while (mapi.lt(mapi.var("i"), mapi.var("AssignedPrinterAgents.Count"))) {

      out.write("\n\t\t\t\t\t\t");
      out.write("<OPTION value=\"\">");
      out.print(JSPConduit.toHTML(mapi.var("AssignedPrinterAgents." + mapi.var("i") + ".name")));
      out.write("\n\t\t\t\t\t\t");
      mapi.inc("i");

	}

      out.write("\n\t\t\t\t");
      out.write("</SELECT>\n\t\t\t");
      out.write("</TD>\n\t\t");
      out.write("</TR>\r\n\n\t");
      out.write("</TABLE>\n\n\t");
      JspRuntimeLibrary.include(request, response, mapi.getPath("dev/Bar_inc.jsp"), out, true);
      out.write("\r\n\n\t");
      // The Next link does not submit directly; onPageSubmit checks the list, fills the hidden
      // field and then submits.
      out.write("<A href=\"#\" onClick=\"javascript:onPageSubmit();return false\">\n\t\t");
      out.write("<img src=\"");
      out.print(mapi.getModulesUrl());
      out.write("/dev/images/");
      out.print(mapi.string("Button.Next.image"));
      out.write("\"\r\n\t\t\t  alt=\"");
      out.print(mapi.string("Button.Next.alt"));
      out.write("\"\r\n\t\t\t  title=\"");
      out.print(mapi.string("Button.Next.alt"));
      out.write("\" border=0>");
      out.write("</A>\r\n\n\t");
      JspRuntimeLibrary.include(request, response, mapi.getPath("dev/Cancel_inc.jsp"), out, true);
      out.write("\r\n\n");
      out.write("</FORM>");
      out.write("</BODY>\n");
      out.write("</HTML>\n");
    } catch (Throwable t) {
      // Restores the writer taken at setup so the buffer check works on the page's own output.
      out = _jspx_out;
      // With the 8192-byte buffer, content not yet flushed is dropped. Anything already flushed by
      // an include stays sent.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Runs on success and on failure, so the page context obtained from the factory is released
      // exactly once when it was created.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
