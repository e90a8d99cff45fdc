package com.novell.service.iprint.jobmanagement.task;

import com.novell.service.iprint.commons.application.ApplicationContextProvider;
import com.novell.service.iprint.ipplib.attribute.enums.IPPJobState;
import com.novell.service.iprint.jobmanagement.PrintJobManager;
import com.novell.service.iprint.services.utils.PSMChecker;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

/**
 * 
 * Class scheduling the periodic clean up tasks for print jobs.
 *
 */
@Component
public class JobTaskScheduler {
	/**
	 * Also used by houseKeeping, so both tasks run on the same 15-minute cycle. With fixedDelay,
	 * each wait starts only after the previous run has finished.
	 */
	private static final long SPOOL_AREA_RETRIVAL_INTERVAL = 900000; // 15min in ms
	private static final long PENDING_JOB_CLEANUP_INTERVAL = 7200000; // 2hr in ms
	private static final Integer TIME_DIFF = 15; 	
	private PrintJobManager printJobManager;
	
	@Autowired
	private ApplicationContextProvider applicationContextProvider;
	/**
	 * All three tasks overwrite this on every run, so it only holds the result of the most recent
	 * check.
	 */
	private Boolean isPSMConfigured = Boolean.TRUE;
    /**
     * constructor injecting the dependent beans 
     * @param jobManager
     */
    @Autowired
    public JobTaskScheduler(PrintJobManager jobManager) {
        this.printJobManager = jobManager;
    }
    
	/**
	 * Walk Up Jobs held for more than 15 mins are deleted
	 */
	@Scheduled(fixedDelay = SPOOL_AREA_RETRIVAL_INTERVAL)
	public void spoolAreaCleanup(){
		// The psmConfig bean is looked up and checked on every run rather than once at startup.
		// When it is not configured, the run does nothing.
		Object psmConfigBean = applicationContextProvider.getApplicationContext().getBean("psmConfig");
		isPSMConfigured = PSMChecker.isPSMBeanConfigured(psmConfigBean);
		if(isPSMConfigured) {
			// Only jobs in the PENDING_HELD state are passed, together with TIME_DIFF as the age
			// threshold.
			this.printJobManager.gc(IPPJobState.PENDING_HELD.getJobState(),TIME_DIFF);
		}
	}
	
	/**
	 * runs the general clean up of the print job manager
	 */
	@Scheduled(fixedDelay = SPOOL_AREA_RETRIVAL_INTERVAL)
	public void houseKeeping(){
		Object psmConfigBean = applicationContextProvider.getApplicationContext().getBean("psmConfig");
		isPSMConfigured = PSMChecker.isPSMBeanConfigured(psmConfigBean);
		if(isPSMConfigured) {
			this.printJobManager.gc();	
		}		
	}
	
	/**
	 * clears the pending jobs
	 */
	@Scheduled(fixedDelay = PENDING_JOB_CLEANUP_INTERVAL)
	public void cleanPendingJobs(){
		Object psmConfigBean = applicationContextProvider.getApplicationContext().getBean("psmConfig");
		isPSMConfigured = PSMChecker.isPSMBeanConfigured(psmConfigBean);
		if(isPSMConfigured) {
			this.printJobManager.clearPendingJobs();
		}
	}	
	
}
