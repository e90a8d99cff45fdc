/*
 * Stand-in for the directory client's value of syntax 25 (Typed Name).
 */
package com.novell.service.nds;

import com.novell.service.nds.net.NetAttributeValue;

import com.novell.service.schema.SchemaComposite;
import com.novell.service.schema.SchemaValue;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

public class NdsTypedName extends NdsCompositeValue
{
    private final static boolean ci = true;
    private static String[] compositeIds = { "objectName", "level", "interval" };

    protected String objectName;
    protected long level;
    protected long interval;

    public NdsTypedName(String objectName, long level, long interval)
    {
        super("Typed Name", 25, 1);
        this.objectName = objectName;
        this.level = level;
        this.interval = interval;
    }

    /**
     * A named value: a field of a composite value.
     */
    public NdsTypedName(String name, String objectName, long level, long interval)
    {
        this(objectName, level, interval);
        this.name = name;
    }

    public String getObjectName()
    {
        return objectName;
    }

    public long getLevel()
    {
        return level;
    }

    public long getInterval()
    {
        return interval;
    }

    public boolean equals(Object obj)
    {
        if (!(obj instanceof NdsTypedName)) {
            return false;
        }
        NdsTypedName o = (NdsTypedName)obj;
        return (ci ? equalsIgnoreCase(this.objectName, o.objectName) : String.valueOf(this.objectName).equals(String.valueOf(o.objectName))) && this.level == o.level && this.interval == o.interval;
    }

    public SchemaValue getValue(String name)
    {
        if (name.equalsIgnoreCase("objectName")) {
            return new NdsCaseIgnoreString("objectName", this.objectName);
        }
        if (name.equalsIgnoreCase("level")) {
            return new NdsInteger("level", this.level);
        }
        if (name.equalsIgnoreCase("interval")) {
            return new NdsInteger("interval", this.interval);
        }
        return null;
    }

    String[] compositeIds()
    {
        return compositeIds;
    }

    public String toString()
    {
        return String.valueOf(this.objectName) + ";" + String.valueOf(this.level) + ";" + String.valueOf(this.interval);
    }
}
