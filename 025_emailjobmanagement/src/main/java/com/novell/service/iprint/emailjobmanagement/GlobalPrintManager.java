package com.novell.service.iprint.emailjobmanagement;

import com.novell.service.iprint.commons.exceptions.EntityNotFoundException;
import com.novell.service.iprint.commons.exceptions.InvalidDataException;
import com.novell.service.iprint.communicators.builder.IPPRequestBuilderFactory;
import com.novell.service.iprint.communicators.marshaler.exceptions.MarshalerException;
import com.novell.service.iprint.components.bean.email.Job;
import com.novell.service.iprint.components.bean.email.JobPart;
import com.novell.service.iprint.components.bean.email.JobState;
import com.novell.service.iprint.components.model.Printer;
import com.novell.service.iprint.components.model.email.PrintingOptions;
import com.novell.service.iprint.components.model.ipp.IPPJobTemplate;
import com.novell.service.iprint.gateway.Gateway;
import com.novell.service.iprint.gateway.exceptions.HostNotReachableException;
import com.novell.service.iprint.gateway.ipp.exception.IPPGatewayException;
import com.novell.service.iprint.ipplib.IPPRequest;
import com.novell.service.iprint.ipplib.IPPResponse;
import com.novell.service.iprint.ipplib.attribute.enums.Orientation;
import com.novell.service.iprint.ipplib.attribute.keywords.PrintColorMode;
import com.novell.service.iprint.ipplib.attribute.keywords.Sides;
import com.novell.service.iprint.ipplib.enums.IPPOperationTag;
import com.novell.service.iprint.ipplib.enums.IPPStatusCode;
import com.novell.service.iprint.ipplib.exceptions.IPPUnsupportedAttributeException;
import com.novell.service.iprint.services.GlobalPrintManagementService;
import com.novell.service.iprint.services.data.DataStore;
import com.novell.service.iprint.services.data.DataStoreFactory;

import jakarta.annotation.PreDestroy;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.logging.Logger;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Sends the converted parts of a job to the job's printer at the print manager, one IPP Print-Job
 * per part, and stores the job with the outcome. Jobs are sent one after another on a thread of
 * their own, so the callers (job manager, renderers, render-only receiver) do not wait for the
 * printer.
 */
@Component("globalPrintManager")
public class GlobalPrintManager implements GlobalPrintManagementService {

	private static Logger logger = Logger.getLogger(GlobalPrintManager.class.getName());

	@Autowired
	private Gateway ippGateway;

	@Autowired
	private IPPRequestBuilderFactory requestBuilderFactory;

	private final ExecutorService executor = Executors.newSingleThreadExecutor();

	private String driverId;

	@Override
	public void submit(final Job job) {
		logger.info("Queued job Id: " + job.getId() + " for the print manager.");
		executor.execute(() -> print(job));
	}

