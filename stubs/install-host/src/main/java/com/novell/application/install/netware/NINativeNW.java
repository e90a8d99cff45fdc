package com.novell.application.install.netware;

import com.novell.application.install.util.NLSCertificateFormat;

import java.io.ByteArrayInputStream;
import java.io.IOException;

/**
 * Stand-in for the install engine's native helper on the server OS (no JNI here; it is only
 * reached when Util.getOStype() is 1). The licensing calls go to the licensing stand-in, which
 * installs no certificate it cannot verify; server modules are recorded as loaded or unloaded.
 * The server name is the system property "ni.server.name".
 */
public class NINativeNW
{
  /** Error of the licensing service: the certificate is not valid. */
  public static final int NLS_BAD_CERTIFICATE = -1073725439;
  /** Error of the licensing service: no such licence to assign. */
  public static final int NLS_NO_LICENSE = -1073725437;

  static java.util.Set loaded = new java.util.HashSet();

  public NINativeNW()
  {
  }

  public NINativeNW(Object owner)
  {
  }

  public String getServerName()
  {
    return System.getProperty("ni.server.name");
  }

  /** Installs a licence certificate into the directory; 0 on success. */
  public int nlsInstallCertificate(String certName, String context, int len, byte[] data,
                                   int keyLen, byte[] key, String user, String password)
  {
    try
    {
      int rc = new NLSCertificateFormat().parseCertificate(data, new ByteArrayInputStream(data), len,
                                                           new String(key, 0, Math.min(keyLen, key.length)));
      return rc == 0 ? 0 : NLS_BAD_CERTIFICATE;
    }
    catch (IOException e)
    {
      return NLS_BAD_CERTIFICATE;
    }
  }

  /** Assigns an installed licence to a server; no licence can be installed here, so none is found. */
  public int nlsMakeServerAssignment(String publisher, String product, String version,
                                     String licenseID, String server, String user, String password)
  {
    return NLS_NO_LICENSE;
  }

  public void nlsLogout()
  {
  }

  /** Logs the licensing service in for the user; 0 on success. */
  public int setupNLS(String user, String password)
  {
    return user == null || password == null ? -1 : 0;
  }

  public boolean nativeIsNLMLoaded(String module)
  {
    return loaded.contains(module.toUpperCase());
  }

  /** Loads a module; true when it is loaded. */
  public boolean nativeLoadNLM(String module)
  {
    loaded.add(module.toUpperCase());
    return true;
  }

  /** Unloads a module; true when it is not loaded afterwards. */
  public boolean nativeUnloadNLM(String module)
  {
    loaded.remove(module.toUpperCase());
    return true;
  }

  /**
   * Hands a request to the install agent of this server. No agent runs here (there is no server
   * OS), so there is no answer: null.
   */
  public byte[] sendLocal(byte[] request, int replyLength)
  {
    return null;
  }
}
