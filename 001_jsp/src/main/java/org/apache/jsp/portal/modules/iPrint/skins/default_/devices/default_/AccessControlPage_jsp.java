/*
 * Renders an HTML access control page with three editable lists of distinguished names (users,
 * operators, managers) inside the form pacForm, which posts to webacc. _jspService writes markup
 * and client script in one pass, takes text and values from a JSPConduit fetched for the request,
 * and splices in shared fragments through runtime includes. The users and operators sections are
 * written only when def("ndpsPrinter") is true; the managers section is always written. Each
 * list's starting value goes through jsString before it is placed in a single-quoted script
 * literal, and the emitted isPageValid copies the lists back into hidden inputs before a save.
 */
package org.apache.jsp.portal.modules.iPrint.skins.default_.devices.default_;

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

/* 
 * 
 * iPrint Access control page.
 *  
 */ 

public final class AccessControlPage_jsp extends HttpJspBase implements org.apache.jasper.runtime.JspSourceDependent {

    /**
     * Nothing in this class assigns this field, so it stays null and getDependants returns null.
     */
    private static java.util.Vector _jspx_dependants;

    public java.util.List getDependants() {
        return _jspx_dependants;
    }

    private static String jsString(Object value) {
        String s = String.valueOf(value);
        // The extra 16 chars leave room for a few escapes; the builder grows by itself if more are
        // needed.
        StringBuilder sb = new StringBuilder(s.length() + 16);
        for (int i = 0; i < s.length(); i++) {
            char ch = s.charAt(i);
            switch (ch) {
                // The backslash must be doubled first, so that the escapes added below are not
                // read back as something else.
                case '\\': sb.append("\\\\"); break;
                case '\'': sb.append("\\'"); break;
                case '"': sb.append("\\\""); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '<': sb.append("\\u003C"); break;
                case '>': sb.append("\\u003E"); break;
                case '&': sb.append("\\u0026"); break;
                // U+2028 and U+2029 are line terminators in older JavaScript, so a raw one inside
                // a string literal would break the script.
                case '\u2028': sb.append("\\u2028"); break;
                case '\u2029': sb.append("\\u2029"); break;
                default:
                    if (ch < 0x20) {
                        sb.append(String.format("\\u%04X", (int) ch));
                    } else {
                        sb.append(ch);
                    }
            }
        }
        return sb.toString();
    }

