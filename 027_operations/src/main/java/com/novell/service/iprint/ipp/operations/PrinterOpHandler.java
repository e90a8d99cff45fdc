/*
 * Common base service for printer operation handlers, giving them three shared steps: loading a
 * printer's attribute model for a request, trimming empty groups from a response, and checking the
 * caller's credentials and permissions. getBean reads the operation attributes of the parsed
 * request and asks the printer management service for either the full attribute set or only the
 * requested subset. authenticateAndAuthorize must pass before a handler does protected work, and
 * spruceResponse is meant to run on a finished response just before it is logged and returned.
 */
package com.novell.service.iprint.ipp.operations;

import com.novell.service.iprint.auth.AuthenticationServiceManager;
import com.novell.service.iprint.auth.AuthorizationFactory;
import com.novell.service.iprint.auth.AuthorizationServiceType;
import com.novell.service.iprint.auth.exceptions.AuthenticationException;
import com.novell.service.iprint.auth.exceptions.AuthorizationException;
import com.novell.service.iprint.auth.http.HTTPRequest;
import com.novell.service.iprint.commons.exceptions.EntityNotFoundException;
import com.novell.service.iprint.components.bean.ipp.IPPRequestBean;
import com.novell.service.iprint.components.model.ipp.IPPModelObject;
import com.novell.service.iprint.gateway.exceptions.HostNotReachableException;
import com.novell.service.iprint.ipplib.IPPRequest;
import com.novell.service.iprint.ipplib.IPPResponse;
import com.novell.service.iprint.ipplib.enums.IPPAttributeGroupTag;
import com.novell.service.iprint.ipplib.enums.IPPVersion;
import com.novell.service.iprint.ipplib.exceptions.IPPAuthenticationException;
import com.novell.service.iprint.ipplib.exceptions.IPPAuthorizationException;
import com.novell.service.iprint.ipplib.exceptions.IPPInvalidAttributeException;
import com.novell.service.iprint.ipplib.exceptions.IPPOperationException;
import com.novell.service.iprint.ipplib.exceptions.IPPRequestMalformedException;
import com.novell.service.iprint.ipplib.exceptions.IPPUnsupportedCharsetException;
import com.novell.service.iprint.ipplib.exceptions.IPPUnsupportedVersionException;
import com.novell.service.iprint.ipplib.exceptions.InvalidPrinterOrJobException;
import com.novell.service.iprint.services.PrinterManagementService;

import java.util.logging.Logger;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PrinterOpHandler {
	private static Logger logger = Logger.getLogger (PrinterOpHandler.class.getName());
	
	/**
	 * Protected so that subclasses can query printer data directly in addition to using getBean.
	 */
	@Autowired
	protected PrinterManagementService printerManager;
	@Autowired
	private AuthenticationServiceManager authenticationServiceManager;
	@Autowired
	private AuthorizationFactory authorizationFactory;
	
	/**
	 * Throws EntityNotFoundException and the other declared exceptions from the request wrapping
	 * and the printer lookups unchanged, so callers map them to IPP status codes.
	 */
	protected IPPModelObject getBean (HTTPRequest httpRequest, String printerName) 
			throws EntityNotFoundException, 
							IPPInvalidAttributeException, IPPUnsupportedVersionException, 
							IPPRequestMalformedException, IPPUnsupportedCharsetException, 
							HostNotReachableException, InvalidPrinterOrJobException, 
							IPPOperationException {
		IPPRequest ippRequest = httpRequest.getIppRequest();
		String hostName = httpRequest.getHostName ();
		
		IPPVersion reqVersion = ippRequest.getVersion();
		IPPRequestBean request = new IPPRequestBean (ippRequest);

		// The requested-attribute list may be rewritten here, so the log line below shows the list
		// after this change, not as the client sent it.
		boolean isAllRequested = request.modifyRequestedAttributes ();
		logger.info ("Requested Attributes: " + request.getOperationAttributes ().getRequestedAttributes ().toString());
		
		// The printer's stored IPP version is compared against the request's version below to
		// choose which attribute query to run.
		IPPVersion printerVersion = printerManager.findIppVersionByPrinterName (printerName);
		logger.info ("Retrieved the IPP version supported by the Printer: " + printerName + ". IPP version: " + printerVersion);
		
		String requestCharset = request.getOperationAttributes ().getAttributesCharset ();
		String requestNaturalLang = request.getOperationAttributes ().getNaturalLanguage ();
		
		IPPModelObject printerBean = null;
		
		// The unfiltered query runs only when both conditions hold; for example, a client asking
		// for every attribute with a version that differs from the printer's still goes through
		// the filtered overload with its requested list.
		if (printerVersion == reqVersion && isAllRequested) {
			// The result is cast to IPPModelObject, so a service returning any other type causes a
			// ClassCastException here.
			printerBean = (IPPModelObject) printerManager.getPrinterAttributes (printerName, requestCharset, requestNaturalLang, hostName);
		} else {
			printerBean = (IPPModelObject) printerManager.getPrinterAttributes (printerName, requestCharset, requestNaturalLang, request.getOperationAttributes ().getRequestedAttributes(), hostName);
		}
		
		return printerBean;
	}
	
	/**
	 * Only the first group of each tag is inspected, and it is removed only when it has no
	 * attributes, so a populated group is kept unchanged.
	 */
	protected void spruceResponse (IPPResponse ippResponse) {
		if (ippResponse.hasGroup (IPPAttributeGroupTag.UNSUPPORTED_ATTRIBUTES_TAG)) {
			if (ippResponse.getAttributeGrpMap ().getFirst (IPPAttributeGroupTag.UNSUPPORTED_ATTRIBUTES_TAG).getAttributes ().isEmpty ()) {
				ippResponse.getAttributeGrpMap ().remove (IPPAttributeGroupTag.UNSUPPORTED_ATTRIBUTES_TAG);
			}
		}
		if (ippResponse.hasGroup (IPPAttributeGroupTag.JOB_ATTRIBUTES_TAG)) {
			if (ippResponse.getAttributeGrpMap ().getFirst (IPPAttributeGroupTag.JOB_ATTRIBUTES_TAG).getAttributes ().isEmpty ()) {
				ippResponse.getAttributeGrpMap ().remove (IPPAttributeGroupTag.JOB_ATTRIBUTES_TAG);
			}
		}

		// Logs the whole response after trimming, so the log matches what is sent back.
		logger.info ("Response is " + ippResponse.toString());
	}
	
	/**
	 * Authentication is checked before authorization, so an unauthenticated caller never reaches
	 * the LDAP permission check.
	 */
	protected void authenticateAndAuthorize (HTTPRequest httpRequest, String targetName) 
			throws IPPAuthorizationException, IPPAuthenticationException {
		try {
			// A missing Authorization header short-circuits the condition, so authenticateUser is
			// never called without credentials.
			if ((null == httpRequest.getAuthHeader ()) || !authenticationServiceManager.authenticateUser (httpRequest)) {
				throw new IPPAuthenticationException ();
			}
			
			// Checks the authenticated user against the named target using the LDAP authorization
			// service obtained from the factory.
			if (!authorizationFactory.getAuthorizationService (AuthorizationServiceType.LDAP).isUserAuthorized (httpRequest, targetName)) {
				throw new IPPAuthorizationException ();
			}
		} catch (AuthenticationException ae) {
			// Service-level failures are translated into the IPP exception types this method
			// declares, so callers handle only IPP-level errors.
			throw new IPPAuthenticationException ();
		} catch (AuthorizationException ae) {
			throw new IPPAuthorizationException ();
		}
	}
}
