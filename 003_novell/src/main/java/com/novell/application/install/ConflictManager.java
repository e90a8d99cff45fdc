package com.novell.application.install;

import java.io.File;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Collects the files that several selected nodes want to write to the same destination path
 * before the copy, and logs them; the node added last wins.
 */
public class ConflictManager
{
  Hashtable owners = new Hashtable();
  Vector conflicts = new Vector();

  public void addFile(InstallNodeProxy node, String path)
  {
    String key = new File(path).getAbsolutePath();
    InstallNodeProxy other = (InstallNodeProxy) owners.get(key);
    if (other != null && other != node)
      conflicts.addElement(new Object[] {key, other, node});
    owners.put(key, node);
  }

  public void resolveConflicts()
  {
    Driver d = Driver.getInstance();
    for (int i = 0; i < conflicts.size(); i++)
    {
      Object[] c = (Object[]) conflicts.elementAt(i);
      d.getLogFile().writeLogFile(this, 1, 1, d.getMsgFile().getMessage("ConflictManager.Conflict",
        new Object[] {c[0], ((InstallNodeProxy) c[1]).getIDName(), ((InstallNodeProxy) c[2]).getIDName()}));
    }
  }
}
