/*
 * Defines the single contract each IPP operation handler meets: take one request together with its
 * identifier and return the IPP response to send back. Implementations are obtained through the
 * operation factory, which hands out one per operation tag. They signal failures through the
 * checked exceptions listed on the method.
 */
package com.novell.service.iprint.ipp.operations;

import com.novell.service.iprint.auth.exceptions.AuthenticationException;
import com.novell.service.iprint.auth.exceptions.AuthorizationException;
import com.novell.service.iprint.auth.http.HTTPRequest;
import com.novell.service.iprint.commons.exceptions.PrinterOperationException;
import com.novell.service.iprint.gateway.exceptions.HostNotReachableException;
import com.novell.service.iprint.ipplib.IPPResponse;
import com.novell.service.iprint.ipplib.exceptions.FileNotSpooledException;
import com.novell.service.iprint.ipplib.exceptions.IPPAuthenticationException;
import com.novell.service.iprint.ipplib.exceptions.IPPAuthorizationException;
import com.novell.service.iprint.ipplib.exceptions.IPPBadRequestIdException;
import com.novell.service.iprint.ipplib.exceptions.IPPClientErrorGoneException;
import com.novell.service.iprint.ipplib.exceptions.IPPClientNotPossibleException;
import com.novell.service.iprint.ipplib.exceptions.IPPCompressionException;
import com.novell.service.iprint.ipplib.exceptions.IPPConflictingAttributesException;
import com.novell.service.iprint.ipplib.exceptions.IPPDocumentFormatException;
import com.novell.service.iprint.ipplib.exceptions.IPPOperationException;
import com.novell.service.iprint.ipplib.exceptions.IPPRequestMalformedException;
import com.novell.service.iprint.ipplib.exceptions.IPPUnsupportedAttributeException;
import com.novell.service.iprint.ipplib.exceptions.IPPUnsupportedCharsetException;
import com.novell.service.iprint.ipplib.exceptions.IPPUnsupportedOperationException;
import com.novell.service.iprint.ipplib.exceptions.IPPUnsupportedTypeException;
import com.novell.service.iprint.ipplib.exceptions.IPPUnsupportedVersionException;
import com.novell.service.iprint.ipplib.exceptions.InvalidPrinterOrJobException;

import java.io.Serializable;

/**
 * Extends Serializable, so an implementation and each non-transient field it holds must themselves
 * be serializable for instances to be serialized.
 */
public interface IPPOperationHandler extends Serializable {
	/**
	 * Processes one request; requestId travels alongside the HTTPRequest, which carries the parsed
	 * IPP request. The throws clause spans authentication and authorization failures, malformed or
	 * unsupported requests, spooling, compression and document-format errors, and an unreachable
	 * host, so any caller must catch or declare each of these checked types.
	 */
	public IPPResponse processRequest (String requestId, HTTPRequest iprintRequest) 
			throws IPPRequestMalformedException, IPPConflictingAttributesException, 
						IPPUnsupportedAttributeException, IPPDocumentFormatException,
						IPPCompressionException, IPPClientNotPossibleException, 
						FileNotSpooledException, AuthenticationException, 
						AuthorizationException, InvalidPrinterOrJobException,
						IPPUnsupportedOperationException, IPPUnsupportedVersionException,
						IPPUnsupportedTypeException, IPPUnsupportedCharsetException,
						HostNotReachableException, IPPAuthorizationException,
						IPPAuthenticationException, IPPBadRequestIdException,
						IPPClientErrorGoneException, IPPOperationException, PrinterOperationException;
}
