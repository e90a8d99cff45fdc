/*
 * Stand-in for the directory client's value of syntax 13 (Octet List).
 */
package com.novell.service.nds;


public class NdsOctetList extends NdsValue
{
    private final static int matchingRules = 1;

    protected byte[][] octetList;

    public NdsOctetList(byte[][] octetList)
    {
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

    public String getSyntaxId()
    {
        return "Octet List";
    }

    public int getNdsSyntaxId()
    {
        return 13;
    }

    public boolean supportsMatchingRules(int rules)
    {
        return (rules & matchingRules) == rules;
    }

    public boolean equals(Object obj)
    {
        if (!(obj instanceof NdsOctetList)) {
            return false;
        }
        NdsOctetList o = (NdsOctetList)obj;
        return java.util.Arrays.deepEquals(this.octetList, o.octetList);
    }

    public int compareTo(Object obj) throws Exception
    {
        throw new Exception("Octet List has no ordering");
    }

    public boolean approximate(Object obj) throws Exception
    {
        throw new Exception("Octet List has no approximate matching");
    }

    public String toString()
    {
        return java.util.Arrays.toString(this.octetList);
    }
}
