package com.novell.service.iprint.ipplib.exceptions;

/**
 * Thrown when a file could not be spooled
 */
public class FileNotSpooledException extends Exception
{

    /**
     * Keep this fixed so that instances serialized earlier still deserialize. Changing it makes
     * those streams fail with InvalidClassException.
     */
    private static final long serialVersionUID = -5024491393972155512L;

    /**
     * @see Exception#Exception()
     */
    public FileNotSpooledException()
    {
        super();
    }

    /**
     * @see Exception#Exception(String)
     */
    public FileNotSpooledException(String message)
    {
        super(message);
    }

    /**
     * @see Exception#Exception(Throwable)
     */
    public FileNotSpooledException(Throwable cause)
    {
        super(cause);
    }

    /**
     * @see Exception#Exception(String, Throwable)
     */
    public FileNotSpooledException(String message, Throwable cause)
    {
        super(message, cause);
    }

    /**
     * @see Exception#Exception(String, Throwable, boolean, boolean)
     */
    public FileNotSpooledException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace)
    {
        // A false enableSuppression drops suppressed exceptions, and a false writableStackTrace
        // skips capturing the stack trace.
        super(message, cause, enableSuppression, writableStackTrace);
    }

}
