/*
 * Stand-in for the directory client's value of syntax 19 (Timestamp).
 */
package com.novell.service.nds;

import com.novell.service.nds.net.NetAttributeValue;

import com.novell.service.schema.SchemaComposite;
import com.novell.service.schema.SchemaValue;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

public class NdsTimestamp extends NdsCompositeValue
{
    private static String[] compositeIds = { "wholeSeconds", "replicaNumber", "eventId" };

    protected int wholeSeconds;
    protected int replicaNumber;
    protected int eventId;

    public NdsTimestamp(int wholeSeconds, int replicaNumber, int eventId)
    {
        super("Timestamp", 19, 3);
        this.wholeSeconds = wholeSeconds;
        this.replicaNumber = replicaNumber;
        this.eventId = eventId;
    }

    /**
     * A named value: a field of a composite value.
     */
    public NdsTimestamp(String name, int wholeSeconds, int replicaNumber, int eventId)
    {
        this(wholeSeconds, replicaNumber, eventId);
        this.name = name;
    }

    public int getWholeSeconds()
    {
        return wholeSeconds;
    }

    public int getReplicaNumber()
    {
        return replicaNumber;
    }

    public int getEventId()
    {
        return eventId;
    }

    public boolean equals(Object obj)
    {
        if (!(obj instanceof NdsTimestamp)) {
            return false;
        }
        NdsTimestamp o = (NdsTimestamp)obj;
        return this.wholeSeconds == o.wholeSeconds && this.replicaNumber == o.replicaNumber && this.eventId == o.eventId;
    }

    public int compareTo(Object obj) throws Exception
    {
        if (!(obj instanceof NdsTimestamp)) {
            throw new Exception("not a NdsTimestamp");
        }
        return Long.compare(this.wholeSeconds, ((NdsTimestamp)obj).wholeSeconds);
    }

    public SchemaValue getValue(String name)
    {
        if (name.equalsIgnoreCase("wholeSeconds")) {
            return new NdsInteger("wholeSeconds", this.wholeSeconds);
        }
        if (name.equalsIgnoreCase("replicaNumber")) {
            return new NdsInteger("replicaNumber", this.replicaNumber);
        }
        if (name.equalsIgnoreCase("eventId")) {
            return new NdsInteger("eventId", this.eventId);
        }
        return null;
    }

    String[] compositeIds()
    {
        return compositeIds;
    }

    public String toString()
    {
        return String.valueOf(this.wholeSeconds) + ";" + String.valueOf(this.replicaNumber) + ";" + String.valueOf(this.eventId);
    }
}
