/*
 * Creates a job at a printer by sending an IPP Create-Job request built from the print job's owner
 * and its optional job template. The request is sent in a loop. A successful status yields the
 * IPPJob taken from the reply. A status counted as rejection stops at once, and a status counted
 * as temporary is resent after a pause, up to a retry limit. A rejection, an unlisted status or
 * running out of retries all return null, while gateway or lookup exceptions leave call().
 */
package com.novell.service.iprint.jobmanagement.service.utils;

import com.novell.service.iprint.commons.application.ApplicationContextProvider;
import com.novell.service.iprint.communicators.adaptor.IPPConverter;
import com.novell.service.iprint.communicators.builder.IPPRequestBuilder;
import com.novell.service.iprint.communicators.builder.IPPRequestBuilderFactory;
import com.novell.service.iprint.components.model.PrintJob;
import com.novell.service.iprint.components.model.Printer;
import com.novell.service.iprint.components.model.email.Part;
import com.novell.service.iprint.components.model.ipp.IPPJob;
import com.novell.service.iprint.components.model.ipp.IPPJobAttributes;
import com.novell.service.iprint.components.model.ipp.IPPJobTemplate;
import com.novell.service.iprint.gateway.ipp.IPPGateway;
import com.novell.service.iprint.ipplib.IPPRequest;
import com.novell.service.iprint.ipplib.IPPResponse;
import com.novell.service.iprint.ipplib.enums.IPPOperationTag;
import com.novell.service.iprint.ipplib.enums.IPPStatusCode;
import com.novell.service.iprint.services.PrinterManagementService;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.logging.Logger;

/***
 * Task to create job at the associated Printer
 *
 *
 */

public class CreateJobTask implements Callable<IPPJob> {
	private static Logger logger = Logger.getLogger(PrintJobTask.class
			.getName());
	private IPPGateway ippGateway;
	private PrintJob printJob = null;
	private PrinterManagementService printerManager;
	private IPPRequestBuilderFactory requestBuilderFactory;
private Part part;
	private String printerName = null;

