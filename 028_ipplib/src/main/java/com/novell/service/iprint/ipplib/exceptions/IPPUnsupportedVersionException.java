package com.novell.service.iprint.ipplib.exceptions;

/**
 * This is thrown on the client when a request is sent to an server that does
 * not support the IPP version requested by the client
 */
public class IPPUnsupportedVersionException extends Exception
{
    /**
     * This is checked and extends Exception directly, so a handler for IPPException will not catch
     * it.
     */
    private static final long serialVersionUID = 1L;

    /**
     * @see Exception#Exception()
     */
    public IPPUnsupportedVersionException()
    {
        super();
    }

    /**
     * @see Exception#Exception(String)
     */
    public IPPUnsupportedVersionException(String message)
    {
        super(message);
    }

    /**
     * @see Exception#Exception(Throwable)
     */
    public IPPUnsupportedVersionException(Throwable cause)
    {
        // The message is taken from cause.toString(), and is null if the cause is null.
        super(cause);
    }

    /**
     * @see Exception#Exception(String, Throwable)
     */
    public IPPUnsupportedVersionException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
