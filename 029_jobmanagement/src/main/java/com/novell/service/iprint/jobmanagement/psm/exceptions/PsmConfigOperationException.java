/*
 * Checked exception for failed PSM management operations, which can carry an integer error code
 * such as the IPP status from PsmConfigurationManager.
 */
package com.novell.service.iprint.jobmanagement.psm.exceptions;

public class PsmConfigOperationException extends Exception{ 
    private static final long serialVersionUID = 1L;
    /**
     * Stays -1 unless a constructor that takes an int sets it; the setter is private, so the code
     * is fixed once the exception is built.
     */
    private int errorCode = -1;

    public PsmConfigOperationException() {
        super();
    }

    public PsmConfigOperationException(String message) {
        super(message);
    }

    public PsmConfigOperationException(Throwable throwable) {
        super(throwable);
    }

    public PsmConfigOperationException(String message, Throwable throwable) {
        super(message, throwable);
    }

    /**
     * Example: a status of 1024 passed here makes getErrorCode return 1024 instead of -1.
     */
    public PsmConfigOperationException(int errorCode, String message) {
        super(message);
        setErrorCode(errorCode);
    }

    public PsmConfigOperationException(int errorCode, Throwable throwable) {
        super(throwable);
        setErrorCode(errorCode);
    }

    public PsmConfigOperationException(int errorCode, String message,
            Throwable throwable) {
        super(message, throwable);
        setErrorCode(errorCode);
    }

    public int getErrorCode() {
        return errorCode;
    }

    private void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
}
