/*
 * Prints each email job part through the system lp command on a fixed thread pool and then
 * collects the output that the print system leaves in a spool directory. convert only queues a
 * monitor task and returns at once. The monitor starts a separate thread that runs _convert and
 * polls it about once a second, up to the configured wait time. verifyConversion then moves the
 * spooled file next to the job file as ".prn". The monitor sets the job state to CONVERTED or
 * CONVERSION_FAILED, cancels the queue on failure, saves the job and notifies the email job
 * manager.
 */
package com.novell.service.iprint.rendering.pdf;

import com.novell.service.iprint.commons.enums.GlobalSettings;
import com.novell.service.iprint.commons.enums.MediaType;
import com.novell.service.iprint.commons.exceptions.EntityNotFoundException;
import com.novell.service.iprint.commons.exceptions.InvalidDataException;
import com.novell.service.iprint.components.bean.email.JobPart;
import com.novell.service.iprint.components.bean.email.JobState;
import com.novell.service.iprint.components.model.Printer;
import com.novell.service.iprint.components.model.email.PrintingOptions;
import com.novell.service.iprint.rendering.Converter;
import com.novell.service.iprint.rendering.exceptions.ConverterException;
import com.novell.service.iprint.rendering.exceptions.ConverterInitException;
import com.novell.service.iprint.services.EmailJobManagementService;
import com.novell.service.iprint.services.PrinterManagementService;
import com.novell.service.iprint.services.data.DataStore;
import com.novell.service.iprint.services.data.DataStoreFactory;

import jakarta.annotation.PreDestroy;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("pdfConverter")
public class PDFConverter implements Converter {
	/**
	 * Directory where the converted output of lp is looked for: the home directory followed by
	 * "drivers", "spool" and a trailing separator.
	 */
	private static final String IPRINTMOBILE_CONVERTED_DIR = GlobalSettings.getHomeDirectory() + "drivers"
			+ GlobalSettings.FILE_PATH_SEPARATOR + "spool" + GlobalSettings.FILE_PATH_SEPARATOR;

	private static Logger logger = Logger.getLogger(PDFConverter.class.getName());
	/**
	 * Both settings are read once, when the class loads, so a change to them takes effect only
	 * after a restart.
	 */
	private static int DEFAULT_CONVERSION_THREAD_COUNT = GlobalSettings.getPdfConversionThreadCount();
	private static int DEFAULT_CONVERSION_WAIT_TIME = GlobalSettings.getConversionWaitTime();

	private ExecutorService executor;

	@Autowired
	private PrinterManagementService printerManager;

	@Autowired
	private EmailJobManagementService emailJobManager;

	public PDFConverter() throws ConverterInitException {
		configure();
	}

	private void configure() {
		// The pool size bounds how many jobs are monitored at once; further convert calls wait in
		// the pool's queue.
		executor = Executors.newFixedThreadPool(DEFAULT_CONVERSION_THREAD_COUNT);
	}

