/*
 * Stand-in for the directory client's value of syntax 16 (Replica Pointer).
 */
package com.novell.service.nds;

import com.novell.service.nds.net.NetAttributeValue;

import com.novell.service.schema.SchemaComposite;
import com.novell.service.schema.SchemaValue;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

public class NdsReplicaPointer extends NdsCompositeValue
{
    private final static boolean ci = false;
    private static String[] compositeIds = { "serverName", "replicaType", "replicaNumber", "replicaAddressHint" };

    protected String serverName;
    protected int replicaType;
    protected int replicaNumber;
    protected NdsNetAddress[] replicaAddressHint;

    public NdsReplicaPointer(String serverName, int replicaType, int replicaNumber, NdsNetAddress[] replicaAddressHint)
    {
        super("Replica Pointer", 16, 1);
        this.serverName = serverName;
        this.replicaType = replicaType;
        this.replicaNumber = replicaNumber;
        this.replicaAddressHint = replicaAddressHint;
    }

    /**
     * A named value: a field of a composite value.
     */
    public NdsReplicaPointer(String name, String serverName, int replicaType, int replicaNumber, NdsNetAddress[] replicaAddressHint)
    {
        this(serverName, replicaType, replicaNumber, replicaAddressHint);
        this.name = name;
    }

    public String getServerName()
    {
        return serverName;
    }

    public int getReplicaType()
    {
        return replicaType;
    }

    public int getReplicaNumber()
    {
        return replicaNumber;
    }

    public NdsNetAddress[] getReplicaAddressHint()
    {
        return replicaAddressHint;
    }

    public int getCount()
    {
        return replicaAddressHint == null ? 0 : replicaAddressHint.length;
    }

    public boolean equals(Object obj)
    {
        if (!(obj instanceof NdsReplicaPointer)) {
            return false;
        }
        NdsReplicaPointer o = (NdsReplicaPointer)obj;
        return (ci ? equalsIgnoreCase(this.serverName, o.serverName) : String.valueOf(this.serverName).equals(String.valueOf(o.serverName))) && this.replicaType == o.replicaType && this.replicaNumber == o.replicaNumber && java.util.Arrays.equals(this.replicaAddressHint, o.replicaAddressHint);
    }

    public SchemaValue getValue(String name)
    {
        if (name.equalsIgnoreCase("serverName")) {
            return new NdsCaseIgnoreString("serverName", this.serverName);
        }
        if (name.equalsIgnoreCase("replicaType")) {
            return new NdsInteger("replicaType", this.replicaType);
        }
        if (name.equalsIgnoreCase("replicaNumber")) {
            return new NdsInteger("replicaNumber", this.replicaNumber);
        }
        if (name.equalsIgnoreCase("replicaAddressHint")) {
            return null;
        }
        return null;
    }

    String[] compositeIds()
    {
        return compositeIds;
    }

    public String toString()
    {
        return String.valueOf(this.serverName) + ";" + String.valueOf(this.replicaType) + ";" + String.valueOf(this.replicaNumber) + ";" + java.util.Arrays.toString(this.replicaAddressHint);
    }
}