    /**
     * Builds the whole page for one request. The page context is set up first, then the string
     * tables are named, then head, script, form and footer are written in order, with includes
     * interleaved. Any failure other than SkipPageException is passed to the page context's
     * handler after the still-buffered output is dropped.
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
            response.setContentType("text/html");
            // The arguments are no error page, a session is required, an 8192-char buffer and
            // autoflush on.
            pageContext = _jspxFactory.getPageContext(this, request, response,
            			null, true, 8192, true);
            _jspx_page_context = pageContext;
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            // _jspx_out keeps the original writer so that the catch block can still clear the
            // buffer if out has been reassigned.
            _jspx_out = out;

      out.write('\r');
      out.write('\n');

    // Create a JSPConduit instance
    com.novell.webaccess.common.JSPConduit c = com.novell.webaccess.common.JSPConduit.getJSPConduit(request);

    // Both stringTable calls run before any string(...) call on c further down the page.
    c.stringTable("DevResources");
    c.stringTable("iPrintResources");

      out.write("\r\n\r\n<HTML>\r\n<HEAD>\r\n   <TITLE>");
      // Only bookTitle is passed through toHTML before it is written into the TITLE element.
      out.print(com.novell.webaccess.common.JSPConduit.toHTML(c.var("bookTitle")));
      out.write("</TITLE>\r\n   \r\n\t<LINK href=\"");
      out.print(c.getModulesUrl() + "/dev/css/hf_style.css");
      out.write("\" rel=\"styleSheet\" type=\"text/css\">\r\n   \r\n\t");
 
		   // Passing true flushes out before the include runs. From this point the response is
		   // committed, so clearBuffer in the catch block can no longer remove what was already
		   // sent.
		   org.apache.jasper.runtime.JspRuntimeLibrary.include(request, 
			 response, c.getPath("dev/eMFrameScripts_inc.jsp"),  out, true
		   ); 
		
      out.write('\r');
      out.write('\n');
      out.write('\t');
 
		   org.apache.jasper.runtime.JspRuntimeLibrary.include(request, 
			 response, c.getPath("dev/OSScripts_inc.jsp"),  out, true
		   ); 
		
      out.write("\r\n\r\n   <SCRIPT language=\"JavaScript\" src=\"");
      out.print(c.getModulesUrl());
      out.write("/dev/javascripts/PageScripts.js\"></SCRIPT>\r\n   <SCRIPT language=\"JavaScript\" src=\"");
      out.print(c.getModulesUrl());
      out.write("/iPrint/javascripts/URLEncode.js\"></SCRIPT>\r\n   <SCRIPT language=\"JavaScript\" src=\"");
      out.print(c.getModulesUrl());
      // The emitted isPageValid copies each list's contents into the hidden users, operators and
      // managers inputs. It touches usersList and operatorsList only when ndpsPrinter is true,
      // because those objects exist only in that case. The add callbacks skip null and empty
      // values.
      out.write("/iPrint/javascripts/ValueList.js\"></SCRIPT>\r\n   <SCRIPT language=\"JavaScript\">\r\n\r\n   // Is this an \"NDPS Printer\" object\r\n   var ndpsPrinter = false;\r\n\r\n   // Called before a save by eMFrame PropertyPageBook\r\n   function isPageValid()\r\n   {\r\n      // Save all options in the select inputs\r\n      if (ndpsPrinter)\r\n      {\r\n         document.pacForm.users.value = usersList.getList();\r\n         document.pacForm.operators.value = operatorsList.getList();\r\n      }\r\n      \r\n      document.pacForm.managers.value = managersList.getList();\r\n      \r\n      // ok\r\n      return true;\r\n   }\r\n\r\n   // Callback function from the Object Selector (OS) to add a new DN\r\n   function addUserDN(controlName, values)\r\n   {\r\n      for (var index=0; index < values.length; index++)\r\n      {\r\n         var value = values[index];\r\n\r\n         // Ignore empty values\r\n         if ((value != null) && (value != \"\"))\r\n         {       \r\n            usersList.add(value);\r\n         }\r\n      }\r\n   }\r\n   \r\n   // Delete the selected user dn\r\n   function delUserDN()\r\n");
      out.write("   {\r\n      var str = usersList.getSelected();\r\n      \r\n      if (str != null)\r\n      {\r\n         // Do not delete if it is a member of the manager role\r\n         if (managersList.contains(str))\r\n         {\r\n            alert(\"");
      // The message is placed between double quotes inside a script alert, so it appears exactly
      // as string returns it.
      out.print(c.string("iPrint.NoDelManager"));
      out.write("\");\r\n         }\r\n         else\r\n         {\r\n            usersList.del(str);\r\n         }\r\n      }\r\n   }\r\n   \r\n   // Callback function from the Object Selector (OS) to add a new DN\r\n   function addOperatorDN(controlName, values)\r\n   {\r\n      for (var index=0; index < values.length; index++)\r\n      {\r\n         var value = values[index];\r\n\r\n         // Ignore empty values\r\n         if ((value != null) && (value != \"\"))\r\n         {       \r\n            operatorsList.add(value);\r\n         }\r\n      }\r\n   }\r\n   \r\n   // Delete the selected operator dn\r\n   function delOperatorDN()\r\n   {\r\n      var str = operatorsList.getSelected();\r\n      \r\n      if (str != null)\r\n      {\r\n         // Do not delete if it is a member of the Manager role\r\n         if (managersList.contains(str))\r\n         {\r\n            alert(\"");
      out.print(c.string("iPrint.NoDelManager"));
      // The emitted addManagerDN also adds each new manager to the users and operators lists when
      // ndpsPrinter is true. The delete functions for users and operators refuse to remove anyone
      // who is still in managersList.
      out.write("\");\r\n         }\r\n         else\r\n         {\r\n            operatorsList.del(str);\r\n         }\r\n      }\r\n   }\r\n\r\n   // Callback function from the Object Selector (OS) to add a new DN\r\n   function addManagerDN(controlName, values)\r\n   {\r\n      for (var index=0; index < values.length; index++)\r\n      {\r\n         var value = values[index];\r\n\r\n         // Ignore empty values\r\n         if ((value != null) && (value != \"\"))\r\n         {       \r\n            // Managers are automatically users and operators\r\n            if (ndpsPrinter)\r\n            {\r\n               usersList.add(value);\r\n               operatorsList.add(value);\r\n            }\r\n            managersList.add(value);\r\n         }\r\n      }\r\n   }\r\n\r\n   // Delete the selected manager dn\r\n   function delManagerDN()\r\n   {\r\n      var str = managersList.getSelected();\r\n\r\n      if (str != null)\r\n      {\r\n         // There must always be at least one manager\r\n         if (managersList.getSize() > 1)\r\n         {\r\n            // Remove manager\r\n            managersList.del(str);\r\n");
      out.write("            \r\n            // Remove user and operator\r\n            if (ndpsPrinter && confirm(\"");
      out.print(c.string("iPrint.DeleteUserOperator"));
      // The emitted delManagerDN keeps at least one manager. With two or more, it removes the
      // selection and, if ndpsPrinter is true and the confirm is accepted, also removes that name
      // from users and operators. With exactly one, it only shows an alert.
      out.write("\"))\r\n            {\r\n               usersList.del(str);\r\n               operatorsList.del(str);\r\n            }\r\n         }\r\n         else if (managersList.getSize() == 1)\r\n         {\r\n             // There must always be at least one manager\r\n            alert(\"");
      out.print(c.string("iPrint.OneManager"));
      out.write("\");\r\n         }\r\n      }\r\n   }\r\n   \r\n   </SCRIPT>\r\n</HEAD>\r\n\r\n\r\n<BODY text=\"#000000\" link=\"#000000\" vlink=\"#000000\" alink=\"#000000\" bgcolor=\"#FFFFFF\" onload=\"\">\r\n<FORM name=\"pacForm\" method=\"post\" action=\"webacc\">\r\n\r\n\t");
 
		   org.apache.jasper.runtime.JspRuntimeLibrary.include(request, 
			 response, c.getPath("dev/Messagebar_inc.jsp"),  out, true
		   ); 
		
      out.write('\r');
      out.write('\n');
      out.write('\t');
 
		   org.apache.jasper.runtime.JspRuntimeLibrary.include(request, 
			 response, c.getPath("dev/BookVars_inc.jsp"),  out, true
		   ); 
		
      out.write('\r');
      out.write('\n');
      out.write('\t');
 
		   org.apache.jasper.runtime.JspRuntimeLibrary.include(request, 
			 response, c.getPath("iPrint/iPrintValidPage_inc.jsp"),  out, true
		   ); 
		
      out.write("\r\n\r\n\t");
 // When def is false, neither the users nor the operators block is written, ndpsPrinter stays
 // false in the browser, and only the manager list is posted with a value.
 if (c.def("ndpsPrinter")) { 
      // This inline script must come before the later scripts so that the flag is already true
      // when the page's handlers run.
      out.write("\r\n        \r\n\t\t<SCRIPT language=\"JavaScript\">\r\n\t\t\tndpsPrinter = true;\r\n\t\t</SCRIPT>\r\n      \r\n\t\t<TABLE border=\"0\">\r\n\t\t\t<TR>\r\n\t\t\t\t<TD colspan=\"2\">\r\n\t\t\t\t\t<IMG src='");
      out.print(c.getModulesUrl());
      out.write("/iPrint/images/group.gif' \r\n\t\t\t\t\t\t  alt=\"");
      out.print(c.string("iPrint.Group"));
      out.write("\" border=\"0\">\r\n\t\t\t\t\t&nbsp;&nbsp;\r\n\t\t\t\t\t");
      out.print(c.string("iPrint.Users"));
      out.write("\r\n\t\t\t\t</TD>\r\n\t\t\t</TR>\r\n\r\n\t\t\t<TR>\r\n\t\t\t\t<TD rowspan=\"4\">\r\n\t\t\t\t\t<SELECT name=\"userDNs\" size=\"5\" style=\"width: 270px\"></SELECT>\r\n\t\t\t\t</TD>\r\n\r\n\t\t\t\t<TD>\r\n\t\t\t\t   ");
 // These OS.* values are set right before each include of dev/OS_inc.jsp. The Control value
 // matches the SELECT name just written (userDNs), and the CallBack value names the script
 // function addUserDN defined above.
 c.set("OS.AltText", c.string("Button.Add.alt"));
						   c.set("OS.TypeFilter", "User,Group,Organizational Unit,Organizational Role, Organization, Container");
						   c.set("OS.Control", "userDNs");
						   c.set("OS.CallBack", "addUserDN");
						   c.set("OS.IconName", c.plus("dev/images/", c.string("Button.Add.image")));
						   // TaskHeader.iconUrl is set only in this block, not before the operator
						   // or manager selector.
						   c.set("TaskHeader.iconUrl", "dir/NDPS_Broker.gif");
						   c.set("OS.Windowed", "true");
						   c.set("OS.MultiSelect", "true"); 
      out.write("\r\n\t\t\t\t\t");
 
						   // Uses the same fragment as the operator and manager selectors; only
						   // the OS.* values set just before it differ.
						   org.apache.jasper.runtime.JspRuntimeLibrary.include(request, 
							response, c.getPath("dev/OS_inc.jsp"),  out, true
						   ); 
 						
      out.write("\r\n\t\t\t\t</TD>\r\n\t\t\t</TR>\r\n\r\n\t\t\t<TR>\r\n\t\t\t\t<TD>\r\n\t\t\t\t\t<NOBR>\r\n\t\t\t\t\t<A name=\"delete\" href=\"javascript:delUserDN()\">\r\n\t\t\t\t\t\t<IMG src='");
      out.print(c.getModulesUrl());
      out.write("/dev/images/");
      out.print(c.string("Button.Delete.image"));
      out.write("' \r\n\t\t\t\t\t\t\t  alt='");
      out.print(c.string("Button.Delete.alt"));
      out.write("' border=\"0\"></A>\r\n\t\t\t\t\t</NOBR>\r\n\t\t\t\t</TD>\r\n\t\t\t</TR>\r\n\r\n\t\t\t<TR>\r\n\t\t\t\t<TD>&nbsp;</TD>\r\n\t\t\t</TR>\r\n\r\n\t\t\t<TR>\r\n\t\t\t\t<TD>&nbsp;</TD>\r\n\t\t\t</TR>\r\n\r\n\t\t</TABLE>\r\n\r\n\t\t<BR>\r\n      \r\n\t\t<INPUT type=\"hidden\" name=\"users\" value=\"\">\r\n\r\n\t\t<SCRIPT language=\"JavaScript\">\r\n        \r\n\t\t\t// User ValueList Object\r\n\t\t\tusersList = new ValueList(document.pacForm.userDNs);\r\n\t\t\tusersList.init('");
      // The value lands between single quotes in usersList.init, which is why it goes through
      // jsString.
      out.print(jsString(c.var("users")));
      out.write("');\r\n        \r\n\t\t</SCRIPT>\r\n\r\n\t\t<TABLE border=\"0\">\r\n\t\t\t<TR>\r\n\t\t\t\t<TD colspan=\"2\">\r\n\t\t\t\t\t<IMG src=\"");
      out.print(c.getModulesUrl());
      out.write("/iPrint/images/group.gif\" \r\n\t\t\t\t\t\t  alt=\"");
      out.print(c.string("iPrint.Group"));
      out.write("\" border=\"0\">\r\n\t\t\t\t\t&nbsp;&nbsp;");
      out.print(c.string("iPrint.Operators"));
      out.write("\r\n\t\t\t\t</TD>\r\n\t\t\t</TR>\r\n\r\n\t\t\t<TR>\r\n\t\t\t\t<TD rowspan=\"4\">\r\n\t\t\t\t\t<SELECT name=\"operatorDNs\" size=\"5\" style=\"width: 270px\"></SELECT>\r\n\t\t\t\t</TD>\r\n\r\n\t\t\t\t<TD>\r\n\t\t\t\t\t");
 // This repeats the user settings with operatorDNs and addOperatorDN, overwriting Control and
 // CallBack left over from the user selector.
 c.set("OS.AltText", c.string("Button.Add.alt"));
							c.set("OS.TypeFilter", "User,Group,Organizational Unit,Organizational Role, Organization, Container");
							c.set("OS.Control", "operatorDNs");
							c.set("OS.CallBack", "addOperatorDN");
							c.set("OS.IconName", c.plus("dev/images/", c.string("Button.Add.image")));
							c.set("OS.Windowed", "true");
							c.set("OS.MultiSelect", "true"); 
      out.write("\r\n\t\t\t\t\t");
 
							org.apache.jasper.runtime.JspRuntimeLibrary.include(request, 
							response, c.getPath("dev/OS_inc.jsp"),  out, true
							); 
							
      out.write("\r\n\t\t\t\t</TD>\r\n\t\t\t</TR>\r\n\r\n\t\t\t<TR>\r\n\t\t\t\t<TD>\r\n\t\t\t\t\t<NOBR>\r\n\t\t\t\t\t<A name=\"delete\" href=\"javascript:delOperatorDN()\">\r\n\t\t\t\t\t\t<IMG src='");
      out.print(c.getModulesUrl());
      out.write("/dev/images/");
      out.print(c.string("Button.Delete.image"));
      out.write("' alt='");
      out.print(c.string("Button.Delete.alt"));
      out.write("' border=\"0\"></A>\r\n\t\t\t\t\t</NOBR>\r\n\t\t\t\t</TD>\r\n\t\t\t</TR>\r\n\r\n\t\t\t<TR>\r\n\t\t\t\t<TD>&nbsp;</TD>\r\n\t\t\t</TR>\r\n\r\n\t\t\t<TR>\r\n\t\t\t\t<TD>&nbsp;</TD>\r\n\t\t\t</TR>\r\n\r\n\t\t</TABLE>\r\n\r\n\t\t<BR>\r\n      \r\n\t\t<INPUT type=\"hidden\" name=\"operators\" value=\"\">\r\n\r\n\t\t<SCRIPT language=\"JavaScript\">\r\n\t\t\t// Operator ValueList Object\r\n\t\t\toperatorsList = new ValueList(document.pacForm.operatorDNs);\r\n\t\t\toperatorsList.init('");
      // Same escaping as for users, because this value also ends up inside a single-quoted init
      // argument.
      out.print(jsString(c.var("operators")));
      out.write("');\r\n\t\t</SCRIPT>\r\n\r\n\t");
 } 
      // The manager section sits outside the ndpsPrinter branch, so it is written for every
      // request.
      out.write("\r\n        \r\n\t<TABLE border=\"0\">\r\n\t\t<TR>\r\n\t\t\t<TD colspan=\"2\">\r\n\t\t\t\t<IMG src=\"");
      out.print(c.getModulesUrl());
      out.write("/iPrint/images/group.gif\"\r\n\t\t\t\t\t  alt=\"");
      out.print(c.string("iPrint.Group"));
      out.write("\" border=\"0\">\r\n\t\t\t\t&nbsp;&nbsp;");
      out.print(c.string("iPrint.Managers"));
      out.write("\r\n\t\t\t</TD>\r\n\t\t</TR>\r\n\r\n\t\t<TR>\r\n\t\t\t<TD rowspan=\"4\">\r\n\t\t\t\t<SELECT name=\"managerDNs\" size=\"5\" style=\"width: 270px\"></SELECT>\r\n\t\t\t</TD>\r\n\r\n\t\t\t<TD>\r\n\t\t\t   ");
 // These are set again with managerDNs and addManagerDN so that the third include does not pick up
 // the operator or user values.
 c.set("OS.AltText", c.string("Button.Add.alt"));
					   c.set("OS.TypeFilter", "User,Group,Organizational Unit,Organizational Role, Organization, Container");
					   c.set("OS.Control", "managerDNs");
					   c.set("OS.CallBack", "addManagerDN");
					   c.set("OS.IconName", c.plus("dev/images/", c.string("Button.Add.image")));
					   c.set("OS.Windowed", "true");
					   c.set("OS.MultiSelect", "true"); 
      out.write("\r\n\t\t\t\t");
 
					   org.apache.jasper.runtime.JspRuntimeLibrary.include(request, 
						response, c.getPath("dev/OS_inc.jsp"),  out, true
					   ); 
					
      out.write("\r\n\t\t\t</TD>\r\n\t\t</TR>\r\n\r\n\t\t<TR>\r\n\t\t\t<TD>\r\n\t\t\t\t<NOBR>\r\n\t\t\t\t<A name=\"delete\" href=\"javascript:delManagerDN()\">\r\n\t\t\t\t<IMG src='");
      out.print(c.getModulesUrl());
      out.write("/dev/images/");
      out.print(c.string("Button.Delete.image"));
      out.write("' alt='");
      out.print(c.string("Button.Delete.alt"));
      // The hidden managers input starts empty and is filled only by isPageValid, which reads
      // managersList. The input named kludge always carries the fixed value data.
      out.write("' border=\"0\"></A>\r\n\t\t\t\t</NOBR>\r\n\t\t\t</TD>\r\n\t\t</TR>\r\n\r\n\t\t<TR>\r\n\t\t\t<TD>&nbsp;</TD>\r\n\t\t</TR>\r\n\r\n\t\t<TR>\r\n\t\t\t<TD>&nbsp;</TD>\r\n\t\t</TR>\r\n\r\n\t</TABLE>\r\n   \r\n\t<INPUT type=\"hidden\" name=\"managers\" value=\"\">\r\n\r\n\t<INPUT type=\"hidden\" name=\"kludge\" value=\"data\">\r\n \r\n\t<SCRIPT language=\"JavaScript\">\r\n\t\t// Manager ValueList Object\r\n\t\tmanagersList = new ValueList(document.pacForm.managerDNs);\r\n\t\tmanagersList.init('");
      // managersList is built after its SELECT exists in the document, because the constructor
      // call takes document.pacForm.managerDNs.
      out.print(jsString(c.var("managers")));
      out.write("');\r\n\t</SCRIPT>\r\n\r\n</FORM>\r\n");
 
			// The footer fragment is included after the form is closed but still inside BODY.
			org.apache.jasper.runtime.JspRuntimeLibrary.include(request, 
						response, c.getPath("dev/OSFooter_inc.jsp"),  out, true
					   ); 
					
      out.write("\r\n   \r\n</BODY></HTML>\r\n");
        } catch (Throwable t) {
            // SkipPageException ends the page on purpose, so it is neither cleared nor reported.
            if (!(t instanceof SkipPageException)){
                out = _jspx_out;
                // clearBuffer runs only when buffering is on, and it drops only output not yet
                // flushed by an earlier include.
                if (out != null && out.getBufferSize() != 0)
                    out.clearBuffer();
                if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
            }
        } finally {
            // The page context is released on every path, but only if the factory was obtained.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
        }
    }
}
