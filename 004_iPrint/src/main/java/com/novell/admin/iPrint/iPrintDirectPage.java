package com.novell.admin.iPrint;

import com.novell.emframe.dev.DirPropertyBookPage;
import com.novell.emframe.dev.PageException;
import com.novell.emframe.dev.PropertyPageContext;
import com.novell.emframe.dev.eMFrameUtils;
import com.novell.service.iPrint.shared.AttrId;
import com.novell.service.iPrint.shared.iPrintAttrSetUtil;
import com.novell.service.iPrint.shared.iPrintException;

import java.util.Hashtable;

import javax.naming.NamingException;
import javax.servlet.http.HttpServletRequest;

/**
 * Property-book page for the direct-print setting. It refuses to show when auditing is enabled on
 * the printer.
 */
public class iPrintDirectPage extends DirPropertyBookPage {

    private	PrinterAgentWrapper paw			= null;

	private boolean directPrintEnabled;

	private	boolean pageChanged				= false;
	private boolean auditingEnabled;

    /**
     * Reads and displays the attribute data for the current object.
     */
    public void show(PropertyPageContext context)
        throws PageException {

    	// Read the printer agent wrapper if needed, sharing it through the property book cache.
		try {
			// The wrapper is kept in the property book cache under "iPrint.PrinterAgentWrapper",
			// so every page of the same book reuses one instance.
			if (paw == null) {
				Hashtable cache =
					getDirPropertyBook().getCache();
				paw = (PrinterAgentWrapper)cache.get("iPrint.PrinterAgentWrapper");
				if (paw == null) {
					paw = new PrinterAgentWrapper(getDirPropertyBook().getNSObject(),
						context);
					cache.put("iPrint.PrinterAgentWrapper", paw);
				}
			}

			// Read the attribute data from the ldap directory
			if (!pageChanged) {
				// Reading is skipped while unsaved edits are cached, so showing the page again
				// keeps what the user changed instead of reloading it from the directory.
				read();
			}
		}
		catch (Exception ex) {
			// processException always throws, so after a failed read nothing below this line runs.
			iPrintUtil.processException(context, ex, "ErrorPrinterIDRead");
		}

        HttpServletRequest request = context.getRequest();

        // Display the current settings for direct printing
        request.setAttribute("enabled", iPrintUtil.checkCheckBox(directPrintEnabled));

		// The checks are evaluated before this, but the page is rejected while auditing is on.
		if (auditingEnabled)
		{
		    throw new PageException(
					eMFrameUtils.getLocalizedString("iPrintXResources",
						"DirectPrint.UnsupportedConfiguration", context),
						eMFrameUtils.getLocalizedString("iPrintXResources",
						"DirectPrint.NoAuditing", context));
		}

    } // show()

    /**
     * Caches changes made on the page.
     */
    public void cache(PropertyPageContext context)
        throws PageException {

        HttpServletRequest request = context.getRequest();

		// Validate that we're here via the show() method
        iPrintUtil.validatePage(context);

        // Get the current settings from the check box
        boolean enabled = iPrintUtil.isCheckBoxChecked(request, "directPrintEnabled");
        // pageChanged is set only on a real difference. Setting the box back to its original value
        // later still leaves it set.
        if (enabled != directPrintEnabled) {
            // Cache the direct printing settings
            directPrintEnabled = enabled;
            pageChanged = true;
        }
    } // cache()

    /**
     * Called to commit the changes.
     */
    public void commit(PropertyPageContext context)
        throws PageException {
        
        if (!pageChanged) {
            return;
        }

		try {
			// Save the changed attribute set, clear the pageChanged flag.
			iPrintAttrSetUtil attrSet = new iPrintAttrSetUtil();
			attrSet.setAttributeValue(AttrId.DIRECT_PRINT_ENABLED, directPrintEnabled);
			// paw comes from show(); cache() checks that the request came through show() before
			// commit can save anything.
			paw.saveAttributeSet(attrSet);
			// If the save throws, pageChanged stays true, so a later commit tries again.
			pageChanged = false;
		}
		catch (Exception ex) {
			iPrintUtil.processException(context, ex, "ErrorPrinterIDSave");
		}
    } // commit()

    /**
     * Reads ldap attributes from the printer agent wrapper class
     * and handles iPrintException errors.
     */
    public void read()
        throws iPrintException, NamingException {

        // Must be returning only the attributes you want to edit so as not to compromise
        // data from any existing attributes not on this page.
        AttrId attrReq[] = new AttrId[] {
                               AttrId.DIRECT_PRINT_ENABLED,
                               AttrId.PRINTER_AUDIT_FLAG};

        iPrintAttrSetUtil attrSet;
        // Read the attributeSet using the printer agent wrapper
        attrSet = paw.getAttributeSet(attrReq);

		int directPrint, audit;
		directPrint = attrSet.getAttributeValueInt(AttrId.DIRECT_PRINT_ENABLED);
		// Any value of 1 or more counts as enabled; 0 and negatives count as disabled.
		if (directPrint >= 1) {
			directPrintEnabled = true;
		}
		else {
			directPrintEnabled = false;
		}

		audit = attrSet.getAttributeValueInt(AttrId.PRINTER_AUDIT_FLAG);
		// Only exactly 1 counts as auditing enabled.
		if (audit == 1) {
			auditingEnabled = true;
		}
		else {
			auditingEnabled = false;
		}
    } // read()
} // class iPrintDirectPage
