/*
 * Icon-only arrow button that steps the dialog's hour or minute. It never becomes the default
 * button and asks for half its normal width and three quarters of its height.
 */
package com.novell.application.console.widgets;

import java.awt.Dimension;

import javax.swing.JButton;

class TimeArrowButton extends JButton
{
   private final NDateTimeDlg dialog;


   TimeArrowButton(NDateTimeDlg dialog, String arrow)
   {
	  super(widgets.getImageIcon(arrow));
	  this.dialog = dialog;
   }


   public Dimension getPreferredSize()
   {
      Dimension pref = super.getPreferredSize();
	  return new Dimension((pref.width / 2), (pref.height * 3) / 4);
   }


   public boolean isDefaultCapable()
   {
      return false;
   }
}
