package com.novell.service.iprint.ipplib.exceptions;

/**
 * The client needs to authenticate to access the resource
 */
public class IPPAuthenticationException extends Exception
{
    /**
     * This is a checked exception, so callers must catch or declare it. It does not extend
     * IPPException, so a catch of IPPException misses it.
     */
    private static final long serialVersionUID = 1L;

    /**
     * @see Exception#Exception()
     */
    public IPPAuthenticationException()
    {
        super();
    }

    /**
     * @see Exception#Exception(String)
     */
    public IPPAuthenticationException(String message)
    {
        super(message);
    }

    /**
     * @see Exception#Exception(Throwable)
     */
    public IPPAuthenticationException(Throwable cause)
    {
        // The message becomes cause.toString() when the cause is non-null, and null otherwise.
        super(cause);
    }

    /**
     * @see Exception#Exception(String, Throwable)
     */
    public IPPAuthenticationException(String message, Throwable cause)
    {
        super(message, cause);
    }

    /**
     * @see Exception#Exception(String, Throwable, boolean, boolean)
     */
    public IPPAuthenticationException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace)
    {
        super(message, cause, enableSuppression, writableStackTrace);
    }

}
