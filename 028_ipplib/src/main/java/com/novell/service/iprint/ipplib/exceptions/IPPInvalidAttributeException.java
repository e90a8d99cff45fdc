package com.novell.service.iprint.ipplib.exceptions;

/**
 * Thrown when client supplies attributes/values that are not acceptable and
 * unsupported by the server
 *
 */
public class IPPInvalidAttributeException extends Exception
{
    /**
     * This is a checked exception that IPPException handlers do not catch.
     */
    private static final long serialVersionUID = 1L;

    /**
     * @see Exception#Exception()
     */
    public IPPInvalidAttributeException()
    {
        super();
    }

    /**
     * @see Exception#Exception(String)
     */
    public IPPInvalidAttributeException(String message)
    {
        super(message);
    }

    /**
     * @see Exception#Exception(Throwable)
     */
    public IPPInvalidAttributeException(Throwable cause)
    {
        // If the cause is non-null, getMessage() returns cause.toString().
        super(cause);
    }

    /**
     * @see Exception#Exception(String, Throwable)
     */
    public IPPInvalidAttributeException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
