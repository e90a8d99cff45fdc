package com.novell.application.install;

import com.novell.application.install.util.InstallException;

import java.util.Vector;

/**
 * Walks the selected nodes below a root, each with the destination it installs to: its own first
 * destination location, or else the one of the node above it.
 */
public class WalkNodeLocationTreeStack
{
  int mode;
  Vector stack = new Vector();

  public WalkNodeLocationTreeStack(int mode, InstallNodeProxy root)
  {
    this.mode = mode;
    if (root != null)
      stack.addElement(new InstallNodeLocationPair(root, location(root, null)));
  }

  static InstallLocationProxy location(InstallNodeProxy n, InstallLocationProxy inherited)
  {
    try
    {
      if (n.getDestinationLocationCnt(false) > 0)
        return n.getDestinationLocation(0);
      if (inherited == null && n.getDestinationLocationCnt(true) > 0)
        return n.getDestinationLocation(0);
    }
    catch (InstallException e)
    {
    }
    return inherited;
  }

  public InstallNodeLocationPair getNextPair()
  {
    if (stack.size() == 0)
      return null;
    InstallNodeLocationPair p = (InstallNodeLocationPair) stack.remove(stack.size() - 1);
    for (int i = p.node.getSelectedChildCnt() - 1; i >= 0; i--)
    {
      InstallNodeProxy c = p.node.getSelectedChild(i);
      stack.addElement(new InstallNodeLocationPair(c, location(c, p.location)));
    }
    return p;
  }
}
