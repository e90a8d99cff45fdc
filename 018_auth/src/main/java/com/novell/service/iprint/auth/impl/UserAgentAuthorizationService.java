/*
 * Authorizes a request only by its user-agent header, which must name the MC or MSR constant of
 * UserAgent exactly, so a header such as "mc" is refused. Success is a plain return and every
 * refusal is an AuthorizationException with no message. Every other method here throws an
 * AuthorizationException saying it is not implemented.
 */
package com.novell.service.iprint.auth.impl;

import com.novell.ldap.LDAPException;
import com.novell.service.iprint.auth.AuthorizationService;
import com.novell.service.iprint.auth.exceptions.AuthorizationException;
import com.novell.service.iprint.auth.http.HTTPRequest;
import com.novell.service.iprint.commons.enums.UserAgent;

import jakarta.servlet.http.HttpServletRequest;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.logging.Logger;

/**
 * Authorization based on request header
 */
public class UserAgentAuthorizationService implements AuthorizationService {
	
	private static final Logger logger = Logger.getLogger(UserAgentAuthorizationService.class.getName()); 

	@Override
	public void isUserAuthorized(HttpServletRequest request) throws AuthorizationException {

		// A missing header comes back as null and is refused below.
		String userAgent = request.getHeader("user-agent");

		UserAgent requestAgent = null;

		try {
			if (userAgent != null) {
				// valueOf throws IllegalArgumentException for any text that is not a constant
				// name, such as a full browser string or one with extra spaces; the catch below
				// turns it into a refusal.
				requestAgent = UserAgent.valueOf(userAgent);
				if (requestAgent == UserAgent.MC || requestAgent == UserAgent.MSR) {
					return;
				}
			}
			// Reached for a null header or for a valid constant other than MC or MSR.
			logger.info("Unable to authorize request user");
			throw new AuthorizationException();
		} catch (NullPointerException e) {
			logger.info("Unable to authorize request user");
			throw new AuthorizationException();
		} catch (java.lang.IllegalArgumentException e) {
			logger.info("Unable to authorize request user");
			throw new AuthorizationException();
		}
	}

	/**
	 * This header-based service offers no printer-level checks.
	 */
	@Override
	public boolean isUserAuthorized(HTTPRequest request, String printerName) throws AuthorizationException {

		throw new AuthorizationException("Not implemented");
	}

	@Override
	public boolean isUserAuthorized(HashMap<String, String> user, String password) throws AuthorizationException {
		
		throw new AuthorizationException("Not implemented");
	}

	@Override
	public boolean isiPrintPrinterUser(HTTPRequest httpRequest, String printerName) throws AuthorizationException {

		throw new AuthorizationException("Not implemented");
	}

	@Override
	public boolean isiPrintPrinterOperator(HTTPRequest httpRequest, String printerName) throws AuthorizationException {

		throw new AuthorizationException("Not implemented");
	}

	@Override
	public boolean isiPrintPrinterManager(HTTPRequest httpRequest, String printerName) throws AuthorizationException {

		throw new AuthorizationException("Not implemented");
	}

	@Override
	public boolean isUserOfPSMManagerRole(HashMap<String, String> ldapUserDetails) throws AuthorizationException {
		
		throw new AuthorizationException("Not implemented");
	}

	@Override
	public boolean isUserOfNonLocalPSMManagerRole(String[] psmACL,  HashMap<String,String> ldapUserDetails) throws AuthorizationException, UnsupportedEncodingException, LDAPException {

		throw new AuthorizationException("Not implemented");
	}
}
