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
 * Holds the page's copy of printer redirects. Edits are flagged with setToDelete(true) and only
 * copied into the wrapper's master list and saved in apply().
 */
public class ManagerPARedirectModel {

   // handle to common iPrint data for all pages and tasks
   public PrintManagerWrapper pmw; 
   public ArrayList paRedirArrayList;

   
   /**
    * Constructor
    * @throws NamingException 
    */
   public ManagerPARedirectModel(DirPropertyBook book, TaskContext ctx) throws iPrintException, NamingException {
      // Look for existing print manager object before creating new
      Hashtable cache = book.getCache();
      // Same cache key as the other manager models, so this page shares their wrapper.
      pmw = (PrintManagerWrapper)cache.get("iPrint.PrintManagerWrapper");
      if (pmw == null) {
         pmw = new PrintManagerWrapper(book.getNSObject(), ctx);
         cache.put("iPrint.PrintManagerWrapper", pmw);
      }
      
      read(false);
   }
   
   /**
    * Retrieves printer agent list 
    * 
	 * @param boolean flag isSave
    * @throws iPrintException
 	 * @throws NamingException 
    */
   public void read(boolean isSave) throws iPrintException, NamingException {
      // Retrieve printer agent list 
      paRedirArrayList = pmw.getPrinterAgentsMergeRedirect(isSave);
   }
   
   
   /**
    * Return the paRedirArrayList
    *
    * @return paRedirArrayList 
    */
   public ArrayList getPrinterArrayList() {
      return paRedirArrayList;
   }
   
   /**
    * Saves new URLs into paRedirArrayList
    * to save later when apply is hit
    * @param urls - array of URLs for the printers
    * @return invalidUrls -  ArrayList of incorrect  Urls
    */
   public ArrayList saveUrls(String[] urls) {
   	
   	// Each rejected URL is returned as typed, and its entry is left as it was.
   	ArrayList invalidUrls = new ArrayList();
   	
      // Sets list of newUrls
   	for (int i=0; i < urls.length; i++) {
            // urls[i] belongs to element i, so the form must post URLs in list order and no more
            // of them than the list holds.
            PrinterRedirect prnRedir = (PrinterRedirect)paRedirArrayList.get(i);
      	String currentUrl = prnRedir.getUrl();
         String newUrl = urls[i];
      	// With no current URL, an empty new value leaves the entry alone.
      	if (currentUrl == null && newUrl.length() > 0) {
             // validate newUrl
             String validNewUrl = pmw.validateUrl(newUrl);
             if (validNewUrl != null) {
      			 // Valid Url, so set it
      			 prnRedir.setUrl(validNewUrl);
      			 // On this page list, toDelete means "changed since the last apply", not removal;
      			 // apply() turns it into the master-list action.
      			 prnRedir.setToDelete(true);
      		 }
             else {
                 // invalid Url, so add it to invalidUrls
                 invalidUrls.add(newUrl);
             }
      	}
         else if (currentUrl != null && currentUrl.compareTo(newUrl) != 0) {
      		// Clearing the field sets the URL to null, which apply() turns into a deletion in the
      		// master list.
      		if (newUrl.length() == 0) {
      			prnRedir.setUrl(null);
      			prnRedir.setToDelete(true);
      		}
      		else {
      			// validate newUrl
                 String validNewUrl = pmw.validateUrl(newUrl);
      			 if (validNewUrl != null) {
      				 // Valid Url, so set it
      				 prnRedir.setUrl(validNewUrl);
      				 prnRedir.setToDelete(true);
                }
                else 
                 {
                    // invalid Url, so add it to invalidUrls
                    invalidUrls.add(newUrl);
                }
               
      		}
			} 
      }// end for
   	// Valid entries are already updated even when some URLs come back as invalid.
   	return invalidUrls;
   }

      
   /**
    * Gets printer information on printer selected
    * 
    * @param paIndex - index of selected printer (image icon)
    * @param prnDN - DN of printer selected
    * @throws SPIException
    */
   public void printerSelected(String paIndex, String prnDN) throws SPIException {

   	String newUrl = null;
      boolean isIPP = false;
   	
   	// Retrieve printer attributes
   	ObjectEntry entry = pmw.getNamespace().getObjectEntry(pmw.getTreeObjectEntry(), prnDN);
   	NSObjectWrapper ow = new NSObjectWrapper(entry);
   	
   	// Only iPrintPrinter objects are read from the IPP URI attribute; every other type uses "NDPS
   	// Printer XRI".
   	if (entry.getObjectType().getName().equals("iPrintPrinter")) {
   		newUrl = ow.readStringAttribute("iPrintPrinterIPPURI");
         isIPP = true;
   	}
   	else {
   		// This value is later decoded without its first four characters, so a value shorter than
   		// four characters throws StringIndexOutOfBoundsException.
   		newUrl = ow.readStringAttribute("NDPS Printer XRI");
   		
   	}
   	
   	if (D.isDebugEnabled()) {
   		System.out.println("Selected Printer DN: " + prnDN);	
   		System.out.println("Selected Printer URL: " + newUrl);	
   	}
   	
     	// A printer without a URL changes nothing.
     	if (newUrl != null) {
     		// printer had an url for Redirection
   		 // set url into list of prnRedirs
        int index = (new Integer(paIndex)).intValue() -1;
   		 // paIndex is one-based here, so "1" selects element 0, unlike the zero-based positions in
   		 // saveUrls.
   		 PrinterRedirect prnRedir = (PrinterRedirect)paRedirArrayList.get(index);
   		 if (isIPP) {
             // decode url from utf-8
             prnRedir.setUrl(eMFrameUtils.urlDecode(newUrl, "utf-8")); 
          }
          else {
             // decode url with the first four characters removed
             prnRedir.setUrl(eMFrameUtils.urlDecode(newUrl.substring(4), "utf-8"));
          }
   		 // Flags the entry so apply() copies its URL into the master list.
   		 prnRedir.setToDelete(true);
   	}
   }


