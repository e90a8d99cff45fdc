/*
 * Checked exception that signals a forbidden operation. It adds no state or behaviour, and each
 * constructor only forwards its arguments to Exception.
 */
package com.novell.service.iprint.ipplib.exceptions;

/**
 * Client request operation is forbidden
 */
public class IPPAuthorizationException extends Exception
{
    /**
     * Serialization compares this id when an instance is read back, so the writer and the reader
     * must agree on it.
     */
    private static final long serialVersionUID = 1L;

    /**
     * @see Exception#Exception()
     */
    public IPPAuthorizationException()
    {
        super();
    }

    /**
     * @see Exception#Exception(String)
     */
    public IPPAuthorizationException(String message)
    {
        super(message);
    }

    /**
     * @see Exception#Exception(Throwable)
     */
    public IPPAuthorizationException(Throwable cause)
    {
        super(cause);
    }

    /**
     * @see Exception#Exception(String, Throwable)
     */
    public IPPAuthorizationException(String message, Throwable cause)
    {
        super(message, cause);
    }

    /**
     * @see Exception#Exception(String, Throwable, boolean, boolean)
     */
    public IPPAuthorizationException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace)
    {
        // Passing false for writableStackTrace skips filling in the stack trace and makes later
        // setStackTrace calls have no effect.
        super(message, cause, enableSuppression, writableStackTrace);
    }

}
