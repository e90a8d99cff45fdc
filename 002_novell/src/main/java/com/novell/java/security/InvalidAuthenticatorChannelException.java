package com.novell.java.security;

/**
 * Thrown when a protocol is used through a channel it was not started on.
 */
public class InvalidAuthenticatorChannelException extends AuthenticatorException
{
    public InvalidAuthenticatorChannelException()
    {
        super();
    }

    public InvalidAuthenticatorChannelException(String message)
    {
        super(message);
    }

    public InvalidAuthenticatorChannelException(Throwable rootCause)
    {
        super(rootCause);
    }
}
