package com.novell.service.iprint.services;

import com.novell.service.iprint.auth.http.HTTPRequest;
import com.novell.service.iprint.commons.exceptions.EntityNotFoundException;
import com.novell.service.iprint.commons.exceptions.InvalidDataException;
import com.novell.service.iprint.commons.exceptions.JobOperationException;
import com.novell.service.iprint.components.model.PrintJob;
import com.novell.service.iprint.components.model.Printer;
import com.novell.service.iprint.components.model.email.Part;
import com.novell.service.iprint.components.model.ipp.IPPJobStatus;
import com.novell.service.iprint.components.model.ipp.IPPJobTemplate;
import com.novell.service.iprint.components.model.ipp.IPPModelObject;
import com.novell.service.iprint.components.model.ipp.IPPOperationAttributes;
import com.novell.service.iprint.ipplib.enums.IPPStatusCode;
import com.novell.service.iprint.ipplib.exceptions.IPPClientNotPossibleException;
import com.novell.service.iprint.ipplib.exceptions.IPPInvalidAttributeException;
import com.novell.service.iprint.ipplib.exceptions.IPPOperationException;
import com.novell.service.iprint.ipplib.exceptions.IPPRequestMalformedException;
import com.novell.service.iprint.ipplib.exceptions.IPPUnsupportedVersionException;
import com.novell.service.iprint.ipplib.exceptions.InvalidPrinterOrJobException;
import com.novell.service.iprint.persistence.services.ManagementService;

import java.io.Serializable;
import java.util.List;

/**
 * <b>Interface for ipp job management service.</b>
 * 
 * <p>
 * <pre>
 * This service provides an ipp job management functions.
 * It manages jobs based on job destinations.
 * It manages all job related operations like get job, print job document,
 * print meta data document, print job ticket and cancel job.
 * </pre>
 * </p>
 * 
 * @see JobManagementService
 * 
 * 
 */
public interface JobManagementService extends ManagementService<PrintJob,Integer>, Serializable{

	/**
	 * Creates a job by submitting it.
	 * 
	 * @param jobTemplate
	 *            job template
	 * @param operationAttributes
	 *            operation attributes
	 * @param printer
	 *            target printer
	 * @return ipp job status
	 */
	public IPPJobStatus createJob(IPPJobTemplate jobTemplate,
			IPPOperationAttributes operationAttributes,
			Printer printer);

	
	/**
	 * Sheets and impressions completed are passed as Strings, not numbers. The job is addressed by
	 * an Integer id.
	 */
	public IPPJobStatus setJobsStatus(String videoDeviceId,
			Integer jobId,
			IPPStatusCode jobState, String jobMediaSheetsCompleted,
			String jobImpressionsCompleted, String jobStateMessage);

	/**
	 * Both failure kinds are checked exceptions that callers must catch or declare.
	 */
	public IPPJobStatus cancelJob(Integer userId, Integer jobId) throws IPPClientNotPossibleException,InvalidPrinterOrJobException ;

	
	/**
	 * The list holds Integer job ids. One status code is returned for the whole list.
	 */
	public IPPStatusCode cancelMyJobs(List<Integer> jobIds);

	public List<Integer> getJobIdsByRequestingUserName(String userName);
	
	public com.novell.service.iprint.components.model.PrintJob getJobByJobId(Integer jobId) ;
	
	/**
	 * The two getBean overloads differ in arity. This one returns a plain Object and may throw
	 * InvalidPrinterOrJobException. The other does not declare that exception and declares
	 * EntityNotFoundException instead.
	 */
	public abstract Object getBean(HTTPRequest req, int requestID)
			throws IPPInvalidAttributeException, IPPUnsupportedVersionException,
			IPPRequestMalformedException, IPPOperationException, InvalidPrinterOrJobException;
	
	public abstract List<IPPModelObject> getBean(HTTPRequest httpRequest,
			String jobUri, String userName, String passWord, int requestId) throws IPPInvalidAttributeException,
			IPPUnsupportedVersionException, IPPRequestMalformedException,
			IPPOperationException,
			EntityNotFoundException;

	/**
	 * Interface methods with no modifier are still public.
	 */
	void addJobPart(Integer newJobId, Part aJobPart) throws InvalidDataException;

	public void processjob(String jobUri, Integer newJobId) throws JobOperationException;
	
	/**
	 * gc has two overloads: this one takes no arguments, and the other is scoped to one printer
	 * name and job id.
	 */
	public void gc();

	public void gc(String printerName, Integer jobId);
	
	public void clearPendingJobs();
	
	/**
	 * An unknown job URI is reported with EntityNotFoundException.
	 */
	public Integer getJobIdByJobUri(String jobUri) throws EntityNotFoundException;
	
	public List<PrintJob> findJobsByPrinterName( String printerName);

    public List<PrintJob> findJobsByUserName(String userName);

}
