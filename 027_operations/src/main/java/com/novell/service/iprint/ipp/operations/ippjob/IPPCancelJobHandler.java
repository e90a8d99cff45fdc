/*
 * Handles an IPP Cancel-Job request sent to a named printer and returns the IPP response.
 * processRequest looks up the printer, authenticates secure printers, and checks that the printer
 * lists Cancel-Job as a supported operation. It then finds the job id from the request's job-id or
 * job-uri attribute. verifyJobsOwnerAndCancelJob loads the job, compares its owner with the
 * requesting user name, and cancels the job only if its state is not an end state. Three of that
 * helper's failures become IPP status codes instead of exceptions, and that status is set on the
 * response after it has been marshalled.
 */
package com.novell.service.iprint.ipp.operations.ippjob;

import com.novell.service.iprint.auth.AuthServiceUtils;
import com.novell.service.iprint.auth.exceptions.AuthenticationException;
import com.novell.service.iprint.auth.exceptions.AuthorizationException;
import com.novell.service.iprint.auth.http.HTTPRequest;
import com.novell.service.iprint.commons.exceptions.EntityNotFoundException;
import com.novell.service.iprint.communicators.marshaler.MarshalComposite;
import com.novell.service.iprint.communicators.marshaler.exceptions.MarshalerException;
import com.novell.service.iprint.communicators.marshaler.response.IPPResponseMarshalerFactory;
import com.novell.service.iprint.components.bean.ipp.IPPRequestBean;
import com.novell.service.iprint.components.model.PrintJob;
import com.novell.service.iprint.components.model.Printer;
import com.novell.service.iprint.components.model.ipp.IPPJobStatus;
import com.novell.service.iprint.components.model.ipp.IPPOperationAttributes;
import com.novell.service.iprint.components.model.ipp.IPPPrinter;
import com.novell.service.iprint.ipp.operations.IPPOperationHandler;
import com.novell.service.iprint.ipp.operations.PrinterOpHandler;
import com.novell.service.iprint.ipplib.IPPRequest;
import com.novell.service.iprint.ipplib.IPPResponse;
import com.novell.service.iprint.ipplib.attribute.enums.IPPJobState;
import com.novell.service.iprint.ipplib.enums.IPPOperationTag;
import com.novell.service.iprint.ipplib.enums.IPPStatusCode;
import com.novell.service.iprint.ipplib.exceptions.IPPAuthenticationException;
import com.novell.service.iprint.ipplib.exceptions.IPPAuthorizationException;
import com.novell.service.iprint.ipplib.exceptions.IPPBadRequestIdException;
import com.novell.service.iprint.ipplib.exceptions.IPPClientErrorForbiddenException;
import com.novell.service.iprint.ipplib.exceptions.IPPClientNotPossibleException;
import com.novell.service.iprint.ipplib.exceptions.IPPInvalidAttributeException;
import com.novell.service.iprint.ipplib.exceptions.IPPOperationException;
import com.novell.service.iprint.ipplib.exceptions.IPPRequestMalformedException;
import com.novell.service.iprint.ipplib.exceptions.IPPUnsupportedOperationException;
import com.novell.service.iprint.ipplib.exceptions.IPPUnsupportedTypeException;
import com.novell.service.iprint.ipplib.exceptions.InvalidPrinterOrJobException;
import com.novell.service.iprint.services.JobManagementService;
import com.novell.service.iprint.services.PrinterManagementService;

import java.util.logging.Logger;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Registered as the Spring bean ippCancelJobHandler. authenticateAndAuthorize and spruceResponse
 * are inherited and are not defined in this class.
 */
