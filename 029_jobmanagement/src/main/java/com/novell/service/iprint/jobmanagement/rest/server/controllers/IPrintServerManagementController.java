/*
 * Exposes the walkup configuration under /psm, read with GET and replaced with PUT, both as JSON.
 * Each handler first pulls the caller's credentials from the request through the auth utilities
 * and checks them with the authentication manager. Only after that check passes does it call the
 * management service, passing the same credential map along. A failed check throws
 * AuthenticationException, which a handler method in this class turns into a 401 with a Basic
 * challenge; AuthorizationException becomes a 403.
 */
package com.novell.service.iprint.jobmanagement.rest.server.controllers;

import com.novell.service.iprint.auth.AuthServiceUtils;
import com.novell.service.iprint.auth.AuthenticationServiceManager;
import com.novell.service.iprint.auth.exceptions.AuthenticationException;
import com.novell.service.iprint.auth.exceptions.AuthorizationException;
import com.novell.service.iprint.jobmanagement.rest.dto.PSMInfoDto;
import com.novell.service.iprint.jobmanagement.rest.server.services.IPrintServerManagementService;
import com.novell.service.iprint.rest.dto.OperationStatusDto;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.util.HashMap;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.ResponseStatus;

@Controller
@RequestMapping(value =
{ "/psm", "/psm/" })
public class IPrintServerManagementController
{
    @Autowired
    AuthServiceUtils authUtils;

    @Autowired
    private AuthenticationServiceManager authenticationServiceManager;

    @Autowired
    private IPrintServerManagementService iprintServerMgmtSrv;


    @RequestMapping(produces = "application/json", method = RequestMethod.GET)
    @ResponseBody
    protected ResponseEntity<PSMInfoDto> getWalkupConfig(HttpServletRequest request) throws AuthenticationException, AuthenticationException
    {
        // The credential map drives both the login check and the service call, so it is read once
        // and reused for both.
        HashMap<String, String> userDetails = authUtils.getAppUserDetails( request );
        if ( !authenticationServiceManager.authenticateUser( userDetails ) )
            throw new AuthenticationException();

        PSMInfoDto psmInfoDto = iprintServerMgmtSrv.getPsmConfig( userDetails );
        // A null result from the service is reported as 500 with an empty body rather than as an
        // empty 200.
        if ( null != psmInfoDto )
            return new ResponseEntity<PSMInfoDto>( psmInfoDto, HttpStatus.OK );
        else
            return new ResponseEntity<PSMInfoDto>(HttpStatus.INTERNAL_SERVER_ERROR);
    }


    @RequestMapping(produces = "application/json", method = RequestMethod.PUT, consumes = "application/json")
    @ResponseBody
    protected ResponseEntity<OperationStatusDto> updateWalkupConfig(@RequestBody PSMInfoDto psmInfoDto
                                                                        , HttpServletRequest request) throws AuthenticationException, com.novell.service.iprint.rest.server.exceptions.AuthenticationException
    {
        HashMap<String, String> userDetails = authUtils.getAppUserDetails( request );
        if ( !authenticationServiceManager.authenticateUser( userDetails ) )
            throw new AuthenticationException();

        OperationStatusDto opStatusDto = iprintServerMgmtSrv.updatePsmConfig( psmInfoDto, userDetails );

        // The response code is whatever status the service recorded in its result, and
        // HttpStatus.valueOf throws if that code is not a known HTTP status.
        return new ResponseEntity<OperationStatusDto>( opStatusDto, HttpStatus.valueOf( opStatusDto.getHttpStatus() ) );
    }


    @ExceptionHandler(value = AuthenticationException.class)
    @ResponseStatus(HttpStatus.UNAUTHORIZED)
    protected void throwAuthenticationException( HttpServletResponse response )
    {
        // The Basic challenge header lets browsers and other clients prompt for credentials and
        // retry the request.
        response.setHeader( "WWW-Authenticate", "BASIC realm=\"IPRINT\"" );
    }

    @ExceptionHandler(value = AuthorizationException.class)
    @ResponseStatus(HttpStatus.FORBIDDEN)
    protected void throwAuthorizationException( HttpServletResponse response )
    {
    }
}
