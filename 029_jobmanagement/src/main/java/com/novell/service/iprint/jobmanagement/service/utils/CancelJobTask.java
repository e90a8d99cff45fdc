/*
 * Cancels one part of a print job at its printer by sending an IPP Cancel-Job request through the
 * gateway. The result is true when the printer answers with any of the three successful status
 * codes. The collaborators are taken from the Spring context when the task is built, and the
 * printer record is read only when the task runs. Exceptions from the lookup or the send leave
 * call() and reach whoever holds the task's future.
 */
package com.novell.service.iprint.jobmanagement.service.utils;

import com.novell.service.iprint.commons.application.ApplicationContextProvider;
import com.novell.service.iprint.communicators.builder.IPPRequestBuilderFactory;
import com.novell.service.iprint.components.bean.ipp.LightweightPrinter;
import com.novell.service.iprint.components.model.PrintJob;
import com.novell.service.iprint.components.model.Printer;
import com.novell.service.iprint.components.model.email.Part;
import com.novell.service.iprint.gateway.ipp.IPPGateway;
import com.novell.service.iprint.ipplib.IPPRequest;
import com.novell.service.iprint.ipplib.IPPResponse;
import com.novell.service.iprint.ipplib.enums.IPPOperationTag;
import com.novell.service.iprint.ipplib.enums.IPPStatusCode;
import com.novell.service.iprint.services.PrinterManagementService;

import java.util.concurrent.Callable;
import java.util.logging.Logger;

/***
 * Task to cancel the print job at the associated Printer
 * 
 * 
 */
class CancelJobTask implements Callable<Boolean> {
	private static Logger logger = Logger.getLogger(CancelJobTask.class
			.getName());
	private String printerName = null;
	private IPPGateway ippGateway;
	private PrintJob printJob;
	private PrinterManagementService printerManager;
	private Part part;

	private IPPRequestBuilderFactory requestBuilderFactory;

	/**
	 * Constructor for CancelJobTask class.
	 * 
	 * @param printerName
	 * @param printJob
	 * @param part
	 */
	public CancelJobTask(String printerName, PrintJob printJob, Part part) {
		this.printerName = printerName;
		this.printJob = printJob;
		this.part = part;

		// The task is made with new rather than by Spring, so the constructor pulls its beans from
		// the application context, and that context must be ready first. The printer service is
		// picked out by the bean name "printerManager" from the beans of its type.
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
	 *Sends cancel job operation request to IPP gateway
	 * 
	 */
	@Override
	public Boolean call() throws Exception {
		logger.info("Cancelling the Job " + printJob.getId() + ", Part "+part.getRid());
		Printer printer = printerManager.find(printerName);
		LightweightPrinter lPrinter = printer.getLightweightPrinter();
		// The job id sent is the part's printer-side IPP job id, not the id of the PrintJob
		// record. The requesting user is the job's owner.
		IPPRequest ippRequest = requestBuilderFactory
				.getRequestBuilder(IPPOperationTag.CANCEL_JOB, lPrinter)
				.jobId(part.getIppJobId())
				.requestingUserName(printJob.getUserName()).createRequest();
		IPPResponse ippResponse = (IPPResponse) ippGateway.sendRequest(
				ippRequest, printer.getHostUri(), printer.isSslConnection(),
				printer.isAcceptCertificates());
		IPPStatusCode statusCode = IPPStatusCode
				.getStatusCodeByCode(ippResponse.getStatusCode());
    boolean status = true;
		// Any status other than these three successful variants, including a code that matches
		// none of them, gives false.
		if (statusCode == IPPStatusCode.SUCCESSFUL || statusCode == IPPStatusCode.SUCCESSFUL_CONFLICTING 
	    || statusCode == IPPStatusCode.SUCCESSFUL_IGNORED) { 
			status = true;
		} else {
			logger.warning("Failed to cancel the Job " + printJob.getId()
					+ " at the Printer " + printerName +" with status code "+ippResponse.getStatusCode());
			status = false;
		}
		return status;
	}
}
