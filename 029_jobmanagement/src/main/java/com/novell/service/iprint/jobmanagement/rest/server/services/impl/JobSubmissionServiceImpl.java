/*
 * Submits a print job to its printer over IPP and removes the matching job record from the data
 * store. submitJob polls the data store for the Job with the DTO's PSM job id and takes its first
 * part. It looks up the printer, builds a PRINT_JOB request whose job template the four private
 * helpers fill from the job's printing options and the printer's advertised capabilities, attaches
 * the spool file bytes and sends it through the gateway. Only an IPP success status removes the
 * job and yields HTTP OK; otherwise the returned status is INTERNAL_SERVER_ERROR. deleteJob
 * removes a job record by the same id without contacting the printer.
 */
package com.novell.service.iprint.jobmanagement.rest.server.services.impl;

import com.novell.service.iprint.commons.exceptions.EntityNotFoundException;
import com.novell.service.iprint.communicators.builder.IPPRequestBuilder;
import com.novell.service.iprint.communicators.builder.IPPRequestBuilderFactory;
import com.novell.service.iprint.communicators.marshaler.exceptions.MarshalerException;
import com.novell.service.iprint.components.bean.email.Job;
import com.novell.service.iprint.components.bean.email.JobPart;
import com.novell.service.iprint.components.model.Printer;
import com.novell.service.iprint.components.model.email.PrintingOptions;
import com.novell.service.iprint.components.model.ipp.IPPJobTemplate;
import com.novell.service.iprint.gateway.Gateway;
import com.novell.service.iprint.gateway.exceptions.HostNotReachableException;
import com.novell.service.iprint.gateway.ipp.exception.IPPGatewayException;
import com.novell.service.iprint.ipplib.IPPRequest;
import com.novell.service.iprint.ipplib.IPPResponse;
import com.novell.service.iprint.ipplib.attribute.enums.Orientation;
import com.novell.service.iprint.ipplib.attribute.keywords.Sides;
import com.novell.service.iprint.ipplib.enums.IPPOperationTag;
import com.novell.service.iprint.ipplib.enums.IPPStatusCode;
import com.novell.service.iprint.ipplib.exceptions.IPPUnsupportedAttributeException;
import com.novell.service.iprint.jobmanagement.rest.dto.JobDto;
import com.novell.service.iprint.jobmanagement.rest.server.services.JobSubmissionService;
import com.novell.service.iprint.rest.dto.OperationStatusDto;
import com.novell.service.iprint.services.PrinterManagementService;
import com.novell.service.iprint.services.data.DataStore;
import com.novell.service.iprint.services.data.DataStoreFactory;
import com.novell.service.iprint.services.users.exceptions.UserResourceOperationException;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.logging.Logger;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Service;

@Service
public class JobSubmissionServiceImpl implements JobSubmissionService {

	private static Logger logger = Logger.getLogger(JobSubmissionServiceImpl.class.getName());
	
	@Autowired
	private Gateway ippGateway;
	
	@Autowired
	private IPPRequestBuilderFactory requestBuilderFactory;
	
