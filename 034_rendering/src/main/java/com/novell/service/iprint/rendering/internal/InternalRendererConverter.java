package com.novell.service.iprint.rendering.internal;

import com.novell.service.iprint.commons.enums.GlobalSettings;
import com.novell.service.iprint.commons.exceptions.InvalidDataException;
import com.novell.service.iprint.components.bean.email.JobPart;
import com.novell.service.iprint.components.bean.email.JobState;
import com.novell.service.iprint.rendering.Converter;
import com.novell.service.iprint.rendering.exceptions.ConverterException;
import com.novell.service.iprint.rendering.exceptions.ConverterInitException;
import com.novell.service.iprint.services.ActionReceiverService;
import com.novell.service.iprint.services.EmailJobManagementService;
import com.novell.service.iprint.services.data.DataStoreFactory;

import jakarta.annotation.PreDestroy;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * The InternalRendererConverter provides methods for converting the document
 * into a PDF object.<br>
 * Upon getting the job part, the convert method spawns a runnable for
 * conversion and logs the progress of the conversion.
 * 
 * Implementation wise, this class uses keyview as the convertor library.
 */
@Component("internalRendererConverter")
public class InternalRendererConverter implements Converter {

	/* Logger service allows logging messages for our application */
	private static Logger logger = Logger.getLogger(InternalRendererConverter.class.getName());

	/* Default conversion thread count */
	private static int DEFAULT_CONVERSION_THREAD_COUNT = GlobalSettings.getOutsideInConversionThreadCount();

	@Autowired
	EmailJobManagementService emailJobManager;

	private ExecutorService executor;

	private boolean imagePassthrough = true;

	public InternalRendererConverter() throws ConverterInitException {
		init();
	}

	private void init() throws ConverterInitException {
		// The pool size is read from GlobalSettings once, when the class loads. A value of zero or
		// less makes newFixedThreadPool throw IllegalArgumentException.
		executor = Executors.newFixedThreadPool(DEFAULT_CONVERSION_THREAD_COUNT);
	}

	/**
	 * This method spawns a runnable task that is responsible for carrying out the
	 * conversion.
	 * 
	 * <ul>
	 * <li>Job part is passed as an argument, to enable sending the object itself to
	 * the converter.</li>
	 * <li>The conversion runs the keyview converter as an external process.</li>
	 * <li>Executor maintains a thread pool containing the conversion
	 * threads/handlers.</li>
	 * </ul>
	 * 
	 * @param job
	 *            to be converted and rendered
	 */
	@Override
	public void convert(JobPart job) {

		logger.info("Job Id: " + job.getFullJobPartId());
		// Returns at once. The outcome reaches emailJobManager and the job state later, not the
		// caller.
		executor.execute(new InternalRendererConversionRunnable(job));
	}

	@Override
	public void convert2pdf(JobPart jobPart) throws UnsupportedOperationException {
		/* Not supported by Internal Renderer Converter */
	}

	/**
	 * Synchronized on the converter, so only one conversion runs at a time, however many pool
	 * threads there are.
	 */
	private synchronized void _convert(JobPart job) throws ConverterException {

		String jobURI = job.getJobURI();
		// The name is the text after the last separator, or the whole URI when there is none. For
		// example, with '/' as the separator, a/b/job1.doc gives job1.doc.pdf in the spool area.
		String fileName = jobURI.substring(jobURI.lastIndexOf(GlobalSettings.FILE_PATH_SEPARATOR) + 1);

		/* Define input file path */
		String inputFilePath = job.getJobURI();

		/* Define output file path */
		String outputFilePath = ActionReceiverService.JOB_SPOOL_AREA + fileName + ".pdf";

		/* Create a ProcessBuilder instance with the command and output redirection */
		try {
			// The binary path is relative to the working directory set below. Every conversion
			// overwrites the same stdout file.
			ProcessBuilder processBuilder = new ProcessBuilder("./cnv2pdf", inputFilePath, outputFilePath);
			processBuilder.directory(new File("/opt/MicroFocus/keyview-converter/linux/x86-64/"));
			processBuilder.redirectOutput(new File("/tmp/keyviewOutput.txt"));
			processBuilder.redirectErrorStream(true);

			/* Start the process */
			Process pdfConversionProcess = processBuilder.start();

			/* Wait for the process to complete */
			int errorCode = pdfConversionProcess.waitFor();

			// A zero exit code alone is not success: the output file must also exist. A symlink
			// counts as present without being followed.
			if (errorCode == 0) {
				/* Check output file creation */
				Path outputFileLocation = Paths.get(outputFilePath);
				if (Files.exists(outputFileLocation, LinkOption.NOFOLLOW_LINKS)) {
					logger.info("Job " + job.getFullJobPartId() + " converted successfully to PDF document");
					job.setState(JobState.CONVERTED_TO_PDF);
					job.setConvertedJobURI(outputFilePath);
				} else {
					job.setState(JobState.CONVERSION_FAILED);
				}
			} else {
				// A nonzero exit marks the job part failed and falls through to the save and notify
				// below.
				logger.warning("Failed to convert the document: " + job.getJobURI() + " error: " + errorCode);
				job.setState(JobState.CONVERSION_FAILED);
			}
		} catch (IOException e) {
			// IO and interrupt failures fall through to the save and notify below with the failed
			// state.
			logger.warning("Exception caught while conversion: " + e.getMessage());
			job.setState(JobState.CONVERSION_FAILED);
		} catch (InterruptedException e) {
			logger.warning("Exception caught while conversion: " + e.getMessage());
			job.setState(JobState.CONVERSION_FAILED);
		}

		/* Persist the job and notify the iPrint controller with the converted job part */
		try {
			// Saved before notifying, so the manager is told only after the state is stored.
			DataStoreFactory.getDataStore().save(job);
			logger.info("Job State after local convertion : " + job.getState() + " : job id := " + job.getPartId());
			emailJobManager.localRendererConversionDone(job);
		} catch (InvalidDataException e) {
			logger.warning(e.getMessage());
		}
	}

	@PreDestroy
	public void terminate() {
		logger.info("Local Converter terminate method called:" + Thread.currentThread().getId());
		// Queued conversions still run. The wait is capped at one minute and does not force
		// running tasks to stop.
		executor.shutdown();
		try {
			executor.awaitTermination(1, TimeUnit.MINUTES);
		} catch (InterruptedException e) {
			logger.warning("Exception thrown while gracefully shutting down Internal Renderer Converter executor." + e.getMessage());
		}
	}

	private boolean isTextFormat(String fileFormat) {
		return fileFormat == null ? false
				: (fileFormat.equalsIgnoreCase("txt") || fileFormat.equalsIgnoreCase("html") || fileFormat.equalsIgnoreCase("htm"));
	}

	private class InternalRendererConversionRunnable implements Runnable {
		private JobPart job;

		public InternalRendererConversionRunnable(JobPart job) {
			this.job = job;
		}

		@Override
		public void run() {
			try {
				_convert(job);
			} catch (ConverterException e) {
				logger.log(Level.WARNING, "Conversion Failure", e);
				logger.warning("Conversion failed, Job Part ID: " + job.getFullJobPartId() + ",user: " + job.getUserId());
				job.setState(JobState.CONVERSION_FAILED);
			}
		}
	}
}
