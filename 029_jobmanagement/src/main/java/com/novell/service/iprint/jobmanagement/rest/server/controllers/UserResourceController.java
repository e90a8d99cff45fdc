/*
 * Serves a user's held walkup jobs under /users/: listing, deleting, releasing and printing them.
 * Handlers identify the caller in one of three ways: a bearer token checked by the printer auth
 * service, a card serial number (csn) passed as a query parameter, or the request's own
 * credentials checked by the authentication manager. validateAndGetUserName holds the
 * token-or-credentials rule shared by the per-user delete and print handlers. The card-based
 * handlers pass either csn or the whole request to the resource service instead. Authentication
 * failures map to 401, gateway errors to 503 and unknown hosts to 400.
 */
package com.novell.service.iprint.jobmanagement.rest.server.controllers;

import com.novell.service.iprint.auth.AuthServiceUtils;
import com.novell.service.iprint.auth.AuthenticationServiceManager;
import com.novell.service.iprint.auth.LDAPServiceUtils;
import com.novell.service.iprint.auth.PrinterAuthService;
import com.novell.service.iprint.auth.TokenUser;
import com.novell.service.iprint.auth.exceptions.AuthenticationException;
import com.novell.service.iprint.auth.rest.proxy.ProxyUserAuth;
import com.novell.service.iprint.auth.utils.HttpUtils;
import com.novell.service.iprint.commons.enums.GlobalSettings;
import com.novell.service.iprint.commons.enums.PlatformType;
import com.novell.service.iprint.commons.utils.Utils;
import com.novell.service.iprint.core.rest.server.services.ConfigurationService;
import com.novell.service.iprint.gateway.ipp.exception.IPPGatewayException;
import com.novell.service.iprint.jobmanagement.rest.dto.JobActionDto;
import com.novell.service.iprint.jobmanagement.rest.dto.JobDto;
import com.novell.service.iprint.jobmanagement.rest.dto.enums.JobActionEnum;
import com.novell.service.iprint.jobmanagement.rest.server.controllers.enums.JobReleaseEnum;
import com.novell.service.iprint.jobmanagement.rest.server.services.UserResourceService;
import com.novell.service.iprint.rest.dto.OperationStatusDto;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;
import java.io.PrintWriter;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.ResponseStatus;

@Controller
@RequestMapping(value = "/users/")
public class UserResourceController
{
    @Autowired
    AuthServiceUtils authServiceUtil;

    @Autowired
    UserResourceService userResourceService;

    @Autowired
    ConfigurationService configurationService;

    @Autowired
	private AuthenticationServiceManager authenticationServiceManager;

    @Autowired
    private LDAPServiceUtils ldapServiceUtil;

    @Autowired
    private PrinterAuthService printerAuthService;



    @RequestMapping(value =
    { "{username}/jobs", "{username}/jobs/" }, produces = "application/json", method = RequestMethod.GET)
    @ResponseBody
    public ResponseEntity<List<JobDto>> getUserJobsFromWalkupPrinters(
            @PathVariable("username") String username,
            HttpServletRequest request) throws AuthenticationException, IPPGatewayException
    {
        // The user is resolved in a fixed order: a bearer token wins, then the appliance proxy's
        // user info, then the LDAP login DN.
        String userDN = null;
        String bearerToken = HttpUtils.getAuthBearerToken( request );
        if ( bearerToken != null )
        {
            TokenUser tokenUser = printerAuthService.authenticateToken( bearerToken );
            // A token that does not authenticate is refused outright, with no fallback to other
            // credentials.
            if ( tokenUser == null )
            {
                throw new AuthenticationException();
            }
            userDN = tokenUser.getUsername();
        }
        else if ( GlobalSettings.getPlatformType() == PlatformType.APPLIANCE )
        {
            ProxyUserAuth userAuth = authServiceUtil.getAuthUserInfo( request );
            userDN = userAuth.getTypelessName();
        }
        else
        {
            // The LDAP DN is reduced to its typeless form and encoded spaces are restored, so a
            // name read as first%20last becomes first last.
            userDN = Utils.convertToTypelessName( ldapServiceUtil.getLoggedInUserDN( authServiceUtil.getAppUserDetails( request ) ) );
            userDN = userDN.replaceAll( "%20", " " );
        }

        List<JobDto> jobsDtos = null;

        // A missing or empty name gives 500 with no body; otherwise the service's list is returned
        // with 200.
        if ( null != userDN && userDN.length() > 0 )
        {
            jobsDtos = userResourceService.getUserJobsFromWalkupPrinters(userDN);
            return new ResponseEntity<List<JobDto>>( jobsDtos, HttpStatus.OK );
        }
        else
        {
            return new ResponseEntity<List<JobDto>>( HttpStatus.INTERNAL_SERVER_ERROR );
        }
    }


