/*
 * Stand-in for the directory client's value of syntax 18 (Postal Address).
 */
package com.novell.service.nds;

public class NdsPostalAddress extends NdsValue
{
    protected String[] postalAddress;

    public NdsPostalAddress(String[] postalAddress)
    {
        super("Postal Address", 18, 1);
        this.postalAddress = postalAddress;
    }

    /**
     * A named value: a field of a composite value.
     */
    public NdsPostalAddress(String name, String[] postalAddress)
    {
        this(postalAddress);
        this.name = name;
    }

    public String[] getPostalAddress()
    {
        return postalAddress;
    }

    public boolean equals(Object obj)
    {
        if (!(obj instanceof NdsPostalAddress)) {
            return false;
        }
        NdsPostalAddress o = (NdsPostalAddress)obj;
        return java.util.Arrays.equals(upper(this.postalAddress), upper(o.postalAddress));
    }

    public String toString()
    {
        return java.util.Arrays.toString(this.postalAddress);
    }
}
