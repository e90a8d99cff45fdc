/*
 * Stand-in for the requester's native connection calls: the primary connection is the one to
 * the server of the settings (DirectoryHost, nds.server).
 */
package com.novell.service.jncp.clx;

import com.novell.service.session.xplat.DirectoryHost;
import com.novell.service.toolkit.jcl.NWLong;

public class ClxJNI
{
    /** Information level of a connection's server name. */
    private static final int CONN_INFO_SERVER_NAME = 7;

    /** Sets the reference of the primary connection (1); returns 0 (success). */
    public static int NWCGetPrimConnRef(NWLong connRef)
    {
        connRef.setValue(1);
        return 0;
    }

    /** Puts the string of the information level into info; 0 on success, else an error code. */
    public static int NWCGetConnInfoString(int handle, int connRef, int infoLevel, StringBuffer info)
    {
        if (connRef != 1 || infoLevel != CONN_INFO_SERVER_NAME) {
            return 0x8801;
        }
        info.setLength(0);
        info.append(DirectoryHost.getServerName());
        return 0;
    }
}
