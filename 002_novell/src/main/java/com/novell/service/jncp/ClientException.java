/*
 * Lets callers catch requester-side failures apart from server and directory ones, with
 * NSIException holding the completion code.
 */
package com.novell.service.jncp;

/**
 * A requester (client) error, completion codes 0x8800..0x88FF.
 */
public class ClientException extends NSIException
{
    public ClientException()
    {
        super();
    }

    public ClientException(String message)
    {
        super(message);
    }

    public ClientException(String message, int ccode)
    {
        super(message, ccode);
    }
}
