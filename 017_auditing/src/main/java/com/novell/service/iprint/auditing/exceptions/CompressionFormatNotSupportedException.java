/*
 * Checked exception signalling an unsupported compression type; getPageCount throws it and catches
 * it to fall back to asking the printer for the page count.
 */
package com.novell.service.iprint.auditing.exceptions;

public class CompressionFormatNotSupportedException extends Exception
{
    /**
     * Fixed serial version for the Serializable contract inherited from Exception.
     */
    private static final long serialVersionUID = 1L;
    
    /**
     * Default Constructor
     */
    public CompressionFormatNotSupportedException()
    {
        // getPageCount uses this no-argument form, so the exception carries no message.
        super();
    }
    
    /**
     * @param message
     */
    public CompressionFormatNotSupportedException(String message)
    {
        super(message);
    }
    
    /**
     * @param cause
     */
    public CompressionFormatNotSupportedException(Throwable cause)
    {
        super(cause);
    }
    
    /**
     * @param message
     * @param cause
     */
    public CompressionFormatNotSupportedException(String message, Throwable cause)
    {
        super(message, cause);
    }
    
    /**
     * @param message
     * @param cause
     * @param enableSuppression
     * @param writableStackTrace
     */
    public CompressionFormatNotSupportedException(String message, Throwable cause, boolean enableSuppression,
            boolean writableStackTrace)
    {
        // Passes the suppression and stack-trace flags straight to Exception, which lets a caller
        // skip stack-trace capture.
        super(message, cause, enableSuppression, writableStackTrace);
    }
    
}
