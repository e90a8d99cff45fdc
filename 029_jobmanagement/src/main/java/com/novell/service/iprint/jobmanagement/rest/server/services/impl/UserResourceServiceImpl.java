/*
 * Serves a user's held walkup print jobs: listing them, deleting them, and releasing (printing)
 * them to a chosen printer. Callers identify the user in one of three ways: a user name passed in
 * directly, a card ID resolved to a directory DN through NaafService or
 * AuthenticationServiceManager, or a token read from the "jwt-token" request header. Release by
 * printer address first maps the address to a Printer (raw address, then reverse-resolved host
 * name), then collects the user's jobs from every walkup printer in that printer's group and hands
 * each one to UserResourceManager.printWalkupJob. Per-job outcomes come back as OperationStatusDto
 * entries or folded into a single JobReleaseEnum. The class keeps no state of its own beyond the
 * injected collaborators.
 */
package com.novell.service.iprint.jobmanagement.rest.server.services.impl;

import com.novell.service.iprint.auth.AuthServiceUtils;
import com.novell.service.iprint.auth.AuthenticationServiceManager;
import com.novell.service.iprint.auth.exceptions.AuthenticationException;
import com.novell.service.iprint.commons.application.AppCredential;
import com.novell.service.iprint.commons.enums.GlobalSettings;
import com.novell.service.iprint.commons.enums.PlatformType;
import com.novell.service.iprint.commons.exceptions.EntityNotFoundException;
import com.novell.service.iprint.commons.exceptions.NoConfigurationException;
import com.novell.service.iprint.components.model.Printer;
import com.novell.service.iprint.components.model.ipp.IPPJob;
import com.novell.service.iprint.directory.services.DirectoryServerService;
import com.novell.service.iprint.gateway.ipp.exception.IPPGatewayException;
import com.novell.service.iprint.jobmanagement.rest.dto.JobDto;
import com.novell.service.iprint.jobmanagement.rest.server.controllers.enums.JobReleaseEnum;
import com.novell.service.iprint.jobmanagement.rest.server.services.UserResourceService;
import com.novell.service.iprint.jobmanagement.users.UserResourceManager;
import com.novell.service.iprint.naaf.NaafService;
import com.novell.service.iprint.naaf.authentication.NaafAuthStatus;
import com.novell.service.iprint.naaf.rest.dtos.LogonResponse;
import com.novell.service.iprint.rest.dto.OperationStatusDto;
import com.novell.service.iprint.services.CredentialStoreService;
import com.novell.service.iprint.services.PrinterManagementService;
import com.novell.service.iprint.services.users.exceptions.UserResourceOperationException;

import jakarta.servlet.http.HttpServletRequest;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.naming.InvalidNameException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Service;
import org.springframework.web.util.UriUtils;

@Service
public class UserResourceServiceImpl implements UserResourceService {
    
    private static Logger logger = Logger.getLogger(UserResourceServiceImpl.class.getName());
    
    @Autowired
    DirectoryServerService directoryService;
    
    @Autowired
    private UserResourceManager userResMgr;
    
    @Autowired
    private PrinterManagementService printerManager;
    
    @Autowired
    private AuthServiceUtils authServiceUtil;
    
    @Autowired
    private NaafService naafAuthService;
    
    /**
     * Owns the request queue to which card logins that NaafService reports as NEXT are published,
     * instead of being released in this call.
     */
    @Autowired
    JobReleaseHandler jobReleaseHandler;
    
    @Autowired
    AuthenticationServiceManager authenticationServiceManager;
    
    @Autowired 
    CredentialStoreService credentialStoreService;
    
