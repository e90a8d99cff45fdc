/*
 * Serves a web printing client under /cloud with three endpoints. One returns a printer's
 * capabilities as a cloud device description, one spools an uploaded document and hands it to the
 * email job manager as a print job, and one returns a page that closes its own window. The two
 * printer endpoints share a pattern: they look up the printer, refresh a "jwt-token" header when
 * one is sent, and for secure printers check access through a bearer token, the jwt-token or the
 * Authorization header. Each failure is mapped to an HTTP status set on the response, and a body
 * object is still returned.
 */
package com.novell.service.iprint.chromePrint.rest.server.controllers;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.novell.ldap.LDAPException;
import com.novell.service.iprint.auth.AuthServiceUtils;
import com.novell.service.iprint.auth.AuthenticationServiceManager;
import com.novell.service.iprint.auth.AuthorizationFactory;
import com.novell.service.iprint.auth.AuthorizationHeaderData;
import com.novell.service.iprint.auth.AuthorizationServiceType;
import com.novell.service.iprint.auth.PrinterAuthService;
import com.novell.service.iprint.auth.TokenUser;
import com.novell.service.iprint.auth.exceptions.AuthenticationException;
import com.novell.service.iprint.auth.exceptions.AuthorizationException;
import com.novell.service.iprint.auth.http.HTTPRequest;
import com.novell.service.iprint.auth.rest.proxy.ProxyUserAuth;
import com.novell.service.iprint.auth.utils.HttpUtils;
import com.novell.service.iprint.chromePrint.beans.PrintJobRequest;
import com.novell.service.iprint.chromePrint.beans.PrintJobResponse;
import com.novell.service.iprint.chromePrint.beans.PrinterInfoRequest;
import com.novell.service.iprint.chromePrint.cdd.beans.CloudDeviceDescription;
import com.novell.service.iprint.chromePrint.cjt.beans.CloudJobTicket;
import com.novell.service.iprint.chromePrint.cjt.exceptions.InvalidPrintTicketException;
import com.novell.service.iprint.chromePrint.lib.DefaultPrintingOptions;
import com.novell.service.iprint.chromePrint.lib.IppToCddConverter;
import com.novell.service.iprint.chromePrint.lib.PrintTicketToPrintingOptionsConverter;
import com.novell.service.iprint.commons.enums.GlobalSettings;
import com.novell.service.iprint.commons.enums.JobType;
import com.novell.service.iprint.commons.enums.PlatformType;
import com.novell.service.iprint.commons.exceptions.EntityNotFoundException;
import com.novell.service.iprint.commons.exceptions.InvalidDataException;
import com.novell.service.iprint.components.bean.email.Job;
import com.novell.service.iprint.components.bean.email.JobPart;
import com.novell.service.iprint.components.bean.email.JobState;
import com.novell.service.iprint.components.model.Printer;
import com.novell.service.iprint.components.model.email.PrintingOptions;
import com.novell.service.iprint.components.model.email.User;
import com.novell.service.iprint.components.model.ipp.IPPPrinter;
import com.novell.service.iprint.components.utils.CryptoUtils;
import com.novell.service.iprint.printermanagement.utils.ldap.PrinterLdapUtils;
import com.novell.service.iprint.services.EmailJobManagementService;
import com.novell.service.iprint.services.PrinterManagementService;
import com.novell.service.iprint.services.data.DataStoreFactory;
import com.novell.service.iprint.services.utils.EDirCredentials;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Random;
import java.util.logging.Logger;

import org.apache.commons.codec.binary.Base64;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartFile;

@Controller
@RequestMapping(value = "/cloud")
public class WebPrintController {
    /**
     * Submit compares its contentType against this value to pick the ".pdf" extension; any other
     * content type gives a spool file with no extension.
     */
    public final static String APPLICATION_PDF = "application/pdf";
    private final static Logger logger = Logger.getLogger(WebPrintController.class.getName());
    @Autowired
    private PrinterManagementService printerManager;
    @Autowired
    private AuthenticationServiceManager authenticationServiceManager;
    @Autowired
    private AuthorizationFactory authorizationFactory;
    @Autowired
    private AuthServiceUtils authServiceUtil;

