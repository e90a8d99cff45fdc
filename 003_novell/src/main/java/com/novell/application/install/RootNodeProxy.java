package com.novell.application.install;

/**
 * Root of a profile's product tree; it shares the vendor names of its nodes.
 */
public interface RootNodeProxy extends InstallNodeProxy
{
  public VendorStringProxy registerVendorName(VendorStringProxy vendorString);
}
