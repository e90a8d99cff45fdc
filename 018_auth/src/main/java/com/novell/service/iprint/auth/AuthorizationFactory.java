/*
 * Maps an AuthorizationServiceType to an AuthorizationService: LDAP returns the injected bean,
 * USER_AGENT a new instance on each call, MYSQL throws AuthorizationException, and a null type
 * returns null.
 */
package com.novell.service.iprint.auth;

import com.novell.service.iprint.auth.exceptions.AuthorizationException;
import com.novell.service.iprint.auth.impl.UserAgentAuthorizationService;

import java.io.Serializable;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("authorizationFactory")
public class AuthorizationFactory implements Serializable {
    private static final long serialVersionUID = 1L;

    @Autowired
    private AuthorizationService ldapAuthorizationService;

    public AuthorizationService getAuthorizationService(AuthorizationServiceType authorizationServiceType) throws AuthorizationException {
        AuthorizationService service = null;


        if (authorizationServiceType == AuthorizationServiceType.LDAP) {
            service = ldapAuthorizationService;

        } else if (authorizationServiceType == AuthorizationServiceType.USER_AGENT) {
            // Created with new, so it is not a Spring bean and none of its fields are autowired.
            service = new UserAgentAuthorizationService();
        } else if (authorizationServiceType == AuthorizationServiceType.MYSQL) {
            throw new AuthorizationException("Service not yet implemented.");
        }

        return service;
    }
}
