/*
 * Authentication operations on the several forms a caller may hold: a credential map, a wrapped
 * HTTP request, a servlet request, a single string, or a card id with directory credentials, plus
 * a validity check on a servlet request that returns a Status.
 */
package com.novell.service.iprint.auth;

import com.novell.ldap.LDAPException;
import com.novell.service.iprint.auth.exceptions.AuthenticationException;
import com.novell.service.iprint.auth.exceptions.AuthorizationException;
import com.novell.service.iprint.auth.exceptions.MultipleUsersFoundException;
import com.novell.service.iprint.auth.exceptions.UserNotFoundException;
import com.novell.service.iprint.auth.http.HTTPRequest;
import com.novell.service.iprint.rest.proxy.Status;

import jakarta.servlet.http.HttpServletRequest;

import java.util.HashMap;

public interface AuthenticationService {

    boolean authenticateUser(HashMap<String, String> userDetails) throws AuthenticationException;

    boolean authenticateUser(HTTPRequest httpRequest) throws AuthenticationException;

    boolean authenticateUser(HttpServletRequest request) throws AuthenticationException;

    String authenticateUser(String userName) throws AuthenticationException;

    /**
     * Its checked exceptions separate a failed login, a missing user, an ambiguous user, a
     * directory error and a denied authorization.
     */
    Status isUserValid(HttpServletRequest request) throws AuthenticationException, UserNotFoundException, MultipleUsersFoundException, LDAPException, AuthorizationException;

    String authenticateUser(String cardId,HashMap<String,String> directoryCredentials) throws AuthenticationException ;
}
