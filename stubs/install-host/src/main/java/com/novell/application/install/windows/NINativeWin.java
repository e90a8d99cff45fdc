package com.novell.application.install.windows;

import java.io.File;

/**
 * Stand-in for the Windows native helper of the install engine (no JNI here). The "Windows
 * drive" is a folder of this machine: the system property "ni.drive", else the user's home.
 * Environment variables are read from the system properties "ni.env.NAME", else the process
 * environment.
 */
public class NINativeWin
{
  public NINativeWin()
  {
  }

  public String getWindowsDrive()
  {
    String drive = System.getProperty("ni.drive");
    if (drive == null)
      drive = System.getProperty("user.home");
    return new File(drive).getAbsolutePath();
  }

  /** Installs a licence certificate; the licensing stand-in accepts none it cannot verify. */
  public int nlsInstallCertificate(String certName, String tree, String context, int len, byte[] data,
                                   int keyLen, byte[] key)
  {
    return new com.novell.application.install.netware.NINativeNW().nlsInstallCertificate(
      certName, context, len, data, keyLen, key, null, null);
  }

  public int nlsMakeServerAssignment(String context, String publisher, String product, String version,
                                     String licenseID, String server, String tree)
  {
    return com.novell.application.install.netware.NINativeNW.NLS_NO_LICENSE;
  }

  public String getEnvironmentVariable(String name)
  {
    String v = System.getProperty("ni.env." + name);
    return v != null ? v : System.getenv(name);
  }
}
