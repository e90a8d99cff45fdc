/*
 * Serves driver listings from the driver store at "/api/drivers", with or without a trailing
 * slash, as JSON. Each request is first authenticated with the credentials extracted by
 * AuthServiceUtils and checked by AuthenticationServiceManager. Only then are the optional
 * platform and ids filters passed to PrintDriverService, whose map result is returned with status
 * 200. The two handlers turn authentication failures into 401 with a Basic challenge, and an
 * unavailable driver service into 503.
 */
package com.novell.service.iprint.core.rest.server.controller;

import com.novell.service.iprint.auth.AuthServiceUtils;
import com.novell.service.iprint.auth.AuthenticationServiceManager;
import com.novell.service.iprint.auth.exceptions.AuthenticationException;
import com.novell.service.iprint.components.bean.email.PrintDriver;
import com.novell.service.iprint.core.drivers.exception.DriverServiceUnavailableException;
import com.novell.service.iprint.core.rest.server.services.PrintDriverService;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.ResponseStatus;

/**
 * Lists REST API to get drivers from the driver store and handles  
 * some of the exceptions. 
 */
@Controller
@RequestMapping(value = {"/api/drivers", "/api/drivers/"})
public class PrintDriverController {
	@Autowired
	private AuthenticationServiceManager authenticationServiceManager;
	
	@Autowired
	private PrintDriverService printDriverService;
	
	@Autowired
	private AuthServiceUtils authServiceUtil;
	
	// Both filters are optional, so either one may reach the service as null.
	@RequestMapping(produces = "application/json", method = RequestMethod.GET)
    @ResponseBody
    public ResponseEntity<Map<String, List<PrintDriver>>> getDrivers(@RequestParam(value = "platform", required = false) String platform, 
    		@RequestParam(value = "ids", required = false) String host, final HttpServletRequest request) throws AuthenticationException, DriverServiceUnavailableException {
		HashMap<String, String> userDetails = authServiceUtil.getAppUserDetails(request);
		// A false result from authenticateUser is converted into the same exception as an
		// extraction failure, so both paths produce the 401 handler's response.
		if (!authenticationServiceManager.authenticateUser(userDetails)) {
			throw new AuthenticationException();
		}
		// This runs only after authentication has succeeded. A DriverServiceUnavailableException
		// from it becomes 503 through the handler below.
		Map<String, List<PrintDriver>> drivers = printDriverService.getDrivers(platform, host);
        return new ResponseEntity<>(drivers, HttpStatus.OK);
    }
	
	@ExceptionHandler(AuthenticationException.class)
	@ResponseStatus(HttpStatus.UNAUTHORIZED)
	protected void throwAuthenticationException(HttpServletResponse response) {
		response.setHeader("WWW-Authenticate", "BASIC realm=\"IPRINT\""); // Tell client, what authentication scheme we are supporting
	}
	// The 503 carries no body and no Retry-After header.
	@ExceptionHandler(DriverServiceUnavailableException.class)
	@ResponseStatus(HttpStatus.SERVICE_UNAVAILABLE)
	protected void throwDriverServiceUnavailableException(HttpServletResponse response) {
	}
}
