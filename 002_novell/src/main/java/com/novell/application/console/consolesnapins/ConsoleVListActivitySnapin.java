/*
 * Shows a wait cursor on the shell while a list is busy and restores the default cursor when it is
 * not. setShell must supply the shell first, because setBusy does nothing while it is null.
 */
package com.novell.application.console.consolesnapins;

import com.novell.application.console.snapin.Shell;
import com.novell.application.console.util.vlist.VListActivitySnapin;

import java.awt.Cursor;

public class ConsoleVListActivitySnapin implements VListActivitySnapin 
{
  private Shell shell;
  
  public ConsoleVListActivitySnapin () 
  {
  }
  public void setShell( Shell shell)
  {
    this.shell = shell;
  }

  public void setBusy( boolean busy)
  {
    if (shell != null)
    {  
      if ( busy)
      {
        shell.setCursor( Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR));
      }
      else
      { 
        shell.setCursor( Cursor.getPredefinedCursor( Cursor.DEFAULT_CURSOR));  
      }
    }
  }
}
