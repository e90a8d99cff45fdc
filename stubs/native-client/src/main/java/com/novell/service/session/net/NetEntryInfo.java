/*
 * Stand-in for the requester's entry information of one directory object, as a read, a list or
 * a search gives it; a search result also carries the object's attributes.
 */
package com.novell.service.session.net;

import com.novell.service.nds.NdsObjectInfo;

import javax.naming.directory.Attributes;

public class NetEntryInfo implements NdsObjectInfo
{
    String entryRDN;
    String entryDN;
    String baseClass;
    int entryFlags;
    int subordinateCount;
    int modificationTime;
    String parentDN;
    Attributes attributes;

    NetEntryInfo()
    {
    }

    /** The name of the object relative to its container ("CN=jsmith" or "jsmith"). */
    public String getEntryRDN()
    {
        return entryRDN;
    }

    /** The name of the object relative to the tree root. */
    public String getEntryDN()
    {
        return entryDN;
    }

    public int getEntryId()
    {
        return entryDN.toUpperCase().hashCode() & 0x7FFFFFFF;
    }

    public int getEntryFlags()
    {
        return entryFlags;
    }

    public int getObjectFlags()
    {
        return entryFlags;
    }

    public int getSubordinateCount()
    {
        return subordinateCount;
    }

    public int getModificationTime()
    {
        return modificationTime;
    }

    public int getPartitionRootId()
    {
        return 0;
    }

    public String getPartitionRootDN()
    {
        return "[Root]";
    }

    public int getParentId()
    {
        return parentDN == null ? 0 : parentDN.toUpperCase().hashCode() & 0x7FFFFFFF;
    }

    public String getParentDN()
    {
        return parentDN == null ? "" : parentDN;
    }

    public int getRevisionCount()
    {
        return 0;
    }

    /** The replica type of the replica read from: 0, master. */
    public int getReplicaType()
    {
        return 0;
    }

    public String getBaseClass()
    {
        return baseClass;
    }

    public int getPurgeTime()
    {
        return 0;
    }

    public String getDereferenceBaseClass()
    {
        return baseClass;
    }

    /** The attributes a search returned with the object (directory names), or null. */
    public Attributes getAttributes()
    {
        return attributes;
    }
}
