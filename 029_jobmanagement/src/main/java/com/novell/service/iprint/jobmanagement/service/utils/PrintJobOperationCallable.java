/*
 * Runs one print job on a printer part by part and returns its metadata. call() loads the job and,
 * for each part, polls printer readiness, submits the part with Create-Job plus Send-Document or
 * with Print-Job, then polls the printer's job status until a final state. Each remote step runs
 * on a private five-thread pool while the calling thread sleeps and polls until the task and its
 * callback finish. Callbacks and loops share the job, the part, the metadata state and a readiness
 * checklist; an ABORTED or CANCEL_REQUESTED state stops printer work for later parts. call() shuts
 * the pool down, so an instance serves one call.
 */
package com.novell.service.iprint.jobmanagement.service.utils;

import com.novell.service.iprint.commons.application.ApplicationContextProvider;
import com.novell.service.iprint.commons.utils.Utils;
import com.novell.service.iprint.components.bean.email.JobMetadata;
import com.novell.service.iprint.components.model.PrintJob;
import com.novell.service.iprint.components.model.email.JobPhase;
import com.novell.service.iprint.components.model.email.Part;
import com.novell.service.iprint.components.model.ipp.IPPJob;
import com.novell.service.iprint.components.model.ipp.IPPPrinter;
import com.novell.service.iprint.ipplib.attribute.enums.IPPJobState;
import com.novell.service.iprint.ipplib.attribute.keywords.JobStateReasons;
import com.novell.service.iprint.ipplib.enums.IPPOperationTag;
import com.novell.service.iprint.jobmanagement.PrintJobManager;
import com.novell.service.iprint.services.PrinterManagementService;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.logging.Logger;

import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;
import org.springframework.util.concurrent.ListenableFuture;
import org.springframework.util.concurrent.ListenableFutureCallback;

public class PrintJobOperationCallable implements Callable<JobMetadata> {

	/**
	 * Limit on how long getJobStatus keeps polling one part, measured from the moment its polling
	 * starts.
	 */
	private final static long SERVICE_TIMEOUT = 1500000; //25mins

	private static Logger logger = Logger.getLogger(PrintJobOperationCallable.class.getName());

	/**
	 * Per-part readiness state: the loop in call() resets it for each part and counts retries,
	 * while status callbacks running on pool threads set the ready flag.
	 */
	private final TaskCheckList checkList = new TaskCheckList();

	/**
	 * Owned by this instance: built in the constructor and shut down in the finally block of
	 * call(), after which it accepts no new tasks.
	 */
	private final ThreadPoolTaskExecutor taskExecutor;

	/**
	 * Carries the job and printer ids in and the outcome state out; its state is also read as the
	 * cancel signal while polling, and set to ABORTED by failure handlers.
	 */
	private JobMetadata jobMetadata;

	private PrintJobManager printJobManager;

	private PrinterManagementService printerManager;

	public PrintJobOperationCallable(JobMetadata jobMetadata, PrintJobManager printJobManager, PrinterManagementService printerManager) {
		this.jobMetadata = jobMetadata;
		this.printJobManager = printJobManager;
		this.printerManager = printerManager;

		// Five threads let a printer status check run alongside a pending Create-Job,
		// Send-Document or Print-Job task; waiting for tasks on shutdown lets tasks already
		// submitted finish instead of being interrupted when call() ends.
		this.taskExecutor = new ThreadPoolTaskExecutor();
		this.taskExecutor.setCorePoolSize(5);
		this.taskExecutor.setMaxPoolSize(5);
		this.taskExecutor.setWaitForTasksToCompleteOnShutdown(true);
		this.taskExecutor.setThreadNamePrefix("Print Job Monitor: ");
		this.taskExecutor.initialize();
	}