    /**
     * Queries all walkup printers for the user's jobs and converts each one to a JobDto; a null or
     * empty result gives an empty list, while IPPGatewayException reaches the caller.
     */
    @Override
    public List<JobDto> getUserJobsFromWalkupPrinters(String username) throws IPPGatewayException {
        logger.info("Get walkup jobs of user " + username);
        List<JobDto> jobs = new LinkedList<JobDto>();
        
        List<IPPJob> ippJobs = userResMgr.getJobsFromWalkupPrinters(username);
        if(null != ippJobs && !ippJobs.isEmpty()){
            for(IPPJob ippJob:ippJobs) {
                jobs.add(getJobDtoInstance(ippJob));
            }
        }
        return jobs;
    }
    
    /**
     * Single-job form; all status mapping happens in deleteJobFromPSM.
     */
    @Override
    public OperationStatusDto deleteJob(JobDto jobDto, HashMap<String, String> userDetails, String authToken, String userName) {
        return deleteJobFromPSM(jobDto, userDetails, authToken, userName);
    }
    
    /**
     * Returns one status per input job, in input order. deleteJobFromPSM catches every exception
     * itself, so one failed job never stops the rest.
     */
    @Override
    public List<OperationStatusDto> deleteJobs(List<JobDto> jobDTOs, HashMap<String, String> userDetails, String authToken, String userName) {
        List<OperationStatusDto> opStatusDTOs = new LinkedList<OperationStatusDto>();
        
        for(JobDto jobDto : jobDTOs) {
            opStatusDTOs.add(deleteJobFromPSM(jobDto, userDetails, authToken, userName));
        }
        
        return opStatusDTOs;
    }
    
    /**
     * Releases one job to a named destination printer. The printer lookup runs before any print
     * call, so an unknown name returns 5203 with NOT_FOUND and nothing is printed. Success gives
     * 5700 with OK.
     */
    @Override
    public OperationStatusDto printWalkupJob(JobDto jobDto, String destPrinter, HashMap<String, String> userDetails,
        String authToken, String userName) {
        logger.info("Print Walkup job URI = " + jobDto.getUri() + " to destination printer " + destPrinter);
        
        OperationStatusDto opStatus = new OperationStatusDto();
        opStatus.setName(jobDto.getName());
        
        /* Destination Printer is Mandatory to perform a print operation */
        
        Printer printerToRelease = null;
        try {
            //It seems our client is UTF-8 encoding the URL
            String uri = UriUtils.decode(jobDto.getUri(),"utf-8");
            
            try {
                // EntityNotFoundException is caught here so that it produces its own NOT_FOUND
                // result and does not fall into the generic Exception handler.
                printerToRelease = printerManager.find(destPrinter);
            } catch (EntityNotFoundException e) {
                opStatus.setServerCode(5203);
                opStatus.setHttpStatus(HttpStatus.NOT_FOUND);
                return opStatus;
            }
            
            userResMgr.printWalkupJob(uri, printerToRelease, userDetails, authToken, userName);
            
            opStatus.setServerCode(5700);
            opStatus.setHttpStatus(HttpStatus.OK);
            
        } catch (UserResourceOperationException ex) {
            logger.log(Level.WARNING, "Failed to print the WalkUp job from PSM", ex);
            // A positive code from the exception is passed through to the caller; zero or negative
            // falls back to 5701.
            if(ex.getErrorCode() > 0) {
                opStatus.setServerCode(ex.getErrorCode());
            } else {
                /*This means, printing failed due to internal server errors. */
                opStatus.setServerCode(5701);
            }
            opStatus.setOperationStatusInfo(ex);
            opStatus.setHttpStatus(HttpStatus.INTERNAL_SERVER_ERROR);
        } catch (Exception ex) {
            logger.log(Level.WARNING, "Failed to print the WalkUp job from PSM", ex);
            opStatus.setServerCode(5701);
            opStatus.setStatusMessage("Exception for job Uri = " + jobDto.getUri());
            opStatus.setOperationStatusInfo(ex);
        }
        
        return opStatus;
    }
    
