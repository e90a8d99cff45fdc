/*
 * Accepts IPP requests posted as application/ipp and hands each one, with the raw servlet request
 * and response, to the injected RequestHandlerService, which writes the IPP reply. One handler
 * serves paths that name a printer, and the other serves the bare /, /ipp and /ipp/print roots
 * with a null printer name. Failures become exceptions that the local handlers map to 401, 403,
 * 400 or 500 status codes.
 */
package com.novell.service.iprint.core.rest.server.controller.ipp;

import com.novell.service.iprint.auth.exceptions.AuthenticationException;
import com.novell.service.iprint.auth.exceptions.AuthorizationException;
import com.novell.service.iprint.commons.rest.server.exceptions.InternalServerErrorException;
import com.novell.service.iprint.core.rest.server.services.RequestHandlerService;
import com.novell.service.iprint.rest.server.exceptions.BadRequestException;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.util.logging.Logger;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseStatus;

@Controller
@RequestMapping({"/ipp", "/", "/ipp/print"})
public class IppServiceController {

	private final Logger logger = Logger.getLogger(IppServiceController.class. getName());
	
	// Set once through constructor injection and shared by both process methods.
	private RequestHandlerService ippRequestHandler;
	
	@Autowired
	public IppServiceController(RequestHandlerService ippRequestHandler){
		this.ippRequestHandler = ippRequestHandler;
	}
	
	// Combined with the class mappings, this matches paths such as /ipp/print/P, /print/P or
	// /ipp/P, each binding P as printerName.
	@RequestMapping(value = {"/print/{printerName}", "/{printerName}"}, method=RequestMethod.POST,
			consumes = "application/ipp", produces = "application/ipp")
	public void process(@PathVariable("printerName") String printerName,
						HttpServletRequest request,
						HttpServletResponse response) throws InternalServerErrorException, 
																AuthenticationException, AuthorizationException {
		logger.info("IPP Request for Printer: "+printerName);
		
		try {
			ippRequestHandler.processRequest(printerName, request, response);
		} catch (Exception e) {	
			// Authentication and authorization failures are rethrown as new exceptions of the same
			// type so the handlers below answer 401 or 403; every other exception is wrapped and
			// answered with 500.
			if(e instanceof AuthenticationException)
				throw new AuthenticationException();
			
			if (e instanceof AuthorizationException)
				throw new AuthorizationException();
			
			throw new InternalServerErrorException(e);
		}
		// Reached only when processRequest returned without throwing.
		response.setStatus(HttpStatus.OK.value());
	}
	
	@RequestMapping(method=RequestMethod.POST,
			consumes = "application/ipp", produces = "application/ipp")
	public void process(HttpServletRequest request,
						HttpServletResponse response) throws InternalServerErrorException, 
																AuthenticationException, AuthorizationException {
		logger.info("IPP Request for /, /ipp, /ipp/print");
		
		try {
			// A null printer name is passed because these root paths carry none.
			ippRequestHandler.processRequest(null, request, response);
		} catch (Exception e) {
			if(e instanceof AuthenticationException)
				throw new AuthenticationException();
			
			if (e instanceof AuthorizationException)
				throw new AuthorizationException();
			
			throw new InternalServerErrorException(e);
		}		
		response.setStatus(HttpStatus.OK.value());
	}
	
	@ExceptionHandler(BadRequestException.class)
	@ResponseStatus(HttpStatus.BAD_REQUEST)
	protected void throwBadRequestException(){}

	@ExceptionHandler(InternalServerErrorException.class)
	@ResponseStatus(HttpStatus.INTERNAL_SERVER_ERROR)
	protected void throwInternalServerErrorException(){}

    @ExceptionHandler(AuthenticationException.class)
    @ResponseStatus(HttpStatus.UNAUTHORIZED)
    protected void throwAuthenticationException(HttpServletResponse response){
        response.setHeader("WWW-Authenticate", "BASIC realm=\"IPRINT\"");
    }
    
    // A 403 reply also carries the Basic challenge header, the same as the 401 reply.
    @ExceptionHandler(AuthorizationException.class)
    @ResponseStatus(HttpStatus.FORBIDDEN)
    protected void throwAuthorizationException(HttpServletResponse response){
        response.setHeader("WWW-Authenticate", "BASIC realm=\"IPRINT\"");
    }
}
