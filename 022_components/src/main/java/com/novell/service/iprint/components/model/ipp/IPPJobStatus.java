/*
 * Carries the short status summary of one IPP job: URI, id, state, name, state reasons, state
 * message and the number of jobs ahead of it. The six-argument constructor fills every field
 * except the state message, which only its setter sets. getStatusCode returns SUCCESSFUL whatever
 * the fields hold.
 */
package com.novell.service.iprint.components.model.ipp;

import com.novell.service.iprint.ipplib.enums.IPPStatusCode;
import com.novell.service.iprint.ipplib.enums.IPPVersion;

import java.io.Serializable;
import java.util.List;

public class IPPJobStatus implements IPPModelObject, Comparable<IPPJobStatus>, Serializable{
    private static final long serialVersionUID = 1L;

    private String jobUri;
    /**
     * A primitive int, so a status built with the no-arg constructor reports id 0 rather than
     * null.
     */
    private int jobId;
    private String jobState;
    private String jobName;
    private List<String> jobStateReasons;
    private String jobStateMessage;
    private int numberOfInterveningJobs;

    public IPPJobStatus() {
    }

    /**
     * Stores the given reasons list by reference; jobStateMessage stays null until
     * setJobStateMessage is called.
     */
    public IPPJobStatus(String jobUri, int jobId, String jobState, String jobName, List<String> jobStateReasons, int numberOfInterveningJobs) {
        this.jobUri = jobUri;
        this.jobId = jobId;
        this.jobState = jobState;
        this.jobName = jobName;
        this.jobStateReasons = jobStateReasons;
        this.numberOfInterveningJobs = numberOfInterveningJobs;
    }

    @Override
    public int compareTo(IPPJobStatus o) {
        return 0;
    }

    @Override
    public IPPVersion getIppVersion() {
        return null;
    }

    @Override
    public void setIppVersion(IPPVersion ippVersion) {

    }

    @Override
    public IPPModelObject getIPPBean() {
        // Returns this object itself as the bean.
        return this;
    }

    /**
     * Returns the SUCCESSFUL constant without looking at jobState or any other field.
     */
    public IPPStatusCode getStatusCode(){
        return IPPStatusCode.SUCCESSFUL;
    }

    public String getJobUri() {
        return jobUri;
    }

    public void setJobUri(String jobUri) {
        this.jobUri = jobUri;
    }

    public int getJobId() {
        return jobId;
    }

    public void setJobId(int jobId) {
        this.jobId = jobId;
    }

    public String getJobState() {
        return jobState;
    }

    public void setJobState(String jobState) {
        this.jobState = jobState;
    }

    public List<String> getJobStateReasons() {
        return jobStateReasons;
    }

    public void setJobStateReasons(List<String> jobStateReasons) {
        this.jobStateReasons = jobStateReasons;
    }

    public String getJobStateMessage() {
        return jobStateMessage;
    }

    public void setJobStateMessage(String jobStateMessage) {
        this.jobStateMessage = jobStateMessage;
    }

    public int getNumberOfInterveningJobs() {
        return numberOfInterveningJobs;
    }

    public void setNumberOfInterveningJobs(int numberOfInterveningJobs) {
        this.numberOfInterveningJobs = numberOfInterveningJobs;
    }

    public String getJobName() {
        return jobName;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }
}
