/*
 * Draws each entry of the dialog's month combo box. It copies the text of the JLabel stored as the
 * list item onto this one reused label: white text on blue when selected, black on white
 * otherwise.
 */
package com.novell.application.console.widgets;

import java.awt.Color;
import java.awt.Component;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

class MonthCellRenderer extends JLabel implements ListCellRenderer
{
   private final NDateTimeDlg dialog;


   public MonthCellRenderer(NDateTimeDlg dialog)
   {
      super();
	  this.dialog = dialog;
      // A JLabel that is not opaque skips painting its background, so the selection colours would
      // never show.
      setOpaque(true);
   }


   public Insets getInsets()
   {
      return new Insets(1, 5, 1, 5);
   }


   public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
   {
      setText(((JLabel)value).getText());
      setBackground(isSelected ? Color.blue : Color.white);
      setForeground(isSelected ? Color.white : Color.black);
      return this;
   }
}
