package com.novell.application.install;

/**
 * Vendor name that the root node shares between all nodes of a profile.
 */
public interface VendorStringProxy
{
  public String getString();

  public boolean isShared();

  public void setShared(boolean shared);
}
