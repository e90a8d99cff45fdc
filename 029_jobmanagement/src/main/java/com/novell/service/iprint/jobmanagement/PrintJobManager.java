package com.novell.service.iprint.jobmanagement;

import com.novell.service.iprint.auth.http.HTTPRequest;
import com.novell.service.iprint.commons.application.ApplicationContextProvider;
import com.novell.service.iprint.commons.enums.GlobalSettings;
import com.novell.service.iprint.commons.exceptions.EntityNotFoundException;
import com.novell.service.iprint.commons.exceptions.InvalidDataException;
import com.novell.service.iprint.commons.exceptions.JobOperationException;
import com.novell.service.iprint.commons.exceptions.OperationException;
import com.novell.service.iprint.components.bean.email.JobMetadata;
import com.novell.service.iprint.components.bean.ipp.IPPRequestBean;
import com.novell.service.iprint.components.model.PrintJob;
import com.novell.service.iprint.components.model.Printer;
import com.novell.service.iprint.components.model.email.JobPhase;
import com.novell.service.iprint.components.model.email.Part;
import com.novell.service.iprint.components.model.email.User;
import com.novell.service.iprint.components.model.ipp.IPPJobAttributes;
import com.novell.service.iprint.components.model.ipp.IPPJobDescription;
import com.novell.service.iprint.components.model.ipp.IPPJobStatus;
import com.novell.service.iprint.components.model.ipp.IPPJobTemplate;
import com.novell.service.iprint.components.model.ipp.IPPJobsOpAttributes;
import com.novell.service.iprint.components.model.ipp.IPPModelObject;
import com.novell.service.iprint.components.model.ipp.IPPOperationAttributes;
import com.novell.service.iprint.ipplib.IPPRequest;
import com.novell.service.iprint.ipplib.attribute.enums.IPPJobState;
import com.novell.service.iprint.ipplib.attribute.keywords.JobStateReasons;
import com.novell.service.iprint.ipplib.attribute.keywords.WhichJobs;
import com.novell.service.iprint.ipplib.enums.IPPStatusCode;
import com.novell.service.iprint.ipplib.exceptions.IPPClientNotPossibleException;
import com.novell.service.iprint.ipplib.exceptions.IPPInvalidAttributeException;
import com.novell.service.iprint.ipplib.exceptions.IPPOperationException;
import com.novell.service.iprint.ipplib.exceptions.IPPRequestMalformedException;
import com.novell.service.iprint.ipplib.exceptions.IPPUnsupportedVersionException;
import com.novell.service.iprint.ipplib.exceptions.InvalidPrinterOrJobException;
import com.novell.service.iprint.jobmanagement.exceptions.JobQueueNotFoundException;
import com.novell.service.iprint.jobmanagement.queue.JobQueue;
import com.novell.service.iprint.jobmanagement.task.JobUtils;
import com.novell.service.iprint.persistence.repository.PrintJobRepository;
import com.novell.service.iprint.services.JobManagementService;
import com.novell.service.iprint.services.PrinterManagementService;
import com.novell.service.iprint.services.UserManagementService;
import com.novell.service.iprint.services.utils.PSMChecker;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Logger;

import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * This class manages the CRUD operations on PrintJobs, updates of job status,
 * associate user and printer, management of print jobs and IPP 
 * related operations.
 * 
 */
@SuppressWarnings("deprecation")
@Service("printJobManager")
public class PrintJobManager implements JobManagementService, InitializingBean {

    private static final long serialVersionUID = 1L;
    
    private static final Logger logger = Logger.getLogger(PrintJobManager.class.getName());
    
    @Autowired
    ApplicationContextProvider applicationContextProvider;
    
    /**
     * JPA printJobRepository enabled object.
     */
    private PrintJobRepository printJobRepository;
    
    @Autowired
    private UserManagementService userManager;
    
    @Autowired
    private PrinterManagementService printerManager;
    
    @Autowired
    private JobQueue jobQueue;
    
