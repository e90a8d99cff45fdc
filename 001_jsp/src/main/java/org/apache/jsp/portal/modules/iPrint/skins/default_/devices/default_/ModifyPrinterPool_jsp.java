/*
 * Renders a table of printer pools with a checkbox, the pool name and its agents on each row. The
 * rows are read from poolCount and the indexed pools.<i>.name and pools.<i>.pas conduit variables.
 * Strings come from two string tables through the per-request JSPConduit, which also receives the
 * TaskHeader values before the header fragment is included. In the browser, checking a box
 * disables the other unchecked pool boxes and unchecking re-enables them, so one pool is picked at
 * a time. The form's onSubmit check stops the post when no pool box is checked.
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

public final class ModifyPrinterPool_jsp extends HttpJspBase implements JspSourceDependent {

	private static Vector vector;

    	public ModifyPrinterPool_jsp() {}

    	/**
    	 * Returns the static dependants field unchanged.
    	 */
    	public List getDependants() {
    	    return vector;
    	}

    	public void _jspService(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {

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
				// Requests a session, an 8192-byte buffer and autoflush, with no error page URL.
				pageContext = _jspxFactory.getPageContext(this,request,
				response,	null, true, 8192, true);
				_jspx_page_context = pageContext;
				application = pageContext.getServletContext();
				config	= pageContext.getServletConfig();
				session = pageContext.getSession();
				out	= pageContext.getOut();
				_jspx_out	= out;
				out.write(10);
    			// The string tables are registered right after the conduit is fetched, before any
    			// c.string lookup.
    			JSPConduit c = JSPConduit.getJSPConduit(request);
				c.stringTable("DevResources");
				c.stringTable("iPrintResources");

				out.write("\n\n<HTML>\n<HEAD>\n\t<LINK href=\"");
				out.print(c.getModulesUrl() + "/dev/css/hf_style.css");
				// poolSelected flips on every checkbox click. The first click disables each
				// unchecked pools box, and the next click re-enables every form element, so only
				// the checked box can be clicked to undo the choice. checkModifyPoolInput returns
				// false only when it finds no checked pools checkbox; otherwise it returns nothing
				// and the submit goes ahead.
				out.write("\" rel=\"styleSheet\" type=\"text/css\">\r\n\n\t<SCRIPT language=\"JavaScript\">\n   \n\t// Global - pool is selected\n\tvar poolSelected = false;\n     \n\t// Clear the mark all checkbox\n\tfunction checkForMoreThanOne()\n\t{\n\t\tvar len = document.ModifyPoolForm.length;\n    \n\t\t// List through all form elements\n\t\tfor (var i=0; i<len; i++)\n\t\t{\n\t\t\tvar elem = document.ModifyPoolForm.elements[i];\n\n\t\t\tif (!poolSelected)\n\t\t\t{\n\t\t\t\tif ((elem.name == \"pools\") && (!elem.checked))\n\t\t\t\t{\n\t\t\t\t\telem.disabled=true;\n\t\t\t\t}\n\t\t\t}\n\t\t\telse\n\t\t\t{\n\t\t\t\telem.disabled=false;\n\t\t\t}\n\t\t}\r\n\n\t\tpoolSelected = !poolSelected;\n\t}\n\r\n\tfunction checkModifyPoolInput()\n\t{\n\t\t/*\n\t\t// Make sure a PA has been selected.\n\t\t*/\n\t\tvar len = document.ModifyPoolForm.length;\n\t\tvar someThingChecked=false;\n\t    \n\t\t// List through all form elements\n\t\tfor (var i=0; i<len; i++)\n\t\t{\n\t\t\tvar elem = document.ModifyPoolForm.elements[i];\n\n\t\t\t// Is the element a checkbox\n\t\t\tif ((elem.name == \"pools\") && (elem.type == \"checkbox\") && (elem.checked))\n\t\t\t{\n\t\t\t\t// Change the state of the checkbox\n\t\t\t\tsomeThingChecked=true;\n");
				out.write("\t\t\t}\n\t\t}\r\n\n\t\tif (!someThingChecked)\n\t\t{\n\t\t\talert(\"");
				// The alert message takes the localized pool label as its one argument.
				out.print(JSPConduit.formatMessage(c.string("iPrint.MustSelect"), new String[] { c.string("PrinterPool.Pool") }));
				out.write("\");\n\t\t\treturn(false);\n\t\t}\n\t}\n\r\n\t</SCRIPT>\n</HEAD>\n\r\n\r\n<BODY text=\"#000000\" link=\"#000000\" vlink=\"#000000\" alink=\"#000000\" bgcolor=\"#FFFFFF\" onload=\"\">\n<FORM name=\"ModifyPoolForm\" method=\"post\" action=\"webacc\" onSubmit=\"return(checkModifyPoolInput())\">\n\n\t<INPUT type=\"hidden\" name=\"taskId\"\t\tvalue=\"");
				out.print(JSPConduit.toHTML(c.var("taskId")));
				// The hidden merge, error and nextState values are posted to webacc along with the
				// chosen pool.
				out.write("\">\n\t<INPUT type=\"hidden\" name=\"merge\"\t\tvalue=\"iPrint.ModifyPrinterPool2\">\n\t<INPUT type=\"hidden\" name=\"error\"\t\tvalue=\"iPrint.GenMsg\">\n\t<INPUT type=\"hidden\" name=\"nextState\"\tvalue=\"selectPool\">\n\n\t");

				// The title message gets two arguments: the pool label lower-cased by toLower, and
				// the ManagerName variable.
				c.set("TaskHeader.title", JSPConduit.formatMessage(c.string("iPrint.SelectModify"), new String[] { JSPConduit.toLower(c.string("PrinterPool.Pool")), c.var("ManagerName") }));
	   			c.set("TaskHeader.iconUrl", "dir/NDPS_Manager.gif");
	   			c.set("TaskHeader.iconAlt", c.string("PrinterPool.Pool"));

				out.write(10);
				out.write(9);
				JspRuntimeLibrary.include(request, response, c.getPath("dev/TaskHeader_inc.jsp"), out, true);
				out.write("\n\n\t<BR>\n     \n\t<TABLE border=\"0\" cellpadding=\"3\" cellspacing=\"0\" width=\"100%\">\n\t\t<TR>\n\t\t\t<TD colspan=\"2\" class=\"head4margin4\"><NOBR>\r\n\t\t\t\t");
				out.print(c.string("PrinterPool.Pools"));
				out.write("</NOBR>\r\n\t\t\t</TD>\r\n\n\t\t\t<TD width=\"45%\" class=\"head4margin4\">\n\t\t\t\t<div align=\"right\">\r\n\t\t\t\t\t");
				out.print(c.string("iPrint.Count"));
				out.write("&nbsp;");
				// poolCount is shown here and also bounds the row loop below.
				out.print(JSPConduit.toHTML(c.var("poolCount")));
				out.write("\r\n\t\t\t\t</div>\r\n\t\t\t</TD>\n\t\t</TR>\r\n\n\t\t<TR>\n\t\t\t<TD class=\"head5b\" width=\"2%\" height=\"14\">\r\n\t\t\t\t&nbsp;\r\n\t\t\t</TD>\r\n\n\t\t\t<TD class=\"head5b\" width=\"45%\" height=\"14\" valign=\"bottom\">\n\t\t\t\t<div align=\"left\"><NOBR>\r\n\t\t\t\t\t");
				out.print(c.string("PrinterPool.PoolName"));
				out.write("</NOBR>\n\t\t\t\t</div>\r\n\t\t\t</TD>\r\n\n\t\t\t<TD class=\"head5b\" width=\"53%\" height=\"14\" valign=\"bottom\">\n\t\t\t\t<div align=\"left\"><NOBR>\r\n\t\t\t\t\t");
				out.print(c.string("ModifyPool.PAinPool"));
				out.write("</NOBR>\n\t\t\t\t</div>\r\n\t\t\t</TD>\n\t\t</TR>\n\n\t\t");

				// i runs as a string counter from "0". Rows where mod(i, "2") gives "0", meaning
				// the first, third and so on, get the #EFEEE9 background.
				c.set("i", "0");
				while (c.lt(c.var("i"), c.var("poolCount"))) {
					// Shade every other row
					if (c.mod(c.var("i"), "2").equals("0")) {
						out.write("\n\t\t\t\t<TR bgcolor=\"#EFEEE9\"> ");
					} else {
						out.write("\n\t\t\t\t<TR> ");
					}
					out.write("\n\n\t\t\t\t<TD width=\"2%\" class=\"mediumtext\" height=\"15\">\n\t\t\t\t\t<INPUT type=\"checkbox\" name=\"pools\" \r\n\t\t\t\t\t\t\t value=\"");
					// The HTML-escaped pool name is both the checkbox value posted under pools and
					// the visible name in the next cell.
					out.print(JSPConduit.toHTML(c.var("pools." + c.var("i") + ".name")));
					out.write("\" \r\n\t\t\t\t\t\t\t onclick=\"checkForMoreThanOne()\">\r\n\t\t\t\t</TD>\r\n\n\t\t\t\t<TD width=\"45%\" class=\"mediumtext\" height=\"15\">\n\t\t\t\t\t");
					out.print(JSPConduit.toHTML(c.var("pools." + c.var("i") + ".name")));
					out.write("\r\n\t\t\t\t</TD>\r\n\n\t\t\t\t<TD width=\"53%\" class=\"mediumtext\" height=\"15\">\n\t\t\t\t\t");
					// The pool's agents are printed from one pools.<i>.pas variable per row.
					out.print(JSPConduit.toHTML(c.var("pools." + c.var("i") + ".pas")));
					out.write("\r\n\t\t\t\t</TD>\n\t\t\t</TR>\r\n\n\t\t\t");
					c.inc("i");
				}

				out.write("\n\n\t\t</TABLE>\n\n\t<BR>\n\n\t");
				JspRuntimeLibrary.include(request, response, c.getPath("dev/Bar_inc.jsp"), out, true);
				// Next is an image input, so clicking it submits the form and runs the onSubmit
				// check.
				out.write("\n\n\t<INPUT type=image name=\"Next\" alt=\"");
				out.print(c.string("Button.Next.alt"));
				out.write("\" src=\"");
				out.print(c.getModulesUrl());
				out.write("/dev/images/");
				out.print(c.string("Button.Next.image"));
				out.write("\" border=0>\n\t");
				JspRuntimeLibrary.include(request, response, c.getPath("dev/Cancel_inc.jsp"), out, true);
				out.write("\n\n</FORM></BODY>\n</HTML>\n");
		} catch( Throwable t) {
			// SkipPageException is ignored. Other errors clear whatever output is still buffered
			// and go to handlePageException.
			if (!(t instanceof SkipPageException)){
				out = _jspx_out;
				if (out != null && out.getBufferSize() != 0)
				out.clearBuffer();
				if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
			}
		} finally {
			// The page context is released whether rendering succeeded or failed.
			if( _jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
		}
    }
}
