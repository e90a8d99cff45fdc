/*
 * Push button that reports itself default-capable, so Enter can trigger it.
 */
package com.novell.application.console.widgets;

import javax.swing.JButton;

final class OkButton extends JButton
{
   public boolean isDefaultCapable()
   {
      return true;
   }


   OkButton(String title)
   {
      super(title);
   }
}
