/*
 * Checked exception with pass-through constructors. DocSpoolUtils throws and catches it locally
 * only to log a data-less request that does not close a job.
 */
package com.novell.service.iprint.ipp.operations.exceptions;

public class IPPSendDocumentOperationException extends Exception {

    private static final long serialVersionUID = 1L;

    public IPPSendDocumentOperationException() {
        super();
    }

    public IPPSendDocumentOperationException(String message) {
        super(message);
    }

    public IPPSendDocumentOperationException(Throwable throwable) {
        super(throwable);
    }

    public IPPSendDocumentOperationException(String message, Throwable throwable) {
        super(message, throwable);
    }

}
