/*
 * Stand-in for the directory client's value of syntax 7 (Boolean).
 */
package com.novell.service.nds;

public class NdsBoolean extends NdsValue
{
    protected boolean value;

    public NdsBoolean(boolean value)
    {
        super("Boolean", 7, 1);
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

    public boolean equals(Object obj)
    {
        if (!(obj instanceof NdsBoolean)) {
            return false;
        }
        NdsBoolean o = (NdsBoolean)obj;
        return this.value == o.value;
    }

    public String toString()
    {
        return String.valueOf(this.value);
    }
}