    /****************************************************
     * Applies changes to paRedirArrayList
     * @throws iPrintException 
     * @throws NamingException 
     */
    public void apply() throws iPrintException, NamingException {

        boolean isToSaveRedir = false; // flag to see if save need to happen
        
        for (int i = 0; i < paRedirArrayList.size(); i++) {
            // Get PrinterRedirect in list
            PrinterRedirect prnRedir = (PrinterRedirect)paRedirArrayList.get(i);
            // check if printer redirect is affected,
            // if it is, take url and put in master list of prnRedir
            if (prnRedir.isToDelete()) {
                // Set for any flagged entry, even one that ends up changing nothing in the master
                // list.
                isToSaveRedir = true; // found change, so need to save
                // reset toDelete flag
                prnRedir.setToDelete(false);
                // get printer from master list of prnRedir
                PrinterRedirect newPrnRedir = pmw.getPrinterInRedirectList(prnRedir.getPrinterName());
                // Master entries are matched by printer name. In the master list, toDelete means
                // removal.
                if (newPrnRedir != null) {
                    // set the url in the master list of prnRedir
                    if (prnRedir.getUrl() == null) {
                        // Url is now null, so mark printer for deletion
                        newPrnRedir.setToDelete(true);
                    }
                    else {
                        // Url is not null, so update it
                       newPrnRedir.setUrl(prnRedir.getUrl()); 
                    }
                }
                else {
                    // this printer is not found in the master list, so add it
                    if (prnRedir.getUrl() != null) {
                        // A printer new to the master list is added only with a URL; a cleared URL
                        // for an unknown printer has nothing to remove.
                        pmw.addPrinterToRedirectList(prnRedir);
                    }
                }
            }
        }
        // Nothing is written when no entry was flagged.
        if (isToSaveRedir) {
            // Save printer redirects
                pmw.savePrinterRedirects();
        }
    }
    
    /****************************************************************
     * toString
     */
    public String toString() {
    	PrinterRedirect prnRedir;
    	StringBuffer buffer = new StringBuffer();
    	buffer.append("Printer Agents (with Redirect):\n");
    	if (paRedirArrayList != null) {
    		for (int i = 0; i < paRedirArrayList.size(); i++) {
    			prnRedir = (PrinterRedirect) paRedirArrayList.get(i);
    			buffer.append("Name: " + prnRedir.getPrinterName() + "\n");
    			buffer.append("   Url: " + prnRedir.getUrl() + "\n");
                buffer.append("   Time Deleted: " + prnRedir.getTimeDeleted() + "\n");
                buffer.append("   Time Accessed: " + prnRedir.getTimeAccessed() + "\n");
                buffer.append("   Flag: " + prnRedir.isToDelete() + "\n");    				
    		}
    	}
   	return buffer.toString();
    }
}
