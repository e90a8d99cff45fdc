/*
 * Holds a node's vendor name with a shared flag that only setShared changes; toString returns the
 * bare name, which may be null.
 */
package com.novell.application.install;

import java.io.Serializable;

/**
 * Vendor name of a node, e.g. "Novell".
 */
public class VendorString implements VendorStringProxy, Serializable
{
  static final long serialVersionUID = 1L;

  String string;
  /**
   * False until setShared(true) is called.
   */
  boolean shared;

  public VendorString(String string)
  {
    this.string = string;
  }

  public String getString()
  {
    return string;
  }

  public boolean isShared()
  {
    return shared;
  }

  public void setShared(boolean shared)
  {
    this.shared = shared;
  }

  public String toString()
  {
    return string;
  }
}
