/*
 * A directory property-book page that shows a printer agent's run state and lets the user start it
 * up, shut it down, or pause and resume its input or output. shouldShow lazily builds the
 * PrinterControlModel and keeps any construction failure in pageException instead of throwing.
 * show reports that stored failure first, then copies model values into request attributes for the
 * page. cache validates the page, runs the requested action and rereads the model. commit writes
 * nothing. show and cache both use pcModel, which only shouldShow creates, so shouldShow has to
 * run first.
 */
package com.novell.admin.iPrint;

import com.novell.admin.ns.NSObject;
import com.novell.emframe.dev.D;
import com.novell.emframe.dev.DirPropertyBookPage;
import com.novell.emframe.dev.PageException;
import com.novell.emframe.dev.PropertyPageContext;
import com.novell.emframe.dev.RuntimePlugin;
import com.novell.emframe.dev.TaskContext;
import com.novell.emframe.dev.eMFrameUtils;

import javax.servlet.http.HttpServletRequest;

public class PrinterControlPage extends DirPropertyBookPage implements RuntimePlugin
	{
    /**
     * Created once by shouldShow and then shared by show and cache; it stays null until shouldShow
     * has built it.
     */
    private PrinterControlModel pcModel = null;
    /**
     * Holds the exception from a failed model construction so that show can report it later.
     */
    private Exception pageException = null;

    public PrinterControlPage()
    {
    }

    /**
     * Convert the data to display
     *
     * @param ctx time specific context
     * @exception PageException thrown from all iScript processes that don't
     *      retry or fail.
     */
    public void show(PropertyPageContext ctx) throws PageException
    {
        // Reports a failure recorded by shouldShow, under the ErrorPrinterControlRead key, before
        // any model value is read.
        if (pageException != null)
            iPrintUtil.processException(ctx, pageException, "ErrorPrinterControlRead");

        HttpServletRequest request = ctx.getRequest();
        // Booleans reach the page as the strings "true" or "false".
        request.setAttribute("enabled", String.valueOf(pcModel.getEnabled()));
        request.setAttribute("inputEnabled", String.valueOf(pcModel.getInputEnabled()));
        request.setAttribute("outputEnabled", String.valueOf(pcModel.getOutputEnabled()));
        request.setAttribute("displayPanel", pcModel.getDisplayPanel());
        // The status path is the printer agent's name appended to /PsmStatus/PAStatus/, so an
        // agent named P1 gives /PsmStatus/PAStatus/P1.
        pcModel.getObjectWrapper().setResultWithDNSOrIPAddress(request, true,
            "/PsmStatus/PAStatus/" + pcModel.getPrinterAgentName());

        // synchronize the states and their reasons
        StringList psStates = pcModel.getPrinterState();
        // A shut-down printer gets an extra localized ShutDown state, and the displayPanel
        // attribute set above is replaced with the localized Unknown state. Paused input adds only
        // InputPaused, and because of the else-if it is never added alongside ShutDown.
        if (pcModel.getEnabled() == false)
        {
            psStates.add(eMFrameUtils.getLocalizedString("iPrintXResources", "PrinterControl.ShutDown", ctx));
            request.setAttribute("displayPanel", eMFrameUtils.getLocalizedString("iPrintXResources", "PrinterState.Unknown", ctx));
        }
        else if (pcModel.getInputEnabled() == false)
            psStates.add(eMFrameUtils.getLocalizedString("iPrintXResources", "PrinterControl.InputPaused", ctx));

        // The page reads a count attribute plus indexed attributes printerState.0 through
        // printerState.(count-1).
        int psSize = psStates.size();
        request.setAttribute("printerState.count", Integer.toString(psSize));
        for (int i = 0; i < psSize; i++)
            request.setAttribute("printerState." + i, psStates.get(i));

        // synchronize the reasons/severities and display them
        int found = -1;
        String locStr = new String();
        String rsString = new String();
        StringList rsReasons = pcModel.getPrinterStateReasons();
        int rsSize = rsReasons.size();
        request.setAttribute("printerStateReasons.count", Integer.toString(rsSize));
        // Each reason is searched for these severities in this order, and the first one found
        // wins.
        String severityArray[] = {"report", "warning", "error"};
        for (int i = 0; i < rsSize; i++)
        {
            rsString = (String)rsReasons.get(i);
            int j;
            for (j = 0; j < severityArray.length; j++)
            {
                found = rsString.indexOf(severityArray[j]);
                if (found > -1)
                {
                    // Cuts off the severity and the one character before it: "media-empty-warning"
                    // finds "warning" at 12, and substring(0, 11) leaves "media-empty" as the
                    // reason key.
                    rsString = rsString.substring(0,found-1);
                    break;
                }
            }
            // found is -1 here only when no severity matched. In that case the raw reason is shown
            // unchanged. Otherwise the break leaves j on the matched severity, and the result is
            // "localizedReason-localizedSeverity".
            if (found == -1)
                request.setAttribute("printerStateReasons." + i, rsReasons.get(i));
            else
            {
                locStr = eMFrameUtils.getLocalizedString("iPrintXResources", "PrinterStateReason." + rsString, ctx);
                request.setAttribute("printerStateReasons." + i, locStr + "-" + eMFrameUtils.getLocalizedString("iPrintXResources", "PrinterStateSeverity." + severityArray[j], ctx));
            }
        }

        if (D.isDebugEnabled())
        {
            System.out.println("\n-------------------- DEBUG: PrinterControlPage.show() --------------------\n");
            System.out.println(pcModel);
        }
    }

    /**
     * Save the data from the page.  Most validation and save code should be
     * in this method.
     *
     * @param ctx time specific context for save
     * @exception PageException thrown from all iScript processes that don't
     *      retry or fail.
     */
    public void cache(PropertyPageContext ctx) throws PageException
    {
        HttpServletRequest request = ctx.getRequest();

        // Validation happens before the action parameter is looked at.
        iPrintUtil.validatePage(ctx);

        try
        {
            String action = request.getParameter("pcAction");
            // A missing or empty pcAction performs no action and skips the reread.
            if (action != null && !action.equals(""))
            {
                // A non-empty but unrecognized action runs none of these branches, yet still
                // rereads the model.
                if (action.equals("startup"))
                    pcModel.startup();
                else if (action.equals("shutdown"))
                    pcModel.shutdown();
                else if (action.equals("pauseInput"))
                    pcModel.pauseInput();
                else if (action.equals("resumeInput"))
                    pcModel.resumeInput();
                else if (action.equals("pauseOutput"))
                    pcModel.pauseOutput();
                else if (action.equals("resumeOutput"))
                    pcModel.resumeOutput();

                // Rereading after the action lets the next show display the agent's new state.
                pcModel.read(ctx);
            }
        }
        catch(Exception ioe)
        {
            // Any failure from an action or the reread is reported under ErrorPrinterControlSave.
            iPrintUtil.processException(ctx, ioe, "ErrorPrinterControlSave");
        }

        if (D.isDebugEnabled())
        {
            System.out.println("\n-------------------- DEBUG: PrinterControlPage.save() --------------------\n");
            System.out.println(iPrintUtil.listReqParams( request));
            System.out.println(pcModel);
        }
    }

    /**
     * Please refer to the default implementation. You can overwrite it if needed.
     *
     * @exception com.novell.eMFrame.dev.PageException.
     */
    public void commit(PropertyPageContext ctx) throws PageException
    {
        // Actions already take effect in cache, so commit only prints debug output.
        if (D.isDebugEnabled())
        {
            System.out.println("\n-------------------- DEBUG: PrinterControlPage.apply() Does nothing--------------------\n");
            System.out.println(pcModel);
        }
    }

    public boolean shouldShow(NSObject target, TaskContext task_ctx)
    {
        // The model is built at most once per page instance, and later calls reuse it.
        if (pcModel == null)
        {
            // Only read the model if we need to and it hasn't already been read
            try
            {
                pcModel = new PrinterControlModel(getDirPropertyBook(), task_ctx);
            }
            catch (Exception e)
            {
                pageException = e;
                // Returning true keeps the page visible so that show can report the stored
                // failure.
                return true;
            }
        }

        // Otherwise the page is shown only when the model says the printer control plugin check
        // holds.
        return pcModel.isPrinterControlPluginNovell();
    }
}
