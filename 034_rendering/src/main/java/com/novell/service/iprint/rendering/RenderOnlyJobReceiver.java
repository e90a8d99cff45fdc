/*
 * Watches the backend rendering directory for new or changed files, reads each one as a Java
 * properties file that describes a render-only print job, and turns it into a stored Job with a
 * single JobPart that is handed to a submission service. The constructor opens the watch service,
 * afterPropertiesSet starts a background thread running Watch, and destroy closes the service,
 * which ends that thread. Watch calls processJob for each readable regular file after a one-second
 * pause. processJob removes the property file only once a job has been built from it, so
 * incomplete files stay in place for a later event.
 */
package com.novell.service.iprint.rendering;

import com.novell.service.iprint.commons.enums.GlobalSettings;
import com.novell.service.iprint.commons.enums.JobType;
import com.novell.service.iprint.commons.enums.MediaType;
import com.novell.service.iprint.commons.exceptions.InvalidDataException;
import com.novell.service.iprint.components.bean.email.Job;
import com.novell.service.iprint.components.bean.email.JobPart;
import com.novell.service.iprint.components.bean.email.JobState;
import com.novell.service.iprint.components.model.email.PrintingOptions;
import com.novell.service.iprint.services.EmailJobManagementService;
import com.novell.service.iprint.services.GlobalPrintManagementService;
import com.novell.service.iprint.services.data.DataStoreFactory;
import com.novell.service.iprint.services.managers.GlobalConfigManager;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.ClosedWatchServiceException;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.nio.file.StandardWatchEventKinds;
import java.nio.file.WatchEvent;
import java.nio.file.WatchKey;
import java.nio.file.WatchService;
import java.util.ArrayList;
import java.util.Date;
import java.util.Properties;
import java.util.concurrent.TimeUnit;
import java.util.logging.Logger;

import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Spring bean whose watch thread is tied to the bean lifecycle rather than to any request.
 */
@Component("renderOnlyJobReceiver")
public class RenderOnlyJobReceiver implements InitializingBean, DisposableBean {

	private static final String PROP_INPUT_FILE_NAME = "inputfilename";

	private static final String PROP_FORMAT = "format";

	private static Logger logger = Logger.getLogger(RenderOnlyJobReceiver.class.getName());
	
	private final java.nio.file.Path path;
	
	/**
	 * Shared with the Watch thread: that thread blocks on this service, and closing it here is the
	 * only way the thread is told to stop.
	 */
	private final WatchService watcher;
	
	private final EmailJobManagementService emailJobManager;
	
	private final GlobalPrintManagementService globalPrintManager;
	
	private final GlobalConfigManager globalConfigManager;
	
	/**
	 * Bean creation fails with an IOException when the configured directory does not exist. Only
	 * create and modify events are registered, so deleting a processed file raises no event.
	 */
	@Autowired
	public RenderOnlyJobReceiver(EmailJobManagementService emailJobManager,
	GlobalPrintManagementService globalPrintManager, GlobalConfigManager globalConfigManager) throws IOException{
		this.emailJobManager=emailJobManager;
		this.globalPrintManager=globalPrintManager;
		this.globalConfigManager=globalConfigManager;
		path = Paths.get(GlobalSettings.getBackendRendDirectory());
		if(!Files.exists(path)) {
			throw new IOException("The Path " + path.toString() + " doesn't exists.");
		}
		watcher = path.getFileSystem().newWatchService();
		path.register(watcher, StandardWatchEventKinds.ENTRY_CREATE, StandardWatchEventKinds.ENTRY_MODIFY);
	}
	
	
	/**
	 * Closing the service makes the blocked take in Watch throw ClosedWatchServiceException, which
	 * Watch catches and logs before its run method returns.
	 */
	@Override
	public void destroy() throws Exception {
		this.watcher.close();
	}
	
	/**
	 * The started thread is not kept, so it can be stopped only by closing the watch service or by
	 * an interrupt.
	 */
	@Override
	public void afterPropertiesSet() throws Exception {
		new Thread(new Watch(watcher)).start();
	}
	
