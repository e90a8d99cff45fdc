package com.novell.service.iprint.services;

import com.novell.service.iprint.commons.exceptions.EntityNotFoundException;
import com.novell.service.iprint.components.bean.email.Job;
import com.novell.service.iprint.components.bean.email.JobPart;
import com.novell.service.iprint.components.model.Printer;
import com.novell.service.iprint.rest.proxy.ProxyJob;

/**
 * <b>Interface for email job management service.</b>
 * 
 * <p>
 * <pre>
 * This service provides an email job management functions.
 * It manages jobs based on job destinations.
 * It manages all job related operations like get job, print job document,
 * print meta data document, print job ticket and cancel job.
 * </pre>
 * </p>
 * 
 * 
 */
public interface EmailJobManagementService {

    /**
     * Returns a primitive long, so there is no null case for the next id.
     */
    public long getNextJobId();

    public void submit(Job job);

    public void localRendererConversionDone(JobPart jobPart);

    public void localConversionDone(JobPart jobPart);

    /**
     * Declared to enforce the implementation of this method in subclasses
     * Intention is also there is no possibility that calling this method
     * gives assertion
     */
    public void run();

    /**
     * rendererNotify has two overloads, one for a single podId and one for an array. A bare null
     * argument matches both and will not compile unless it is cast.
     */
    public void rendererNotify(String podId);

    public void rendererNotifyForUpdate(String podId);

    public void rendererNotify(String[] nmap);

    public boolean processGetJob(String jobUri, ProxyJob proxyJob);

    public boolean processGetJobStatus(ProxyJob proxyJob);

    /**
     * Takes a boxed Long, while getNextJobId returns a primitive long that autoboxes when passed
     * here.
     */
    public Job getJobByID(Long id);

    public void processJobsInDB();

    public void terminate();

    /**
     * An unknown job URI is reported with the checked EntityNotFoundException.
     */
    public Printer findPrinterByJobUri(String jobUri) throws EntityNotFoundException;
}
