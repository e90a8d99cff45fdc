/*
 * Handles an IPP Cancel-My-Jobs request for a named printer. processRequest looks up the printer,
 * authenticates secure printers, and checks that Cancel-My-Jobs is supported. It then picks either
 * the job ids listed in the request or, when none are listed, the job ids found for the requesting
 * user name. cancelMyJobs cancels the chosen ids only if iterateToVerifyJobOwner confirms that
 * every one belongs to the requester; otherwise it returns CLIENT_NOT_AUTHORIZED without
 * cancelling anything. The response is marshalled and finished first, and the cancellation's
 * status is set on it last.
 */
package com.novell.service.iprint.ipp.operations.ippjob;

import com.novell.service.iprint.auth.AuthServiceUtils;
import com.novell.service.iprint.auth.exceptions.AuthenticationException;
import com.novell.service.iprint.auth.exceptions.AuthorizationException;
import com.novell.service.iprint.auth.http.HTTPRequest;
import com.novell.service.iprint.commons.exceptions.EntityNotFoundException;
import com.novell.service.iprint.communicators.marshaler.MarshalComposite;
import com.novell.service.iprint.communicators.marshaler.exceptions.MarshalerException;
import com.novell.service.iprint.communicators.marshaler.response.IPPResponseMarshalerFactory;
import com.novell.service.iprint.communicators.validation.IPPOperationAttributeValidator;
import com.novell.service.iprint.components.bean.ipp.IPPRequestBean;
import com.novell.service.iprint.components.model.PrintJob;
import com.novell.service.iprint.components.model.Printer;
import com.novell.service.iprint.components.model.ipp.IPPOperationAttributes;
import com.novell.service.iprint.components.model.ipp.IPPPrinter;
import com.novell.service.iprint.ipp.operations.IPPOperationHandler;
import com.novell.service.iprint.ipp.operations.PrinterOpHandler;
import com.novell.service.iprint.ipplib.IPPRequest;
import com.novell.service.iprint.ipplib.IPPResponse;
import com.novell.service.iprint.ipplib.enums.IPPOperationTag;
import com.novell.service.iprint.ipplib.enums.IPPStatusCode;
import com.novell.service.iprint.ipplib.exceptions.IPPAuthenticationException;
import com.novell.service.iprint.ipplib.exceptions.IPPAuthorizationException;
import com.novell.service.iprint.ipplib.exceptions.IPPConflictingAttributesException;
import com.novell.service.iprint.ipplib.exceptions.IPPInvalidAttributeException;
import com.novell.service.iprint.ipplib.exceptions.IPPOperationException;
import com.novell.service.iprint.ipplib.exceptions.IPPRequestMalformedException;
import com.novell.service.iprint.ipplib.exceptions.IPPUnsupportedAttributeException;
import com.novell.service.iprint.ipplib.exceptions.IPPUnsupportedOperationException;
import com.novell.service.iprint.ipplib.exceptions.IPPUnsupportedTypeException;
import com.novell.service.iprint.ipplib.exceptions.InvalidPrinterOrJobException;
import com.novell.service.iprint.services.JobManagementService;
import com.novell.service.iprint.services.PrinterManagementService;

import java.util.Iterator;
import java.util.List;
import java.util.logging.Logger;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Registered as the Spring bean ippCancelMyJobsHandler; authentication and response finishing are
 * inherited helpers.
 */