    @Autowired
    private IppToCddConverter ippToCddConverter;
    @Autowired
    private EmailJobManagementService emailJobManager;
    @Autowired
    private EDirCredentials edirCredential;
    @Autowired
    private PrinterLdapUtils printerLdapUtils;
    @Autowired
    private PrinterAuthService printerAuthService;
    /**
     * The onload script reopens the current window as about:blank in the same target and then
     * closes that handle, so the page shuts itself as soon as it loads.
     */
    @RequestMapping(value = "/auto-close", produces = "text/html")
    @ResponseBody
    public String returnSelfClosingPage() {
        String autoClosePage = "<html><body><script>window.onload=function(){var win = window.open(\"about:blank\", \"_self\");" +
                "\n        win.close();}</script></body></html>";
        return autoClosePage;
    }

    //Method to return printer's attribute
    @RequestMapping(value = {"/printer", "/printer/"}, method = RequestMethod.POST, consumes = {"application/json"})
    @ResponseBody
    public CloudDeviceDescription getPrinterAttributes(@RequestBody PrinterInfoRequest printerInfoRequest, HttpServletResponse response, HttpServletRequest request) {
        // This empty description is the fallback body: on every error path it is returned
        // unchanged, with only the response status altered.
        CloudDeviceDescription cloudDeviceDescription = new CloudDeviceDescription();
        boolean jwtTokenPresent = false;
            try {
                String bearerToken = HttpUtils.getAuthBearerToken(request);
                logger.info("Printer Info request " + printerInfoRequest);
                Printer printer = printerManager.find(printerInfoRequest.getPrinterid());
                if (printer == null) {
                    throw new EntityNotFoundException(printerInfoRequest.getPrinterid());
                }
                // The token is refreshed before any security check, so the response carries a new
                // jwt-token even when authorization later fails with 403.
                String     jwtToken = request.getHeader("jwt-token");
                if(jwtToken!= null){
                    jwtTokenPresent = true;
                    refreshJwtToken(request,response);
                }
                // Only secure printers are checked. The order depends on the client: "Chrome"
                // tries a bearer token and then the Authorization header, while other clients try
                // a bearer token, then the jwt-token, and otherwise fail with 401.
                if (printer.isSecure()) {
                    if(printerInfoRequest.getClient().contentEquals("Chrome")) {
                        if(bearerToken != null){
                            printerAuthService.checkPrinterAccessByName(bearerToken,printer.getName());
                        }else {
                            authenticateAndAuthorize(request, printerInfoRequest.getPrinterid());
                        }
                    }else{
                        if(bearerToken != null){
                            printerAuthService.checkPrinterAccessByName(bearerToken,printer.getName());
                        }else if(jwtTokenPresent){
                            authenticateAndAuthorizeUsingJwtToken(request, printerInfoRequest.getPrinterid());
                        }
                        else {
                            throw new AuthenticationException();
                        }
                    }
                    // On a secure printer with walkup enabled, fixed default options are returned
                    // instead of the printer's IPP attributes. Non-secure printers never take this
                    // branch, even when walkup is enabled.
                    if (printer.isWalkupEnabled()){
                        cloudDeviceDescription = DefaultPrintingOptions.getdefaultPrintingOptions();
                        return cloudDeviceDescription;
                    }
                }
                // When the IPP attributes cannot be obtained, the response becomes 500 and the
                // body is the empty description created above.
                IPPPrinter ippPrinter = printerManager.getPrinterAttributesFetchIfRequired(printerInfoRequest.getPrinterid());
                if (ippPrinter == null) {
                    logger.severe("Unable to find IPP Printer object for printer " + printerInfoRequest.getPrinterid());
                    response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
                } else {
                    cloudDeviceDescription = ippToCddConverter.getCddFromIPPPrinter(ippPrinter);
                }
            } catch (EntityNotFoundException e) {
                // Exceptions are mapped to statuses: a missing printer gives 400, a failed
                // authorization gives 403, and a failed authentication gives 401.
                logger.severe(e.getMessage());
                response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
            } catch (AuthorizationException e) {
                logger.severe(e.getMessage());
                response.setStatus(HttpServletResponse.SC_FORBIDDEN);
            } catch (AuthenticationException e) {
                logger.severe(e.getMessage());
                response.setStatus(HttpServletResponse.SC_UNAUTHORIZED);
            }
            // This line is reached on success and after every caught error, so the log entry does
            // not mean a description was built.
            logger.info("Returning CDD of printer " + printerInfoRequest.getPrinterid());
            return cloudDeviceDescription;
        }
        /**
         * Accepts a multipart upload and authenticates the caller. It writes the document to the
         * spool directory, builds a Job with a single JobPart that carries the parsed ticket
         * options and the stored credential, records the job and submits it. The response echoes
         * the request fields and reports success only when submit returned normally.
         */
        @RequestMapping(value = {"/submit", "/submit/"}, method = RequestMethod.POST, consumes = {"multipart/form-data"})
        @ResponseBody
        public PrintJobResponse printJob(@RequestParam("contentType") String contentType,
                                         @RequestParam("document") MultipartFile document,
                                         @RequestParam("printerId") String printerId,
                                         @RequestParam("ticket") String ticketAsString,
                                         @RequestParam("title") String title,
                                         HttpServletResponse response, HttpServletRequest request) {
            PrintJobResponse jobResponse = new PrintJobResponse();
            logger.info("Got submit request: contentType:" + contentType
                    + ", printerID:" + printerId + ", ticket:" + ticketAsString
                    + ", title:" + title + ", document length:" + document.getSize());
            boolean success = false;
            boolean jwtTokenPresent = false;
            // Holds the user name and password parsed from the request. Later steps may overwrite
            // the user name with the jwt user's cn or with the remote host.
            AuthorizationHeaderData authorizationHeaderData = new AuthorizationHeaderData(request);
            File spoolFile = null;
            try {
                Printer printer = printerManager.find(printerId);
                String     jwtToken = request.getHeader("jwt-token");
                String bearerToken = HttpUtils.getAuthBearerToken(request);

                // tokenUser stays null unless a bearer token is present, and it is read later only
                // under that same condition.
                TokenUser tokenUser = null;
                if(bearerToken != null){
                    tokenUser = printerAuthService.authenticateToken(bearerToken);
                }
                // The jwt-token is handled before the printer lookup, so an unreadable token gives
                // 401 even for an unknown printer id.
                if(jwtToken != null){
                    jwtTokenPresent = true;
                    String userName = authServiceUtil.getUserNameFromJwtToken(jwtToken);
                    if (userName == null) {
                        throw new AuthenticationException();
                    }
                    // A distinguished name is reduced to its first value, for example
                    // "cn=user1,o=org" becomes "user1", before it replaces the header user name.
                    userName = getCn(userName);
                    authorizationHeaderData.setUserName(userName);
                    refreshJwtToken(request,response);
                }
                if (printer == null) {
                    throw new EntityNotFoundException(printerId);
                }
                // Submit checks credentials in a different order from the printer-info endpoint:
                // jwt-token first, then bearer token, then the Authorization header.
                if (printer.isSecure()) {
                    if(jwtTokenPresent){
                        authenticateAndAuthorizeUsingJwtToken(request,printerId);
                    }else if(bearerToken != null){
                        printerAuthService.checkPrinterAccessByName(bearerToken,printer.getName());
                    }else {
                        authenticateAndAuthorize(request, printerId);
                    }
                }
                else if (authorizationHeaderData.getUserName() == null || authorizationHeaderData.getUserName().isEmpty()) {
                    // For non-secure printers with no header user, the remote host stands in as
                    // the requesting user and is later used as the job's user id and owner.
                    authorizationHeaderData.setUserName(request.getRemoteHost());
                    logger.info("Requesting user name is not found in the header; Request Originated from " + authorizationHeaderData.getUserName());
                }

                String fileExtension = "";
                if (contentType.equals(APPLICATION_PDF)) {
                    fileExtension = ".pdf";
                }
                Job job = new Job();
                // The job id is part of the spool name. For example, id 42 with title "My Doc" and
                // PDF content gives "<spoolDir><sep>42.0.My_Doc.pdf". The 0 is the same part
                // number passed to JobPart below.
                job.setId(emailJobManager.getNextJobId());
                // path separators in the title would let the spool file escape the spool directory
                String filePath = GlobalSettings.getSpoolDir() + GlobalSettings.FILE_PATH_SEPARATOR + job.getId() + ".0." + title.replaceAll(" ", "_").replaceAll("[/\\\\]", "_") + fileExtension;
                spoolFile = new File(filePath);
                // The document is written before the ticket is parsed. If a later step fails,
                // success stays false and the finally block deletes this file.
                document.transferTo(spoolFile);
                job.setPrinterId(printerId);
                job.setName(title);
                job.setState(JobState.CREATED);
                job.setSubmitTime(new Date().getTime());
                job.setTimestamp(new Date().getTime());
                job.setJobType(JobType.WEB);
                // Only the print section of the ticket is converted. A JSON parse failure is an
                // IOException and gives 500, while bad option values raise
                // InvalidPrintTicketException and give 406.
                CloudJobTicket ticket = new ObjectMapper().readValue(ticketAsString, CloudJobTicket.class);
                PrintingOptions printingOptions = new PrintTicketToPrintingOptionsConverter().convert(ticket.print);
                job.setPrintingOptions(printingOptions);
                String requestingUser = authorizationHeaderData.getUserName();

                // For secure printers, a bare user name (one without "cn=") is resolved to a fully
                // qualified name. getFQDN writes the result back into the map under the same
                // "userName" key.
                if (printer.isSecure() && requestingUser != null && !requestingUser.toLowerCase().contains("cn=")) {
                    logger.info("Getting fqdn from LDAP server.");
                    // get the fqdn for the requesting user
                    HashMap<String, String> userDetails = new HashMap<String, String>();
                    userDetails.put("userName", requestingUser);
                    authServiceUtil.getFQDN(userDetails);
                    requestingUser =  userDetails.get("userName");
                }

                // With a bearer token, the token's user name is used and no User record is
                // created. Otherwise a User record is added the first time the data store does not
                // know the name.
                if(bearerToken != null){
                    requestingUser = tokenUser.getUsername();
                }else if ((DataStoreFactory.getDataStore().getUserById(requestingUser)) == null) {
                    User newUser = new User();
                    newUser.setName(requestingUser);
                    DataStoreFactory.getDataStore().addUser(newUser);
                }

                job.setUserId(requestingUser);
                // With a jwt on a secure printer, the job owner is the full jwt user name rather
                // than the cn. The user id becomes the injected credential's user name, so the job
                // is stored and submitted under that account.
                if(jwtTokenPresent && printer.isSecure()){
                    job.setJobOwner(authServiceUtil.getUserNameFromJwtToken(jwtToken));
                    job.setUserId(edirCredential.getEdirCredential().getUsername());
                }else {
                    job.setJobOwner(requestingUser);
                }
                // Without a jwt on a secure printer, the single part copies its user id and owner
                // from the job fields set above.
                JobPart jobPart = new JobPart(0, job.getId(), filePath, job.getPrinterId(), job.getName(), JobState.CREATED, job.getSubmitTime(), job.getTimestamp(), job.getPrintingOptions(), job.getEmail(), job.getUserId(), job.getJobOwner());
                if (printer.isSecure()) {
                    // The stored secret follows the authentication path: jwt jobs keep the
                    // injected credential's password, bearer jobs keep the token, and header jobs
                    // keep the header password. Each is encrypted and Base64-encoded.
                    if(jwtTokenPresent) {
                        jobPart.setPassword(CryptoUtils.encryptBase64(edirCredential.getEdirCredential().getPassword().getBytes()));
                    }
                    else if(bearerToken != null){
                        logger.info("Token based authentication");
                        jobPart.setBearerToken(CryptoUtils.encryptBase64(bearerToken.getBytes()));
                    }
                    else {
                        jobPart.setPassword(CryptoUtils.encryptBase64(authorizationHeaderData.getPassword().getBytes()));
                    }
                }
                ArrayList<JobPart> jobParts = new ArrayList<>();
                jobParts.add(0, jobPart);
                job.updateJobParts(jobParts);
                logger.info("Chrome Job:" + job);
                // The job is stored under job.getUserId(), which for jwt jobs on secure printers
                // is the credential account and not the requesting user.
                DataStoreFactory.getDataStore().addJob(job.getUserId(), job);
                // Once the job is stored, it references the spool file. Clearing the variable
                // keeps finally from deleting that file even if submit throws.
                spoolFile = null;
                emailJobManager.submit(job);
                success = true;
            }catch(LDAPException e){
                logger.warning("Error occured while connecting to LDAP.");
                throw new RuntimeException(e) ;
            }catch(EntityNotFoundException e){
                    logger.severe(e.getMessage());
                    jobResponse.setMessage("Printer " + printerId + " Not found.");
                    response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
                } catch(AuthorizationException e){
                    logger.severe(e.getMessage());
                    jobResponse.setMessage("Authorization failed. ");
                    response.setStatus(HttpServletResponse.SC_FORBIDDEN);
                } catch(AuthenticationException e) {
                    logger.severe(e.getMessage());
                    jobResponse.setMessage("Authentication failed. ");
                    response.setStatus(HttpServletResponse.SC_UNAUTHORIZED);
                }catch(InvalidDataException | IOException e ) {
                        logger.severe(e.getMessage());
                        jobResponse.setMessage("An error occurred in the server while processing the request. ");
                        response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
                    }catch (InvalidPrintTicketException e) {
                    logger.severe(e.getMessage());
                    jobResponse.setMessage("Invalid Job Ticket Attribute- " + e.getMessage());
                    response.setStatus(HttpServletResponse.SC_NOT_ACCEPTABLE);
                } finally {
                    // The spool file is deleted only when submission did not complete and the file
                    // has not yet been handed to a stored job.
                    if (!success && spoolFile != null) {
                        spoolFile.delete();
                    }
                }
                // The echo of the request is built on every path that returns, including failures,
                // so clients can match a response to its submission.
                PrintJobRequest printJobRequest = new PrintJobRequest();
                printJobRequest.setContentType(contentType);
                printJobRequest.setPrinterId(printerId);
                printJobRequest.setTicket(ticketAsString);
                printJobRequest.setTitle(title);
                jobResponse.setRequest(printJobRequest);
                if (success) {
                    jobResponse.setSuccess(true);
                } else {
                    jobResponse.setSuccess(false);
                }
                return jobResponse;
            }