	@Override
	public JobMetadata call() throws Exception {
		try {
		// The job is attached to the metadata so the caller gets the updated job back with the
		// result.
		PrintJob job = printJobManager.find(jobMetadata.getJobId());
		String printerName = printerManager.getPrinterNameById(jobMetadata.getPrinterId());
		jobMetadata.setPrintJob(job);

		// Changing job state to Processing
		if (jobMetadata.getState() != JobMetadata.State.CANCEL_REQUESTED) {
			// A job already asked to cancel keeps its stored state here; its parts then skip the
			// readiness loop, because the state is not PROCESSING, and are marked canceled in the
			// else branch below.
			job.setIppJobState(IPPJobState.PROCESSING.getJobState());
			job.getIppJobAttributes().getIppJobDescription().setJobState(IPPJobState.PROCESSING.getJobState());
			job.getIppJobAttributes().getIppJobDescription().setTimeAtProcessing(Utils.serviceCurrentTimeMillis());
			job.getIppJobAttributes().getIppJobDescription().updateDateTimeAtProcessingLong(System.currentTimeMillis());
		}

		// A null iterator means there are no parts to send; the metadata is then set ABORTED
		// without contacting the printer.
		Iterator<Part> iterator = job.jobPartIterator();

		if (iterator != null) {
			while (iterator.hasNext()) {
				// Reset for each part so that one part's readiness or retry count never carries
				// over to the next.
				checkList.isPrinterReady = false;
				checkList.retryCount = 0;

				Part part = iterator.next();
				// At most three readiness checks, and none once the state leaves PROCESSING; a
				// failed check sets ABORTED and so ends the loop early. Each busy answer costs at
				// least one second, so three busy answers take about three seconds before the part
				// is aborted.
				while (!checkList.isPrinterReady && checkList.retryCount < 3 && jobMetadata.getState() == JobMetadata.State.PROCESSING) {
					checkIfPrinterIdle(printerName);
					checkList.retryCount++;
				}

				// Aborting here also affects every later part, because each of them then sees a
				// non-PROCESSING state and takes the else branch without contacting the printer.
				if (checkList.retryCount == 3 && !checkList.isPrinterReady) {
					jobMetadata.setState(JobMetadata.State.ABORTED);
				}

				if (jobMetadata.getState() == JobMetadata.State.PROCESSING) {
					ApplicationContextProvider appContext = new ApplicationContextProvider();

					// The service is looked up by bean name for each processed part and replaces
					// the one passed to the constructor for the rest of this call.
					printerManager = appContext.getApplicationContext().getBeansOfType(PrinterManagementService.class).get("printerManager");
					// Printers that support Create-Job get the two-step submission, which lets a
					// cancel be acted on between creating the job and sending the document; other
					// printers get a single Print-Job.
					if (printerManager.checkPrinterOperationSupported(printerName, IPPOperationTag.CREATE_JOB.getStringValue())) {
						createJobAndSendDoc(printerName, job, part);
					} else {
						printJob(printerName, job, part);
					}
					// Submission failures go through markJobForAbortion, which sets the metadata
					// ABORTED, so status is polled only for parts the printer accepted.
					if (jobMetadata.getState() != JobMetadata.State.ABORTED) {
						getJobStatus(printerName, job, part);
					}
				} else {
					// Parts reached after an abort, or while a cancel is pending, are never sent;
					// only the local part and job states change.
					if (jobMetadata.getState() == JobMetadata.State.ABORTED) {
						part.setIppJobState(IPPJobState.ABORTED.getJobState());
						job.setIppJobState(IPPJobState.ABORTED.getJobState());
						job.getIppJobAttributes().getIppJobDescription().setJobState(IPPJobState.ABORTED.getJobState());
					}

					if (jobMetadata.getState() == JobMetadata.State.CANCEL_REQUESTED) {
						part.setIppJobState(IPPJobState.CANCELED.getJobState());
						job.setIppJobState(IPPJobState.CANCELED.getJobState());
						job.getIppJobAttributes().getIppJobDescription().setJobState(IPPJobState.CANCELED.getJobState());
					}
				}

				part.setModificationTime(new Date());
			}
		} else {
			jobMetadata.setState(JobMetadata.State.ABORTED);
		}

		// Reasons are derived from the job's final IPP state and replace any set earlier by
		// cancelJob or markJobForAbortion; an aborted job therefore ends with ABORTED_BY_SYSTEM,
		// not JOB_CANCELED_AT_DEVICE.
		List<String> jobStateReasons = new ArrayList<String>();
		List<String> jobDetailedStatusMessage = new ArrayList<String>();
		IPPJobState thisIppJobState = IPPJobState.getJobStateByValue(job.getIppJobState());
		if (thisIppJobState == IPPJobState.ABORTED) {
			jobStateReasons.add(JobStateReasons.ABORTED_BY_SYSTEM.getValue());
		} else if (thisIppJobState == IPPJobState.CANCELED) {
			jobStateReasons.add(JobStateReasons.JOB_CANCELED_BY_USER.getValue());
		} else {
			// Every state other than aborted or canceled falls into this branch.
			jobStateReasons.add(JobStateReasons.JOB_COMPLETED_SUCESSFULLY.getValue());
		}
		job.setConsolidatedIPPState(jobStateReasons);
		job.getIppJobAttributes().getIppJobDescription().setJobDetailedStatusMessages(jobDetailedStatusMessage);

		job.setModificationTime(new Date());
		// The job moves to retention and is persisted once, after all parts, so the per-part state
		// changes made above are saved only here.
		job.setJobPhase(JobPhase.JOB_RETENTION);
		job.getIppJobAttributes().getIppJobDescription().setTimeAtCompleted(Utils.serviceCurrentTimeMillis());
		job.getIppJobAttributes().getIppJobDescription().updateDateTimeAtCompletedLong(System.currentTimeMillis());
		printJobManager.update(job);

		logger.info("Closing job " + job.getId() + " at printer " + printerName + " with state " + job.getIppJobState() + " with jsr " + jobStateReasons.toString());

		return jobMetadata;
		} finally {
			// Runs even when a step throws, so the pool's threads are released whichever way
			// call() ends.
			this.taskExecutor.shutdown();
		}
	}