	/**
	 *Constructor for CreateJobTask class
	 * @param printerName
	 * @param printJob
	 * @param part
	 */
	public CreateJobTask(String printerName,
			PrintJob printJob, Part part) {
		this.printJob = printJob;
		this.part = part;
		this.printerName = printerName;
		// The collaborators come from the application context because the task is made with new.
		// The printer service is picked by the bean name "printerManager".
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
	 *Sends a create job request to the printer
	 */

	@Override
	public IPPJob call() throws Exception {

		logger.info("Preparing to send ipp request to printer. Job id " + printJob.getId());
		Integer jobId = null;
		IPPJob ippJob = null;
		IPPJobAttributes jobAttributes = printJob.getIppJobAttributes();
		IPPJobTemplate jobTemplate = jobAttributes.getIppJobTemplate();
		Printer printer = printerManager.find(printerName);

		// The request carries only the requesting user and, when present, the template attributes.
		// No document data is part of this request.
		IPPRequestBuilder builder = requestBuilderFactory.getRequestBuilder(
				IPPOperationTag.CREATE_JOB, printer.getLightweightPrinter())
				.requestingUserName(printJob.getUserName());
		if (jobTemplate != null) {
			builder = builder.jobTemplate(jobTemplate);
		}
		IPPRequest ippRequest = builder.createRequest();
		logger.info("Create job request for printer " + printerName + " "
				+ ippRequest.toString());
		IPPResponse ippResponse;
		// The same built request is resent on each pass, and the printer record is not looked up
		// again between attempts.
		boolean isResubmitRequired = true;
		int numberOfRetries = 0;
		int MAX_NUMBER_OF_RETRIES = 5;
		while (isResubmitRequired) {
			ippResponse = (IPPResponse) ippGateway.sendRequest(ippRequest,
					printer.getHostUri(), printer.isSslConnection(),printer.isAcceptCertificates());
			IPPStatusCode ippStatusCode = IPPStatusCode
					.getStatusCodeByCode(ippResponse.getStatusCode());
			logger.info("Status code for create job at printer " + printerName
					+ " : " + ippStatusCode);

			// On acceptance, only the first job in the converted reply is used. Its printer-side
			// id is kept for logging.
			if (isJobAcceptedByPrinter(ippStatusCode)) {
				isResubmitRequired = false;
				ippJob = IPPConverter.convertToIppJobs(ippResponse).get(0);
				jobId = ippJob.getJobId();
				logger.info("Successfully submitted the job to printer. Job Id at Printer: "
						+ jobId);
				logger.info("Job status is "+ippStatusCode.getStatusMessage());
			} else if (isJobRejectedByPrinter(ippStatusCode)) {
				// A rejection ends the loop at once without retrying, so the method returns null.
				logger.warning("Failed to submit the job to printer. "
						+ printerName);
				logger.warning("Status of create job task is "
						+ ippStatusCode.toString() + " : "
						+ ippStatusCode.getStatusMessage());
				isResubmitRequired = false;
			} else if (isJobResubmitRequired(ippStatusCode)) {
				// The 2-second pause comes before the retry limit is checked, so even the last
				// failed attempt waits before the loop ends.
				TimeUnit.SECONDS.sleep(2);
				logger.warning("Printer failed to create a job "
						+ printerName + part.getRid());
				logger.warning("Reason of failure is " + ippStatusCode.toString()
						+ " : " + ippStatusCode.getStatusMessage());
				logger.info("Resubmitting the Job to printer." + printerName);
				// The counter is compared before it is increased. Starting at 0, the checks pass
				// for values 0 through 4 and fail at 5, so there are at most 6 sends: the first
				// plus 5 retries.
				if (numberOfRetries++ < MAX_NUMBER_OF_RETRIES) {
					isResubmitRequired = true;
				} else {
					isResubmitRequired = false;
				}
			} else {
				// A status that is in none of the three groups, including one that matches no enum
				// constant, ends the loop with a null result.
				isResubmitRequired = false;
			}
		}
		return ippJob;
	}

	/**
	 * Checks if the job is accepted by the printer.
	 * @param ippStatusCode
	 * @return boolean
	 */
	private boolean isJobAcceptedByPrinter(IPPStatusCode ippStatusCode) {
		// The three successful variants are all treated as acceptance. That includes the ones
		// where the printer ignored or changed some attributes.
		if (ippStatusCode == IPPStatusCode.SUCCESSFUL
				|| ippStatusCode == IPPStatusCode.SUCCESSFUL_IGNORED
				|| ippStatusCode == IPPStatusCode.SUCCESSFUL_CONFLICTING) {
			return true;
		}
		return false;
	}
	/**
	 * For certain situations the job should be resubmitted to the printer
	 * Checks if the job resubmition is required
	 * @param ippStatusCode
	 * @return boolean
	 */
	private boolean isJobResubmitRequired(IPPStatusCode ippStatusCode) {
		// Only these server-side codes lead to a retry. Every client-side code is either a
		// rejection or ends the loop.
		if (ippStatusCode == IPPStatusCode.SERVER_BUSY
				|| ippStatusCode == IPPStatusCode.SERVER_DEVICE_ERROR
				|| ippStatusCode == IPPStatusCode.SERVER_INTERNAL_ERROR
				|| ippStatusCode == IPPStatusCode.SERVER_NOT_ACCEPTING_JOBS
				|| ippStatusCode == IPPStatusCode.SERVER_SERVICE_UNAVAILABLE
				|| ippStatusCode == IPPStatusCode.SERVER_TEMPORARY_ERROR) {
			return true;
		}
		return false;
	}
	/**
	 * Checks if the job is rejected by the printer
	 * @param ippStatusCode
	 * @return boolean
	 */
	private boolean isJobRejectedByPrinter(IPPStatusCode ippStatusCode) {
		// Besides the client errors, four server codes count as final rejections here: job
		// canceled, multiple jobs unsupported, operation unsupported and version unsupported. They
		// are never retried.
		if (ippStatusCode == IPPStatusCode.CLIENT_ATTRIBUTES_UNSUPPORTED
				|| ippStatusCode == IPPStatusCode.CLIENT_BAD_REQUEST
				|| ippStatusCode == IPPStatusCode.CLIENT_CHARSET_UNSUPPORTED
				|| ippStatusCode == IPPStatusCode.CLIENT_COMPRESSION_ERROR
				|| ippStatusCode == IPPStatusCode.CLIENT_COMPRESSION_UNSUPPORTED
				|| ippStatusCode == IPPStatusCode.CLIENT_CONFLICTING_ATTRIBUTES
				|| ippStatusCode == IPPStatusCode.CLIENT_ERROR_FORBIDDEN
				|| ippStatusCode == IPPStatusCode.CLIENT_NOT_AUTHENTICATED
				|| ippStatusCode == IPPStatusCode.CLIENT_NOT_AUTHORIZED
				|| ippStatusCode == IPPStatusCode.CLIENT_GONE
				|| ippStatusCode == IPPStatusCode.CLIENT_NOT_FOUND
				|| ippStatusCode == IPPStatusCode.CLIENT_REQUEST_TOO_LARGE
				|| ippStatusCode == IPPStatusCode.CLIENT_REQUEST_TOO_LONG
				|| ippStatusCode == IPPStatusCode.CLIENT_URI_SCHEME_UNSUPPORTED
				|| ippStatusCode == IPPStatusCode.SERVER_JOB_CANCELED
				|| ippStatusCode == IPPStatusCode.SERVER_MULTIPLE_JOBS_UNSUPPORTED
				|| ippStatusCode == IPPStatusCode.SERVER_OPERATION_UNSUPPORTED
				|| ippStatusCode == IPPStatusCode.SERVER_VERSION_UNSUPPORTED) {
			return true;
		}
		return false;
	}
}
