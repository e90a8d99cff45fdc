/*
 * Serves the renderer side of job handling: a renderer polls for a job, asks for a job's status,
 * downloads a job part's document and uploads the converted result. Renderer identity is checked
 * through the shared RSM bean, with a heartbeat on polling and ID verification on download and
 * upload. Job lookup and status handling go through the injected email job manager. A renderer
 * fetches a job, downloads its part by job and part ID, then uploads the output under the combined
 * "jobId.partId" name.
 */
package com.novell.service.iprint.rendering.rest.server.services.impl;

import com.novell.service.iprint.commons.enums.GlobalSettings;
import com.novell.service.iprint.commons.utils.Utils;
import com.novell.service.iprint.components.bean.email.Job;
import com.novell.service.iprint.components.bean.email.JobState;
import com.novell.service.iprint.rendering.RSM;
import com.novell.service.iprint.rendering.rest.proxy.ProxyRenderer;
import com.novell.service.iprint.rendering.rest.server.services.RemoteJobManagerService;
import com.novell.service.iprint.rest.proxy.ProxyJob;
import com.novell.service.iprint.services.EmailJobManagementService;

import jakarta.servlet.http.HttpServletResponse;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.logging.Logger;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.FileCopyUtils;
import org.springframework.web.multipart.MultipartFile;

/**
 * This class processes requests received from renderers to 
 * fetch pending/new print job details, update job status and to fetch job document.
 * 
 */

@Service
public class RemoteJobManagerServiceImpl implements RemoteJobManagerService {

	private static Logger logger = Logger.getLogger(RemoteJobManagerServiceImpl.class.getName());

	private EmailJobManagementService emailJobManager;

	/**
	 * Set by field injection after the constructor runs, so it is null inside the constructor;
	 * every request method relies on it to record heartbeats or verify renderer IDs.
	 */
	@Autowired
	private RSM renderingManagerThread;

	public RemoteJobManagerServiceImpl(EmailJobManagementService emailJobManager) {
		this.emailJobManager = emailJobManager;
	}



	/**
	 * A failed heartbeat update is only logged, and the job lookup still runs. processGetJob fills
	 * the new proxy in place, and its boolean result decides whether a document name is derived.
	 */
	@Override
	public ProxyJob getJob(ProxyRenderer rendererProxy) {
		
		ProxyJob jobProxy = new ProxyJob();
		
		/*
		 * Update the heartbeat of the renderer.
		 */
		if (!renderingManagerThread.heartBeat(rendererProxy)) {
			logger.warning("Unable to update HeatBeat of the renderer");
		}
		
						
		/*
		 * Fetch a job for this renderer from the data store.
		 */

		if (emailJobManager.processGetJob(rendererProxy.getRendererID(), jobProxy)) {
			
			/*
			 * The document name is the URL-encoded last segment of the job URI.
			 */
			String docUri = jobProxy.getJobURI();
			try {
				// Example: a job URI ending in "/jobs/my report.pdf" gives the name
				// "my+report.pdf", because URLEncoder turns spaces into plus signs. If encoding
				// fails, the document name stays unset and the proxy is still returned.
				jobProxy.setDocName(URLEncoder.encode(docUri.substring(docUri.lastIndexOf("/")+1),"utf-8"));
			} catch (UnsupportedEncodingException e) {
				/*
				 * UnsupportedEncodingException: Document name encoding failed.
				 */
				logger.warning("UnsupportedEncodingException: Document name encoding failed."+e.getLocalizedMessage());
			} 
		}
		else {
			/*
			 * No new jobs are available for this renderer; the bean
			 * filled by processGetJob() is returned as it is.
			 */
			logger.fine("No Jobs available for Renderer ("+rendererProxy.getRendererID()+")");
		} 
		
		return jobProxy;
	}

	/**
	 * The caller's proxy is filled in place by processGetJobStatus and returned even when the read
	 * fails; only a log entry marks that failure.
	 */
	@Override
	public ProxyJob getJobStatus(ProxyJob jobProxy) {
		
		if (!emailJobManager.processGetJobStatus(jobProxy)) {
			logger.info("Unable to read the Job status Jobid : "+jobProxy.getJobId()
					+", partid : "+jobProxy.getPartId());
		}
		return jobProxy;
	}

