package com.novell.application.install;

import java.util.Vector;

/**
 * Stack for walking the product tree depth first. getNextNode pops a node and pushes its
 * children, so they come next in their order: with mode SELECTED (1) only the selected ones,
 * with ALL (2) every child that is not passed over.
 */
public class WalkTreeStack implements Cloneable
{
  public static final int SELECTED = 1;
  public static final int ALL = 2;

  int mode;
  Vector stack = new Vector();

  public WalkTreeStack(int mode)
  {
    this.mode = mode;
  }

  public void initialize()
  {
    stack.removeAllElements();
  }

  public void push(InstallNodeProxy node)
  {
    stack.addElement(node);
  }

  public InstallNodeProxy pop()
  {
    if (stack.size() == 0)
      return null;
    return (InstallNodeProxy) stack.remove(stack.size() - 1);
  }

  public InstallNodeProxy getNextNode()
  {
    InstallNodeProxy n = pop();
    if (n == null)
      return null;
    if (mode == SELECTED)
      for (int i = n.getSelectedChildCnt() - 1; i >= 0; i--)
        push(n.getSelectedChild(i));
    else
      for (int i = n.getProcessChildCnt() - 1; i >= 0; i--)
        push(n.getProcessingChild(i));
    return n;
  }

  /** A copy of the stack as it is now. */
  public WalkTreeStack copy()
  {
    WalkTreeStack w = new WalkTreeStack(mode);
    w.stack = (Vector) stack.clone();
    return w;
  }
}
