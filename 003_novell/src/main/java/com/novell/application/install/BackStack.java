package com.novell.application.install;

import java.util.Vector;

/**
 * The wizard's steps, for the Back button.
 */
public class BackStack
{
  Vector items = new Vector();

  public void push(StackItem item)
  {
    items.addElement(item);
  }

  /** Takes the top step off and copies it into into. */
  public void pop(StackItem into)
  {
    if (items.size() == 0)
      return;
    ((StackItem) items.remove(items.size() - 1)).copyTo(into);
  }

  public boolean isEmpty()
  {
    return items.size() == 0;
  }
}
