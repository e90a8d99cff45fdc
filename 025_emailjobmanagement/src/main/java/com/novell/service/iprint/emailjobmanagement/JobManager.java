/*
 * Converts the parts of print jobs into printable form and hands each finished job to the global
 * print manager. submit registers a job in jobList and routes each part by format, printer
 * capability and the rendering service's answer to one of three places: direct PDF pass-through,
 * the local queue drained by the background thread from run, or the remote queue. Remote renderers
 * claim parts from the remote queue through processGetJob, and the claimed parts are tracked per
 * renderer in jobRendererMap until processGetJobStatus settles them. Completion callbacks,
 * renderer notifications and failures all end in submitIfConverted, which passes the whole job on
 * once every part has reached a final state. terminate stops the background loop.
 */
package com.novell.service.iprint.emailjobmanagement;

import com.novell.service.iprint.commons.enums.GlobalErrorCodes;
import com.novell.service.iprint.commons.enums.GlobalSettings;
import com.novell.service.iprint.commons.enums.RSMSupport;
import com.novell.service.iprint.commons.exceptions.EntityNotFoundException;
import com.novell.service.iprint.commons.exceptions.InvalidDataException;
import com.novell.service.iprint.components.bean.email.Job;
import com.novell.service.iprint.components.bean.email.JobPart;
import com.novell.service.iprint.components.bean.email.JobState;
import com.novell.service.iprint.components.model.Printer;
import com.novell.service.iprint.rendering.ConverterFactory;
import com.novell.service.iprint.rendering.ConverterType;
import com.novell.service.iprint.rendering.RSM;
import com.novell.service.iprint.rendering.util.ConverterUtils;
import com.novell.service.iprint.rest.proxy.ProxyJob;
import com.novell.service.iprint.services.EmailJobManagementService;
import com.novell.service.iprint.services.GlobalPrintManagementService;
import com.novell.service.iprint.services.data.DataStore;
import com.novell.service.iprint.services.data.DataStoreFactory;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Acts both as the service bean and as the Runnable for its own worker thread. That thread starts
 * inside the constructor, before field injection, but it only reaches the injected collaborators
 * once a part has been queued locally.
 */
@Component("emailJobManager")
public class JobManager implements Runnable, EmailJobManagementService {

	// -----------------------------------------------------------------------------------------------------------------
	// Static constants
	// -----------------------------------------------------------------------------------------------------------------
	private static final String FORMAT_PS = "ps";
	private static final String FORMAT_PCL = "pcl";
	private static final String FORMAT_PDF = "pdf";
	private static final String FORMAT_URF = "urf";
	/**
	 * Replacement format given to PDF parts that ConverterUtils reports as iOS-generated while
	 * remote rendering is not active. Because it matches neither pdf nor urf, processLocalJobPart
	 * sends such parts to the internal renderer.
	 */
	private static final String FORMAT_IOS_PDF = "ios_pdf";
	
	// -----------------------------------------------------------------------------------------------------------------
	// Static variables
	// -----------------------------------------------------------------------------------------------------------------
	private static Logger logger = Logger.getLogger(JobManager.class.getName());

	// -----------------------------------------------------------------------------------------------------------------
	// Instance variables
	// -----------------------------------------------------------------------------------------------------------------
	HashMap<Long,Job> jobList = new HashMap<Long,Job>();
	/**
	 * FIFO queue read by the background thread: the head is processed first and removed only
	 * afterwards.
	 */
	ArrayList<JobPart> localJobPartList = new ArrayList<JobPart>();
	/**
	 * Parts waiting for a remote renderer to claim them in processGetJob; claimed or failed parts
	 * are removed from it there.
	 */
	ArrayList<JobPart> remoteJobPartList = new ArrayList<JobPart>();
	/**
	 * Maps a renderer id to the parts it has claimed and not yet reported on. processGetJobStatus
	 * and the renderer notifications take parts back out of it.
	 */
	HashMap<String,ArrayList<JobPart>> jobRendererMap = new HashMap<String,ArrayList<JobPart>>(); 
	/**
	 * A value of -1 means the counter has not yet been seeded from the data store.
	 */
	private long nextJobId = -1;	
	
	/**
	 * Receives a whole job once every one of its parts is CONVERTED, CONVERSION_FAILED or INVALID.
	 */
	@Autowired
	private GlobalPrintManagementService globalPrintManager;
	
	/**
	 * Answers format support in two ways: an RSMSupport status across all renderers, or a yes/no
	 * answer for one renderer id. It also supplies renderer details for the log messages.
	 */
	@Autowired
	private RSM renderingManagerThread;
	
	/**
	 * Supplies the converter for each ConverterType. The code here calls convert on the part and
	 * reads no return value.
	 */
	@Autowired
	private ConverterFactory converterFactory;
	
	/**
	 * Runs run(), which drains localJobPartList.
	 */
	private Thread thread;
	/**
	 * Volatile so that the loop in run sees a terminate call made from another thread.
	 */
	private volatile boolean terminateFlag = false;
	
	/**
	 * Creates the job manager and starts the local rendering thread
	 */
	public JobManager() {
		// Starts the local queue thread as soon as the object is built.
		init();
	}

	private void init() {
		thread = new Thread(this);
		thread.start();
	}
		
