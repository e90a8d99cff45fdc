package com.novell.application.console.widgets;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class DayMouseListener extends MouseAdapter
{
   private final DayCell dayCell;


   /**
    * Acts on press rather than click. The second press of a double click also presses OK.
    */
   public void mousePressed(MouseEvent e)
   {
   	  toggle();

   	  // If user double clicks a date then force OK
	  if (e.getClickCount() > 1)
	  {
		  dayCell.dialog.okButton.doClick();
	  }
   }


   /**
    * Focuses the cell and moves the selection to it. Repeating it on the selected day only
    * focuses.
    */
   public void toggle()
   {
   	  // If newly selected day (clicked with mouse or set with a key) is different
	  // from previously selected day, unhighlight the old day and set the new one
	  DayCell cell = dayCell;
	  cell.requestFocus();
	  if (cell.day != cell.dialog.day)
	  {
	  	   cell.activate();
   	  	   // The old cell is found through dialog.day, so it must be deactivated before day is
   	  	   // overwritten.
   	  	   cell.dialog.dayCells[cell.dialog.day - 1].deactivate();
   	  	   cell.dialog.day = cell.day;
   	  	   cell.dialog.okButton.setEnabled(true);
	  }
   }


   DayMouseListener(DayCell dayCell)
   {
	  this.dayCell = dayCell;
   }
}