            /**
             * Authenticates the Authorization header through the authentication manager, then
             * authorizes targetPrinter. On an appliance platform the proxy user's DN is checked
             * through the LDAP printer rights. On other platforms the LDAP authorization service
             * is used. Either failure is raised as an exception for the caller to turn into 401 or
             * 403.
             */
            private void authenticateAndAuthorize (HttpServletRequest httpRequest, String targetPrinter) throws
            AuthorizationException, AuthenticationException
            {
                // Only the Authorization header is copied into this request object; its other
                // constructor arguments are null.
                HTTPRequest request = new HTTPRequest(null, null, null);
                request.setAuthHeader(httpRequest.getHeader("Authorization"));

                if (!authenticationServiceManager.authenticateUser(httpRequest)) {
                    throw new AuthenticationException();
                }
                if (GlobalSettings.getPlatformType() == PlatformType.APPLIANCE) {
                    ProxyUserAuth proxyUserAuth;
                    proxyUserAuth = authServiceUtil.getAuthUserInfo(httpRequest);

                    if (!printerLdapUtils.isUserAuthorziedToPrintToPrinter(proxyUserAuth.getDn(), targetPrinter)) {
                        throw new AuthorizationException();
                    }
                } else {
                    if (!authorizationFactory.getAuthorizationService(AuthorizationServiceType.LDAP).isUserAuthorized(request, targetPrinter)) {
                        throw new AuthorizationException();
                    }
                }
            }

