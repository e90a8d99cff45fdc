package com.novell.java.security;

/**
 * Thrown when an attempt to set the credentials (password) of an identity fails.
 */
public class CreateTokensException extends AuthenticatorException
{
    public CreateTokensException()
    {
        super();
    }

    public CreateTokensException(String message)
    {
        super(message);
    }

    public CreateTokensException(Throwable rootCause)
    {
        super(rootCause);
    }
}
