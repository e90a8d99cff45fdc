package com.novell.service.iprint.ipplib.exceptions;

/**
 * Thrown when the server does not support the opCode present in the request
 *
 */
public class IPPUnsupportedOperationException extends Exception
{
    /**
     * This is checked and extends Exception directly, so callers must catch or declare it apart
     * from IPPException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * @see Exception#Exception()
     */
    public IPPUnsupportedOperationException()
    {
        super();
    }

    /**
     * @see Exception#Exception(String)
     */
    public IPPUnsupportedOperationException(String message)
    {
        super(message);
    }

    /**
     * @see Exception#Exception(Throwable)
     */
    public IPPUnsupportedOperationException(Throwable cause)
    {
        // The message becomes cause.toString(), and stays null when the cause is null.
        super(cause);
    }

    /**
     * @see Exception#Exception(String, Throwable)
     */
    public IPPUnsupportedOperationException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