    /**
     * Create a PrintJobManager instance.
     * 
     * @param printJobRepository
     */
    public PrintJobManager(PrintJobRepository printJobRepository) {
        // The repository arrives through the constructor, while the other collaborators are
        // field-injected afterwards and are unavailable until then.
        this.printJobRepository = printJobRepository;
        
    }

    /**
     * Find list of the default attributes [may be all attributes] defined for the PrintJob.
     * 
     * @return Returns the list of all PrintJob if present.
     */
    @Override
    public List<PrintJob> findAll() {
        logger.info("Finding all available Jobs.");
        List<PrintJob> jobs = this.printJobRepository.findAll();
        return jobs != null ? jobs : null;
    }

    /**
     * This method will list all the ids for a print job in the system.
     * 
     * @return List - List of all elements if present in the system.
     */
    @Override
    public List<Integer> listAllIds() {
        logger.info("Finding all printer's id.");
        List<Integer> ids = printJobRepository.findDistinctId();
        return ids != null ? ids : null;
    }

    /**
     * This method will be used to retrieve the Print Job entity based on their 'id'.
     * 
     * @param id - needs to be of type Integer.
     * @return PrintJob - If a Print Job is found against the given 'id'.
     * @throws EntityNotFoundException
     */
    @Override
    public PrintJob find(Integer id) throws EntityNotFoundException {
        logger.info("Fetching Job by its id: " + id);
        PrintJob printJob = this.printJobRepository.findOne(id);
        if(printJob == null) {
            throw new EntityNotFoundException("Job Entity not found. " + id);
        } else {
            return printJob;
        }
    }

    /**
     * This operation will persist the given Printjob entity in the system.
     * 
     * @param entity - of type Printjob
     * @return PrintJob - retuns the persisted entity back after it has been saved.
     * @throws JobOperationException
     */
    @Override
    public PrintJob  save(PrintJob entity) throws JobOperationException {
        logger.info("Saving Print Job: " + entity.getName());
        // A null result from the repository is treated as a failed save.
        PrintJob job = this.printJobRepository.saveAndGet(entity);
        if (job == null) {
            throw new JobOperationException("Unable to save the Print Job entity." + entity.getName());
        } else {
            logger.info("Print Job " + job.getId() + " saved successfully.");
            return job;
        }
    }

    /**
     * Update an existing Printjob.
     * 
     * @param entity - of type Printjob object.
     * @throws EntityNotFoundException
     * @throws OperationException
     */ 
    @Override
    public void update(PrintJob entity) throws EntityNotFoundException, OperationException {
        logger.info("Updating Print Job :" + entity.getId());
        boolean jobExists = this.printJobRepository.exists(entity.getId());
        if (!jobExists) {
            throw new EntityNotFoundException("Print Job Entity not found. " + entity.getId());
        } else {
            // A false result from the repository is treated as a failed update and raised as
            // JobOperationException.
            boolean jobUpdated = this.printJobRepository.saveAndFlush(entity);
            if (!jobUpdated) {
                throw new JobOperationException("Unable to save the Print Job entity." + entity.getName());
            } else {
                logger.info("Print Job " + entity.getId() + " saved successfully.");
            }
        }
    }

    /**
     * This operation will delete an existing Print Job entity from the persistence system.
     * 
     * @param id - of Printjob that needs to be deleted.
     * @throws EntityNotFoundException - if Job doesn't exists.
     */    
    @Override
    public void delete(Integer id) throws EntityNotFoundException {
        //First check if Job exists in the system or not.
        boolean jobExists = this.printJobRepository.exists(id);
        if (!jobExists) {
            throw new EntityNotFoundException("Print Job Entity not found: " + id);
        } else {
            logger.info("Deleting Job with id: " + id);
            this.printJobRepository.delete(id);
            logger.info("Print Job : " + id + " deleted successfully.");
        }
    }

    /**
     * This method checks if the given Print Job entity exists in the system or not.
     * 
     * @param id - of the Printjob.
     * @return - if yes, else - no.
     */    
    @Override
    public boolean exists(Integer id) {
        return this.printJobRepository.exists(id);
    }