	/*
	 * Only CONVERTED parts are sent; parts that failed conversion keep their state. A part becomes
	 * PRINTED when the printer accepts it, SUBMIT_FAILED otherwise. The job is PRINTED when at least
	 * one part was accepted.
	 */
	private void print(final Job job) {
		DataStore dataStore = DataStoreFactory.getDataStore();
		boolean printed = false;
		for (int index = 0; index < job.getJobPartCount(); index++) {
			JobPart jobPart = job.getJobPart(index);
			if (jobPart.getState() != JobState.CONVERTED) {
				continue;
			}
			jobPart.setState(JobState.SUBMIT_FAILED);
			try {
				Printer printer = dataStore.getPrinterById(jobPart.getPrinterId());
				// A published printer is reached at its own host; any other at its print manager's address.
				String uri = printer.getHostUri() != null ? printer.getHostUri() : printer.getUri();
				// A PDF sent as it is (direct PDF) carries no options but copies and page range, so the
				// others go with the request. Rendered data (.prn, PS, PCL) is sent as it is.
				boolean pdfJob = Boolean.TRUE.equals(jobPart.getPdfJob());
				IPPRequest ippRequest = (printer.getHostUri() != null
						? requestBuilderFactory.getRequestBuilder(IPPOperationTag.PRINT_JOB, printer.getLightweightPrinter())
						: requestBuilderFactory.getRequestBuilder(IPPOperationTag.PRINT_JOB, uri))
						.requestingUserName(job.getJobOwner() != null ? job.getJobOwner() : job.getUserId())
						.documentName(job.getName())
						.documentFormat(pdfJob ? "application/pdf" : "application/octet-stream")
						.jobTemplate(pdfJob ? getJobTemplate(jobPart.getPrintingOptions()) : null)
						.createRequest();
				ippRequest.setData(ByteBuffer.wrap(Files.readAllBytes(Paths.get(jobPart.getConvertedJobURI()))));

				IPPResponse ippResponse = (IPPResponse) ippGateway.sendRequest(ippRequest, uri,
						printer.isSslConnection(), printer.isAcceptCertificates());
				IPPStatusCode ippStatusCode = IPPStatusCode.getStatusCodeByCode(ippResponse.getStatusCode());
				logger.info("Job part: " + jobPart.getFullJobPartId() + " sent to " + uri + ", status: " + ippStatusCode);
				if (ippStatusCode == IPPStatusCode.SUCCESSFUL || ippStatusCode == IPPStatusCode.SUCCESSFUL_IGNORED
						|| ippStatusCode == IPPStatusCode.SUCCESSFUL_CONFLICTING) {
					jobPart.setState(JobState.PRINTED);
					printed = true;
				}
			} catch (EntityNotFoundException | IPPUnsupportedAttributeException | MarshalerException | IOException
					| IPPGatewayException | HostNotReachableException e) {
				logger.warning("Failed to print job part: " + jobPart.getFullJobPartId() + ". " + e.getMessage());
			}
		}
		job.setState(printed ? JobState.PRINTED : JobState.SUBMIT_FAILED);
		try {
			// The job handed over is the job manager's copy, not the stored job: the parts' saves went to the
			// stored job (giving these parts its printing options, which each save then made stale), so the
			// end state and the parts go there as well.
			Job stored = dataStore.getJobByIdAndUserId(job.getId(), job.getUserId());
			if (stored != null) {
				stored.setState(job.getState());
				for (int index = 0; index < job.getJobPartCount(); index++) {
					stored.updateJobPart(job.getJobPart(index));
				}
			}
			dataStore.addJob(job.getUserId(), stored != null ? stored : job);
		} catch (InvalidDataException e) {
			logger.warning(e.getMessage());
		}
	}

	private IPPJobTemplate getJobTemplate(final PrintingOptions printingOptions) {
		if (printingOptions == null) {
			return null;
		}
		IPPJobTemplate jobTemplate = new IPPJobTemplate();
		jobTemplate.setPrintColorMode(printingOptions.isColor() ? PrintColorMode.COLOR.getValue() : PrintColorMode.MONOCHROME.getValue());
		jobTemplate.setOrientationRequested(Integer.toString(printingOptions.isLandscapeMode() ? Orientation.LANDSCAPE.getValue() : Orientation.PORTRAIT.getValue()));
		// Same edge choice as the CUPS conversion: landscape flips on the short edge.
		if (!printingOptions.isDuplex()) {
			jobTemplate.setSides(Sides.ONE_SIDED.getValue());
		} else {
			jobTemplate.setSides(printingOptions.isLandscapeMode() ? Sides.TWO_SIDED_SHORT_EDGE.getValue() : Sides.TWO_SIDED_LONG_EDGE.getValue());
		}
		return jobTemplate;
	}

	@Override
	public String getDriverId() {
		return driverId;
	}

	@Override
	public void setDriverId(String driverId) {
		this.driverId = driverId;
	}

	/**
	 * Stops the print thread once the jobs already queued are sent.
	 */
	@PreDestroy
	@Override
	public void terminate() {
		logger.info("Global print manager terminate method called.");
		executor.shutdown();
	}
}