	@Autowired
	private PrinterManagementService printerManager;
	
	
	/**
	 * Color-mode keywords that getColor checks against the printer's supported print-color-mode
	 * list and returns as the template value.
	 */
	private static final String COLOR = "color"; 
	private static final String MONOCHROME = "monochrome";
	@Override
	public OperationStatusDto submitJob(JobDto jobDto) throws UserResourceOperationException {
		DataStore dataStore = DataStoreFactory.getDataStore();
		/*
		 * Wait for a maximum of 30 seconds (10 tries, 3 seconds each) until the
		 * job object is created by ddssd. If it doesn't appear at that point there
		 * is probably some problem and the request should fail.
		 */
		Job job = null;
		// Counts lookup attempts; the loop ends on the first non-null job, after the tenth
		// attempt, or on interruption.
		int i = 0;
		while (i<10) {
			i++;
			job = dataStore.getJobByPSMJobId(jobDto.getJobId().longValue());
			if (job != null) break;
			// The sleep also runs after the tenth failed lookup, so a missing job costs the full
			// 30 seconds before failing.
			try {
				Thread.sleep(3000);
			} catch (InterruptedException e) {
				e.printStackTrace();
				// Restores the interrupt flag for the caller and stops waiting; job may still be
				// null, which leads to the error status.
				Thread.currentThread().interrupt();
				break;
			}
		}
		Printer printer = null;
		JobPart part = null;
		OperationStatusDto status = new OperationStatusDto();

		// Only the first job part is used. A missing job or a job with no parts skips submission,
		// so the result is INTERNAL_SERVER_ERROR with no server code set.
		if (job != null && job.getJobParts().isEmpty()==false) {
			part =job.getJobPart(0);
		}

		if (part != null){
			try {

				IPPRequest ippRequest = null;
				IPPRequestBuilder builder = null;

				// Find applicable ipp device

				printer = printerManager.find(job.getPrinterId());


				// create an IPP Print Job to send to the printer

				builder = requestBuilderFactory.getRequestBuilder(IPPOperationTag.PRINT_JOB, printer.getLightweightPrinter()).
						requestingUserName(jobDto.getOwner()).
						documentName(job.getName()).
						documentFormat("application/pdf");

				IPPJobTemplate jobTemplate = new IPPJobTemplate();
				jobTemplate.setOrientationRequested(getOrientation(printer, job.getPrintingOptions()));
				jobTemplate.setPrintColorMode(getColor(printer, job.getPrintingOptions()));
				jobTemplate.setMedia(getMediaType(printer, job.getPrintingOptions()));
				jobTemplate.setSides(getSides(printer, job.getPrintingOptions()));

				builder.jobTemplate(jobTemplate);

				ippRequest = builder.createRequest();
				// The spool file name is the job id in uppercase hex plus ".1" under the spool
				// path; for example, job id 255 gives "<spoolPath>/FF.1".
				Path filePath = Paths.get(jobDto.getSpoolPath()+"/"+ Integer.toHexString(jobDto.getJobId().intValue()).toUpperCase() +".1" );
				byte [] fileBytes = null;

				// Reads the whole spool file into memory; a read failure throws IOException, which
				// the catch below turns into the error status.
				fileBytes = Files.readAllBytes(filePath);
				ByteBuffer byteBuffer = ByteBuffer.wrap(fileBytes);

				ippRequest.setData(byteBuffer);

				// Send the Print Job

				IPPResponse ippResponse = null;


				ippResponse = (IPPResponse) ippGateway.sendRequest(ippRequest, printer.getHostUri(), printer.isSslConnection(), printer.isAcceptCertificates());


				IPPStatusCode ippStatusCode = IPPStatusCode.getStatusCodeByCode(ippResponse.getStatusCode());
				// Any of the three IPP success codes counts as accepted. Other codes record the
				// IPP code as the server code but still fall through to INTERNAL_SERVER_ERROR.
				if (ippStatusCode == IPPStatusCode.SUCCESSFUL || ippStatusCode == IPPStatusCode.SUCCESSFUL_IGNORED || ippStatusCode == IPPStatusCode.SUCCESSFUL_CONFLICTING) {
					// Job is submitted successfully, remove it from the data store
					dataStore.removeJob(job);
					status.setHttpStatus(HttpStatus.OK);
					status.setServerCode(ippStatusCode.getStatusCode());
					return status;
				}
				else {
					status.setServerCode(ippStatusCode.getStatusCode());
				}
			} catch (IPPUnsupportedAttributeException | EntityNotFoundException | IOException | IPPGatewayException
					| HostNotReachableException | MarshalerException e) {
				// Listed checked exceptions are only logged; execution continues to the error
				// status without a server code.
				logger.warning("Error submitting print job: " + jobDto.toString() + e.getMessage());
			}
		}
		status.setHttpStatus(HttpStatus.INTERNAL_SERVER_ERROR);
		return status;
	}
	