    /**
     * Finds all jobs assigned to specified printer.
     * 
     * @param printerName
     * @return list of jobs assigned to a printer.
     */
    public List<PrintJob> findJobsByPrinterName(String printerName) {
        logger.info("Finding all jobs assigned to Printer : " + printerName);
        List<PrintJob> jobs = this.printJobRepository.findByPrinterName(printerName);
        return jobs != null ? jobs : null;
    }

    /**
     * Finds all jobs assigned to specified user.
     * 
     * @param userName
     * @return list of jobs assigned to a user.
     */
    public List<PrintJob> findJobsByUserName(String userName) {
        logger.info("Finding all jobs assigned to User: " + userName);
        List<PrintJob> jobs = this.printJobRepository.findByUserName(userName);
        return jobs != null ? jobs : null;
    }

    /**
     * Creates a printjob for the requesting user and persists it.
     * 
     * @param jobTemplate
     * @param operationAttributes
     * @param printer
     * @return IPPJobStatus
     */
    public IPPJobStatus createJob(IPPJobTemplate jobTemplate,
            IPPOperationAttributes operationAttributes, Printer printer) {
        IPPJobStatus ippJobStatus = null;
        String userName = operationAttributes.getRequestingUserName();
        String printerName = printer.getName();

        // The requesting user name is required. An unknown user is not an error, because the
        // lookup below creates that user on demand.
        if (userName == null) {
            throw new NullPointerException("Requesting User Information cannot be null.");
        }
        
        //Search if user is existing user or new user.
        User user = null;
        try {
            user = this.userManager.find(userName);
        } catch (EntityNotFoundException e) {
            //Create a new User instance.
            User tempUser = new User(userName);
            // A failed save is only logged. The user stays null, and the job is skipped below.
            try {
                user = this.userManager.save(tempUser);
            } catch (OperationException e1) {
                logger.warning("Failed to create a new user instance." + userName);
            }
        }
        
        // If the user can be neither found nor created, no job is built or saved, and the method
        // returns null.
        if (user != null) {
            // Create IPPJobAttributes.
            IPPJobAttributes ippJobAttributes = new IPPJobAttributes(operationAttributes,
                    jobTemplate, printer);

            // Create the PrintJob entity.
            IPPJobsOpAttributes jobOpsAttribute = operationAttributes
                    .getExtraAttributes();
            String jobName = jobOpsAttribute.getJobName();
            PrintJob job = new PrintJob(jobName, printerName, userName);
            job.setIppJobAttributes(ippJobAttributes);

            String encodedName = printerName;
            try {
                encodedName = URLEncoder.encode(printerName, "utf-8");
            } catch (UnsupportedEncodingException e) {
                encodedName = printerName;
            }
            // URLEncoder applies form encoding and turns spaces into '+', but in a URI path '+' is
            // a literal character. A literal '+' in the name has already become "%2B", so only
            // encoded spaces are affected here. For example, "Floor 2" becomes "Floor+2" and then
            // "Floor%202".
            encodedName = encodedName.replaceAll("\\+", "%20");

            // Job Id
            job.setId(this.printJobRepository.generateId());

            StringBuilder builder = new StringBuilder();
            builder.append("ipps://");
            builder.append(printer.getPsmHostAddress());
            builder.append("/");
            builder.append(encodedName);
            builder.append("/");
            builder.append(job.getId());

            // Get job description attribute.
            IPPJobDescription jobDescription = job.getIppJobAttributes()
                    .getIppJobDescription();
            jobDescription.setJobUri(builder.toString());
            jobDescription.setJobId(job.getId());
            // When the client sends no job-name, the name defaults to printerName_id, for example
            // "Lab_17". It is set on both the description and the entity so the stored and
            // reported names agree.
            if (jobName == null) {
                StringBuilder jobNameBuilder = new StringBuilder();
                jobNameBuilder.append(printerName);
                jobNameBuilder.append("_");
                jobNameBuilder.append(job.getId());
                jobDescription.setJobName(jobNameBuilder.toString());
                job.setName(jobNameBuilder.toString());
            }

            // The status is built from the description before the entity is saved, so it shows the
            // initial state and reasons.
            ippJobStatus = new IPPJobStatus(jobDescription.getJobUri(),
                    jobDescription.getJobId().intValue(),
                    jobDescription.getJobState(), jobDescription.getJobName(),
                    jobDescription.getJobStateReasons(), 0);
            this.printJobRepository.saveAndFlush(job);
        }
        return ippJobStatus;
    }
    
    
    /**
     * Find the job using the job Id and update the current job state and job state reason.
     * 
     * @param uri
     *            uri of the job.
     * @param jobId
     *            Id of the job for which job status has to be updated.
     * @param statusCode
     *            current IPP status code.
     * @param reason
     *            current status reason.
     * @param jobState
     *            current Job state.
     * @param message
     *            status message.
     * @return IPPJobStatus Returns the updated job status, or an empty one if the job is not found.
     */
    @Override
    public IPPJobStatus setJobsStatus(String uri, Integer jobId, IPPStatusCode statusCode, String reason,
            String jobState, String message) {
        
        // Fetch the Job from persistence store based on the Job Id.
        try {
            // A missing job is not propagated. It yields an empty IPPJobStatus instead.
            PrintJob job = find(jobId);
            // Update the job state object with the new value.
            job.setIppJobState(jobState);
            // The stored state reasons are replaced by this single reason, not appended to.
            List<String> jsr = new ArrayList<String>();
            jsr.add(reason);
            job.setConsolidatedIPPState(jsr);               
            
            //Set the job in retention
            if(IPPJobState.getJobStateByValue(jobState).isEndOfJob()){
                // Jobs that reach an end-of-job state move to retention, which makes them visible
                // to the completed-jobs query and eligible for gc().
                job.setJobPhase(JobPhase.JOB_RETENTION); 
            }
            
            //Save the job.
            this.printJobRepository.saveAndFlush(job);
            
            //construct IPPJobStatus and return.
            return new IPPJobStatus(uri, jobId.intValue(), jobState, job.getName(), jsr, 0);
        } catch (EntityNotFoundException e) {
            logger.warning("Job object not found.");
            return new IPPJobStatus();
        }       
    }
    
