package com.novell.service.iprint.ipplib.exceptions;

/**
 * Client requests a printer that no longer exists
 */
public class IPPClientErrorGoneException extends Exception
{
    /**
     * This explicit serialVersionUID must not change, or earlier serialized instances fail to
     * deserialize.
     */
    private static final long serialVersionUID = -4674891574118441172L;

    /**
     * @see Exception#Exception()
     */
    public IPPClientErrorGoneException()
    {
        super();
    }

    /**
     * @see Exception#Exception(String)
     */
    public IPPClientErrorGoneException(String message)
    {
        super(message);
    }

    /**
     * @see Exception#Exception(String, Throwable, boolean, boolean)
     */
    public IPPClientErrorGoneException(String message, Throwable cause, boolean enableSuppression,
            boolean writableStackTrace)
    {
        // The flags control suppression and stack trace capture. Passing false for both gives a
        // lighter exception without a trace.
        super(message, cause, enableSuppression, writableStackTrace);
    }

    /**
     * @see Exception#Exception(String, Throwable)
     */
    public IPPClientErrorGoneException(String message, Throwable cause)
    {
        super(message, cause);
    }

    /**
     * @see Exception#Exception(Throwable)
     */
    public IPPClientErrorGoneException(Throwable cause)
    {
        // The message is derived from the cause through cause.toString(), and is null when the
        // cause is null.
        super(cause);
    }
}
