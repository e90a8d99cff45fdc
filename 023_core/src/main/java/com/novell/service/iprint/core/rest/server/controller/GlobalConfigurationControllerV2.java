/*
 * Reads and updates the appliance client settings at "/v2/settings/client", backed by
 * ConfigurationService. The read endpoint forwards straight to the service. The update first
 * authenticates the caller in this class, from the Authorization header and the credentials
 * AuthServiceUtils extracts. It calls the service only when that check passes and otherwise throws
 * AuthenticationException. This class declares no exception handler, so how that exception becomes
 * a response is settled outside this controller.
 */
package com.novell.service.iprint.core.rest.server.controller;

import com.novell.service.iprint.auth.AuthServiceUtils;
import com.novell.service.iprint.auth.AuthenticationServiceManager;
import com.novell.service.iprint.auth.exceptions.AuthenticationException;
import com.novell.service.iprint.auth.exceptions.AuthorizationException;
import com.novell.service.iprint.components.model.appliance.settings.ApplianceSettingsConfiguration;
import com.novell.service.iprint.core.rest.server.services.ConfigurationService;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.util.HashMap;
import java.util.logging.Logger;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.ResponseStatus;

/**
 * Lists the REST entry points for appliance client settings.
 * Interacts with configuration service to handle corresponding operation and response back the result.
 */
@Controller
public class GlobalConfigurationControllerV2 {
	
	private static final Logger logger = Logger.getLogger(GlobalConfigurationControllerV2.class.getName());
	
	@Autowired
	ConfigurationService configurationService;

	@Autowired
	private AuthServiceUtils authServiceUtil;
	
	@Autowired
	private AuthenticationServiceManager authenticationServiceManager;
	
	/**
	 * This mapping names no HTTP method, so it matches any method. PUT requests with a JSON
	 * Content-Type go to the more specific update mapping below.
	 */
	@RequestMapping(value = "/v2/settings/client")
	@ResponseStatus(value = HttpStatus.OK)
	protected @ResponseBody ApplianceSettingsConfiguration getApplianceSettingsConfig(HttpServletRequest request, HttpServletResponse response) throws  AuthenticationException, AuthorizationException {
		return configurationService.getApplianceSettingsConfiguration(request);
	}
	
	@RequestMapping(value = "/v2/settings/client", method = RequestMethod.PUT, headers = "Content-Type=application/json")
	@ResponseStatus(value = HttpStatus.OK)
	protected void setApplianceSettingsConfig(@RequestBody ApplianceSettingsConfiguration applianceSettingsConfig, HttpServletRequest request) throws AuthenticationException, AuthorizationException {
		
		// The raw header is read only to test whether it is present. The credentials themselves
		// come from authServiceUtil.
		String auth = request.getHeader("Authorization");
		// Starts as OK and is downgraded to UNAUTHORIZED by any failed check. A single test
		// afterwards decides whether to proceed.
		HttpStatus returnStatus = HttpStatus.OK;
		if (auth!=null){
			try {
				HashMap<String, String> userDetails = authServiceUtil.getAppUserDetails(request);
	   		 	// A false result and a thrown AuthenticationException are treated alike: both lead
	   		 	// to UNAUTHORIZED.
	   		 	if (!authenticationServiceManager.authenticateUser(userDetails)) {
	   		 		returnStatus = HttpStatus.UNAUTHORIZED;
	   		 	}
	   		} catch (AuthenticationException e) {
	   			returnStatus = HttpStatus.UNAUTHORIZED;
	   			logger.warning("Authentication failed"+ e.getMessage());
	   		}
			
		} else {
			// With no Authorization header at all, the request is rejected without calling the
			// authentication services.
			returnStatus = HttpStatus.UNAUTHORIZED;
		}
		if (returnStatus != HttpStatus.OK) {
			// Throwing here means the settings are never written for an unauthenticated caller.
			throw new AuthenticationException();
		}
		configurationService.setApplianceSettingsConfiguration(applianceSettingsConfig, request);
	}

}
