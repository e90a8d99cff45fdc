/*
 * Chooses the implementation for each call: when GlobalSettings reports PlatformType.OES, requests
 * go to the bean qualified "ldapAuthenticationService", otherwise to
 * "modAuthAuthenticationService". The platform type is read on every call, not cached, so each
 * request follows the current setting. The two card-id overloads skip this check and always use
 * one fixed implementation.
 */
package com.novell.service.iprint.auth;

import com.novell.ldap.LDAPException;
import com.novell.service.iprint.auth.exceptions.AuthenticationException;
import com.novell.service.iprint.auth.exceptions.AuthorizationException;
import com.novell.service.iprint.auth.exceptions.MultipleUsersFoundException;
import com.novell.service.iprint.auth.exceptions.UserNotFoundException;
import com.novell.service.iprint.auth.http.HTTPRequest;
import com.novell.service.iprint.commons.enums.GlobalSettings;
import com.novell.service.iprint.commons.enums.PlatformType;
import com.novell.service.iprint.rest.proxy.Status;

import jakarta.servlet.http.HttpServletRequest;

import java.util.HashMap;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service("authenticationServiceManager")
public class AuthenticationServiceManager implements AuthenticationService {

    /**
     * Both delegates are injected by qualifier name, so beans with exactly these names must exist
     * for this service to start.
     */
    @Autowired
    @Qualifier("modAuthAuthenticationService")
    private AuthenticationService modAuthAuthenticationService;

    @Autowired
    @Qualifier("ldapAuthenticationService")
    private AuthenticationService ldapAuthenticationService;


    @Override
    public boolean authenticateUser(HashMap<String, String> userDetails) throws AuthenticationException {
        if (PlatformType.OES == GlobalSettings.getPlatformType()) {
            return ldapAuthenticationService.authenticateUser(userDetails);
        } else {
            return modAuthAuthenticationService.authenticateUser(userDetails);
        }
    }

    @Override
    public boolean authenticateUser(HTTPRequest httpRequest) throws AuthenticationException {
        if (PlatformType.OES == GlobalSettings.getPlatformType()) {
            return ldapAuthenticationService.authenticateUser(httpRequest);
        } else {
            return modAuthAuthenticationService.authenticateUser(httpRequest);
        }
    }

    @Override
    public boolean authenticateUser(HttpServletRequest request) throws AuthenticationException {
        if (PlatformType.OES == GlobalSettings.getPlatformType()) {
            return ldapAuthenticationService.authenticateUser(request);
        } else {
            return modAuthAuthenticationService.authenticateUser(request);
        }

    }

    @Override
    public Status isUserValid(HttpServletRequest request) throws AuthenticationException, UserNotFoundException, MultipleUsersFoundException, LDAPException, AuthorizationException {
        if (PlatformType.OES == GlobalSettings.getPlatformType()) {
            return ldapAuthenticationService.isUserValid(request);
        } else {
            return modAuthAuthenticationService.isUserValid(request);
        }
    }

    /**
     * Always handled by the mod-auth implementation, whatever the platform type.
     */
    @Override
    public String authenticateUser(String cardId) throws AuthenticationException {
        return modAuthAuthenticationService.authenticateUser(cardId);
    }


    /**
     * Always handled by the LDAP implementation, whatever the platform type.
     */
    @Override
    public String authenticateUser(String cardId,HashMap<String,String> userDetails) throws AuthenticationException {
        return ldapAuthenticationService.authenticateUser(cardId, userDetails);
    }
}
