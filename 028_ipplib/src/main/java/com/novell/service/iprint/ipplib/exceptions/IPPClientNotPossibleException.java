package com.novell.service.iprint.ipplib.exceptions;

/**
 * The request specified in client is not possible
 */
public class IPPClientNotPossibleException extends Exception
{
    /**
     * This is checked and extends Exception rather than IPPException, so callers must handle it on
     * its own.
     */
    private static final long serialVersionUID = 1L;

    /**
     * @see Exception#Exception()
     */
    public IPPClientNotPossibleException()
    {
        super();
    }

    /**
     * @see Exception#Exception(String)
     */
    public IPPClientNotPossibleException(String message)
    {
        super(message);
    }

    /**
     * @see Exception#Exception(Throwable)
     */
    public IPPClientNotPossibleException(Throwable cause)
    {
        super(cause);
    }

    /**
     * @see Exception#Exception(String, Throwable)
     */
    public IPPClientNotPossibleException(String message, Throwable cause)
    {
        super(message, cause);
    }

    /**
     * @see Exception#Exception(String, Throwable, boolean, boolean)
     */
    public IPPClientNotPossibleException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace)
    {
        // A false enableSuppression means suppressed exceptions are discarded, and a false
        // writableStackTrace leaves the stack trace empty.
        super(message, cause, enableSuppression, writableStackTrace);
    }
}
