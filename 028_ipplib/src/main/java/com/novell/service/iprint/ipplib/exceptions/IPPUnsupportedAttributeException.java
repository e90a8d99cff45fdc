package com.novell.service.iprint.ipplib.exceptions;

/**
 * If a client supplies a set of attributes/values and one or more of these
 * are not supported by the printer/server
 */
public class IPPUnsupportedAttributeException extends Exception
{
    /**
     * This is checked and does not extend IPPException. Keep the serialVersionUID unchanged for
     * serialized compatibility.
     */
    private static final long serialVersionUID = 1L;

    /**
     * @see Exception#Exception()
     */
    public IPPUnsupportedAttributeException()
    {
        super();
    }

    /**
     * @see Exception#Exception(String)
     */
    public IPPUnsupportedAttributeException(String message)
    {
        super(message);
    }

    /**
     * @see Exception#Exception(Throwable)
     */
    public IPPUnsupportedAttributeException(Throwable cause)
    {
        // The message falls back to cause.toString(), or to null without a cause.
        super(cause);
    }

    /**
     * @see Exception#Exception(String, Throwable)
     */
    public IPPUnsupportedAttributeException(String message, Throwable cause)
    {
        super(message, cause);
    }

}
