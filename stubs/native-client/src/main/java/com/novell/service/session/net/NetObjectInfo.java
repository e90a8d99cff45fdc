/*
 * Stand-in for the requester's object information (base class, flags, subordinate count,
 * modification time) that a read fills in.
 */
package com.novell.service.session.net;

import com.novell.service.nds.NdsObjectInfo;

public class NetObjectInfo implements NdsObjectInfo
{
    private String baseClass;
    private int objectFlags;
    private int subordinateCount;
    private int modificationTime;

    public NetObjectInfo()
    {
    }

    void set(NdsObjectInfo info)
    {
        baseClass = info.getBaseClass();
        objectFlags = info.getObjectFlags();
        subordinateCount = info.getSubordinateCount();
        modificationTime = info.getModificationTime();
    }

    public String getBaseClass()
    {
        return baseClass;
    }

    public int getObjectFlags()
    {
        return objectFlags;
    }

    public int getSubordinateCount()
    {
        return subordinateCount;
    }

    public int getModificationTime()
    {
        return modificationTime;
    }
}