	/**
	 * Performs one readiness check and returns only after its callback has run. A ready printer
	 * sets the checklist flag. A busy printer leaves the flag false after a one-second pause on
	 * the pool thread, which spaces out the caller's retries. A failed check sets the metadata
	 * ABORTED, which stops the retry loop in call().
	 */
	private void checkIfPrinterIdle(final String printerName) {

		logger.info("Checking printer status " + printerName);

		// The latch is counted down in the finally block and in onFailure, so the wait below ends
		// however the check finishes, even if onSuccess throws.
		final CountDownLatch checkDone = new CountDownLatch(1);
		ListenableFuture<IPPPrinter> future = this.taskExecutor.submitListenable(new CheckPrinterStatusTask(printerName));
		future.addCallback(new ListenableFutureCallback<IPPPrinter>() {

			@Override
			public void onSuccess(IPPPrinter ippPrinter) {
				try {
				if (ippPrinter.isPrinterReady()) {
					logger.info(printerName + " is ready for processing Print jobs.");
					checkList.isPrinterReady = true;
				} else {
					logger.info("Printer is in busy state. Waiting for it to be IDLE.");
					try {
						TimeUnit.MILLISECONDS.sleep(1000);
					} catch (InterruptedException e) {
						logger.warning("Printer state check thread interrupted.");
					}
				}
				} finally {
					checkDone.countDown();
				}
			}

			@Override
			public void onFailure(Throwable ex) {
				logger.warning("Exception thrown while checking the printer status. " + printerName + " " + ex.getMessage());
				jobMetadata.setState(JobMetadata.State.ABORTED);
				checkList.isPrinterReady = false;
				checkDone.countDown();
			}
		});

		// This blocks the caller until the check and its callback complete, polling every 500 ms.
		// Interrupts are logged and waiting continues.
		while (checkDone.getCount() > 0) {
			try {
				TimeUnit.MILLISECONDS.sleep(500);
			} catch (InterruptedException e) {
				logger.warning("Printer is not ready " + printerName + " " + e.getMessage());
			}

		}
	}

