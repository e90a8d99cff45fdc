/*
 * Push button that never becomes the dialog's default button.
 */
package com.novell.application.console.widgets;

import javax.swing.JButton;

final class CancelButton extends JButton
{
   public boolean isDefaultCapable()
   {
      return false;
   }


   CancelButton(String title)
   {
      super(title);
   }
}