    /**
     * Card-based release. When a NAAF endpoint exists, an OK login yields the user's DN, converted
     * to typeless form. A NEXT status packages the response and printer address into
     * JobReleaseAuthInfo, queues it, and returns USER_AUTHENTICATION_PENDING. Any other status, or
     * a null response, leaves the name null, which gives USER_NOT_FOUND. Without the endpoint, the
     * card is resolved through getUserDn.
     */
    @Override
    public JobReleaseEnum printWalkupJob(String cardId, String printerAddress) {
        String fullUserName = null;
        try {
            
            if (naafAuthService.checkEndPointExistence()) {
                NaafAuthStatus response = naafAuthService.authenticateWithNaaf(cardId);
                if (null != response && response.getStatus() == LogonResponse.Status.OK) {
                    logger.info("The logged-in users's DN received from NAAF server is "+response.getUserDn());
                    fullUserName = authServiceUtil.convertToTypelessDn(response.getUserDn());
                }else if (null != response && response.getStatus() == LogonResponse.Status.NEXT) {
                    JobReleaseAuthInfo authInfo = new JobReleaseAuthInfo(response,printerAddress);
                    jobReleaseHandler.getReqQueue().addToQueueAndPublish(authInfo);
                    return JobReleaseEnum.USER_AUTHENTICATION_PENDING;
                }
            } else {
                fullUserName = authServiceUtil.convertToTypelessDn(getUserDn(cardId));
            }
            if(fullUserName == null) {
                return JobReleaseEnum.USER_NOT_FOUND;
            }
        } catch (InvalidNameException e1) {
            logger.warning("Failed to fetch the required information of the user from the server."+e1.getMessage());
            return JobReleaseEnum.FAILURE;
        } catch (AuthenticationException e1) {
            logger.warning("User account disabled."+e1.getMessage());
            return JobReleaseEnum.USER_ACCOUNT_DISABLED;
        }
        
        return getUserJobsAndPrint(printerAddress, fullUserName);
    }
    
