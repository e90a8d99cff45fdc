package com.novell.application.install;

import java.io.Serializable;

/**
 * Base of everything a profile stores. Attributes are reached by name; subclasses add theirs in
 * getAttribute/setAttribute and list them through getAttrCount/getAttrItem after the ones of
 * their base class.
 */
public abstract class InstallObject implements InstallObjectProxy, Serializable
{
  static final long serialVersionUID = 1L;

  /** The profile holding this object; set when a profile is read or the object is added. */
  transient Profile profile;
  /** The object's form for the installed profile, made once by serialClone. */
  transient InstallObjectProxy serialIpObject;

  public Profile getMyProfile()
  {
    return profile;
  }

  void setMyProfile(Profile p)
  {
    profile = p;
  }

  /** The attributes the class lists: those of its base classes first, then its own; none here. */
  protected ClassInfo[] attributes()
  {
    return new ClassInfo[0];
  }

  /** A class's list of attributes: the list of its base class, then its own. */
  static ClassInfo[] attributes(ClassInfo[] base, ClassInfo... own)
  {
    ClassInfo[] list = new ClassInfo[base.length + own.length];
    System.arraycopy(base, 0, list, 0, base.length);
    System.arraycopy(own, 0, list, base.length, own.length);
    return list;
  }

  public int getAttrCount() throws ClassNotFoundException
  {
    return attributes().length;
  }

  public ClassInfoProxy getAttrItem(int i) throws ClassNotFoundException
  {
    ClassInfo[] list = attributes();
    return i < list.length ? list[i] : null;
  }

  public Object getAttribute(String name)
  {
    return null;
  }

  public void setAttribute(String name, Object value)
  {
  }

  /** Copies every listed attribute that the target takes to the target. */
  public void fillAttributes(InstallObjectProxy target)
  {
    try
    {
      int n = getAttrCount();
      for (int i = 0; i < n; i++)
      {
        ClassInfoProxy ci = getAttrItem(i);
        if (ci == null)
          continue;
        try
        {
          target.setAttribute(ci.getName(), getAttribute(ci.getName()));
        }
        catch (ClassCastException e)
        {
          // the target keeps its own value for an attribute of another type
        }
      }
    }
    catch (ClassNotFoundException e)
    {
      throw new IllegalStateException(e.getMessage());
    }
  }

  /**
   * Makes the installed form: a new object of the same class with the same attributes.
   */
  public InstallObjectProxy serialClone()
  {
    if (serialIpObject != null)
      return serialIpObject;
    InstallObject copy;
    try
    {
      copy = (InstallObject) getClass().getDeclaredConstructor().newInstance();
    }
    catch (Exception e)
    {
      throw new IllegalStateException("Cannot clone " + getClass().getName() + ": " + e);
    }
    fillAttributes(copy);
    serialIpObject = copy;
    return copy;
  }

  public String getNodeID()
  {
    return getClass().getName();
  }
}
