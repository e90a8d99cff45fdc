/*
 * Handles an IPP Get-Job-Attributes request. It applies the same agent, existence, publication,
 * authentication and operation-support gates as job creation, validates the operation attributes,
 * resolves the target job id and returns that job's bean marshalled into an IPP response.
 * Operation support is read from the IPPPrinter attached to the Printer record, and a missing
 * attribute set counts as unsupported. The job id comes from the job-id attribute when present,
 * and otherwise from the job URI. The two catch blocks map lookup, attribute and marshalling
 * failures to IPP exceptions.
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
import com.novell.service.iprint.components.model.ipp.IPPModelObject;
import com.novell.service.iprint.components.model.ipp.IPPPrinter;
import com.novell.service.iprint.ipp.operations.IPPOperationHandler;
import com.novell.service.iprint.ipp.operations.PrinterOpHandler;
import com.novell.service.iprint.ipp.operations.ippprinter.IPPGetPrinterAttributesHandler;
import com.novell.service.iprint.ipplib.IPPRequest;
import com.novell.service.iprint.ipplib.IPPResponse;
import com.novell.service.iprint.ipplib.enums.IPPOperationTag;
import com.novell.service.iprint.ipplib.exceptions.IPPAuthenticationException;
import com.novell.service.iprint.ipplib.exceptions.IPPAuthorizationException;
import com.novell.service.iprint.ipplib.exceptions.IPPClientErrorGoneException;
import com.novell.service.iprint.ipplib.exceptions.IPPCompressionException;
import com.novell.service.iprint.ipplib.exceptions.IPPConflictingAttributesException;
import com.novell.service.iprint.ipplib.exceptions.IPPDocumentFormatException;
import com.novell.service.iprint.ipplib.exceptions.IPPInvalidAttributeException;
import com.novell.service.iprint.ipplib.exceptions.IPPOperationException;
import com.novell.service.iprint.ipplib.exceptions.IPPRequestMalformedException;
import com.novell.service.iprint.ipplib.exceptions.IPPUnsupportedAttributeException;
import com.novell.service.iprint.ipplib.exceptions.IPPUnsupportedOperationException;
import com.novell.service.iprint.ipplib.exceptions.IPPUnsupportedTypeException;
import com.novell.service.iprint.ipplib.exceptions.IPPUnsupportedVersionException;
import com.novell.service.iprint.ipplib.exceptions.InvalidPrinterOrJobException;
import com.novell.service.iprint.services.JobManagementService;
import com.novell.service.iprint.services.PrinterManagementService;

import java.util.logging.Logger;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Registered as the Spring bean ippGetJobAttributesHandler; the authentication and
 * response-finishing helpers are inherited from PrinterOpHandler.
 */
@Component("ippGetJobAttributesHandler")
public class IPPGetJobAttributesHandler extends PrinterOpHandler implements IPPOperationHandler {

	private static final long serialVersionUID = 1L;

	private static Logger logger = Logger
			.getLogger(IPPGetPrinterAttributesHandler.class.getName());

	@Autowired
	IPPResponseMarshalerFactory marshaler;

	@Autowired
	PrinterManagementService printerManager;

	@Autowired
	JobManagementService printJobManager;

	@Autowired
	JobValidator jobValidator;

	@Autowired
	private AuthServiceUtils authServiceUtil;