	/**
	 * Builds the lp argument list in a fixed order (queue, media, fit-to-page, landscape, copies,
	 * page range, sides, file) and blocks until lp exits. A non-zero exit code or a failure to
	 * start lp is thrown as ConverterException.
	 */
	private void _convert(JobPart job) throws ConverterException {
		Process pdfConversionProcess = null;

		List<String> commandBuilder = new ArrayList<String>();
		commandBuilder.add("/usr/bin/lp");

		String printerName = job.getPrinterId();
		printerManager.checkDriverAssociation(printerName);

		// Printer Name
		commandBuilder.add("-d");
		// Color jobs go to the queue with "_COLOR" appended.
		commandBuilder.add(getPrinterQueue(job));
		// Media Type
		commandBuilder.add("-o");
		commandBuilder.add("media=" + getMediaType(job));
		commandBuilder.add("-o");
		commandBuilder.add("fit-to-page");

		// Landscape
		if (job.getPrintingOptions() != null && job.getPrintingOptions().isLandscapeMode()) {
			commandBuilder.add("-o");
			commandBuilder.add("landscape");
		}
		// Copies
		if (job.getPrintingOptions() != null && job.getPrintingOptions().getCopies() > 1) {
			commandBuilder.add("-n");
			commandBuilder.add(String.valueOf(job.getPrintingOptions().getCopies()));
		} else {
			// Set default no of copy as 1
			commandBuilder.add("-n");
			commandBuilder.add("1");
		}
		// Page Range
		if (job.getPrintingOptions() != null && job.getPrintingOptions().getPageRange() != null
				&& !(job.getPrintingOptions().getPageRange()).isEmpty()) {
			commandBuilder.add("-P");
			commandBuilder.add(job.getPrintingOptions().getPageRange());
		}
		// Duplex
		if (job.getPrintingOptions() != null && job.getPrintingOptions().isDuplex()) {
			// In landscape, duplex flips on the short edge, so the back pages read the same way up
			// as the front; portrait flips on the long edge.
			if (job.getPrintingOptions().isLandscapeMode()) {
				commandBuilder.add("-o");
				commandBuilder.add("sides=two-sided-short-edge");
			} else {
				commandBuilder.add("-o");
				commandBuilder.add("sides=two-sided-long-edge");
			}
		} else {
			commandBuilder.add("-o");
			commandBuilder.add("sides=one-sided");
		}

		commandBuilder.add(job.getJobFileUri());

		// List.toString gives the bracketed, comma-separated form, which is used only for the log.
		String commandString = commandBuilder.toString();
		logger.info("Lp command string: " + commandString);

		try {
			// Each list element is passed as its own argument with no shell parsing, so spaces in
			// a page range or file path stay inside one argument.
			ProcessBuilder processBuilder = new ProcessBuilder(commandBuilder);
			pdfConversionProcess = processBuilder.start();
			int errorCode = pdfConversionProcess.waitFor();
			if (errorCode != 0) {
				throw new ConverterException("Failed to convert the document: " + job.getJobURI());
			}
			logger.info("Job : " + job.getFullJobPartId() + ", File: " + job.getJobURI() + " converted succesfully");
		} catch (IOException e) {
			logger.warning("Failed to convert the document: " + job.getJobURI() + ". " + e);
			throw new ConverterException(e);
		} catch (InterruptedException e) {
			logger.warning("Failed to convert the document: " + job.getJobURI() + ". " + e);
			// Reached when the monitor interrupts this thread after a timeout; the lp process is
			// killed so it does not outlive the job.
			pdfConversionProcess.destroy();
			throw new ConverterException(e);
		}
	}

	@Override
	public void convert(JobPart job) {
		logger.info("Job Id: " + job.getFullJobPartId());
		executor.execute(new PDFConversionRunnableMonitor(job));
	}

	@Override
	public void convert2pdf(JobPart job) throws UnsupportedOperationException {
		logger.info("Job ID: " + job.getFullJobPartId());
	}

