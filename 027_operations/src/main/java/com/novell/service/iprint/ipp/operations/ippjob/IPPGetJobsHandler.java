/*
 * Handles an IPP Get-Jobs request for a printer and returns the job beans that match the client's
 * filters. It applies the same agent, existence, publication, authentication and operation-support
 * gates as the other job handlers, then validates the operation attributes. The limit, the my-jobs
 * flag and the which-jobs value are read from the request and passed with the printer name to the
 * job manager. The list it returns is marshalled into one response. Unlike the other handlers, an
 * unknown printer is reported here as a generic IPPOperationException.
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

import java.util.List;
import java.util.logging.Logger;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Registered as the Spring bean ippGetJobsHandler.
 */
@Component("ippGetJobsHandler")
public class IPPGetJobsHandler extends PrinterOpHandler implements IPPOperationHandler {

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
	 * Gates run in order and the first failure throws. The job query runs only after the request
	 * has passed validation.
	 */
	@Override
	public IPPResponse processRequest(String printerName, HTTPRequest httpRequest)
			throws IPPOperationException, IPPRequestMalformedException,
			IPPConflictingAttributesException, IPPUnsupportedAttributeException,
			IPPDocumentFormatException, IPPCompressionException,
			AuthorizationException, AuthenticationException,
			IPPUnsupportedOperationException, IPPUnsupportedVersionException,
			InvalidPrinterOrJobException, IPPAuthorizationException,
			IPPAuthenticationException, IPPClientErrorGoneException {
		// Set only for secure printers. It then replaces the client-supplied requesting-user-name,
		// which the my-jobs filter below reads.
		String jobOwner = null;
		if (printerManager.isPrinterAgentEnabled(printerName)) {
			try {
				Printer targetPrinter = printerManager.find(printerName);
				// Reject printers that are no longer published
				if (!targetPrinter.ismDnsPublished()) {
					throw new IPPClientErrorGoneException(printerName
							+ " has been un-published.");
				}

				if (targetPrinter.isSecure()) {
					authenticateAndAuthorize(httpRequest, printerName);
					jobOwner = authServiceUtil.getUserNameFromAuthHeader(httpRequest.getAuthHeader());
				}
				IPPPrinter ippPrinter = targetPrinter.getIppPrinter();
				// check if op is supported on printer
				if (ippPrinter == null
						|| !ippPrinter.getOperationsSupported().contains(
								IPPOperationTag.GET_JOBS.getStringValue())) {
					throw new IPPUnsupportedOperationException(
							"Get-Jobs operation not supported on " + printerName);
				}

				IPPRequest ippRequest = httpRequest.getIppRequest();
				IPPRequestBean request = new IPPRequestBean(ippRequest);
				if (jobOwner != null) {
					request.getOperationAttributes().setRequestingUserName(jobOwner);
				}
				// The override happens first, so validation sees the authenticated name on secure
				// printers.
				jobValidator.validateJob(request.getOperationAttributes(), printerName);
				// Both filters are passed as null unless the request sets them.
				String user = null;
				String whichJobs = null;
				// Read before the extra-attributes null check, so the limit is passed even when no
				// extra attributes were sent.
				int limit = request.getOperationAttributes().getLimit();
				if (request.getOperationAttributes().getExtraAttributes() != null) {
					// When my-jobs is true, the filter user is the requesting-user-name. On a
					// secure printer that is the authenticated name set above, not a name the
					// client chose.
					if (request.getOperationAttributes().getExtraAttributes()
							.getMyJobs()) {
						user = request.getOperationAttributes().getRequestingUserName();
					}
					if (request.getOperationAttributes().getExtraAttributes()
							.getWhichJobs() != null) {
						whichJobs = request.getOperationAttributes().getExtraAttributes()
								.getWhichJobs();
					}
				}

				// The printer name, filters and limit are passed to the job manager unchanged, and
				// this handler does not filter or trim the returned list itself.
				List<IPPModelObject> printJobBeans = printJobManager.getBean(
						httpRequest, printerName, user, whichJobs, limit);
				IPPResponse ippResponse = new IPPResponse(ippRequest);

				// The whole list goes into one composite, so every returned job is written into a
				// single response.
				MarshalComposite marshalComposite = new MarshalComposite(
						ippRequest, ippResponse, printJobBeans);

				marshaler.getResponseMarshaler(marshalComposite).marshal();
				// spruceResponse runs on the same response the composite holds, so its changes are
				// part of what is returned.
				spruceResponse(ippResponse);
				return marshalComposite.getResponse();
			} catch (MarshalerException | IPPInvalidAttributeException
					| EntityNotFoundException | IPPUnsupportedTypeException exc) {
				// EntityNotFoundException is grouped with marshalling and attribute errors here,
				// so an unknown printer ends as IPPOperationException rather than
				// InvalidPrinterOrJobException.
				logger.warning("Could not process Get Jobs request for " + printerName
						+ ". Reason : " + exc.getMessage());
				throw new IPPOperationException(
						"Could not process Get Printer Attributes request for "
								+ printerName + exc.getMessage());
			}
		}
		// Reached only when the printer agent is disabled.
		throw new IPPOperationException(
				"Printer Agent is disabled for the printer " + printerName);
	}
}
