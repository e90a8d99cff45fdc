package com.novell.admin.iPrint;

import com.novell.emframe.dev.D;
import com.novell.emframe.dev.DirPropertyBookPage;
import com.novell.emframe.dev.PageException;
import com.novell.emframe.dev.PropertyPageContext;
import com.novell.emframe.dev.eMFrameUtils;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

/**
 * Page backing for this panel, listing the deleted printer agents of the
 * print manager and their redirect URLs.
 */
public class ManagerDelPARedirectPage
    extends DirPropertyBookPage
{
    /**
     * Built on the first show only; later shows re-read the list through the model.
     */
    private ManagerDelPARedirectModel paListModel = null;

    public void show(PropertyPageContext context)
		throws PageException
    {

        // Load the PA list model.
		try
        {
            if (this.paListModel == null)
            {
                this.paListModel = new ManagerDelPARedirectModel(
                    getDirPropertyBook(), context);
            }
            else
            {
                this.paListModel.read(false);
            }
        }
        catch (Exception e)
        {
            iPrintUtil.processException(context, e, "ErrorManagerIDRead");
		}

        // Represent the model in the HTTP request
        HttpServletRequest req = context.getRequest();
        ArrayList pal = this.paListModel.getPrinterArrayList();
        String palSize = Integer.toString(pal.size());

        req.setAttribute("paListCount", palSize);
        // pass on the data ArrayList to be worked with in the jsp
        req.setAttribute( "paData", pal );

        if (D.isDebugEnabled())
        {
            System.out.println("\n-------------------- DEBUG: ManagerPARedirectPage.show()  --------------------\n");
            System.out.println(paListModel);
        }
    }

    /*
	    Save event to Cache function.  Occurs on before moving off of this
	    tab page.
	*/
    public void cache(PropertyPageContext context)
		throws PageException
    {
        HttpServletRequest req = context.getRequest();

        // Check form inputs from the last user interaction.
        iPrintUtil.validatePage(context);

        String[] agents = req.getParameterValues("agents");
        // Deletion flags must be saved before URLs because saveUrls skips rows marked for
        // deletion. A null array, meaning nothing checked, clears every flag.
        this.paListModel.saveDeletedPrinters(agents);

        String[] urls = req.getParameterValues("url");
        // Any unresolved URL aborts the save with a PageException that lists each URL on its own
        // line. The printer lookup below is then not processed.
        if (urls != null)
        {
            ArrayList invalidUrls = this.paListModel.saveUrls(urls);
            if (invalidUrls.size() > 0)
            {
                String urlString = " ";
                for (int i = 0; i < invalidUrls.size(); i++)
                {
                    // Append next invalid URL
                    urlString = urlString.concat(((String)invalidUrls.get(i)) + "\n");
                }
    		    // Report the URLs that could not be resolved
                throw new PageException(eMFrameUtils.getLocalizedString(
                    "iPrintXResources", "ErrorManagerIDSave", context),
                    eMFrameUtils.getLocalizedString(
                    "iPrintXResources", "Redirect.InvalidUrls", context) + "\n" +
                    urlString);
            }
        }

        // Check for lookup
        try
        {
            String name = req.getParameter("getPADSName");
            String selRow = req.getParameter("getPAIndex");
            // A lookup happens only when a printer DN was picked, and selRow is the 1-based row it
            // applies to.
            if (name != null && name.length() > 0)
            {
                this.paListModel.printerSelected(selRow, name);
            }
        }
        catch (Exception e)
        {
            iPrintUtil.processException(context, e, "ErrorManagerIDSave");
        }

        if (D.isDebugEnabled())
        {
            System.out.println("\n-------------------- DEBUG: ManagerPARedirectPage.save() --------------------\n");
            System.out.println(iPrintUtil.listReqParams(req));
            System.out.println(paListModel);
        }
    }

    /*
        "Apply" event to Directory function.  Saves the data back to eDir.
    */
    public void commit(PropertyPageContext context)
		throws PageException
    {
		try
        {
            // Writes to the directory only if one of the cache steps recorded a change.
            this.paListModel.apply();
        }
        catch (Exception e)
        {
    		iPrintUtil.processException(context, e, "ErrorManagerIDSave");
        }

        if (D.isDebugEnabled())
        {
            System.out.println("\n-------------------- DEBUG: ManagerPARedirectPage.apply() --------------------\n");
        }
    }

}