@Component(value = "ippCancelMyJobsHandler")
public class IPPCancelMyJobsHandler extends PrinterOpHandler implements
		IPPOperationHandler {
	private static final long serialVersionUID = 1L;

	private static Logger logger = Logger.getLogger(IPPCancelMyJobsHandler.class.getName());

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

	IPPCancelMyJobsHandler() {
	}

	@Override
	public IPPResponse processRequest(String targetName,
			HTTPRequest httpRequest) throws IPPOperationException,
			IPPRequestMalformedException, IPPConflictingAttributesException,
			IPPUnsupportedAttributeException, AuthorizationException,
			AuthenticationException, IPPUnsupportedOperationException,
			InvalidPrinterOrJobException, IPPAuthorizationException,
			IPPAuthenticationException {

		logger.info("Processing IPP Request for Printer: " + targetName);
		MarshalComposite marshalComposite;
		// Stays null for non-secure printers, leaving the client's requesting-user-name in place.
		String jobOwner = null;

		IPPRequest ippRequest = httpRequest.getIppRequest();

		try {
			IPPPrinter ippPrinter;
			try {
				Printer targetPrinter = printerManager.find(targetName);
				if (targetPrinter.isSecure()) {
					authenticateAndAuthorize(httpRequest, targetName);
					jobOwner = authServiceUtil.getUserNameFromAuthHeader(httpRequest.getAuthHeader());
				}
				ippPrinter = targetPrinter.getIppPrinter();
			} catch (EntityNotFoundException e) {
				// Only the printer lookup is covered here; an unknown printer becomes
				// InvalidPrinterOrJobException.
				throw new InvalidPrinterOrJobException("No such printer "
						+ targetName + " exists");
			}

			// Rejects printers whose model is absent or does not list Cancel-My-Jobs.
			if (ippPrinter == null
					|| !ippPrinter.getOperationsSupported().contains(
							IPPOperationTag.CANCEL_MY_JOBS.getStringValue())) {
				throw new IPPUnsupportedOperationException(
						"Cancel-My-Jobs operation not supported on "
								+ targetName);
			}

			IPPRequestBean request = new IPPRequestBean(ippRequest);
			// The authenticated name replaces requesting-user-name, so both the user-name job
			// lookup and the owner check use it.
			if(jobOwner != null) {
				request.getOperationAttributes()
					.setRequestingUserName(jobOwner);
			}
			IPPOperationAttributes ippOperationAttributes = request
					.getOperationAttributes();

			IPPResponse ippResponse = new IPPResponse(ippRequest);
			List<Integer> jobIds = null;
			// Without a job-ids attribute, all jobs stored for the requesting user are chosen; for
			// example, a user whose stored jobs are 4 and 9 gets the list [4, 9].
			if (ippOperationAttributes.getExtraAttributes().getJobIds() == null) {
				jobIds = jobManager
						.getJobIdsByRequestingUserName(ippOperationAttributes
								.getRequestingUserName());
			} else {
				jobIds = ippOperationAttributes.getExtraAttributes().getJobIds();
			}

			// The response is marshalled and finished before any job is cancelled.
			marshalComposite = new MarshalComposite(ippRequest, ippResponse);
			marshaler.getResponseMarshaler(marshalComposite).marshal();
			spruceResponse(ippResponse);
			// Cancellation happens here, and the status it returns becomes the response's status
			// code.
			ippResponse.setStatusCode(cancelMyJobs(jobIds, ippOperationAttributes));
			return marshalComposite.getResponse();
		} catch (MarshalerException | IPPInvalidAttributeException
				| IPPUnsupportedTypeException e) {
			logger.warning("Exception occured while  Marshelling request."
					+ e.getMessage());
			throw new IPPOperationException(e.getMessage());
		}
	}

	/**
	 * A non-null list is cancelled only when every job passes the owner check; otherwise
	 * CLIENT_NOT_AUTHORIZED is returned. A null list falls back to the requesting user's jobs,
	 * which are cancelled without the per-job check.
	 */
	private IPPStatusCode cancelMyJobs(List<Integer> jobIds,
			IPPOperationAttributes ippOperationAttributes) {
		if (jobIds != null) {
			if (iterateToVerifyJobOwner(jobIds, ippOperationAttributes)) {
				return jobManager.cancelMyJobs(jobIds);
			} else {
				return IPPStatusCode.CLIENT_NOT_AUTHORIZED;
			}
		} else {
			jobIds = jobManager
					.getJobIdsByRequestingUserName(ippOperationAttributes
							.getRequestingUserName());
			return jobManager.cancelMyJobs(jobIds);
		}
	}

	private Boolean iterateToVerifyJobOwner(List<Integer> jobIds,
			IPPOperationAttributes ippOperationAttributes) {

		// Stops at the first id that fails and returns false; an empty list passes and returns
		// true.
		Iterator<Integer> iterate = jobIds.iterator();
		PrintJob job;

		// The loop holds this bean's monitor, so two threads cannot run the verification through
		// this handler at the same time.
		synchronized (this) {
			while (iterate.hasNext()) {
				Integer jobID = iterate.next();
				job = null;

				try {
					// A missing job is only logged; job stays null and is passed to
					// verifyJobOwner, whose result decides that id.
					job = jobManager.find(jobID);
				} catch (EntityNotFoundException e) {
					logger.info("ERROR : No job exist's with this jobID" + jobID
							+ "::::::::::::::" + e.getMessage());
				}

				// A null id for which no job was found rejects the whole list.
				if (jobID == null && job == null){
					return false;
				}
				
				if (!ippOperationAttributeValidator.verifyJobOwner(job,
						ippOperationAttributes)) {
					return false;
				}
			}
		}
		return true;
	}
}
