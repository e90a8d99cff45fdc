package com.novell.java.security;

/**
 * Thrown when an attempt to change the credentials (password) of an identity fails.
 */
public class ModifyTokensException extends AuthenticatorException
{
    public ModifyTokensException()
    {
        super();
    }

    public ModifyTokensException(String message)
    {
        super(message);
    }

    public ModifyTokensException(Throwable rootCause)
    {
        super(rootCause);
    }
}
