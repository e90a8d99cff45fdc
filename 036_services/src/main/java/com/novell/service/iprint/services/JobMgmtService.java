/*
 * Declares persistence operations for Job records on top of ManagementService keyed by Long ids,
 * adding lookups by name, user and PSM id, a pending-job list, deletion, and saving a JobPart
 * under a job id.
 */
package com.novell.service.iprint.services;

import com.novell.service.iprint.commons.exceptions.InvalidDataException;
import com.novell.service.iprint.components.bean.email.Job;
import com.novell.service.iprint.components.bean.email.JobPart;
import com.novell.service.iprint.persistence.services.ManagementService;

import java.util.List;

/**
 * <b>Interface for job management services</b>
 * <p>
 * <pre>
 * Description
 * This interface defines services for managing jobs.
 * </pre>
 * </p>
 *   
 */
public interface JobMgmtService extends ManagementService<Job, Long> {
    
    public Long getMaxJobId();
    public Job findByNameAndUser(String jobName, String userName);
    public Job findByIdAndUser(Long jobId, String userName);
	public Job findByPSMId(Long jobId);
	public List<Job> findJobsByUserName(String userName);
	List<Job> findPendingJobs();
	void delete(Job job);
	/**
	 * Only save declares a checked exception, InvalidDataException, which callers must handle.
	 */
	void save(Long jobId, JobPart jobPart)throws InvalidDataException;
	public void updateJobPrinterInfo(Long jobId, String printerInfo);
}
