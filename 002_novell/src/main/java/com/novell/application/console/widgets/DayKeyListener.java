package com.novell.application.console.widgets;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class DayKeyListener extends KeyAdapter
{
   private final DayCell dayCell;


   public void keyPressed(KeyEvent e)
   {
    	int keyCode = e.getKeyCode();

        // If user hits enter key on selected (highlighted) date then force OK
	  if (keyCode == KeyEvent.VK_ENTER && dayCell.day == dayCell.dialog.day)
		{
		 dayCell.dialog.okButton.doClick();
		}

      // Pressing either the ENTER or SPACE key toggles the cell selection
	  if (keyCode == KeyEvent.VK_SPACE || keyCode == KeyEvent.VK_ENTER)
	  {
	 	 dayCell.mouseListener.toggle();
	  }
   }

   DayKeyListener(DayCell dayCell)
   {
	  this.dayCell = dayCell;
   }
}
