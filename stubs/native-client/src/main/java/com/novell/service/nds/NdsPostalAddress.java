/*
 * Stand-in for the directory client's value of syntax 18 (Postal Address).
 */
package com.novell.service.nds;


public class NdsPostalAddress extends NdsValue
{
    private final static int matchingRules = 1;

    protected String[] postalAddress;

    public NdsPostalAddress(String[] postalAddress)
    {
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

    public String getSyntaxId()
    {
        return "Postal Address";
    }

    public int getNdsSyntaxId()
    {
        return 18;
    }

    public boolean supportsMatchingRules(int rules)
    {
        return (rules & matchingRules) == rules;
    }

    public boolean equals(Object obj)
    {
        if (!(obj instanceof NdsPostalAddress)) {
            return false;
        }
        NdsPostalAddress o = (NdsPostalAddress)obj;
        return java.util.Arrays.equals(upper(this.postalAddress), upper(o.postalAddress));
    }

    public int compareTo(Object obj) throws Exception
    {
        throw new Exception("Postal Address has no ordering");
    }

    public boolean approximate(Object obj) throws Exception
    {
        throw new Exception("Postal Address has no approximate matching");
    }

    public String toString()
    {
        return java.util.Arrays.toString(this.postalAddress);
    }
}
