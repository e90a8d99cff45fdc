/*
 * Asks a printer for its current state and whether it is accepting jobs, using an IPP
 * Get-Printer-Attributes request. The attributes in the reply are converted into an IPPPrinter.
 * Collaborators come from the Spring context at construction, and the printer record is read when
 * call() runs. A missing host URI, or a reply without a printer state, ends the call with a
 * PrinterOperationException instead of a result.
 */
package com.novell.service.iprint.jobmanagement.service.utils;

import com.novell.service.iprint.commons.application.ApplicationContextProvider;
import com.novell.service.iprint.commons.exceptions.PrinterOperationException;
import com.novell.service.iprint.communicators.adaptor.IPPConverter;
import com.novell.service.iprint.communicators.builder.IPPRequestBuilderFactory;
import com.novell.service.iprint.components.model.Printer;
import com.novell.service.iprint.components.model.ipp.IPPPrinter;
import com.novell.service.iprint.gateway.ipp.IPPGateway;
import com.novell.service.iprint.ipplib.IPPRequest;
import com.novell.service.iprint.ipplib.IPPResponse;
import com.novell.service.iprint.ipplib.enums.IPPOperationTag;
import com.novell.service.iprint.ipplib.enums.IPPStatusCode;
import com.novell.service.iprint.services.PrinterManagementService;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.logging.Logger;

/**
 * Checks the printer status by sending a GPA request
 *
 *
 */

class CheckPrinterStatusTask implements Callable<IPPPrinter>{
	private static Logger logger = Logger
			.getLogger(CheckPrinterStatusTask.class.getName());
	private IPPGateway ippGateway;
	private PrinterManagementService printerManager;
	private IPPRequestBuilderFactory requestBuilderFactory;
	private String printerName=null;

	/**
	 * @param printerName
	 */
	public CheckPrinterStatusTask(String printerName) {
		this.printerName = printerName;
		// The task is not a Spring bean, so its beans are looked up here, and the application
		// context must be ready before the task is built. The printer service is picked by the
		// bean name "printerManager".
		ApplicationContextProvider appContext = new ApplicationContextProvider();
		requestBuilderFactory = appContext
				.getApplicationContext().getBean("requestBuilderFactory",
						IPPRequestBuilderFactory.class);
		ippGateway = appContext.getApplicationContext().getBean(
				"ippGateway", IPPGateway.class);
		printerManager = appContext.getApplicationContext().getBeansOfType(
				PrinterManagementService.class).get("printerManager");
	}

	/**
	 * Fetches the printer state and printer accepts job from the printer
	 *
	 * @return IppPrinter
	 * @throws Exception
	 */

	@Override
	public IPPPrinter call() throws Exception {
		Printer printer = printerManager.find(printerName);
		String printerIppUri = printer.getHostUri();
		// A printer with no host URI fails before any request is built or sent.
		if(printerIppUri==null){
			throw new PrinterOperationException("No route to the printer found.");
		}
		// Only these two attributes are requested. The request goes out under the fixed user name
		// "iprint" rather than under a job owner.
		List<String> requestedAttributes = new ArrayList<String>();
		requestedAttributes
				.add("printer-state");
		requestedAttributes
				.add("printer-is-accepting-jobs");
		IPPRequest ippRequest = null;
		IPPResponse ippResponse = null;
		logger.info("Requesting GPA for " + printerName);
		ippRequest = requestBuilderFactory
				.getRequestBuilder(IPPOperationTag.GET_PRINTER_ATTRIBUTES,
						printer.getLightweightPrinter())
				.requestedAttributes(requestedAttributes)
				.requestingUserName("iprint").createRequest();
		logger.info("Request to get printer state is " + ippRequest.toString());
		ippResponse = (IPPResponse) ippGateway.sendRequest(ippRequest,
				printerIppUri, printer.isSslConnection(),printer.isAcceptCertificates());
		IPPStatusCode ippStatusCode = IPPStatusCode
				.getStatusCodeByCode(ippResponse.getStatusCode());
		// The status code is only logged here. When it matches no enum constant, the raw numeric
		// code is printed in its place.
		logger.info("GPA response for printer state has "
				+ (ippStatusCode != null ? ippStatusCode.getStatusCode() + " : "
						+ ippStatusCode.getStatusMessage() : ippResponse.getStatusCode()));
		IPPPrinter ippPrinter = IPPConverter.convertToIppPrinter(ippResponse);
		// Success is judged from the converted reply, not from the status code. Whatever the code,
		// a reply that yields no IPPPrinter or no printer state raises the exception.
		if (ippPrinter == null || ippPrinter.getPrinterState() == null) {
			throw new PrinterOperationException(
					"Invalid or insufficient printer attribute values received from printer "
							+ printerName);
		}
		logger.info("The printer is " + ippPrinter.toString());
		return ippPrinter;
	}

}
