/*
 * Part of the stand-in for the native requester (stubs/native-client): the requester's connection
 * table as far as the network provider asks it; the primary connection is the one to the server
 * the stand-in serves (nds.server).
 */
package com.novell.service.jncp.clx;

import com.novell.service.session.xplat.DirectoryHost;
import com.novell.service.toolkit.jcl.NWLong;

public final class ClxJNI
{
    /** Connection information: the server's name. */
    public static final int CONN_INFO_SERVER_NAME = 7;

    private ClxJNI()
    {
    }

    /** The primary connection's reference (the only connection: 1). */
    public static int NWCGetPrimConnRef(NWLong connRef)
    {
        connRef.setValue(1);
        return 0;
    }

    /** A string of a connection's information; only the server name is known (0x8801 otherwise). */
    public static int NWCGetConnInfoString(int context, int connRef, int infoType, StringBuffer info)
    {
        if (connRef != 1 || infoType != CONN_INFO_SERVER_NAME) {
            return 0x8801;
        }
        info.append(DirectoryHost.getServerName());
        return 0;
    }
}
