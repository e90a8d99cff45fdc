/*
 * Checked exception that adds nothing to Exception. All five constructors delegate unchanged,
 * including the one that controls suppression and stack-trace capture.
 */
package com.novell.service.iprint.ipplib.exceptions;

public class IPPRequestMalformedException extends Exception
{
    private static final long serialVersionUID = 1L;

    public IPPRequestMalformedException()
    {
        super();
    }

    public IPPRequestMalformedException(String message, Throwable cause, boolean enableSuppression,
            boolean writableStackTrace)
    {
        // When enableSuppression is false, addSuppressed calls on this exception have no effect.
        super(message, cause, enableSuppression, writableStackTrace);
    }

    public IPPRequestMalformedException(String message, Throwable cause)
    {
        super(message, cause);
    }

    public IPPRequestMalformedException(String message)
    {
        super(message);
    }

    public IPPRequestMalformedException(Throwable cause)
    {
        super(cause);
    }
}
