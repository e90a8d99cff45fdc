/*
 * Sends one part's file as a further document of a job the printer already holds, using an IPP
 * Send-Document request, and reports whether the printer accepted it. Construction fetches the
 * builder factory, gateway and printer manager from the application context. call() finds the
 * printer, builds the request against the job id stored on the part, attaches the file bytes and
 * sends it. Replies are sorted into accepted, rejected or retryable, and only retryable ones are
 * resent after a pause.
 */
package com.novell.service.iprint.jobmanagement.service.utils;

import com.novell.service.iprint.commons.application.ApplicationContextProvider;
import com.novell.service.iprint.communicators.adaptor.IPPConverter;
import com.novell.service.iprint.communicators.builder.IPPRequestBuilder;
import com.novell.service.iprint.communicators.builder.IPPRequestBuilderFactory;
import com.novell.service.iprint.components.model.PrintJob;
import com.novell.service.iprint.components.model.Printer;
import com.novell.service.iprint.components.model.email.Part;
import com.novell.service.iprint.components.model.ipp.IPPDocument;
import com.novell.service.iprint.components.model.ipp.IPPJob;
import com.novell.service.iprint.gateway.ipp.IPPGateway;
import com.novell.service.iprint.ipplib.IPPRequest;
import com.novell.service.iprint.ipplib.IPPResponse;
import com.novell.service.iprint.ipplib.enums.IPPOperationTag;
import com.novell.service.iprint.ipplib.enums.IPPStatusCode;
import com.novell.service.iprint.services.PrinterManagementService;

import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.logging.Logger;

/**
 * Returns true only when a success status comes back; rejection, exhausted retries and unknown
 * statuses all give false.
 */
public class SendDocumentTask implements Callable<Boolean> {

	private static Logger logger = Logger.getLogger(PrintJobTask.class.getName());
    private IPPRequestBuilderFactory requestBuilderFactory; 
	private IPPGateway ippGateway;
	private PrinterManagementService printerManager;
	private PrintJob printJob;
	private Part part;
	private String printerName;

	/**
	 * Beans are looked up here, so the application context has to be ready before the task is
	 * created.
	 */
	public SendDocumentTask(String printerName, PrintJob printJob, Part part) {
		this.printJob = printJob;
		this.part = part;
		this.printerName = printerName;
		ApplicationContextProvider appContext = new ApplicationContextProvider();
		requestBuilderFactory = appContext.getApplicationContext().getBean("requestBuilderFactory",IPPRequestBuilderFactory.class);
	    ippGateway = appContext.getApplicationContext()
				.getBean("ippGateway",IPPGateway.class);
	    // Selects the PrinterManagementService bean registered under the name printerManager; if
	    // no bean has that name, the field is null.
	    printerManager =  appContext.getApplicationContext().getBeansOfType(PrinterManagementService.class).get("printerManager");

	}