    /**
     * Resolves the printer, gathers the user's jobs from that printer's walkup group, and releases
     * them one at a time. USER_ACCESS_DENIED or PRINTER_NOT_READY from any job returns at once,
     * and the jobs after it are not attempted. Every other outcome is counted and then summarised
     * once the loop ends.
     */
    @Override
    public JobReleaseEnum getUserJobsAndPrint(String printerAddress, String fullUserName) {
        
        int failureCount = 0;
        int successCount = 0;
        
        Printer printer = null;
        List<IPPJob> ippJobs = new LinkedList<IPPJob>();
        JobReleaseEnum returnValue = JobReleaseEnum.SUCCESS;
        logger.info("Fetching jobs of user \"" + fullUserName + "\"");
        try {
            // A null address is rejected before any lookup, so getPrinterByAddress never receives
            // null from here.
            if(printerAddress == null) {
                return JobReleaseEnum.PRINTER_INVALID;
            }
            
            printer = getPrinterByAddress(printerAddress);
            
            if (printer == null) {
                logger.warning("Invalid printer: " + printerAddress);
                return JobReleaseEnum.PRINTER_INVALID;
            } 
            
            ippJobs = getJobsForUser(fullUserName, printer);
            
        } catch (UnknownHostException e) {
            logger.warning("Invalid printer: " + printerAddress+e.getMessage());
            return JobReleaseEnum.PRINTER_INVALID;
        }
        
        // An empty result covers two cases, no jobs and a printer outside any walkup group, and
        // both report NO_WALKUP_JOBS.
        if(ippJobs.size() != 0) {
            for(IPPJob ippJob:ippJobs) {
                try {
                    Integer jobId = ippJob.getJobId();
                    //It seems our client is UTF-8 encoding the URL
                    String uri = UriUtils.decode(ippJob.getJobURI().toString(),"utf-8");
                    try {
                        // The release target is the last "/" segment of the printer URI when there
                        // is more than one segment, e.g. "a/b/Lobby" gives "Lobby". A URI with no
                        // "/" keeps printer.getName().
                        String[] paths = printer.getUri()
                            .split("/");
                        String printerName = printer.getName();
                        if(paths != null && paths.length > 1)
                            printerName = paths[paths.length-1];
                        logger.info("Releasing job to printer: " + printerName);
                        returnValue = userResMgr.printWalkupJob(uri, printerName,jobId,fullUserName);
                        // These two results abort the whole batch instead of being counted; jobs
                        // already released stay released.
                        if(returnValue == JobReleaseEnum.USER_ACCESS_DENIED ||
                            returnValue == JobReleaseEnum.PRINTER_NOT_READY) {
                            logger.warning("Failed to release job: "+uri+"for user: "+
                            fullUserName+"to printer: "+printerName);
                            
                            return returnValue;
                        } else {
                            // Any result other than SUCCESS, apart from the two handled above,
                            // counts as a failure.
                            if(returnValue == JobReleaseEnum.SUCCESS) {
                                successCount++;
                            } else {
                                failureCount++;
                            }
                        }
                    } catch (UserResourceOperationException e) {
                        logger.warning("Error while moving the job:"+uri+": "+e.getMessage());
                        failureCount++;
                    }
                } catch(Exception e) {
                    logger.warning("Failed to get the job-uri of the job:"+ippJob.getJobURI().toString()+": "+e.getMessage());
                    failureCount++;
                }
            }
            
            logger.info("Total jobs attempted to release: "+ippJobs.size());
            logger.info("Total jobs released: "+successCount);
            logger.info("Total jobs failed to release: "+failureCount);
            
            // Folds the counts into one result. For example, 3 jobs with 2 successes and 1 failure
            // give SUCCESS_WITH_ONE_OR_MORE_FAILURE, 0 failures give SUCCESS, and 0 successes with
            // 2 failures give FAILURE.
            if(failureCount == 0) {
                returnValue = JobReleaseEnum.SUCCESS;
            } else if(failureCount > 0 && successCount == 0) {
                returnValue = JobReleaseEnum.FAILURE;
            } else {
                returnValue = JobReleaseEnum.SUCCESS_WITH_ONE_OR_MORE_FAILURE;
            }
        } else {
            logger.info("No walkup jobs present in the walkup queue");
            returnValue = JobReleaseEnum.NO_WALKUP_JOBS;
        }
        return returnValue;
    }
    
    /**
    * Deletes the job from PSM Server
    *
    * @param jobDto
    */
    private OperationStatusDto deleteJobFromPSM(JobDto jobDto, HashMap<String, String> userDetails, String authToken,
        String userName) {
        
        // Decodes the job URI, cancels it through UserResourceManager.cancelJob, and maps outcomes
        // to server codes just as the destination-printer printWalkupJob does; no exception leaves
        // this method.
        logger.info("Deleting job from PSM. Name = " + jobDto.getName() + " JobId = " + jobDto.getJobId());
        
        OperationStatusDto opStatus = new OperationStatusDto();
        opStatus.setName(jobDto.getName());
        
        try {
            //It seems our client is UTF-8 encoding the URL
            String uri = UriUtils.decode(jobDto.getUri(),"utf-8");
            
            userResMgr.cancelJob(uri, userDetails, authToken, userName);
            
            opStatus.setServerCode(5700);
            opStatus.setHttpStatus(HttpStatus.OK);
            
        } catch (UserResourceOperationException ex) {
            logger.log(Level.WARNING, "Failed to delete the job from PSM", ex);
            if(ex.getErrorCode() > 0) {
                opStatus.setServerCode(ex.getErrorCode());
            } else {
                opStatus.setServerCode(5701);
            }
            opStatus.setOperationStatusInfo(ex);
            opStatus.setHttpStatus(HttpStatus.INTERNAL_SERVER_ERROR);
        } catch (Exception ex) {
            logger.log(Level.WARNING, "Failed to cancel the WalkUp job from PSM", ex);
            opStatus.setServerCode(5701);
            opStatus.setStatusMessage("Exception for job Uri = " + jobDto.getUri());
            opStatus.setOperationStatusInfo(ex);
        }
        
        return opStatus;
    }
    
