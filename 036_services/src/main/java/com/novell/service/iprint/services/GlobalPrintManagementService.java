package com.novell.service.iprint.services;

import com.novell.service.iprint.components.bean.email.Job;

/**
 * <b>Interface for global print management service</b>
 * 
 * <p>
 * <pre>
 * This class manages all global printing related operations
 * like submitting job.
 * </pre>
 * </p>
 * 
 * 
 */
public interface GlobalPrintManagementService {
    /**
     * Takes the same email Job bean as EmailJobManagementService.submit.
     */
    public void submit(Job job);
 
    /**
     * Getter and setter pair for a single String driver id.
     */
    public String getDriverId();

    public void setDriverId(String driverId);


   
    /**
     * Declared to enforce the implementation of this method in subclasses
     * Intention is also there is no possibility that calling this method
     * gives assertion
     */
    public void terminate();
}
