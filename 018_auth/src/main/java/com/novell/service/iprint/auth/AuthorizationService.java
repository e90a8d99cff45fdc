/*
 * Authorization checks: general role checks on a credential map or a wrapped request, a
 * servlet-request check that signals failure by throwing, per-printer user, operator and manager
 * checks, and checks for PSM manager rights, locally or across a given server list.
 */
package com.novell.service.iprint.auth;

import com.novell.ldap.LDAPException;
import com.novell.service.iprint.auth.exceptions.AuthenticationException;
import com.novell.service.iprint.auth.exceptions.AuthorizationException;
import com.novell.service.iprint.auth.http.HTTPRequest;

import jakarta.servlet.http.HttpServletRequest;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

public interface AuthorizationService {

    boolean isUserAuthorized(HashMap<String, String> userDetails, String role) throws AuthorizationException;

    boolean isUserAuthorized(HTTPRequest httpRequest, String role) throws AuthorizationException;

    /**
     * Returns nothing, so a denied request must be reported by throwing AuthorizationException.
     */
    void isUserAuthorized(HttpServletRequest request) throws AuthorizationException;

    boolean isiPrintPrinterUser(HTTPRequest httpRequest, String printerName) throws AuthorizationException, AuthenticationException;

    boolean isiPrintPrinterOperator(HTTPRequest httpRequest, String printerName) throws AuthorizationException, AuthenticationException;

    boolean isiPrintPrinterManager(HTTPRequest httpRequest, String printerName) throws AuthorizationException, AuthenticationException;

    boolean isUserOfPSMManagerRole(HashMap<String, String> userDetails) throws AuthorizationException, UnsupportedEncodingException, LDAPException;

    /**
     * Takes the list of servers to check in addition to the user's credential map.
     */
    boolean isUserOfNonLocalPSMManagerRole(String[] serversList, HashMap<String, String> userDetails) throws AuthorizationException, UnsupportedEncodingException, LDAPException;

}
