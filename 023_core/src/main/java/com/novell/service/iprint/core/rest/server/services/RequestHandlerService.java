/*
 * Declares a single entry point through which the server hands print, printer management, job
 * management and mobility requests to one handler.
 */
package com.novell.service.iprint.core.rest.server.services;

import com.novell.service.iprint.auth.exceptions.AuthenticationException;
import com.novell.service.iprint.auth.exceptions.AuthorizationException;
import com.novell.service.iprint.commons.exceptions.PrinterOperationException;
import com.novell.service.iprint.commons.rest.server.exceptions.InternalServerErrorException;
import com.novell.service.iprint.ipplib.exceptions.FileNotSpooledException;
import com.novell.service.iprint.ipplib.exceptions.IPPAuthenticationException;
import com.novell.service.iprint.ipplib.exceptions.IPPAuthorizationException;
import com.novell.service.iprint.ipplib.exceptions.IPPClientNotPossibleException;
import com.novell.service.iprint.ipplib.exceptions.IPPUnsupportedTypeException;
import com.novell.service.iprint.ipplib.exceptions.InvalidPrinterOrJobException;
import com.novell.service.iprint.rest.server.exceptions.BadRequestException;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

/**
 * This service will handle print, manage printer, job management and mobility requests.
 */
public interface RequestHandlerService {

    /**
     * Returns nothing, since the handler receives the response object along with the request and
     * the local IP address. The throws clause spans authentication and authorization, bad
     * requests, server errors, IPP library failures such as unsupported types or unspooled files,
     * and printer operation errors, so callers must map each one to a reply.
     */
    void processRequest(String localIP, HttpServletRequest request, HttpServletResponse response)
            throws BadRequestException, InternalServerErrorException, IPPClientNotPossibleException, FileNotSpooledException,
            AuthenticationException, AuthorizationException, InvalidPrinterOrJobException, IPPUnsupportedTypeException,
            IPPAuthorizationException, IPPAuthenticationException, InternalServerErrorException, PrinterOperationException;

}
