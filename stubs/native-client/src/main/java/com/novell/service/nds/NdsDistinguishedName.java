/*
 * Stand-in for the directory client's value of syntax 1 (Distinguished Name).
 */
package com.novell.service.nds;

public class NdsDistinguishedName extends NdsValue
{
    private final static boolean ci = true;

    protected String distinguishedName;

    public NdsDistinguishedName(String distinguishedName)
    {
        super("Distinguished Name", 1, 1);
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

    public boolean equals(Object obj)
    {
        if (!(obj instanceof NdsDistinguishedName)) {
            return false;
        }
        NdsDistinguishedName o = (NdsDistinguishedName)obj;
        return (ci ? equalsIgnoreCase(this.distinguishedName, o.distinguishedName) : String.valueOf(this.distinguishedName).equals(String.valueOf(o.distinguishedName)));
    }

    public String toString()
    {
        return String.valueOf(this.distinguishedName);
    }
}