	/**
	 * Returns the next ID to be assigned to a job
	 * @return
	 */
	synchronized public long getNextJobId() {
		
		// The data store is read only on the first call; later calls just increment. Example: if
		// the highest id in use is 41, the first call returns 42 and the next returns 43. Being
		// synchronized, two callers never get the same id.
		if (nextJobId == -1) {
			
			// No next job ID was available, so we must find the largest job ID in the database,
			// that keeps track of them, and increment from there.
			
			nextJobId = DataStoreFactory.getDataStore().getMaxJobIdInUse();
		}
		
		// Increment and return the next available job ID
		nextJobId++;
		return nextJobId;
	}
		
	/**
	 * Submits a job to print mail
	 * @param job
	 */
	public void submit(final Job job) {
		// A job with no parts is marked INVALID but still goes through the steps below. The loop
		// does nothing, needToConvert stays false, and submitIfConverted finds no pending part, so
		// the job is passed on straight away.
		logger.info("job Id: "+ job.getId());
		if ( job.getJobPartCount() <= 0 ) {
			logger.warning("job Id: "+ job.getId() + " has no job parts to be processed. Marking as INVALID.");
			job.setState(JobState.INVALID);
		}
		
		/* PostScript and PCL parts need no conversion and are marked as converted.
		 * Other parts are queued for remote or local rendering.
		 */

		boolean needToConvert = false;
		// The job must be registered before any routing. submitIfConverted looks jobs up by id and
		// can be reached from inside the loop when a part fails.
		synchronized(jobList) {
			jobList.put(job.getId(), job);
		}
		for(int index=0; index<job.getJobPartCount(); index++) {
			JobPart jobPart = job.getJobPart(index);
			String docFormat = jobPart.getFormat();
			
			// No document format given, use the file extension
			if( docFormat == null ) {
				// Takes the text after the last dot, so "report.pcl" gives "pcl". With no dot,
				// lastIndexOf returns -1 and the whole URI is used. The derived value steers only
				// this method's decisions and is not stored on the part.
				docFormat = jobPart.getJobURI().substring(jobPart.getJobURI().lastIndexOf(".")+1);
			}
			
			// Parts marked CONVERTED here use their own file as the converted file. Because they
			// are no longer CREATED, the routing block below skips them.
			if ( docFormat.equalsIgnoreCase(FORMAT_PS) || docFormat.equalsIgnoreCase(FORMAT_PCL) ) {
				jobPart.setState(JobState.CONVERTED);
				jobPart.setConvertedJobURI(jobPart.getJobURI());
			}
			
			logger.info("Job part: " +  jobPart.getFullJobPartId() + " format is: " + docFormat);
			
			try {
				Printer printer = DataStoreFactory.getDataStore().getPrinterById(jobPart.getPrinterId());
				String[] paths = printer.getUri().split("/");
				String printerName = printer.getName();
				if( paths != null && paths.length > 1 ) {
					printerName = paths[paths.length-1];	
				}
				// CONVERTING parts, such as ones reloaded by processJobsInDB, are reset to CREATED
				// and routed again. Setting needToConvert leaves submission to the completion
				// callbacks instead of the check at the end of this method.
				if ( (jobPart.getState() == JobState.CREATED) || (jobPart.getState() == JobState.CONVERTING)) {
					jobPart.setState(JobState.CREATED);
					needToConvert = true;
					// The rendering service is asked about the part's declared format, not the one
					// derived from the extension.
					RSMSupport rsmStatus = renderingManagerThread.isFormatSupported(jobPart.getFormat());
					// The branches below are tried in order: direct PDF; iOS PDF to the local
					// queue when remote rendering is not active; remote queue when active;
					// immediate failure; otherwise the local queue. A part fails when the status
					// is neither NOT_SUPPORTED nor SUPPORTED_INACTIVE with local fallback enabled.
					// So it goes local only if the status is NOT_SUPPORTED, or SUPPORTED_INACTIVE
					// with fallback on.
					logger.info("rsm Status for jobpart : " + jobPart.getFullJobPartId() + ", Job Format:" + jobPart.getFormat() + " is : "+rsmStatus);
								
					// Send PDF directly to the printer if direct PDF is enabled, the printer supports PDF and it is not a walk-up printer
					if ( docFormat.equalsIgnoreCase(FORMAT_PDF) &&  GlobalSettings.isDirectPDFEnabled() && 
						DataStoreFactory.getDataStore().docformatSupported(printerName, "application/pdf")
							&& !DataStoreFactory.getDataStore().isWalkupPrinter(printerName)) {
						
						logger.info("Sending job part: " + jobPart.getFullJobPartId() + " to printer directly.");
						// The pass-through converter runs right here, on the caller's thread,
						// before the part is flagged as a PDF job.
						converterFactory.getConverter(ConverterType.PDF_2_PDF_RENDERER).convert(jobPart);
						jobPart.setPdfJob(true);
					}
					else if( !rsmStatus.equals(RSMSupport.SUPPORTED_ACTIVE)
					&& jobPart.getFormat().equalsIgnoreCase(FORMAT_PDF)
					&& ConverterUtils.isIosGeneratedPdf(jobPart.getJobURI()) ) {
						jobPart.setFormat(FORMAT_IOS_PDF);
						localJobPartList.add(jobPart);
					}
					else if( rsmStatus.equals(RSMSupport.SUPPORTED_ACTIVE)) {
						logger.info("Adding job part: "  + jobPart.getFullJobPartId() + " to remote rendering queue.");
						// The part waits here until a renderer that supports its format polls
						// processGetJob.
						remoteJobPartList.add(jobPart);
					}
					else if (!rsmStatus.equals(RSMSupport.NOT_SUPPORTED) && (!rsmStatus.equals(RSMSupport.SUPPORTED_INACTIVE) || !GlobalSettings.isFallBackToLocalConverter())) {
						logger.info("Adding job part: "  + jobPart.getFullJobPartId() + " name :"+ jobPart.getName() + "into conversion_failed status");
						
						// Any part not yet reached in this loop is still CREATED, so the job is
						// submitted only if this part was the last one pending.
						jobPart.setState(JobState.CONVERSION_FAILED);
						// we cannot go for conversion.. mark the job part as failed and submit it to print manager.
						submitIfConverted(jobPart.getJobId());
					}
					else {
						logger.info("Adding job part: "  + jobPart.getFullJobPartId() + " to local rendering queue.");
						localJobPartList.add(jobPart);
					}
				}
				else if ( jobPart.getState() == JobState.CONVERTED_TO_PDF ) {
					// This branch leaves needToConvert unset, so the check after the loop still
					// runs. That check submits only if every part is already in a final state.
					localRendererConversionDone(jobPart);
				}
			}
			catch (EntityNotFoundException e) {
				// The part is skipped and keeps its state, so the job cannot complete until
				// something else moves this part.
				logger.warning("Printer not found: " + jobPart.getPrinterId());
			}
		}
		
		// Reached when no part was routed for conversion, for example when every part is PS or
		// PCL.
		if ( needToConvert == false ) {
			logger.info("submit() - The job id: " + job.getId() + " is already converted. Sending to print manager.");
			submitIfConverted(job.getId());
		}
	}
	
