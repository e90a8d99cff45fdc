/*
 * Clickable, focusable cell in the date dialog's day grid that shows its day number centred. The
 * dialog builds one per day in refreshDays and calls activate or deactivate to switch between the
 * gray highlight and the colours saved at construction. Mouse and key listeners added here send
 * presses back to the dialog's shared day and dayCells state. While the cell has keyboard focus,
 * paint draws a rectangle just inside its border.
 */
package com.novell.application.console.widgets;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.FocusEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;

class DayCell extends JPanel
{
   final NDateTimeDlg dialog;
   int day;	
   JLabel label;
   Color normalForeground;
   Color normalBackground;
   Color highlightForeground;
   Color highlightBackground;
   private boolean focused;
   DayMouseListener mouseListener;
   private DayKeyListener keyListener;


   public DayCell(NDateTimeDlg dialog, int day)
   {
	  super(new BorderLayout());
	  this.dialog = dialog;
      
      // Highlight colors for the selected day
      highlightForeground = Color.white;
      highlightBackground = Color.gray;
      
      focused = false;

      label = new JLabel(Integer.toString(day), JLabel.CENTER);
      label.setForeground(Color.black);
      add(label, BorderLayout.CENTER);
      
      this.day = day;

	  mouseListener = new DayMouseListener(this);
	  keyListener = new DayKeyListener(this);
	  addMouseListener(mouseListener);
	  addKeyListener(keyListener);

      // Saved after the label is set to black, so deactivate restores black text and the panel's
      // default background.
      normalForeground = label.getForeground();
      normalBackground = getBackground();
   }

    
   public void activate()
   {
	  label.setForeground(highlightForeground);
	  setBackground(highlightBackground);
	  repaint();
   }


   public void deactivate()
   {
	  label.setForeground(normalForeground);
	  setBackground(normalBackground);
	  repaint();
   }


   public boolean isFocusTraversable()
   {
	  return true;
   }


   public void  processFocusEvent(FocusEvent e)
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


   public void paint(Graphics g)
   {
	  super.paint(g);

      // If day panel has focus draw a focus rectangle around it
      if (focused)
      {
      	 g.setColor(UIManager.getColor("Button.focus"));
      	 // The rectangle is inset by one pixel and is 3 pixels smaller than the cell. On a 40x30
      	 // cell it spans x 1..38 and y 1..28, so it stays inside the edges.
      	 g.drawRect(1, 1, getSize().width - 3, getSize().height - 3);
	  }
   }
}
