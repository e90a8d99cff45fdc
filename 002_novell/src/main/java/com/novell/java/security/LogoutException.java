package com.novell.java.security;

/**
 * Thrown when an attempt to log out fails.
 */
public class LogoutException extends AuthenticatorException
{
    public LogoutException()
    {
        super();
    }

    public LogoutException(String message)
    {
        super(message);
    }

    public LogoutException(Throwable rootCause)
    {
        super(rootCause);
    }
}
