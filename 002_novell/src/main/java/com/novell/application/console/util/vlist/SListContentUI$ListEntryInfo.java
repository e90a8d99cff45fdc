/*
 * Holds one on-screen list cell: its bounding rectangle, the entry drawn there, and its index in
 * the visible entry array.
 */
package com.novell.application.console.util.vlist;

import com.novell.application.console.snapin.ObjectEntry;

import java.awt.Rectangle;

public class SListContentUI$ListEntryInfo
{
   private final SListContentUI contentUI;
   public Rectangle rect;
   /**
    * Null when the location or entry lies outside the visible window; the index is then -1 and the
    * rectangle is empty.
    */
   public ObjectEntry obj;
   /**
    * Column-major: column times visible rows plus row.
    */
   public int iScreenIndex;

   public SListContentUI$ListEntryInfo(SListContentUI ui, ObjectEntry obj, int x, int y, int w, int h, int index)
   {
      this.contentUI = ui;
      rect = new Rectangle(x, y, w, h);
      this.obj = obj;
      iScreenIndex = index;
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
