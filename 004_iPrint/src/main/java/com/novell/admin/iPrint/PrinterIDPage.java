/*
 * A directory property page for a printer's identification data, backed by a PrinterIDModel that
 * lives as long as the page. show creates the model once, refreshes its directory object on later
 * visits, and copies its values into request attributes. cache compares the dialog's description,
 * location and control plugin with the model, stores any differences and sets pageChanged, then
 * calls the model's save. commit calls apply only when pageChanged is set, and clears the flag
 * only after apply succeeds.
 */
package com.novell.admin.iPrint;

import com.novell.emframe.dev.D;
import com.novell.emframe.dev.DirPropertyBook;
import com.novell.emframe.dev.DirPropertyBookPage;
import com.novell.emframe.dev.PageException;
import com.novell.emframe.dev.PropertyPageContext;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

/**
 * Displays iPrint Printer ID page.
 */



public class PrinterIDPage extends DirPropertyBookPage 
{
    // -------------- private members --------------------------------------------------------
	
    private PrinterIDModel pidModel = null;
   	/**
   	 * Stays true across requests until apply succeeds, so edits spread over several cache calls
   	 * are applied together.
   	 */
   	private boolean    pageChanged = false;


    // --------------- Public methods ---------------------------------------------------------
    // Shows the printer identification data
    public void show(PropertyPageContext context) throws PageException 
	{
		DirPropertyBook book = getDirPropertyBook();

		// instantiate a Model object
		if (pidModel == null) {
			try {
				pidModel = new PrinterIDModel(book, context);
			} catch (Exception e) 
			{
				iPrintUtil.processException(context, e, "ErrorPrinterIDRead");
			}
		} else {
			// Reusing the model keeps edits stored by cache, and only the directory object is
			// refreshed.
			pidModel.setNSObject(book.getNSObject());
		}

		// persist info from the model object.
		HttpServletRequest req = context.getRequest();

		req.setAttribute("name", 
                iPrintUtil.checkNull(pidModel.getPrinterAgentName()));
		req.setAttribute("description", 
				iPrintUtil.checkNull(pidModel.getDescription()));
		// Double quotes are escaped for use inside an HTML attribute, e.g. 12" Tray becomes
		// 12&quot; Tray.
		req.setAttribute("location", 
                iPrintUtil.checkNull(pidModel.getLocation()).replaceAll("\"", "&quot;"));
		req.setAttribute("fullName", 
                iPrintUtil.checkNull(pidModel.getPrinterDN()));
        req.setAttribute("manager", 
                iPrintUtil.checkNull(pidModel.getManager()));
		req.setAttribute("printerControls", 
                pidModel.getAvailablePlugins().getList(context));
		String currPlugin = pidModel.getPrinterControlPlugin();
		// A plugin missing in the directory is shown as the fixed default id, so the dialog always
		// has a current choice.
		if (currPlugin == null) {
			currPlugin = "Novell";
		}
		req.setAttribute("currentPrinterControl", iPrintUtil.checkNull(currPlugin));
        // The model attribute is set only when the model value is non-null, so the page can test
        // whether it is present.
        if (pidModel.getModel() != null) req.setAttribute("model", pidModel.getModel());

		ArrayList networkAddresses = pidModel.getNetworkAddress();
		int cnt = networkAddresses.size();
        // Addresses are published as a count plus indexed attributes; for example, two addresses
        // give "2", "networkAddress.0" and "networkAddress.1".
        req.setAttribute("networkAddress.count", Integer.toString(cnt));
		for (int i = 0; i < cnt; i++) {
            req.setAttribute("networkAddress." + i, networkAddresses.get(i));
        }

		if (D.isDebugEnabled())
        {
            System.out.println("\n-------------------- DEBUG: PrinterIDPage.show() --------------------\n");
            System.out.println(pidModel);
        }
    }

    public void cache(PropertyPageContext context) throws PageException 
	{
		// store the dialog values in the model and mark the page as changed when they differ,
		// so they are applied when the user hits apply.
		HttpServletRequest req = context.getRequest();

		iPrintUtil.validatePage(context);

		// get info from the dialog
		String saveDescription = 
			req.getParameter("description");

		// The outer test skips the case where the model has no description and the field is empty.
		// The inner test catches null to text, text to empty, and changed text; for example "Lab"
		// to "Lab 2" sets pageChanged, and null to "" does not.
		if ((pidModel.getDescription() != null) || (saveDescription.length() != 0))
		{
			if (((pidModel.getDescription() == null) & 
				 (saveDescription.length() != 0)) ||
				 ((pidModel.getDescription() != null) & 
				  (saveDescription.length() == 0)) ||
				  (saveDescription.compareTo(pidModel.getDescription()) != 0))
			{
 				pidModel.setDescription(saveDescription);
				pageChanged = true;
			}
		}

		String saveLocation= req.getParameter("location");
		String selectedControl= req.getParameter("selectedPrinterControl");

		// Same change test as for description, applied to location.
		if ((pidModel.getLocation() != null) || (saveLocation.length() != 0))
		{
			if (((pidModel.getLocation() == null) & 
				 (saveLocation.length() != 0)) ||
				 ((pidModel.getLocation() != null) & 
				  (saveLocation.length() == 0)) ||
				  (saveLocation.compareTo(pidModel.getLocation()) != 0))
			{
 				pidModel.setLocation(saveLocation);
				pageChanged = true;
			}
		}

		// When the model has no plugin, the posted one is always adopted and counts as a change.
		if (pidModel.getPrinterControlPlugin() == null || 
				selectedControl.compareTo(pidModel.getPrinterControlPlugin()) != 0) {
	 		pidModel.setPrinterControlPlugin(selectedControl);
			pageChanged = true;
		}

		try {
			// Runs on every cache, whether or not anything changed, and writes description and
			// location through the wrapper.
			pidModel.save();
		} catch (Exception e) {
			iPrintUtil.processException(context, e, "ErrorPrinterIDSave");
		}


		if (D.isDebugEnabled())
        {
        	System.out.println("\n-------------------- DEBUG: PrinterIDPage.save() --------------------\n");
			System.out.println(iPrintUtil.listReqParams(req));
            System.out.println(pidModel);
        }
    }

	// Commit any changes on the customized portion of the page.
	public void commit(PropertyPageContext context) throws PageException 
	{
		// call the model
		if (D.isDebugEnabled())
        {
        	System.out.println("\n-------------------- DEBUG: PrinterIDPage.apply() --------------------\n");
            System.out.println(pidModel);
        }

		// Skips apply entirely when no cache call found a difference.
		if (!pageChanged) {
			return;
		}

		try
		{
			pidModel.apply();
			// Cleared only on success, so after a failed apply the same edits are tried again on
			// the next commit.
			pageChanged = false;
		}
		catch (Exception e)
		{
			iPrintUtil.processException(context, e, "ErrorPrinterIDSave");
		}
	}
}
