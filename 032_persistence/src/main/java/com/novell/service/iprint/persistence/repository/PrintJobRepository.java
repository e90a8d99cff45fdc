/*
 * Extends OrientRepository for PrintJob with a find, exists and delete keyed by Integer, list
 * queries filtered by printer, user and JobPhase, queries that return ids only, and id generation.
 */
package com.novell.service.iprint.persistence.repository;

import com.novell.service.iprint.components.model.PrintJob;
import com.novell.service.iprint.components.model.email.JobPhase;
import com.novell.service.iprint.persistence.orientdb.repository.OrientRepository;

import java.util.List;

/**
 * Repository for PrintJob
 * 
 *
 */
public interface PrintJobRepository extends OrientRepository<PrintJob>{
	
	PrintJob findOne(Integer jobId);
	
	boolean exists(Integer jobId);
	
	void delete(Integer jobId);
	
	List<Integer> findDistinctId();
	
	List<PrintJob> findByPrinterName(String printerName);
	
	List<PrintJob> findByUserName(String userName);
	
	List<Integer> jobIdsByUserName(String userName);
	
	List<PrintJob> findByUserNameAndJobPhaseAndPrinterName(String userName, JobPhase jobPhase, String printerName);
	
	List<PrintJob> findByJobPhaseAndPrinterName(JobPhase jobPhase, String printerName);
	
	/**
	 * The state is passed as a String and the interval as a Long; the parameter name marks it as
	 * milliseconds. Only job ids come back.
	 */
	List<Integer> findJobIdByStateAndInterval(String jobState, Long internvalMillis);
	
	/**
	 * Filters by a JobPhase enum rather than a state string, and returns ids only.
	 */
	List<Integer> listJobIdByPhaseAndInterval(JobPhase jobPhase, Long interval);
	
	List<Integer> listJobIdByInterval(Long interval);

	/**
	 * Returns an Integer, the same key type that findOne, exists and delete take.
	 */
	Integer generateId();

}
