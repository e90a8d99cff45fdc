/*
 * Supplies the text shown for each list entry: the shell's display name when a shell has been set,
 * and otherwise the entry's plain name.
 */
package com.novell.application.console.consolesnapins;

import com.novell.application.console.shell.ShellNamespace;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.util.vlist.VListEntryTextSnapin;

public class ConsoleVListEntryTextSnapin implements VListEntryTextSnapin
{
  private Shell shell;
  private boolean inShellNamespace = false;

  public ConsoleVListEntryTextSnapin ()
  {
  }
  
  /**
   * The flag is reset on every call, so it reflects only the latest parent; parent must not be
   * null.
   */
  public void setParent( ObjectEntry parent)
  {
    inShellNamespace = false;
    if ( parent.getNamespace() instanceof ShellNamespace)
    {
      inShellNamespace = true;
    }
  }
  
  public void setShell( Shell shell)
  {
    this.shell = shell;
  }
  
  public String getName( ObjectEntry item)
  {
    String name;
    // Without a shell there is no display name, so the entry's own name is used and the full-name
    // fallback never applies.
    if (shell == null)
    {
      name = item.getName();
    }
    else
    {
      name = shell.getDisplayName( item);
      // in the shell namespace, fall back to the full name when the
      // display name is just the plain name
      if (inShellNamespace && name.equals( item.getName()))
      {
        name = item.getFullName();
      }
    }
    return name;
  }
}
