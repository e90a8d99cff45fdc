package com.novell.service.iprint.ipplib.exceptions;

/**
 * The server has encountered an unexpected condition which has prevented it
 * from fulfilling the request
 */
public class IPPOperationException extends Exception
{
    /**
     * This is checked and extends Exception directly, so it is not covered by a catch of
     * IPPException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * @see Exception#Exception()
     */
    public IPPOperationException()
    {
        super();
    }

    /**
     * @see Exception#Exception(String)
     */
    public IPPOperationException(String message)
    {
        super(message);
    }

    /**
     * @see Exception#Exception(Throwable)
     */
    public IPPOperationException(Throwable cause)
    {
        // Wrapping only a cause sets the message to cause.toString().
        super(cause);
    }

    /**
     * @see Exception#Exception(String, Throwable)
     */
    public IPPOperationException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