    /**
    * Wrapping in JobDto instance as JSON is expected
    *
    * @param ippJob
    */
    private JobDto getJobDtoInstance(IPPJob ippJob) {
        // Copies the IPP job fields into the DTO that is returned as JSON. The URI is stored in
        // its toString form, without decoding.
        JobDto jobDto = new JobDto();
        
        jobDto.setJobId(ippJob.getJobId());
        jobDto.setName(ippJob.getJobName());
        jobDto.setSize(ippJob.getJobKOctets());
        jobDto.setState(ippJob.getJobState());
        jobDto.setStateReasons(ippJob.getJobStateMessage());
        jobDto.setUri(ippJob.getJobURI().toString());
        jobDto.setSubmittedTime(ippJob.getTimeAtCreation());
        
        //The return value from job detail call, expiry time = Job submission time in Seconds + expiry time left in Seconds
        
        Integer expiryTimeLeft = (int) (ippJob.getJobExpiryTime() - (System.currentTimeMillis() / 1000));
        // The value stored is seconds remaining. getJobExpiryTime is treated as epoch seconds and
        // the current epoch seconds (milliseconds / 1000) are subtracted. For example, an expiry
        // 600 greater than now gives 600, and an expired job gives a negative number. The int cast
        // truncates larger differences.
        jobDto.setExpiryTime(expiryTimeLeft);
        return jobDto;
    }
    
    /**
     * A null address lists the user's jobs on all walkup printers. Otherwise only the walkup group
     * of the resolved printer is searched, and an unresolved printer gives an empty list. Gateway,
     * authentication and host errors also give an empty list, so the caller cannot tell them apart
     * from having no jobs.
     */
    @Override
    public List<JobDto> getUserJobs(String cardId, String printerAddress) {
        List<JobDto> jobs = new LinkedList<JobDto>();
        List<IPPJob> ippJobs = null;
        Printer printer = null;
        try {
            if(printerAddress == null) {
                ippJobs =
                    userResMgr.getJobsFromWalkupPrinters(getUserDn(cardId));
            } else { 
                printer = getPrinterByAddress(printerAddress);
                if (printer != null) {
                    ippJobs = getJobsForUser(getUserDn(cardId), printer);
                }
            }
        } catch (IPPGatewayException | AuthenticationException | UnknownHostException e) {
            logger.warning("Exception occured while geting walkup jobs"+e.getMessage());
            return jobs;
        }
        
        if(null != ippJobs && !ippJobs.isEmpty()){
            for(IPPJob ippJob:ippJobs) {
                jobs.add(getJobDtoInstance(ippJob));
            }
        }
        return jobs;
    }
    
    /**
     * AuthenticationException from resolving the card reaches the caller. deleteJobsForUserDn then
     * cancels only jobs found among this user's walkup jobs.
     */
    @Override
    public List<OperationStatusDto> deleteJobs(List<JobDto> jobDTOs,
        String cardId) throws AuthenticationException {
        
        String fullUserName = getUserDn(cardId);
        return deleteJobsForUserDn(fullUserName, jobDTOs);
    }
    
    /**
     * Looks up the walkup printers linked to the given printer's ID, queries each one for the
     * user's jobs, and concatenates the results. A gateway failure on one printer is logged and
     * skipped, so the list can be partial. A null or empty group gives an empty list.
     */
    private List<IPPJob> getJobsForUser(String userName, Printer printer) throws UnknownHostException {
        List<IPPJob> ippJobs = new LinkedList<IPPJob>();
        List<IPPJob> jobs = new LinkedList<IPPJob>();
        
        List<Printer> printers = printerManager.findWalkupPrinters(printer.getPrinterId()); 
        
        Iterator<Printer> walkUpPrinters = (printers == null || printers.isEmpty()) ? null : printers.iterator(); 
        
        if ( walkUpPrinters != null) {
            while (walkUpPrinters.hasNext() ) {
                Printer pr = walkUpPrinters.next();
                try {
                    // The list is reassigned on every pass and appended to the accumulator, so the
                    // order follows the walkup printer order.
                    jobs = userResMgr.getJobsFromWalkupPrinters(userName, pr.getName()); 
                    ippJobs.addAll(jobs);
                } catch (IPPGatewayException e) {
                    logger.warning("Failed to fetch walkup jobs of user: "+userName+"from printer: "+pr.getName());
                }
            }
            
        } else {
            logger.warning("The printer "+printer.getName()+" is not part of any WALKUP printer group");
        }
        return ippJobs;
    }
    