    /**
     * Cancel the job by specified  jobId.
     * 
     * @param printerId
     * @param jobId
     * @return IPPJobStatus
     * @throws IPPClientNotPossibleException
     * @throws InvalidPrinterOrJobException 
     */
    @Override
    public IPPJobStatus cancelJob(Integer printerId, Integer jobId) 
            throws IPPClientNotPossibleException, InvalidPrinterOrJobException {
        IPPJobStatus jobStatus = null;
        
        // The job queue is asked first. A null reason means the queue holds the job but could not
        // cancel it, and that is reported as client-not-possible.
        try {
            //Check for Cancel Job in Job Server. If succeeded, return IPPJobStatus.
            String jobStateReason = this.jobQueue.cancelJob(printerId, jobId);
            if (jobStateReason == null) {
                throw new IPPClientNotPossibleException();
            }
            
            jobStatus = new IPPJobStatus();
            List<String> jobStateReasons = new ArrayList<String>();
            jobStateReasons.add(jobStateReason);
            jobStatus.setJobStateReasons(jobStateReasons);

        } catch (JobOperationException | JobQueueNotFoundException e) {
            //Job has been not submitted for processing. Update the status of the job in db.
            //Get the job from the db.
            logger.info("Job has been not submitted for processing.");
            // Here the job is not in the queue, so cancellation is applied directly to the stored
            // record. If no record exists either, the method returns null.
            PrintJob job = this.printJobRepository.findOne(jobId);
            if(job != null) {
                //If job already in retention, Job cannot be cancelled.
                if(job.getJobPhase() == JobPhase.JOB_RETENTION) {
                    // A job in retention has already finished, so it cannot be cancelled.
                    throw new IPPClientNotPossibleException();
                }
                
                // The state is set on both the entity and its description. updateUrisInJob later
                // copies the entity state over the description when serving the job.
                job.setIppJobState(IPPJobState.CANCELED.getJobState());
                job.getIppJobAttributes().getIppJobDescription().setJobState(IPPJobState.CANCELED.getJobState());
                
                List<String> jobStateReasons = new ArrayList<String>();
                jobStateReasons.add(JobStateReasons.JOB_CANCELED_BY_USER.getValue());
                job.setConsolidatedIPPState(jobStateReasons);
                
                List<String> jobDetailedStatusMessage = new ArrayList<String>();
                jobDetailedStatusMessage.add("Job cancelled by user");
                job.getIppJobAttributes().getIppJobDescription().setJobDetailedStatusMessages(jobDetailedStatusMessage);
                jobStatus = new IPPJobStatus();
                jobStatus.setJobStateReasons(jobStateReasons);
                
                //Set the job in retention.
                job.setJobPhase(JobPhase.JOB_RETENTION);
                this.printJobRepository.saveAndFlush(job);
            }
        }
        return jobStatus;
    }

