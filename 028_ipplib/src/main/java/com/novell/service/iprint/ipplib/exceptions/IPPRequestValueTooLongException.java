package com.novell.service.iprint.ipplib.exceptions;

/**
 * This exception is thrown if the length of a value exceeds the maximum length
 * of the attribute
 */
public class IPPRequestValueTooLongException extends IPPException
{
    /**
     * This subclasses IPPException, so a catch of IPPException also catches it.
     */
    private static final long serialVersionUID = 1L;

    /**
     * @see IPPException#IPPException()
     */
    public IPPRequestValueTooLongException()
    {
        // This leaves the message and cause null.
        super();
    }

    /**
     * @see IPPException#IPPException(String)
     */
    public IPPRequestValueTooLongException(String message)
    {
        super(message);
    }
}
