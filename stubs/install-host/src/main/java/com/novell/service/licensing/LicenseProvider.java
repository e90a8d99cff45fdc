package com.novell.service.licensing;

/**
 * Stand-in of the licensing service's access to the installed certificates of a directory tree.
 * Certificates reach the service only through installation, which refuses every certificate it
 * cannot verify; so the stand-in holds none: getCertificate finds nothing and deleteCertificate
 * has nothing to delete.
 */
public class LicenseProvider
{
  String tree;

  LicenseProvider(String tree)
  {
    this.tree = tree;
  }

  public static LicenseProvider getLicenseProvider()
  {
    return new LicenseProvider(null);
  }

  public static LicenseProvider getLicenseProvider(Object session, String tree, Object options)
  {
    return new LicenseProvider(tree);
  }

  public NLSCertificate getCertificate(ProductInfo product, String licenseID, String context)
  {
    return null;
  }

  /** Returns 0 when the certificate was deleted; -1 as there is none. */
  public int deleteCertificate(ProductInfo product, String licenseID, String context)
  {
    return -1;
  }
}
