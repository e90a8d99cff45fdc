package com.novell.java.security;

/**
 * Thrown when an attempt to verify the credentials (password) of an identity fails.
 */
public class VerifyTokensException extends AuthenticatorException
{
    public VerifyTokensException()
    {
        super();
    }

    public VerifyTokensException(String message)
    {
        super(message);
    }

    public VerifyTokensException(Throwable rootCause)
    {
        super(rootCause);
    }
}
