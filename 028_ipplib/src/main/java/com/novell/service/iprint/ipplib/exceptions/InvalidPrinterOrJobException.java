/*
 * Checked exception for a printer or job that is not present. It only forwards a message, a cause
 * or both to Exception.
 */
package com.novell.service.iprint.ipplib.exceptions;

/**
 * The requested printer or job is not present
 */
public class InvalidPrinterOrJobException extends Exception
{
    private static final long serialVersionUID = 1L;

    public InvalidPrinterOrJobException()
    {
        super();
    }

    public InvalidPrinterOrJobException(String message)
    {
        super(message);
    }

    public InvalidPrinterOrJobException(Throwable cause)
    {
        super(cause);
    }

    public InvalidPrinterOrJobException(String message, Throwable cause)
    {
        // The given message is kept as it is and is not derived from the cause.
        super(message, cause);
    }
}