            private char[] getPassword(byte[]password){
                byte[] salt = new byte[16];
                Random rand = new Random(new Date().getTime());
                rand.nextBytes(salt);
               return (Base64.encodeBase64String(salt) + Base64.encodeBase64String(password)).toCharArray();
            }

            /**
             * Builds a replacement token with the standard lifetime from the incoming jwt-token
             * and returns it in the response header of the same name. When the header is absent,
             * nothing is sent.
             */
            private void refreshJwtToken(HttpServletRequest request,HttpServletResponse response)throws AuthenticationException{
                String jwtToken = request.getHeader("jwt-token");
                if(jwtToken!=null){
                    String refreshToken = authServiceUtil.getJwtRefreshToken(jwtToken,AuthServiceUtils.TOKEN_LIFE_TIME_MILLISECONDS);
                    response.setHeader("jwt-token",refreshToken);
                }
            }

            /**
             * Returns the text between the first "=" and the first ",". For example,
             * "cn=user1,ou=x" gives "user1". A name without a comma is returned unchanged even if
             * it contains "=". If the first segment has no "=", indexOf gives -1, so the whole
             * segment is returned.
             */
            private String getCn(String userName){
                if (userName.contains(",")) {
                    String  cn = userName.substring(0, userName.indexOf(","));
                    return  cn.substring(cn.indexOf("=")+1);
                }
                return userName;
            }

            /**
             * Passes only when the given printer value appears in the list of printers LDAP
             * returns for the jwt user. A missing header or an unreadable user name gives
             * AuthenticationException, and a printer not in the list gives AuthorizationException.
             */
            private void authenticateAndAuthorizeUsingJwtToken(HttpServletRequest request ,String printerName)throws AuthorizationException, AuthenticationException{
                String jwtToken = request.getHeader("jwt-token");
                if(jwtToken != null) {
                    String userName = authServiceUtil.getUserNameFromJwtToken(jwtToken);
                    if (userName != null) {
                        if (!printerLdapUtils.getAuthorizedPrintersForUser(userName).contains(printerName)) {
                            throw new AuthorizationException();
                        }
                    } else {
                        throw new AuthenticationException();
                    }
                }else {
                    throw new AuthenticationException();
                }
            }

        }
