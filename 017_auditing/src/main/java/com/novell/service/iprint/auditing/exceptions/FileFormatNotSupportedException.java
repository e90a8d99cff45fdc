/*
 * Checked exception signalling an unsupported file format; getPageCount throws it when the format
 * is unknown and no usable compression is declared, then catches it to count through the printer.
 */
package com.novell.service.iprint.auditing.exceptions;

public class FileFormatNotSupportedException extends Exception
{
    /**
     * Fixed serial version for the Serializable contract inherited from Exception.
     */
    private static final long serialVersionUID = 1L;
    
    /**
     * Default Constructor
     */
    public FileFormatNotSupportedException()
    {
        // getPageCount throws this no-argument form, so the exception has no message or cause.
        super();
    }
    
    /**
     * @param message
     */
    public FileFormatNotSupportedException(String message)
    {
        super(message);
    }
    
    /**
     * @param cause
     */
    public FileFormatNotSupportedException(Throwable cause)
    {
        super(cause);
    }
    
    /**
     * @param message
     * @param cause
     */
    public FileFormatNotSupportedException(String message, Throwable cause)
    {
        super(message, cause);
    }
    
    /**
     * @param message
     * @param cause
     * @param enableSuppression
     * @param writableStackTrace
     */
    public FileFormatNotSupportedException(String message, Throwable cause, boolean enableSuppression,
            boolean writableStackTrace)
    {
        // Passes the suppression and stack-trace flags directly to Exception.
        super(message, cause, enableSuppression, writableStackTrace);
    }
    
}
