package com.novell.admin.iPrint;

import com.novell.emframe.dev.DirPropertyBook;
import com.novell.emframe.dev.TaskContext;
import com.novell.service.iPrint.shared.PrinterAgentInfo;
import com.novell.service.iPrint.shared.iPrintException;

import java.util.Hashtable;

/*****************************************************************************
 * Class: ManagerPAListTaskModel
 * Description: Namespace class for Printer Agent List page
 * 
 *****************************************************************************/
public class ManagerPAListTaskModel {
	// handle to common iPrint data for all pages and tasks
	public PrintManagerWrapper pmw; 
	public PrinterAgentInfo[] paInfos; // List of Printer Agents on Manager
	
	/****************************************************
	 * Constructor  
	 * @param book
	 * @param ctx
	 * @throws iPrintException
	 */
	public ManagerPAListTaskModel(DirPropertyBook book, TaskContext ctx) throws iPrintException {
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

	/*****************************************************************************
	 * Get Printer Agent list for the Manager
	 * @throws iPrintException
	 */
	public void read(boolean isSave) throws iPrintException {
		// isSave is passed through unchanged; the page passes true only after an action.
		paInfos = pmw.getPrinterAgents(isSave);
	}
	
	
	/*****************************************************************************
	 * Deletes the printers specified in the list
	 * @param list of printers to delete
	 * @throws iPrintException
	 */
	public void delete(String[] list) throws iPrintException {
		for (int i = 0; i < list.length; i++) {
			// Each value goes to deletePrinter exactly as posted, not as an index. A failure stops
			// the remaining deletions.
			pmw.getPrintManager().deletePrinter(list[i]);
		}
	}
	
	/*****************************************************************************
	 * Returns Print Manager DN
	 * @return Print Manager DN String
	 */
	public String getManagerDN() {
		return pmw.getManagerDN();
	}

	/*****************************************************************************
	 * toString
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("Printer Agents:\n");
		if (paInfos != null) {
			for (int i = 0; i < paInfos.length; i++) {
				// Names are appended with no separator between them.
				buffer.append(paInfos[i].getPrinterName());
			}
		}
		return buffer.toString();
	}
	
}
