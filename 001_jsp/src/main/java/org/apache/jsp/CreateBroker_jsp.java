/*
 * Builds the HTML form page for creating a broker and posts it to "webacc" with a hidden task id
 * and next state. It loads two string tables into a per-request conduit, then writes the page
 * head: a stylesheet, included script pages and client-side validation functions whose alert texts
 * come from the conduit. Before each included page, the code sets shared conduit keys
 * (TaskHeader.* or OS.*), and each include follows the group of settings written just before it.
 * Any failure while rendering clears the buffered output and is passed to the page context's
 * exception handler.
 */
package org.apache.jsp;

import com.novell.webaccess.common.JSPConduit;

import java.io.IOException;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;

import org.apache.jasper.runtime.HttpJspBase;

public class CreateBroker_jsp extends HttpJspBase {


    /**
     * Static, so one value is shared by every instance; getIncludes returns this reference as it
     * is.
     */
    private static java.util.Vector _jspx_includes;

    public CreateBroker_jsp() {
    }

    public java.util.List getIncludes() {
        return _jspx_includes;
    }

    /**
     * Escapes the five characters that could end a quoted attribute or start markup. For example,
     * a&'b becomes a&amp;&#39;b. A null input returns null.
     */
    private static String escapeHtml(String s) {
        if (s == null) return null;
        // Starts sized to the input and grows whenever a character expands into a longer entity.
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
     * Writes the whole page in document order; the includes and conduit settings are interleaved
     * with the markup, so their order decides where included output lands.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

        JspFactory _jspxFactory = null;
        javax.servlet.jsp.PageContext pageContext = null;
        HttpSession session = null;
        ServletContext application = null;
        ServletConfig config = null;
        JspWriter out = null;
        Object page = this;
        JspWriter _jspx_out = null;

        try {
            _jspxFactory = JspFactory.getDefaultFactory();
            response.setContentType("text/html;charset=ISO-8859-1");
            // Requests a session, an 8192-character output buffer and auto-flush; the buffer is
            // what lets the catch block discard a partly written page.
            pageContext = _jspxFactory.getPageContext(this, request, response, null, true, 8192, true);
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;

            out.write("\n");

	// Initialize the conduit object
	JSPConduit jspConduit = JSPConduit.getJSPConduit(request);
	// Both tables are loaded before the first string() lookup below, and every localized label and
	// message on the page depends on them.
	jspConduit.stringTable("DevResources");
        jspConduit.stringTable("iPrintResources");


            out.write("\n\n");
            out.write("<HTML>\n");
            out.write("<HEAD>\n\t");

	// Display a style sheet reference
            out.write("<LINK href=\"");
            // The stylesheet location is the conduit's modules URL with a fixed suffix appended,
            // so the page follows wherever that base points.
            out.print( jspConduit.getModulesUrl() + "/dev/css/hf_style.css" );
            out.write("\" rel=\"styleSheet\" type=\"text/css\">\r\n\r\n\t");

	// Include common scripts
            org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, jspConduit.getPath("dev/eMFrameScripts_inc.jsp"), out, true);
            out.write("\r\n\t");
            org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, jspConduit.getPath("dev/OSScripts_inc.jsp"), out, true);
            out.write("\r\n\r\n\t");
            out.write("<SCRIPT language=\"JavaScript\" src=\"");
            out.print( jspConduit.getModulesUrl() );
            out.write("/iPrint/javascripts/iPrintUtil.js\">");
            out.write("</SCRIPT>\n\t");
            // Opens checkCreateBrokerInput; the localized text printed next sits inside a
            // JavaScript string literal. It is formatted with two arguments: the broker label and
            // an empty string.
            out.write("<SCRIPT language=\"JavaScript\">\n\n\tfunction checkCreateBrokerInput()\n\t{\r\n\t\tvar nameLen;\r\n\t\tvar containerLen;\r\n\n\t\t/*\r\n\t\t// Check for broker name\r\n\t\t*/\r\n\t\tif (document.CreateBrokerForm.CreateBrokerName.value == null ||\n\t\t\t (nameLen=trim(document.CreateBrokerForm.CreateBrokerName.value).length) == 0)\n\t\t{\n\t\t\talert(\"");
            out.print( JSPConduit.formatMessage(jspConduit.string("iPrint.NeedInputWithName"),
							    new String[] { (jspConduit.string("CreateBroker.Broker")), ""} ) );
            out.write("\");\n\t\t\tdocument.CreateBrokerForm.CreateBrokerName.focus();\n\t\t\treturn false;\n\t\t}\r\n\r\n\t\t/*\n\t\t// Check for invalid characters. Not allowing dot, put context in container field\n\t\t*/\n\t\tvar invalidChars=['+', '#', '\\\\', '/', '=', '&', '?', '%', ':', '*', '!', ';', '.'];\n\t\tfor (var i=0; i ");
            out.write("< invalidChars.length; i++)\n\t\t{\n\t\t\tif (document.CreateBrokerForm.CreateBrokerName.value.indexOf(invalidChars[i]) != -1)\n\t\t\t{\n\t\t\t\talert(\"");
            // The invalid-character message gets only one argument, the broker label.
            out.print( JSPConduit.formatMessage(jspConduit.string("iPrint.InvalidCharacter"),
							    new String[] { (jspConduit.string("CreateBroker.Broker")) } ) );
            // The field is trimmed only here, but nameLen was measured on the trimmed name, so
            // leading and trailing spaces do not count toward the combined length limit.
            out.write("\");\n\t\t\t\tdocument.CreateBrokerForm.CreateBrokerName.focus();\n\t\t\t\treturn false;\n\t\t\t}\n\t\t}\n\r\n\t\t/*\r\n\t\t// Remove leading and trailing spaces from name - iPrintUtil.js\r\n\t\t*/\r\n\t\tdocument.CreateBrokerForm.CreateBrokerName.value = trim(document.CreateBrokerForm.CreateBrokerName.value);\r\n\r\n\t\t/*\r\n\t\t// Check for container\r\n\t\t*/\r\n\t\tif (document.CreateBrokerForm.CreateBrokerContext.value == null || \n\t\t\t (containerLen=document.CreateBrokerForm.CreateBrokerContext.value.length) == 0)\n\t\t{\n\t\t\talert(\"");
            // An empty container field stops submission; unlike the name, its length is taken
            // without trimming, so spaces count.
            out.print( jspConduit.string("iPrint.InvalidContext") );
            // The combined limit: a trimmed name "Sales" (5) plus a 221-character container gives
            // 226, which exceeds 225 and raises the illegal-name alert.
            out.write("\");\n\t\t\tdocument.CreateBrokerForm.CreateBrokerContext.focus();\n\t\t\treturn false;\n\t\t}\r\n\r\n\t\t/*\r\n\t\t// Check for length of name.\r\n\t\t*/\r\n\t\tif (nameLen + containerLen > 225)\r\n\t\t{\r\n\t\t\talert(\"");
            out.print( jspConduit.string("iPrint.IllegalName") );
            // The RMS volume field is required only while the EnableRms box is checked; unchecked,
            // validation skips it and returns true.
            out.write("\");\n\t\t\tdocument.CreateBrokerForm.CreateBrokerName.focus();\n\t\t\treturn false;\n\t\t}\r\n\n\t\tif (document.CreateBrokerForm.EnableRms.checked)\n\t\t{\n\t\t\tif (document.CreateBrokerForm.RmsVolume.value == null ||\n\t\t\t\t document.CreateBrokerForm.RmsVolume.value.length == 0)\n\t\t\t{\r\n\t\t\t\talert(\"");
            // The "missing input" message is filled with the RMS label and the volume-object label
            // joined by a space.
            out.print( JSPConduit.formatMessage(jspConduit.string("iPrint.NeedInputWithName"),
							    new String[] { (jspConduit.string("CreateBroker.RMS") + " " + jspConduit.string("iPrint.VolumeObject"))} ) );
            // disableRmsVolTF clears and disables the volume field when RMS is unchecked; browsers
            // do not submit disabled fields, so no RmsVolume value is posted then.
            out.write("\");\n\t\t\t\tdocument.CreateBrokerForm.RmsVolume.focus();\n\t\t\t\treturn false;\n\t\t\t}\n\t\t}\n\t\treturn true;\n\t}\n\n\tfunction disableRmsVolTF()\n\t{\n\t\tif (document.CreateBrokerForm.EnableRms.checked == false)\n\t\t{\n\t\t\tdocument.CreateBrokerForm.RmsVolume.value = \"\";\n\t\t\tdocument.CreateBrokerForm.RmsVolume.disabled = true;\n\t\t}\n\t\telse\n\t\t{\n\t\t\tdocument.CreateBrokerForm.RmsVolume.disabled = false;\n\t\t}\n\t}\n\n\tfunction setFocusToFormElement()\n\t{\n\t\tdocument.CreateBrokerForm.CreateBrokerName.focus();\n\t}\n\r\n\t");
            out.write("</SCRIPT>\n");
            out.write("</HEAD>\n\r\n\n");
            // onLoad puts the cursor in the broker name field through setFocusToFormElement.
            out.write("<BODY TEXT=\"#000000\" LINK=\"#000000\" VLINK=\"#000000\" ALINK=\"#000000\" bgcolor=\"#FFFFFF\" onLoad=\"setFocusToFormElement()\">\n");
            // A false return from the validator cancels the submit, so the server sees only input
            // that passed these client checks.
            out.write("<form name=\"CreateBrokerForm\" method=post action=\"webacc\" onSubmit=\"return(checkCreateBrokerInput())\">\n\n\t");
            out.write("<input type=hidden name=\"taskId\" value=\"");
            // The task id is escaped because it sits inside a quoted attribute; a null from var()
            // reaches the JspWriter, which prints the text "null".
            out.print( escapeHtml(jspConduit.var("taskId")) );
            out.write("\">\n\t");
            out.write("<input type=hidden name=\"merge\" value=\"iPrint.GenMsg\">\n\t");
            out.write("<input type=hidden name=\"error\" value=\"dev.GenMsg\">\n\t");
            // Fixed hidden values posted along with the task id.
            out.write("<input type=hidden name=\"nextState\" value=\"doCreateBroker\">\n\n\t");