    /**
     * Cancels the job in list of ids.
     * 
     * @param ids the list of the jobs to cancel.
     * @return IPPStatusCode
     */
    @Override
    public IPPStatusCode cancelMyJobs(List<Integer> ids) {
        // A null or empty list gives SUCCESSFUL. Every id is attempted. Unknown ids are only
        // logged, and the result is the code of the last failure seen, which a later success does
        // not reset.
        IPPStatusCode ippStatusCode = IPPStatusCode.SUCCESSFUL;
        if (ids != null && !ids.isEmpty()) {
            Iterator<Integer> iterator = ids.iterator();
            while (iterator.hasNext()) {
                Integer id = iterator.next();
                try {
                    //Get the Job details from id.
                    PrintJob job = this.find(id);
                    Integer printerId = this.printerManager.findPrinterIdByName(job.getPrinterName());
                    this.cancelJob(printerId, id);
                } catch (EntityNotFoundException e) {
                    logger.warning(e.getMessage());
                } catch (IPPClientNotPossibleException e) {
                    ippStatusCode = IPPStatusCode.CLIENT_NOT_POSSIBLE;
                } catch (InvalidPrinterOrJobException e) {
                    ippStatusCode = IPPStatusCode.CLIENT_NOT_FOUND;
                }
            }
        }
        return ippStatusCode;
    }

    /**
     * Returns the actual Job id for the respective Job Uri.
     * 
     * @param jobUri
     * @return
     * @throws EntityNotFoundException 
     */
    @Override
    public Integer getJobIdByJobUri(String jobUri) throws EntityNotFoundException {
        try {
            // The id is the last path segment, for example ".../Lab/17" gives 17. String.split
            // drops trailing empty strings, so ".../Lab/17/" also gives 17. A null URI or a
            // non-numeric last segment ends up as EntityNotFoundException.
            String id[] = jobUri.split("/");
            return Integer.parseInt(id[id.length -1]);
        } catch (Exception e) {
            throw new EntityNotFoundException("No such job id for job uri "+jobUri);
        }
    }
    
   /**
    * Returns the Print Job Ids related to the User Name.
    * 
    * @param requestingUserName
    * @return
    */
   @Override
   public List<Integer> getJobIdsByRequestingUserName(String requestingUserName) {
       return this.printJobRepository.jobIdsByUserName(requestingUserName);
   }

   /**
    * Return the PrintJob based on the Job Id passed.
    * 
    * @param jobId
    * @return
    */
   @Override
   public PrintJob getJobByJobId(Integer jobId) {
       return this.printJobRepository.findOne(jobId);
   }  