    /**
     * First matches the raw address against non-walkup printers and takes the first hit. Failing
     * that, it resolves the address with InetAddress, takes the host name (for an IP literal, a
     * reverse lookup that returns the textual IP if it fails), and searches getPrinterByAddress
     * with it, a search not limited to non-walkup printers. The method returns null when both
     * searches miss. UnknownHostException arises only in the fallback.
     */
    private Printer getPrinterByAddress(String printerAddress)
        throws UnknownHostException {
        Printer printer = null;
        List<Printer> printers = printerManager.getNonWalkupPrintersByAddress(printerAddress);
        if (printers != null && !printers.isEmpty()) {
            printer = printers.get(0);
        } else {
            logger.info("Could not resolve the printer's ip to a valid IPRINT printer. Getting hostname to check if there is a match");
            InetAddress address = null;
            address = InetAddress.getByName(printerAddress);
            String hostName = address.getHostName();
            printers = printerManager.getPrinterByAddress(hostName);
            if(printers != null && !printers.isEmpty()) {
                printer = printers.get(0);
            } else {
                logger.info("Could not resolve the printer's ip to a valid IPRINT printer.");
            }
        }
        return printer;
    }
    
    /**
     * Does the same printer resolution as getPrinterByAddress, written inline. An unresolved
     * printer passes a null printer name to each release call. Each job gets code 0 for SUCCESS
     * and 60 for anything else or a thrown UserResourceOperationException. Job URIs are passed as
     * received, without UTF-8 decoding.
     */
    @Override
    public List<OperationStatusDto> releaseJobs(List<JobDto> jobDTOs, String cardId, String printerIP) {
        List<OperationStatusDto> opStatusDTOs = new LinkedList<OperationStatusDto>();
        try {
            String fullUserName = getUserDn(cardId);
            
            //Get the printer that was used to print the document
            Printer printer = null;
            List<Printer> printers = printerManager.getNonWalkupPrintersByAddress(printerIP);
            if (printers != null && !printers.isEmpty()) {
                printer = printers.get(0);
            } else {
                logger.info("Could not resolve the printer's ip to a valid IPRINT printer. Getting hostname to check if there is a match");
                InetAddress address = null;
                address = InetAddress.getByName(printerIP);
                String hostName = address.getHostName();
                printers = printerManager.getPrinterByAddress(hostName);
                if(printers != null && !printers.isEmpty()) {
                    printer = printers.get(0);
                } else {
                    logger.info("Could not resolve the printer's ip to a valid IPRINT printer.");
                }
            }
            
            for(JobDto jobDto:jobDTOs) {
                OperationStatusDto opStatus = new OperationStatusDto();
                opStatus.setName(jobDto.getName());
                
                String printerName = (printer != null)?printer.getName():null;
                
                try {
                    JobReleaseEnum retvalue =
                        userResMgr
                        .printWalkupJob(jobDto.getUri(), printerName, jobDto.getJobId(), fullUserName);
                    
                    if(retvalue == JobReleaseEnum.SUCCESS) {
                        opStatus.setServerCode(0);
                    } else {
                        opStatus.setServerCode(60);
                    }
                } catch (UserResourceOperationException e) {
                    opStatus.setServerCode(60);
                }
                opStatusDTOs.add(opStatus);
            }
            
        } catch (AuthenticationException | UnknownHostException e) {
            logger.warning("Exception occured while releasing the job"+e.getMessage());
            return opStatusDTOs;
        }
        return opStatusDTOs;
    }
    
