package com.novell.service.jncp;

/**
 * A directory error, negative completion codes (for example -601 no such entry).
 */
public class NDSException extends NSIException
{
    public NDSException()
    {
        super();
    }

    public NDSException(String message)
    {
        super(message);
    }

    public NDSException(String message, int ccode)
    {
        super(message, ccode);
    }
}
