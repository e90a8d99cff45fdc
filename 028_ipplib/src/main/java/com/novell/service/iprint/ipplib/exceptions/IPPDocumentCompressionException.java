/*
 * Plain checked exception that carries only a message, a cause or both through Exception's
 * constructors.
 */
package com.novell.service.iprint.ipplib.exceptions;

public class IPPDocumentCompressionException extends Exception
{
    private static final long serialVersionUID = 1L;

    public IPPDocumentCompressionException()
    {
        super();
    }

    public IPPDocumentCompressionException(String message)
    {
        super(message);
    }

    public IPPDocumentCompressionException(Throwable cause)
    {
        // When only a cause is given, the message defaults to cause.toString().
        super(cause);
    }

    public IPPDocumentCompressionException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
