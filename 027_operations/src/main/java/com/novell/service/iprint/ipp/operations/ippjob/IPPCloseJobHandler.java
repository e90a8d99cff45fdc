/*
 * Handles an IPP Close-Job request for a named printer. It first checks that the printer agent is
 * enabled and the printer is still published. For secure printers it authenticates the caller and
 * takes the job owner from the auth header. It then confirms that the printer lists Close-Job as
 * supported, reads the job id, and moves the job to pending or pending-held depending on the
 * printer state. The resulting job status is marshaled into the IPP response, and a pending job,
 * or one held with the printer-stopped reason, is handed to the job manager for processing.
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
import com.novell.service.iprint.communicators.validation.IPPOperationAttributeValidator;
import com.novell.service.iprint.components.bean.ipp.IPPRequestBean;
import com.novell.service.iprint.components.model.PrintJob;
import com.novell.service.iprint.components.model.Printer;
import com.novell.service.iprint.components.model.ipp.IPPJobStatus;
import com.novell.service.iprint.components.model.ipp.IPPModelObject;
import com.novell.service.iprint.components.model.ipp.IPPOperationAttributes;
import com.novell.service.iprint.components.model.ipp.IPPPrinter;
import com.novell.service.iprint.ipp.operations.IPPOperationHandler;
import com.novell.service.iprint.ipp.operations.PrinterOpHandler;
import com.novell.service.iprint.ipplib.IPPRequest;
import com.novell.service.iprint.ipplib.IPPResponse;
import com.novell.service.iprint.ipplib.attribute.enums.IPPJobState;
import com.novell.service.iprint.ipplib.attribute.enums.PrinterState;
import com.novell.service.iprint.ipplib.attribute.keywords.JobStateReasons;
import com.novell.service.iprint.ipplib.enums.IPPOperationTag;
import com.novell.service.iprint.ipplib.enums.IPPStatusCode;
import com.novell.service.iprint.ipplib.exceptions.IPPAuthenticationException;
import com.novell.service.iprint.ipplib.exceptions.IPPAuthorizationException;
import com.novell.service.iprint.ipplib.exceptions.IPPClientErrorGoneException;
import com.novell.service.iprint.ipplib.exceptions.IPPInvalidAttributeException;
import com.novell.service.iprint.ipplib.exceptions.IPPOperationException;
import com.novell.service.iprint.ipplib.exceptions.IPPRequestMalformedException;
import com.novell.service.iprint.ipplib.exceptions.IPPUnsupportedOperationException;
import com.novell.service.iprint.ipplib.exceptions.IPPUnsupportedTypeException;
import com.novell.service.iprint.ipplib.exceptions.InvalidPrinterOrJobException;
import com.novell.service.iprint.services.JobManagementService;
import com.novell.service.iprint.services.PrinterManagementService;

import java.util.logging.Logger;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component(value = "ippCloseJobHandler")
public class IPPCloseJobHandler extends PrinterOpHandler implements
		IPPOperationHandler {
	private static final long serialVersionUID = 1L;

	private static Logger logger = Logger.getLogger(IPPCloseJobHandler.class
			.getName());

	@Autowired
	PrinterManagementService printerManager;
	@Autowired
	JobManagementService jobManager;
	@Autowired
	IPPResponseMarshalerFactory marshaler;
	@Autowired
	IPPOperationAttributeValidator ippOperationAttributeValidator;
	@Autowired
	private AuthServiceUtils authServiceUtil;

	IPPCloseJobHandler() {
	}

	@Override
	public IPPResponse processRequest(String printerName,
			HTTPRequest httpRequest) throws IPPOperationException,
			AuthorizationException, AuthenticationException,
			IPPUnsupportedOperationException, IPPRequestMalformedException,
			InvalidPrinterOrJobException, IPPAuthorizationException,
			IPPAuthenticationException, IPPClientErrorGoneException {

		logger.info("Processing IPP Request for Printer: " + printerName);
		// Stays null for non-secure printers, so the requesting-user-name sent by the client is
		// left untouched.
		String jobOwner = null;

		IPPRequest ippRequest = httpRequest.getIppRequest();

		if (printerManager.isPrinterAgentEnabled(printerName)) {
			try {
				IPPPrinter ippPrinter;
				try {
					Printer targetPrinter = printerManager.find(printerName);
					// An unpublished printer is rejected as gone before any authentication is
					// attempted.
					if(!targetPrinter.ismDnsPublished()) {
					    throw new IPPClientErrorGoneException(printerName + " has been un-published.");
					}
					if (targetPrinter.isSecure()) {
						authenticateAndAuthorize(httpRequest, printerName);
						// For secure printers this authenticated name later replaces whatever
						// requesting-user-name the client supplied, so the owner check in
						// closeJobOperation runs against the authenticated user.
						jobOwner = authServiceUtil.getUserNameFromAuthHeader(httpRequest.getAuthHeader());
					}
					ippPrinter = targetPrinter.getIppPrinter();
				} catch (EntityNotFoundException e) {
					throw new InvalidPrinterOrJobException(
							"No such printer exsits " + printerName);
				}

				// Close-Job must appear in the printer's operations-supported list, matched by the
				// operation tag's string value.
				if (!ippPrinter.getOperationsSupported().contains(
						IPPOperationTag.CLOSE_JOB.getStringValue()))
					throw new IPPUnsupportedOperationException(
							"Close-Job operation not supported on "
									+ printerName);

				IPPRequestBean request = new IPPRequestBean(ippRequest);
				if (jobOwner != null) {
					request.getOperationAttributes().setRequestingUserName(
							jobOwner);
				}
				IPPOperationAttributes ippOperationAttributes = request
						.getOperationAttributes();
				// The job id is only read when a printer-uri is present; otherwise it is passed on
				// as null.
				Integer jobId = null;
				if (ippOperationAttributes.getPrinterUri() != null) {
					jobId = ippOperationAttributes.getExtraAttributes()
							.getJobId();
				}

				IPPResponse ippResponse = new IPPResponse(ippRequest);
				IPPJobStatus ippJobStatus = closeJobOperation(printerName,
						ippOperationAttributes, jobId);
				IPPModelObject closeJobBean = ippJobStatus.getIPPBean();

				MarshalComposite marshalComposite = new MarshalComposite(
						ippRequest, ippResponse, closeJobBean);
				marshaler.getResponseMarshaler(marshalComposite).marshal();
				spruceResponse(ippResponse);
				// The closed job is printed as a Print-Job or a last Send-Document is.
				IPPJobState closedJobState = IPPJobState.getJobStateByValue(ippJobStatus.getJobState());
				// The states closeJobOperation sets both pass this test. A stopped printer gives
				// pending-held with the printer-stopped reason, and any other printer state gives
				// pending. Either way, processing starts only after the response has been
				// marshaled.
				if (closedJobState == IPPJobState.PENDING || (closedJobState == IPPJobState.PENDING_HELD
						&& ippJobStatus.getJobStateReasons().contains(JobStateReasons.PRINTER_STOPPED.getValue()))) {
					jobManager.processjob(printerName, jobId);
				}
				return marshalComposite.getResponse();

			} catch (MarshalerException | IPPInvalidAttributeException
					| IPPUnsupportedTypeException | JobOperationException e) {
				logger.warning("Exception occured while  Marshelling request."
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
	 * Loads the printer attributes and the job, and turns a missing entity from either lookup into
	 * InvalidPrinterOrJobException. The caller must own the job according to the attribute
	 * validator; otherwise the method throws "Invalid Job". On success it records a SUCCESSFUL
	 * status with the message "Job Closed" and returns the updated job status.
	 */
	public IPPJobStatus closeJobOperation(String printerName,
			IPPOperationAttributes ippOperationAttributes, Integer jobId)
			throws InvalidPrinterOrJobException {

		PrintJob job = null;
		IPPPrinter ippPrinter = null;

		try {
			ippPrinter = printerManager.getPrinterAttributes(printerName);
			job = jobManager.find(jobId);
		} catch (EntityNotFoundException e) {
			logger.info("ERROR : No job exist's with this jobID"
					+ e.getMessage());
			throw new InvalidPrinterOrJobException();
		}
		// The job's own URI, taken from its description attributes, identifies the job to
		// setJobsStatus alongside the id.
		String uri = job.getIppJobAttributes().getIppJobDescription().getJobUri();

		if (job != null
				&& ippOperationAttributeValidator.verifyJobOwner(job,
						ippOperationAttributes)) {
			// Example: a printer in the stopped state leaves the closed job pending-held with
			// reason printer-stopped. A printer in any other state makes the job pending with
			// reason none.
			if (PrinterState.getPrinterStateByValue(ippPrinter
					.getPrinterState()) == PrinterState.STOPPED) {
				return jobManager.setJobsStatus(uri, jobId,
						IPPStatusCode.SUCCESSFUL,
						JobStateReasons.PRINTER_STOPPED.getValue(),
						IPPJobState.PENDING_HELD.getJobState(), "Job Closed");
			} else {
				return jobManager.setJobsStatus(uri, jobId,
						IPPStatusCode.SUCCESSFUL,
						JobStateReasons.NONE.getValue(),
						IPPJobState.PENDING.getJobState(), "Job Closed");
			}
		}
		// Reached when the ownership check fails.
		throw new InvalidPrinterOrJobException("Invalid Job");
	}

}
