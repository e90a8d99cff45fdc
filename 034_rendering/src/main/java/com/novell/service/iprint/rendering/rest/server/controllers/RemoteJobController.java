/*
 * Exposes the job exchange a remote renderer uses, under both /renderer/job and /renderers/job.
 * Each handler passes its inputs straight to RemoteJobManagerService and returns whatever it gives
 * back. A renderer sends its description to get a job, fetches job parts as files, uploads a
 * converted result with a job state, and asks for a job's status. An IOException or
 * FileNotFoundException from any handler is turned into a 404 with a ProxyJob body carrying an
 * error code and text.
 */
package com.novell.service.iprint.rendering.rest.server.controllers;

import com.novell.service.iprint.components.bean.email.JobState;
import com.novell.service.iprint.rendering.rest.proxy.ProxyRenderer;
import com.novell.service.iprint.rendering.rest.server.services.RemoteJobManagerService;
import com.novell.service.iprint.rest.proxy.ProxyJob;

import jakarta.servlet.http.HttpServletResponse;

import java.io.FileNotFoundException;
import java.io.IOException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.ResponseStatus;
import org.springframework.web.multipart.MultipartFile;

@Controller
@RequestMapping({"/renderer/job", "/renderers/job"})
public class RemoteJobController {
    @Autowired
    RemoteJobManagerService remoteJobManagerService;
   
    // Takes the renderer's description as the request body and answers with the ProxyJob the
    // service returns, marshalled as XML.
    @RequestMapping(value = "/joburi", method = RequestMethod.PUT, produces = MediaType.APPLICATION_XML_VALUE)
    @ResponseStatus(HttpStatus.OK)
    @ResponseBody
    protected ProxyJob getJob(@RequestBody ProxyRenderer rendererProxy) {
        return remoteJobManagerService.getJob(rendererProxy);
    }
    
    @RequestMapping(value = "/jobstatus", method = RequestMethod.PUT, produces = MediaType.APPLICATION_XML_VALUE)
    @ResponseStatus(HttpStatus.OK)
    @ResponseBody
    protected ProxyJob getJobStatus(@RequestBody ProxyJob jobProxy) {
    	return remoteJobManagerService.getJobStatus(jobProxy);
    }
    
    // With no response body annotation and a void return, the service writes the file straight
    // into the servlet response; the three path segments reach it as raw strings.
    @RequestMapping(value = "/jobfiles/{rendererID}/{jobID}/{partID}", method = RequestMethod.GET)
    @ResponseStatus(HttpStatus.OK)
    public void handleFileDownload(HttpServletResponse response, @PathVariable("rendererID") String rendererId, @PathVariable("jobID") String jobId, 
    		@PathVariable("partID") String partId) throws IOException, FileNotFoundException {
    	remoteJobManagerService.handleFileDownload(response, rendererId, jobId, partId);
    }
    
    // The mapping only matches multipart requests. Spring converts the jobstate segment to the
    // JobState enum by constant name, so an unknown name fails before the service runs. The upload
    // must be in the part named file.
    @RequestMapping(value = "/upload/{rendererID}/{jobID}/state/{jobstate}", method = RequestMethod.POST, produces = MediaType.APPLICATION_XML_VALUE, headers = "Content-Type=multipart/*")
    @ResponseStatus(HttpStatus.OK)
    @ResponseBody
    public ProxyJob uploadConvertedPrintJob(@PathVariable("rendererID") String rendererId, @PathVariable("jobID") String jobId,
    		@PathVariable("jobstate") JobState state, @RequestParam("file") MultipartFile file) throws IOException {
    	return remoteJobManagerService.uploadConvertedPrintJob(rendererId, jobId, state, file);
    }
    
    @ExceptionHandler(IOException.class)
    @ResponseStatus(value=HttpStatus.NOT_FOUND)
    @ResponseBody
    protected ProxyJob handleIOException() {
        ProxyJob jobProxy = new ProxyJob();
        jobProxy.setErrorCode(5101);
        jobProxy.setErrorDesc("IOException: Error read/write operations on the resource.");
        return jobProxy;
    }
    
    // FileNotFoundException is also an IOException; Spring uses the closest matching handler, so a
    // missing file gets code 5102 here instead of 5101.
    @ExceptionHandler(FileNotFoundException.class)
    @ResponseStatus(value=HttpStatus.NOT_FOUND)
    @ResponseBody
    protected ProxyJob handleFileNotException() {
        ProxyJob jobProxy = new ProxyJob();
        jobProxy.setErrorCode(5102);
        jobProxy.setErrorDesc("FileNotFoundException: Requested resource is no longer available for download.");
        return jobProxy;
    }
    
}
