/*
 * Stand-in for the directory client's controls of a paged list: scope (1 one level, 2 subtree),
 * limits, attributes to return, and the index to order by.
 */
package com.novell.service.nds;

public class NdsIteratorControls
{
    private int scope = 1;
    private long timeLimit;
    private int sizeLimit;
    private String[] returnAttributes = new String[0];
    private boolean returnObjectInfo = true;
    private boolean derefAliases;
    private String[] sortKeys;
    private String[] indexes;
    private int flags;

    public NdsIteratorControls()
    {
    }

    public NdsIteratorControls(int scope, long timeLimit, int sizeLimit, String[] returnAttributes,
                               boolean returnObjectInfo, boolean derefAliases, String[] sortKeys,
                               String[] indexes, int flags)
    {
        this.scope = scope;
        this.timeLimit = timeLimit;
        this.sizeLimit = sizeLimit;
        this.returnAttributes = returnAttributes;
        this.returnObjectInfo = returnObjectInfo;
        this.derefAliases = derefAliases;
        this.sortKeys = sortKeys;
        this.indexes = indexes;
        this.flags = flags;
    }

    public int getScope()
    {
        return scope;
    }

    public long getTimeLimit()
    {
        return timeLimit;
    }

    public int getSizeLimit()
    {
        return sizeLimit;
    }

    public String[] getReturnAttributes()
    {
        return returnAttributes;
    }

    public boolean getReturnObjectInfo()
    {
        return returnObjectInfo;
    }

    public boolean getDerefAliases()
    {
        return derefAliases;
    }

    public String[] getSortKeys()
    {
        return sortKeys;
    }

    public String[] getIndexes()
    {
        return indexes;
    }

    public int getFlags()
    {
        return flags;
    }
}
