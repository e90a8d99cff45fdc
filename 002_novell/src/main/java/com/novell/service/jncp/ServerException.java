/*
 * Lets callers catch server-reported failures apart from requester and directory ones, with the
 * completion code kept in NSIException.
 */
package com.novell.service.jncp;

/**
 * A server error, completion codes 0x8900..0x89FF.
 */
public class ServerException extends NSIException
{
    public ServerException()
    {
        super();
    }

    public ServerException(String message)
    {
        super(message);
    }

    public ServerException(String message, int ccode)
    {
        super(message, ccode);
    }
}
