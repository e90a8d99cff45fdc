/*
 * Returns PSM information for the calling user as JSON at "/psminfo", with or without a trailing
 * slash. It extracts the caller's credentials and resolves the logged-in user's DN through
 * LDAPServiceUtils. It then overwrites the "userName" entry in that map with the DN before handing
 * the map to PsmInformationService. Authentication failures become 401 with a Basic challenge, and
 * LDAP errors become 500.
 */
package com.novell.service.iprint.core.rest.server.controller;

import com.novell.ldap.LDAPException;
import com.novell.service.iprint.auth.AuthServiceUtils;
import com.novell.service.iprint.auth.LDAPServiceUtils;
import com.novell.service.iprint.auth.exceptions.AuthenticationException;
import com.novell.service.iprint.core.rest.dto.PsmInfoDto;
import com.novell.service.iprint.core.rest.server.services.PsmInformationService;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.util.HashMap;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.ResponseStatus;

/**
 * Lists REST API to getting psm information and handles corresponding
 * authentication exceptions.
 * 
 */
@Controller
@RequestMapping(value = { "/psminfo", "/psminfo/" })
public class PsmInfoController {

	@Autowired
	private PsmInformationService psmInformationService;

	@Autowired
	private LDAPServiceUtils ldapServiceUtil;

	@Autowired
	private AuthServiceUtils authServiceUtil;

	@RequestMapping(produces = "application/json", method = RequestMethod.GET)
	@ResponseBody
	public ResponseEntity<List<PsmInfoDto>> getPsmInfo(
			final HttpServletRequest request) throws AuthenticationException,
			LDAPException {
		// This null starting value is always replaced by the lookup before it is used.
		String userDN = null;
		HashMap<String, String> ldapUserDetails = authServiceUtil
				.getAppUserDetails(request);
		// The lookup uses the credentials exactly as extracted, before "userName" is changed.
		// Resolving the DN must therefore come before the put below.
		userDN = ldapServiceUtil.getLoggedInUserDN(ldapUserDetails);
		// The service receives the DN in place of the login name, and the password and other
		// entries stay as they were. For example, a login name becomes the user's full LDAP DN.
		ldapUserDetails.put("userName", userDN);
		List<PsmInfoDto> allPsms = psmInformationService
				.getPsmInfo(ldapUserDetails);
		return new ResponseEntity<List<PsmInfoDto>>(allPsms, HttpStatus.OK);
	}

	@ExceptionHandler(AuthenticationException.class)
	@ResponseStatus(HttpStatus.UNAUTHORIZED)
	protected void throwAuthenticationException(HttpServletResponse response) {
		// Tell client, what authentication scheme we are supporting
		response.setHeader("WWW-Authenticate", "BASIC realm=\"IPRINT\"");
	}

	// Any LDAPException, including one from the DN lookup, becomes an empty-bodied 500.
	@ExceptionHandler(LDAPException.class)
	@ResponseStatus(HttpStatus.INTERNAL_SERVER_ERROR)
	protected void throwLDAPException(HttpServletResponse response) {

	}
}
