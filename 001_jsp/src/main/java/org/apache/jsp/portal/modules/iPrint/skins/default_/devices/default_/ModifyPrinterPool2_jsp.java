/*
 * Renders an HTML form for changing which printer agents belong to a pool, using two multi-select
 * lists. One list is filled from the AvailablePrinterAgents variables and the other from
 * AssignedPrinterAgents, and arrow links or double-clicks move entries between them in the
 * browser. A JSPConduit fetched for the request supplies the page data, localized strings from
 * three string tables, module URLs and the include paths for shared header, script, bar and cancel
 * fragments. On submit, embedded script URL-encodes each assigned entry's text, joins the results
 * with semicolons into the hidden AssignedPrinterAgentsName field and posts the form.
 * ModifyPoolFormChanged is set to "true" in the browser whenever a move call returns true.
 */
package org.apache.jsp.portal.modules.iPrint.skins.default_.devices.default_;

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
import javax.servlet.jsp.SkipPageException;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspRuntimeLibrary;
import org.apache.jasper.runtime.JspSourceDependent;

public final class ModifyPrinterPool2_jsp extends HttpJspBase implements JspSourceDependent {

    private static Vector _jspx_dependants;

    public ModifyPrinterPool2_jsp() {
    }

    /**
     * Reports the static dependants field unchanged as the page's source dependencies.
     */
    public List getDependants() {
        return _jspx_dependants;
    }