	/**
	 * Creates the job at the printer and waits for the answer, then sends the part's document
	 * while watching for a cancel request and for the printer's state. If the printer reports
	 * ready while Send-Document has not returned, or its status cannot be read, the send task is
	 * cancelled. A send that fails or returns false marks the part aborted, except that failures
	 * after a cancel request are only logged.
	 */
	private void createJobAndSendDoc(final String printerName, final PrintJob printJob, final Part part) {

		logger.info("Submitting Job " + printJob.getId() + " for printing.");

		ListenableFuture<IPPJob> cfuture = this.taskExecutor.submitListenable(new CreateJobTask(printerName, printJob, part));
		IPPJob ippJob = null;

		try {
			// Create-Job is awaited directly. On failure ippJob stays null, so the else branch
			// below also calls markJobForAbortion; that second call does nothing because the job
			// is already aborted.
			ippJob = cfuture.get();
		} catch (InterruptedException | ExecutionException e1) {
			logger.warning("Exception occured while submitting the job to printer." + e1.getMessage());
			logger.warning("Aborting the job " + printJob.getId());
			markJobForAbortion(printJob, part);
		}

		if (ippJob != null && ippJob.getJobId() != null) {
			logger.info("Successfully created the job at printer. Printer's Job id" + ippJob.getJobId());

			// A cancel that arrived while Create-Job was running is acted on before any document
			// is sent.
			if (this.jobMetadata.getState() == JobMetadata.State.CANCEL_REQUESTED) {
				cancelJob(printerName, printJob, part);
				return;
			}

			part.setIppJobId(ippJob.getJobId());
			part.setIppJobState(IPPJobState.PROCESSING.getJobState());

			ListenableFuture<Boolean> sSendDocTask = this.taskExecutor.submitListenable(new SendDocumentTask(printerName, printJob, part));

			sSendDocTask.addCallback(new ListenableFutureCallback<Boolean>() {

				@Override
				public void onSuccess(Boolean sucess) {
					if (sucess == Boolean.TRUE) {
						logger.info("Successfully sent document for job. Printer's Job id" + part.getIppJobId());
					} else {
						logger.warning("Could not send document to printer for job id " + part.getIppJobId());
						logger.warning("Aborting the job " + printJob.getId());
						markJobForAbortion(printJob, part);
					}
				}

				@Override
				public void onFailure(Throwable ex) {
					if (jobMetadata.getState() == JobMetadata.State.CANCEL_REQUESTED) {
						logger.info("Request cancelled for send document task " + jobMetadata.getJobId());
					} else {
						logger.warning("Exception occured while sending document for job to printer." + ex.getMessage());
						markJobForAbortion(printJob, part);
					}
				}
			});

			// Grace period of about three seconds before the first printer status check. It is not
			// reset, so later rounds check the printer right away.
			int sendDocInitialWait = 3;

			while (!sSendDocTask.isDone() && !sSendDocTask.isCancelled()) {

				// Checked every round so that a cancel request stops the job at the printer and
				// interrupts the pending send.
				if (jobMetadata.getState() == JobMetadata.State.CANCEL_REQUESTED) {
					logger.info("Received cancel request for job " + jobMetadata.getJobId());
					cancelJob(printerName, printJob, part);
					sSendDocTask.cancel(true);
				}

				while (sendDocInitialWait > 0 && !sSendDocTask.isDone() && !sSendDocTask.isCancelled()) {
					try {
						TimeUnit.SECONDS.sleep(1);
						sendDocInitialWait--;
					} catch (InterruptedException e) {
						logger.info("Interrupted in thread for send document " + jobMetadata.getJobId() + e.getMessage());
					}
				}

				ListenableFuture<IPPPrinter> printerStateCheckFuture = this.taskExecutor.submitListenable(new CheckPrinterStatusTask(printerName));
				printerStateCheckFuture.addCallback(new ListenableFutureCallback<IPPPrinter>() {

					@Override
					public void onSuccess(IPPPrinter ippPrinter) {
						// The printer's answer matters only while the send is still pending: an
						// idle printer then means the document request is stuck, so the send is
						// cancelled.
						if (!sSendDocTask.isDone()) {
							if (ippPrinter.isPrinterReady()) {
								logger.info(printerName + " is in IDLE state and send document request call haven't returned for job id " + part.getIppJobId());
								checkList.isPrinterReady = true;
								sSendDocTask.cancel(true);
							} else {
								logger.info("Send document task for " + jobMetadata.getJobId() + " is in progress " + part.getIppJobId());
								logger.info("Printer is processing some other job " + printerName + ippPrinter.getPrinterState());
							}
						}
					}

					@Override
					public void onFailure(Throwable ex) {
						logger.warning("Printer could not return its state " + ex.getMessage());
						logger.warning("Cancelling send document task " + jobMetadata.getJobId());
						checkList.isPrinterReady = false;
						sSendDocTask.cancel(true);
					}
				});

				// Each status check is awaited before the next round, so only one check is in
				// flight and each round takes about a second or more.
				while (!printerStateCheckFuture.isDone() && !printerStateCheckFuture.isCancelled()) {
					try {
						TimeUnit.SECONDS.sleep(1);
					} catch (InterruptedException e) {
						logger.warning("Could not get printer state " + printerName + " " + e.getMessage());
					}
				}
			}
		} else {
			logger.info("The printer did not create a job due to some reason. Aborting job with job id " + part.getRid());
			markJobForAbortion(printJob, part);
		}
	}

