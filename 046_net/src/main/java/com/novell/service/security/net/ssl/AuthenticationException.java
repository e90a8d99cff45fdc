package com.novell.service.security.net.ssl;

/**
 * Signals that a signature cannot be checked or made.
 */
class AuthenticationException extends Exception 
{

    /** Constructs with a message */
    public AuthenticationException(String s)
    {
        super(s);
    }

    /** Default constructor */
    public AuthenticationException()
    {
    }
}