	/*
	 * Processes a job part locally
	 */
	private void processLocalJobPart(final JobPart jobPart) {

		// Check if given jobURI is valid or not
		String fileLocation = jobPart.getJobURI();
		
		Path fd = null;
		
		if( fileLocation != null ) {
			fd = Paths.get(fileLocation);
		}
				
		boolean isFileExists = false;
		
		if( fd != null ) {
			// With NOFOLLOW_LINKS, a symbolic link counts as existing on its own, whether or not
			// its target exists.
			isFileExists = Files.exists(fd, LinkOption.NOFOLLOW_LINKS);
		}
		
		if(isFileExists) {
		
			// Parts in any other state are only logged. The run loop still removes them from the
			// queue, so they are dropped from local processing.
			if(jobPart.getState() == JobState.CREATED || jobPart.getState() == JobState.CONVERTED_TO_PDF) {
				String printFormat = jobPart.getFormat();
				
				if ( jobPart.getState() == JobState.CONVERTED_TO_PDF ) {
					// CONVERTED_TO_PDF means an intermediate PDF already exists, so the part is
					// rendered as PDF whatever its original format.
					printFormat = FORMAT_PDF;
				}
				
				// The CONVERTING state is saved before the converter runs. A failed save is only
				// logged and conversion still goes ahead.
				jobPart.setState(JobState.CONVERTING);
				try {
					DataStore dataStore;
					dataStore = DataStoreFactory.getDataStore();
					dataStore.save(jobPart);
				} catch (InvalidDataException e) {
					logger.warning(e.getMessage());
				}
				
				// Picks the converter: pdf goes to the PDF renderer, urf to the URF renderer, and
				// anything else to the internal renderer, ios_pdf included. The converter runs on
				// the calling thread, normally the queue thread.
				if ( printFormat.equalsIgnoreCase(FORMAT_PDF) ) {
					logger.info("Sending job part: " + jobPart.getFullJobPartId() + " to local CUPS renderer.");
					converterFactory.getConverter(ConverterType.PDF_RENDERER).convert(jobPart);
				}
				else if( printFormat.equalsIgnoreCase(FORMAT_URF) ) {
					logger.info("Sending job part: " + jobPart.getFullJobPartId() + " to local CUPS renderer.");
					converterFactory.getConverter(ConverterType.URF_RENDERER).convert(jobPart);
				}
				else {
					logger.info("Sending job part: " + jobPart.getFullJobPartId() + " to local renderer.");
					converterFactory.getConverter(ConverterType.INTERNAL_RENDERER).convert(jobPart);
				}
				
			} else {
				logger.warning("processLocalJobPart() - Unknown job state");
			}
		} else {
			// Error handling
			// We allow the job manager to move forward by marking the job part as failed.
			jobPart.setState(JobState.CONVERSION_FAILED);
			// see if we can submit this part to the printer.
			submitIfConverted(jobPart.getJobId());
		}
	}
	
	/*
	 * Checks if a job can be submitted to print. 
	 */
	
	private void submitIfConverted(final Long jobId) {
		// A job id not in jobList is logged and ignored, so nothing is submitted for it.
		final Job job = jobList.get(jobId);
		
		if ( job == null ) {
			logger.warning("submitIfConverted() - The job id: " + jobId + " is invalid.");
			return;
		}
		
		// A job stays pending while any part is outside the three final states. Example: parts
		// CONVERTED and CONVERTING keep it waiting; once the second reports CONVERSION_FAILED, the
		// job is submitted with its failed part.
		boolean convertComplete = true;
		for(int index=0; index<job.getJobPartCount(); index++) {
			final JobPart jobPart = job.getJobPart(index);
			
			if ( (jobPart.getState() != JobState.CONVERTED) && 
				 (jobPart.getState() != JobState.CONVERSION_FAILED) && 
				 (jobPart.getState() != JobState.INVALID) ) {
				convertComplete = false;
				logger.info("submitIfConverted() - The job id: " + jobId + " is not completely converted. Job Part: " + jobPart.getFullJobPartId() + "is in state: " + jobPart.getState());
			}
		}
		
		if ( convertComplete == true ) {
			logger.info("submitIfConverted() - The job id: " + jobId + " is converted. Sending to print manager.");
			// The job stays in jobList after submission.
			globalPrintManager.submit(job);
		}
	}
	