   /**
    * Get the DynaBean for a particular PrintJob refered by 'job'.
    * 
    * @param httpRequest
    * @param job
    * @return returns the dymaic bean instance.
    * @throws IPPUnsupportedVersionException
    * @throws IPPOperationException
    * @throws InvalidPrinterOrJobException
    */
   @Override
   public Object getBean(HTTPRequest httpRequest, int job) 
       throws IPPUnsupportedVersionException, IPPRequestMalformedException, IPPOperationException, InvalidPrinterOrJobException {
       
       //Fetch the elements from the http service request.
       IPPRequest ippRequest = httpRequest.getIppRequest();
       String hostName = httpRequest.getHostName();
       
       //Get the IPPRequestBean for the service request.
       IPPRequestBean request;
        try {
            request = new IPPRequestBean(ippRequest);
        } catch (IPPInvalidAttributeException e1) {
            throw new IPPOperationException("Exception creating request ");
        }
       
       // The requested attributes are adjusted for Get-Job-Attributes before they are used to
       // build the bean below.
       request.modifyRequestedAttributesForGetJobAttributes();
       
       Integer jobId = job;
       Integer printerId = null;
       PrintJob printJob;
        try {
            // An unknown job id is reported to the IPP layer as InvalidPrinterOrJobException, not
            // as EntityNotFoundException.
            printJob = this.find(jobId);
            printerId = this.printerManager.findPrinterIdByName(printJob.getPrinterName());
        } catch (EntityNotFoundException e) {
            throw new InvalidPrinterOrJobException("No job exists with id "+jobId);
        }
       
       //Get the latest copy of the PrintJob from the Job Queue [if present in queue]
       PrintJob jobObj = this.jobQueue.getJob(jobId, printerId);
       // The queue's copy is preferred because it carries the live processing state. The stored
       // record is used only when the job is not queued.
       if (jobObj != null) {
           printJob = jobObj;
       }
       
       //Update the uris for the requested host.
       updateUrisInJob(printJob, hostName);
       
       // The URIs are rewritten for the host the client used before the attributes are extracted.
       return printJob.getIppJobAttributes().getDynaBean(
               request.getOperationAttributes().getRequestedAttributes());
    }

   
   /**
    * Get the list of DynaBean for a list of printJobs matching query criterion.
    * 
    * @param httpRequest
    * @param printer
    * @param user
    * @param whichJobs
    * @param limit
    * @return
    * @throws IPPInvalidAttributeException
    * @throws IPPUnsupportedVersionException
    * @throws IPPRequestMalformedException
    * @throws IPPOperationException
    * @throws EntityNotFoundException 
    */
   @SuppressWarnings("unchecked")
   @Override
   public List<IPPModelObject> getBean(HTTPRequest httpRequest, String printer, String user, String whichJobs, int limit) 
       throws IPPInvalidAttributeException, IPPUnsupportedVersionException, IPPRequestMalformedException, IPPOperationException, 
       EntityNotFoundException {
       
       List<IPPModelObject> dynaPrintJobs = null;

       //Fetch the elements from the http service request.
       IPPRequest ippRequest = httpRequest.getIppRequest();
       String hostName = httpRequest.getHostName();
        
       IPPRequestBean request = new IPPRequestBean(ippRequest);
       request.modifyRequestedAttributesForGetJobs();
       
       // Completed, aborted and canceled all map to the same retention set and are not filtered
       // further by state. A null or any other value selects jobs not yet completed.
       JobPhase phase = JobPhase.JOB_NOT_COMPLETED;
       if (whichJobs != null) {
            if (whichJobs.equals(WhichJobs.COMPLETED.getValue())
                    || whichJobs.equals(WhichJobs.ABORTED.getValue())
                    || whichJobs.equals(WhichJobs.CANCELED.getValue())) {
                phase = JobPhase.JOB_RETENTION;
            } else {
                phase = JobPhase.JOB_NOT_COMPLETED;
            }
        }

        List<PrintJob> printJobs;
        // With no user, jobs of all users on the printer are returned.
        if (user != null) {
            printJobs = this.printJobRepository.findByUserNameAndJobPhaseAndPrinterName(user,
                    phase, printer);
        } else {
            printJobs = this.printJobRepository.findByJobPhaseAndPrinterName(phase, printer);
        }
        
        //If no jobs found, an empty list is returned.
        dynaPrintJobs = new ArrayList<IPPModelObject>();
        
        PrintJob jobObj;
        Integer printerId;
        int numberOfJobsToSend = 0;
        
        // Each job is resolved to its queued copy, if there is one, so live state wins over the
        // stored one.
        for (PrintJob pj : printJobs) {
            //Get the latest copy of the PrintJob from the Job Queue [if present in queue]
            printerId = this.printerManager.findPrinterIdByName(pj.getPrinterName());
            jobObj = this.jobQueue.getJob(pj.getId(), printerId);
            
            if (jobObj != null) {
                pj = jobObj;
            }
            
            // This runs before the limit check, so one job past the limit is still rewritten
            // before the loop breaks.
            updateUrisInJob(pj,hostName);
            
            /*
             * A limit of 0 means all available jobs are returned. In all
             * other cases we stop once the value of the limit is reached.
             */
            if (limit != 0 && numberOfJobsToSend >= limit) {
               break;
            }
            	
            dynaPrintJobs.add(pj.getIppJobAttributes().getDynaBean(
                    request.getOperationAttributes().getRequestedAttributes()));
            numberOfJobsToSend++;    
        }
       

       return dynaPrintJobs;
   }
   