	@Override
	public Boolean call() throws Exception {
		logger.info("Preparing to send ipp request to printer. Job id " + printJob.getId());

		IPPRequest ippRequest = null;
		// Starts false and flips to true only in the accepted branch.
		Boolean sendDocSuccessful = false;
		Integer jobId = null;
		IPPJob ippJob = null;
        
		IPPDocument document = part.getDocument();
        // The printer is found by name each time call() runs. Its lightweight form targets the
        // request, and its host URI and connection flags drive the sending.
        Printer printer = printerManager.find(printerName);
        // jobId ties this request to the existing job, and lastDocument(true) marks this document
        // as the last one of that job.
        IPPRequestBuilder builder = requestBuilderFactory.getRequestBuilder(IPPOperationTag.SEND_DOCUMENT, printer.getLightweightPrinter())
        .jobId(part.getIppJobId())
		.requestingUserName(printJob.getUserName())
		.documentName(document.getDocumentName())
		.documentNaturalLanguage(document.getNaturalLanguage())
		.documentFormat(document.getDocumentFormat())
		.compression(document.getCompression())
		.lastDocument(true);
        
		ippRequest = builder.createRequest();
		 
		logger.info("Sending send-document request to printer "+printerName+ " " + ippRequest.toString());

		Path filePath = Paths.get(part.getFilePath());
		// Reading the full file may throw, and the exception leaves call() before any request is
		// sent.
		byte[] fileBytes = Files.readAllBytes(filePath);
		ByteBuffer byteBuffer = ByteBuffer.wrap(fileBytes);
		ippRequest.setData(byteBuffer);
		boolean isResubmitRequired = true;
		int numberOfRetries = 0;
		// Five is the number of resends: retry counts 0 to 4 keep looping. When the sixth
		// retryable reply arrives with count 5, the loop stops after its two-second wait and the
		// task returns false.
		int MAX_NUMBER_OF_RETRIES = 5;
		do {
			IPPResponse ippResponse = (IPPResponse) ippGateway
					.sendRequest(ippRequest, printer.getHostUri(),printer.isSslConnection(), printer.isAcceptCertificates());
			// An unrecognized code maps to null; the log falls back to the raw number, and the
			// null then falls through to the final else.
			IPPStatusCode ippStatusCode = IPPStatusCode.getStatusCodeByCode(ippResponse.getStatusCode());
			logger.info("Sending document to printer "+printerName+" status is " + (ippStatusCode != null ? ippStatusCode.getStatusCode() + " " + ippStatusCode.getStatusMessage() : ippResponse.getStatusCode()));

			if (isJobAcceptedByPrinter(ippStatusCode)) {
				isResubmitRequired = false;
				// The response's first job is read only for its id in the log; the task's result
				// is the flag.
				ippJob = IPPConverter.convertToIppJobs(ippResponse).get(0);
				jobId = ippJob.getJobId();
				logger.info("Successfully created the send document request at printer. Job Id at Printer: " + jobId);
				logger.info("Job status is " + ippStatusCode.getStatusMessage());
				sendDocSuccessful = true;
			} else if (isJobRejectedByPrinter(ippStatusCode)) {
				logger.warning("Failed to submit the send document Job id: " + part.getIppJobId() + " request to printer. " + printerName);
				logger.warning("Printer gave error code " + ippStatusCode.toString() +" : " + ippStatusCode.getStatusMessage());
				isResubmitRequired = false;
				
			} else if (isJobResubmitRequired(ippStatusCode)) {
                // before resubmitting, let us wait for 2  seconds
				TimeUnit.SECONDS.sleep(2);
				logger.warning("Resubmitting the send document request to printer." + printerName);
				logger.warning("Printer gave error code " + ippStatusCode.toString() +" : " + ippStatusCode.getStatusMessage());

				// let us not retry for too long
				if (numberOfRetries++ < MAX_NUMBER_OF_RETRIES) {
					isResubmitRequired = true;
				}else {
					isResubmitRequired = false;
				}

			} else {
				// Any status not listed in the helpers stops the loop with the flag still false.
				isResubmitRequired = false;
			}
		} 
		while(isResubmitRequired);
		return sendDocSuccessful;
	}

	/**
	 * All three success variants count, including those where attributes were ignored or
	 * conflicting.
	 */
	private boolean isJobAcceptedByPrinter(IPPStatusCode ippStatusCode) {
		if (ippStatusCode == IPPStatusCode.SUCCESSFUL || ippStatusCode == IPPStatusCode.SUCCESSFUL_IGNORED
				|| ippStatusCode == IPPStatusCode.SUCCESSFUL_CONFLICTING) {
			return true;
		}
		return false;
	}

	/**
	 * These server statuses are the only ones that cause a resend.
	 */
	private boolean isJobResubmitRequired(IPPStatusCode ippStatusCode) {
		if (ippStatusCode == IPPStatusCode.SERVER_BUSY || ippStatusCode == IPPStatusCode.SERVER_DEVICE_ERROR
				|| ippStatusCode == IPPStatusCode.SERVER_INTERNAL_ERROR
				|| ippStatusCode == IPPStatusCode.SERVER_NOT_ACCEPTING_JOBS
				|| ippStatusCode == IPPStatusCode.SERVER_SERVICE_UNAVAILABLE
				|| ippStatusCode == IPPStatusCode.SERVER_TEMPORARY_ERROR) {
			return true;
		}
		return false;
	}

	/**
	 * A mix of client errors and permanent server statuses, such as a cancelled job or an
	 * unsupported version, ends the attempt immediately.
	 */
	private boolean isJobRejectedByPrinter(IPPStatusCode ippStatusCode) {
		if (ippStatusCode == IPPStatusCode.CLIENT_ATTRIBUTES_UNSUPPORTED
				|| ippStatusCode == IPPStatusCode.CLIENT_BAD_REQUEST
				|| ippStatusCode == IPPStatusCode.CLIENT_CHARSET_UNSUPPORTED
				|| ippStatusCode == IPPStatusCode.CLIENT_COMPRESSION_ERROR
				|| ippStatusCode == IPPStatusCode.CLIENT_COMPRESSION_UNSUPPORTED
				|| ippStatusCode == IPPStatusCode.CLIENT_CONFLICTING_ATTRIBUTES
				|| ippStatusCode == IPPStatusCode.CLIENT_ERROR_FORBIDDEN
				|| ippStatusCode == IPPStatusCode.CLIENT_NOT_AUTHENTICATED
				|| ippStatusCode == IPPStatusCode.CLIENT_NOT_AUTHORIZED || ippStatusCode == IPPStatusCode.CLIENT_GONE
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
