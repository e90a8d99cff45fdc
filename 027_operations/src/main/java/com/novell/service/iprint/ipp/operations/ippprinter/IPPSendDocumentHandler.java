/*
 * Handles an IPP Send-Document request that adds a document to an existing job on a named printer.
 * Before any job work it requires the printer agent to be enabled and the printer to be published,
 * authenticates callers of secure printers, and requires the printer's IPP model to list
 * Send-Document. It finds the job from the operation attributes and then takes one of two paths. A
 * job with a positive part size that receives data goes straight to the job manager. Otherwise the
 * data is spooled and a marshalled response is built, with its status code taken from the last
 * job-state reason.
 */
package com.novell.service.iprint.ipp.operations.ippprinter;

import com.novell.service.iprint.auth.AuthServiceUtils;
import com.novell.service.iprint.auth.exceptions.AuthenticationException;
import com.novell.service.iprint.auth.exceptions.AuthorizationException;
import com.novell.service.iprint.auth.http.HTTPRequest;
import com.novell.service.iprint.commons.exceptions.EntityNotFoundException;
import com.novell.service.iprint.commons.exceptions.JobOperationException;
import com.novell.service.iprint.communicators.marshaler.MarshalComposite;
import com.novell.service.iprint.communicators.marshaler.exceptions.MarshalerException;
import com.novell.service.iprint.communicators.marshaler.response.IPPResponseMarshalerFactory;
import com.novell.service.iprint.components.bean.ipp.IPPRequestBean;
import com.novell.service.iprint.components.model.PrintJob;
import com.novell.service.iprint.components.model.Printer;
import com.novell.service.iprint.components.model.ipp.IPPJobStatus;
import com.novell.service.iprint.components.model.ipp.IPPModelObject;
import com.novell.service.iprint.components.model.ipp.IPPOperationAttributes;
import com.novell.service.iprint.components.model.ipp.IPPPrinter;
import com.novell.service.iprint.ipp.operations.IPPOperationHandler;
import com.novell.service.iprint.ipp.operations.PrinterOpHandler;
import com.novell.service.iprint.ipp.operations.ippjob.DocSpoolUtils;
import com.novell.service.iprint.ipplib.IPPRequest;
import com.novell.service.iprint.ipplib.IPPResponse;
import com.novell.service.iprint.ipplib.attribute.enums.IPPJobState;
import com.novell.service.iprint.ipplib.attribute.keywords.JobStateReasons;
import com.novell.service.iprint.ipplib.enums.IPPOperationTag;
import com.novell.service.iprint.ipplib.enums.IPPStatusCode;
import com.novell.service.iprint.ipplib.exceptions.FileNotSpooledException;
import com.novell.service.iprint.ipplib.exceptions.IPPAuthenticationException;
import com.novell.service.iprint.ipplib.exceptions.IPPAuthorizationException;
import com.novell.service.iprint.ipplib.exceptions.IPPClientErrorGoneException;
import com.novell.service.iprint.ipplib.exceptions.IPPClientNotPossibleException;
import com.novell.service.iprint.ipplib.exceptions.IPPInvalidAttributeException;
import com.novell.service.iprint.ipplib.exceptions.IPPOperationException;
import com.novell.service.iprint.ipplib.exceptions.IPPRequestMalformedException;
import com.novell.service.iprint.ipplib.exceptions.IPPUnsupportedOperationException;
import com.novell.service.iprint.ipplib.exceptions.IPPUnsupportedTypeException;
import com.novell.service.iprint.ipplib.exceptions.InvalidPrinterOrJobException;
import com.novell.service.iprint.services.JobManagementService;
import com.novell.service.iprint.services.PrinterManagementService;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.logging.Logger;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component(value = "ippSendDocumentHandler")
public class IPPSendDocumentHandler extends PrinterOpHandler implements IPPOperationHandler {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Shared by all instances, because it is static.
	 */
	private static Logger logger = Logger.getLogger(IPPSendDocumentHandler.class.getName());
		
	@Autowired
	private PrinterManagementService printerManager;
	
	@Autowired
	private JobManagementService printJobManager;
	
	@Autowired
	private IPPResponseMarshalerFactory marshaler;
	
	@Autowired
	private DocSpoolUtils docSpoolUtils;
	
	@Autowired
	private AuthServiceUtils authServiceUtil;   
	
	IPPSendDocumentHandler(){
		
	}
	
