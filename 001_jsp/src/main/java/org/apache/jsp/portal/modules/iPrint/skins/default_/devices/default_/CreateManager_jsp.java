/*
 * Renders the HTML form for creating a print manager and posts it to the webacc action with
 * nextState doCreateManager. The service method gets a JSPConduit from the request and loads the
 * DevResources and iPrintResources string tables. It then writes markup mixed with includes of
 * shared fragments. For the task header and both object-selector fields, it stores named values on
 * the conduit just before the matching include. The emitted checkCreateManagerInput script checks
 * the name, container and volume in the browser before submission.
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

public final class CreateManager_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  /**
   * Static dependency list handed out by getDependants; nothing in this class assigns it.
   */
  private static java.util.Vector _jspx_dependants;

  public java.util.List getDependants() {
    return _jspx_dependants;
  }

  /**
   * Escapes &, <, >, double quote and single quote so a value can sit inside a double-quoted HTML
   * attribute, and passes every other character through unchanged. Null comes back as null and an
   * empty string as an empty string. Example: O'Neil & Co becomes O&#39;Neil &amp; Co.
   */
  private static String htmlEncode(String s) {
    if (s == null) return s;
    // Capacity starts at the input length; each escape makes the output longer, so the buffer
    // grows as needed.
    StringBuffer sb = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); i++) {
      char ch = s.charAt(i);
      switch (ch) {
        case '&': sb.append("&amp;"); break;
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '"': sb.append("&quot;"); break;
        case '\'': sb.append("&#39;"); break;
        default: sb.append(ch);
      }
    }
    return sb.toString();
  }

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
      response.setContentType("text/html");
      // Standard getPageContext arguments: no error page URL, a session is required, and output
      // uses an 8192-character buffer with autoflush.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

    out.write('\n');

	// The tables are loaded before the first c.string call below, which draws every label and
	// alert message from them.
	JSPConduit c = JSPConduit.getJSPConduit(request);
	c.stringTable("DevResources");
	c.stringTable("iPrintResources");

    out.write("\n\n<HTML>\n<HEAD>\n\t<LINK href=\"");
    out.print( c.getModulesUrl() + "/dev/css/hf_style.css");
    out.write("\" rel=\"styleSheet\" type=\"text/css\">\r\n\r\n\t");
    org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, c.getPath("dev/eMFrameScripts_inc.jsp"), out, true);
    out.write('\r');
    out.write('\n');
    out.write('\t');
    org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, c.getPath("dev/OSScripts_inc.jsp"), out, true);
    out.write("\r\n\r\n\t<SCRIPT language=\"JavaScript\" src=\"");
    out.print(c.getModulesUrl());
    // The script first rejects an empty or all-blank name; nameLen keeps the trimmed length for
    // the combined-length test further down.
    out.write("/iPrint/javascripts/iPrintUtil.js\"></SCRIPT>\n\t<SCRIPT language=\"JavaScript\">\n\n\tfunction checkCreateManagerInput()\n\t{\r\n\t\tvar nameLen;\r\n\t\tvar containerLen;\r\n\r\n\t\t/*\r\n\t\t// Check for manager name\r\n\t\t*/\n\t\tif (document.CreateManagerForm.CreateManagerName.value == null ||\n\t\t\t (nameLen=trim(document.CreateManagerForm.CreateManagerName.value).length) == 0)\n\t\t{\n\t\t\talert(\"");
    out.print(JSPConduit.formatMessage(c.string("iPrint.NeedInputWithName"), new String[] {c.string("iPrint.PrintManager")}));
    // Any listed character, dot included, rejects the name, and the message placeholder is filled
    // with the print manager label. This check runs on the untrimmed value; only afterwards is the
    // field replaced by its trimmed form.
    out.write("\");\n\t\t\tdocument.CreateManagerForm.CreateManagerName.focus();\n\t\t\treturn false;\n\t\t}\r\n\r\n\t\t/*\n\t\t// Check for invalid characters. Not allowing dot, put context in container field\n\t\t*/\n\t\tvar invalidChars=['+', '#', '\\\\', '/', '=', '&', '?', '%', ':', '*', '!', ';', '.'];\n\t\tfor (var i=0; i < invalidChars.length; i++)\n\t\t{\n\t\t\tif (document.CreateManagerForm.CreateManagerName.value.indexOf(invalidChars[i]) != -1)\n\t\t\t{\n\t\t\t\talert(\"");
    out.print(JSPConduit.formatMessage(c.string("iPrint.InvalidCharacter"), new String[] {c.string("iPrint.PrintManager")}));
    out.write("\");\n\t\t\t\tdocument.CreateManagerForm.CreateManagerName.focus();\n\t\t\t\treturn false;\n\t\t\t}\n\t\t}\n\r\n\t\t/*\r\n\t\t// Remove leading and trailing spaces - iPrintUtil.js\r\n\t\t*/\r\n\t\tdocument.CreateManagerForm.CreateManagerName.value = trim(document.CreateManagerForm.CreateManagerName.value);\r\n\r\n\t\t/*\r\n\t\t// Check for container\r\n\t\t*/\r\n\t\tif (document.CreateManagerForm.CreateManagerContext.value == null || \n\t\t\t (containerLen=document.CreateManagerForm.CreateManagerContext.value.length) == 0)\n\t\t{\n\t\t\talert(\"");
    out.print(c.string("iPrint.InvalidContext"));
    // The limit adds the trimmed name length to the untrimmed container length. A 60-character
    // name with a 170-character container gives 230, which exceeds 225 and is refused, and no
    // field gets focus in that case.
    out.write("\");\n\t\t\tdocument.CreateManagerForm.CreateManagerContext.focus();\n\t\t\treturn false;\n\t\t}\r\n\r\n\t\t/*\r\n\t\t// Check for length of name.\r\n\t\t*/\r\n\t\tif (nameLen + containerLen > 225)\r\n\t\t{\r\n\t\t\talert(\"");
    out.print(c.string("iPrint.IllegalName"));
    out.write("\");\n\t\t\treturn false;\n\t\t}\r\n\n\t\tif (document.CreateManagerForm.CreateManagerVolume.value == null ||\n\t\t\t document.CreateManagerForm.CreateManagerVolume.value.length == 0)\n\t\t{\n\t\t\talert(\"");
    // The single placeholder is filled with the database and volume labels joined by one space.
    out.print(JSPConduit.formatMessage(
					c.string("iPrint.NeedInputWithName"), 
					new String[] {c.string("iPrint.Database") + " " + c.string("iPrint.VolumeObject")}));
    out.write("\");\n\t\t\tdocument.CreateManagerForm.CreateManagerVolume.focus();\n\t\t\treturn false;\n\t\t}\r\n\n\t\treturn true;\n\t}\n\n\tfunction setFocusToFormElement()\n\t{\n\t\tdocument.CreateManagerForm.CreateManagerName.focus();\n\t}\n\n\t</SCRIPT>\n</HEAD>\n\r\n\r\n<BODY TEXT=\"#000000\" LINK=\"#000000\" VLINK=\"#000000\" ALINK=\"#000000\" bgcolor=\"#FFFFFF\" onLoad=\"setFocusToFormElement()\">\n<form name=\"CreateManagerForm\" method=post action=\"webacc\" onSubmit=\"return(checkCreateManagerInput())\">\n\n\t<input type=hidden name=\"taskId\" value=\"");
    // taskId is encoded because it is written inside a quoted attribute value.
    out.print( htmlEncode(c.var("taskId")) );
    out.write("\">\n\t<input type=hidden name=\"merge\" value=\"iPrint.GenMsg\">\n\t<input type=hidden name=\"error\" value=\"dev.GenMsg\">\n\t<input type=hidden name=\"nextState\" value=\"doCreateManager\">\n\n\t");
    	// Header values are stored before the TaskHeader_inc include below, so they are in place
    	// when it runs.
    	c.set("TaskHeader.title", c.string("TaskDisplayName.CreateManager"));
    	c.set("TaskHeader.iconUrl", "dir/NDPS_Manager.gif");
    	c.set("TaskHeader.iconAlt", c.string("iPrint.PrintManager"));
    	c.set("TaskHeader.helpFile", "iPrint/PSM_Create_Manager.htm");

    out.write('\n');
    out.write('\t');
    org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, c.getPath("dev/TaskHeader_inc.jsp"), out, true);
    out.write("\r\n\n\t<BR><NOBR>\n\n\t<div class=\"mediumtext\">\n\n\t\t");
    out.print(c.string("iPrint.PrintManagerName"));
    out.write("<BR>\n\t\t<input type=text name=\"CreateManagerName\" value=\"\" size=37 maxlength=64><BR><BR>\n\n\t\t");
    out.print(c.string("iPrint.ContainerName"));
    out.write("<BR>\n\t\t<input type=text name=\"CreateManagerContext\"\r\n\t\t\t\t value=\"");
    // The container field is prefilled with the encoded defaultContext, the same value later given
    // to the selector as its initial context.
    out.print(htmlEncode(c.var("defaultContext")));
    out.write("\" size=37>\n\t\t");
    	// Selector settings for the container field: only Organization and Organizational Unit
    	// types, bound to the CreateManagerContext input.
    	c.set("OS.TypeFilter", "Organization,Organizational Unit");
    	c.set("OS.InitialContext", c.var("defaultContext"));
    	c.set("OS.Control", "CreateManagerContext");
    	c.set("OS.Windowed" ,"true");
    	c.set("OS.History", "true");

    out.write('\n');
    out.write('\t');
    out.write('\t');
    org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, c.getPath("dev/OS_inc.jsp"), out, true);
    out.write("\r\n\t\t<BR><BR>\n\n\t\t");
    out.print(c.string("CreateManager.ManagerVolume"));
    out.write("<BR>\n\t\t<input type=text name=\"CreateManagerVolume\" value=\"\" size=37>\n\t\t");
    
    	// The same OS keys are overwritten for the volume field before the second OS_inc include;
    	// only this block turns on advanced selection.
    	c.set("OS.TypeFilter", "Volume");
    	c.set("OS.InitialContext", c.var("defaultContext"));
    	c.set("OS.Control", "CreateManagerVolume");
    	c.set("OS.Windowed" ,"true");
    	c.set("OS.History", "true");
    	c.set("OS.AdvancedSelection", "true");
			// The criterion has two groups joined by and: one requires linuxNCPMountPoint to be
			// absent, the other requires CN not to equal ADMIN_*.
			c.set("OS.AdvSelCriteria", 
					"<selection-criterion>" + 
					"<types><id>Volume</id></types>" + 
					"<group>" + 
					"<row><attribute>linuxNCPMountPoint</attribute><operation>AS.Op.isNotPresent</operation><value></value><row-op>and</row-op></row>" + 
					"<group-op>and</group-op>" + 
					"</group>" + 
					"<group>" + 
					"<row><attribute>CN</attribute><operation>AS.Op.isNotEqual</operation><value>ADMIN_*</value><row-op>and</row-op></row>" + 
					"<group-op>and</group-op>" + 
					"</group>" + 
					"</selection-criterion>");

    out.write('\n');
    out.write('\t');
    out.write('\t');
    org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, c.getPath("dev/OS_inc.jsp"), out, true);
    out.write("\r\n\t\t<BR><BR>\n\n\t</div>\n\n\t");
    org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, c.getPath("dev/Bar_inc.jsp"), out, true);
    out.write("\r\n\n\t<input type=image name=\"Create\" border=0\r\n\t\t\t alt=\"");
    out.print(c.string("TaskDisplayName.CreateManager"));
    out.write("\"\r\n\t\t\t src=\"");
    out.print(c.getModulesUrl() + "/dev/images/" + c.string("Button.OK.image"));
    out.write("\">\r\n\t");
    org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, c.getPath("dev/Cancel_inc.jsp"), out, true);
    out.write("\r\n\n\t</NOBR>\n\n</FORM>\n\t");
    org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, c.getPath("dev/OSFooter_inc.jsp"), out, true);
    out.write("\r\n</BODY></HTML>\n");
  } catch (Throwable t) {
    // SkipPageException is excluded so that a page ended on purpose is not reported as an error.
    // For any other failure, output still in the buffer is discarded before the page context
    // handles the exception.
    if (!(t instanceof SkipPageException)){
      out = _jspx_out;
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
    }
  } finally {
    // Runs on success and failure alike; the null check covers a failure that happens before the
    // factory was obtained.
    if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
  }
}}
