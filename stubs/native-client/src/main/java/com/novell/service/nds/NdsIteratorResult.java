/*
 * Stand-in for the directory client's object of a paged list: its name, its object
 * information, and (for a search of a subtree) its context.
 */
package com.novell.service.nds;

import javax.naming.Binding;

public class NdsIteratorResult extends Binding
{
    private NdsObjectInfo objectInfo;

    public NdsIteratorResult(String name, NdsObjectInfo objectInfo, Object object)
    {
        super(name, objectInfo.getBaseClass(), object);
        this.objectInfo = objectInfo;
    }

    public NdsObjectInfo getObjectInfo()
    {
        return objectInfo;
    }
}
