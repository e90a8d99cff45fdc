/*
 * Stand-in for the directory client's value of syntax 26 (Hold).
 */
package com.novell.service.nds;

import com.novell.service.nds.net.NetAttributeValue;

import com.novell.service.schema.SchemaComposite;
import com.novell.service.schema.SchemaValue;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

public class NdsHold extends NdsCompositeValue
{
    private final static boolean ci = true;
    private static String[] compositeIds = { "objectName", "amount" };

    protected String objectName;
    protected long amount;

    public NdsHold(String objectName, long amount)
    {
        super("Hold", 26, 1);
        this.objectName = objectName;
        this.amount = amount;
    }

    /**
     * A named value: a field of a composite value.
     */
    public NdsHold(String name, String objectName, long amount)
    {
        this(objectName, amount);
        this.name = name;
    }

    public String getObjectName()
    {
        return objectName;
    }

    public long getAmount()
    {
        return amount;
    }

    public boolean equals(Object obj)
    {
        if (!(obj instanceof NdsHold)) {
            return false;
        }
        NdsHold o = (NdsHold)obj;
        return (ci ? equalsIgnoreCase(this.objectName, o.objectName) : String.valueOf(this.objectName).equals(String.valueOf(o.objectName))) && this.amount == o.amount;
    }

    public SchemaValue getValue(String name)
    {
        if (name.equalsIgnoreCase("objectName")) {
            return new NdsCaseIgnoreString("objectName", this.objectName);
        }
        if (name.equalsIgnoreCase("amount")) {
            return new NdsInteger("amount", this.amount);
        }
        return null;
    }

    String[] compositeIds()
    {
        return compositeIds;
    }

    public String toString()
    {
        return String.valueOf(this.objectName) + ";" + String.valueOf(this.amount);
    }
}
