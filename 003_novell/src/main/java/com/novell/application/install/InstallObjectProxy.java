package com.novell.application.install;

/**
 * An object stored in a profile: a node, a location or a filter. Its attributes are read and set
 * by name; getAttrCount and getAttrItem describe them.
 */
public interface InstallObjectProxy
{
  public Object getAttribute(String name);

  public void setAttribute(String name, Object value);

  public int getAttrCount() throws ClassNotFoundException;

  public ClassInfoProxy getAttrItem(int i) throws ClassNotFoundException;

  /** The object's form for the installed profile. */
  public InstallObjectProxy serialClone();

  /** The profile that holds the object, or null while it is in none. */
  public Profile getMyProfile();

  public String getNodeID();
}
