package com.novell.admin.iPrint;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.emframe.dev.D;
import com.novell.emframe.dev.DirPropertyBook;
import com.novell.emframe.dev.TaskContext;
import com.novell.emframe.dev.eMFrameUtils;
import com.novell.service.iPrint.PrinterRedirect;
import com.novell.service.iPrint.shared.iPrintException;

import java.util.ArrayList;
import java.util.Hashtable;

import javax.naming.NamingException;

/**
 * MVC Model for a Deleted Printer Objects and URL redirect info.
 */
public class ManagerDelPARedirectModel
{
    /**
     * The wrapper is cached in the property book so the pages of one book share it and its
     * redirect list.
     */
    public PrintManagerWrapper pmw;
    public ArrayList redirArrayList;
    private boolean changeMade = false;

	/**
	 * Constructor
	 * @param	propertyBook	The current Directory PropertyBook
	 * @param	context			The current Page Context
	 * @throws	iPrintException	With a detailed error message.
	 * @throws	NamingException	The underlying error already has a detailed
	 *	message.
	 */
	public ManagerDelPARedirectModel(DirPropertyBook propertyBook,
        TaskContext context) throws iPrintException, NamingException
    {
		Hashtable cache = propertyBook.getCache();
		pmw = (PrintManagerWrapper) cache.get(
            "iPrint.PrintManagerWrapper");

		if (pmw == null)
        {
			pmw = new PrintManagerWrapper(propertyBook.getNSObject(), context);
			cache.put("iPrint.PrintManagerWrapper", pmw);
		}
        read(false);
    }

    /**
     * Read the list of deleted printer agents for this Print Manager.
     * @throws iPrintException
     * @throws NamingException
     */
    public void read( boolean includeDeleted )
        throws iPrintException, NamingException
    {
        // Get redirect information
        redirArrayList = pmw.getPrinterRedirects(includeDeleted);
    }

    public ArrayList getPrinterArrayList()
    {
        return redirArrayList;
    }

    /**
     * All flags are cleared first, so rows left unchecked are no longer marked. The indexes from
     * the form are 1-based, e.g. "3" marks element 2. changeMade is set only when at least one row
     * is marked.
     */
    public void saveDeletedPrinters(String[] deletedPrinterIndexes)
    {
        // reset list before re-adding
        for( int i=0; i < redirArrayList.size(); i++ )
        {
            PrinterRedirect pr = (PrinterRedirect) redirArrayList.get(i);
            pr.setToDelete( false );
        }
        if (deletedPrinterIndexes != null)
        {
            for (int i=0; i < deletedPrinterIndexes.length; i++)
            {
                // update delete flag based on recieved data
                int index = Integer.parseInt(deletedPrinterIndexes[i]) - 1;
                PrinterRedirect pr = (PrinterRedirect) redirArrayList.get(index);
                pr.setToDelete( true );

                changeMade = true;
            }
        }
    }

	/**
	 *	Save the user-changed URLs.
	 *	@return	The invalid URLs; otherwise, an empty list.
	 */
	public ArrayList saveUrls(String[] newUrls)
	{
		ArrayList invalidUrls = new ArrayList();
		PrinterRedirect pr;
		int listIx = 0;
        // newUrls holds one entry per row that has a nonzero delete time and is not marked for
        // deletion, in list order. listIx skips the other rows, so the deletion flags must be set
        // before this runs.
        for ( int i = 0; i < newUrls.length; i++ )
		{
			do
			{
		        pr = (PrinterRedirect) redirArrayList.get(listIx++);
		        // if to be deleted or not a deleted printer, skip
			} while( pr.isToDelete() || pr.getTimeDeleted() == 0 );

			String oldUrl = pr.getUrl();
			String newUrl = newUrls[i];
			// Empty input leaves a row without a URL unchanged, and empty input clears an existing
			// URL. A URL that does not resolve keeps the old value and is returned to the caller.
			if (oldUrl == null && newUrl.length() > 0)
			{
				String resolvedUrl = this.pmw.validateUrl(newUrl);
				if (resolvedUrl != null)
				{
					// set resolved URL into model
					pr.setUrl(resolvedUrl);
					changeMade = true;
				}
				else
                    invalidUrls.add(newUrl);
			}
			else if (oldUrl != null && oldUrl.compareTo(newUrl) != 0)
			{
				// old URL is not null and it's been edited
				if (newUrl.length() == 0)
				{
					// clear old URL value
					pr.setUrl(null);
					changeMade = true;
				}
				else
				{
					String resolvedUrl = pmw.validateUrl(newUrl);
					if (resolvedUrl != null)
				    {
						// set resolved URL into model
						pr.setUrl(resolvedUrl);
						changeMade = true;
					}
					else
                        invalidUrls.add(newUrl);
				}
			}
        }
		return invalidUrls;
    }

    /**
     * Update APD entry and URL redirect based on this selection.
     */
    public void printerSelected(String selectedRow, String selectedPrinterDn)
        throws SPIException
    {
        ObjectEntry pdsEntry = this.pmw.getNamespace().getObjectEntry(
            this.pmw.getTreeObjectEntry(), selectedPrinterDn);

        NSObjectWrapper pdsOW = new NSObjectWrapper(pdsEntry);
        String selectedUri = pdsOW.readStringAttribute(
            "iPrintPrinterIPPURI");

        if (D.isDebugEnabled())
        {
            System.out.println("Selected Printer DN: " + selectedPrinterDn);
            System.out.println("Selected Printer URL: " + selectedUri);
        }

        if (selectedUri != null)
        {
            // updated table model
            int index = new Integer(selectedRow).intValue() - 1;
            PrinterRedirect pr = (PrinterRedirect) redirArrayList.get(index);
            pr.setUrl(eMFrameUtils.urlDecode(selectedUri, "utf-8"));
            changeMade = true;
        }
    }

    public void apply()
        throws iPrintException, NamingException
    {
        // Writes only when something changed, then resets the flag so a second apply does not
        // write again.
        if (this.changeMade)
        {
            this.pmw.savePrinterRedirects();
            this.changeMade = false;
        }
    }

    public String toString()
    {
        StringBuffer buffer = new StringBuffer();

        buffer.append("Deleted Printer Agent List (with Redirect):\n" );
        if (redirArrayList != null)
        {
            for (int i = 0; i < redirArrayList.size(); i++)
            {
                PrinterRedirect pr = (PrinterRedirect) redirArrayList.get(i);
                buffer.append(
                    "Name: " + pr.getPrinterName() + "\n" +
                    "   Url: " + pr.getUrl() + "\n" +
                    "   Time Deleted: " + pr.getTimeDeleted() + "\n" +
                    "   Time Accessed: " + pr.getTimeAccessed() + "\n" +
                    "   Flag: " + pr.isToDelete() + "\n");
            }
        }
        return buffer.toString();
    }
}
