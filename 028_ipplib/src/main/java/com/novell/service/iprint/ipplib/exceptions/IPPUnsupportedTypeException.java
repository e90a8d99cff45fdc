package com.novell.service.iprint.ipplib.exceptions;

/**
 * The specified document type is not supported
 *
 */
public class IPPUnsupportedTypeException extends Exception
{
    /**
     * This is a checked exception, not covered by a catch of IPPException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * @see Exception#Exception()
     */
    public IPPUnsupportedTypeException()
    {
        super();
    }

    /**
     * @see Exception#Exception(String)
     */
    public IPPUnsupportedTypeException(String message)
    {
        super(message);
    }

    /**
     * @see Exception#Exception(Throwable)
     */
    public IPPUnsupportedTypeException(Throwable cause)
    {
        // Given only a cause, the message is cause.toString().
        super(cause);
    }

    /**
     * @see Exception#Exception(String, Throwable)
     */
    public IPPUnsupportedTypeException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
