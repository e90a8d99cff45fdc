package com.novell.admin.iPrint;

import com.novell.emframe.dev.DirPropertyBook;
import com.novell.emframe.dev.TaskContext;
import com.novell.service.iPrint.PrinterAgent;
import com.novell.service.iPrint.shared.PrinterAgentInfo;
import com.novell.service.iPrint.shared.iPrintException;

import java.util.Hashtable;

/*****************************************************************************
 * Class: ManagerPAListModel
 * Description: Namespace class for Printer Agent List page
 * 
 *****************************************************************************/
public class ManagerPAListModel {
	/**
	 * Shared through the property book cache, so every manager page in one book works on the same
	 * wrapper.
	 */
	private PrintManagerWrapper pmw;
	public PrinterAgentInfo[] paInfos; // List of Printer Agents in Manager
	
	// constructor -----------
	public ManagerPAListModel(DirPropertyBook book, TaskContext ctx) throws iPrintException {
		// Look for existing print manager wrapper object before creating new
		Hashtable cache = book.getCache();
		// The key must be the same string in every model that shares the wrapper; a different key
		// would create a second wrapper.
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
		// Replaces the array. Indexes posted by the page refer to the order shown, so a re-read
		// between show and an action can point them at other agents.
		paInfos = pmw.getPrinterAgents(isSave);
	}
	
	/*****************************************************************************
	 * Stops the PAs specified in the list
	 * @param list of PAs to stop
	 * @throws iPrintException
	 */
	public void shutdown(String[] list) throws iPrintException {
		// Agents are handled in list order. An exception from one stops the loop and leaves the
		// rest untouched, and an empty list does nothing.
		for (int i = 0; i < list.length; i++) {
			PrinterAgent pa = getPrinterAgent(list[i]);
			pa.shutdown();
		}
	}
	
	/*****************************************************************************
	 * Starts the PAs specified in the list
	 * @param list of PAs to start
	 * @throws iPrintException
	 */
	public void startup(String[] list) throws iPrintException {
		// Same order and failure rule as shutdown.
		for (int i = 0; i < list.length; i++) {
			PrinterAgent pa = getPrinterAgent(list[i]);
			pa.startup();
		}
	}

	/*****************************************************************************
	 * Pauses the input for the PAs specified in the list
	 * @param list of PAs to pause input
	 * @throws iPrintException
	 */
	public void pauseInput(String[] list) throws iPrintException {
		// Same order and failure rule as shutdown.
		for (int i = 0; i < list.length; i++) {
			PrinterAgent pa = getPrinterAgent(list[i]);
			pa.disable();
		}
	}
	
	/*****************************************************************************
	 * Resumes the input for the PAs specified in the list
	 * @param list of PAs to resume input
	 * @throws iPrintException
	 */
	public void resumeInput(String[] list) throws iPrintException {
		// Same order and failure rule as shutdown.
		for (int i = 0; i < list.length; i++) {
			PrinterAgent pa = getPrinterAgent(list[i]);
			pa.enable();
		}
	}

	/*****************************************************************************
	 * Pauses the output for the PAs specified in the list
	 * @param list of PAs to pause output
	 * @throws iPrintException
	 */
	public void pauseOutput(String[] list) throws iPrintException {
		// Same order and failure rule as shutdown.
		for (int i = 0; i < list.length; i++) {
			PrinterAgent pa = getPrinterAgent(list[i]);
			pa.pause();
		}
	}
	
	/*****************************************************************************
	 * Resumes the output for the PAs specified in the list
	 * @param list of PAs to resume output
	 * @throws iPrintException
	 */
	public void resumeOutput(String[] list) throws iPrintException {
		// Same order and failure rule as shutdown.
		for (int i = 0; i < list.length; i++) {
			PrinterAgent pa = getPrinterAgent(list[i]);
			pa.resume();
		}
	}
	
	/*****************************************************************************
	 * Retrieves printer agent from wrapper
	 * @param index of PA
	 * @return printer agent object
	 * @throws iPrintException
	 */
	private PrinterAgent getPrinterAgent(String paIndex) throws iPrintException {
		// Retrieve PA DN given list index
		Integer index = new Integer(paIndex);
		// paIndex is a zero-based position in paInfos, so "2" selects the third agent. A
		// non-numeric string throws NumberFormatException, and an out-of-range one throws
		// ArrayIndexOutOfBoundsException.
		String paDN = paInfos[ index.intValue() ].getPrinterDN();
		// Return printer agent object
		return pmw.getPrinterAgent(paDN);
	}
	
	/*****************************************************************************
	 * toString
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("Printer Agents:\n");
		// paInfos is null until the first read has succeeded.
		if (paInfos != null) {
			for (int i = 0; i < paInfos.length; i++) {
				PrinterAgentInfo printerInfo = paInfos[i];
				buffer.append("Name: " + printerInfo.getPrinterName() + "\n");
				buffer.append("   Address: " + printerInfo.getAddress() + "\n");
				buffer.append("   Location: " + printerInfo.getLocation() + "\n");
				buffer.append("   Load String: " + printerInfo.getLoadString() + "\n");
			}
		}
		return buffer.toString();
	}
	
}
