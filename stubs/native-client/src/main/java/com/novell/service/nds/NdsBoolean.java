/*
 * Stand-in for the directory client's value of syntax 7 (Boolean).
 */
package com.novell.service.nds;


public class NdsBoolean extends NdsValue
{
    private final static int matchingRules = 1;

    protected boolean value;

    public NdsBoolean(boolean value)
    {
        this.value = value;
    }

    /**
     * A named value: a field of a composite value.
     */
    public NdsBoolean(String name, boolean value)
    {
        this(value);
        this.name = name;
    }

    public boolean getBoolean()
    {
        return value;
    }

    public String getSyntaxId()
    {
        return "Boolean";
    }

    public int getNdsSyntaxId()
    {
        return 7;
    }

    public boolean supportsMatchingRules(int rules)
    {
        return (rules & matchingRules) == rules;
    }

    public boolean equals(Object obj)
    {
        if (!(obj instanceof NdsBoolean)) {
            return false;
        }
        NdsBoolean o = (NdsBoolean)obj;
        return this.value == o.value;
    }

    public int compareTo(Object obj) throws Exception
    {
        throw new Exception("Boolean has no ordering");
    }

    public boolean approximate(Object obj) throws Exception
    {
        throw new Exception("Boolean has no approximate matching");
    }

    public String toString()
    {
        return String.valueOf(this.value);
    }
}
