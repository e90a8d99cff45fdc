/*
 * Serves GET /ldap/psmadmin, which passes the request to the authentication service manager and
 * returns its Status result. Handlers here map each failure the manager can signal to an HTTP
 * code: authentication and authorization errors give 401, a missing user 404, several matching
 * users 400, and encoding or LDAP errors 500 with an empty body. These handlers apply only to this
 * controller's own request methods.
 */
package com.novell.service.iprint.auth.rest.server.controllers;

import com.novell.ldap.LDAPException;
import com.novell.service.iprint.auth.AuthServiceUtils;
import com.novell.service.iprint.auth.AuthenticationServiceManager;
import com.novell.service.iprint.auth.AuthorizationService;
import com.novell.service.iprint.auth.exceptions.AuthenticationException;
import com.novell.service.iprint.auth.exceptions.AuthorizationException;
import com.novell.service.iprint.auth.exceptions.MultipleUsersFoundException;
import com.novell.service.iprint.auth.exceptions.UserNotFoundException;
import com.novell.service.iprint.rest.proxy.Status;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.UnsupportedEncodingException;
import java.util.logging.Logger;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.ResponseStatus;

@Controller
public class LdapAuthenticationController {
	
	private static Logger logger = Logger.getLogger(LdapAuthenticationController.class.getName());
	
	@Autowired
	AuthorizationService ldapAuthorizationService;
	
	@Autowired
	AuthServiceUtils authServiceUtil;
	
	@Autowired
	private AuthenticationServiceManager authenticationServiceManager;
	

	@RequestMapping(value = { "/ldap/psmadmin", "/ldap/psmadmin/" }, method = RequestMethod.GET, 
			produces = MediaType.APPLICATION_JSON_VALUE)
	@ResponseStatus(HttpStatus.OK)
	public @ResponseBody Status isUserAdministrator(HttpServletRequest request) throws AuthenticationException, AuthorizationException,
        UnsupportedEncodingException, LDAPException, UserNotFoundException, MultipleUsersFoundException {
		
		// All checks happen inside the manager, and a Status comes back with 200 only when none of
		// the declared exceptions is thrown.
		return authenticationServiceManager.isUserValid(request);
	}

	/**
	 * Authentication Error Handler
	 */
	@ExceptionHandler(AuthenticationException.class)
	@ResponseStatus(HttpStatus.UNAUTHORIZED)
	public @ResponseBody Status handleAuthenticationException(final HttpServletResponse response, AuthenticationException ae) {

		// The challenge value comes from the auth utility, so clients are prompted to retry with
		// credentials; the exception message goes back as the error description.
		response.setHeader(HttpHeaders.WWW_AUTHENTICATE, this.authServiceUtil.getAuthenticationRealm());
		Status status = new Status();
		status.setErrorDesc(ae.getMessage());
		// Logged at warning level, while the user-lookup failures below log only at fine level.
		logger.warning("LDAP User Authentication fails");
		return status;
	}
	/**
	 * Authorization Error Handler
	 */
	@ExceptionHandler(AuthorizationException.class)
	@ResponseStatus(HttpStatus.UNAUTHORIZED)
	public @ResponseBody
	Status handleAuthorizationException(final HttpServletResponse response, AuthorizationException ae) {

		// Same response shape as an authentication failure, so a client sees 401 both for bad
		// credentials and for missing rights; only the log line differs.
		response.setHeader(HttpHeaders.WWW_AUTHENTICATE, this.authServiceUtil.getAuthenticationRealm());
		Status status = new Status();
		status.setErrorDesc(ae.getMessage());
		logger.warning("LDAP User Authorization fails");
		return status;
	}
	
	/**
	 * Error Handler as UnSupportedEncodingException
	 */
	@ExceptionHandler(UnsupportedEncodingException.class)
	@ResponseStatus(HttpStatus.INTERNAL_SERVER_ERROR)
	public void handleEncodingException(final HttpServletResponse response, UnsupportedEncodingException uee) {
	}
	
	
	/**
	 * Error Handler as LDAPException
	 */
	@ExceptionHandler(LDAPException.class)
	@ResponseStatus(HttpStatus.INTERNAL_SERVER_ERROR)
	public void handleLDAPException(final HttpServletResponse response, LDAPException le) {
		
	}
	
	/**
	 * Error Handler as UserNotFoundException
	 */
	@ExceptionHandler(UserNotFoundException.class)
	@ResponseStatus(HttpStatus.NOT_FOUND)
	public @ResponseBody Status handleUserNotFoundException(final HttpServletResponse response, UserNotFoundException unfe) {
		
		// A missing user still gets the challenge header, together with a 404 status and the
		// exception message as description.
		response.setHeader(HttpHeaders.WWW_AUTHENTICATE, this.authServiceUtil.getAuthenticationRealm());
		Status status = new Status();
		status.setErrorDesc(unfe.getMessage());
		logger.fine("No such LDAP user exists");
		return status;
	}
	
	/**
	 * Error Handler as MultipleUsersFoundException
	 */
	@ExceptionHandler(MultipleUsersFoundException.class)
	@ResponseStatus(HttpStatus.BAD_REQUEST)
	public @ResponseBody Status handleMultipleUsersFoundException(final HttpServletResponse response, MultipleUsersFoundException mufe) {
		
		// Several directory entries matched the given name, so the request is answered 400 instead
		// of picking one user.
		response.setHeader(HttpHeaders.WWW_AUTHENTICATE, this.authServiceUtil.getAuthenticationRealm());
		Status status = new Status();
		status.setErrorDesc(mufe.getMessage());
		logger.fine("Multiple users with same name exists.");
		return status;
	}	
}
