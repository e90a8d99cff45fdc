/*
 * Renders a general message page (success, error or fatal) as HTML from variables held in a
 * JSPConduit taken from the request. _jspService first normalizes those variables: it fills
 * defaults for body, title, titlebar, URL and icon, promotes an error to fatal when nextState is
 * initialState, and builds a return URL from the GI_ID request attribute. It then writes the head
 * with its scripts, the title area, the message body, optional error details and a button bar. The
 * BGI request attribute, when present, enables the repeat-task and modify-object buttons and lets
 * dev.refreshOV add a frame-refresh script. Any throwable clears the buffered output and goes to
 * the page context, which is released in finally.
 */
package org.apache.jsp;

import com.novell.nps.gadgetManager.BaseGadgetInstance;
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

/**
 * All per-request state lives in locals of _jspService and in the conduit, so the only class-level
 * state is the static include list.
 */
public class GenMsg_jsp extends HttpJspBase {


   /**
    * Static, so one list is shared by every instance of the page; getIncludes hands it out as is.
    */
   private static Vector _jspx_includes;

   public GenMsg_jsp( ) {
   }

   /**
    * Returns the shared static reference itself, not a copy.
    */
   public List getIncludes( )  {
      return _jspx_includes;
   }

   public void _jspService(HttpServletRequest request, HttpServletResponse response)
   throws IOException, ServletException {

      JspFactory _jspxFactory = null;
      PageContext pageContext = null;
      javax.servlet.http.HttpSession session = null;
      javax.servlet.ServletContext application = null;
      javax.servlet.ServletConfig config = null;
      JspWriter out = null;
      // Bound to the page instance to match the standard JSP implicit objects, even though nothing
      // below reads it.
      Object page = this;
      // Declared outside the try block so the catch block can still reach the writer and clear its
      // buffer.
      JspWriter _jspx_out = null;


      try {
         // The content type is set before the page context and its writer are created, so the
         // utf-8 charset applies to everything written.
         _jspxFactory = JspFactory.getDefaultFactory();
         response.setContentType("text/html;charset=utf-8");
         // Arguments: no error page URL, a session is needed, an 8192-character buffer, and
         // autoflush on.
         pageContext = _jspxFactory.getPageContext(this, request, response,
         null, true, 8192, true);
         application = pageContext.getServletContext();
         config = pageContext.getServletConfig();
         session = pageContext.getSession();
         out = pageContext.getOut();
         _jspx_out = out;

         out.write("\r\n");

//***********************************************************************************
// dev/GenMsg.jsp
//
// The caller passes a JSPConduit in the request along with the
// parameters for this page:
// <colortable border=3 cellspacing=0 cellpadding=5 >
// <tr>       <td> VarName          <td> Meaning
// <tr>       <td> GeneralMsg.Mode      <td> 'success','error','fatal','SuccessAndBack'
// <tr>       <td> GeneralMsg.MsgBody   <td> html markup, can include any html to be displayed in the gen msg body
// <tr>       <td> GeneralMsg.Url       <td> Url the OK button points to
// <tr>       <td> GeneralMsg.MsgTitle  <td> Title text
// <tr>       <td> GeneralMsg.Titlebar  <td> Text for the browser's title bar.
// <tr>       <td> GeneralMsg.Icon      <td> Top left icon
// <tr>       <td> GeneralMsg.Alt       <td> Alt text for the icon
// <tr>       <td> GeneralMsg.ShowCancelButton  <td> Shows a cancel button when "true".
//
// </colortable>
//
//*************************************************************************
         JSPConduit jspConduit = JSPConduit.getJSPConduit(request);
         // BGI may be absent. When it is null, the repeat and modify buttons are never offered and
         // refreshOV stays false even if dev.refreshOV is "true".
         BaseGadgetInstance BGI = (BaseGadgetInstance)request.getAttribute("BGI");
         boolean repeatTaskInstalled = false;
         boolean refreshOV = false;
         if (BGI != null)
         {
            // The repeat button needs both the repeatable flag and non-null repeat parameters.
            if (BGI.repeatable && BGI.getRepeatParams() != null)
               repeatTaskInstalled = true;
            // Only the exact string "true" turns this on. It later adds the refreshOV script and
            // switches the OK and modify links to go through it.
            if (jspConduit.var("dev.refreshOV").equals("true"))
               refreshOV = true;
         }

//*************************************************************************
//*  Localized Strings
//*************************************************************************
         jspConduit.stringTable("DevResources");


//*************************************************************************
//*  Success Actions
//*************************************************************************
         if (jspConduit.var("GeneralMsg.Mode").equals("SuccessAndBack"))
         {
            // SuccessAndBack overrides URL, icon and alt outright. Because the URL is now
            // non-empty, the default-URL block below is skipped and GeneralMsg.Url.default is
            // never set, so no completion label or repeat button appears.
            jspConduit.set("GeneralMsg.Url", "Javascript:goBackOrClose();");
            jspConduit.set("GeneralMsg.Icon", "dev/success32.gif");
            jspConduit.set("GeneralMsg.Alt", jspConduit.string("Icon.Success.alt"));
         }


//*************************************************************************
//*  double check and make sure we have everything were looking for
//*************************************************************************
         if (jspConduit.notdef("GeneralMsg.MsgBody"))
         {
            // The body default is chosen by notdef, whereas the title and titlebar below are
            // defaulted by comparing with the empty string.
            jspConduit.set("GeneralMsg.MsgBody", jspConduit.string("GeneralMsg.MsgBodyDefault"));
         }

         if (jspConduit.var("GeneralMsg.MsgTitle").equals(""))
         {
            jspConduit.set("GeneralMsg.MsgTitle", jspConduit.string("GeneralMsg.MsgTitleDefault"));
         }

         if (jspConduit.var("GeneralMsg.Titlebar").equals(""))
         {
            jspConduit.set("GeneralMsg.Titlebar", jspConduit.string("GeneralMsg.TitlebarDefault"));
         }


//*************************************************************************
//*  GeneralMsg.Mode Error Processing
//    An "error" whose "nextState" is "initialState" has no state to
//    go back to, so GeneralMsg.Mode is changed from "error" to "fatal".
//*************************************************************************
         if (jspConduit.var("GeneralMsg.Mode").equals("error")
             && jspConduit.var("nextState").equals("initialState")   )
         {
            // After this promotion the fatal rules apply: the OK button gets DefaultUrl and the
            // error icon is chosen.
            jspConduit.set("GeneralMsg.Mode", "fatal");
         }


//*************************************************************************
//*  Figure out the default url
//*************************************************************************
         jspConduit.set("DefaultUrl", "webacc?NPService=fw.LaunchService&NPAction=Return&returnID=" + JSPConduit.urlEncode((String)request.getAttribute("GI_ID")));


         // DefaultUrl has just been built from the URL-encoded GI_ID attribute; for GI_ID "42" it
         // is webacc?NPService=fw.LaunchService&NPAction=Return&returnID=42. When the caller gave
         // no URL, success and fatal use DefaultUrl, while error and every other mode use the
         // goBackOrClose script.
         if (jspConduit.var("GeneralMsg.Url").equals(""))
         {
            if (jspConduit.var("GeneralMsg.Mode").equals("success")
                || jspConduit.var("GeneralMsg.Mode").equals("fatal"))
            {
               // Only success marks the URL as the default. That flag later shows the completion
               // label and enables the refreshOV OK link and the repeat button.
               if (jspConduit.var("GeneralMsg.Mode").equals("success"))
               {
                  jspConduit.set("GeneralMsg.Url.default", "true");
               }
               jspConduit.set("GeneralMsg.Url", jspConduit.var("DefaultUrl"));
            }
            else if (jspConduit.var("GeneralMsg.Mode").equals("error"))
            {
               jspConduit.set("GeneralMsg.Url", "Javascript:goBackOrClose();");
            }
            else
            {
               jspConduit.set("GeneralMsg.Url", "Javascript:goBackOrClose();");
            }
         }

         // URLs back into webacc open in the top frame. The target string is printed inside the OK
         // anchor tag; otherwise target keeps whatever value the caller set.
         if (jspConduit.var("GeneralMsg.Url").startsWith("webacc"))
         {
            jspConduit.set("target", "target=_top");
         }


//*************************************************************************
//* Intelligent defaults
//*************************************************************************
         if (jspConduit.var("GeneralMsg.Icon").equals(""))
         {
            // Applies only when no icon was supplied. Modes other than success, error and fatal
            // get no icon here, and the img tag is then omitted.
            if (jspConduit.var("GeneralMsg.Mode").equals("success"))
            {
               jspConduit.set("GeneralMsg.Icon", "dev/success32.gif");
               jspConduit.set("GeneralMsg.Alt", jspConduit.string("Icon.Success.alt"));
            }
            else if (jspConduit.var("GeneralMsg.Mode").equals("error")
                     || jspConduit.var("GeneralMsg.Mode").equals("fatal"))
            {
               jspConduit.set("GeneralMsg.Icon", "dev/error32.gif");
               jspConduit.set("GeneralMsg.Alt", jspConduit.string("Icon.Error.alt"));
            }
         }


//*************************************************************************
//*   Error Detail
//    Set GeneralMsg.Detail.Url if they defined GeneralMsg.Error.Detail
//    which should be the name of a file in the fw/errors/en_us dir
//    of the modules url. The file should contain the error text.
//*************************************************************************
         if (jspConduit.def("GeneralMsg.Error.Detail"))
         {
            // For a modules URL "/m" and detail "x.html" this gives "/m/fw/errors/en_us/x.html".
            // Only the error branch uses it, as a link on the title.
            jspConduit.set("GeneralMsg.Detail.Url", jspConduit.getModulesUrl() + "/fw/errors/en_us/" + jspConduit.var("GeneralMsg.Error.Detail"));
         }

      
// Write out the page now...


      out.write("\r\n\r\n\r\n");
      out.write("<HTML>\r\n");

      out.write("<HEAD>\r\n   ");

      out.write("<TITLE>");
      // The titlebar is printed as stored, without toDisplay, unlike the message title below.
      out.print(jspConduit.var("GeneralMsg.Titlebar"));
      out.write("</TITLE>\r\n   ");
      out.write("<LINK rel='stylesheet' href='");
      out.print(jspConduit.getModulesUrl() + "/dev/css/hf_style.css");
      out.write("'>\r\n   ");
      // The trailing true flushes the buffered output before the include, so the included scripts
      // land after the stylesheet link.
      JspRuntimeLibrary.include(request, response,  jspConduit.getPath("dev/eMFrameScripts_inc.jsp"), out, true);
      out.write("\r\n   ");

      out.write("<SCRIPT>\r\n\r\n   ");
      if (refreshOV)
      {
         // Emitted only when refreshOV is true. The function reloads the parent's
         // ObjectView.Refresh frame when each frame along that path exists, then always navigates
         // this window to url.
         out.write("\r\n      function refreshOV(url)\r\n      {\r\n         win = parent;\r\n         if(win)\r\n         {\r\n            win = win.ObjectView;\r\n            if(win)\r\n            {\r\n               win = win.Refresh;\r\n               if(win)\r\n               {\r\n                  win.location = \"webacc?taskId=dev.Empty&merge=fw.OV.OVRefresh&refreshOV=true\";\r\n               }\r\n            }\r\n         }\r\n         window.location = url;\r\n      }\r\n   ");
      } // closes the refreshOV if block.
      // pageInit focuses the OK button only when buttons are shown, because the okbutton element
      // is written only under the same suppressButtons test.
      out.write("\r\n\r\n      function pageInit()\r\n      {\r\n\t\t\t");

         if (!jspConduit.var("GeneralMsg.suppressButtons").equals("true"))
         {

      out.write("\r\n            document.getElementById(\"okbutton\").focus();\r\n         ");
      // If suppressButtons

         }

      // goBackOrClose reads history.length through eval. A non-zero length navigates back or to
      // DefaultUrl; zero closes the window.
      out.write("\r\n      }\r\n\r\n      function goBackOrClose()\r\n      {\r\n\t      var len = \"history.l\" + \"ength\";\r\n         if(eval(len) != 0)\r\n         {\r\n            ");

               // This test is made on the server, so only one of the two navigation lines is
               // written into the script.
               if (jspConduit.var("GeneralMsg.Mode").equals("error") && jspConduit.var("nextState").equals("initialState"))
               {

      out.write("\r\n               window.location = '");
      // DefaultUrl goes through toScript because it sits inside a single-quoted script string.
      out.print(JSPConduit.toScript(jspConduit.var("DefaultUrl")));
      out.write("';\r\n            ");
      // if we have no old state to go back to...
               }
               else
               {

      out.write("\r\n               history.back();\r\n            ");
      // else we have some history to go back to
               }

      out.write("\r\n         }\r\n         else\r\n         {\r\n            window.close();\r\n         }\r\n      }\r\n\r\n\t");

         // showDetails toggles the hidden "trace" div. It is written under the same errorDetails
         // condition as that div, so the function and its target appear together.
         if (jspConduit.def("errorDetails"))
         {
		

      out.write("\r\n\t\tfunction showDetails()\r\n\t\t{\r\n\t\t\tvar e = document.getElementById(\"trace\");\r\n         if (e!=null)\r\n         {\r\n            if (e.style.display==\"block\")\r\n            {\r\n               e.style.display=\"none\";\r\n            }\r\n            else\r\n            {\r\n               e.style.display=\"block\";\r\n            }\r\n         }\r\n\t\t}\r\n\t");
      // if errorDetails						
         }	

      out.write("\r\n   ");

      out.write("</SCRIPT>\r\n");

      out.write("</HEAD>\r\n\r\n");

      // onLoad runs pageInit, which puts the keyboard focus on the OK button when it exists.
      out.write("<BODY TEXT=\"#000000\" LINK=\"#000000\" VLINK=\"#000000\" ALINK=\"#000000\" bgcolor=\"#FFFFFF\" onLoad=\"pageInit();\" TOPMARGIN=\"10\">\r\n    ");

      out.write("<form name=\"form\">\r\n        ");


		
      out.write("<div class=\"head4\">\r\n            ");

			// The icon is written only when it has a path. The alt text serves as both the alt and
			// the title attribute.
			if (! jspConduit.var("GeneralMsg.Icon").equals("")  )
			{

      out.write("\r\n                ");
 /* Only display icon if there is a path */ 
      out.write("<img height=\"32\" width=\"32\"\r\n                    src=\"");
      out.print(jspConduit.getUrl(jspConduit.var("GeneralMsg.Icon")));
      out.write("\"\r\n                    alt=\"");
      out.print(jspConduit.var("GeneralMsg.Alt"));
      out.write("\"\r\n                    title=\"");
      out.print(jspConduit.var("GeneralMsg.Alt"));
      out.write("\"\r\n                    align=\"absmiddle\">");
			}
							

         // This success-style branch covers every mode except error and fatal, including
         // SuccessAndBack and unrecognized modes.
         if( !jspConduit.var("GeneralMsg.Mode").equals("error")
             && !jspConduit.var("GeneralMsg.Mode").equals("fatal") )
         {
            //-----------------------------------------------------------------
            // Success branch
            //-----------------------------------------------------------------

      out.write(' ');
      out.write("<FONT class=\"head4\">");
               if( jspConduit.var("GeneralMsg.Url.default").equals("true") )
               {

      out.write(' ');
      out.write("<span class=\"typegold1\">");
      out.print(jspConduit.string("GeneralMsg.TitlebarComplete"));
      out.write("</span>\r\n                    ");
               }

      out.write("\r\n                    ");
      out.print(JSPConduit.toDisplay(jspConduit.var("GeneralMsg.MsgTitle")));
      out.write("\r\n                    ");

                  // Any non-empty countWarning adds a link whose click shows the localized
                  // truncation notice in an alert.
                  if(! jspConduit.var("GeneralMsg.countWarning").equals("") )
                  {

      out.write("&nbsp;");
      out.write("<A href=\"#\" onClick=\"alert('");
      out.print(JSPConduit.toDisplay(jspConduit.string("General.countTruncated")));
      out.write("')\" style=\"color: #03399; text-decoration: underline;\">");
      out.print(JSPConduit.toDisplay(jspConduit.string("General.countWarningLink")));
      out.write("</A>");

                  } // end if

      out.write("\r\n\r\n                ");
      out.write("</FONT>\r\n            ");
      } else
      {
            //-----------------------------------------------------------------
            // Error branch
            //-----------------------------------------------------------------            

      out.write(' ');
      out.write("<span class=\"typegold1\">");
// The title length is compared with "0" through the conduit. A non-empty title gets the
// GeneralMsg.Error prefix and an empty one gets ErrorNoTitle; the title is usually non-empty after
// the default set earlier.
if (jspConduit.gt( JSPConduit.length( jspConduit.var("GeneralMsg.MsgTitle") ), "0") )
                 {
                   out.print(jspConduit.string("GeneralMsg.Error"));
                 }
                 else
                 {
                   out.print(jspConduit.string("GeneralMsg.ErrorNoTitle"));
                 }

      out.write("</span>\r\n                ");
                 // When a detail URL was built earlier, the title becomes a link that opens that
                 // page in the window named errDetail.
                 if ( !jspConduit.var("GeneralMsg.Detail.Url").equals("") )
                 {

      out.write("\r\n                    ");
      out.write("<a href=\"");
      out.print(jspConduit.var("GeneralMsg.Detail.Url"));
      out.write("\" class=\"errorlink\" target=\"errDetail\">");
      out.print(JSPConduit.toDisplay(jspConduit.var("GeneralMsg.MsgTitle")));
      out.write("</a>\r\n                ");
                 } else
                 {

      out.write("\r\n                    ");
      out.write("<span class=\"errorlink\">");
      out.print(JSPConduit.toDisplay(jspConduit.var("GeneralMsg.MsgTitle")));
      out.write("</span>\r\n                ");
                 }
     }   // end if/else

      out.write("\r\n        ");
      out.write("</div>\r\n\r\n        ");


      out.write("<div>\r\n        ");

          // Wrap the message text in a div so it is indented.
          //
          out.write("<p class=\"marginleft3\">\r\n            ");

              // There are two body forms. A structured form is built from plain text, bold text
              // and an optional list; otherwise the raw HTML in MsgBody is printed unescaped.
              if( jspConduit.def("GeneralMsg.MsgBodyPlainText")
                   ||
                  jspConduit.def("GeneralMsg.UList")
                 )
              {
                 jspConduit.set("GenMsg.BoldDisplay", jspConduit.var("GeneralMsg.MsgBodyBoldText"));
                 // This wraps the bold text in tags, so "Smith" becomes "<B>Smith</B>".
                 jspConduit.set("GenMsg.BoldMsg", jspConduit.plus(jspConduit.plus("<B>", jspConduit.var("GenMsg.BoldDisplay")),"</B>"));
                 jspConduit.set("GenMsg.PlainMsg", jspConduit.var("GeneralMsg.MsgBodyPlainText"));

                      if (jspConduit.def("GeneralMsg.UList"))
                      {
                           // The list markup starts with an opening UL and is extended item by
                           // item below.
                           jspConduit.set("GenMsg.UList", "<UL class=\"marginleft4\">");

      out.write("\r\n\t\t\t\t\t");
      // The loop below reads listItem.count and listItem.<n>, so it relies on this call having
      // filled those names from UList and UListDelims.
      out.print(jspConduit.listToArray(jspConduit.var("GeneralMsg.UList"), jspConduit.var("GeneralMsg.UListDelims"), "listItem"));
      out.write("\r\n\t\t\t\t\t");

						   // The counter is a conduit variable compared as text through lte. It is
						   // 1-based and inclusive: with a count of 2 and items a and b, the
						   // result is <UL class="marginleft4"><li>a</li><li>b</li></UL>.
						   jspConduit.set("idx", "1");
					      for (; jspConduit.lte(jspConduit.var("idx"), jspConduit.var("listItem.count")); jspConduit.inc("idx") ) 
                  {
			                jspConduit.set  ("GenMsg.UList", jspConduit.plus(jspConduit.plus(jspConduit.plus(jspConduit.var("GenMsg.UList"), "<li>"), jspConduit.var(("listItem." + jspConduit.var("idx")))), "</li>"  ) );
                  }

                           jspConduit.set  ("GenMsg.UList", jspConduit.plus(jspConduit.var("GenMsg.UList"), "</UL>"  ) );
                      }


      out.write("\r\n                ");
      // PlainMsg acts as the format pattern, with the bold text and the list markup passed as its
      // two arguments.
      out.print(JSPConduit.formatMessage(jspConduit.var("GenMsg.PlainMsg"), new String[]{jspConduit.var("GenMsg.BoldMsg"),jspConduit.var("GenMsg.UList")}));
      out.write("\r\n            ");
     } else
             {

      out.write("\r\n                ");
 // Write out as is, as html
      out.print(jspConduit.var("GeneralMsg.MsgBody"));
      out.write("\r\n            ");
      } // end if/else

// The optional second paragraph follows after two line breaks and is formatted the same way, but
// with only the bold argument.
if( jspConduit.def("GeneralMsg.MsgBodyPlainText2") )
             {

      out.write("\r\n               ");
      out.write("<br>\r\n               ");
      out.write("<br>\r\n                ");

                      // This reuses the GenMsg.* variables. Overwriting them is harmless because
                      // the first paragraph has already been printed.
                      jspConduit.set("GenMsg.BoldDisplay", jspConduit.var("GeneralMsg.MsgBodyBoldText2"));
                      jspConduit.set("GenMsg.BoldMsg", jspConduit.plus(jspConduit.plus("<B>", jspConduit.var("GenMsg.BoldDisplay")),"</B>"));
                      jspConduit.set("GenMsg.PlainMsg", jspConduit.var("GeneralMsg.MsgBodyPlainText2"));

      out.write("\r\n                ");
      out.print(JSPConduit.formatMessage(jspConduit.var("GenMsg.PlainMsg"), new String[]{jspConduit.var("GenMsg.BoldMsg")}));
      out.write("\r\n            ");
      } // end MsgBodyPlainText2

  // This is for errors that have Detail messages		
		
                if ( jspConduit.def("errorDetails"))                
                {
		

      out.write("\r\n\t\t\t\t\t");
      out.write("<br>");
      out.write("<br>\r\n\t\t\t\t\t");
      // This is the Details image. Its click calls showDetails, which toggles the trace div
      // written right after it.
      out.write("<IMG type=image src=\"");
      out.print(jspConduit.getModulesUrl() + "/dev/images/" + jspConduit.string("Button.Details.image"));
      out.write("\"\r\n\t\t\t\t\t\talt=\"");
      out.print(jspConduit.string("Button.Details.alt"));
      out.write("\"\r\n\t\t\t\t\t\ttitle=\"");
      out.print(jspConduit.string("Button.Details.alt"));
      out.write("\"\r\n                  style=\"cursor:hand\"\r\n\t\t\t\t\t\tid=\"btnDetails\"\r\n\t\t\t\t\t\tonClick=\"showDetails()\">\r\n\t\t\t\t\t");
      out.write("<div id=\"trace\" style=\"display:none\">\r\n                  ");
 // don't delete this content - it is the inner html! 
                  out.write("<!-- inner html goes here -->\r\n\r\n                  ");
      out.write("<table border=1>");
      out.write("<tr>");
      out.write("<td>");
      out.write("<code>");
      // The error details are passed through toDisplay before going into the code cell.
      out.print(JSPConduit.toDisplay(jspConduit.var("errorDetails")));
      out.write("</code>");
      out.write("</td>");
      out.write("</tr>");
      out.write("</table>");
      out.write("<br>\r\n\t\t\t\t\t");
      out.write("</div>\r\n\t\t\t");
      }

  // end errorDetails
                
                 if(jspConduit.var("Error.name").equals("Cookie.missing"))
		             {
			
				           // For the Cookie.missing error, MsgBody is rebuilt from the
				           // authentication strings, with the escaped NoCookie text as its
				           // argument, and printed in its own block followed by a retry hint.
				           jspConduit.set("GeneralMsg.MsgBody",
				           JSPConduit.formatMessage(jspConduit.string("AuthenticateFailed.SystemExplain"),
				                                    new String[]{JSPConduit.toDisplay(jspConduit.var("AuthenticateFailed.NoCookie"))}));

      out.write("\r\n\t\t\t   ");
      out.write("<div>\r\n\t\t\t\t   ");
      out.write("<p class=\"marginleft3\">\r\n\r\n\t\t\t\t\t");

               
      out.write("\r\n\r\n\t\t\t\t   ");
      out.print(jspConduit.var("GeneralMsg.MsgBody"));
      out.write("\r\n\t\t\t\t   ");
      out.write("<br>");
      out.write("<br>\r\n\t\t\t\t   ");
      out.print(jspConduit.string("AuthenticateFailed.PleaseTryAgain"));
      out.write("\r\n            ");
      out.write("</div>\r\n\t\t   ");
 } // end - cookie missing.
      out.write("\r\n\r\n\t\t\t");

            // The whole button bar is skipped when suppressButtons is "true"; pageInit skips its
            // focus call under the same test.
            if( !jspConduit.var("GeneralMsg.suppressButtons").equals("true") )
            {

      out.write("\r\n\r\n         ");
      out.write("<div id=\"bar\" style=\"position:absolute;\">\r\n\t\t\t");
      out.write("<BR>\r\n   \t\t");
      JspRuntimeLibrary.include(request, response,  jspConduit.getPath("dev/Bar_inc.jsp"), out, true);
      out.write("\r\n\r\n\t\t\t");
 //****************************************************************
 //* Display OK Button  *
 //****************************************************************
      out.write("\r\n\t\t\t");
      out.write("<a id=okbutton");
      
               // The OK link is chosen in this order: CloseWindow navigates the opener and closes
               // this window; a caller script runs before navigating; a default URL with refreshOV
               // goes through refreshOV; anything else is a plain href.
               if (jspConduit.var("GeneralMsg.CloseWindow").equals("true")) {

      out.write(" href=\"#\" onClick=\"javascript: opener.location.href='");
      out.print(jspConduit.var("GeneralMsg.Url"));
      out.write("'; window.close();\"");
               } else {
                  if(!jspConduit.var("GeneralMsg.Javascript").equals(""))
                  {

      out.write(" href=\"#\" onClick=\"");
      out.print(jspConduit.var("GeneralMsg.Javascript"));
      out.write(";window.location='");
      out.print(jspConduit.var("GeneralMsg.Url"));
      out.write("';\"");
                  }
                  else if (jspConduit.var("GeneralMsg.Url.default").equals("true")
                          && refreshOV)
                  {

      out.write(" href=\"javascript:refreshOV('");
      out.print(jspConduit.var("GeneralMsg.Url"));
      out.write("');\" ");
      out.print(jspConduit.var("target"));
                  } else {

      out.write(" href=\"");
      out.print(jspConduit.var("GeneralMsg.Url"));
      out.write("\" ");
      out.print(jspConduit.var("target"));
                  }
               }

      out.write(">");
      out.write("<IMG alt=\"");
      out.print(jspConduit.string("Button.OK.alt"));
      out.write("\" title=\"");
      out.print(jspConduit.string("Button.OK.alt"));
      out.write("\" src=\"");
      out.print(jspConduit.getModulesUrl() + "/dev/images/" + jspConduit.string("Button.OK.image"));
      out.write("\" border=0>");
      out.write("</a>");
// The repeat button is offered only after a default success, and only when BGI reported an
// installed repeat task. The current taskId is URL-encoded into the link.
if (jspConduit.var("GeneralMsg.Url.default").equals("true")
                && repeatTaskInstalled)
            {

      out.write("&nbsp;");
      out.write("<a href=\"webacc?realTaskId=");
      out.print(JSPConduit.urlEncode(jspConduit.var("taskId")));
      out.write("&taskId=fw.HandleRepeatTask\">");
      out.write("<IMG alt=\"");
      out.print(jspConduit.string("Button.RepeatTask.alt"));
      out.write("\" title=\"");
      out.print(jspConduit.string("Button.RepeatTask.alt"));
      out.write("\" src=\"");
      out.print(jspConduit.getModulesUrl() + "/dev/images/" + jspConduit.string("Button.RepeatTask.image"));
      out.write("\" border=0>");
      out.write("</a>");
 
            } // end Repeat Task
            String ss;

            // The BGI null test comes before the dereference, and the && short-circuit keeps a
            // null BGI from reaching getGadgetAssignment.
            if(jspConduit.var("GeneralMsg.ShowModifyObject").equals("true") && BGI != null &&
               (BGI.getGadgetAssignment().getJobAssignment() == null)) // Modifying a job object is not supported
            {
               // A null or empty task id falls back to fw.ModifyObject.
               ss = jspConduit.var("GeneralMsg.ModifyObjectTaskId");
               if(ss == null || ss.length() == 0)
               {
                  ss = "fw.ModifyObject";
               }

               // Both variants build the same frameservice URL. With refreshOV it is passed to
               // refreshOV from onClick so the object view is reloaded first; otherwise it is a
               // plain href.
               if(refreshOV)
               {

      out.write("&nbsp;");
      out.write("<a onClick=\"refreshOV('frameservice?eDir$target=");
      out.print(JSPConduit.urlEncode(jspConduit.var("GeneralMsg.ModifyObjectName")));
      out.write("&NPService=fw.LaunchService&NPAction=Delegate&delegate=");
      out.print(JSPConduit.urlEncode(ss));
      out.write("&launcher=");
      out.print(JSPConduit.urlEncode(jspConduit.var("launcherId")));
      out.write("&lifecycle=Recreate'); \">");
      out.write("<IMG alt=\"");
      out.print(jspConduit.string("Button.Modify.alt"));
      out.write("\" title=\"");
      out.print(jspConduit.string("Button.Modify.alt"));
      out.write("\" src=\"");
      out.print(jspConduit.getModulesUrl() + "/dev/images/" + jspConduit.string("Button.Modify.image"));
      out.write("\" border=0>");
      out.write("</a>");

                  } else {

      out.write("&nbsp;");
      out.write("<a href=\"frameservice?eDir$target=");
      out.print(JSPConduit.urlEncode(jspConduit.var("GeneralMsg.ModifyObjectName")));
      out.write("&NPService=fw.LaunchService&NPAction=Delegate&delegate=");
      out.print(JSPConduit.urlEncode(ss));
      out.write("&launcher=");
      out.print(JSPConduit.urlEncode(jspConduit.var("launcherId")));
      out.write("&lifecycle=Recreate\">");
      out.write("<IMG alt=\"");
      out.print(jspConduit.string("Button.Modify.alt"));
      out.write("\" title=\"");
      out.print(jspConduit.string("Button.Modify.alt"));
      out.write("\" src=\"");
      out.print(jspConduit.getModulesUrl() + "/dev/images/" + jspConduit.string("Button.Modify.image"));
      out.write("\" border=0>");
      out.write("</a>");

                  }
               }
// The cancel button is included only when ShowCancelButton is exactly "true".
if(jspConduit.var("GeneralMsg.ShowCancelButton").equals("true") )
            {

      out.write(' ');
      JspRuntimeLibrary.include(request, response,  jspConduit.getPath("dev/Cancel_inc.jsp"), out, true);
} // end Cancel button
      out.write("\r\n         ");
      out.write("<BR>\r\n\t\t");
      out.write("</div>\r\n\r\n      ");
}  // end if code displays buttons
      out.write("\r\n\t");
      out.write("</div>\r\n    ");
      out.write("</form>\r\n");
      out.write("</BODY>");
      out.write("</HTML>\r\n");


      } catch( Throwable t ) {
         // Any partially buffered page is discarded so the error output is not mixed with
         // half-written HTML.
         JspWriter o = _jspx_out;
         if( o != null && o.getBufferSize() != 0 ) {
            o.clearBuffer();
         }
         if( pageContext != null) {
            // This is skipped when the failure happened before a page context existed.
            pageContext.handlePageException(t);
         }
      } finally {
         // Runs on both success and failure, so each acquired page context is returned to the
         // factory.
         if( _jspxFactory != null) {
            _jspxFactory.releasePageContext(pageContext);
         }
      }
   }
}