	@Override
	public IPPResponse processRequest(String printerName, HTTPRequest httpRequest) throws IPPOperationException, 
	IPPRequestMalformedException, IPPClientNotPossibleException, FileNotSpooledException, 
	AuthorizationException, AuthenticationException, IPPUnsupportedOperationException,
	IPPUnsupportedTypeException, InvalidPrinterOrJobException, IPPAuthorizationException,
	IPPAuthenticationException, IPPClientErrorGoneException {

		// Stays null unless the printer is secure, so the client-supplied requesting user name is
		// kept for non-secure printers.
		String jobOwner = null;
		IPPRequest ippRequest = httpRequest.getIppRequest();

		logger.info("Processing Send-Document IPP Request for Printer: " + printerName + " : " + ippRequest.getRequestId());   
		// A disabled agent fails before the printer is even looked up, so this check is
		// independent of whether the printer exists.
		if (printerManager.isPrinterAgentEnabled(printerName)) {
			try {
				Printer targetPrinter = printerManager.find(printerName);
				// An unpublished printer gets the Gone error before authentication, so even an
				// unauthenticated caller learns that it was removed.
				if (!targetPrinter.ismDnsPublished()) {
					throw new IPPClientErrorGoneException(printerName + " has been un-published.");
				}
				// Authentication must run before the user name is read from the auth header, so
				// the name only comes from a request that passed the check.
				if (targetPrinter.isSecure()) {
					authenticateAndAuthorize(httpRequest,printerName);
					jobOwner=authServiceUtil.getUserNameFromAuthHeader(httpRequest.getAuthHeader());
				}
				IPPPrinter ippPrinter = targetPrinter.getIppPrinter();
				// A printer with no IPP model is treated the same as one that lacks Send-Document;
				// the null check guards the call to getOperationsSupported.
				if (ippPrinter == null
						|| !ippPrinter.getOperationsSupported().contains(
								IPPOperationTag.SEND_DOCUMENT.getStringValue())) {
					throw new IPPUnsupportedOperationException(
							"Send-document operation not supported on " + printerName);
				}
				
				// May be null or empty. The direct-processing branch requires remaining bytes, so
				// an empty body on a job with parts falls through to the state check and spooling.
				ByteBuffer data = ippRequest.getData();				
				IPPRequestBean request = new IPPRequestBean(ippRequest);
				// Overwrites whatever requesting-user-name the client sent with the authenticated
				// name.
				if (jobOwner != null) {
					request.getOperationAttributes().setRequestingUserName(jobOwner);
				}
				IPPOperationAttributes ippOperationAttributes = request
						.getOperationAttributes();
				
				IPPResponse ippResponse = new IPPResponse(ippRequest);				
				Integer jobId = null;
				// An explicit job id in the extra attributes wins, and the job URI is only
				// consulted as a fallback. When neither yields an id, the request fails as not
				// possible.
				jobId = ippOperationAttributes.getExtraAttributes().getJobId();
				logger.info("Send-document for Job id is " + jobId);
				if (jobId == null && ippOperationAttributes.getJobUri() != null) {
					jobId = printJobManager.getJobIdByJobUri(ippOperationAttributes.getJobUri());
				}
				if (jobId == null) {
					throw new IPPClientNotPossibleException();
				}

				// An id that resolves to no job is rejected the same way as a missing id.
				PrintJob job = printJobManager.getJobByJobId(jobId);			
				if (job == null){
					throw new IPPClientNotPossibleException();
				}
				//Job state from its int value
				IPPJobState ippJobState = IPPJobState.getJobStateByValue(job.getIppJobState());
				// Fetches the job again instead of reusing the one above. When taken, the job is
				// handed to the job manager and a bare response is returned with only the version,
				// request id and status code set, so nothing is marshalled.
				if(printJobManager.getJobByJobId(jobId).getJobPartSize()>0 && data != null && data.hasRemaining()){
					printJobManager.processjob(printerName, jobId);
					logger.info("Job "+jobId+" send document submitted successfully.");
					IPPResponse ippResponse1 = new IPPResponse(ippRequest);
					ippResponse1.setVersion(ippRequest.getVersion());
					ippResponse1.setRequestId(ippRequest.getRequestId());
					ippResponse1.setStatusCode(IPPStatusCode.SERVER_MULTIPLE_JOBS_UNSUPPORTED);
					return ippResponse1;
				}
				else if(ippJobState.isEndOfJob()){
					throw new IPPClientNotPossibleException();
				}
				else{
					// File Data along  with job description attributes
					IPPJobStatus jobStatus = docSpoolUtils.docSpooler(printerName, data, ippOperationAttributes);
					IPPModelObject sendDocumentBean = jobStatus.getIPPBean();
					List<String> reason = jobStatus.getJobStateReasons();
					ippResponse.setStatusCode(setStatusCodeForReason(reason));
					MarshalComposite marshalComposite = new MarshalComposite(ippRequest,
							ippResponse, sendDocumentBean);
					// Marshals into the composite, which is why the method returns the composite's
					// response rather than the local one.
					marshaler.getResponseMarshaler(marshalComposite).marshal();					
					//Check if the job in Pending state and submit it.
					IPPJobState thisJobState = IPPJobState.getJobStateByValue(jobStatus.getJobState()) ;
					// Only a pending job, or one held pending solely because its reasons include
					// printer-stopped, is submitted. Any other held state stays held.
					if(thisJobState == IPPJobState.PENDING ||
							((thisJobState == IPPJobState.PENDING_HELD) &&
									jobStatus.getJobStateReasons().contains(
											JobStateReasons.PRINTER_STOPPED.getValue()))){
						printJobManager.processjob(printerName, jobId);
						logger.info("Job "+jobId+" submitted successfully.");
					}	
					spruceResponse(ippResponse);					
					return marshalComposite.getResponse();
				}				
			} catch (MarshalerException | IPPInvalidAttributeException | JobOperationException  e) {
				logger.warning("Exception occured while  Marshelling request."
						+ e.getMessage());
				throw new IPPOperationException(e.getMessage());
			} catch (EntityNotFoundException e) {
				logger.severe("Exception for send document : no entity "
						+ e.getMessage());
				throw new IPPOperationException(e.getMessage());
			}
		} else {
			logger.info("Printer Agent is disabled for the printer");
			throw new IPPOperationException(
					"Printer Agent is disabled for the printer " + printerName);
		}
	}
	
	/**
	 * Maps only the last reason in the list, so a list whose final entry names
	 * DOCUMENT_FORMAT_ERROR yields CLIENT_DOCUMENT_FORMAT_ERROR whatever the earlier entries say.
	 * A null or empty list, or any reason not matched below, yields SUCCESSFUL.
	 */
	private IPPStatusCode setStatusCodeForReason(List<String> reason) {
		if (null == reason || reason.isEmpty()) {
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
			return IPPStatusCode.CLIENT_BAD_REQUEST;
		} else if (lastReason == JobStateReasons.ABORTED_BY_SYSTEM) {
			return IPPStatusCode.CLIENT_BAD_REQUEST;
		} else {
			return IPPStatusCode.SUCCESSFUL;
		}
	}	
}
