/*
 * Tracks thumb dragging on the list's scroll bar so the list does not refetch data on every
 * intermediate value. While a button is held, adjustment events are ignored; on release, one
 * synthetic TRACK event is sent with the bar's current value.
 */
package com.novell.application.console.util.vlist;

import java.awt.event.AdjustmentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

public class SListContentUI$ScrollBarMouseListener extends MouseAdapter
{
   private final SListContentUI contentUI;
   
   public void mousePressed (MouseEvent evt)
   {
      contentUI.scrollDragging = true;
   }
   
   public void mouseReleased (MouseEvent evt)
   {
      contentUI.scrollDragging = false;
      // Without this event, the drop position would never reach the list, because each change made
      // during the drag was skipped.
      AdjustmentEvent fake = new AdjustmentEvent(contentUI.scrollBar, AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED, AdjustmentEvent.TRACK, contentUI.scrollBar.getValue());
      contentUI.adjustmentValueChanged(fake);
   }
   
   public SListContentUI$ScrollBarMouseListener(SListContentUI ui) {
      this.contentUI = ui;
   }
};
