package com.novell.service.iprint.ipplib.exceptions;

/**
 * Exception class for all IPP exceptions
 *
 */
public class IPPException extends Exception
{
    /**
     * Among these exceptions, only IPPRequestValueTooLongException extends this class. The rest
     * extend Exception directly.
     */
    private static final long serialVersionUID = -1049352193574302195L;

    /**
     * @see Exception#Exception()
     */
    public IPPException()
    {

    }

    /**
     * @see Exception#Exception(String, Throwable)
     */
    public IPPException(String message, Throwable cause)
    {
        // The no-arg constructor above calls super() implicitly, leaving the message and cause
        // null.
        super(message, cause);
    }

    /**
     * @see Exception#Exception(String)
     */
    public IPPException(String message)
    {
        super(message);
    }

    /**
     * @see Exception#Exception(Throwable)
     */
    public IPPException(Throwable cause)
    {
        super(cause);
    }

}
