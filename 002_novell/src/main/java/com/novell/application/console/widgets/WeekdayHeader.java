/*
 * Plain grid cell with a centred label. The dialog uses it for weekday initials and, with empty
 * text, for blank padding before day one.
 */
package com.novell.application.console.widgets;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JLabel;
import javax.swing.JPanel;

class WeekdayHeader extends JPanel
{
   private final NDateTimeDlg dialog;
   String text;
   private JLabel label;


   public WeekdayHeader(NDateTimeDlg dialog, String text)
   {
	  super(new BorderLayout());
	  this.dialog = dialog;

      label = new JLabel(text, JLabel.CENTER);
      add(label, BorderLayout.CENTER);

	  this.text = text;
      setForeground(Color.black);
   }
}
