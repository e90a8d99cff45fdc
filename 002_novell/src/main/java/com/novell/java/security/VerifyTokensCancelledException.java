package com.novell.java.security;

/**
 * Thrown when the user cancels the dialog to verify the credentials (password) of an identity.
 */
public class VerifyTokensCancelledException extends VerifyTokensException
{
    public VerifyTokensCancelledException()
    {
        super();
    }

    public VerifyTokensCancelledException(String message)
    {
        super(message);
    }

    public VerifyTokensCancelledException(Throwable rootCause)
    {
        super(rootCause);
    }
}