    @RequestMapping(value =
    { "{username}/jobs/", "{username}/jobs" }, produces = "application/json", consumes = "application/json", method = RequestMethod.DELETE)
    @ResponseBody
    public ResponseEntity<List<OperationStatusDto>> deleteJobs( @RequestBody List<JobDto> jobDTOs,
            HttpServletRequest request ) throws AuthenticationException
    {
        HashMap<String, String> userDetails = authServiceUtil.getAppUserDetails( request );
        String authToken = HttpUtils.getAuthBearerToken( request );

        // With a token the name comes from it; with plain credentials the name is null, and the
        // service relies on the credential map and token.
        String userName = validateAndGetUserName( userDetails, authToken );

        List<OperationStatusDto> opStatusListDto = userResourceService.deleteJobs( jobDTOs, userDetails, authToken, userName );

        // 207 Multi-Status is used because each job in the list gets its own status entry.
        return new ResponseEntity<List<OperationStatusDto>>( opStatusListDto, HttpStatus.MULTI_STATUS );
    }


    @RequestMapping(value =
    { "{username}/jobs/{jobID}/", "{username}/jobs/{jobID}" }, produces = "application/json", consumes = "application/json", method = RequestMethod.DELETE)
    @ResponseBody
    public ResponseEntity<OperationStatusDto> deleteJob( @RequestBody JobDto jobDto,
            @PathVariable("jobID") String jobID, HttpServletRequest request ) throws AuthenticationException
    {
        HashMap<String, String> userDetails = authServiceUtil.getAppUserDetails( request );
        String authToken = HttpUtils.getAuthBearerToken( request );

        String userName = validateAndGetUserName( userDetails, authToken );

        OperationStatusDto opStatusDto = userResourceService.deleteJob( jobDto, userDetails, authToken, userName );

        // The response code mirrors the status the service set for this single job.
        HttpStatus responseStatus = HttpStatus.valueOf( opStatusDto.getHttpStatus() );
        return new ResponseEntity<OperationStatusDto>( opStatusDto, responseStatus );
    }


    @RequestMapping(value = "/init", method = RequestMethod.GET)
    @ResponseStatus(HttpStatus.OK)
    public void initialize()
    {
    }


    @RequestMapping(value = "/release", method = RequestMethod.GET)
    public void releaseJobs(@RequestParam(value = "csn", required = false) String cardId,
    		@RequestParam(value = "devip", required = false) String printerIP,
                            HttpServletResponse response)
            throws AuthenticationException, IOException
    {
        // The outcome is written as plain text from the enum's description, and the status is set
        // to 200 whatever that outcome is.
        JobReleaseEnum ret = userResourceService.printWalkupJob(cardId, printerIP);
        response.setStatus(HttpStatus.OK.value());
        PrintWriter writer = response.getWriter();
        writer.append(ret.getDescription());
    }


    @RequestMapping(value = "/release", produces = "application/json", consumes = "application/json", method = RequestMethod.PUT)
    @ResponseBody
    public ResponseEntity<List<OperationStatusDto>> releaseJobsByCardId(
    		@RequestParam(value = "csn", required = false) String cardId,
    		@RequestParam(value = "devip", required = false) String printerIP,
            @RequestBody List<JobDto> jobDTOs, HttpServletRequest request)
            throws AuthenticationException, UnknownHostException
    {
        List<OperationStatusDto> opStatusListDto;
        // A card serial number identifies the user directly; without one, the service works out
        // the user from the request.
        if (cardId != null)
            opStatusListDto = userResourceService.releaseJobs(jobDTOs, cardId, printerIP);
        else
            opStatusListDto = userResourceService.releaseJobs(jobDTOs, request, printerIP);// no card id: identify the user from the request

        return new ResponseEntity<List<OperationStatusDto>>(opStatusListDto, HttpStatus.MULTI_STATUS);
    }


    @RequestMapping(value = "/jobs", method = RequestMethod.GET)
    @ResponseBody
    public List<JobDto> getUserJobsByPrinter(@RequestParam(value = "csn", required = false) String cardId,
    		@RequestParam(value = "devip", required = false) String printerIP,
    		HttpServletRequest request, HttpServletResponse response)
            throws AuthenticationException, IOException
    {
        // The status is set to 200 before the lookup, so it stands unless an exception handler
        // replaces it.
        response.setStatus(HttpStatus.OK.value());

        if (cardId != null)
            return userResourceService.getUserJobs(cardId, printerIP);
        else
            return userResourceService.getUserJobs(request, printerIP);
    }


