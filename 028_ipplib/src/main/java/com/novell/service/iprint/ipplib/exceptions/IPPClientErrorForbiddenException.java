/*
 * Checked exception for a forbidden client action. It holds no fields of its own, and every
 * constructor hands its arguments straight to Exception.
 */
package com.novell.service.iprint.ipplib.exceptions;

/**
 * The client requested an action that is forbidden
 */
public class IPPClientErrorForbiddenException extends Exception
{
    private static final long serialVersionUID = 1L;

    /**
     * Without a message, getMessage returns null.
     */
    public IPPClientErrorForbiddenException()
    {
        super();
    }

    public IPPClientErrorForbiddenException(String message)
    {
        super(message);
    }

    public IPPClientErrorForbiddenException(Throwable cause)
    {
        // With only a cause, the message becomes cause.toString(), or null when the cause is null.
        super(cause);
    }

    public IPPClientErrorForbiddenException(String message, Throwable cause)
    {
        super(message, cause);
    }

    public IPPClientErrorForbiddenException(String message, Throwable cause, boolean enableSuppression,
            boolean writableStackTrace)
    {
        super(message, cause, enableSuppression, writableStackTrace);
    }
}
