/*
 * Provides the v2 REST endpoints for listing printers, fetching one printer, its status and its
 * assigned drivers. Credentials come from a "jwt-token" header, an Authorization bearer token, or,
 * for the list, other Authorization credentials checked according to the platform type. Access to
 * secure printers is decided against the LDAP list of printers authorized for the user, or by the
 * printer auth service when a bearer token is used. Failures do not propagate: each endpoint maps
 * them to 401, 403, 404 or 500 and returns an empty or filtered body. Whenever a JWT is used, a
 * refreshed token is written back in the response's "jwt-token" header.
 */
package com.novell.service.iprint.printermanagement.rest.server.controllers;

import com.novell.service.iprint.auth.AuthServiceUtils;
import com.novell.service.iprint.auth.AuthenticationServiceManager;
import com.novell.service.iprint.auth.PrinterAuthService;
import com.novell.service.iprint.auth.exceptions.AuthenticationException;
import com.novell.service.iprint.auth.exceptions.AuthorizationException;
import com.novell.service.iprint.auth.rest.proxy.ProxyUserAuth;
import com.novell.service.iprint.auth.utils.HttpUtils;
import com.novell.service.iprint.commons.enums.GlobalSettings;
import com.novell.service.iprint.commons.enums.PlatformType;
import com.novell.service.iprint.commons.exceptions.EntityNotFoundException;
import com.novell.service.iprint.components.model.ipp.PrinterStatus;
import com.novell.service.iprint.printermanagement.utils.ldap.PrinterLdapUtils;
import com.novell.service.iprint.rest.dto.PrinterDto;
import com.novell.service.iprint.rest.server.exceptions.ResourceNotFoundException;
import com.novell.service.iprint.rest.server.services.PrinterMgmtService;
import com.novell.service.iprint.services.PrinterManagementService;
import com.novell.service.iprint.services.managers.GlobalConfigManager;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class PrinterResourceControllerV2 {
    private static final Logger logger = Logger.getLogger(PrinterResourceControllerV2.class.getName());

    @Autowired
    GlobalConfigManager globalConfigManager;
    @Autowired
    private PrinterMgmtService printerMgmtService;
    @Autowired
    private AuthServiceUtils authServiceUtil;
    @Autowired
    private PrinterLdapUtils printerLdapUtils;
    @Autowired
    private PrinterManagementService printerManager;
    @Autowired
    private AuthenticationServiceManager authenticationServiceManager;

    @Autowired
    private PrinterAuthService printerAuthService;

    /**
     * No method is restricted, so any HTTP verb lists printers. Users who authenticate get all
     * non-secure printers plus the secure ones they may use. Anyone else gets only publicly
     * visible printers.
     */
    @RequestMapping(value = "/v2/printers")
    public ResponseEntity<List<PrinterDto>> getPrinters(HttpServletRequest request, HttpServletResponse response) {
        List<PrinterDto> printerList = new ArrayList<PrinterDto>();
        HttpStatus returnStatus = HttpStatus.OK;
        String jwtToken = request.getHeader("jwt-token");
        String auth = request.getHeader("Authorization");
        // A JWT takes precedence. The Authorization header is read only when no jwt-token header
        // is present.
        if (jwtToken != null) {
            try {
                String userName = authServiceUtil.getUserNameFromJwtToken(jwtToken);
                // The refresh happens only after the user name has been extracted. If the token is
                // rejected, no refreshed token is sent back.
                response.setHeader("jwt-token", authServiceUtil.getJwtRefreshToken(jwtToken, AuthServiceUtils.TOKEN_LIFE_TIME_MILLISECONDS));
                
                printerList = getPrintersForUser(printerMgmtService.getPrinters(), userName);

                return new ResponseEntity<List<PrinterDto>>(printerList, returnStatus);
            } catch (AuthenticationException e) {
                logger.severe("Authenticating with JWT token failed; Reason:" + e.getMessage());
                // Instead of returning here, control falls through to the public list below, so
                // the caller still gets public printers, but with 401.
                returnStatus = HttpStatus.UNAUTHORIZED;
                //Return only public Printers
            }     
        }else if(auth != null){
            // An Authorization header that is not a bearer token is handled by the else branch,
            // which reads app user credentials from the request.
            String bearerToken = HttpUtils.getAuthBearerToken(auth);
            if(bearerToken != null){
                try{         
                    // With a bearer token, the auth service alone decides the printer list. Any
                    // exception from it, not only authentication errors, drops the caller to
                    // public printers with 401.
                    printerList = printerAuthService.getAllAuthorizedPrintersForUser(bearerToken);
                    return new ResponseEntity<List<PrinterDto>>(printerList, returnStatus);
                }catch(Exception e){
                    logger.severe("Failed to fetch printers " + e.getMessage());
                    returnStatus = HttpStatus.UNAUTHORIZED;
                    //Return only public Printers
                }
            }else{
                try {
                    HashMap<String,String> userDetails = authServiceUtil.getAppUserDetails(request);
                    // On OES the credentials must pass authenticateUser. If they fail, neither of
                    // the later platform branches matches, so the result is 401 with public
                    // printers.
                    if (GlobalSettings.getPlatformType() == PlatformType.OES && authenticationServiceManager.authenticateUser(userDetails)) {  
                        printerList = getPrintersForUser(printerMgmtService.getPrinters(), userDetails.get("userName"));
                        return new ResponseEntity<List<PrinterDto>>(printerList, returnStatus);
                    }else if (GlobalSettings.getPlatformType() == PlatformType.APPLIANCE) {
                        // On an appliance, the proxy user's DN, not a user name, is the key for
                        // the LDAP authorization lookup.
                        ProxyUserAuth userAuth = authServiceUtil.getAuthUserInfo(request);
                        if (userAuth != null && userAuth.getDn() != null) {
                            printerList = getPrintersForUser(printerMgmtService.getPrinters(), userAuth.getDn());
                            return new ResponseEntity<List<PrinterDto>>(printerList, returnStatus);
                        }else{
                            returnStatus = HttpStatus.UNAUTHORIZED;
                        }
                    }else{
                       returnStatus = HttpStatus.UNAUTHORIZED; 
                    }
                }catch (AuthenticationException e) {
                    returnStatus = HttpStatus.UNAUTHORIZED;
                    logger.warning("Authentication failed" + e.getMessage());
                    //Return only public Printers
                }
            }  
        }
        // Reached when authentication failed or no credentials were sent. With no jwt-token and no
        // Authorization header, returnStatus is still OK, so anonymous callers get the public list
        // with 200. Failed callers get the same list with 401.
        printerList = getPublicVisiblePrinters(printerMgmtService.getPrinters());
        return new ResponseEntity<List<PrinterDto>>(printerList, returnStatus);
    }

    @RequestMapping(value = "/v2/printers/{printerName}/status")
    public ResponseEntity<PrinterStatus> getPrinterStatus(@PathVariable("printerName") String printerName,
                                                          HttpServletRequest request, HttpServletResponse response) {
        HttpStatus returnStatus = HttpStatus.OK;
        PrinterStatus returnData = new PrinterStatus();

        try {
            // Authentication runs before the lookup, so a caller without valid credentials gets
            // 401 even for a printer that does not exist.
            authenticateandAuthorizeHeader(request, response, printerName);
        } catch (AuthenticationException e) {
            logger.severe("Authenticating with JWT token failed; Reason:" + e.getMessage());
            returnStatus = HttpStatus.UNAUTHORIZED;
            return new ResponseEntity<PrinterStatus>(returnData, returnStatus);
        }
        try {
            // If the printer is unknown, the response is 404 with the empty PrinterStatus created
            // above.
            returnData = printerManager.getStatus(printerName);
        } catch (EntityNotFoundException e) {
            logger.severe("Printer Not found " + printerName);
            returnStatus = HttpStatus.NOT_FOUND;
        }

        return new ResponseEntity<PrinterStatus>(returnData, returnStatus);
    }

    @RequestMapping(value = "/v2/printers/{printerName}/more-info")
    public ResponseEntity<PrinterMoreInfo> getDriversAssignedToPrinter(@PathVariable("printerName") String printerName,
                                                                        HttpServletRequest request, HttpServletResponse response) {
        HttpStatus returnStatus = HttpStatus.OK;
        PrinterMoreInfo printerMoreInfo = new PrinterMoreInfo();

        try {
            // Same gate as the status endpoint. A failure returns an empty PrinterMoreInfo with
            // 401.
            authenticateandAuthorizeHeader(request, response, printerName);
        }catch (AuthenticationException e) {
            logger.severe("Authenticating with JWT token failed; Reason:" + e.getMessage());
            returnStatus = HttpStatus.UNAUTHORIZED;
            return new ResponseEntity<PrinterMoreInfo>(printerMoreInfo, returnStatus);
        }
        try {
            printerMoreInfo = getAdditionalPrinterInformation(printerName);
        } catch (EntityNotFoundException e) {
            logger.severe("Printer Not found " + printerName);
            returnStatus = HttpStatus.NOT_FOUND;
        } catch (FailedToGetDriverInformationException e) {
            logger.severe("Failed to get driver information;");
            // getPrinterDrivers raises this when the manager returns null drivers, so a printer
            // that exists but whose drivers cannot be read gives 500.
            returnStatus = HttpStatus.INTERNAL_SERVER_ERROR;
        }
        return new ResponseEntity<PrinterMoreInfo>(printerMoreInfo, returnStatus);
    }

    @RequestMapping(value = "/v2/printers/{printerName}", produces = MediaType.APPLICATION_JSON_VALUE)
    public ResponseEntity<PrinterDto> getPrinterByName(@PathVariable("printerName") String printerName,
                                                       HttpServletRequest request, HttpServletResponse response) {
        boolean jwtTokenPresent = false;
        HttpStatus returnStatus = HttpStatus.OK;
        PrinterDto printer = new PrinterDto();
        try {
            // The lookup runs before any authentication, so an unknown name gives 404 whatever the
            // credentials. When the lookup returns null, printer stays null, and the 404 body is
            // null.
            printer = printerMgmtService.getPrinterByName(printerName);
            if (printer == null) {
                throw new EntityNotFoundException();
            }
            // Authenticate with the JWT token if present, otherwise with the Bearer token
            String bearerToken = HttpUtils.getAuthBearerToken(request);
            String jwtToken = request.getHeader("jwt-token");
            if (jwtToken != null) {
                jwtTokenPresent = true;
                // The JWT is refreshed whenever it is present, even for non-secure printers. If
                // the refresh throws AuthenticationException, the reply is 401.
                refreshJwtToken(request, response);
            }

            // Non-secure printers are returned without any credential check. For secure ones, a
            // present JWT wins over a bearer token, and having neither gives 401.
            if (printer.getSecure()) {
                if(jwtTokenPresent) {
                    authenticateAndAuthorizeUsingJwtToken(request, printerName);
                }else {
                    if(bearerToken != null) {
                        printerAuthService.checkPrinterAccessByName(bearerToken, printerName);
                    }else {
                        throw new AuthenticationException();
                    }
                }
            }
        } catch (EntityNotFoundException | ResourceNotFoundException e) {
            logger.severe(e.getMessage());
            returnStatus = HttpStatus.NOT_FOUND;
        } catch (AuthenticationException e) {
            logger.severe(e.getMessage());
            returnStatus = HttpStatus.UNAUTHORIZED;
            // The body is reset on 401 and 403 so that the secure printer's details looked up
            // above are not sent back.
            printer = new PrinterDto();
        } catch (AuthorizationException e) {
            logger.severe(e.getMessage());
            returnStatus = HttpStatus.FORBIDDEN;
            printer = new PrinterDto();
        }
        return new ResponseEntity<PrinterDto>(printer, returnStatus);
    }

    /**
     * Sets a refreshed JWT token in the response header when the request
     * carries a JWT token
     *
     * @param request
     * @param response
     * @throws AuthenticationException
     */
    private void checkForAuthenticationAndSetRefreshToken(HttpServletRequest request,
                                                          HttpServletResponse response) throws AuthenticationException {
        String jwtToken = request.getHeader("jwt-token");
        if(jwtToken != null) {
            // The new token is valid for AuthServiceUtils.TOKEN_LIFE_TIME_MILLISECONDS. An invalid
            // token raises AuthenticationException from getJwtRefreshToken.
            response.setHeader("jwt-token", authServiceUtil.getJwtRefreshToken(jwtToken, AuthServiceUtils.TOKEN_LIFE_TIME_MILLISECONDS));
        }
    }

    /*
     * To get the additional information for the printer: its assigned drivers.
     */
    private PrinterMoreInfo getAdditionalPrinterInformation(String printerName)
            throws FailedToGetDriverInformationException, EntityNotFoundException {
        PrinterMoreInfo printerMoreInfo = new PrinterMoreInfo();
        // Drivers are the only additional information collected. Exceptions from the lookup reach
        // the caller, which maps them to 404 or 500.
        printerMoreInfo.setDrivers(getPrinterDrivers(printerName));
        return printerMoreInfo;
    }

    /**
     * Getting the assigned drivers for the printer
     * @param printerName
     * @return
     * @throws EntityNotFoundException
     * @throws FailedToGetDriverInformationException
     */
    private Map<String,String> getPrinterDrivers(String printerName) throws EntityNotFoundException, FailedToGetDriverInformationException {
        // An empty or null name is reported as not found, which the more-info endpoint turns into
        // 404, without querying the manager.
        if (printerName == null || printerName.isEmpty()) {
            throw new EntityNotFoundException();
        }else {
            Map<String,String> assignedDrivers = printerManager.getDrivers(printerName);
            // A null map means the manager could not read the drivers, which is different from a
            // printer that has none.
            if (assignedDrivers == null) {
                throw new FailedToGetDriverInformationException();
            } else {
                return assignedDrivers;
            }
        }
    }

    /**
     * Keeps the order of allPrinters. Every non-secure printer is included, and a secure one only
     * when its name exactly matches an entry in the user's LDAP authorized list. For example, with
     * secure "A", secure "B" and public "C", and an authorized list ["B"], the result is [B, C].
     */
    private List<PrinterDto> getPrintersForUser(List<PrinterDto> allPrinters, String userFdn){

        List<PrinterDto> printerList = new ArrayList<PrinterDto>();
        List<String> authorizedPrinters = null;
        authorizedPrinters = printerLdapUtils.getAuthorizedPrintersForUser(userFdn);
        for (PrinterDto printerDto : allPrinters) {
            if (printerDto.getSecure()) {
                if(authorizedPrinters.contains(printerDto.getName())) {
                    printerList.add(printerDto);
                }
            }else {
                printerList.add(printerDto);
            }
        }
        return printerList;
    }

    private List<PrinterDto> getPublicVisiblePrinters(List<PrinterDto> allPrinters){
        List<PrinterDto> printerList = new ArrayList<PrinterDto>();
        for (PrinterDto printer : allPrinters) {
            // showToPublic is a nullable Boolean. The null check stops auto-unboxing from
            // throwing, and a null flag counts as hidden.
            if (printer.isShowToPublic() != null && printer.isShowToPublic()) {
                printerList.add(printer);
            }
        }
        return printerList;
    }

    private void refreshJwtToken(HttpServletRequest request, HttpServletResponse response) throws AuthenticationException {
        String jwtToken = request.getHeader("jwt-token");
        if (jwtToken != null) {
            // Same refresh as checkForAuthenticationAndSetRefreshToken. A missing header is
            // silently skipped here; callers check for it first if it is required.
            response.setHeader("jwt-token",
                    authServiceUtil.getJwtRefreshToken(jwtToken, AuthServiceUtils.TOKEN_LIFE_TIME_MILLISECONDS));
        }
    }

    private void authenticateAndAuthorizeUsingJwtToken(HttpServletRequest request, String printerName) throws AuthorizationException, AuthenticationException {
        String jwtToken = request.getHeader("jwt-token");
        if (jwtToken!= null) {
            String userName = authServiceUtil.getUserNameFromJwtToken(jwtToken);
            if(userName != null) {
                // A non-null user name is looked up in LDAP, and the requested printer's name must
                // appear in the result exactly. The empty if-branch means authorized, and the
                // method simply returns.
                List<String> authorizedPrinters = printerLdapUtils.getAuthorizedPrintersForUser(userName);
                if (authorizedPrinters.contains(printerName)) {
                } else {
                    throw new AuthorizationException();
                }
            }
            else {
                // A token that yields no user name counts as an authentication failure (401), not
                // an authorization failure.
                throw new AuthenticationException();
            }
        } else {
            throw new AuthenticationException();
        }
    }

    private void authenticateandAuthorizeHeader(HttpServletRequest request, HttpServletResponse response, String printerName) throws AuthenticationException {
        // Unlike getPrinterByName, this gate prefers the bearer token over the JWT when both are
        // sent.
        String bearerToken = HttpUtils.getAuthBearerToken(request);
        if (bearerToken == null) {
            if (request.getHeader("jwt-token") == null) {
                throw new AuthenticationException();
            }
            checkForAuthenticationAndSetRefreshToken(request, response);
            PrinterDto printer = null;
            try {
                // Lookup errors are logged and swallowed. printer then stays null, so the
                // authorization below is skipped and the caller goes on to its own lookup, which
                // reports the missing printer.
                printer = printerMgmtService.getPrinterByName(printerName);
            } catch (Exception e) {
                logger.severe(e.getMessage());
            }
            // A non-secure printer needs only a JWT that passes the refresh above, with no LDAP
            // check.
            if (printer != null && printer.getSecure()) {
                try {
                    authenticateAndAuthorizeUsingJwtToken(request, printerName);
                } catch (AuthorizationException e) {
                    // An authorization failure is turned into an authentication failure, so the
                    // status and more-info endpoints answer 401 where getPrinterByName would
                    // answer 403.
                    throw new AuthenticationException();
                }
            }
        } else {
            // With a bearer token, the auth service checks access whether or not the printer is
            // marked secure.
            printerAuthService.checkPrinterAccessByName(bearerToken, printerName);
        }
    }

}
