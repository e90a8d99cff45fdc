package com.novell.java.security;

/**
 * Thrown when an identity cannot be made (for example from a null name).
 */
public class KeyManagementException extends Exception
{
    private int ccode;

    public KeyManagementException()
    {
        super();
    }

    public KeyManagementException(String message)
    {
        super(message);
    }

    public KeyManagementException(String message, int ccode)
    {
        super(message);
        this.ccode = ccode;
    }

    public int getCCode()
    {
        return ccode;
    }
}
