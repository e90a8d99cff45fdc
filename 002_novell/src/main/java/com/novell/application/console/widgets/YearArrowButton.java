/*
 * Small arrow button for stepping the year up or down. It can be reached from the keyboard and,
 * like the day cells, draws its own focus rectangle while focused. processFocusEvent only records
 * the focus state and repaints; paint then draws the rectangle over the normal arrow.
 */
package com.novell.application.console.widgets;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.FocusEvent;

import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicArrowButton;

class YearArrowButton extends BasicArrowButton
{
   private final NDateTimeDlg dialog;
   private boolean focused;


   YearArrowButton(NDateTimeDlg dialog, int arrowType)
   {
	  super(arrowType);
	  this.dialog = dialog;
      focused = false;
   }


   public boolean isFocusTraversable()
   {
      return true;
   }


   public void processFocusEvent(FocusEvent e)
   {
   	  int id = e.getID();

   	  if (id == FocusEvent.FOCUS_GAINED)
   	  {
   		  focused = true;
   		  repaint();
   	  }
   	  else if (id == FocusEvent.FOCUS_LOST)
   	  {
   		  focused = false;
   		  repaint();
   	  }
   }


   public Dimension getPreferredSize()
   {
   	  Dimension d = super.getPreferredSize();
   	  // Three quarters of the look-and-feel size, rounded down by integer division: a preferred
   	  // 16x16 becomes 12x12.
   	  return new Dimension((3 * d.width) / 4, (3 * d.height) / 4);
   }

   public void paint(Graphics g)
   {
   	  super.paint(g);

      // If arrow button has focus, draw a focus rectangle around it
	  if (focused)
	  {
		  g.setColor(UIManager.getColor("Button.focus"));
		  // Inset one pixel and 3 pixels smaller than the button, so the rectangle stays inside
		  // its edges.
		  g.drawRect(1, 1, getSize().width - 3, getSize().height - 3);
	  }
   }
}
