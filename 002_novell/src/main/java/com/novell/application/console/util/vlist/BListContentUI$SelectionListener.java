/*
 * Repaints only the cells whose selection changed: each selection event of the list's own event
 * type names the changed entries, and each one is located on screen and redrawn.
 */
package com.novell.application.console.util.vlist;

import com.novell.application.console.snapin.ObjectEntry;

import java.awt.Rectangle;
import java.io.Serializable;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class BListContentUI$SelectionListener
    implements ListSelectionListener, Serializable
{
    private final BListContentUI owner;

    public void valueChanged(ListSelectionEvent evt)
    {
        // Other event types carry no list of changed entries, so nothing is repainted.
        if (!(evt instanceof SListSelectionEvent))
            return;
        
        ObjectEntry[] changedEntries =
            ((SListSelectionEvent) evt).getChangedObjects();
        for (int i = 0; i < changedEntries.length; i++)
        {
            BListContentUI$ListEntryInfo info = owner.getEntryInfo(changedEntries[i]);
            // A null object means the entry is not laid out on screen, so there is no cell to
            // redraw.
            if (info.getObject() == null)
            {
                continue;
            }
            
            Rectangle repaintRect = info.getRect();
            owner.quickPaint(repaintRect);
        }
    }

    public BListContentUI$SelectionListener(BListContentUI owner)
    {
        this.owner = owner;
    }
}