	/*
	 * Event handler for local renderer
	 * Called when file conversion is completed.
	 */
	public void localRendererConversionDone(JobPart jobPart) {

		// Check if given jobURI is valid or not
		String fileLocation = jobPart.getJobURI();
		Path fd = null;
		
		if( fileLocation != null ) {
			fd = Paths.get(fileLocation);
		}
		
		boolean isFileExists = false;
		
		if( fd != null ) {
			isFileExists = Files.exists(fd, LinkOption.NOFOLLOW_LINKS);
		}
		
		// Only the source file is checked here, not the converted one. If it is missing, the part
		// fails through the final else.
		if ( isFileExists == true ) {
			if ( jobPart.getState() == JobState.CONVERTED_TO_PDF ) {
				logger.info("Received conversion notification: jobid: " + jobPart.getFullJobPartId() + ", Job State: " + jobPart.getState());
				
				try {
					Printer printer = DataStoreFactory.getDataStore().getPrinterById(jobPart.getPrinterId());
					String[] paths = printer.getUri().split("/");
					String printerName = printer.getName();
					if( paths != null && paths.length > 1 ) {
						printerName = paths[paths.length-1];
					}
					
					// Same direct PDF test as in submit, but here the format is not checked, since
					// the part is already PDF.
					if ( GlobalSettings.isDirectPDFEnabled() &&  
							DataStoreFactory.getDataStore().docformatSupported(printerName, "application/pdf") 
							&& !DataStoreFactory.getDataStore().isWalkupPrinter(printerName)) {
						
						logger.info("Sending job part: " + jobPart.getFullJobPartId() + " to printer directly.");
						converterFactory.getConverter(ConverterType.PDF_2_PDF_RENDERER).convert(jobPart);
						jobPart.setPdfJob(true);
					}
					else {
						// Unlike submit, the remote queue is used only when the service is active
						// and the external conversion setting is on. With an active service and
						// that setting off, the next condition holds and the part fails.
						RSMSupport rsmStatus = renderingManagerThread.isFormatSupported(FORMAT_PDF);
						
						if ( rsmStatus.equals(RSMSupport.SUPPORTED_ACTIVE) && 
								GlobalSettings.isConvertOutsideInPdfUsingExternalRenderer() ) {
							logger.info("Found a remote renderer to process job part: "+jobPart.getFullJobPartId());
							logger.info("Adding job part: " + jobPart.getFullJobPartId() + " to remote rendering queue.");
							remoteJobPartList.add(jobPart);
						} else if ( !rsmStatus.equals(RSMSupport.NOT_SUPPORTED) &&
								(!rsmStatus.equals(RSMSupport.SUPPORTED_INACTIVE) || GlobalSettings.isFallBackToLocalConverter() == false )) {
						// we cannot go for conversion.. mark the job part as failed and submit it to print manager.
							jobPart.setState(JobState.CONVERSION_FAILED);
							submitIfConverted(jobPart.getJobId());
						} else {
							logger.info("Assigning the Job " + jobPart.getFullJobPartId() + " to local CUPS converter");
							// The PDF converter is called directly on the caller's thread rather
							// than through the local queue.
							converterFactory.getConverter(ConverterType.PDF_RENDERER).convert(jobPart);
						}
					}
				}
				catch (EntityNotFoundException e) {
					logger.warning("Printer not found: " + jobPart.getPrinterId());
				}
			}
			else if ( jobPart.getState() == JobState.CONVERSION_FAILED ) {
				// Failure reports only trigger the completion check, which counts this part as
				// final.
				logger.warning("Received conversion failure notification: jobid: " + jobPart.getFullJobPartId());
				submitIfConverted(jobPart.getJobId());
			}
			else {
				logger.warning("LocalRendering_ConversionDone() - Unknown job state");
			}
		}
		else {
			jobPart.setState(JobState.CONVERSION_FAILED);
			// see if we can submit this part to the printer.
			submitIfConverted(jobPart.getJobId());
		}
	}
	
	/*
	 * Event handler for local converter
	 * Called when file conversion is completed.
	 */
	public void localConversionDone(JobPart jobPart) {
		// Both final outcomes lead to the same completion check. Any other state is logged and
		// otherwise ignored.
		if ( jobPart.getState() == JobState.CONVERTED ) {
			logger.info("Received conversion notification: jobid: " + jobPart.getFullJobPartId() + ", converted uri: " + jobPart.getConvertedJobURI());
			submitIfConverted(jobPart.getJobId());
		}
		else if ( jobPart.getState() == JobState.CONVERSION_FAILED ) {
			logger.warning("Received conversion failure notification: jobid: " + jobPart.getFullJobPartId());
			submitIfConverted(jobPart.getJobId());
		}
		else {
			logger.warning("localConversionDone() - Unknown job state");
		}
	}
	
