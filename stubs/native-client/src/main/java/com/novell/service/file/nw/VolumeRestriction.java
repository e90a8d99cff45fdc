/*
 * Stand-in for the file client's user space restriction on a volume
 * (restriction and space in use, in blocks).
 */
package com.novell.service.file.nw;

public class VolumeRestriction
{
    /** The search filter operations (RFC 1960) a value of this type is compared by, on its text. */
    public static final String COMPARE_SYNTAX_STRING = "= ~= >= <= =* *";

    private String name;
    private int restriction;
    private int inUse;

    public VolumeRestriction(String name, int restriction, int inUse)
    {
        this.name = name;
        this.restriction = restriction;
        this.inUse = inUse;
    }

    public String getName()
    {
        return name;
    }

    public int getObjectId()
    {
        return name.toUpperCase().hashCode();
    }

    public long getRestriction()
    {
        return restriction;
    }

    public int getInUse()
    {
        return inUse;
    }
}
