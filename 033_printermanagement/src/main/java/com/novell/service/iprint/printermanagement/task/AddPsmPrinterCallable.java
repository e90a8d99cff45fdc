/*
 * Builds a printer model from a printer name plus its agent info and saves it through the printer
 * management service, as a task that can be handed to an executor. All inputs are fixed at
 * construction, so each instance adds one printer.
 */
package com.novell.service.iprint.printermanagement.task;

import com.novell.service.iPrint.iprntman.PrinterAgentInfoExt;
import com.novell.service.iprint.components.model.Printer;
import com.novell.service.iprint.printermanagement.utils.PrinterManagerHelper;
import com.novell.service.iprint.services.PrinterManagementService;

import java.util.concurrent.Callable;

public class AddPsmPrinterCallable implements Callable<Boolean> {
	private final PrinterManagementService printerManagementService;
	private final PrinterManagerHelper printerManagerHelper;
	private final String printerName;
	private final PrinterAgentInfoExt printerAgentInfoExt;

	public AddPsmPrinterCallable(PrinterManagementService printerManagementService,
			PrinterManagerHelper printerManagerHelper,
			String printerName, PrinterAgentInfoExt printerAgentInfoExt) {
		this.printerManagementService = printerManagementService;
		this.printerManagerHelper = printerManagerHelper;
		this.printerName = printerName;
		this.printerAgentInfoExt = printerAgentInfoExt;
	}

	/**
	 * Returns TRUE only when both the build and the save finish; an exception from either leaves
	 * call() unchanged, so the caller sees a failure through the Future rather than as a FALSE
	 * result.
	 */
	@Override
	public Boolean call() throws Exception {
		Printer printer = printerManagerHelper.getPrinter(printerName, printerAgentInfoExt);
		printerManagementService.save(printer);
		return Boolean.TRUE;
	}
}
