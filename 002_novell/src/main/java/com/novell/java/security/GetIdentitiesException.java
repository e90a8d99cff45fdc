package com.novell.java.security;

/**
 * Thrown when the authenticated identities cannot be listed.
 */
public class GetIdentitiesException extends AuthenticatorException
{
    public GetIdentitiesException()
    {
        super();
    }

    public GetIdentitiesException(String message)
    {
        super(message);
    }

    public GetIdentitiesException(Throwable rootCause)
    {
        super(rootCause);
    }
}
