package com.novell.java.security;

/**
 * Thrown when an attempt to log in fails.
 */
public class LoginException extends AuthenticatorException
{
    public LoginException()
    {
        super();
    }

    public LoginException(String message)
    {
        super(message);
    }

    public LoginException(Throwable rootCause)
    {
        super(rootCause);
    }
}