	/**
	 * Processes job parts from the local rendering queue
	 */
	public void run() {
		
		// Polls every 100 ms when the queue is empty. Each converter call runs on this thread, so
		// local parts are handled one at a time in queue order. An interrupt during the sleep ends
		// the loop for good.
		while( terminateFlag == false ) {
			if( localJobPartList.isEmpty() == false) {
				processLocalJobPart(localJobPartList.get(0));
				// The head is removed only after processing. This works only because processing
				// never reorders the queue's head.
				localJobPartList.remove(0);
			}
			else {
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					logger.log(Level.WARNING, "Job manager thread interrupted. Exiting", e);
					break;
				}
			}
		}
	}
	
	/**
	 * Used by test routines.
	 * 
	 * @param rendererIDList
	 */
	protected void _rendererNotifytest(String rendererIDList, HashMap<String,ArrayList<JobPart>> testJobRendererMap){

		// Swaps in the given map, then runs the normal inactive-renderer handling against it.
		this.jobRendererMap = testJobRendererMap;
		
		_rendererNotify(rendererIDList);
	}


	private void _rendererNotify(String rendererid){
		
		// Locks the map and then the renderer's list. Every claimed part is re-routed and saved,
		// the list is emptied and the entry removed. A later status from that renderer for these
		// parts then finds no entry and gets JOB_MANAGER_UNKNOWN_JOB.
		synchronized(jobRendererMap){
			// <rendererid, joblist>
			ArrayList<JobPart> jobPartList = jobRendererMap.get(rendererid);
			
			if (jobPartList != null) {
				synchronized (jobPartList){
					for (JobPart jobPart : jobPartList) {
	
						_processInActiveRendererJobPart(jobPart);
	
						try {
							DataStore dataStore;
							dataStore = DataStoreFactory.getDataStore();
							dataStore.save(jobPart);
						} catch (InvalidDataException e) {
							logger.warning(e.getMessage());
						}
					}
	
					jobPartList.clear();
	
				}
			}
			
			// The entry is removed even when no list was found for the id.
			jobRendererMap.remove(rendererid);
		}
	}

	/**
	 * Used by test routines.
	 * @param rendererIDList
	 * @param testJobRendererMap
	 */
	protected void _rendererNotifyForUpdatetest(String rendererIDList, HashMap<String,ArrayList<JobPart>> testJobRendererMap) {
		
		this.jobRendererMap = testJobRendererMap;
		_rendererNotifyForUpdate(rendererIDList);
	}
	
	private void _rendererNotifyForUpdate(String rendererIDList) {

		// The string is used as a single map key. Every part is passed to
		// processUpdateRendererJobPart and saved, and then the list is emptied. Unlike
		// _rendererNotify, the map entry itself is kept.
		synchronized (jobRendererMap) {
			// <rendererid, joblist>
			ArrayList<JobPart> jobPartList = jobRendererMap.get(rendererIDList);
			if (jobPartList != null) {
				synchronized (jobPartList) {

					for (JobPart jobPart : jobPartList) {

						processUpdateRendererJobPart(jobPart, rendererIDList);

						try {
							DataStore dataStore;
							dataStore = DataStoreFactory.getDataStore();
							dataStore.save(jobPart);
						} catch (InvalidDataException e) {
							logger.warning(e.getMessage());
						}
					}

					jobPartList.clear();

				}
			}
		}
	}

	@Override
	public void rendererNotify(String renderidlist){
		
		// Logs the renderer details before delegating to the private handler.
		logger.info("Received inactive renderer notification from the RSM. " + renderingManagerThread.getRendererDetails(renderidlist));
		
		_rendererNotify(renderidlist);
	}

	@Override
	public void rendererNotifyForUpdate(String rendererIDList) {

		// Logs the renderer details and delegates to the update handler.
		logger.info("Received update renderer notification from the RSM. " + renderingManagerThread.getRendererDetails(rendererIDList));
		
		_rendererNotifyForUpdate(rendererIDList);
	}
	
	public void rendererNotify(String[] rendererIDList) {
	    logger.info("Awaiting a response from the renderer(s): " + Arrays.toString(rendererIDList));
		
	    // Each id is handled as its own inactive-renderer notification, in array order.
	    for( String rid : rendererIDList ) {
            	_rendererNotify(rid);
	    }
	}
		
	/**
	 * Used by test routines
	 * @param remoteJobPartList
	 * @param testJobRendererMap
	 */
	protected void initilizeremoteJobPartListandjobRendererMap(ArrayList<JobPart> remoteJobPartList, HashMap<String,ArrayList<JobPart>> testJobRendererMap){
		
		// Replaces both the remote queue and the renderer map with the given collections.
		this.remoteJobPartList=remoteJobPartList;
		this.jobRendererMap=testJobRendererMap;
	}
	
	/*
	 * Returns true if a job is available, false otherwise.
	 * On return, proxyjob contains the details of the assigned job or the error.
	 */
	synchronized public boolean processGetJob(final String rendererid, final ProxyJob proxyjob) {
		// Synchronized on this object, like getNextJobId, so only one renderer claims a part at a
		// time. An empty queue returns false at once with JOB_MANAGER_NO_JOBS.
		logger.fine("Received a get job request from renderer id: " + renderingManagerThread.getRendererDetails(rendererid));
		
		// If the remote queue is empty, just return false 
		
		if(remoteJobPartList.size() <= 0) {
			proxyjob.setErrorCode(GlobalErrorCodes.JOB_MANAGER_NO_JOBS);
			proxyjob.setErrorDesc("JobManager - No jobs available. Queue is empty.");
			logger.fine("No jobs available. Queue is empty.");
			return false;
		}
		
		logger.info("Finding a matching job for the renderer: "+ renderingManagerThread.getRendererDetails(rendererid));
		
		// See if we can find a job that the renderer can handle
		
		for(int index=0; index<remoteJobPartList.size();) {
			
			// The index moves forward only when a part is kept. Removing a part leaves the index
			// pointing at the next one. Example: with [missing file, pdf part] and a renderer that
			// supports pdf, the first part fails and is removed, and the pdf part then sits at
			// index 0 and is assigned.
			final JobPart jobPart = remoteJobPartList.get(index);
			
			// Check if given jobURI is valid or not
			String fileLocation = jobPart.getJobURI();
			Path fd = null;
			
			if( fileLocation != null ) {
				fd = Paths.get(fileLocation);
			}
			
			boolean fileExists = false;
			
			if( fd != null ) {
				fileExists = Files.exists(fd, LinkOption.NOFOLLOW_LINKS);
			}
					
			if( fileExists  ) {		
				
				String docFormat = jobPart.getFormat();
				
				if ( jobPart.getState() == JobState.CONVERTED_TO_PDF ) {
					// A part with an intermediate PDF is offered to renderers as pdf.
					docFormat = FORMAT_PDF;
				}
				
				if(renderingManagerThread.isFormatSupported(rendererid, docFormat)) {
								
					// The renderer can handle the job, pass this onto the renderer
					
					ArrayList<JobPart> partList = null;				
					// Gets the renderer's list, or creates one, under the map lock. It is put back
					// into the map under both locks so a new list is registered.
					synchronized(jobRendererMap) {
						partList = jobRendererMap.get(rendererid);
						if(partList == null) {
							partList = new ArrayList<JobPart>();
						}
					}
					
					synchronized(partList) {
						partList.add(jobPart);
						synchronized(jobRendererMap) {
							jobRendererMap.put(rendererid, partList);
						}
						
						// Marking the part CONVERTING ties it to this renderer.
						// processGetJobStatus and the notifications find it through
						// jobRendererMap. An error code of 0 tells the caller the assignment
						// worked.
						jobPart.setState(JobState.CONVERTING);
						jobPart.setRendererId(rendererid);
						proxyjob.setPrinterId(jobPart.getPrinterId());
						proxyjob.setJobId(jobPart.getJobId());
						proxyjob.setPartId(jobPart.getPartId());
						proxyjob.setJobURI(jobPart.getJobURI());
						proxyjob.setPrintingOptions(jobPart.getPrintingOptions());
						proxyjob.setFormat(docFormat);
						proxyjob.setRendererId(rendererid);
						proxyjob.setErrorCode(0);
						proxyjob.setErrorDesc("JobManager - Assigned Job: " + jobPart.getFullJobPartId() + " to renderer: " + rendererid);
						logger.info("Assigned Job: " + jobPart.getFullJobPartId() + " to renderer: "+ renderingManagerThread.getRendererDetails(rendererid));
					}
										
					// Update the job state in the data store
					
					try {
						DataStore dataStore;
						dataStore = DataStoreFactory.getDataStore();
						dataStore.save(jobPart);
					} catch (InvalidDataException e) {
						logger.warning(e.getMessage());
					}
					
					// Remove the job from the list and return it to the renderer
						
					remoteJobPartList.remove(index);
					return true;				
				}
				// A part this renderer cannot handle stays queued for other renderers.
				index++;
			}
			else {
				jobPart.setState(JobState.CONVERSION_FAILED);
				// see if we can submit this part to the printer.
				submitIfConverted(jobPart.getJobId());
				remoteJobPartList.remove(index);
			}
		}
		
		// Reached when every remaining part was unsupported by this renderer or removed because
		// its file was missing.
		proxyjob.setErrorCode(GlobalErrorCodes.JOB_MANAGER_NO_JOBS);
		proxyjob.setErrorDesc("JobManager - No matching jobs available.");
		logger.fine("No matching jobs available.");

		return false;
	}

	/**
	 * Used by test routines
	 *   
	 * @param rid
	 * @param testJobRendererMap
	 */
	protected void initilizejobRendererMap(String rid, HashMap<String,ArrayList<JobPart>> testJobRendererMap) {
		
		this.jobRendererMap = testJobRendererMap;
		
	}
	/**
	 * Processes the status of a job that was sent to the renderer
	 * and marks the job as converted if it was successful
	 * @param proxyJob
	 * @return true if the status was accepted
	 */
	public boolean processGetJobStatus(final ProxyJob proxyJob) {
		final String rendererid = proxyJob.getRendererId();
		logger.info("Received job id: " + proxyJob.getFullJobPartId() + ", status: " + proxyJob.getState());
		// Only CONVERTED or CONVERSION_FAILED are accepted. Any other reported state is refused
		// with JOB_MANAGER_UNKNOWN_STATE and leaves the part as it is.
		if ( proxyJob.getState() != JobState.CONVERTED && proxyJob.getState() != JobState.CONVERSION_FAILED ) {
			logger.info("Invalid job state: " + proxyJob.getState() + " jobid: " + proxyJob.getFullJobPartId());
			proxyJob.setErrorCode(GlobalErrorCodes.JOB_MANAGER_UNKNOWN_STATE);
			proxyJob.setErrorDesc("Invalid job state: " + proxyJob.getState());
			return false;
		}
		
		ArrayList<JobPart> partList = null;
		
		// The map lock is released before the list is locked.
		synchronized(jobRendererMap) {
			partList = jobRendererMap.get(rendererid);
		}
		if ( partList != null ) {
			synchronized(partList) {
				for ( int counter = 0; counter < partList.size(); counter++ ) {
					JobPart jobPart = partList.get(counter);
					
					// Parts are matched by their full job part id.
					if (jobPart.getFullJobPartId().equals(proxyJob.getFullJobPartId()) ) {
						if ( proxyJob.getState() != JobState.CONVERTED ) {
							logger.warning("Job part: " + proxyJob.getFullJobPartId() + " could not be converted by renderer id: " + renderingManagerThread.getRendererDetails(rendererid));
							// The failure is saved first and the part leaves the renderer's list.
							// With fallback on, the part is reset and saved again before joining
							// the local queue: to CONVERTED_TO_PDF if it has a converted URI,
							// otherwise to CREATED.
							jobPart.setState(JobState.CONVERSION_FAILED);
							try {
								DataStore dataStore;
								dataStore = DataStoreFactory.getDataStore();
								dataStore.save(jobPart);
							} catch (InvalidDataException e) {
								logger.warning(e.getMessage());
							}
							partList.remove(counter);
							if ( GlobalSettings.isFallBackToLocalConverter() ) {
								//Move the failed job part to local queue...
								logger.info("Job part: " + proxyJob.getFullJobPartId() + " has been moved to local converter.");
								jobPart.setState(JobState.CREATED);
								if ( jobPart.getConvertedJobURI() != null ) {
									jobPart.setState(JobState.CONVERTED_TO_PDF);
								}
								
								try {
									DataStore dataStore;
									dataStore = DataStoreFactory.getDataStore();
									dataStore.save(jobPart);
								} catch (InvalidDataException e) {
									logger.warning(e.getMessage());
								}
								localJobPartList.add(jobPart);
							}
							else {
								// we cannot go for conversion.. submit the failed job part to print manager.
								submitIfConverted(jobPart.getJobId());
							}
							// A handled failure still counts as an accepted status.
							proxyJob.setErrorCode(0);
							return true;
						}
						else {
							// Check if the converted file exists...
							if ( verifyConversion(proxyJob) ) {
								logger.info("Job part: " + proxyJob.getFullJobPartId() + " successfully converted by renderer id: " + renderingManagerThread.getRendererDetails(rendererid));
								jobPart.setConvertedJobURI(proxyJob.getConvertedJobURI());
								jobPart.setState(JobState.CONVERTED);
								try {
									DataStore dataStore;
									dataStore = DataStoreFactory.getDataStore();
									dataStore.save(jobPart);
								} catch (InvalidDataException e) {
									logger.warning(e.getMessage());
								}
								partList.remove(counter);
								submitIfConverted(jobPart.getJobId());
								proxyJob.setErrorCode(0);
								return true;
							}
							else {
								// The part stays in the renderer's list and in its current state,
								// so the same renderer can report its status again.
								logger.warning("The converted file: " + jobPart.getConvertedJobURI() + " could not be found.");
								proxyJob.setErrorCode(GlobalErrorCodes.JOB_MANAGER_NO_CONVERTED_DATA);
								proxyJob.setErrorDesc("Could not find the converted file.");
								return false;
							}
						}
					}
				}
			}
		}
		
		// Reached when the renderer has no list, or its list holds no part with this id.
		logger.warning("The job id: " + proxyJob.getFullJobPartId() + " could not be found with renderer id: " + renderingManagerThread.getRendererDetails(rendererid) + ". Ignoring the job status.");
		proxyJob.setErrorCode(GlobalErrorCodes.JOB_MANAGER_UNKNOWN_JOB);
		proxyJob.setErrorDesc("There is no job: " + proxyJob.getFullJobPartId() + " mapped to renderer: " + renderingManagerThread.getRendererDetails(rendererid));
		return false;
	}
	
	/**
	 * Called with a ProxyJob, so ProxyJob must be a JobPart type. File.exists follows symbolic
	 * links, unlike the NOFOLLOW_LINKS checks elsewhere.
	 */
	private boolean verifyConversion(final JobPart job) {
		logger.info("verifying job id: " + job.getFullJobPartId());
		String convFileUri = job.getConvertedJobURI();
		
		if ( convFileUri != null ) {
			File convFile = new File(convFileUri);
			if ( convFile.exists() == false ) {
				logger.warning("Could not find converted file: " + convFile.getName());
				return false;
			}
		}
		else {
			logger.warning("Could not find converted file uri.");
			return false;
		}
		
		return true;
	}
		
	/*
	 * Returns the job with the given ID
	 */
	public Job getJobByID(final Long id) {
		// Returns only jobs registered through submit, and null for any other id.
		return jobList.get(id);
	}
	
	/**
	 * Recovers the jobs the data store reports as pending. CREATED, CONVERTING and
	 * CONVERTED_TO_PDF jobs go back through submit, which routes each part again. CONVERTED and
	 * CONVERSION_FAILED jobs go straight to the print manager. NOTIFIED jobs are deleted from the
	 * store, and jobs in other states are left as they are.
	 */
	public void processJobsInDB(){
		DataStore dataStore = DataStoreFactory.getDataStore();
		
		List<Job> userJobList = dataStore.getPendingJobList();
		
		if ( userJobList == null || userJobList.isEmpty() ) {
			return;
		}

		for(Job job: userJobList) {
			
			if((job.getState() == JobState.CREATED) || (job.getState() == JobState.CONVERTING)|| (job.getState() == JobState.CONVERTED_TO_PDF)) {
				
				logger.fine("Submitting pending print job with job id : " + job.getId().toString());
				submit(job);
			}
			if((job.getState() == JobState.CONVERTED) || (job.getState() == JobState.CONVERSION_FAILED)) {
				logger.fine("Submitting Converted/Conversion failed print job to Print Manager. Job Id: "+ job.getId());
				// Submit the job to print manager
				globalPrintManager.submit(job);		
			}
			if((job.getState() == JobState.NOTIFIED)) {
				dataStore.removeJob(job);
			}
		}
	}
	
	
	private void _processInActiveRendererJobPart(JobPart jobPart){
		
		// The part is reset to CREATED. Its format is checked against the service as a whole,
		// because its renderer is no longer available.
		RSMSupport rsmStatus = renderingManagerThread.isFormatSupported(jobPart.getFormat());
		jobPart.setState(JobState.CREATED);

		boolean isInternapRendererConvertedJob = false;
		if(jobPart.getConvertedJobURI() != null){
			isInternapRendererConvertedJob = true;
		}
		// A converted URI means the internal renderer already produced a PDF,
		// so continue from the PDF stage
		if(isInternapRendererConvertedJob){
			jobPart.setState(JobState.CONVERTED_TO_PDF);
			rsmStatus = renderingManagerThread.isFormatSupported("pdf");
		}

		// Here a part fails when the status is anything other than NOT_SUPPORTED or
		// SUPPORTED_INACTIVE, or when fallback is off. So, unlike submit, NOT_SUPPORTED with
		// fallback off fails. Example: a "doc" part with SUPPORTED_INACTIVE, fallback on and no
		// converted URI is queued locally as CREATED.
		if( rsmStatus == RSMSupport.SUPPORTED_ACTIVE) {

			logger.warning("Moving the job part: " + jobPart.getFullJobPartId() +" assigned to renderer: " + renderingManagerThread.getRendererDetails(jobPart.getRendererId()) + " back to the remote queue.");
			remoteJobPartList.add(jobPart);
		}
		else if((rsmStatus != RSMSupport.NOT_SUPPORTED && rsmStatus != RSMSupport.SUPPORTED_INACTIVE)
				|| GlobalSettings.isFallBackToLocalConverter()== false ) {
		
			logger.warning("The  job " + jobPart.getFullJobPartId() + " could not be converted.");
			jobPart.setState(JobState.CONVERSION_FAILED);
			// see if we can submit this part to the printer.
			submitIfConverted(jobPart.getJobId());
		}
		else {
			logger.warning("Moving the job part: " + jobPart.getFullJobPartId() +" assigned to renderer: " + renderingManagerThread.getRendererDetails(jobPart.getRendererId()) + " back to the local renderer queue.");
			if(isInternapRendererConvertedJob) {
				// A part with an intermediate PDF skips the local queue and is routed again at
				// once from the PDF stage.
				localRendererConversionDone(jobPart);
			} else {
				localJobPartList.add(jobPart);				
			}
		}
	}
	
	private void processUpdateRendererJobPart(JobPart jobPart, String rendererIDList){

		// The RSM is asked whether the given renderer id still supports the part's declared
		// format. Parts it still supports are left unchanged, although the caller still clears
		// them from the renderer's list.
		if(!renderingManagerThread.isFormatSupported( jobPart.getFormat() ,rendererIDList) ) {
			
			RSMSupport rsmStatus = renderingManagerThread.isFormatSupported(jobPart.getFormat());
			// The part is reset and its format checked against the service as a whole, as in
			// _processInActiveRendererJobPart.
			jobPart.setState(JobState.CREATED);
			
			boolean isInternapRendererConvertedJob = false;
			
			if(jobPart.getConvertedJobURI() != null){
				isInternapRendererConvertedJob = true;
			}
			
			if(isInternapRendererConvertedJob){
				jobPart.setState(JobState.CONVERTED_TO_PDF);
				rsmStatus = renderingManagerThread.isFormatSupported("pdf");
			}

			// The routing rules are the same as for an inactive renderer: remote queue, failure,
			// or local handling depending on status and the fallback setting.
			if( rsmStatus == RSMSupport.SUPPORTED_ACTIVE) {

				logger.warning("Moving the job part: " + jobPart.getFullJobPartId() +" assigned to renderer: " + renderingManagerThread.getRendererDetails(jobPart.getRendererId()) + " back to the remote queue.");
				remoteJobPartList.add(jobPart);
			}
			else if((rsmStatus != RSMSupport.NOT_SUPPORTED && rsmStatus != RSMSupport.SUPPORTED_INACTIVE)
					|| GlobalSettings.isFallBackToLocalConverter()== false ) {

				logger.warning("The  job " + jobPart.getFullJobPartId() + " could not be converted.");
				jobPart.setState(JobState.CONVERSION_FAILED);
				// see if we can submit this part to the printer.
				submitIfConverted(jobPart.getJobId());
			}
			else {
				logger.warning("Moving the job part: " + jobPart.getFullJobPartId() +" assigned to renderer: " + renderingManagerThread.getRendererDetails(jobPart.getRendererId()) + " back to the local renderer queue.");
				// A part with an intermediate PDF is routed again from the PDF stage straight
				// away; any other part joins the local queue.
				if(isInternapRendererConvertedJob) {
					localRendererConversionDone(jobPart);
				} else {
					localJobPartList.add(jobPart);					
				}
			}
		}
	}
	/**
	 * Cleanly terminates the job manager thread
	 * 
	 */
	public void terminate() {
		
		logger.info("Job Manager terminate method called:" + Thread.currentThread().getId());
		// Only sets the flag: the loop stops after the current part or sleep finishes. The thread
		// is neither interrupted nor joined.
		terminateFlag = true;
	}

	@Override
	public Printer findPrinterByJobUri(String file)
			throws EntityNotFoundException {
		// Not implemented, always returns null
		return null;
	}
}
