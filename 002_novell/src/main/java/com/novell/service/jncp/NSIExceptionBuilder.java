/*
 * Turns numeric completion codes and caught throwables into the matching NSIException subclass.
 * Codes 0x88xx give ClientException, 0x89xx give ServerException, other negative codes give
 * NDSException, and anything else gives the base class.
 */
package com.novell.service.jncp;

public class NSIExceptionBuilder
{
    public static NSIException build(int ccode)
    {
        // 0x8800 - 0x88FF: client errors
        // 0x8900 - 0x89FF: server errors
        // other negative codes: directory errors
        String msg = "ccode = " + ccode + " (0x" + Integer.toHexString(ccode) + ")";
        NSIException e;
        // client error: hi-byte is 0x88
        if ((ccode & 0xff00) == 0x8800)
            e = new ClientException(msg);
        // server error: hi-byte is 0x89
        else if ((ccode & 0xff00) == 0x8900)
            e = new ServerException(msg);
        else if (ccode < 0)
            e = new NDSException(msg);
        else
            e = new NSIException(msg);
        e.setCCode(ccode);
        return e;
    }

    public static NSIException build(Throwable rootCause)
    {
        NSIException e;
        String msg = "Caught exception";
        // Keeps the category of the cause but uses a fixed message, and sets no completion code.
        if (rootCause instanceof ClientException)
            e = new ClientException(msg);
        else if (rootCause instanceof ServerException)
            e = new ServerException(msg);
        else if (rootCause instanceof NDSException)
            e = new NDSException(msg);
        else
            e = new NSIException(msg);
        e.setRootCause(rootCause);
        return e;
    }

    public static NSIException build(int ccode, Throwable rootCause)
    {
        // The category and the code come from ccode; rootCause only attaches the cause.
        NSIException e = build(ccode);
        e.setRootCause(rootCause);
        return e;
    }
}
