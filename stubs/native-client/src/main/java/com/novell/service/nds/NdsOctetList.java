/*
 * Stand-in for the directory client's value of syntax 13 (Octet List).
 */
package com.novell.service.nds;

public class NdsOctetList extends NdsValue
{
    protected byte[][] octetList;

    public NdsOctetList(byte[][] octetList)
    {
        super("Octet List", 13, 1);
        this.octetList = octetList;
    }

    /**
     * A named value: a field of a composite value.
     */
    public NdsOctetList(String name, byte[][] octetList)
    {
        this(octetList);
        this.name = name;
    }

    public byte[][] getOctetList()
    {
        return octetList;
    }

    public boolean equals(Object obj)
    {
        if (!(obj instanceof NdsOctetList)) {
            return false;
        }
        NdsOctetList o = (NdsOctetList)obj;
        return java.util.Arrays.deepEquals(this.octetList, o.octetList);
    }

    public String toString()
    {
        return java.util.Arrays.toString(this.octetList);
    }
}