    /**
     * The token comes from the "jwt-token" header and is read with the "release" scope argument. A
     * missing header, a name that fails typeless conversion, or a null DN throws
     * AuthenticationException before any job lookup.
     */
    @Override
    public List<JobDto> getUserJobs(HttpServletRequest request, String printer) throws AuthenticationException {
        String jwtToken = request.getHeader("jwt-token");
        if (jwtToken == null) {
            throw new AuthenticationException();
        }
        String userDn = authServiceUtil.getUserNameFromJwtToken(jwtToken,"release");
        try {
            userDn = authServiceUtil.convertToTypelessDn(userDn);
        } catch (InvalidNameException e) {
            throw new AuthenticationException("Invalid name");
        }
        if (userDn == null) 
        {
            throw new AuthenticationException();
        }
        return getJobsForUserDn(userDn, printer);
    }
    
    /**
     * Same token check as getUserJobs. The resulting DN limits deletion to jobs found under that
     * user.
     */
    @Override
    public List<OperationStatusDto> deleteJobs(List<JobDto> jobDTOs, HttpServletRequest request) throws AuthenticationException {
        String jwtToken = request.getHeader("jwt-token");
        if (jwtToken == null) {
            throw new AuthenticationException();
        }
        String userDn = authServiceUtil.getUserNameFromJwtToken(jwtToken,"release");
        try {
            userDn = authServiceUtil.convertToTypelessDn(userDn);
        } catch (InvalidNameException e) {
            throw new AuthenticationException();
        }
        if (userDn == null) 
        {
            throw new AuthenticationException();
        }
        return deleteJobsForUserDn(userDn, jobDTOs);
    }
    
    /**
     * Same token check. Unlike the card-based releaseJobs, UnknownHostException from printer
     * resolution reaches the caller here.
     */
    @Override
    public List<OperationStatusDto> releaseJobs(List<JobDto> jobDTOs, HttpServletRequest request, String printerIP)
        throws AuthenticationException, UnknownHostException {
        String jwtToken = request.getHeader("jwt-token");
        if (jwtToken == null) {
            throw new AuthenticationException();
        }
        String userDn = authServiceUtil.getUserNameFromJwtToken(jwtToken,"release");
        try {
            userDn = authServiceUtil.convertToTypelessDn(userDn);
        } catch (InvalidNameException e) {
            throw new AuthenticationException();
        }
        if (userDn == null) 
        {
            throw new AuthenticationException();
        }
        return releaseJobsForUserDn(jobDTOs, userDn, printerIP);
    }
    
    /**
     * The printer is resolved again for every job, so each job repeats the lookup, possibly
     * including reverse DNS. An empty job list does no lookup and so cannot throw. An unresolvable
     * address throws on the first job, before any status has been collected.
     */
    private List<OperationStatusDto> releaseJobsForUserDn(List<JobDto> jobDTOs, String user, String printerAddress)
        throws UnknownHostException {
        List<OperationStatusDto> opStatusDTOs = new LinkedList<OperationStatusDto>();
        
        
        for(JobDto jobDto:jobDTOs) {
            OperationStatusDto opStatus = new OperationStatusDto();
            opStatus.setName(jobDto.getName());
            
            //Get the printer that was used to print the document
            Printer printer = getPrinterByAddress(printerAddress);

            String printerName = (printer != null)?printer.getName():null;
            
            try {
                JobReleaseEnum retvalue = userResMgr.printWalkupJob(jobDto.getUri(), printerName,jobDto.getJobId(),user);
                
                if(retvalue == JobReleaseEnum.SUCCESS) {
                    opStatus.setServerCode(0);
                } else {
                    opStatus.setServerCode(60);
                }
            } catch (UserResourceOperationException e) {
                opStatus.setServerCode(60);
            }
            opStatusDTOs.add(opStatus);
        }
        
        return opStatusDTOs;
    }
    
