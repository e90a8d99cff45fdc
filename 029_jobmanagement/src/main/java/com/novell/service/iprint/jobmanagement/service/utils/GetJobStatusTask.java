/*
 * Asks a printer over IPP for the current status of one submitted document and returns it as an
 * IPPJob. The constructor stores the printer name, job and part, then takes the request builder
 * factory, gateway and printer manager from the application context. call() looks up the printer,
 * builds a Get-Job-Attributes request for the part's IPP job id and the job's user, and sends it.
 * It then maps the response status to a job, to null, or to an exception.
 */
package com.novell.service.iprint.jobmanagement.service.utils;

import com.novell.service.iprint.commons.application.ApplicationContextProvider;
import com.novell.service.iprint.commons.exceptions.JobOperationException;
import com.novell.service.iprint.communicators.adaptor.IPPConverter;
import com.novell.service.iprint.communicators.builder.IPPRequestBuilderFactory;
import com.novell.service.iprint.components.model.PrintJob;
import com.novell.service.iprint.components.model.Printer;
import com.novell.service.iprint.components.model.email.Part;
import com.novell.service.iprint.components.model.ipp.IPPJob;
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

class GetJobStatusTask implements Callable<IPPJob>
{
	private static Logger logger = Logger.getLogger(GetJobStatusTask.class.getName());

	private String printerName;

	private PrintJob printJob;

	private Part part;

	private IPPRequestBuilderFactory requestBuilderFactory;

	private IPPGateway ippGateway;

	private PrinterManagementService printerManager;

	public GetJobStatusTask(String printerName, PrintJob printJob, Part part)
	{

		this.printerName = printerName;
		this.printJob = printJob;
		this.part = part;

		// Collaborators are resolved once, when the task is built, not on each call().
		ApplicationContextProvider appContext = new ApplicationContextProvider();

		this.requestBuilderFactory = appContext.getApplicationContext().getBean(
			"requestBuilderFactory", IPPRequestBuilderFactory.class);

		this.ippGateway = appContext.getApplicationContext()
			.getBean("ippGateway", IPPGateway.class);

		// The map holds every PrinterManagementService bean keyed by bean name, so only the bean
		// named "printerManager" is used.
		this.printerManager = appContext.getApplicationContext()
			.getBeansOfType(PrinterManagementService.class).get("printerManager");
	}

	@Override
	public IPPJob call() throws Exception
	{
		logger.info("Getting job status from printer. job id " + this.printJob.getId());

		Printer printer = printerManager.find(this.printerName);

		// Only the state fields and progress counters are requested, which keeps the response
		// small.
		List<String> requestedAttributes = new ArrayList<String>();
		requestedAttributes.add("job-state");
		requestedAttributes.add("job-state-reasons");
		requestedAttributes.add("job-state-message");
		requestedAttributes.add("job-impressions-completed");
		requestedAttributes.add("job-media-sheets-completed");
		requestedAttributes.add("job-media-sheets");
		requestedAttributes.add("job-k-octets-processed");

		String hostUri = printer.getHostUri();
		
		
		// The job id comes from the part, not from printJob; printJob supplies only the requesting
		// user name.
		IPPRequest ippRequest = this.requestBuilderFactory.getRequestBuilder(
				IPPOperationTag.GET_JOB_ATTRIBUTES, (printer).getLightweightPrinter()).requestedAttributes(
				requestedAttributes).jobId(this.part.getIppJobId()).requestingUserName(printJob.getUserName()).createRequest();

		logger.info("Getting job status for job " + this.part.getIppJobId() + " at printer " + this.printerName);
		// The host URI, together with the printer's SSL and accept-certificates flags, decides how
		// the gateway connects.
		IPPResponse ippResponse = (IPPResponse) this.ippGateway.sendRequest(ippRequest,
			hostUri, printer.isSslConnection(), printer.isAcceptCertificates());

		IPPStatusCode statusCode = IPPStatusCode.getStatusCodeByCode(ippResponse.getStatusCode());

		// All three success variants count as success, and only the first converted job is
		// returned; an empty result would make get(0) throw IndexOutOfBoundsException.
		if (statusCode == IPPStatusCode.SUCCESSFUL || statusCode == IPPStatusCode.SUCCESSFUL_CONFLICTING
			|| statusCode == IPPStatusCode.SUCCESSFUL_IGNORED)
		{
			return IPPConverter.convertToIppJobs(ippResponse).get(0);
		}
		else if (statusCode == IPPStatusCode.CLIENT_BAD_REQUEST || statusCode == IPPStatusCode.CLIENT_NOT_FOUND
			|| statusCode == IPPStatusCode.SERVER_JOB_CANCELED
			|| statusCode == IPPStatusCode.CLIENT_DOCUMENT_ACCESS_ERROR
			|| statusCode == IPPStatusCode.CLIENT_DOCUMENT_FORMAT_ERROR
			|| statusCode == IPPStatusCode.CLIENT_ERROR_FORBIDDEN)
		{
			// For these client errors and a canceled job, the method logs a warning and returns
			// null instead of throwing.
			logger.warning("Got bad job status for server job id " + printJob.getId() + " at the Printer " + printerName
				+ " : " + statusCode.toString());
			return null;
		}
		else
		{
			// Every other status code raises JobOperationException, whose message carries the raw
			// numeric status code.
			logger.warning("Failed to get the job status of " + printJob.getId() + " at the Printer " + printerName);
			throw new JobOperationException("Failed to get the job status of " + printJob.getId() + " at the Printer "
				+ printerName + " " + ippResponse.getStatusCode());
		}
	}

}
