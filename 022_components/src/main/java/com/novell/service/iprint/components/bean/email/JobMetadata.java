/*
 * Tracks one print job by integer job and printer ids fixed at construction, together with a
 * mutable processing state that starts at WAITING and the PrintJob attached to it later. Both the
 * state and the print job are set only through their setters.
 */
package com.novell.service.iprint.components.bean.email;

import com.novell.service.iprint.components.model.PrintJob;

public class JobMetadata {

    private final Integer jobId; 
    private final Integer printerId;
    private State state = State.WAITING;
    private PrintJob printJob;
    
    public JobMetadata(Integer jobId, Integer printerId) {
        this.jobId = jobId;
        this.printerId = printerId;
    }

    public Integer getJobId() {
        return jobId;
    }

    public Integer getPrinterId() {
        return printerId;
    }

    public State getState() {
        return state;
    }

    public void setState(State state) {
        this.state = state;
    }

    public PrintJob getPrintJob() {
        return printJob;
    }

    public void setPrintJob(PrintJob printJob) {
        this.printJob = printJob;
    }

    public enum State {
        WAITING, PROCESSING, CANCEL_REQUESTED, ABORTED, COMPLETED
    }
}
