/*
 * Handles an IPP Print-Job request end to end: gating, validation, job creation, spooling the
 * document and starting processing. processRequest refuses the request when the printer agent is
 * disabled or the printer is unpublished. It authenticates callers of secure printers and checks
 * that Print-Job is supported. The job template is validated against the printer's attributes.
 * Unless that yields CLIENT_ATTRIBUTES_UNSUPPORTED, the job manager creates the job, the document
 * bytes are spooled as the last document, and setStatusCodeForReason turns the spooled job's state
 * reasons into the reply status. The response is marshalled before processjob is called, and
 * processjob runs only for a pending job or one held because the printer is stopped.
 */
package com.novell.service.iprint.ipp.operations.ippjob;

import com.novell.service.iprint.auth.AuthServiceUtils;
import com.novell.service.iprint.auth.exceptions.AuthenticationException;
import com.novell.service.iprint.auth.exceptions.AuthorizationException;
import com.novell.service.iprint.auth.http.HTTPRequest;
import com.novell.service.iprint.commons.exceptions.EntityNotFoundException;
import com.novell.service.iprint.commons.exceptions.JobOperationException;
import com.novell.service.iprint.communicators.marshaler.MarshalComposite;
import com.novell.service.iprint.communicators.marshaler.exceptions.MarshalerException;
import com.novell.service.iprint.communicators.marshaler.response.IPPResponseMarshalerFactory;
import com.novell.service.iprint.communicators.validation.JobValidator;
import com.novell.service.iprint.components.bean.ipp.IPPRequestBean;
import com.novell.service.iprint.components.model.Printer;
import com.novell.service.iprint.components.model.ipp.IPPJobStatus;
import com.novell.service.iprint.components.model.ipp.IPPJobTemplate;
import com.novell.service.iprint.components.model.ipp.IPPModelObject;
import com.novell.service.iprint.components.model.ipp.IPPOperationAttributes;
import com.novell.service.iprint.components.model.ipp.IPPPrinter;
import com.novell.service.iprint.ipp.operations.IPPOperationHandler;
import com.novell.service.iprint.ipp.operations.PrinterOpHandler;
import com.novell.service.iprint.ipplib.IPPRequest;
import com.novell.service.iprint.ipplib.IPPResponse;
import com.novell.service.iprint.ipplib.attribute.enums.IPPJobState;
import com.novell.service.iprint.ipplib.attribute.keywords.JobStateReasons;
import com.novell.service.iprint.ipplib.enums.IPPOperationTag;
import com.novell.service.iprint.ipplib.enums.IPPStatusCode;
import com.novell.service.iprint.ipplib.enums.IPPVersion;
import com.novell.service.iprint.ipplib.exceptions.FileNotSpooledException;
import com.novell.service.iprint.ipplib.exceptions.IPPAuthenticationException;
import com.novell.service.iprint.ipplib.exceptions.IPPAuthorizationException;
import com.novell.service.iprint.ipplib.exceptions.IPPBadRequestIdException;
import com.novell.service.iprint.ipplib.exceptions.IPPClientErrorGoneException;
import com.novell.service.iprint.ipplib.exceptions.IPPInvalidAttributeException;
import com.novell.service.iprint.ipplib.exceptions.IPPOperationException;
import com.novell.service.iprint.ipplib.exceptions.IPPRequestMalformedException;
import com.novell.service.iprint.ipplib.exceptions.IPPUnsupportedOperationException;
import com.novell.service.iprint.ipplib.exceptions.IPPUnsupportedTypeException;
import com.novell.service.iprint.ipplib.exceptions.InvalidPrinterOrJobException;
import com.novell.service.iprint.services.JobManagementService;
import com.novell.service.iprint.services.PrinterManagementService;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * This class is responsible for handling print job request.
 * 
 */

