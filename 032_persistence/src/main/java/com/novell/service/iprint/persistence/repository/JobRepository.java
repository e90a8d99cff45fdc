/*
 * Extends OrientRepository for Job with a find, an existence check and a delete keyed by Long,
 * user-scoped queries, and an update of a job's printer name.
 */
package com.novell.service.iprint.persistence.repository;

import com.novell.service.iprint.components.bean.email.Job;
import com.novell.service.iprint.persistence.orientdb.repository.OrientRepository;

import java.util.List;

/**
 * Repository for iPrint Jobs
 * 
 *
 */
public interface JobRepository extends OrientRepository<Job> {
	
	Job findOne(Long jobId);
	
	boolean exists(Long jobId);
	
	void delete(Long jobId);
	
	/**
	 * Returns the Long wrapper type rather than a primitive long.
	 */
	Long getMaxJobId();
	
	List<Long> listAllIds();
	
	Job findByNameAndUser(String jobName, String user);

	/**
	 * Takes both the job id and a user, so the lookup is constrained by user as well as by id.
	 */
	Job findByIdAndUser(Long jobId, String user);
	
	List<Job> findJobsByUserName(String userName);
	
	List<Job> findPendingJobs();
	
	void updateJobPrinterInfo(Long printJobId, String printJobPrinterName);

	/**
	 * Takes a Long just as findOne does, but queries a separate key named PSM id.
	 */
	Job findByPSMId(Long jobId);
	
}