	/**
	 * A job is built only when the file has a non-empty endoffilemark and inputfilename and a
	 * psmjobid that parses as a long; otherwise the method returns and the file is left in place.
	 */
	private void processJob(java.nio.file.Path renderOnlyJobPath) {
	    // NOFOLLOW_LINKS checks the entry itself; a file already processed and deleted by an
	    // earlier event for the same name is skipped here.
	    if(Files.exists(renderOnlyJobPath, LinkOption.NOFOLLOW_LINKS)) {
	      String fileFormat = null;
	      String format = null;
	      String psmjobid = null;
	      String printername = null;
	      String color = null;
	      String duplex = null;
	      String landscape = null;
	      String copies = null;
	      String pagerange = null;
	      String mediatype = null;
	      String endoffilemark = null;
	      String inputfilename = null;
	      String jobOwner = null;
	      Properties properties = new Properties();
	      // A read failure is only logged; every value then stays null, so the endoffilemark check
	      // below skips the job.
	      try(InputStream propertyFileStream = Files.newInputStream(renderOnlyJobPath, StandardOpenOption.READ)){
	        properties.load(propertyFileStream);
	        endoffilemark = properties.getProperty("endoffilemark");
	        psmjobid = properties.getProperty("psmjobid");
	        printername = properties.getProperty("printername");
	        color = properties.getProperty("color");
	        duplex = properties.getProperty("duplex");
	        landscape = properties.getProperty("landscape");
	        copies = properties.getProperty("copies");
	        pagerange = properties.getProperty("pagerange");
	        mediatype = properties.getProperty("mediatype");
	        format = properties.getProperty("format");
	        if(format != null) {
	          // A null result from the MIME lookup later marks the job CONVERSION_FAILED.
	          fileFormat = GlobalSettings.getFormatForMIME(format.toLowerCase());
	        }
	        inputfilename = properties.getProperty("inputfilename");
	        jobOwner = properties.getProperty("jobowner");
	        // Commas in the owner become spaces, e.g. "Doe,John" becomes "Doe John".
	        if(jobOwner != null && jobOwner.contains(",")) {
	          jobOwner = jobOwner.replaceAll(",", " ");
	        }
	      } catch (IOException e) {
	        logger.warning("Failed to read the property file created by PSM. " + e.getMessage());
	      }
	      // endoffilemark works as a completion marker: a file still being written lacks it and is
	      // ignored until a later modify event.
	      if(endoffilemark != null && !endoffilemark.isEmpty()) {
	        if(inputfilename != null && !inputfilename.isEmpty()) {
	          Job job = new Job();
	          // Options start from the global configuration, and each property present overrides
	          // its setting. Absent ones keep the configured value, except copies, which falls
	          // back to 1.
	          PrintingOptions printingOptions = globalConfigManager.getGlobalConfiguration().getPrintingOptions();
	          if(color != null) {
	            // Any value other than "yes" in any case, e.g. "no" or "true", turns color off.
	            if(color.equalsIgnoreCase("yes")) {
	              printingOptions.setColor(true);
	            }else {
	              printingOptions.setColor(false);
	            }
	          }
	          if(duplex != null) {
	            if(duplex.equalsIgnoreCase("yes")) {
	              printingOptions.setDuplex(true);
	            }else {
	              printingOptions.setDuplex(false);
	            }
	          }
	          if(landscape != null) {
	            if(landscape.equalsIgnoreCase("yes")) {
	              printingOptions.setLandscapeMode(true);
	            }else {
	              printingOptions.setLandscapeMode(false);
	            }
	          }
	          if(copies != null) {
	            // A non-numeric value such as "two" is logged and replaced by 1 copy.
	            try {
	              printingOptions.setCopies(Integer.parseInt(copies));
	            } catch (NumberFormatException e) {
	              logger.warning("Invalid copies value in the property file. " + e.getMessage());
	              printingOptions.setCopies(1);
	            }
	          }else {
	            printingOptions.setCopies(1);
	          }
	          if(pagerange != null) {
	            printingOptions.setPageRange(pagerange);
	          }
	          if(mediatype != null) {
	            // Substrings are tested in this order and the first match wins: "iso_a4_210x297mm"
	            // gives A4, while "na_executive" matches none and falls back to LETTER.
	            String paperType = mediatype.toLowerCase();
	            if(paperType.contains("a3")) {
	              paperType="A3";
	            }else if(paperType.contains("a4")) {
	              paperType="A4";
	            }else if(paperType.contains("a5")) {
	              paperType="A5";
	            }else if(paperType.contains("b4")) {
	              paperType="B4";
	            }else if(paperType.contains("b5")) {
	              paperType="B5";
	            }else if(paperType.contains("letter")) {
	              paperType="LETTER";
	            }else if(paperType.contains("legal")) {
	              paperType="LEGAL";
	            }else if(paperType.contains("tabloid")) {
	              paperType="TABLOID";
	            }else {
	              paperType="LETTER";
	            }
	            printingOptions.setMediaType(MediaType.valueOf(paperType));
	          }
	          printingOptions.setPrintMailBody(false);
	          printingOptions.setConvert2pdf(false);
	          
	          try {
	            // A missing psmjobid is null, which also makes parseLong throw, so the method
	            // returns before the file is deleted.
	            job.setPsmJobID(Long.parseLong(psmjobid));
	          } catch (NumberFormatException e) {
	            logger.warning("The Configuration file has insufficient data. Invalid PSM job id. " + e.getMessage());
	            return;
	          }
	          job.setPrinterId(printername);
	          job.setPrintingOptions(printingOptions);
	          job.setId(emailJobManager.getNextJobId());
	          job.setName("localjob");
	          job.setEmail(GlobalSettings.getRenderingOnlyUser());
	          job.setJobOwner(jobOwner);
	          job.setState(JobState.CREATED);
	          job.setSubmitTime(new Date().getTime());
	          job.setTimestamp(new Date().getTime());
	          job.setUserId(GlobalSettings.getRenderingOnlyUser());
	          job.setJobType(JobType.IPP);
	          
	          ArrayList<JobPart> jobParts = new ArrayList<>();
	          // The single part has index 0 and copies the job's fields, including the same
	          // PrintingOptions object.
	          JobPart renderOnlyJobPart = new JobPart(0, job.getId(), inputfilename, job.getPrinterId(), job.getName(), JobState.CREATED, job.getSubmitTime(), job.getTimestamp(), job.getPrintingOptions(), job.getEmail(), job.getUserId(), job.getJobOwner());
	          // Without a recognised format the job is marked CONVERSION_FAILED. The part format
	          // becomes the text after the last dot of the part's job URI, e.g. "report.docx"
	          // gives "docx"; with no dot, lastIndexOf is -1, so the whole URI is used.
	          if (fileFormat != null) {
	              renderOnlyJobPart.setFormat(fileFormat.toLowerCase().trim());
	          } else {
	              logger.warning("The File for conversion is not printable. File Format information missing.");
	              job.setState(JobState.CONVERSION_FAILED);
	              job.updateJobPartsState(JobState.CONVERSION_FAILED);
	              if(renderOnlyJobPart != null) {
	                renderOnlyJobPart.setFormat(renderOnlyJobPart.getJobURI().substring((renderOnlyJobPart.getJobURI().lastIndexOf(".") + 1)));
	              }
	          }
	          jobParts.add(0, renderOnlyJobPart);
	          job.updateJobParts(jobParts);
	          // Repeated after the part list is attached, because the part was created in state
	          // CREATED and the earlier call ran before it belonged to the job.
	          if (fileFormat == null) {
	            job.updateJobPartsState(JobState.CONVERSION_FAILED);
	          }
	          try {
	            // A stored job with the same PSM job id is removed first, so a file that is
	            // modified or sent again replaces the earlier job instead of duplicating it.
	            Job oldJob = DataStoreFactory.getDataStore().getJobByPSMJobId(job.getPsmJobID());
	            if(oldJob != null) {
	              DataStoreFactory.getDataStore().removeJob(oldJob);
	            }
	            DataStoreFactory.getDataStore().addJob(job.getUserId(), job);
        	    // Jobs still in CREATED go to the email job manager; CONVERSION_FAILED jobs go to
        	    // the global print manager.
        	    if(job.getState() == JobState.CREATED) {
        	      emailJobManager.submit(job);
        	    }else {
        	      globalPrintManager.submit(job);
        	    }
	          } catch (InvalidDataException e) {
	            logger.warning("Failed to add Job to Database. " + e.getMessage());
	          }
	          try {
	            if(Files.deleteIfExists(renderOnlyJobPath)) {
	              logger.fine("Successfully removed the property file.");
	            }
	          } catch (IOException e) {
	            logger.warning("Failed to delete the property file. " + e.getMessage());
	          }
	        }else {
	          logger.warning("The Configuration file has insufficient data. File to convert missing.");
	        }
	      }
	    }
	  }
	
