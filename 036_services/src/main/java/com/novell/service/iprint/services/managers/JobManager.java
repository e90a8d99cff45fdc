/*
 * Job management service that forwards job lookups, saves, updates and deletes to a JobRepository.
 * It adds error handling only where the repository reports failure: a null from saveAndGet, or
 * false from save. Those failures become OperationException or InvalidDataException. The
 * repository is passed in through the constructor, and the manager holds no other state.
 */
package com.novell.service.iprint.services.managers;

import com.novell.service.iprint.commons.exceptions.EntityNotFoundException;
import com.novell.service.iprint.commons.exceptions.InvalidDataException;
import com.novell.service.iprint.commons.exceptions.OperationException;
import com.novell.service.iprint.components.bean.email.Job;
import com.novell.service.iprint.components.bean.email.JobPart;
import com.novell.service.iprint.persistence.repository.JobRepository;
import com.novell.service.iprint.services.JobMgmtService;

import java.io.Serializable;
import java.util.List;

import org.springframework.stereotype.Service;

@Service("jobManager")
public class JobManager implements  JobMgmtService, Serializable {
    private static final long serialVersionUID = -2034173609008508404L;
    /**
     * Set once through the constructor; every method delegates to it.
     */
    private JobRepository jobRepository;

    public JobManager(JobRepository jobRepository) {
        this.jobRepository = jobRepository;
    }

    @Override
    public List<Job> findAll() {
        return jobRepository.findAll();
    }

    /**
     * Returns only the ids, without loading full Job objects.
     */
    public List<Long> listAllIds() {
        return jobRepository.listAllIds();
    }

    /**
     * @see ManagementService#find(Object)
     */
    @Override
    public Job find(Long aLong) throws EntityNotFoundException {
        return jobRepository.findOne(aLong);
    }

    /**
     * @see ManagementService#save(Object)
     */
    @Override
    public Job save(Job entity) throws OperationException {
    	// saveAndGet signals failure with null. That case becomes an OperationException naming the
    	// job; otherwise the repository's returned job is passed back.
    	Job job = jobRepository.saveAndGet(entity);
        if(job == null){
            throw new OperationException("Failed to store " +entity.getName()+ " to datastore.");
        }else{
            return job;
        }
    }

    /**
     * @see ManagementService#update(Object)
     */
    @Override
    public void update(Job entity) throws EntityNotFoundException,OperationException {
        // The repository reports success as a boolean, and false is turned into an exception here.
        if (!jobRepository.save(entity)){
            throw new OperationException("Failed to update Job object");
        }
    }

    /**
     * @see ManagementService#delete(Object)
     */
    @Override
    public void delete(Long id) throws EntityNotFoundException {
        jobRepository.delete(id);
    }

    /**
     * @see ManagementService#exists(Object)
     */
    @Override
    public boolean exists(Long aLong) {
        return jobRepository.exists(aLong);
    }

    @Override
    public Long getMaxJobId() {
        return jobRepository.getMaxJobId();
    }

    @Override
    public Job findByNameAndUser(String jobName, String userName) {
        return jobRepository.findByNameAndUser(jobName,userName);
    }

    @Override
    public Job findByIdAndUser(Long jobId, String userName) {
        return jobRepository.findByIdAndUser(jobId,userName);
    }

    @Override
    public List<Job> findJobsByUserName(String userName) {
        return jobRepository.findJobsByUserName(userName);
    }

    @Override
    public void delete(Job job) {
        // Deletion goes by the job's id alone; no other field of the passed job is used.
        Long jobId = job.getId();
        jobRepository.delete(jobId);
    }

    @Override
    public List<Job> findPendingJobs() {
        return jobRepository.findPendingJobs();
    }

    @Override
    public void save(final Long jobId, final JobPart jobPart) throws InvalidDataException {
        // Read-modify-write: the stored job is loaded, the part is merged in by updateJobPart, and
        // the whole job is saved back. A missing id and a failed save both raise
        // InvalidDataException carrying the id.
        Job job = jobRepository.findOne(jobId);
        if (null == job){
            throw new InvalidDataException("Unable to find the Job instance :"+jobId);
        }
        job.updateJobPart(jobPart);
        if (!jobRepository.save(job)){
            throw new InvalidDataException("Failed to update Job object :"+jobId);
        }
    }
    @Override
	public void updateJobPrinterInfo(Long jobId, String printerName) {
		// Passed straight to the repository, with no existence check or result.
		jobRepository.updateJobPrinterInfo(jobId, printerName);
	}

    @Override
	public Job findByPSMId(Long jobId) {
		return jobRepository.findByPSMId(jobId);
	}

}
