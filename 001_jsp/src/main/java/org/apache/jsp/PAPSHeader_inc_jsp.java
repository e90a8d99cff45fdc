/*
 * Writes a script block for opening a public access printer selector and taking its results. It
 * first references two external scripts under the modules URL. It then defines doPAPS, which opens
 * the selector window with a webacc URL carrying the control name, callback and multi-select flag.
 * It also defines returnFromPAPS, which decodes a delimited result string and hands it to a
 * callback or stores it in a named form control. Two helpers set and read a named element across
 * all forms on the page.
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

public class PAPSHeader_inc_jsp extends HttpJspBase {


  private static Vector _jspx_includes;

  public PAPSHeader_inc_jsp( ) {
  }

  public List getIncludes() {
    return _jspx_includes;
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
	throws IOException, ServletException {

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter out = null;
    JspWriter _jspx_out = null;


    try {
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html;charset=ISO-8859-1");
      pageContext = _jspxFactory.getPageContext(this, request, response,
			null, true, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\n");
      
JSPConduit conduit = JSPConduit.getJSPConduit(request);

conduit.stringTable("DevResources");
conduit.stringTable("iPrintResources");

      out.write("\n\n");
      out.write("<!-- Public Access Printer Selector -->\n\r\n\r\n   ");
      // The URLEncode and ValueList scripts are written ahead of the inline block, so they load
      // before its functions are defined.
      out.write("<SCRIPT language=\"JavaScript\" src=\"");
      out.print( conduit.getModulesUrl() );
      out.write("/iPrint/javascripts/URLEncode.js\">");
      out.write("</SCRIPT>\n   ");
      out.write("<SCRIPT language=\"JavaScript\" src=\"");
      out.print( conduit.getModulesUrl() );
      out.write("/iPrint/javascripts/ValueList.js\">");
      out.write("</SCRIPT>\n   ");
      // doPAPS calls the function named by isAllowed through eval and skips the selector when that
      // returns false. The PAPS parameters are appended to a fixed webacc query, and Math.random()
      // gives each URL a different PAPS.URLUniqueId. The window name is fixed, so a second call
      // loads into the same selector window instead of opening another, and focus brings it to the
      // front.
      out.write("<SCRIPT language=\"JavaScript\">\n     \n   // Show public access printer selector\n   function doPAPS(control,       // name of HTML control that will receive results  \n        \t\t\t\t callBack,      // opt - routine to process selected results\n        \t\t\t\t isAllowed,     // opt - routine to determine if selector should run at all\n        \t\t\t\t multiSelect)   // opt - false (default) single select, true multi-select\n   {  \n      var doSelector = true;\n      \n      // Are we allowed to continue?\n      if ((isAllowed != null) && (isAllowed.length > 0))\n      {\n         doSelector=eval(isAllowed + \"()\");\n      }\n      \n      if (doSelector)\n      {\n         var urlParams =\n              \"&PAPS.Control=\" + control\n              + \"&PAPS.CallBack=\" + callBack\n              + \"&PAPS.MultiSelect=\" + multiSelect\n              + \"&PAPS.URLUniqueId=\" + Math.random();\n         \n         var url = 'webacc?taskId=iPrint.PAPS&merge=iPrint.PAPS&error=dev.GenErr&SearchToken=SearchTokenInit' + urlParams;\n         //var url = 'webacc?taskId=iPrint.PAPS&nextState=InitialState' + urlParams;\n");
      // returnFromPAPS does nothing for a null or empty results string. Otherwise it splits on
      // DELIM and runs decode on each piece, names this block does not define, so they must
      // already exist on the page. The loop's less-than sign opens the next write.
      out.write("         \n         var w = window.open(url, \n              'PublicAccessPrintersSelectorWindow', \n              'toolbar=no,location=no,directories=no,menubar=no,scrollbars=no,resizable=yes,width=500,height=300');                   \n         \n         if (w != null)\n         {\n            // Make sure the new selector window has focus\n            w.focus();\n         }\n      }                \n   }                                     \n   \n   // Return from the selector\n   function returnFromPAPS(control, results, callBack)\n   {  \n      // Process the os results\n      if ((results != null) && (results.length > 0))\n      {   \n         // Split the values\n         var resultsArray = results.split(DELIM);\n         \n         // Decode the result string\n         for (i=0; i ");
      // With a callBack name, eval calls it with the control name and the decoded array. Without
      // one, the pieces are joined with plus signs, so two results x and y become x+y, and that is
      // written into the control.
      out.write("< resultsArray.length; i++)\n         {\n            resultsArray[i] = decode(resultsArray[i]);\n         }\n         \n         // Process the results\n         if ((callBack != null) && (callBack.length > 0))\n         {\n            // Let the callback routine process the results\n            eval(callBack+\"('\"+control+\"',resultsArray)\");\n         }\n         else\n         {\n            // Store the results in the specified control\n            if ((control != null) && (control.length > 0))\n            {\n               var results = \"\";\n               \n               for (i=0; i ");
      // setElementValue stops at the first form holding an element of that name; a null or empty
      // name, or one found in no form, changes nothing. getElementValue searches the same way and
      // returns null when nothing matches.
      out.write("< resultsArray.length; i++)\n               {\n                  if (results.length != 0)\n                  {  \n                       results += \"+\";\n                  }\n                  results += resultsArray[i];\n               }\n               \n               setElementValue(control, results);\n            }\n         }\n      }  \n   }\n\n   // Search all forms for the specified named element and set its value\n   function setElementValue(elementName, elementValue)\n   {\n      for (var i=0; i");
      out.write("<document.forms.length; i++)\n      {\n         if ((elementName != null)\n              && (elementName.length > 0)\n              && (document.forms[i].elements[elementName] != null))\n         {\n            document.forms[i].elements[elementName].value = elementValue;\n            return;\n         }\n      }\n   }\n   \n   //search all forms for the specified named element and get its value\n   function getElementValue(elementName)\n   {\n      for (var i=0; i");
      out.write("<document.forms.length; i++)\n      {\n         if ((elementName != null)\n              && (elementName.length > 0)\n              && (document.forms[i].elements[elementName] != null))\n         {\n            return (document.forms[i].elements[elementName].value);\n         }\n      }\n      return null;   \n   }\n");
      out.write("</SCRIPT>\n\n");
      out.write("<!-- Public Access Printer Selector -->\n\n");
    } catch (Throwable t) {
      // On failure the unflushed buffer is cleared before handlePageException, and the finally
      // block releases the page context either way.
      out = _jspx_out;
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
