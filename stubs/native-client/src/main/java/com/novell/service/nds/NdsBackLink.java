/*
 * Stand-in for the directory client's value of syntax 23 (Back Link).
 */
package com.novell.service.nds;

import com.novell.service.nds.net.NetAttributeValue;

import com.novell.service.schema.SchemaComposite;
import com.novell.service.schema.SchemaValue;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

public class NdsBackLink extends NdsCompositeValue
{
    private final static boolean ci = true;
    private static String[] compositeIds = { "remoteId", "objectName" };

    protected long remoteId;
    protected String objectName;

    public NdsBackLink(long remoteId, String objectName)
    {
        super("Back Link", 23, 1);
        this.remoteId = remoteId;
        this.objectName = objectName;
    }

    /**
     * A named value: a field of a composite value.
     */
    public NdsBackLink(String name, long remoteId, String objectName)
    {
        this(remoteId, objectName);
        this.name = name;
    }

    public long getRemoteId()
    {
        return remoteId;
    }

    public String getObjectName()
    {
        return objectName;
    }

    public boolean equals(Object obj)
    {
        if (!(obj instanceof NdsBackLink)) {
            return false;
        }
        NdsBackLink o = (NdsBackLink)obj;
        return this.remoteId == o.remoteId && (ci ? equalsIgnoreCase(this.objectName, o.objectName) : String.valueOf(this.objectName).equals(String.valueOf(o.objectName)));
    }

    public SchemaValue getValue(String name)
    {
        if (name.equalsIgnoreCase("remoteId")) {
            return new NdsInteger("remoteId", this.remoteId);
        }
        if (name.equalsIgnoreCase("objectName")) {
            return new NdsCaseIgnoreString("objectName", this.objectName);
        }
        return null;
    }

    String[] compositeIds()
    {
        return compositeIds;
    }

    public String toString()
    {
        return String.valueOf(this.remoteId) + ";" + String.valueOf(this.objectName);
    }
}
