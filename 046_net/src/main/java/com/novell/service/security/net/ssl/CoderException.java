package com.novell.service.security.net.ssl;

/**
 * Used to alert you to a catastrophe in coding operations.
 */
class CoderException extends Exception 
{

    /** Constructs with a message */
    public CoderException(String s)
    {
        super(s);
    }

    /** Default constructor */
    public CoderException()
    {
    }
}
