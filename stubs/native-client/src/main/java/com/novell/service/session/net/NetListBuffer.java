/*
 * Stand-in for the requester's buffer of a list of subordinates.
 */
package com.novell.service.session.net;

import java.util.Enumeration;
import java.util.Vector;

public class NetListBuffer
{
    Vector entries = new Vector();

    public NetListBuffer(NetService service, int size)
    {
    }

    /** Enumerates the NetEntryInfo of the subordinates of the last list call. */
    public Enumeration getEntries()
    {
        return ((Vector)entries.clone()).elements();
    }
}