@Component("ippPrintJobHandler")
public class IPPPrintJobHandler extends PrinterOpHandler implements
		IPPOperationHandler {

	private static final long serialVersionUID = 1L;

	private static Logger logger = Logger.getLogger(IPPPrintJobHandler.class
			.getName());

	@Autowired
	PrinterManagementService printerManager;

	@Autowired
	JobManagementService printJobManager;

	@Autowired
	IPPResponseMarshalerFactory marshaler;

	/**
	 * Spools the request's document data and returns a job status that replaces the one from job
	 * creation.
	 */
	@Autowired
    DocSpoolUtils docSpoolUtils;

	@Autowired
	JobValidator jobValidator;
	
	/**
	 * Reads the authenticated user name from the authorization header, for secure printers only.
	 */
	@Autowired
    private AuthServiceUtils authServiceUtil;

	/**
	 * This method is called when Print Job request made. This method calls job
	 * manager to create a job and build the ipp response.
	 * <OL>
	 * <LI>Find printer corresponding related to requested print job.
	 * <LI>If printer found then get ipp printer details related this printer.
	 * If printer not found then throw exception.
	 * <LI>Validate the job template against the ipp printer.
	 * <LI>Call job manager to create particular job. On successful completion
	 * it will return Job Status else throw exception.
	 * <LI>Create job response from job status.
	 * <LI>Set job attributes to ipp response.
	 * <LI>Call ipp marshaller to marshal all response attributes.
	 * <LI>Set system details e.g. printerUpTime ans systemUpTime angainst print
	 * job.
	 * <LI>If printer available then it will print document present in doc
	 * spooler.
	 * </OL>
	 * 
	 * @param printerName
	 * @param httpRequest
	 * @return IPP Response
	 * @exception IPPOperation
	 *                Exception
	 * @exception FileNotSpooled
	 *                Exception
	 * @exception IPPUnsupportedOperation
	 */
	@Override
	public IPPResponse processRequest(String printerName,
			HTTPRequest httpRequest) throws IPPOperationException,
			FileNotSpooledException, AuthorizationException, AuthenticationException, 
			IPPUnsupportedOperationException ,IPPRequestMalformedException, InvalidPrinterOrJobException, 
			IPPAuthorizationException, IPPAuthenticationException, IPPBadRequestIdException, IPPClientErrorGoneException {
		logger.info("Processing IPP Print-Job Request for Printer: "
				+ printerName);
		String jobOwner = null;
		// A disabled printer agent rejects the request before the IPP request is read.
		if (printerManager.isPrinterAgentEnabled(printerName)) {
			IPPRequest ippRequest = httpRequest.getIppRequest();
			logger.info("IPP request ID: " + ippRequest.getRequestId());
			logger.info("IPP Request version: "
					+ ippRequest.getVersion().getValue());
			try {
				Printer targetPrinter = printerManager.find(printerName);
				// An unpublished printer answers with IPPClientErrorGoneException rather than
				// being processed.
				if(!targetPrinter.ismDnsPublished()){
					throw new IPPClientErrorGoneException(printerName + " has been un-published.");
				}
				// Only secure printers authenticate the caller; for them jobOwner is set and later
				// replaces the requesting-user-name sent by the client.
				if(targetPrinter.isSecure()){
					authenticateAndAuthorize(httpRequest, printerName);
					jobOwner = authServiceUtil.getUserNameFromAuthHeader(httpRequest.getAuthHeader());
				}
				IPPPrinter ippPrinter = printerManager
						.getPrinterAttributes(printerName);
				if (!ippPrinter.getOperationsSupported().contains(
						IPPOperationTag.PRINT_JOB.getStringValue())) {
					throw new IPPUnsupportedOperationException(
							"Print-Job operation not supported on "
									+ printerName);
				}
				IPPRequestBean request = new IPPRequestBean(ippRequest);
				// For non-secure printers jobOwner stays null and the client's
				// requesting-user-name is kept as sent.
				if(jobOwner != null)
					request.getOperationAttributes().setRequestingUserName(jobOwner);
				IPPVersion requestedVersion = ippRequest.getVersion();
				logger.info("IPP request ID: " + ippRequest.getRequestId());
				logger.info("IPP Request version: "
						+ requestedVersion.getValue());

				logger.info("Printer " + targetPrinter.getName()
						+ " IPP Version:" + String.valueOf(targetPrinter.getIppVersion()));

				IPPResponse ippResponse = new IPPResponse(ippRequest);
				IPPJobTemplate jobTemplate = request.getJobTemplate();
				IPPOperationAttributes operationAttributes = request
						.getOperationAttributes();
				IPPJobTemplate unsupportedAttributes = new IPPJobTemplate();
				// validate fills unsupportedAttributes with the rejected template attributes and
				// returns the status, applying the request's attribute fidelity. A null template
				// skips validation, and the response keeps the status code it was created with.
				if (jobTemplate != null) {
					ippResponse.setStatusCode(jobTemplate.validate(ippPrinter,
							unsupportedAttributes, operationAttributes.getExtraAttributes().getIppAttributeFidelity()));
				}
				List<IPPModelObject> beans = new ArrayList<IPPModelObject>();
				boolean jobAccepted = true;
				IPPJobStatus jobStatus = null;
				// Only CLIENT_ATTRIBUTES_UNSUPPORTED blocks job creation; any other status from
				// validate lets the job go ahead.
				if (ippResponse.getStatusCode() != IPPStatusCode.CLIENT_ATTRIBUTES_UNSUPPORTED
						.getStatusCode()) {
					jobStatus = printJobManager.createJob(jobTemplate,
							operationAttributes, targetPrinter);
					ByteBuffer data = ippRequest.getData();

					// The job URI and the last-document flag are set before spooling because the
					// spooler gets only the printer name, the data and these attributes.
					operationAttributes.setJobUri(jobStatus.getJobUri());
					operationAttributes.getExtraAttributes().setLastDocument(
							true);
					
					logger.info("Adding document to doc spool for job "
							+ jobStatus.getJobId());
					
					// jobStatus is replaced by the spooler's result, so the state and reasons
					// checked below describe the job after spooling, not right after creation.
					jobStatus = docSpoolUtils.docSpooler(printerName,
							data, operationAttributes);
					List<String> reason = jobStatus.getJobStateReasons();
					ippResponse.setStatusCode(setStatusCodeForReason(reason));
					IPPModelObject jobBean = jobStatus.getIPPBean();
					// The unsupported-attributes bean goes in first and the job bean second; on
					// rejection only the unsupported attributes are marshalled and jobAccepted
					// turns false.
					beans.add(unsupportedAttributes);
					beans.add(jobBean);
				} else {
					beans.add(unsupportedAttributes);
					jobAccepted =false;
				}
				

				MarshalComposite marshalComposite = new MarshalComposite(
						ippRequest, ippResponse, beans);

				// The reply is marshalled and passed through spruceResponse before any job is
				// submitted for processing.
				marshaler.getResponseMarshaler(marshalComposite).marshal();
				spruceResponse(ippResponse);

				// jobAccepted guards the use of jobStatus, which stays null when the job was
				// rejected. A PENDING job is submitted. A PENDING_HELD job is submitted only when
				// its reasons include printer-stopped. Any other state is returned without
				// processing.
				if (jobAccepted && (
						IPPJobState.getJobStateByValue(jobStatus.getJobState()) == IPPJobState.PENDING
						|| (IPPJobState.getJobStateByValue(jobStatus.getJobState()) == IPPJobState.PENDING_HELD &&
							jobStatus.getJobStateReasons().contains(JobStateReasons.PRINTER_STOPPED.getValue())))) {
					printJobManager.processjob(printerName, jobStatus.getJobId());
					logger.info("Job " + jobStatus.getJobId()
							+ " submitted successfully.");
				} 
				return marshalComposite.getResponse();
			} catch (MarshalerException | JobOperationException
					| IPPUnsupportedTypeException exc) {
				// Marshalling, job-manager and type errors are wrapped into IPPOperationException
				// with the printer name and the cause's message.
				logger.warning("Could not process Print Job request for "
						+ printerName + ". Reason : " + exc.getMessage());
				throw new IPPOperationException(
						"Could not process Create Job request for "
								+ printerName + exc.getMessage());
			} catch (EntityNotFoundException e) {
				// A missing printer surfaces here as IPPOperationException, not as
				// InvalidPrinterOrJobException.
				throw new IPPOperationException("Printer not found"
						+ printerName);
			} catch (IPPInvalidAttributeException e) {
				throw new IPPOperationException("Invalid attribute"
						+ e.getMessage());
			}
		} else {
			throw new IPPOperationException(
					"Printer Agent is disabled for the printer " + printerName);
		}
	}

	/**
	 * This method retrieves reason for job status. Now job state reasons set
	 * job status code. For now the last job state reason is used to set the
	 * status code.
	 * 
	 * @param reason
	 * @return status code
	 */
	private IPPStatusCode setStatusCodeForReason(List<String> reason) {
		// The reply status depends only on the last entry of the job-state-reasons list, and a
		// null or empty list means SUCCESSFUL. For example, reasons ending in
		// document-format-error give CLIENT_DOCUMENT_FORMAT_ERROR whatever came earlier. Reasons
		// ending in a value matched by none of the branches below give SUCCESSFUL.
		if (reason == null || reason.isEmpty()) {
			return IPPStatusCode.SUCCESSFUL;
		}
		JobStateReasons lastReason = JobStateReasons
				.getJobStateReasonsByName(reason.get(reason.size() - 1));
		if (lastReason == JobStateReasons.JOB_CANCELED_AT_DEVICE) {
			return IPPStatusCode.SERVER_MULTIPLE_JOBS_UNSUPPORTED;
		} else if (lastReason == JobStateReasons.DOCUMENT_FORMAT_ERROR) {
			return IPPStatusCode.CLIENT_DOCUMENT_FORMAT_ERROR;
		} else if (lastReason == JobStateReasons.UNSUPPORTED_DOCUMENT_FORMAT) {
			return IPPStatusCode.CLIENT_DOC_FORMAT_UNSUPPORTED;
		} else if (lastReason == JobStateReasons.UNSUPPORTED_COMPRESSION) {
			return IPPStatusCode.CLIENT_COMPRESSION_UNSUPPORTED;
		} else if (lastReason == JobStateReasons.DOCUMENT_ACCESS_ERROR) {
			// A document access error and an abort by the system both map to CLIENT_BAD_REQUEST.
			return IPPStatusCode.CLIENT_BAD_REQUEST;
		} else if (lastReason == JobStateReasons.ABORTED_BY_SYSTEM) {
			return IPPStatusCode.CLIENT_BAD_REQUEST;
		} else {
			return IPPStatusCode.SUCCESSFUL;
		}

	}
}
