/*
 * Handles an IPP Validate-Job request, answering whether a job would be accepted without creating
 * a job or reading document data. processRequest applies the same gates as Print-Job: an enabled
 * printer agent, a published printer, and authentication for secure printers. It then runs the job
 * validator on the operation attributes and validates the job template against the printer's
 * attributes. Finally it marshals the collected unsupported attributes with the resulting status.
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
import com.novell.service.iprint.components.model.ipp.IPPJobTemplate;
import com.novell.service.iprint.components.model.ipp.IPPPrinter;
import com.novell.service.iprint.ipp.operations.IPPOperationHandler;
import com.novell.service.iprint.ipp.operations.PrinterOpHandler;
import com.novell.service.iprint.ipplib.IPPRequest;
import com.novell.service.iprint.ipplib.IPPResponse;
import com.novell.service.iprint.ipplib.enums.IPPVersion;
import com.novell.service.iprint.ipplib.exceptions.IPPAuthenticationException;
import com.novell.service.iprint.ipplib.exceptions.IPPAuthorizationException;
import com.novell.service.iprint.ipplib.exceptions.IPPBadRequestIdException;
import com.novell.service.iprint.ipplib.exceptions.IPPClientErrorGoneException;
import com.novell.service.iprint.ipplib.exceptions.IPPCompressionException;
import com.novell.service.iprint.ipplib.exceptions.IPPDocumentFormatException;
import com.novell.service.iprint.ipplib.exceptions.IPPInvalidAttributeException;
import com.novell.service.iprint.ipplib.exceptions.IPPOperationException;
import com.novell.service.iprint.ipplib.exceptions.IPPRequestMalformedException;
import com.novell.service.iprint.ipplib.exceptions.IPPUnsupportedOperationException;
import com.novell.service.iprint.ipplib.exceptions.IPPUnsupportedTypeException;
import com.novell.service.iprint.ipplib.exceptions.InvalidPrinterOrJobException;
import com.novell.service.iprint.services.PrinterManagementService;

import java.util.logging.Logger;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * This class is responsible to handle validate job request.
 * 
 */
@Component("ippValidateJobHandler")
public class IPPValidateJobHandler extends PrinterOpHandler implements
		IPPOperationHandler {

	private static final long serialVersionUID = 1L;
	private static Logger logger = Logger
			.getLogger(IPPValidateJobHandler.class.getName());

	@Autowired
	PrinterManagementService printerManager;

	@Autowired
	JobValidator jobValidator;

	@Autowired
	IPPResponseMarshalerFactory marshaler;
	
	/**
	 * Used only for secure printers, to read the authenticated user name from the authorization
	 * header.
	 */
	@Autowired
	private AuthServiceUtils authServiceUtil;

	/**
	 * This method is to handle validate job creation.
	 * <OL>
	 * <LI>Find printer from PrinterAgent with the target name.
	 * <LI>Find ipp printer details of given printer on the basis of printer
	 * name.
	 * <LI>Validate the job operation attributes and job template.
	 * <LI>Call IPP Marshaller which will marshal ouput information.
	 * </OL>
	 * 
	 * @param targetName
	 * @param httpRequest
	 * @return IPP Response
	 * @exception IPPRequest
	 *                Malformed Exception
	 * @exception IPPUnsupportedOperation
	 *                Exception
	 * @exception IPPAuthorization
	 *                Exception
	 * @exception IPPOperation
	 *                Exception
	 * @exception IPPDocumentFormat
	 *                Exception
	 */
	@Override
	public IPPResponse processRequest(String targetName,
			HTTPRequest httpRequest) throws IPPOperationException,
			AuthenticationException, AuthorizationException, InvalidPrinterOrJobException,
			IPPUnsupportedOperationException,IPPDocumentFormatException,
			IPPCompressionException, IPPRequestMalformedException, IPPAuthorizationException, IPPAuthenticationException, IPPBadRequestIdException, IPPClientErrorGoneException {
		logger.info("Processing IPP Request for Validate-Job Request: "+targetName);
		String jobOwner = null;
		// A disabled agent fails the request with IPPOperationException before any printer lookup.
		if (printerManager.isPrinterAgentEnabled(targetName)) {
			Printer targetPrinter;
			IPPPrinter ippPrinter;
			// Lookup, publish check and authentication share this try, so a missing printer in
			// either lookup becomes InvalidPrinterOrJobException naming the printer. Other
			// exceptions, such as the gone exception for an unpublished printer, are not caught
			// here.
			try {
				targetPrinter = printerManager.find(targetName);
				if(!targetPrinter.ismDnsPublished()){
					throw new IPPClientErrorGoneException(targetName + " has been un-published.");
				}
				// For secure printers the authenticated user replaces the client's
				// requesting-user-name before validation.
				if(targetPrinter.isSecure()){
					authenticateAndAuthorize(httpRequest, targetName);
					jobOwner = authServiceUtil.getUserNameFromAuthHeader(httpRequest.getAuthHeader());
				}
				ippPrinter = printerManager.getPrinterAttributes(targetName);
	        } catch ( EntityNotFoundException e ){
	            throw new InvalidPrinterOrJobException( "No printer " + targetName + " exists for validate job" );
	        }
			IPPRequest ippRequest = httpRequest.getIppRequest();
			IPPResponse ippResponse = null;
			try {
				ippResponse = new IPPResponse(ippRequest);
				IPPRequestBean request = new IPPRequestBean(ippRequest );
				if(jobOwner != null)
					request.getOperationAttributes().setRequestingUserName(jobOwner);
				// Operation attributes are checked first, so a failure there stops the request
				// before template validation or marshalling.
				jobValidator.validateJob(request.getOperationAttributes(), targetName);
				IPPVersion requestedVersion = ippRequest.getVersion();
				logger.info("IPP request ID: " + ippRequest.getRequestId());
				logger.info("IPP Request version: "
						+ requestedVersion.getValue());

				logger.info("Printer " + targetPrinter.getName()
						+ " IPP Version:" + String.valueOf(targetPrinter.getIppVersion()));

				IPPJobTemplate jobTemplate = request.getJobTemplate();
				IPPJobTemplate unSupportedAttributes = new IPPJobTemplate();

				// With no job template the status stays as the response was created and
				// unSupportedAttributes stays empty, so the reply reports nothing unsupported.
				// Otherwise validate records rejected attributes in unSupportedAttributes,
				// applying the request's attribute fidelity.
				if (jobTemplate != null) {
					ippResponse.setStatusCode(jobTemplate.validate(ippPrinter,
							unSupportedAttributes, request
							.getOperationAttributes().getExtraAttributes().getIppAttributeFidelity()));
				}

				// Only the unsupported-attributes template is marshalled, since no job bean exists
				// for a validation reply.
				MarshalComposite marshalComposite = new MarshalComposite(
						ippRequest, ippResponse, unSupportedAttributes);
				marshaler.getResponseMarshaler(marshalComposite).marshal();
				spruceResponse(ippResponse);
			} catch ( IPPUnsupportedTypeException | MarshalerException | IPPInvalidAttributeException e ) {
				// Type, marshalling and attribute errors are wrapped with the original exception
				// as the cause.
				throw new IPPOperationException("Unable to get request details ",e);
			}
			// The value returned is ippResponse itself, after marshalling and spruceResponse.
			return ippResponse;
		}else{
			throw new IPPOperationException("Printer Agent is disabled for the printer "+targetName);
		}
				
	}
}
