package com.novell.service.iprint.rendering.pdf;

import com.novell.service.iprint.commons.enums.GlobalSettings;
import com.novell.service.iprint.commons.exceptions.InvalidDataException;
import com.novell.service.iprint.components.bean.email.JobPart;
import com.novell.service.iprint.components.bean.email.JobState;
import com.novell.service.iprint.rendering.Converter;
import com.novell.service.iprint.services.EmailJobManagementService;
import com.novell.service.iprint.services.data.DataStore;
import com.novell.service.iprint.services.data.DataStoreFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.logging.Logger;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * This class is responsible for converting PDFs. Responsibility: 1. Run the
 * pdf renderer script on the job file. 2. Update job's data. a) Converted
 * job uri. b) Job state -> CONVERTED or CONVERSION_FAILED
 * 
 */
@Component("pdf2PdfConverter")
public class Pdf2PdfConverter implements Converter {
	private static Logger logger = Logger.getLogger(Pdf2PdfConverter.class
			.getName());

	// Get pdf conversion thread count.
	private static int DEFAULT_CONVERSION_THREAD_COUNT = GlobalSettings
			.getPdfConversionThreadCount();
	
	private static final String IPRINTMOBILE_CONVERTED_DIR = GlobalSettings.getHomeDirectory()
			+ "drivers" + GlobalSettings.FILE_PATH_SEPARATOR + "spool"
			+ GlobalSettings.FILE_PATH_SEPARATOR;

	private static int DEFAULT_CONVERSION_WAIT_TIME = GlobalSettings
			.getConversionWaitTime();

	/**
	 * Pool size is read once, when the class loads. At most that many renderer script processes
	 * run at the same time, and further jobs wait in the executor queue.
	 */
	private final ExecutorService executor = Executors
			.newFixedThreadPool(DEFAULT_CONVERSION_THREAD_COUNT);

	@Autowired
	private EmailJobManagementService emailJobManager;


	/**
	 * Returns at once. The job's state and converted URI are set later, on a pool thread.
	 */
	public void convert(JobPart job) {
		logger.info("Job Id: " + job.getFullJobPartId());
		executor.execute(new PDFConversionRunnable(job));
	}
	
	public void convert2pdf(JobPart job) throws UnsupportedOperationException {
		// not implemented
	}
	
	private class PDFConversionRunnable implements Runnable {
		private JobPart job;

		public PDFConversionRunnable(JobPart job) {
			this.job = job;
		}

		public void run() {
			_convertUsingQpdf(job);
		}
	}

	
	/**
	 * Runs the renderer script and blocks until it exits. Only exit code 0 counts as success. The
	 * job is saved and reported both on success and on failure, including when the process cannot
	 * start.
	 */
	private void _convertUsingQpdf(JobPart job) {
		boolean conversionSuccess = false;
		
		// Build the command
		List<String> commandBuilder = new ArrayList<String>();
		commandBuilder.add("/usr/bin/sh");
		commandBuilder.add("/opt/novell/iprintmobile/bin/pdfrenderer.sh");
		// The copies flag is passed only for more than one copy. A value of 1, 0 or a negative
		// number leaves the script's default.
		if (job.getPrintingOptions() != null &&
				job.getPrintingOptions().getCopies() > 1){
			commandBuilder.add("-c");
			commandBuilder.add(String.valueOf(job.getPrintingOptions().getCopies()));
		}
		// A null or empty page range adds no "-p" argument.
		if (job.getPrintingOptions() != null &&
				job.getPrintingOptions().getPageRange() != null &&
				job.getPrintingOptions().getPageRange().length()!=0){
			commandBuilder.add("-p");
			commandBuilder.add(job.getPrintingOptions().getPageRange());
		}
		
		commandBuilder.add("-i");
		commandBuilder.add(job.getJobFileUri());
		commandBuilder.add("-o");
		// The output path is the input path plus ".pdf", e.g. "/spool/job1" becomes
		// "/spool/job1.pdf". The converted URI set on success must use the same suffix.
		commandBuilder.add(job.getJobFileUri() + ".pdf");

		// The list's bracketed text is used only for logging. ProcessBuilder receives each element
		// as a separate argument.
		String commandString = commandBuilder.toString();
		logger.info("Command string: " + commandString);

		try {
			// Initialize the process and start that
			ProcessBuilder processBuilder = new ProcessBuilder(commandBuilder);
			// The script's combined output is discarded, so the child never blocks on a full pipe.
			processBuilder.redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD);
			Process pdfConversionProcess = processBuilder.start();
			
			// wait for the pdf conversion process to complete.
			int errorCode = pdfConversionProcess.waitFor();
			
			// Check the error code and set the conversion status flag accordingly
			if (errorCode == 0){
				conversionSuccess = true;
			}
		} catch (IOException | InterruptedException e) {
			logger.warning("Failed to convert the document: "
					+ job.getJobURI() + ". " + e);
		}
		
		// Update job with converted status
		if (conversionSuccess){
			job.setConvertedJobURI(job.getJobFileUri() + ".pdf");
			job.setState(JobState.CONVERTED);
		} else {
			job.setState(JobState.CONVERSION_FAILED);	// conversion failed.
		}
		
		// Save updated job with the data store.
		DataStore dataStore = DataStoreFactory.getDataStore();
		try {
			dataStore.save(job);
			// The manager is notified only after the save succeeds. If save throws
			// InvalidDataException, it is not called for this job.
			emailJobManager.localConversionDone(job);
		} catch (InvalidDataException e) {
			logger.warning(e.getMessage());
		}
	}
}
