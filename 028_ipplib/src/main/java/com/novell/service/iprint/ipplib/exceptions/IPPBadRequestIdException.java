/*
 * Checked exception for a request-id that is not valid. It carries only a message, a cause or
 * both, and has no constructor for the suppression and stack-trace flags.
 */
package com.novell.service.iprint.ipplib.exceptions;

/**
 * The request-id is not valid
 */
public class IPPBadRequestIdException extends Exception
{
    private static final long serialVersionUID = 1L;

    /**
     * @see Exception#Exception()
     */
    public IPPBadRequestIdException()
    {
        super();
    }

    /**
     * @see Exception#Exception(String)
     */
    public IPPBadRequestIdException(String message)
    {
        super(message);
    }

    /**
     * @see Exception#Exception(Throwable)
     */
    public IPPBadRequestIdException(Throwable cause)
    {
        super(cause);
    }

    /**
     * @see Exception#Exception(String, Throwable)
     */
    public IPPBadRequestIdException(String message, Throwable cause)
    {
        // The cause is returned by getCause and printed as "Caused by" in stack traces.
        super(message, cause);
    }
}