   /**
    * Update the Uris related to the Job, based on Host
    * 
    * @param printJob
    * @param hostName
    * @return
    */
   private PrintJob updateUrisInJob(PrintJob printJob, String hostName) {
       // The passed object is modified in place and also returned. The job URI uses the requesting
       // host, not the PSM host written at creation.
       String printerName = printJob.getPrinterName();
       String encodedName = null;
       try {
           encodedName = URLEncoder.encode(printerName, "utf-8");
        } catch (UnsupportedEncodingException e) {
            encodedName = printerName;
        }
       encodedName = encodedName.replaceAll("\\+", "%20");

       // PrintJob Uri
       StringBuilder builder = new StringBuilder();
       builder.append("ipps://");
       builder.append(hostName);
       builder.append("/");
       builder.append(encodedName);
       builder.append("/");
       builder.append(printJob.getId());
       
       printJob.getIppJobAttributes().getIppJobDescription().setJobUri(builder.toString());

       // Printer Uri
       StringBuilder pBuilder = new StringBuilder();
       pBuilder.append("ipps://");
       pBuilder.append(hostName);
       pBuilder.append("/");
       pBuilder.append("ipp/print/");
       pBuilder.append(encodedName);
       
       //Set the job state no matter what.
       String jobState = printJob.getIppJobState();
       printJob.getIppJobAttributes().getIppJobDescription().setJobState(jobState);

       printJob.getIppJobAttributes().getIppJobDescription().setJobPrinterUri(pBuilder.toString());

       return printJob;
   }

   /**
    * Add a new part to the existing list of parts of the Print Job.
    * 
    * @param jobId
    * @param part
    * @throws InvalidDataException 
    */
   @Override
   public void addJobPart(Integer jobId, Part part) throws InvalidDataException {
       try {
           // A null id or part is ignored without error. Only a missing job is reported, as
           // InvalidDataException.
           if (jobId == null || part == null) {
               return;
           }
           PrintJob job = this.find(jobId);
           job.addPart(part);
           this.printJobRepository.saveAndFlush(job);
       } catch (EntityNotFoundException e) {
           throw new InvalidDataException(e.getMessage());
       }
   }

   /**
    * Submit the job to the Job Server for processing.
    * 
    * @param printerName
    * @param jobId
    * @throws JobOperationException 
    */
   @Override
   public void processjob(String printerName, Integer jobId) throws JobOperationException {
       try {
           // The printer name is resolved to its id because the queue is keyed by printer id.
           Integer printerId = this.printerManager.findPrinterIdByName(printerName);
           JobMetadata jobMetadata = new JobMetadata(jobId, printerId);
           this.jobQueue.offer(jobMetadata);

       } catch (InvalidDataException | JobQueueNotFoundException | EntityNotFoundException e) {
           logger.warning("Failed to submit the Job for processing. Aborting the Job " + jobId);
           // Every queueing failure is turned into JobOperationException. cancelJob relies on that
           // type to detect jobs that never reached the queue.
           throw new JobOperationException("Failed to submit the Job for processing. Aborting the Job " + jobId);
       }
   }
   
