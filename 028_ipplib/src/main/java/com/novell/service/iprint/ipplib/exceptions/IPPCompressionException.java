package com.novell.service.iprint.ipplib.exceptions;

/**
 * The client requests to use a compression scheme which the server does not
 * support
 */
public class IPPCompressionException extends Exception
{
    /**
     * This is checked and independent of IPPDocumentCompressionException, so neither catch clause
     * covers the other.
     */
    private static final long serialVersionUID = 1L;

    /**
     * @see Exception#Exception()
     */
    public IPPCompressionException()
    {
        super();
    }

    /**
     * @see Exception#Exception(String)
     */
    public IPPCompressionException(String message)
    {
        super(message);
    }

    /**
     * @see Exception#Exception(Throwable)
     */
    public IPPCompressionException(Throwable cause)
    {
        super(cause);
    }

    /**
     * @see Exception#Exception(String, Throwable)
     */
    public IPPCompressionException(String message, Throwable cause)
    {
        super(message, cause);
    }

    /**
     * @see Exception#Exception(String, Throwable, boolean, boolean)
     */
    public IPPCompressionException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace)
    {
        // Disabling writableStackTrace skips the stack walk. Disabling enableSuppression makes
        // addSuppressed ignore later calls.
        super(message, cause, enableSuppression, writableStackTrace);
    }

}
