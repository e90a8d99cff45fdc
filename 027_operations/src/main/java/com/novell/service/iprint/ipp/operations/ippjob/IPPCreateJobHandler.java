/*
 * Handles an IPP Create-Job request for one named printer and returns the marshalled IPP response.
 * The request must pass these gates in order: the printer agent is enabled, the printer exists and
 * is mDNS-published, a secure printer's caller is authenticated, and the printer's attributes list
 * Create-Job. The job template is then checked against those attributes, and a job is created only
 * if the check does not give client-error-attributes-not-supported. The set of unsupported
 * attributes, plus the new job's status bean when a job was created, goes to a response marshaler.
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
import com.novell.service.iprint.ipplib.enums.IPPOperationTag;
import com.novell.service.iprint.ipplib.enums.IPPStatusCode;
import com.novell.service.iprint.ipplib.enums.IPPVersion;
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

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Registered as the Spring bean ippCreateJobHandler; authenticateAndAuthorize and spruceResponse
 * come from PrinterOpHandler.
 */
@Component("ippCreateJobHandler")
public class IPPCreateJobHandler extends PrinterOpHandler implements IPPOperationHandler {

	private static final long serialVersionUID = 1L;

	private static Logger logger = Logger
			.getLogger(IPPCreateJobHandler.class.getName());

	@Autowired
	PrinterManagementService printerManager;

	@Autowired
	JobManagementService printJobManager;

	@Autowired
	IPPResponseMarshalerFactory marshaler;

	@Autowired
	JobValidator jobValidator;

	@Autowired
	private AuthServiceUtils authServiceUtil;

	/**
	 * The first gate that fails throws and ends the call, so an unknown or unpublished printer is
	 * reported before any authentication error. Nothing is created unless every gate passes.
	 */
	@Override
	public IPPResponse processRequest(String printerName, HTTPRequest httpRequest)
			throws IPPOperationException, AuthorizationException,
			AuthenticationException, IPPUnsupportedOperationException,
			IPPRequestMalformedException, InvalidPrinterOrJobException,
			IPPAuthorizationException, IPPAuthenticationException,
			IPPBadRequestIdException, IPPClientErrorGoneException {
		logger.info("Processing IPP Create-Job Request for Printer: "
				+ printerName);
		// Stays null for non-secure printers, so the requesting-user-name sent by the client is
		// left as it is.
		String jobOwner = null;
		if (printerManager.isPrinterAgentEnabled(printerName)) {
			IPPRequest ippRequest = httpRequest.getIppRequest();
			logger.info("IPP request ID: " + ippRequest.getRequestId());
			try {
				// Throws EntityNotFoundException for an unknown name, and the second catch turns
				// that into InvalidPrinterOrJobException.
				Printer targetPrinter = printerManager.find(printerName);
				// Reject printers that are no longer published
				if (!targetPrinter.ismDnsPublished()) {
					throw new IPPClientErrorGoneException(printerName
							+ " has been un-published.");
				}

				if (targetPrinter.isSecure()) {
					// Runs before the user name is read, so a failed check throws out of the
					// method and jobOwner is never set.
					authenticateAndAuthorize(httpRequest, printerName);
					jobOwner = authServiceUtil.getUserNameFromAuthHeader(httpRequest.getAuthHeader());
				}
				
				// The attribute set comes from the printer manager here, not from the Printer
				// record as in the job-query handlers.
				IPPPrinter ippPrinter = printerManager.getPrinterAttributes(printerName);
				// check if op is supported on printer
				if (!ippPrinter.getOperationsSupported().contains(
						IPPOperationTag.CREATE_JOB.getStringValue())) {
					throw new IPPUnsupportedOperationException(
							"Create-Job operation not supported on "
									+ printerName);
				}
				IPPRequestBean request = new IPPRequestBean(ippRequest);
				// The authenticated name replaces the client-supplied requesting-user-name, so
				// createJob receives the authenticated name.
				if (jobOwner != null) {
					request.getOperationAttributes().setRequestingUserName(jobOwner);
				}
				IPPVersion requestedVersion = ippRequest.getVersion();
				logger.info("IPP Request version: " + requestedVersion.getValue());
				IPPResponse ippResponse;
				ippResponse = new IPPResponse(ippRequest);

				IPPJobTemplate jobTemplate = request.getJobTemplate();
				IPPOperationAttributes operationAttributes = request.getOperationAttributes();
				// Passed to validate to be filled. It is always added to the response beans, even
				// if nothing was put in it.
				IPPJobTemplate unSupportedAttributes = new IPPJobTemplate();
				// With no job template, the status code keeps the value the response was built
				// with. If that value is not client-error-attributes-not-supported, createJob then
				// runs with a null template.
				if (jobTemplate != null) {
					ippResponse.setStatusCode(jobTemplate.validate(ippPrinter,
							unSupportedAttributes, operationAttributes.getExtraAttributes()
							        .getIppAttributeFidelity()));
				}
				List<IPPModelObject> beans = new ArrayList<IPPModelObject>();

				IPPJobStatus jobStatus;
				IPPModelObject jobBean;
				// The unsupported-attribute bean is always first in the list, and the job bean
				// comes second when a job is created.
				beans.add(unSupportedAttributes);

				// Only client-error-attributes-not-supported blocks creation. Any other status
				// from validate, or the unchanged initial status, lets the job be created.
				if (ippResponse.getStatusCode() != IPPStatusCode.CLIENT_ATTRIBUTES_UNSUPPORTED
						.getStatusCode()) {
					// Attributes are acceptable, so create the job
					jobStatus = printJobManager.createJob(jobTemplate, operationAttributes,
							targetPrinter);
					// A null result from createJob is reported as an unsupported operation rather
					// than as a generic failure.
					if (jobStatus == null) {
						throw new IPPUnsupportedOperationException();
					}
					jobBean = jobStatus.getIPPBean();
					beans.add(jobBean);
				}

				MarshalComposite marshalComposite = new MarshalComposite(ippRequest,
						ippResponse, beans);

				// The marshaler writes into the composite's response, and spruceResponse runs on
				// that same object before it is returned.
				marshaler.getResponseMarshaler(marshalComposite).marshal();
				spruceResponse(ippResponse);
				return marshalComposite.getResponse();
			} catch (MarshalerException | IPPUnsupportedTypeException
					| IPPInvalidAttributeException exc) {
				// Marshalling failures and unsupported-type or invalid-attribute errors are
				// logged, then rethrown as IPPOperationException with the original message
				// appended.
				logger.warning("Could not process Create Job request for "
						+ printerName + ". Reason : " + exc.getMessage());
				throw new IPPOperationException(
						"Could not process Create Job request for " + printerName
								+ exc.getMessage());
			} catch (EntityNotFoundException e) {
				throw new InvalidPrinterOrJobException("Printer not found"
						+ printerName);
			}
		}
		// Reached only when the printer agent is disabled, because every path inside the if-block
		// either returns or throws.
		throw new IPPOperationException(
				"Printer Agent is disabled for the printer " + printerName);

	}
}
