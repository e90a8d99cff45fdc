/*
 * Renders an HTML property page whose form, jhForm, edits operator hold, user hold and two
 * job-retention durations. _jspService gets a PageContext from the default JspFactory and loads
 * two string tables into the request's JSPConduit. It then writes the head (title, stylesheet,
 * inline JavaScript) and a body that includes three shared fragments before the form controls; the
 * conduit supplies labels and initial values. The script converts between seconds kept in the
 * hidden fields jobRetain and jobRetainLimit and a number plus minutes/hours/days unit shown to
 * the user. initialize fills the controls on load, and isPageValid checks them and writes seconds
 * back.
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

/**
 * A servlet whose whole response is built in _jspService.
 */
public class JobHoldsPage_jsp extends HttpJspBase {

    /**
     * getIncludes returns this field; nothing in this class assigns it, so it stays null here.
     */
    private static Vector _jspx_includes;

    public List getIncludes() {
        return _jspx_includes;
    }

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
            // The content type is set before the page context and its writer are obtained, so
            // output is encoded as ISO-8859-1.
            response.setContentType("text/html;charset=ISO-8859-1");
            // No error page URL, a session is required, an 8192-character buffer is used and it
            // flushes automatically when full.
            pageContext = _jspxFactory.getPageContext(this, request, response,
			null, true, 8192, true);
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;

            out.write('\n');

    JSPConduit jspConduit = JSPConduit.getJSPConduit(request);

    // Both tables are loaded before any jspConduit.string lookup further down, which depends on
    // them being present.
    jspConduit.stringTable("DevResources");
    jspConduit.stringTable("iPrintResources");

