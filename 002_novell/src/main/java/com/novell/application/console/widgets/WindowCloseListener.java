/*
 * Marks the dialog as cancelled when its window is closed, so launch then returns ID_CANCEL.
 */
package com.novell.application.console.widgets;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class WindowCloseListener extends WindowAdapter
{
   private final NDateTimeDlg dialog;


   public void windowClosing(WindowEvent e)
   {
      dialog.result = NDateTimeDlg.ID_CANCEL;
   }


   WindowCloseListener(NDateTimeDlg dialog)
   {
      this.dialog = dialog;
   }
}
