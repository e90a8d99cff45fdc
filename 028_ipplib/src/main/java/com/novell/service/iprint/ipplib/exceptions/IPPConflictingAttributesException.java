package com.novell.service.iprint.ipplib.exceptions;

/**
 * The client has supplied a supported set of attributes/values, but these
 * are in conflict with each other and the printer could not reconcile the
 * conflict
 */
public class IPPConflictingAttributesException extends Exception
{
    /**
     * This is checked and extends Exception directly. Keep the serialVersionUID unchanged so
     * stored instances still deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * @see Exception#Exception()
     */
    public IPPConflictingAttributesException()
    {
        super();
    }

    /**
     * @see Exception#Exception(String)
     */
    public IPPConflictingAttributesException(String message)
    {
        super(message);
    }

    /**
     * @see Exception#Exception(Throwable)
     */
    public IPPConflictingAttributesException(Throwable cause)
    {
        super(cause);
    }

    /**
     * @see Exception#Exception(String, Throwable)
     */
    public IPPConflictingAttributesException(String message, Throwable cause)
    {
        super(message, cause);
    }

    /**
     * @see Exception#Exception(String, Throwable, boolean, boolean)
     */
    public IPPConflictingAttributesException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace)
    {
        // When both flags are false, the exception keeps no suppressed list and no stack trace,
        // only its message and cause.
        super(message, cause, enableSuppression, writableStackTrace);
    }

}