	/**
	 * Returns only after every gate passes and a job bean has been marshalled; each failing gate
	 * throws and ends the call.
	 */
	@Override
	public IPPResponse processRequest(String printerName,
			HTTPRequest httpRequest) throws IPPOperationException,
			IPPRequestMalformedException,
			IPPConflictingAttributesException,
			IPPUnsupportedAttributeException,
			IPPDocumentFormatException,
			IPPCompressionException, AuthorizationException,
			AuthenticationException, IPPUnsupportedOperationException,
			IPPUnsupportedVersionException, InvalidPrinterOrJobException,
			IPPAuthorizationException, IPPAuthenticationException,
			IPPClientErrorGoneException {
		logger.info("Processing IPP Request for Printer: " + printerName);
		// Set only for secure printers. It then overwrites the client's requesting-user-name
		// before validation.
		String jobOwner = null;
		if (printerManager.isPrinterAgentEnabled(printerName)) {
			try {
				Printer targetPrinter = printerManager
						.find(printerName);
				// Reject printers that are no longer published
				if (!targetPrinter.ismDnsPublished()) {
					throw new IPPClientErrorGoneException(printerName
							+ " has been un-published.");
				}

				// Authentication runs before the operation-support check, so on a secure printer
				// an unauthenticated client gets an authentication error even when the operation
				// is unsupported.
				if (targetPrinter.isSecure()) {
					authenticateAndAuthorize(httpRequest, printerName);
					jobOwner = authServiceUtil.getUserNameFromAuthHeader(httpRequest.getAuthHeader());
				
				}
				
				IPPPrinter ippPrinter = targetPrinter.getIppPrinter();
				// check if op is supported on printer
				if (ippPrinter == null
						|| !ippPrinter.getOperationsSupported().contains(
								IPPOperationTag.GET_JOB_ATTRIBUTES
										.getStringValue())) {
					throw new IPPUnsupportedOperationException(
							"Get-Job-Attributes operation not supported on "
									+ printerName);
				}

				IPPRequest ippRequest = httpRequest
						.getIppRequest();
				IPPRequestBean request = new IPPRequestBean(ippRequest);
				// The name is replaced before validateJob runs, so on secure printers validation
				// sees the authenticated user.
				if (jobOwner != null) {
					request.getOperationAttributes().setRequestingUserName(jobOwner);
				}
				// Runs before the job id is resolved, so its checks apply even when the id later
				// turns out to be missing or malformed.
				jobValidator.validateJob(request.getOperationAttributes(), printerName);

				// A null job id means none was supplied. The id is then taken from the text after
				// the last '/' of the job URI. For example, ".../jobs/42" gives 42. That text must
				// parse as an int.
				Integer jobId = request.getOperationAttributes()
						.getExtraAttributes().getJobId();
				// Without a job id, take it from the last segment of the job URI
				if (jobId == null) {
					String uri = request.getOperationAttributes().getJobUri();
					if (uri == null) {
						// This error and the parse failure below are caught by the first catch
						// block and surface as IPPOperationException.
						throw new IPPInvalidAttributeException("job-id or job-uri is required");
					}
					// If the URI has no '/', lastIndexOf gives -1 and the whole string is parsed.
					// A URI ending in '/' leaves an empty string, which fails to parse.
					String jobStr = uri.substring(uri.lastIndexOf('/') + 1);
					try {
						jobId = Integer.parseInt(jobStr);
					} catch (NumberFormatException nfe) {
						throw new IPPInvalidAttributeException("Invalid job-uri " + uri);
					}
				}

				// The HTTP request is passed along with the id, and the returned object is cast to
				// IPPModelObject for marshalling.
				IPPModelObject jobBean = (IPPModelObject) printJobManager
						.getBean(httpRequest, jobId);
				IPPResponse ippResponse = new IPPResponse(ippRequest);
				// Unlike job creation, this composite carries a single bean rather than a list.
				MarshalComposite marshalComposite = new MarshalComposite(
						ippRequest, ippResponse, jobBean);
				// The marshaler writes into the composite's response, and that response is
				// returned after spruceResponse has run on it.
				marshaler.getResponseMarshaler(marshalComposite).marshal();

				spruceResponse(ippResponse);
				return marshalComposite.getResponse();
			} catch (MarshalerException | IPPInvalidAttributeException
					| IPPUnsupportedTypeException exc) {
				// Marshalling and attribute errors, including the job-id and job-uri errors raised
				// above, are logged and rethrown as IPPOperationException.
				logger.warning("Could not process Get Job Attributes request for "
						+ printerName + ". Reason : " + exc.getMessage());
				throw new IPPOperationException(
						"Could not process Get Printer Attributes request for "
								+ printerName + exc.getMessage());
			} catch (EntityNotFoundException e) {
				// An EntityNotFoundException from the printer lookup, or from any later call in
				// the try block, becomes InvalidPrinterOrJobException with the lookup's message.
				throw new InvalidPrinterOrJobException(
						"Do not have printer name " + e.getLocalizedMessage());
			}
		}
		// Reached only when the printer agent is disabled, because every path inside the if-block
		// returns or throws.
		throw new IPPOperationException(
				"Printer Agent is disabled for the printer " + printerName);
	}
}