   /**
    * Clean up the retained job records older than the fixed interval of 10.
    */
   public void gc() {  
       // Only jobs in retention are selected, together with the fixed interval of 10 that the
       // repository applies.
       List<Integer> ids = this.printJobRepository.listJobIdByPhaseAndInterval(
                               JobPhase.JOB_RETENTION, 10L);

       //Delete the jobs from the persistence layer.
       if (ids != null && !ids.isEmpty()) {
           logger.info("Performing House-keeping.");
           Iterator<Integer> iterator = ids.iterator();
           while (iterator.hasNext()) {
               Integer id = iterator.next();
               try {
                   // The record is deleted before the spool directory. If the delete fails with
                   // EntityNotFoundException, the directory for that id is kept.
                   this.delete(id);
                   
                   //Delete the spooled files from the spool directory.
                   StringBuilder directoryLocation = new StringBuilder();
                   // Each job's spooled files live in a directory named by its id under the spool
                   // directory.
                   directoryLocation.append(GlobalSettings.getSpoolDir());
                   directoryLocation.append(GlobalSettings.FILE_PATH_SEPARATOR);
                   directoryLocation.append(id);
                   JobUtils.rmDir(directoryLocation.toString());
                   
               } catch (EntityNotFoundException e) {
                   logger.warning(e.getMessage());
               }
           }
       }
       
   }

   /**
    * Clean up the jobs in the given state that are older than the given interval.
    */
   public void gc(String jobState, Integer timeInterval) {
       // A null timeInterval throws NullPointerException here, before any query runs.
       List<Integer> ids = this.printJobRepository.findJobIdByStateAndInterval(jobState, timeInterval.longValue());

       //Delete the jobs from the persistence layer.
       if (ids != null && !ids.isEmpty()) {
           logger.info("Performing spool space clean up.");
           Iterator<Integer> iterator = ids.iterator();
           while (iterator.hasNext()) {
               Integer id = iterator.next();
               try {
                   // The same order applies as in gc(): the record is deleted first, and the spool
                   // directory is removed only if that delete succeeded.
                   this.delete(id);
                   
                   //Delete the spooled files from the spool directory.
                   StringBuilder directoryLocation = new StringBuilder();
                   directoryLocation.append(GlobalSettings.getSpoolDir());
                   directoryLocation.append(GlobalSettings.FILE_PATH_SEPARATOR);
                   directoryLocation.append(id);
                   JobUtils.rmDir(directoryLocation.toString());
                   
               } catch (EntityNotFoundException e) {
                   logger.warning(e.getMessage());
               }
           }
       }
       
   }
   
   /**
    * Clears the pending jobs once the bean's properties are set, if PSM is configured.
    */
   @Override
   public void afterPropertiesSet() throws Exception {
       // This runs once after injection, when the autowired fields are set. They are still null
       // inside the constructor. The configuration bean is looked up by the name "psmConfig".
       Object psmConfigBean = applicationContextProvider.getApplicationContext().getBean("psmConfig");
       // Pending jobs are cleared at startup only when PSM is configured.
       if(PSMChecker.isPSMBeanConfigured(psmConfigBean)) {
           this.clearPendingJobs();
       }       
   }

/**
    * Clean up the jobs which were not processed by the system post successful startup of the
    * server node again.
    */
   public void clearPendingJobs() {  
       // Jobs are selected by the interval of 120 alone, regardless of phase or state.
       List<Integer> ids = this.printJobRepository.listJobIdByInterval(120L);

       //Delete the jobs from the persistence layer.
       if (ids != null && !ids.isEmpty()) {
           logger.info("Performing House-keeping.");
           Iterator<Integer> iterator = ids.iterator();
           while (iterator.hasNext()) {
               Integer id = iterator.next();
               try {
                   // The record is deleted first, and the spool directory is removed only when
                   // that delete succeeds.
                   this.delete(id);
                   
                   //Delete the spooled files from the spool directory.
                   StringBuilder directoryLocation = new StringBuilder();
                   directoryLocation.append(GlobalSettings.getSpoolDir());
                   directoryLocation.append(GlobalSettings.FILE_PATH_SEPARATOR);
                   directoryLocation.append(id);
                   JobUtils.rmDir(directoryLocation.toString());
                   
               } catch (EntityNotFoundException e) {
                   logger.warning(e.getMessage());
               }
           }
       }
       
   }
}
