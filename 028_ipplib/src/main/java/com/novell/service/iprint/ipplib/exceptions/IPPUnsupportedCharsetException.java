/*
 * Checked exception with no state of its own. Its four constructors pass a message, a cause or
 * both to Exception.
 */
package com.novell.service.iprint.ipplib.exceptions;

public class IPPUnsupportedCharsetException extends Exception
{
    private static final long serialVersionUID = 1L;

    /**
     * @see Exception#Exception()
     */
    public IPPUnsupportedCharsetException()
    {
        super();
    }

    /**
     * @see Exception#Exception(String)
     */
    public IPPUnsupportedCharsetException(String message)
    {
        super(message);
    }

    /**
     * @see Exception#Exception(Throwable)
     */
    public IPPUnsupportedCharsetException(Throwable cause)
    {
        // getMessage then reports cause.toString(), or null if the cause is null.
        super(cause);
    }

    /**
     * @see Exception#Exception(String, Throwable)
     */
    public IPPUnsupportedCharsetException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