	// Include task header
	jspConduit.set("TaskHeader.title", jspConduit.string("TaskDisplayName.CreateBroker") );
	// These TaskHeader values, with the title set just above, are assigned before
	// TaskHeader_inc.jsp is included below.
	jspConduit.set("TaskHeader.iconUrl", "dir/NDPS_Broker.gif" );
        jspConduit.set("TaskHeader.iconAlt", jspConduit.string("CreateBroker.Broker") );
	jspConduit.set("TaskHeader.helpFile", "iPrint/Broker_Create.htm" );
	

            out.write("\n\t");
            org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, jspConduit.getPath("dev/TaskHeader_inc.jsp"), out, true);
            out.write("\n\n\t");
            out.write("<BR>");
            out.write("<NOBR>\n\n\t");
            out.write("<div class=\"mediumtext\">\n\n\t\t");
            out.print( jspConduit.string("CreateBroker.BrokerName") );
            out.write("<BR>\n\t\t");
            // The browser limits the name to 64 characters; the container field below has no such
            // limit, so only the client check bounds the total.
            out.write("<input type=text name=\"CreateBrokerName\" value=\"\" size=37 maxlength=64>");
            out.write("<BR>");
            out.write("<BR>\n\n\t\t");
            out.print( jspConduit.string("iPrint.ContainerName") );
            out.write("<BR>\n\t\t");
            out.write("<input type=text name=\"CreateBrokerContext\" value=\"");
            // Prefills the container with the escaped default context, which also serves as the
            // object selector's initial context below.
            out.print( escapeHtml(jspConduit.var("defaultContext")) );
            out.write("\" size=37>\n\t\t");

		// This group points the selector at the CreateBrokerContext field and filters it to
		// organization types; it must precede the include at the next include call.
		jspConduit.set("OS.TypeFilter", "Organization,Organizational Unit");
		jspConduit.set("OS.InitialContext", jspConduit.var("defaultContext"));
		jspConduit.set("OS.Control", "CreateBrokerContext");
		jspConduit.set("OS.Windowed", "true");
		jspConduit.set("OS.History", "true");
	

            out.write("\n\t\t");
            org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, jspConduit.getPath("dev/OS_inc.jsp"), out, true);
            out.write("\n\t\t");
            out.write("<BR>");
            out.write("<BR>\n\n\t\t");
            out.print( jspConduit.string("CreateBroker.EnableServices") );
            out.write("<BR>\r\n\n\t\t");
            out.write("<input type=checkbox name=\"EnableSrs\" CHECKED>\r\n\t\t");
            out.print( jspConduit.string("CreateBroker.SRS") );
            out.write("<BR>");
            out.write("<BR>\r\n\n\t\t");
            out.write("<input type=checkbox name=\"EnableEns\" CHECKED>\r\n\t\t");
            out.print( jspConduit.string("CreateBroker.ENS") );
            out.write("<BR>");
            out.write("<BR>\r\n\n\t\t");
            // The box starts checked, so the volume field starts enabled, matching what
            // disableRmsVolTF would set for a checked box.
            out.write("<input type=checkbox name=\"EnableRms\" onClick=disableRmsVolTF() CHECKED>\r\n\t\t");
            out.print( jspConduit.string("CreateBroker.RMS") );
            out.write("<BR>&nbsp;&nbsp;&nbsp;&nbsp;\n\n\t\t");
            out.print( jspConduit.string("CreateBroker.RMSVolume") );
            out.write("</NOBR>");
            out.write("<BR>&nbsp;&nbsp;&nbsp;&nbsp;\n\t\t");
            out.write("<input type=text name=\"RmsVolume\" value=\"\" size=37>\n\t\t");

		// Overwrites the same OS.* keys with volume settings for the RmsVolume field;
		// AdvancedSelection and AdvSelCriteria are set only in this group.
		jspConduit.set("OS.TypeFilter", "Volume");
		jspConduit.set("OS.InitialContext", jspConduit.var("defaultContext"));
		jspConduit.set("OS.Control", "RmsVolume");
		jspConduit.set("OS.Windowed", "true");
		jspConduit.set("OS.History", "true");
		jspConduit.set("OS.AdvancedSelection", "true");

		/* Acceptable volumes include volumes:
		  1. that do not have a linuxNCPMountPoint attribute
		  2. whose name does not start with "ADMIN_"
		 */
		jspConduit.set("OS.AdvSelCriteria", "<selection-criterion><types><id>Volume</id></types><group><row><attribute>linuxNCPMountPoint</attribute><operation>AS.Op.isNotPresent</operation><value></value><row-op>and</row-op></row><group-op>and</group-op></group><group><row><attribute>CN</attribute><operation>AS.Op.isNotEqual</operation><value>ADMIN_*</value><row-op>and</row-op></row><group-op>and</group-op></group></selection-criterion>");
	

            out.write("\n\t\t");
            // Same included page as before, now following the volume settings instead of the
            // container settings.
            org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, jspConduit.getPath("dev/OS_inc.jsp"), out, true);
            out.write("\n\t\t");
            out.write("<BR>");
            out.write("<BR>\n\n\t");
            out.write("</div>\n\n\t");
            org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, jspConduit.getPath("dev/Bar_inc.jsp"), out, true);
            out.write("\n\n\t");
            out.write("<input type=image name=\"Create\" border=0\r\n\t\t\t alt=\"");
            out.print( jspConduit.string("TaskDisplayName.CreateBroker") );
            out.write("\"\r\n\t\t\t src=\"");
            // The OK button's image file name comes from the string table and is appended to the
            // modules URL.
            out.print( jspConduit.getModulesUrl() + "/dev/images/" + jspConduit.string("Button.OK.image") );
            out.write("\">\r\n\t");
            org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, jspConduit.getPath("dev/Cancel_inc.jsp"), out, true);
            out.write("\r\n\n\t");
            out.write("</NOBR>\n\n");
            out.write("</FORM>\n\t");
            // The selector footer is included after the form is closed.
            org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, jspConduit.getPath("dev/OSFooter_inc.jsp"), out, true);
            out.write("\r\n");
            out.write("</BODY>");
            out.write("</HTML>\n");
        } catch (Throwable t) {
            // Restores the top-level writer in case out was changed during rendering.
            out = _jspx_out;
            // Drops whatever part of the page is still buffered so the error output is not mixed
            // with half a form.
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            // Passes the failure to the container's page error handling.
            if (pageContext != null) pageContext.handlePageException(t);
        } finally {
            // Runs on success and failure alike, returning the page context to the factory.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
    }
}
