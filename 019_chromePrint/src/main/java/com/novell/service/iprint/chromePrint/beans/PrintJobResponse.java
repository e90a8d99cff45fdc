/*
 * A bean with no logic. success is false until set, and request stays null until the
 * PrintJobRequest is attached, so a half-filled response reads as a failure.
 */
package com.novell.service.iprint.chromePrint.beans;

/**
 * JSON answer of POST /cloud/submit. message stays null on success.
 */
public class PrintJobResponse {

    private boolean success;

    private String message;

    private PrintJobRequest request;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public PrintJobRequest getRequest() {
        return request;
    }

    public void setRequest(PrintJobRequest request) {
        this.request = request;
    }
}
