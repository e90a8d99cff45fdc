/*
 * Stand-in for the requester's buffer of class definitions read.
 */
package com.novell.service.session.net;

import java.util.Vector;

public class NetReadClassDefBuffer
{
    int infoType;
    Vector classes = new Vector();

    public NetReadClassDefBuffer(NetService service, int infoType, int size)
    {
        this.infoType = infoType;
    }

    /** The class definitions of the last read. */
    public NetClassInfo[] getClassInfos()
    {
        NetClassInfo[] r = new NetClassInfo[classes.size()];
        classes.copyInto(r);
        return r;
    }
}
