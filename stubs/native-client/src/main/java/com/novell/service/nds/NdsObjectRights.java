/*
 * Stand-in for the directory client's object rights: browse 1, add 2, delete 4, rename 8,
 * supervisor 16, inheritance control 64.
 */
package com.novell.service.nds;

public class NdsObjectRights implements NdsRights
{
    public static final int BROWSE = 1, ADD = 2, DELETE = 4, RENAME = 8, SUPERVISOR = 16, INHERIT_CTL = 64;

    private int rights;

    public NdsObjectRights(int rights)
    {
        this.rights = rights;
    }

    public int getRights()
    {
        return rights;
    }

    public boolean hasBrowse()
    {
        return (rights & BROWSE) != 0;
    }

    public boolean hasAdd()
    {
        return (rights & ADD) != 0;
    }

    public boolean hasDelete()
    {
        return (rights & DELETE) != 0;
    }

    public boolean hasRename()
    {
        return (rights & RENAME) != 0;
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
