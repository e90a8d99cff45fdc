/*
 * Renames a printer's database record from the old name to the new one as an executor task,
 * returning the boolean the printer manager reports rather than a fixed TRUE.
 */
package com.novell.service.iprint.printermanagement.task;

import com.novell.service.iprint.printermanagement.PrinterManager;

import java.util.concurrent.Callable;

public class RenamePsmPrinterCallable implements Callable<Boolean>{
	private final String printerName;
	private final String newPrinterName;
	private PrinterManager printerManager;

	public RenamePsmPrinterCallable(String printerName, String newPrinterName, PrinterManager printerManager) {
		this.printerName = printerName;
		this.newPrinterName = newPrinterName;
		this.printerManager = printerManager;
	}


	@Override
	public Boolean call() throws Exception {
		// A FALSE result comes straight from renamePrinterInDB, so callers must check the value,
		// not just whether call() threw.
		return printerManager.renamePrinterInDB(printerName, newPrinterName);
	}
}
