/*
 * Equality compares the three fields via String.valueOf, so null equals null; hashCode uses
 * product alone.
 */
package com.novell.service.licensing;

/**
 * Stand-in of the licensing service's product key: vendor (publisher), product and version.
 */
public class ProductInfo
{
  public String fVendor;
  public String fProduct;
  public String fVersion;

  public ProductInfo(String vendor, String product, String version)
  {
    fVendor = vendor;
    fProduct = product;
    fVersion = version;
  }

  public boolean equals(Object o)
  {
    if (!(o instanceof ProductInfo))
      return false;
    ProductInfo p = (ProductInfo) o;
    return String.valueOf(fVendor).equals(String.valueOf(p.fVendor))
           && String.valueOf(fProduct).equals(String.valueOf(p.fProduct))
           && String.valueOf(fVersion).equals(String.valueOf(p.fVersion));
  }

  public int hashCode()
  {
    return String.valueOf(fProduct).hashCode();
  }

  public String toString()
  {
    return fVendor + " " + fProduct + " " + fVersion;
  }
}
