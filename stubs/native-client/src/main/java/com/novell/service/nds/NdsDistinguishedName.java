/*
 * Stand-in for the directory client's value of syntax 1 (Distinguished Name).
 */
package com.novell.service.nds;


public class NdsDistinguishedName extends NdsValue
{
    private final static int matchingRules = 1;
    private final static boolean ci = true;

    protected String distinguishedName;

    public NdsDistinguishedName(String distinguishedName)
    {
        this.distinguishedName = distinguishedName;
    }

    /**
     * A named value: a field of a composite value.
     */
    public NdsDistinguishedName(String name, String distinguishedName)
    {
        this(distinguishedName);
        this.name = name;
    }

    public String getDistinguishedName()
    {
        return distinguishedName;
    }

    public String getSyntaxId()
    {
        return "Distinguished Name";
    }

    public int getNdsSyntaxId()
    {
        return 1;
    }

    public boolean supportsMatchingRules(int rules)
    {
        return (rules & matchingRules) == rules;
    }

    public boolean equals(Object obj)
    {
        if (!(obj instanceof NdsDistinguishedName)) {
            return false;
        }
        NdsDistinguishedName o = (NdsDistinguishedName)obj;
        return (ci ? equalsIgnoreCase(this.distinguishedName, o.distinguishedName) : String.valueOf(this.distinguishedName).equals(String.valueOf(o.distinguishedName)));
    }

    public int compareTo(Object obj) throws Exception
    {
        throw new Exception("Distinguished Name has no ordering");
    }

    public boolean approximate(Object obj) throws Exception
    {
        throw new Exception("Distinguished Name has no approximate matching");
    }

    public String toString()
    {
        return String.valueOf(this.distinguishedName);
    }
}