	/**
	 * Submits the part with a single Print-Job and blocks until that task ends. About every second
	 * it also checks the printer; if the printer is ready while Print-Job has not returned, or its
	 * status cannot be read, the Print-Job future is cancelled, which ends the wait. On success
	 * the part gets the printer's job id; the part is marked aborted when the printer returns no
	 * job or no job id, or when the task fails.
	 */
	private void printJob(final String printerName, final PrintJob printJob, final Part part) {
		logger.info("Submitting Job " + printJob.getId() + " for printing.");
		ListenableFuture<IPPJob> future = this.taskExecutor.submitListenable(new PrintJobTask(printerName, printJob, part));

		future.addCallback(new ListenableFutureCallback<IPPJob>() {
			@Override
			public void onSuccess(IPPJob ippJob) {
				if (ippJob != null && ippJob.getJobId() != null) {
					logger.info("Successfully submitted the job at printer. Printer's Job id" + ippJob);
					part.setIppJobId(ippJob.getJobId());
					part.setIppJobState(IPPJobState.PROCESSING.getJobState());
				} else {
					markJobForAbortion(printJob, part);
				}
			}

			@Override
			public void onFailure(Throwable ex) {
				logger.warning("Exception occured while submitting the job to printer." + ex.getMessage());
				logger.warning("Aborting the job " + printJob.getId());
				markJobForAbortion(printJob, part);
			}
		});

		while (!future.isDone() && !future.isCancelled()) {

			try {
				TimeUnit.SECONDS.sleep(1);
			} catch (InterruptedException e) {
				logger.warning("Error at printer while printing job " + printerName + " : " + jobMetadata.getJobId() + " : " + e.getMessage());
			}

			ListenableFuture<IPPPrinter> printerStateCheckFuture = this.taskExecutor.submitListenable(new CheckPrinterStatusTask(printerName));
			printerStateCheckFuture.addCallback(new ListenableFutureCallback<IPPPrinter>() {
				@Override
				public void onSuccess(IPPPrinter ippPrinter) {
					if (!future.isDone()) {
						if (ippPrinter.isPrinterReady()) {
							logger.warning(printerName + " is in IDLE state and Print job request call haven't returned.");
							checkList.isPrinterReady = true;
							future.cancel(true);
						}
					}
				}

				@Override
				public void onFailure(Throwable ex) {
					logger.warning("Printer did not return any state. Canceling the job and marking printer not ready " + ex.getMessage());
					checkList.isPrinterReady = false;
					future.cancel(true);
				}
			});

			while (!printerStateCheckFuture.isDone() && !printerStateCheckFuture.isCancelled()) {
				try {
					TimeUnit.SECONDS.sleep(1);
				} catch (InterruptedException e) {
					logger.warning("Not able to get printer state " + e.getMessage());
				}
			}
		}
	}

