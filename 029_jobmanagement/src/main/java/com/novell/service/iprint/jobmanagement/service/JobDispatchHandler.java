/*
 * Runs each printer's queued print jobs one at a time, in queue order. A caller names a printer by
 * id or by name, and only the caller holding that printer's queue lock drains the queue. Each job
 * goes to the shared executor as a PrintJobOperationCallable, and the dispatching thread waits for
 * it to finish before taking the next job. Completion callbacks queue an auditing task when the
 * printer has auditing enabled. A failed operation marks the stored job as aborted.
 */
package com.novell.service.iprint.jobmanagement.service;

import com.novell.service.iprint.auditing.JobAuditingRunnable;
import com.novell.service.iprint.commons.exceptions.EntityNotFoundException;
import com.novell.service.iprint.commons.exceptions.OperationException;
import com.novell.service.iprint.commons.utils.Utils;
import com.novell.service.iprint.components.bean.email.JobMetadata;
import com.novell.service.iprint.components.model.PrintJob;
import com.novell.service.iprint.components.model.Printer;
import com.novell.service.iprint.ipplib.attribute.enums.IPPJobState;
import com.novell.service.iprint.jobmanagement.PrintJobManager;
import com.novell.service.iprint.jobmanagement.queue.JobQueue;
import com.novell.service.iprint.jobmanagement.service.utils.PrintJobOperationCallable;
import com.novell.service.iprint.services.PrinterManagementService;

import java.util.concurrent.TimeUnit;
import java.util.logging.Logger;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;
import org.springframework.stereotype.Service;
import org.springframework.util.concurrent.ListenableFuture;
import org.springframework.util.concurrent.ListenableFutureCallback;

/***
 * Acts as a dispatcher for the queued print jobs.
 * 
 *
 */
@Service("jobHandler")
public class JobDispatchHandler {
	private static final Logger logger = Logger
			.getLogger(JobDispatchHandler.class.getName());
	/**
	 * Runs both the per-job operation callables and the auditing runnables queued from the success
	 * callback, so the two kinds of task share one pool.
	 */
	@Autowired
	private ThreadPoolTaskExecutor taskExecutor;
	@Autowired
	private JobQueue jobQueue;
	@Autowired
	private PrintJobManager printJobManager;
	@Autowired
	private PrinterManagementService printerManager;

	/**
	 * Processes the jobs at the associated Printer
	 * 
	 * @param printerId
	 */
	public void processJobs(Integer printerId) {
		// The name is resolved only to call the name-based overload, which looks the id up again
		// from that name.
		String printerName = printerManager.getPrinterNameById(printerId);
		processJobs(printerName);
	}
	/**
	 * Dispatches the job items from the job queue for processing. Provides FIFO
	 * semantics for the processing of job items.
	 * 
	 * @param printerName
	 */
	public void processJobs(final String printerName) {
		logger.info("Request for job processing at " + printerName
				+ " triggered.");
		Integer printerId = null;
		try {
			printerId = printerManager.findPrinterIdByName(printerName);
		} catch (EntityNotFoundException e1) {
			// An unknown printer name ends the call before any queue lock is taken, so nothing is
			// dispatched or removed.
			logger.warning("No such printer " + printerName);
			return;
		}

		// When the lock is already held, this call returns at once and does nothing; the jobs are
		// left for the caller that holds it.
		if (jobQueue.acquireQueueLock(printerId)) {
			try {
			while (!Thread.currentThread().isInterrupted() && jobQueue.hasMoreJobs(printerId)) {
				// peek leaves the job at the head of the queue while it runs; it is removed by the
				// poll after the wait loop. That poll also runs when peek returns null or when the
				// wait was cut short by an interrupt.
				final JobMetadata jobMetadata = jobQueue.peek(printerId);
				if (jobMetadata != null) {
					ListenableFuture<JobMetadata> future = taskExecutor
							.submitListenable(new PrintJobOperationCallable(
									jobMetadata, printJobManager, printerManager));
					future.addCallback(new ListenableFutureCallback<JobMetadata>() {
						@Override
						public void onSuccess(JobMetadata result) {
							try {
							// The audit flag is read from the printer record each time a job
							// completes. The job to audit comes from the callable's returned
							// metadata.
							boolean auditEnabled=printerManager.find(printerName).isAuditEnabled();
							if (auditEnabled) {
							PrintJob job = result.getPrintJob();

								// Auditing runs on the executor, apart from the dispatch loop, and
								// does not delay the next job.
								taskExecutor.submit(new JobAuditingRunnable(job));
							}
							} catch (EntityNotFoundException e) {
								logger.warning("Error in writing auditing");
							}
							logger.info("Print Job operation for Job: "
									+ result.getJobId()
									+ "has been completed with status "
									+ result.getState().toString());
						}

						public void onFailure(Throwable ex) {
							logger.warning("Exception thrown while processing Print Job operation for Job "
									+ jobMetadata.getJobId());

							try {
								// The job is reloaded from storage rather than taken from the
								// metadata. Both completion timestamps are stamped, and the
								// aborted state is set on the job and on its IPP description
								// before saving, so the two state fields agree.
								PrintJob job = printJobManager.find(jobMetadata
										.getJobId());
								job.getIppJobAttributes().getIppJobDescription()
										.setTimeAtCompleted(
												Utils.serviceCurrentTimeMillis());
								job.getIppJobAttributes().getIppJobDescription()
										.updateDateTimeAtCompletedLong(
												System.currentTimeMillis());
								job.setIppJobState(IPPJobState.ABORTED
										.getJobState());
								job.getIppJobAttributes().getIppJobDescription()
										.setJobState(IPPJobState.ABORTED.getJobState());
								printJobManager.update(job);
							} catch (EntityNotFoundException | OperationException e) {
								logger.warning("Error aborting job "
										+ jobMetadata.getJobId() + " "
										+ e.getMessage());
							}
						}
					});

					// Blocks this thread, checking once a second, until the task ends, so one
					// printer's jobs run one at a time in queue order. An interrupt is logged and kept;
					// the wait stops, this job finishes on the executor and the dispatch ends.
					while (!future.isDone() && !future.isCancelled()) {
						try {
							TimeUnit.SECONDS.sleep(1);
						} catch (InterruptedException e) {
							logger.warning("Error while waiting for a job to be processed "
									+ printerName
									+ " "
									+ jobMetadata.getJobId()
									+ " " + e.getMessage());
							Thread.currentThread().interrupt();
							break;
						}
					}
				}
				// We have processed it, remove it from the queue
				jobQueue.poll(printerId);
			}
			} finally {
			// The lock is released in finally, so an exception thrown while dispatching still lets
			// a later call drain this printer's queue.
			jobQueue.releaseQueueLock(printerId);
			}
		}
	}
}
