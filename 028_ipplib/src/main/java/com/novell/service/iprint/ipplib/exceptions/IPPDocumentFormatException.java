package com.novell.service.iprint.ipplib.exceptions;

/**
 * Used to control input of file types
 */
public class IPPDocumentFormatException extends Exception
{
    /**
     * This is checked, not an IPPException subclass, and needs its own catch or throws clause.
     */
    private static final long serialVersionUID = 1L;

    /**
     * @see Exception#Exception()
     */
    public IPPDocumentFormatException()
    {
        super();
    }

    /**
     * @see Exception#Exception(String)
     */
    public IPPDocumentFormatException(String message)
    {
        super(message);
    }

    /**
     * @see Exception#Exception(Throwable)
     */
    public IPPDocumentFormatException(Throwable cause)
    {
        super(cause);
    }

    /**
     * @see Exception#Exception(String, Throwable)
     */
    public IPPDocumentFormatException(String message, Throwable cause)
    {
        super(message, cause);
    }

    /**
     * @see Exception#Exception(String, Throwable, boolean, boolean)
     */
    public IPPDocumentFormatException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace)
    {
        // Passing false for writableStackTrace leaves getStackTrace() empty, and passing false for
        // enableSuppression discards suppressed exceptions.
        super(message, cause, enableSuppression, writableStackTrace);
    }

}
