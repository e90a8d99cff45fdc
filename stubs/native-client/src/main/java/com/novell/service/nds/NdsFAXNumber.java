/*
 * Stand-in for the directory client's value of syntax 11 (Facsimile Telephone Number).
 */
package com.novell.service.nds;

import com.novell.service.nds.net.NetAttributeValue;

import com.novell.service.schema.SchemaComposite;
import com.novell.service.schema.SchemaValue;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

public class NdsFAXNumber extends NdsCompositeValue
{
    private final static boolean ci = true;
    private static String[] compositeIds = { "telephoneNumber", "bitCount", "parameters" };

    protected String telephoneNumber;
    protected long bitCount;
    protected byte[] parameters;

    public NdsFAXNumber(String telephoneNumber, long bitCount, byte[] parameters)
    {
        super("Facsimile Telephone Number", 11, 5);
        this.telephoneNumber = telephoneNumber;
        this.bitCount = bitCount;
        this.parameters = parameters;
    }

    /**
     * A named value: a field of a composite value.
     */
    public NdsFAXNumber(String name, String telephoneNumber, long bitCount, byte[] parameters)
    {
        this(telephoneNumber, bitCount, parameters);
        this.name = name;
    }

    public String getTelephoneNumber()
    {
        return telephoneNumber;
    }

    public long getBitCount()
    {
        return bitCount;
    }

    public byte[] getParameters()
    {
        return parameters;
    }

    public boolean equals(Object obj)
    {
        if (!(obj instanceof NdsFAXNumber)) {
            return false;
        }
        NdsFAXNumber o = (NdsFAXNumber)obj;
        return (ci ? equalsIgnoreCase(this.telephoneNumber, o.telephoneNumber) : String.valueOf(this.telephoneNumber).equals(String.valueOf(o.telephoneNumber))) && this.bitCount == o.bitCount && java.util.Arrays.equals(this.parameters, o.parameters);
    }

    public SchemaValue getValue(String name)
    {
        if (name.equalsIgnoreCase("telephoneNumber")) {
            return new NdsCaseIgnoreString("telephoneNumber", this.telephoneNumber);
        }
        if (name.equalsIgnoreCase("bitCount")) {
            return new NdsInteger("bitCount", this.bitCount);
        }
        if (name.equalsIgnoreCase("parameters")) {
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
        return String.valueOf(this.telephoneNumber) + ";" + String.valueOf(this.bitCount) + ";" + hex(this.parameters);
    }

    static String hex(byte[] b)
    {
        StringBuffer s = new StringBuffer();
        for (int i = 0; b != null && i < b.length; i++) {
            s.append(Character.forDigit((b[i] >> 4) & 0xF, 16)).append(Character.forDigit(b[i] & 0xF, 16));
        }
        return s.toString();
    }
}
