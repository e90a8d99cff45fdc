/*
 * Stand-in for the directory client's value of syntax 14 (EMail Address).
 */
package com.novell.service.nds;

import com.novell.service.nds.net.NetAttributeValue;

import com.novell.service.schema.SchemaComposite;
import com.novell.service.schema.SchemaValue;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

public class NdsEMailAddress extends NdsCompositeValue
{
    private final static boolean ci = true;
    private static String[] compositeIds = { "type", "address" };

    protected long type;
    protected String address;

    public NdsEMailAddress(long type, String address)
    {
        super("EMail Address", 14, 1);
        this.type = type;
        this.address = address;
    }

    /**
     * A named value: a field of a composite value.
     */
    public NdsEMailAddress(String name, long type, String address)
    {
        this(type, address);
        this.name = name;
    }

    public long getType()
    {
        return type;
    }

    public String getAddress()
    {
        return address;
    }

    public boolean equals(Object obj)
    {
        if (!(obj instanceof NdsEMailAddress)) {
            return false;
        }
        NdsEMailAddress o = (NdsEMailAddress)obj;
        return this.type == o.type && (ci ? equalsIgnoreCase(this.address, o.address) : String.valueOf(this.address).equals(String.valueOf(o.address)));
    }

    public SchemaValue getValue(String name)
    {
        if (name.equalsIgnoreCase("type")) {
            return new NdsInteger("type", this.type);
        }
        if (name.equalsIgnoreCase("address")) {
            return new NdsCaseIgnoreString("address", this.address);
        }
        return null;
    }

    String[] compositeIds()
    {
        return compositeIds;
    }

    public String toString()
    {
        return String.valueOf(this.type) + ";" + String.valueOf(this.address);
    }
}
