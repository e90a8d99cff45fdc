/*
 * Checked exception for a printer URI that cannot be parsed. It forwards an optional message and
 * cause to Exception.
 */
package com.novell.service.iprint.ipplib.exceptions;

/**
 * Attempt to create a printer URI that is not parse-able
 *
 */
public class InvalidPrinterUriException extends Exception
{
    private static final long serialVersionUID = 1L;

    public InvalidPrinterUriException()
    {
        // With no arguments, getMessage and getCause both return null.
        super();
    }

    public InvalidPrinterUriException(String message)
    {
        super(message);
    }

    public InvalidPrinterUriException(Throwable cause)
    {
        super(cause);
    }

    public InvalidPrinterUriException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