@Component(value = "ippCancelJobHandler")
public class IPPCancelJobHandler extends PrinterOpHandler implements
        IPPOperationHandler {
    private static final long serialVersionUID = 1L;

    private static Logger logger = Logger.getLogger(IPPCancelJobHandler.class
            .getName());

    /**
     * Two fields of the same service type are injected: find goes through printJobManager, while
     * getJobIdByJobUri and cancelJob go through jobManager.
     */
    @Autowired
    private JobManagementService jobManager;

    @Autowired
    private JobManagementService printJobManager;

    @Autowired
    private IPPResponseMarshalerFactory marshaler;

    @Autowired
    private PrinterManagementService printerManager;
    
    @Autowired
    private AuthServiceUtils authServiceUtil;

    /**
     * Package-private no-argument constructor; Spring calls it and then fills the autowired
     * fields.
     */
    IPPCancelJobHandler() {
    }

    @Override
    public IPPResponse processRequest(String printerName,
            HTTPRequest httpRequest) throws IPPOperationException,
            AuthorizationException, AuthenticationException,
            IPPUnsupportedOperationException, IPPRequestMalformedException,
            InvalidPrinterOrJobException, IPPAuthorizationException,
            IPPAuthenticationException {

        logger.info("Processing Cancel-Job IPP Request for Printer: "
                + printerName + " : " + httpRequest.getIppRequest().getRequestId());
        // Stays null for non-secure printers, so the requesting-user-name sent by the client is
        // used as the owner.
        String jobOwner = null;

        IPPRequest ippRequest = httpRequest.getIppRequest();

        try {
            // An unknown printer raises EntityNotFoundException, which the outer catch turns into
            // InvalidPrinterOrJobException.
            Printer targetPrinter = printerManager.find(printerName);
            if (targetPrinter.isSecure()) {
                authenticateAndAuthorize(httpRequest, printerName);
                jobOwner = authServiceUtil.getUserNameFromAuthHeader(httpRequest.getAuthHeader());
            }

            IPPPrinter ippPrinter = targetPrinter.getIppPrinter();

            // A missing printer model or a missing operations list is rejected the same way as a
            // list that does not contain Cancel-Job.
            if (ippPrinter == null
                    || ippPrinter.getOperationsSupported() == null
                    || !ippPrinter.getOperationsSupported().contains(
                            IPPOperationTag.CANCEL_JOB.getStringValue())) {
                throw new IPPUnsupportedOperationException(
                        "Cancel-Job operation not supported on " + printerName);
            }

            Integer jobId = null;
            IPPRequestBean request = new IPPRequestBean(ippRequest);
            // For secure printers the authenticated user name replaces whatever
            // requesting-user-name the client sent, so the owner check below compares against the
            // authenticated identity.
            if (jobOwner != null) {
                request.getOperationAttributes()
                        .setRequestingUserName(jobOwner);
            }
            IPPOperationAttributes ippOperationAttributes = request
                    .getOperationAttributes();
            // With a printer-uri the job comes from the job-id attribute, otherwise from the
            // job-uri; if neither is present jobId stays null.
            if (ippOperationAttributes.getPrinterUri() != null) {
                jobId = ippOperationAttributes.getExtraAttributes().getJobId();
            } else if (ippOperationAttributes.getJobUri() != null) {
                jobId = jobManager.getJobIdByJobUri(ippOperationAttributes
                        .getJobUri());
            }

            IPPResponse ippResponse = new IPPResponse(ippRequest);
            IPPStatusCode statusCode = IPPStatusCode.SUCCESSFUL;
            MarshalComposite marshalComposite = null;
            // Only the three caught exceptions become an error status in the response;
            // InvalidPrinterOrJobException and EntityNotFoundException from the helper leave this
            // block and reach the outer handlers.
            try {
                IPPJobStatus jobStatus = verifyJobsOwnerAndCancelJob(jobId,
                        ippOperationAttributes);
                jobStatus.setJobId(jobId);
            } catch (IPPClientNotPossibleException
                    | IPPBadRequestIdException
                    | IPPClientErrorForbiddenException e) {
                // Each exception maps to one status: not-possible to CLIENT_NOT_POSSIBLE, bad
                // request id to CLIENT_BAD_REQUEST, forbidden to CLIENT_ERROR_FORBIDDEN; when
                // nothing is thrown statusCode stays SUCCESSFUL.
                if (e instanceof IPPClientNotPossibleException) {
                    statusCode = IPPStatusCode.CLIENT_NOT_POSSIBLE;
                }
                if (e instanceof IPPBadRequestIdException) {
                    statusCode = IPPStatusCode.CLIENT_BAD_REQUEST;
                }
                if (e instanceof IPPClientErrorForbiddenException) {
                    statusCode = IPPStatusCode.CLIENT_ERROR_FORBIDDEN;
                }
            }

            marshalComposite = new MarshalComposite(ippRequest, ippResponse);
            marshaler.getResponseMarshaler(marshalComposite).marshal();
            // Set after marshal() so the status chosen above is applied to the already marshalled
            // response.
            ippResponse.setStatusCode(statusCode);
            spruceResponse(ippResponse);
            logger.info("Response of cancel job with job id " + jobId
                    + " " + ippResponse.toString());
            // The composite was built around ippResponse, so this returns the response that was
            // just updated.
            return marshalComposite.getResponse();

        } catch (MarshalerException | IPPInvalidAttributeException
                | IPPUnsupportedTypeException e) {
            // Marshalling and attribute-type failures are rethrown as a generic
            // IPPOperationException that carries only the message.
            logger.warning("Exception occured while  Marshelling request." + e.getMessage());
            throw new IPPOperationException(e.getMessage());
        } catch (EntityNotFoundException e) {
            // Reached when the printer lookup fails, or when an EntityNotFoundException comes up
            // from the helper.
            throw new InvalidPrinterOrJobException("No printer " + printerName + " exists");
        }
    }

    /**
     * Loads the job, checks its owner and state, then asks jobManager to cancel it and returns the
     * resulting job status.
     */
    private IPPJobStatus verifyJobsOwnerAndCancelJob(Integer jobId,
            IPPOperationAttributes ippOperationAttributes)
            throws IPPClientNotPossibleException,
            InvalidPrinterOrJobException, IPPBadRequestIdException,
            IPPClientErrorForbiddenException, EntityNotFoundException {
        PrintJob jobToCancel = null;

        try {
            // A job id with no stored job is reported as InvalidPrinterOrJobException, which
            // processRequest does not turn into a status, so it propagates to the caller.
            jobToCancel = printJobManager.find(jobId);
        } catch (EntityNotFoundException e) {
            logger.info("ERROR : No job exist's with this jobID::" + jobId
                    + " ::::" + e.getMessage());
            throw new InvalidPrinterOrJobException("No job id exists "
                    + jobId);
        }

        if (jobId == null && jobToCancel == null) {
            throw new IPPBadRequestIdException();
        }

        // Ownership is an exact, case-sensitive string match between the stored user name and the
        // requesting user name.
        if (!jobToCancel.getUserName().equals(
                ippOperationAttributes.getRequestingUserName())) {
            throw new IPPClientErrorForbiddenException();
        }

        // A job already in an end-of-job state yields CLIENT_NOT_POSSIBLE. Any other job is
        // cancelled on the printer id looked up from the job's own printer name, not the printer
        // named in the request.
        if (!IPPJobState.getJobStateByValue(jobToCancel.getIppJobState())
                .isEndOfJob()) {
            return jobManager.cancelJob(
                    printerManager.findPrinterIdByName(jobToCancel
                            .getPrinterName()), jobId);
        } else {
            throw new IPPClientNotPossibleException();
        }
    }
}
