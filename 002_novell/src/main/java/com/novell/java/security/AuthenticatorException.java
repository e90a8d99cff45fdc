package com.novell.java.security;

/**
 * A failure of an {@link Authenticator} operation. Unchecked: callers catch the kinds they act
 * on (for example a cancelled login).
 */
public class AuthenticatorException extends RuntimeException
{
    public AuthenticatorException()
    {
        super();
    }

    public AuthenticatorException(String message)
    {
        super(message);
    }

    public AuthenticatorException(Throwable rootCause)
    {
        super(rootCause == null ? null : rootCause.getMessage(), rootCause);
    }

    public Throwable getRootCause()
    {
        return getCause();
    }
}