	/**
	 * Lowercases the requested media enum name, requires it to be one of the fixed names, then
	 * returns the first printer-supported media string containing it. For example, LETTER gives
	 * "letter", which picks an advertised entry such as "na_letter_8.5x11in". Returns null when
	 * there is no IPP printer data, no media type, or no match.
	 */
	private String getMediaType(Printer printer, PrintingOptions printingOptions) {
		String [] mediaArray = { "a3", "a4", "a5", "b4", "b5", "legal","letter","tabloid"};
		if (printer.getIppPrinter() != null && printingOptions.getMediaType() != null){
			for (String media :mediaArray) {
				if (printingOptions.getMediaType().name().toLowerCase().equals(media)) {
					for (String mediaSupported: printer.getIppPrinter().getMediaSupported()) {
						if (mediaSupported.toLowerCase().contains(media)) {
							return mediaSupported;
						}
					}
					
				}
			}
		}

		return null;
	}

	/**
	 * Returns the requested mode only when the printer advertises it; there is no fallback to the
	 * other mode, so an unsupported request gives null.
	 */
	private String getColor (Printer printer, PrintingOptions printingOptions) {
		
		if (printer.getIppPrinter() != null) {
			if (printingOptions.isColor() && printer.getIppPrinter().getPrintColorModeSupported().contains(COLOR)) {
				return COLOR;
			} else if (!printingOptions.isColor() && printer.getIppPrinter().getPrintColorModeSupported().contains(MONOCHROME)) {
				return MONOCHROME;
			}
		} 
		
		return null;
		
	}
	
	/**
	 * Converts the Orientation enum's numeric value to a string. The printer's supported
	 * orientations are not consulted; null results only when there is no IPP printer data.
	 */
	private String getOrientation(Printer printer, PrintingOptions printingOptions) {
		if (printer.getIppPrinter() != null) {
			if (printingOptions.isLandscapeMode()) {
				return Integer.toString(Orientation.LANDSCAPE.getValue());
			} else {
				return Integer.toString(Orientation.PORTRAIT.getValue());
			}
		}

		return null;

	}

	/**
	 * For duplex, tries the duplex keyword, then two-sided long edge, then two-sided short edge,
	 * and returns the first the printer supports, or null if none is supported. Simplex always
	 * returns one-sided, even without IPP printer data.
	 */
	private String getSides(Printer printer, PrintingOptions printingOptions) {
		if (printingOptions.isDuplex()) {
			if (printer.getIppPrinter() == null) {
				return null;
			} else if (printer.getIppPrinter().getSidesSupported().contains(Sides.DUPLEX.getValue())) {
				return Sides.DUPLEX.getValue();
			} else if (printer.getIppPrinter().getSidesSupported().contains(Sides.TWO_SIDED_LONG_EDGE.getValue())) {
				return Sides.TWO_SIDED_LONG_EDGE.getValue();
			} else if (printer.getIppPrinter().getSidesSupported().contains(Sides.TWO_SIDED_SHORT_EDGE.getValue())) {
				return Sides.TWO_SIDED_SHORT_EDGE.getValue();
			}	

		} else {
			return Sides.ONE_SIDED.getValue();
		}

		return null;
	}
	/**
	 * Removes the job record only from the data store; an unknown id is logged, not reported as an
	 * error, and the Void result is always null.
	 */
	@Override
	public Void deleteJob(Long psmJobID) {
		DataStore dataStore = DataStoreFactory.getDataStore();
		Job job = dataStore.getJobByPSMJobId(psmJobID);
		if (job != null) {
			logger.info("Deleting job:"+psmJobID);
			dataStore.removeJob(job);
		} else {
			logger.info("Nothing to delete");
		}

		return null;
	}
}
