/*
 * Declares the job operations for remote renderers: handing a job to a renderer, reporting a job's
 * status, accepting the converted output together with its DPI and job state as a multipart
 * upload, and streaming a job file of a given type and media type straight into the servlet
 * response. Failed file reads or writes surface as IOException.
 */
package com.novell.service.iprint.rendering.rest.server.services;

import com.novell.service.iprint.components.bean.email.JobState;
import com.novell.service.iprint.rendering.rest.proxy.ProxyRenderer;
import com.novell.service.iprint.rest.proxy.ProxyJob;

import jakarta.servlet.http.HttpServletResponse;

import java.io.FileNotFoundException;
import java.io.IOException;

import org.springframework.web.multipart.MultipartFile;

public interface RemoteJobManagerService {

    public ProxyJob getJob(ProxyRenderer proxyRenderer);

    public ProxyJob getJobStatus(ProxyJob proxyJob);

    public ProxyJob uploadConvertedPrintJob(String jobId, String renderDpi, JobState jobState, MultipartFile uploadfile)
            throws IOException;

    public void handleFileDownload(HttpServletResponse response, String jobId,
                                   String fileType, String mediaType)
            throws IOException, FileNotFoundException;

}
