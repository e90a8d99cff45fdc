/*
 * Spring controller under /psm that accepts print job submissions and deletions over REST and
 * passes them to the job submission service. Both handlers first compare the request's remote host
 * with four loopback spellings and stop for any other caller. Submission logs the job, delegates
 * it and wraps the service's status, while deletion parses the path id as a long before
 * delegating.
 */
package com.novell.service.iprint.jobmanagement.rest.server.controllers;

import com.novell.service.iprint.jobmanagement.rest.dto.JobDto;
import com.novell.service.iprint.jobmanagement.rest.server.services.JobSubmissionService;
import com.novell.service.iprint.rest.dto.OperationStatusDto;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.util.logging.Logger;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping(value =
{ "/psm", "/psm/" })
public class JobSubmissionController
{
    private static Logger logger = Logger.getLogger( JobSubmissionController.class.getName() );

    @Autowired
    private JobSubmissionService jobSubmissionService;


    // Each route is mapped both with and without a trailing slash.
    @RequestMapping(value =
    { "/submit", "/submit/" }, produces = "application/json", method = RequestMethod.POST)
    @ResponseBody
    protected ResponseEntity<OperationStatusDto> submitJob( @RequestBody JobDto job, HttpServletRequest request,
            HttpServletResponse response )
    {
        // This runs before the host check, so rejected requests are logged as well.
        logger.info( job.getJobId() + ":" + job.getName() + ":" + job.getOwner() + ":" + job.getSpoolPath() );

        if ( ( !request.getRemoteHost().equals( "127.0.0.1" )  )
                && ( !request.getRemoteHost().equals( "localhost" )) && (!request.getRemoteHost().equals( "::1" ))
                && ( !request.getRemoteHost().equals( "0:0:0:0:0:0:0:1" ) ))
        { // only local callers may submit jobs
            OperationStatusDto status = new OperationStatusDto();
            // The 401 response carries a freshly built status object with nothing set on it.
            return new ResponseEntity<OperationStatusDto>( status, HttpStatus.UNAUTHORIZED );
        }

        OperationStatusDto status;

        try
        {
            status = jobSubmissionService.submitJob( job );

        }
        catch ( Exception e )
        {
            // Failures are reported inside the body: the outer response stays 200 OK while the
            // status object carries 500, so clients must read the object's status.
            logger.warning( e.getMessage() );
            status = new OperationStatusDto();
            status.setHttpStatus( HttpStatus.INTERNAL_SERVER_ERROR );
        }
        return new ResponseEntity<OperationStatusDto>( status, HttpStatus.OK );
    }


    @RequestMapping(value = { "/job/{jobID}", "/job/{jobID}/" }, method = RequestMethod.DELETE)
    @ResponseBody
    protected void deletejob(@PathVariable("jobID") String jobID, HttpServletRequest request)
    {
        // Delete Job from DB

        if ((!request.getRemoteHost().equals("127.0.0.1")) && (!request.getRemoteHost().equals("localhost"))  && (!request.getRemoteHost().equals("::1"))
                && (!request.getRemoteHost().equals("0:0:0:0:0:0:0:1")))
        { // only local callers may delete jobs
            // Non-local callers get no error, and nothing is deleted.
            return;
        }

        // A non-numeric id such as "abc" makes Long.parseLong throw NumberFormatException before
        // the service is called.
        jobSubmissionService.deleteJob(Long.parseLong(jobID));
    }

}