	/**
	 * Streams one job part's file to the response as an attachment. If the renderer ID fails
	 * verification or no job has the given ID, the method returns without writing anything. jobId
	 * and partId are parsed as numbers, so non-numeric text raises NumberFormatException.
	 */
	@Override
	public void handleFileDownload(HttpServletResponse response, String rendererId, String jobId, String partId) throws IOException,FileNotFoundException {

		String filePath = null;
		
		/*
		 * If invalid renderer id was received or the requests from 
		 * an unauthorized/unknown renderer ignore the request.
		 */
		if (renderingManagerThread.verifyRendererID(rendererId)) {
			Job job = emailJobManager.getJobByID(Long.parseLong(jobId));
			
			if (job != null) {
				int partID = Integer.parseInt(partId);
				filePath = job.getJobPart(partID).getJobFileUri();
				
				File file = new File(filePath);

				InputStream stream = null;
				if(file.exists()){
					// The content type is guessed from the file name's extension through the
					// platform file name map. The headers are set before copying because they must
					// go out ahead of the body.
					FileNameMap fileNameMap = URLConnection.getFileNameMap();
					String mimeType = fileNameMap.getContentTypeFor(file.getName());    
				    response.setContentType(mimeType);
				    response.setContentLength(((Long) file.length()).intValue());
				    response.setHeader("Content-Disposition", "attachment; filename=" + file.getName());
				    try {
				    stream = new FileInputStream(file);
					FileCopyUtils.copy(stream,response.getOutputStream());
				    } catch (FileNotFoundException fileNotFoundException) {
				    	/*
				    	 * FileNotFoundException: Requested resource is no longer available for download.
				    	 */
				    	logger.info("FileNotFoundException: Requested resource is no longer available for download."+fileNotFoundException.getLocalizedMessage());
				    	throw (fileNotFoundException);
				    } catch (IOException ioException) {
				    	/*
				    	 *  IOException-Error read/write operations on the resource.
				    	 */
				    	logger.info("IOException: Error read/write operations on the resource."+ioException.getLocalizedMessage());
				    	throw (ioException);
				    } finally {
				    	// Runs on success and on both rethrown errors, so the input stream is
				    	// closed in every case.
				    	Utils.closeIOStream(stream);
				    }
				}else{
					// A job whose part file is absent on disk is reported to the caller as
					// FileNotFoundException.
					throw new FileNotFoundException();
				}
		}
	}
	}

	/**
	 * Stores a renderer's converted output and reports the outcome in the returned proxy. An
	 * unknown renderer gets error code 5003. Otherwise the code is 0, with the state CONVERTED or
	 * CONVERSION_FAILED.
	 */
	@Override
	public ProxyJob uploadConvertedPrintJob(String rendererId, String jobId, JobState state, MultipartFile file) throws IOException {
		
		ProxyJob jobProxy = new ProxyJob();
		
		if (renderingManagerThread.verifyRendererID(rendererId)) {
		
			String decodedFileName = null;
			String originalFileName = file.getOriginalFilename();
			String convertedFileUri = null;
			
			if (StringUtils.isNotEmpty(originalFileName)) {
				decodedFileName = Utils.extractFileName(originalFileName);
				try {
					// Decoding happens before the cut to the last path element below, so
					// separators that were percent-encoded in the upload name are stripped as
					// well.
					decodedFileName = URLDecoder.decode(decodedFileName,"utf-8");
				} catch (UnsupportedEncodingException e) {
					logger.info("Ignoring error while decoding the file name: "+e.getMessage());
				}
				// keep only the last path element so the decoded name cannot leave the jobs directory
				decodedFileName = new File(decodedFileName).getName();
				
			}
			else {
				/*
				 * FileNotFoundException: Original file name is empty.
				 */
				throw new FileNotFoundException("uploadConvertedPrintJob(): Original file name is empty.");
			}
			
			convertedFileUri = GlobalSettings.getHomeDirectory() + "jobs" + GlobalSettings.FILE_PATH_SEPARATOR + decodedFileName;
			
			// Only a CONVERTED report with a non-empty file is written to disk. Any other state,
			// or an empty file, is recorded as CONVERSION_FAILED with no converted URI, and the
			// status is still reported below.
			if (state == JobState.CONVERTED && !file.isEmpty()) {
				try {
					file.transferTo(new File(convertedFileUri));
					file = null;
					
					jobProxy.setConvertedJobURI(convertedFileUri);				
					jobProxy.setState(state);
					
				} catch (IOException e) {
					logger.info("IOException: Error read/write operations on the resource."+file.getOriginalFilename());
					throw (e);
				}catch (IllegalStateException e) {
					logger.info("IllegalStateException: Error read/write operations on the resource.");
					// MultipartFile.transferTo raises IllegalStateException when the upload was
					// already moved and can't be transferred again. It is rethrown here as a plain
					// IOException.
					throw new IOException();
				}
			}
			else {
				jobProxy.setState(JobState.CONVERSION_FAILED);
				convertedFileUri = null;
			}
			
			jobProxy.setRendererId(rendererId);
			// jobId must have the form "job.part": for "42.3" the job ID is 42 and the part ID is
			// 3. A value without a dot raises ArrayIndexOutOfBoundsException.
			jobProxy.setJobId(Long.valueOf(jobId.split("[.]")[0]));
			jobProxy.setPartId(Integer.parseInt(jobId.split("[.]")[1]));
			
			jobProxy.setErrorCode(0);
			jobProxy.setErrorDesc("Ok");
			
			// The filled proxy goes to processGetJobStatus. If that reports failure, the file just
			// written is deleted so its output doesn't stay in the jobs directory.
			if (!emailJobManager.processGetJobStatus(jobProxy)) {
				logger.info("Unable to read the Job status Jobid : "+jobProxy.getJobId()
						+", partid : "+jobProxy.getPartId());
				if (convertedFileUri != null && new File(convertedFileUri).exists()) {
					
					if (!new File(convertedFileUri).delete()) {
						logger.warning("Unable to delete the uploaded converted file :"+decodedFileName);
					}
				}
			}
		}
		else {
			jobProxy.setErrorCode(5003);
			jobProxy.setErrorDesc("Invalid Renderer ID");
		}
		
		
		return jobProxy;
	}

	
}