	/**
	 * Polls the printer's job status until the job is aborted, canceled or completed, or until
	 * SERVICE_TIMEOUT passes. Each answer copies the state, and any reasons and counters that are
	 * not null, onto the part and the job. A null answer or a failed poll marks the job aborted,
	 * which also ends the loop.
	 */
	private void getJobStatus(final String printerName, final PrintJob printJob, final Part part) {

		long serviceStartTime = System.currentTimeMillis();

		// SERVICE_TIMEOUT is 1500000 ms, 25 minutes. If no terminal state arrives by then, the
		// part and job are marked aborted.
		while ((System.currentTimeMillis() - serviceStartTime) < SERVICE_TIMEOUT) {

			logger.info("Polling for Job status " + part.getIppJobId() + " at Printer " + printerName);

			final CountDownLatch statusHandled = new CountDownLatch(1);
			ListenableFuture<IPPJob> jobStatusFuture = this.taskExecutor.submitListenable(new GetJobStatusTask(printerName, printJob, part));

			jobStatusFuture.addCallback(new ListenableFutureCallback<IPPJob>() {

				@Override
				public void onSuccess(IPPJob ippJob) {
					try {
					if (ippJob != null) {
						String jobState = ippJob.getJobState();
						logger.info("Job status received for job id " + part.getIppJobId() + " is " + jobState);

						part.setIppJobState(jobState);
						printJob.setIppJobState(jobState);
						printJob.getIppJobAttributes().getIppJobDescription().setJobState(jobState);

						if (ippJob.getJobStateReasons() != null) {
							printJob.getIppJobAttributes().getIppJobDescription().setJobStateReasons(ippJob.getJobStateReasons());
						}
						if (ippJob.getJobImpressionsCompleted() != null) {
							printJob.getIppJobAttributes().getIppJobDescription().setJobImpressionsCompleted(ippJob.getJobImpressionsCompleted());
						}
						if (ippJob.getJobKOctetsProcessed() != null) {
							printJob.getIppJobAttributes().getIppJobDescription().setJobKOctetsProcessed(ippJob.getJobKOctetsProcessed());
						}
						if (ippJob.getJobMediaSheetsCompleted() != null) {
							printJob.getIppJobAttributes().getIppJobDescription().setJobMediaSheetsCompleted(ippJob.getJobMediaSheetsCompleted());
						}
						if (ippJob.getJobMediaSheets() != null) {
							printJob.getIppJobAttributes().getIppJobDescription().setJobMediaSheets(ippJob.getJobMediaSheets());
						}
					} else {
						logger.warning("Job is null while checking status of job at printer " + printJob.getId());
						markJobForAbortion(printJob, part);
					}
					} finally {
						statusHandled.countDown();
					}
				}

				@Override
				public void onFailure(Throwable ex) {
					logger.warning("Exception occured while checking status for job at printer." + ex.getMessage());
					markJobForAbortion(printJob, part);
					statusHandled.countDown();
				}
			});
			
			// The sleep comes before the count check, so each poll round lasts at least 500 ms;
			// the 25-minute limit therefore allows at most 1500000 / 500 = 3000 rounds. While a
			// poll is outstanding, a pending cancel request calls cancelJob every round, and each
			// of those calls blocks for at least a second.
			while (statusHandled.getCount() > 0) {
				try {
					TimeUnit.MILLISECONDS.sleep(500);
				} catch (InterruptedException e1) {

				}

				if (jobMetadata.getState() == JobMetadata.State.CANCEL_REQUESTED) {
					cancelJob(printerName, printJob, part);
				}
			}

			// Terminal states end polling early; any other state, such as PROCESSING, leads to
			// another poll.
			IPPJobState printJobIppJobState = IPPJobState.getJobStateByValue(printJob.getIppJobState());
			if (printJobIppJobState == IPPJobState.ABORTED || printJobIppJobState == IPPJobState.CANCELED || printJobIppJobState == IPPJobState.COMPLETED) {
				break;
			}
		}

		IPPJobState finalIppJobState = IPPJobState.getJobStateByValue(printJob.getIppJobState());
		if (finalIppJobState != IPPJobState.ABORTED && finalIppJobState != IPPJobState.CANCELED && finalIppJobState != IPPJobState.COMPLETED) {
			logger.warning("No final job status received within the service timeout for job " + printJob.getId());
			markJobForAbortion(printJob, part);
		}
	}

