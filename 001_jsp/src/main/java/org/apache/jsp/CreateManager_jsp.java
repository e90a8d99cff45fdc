/*
 * Renders the HTML page for creating a print manager and returns it as the response. It gets a
 * JSPConduit for the request and loads two string tables before any string lookup. It then writes
 * the head, which holds a stylesheet, included script pages and an inline validation function.
 * Next it writes a form with hidden routing fields, three text inputs and included header,
 * selector, bar, cancel and footer pages. Each set call on the conduit precedes the include that
 * follows it, and the second object selector rewrites the same OS.* keys. Any Throwable clears the
 * buffer and goes to handlePageException, and the finally block always releases the page context.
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

public class CreateManager_jsp extends HttpJspBase {

    private static Vector _jspx_includes;

    public CreateManager_jsp( ) {
    }


    /**
     * Nothing in this class assigns the static field, so the result is null.
     */
    public List getIncludes() {
      return _jspx_includes;
    }


    /**
     * Escapes the five HTML-significant characters so a value can sit inside a single- or
     * double-quoted attribute or element text. For example, a"b&c becomes a&quot;b&amp;c. Null is
     * returned as null, which out.print writes as the text "null".
     */
    private static String htmlEncode(String s) {
      if (s == null) return s;
      // Starts at the input length; the buffer grows whenever an entity replaces a character.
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


public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    javax.servlet.http.HttpSession session = null;
    javax.servlet.ServletContext application = null;
    javax.servlet.ServletConfig config = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;


  try {
    _jspxFactory = JspFactory.getDefaultFactory();
    // Runs before the page context creates the writer, so ISO-8859-1 governs everything the page
    // writes.
    response.setContentType("text/html;charset=ISO-8859-1");
    // The arguments are: no error page URL, a session is required, an 8192-byte buffer, and
    // auto-flush is on.
    pageContext = _jspxFactory.getPageContext(this, request, response,
			null, true, 8192, true);
    application = pageContext.getServletContext();
    config = pageContext.getServletConfig();
    session = pageContext.getSession();
    out = pageContext.getOut();
    _jspx_out = out;

    out.write("\n");
    JSPConduit _jspConduit = null;
    // Both stringTable calls run before every string() and formatMessage() lookup below.
    _jspConduit = JSPConduit.getJSPConduit(request);
    _jspConduit.stringTable("DevResources");
    _jspConduit.stringTable("iPrintResources");

    out.write("\n\n");
    out.write("<HTML>\n");
    out.write("<HEAD>\n\t");
    out.write("<LINK href=\"");
    out.print(_jspConduit.getModulesUrl() + "/dev/css/hf_style.css");
    out.write("\" rel=\"styleSheet\" type=\"text/css\">\r\n\r\n\t");
    // With the flush flag true, everything buffered so far is sent before the included page writes
    // its output.
    JspRuntimeLibrary.include(request, response, _jspConduit.getPath("dev/eMFrameScripts_inc.jsp"), out, true);
    out.write("\r\n\t");
    JspRuntimeLibrary.include(request, response, _jspConduit.getPath("dev/OSScripts_inc.jsp"), out, true);
    out.write("\r\n\r\n\t");
    out.write("<SCRIPT language=\"JavaScript\" src=\"");
    out.print(_jspConduit.getModulesUrl());
    out.write("/iPrint/javascripts/iPrintUtil.js\">");
    out.write("</SCRIPT>\n\t");
    // nameLen is measured here on the trimmed name, before the field itself is trimmed further
    // down, and is reused in the combined length check.
    out.write("<SCRIPT language=\"JavaScript\">\n\n\tfunction checkCreateManagerInput()\n\t{\r\n\t\tvar nameLen;\r\n\t\tvar containerLen;\r\n\r\n\t\t/*\r\n\t\t// Check for manager name\r\n\t\t*/\n\t\tif (document.CreateManagerForm.CreateManagerName.value == null ||\n\t\t\t (nameLen=trim(document.CreateManagerForm.CreateManagerName.value).length) == 0)\n\t\t{\n\t\t\talert(\"");
    // Fills the message placeholder with the print manager label; the result becomes the body of a
    // JavaScript alert string.
    out.print(_jspConduit.formatMessage(_jspConduit.string("iPrint.NeedInputWithName"), new String [] {_jspConduit.string("iPrint.PrintManager")}));
    // The invalid-character scan runs on the untrimmed value, and the dot is rejected because
    // context belongs in the container field.
    out.write("\");\n\t\t\tdocument.CreateManagerForm.CreateManagerName.focus();\n\t\t\treturn false;\n\t\t}\r\n\r\n\t\t/*\n\t\t// Check for invalid characters. Not allowing dot, put context in container field\n\t\t*/\n\t\tvar invalidChars=['+', '#', '\\\\', '/', '=', '&', '?', '%', ':', '*', '!', ';', '.'];\n\t\tfor (var i=0; i < invalidChars.length; i++)\n\t\t{\n\t\t\tif (document.CreateManagerForm.CreateManagerName.value.indexOf(invalidChars[i]) != -1)\n\t\t\t{\n\t\t\t\talert(\"");
    out.print(_jspConduit.formatMessage(_jspConduit.string("iPrint.InvalidCharacter"), new String [] {_jspConduit.string("iPrint.PrintManager")}));
    // The name field is trimmed only after it passes the character check, while the container
    // value is measured untrimmed.
    out.write("\");\n\t\t\t\tdocument.CreateManagerForm.CreateManagerName.focus();\n\t\t\t\treturn false;\n\t\t\t}\n\t\t}\n\r\n\t\t/*\r\n\t\t// Remove leading and trailing spaces - iPrintUtil.js\r\n\t\t*/\r\n\t\tdocument.CreateManagerForm.CreateManagerName.value = trim(document.CreateManagerForm.CreateManagerName.value);\r\n\r\n\t\t/*\r\n\t\t// Check for container\r\n\t\t*/\r\n\t\tif (document.CreateManagerForm.CreateManagerContext.value == null || \n\t\t\t (containerLen=document.CreateManagerForm.CreateManagerContext.value.length) == 0)\n\t\t{\n\t\t\talert(\"");
    out.print(_jspConduit.string("iPrint.InvalidContext"));
    // For example, a 40-character name with a 186-character container gives 226, which is over 225
    // and rejected, while a 185-character container gives 225 and passes.
    out.write("\");\n\t\t\tdocument.CreateManagerForm.CreateManagerContext.focus();\n\t\t\treturn false;\n\t\t}\r\n\r\n\t\t/*\r\n\t\t// Check for length of name.\r\n\t\t*/\r\n\t\tif (nameLen + containerLen > 225)\r\n\t\t{\r\n\t\t\talert(\"");
    out.print(_jspConduit.string("iPrint.IllegalName"));
    out.write("\");\n\t\t\treturn false;\n\t\t}\r\n\n\t\tif (document.CreateManagerForm.CreateManagerVolume.value == null ||\n\t\t\t document.CreateManagerForm.CreateManagerVolume.value.length == 0)\n\t\t{\n\t\t\talert(\"");
    // The single placeholder gets the database label and the volume label joined by one space.
    out.print(_jspConduit.formatMessage(_jspConduit.string("iPrint.NeedInputWithName"), 
                                new String [] {_jspConduit.string("iPrint.Database") + " " + _jspConduit.string("iPrint.VolumeObject")}));
    // Returning true lets the form submit; setFocusToFormElement is called from the body's onLoad
    // handler.
    out.write("\");\n\t\t\tdocument.CreateManagerForm.CreateManagerVolume.focus();\n\t\t\treturn false;\n\t\t}\r\n\n\t\treturn true;\n\t}\n\n\tfunction setFocusToFormElement()\n\t{\n\t\tdocument.CreateManagerForm.CreateManagerName.focus();\n\t}\n\n\t");
    out.write("</SCRIPT>\n");
    out.write("</HEAD>\n\r\n\r\n");
    out.write("<BODY TEXT=\"#000000\" LINK=\"#000000\" VLINK=\"#000000\" ALINK=\"#000000\" bgcolor=\"#FFFFFF\" onLoad=\"setFocusToFormElement()\">\n");
    // The onSubmit handler returns the validation result, so false cancels the POST.
    out.write("<form name=\"CreateManagerForm\" method=post action=\"webacc\" onSubmit=\"return(checkCreateManagerInput())\">\n\n\t");
    out.write("<input type=hidden name=\"taskId\" value=\"");
    // Encoded because the value sits inside a double-quoted attribute.
    out.print(htmlEncode(_jspConduit.var("taskId")));
    out.write("\">\n\t");
    out.write("<input type=hidden name=\"merge\" value=\"iPrint.GenMsg\">\n\t");
    out.write("<input type=hidden name=\"error\" value=\"dev.GenMsg\">\n\t");
    out.write("<input type=hidden name=\"nextState\" value=\"doCreateManager\">\n\n\t");
    // These TaskHeader values are set before the TaskHeader_inc include below.
    _jspConduit.set("TaskHeader.title", _jspConduit.string("TaskDisplayName.CreateManager"));
    _jspConduit.set("TaskHeader.iconUrl", "dir/NDPS_Manager.gif");
    _jspConduit.set("TaskHeader.iconAlt", _jspConduit.string("iPrint.PrintManager"));
    _jspConduit.set("TaskHeader.helpFile", "iPrint/PSM_Create_Manager.htm");
    out.write("\n\t");
    JspRuntimeLibrary.include(request, response, _jspConduit.getPath("dev/TaskHeader_inc.jsp"), out, true);
    out.write("\r\n\n\t");
    out.write("<BR>");
    out.write("<NOBR>\n\n\t");
    out.write("<div class=\"mediumtext\">\n\n\t\t");
    out.print(_jspConduit.string("iPrint.PrintManagerName"));
    out.write("<BR>\n\t\t");
    // maxlength 64 caps typed names, so at most 64 characters of the name count toward the 225
    // limit.
    out.write("<input type=text name=\"CreateManagerName\" value=\"\" size=37 maxlength=64>");
    out.write("<BR>");
    out.write("<BR>\n\n\t\t");
    out.print(_jspConduit.string("iPrint.ContainerName"));
    out.write("<BR>\n\t\t");
    out.write("<input type=text name=\"CreateManagerContext\"\r\n\t\t\t\t value=\"");
    // The attribute gets the encoded value, while OS.InitialContext below gets the raw
    // defaultContext.
    out.print(htmlEncode(_jspConduit.var("defaultContext")));
    out.write("\" size=37>\n\t\t");
    // First selector: organization and organizational-unit objects, tied to the
    // CreateManagerContext input.
    _jspConduit.set("OS.TypeFilter", "Organization,Organizational Unit");
    _jspConduit.set("OS.InitialContext", _jspConduit.var("defaultContext"));
    _jspConduit.set("OS.Control", "CreateManagerContext");
    _jspConduit.set("OS.Windowed", "true");
    _jspConduit.set("OS.History", "true");
    out.write("\n\t\t");
    JspRuntimeLibrary.include(request, response, _jspConduit.getPath("dev/OS_inc.jsp"), out, true);
    out.write("\r\n\t\t");
    out.write("<BR>");
    out.write("<BR>\n\n\t\t");
    out.print(_jspConduit.string("CreateManager.ManagerVolume"));
    out.write("<BR>\n\t\t");
    out.write("<input type=text name=\"CreateManagerVolume\" value=\"\" size=37>\n\t\t");
    // Overwrites the same OS.* keys before the second OS_inc include, this time tied to the
    // CreateManagerVolume input.
    _jspConduit.set("OS.TypeFilter", "Volume");
    _jspConduit.set("OS.InitialContext", _jspConduit.var("defaultContext"));
    _jspConduit.set("OS.Control", "CreateManagerVolume");
    _jspConduit.set("OS.Windowed", "true");
    _jspConduit.set("OS.History", "true");
    // Only the volume selector sets the advanced-selection keys, and nothing below clears them
    // before later includes.
    _jspConduit.set("OS.AdvancedSelection", "true");
    // Two groups joined by "and": the volume must lack the linuxNCPMountPoint attribute, and its
    // CN must not equal ADMIN_*.
    _jspConduit.set("OS.AdvSelCriteria", "<selection-criterion>" +
                                                        "<types>" +
                                                          "<id>Volume</id>" +
                                                        "</types>" +
                                                        "<group>" +
                                                          "<row>" +
                                                            "<attribute>linuxNCPMountPoint</attribute>" +
                                                            "<operation>AS.Op.isNotPresent</operation>" +
                                                            "<value></value>" +
                                                            "<row-op>and</row-op>" +
                                                          "</row>" +
                                                          "<group-op>and</group-op>" +
                                                        "</group>" +
                                                        "<group>" +
                                                          "<row>" +
                                                            "<attribute>CN</attribute>" +
                                                            "<operation>AS.Op.isNotEqual</operation>" +
                                                            "<value>ADMIN_*</value>" +
                                                            "<row-op>and</row-op>" +
                                                          "</row>" +
                                                          "<group-op>and</group-op>" +
                                                        "</group>" +
                                                      "</selection-criterion>");
    out.write("\n\t\t");
    JspRuntimeLibrary.include(request, response, _jspConduit.getPath("dev/OS_inc.jsp"), out, true);
    out.write("\r\n\t\t");
    out.write("<BR>");
    out.write("<BR>\n\n\t");
    out.write("</div>\n\n\t");
    JspRuntimeLibrary.include(request, response, _jspConduit.getPath("dev/Bar_inc.jsp"), out, true);
    out.write("\r\n\n\t");
    out.write("<input type=image name=\"Create\" border=0\r\n\t\t\t alt=\"");
    out.print(_jspConduit.string("TaskDisplayName.CreateManager"));
    out.write("\"\r\n\t\t\t src=\"");
    // The button image file name comes from the string table and is appended to the modules URL.
    out.print(_jspConduit.getModulesUrl() + "/dev/images/" + _jspConduit.string("Button.OK.image"));
    out.write("\">\r\n\t");
    JspRuntimeLibrary.include(request, response, _jspConduit.getPath("dev/Cancel_inc.jsp"), out, true);
    out.write("\r\n\n\t");
    out.write("</NOBR>\n\n");
    out.write("</FORM>\n\t");
    // The footer include comes after the form is closed.
    JspRuntimeLibrary.include(request, response, _jspConduit.getPath("dev/OSFooter_inc.jsp"), out, true);
    out.write("\r\n");
    out.write("</BODY>");
    out.write("</HTML>\n");
  } catch (Throwable t) {
    // Only output still in the buffer is discarded; anything already flushed by an include has
    // reached the client.
    if (out != null && out.getBufferSize() != 0)
      out.clearBuffer();
    // pageContext is still null when the failure happens before getPageContext returns; in that
    // case the Throwable is dropped.
    if (pageContext != null) pageContext.handlePageException(t);
  } finally {
    // Runs on success and on failure, and is skipped only when no factory was obtained.
    if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
  }
}
}
