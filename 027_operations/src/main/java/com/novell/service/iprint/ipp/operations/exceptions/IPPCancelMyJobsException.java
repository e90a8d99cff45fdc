/*
 * Checked exception with the four usual constructors, each passing an optional message and cause
 * straight to Exception, so callers must catch or declare it.
 */
package com.novell.service.iprint.ipp.operations.exceptions;

public class IPPCancelMyJobsException extends Exception {

    private static final long serialVersionUID = 1L;

    public IPPCancelMyJobsException() {
        super();
    }

    public IPPCancelMyJobsException(String message) {
        super(message);
    }

    public IPPCancelMyJobsException(Throwable throwable) {
        super(throwable);
    }

    public IPPCancelMyJobsException(String message, Throwable throwable) {
        super(message, throwable);
    }

}
