/*
 * Stand-in for the requester's directory context handle (a native structure in the original):
 * its settings by info level, and the login shared by a context and its duplicates.
 */
package com.novell.service.session.xplat;

import java.util.Hashtable;

public abstract class NativeContext
{
    private static int nextHandle = 1;

    public int contextHandle;

    Hashtable info = new Hashtable();

    NativeContext()
    {
        synchronized (NativeContext.class) {
            contextHandle = nextHandle++;
        }
    }

    /** The context whose login this one uses. */
    abstract NativeContextMaster getMaster();

    public String toString()
    {
        return ":C=0x" + Integer.toHexString(contextHandle);
    }
}