            out.write("\n\n");
            out.write("<HTML>\n");
            out.write("<HEAD>\n\t");
            out.write("<TITLE>");
            // Only the title value goes through JSPConduit.toHTML; the other var values below are
            // printed unchanged.
            out.print(JSPConduit.toHTML(jspConduit.var("bookTitle")));
            out.write("</TITLE>\n\n\t");
            out.write("<LINK href=\"");
            out.print(jspConduit.getModulesUrl() + "/dev/css/hf_style.css");
            out.write("\" rel=\"styleSheet\" type=\"text/css\">\r\n\r\n\t");
            out.write("<SCRIPT language=\"JavaScript\" src=\"");
            out.print(jspConduit.getModulesUrl());
            out.write("/dev/javascripts/PageScripts.js\">");
            out.write("</SCRIPT>\r\n\t");
            out.write("<SCRIPT language=\"JavaScript\">\n\n\t");
            // Durations are handled in seconds; MINIMUM_RETAIN of 300 equals five minutes.
            // isPageValid rejects a checked retain value that is not a number or is below 300. For
            // example, 4 with minutes gives 240 and is refused. The script text is split across
            // several writes but reaches the browser as one block.
            out.write("MINUTES_IN_SECONDS = 60;\n\tHOURS_IN_SECONDS = (MINUTES_IN_SECONDS * 60);\n\tDAYS_IN_SECONDS= (HOURS_IN_SECONDS * 24);\r\n\tMINIMUM_RETAIN = 300;\n   \n\t// Called before a save by eMFrame PropertyPageBook\n\tfunction isPageValid()\n\t{\n\t\t// Set job retain values\n\t\tvar jobRetain = getValue(document.jhForm.jobRetainCheckBox,\n\t\t\t\t\t\t\t\t\t\t document.jhForm.jobRetainValue,\r\n\t\t\t\t\t\t\t\t\t\t document.jhForm.jobRetainType);\n\n\t\tvar jobRetainLimit = getValue(document.jhForm.jobRetainLimitCheckBox,\n\t\t\t\t\t\t\t\t\t\t\t\tdocument.jhForm.jobRetainLimitValue,\r\n\t\t\t\t\t\t\t\t\t\t\t\tdocument.jhForm.jobRetainLimitType);\n\n\t\t// Check values\r\n\t\tvar alertMsg = false;\n\r\n\t\tif (document.jhForm.jobRetainCheckBox.checked)\r\n\t\t{\r\n\t\t\tif (isNaN(jobRetain) || jobRetain ");
            out.write("< MINIMUM_RETAIN)\r\n\t\t\t{\r\n\t\t\t\talert(\"");
            out.print(jspConduit.string("iPrint.InvalidJobRetain"));
            // The limit is also refused when it is shorter than the retain value: retain 2 hours
            // (7200) with limit 60 minutes (3600) fails even though 3600 is above the minimum.
            out.write("\");\r\n\t\t\t\tdocument.jhForm.jobRetainValue.focus();\n\t\t\t\treturn false;\n\t\t\t}\r\n\t\t}\r\n\r\n\t\tif (document.jhForm.jobRetainLimitCheckBox.checked)\r\n\t\t{\r\n\t\t\tif ((isNaN(jobRetainLimit) || jobRetainLimit ");
            out.write("< MINIMUM_RETAIN) ||\r\n\t\t\t    (jobRetainLimit ");
            out.write("< jobRetain))\r\n\t\t\t{\r\n\t\t\t\talert(\"");
            out.print(jspConduit.string("iPrint.InvalidJobRetain"));
            // Only after both checks pass are the computed seconds stored in the hidden fields
            // that get posted. initialize calls setValue before setRadioAndTextBoxDisable, so
            // enabling follows the checkbox state that setValue just set.
            out.write("\");\r\n\t\t\t\tdocument.jhForm.jobRetainLimitValue.focus();\n\t\t\t\treturn false;\n\t\t\t}\r\n\t\t}\r\n\r\n\t\t// save values\r\n\t\tdocument.jhForm.jobRetain.value = jobRetain;\n\t\tdocument.jhForm.jobRetainLimit.value = jobRetainLimit;\n\r\n\t\treturn true;\n\t}\n\r\n\n\t// Initialize\n\tfunction initialize()\n\t{\n\t\t// Set job retain values\n\t\tsetValue(document.jhForm.jobRetain.value, \r\n\t\t\t\t\tdocument.jhForm.jobRetainCheckBox,\n\t\t\t\t\tdocument.jhForm.jobRetainValue,\r\n\t\t\t\t\tdocument.jhForm.jobRetainType);\n\n\t\tsetValue(document.jhForm.jobRetainLimit.value,\r\n\t\t\t\t\tdocument.jhForm.jobRetainLimitCheckBox,\n\t\t\t\t\tdocument.jhForm.jobRetainLimitValue,\r\n\t\t\t\t\tdocument.jhForm.jobRetainLimitType);\n\n\t\t// Enable/Disable limit radio buttons and text box\r\n\t\tsetRadioAndTextBoxDisable(document.jhForm.jobRetainLimitCheckBox,\r\n\t\t\t\t\t\t\t\t\t\t  document.jhForm.jobRetainLimitValue,\r\n\t\t\t\t\t\t\t\t\t\t  document.jhForm.jobRetainLimitType);\n\r\n\t\t// Enable/Disable retain radio buttons and text box\r\n\t\tsetRadioAndTextBoxDisable(document.jhForm.jobRetainCheckBox,\r\n\t\t\t\t\t\t\t\t\t\t  document.jhForm.jobRetainValue,\r\n");
            out.write("\t\t\t\t\t\t\t\t\t\t  document.jhForm.jobRetainType);\n\t}\n\r\n\n\t");
            out.write("/*\r\n\t// Get the value of the job retain\n\t// cb - checkbox, tb - textbox, rb - radio button\r\n\t");
            out.write("*/\n\tfunction getValue(cb, tb, rb)\n\t{\n\t\t");
            // getValue returns 0 when the checkbox is unchecked or no unit is selected. Otherwise
            // it multiplies the text by the selected unit: 3 with hours gives 3 * 3600 = 10800.
            // Radio indices 0, 1 and 2 must stay minutes, hours and days.
            out.write("var result = 0;\n\n\t\t// Only process if checked\n\t\tif (cb.checked)\n\t\t{\n\t\t\tif (rb[0].checked)\n\t\t\t{\n\t\t\t\tresult = tb.value * MINUTES_IN_SECONDS;\n\t\t\t}\n\t\t\telse if (rb[1].checked)\n\t\t\t{\n\t\t\t\tresult = tb.value * HOURS_IN_SECONDS;\n\t\t\t}\n\t\t\telse if (rb[2].checked)\n\t\t\t{\n\t\t\t\tresult = tb.value * DAYS_IN_SECONDS;\n\t\t\t}\n\t\t}\n\n\t\treturn result;\n\t}\n\r\n\t");
            out.write("/*\n\t// Set the value of the job retain\r\n\t// cb - checkbox, tb - textbox, rb - radio button\r\n\t");
            // setValue treats 0 as "off": unchecked, minutes selected, text 0.
            out.write("*/\n\tfunction setValue(value, cb, tb, rb)\n\t{\n\t\tif (value == 0)\n\t\t{\r\n\t\t\t");
            out.write("/*\r\n\t\t\t// If no value, check box should be unchecked with default radio button set to minutes.\r\n\t\t\t");
            out.write("*/\n\t\t\tcb.checked = false;\n\n\t\t\t// Minutes\n\t\t\trb[0].checked = true;\r\n\r\n\t\t\ttb.value = value;\n\t\t}\n\t\telse\n\t\t{\r\n\t\t\t");
            out.write("/*\r\n\t\t\t// Value can only be in one of the units (min, hr, day) not a combination\r\n\t\t\t");
            out.write("*/\n\t\t\tcb.checked = true;\n\n\t\t\t// Determine radiobutton and textbox\n");
            // A nonzero value is shown in the largest unit that divides it evenly. 172800 gives 2
            // days. 5400 is not a whole number of days or hours (5400 % 3600 = 1800), so it shows
            // 90 minutes. The onClick handlers first enable or disable the row, then set the text
            // to 5 when checked or 0 when cleared.
            out.write("\t\t\tif (!(value % DAYS_IN_SECONDS))\n\t\t\t{\n\t\t\t\t// Days\n\t\t\t\trb[2].checked = true;\n\t\t\t\ttb.value = value / DAYS_IN_SECONDS;\n\t\t\t}\n\t\t\telse if (!(value % HOURS_IN_SECONDS))\n\t\t\t{\n\t\t\t\t// Hours\n\t\t\t\trb[1].checked = true;\n\t\t\t\ttb.value = value / HOURS_IN_SECONDS;\n\t\t\t}\n\t\t\telse\n\t\t\t{\n\t\t\t\t// Minutes\n\t\t\t\trb[0].checked = true;\n\t\t\t\ttb.value = value / MINUTES_IN_SECONDS;\n\t\t\t}\n\t\t}\n\t}\n\r\n\n\t// Checkbox has been clicked\n\tfunction onClickJobRetainLimit()\n\t{\r\n\t\tsetRadioAndTextBoxDisable(document.jhForm.jobRetainLimitCheckBox,\r\n\t\t\t\t\t\t\t\t\t\t  document.jhForm.jobRetainLimitValue,\r\n\t\t\t\t\t\t\t\t\t\t  document.jhForm.jobRetainLimitType);\n\t\t\r\n\t\tvar enabled = document.jhForm.jobRetainLimitCheckBox.checked;\r\n\r\n\t\tif (enabled)\r\n\t\t{\r\n\t\t\t");
            out.write("/*\r\n\t\t\t// If the check box was just checked set value to 5.\r\n\t\t\t// Must be at least 4 before PSM retains job data.\r\n\t\t\t");
            // With the default minutes unit, 5 gives 300 seconds, exactly MINIMUM_RETAIN, so a
            // freshly checked box passes validation unchanged.
            out.write("*/\r\n\t\t\tdocument.jhForm.jobRetainLimitValue.value = 5;\r\n\t\t}\r\n\t\telse\r\n\t\t{\r\n\t\t \tdocument.jhForm.jobRetainLimitValue.value = 0;\r\n\t\t}\r\n\t}\n\r\n\n\t// Checkbox has been clicked\n\tfunction onClickJobRetain()\n\t{\r\n\t\tsetRadioAndTextBoxDisable(document.jhForm.jobRetainCheckBox,\r\n");
            out.write("\t\t\t\t\t\t\t\t\t\t  document.jhForm.jobRetainValue,\r\n\t\t\t\t\t\t\t\t\t\t  document.jhForm.jobRetainType);\n\n\t\tvar enabled = document.jhForm.jobRetainCheckBox.checked;\r\n\r\n\t\tif (enabled)\r\n\t\t{\r\n\t\t\t");
            out.write("/*\r\n\t\t\t// If the check box was just checked set value to 5.\r\n\t\t\t// Must be at least 4 before PSM retains job data.\r\n\t\t\t");
            out.write("*/\r\n\t\t\tdocument.jhForm.jobRetainValue.value = 5;\r\n\t\t}\r\n\t\telse\r\n\t\t{\r\n\t\t \tdocument.jhForm.jobRetainValue.value = 0;\r\n\t\t}\r\n\t}\n\r\n\r\n\t");
            out.write("// Disable appropriate textboxes and radio buttons.\n\tfunction setRadioAndTextBoxDisable(cb, tb, rb)\n\t{\n\t\t");
            // Every radio button in the group and the text box follow the checkbox, so unchecked
            // rows cannot be edited.
            out.write("var enabled = cb.checked;\n\n\t\ttb.disabled = !enabled;\n\n\t\tfor (var index=0; index ");
            out.write("< rb.length; index++)\n\t\t{\n\t   \trb[index].disabled = !enabled;\n\t\t}\n\t}\n\n\t");
            out.write("</SCRIPT>\n");
            out.write("</HEAD>\n\r\n\r\n");
            // initialize runs on load, so the controls reflect the hidden fields before the user
            // edits anything.
            out.write("<BODY text=\"#000000\" link=\"#000000\" vlink=\"#000000\" alink=\"#000000\" bgcolor=\"#FFFFFF\" onload=\"initialize()\">\n");
            // The form posts to webacc; the hidden fields carry the retention values in seconds.
            out.write("<FORM name=\"jhForm\" method=\"post\" action=\"webacc\">\n\n\t");
            // Each fragment path is resolved through jspConduit.getPath and included with a flush
            // before the form controls are written.
            JspRuntimeLibrary.include(request, response, jspConduit.getPath("dev/Messagebar_inc.jsp"), out, true);
            out.write("\r\n\t");
            JspRuntimeLibrary.include(request, response, jspConduit.getPath("dev/BookVars_inc.jsp"), out, true);
            out.write("\r\n\t");
            JspRuntimeLibrary.include(request, response, jspConduit.getPath("iPrint/iPrintValidPage_inc.jsp"), out, true);
            out.write("\r\n\n\t");
            // The operatorHold value is printed inside the input tag, so whatever it holds becomes
            // attribute text of the checkbox.
            out.write("<INPUT type=\"checkbox\" name=\"operatorHoldBox\" ");
            out.print(jspConduit.var("operatorHold"));
            out.write(">\n\t");
            out.print(jspConduit.string("iPrint.OperatorHold"));
            out.write("\r\n\t");
            out.write("<BR>");
            out.write("<BR>\n\n\t");
            out.write("<INPUT type=\"checkbox\" name=\"userHoldBox\" ");
            out.print(jspConduit.var("userHold"));
            out.write(">\n\t");
            out.print(jspConduit.string("iPrint.UserHold"));
            out.write("\r\n\t");
            out.write("<BR>");
            out.write("<BR>\n\n\t");
            // Holds the stored limit in seconds; initialize reads it to set the checkbox, text and
            // unit below.
            out.write("<INPUT type=\"hidden\" name=\"jobRetainLimit\" value=\"");
            out.print(jspConduit.var("jobRetainLimit"));
            out.write("\">\n\t");
            // Written without a checked attribute; its state comes entirely from initialize and
            // setValue.
            out.write("<INPUT type=\"checkbox\" name=\"jobRetainLimitCheckBox\" onclick=\"onClickJobRetainLimit()\">\n\t");
            out.print(jspConduit.string("iPrint.RetainJobLimit"));
            out.write("\r\n\t");
            out.write("<BR>\r\n\n\t&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;\r\n\t");
            // maxlength 4 caps the entry at 9999 units of the chosen type.
            out.write("<INPUT type=\"text\" name=\"jobRetainLimitValue\" size=\"7\" maxlength=\"4\" style=\"width: 60px\">\r\n\n\t&nbsp;\r\n\t");
            // The order minutes, hours, days must match the rb[0], rb[1], rb[2] indices used by
            // getValue and setValue; reordering these inputs changes the unit applied.
            out.write("<INPUT type=\"radio\" name=\"jobRetainLimitType\" value=\"minutes\" checked>\r\n\t");
            out.print(jspConduit.string("iPrint.Minutes"));
            out.write("\r\n\r\n\t&nbsp;\r\n\t");
            out.write("<INPUT type=\"radio\" name=\"jobRetainLimitType\" value=\"hours\">\r\n\t");
            out.print(jspConduit.string("iPrint.Hours"));
            out.write("\r\n\n\t&nbsp;\r\n\t");
            out.write("<INPUT type=\"radio\" name=\"jobRetainLimitType\" value=\"days\">\r\n\t");
            out.print(jspConduit.string("iPrint.Days"));
            out.write("\r\n\t");
            out.write("<BR>");
            out.write("<BR>\n\n\t");
            // Hidden seconds value for the retain duration, read on load and overwritten by
            // isPageValid before a save.
            out.write("<INPUT type=\"hidden\" name=\"jobRetain\" value=\"");
            out.print(jspConduit.var("jobRetain"));
            out.write("\">\n\t");
            // Uses the same checkbox, text and radio layout as the limit row, so the shared script
            // functions work on both.
            out.write("<INPUT type=\"checkbox\" name=\"jobRetainCheckBox\" onclick=\"onClickJobRetain()\">\n\t");
            out.print(jspConduit.string("iPrint.RetainJob"));
            out.write("\r\n\t");
            out.write("<BR>\r\n\n\t&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;\r\n\t");
            out.write("<INPUT type=\"text\" name=\"jobRetainValue\" size=\"7\" maxlength=\"4\" style=\"width: 60px\">\r\n\n\t&nbsp;\r\n\t");
            out.write("<INPUT type=\"radio\" name=\"jobRetainType\" value=\"minutes\" checked>\r\n\t");
            out.print(jspConduit.string("iPrint.Minutes"));
            out.write("\r\n\n\t&nbsp;\r\n\t");
            out.write("<INPUT type=\"radio\" name=\"jobRetainType\" value=\"hours\">\r\n\t");
            out.print(jspConduit.string("iPrint.Hours"));
            out.write("\r\n\n\t&nbsp;\r\n\t");
            out.write("<INPUT type=\"radio\" name=\"jobRetainType\" value=\"days\">\r\n\t");
            out.print(jspConduit.string("iPrint.Days"));
            out.write("\n\t");
            out.write("<BR>\n\n");
            out.write("</FORM>");
            out.write("</BODY>\n");
            out.write("</HTML>\n");
        } catch (Throwable t) {
            // Discards any buffered partial page so it is not sent ahead of the error handling.
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            if (pageContext != null) pageContext.handlePageException(t);
        } finally {
            // Runs on success and on failure, returning the page context to the factory that
            // created it.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
    }
}