    @RequestMapping(value =
    { "/jobs/", "/jobs" }, produces = "application/json", consumes = "application/json", method = RequestMethod.DELETE)
    @ResponseBody
    public ResponseEntity<List<OperationStatusDto>> deleteJobsByCardId(
            @RequestParam(value = "csn", required = false) String cardId, @RequestBody List<JobDto> jobDTOs,
            HttpServletRequest request) throws AuthenticationException
    {
        List<OperationStatusDto> opStatusListDto;

        // Uses the same card-or-request choice as the release handler, and returns one status per
        // job as 207.
        if (cardId != null)
            opStatusListDto = userResourceService.deleteJobs(jobDTOs, cardId);
        else
            opStatusListDto = userResourceService.deleteJobs(jobDTOs, request);

        return new ResponseEntity<List<OperationStatusDto>>(opStatusListDto, HttpStatus.MULTI_STATUS);
    }


    @RequestMapping(value =
    { "{username}/jobs/{jobID}/", "{username}/jobs/{jobID}" }, produces = "application/json", consumes = "application/json", method = RequestMethod.PUT)
    @ResponseBody
    public ResponseEntity<OperationStatusDto> performJobAction( @RequestBody JobActionDto jobActionDto,
            HttpServletRequest request ) throws AuthenticationException
    {
        // When the walkup configuration restricts release, the request is refused with 405 before
        // any credential check.
        if ( configurationService.getWalkupConfig().isRestrictedRelease() )
            return new ResponseEntity<OperationStatusDto>( HttpStatus.METHOD_NOT_ALLOWED );

        HashMap<String, String> userDetails = authServiceUtil.getAppUserDetails( request );
        String authToken = HttpUtils.getAuthBearerToken( request );
        String userName = validateAndGetUserName( userDetails, authToken );

        OperationStatusDto opStatusDto = null;
        // PRINT is the only constant of the action enum, so the final 405 is reached only when the
        // request names no action.
        if ( jobActionDto.getJobAction() == JobActionEnum.PRINT )
        {
            // The job and destination printer both come from the request body, and the service's
            // status sets the response code.
            opStatusDto = userResourceService.printWalkupJob( jobActionDto.getJobDto(), jobActionDto.getDestPrinter(),
                    userDetails, authToken, userName );

            HttpStatus responseStatus = HttpStatus.valueOf( opStatusDto.getHttpStatus() );
            return new ResponseEntity<OperationStatusDto>( opStatusDto, responseStatus );
        }
        return new ResponseEntity<OperationStatusDto>( HttpStatus.METHOD_NOT_ALLOWED );
    }


    @ExceptionHandler(value = AuthenticationException.class)
    @ResponseStatus(HttpStatus.UNAUTHORIZED)
    protected void throwAuthenticationException( HttpServletResponse response )
    {
        response.setHeader( "WWW-Authenticate", "BASIC realm=\"IPRINT\"" );
    }

    @ExceptionHandler(value = IPPGatewayException.class)
    @ResponseStatus(HttpStatus.SERVICE_UNAVAILABLE)
    protected void throwServiceUnavailableException( HttpServletResponse response )
    {
    }

    @ExceptionHandler(value = UnknownHostException.class)
    @ResponseStatus(HttpStatus.BAD_REQUEST)
    protected void throwUnknownHostException( HttpServletResponse response )
    {
        // An unknown host is answered with 400, and the Basic challenge header is added here as
        // well.
        response.setHeader( "WWW-Authenticate", "BASIC realm=\"IPRINT\"" );
    }

    /**
     * Returns the token's user name when a bearer token is given and accepted; otherwise it checks
     * the request's credentials and returns null on success. Either failure throws
     * AuthenticationException, which this class answers with 401.
     */
    public String validateAndGetUserName( HashMap<String, String> userDetails, String authToken ) throws AuthenticationException
    {
        String userName = null;

        if ( authToken != null )
        {
            TokenUser tokenUser = printerAuthService.authenticateToken( authToken );
            if ( tokenUser == null )
                throw new AuthenticationException();
            userName = tokenUser.getUsername();
        }
        else if ( !authenticationServiceManager.authenticateUser( userDetails ) )
        {
            throw new AuthenticationException();
        }

        return userName;
    }
}
