/*
 * Spring REST controller that logs users in and, on success, returns a signed token in the
 * "jwt-token" response header. GET /v2/login finds the caller from the incoming request: on the
 * OES platform it resolves an LDAP DN, and elsewhere it reads a ProxyUserAuth. POST /v2/login
 * takes a card ID and checks it against LDAP when no NAAF endpoint exists, or runs it through NAAF
 * otherwise, where logon may take several steps. POST /v2/login/status continues a pending NAAF
 * logon using the session fields the client sends back. Both NAAF paths use getNextResponse, which
 * runs one NAAF step and blocks until it finishes.
 */
package com.novell.service.iprint.auth.rest.server.controllers;

import com.novell.service.iprint.auth.AuthServiceUtils;
import com.novell.service.iprint.auth.LDAPServiceUtils;
import com.novell.service.iprint.auth.exceptions.AuthenticationException;
import com.novell.service.iprint.auth.impl.LdapAuthenticationServiceImpl;
import com.novell.service.iprint.auth.rest.proxy.ProxyUserAuth;
import com.novell.service.iprint.commons.enums.GlobalSettings;
import com.novell.service.iprint.commons.enums.PlatformType;
import com.novell.service.iprint.naaf.NaafConfiguration;
import com.novell.service.iprint.naaf.NaafService;
import com.novell.service.iprint.naaf.authentication.NaafAuthStatus;
import com.novell.service.iprint.naaf.chains.NaafAuthReqCallable;
import com.novell.service.iprint.naaf.chains.NextResponse;
import com.novell.service.iprint.naaf.rest.dtos.LogonResponse;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.util.HashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.logging.Logger;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class AuthenticationControllerV2 {
    private static Logger logger = Logger.getLogger(AuthenticationControllerV2.class.getName());
    private static String CARD_ID = "Card-Id";


    @Autowired
    private AuthServiceUtils authServiceUtil;

    @Autowired
    private LDAPServiceUtils ldapServiceUtil;

    @Autowired
    private NaafService naafAuthService;

    @Autowired
    private LdapAuthenticationServiceImpl ldapAuthenticationService;

    @Autowired
    private ThreadPoolTaskExecutor taskExecutor;

    /**
     * Supplies the NAAF server URL that getNextResponse passes to each logon step.
     */
    @Autowired
    private NaafConfiguration endpointDetails;
    /**
     * Authenticates user
     *
     * @param request
     * @param response
     * @return
     */
    @RequestMapping(method = RequestMethod.GET, produces = MediaType.APPLICATION_JSON_VALUE, value = "/v2/login")
    public ProxyUserAuth authenticateUser(HttpServletRequest request, HttpServletResponse response) {
        ProxyUserAuth userAuth = null;
        try {
            // On OES the DN is looked up through LDAP from details taken from the request; on
            // other platforms the request itself yields a ProxyUserAuth whose DN is used.
            if (GlobalSettings.getPlatformType() == PlatformType.OES) {
                HashMap<String, String> userDetails = authServiceUtil.getAppUserDetails(request);
                String userDN = ldapServiceUtil.getLoggedInUserDN(userDetails);
                // A null DN is turned into an AuthenticationException, so it ends in the same 401
                // reply as any other failure.
                if (userDN!=null) {
                    // Every token this controller issues uses the same TOKEN_LIFE_TIME_MILLISECONDS lifetime argument
                    // and the "release" scope.
                    response.setHeader("jwt-token",authServiceUtil.getJwtToken(userDN, AuthServiceUtils.TOKEN_LIFE_TIME_MILLISECONDS,"release"));
                    response.setStatus(HttpServletResponse.SC_OK);
                    // The resolved DN is stored under "userName" before the details are used to
                    // build the returned user info.
                    userDetails.put("userName", userDN);
                    return ldapServiceUtil.getLoggedInUserInfo(userDetails);
                } else {
                    throw new AuthenticationException();
                }
            } else {
                userAuth = authServiceUtil.getAuthUserInfo(request);
                if (userAuth == null) {
                    throw new AuthenticationException();
                }

                response.setHeader("jwt-token",authServiceUtil.getJwtToken(userAuth.getDn(), AuthServiceUtils.TOKEN_LIFE_TIME_MILLISECONDS,"release"));
                response.setStatus(HttpServletResponse.SC_OK);
                return userAuth;
            }
        } catch (AuthenticationException e) {
            logger.warning("Authentication failed. " + e.getMessage());
            response.setStatus(HttpServletResponse.SC_UNAUTHORIZED);
            // Even a failed login returns a body, with a placeholder display name, so clients must
            // check the HTTP status to detect failure.
            userAuth = new ProxyUserAuth();
            userAuth.setDisplayName("Unauthorized User");
            return userAuth;
        }
    }

    /**
     * Authenticates user with card
     *
     * @param request
     * @param response
     * @return
     */
    @RequestMapping(method = RequestMethod.POST, produces = MediaType.APPLICATION_JSON_VALUE, value = "/v2/login")
    public AuthStatus authenticateUserUsingCard(
            @RequestBody AuthData data, HttpServletRequest request, HttpServletResponse response) {
        String userDN = "";
        // With no NAAF endpoint configured, the card ID is resolved to a DN through LDAP.
        if(!naafAuthService.checkEndPointExistence()) {
            try {
                userDN = ldapAuthenticationService.authenticateUser(data.getCardId());
                // A null or empty DN that raises no exception skips this return and reaches the
                // final 401 at the end of the method.
                if (userDN != null && !userDN.isEmpty()) {
                    response.setHeader("jwt-token", authServiceUtil.getJwtToken(userDN, AuthServiceUtils.TOKEN_LIFE_TIME_MILLISECONDS, "release"));
                    response.setStatus(HttpServletResponse.SC_OK);
                    return new AuthStatus(LogonResponse.Status.OK);
                }
            } catch(AuthenticationException e) {
                response.setStatus(HttpServletResponse.SC_UNAUTHORIZED);
                return new AuthStatus(LogonResponse.Status.FAILED);
            }
        } else {
            NaafAuthStatus naafResponse = naafAuthService.authenticateWithNaaf(data.getCardId());
            // A single NAAF reply of OK finishes the logon at once and issues the token.
            if (null!=naafResponse && naafResponse.getStatus() == LogonResponse.Status.OK) {
                userDN = naafResponse.getUserDn();
                response.setHeader("jwt-token", authServiceUtil.getJwtToken(userDN, AuthServiceUtils.TOKEN_LIFE_TIME_MILLISECONDS,"release"));
                response.setStatus(HttpServletResponse.SC_OK);
                return new AuthStatus(LogonResponse.Status.OK);
            } else if (naafResponse!=null) {
                response.setStatus(HttpServletResponse.SC_OK);
                AuthStatus authStatus = new AuthStatus(
                        null, null, null, naafResponse.getStatus(),
                        naafResponse.getSessionId(), naafResponse.getLogonProcessId(), naafResponse.getMethod());

                try {
                    // One follow-up step runs at once. If it is still not OK, its status is
                    // returned with the session fields and HTTP 200, so the client can continue
                    // through /v2/login/status.
                    NextResponse resp = getNextResponse(authStatus);
                    if(resp != null && resp.getStatus() != LogonResponse.Status.OK) {
                        authStatus.setStatus(resp.getStatus());
                        response.setStatus(HttpServletResponse.SC_OK);
                        return authStatus;
                    } else if (resp != null) {
                        userDN = resp.getUserDn();
                    }
                    // A null follow-up reply, or an OK reply with no DN, returns the pending
                    // AuthStatus without a token.
                    if (userDN == null || userDN.isEmpty()) {
                        return authStatus;
                    }
                    response.setHeader("jwt-token", authServiceUtil.getJwtToken(userDN, AuthServiceUtils.TOKEN_LIFE_TIME_MILLISECONDS,"release"));
                    response.setStatus(HttpServletResponse.SC_OK);
                    return new AuthStatus(LogonResponse.Status.OK);
                } catch (InterruptedException | ExecutionException e) {
                    return new AuthStatus(LogonResponse.Status.FAILED);
                }
            }
        }
        // Reached when LDAP gave an empty DN without an exception, or when NAAF returned null.
        response.setStatus(HttpServletResponse.SC_UNAUTHORIZED);
        return new AuthStatus(LogonResponse.Status.FAILED);
    }

    /**
     * Continues a NAAF logon that an earlier POST to /v2/login left pending; the body must carry
     * the status, session ID, logon process ID and method from that reply.
     */
    @RequestMapping(method = RequestMethod.POST, produces = MediaType.APPLICATION_JSON_VALUE, value = "/v2/login/status")
    public AuthStatus authenticateUserUsingCard(
            @RequestBody AuthStatus authStatus, HttpServletRequest request, HttpServletResponse response) {
        // HTTP 200 is set first, so every reply from this endpoint, including FAILED, carries 200.
        response.setStatus(HttpServletResponse.SC_OK);
        try {
            NextResponse resp = getNextResponse(authStatus);
            // On MORE_DATA the client's own AuthStatus is returned as it was sent, so the client
            // can send the same session fields again.
            if (resp != null && resp.getStatus() == LogonResponse.Status.MORE_DATA) {
                response.setStatus(HttpServletResponse.SC_OK);
                return authStatus;
            } else if (resp == null) {
                return authStatus;
            }

            // Any status other than MORE_DATA that comes with a non-empty DN leads to a token
            // being issued.
            String userDN = resp.getUserDn();
            if (userDN == null || userDN.isEmpty()) {
                return authStatus;
            }

            response.setHeader("jwt-token", authServiceUtil.getJwtToken(userDN, AuthServiceUtils.TOKEN_LIFE_TIME_MILLISECONDS,"release"));
            response.setStatus(HttpServletResponse.SC_OK);
            return new AuthStatus(LogonResponse.Status.OK);
        } catch (InterruptedException | ExecutionException e) {
            return new AuthStatus(LogonResponse.Status.FAILED);
        }
    }

    /**
     * Rebuilds a NaafAuthStatus from the client-facing AuthStatus, leaving two fields null, then
     * runs one NaafAuthReqCallable against the configured NAAF server URL and returns its
     * NextResponse.
     */
    private NextResponse getNextResponse(AuthStatus authStatus) throws InterruptedException, ExecutionException {
        // A one-thread pool is made for each call, and the request thread waits on get() for that
        // single task.
        ExecutorService executor = Executors.newFixedThreadPool(1);

        NaafAuthStatus status = new NaafAuthStatus(
                authStatus.getStatus(), null, null, authStatus.getSessionId(),
                authStatus.getLogonProcessId(), authStatus.getMethod());

        Callable<NextResponse> callable = new NaafAuthReqCallable(status, endpointDetails.getServerUrl());
        try {
            Future<NextResponse> nextResponse = executor.submit(callable);

            // get() blocks until the step ends. An exception thrown by the callable arrives
            // wrapped in ExecutionException, and both callers turn it into a FAILED status.
            return nextResponse.get();
        } finally {
            // the pool is created per call, so release its thread
            executor.shutdown();
        }
    }
}