	/**
	 * Asks the printer to cancel the job, then blocks, checking every second, until the request
	 * finishes. Only a TRUE result marks the part and job canceled with JOB_CANCELED_BY_USER. A
	 * false result or a failure is only logged and leaves the states unchanged, so later status
	 * polling decides the final state.
	 */
	private void cancelJob(final String printerName, final PrintJob printJob, final Part part) {

		logger.info("Requesting job cancel for " + printJob.getId() + " submitted for the Printer " + printerName);

		ListenableFuture<Boolean> cancelJobFuture = this.taskExecutor.submitListenable(new CancelJobTask(printerName, printJob, part));
		cancelJobFuture.addCallback(new ListenableFutureCallback<Boolean>() {
			@Override
			public void onSuccess(Boolean status) {
				if (status == Boolean.TRUE) {
					part.setIppJobState(IPPJobState.CANCELED.getJobState());
					printJob.setIppJobState(IPPJobState.CANCELED.getJobState());
					printJob.getIppJobAttributes().getIppJobDescription().setJobState(IPPJobState.CANCELED.getJobState());

					List<String> jsr = new ArrayList<>();
					jsr.add(JobStateReasons.JOB_CANCELED_BY_USER.getValue());
					printJob.setConsolidatedIPPState(jsr);
				} else {
					logger.warning("Could not cancel job at printer " + printerName + " : " + printJob.getId());
				}
			}

			@Override
			public void onFailure(Throwable ex) {
				logger.warning("Job could not be cancelled at the printer " + printerName + " : job id " + jobMetadata.getJobId());
			}
		});

		while (!cancelJobFuture.isDone() && !cancelJobFuture.isCancelled()) {
			try {
				TimeUnit.SECONDS.sleep(1);
			} catch (InterruptedException e) {
				logger.warning("Waiting for the cancel job to be done or cancelled interrupted " + e.getMessage());
			}
		}

	}

	/**
	 * Marks the part, the job and the metadata aborted, with JOB_CANCELED_AT_DEVICE as the reason.
	 * The guard turns repeat calls into no-ops once the job is aborted, so several failure paths
	 * for the same part can each call this without redoing the change.
	 */
	private void markJobForAbortion(PrintJob printJob, Part part) {
		if (IPPJobState.getJobStateByValue(printJob.getIppJobState()) != IPPJobState.ABORTED) {
			part.setIppJobState(IPPJobState.ABORTED.getJobState());
			printJob.setIppJobState(IPPJobState.ABORTED.getJobState());
			printJob.getIppJobAttributes().getIppJobDescription().setJobState(IPPJobState.ABORTED.getJobState());
			part.setModificationTime(new Date());
			jobMetadata.setState(JobMetadata.State.ABORTED);

			List<String> jsr = new ArrayList<>();
			jsr.add(JobStateReasons.JOB_CANCELED_AT_DEVICE.getValue());
			printJob.setConsolidatedIPPState(jsr);
		}
	}

	/**
	 * A mutable holder lets anonymous callbacks, which can capture only effectively final locals,
	 * write the readiness flag that call() reads.
	 */
	private static class TaskCheckList {
		private boolean isPrinterReady = false;
		private int retryCount = 0;
	}
}