    /**
     * Writes the page in one pass by setting up the page context, then printing static markup
     * mixed with conduit values and included fragments. Any error other than SkipPageException is
     * passed to the page context's exception handling.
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
        PageContext _jspx_page_context = null;


        try {
            _jspxFactory = JspFactory.getDefaultFactory();
            response.setContentType("text/html");
            // The arguments ask for a session (true), an 8192-byte output buffer and autoflush
            // (true), and give no error page URL.
            pageContext = _jspxFactory.getPageContext(this, request, response,
            			null, true, 8192, true);
            _jspx_page_context = pageContext;
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            // Keeps the page's own writer so the catch block can clear it.
            _jspx_out = out;
            out.write(10);

            // Every later string, var, set and getPath call goes through this per-request conduit,
            // and the string tables are registered before the first c.string lookup below.
            JSPConduit c = JSPConduit.getJSPConduit(request);
            c.stringTable("DevResources");
            c.stringTable("FwResources");
            c.stringTable("iPrintResources");

            out.write("\n\n<HTML>\n<HEAD>\n\t<LINK href=\"");
            out.print(c.getModulesUrl() + "/dev/css/hf_style.css");
            out.write("\" rel=\"styleSheet\" type=\"text/css\">\r\n        \n\t");
            // Each include is called with flush set to true, so the buffered output is flushed
            // first. Anything written before an include is therefore already sent and cannot be
            // cleared by the catch block.
            JspRuntimeLibrary.include(request, response, c.getPath("dev/eMFrameScripts_inc.jsp"), out, true);
            out.write(13);
            out.write(10);
            out.write(9);
            JspRuntimeLibrary.include(request, response, c.getPath("dev/MoveListItems_inc.jsp"), out, true);
            // The browser script calls moveListItems, sortLists and urlEncode and reads
            // emptyListBracket, none of which are defined in this block. setListFocus clears the
            // other list's selection so only one list shows selected items.
            out.write("\r\n\t<SCRIPT language=\"JavaScript\">\n\n\tfunction onPageLoad()\n\t{\n\t\tvar form = document.ModifyPoolForm;\n\n\t\tif (form.AvailablePrinterAgents.length != 0)\n\t\t{\n\t\t\tform.AvailablePrinterAgents.focus();\n\t\t\tform.AvailablePrinterAgents[0].selected = true;\n\t\t}\n\n\t\tsortLists(form.AvailablePrinterAgents);\n\t\tsortLists(form.AssignedPrinterAgents);\n\n\t\treturn;\n\t}\n   \n\t// Set the focus to only the selected list and avoid the problem of both lists showing selected items\n\tfunction setListFocus(list)\n\t{\n\t\tif (list.name == \"AssignedPrinterAgents\")\n\t\t{\n\t\t\tdocument.ModifyPoolForm.AvailablePrinterAgents.selectedIndex=-1;\n\t\t}\n\t\telse\n\t\t{\n\t\t\tdocument.ModifyPoolForm.AssignedPrinterAgents.selectedIndex=-1;\n\t\t} \n\t}\n   \n\tfunction addSelectedItems()\n\t{\n\t\tif (moveListItems(document.ModifyPoolForm.AvailablePrinterAgents,\n\t\t\t\t\t\t\t\tdocument.ModifyPoolForm.AssignedPrinterAgents) == true)\n\t\t{\n\t\t\tdocument.ModifyPoolForm.ModifyPoolFormChanged.value = \"true\";\n\t\t}\n\t            \n\t\treturn;\n\t}\n\n\tfunction removeSelectedItems()\n\t{\n\t\tif (moveListItems(document.ModifyPoolForm.AssignedPrinterAgents,\n");
            out.write("\t\t\t\t\t\t\t\tdocument.ModifyPoolForm.AvailablePrinterAgents) == true)\n\t\t{\n\t\t\tdocument.ModifyPoolForm.ModifyPoolFormChanged.value = \"true\";\n\t\t}\n            \n\t\treturn;\n\t}\n\n\tfunction onPageSubmit()\n\t{\n\t\tif (document.ModifyPoolForm.AssignedPrinterAgents.length == 1)\n\t\t{\n\t\t\tif (document.ModifyPoolForm.AssignedPrinterAgents.options[0].text == emptyListBracket)\n\t\t\t{\n\t\t\t\talert(\"");
            // Shown when the assigned list's only option is the empty placeholder, so a pool with
            // no agents is refused before posting.
            out.print(c.string("CreatePool.MustSelectPA"));
            out.write("\");\n\t\t\t\treturn false;\n\t\t\t}\n\t\t}\n\n\t\tvar boxLength = document.ModifyPoolForm.AssignedPrinterAgents.length;\n      \n\t\t// Get everything in the AssignedPrinterAgents list\n\t\tPrinterAgentName = new Array(boxLength);\n             \n\t\tfor (i=0; i<boxLength; i++) \n\t\t{\n\t\t\tPrinterAgentName[i] = urlEncode(document.ModifyPoolForm.AssignedPrinterAgents.options[i].text);\n\t\t}\n             \n\t\t// Convert array into delimited string to be passed into the java file\n\t\tdocument.ModifyPoolForm.elements[\"AssignedPrinterAgentsName\"].value = \n\t\tPrinterAgentName.join(\";\");\n\n\t\tdocument.ModifyPoolForm.submit();\n\t}\n\n\t</SCRIPT>\n</HEAD>\n\r\n\r\n<BODY TEXT=\"#000000\" LINK=\"#000000\" VLINK=\"#000000\" ALINK=\"#000000\" bgcolor=\"#FFFFFF\" onload=\"onPageLoad();\">\n<FORM name=\"ModifyPoolForm\" method=\"post\" action=\"webacc\">\n   \n\t<INPUT type=\"hidden\" name=\"taskId\"           \t\t\tvalue=\"");
            // taskId is HTML-escaped because it lands inside an attribute value.
            out.print(JSPConduit.toHTML(c.var("taskId")));
            out.write("\">\n\t<INPUT type=\"hidden\" name=\"merge\"            \t\t\tvalue=\"iPrint.GenMsg\">\n\t<INPUT type=\"hidden\" name=\"error\"            \t\t\tvalue=\"iPrint.GenMsg\">\n\t<INPUT type=\"hidden\" name=\"nextState\"        \t\t\tvalue=\"modifyPool\">\n\t<INPUT type=\"hidden\" name=\"ModifyPoolFormChanged\"  \tvalue=\"false\">\n\t<INPUT type=\"hidden\" name=\"AssignedPrinterAgentsName\" value=\"\">\n\n\t");

            // The TaskHeader values are set before the header fragment is included below, so they
            // are in place when it runs. The title is the ModifyPool message with the pool name
            // substituted.
            c.set("TaskHeader.title", JSPConduit.formatMessage(c.string("PrinterPool.ModifyPool"), new String[] { c.var("poolName") }));
            c.set("TaskHeader.iconUrl", "dir/NDPS_Manager.gif");
            c.set("TaskHeader.iconAlt", c.string("PrinterPool.Pool"));

            out.write("\r\n       \n\t");
            JspRuntimeLibrary.include(request, response, c.getPath("dev/TaskHeader_inc.jsp"), out, true);
            out.write("\r\n\r\n\t<BR>\n\n\t<TABLE>\n\t\t<TR>\n\t\t\t<TD align=\"left\" class=\"mediumtext\" valign=\"bottom\">\n\t\t\t\t");
            out.print(c.string("ModifyPool.AvailablePrinterAgents"));
            out.write("\n\t\t\t</TD>\r\n\n\t\t\t<TD align=\"left\"></TD>\r\n\n\t\t\t<TD align=\"left\" class=\"mediumtext\" valign=\"bottom\">\n\t\t\t\t");
            out.print(c.string("ModifyPool.AssignedPrinterAgents"));
            out.write("\n\t\t\t</TD>\n\t\t</TR>\r\n\n\t\t<TR>\n\t\t\t<TD>\n\t\t\t\t<SELECT name=\"AvailablePrinterAgents\" size=15 WIDTH=\"250\" style=\"WIDTH: 250px\"\n\t\t\t\t\t\t  multiple ondblclick=\"addSelectedItems()\" \n\t\t\t\t\t\t  onchange=\"setListFocus(this)\">\n\t\t\t\t\t");
            // Counter j is kept in the conduit as a string. It is reset to "0" here, compared with
            // the count through lt and advanced by inc.
            c.set("j", "0");
            // There are no available printer agents for this pool.
            if (c.var("AvailablePrinterAgents.Count").equals("0")) {
                // This placeholder gives the list a length of 1, so onPageLoad focuses it and
                // preselects it like a real entry.
                out.write("\n\t\t\t\t\t\t<OPTION value=\"\">");
                out.print(JSPConduit.toHTML(c.string("Generic.EmptyListBracket")));
                out.write(32);
            }
            // Each pass prints one option from an indexed name; for example, with j at "2" it
            // reads AvailablePrinterAgents.2.name. Option values are empty, so only the visible
            // text identifies an agent, which is why onPageSubmit collects option text.
            while (c.lt(c.var("j"), c.var("AvailablePrinterAgents.Count"))) {
                out.write("\n\t\t\t\t\t\t<OPTION value=\"\">");
                out.print(JSPConduit.toHTML(c.var("AvailablePrinterAgents." + c.var("j") + ".name")));
                out.write("\n\t\t\t\t\t\t");
                c.inc("j");
            }
            out.write("\t\t\t  \n\t\t\t\t</SELECT>\n\t\t\t</TD>\r\n\n\t\t\t<TD>\n\t\t\t\t<A href=\"#\" onClick=\"javascript:addSelectedItems();return false\">\r\n\t\t\t\t\t<img src=\"");
            out.print(c.getModulesUrl());
            out.write("/dev/images/");
            out.print(c.string("Button.ArrowRight.image"));
            out.write("\"\r\n\t\t\t\t\t\t  alt=\"");
            out.print(JSPConduit.toHTML(c.string("Button.ArrowRight.alt")));
            out.write("\"\r\n\t\t\t\t\t\t  title=\"");
            out.print(JSPConduit.toHTML(c.string("Button.ArrowRight.alt")));
            out.write("\" border=0></A>\r\n\t\t\t\t<BR>\r\n\r\n\t\t\t\t<A href=\"#\" onClick=\"javascript:removeSelectedItems();return false\">\r\n\t\t\t\t\t<img src=\"");
            out.print(c.getModulesUrl());
            out.write("/dev/images/");
            out.print(c.string("Button.ArrowLeft.image"));
            out.write("\"\r\n\t\t\t\t\t\t  alt=\"");
            out.print(JSPConduit.toHTML(c.string("Button.ArrowLeft.alt")));
            out.write("\"\r\n\t\t\t\t\t\t  title=\"");
            out.print(JSPConduit.toHTML(c.string("Button.ArrowLeft.alt")));
            out.write("\" border=0></A>\n\t\t\t\t<BR>\n\t\t\t</TD>\r\n\n\t\t\t<TD>\n\t\t\t\t<SELECT name=\"AssignedPrinterAgents\" size=15 WIDTH=\"250\" style=\"WIDTH: 250px\"\n\t\t\t\t\t\t  multiple ondblclick=\"removeSelectedItems()\" \n\t\t\t\t\t\t  onchange=\"setListFocus(this)\">\n\t\t\t\t\t");
            // Same pattern as the available list, but with its own counter i.
            c.set("i", "0");
            // There are no printer agents assigned to this pool.
            if (c.var("AssignedPrinterAgents.Count").equals("0")) {
                // onPageSubmit blocks posting when the lone assigned option's text equals
                // emptyListBracket. This is the single option written when the count is "0".
                out.write("\n\t\t\t\t\t\t<OPTION value=\"\">");
                out.print(JSPConduit.toHTML(c.string("Generic.EmptyListBracket")));
                out.write(32);
            }
            // Option text is HTML-escaped here, then URL-encoded and semicolon-joined in the
            // browser at submit. For example, agents A and B reach AssignedPrinterAgentsName as
            // "A;B".
            while (c.lt(c.var("i"), c.var("AssignedPrinterAgents.Count"))) {
                out.write("\n\t\t\t\t\t\t<OPTION value=\"\">");
                out.print(JSPConduit.toHTML(c.var("AssignedPrinterAgents." + c.var("i") + ".name")));
                out.write("\n\t\t\t\t\t\t");
                c.inc("i");
            }
            out.write("\n\t\t\t\t</SELECT>\n\t\t\t</TD>\n\t\t</TR>\r\n\n\t</TABLE>\n\n\t");
            JspRuntimeLibrary.include(request, response, c.getPath("dev/Bar_inc.jsp"), out, true);
            // Next is a link that calls onPageSubmit rather than a submit button, so posting goes
            // through that function's check and field packing.
            out.write("\r\n\n\t<A href=\"#\" onClick=\"javascript:onPageSubmit();return false\">\n\t\t<img src=\"");
            out.print(c.getModulesUrl());
            out.write("/dev/images/");
            out.print(c.string("Button.Next.image"));
            out.write("\"\r\n\t\t\t  alt=\"");
            out.print(c.string("Button.Next.alt"));
            out.write("\"\r\n\t\t\t  title=\"");
            out.print(c.string("Button.Next.alt"));
            out.write("\" border=0></A>\r\n\n\t");
            JspRuntimeLibrary.include(request, response, c.getPath("dev/Cancel_inc.jsp"), out, true);
            out.write("\r\n\n</FORM></BODY>\n</HTML>\n");
        } catch( Throwable t) {
            // SkipPageException is left alone. Any other error clears the output that is still
            // buffered and goes to handlePageException.
            if (!(t instanceof SkipPageException)){
                out = _jspx_out;
                if (out != null && out.getBufferSize() != 0)
                    out.clearBuffer();
                if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
            }
        } finally {
            // Releases the page context on every path, including after errors.
            if( _jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
        }
    }
}
