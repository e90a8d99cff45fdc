/*
 * Stand-in for the directory client's attribute rights of an attribute (or of all attributes):
 * compare 1, read 2, write 4, self 8, supervisor 32, inheritance control 64.
 */
package com.novell.service.nds;

public class NdsAttributeRights implements NdsRights
{
    public static final int COMPARE = 1, READ = 2, WRITE = 4, SELF = 8, SUPERVISOR = 32, INHERIT_CTL = 64;

    private String attrName;
    private int rights;

    public NdsAttributeRights(String attrName, int rights)
    {
        this.attrName = attrName;
        this.rights = rights;
    }

    /** The attribute, or "[All Attributes Rights]". */
    public String getAttrName()
    {
        return attrName;
    }

    public int getRights()
    {
        return rights;
    }

    public boolean hasCompare()
    {
        return (rights & COMPARE) != 0;
    }

    public boolean hasRead()
    {
        return (rights & READ) != 0;
    }

    public boolean hasWrite()
    {
        return (rights & WRITE) != 0;
    }

    public boolean hasSelf()
    {
        return (rights & SELF) != 0;
    }

    public boolean hasSupervisor()
    {
        return (rights & SUPERVISOR) != 0;
    }

    public boolean hasInheritCtl()
    {
        return (rights & INHERIT_CTL) != 0;
    }
}