    /**
     * Token-based counterpart of getUserJobs(cardId, printerAddress), with the same null-address
     * rule and empty-list-on-error rule.
     */
    private List<JobDto> getJobsForUserDn(String user, String printerAddress) {
        List<JobDto> jobs = new LinkedList<JobDto>();
        List<IPPJob> ippJobs = null;
        Printer printer = null;
        try {
            if(printerAddress == null) {
                ippJobs = userResMgr.getJobsFromWalkupPrinters(user);
            } else {
                printer = getPrinterByAddress(printerAddress);
                if (printer != null) {
                    ippJobs = getJobsForUser(user, printer);
                }
            }
        } catch (IPPGatewayException  | UnknownHostException e) {
            logger.warning("Exception occured while geting walkup jobs"+e.getMessage());
            return jobs;
        }
        
        if(null != ippJobs && !ippJobs.isEmpty()){
            for(IPPJob ippJob:ippJobs) {
                jobs.add(getJobDtoInstance(ippJob));
            }
        }
        return jobs;
    }
    
    /**
     * Fetches the user's jobs from all walkup printers once, then checks each requested job
     * against them by job ID. A match is cancelled through cancelWalkupJob. A requested job with
     * no match is not cancelled and gets code 2001 with its name. A gateway error while fetching
     * returns an empty list; a cancel failure returns only the statuses gathered so far.
     */
    private List<OperationStatusDto> deleteJobsForUserDn(String user, List<JobDto> jobDTOs) {
        List<OperationStatusDto> opStatusDTOs = new LinkedList<OperationStatusDto>();
        try {
            List<IPPJob> ippJobs = userResMgr.getJobsFromWalkupPrinters(user);
            for (JobDto jobDto: jobDTOs) {
                
                OperationStatusDto opStatus = null;
                Boolean found = false;
                for(IPPJob ippJob:ippJobs) {
                    // Objects.equals compares boxed IDs by value and treats two null IDs as equal.
                    // The scan is linear for each requested job.
                    if (Objects.equals(jobDto.getJobId(), ippJob.getJobId())) {
                        found = true;
                        break;
                    }
                }
                if(found) {
                    opStatus = userResMgr.cancelWalkupJob(jobDto, user);
                } else {
                    opStatus = new OperationStatusDto();
                    opStatus.setName(jobDto.getName());
                    opStatus.setServerCode(2001);
                }
                opStatusDTOs.add(opStatus);
            }
        } catch (IPPGatewayException | UserResourceOperationException e) {
            logger.warning("Error occured while canceling job"+e.getMessage());
        }
        return opStatusDTOs;
    }
    
    /**
     * On the APPLIANCE platform the card ID is passed straight to authenticateUser. On other
     * platforms proxy credentials from getEDirectoryCredentials are passed along under the keys
     * "userName" and "passWord". Missing configuration becomes AuthenticationException, so every
     * caller handles it in the same way as a failed login.
     */
    private String getUserDn(String cardId) throws AuthenticationException {
        
        if(GlobalSettings.getPlatformType() == PlatformType.APPLIANCE) {
            /* call the Authentication Service to do the payload verification
            * based on the platform
            */
            return authenticationServiceManager.authenticateUser(cardId);
        } else {
            try {
                AppCredential appCredential = credentialStoreService.getEDirectoryCredentials();
                
                HashMap<String, String> directoryCredentials = new HashMap<String, String>();
                directoryCredentials.put("userName", appCredential.getUsername());
                directoryCredentials.put("passWord", appCredential.getPassword());
                
                return authenticationServiceManager.authenticateUser(cardId, directoryCredentials);
            } catch (NoConfigurationException e) {
                throw new AuthenticationException("Unable to get proxy user credentials");
            }
        }
    }
}