	/**
	 * Looks for the spooled output under the job file's last path segment plus ".prn". For
	 * example, a job file "/a/b/doc.pdf" is looked for as IPRINTMOBILE_CONVERTED_DIR +
	 * "doc.pdf.prn". The file is then moved to getJobURI() + ".prn", replacing any existing file.
	 * The method returns true, and sets the converted URI, only when the moved file is non-empty.
	 */
	private boolean verifyConversion(JobPart job) {
		logger.info("verifying job id: " + job.getFullJobPartId());
		String jobURI = job.getJobFileUri();
		String convertedJobURI = jobURI + ".prn";
		String cupsConvertedFileName = convertedJobURI.substring(jobURI.lastIndexOf("/") + 1);
		String cupsConvertedFileURI = IPRINTMOBILE_CONVERTED_DIR + cupsConvertedFileName;

		// Verify the existence of CUPS converted file.
		File file = new File(cupsConvertedFileURI);
		if (!file.exists() || !file.canRead()) {
			// CUPS converted file doesn't exist
			return false;
		}

		// Move CUPS converted file to IPP Print Adapter spool directory
		String convertedFileURI = job.getJobURI() + ".prn";
		Path path = null;
		try {
			// After the move the spooled file is gone, so a later call for the same job finds
			// nothing and returns false.
			path = Files.move(Paths.get(cupsConvertedFileURI), Paths.get(convertedFileURI),
					StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			logger.warning("Error while moving file to PA's spool area.");
			return false;
		}

		File cFile = new File(convertedFileURI);
		if (path != null) {
			logger.info("Converted file size: " + cFile.length());
			if (cFile.length() > 0) {
				job.setConvertedJobURI(convertedFileURI);
			} else {
				logger.warning("Converted file size: " + cFile.length());
				return false;
			}
		} else {
			logger.warning("Copying of converted file failed : " + cupsConvertedFileURI);
			return false;
		}

		return true;
	}

	@PreDestroy
	public void terminate() {
		logger.info("PDF Converter terminate method called:" + Thread.currentThread().getId());
		// shutdown lets queued and running monitors finish, and awaitTermination waits at most one
		// minute for them; an interrupt is only logged.
		executor.shutdown(); // can use shutdownNow if we need abrupt termination of threads
		try {
			executor.awaitTermination(1, TimeUnit.MINUTES);
		} catch (InterruptedException e) {
			logger.warning("Exception thrown while gracefully shutting down PDF Converter executor." + e.getMessage());
		}
	}

	private class PDFConversionRunnableMonitor implements Runnable {
		private JobPart job;

		public PDFConversionRunnableMonitor(JobPart job) {
			this.job = job;
		}

		@Override
		public void run() {
			Thread cThread = new Thread(new PDFConversionRunnable(job));
			DataStore dataStore = DataStoreFactory.getDataStore();
			cThread.start();
			int waitTime = DEFAULT_CONVERSION_WAIT_TIME;
			// A CONVERSION_FAILED state set by the conversion thread does not end the loop.
			// Polling continues until verifyConversion succeeds or the wait time runs out.
			boolean conversionDone = false;
			try {
				Thread.sleep(1000);
			} catch (InterruptedException i) {
				;
			}
			while (waitTime > 0) {
				try {
					if (!cThread.isAlive()) {
						// Thread complete, conversion status unknown
						conversionDone = verifyConversion(job);
						if (conversionDone) {
							job.setState(JobState.CONVERTED);
							break;
						} else {
							logger.fine("Waiting, conversion thread returned without error but converted "
									+ "data still not available, Job ID: " + job.getFullJobPartId() + ",user: "
									+ job.getUserId());
							// sleep for another second and poll again
							try {
								Thread.sleep(1000);
							} catch (InterruptedException i) {
								;
							}
						}
					} else {
						cThread.join(1000);
					}
					// Skipped when join is interrupted, so an interrupted round does not count
					// against the wait time.
					waitTime--;
				} catch (InterruptedException i) {
					// Interrupted while waiting; keep polling until the wait time runs out.
				}
			}
			// out of the loop and/or thread killed
			if (cThread.isAlive()) {
				logger.warning("interrupting conversion thread");
				cThread.interrupt();
				try {
					// Waits with no time limit. The interrupt makes _convert destroy the lp
					// process and return, which lets this join complete.
					cThread.join();
				} catch (InterruptedException ex) {
					logger.warning("Caught interrupted exception " + ex.toString());
				}
				logger.warning("Conversion thread timed out, Job ID: " + job.getFullJobPartId() + ",user: "
						+ job.getUserId());
				job.setState(JobState.CONVERSION_FAILED);
			}

			logger.info("conversion thread isAlive(): " + cThread.isAlive());

			// Reached when the loop ran out of time without a final state, for example when the
			// thread ended but no output appeared; one last verification decides the state.
			if (job.getState() != JobState.CONVERSION_FAILED && job.getState() != JobState.CONVERTED) {
				if (!verifyConversion(job)) {
					job.setState(JobState.CONVERSION_FAILED);

					// The queue lp was given in _convert.
					String printerQueue = getPrinterQueue(job);

					Process jobCancelProcess = null;
					StringBuilder commandBuilder = new StringBuilder();
					commandBuilder.append("/usr/bin/cancel");
					commandBuilder.append(" " + printerQueue);
					String commandString = commandBuilder.toString();
					logger.info("Executing Command: " + commandString);

					try {
						// Runtime.exec splits the string on whitespace, so the queue name becomes
						// the single argument to cancel.
						jobCancelProcess = Runtime.getRuntime().exec(commandString);
						int errorCode = jobCancelProcess.waitFor();
						if (errorCode != 0) {
							logger.info("No active job in the Printer queue: " + printerQueue);
						}
					} catch (IOException e) {
						logger.warning("Unable to cancel the current job in the Printer queue: " + printerQueue
								+ ", Exception: " + e.getMessage());
					} catch (InterruptedException e) {
						logger.warning("Unable to cancel the current job in the Printer queue: " + printerQueue
								+ ", Exception: " + e.getMessage());
					}
				} else {
					job.setState(JobState.CONVERTED);
				}
			}

			try {
				// If save throws, the email job manager is not notified; the exception is only
				// logged.
				dataStore.save(job);
				emailJobManager.localConversionDone(job);
			} catch (InvalidDataException e) {
				logger.warning(e.getMessage());
			}
		}
	}

	private class PDFConversionRunnable implements Runnable {
		private JobPart job;

		public PDFConversionRunnable(JobPart job) {
			this.job = job;
		}

		@Override
		public void run() {
			try {
				_convert(job);
			} catch (ConverterException e) {
				logger.log(Level.WARNING, "Conversion Failure", e);
				logger.warning(
						"Conversion failed, Job Part ID: " + job.getFullJobPartId() + ",user: " + job.getUserId());
				job.setState(JobState.CONVERSION_FAILED);
			}
		}
	}

	/**
	 * Returns the lp queue of the job: the driver of its printer, or the global cups driver when the
	 * printer is not found or has none, with "_COLOR" added for color printing (driver "X" becomes
	 * queue "X_COLOR").
	 */
	private String getPrinterQueue(JobPart job) {
		DataStore dataStore = DataStoreFactory.getDataStore();
		String defaultDriver = dataStore.getGlobalDriver();
		try {
			Printer jobPrinter = dataStore.getPrinterById(job.getPrinterId());
			// A printer driver id that is null or empty keeps the global driver.
			if (jobPrinter.getDriverId() != null && (jobPrinter.getDriverId()).length() != 0) {
				// Get Job Printer Driver Id
				defaultDriver = jobPrinter.getDriverId();
			}
		} catch (EntityNotFoundException e) {
			// ignore the exception
		}

		if (job.getPrintingOptions() != null && job.getPrintingOptions().isColor()) {
			defaultDriver = defaultDriver + "_COLOR";
		}
		return defaultDriver;
	}

	/**
	 * Chooses the media from the job's options first, then the global printing options, then
	 * LETTER. The chosen constant's toString, lower-cased, is returned for the "media=" option.
	 */
	private String getMediaType(JobPart job) {
		DataStore dataStore = DataStoreFactory.getDataStore();
		MediaType media = null;

		// JobPart MediaType
		if (job.getPrintingOptions() != null && job.getPrintingOptions().getMediaType() != null) {
			media = job.getPrintingOptions().getMediaType();
		}
		// Global Email Printing option MediaType
		PrintingOptions printingOptions = dataStore.getGlobalPrintingOptions();
		if (media == null && printingOptions != null && printingOptions.getMediaType() != null) {
			media = printingOptions.getMediaType();
		}

		// If no option is set by user then set the Letter as default mediaType
		if (media != null) {
			return media.toString().toLowerCase();
		} else {
			return MediaType.LETTER.toString().toLowerCase();
		}
	}
}
