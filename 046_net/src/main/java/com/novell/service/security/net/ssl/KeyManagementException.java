package com.novell.service.security.net.ssl;

/**
 * Signals a failure in key management.
 */
class KeyManagementException extends Exception 
{

    /** Constructs with a message */
    public KeyManagementException(String s)
    {
        super(s);
    }

    /** Default constructor */
    public KeyManagementException()
    {
    }
}
