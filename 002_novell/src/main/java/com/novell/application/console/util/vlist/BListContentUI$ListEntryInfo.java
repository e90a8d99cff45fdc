/*
 * Holds one laid-out list entry: the entry, its cell rectangle and its index in the owner's
 * visible-entry array, which is filled column by column.
 */
package com.novell.application.console.util.vlist;

import com.novell.application.console.snapin.ObjectEntry;

import java.awt.Rectangle;

public class BListContentUI$ListEntryInfo
{
    private final BListContentUI owner;
    public Rectangle rect;
    public ObjectEntry obj;
    public int iScreenIndex;

    public BListContentUI$ListEntryInfo(BListContentUI owner, ObjectEntry o, int x, int y, int xInc, int yInc, int i)
    {
        this.owner = owner;
        
        rect = new Rectangle(x, y, xInc, yInc);
        obj = o;
        // An index of -1 means the entry is not on screen; such lookups also carry a null entry
        // and an empty rectangle.
        iScreenIndex = i;
    }
    
    Rectangle getRect()
    {
        return rect;
    }
    
    ObjectEntry getObject()
    {
        return obj;
    }
    
    int getScreenIndex()
    {
        return iScreenIndex;
    }
}
