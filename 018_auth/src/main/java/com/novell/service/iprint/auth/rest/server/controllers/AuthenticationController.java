/*
 * Serves GET /login, returning the logged-in user's details as XML or JSON. Both request methods
 * delegate to one private method that picks a lookup path by platform type. Any
 * AuthenticationException raised there is turned by the local handler into a 401 response with a
 * Basic challenge and a placeholder user.
 */
package com.novell.service.iprint.auth.rest.server.controllers;

import com.novell.service.iprint.auth.AuthServiceUtils;
import com.novell.service.iprint.auth.LDAPServiceUtils;
import com.novell.service.iprint.auth.exceptions.AuthenticationException;
import com.novell.service.iprint.auth.rest.proxy.ProxyUserAuth;
import com.novell.service.iprint.commons.enums.GlobalSettings;
import com.novell.service.iprint.commons.enums.PlatformType;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.util.HashMap;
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
@RequestMapping({ "/login", "/login/" })
public class AuthenticationController {

	private static Logger logger = Logger.getLogger(AuthenticationController.class.getName());
	
	@Autowired
	private AuthServiceUtils authServiceUtil;

	@Autowired
	private LDAPServiceUtils ldapServiceUtil;

	/**
	 * Authenticates user
	 *
	 * @param request
	 * @return
	 * @throws AuthenticationException
	 */
	@RequestMapping(method = RequestMethod.GET, produces = MediaType.APPLICATION_XML_VALUE)
	@ResponseStatus(HttpStatus.OK)
	public @ResponseBody
	ProxyUserAuth _getAuthUserInfo_XML(HttpServletRequest request) throws AuthenticationException {
		return getAuthUserInfo(request);
	}
		
	// Matched only when the request carries a Content-Type header of application/json; that extra
	// condition is what separates it from the XML mapping above.
	@RequestMapping(method = RequestMethod.GET, produces = MediaType.APPLICATION_JSON_VALUE, headers = "Content-Type=application/json")
	@ResponseStatus(HttpStatus.OK)
	public @ResponseBody
	ProxyUserAuth _getAuthUserInfo_JSON(HttpServletRequest request) throws AuthenticationException {
		return getAuthUserInfo(request);
	}
	
	/**
	 * Authentication Error Handler
	 */
	@ExceptionHandler(AuthenticationException.class)
	@ResponseStatus(HttpStatus.UNAUTHORIZED)
	public @ResponseBody
	ProxyUserAuth handleIOException(final HttpServletResponse response) {

		// The challenge header asks the client to retry with Basic credentials; the returned user
		// carries only a display name.
		response.setHeader(HttpHeaders.WWW_AUTHENTICATE, "BASIC realm=\"IPRINT\"");
		ProxyUserAuth userAuth = new ProxyUserAuth();
		logger.fine("User Authentication fails");
		userAuth.setDisplayName("UnAuthorised User");
		return userAuth;
	}

    // On an appliance the auth utility resolves the user straight from the request. On OES the
    // request's user details are resolved to a directory DN, the DN is stored under userName, and
    // the map is then used for the LDAP user lookup. Any other platform is rejected as
    // unauthenticated.
    private ProxyUserAuth getAuthUserInfo(HttpServletRequest request) throws AuthenticationException {
        try {
            if (GlobalSettings.getPlatformType() == PlatformType.APPLIANCE) {
                return authServiceUtil.getAuthUserInfo(request);
            } else if (GlobalSettings.getPlatformType() == PlatformType.OES) {
                HashMap<String, String> userDetails = authServiceUtil.getAppUserDetails(request);
                String userDN = ldapServiceUtil.getLoggedInUserDN(userDetails);
                userDetails.put("userName", userDN);
                logger.fine("_getAuthUserInfo user: "+ userDN);
                return ldapServiceUtil.getLoggedInUserInfo(userDetails);
            } else {
                throw new AuthenticationException();
            }
        } catch (Exception ex) {
            // Logs and rethrows unchanged. Because the try block throws only
            // AuthenticationException or unchecked exceptions, the rethrow fits the method's
            // throws clause and still reaches the exception handler.
            logger.severe("Exception" + ex.getMessage());
            throw ex;
        }
    }
}
