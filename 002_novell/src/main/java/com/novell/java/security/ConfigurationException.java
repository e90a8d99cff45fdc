package com.novell.java.security;

/**
 * Thrown when the authenticator or a protocol is not configured to do what is asked (for example no protocol for the identity's domain).
 */
public class ConfigurationException extends AuthenticatorException
{
    public ConfigurationException()
    {
        super();
    }

    public ConfigurationException(String message)
    {
        super(message);
    }

    public ConfigurationException(Throwable rootCause)
    {
        super(rootCause);
    }
}
