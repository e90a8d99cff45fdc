/*
 * Checked exception for page counting failures; getPageCount catches it along with the format
 * exceptions, so such a failure makes it fall back to the printer count.
 */
package com.novell.service.iprint.auditing.exceptions;

public class JobAuditException extends Exception
{
    /**
     * Fixed serial version for the Serializable contract inherited from Exception.
     */
    private static final long serialVersionUID = 1L;
    
    /**
     * Default Constructor
     */
    public JobAuditException()
    {
        super();
    }
    
    /**
     * @param message
     */
    public JobAuditException(String message)
    {
        super(message);
    }
    
    /**
     * @param cause
     */
    public JobAuditException(Throwable cause)
    {
        // Wraps an underlying failure as its cause so the original stack trace is kept.
        super(cause);
    }
    
    /**
     * @param message
     * @param cause
     */
    public JobAuditException(String message, Throwable cause)
    {
        super(message, cause);
    }
    
    /**
     * @param message
     * @param cause
     * @param enableSuppression
     * @param writableStackTrace
     */
    public JobAuditException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace)
    {
        // Passes the suppression and stack-trace flags directly to Exception.
        super(message, cause, enableSuppression, writableStackTrace);
    }
    
}
