/*
 * Looks up one printer by name, runs performBasicGPA on it unless walk-up is enabled, marks an
 * AirPrint support status when that fails, and saves the printer in the finally block.
 */
package com.novell.service.iprint.printermanagement.task;

import com.novell.service.iprint.components.bean.ipp.AirPrintSupport;
import com.novell.service.iprint.components.model.Printer;
import com.novell.service.iprint.gateway.exceptions.HostNotReachableException;
import com.novell.service.iprint.ipplib.exceptions.IPPException;
import com.novell.service.iprint.printermanagement.utils.PrinterManagerHelper;
import com.novell.service.iprint.services.PrinterManagementService;

import java.util.concurrent.Callable;
import java.util.logging.Logger;

public class AirPrintSupportedPrinterCallable implements Callable<Boolean> {
	private final PrinterManagementService printerManagementService;
	private final PrinterManagerHelper printerManagerHelper;
	private final String printerName;
	private final Logger logger = Logger
			.getLogger(AirPrintSupportedPrinterCallable.class.getName());

	public AirPrintSupportedPrinterCallable(PrinterManagementService printerManagementService,
			PrinterManagerHelper printerManagerHelper, String printerName) {
		this.printerManagementService = printerManagementService;
		this.printerManagerHelper = printerManagerHelper;
		this.printerName = printerName;
	}

	@Override
	public Boolean call() throws Exception {
		Printer printer = null;
		// Stays false for walk-up-enabled printers and for exceptions other than the two caught,
		// so nothing is saved in those cases.
		boolean updateNeeded = false;
		try {
			printer = printerManagementService.find(printerName);
			if(!printer.isWalkupEnabled()) {
				printerManagerHelper.performBasicGPA(printer);
				updateNeeded = true;
			}
		}catch(HostNotReachableException e) {
			logger.fine("Not able to reach printer " + printerName);
			// Null here means the lookup itself threw, so there is no record to mark or save.
			if (printer != null) {
				printer.setAirprintSupported(AirPrintSupport.UNKNOWN);
			}
			updateNeeded = true;
		}catch(IPPException exc) {
			if(printer != null) {
				printer.setAirprintSupported(AirPrintSupport.NOT_SUPPORTED);
			}
			updateNeeded = true;
		}finally {
			// Also runs when an uncaught exception escapes, but then updateNeeded is still false.
			if (printer != null && updateNeeded) {
				printerManagementService.updatePrinterAirPrintSupportedInfo(printer);
			}
		}
		// TRUE comes back whenever no uncaught exception escapes, whether or not anything was
		// saved.
		return Boolean.TRUE;
	}
}
