/*
 * Removes a printer by first turning off each feature flagged on the given printer object (mobile,
 * email, and mDNS publication together with its job queue), then deleting the printer by name.
 */
package com.novell.service.iprint.printermanagement.task;

import com.novell.service.iprint.components.model.Printer;
import com.novell.service.iprint.services.PrinterManagementService;

import java.util.concurrent.Callable;

public class DeletePsmPrinterCallable implements Callable<Boolean> {
	private final PrinterManagementService printerManagementService;
	private final String printerName;
	/**
	 * Used only to decide which features to turn off; the name, not this object, identifies what
	 * is deleted.
	 */
	private final Printer printer;

	public DeletePsmPrinterCallable(PrinterManagementService printerManagementService, 
								String printerName, Printer printer) {
		this.printerManagementService = printerManagementService;
		this.printerName = printerName;
		this.printer = printer;
	}

	@Override
	public Boolean call() throws Exception {
		if(printer.isMobileEnabled()) {
			printerManagementService.disableMobile(printerName);
		}
		
		if (printer.isEmailEnabled()) {
			printerManagementService.disableEmail(printerName);
		}
			
		// Unpublishing and job queue removal go together, and the queue is addressed by printer id
		// rather than by name.
		if(printer.ismDnsPublished()) {
			printerManagementService.unPublish(printerName);
			printerManagementService.deletePrinterJobQueue(printer.getPrinterId());
		}
		// Not reached if any earlier teardown call throws, so a failed teardown leaves the printer
		// in place.
		printerManagementService.delete(printerName);
		return Boolean.TRUE;
	}
}
