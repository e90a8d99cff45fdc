package com.novell.application.install;

import java.io.Serializable;
import java.util.Vector;

/**
 * Growing list of objects that is stored with a profile.
 */
public class LinkArray implements Serializable
{
  static final long serialVersionUID = 1L;

  Vector items = new Vector();

  public int size()
  {
    return items.size();
  }

  public Object get(int i)
  {
    return items.elementAt(i);
  }

  public void add(Object o)
  {
    items.addElement(o);
  }
}