	/**
	 * Runs on the thread started in afterPropertiesSet. It loops for as long as the watch service
	 * stays open and the thread is not interrupted.
	 */
	private class Watch implements Runnable {
		private final WatchService watcher;
		
		public Watch(WatchService watcher) {
			this.watcher = watcher;
		}

		@Override
		public void run() {
			WatchKey watchKey;
			try {
				// wait for a key to be available
				watchKey = watcher.take();
				while(watchKey != null) {
					 // process events
					for (WatchEvent<?> event: watchKey.pollEvents()) {
						if(event.kind() == StandardWatchEventKinds.ENTRY_CREATE || event.kind() == StandardWatchEventKinds.ENTRY_MODIFY) {
			          WatchEvent<java.nio.file.Path> pathWatchEvent = cast(event);
			          // The directory setting is joined to the file name by plain concatenation,
			          // so the path points inside the watched directory only when that setting
			          // ends with a separator: "/var/rend/" plus "job1.prop" gives
			          // "/var/rend/job1.prop".
			          String propFilePath = GlobalSettings.getBackendRendDirectory()+pathWatchEvent.context().getFileName().toString();
			          java.nio.file.Path filePath = Paths.get(propFilePath);
			          // Directories and unreadable entries are ignored.
			          if(!Files.isDirectory(filePath) && Files.isRegularFile(filePath) && Files.isReadable(filePath)) {
			            // Processed a newly copied File
			            TimeUnit.SECONDS.sleep(1);
			            processJob(filePath);
			          }
						}
					}
					// Without reset the key is not queued again, and no further events from the
					// directory would arrive.
					watchKey.reset();
					// wait for a key to be available
					watchKey = watcher.take();
				}
			} catch (InterruptedException e) {
				logger.warning("Connection Interrupted. " + e.getMessage());
			} catch (ClosedWatchServiceException e) {
			  logger.warning("Terminating the connection." + e.getMessage());
      }
		}

		/**
		 * Path here is a type variable that hides java.nio.file.Path. The caller's target type
		 * fixes it, so this unchecked cast only narrows the wildcard; create and modify events
		 * carry the file name relative to the watched directory as their context.
		 */
		private <Path> WatchEvent<Path> cast(WatchEvent<?> event) {
			return (WatchEvent<Path>)event;
		}
	}
}
