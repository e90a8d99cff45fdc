/*
 * Repaints only the cells whose selection state changed. Only SListSelectionEvent is handled,
 * because it carries the changed entries. Each entry is located in the current visible window, and
 * just its cell rectangle is redrawn through the owner's clipped quick paint.
 */
package com.novell.application.console.util.vlist;

import com.novell.application.console.snapin.ObjectEntry;

import java.awt.Rectangle;
import java.io.Serializable;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class SListContentUI$SelectionListener implements ListSelectionListener, Serializable
{
   private final SListContentUI contentUI;
   
   public void valueChanged(ListSelectionEvent e)
   {
      // Paint entries:
      if (!(e instanceof SListSelectionEvent))
         return;
         
      SListSelectionEvent lse = (SListSelectionEvent)e;
      ObjectEntry[] changed = lse.getChangedObjects();
      for (int i = 0; i < changed.length; i++)
      {
         SListContentUI$ListEntryInfo info = contentUI.entryInfoFor(changed[i]);
         
         // Entries not in the visible window come back with a null object and index -1. They are
         // skipped here and get their selection look when the window next paints them.
         if (info.getObject() != null)
         {
            // Get the rectangle of the affected object:
            Rectangle cellRect = info.getRect();

            // Repaint the cell:
            contentUI.quickPaint(cellRect);
         }
      }
   }
   
   public SListContentUI$SelectionListener(SListContentUI ui) {
      this.contentUI = ui;
   }
};
