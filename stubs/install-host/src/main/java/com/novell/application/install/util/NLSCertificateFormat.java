package com.novell.application.install.util;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the licence certificate parser of the server OS's licensing service. A
 * certificate is accepted only when its signature can be verified, and this machine holds no
 * key of the licensing service to verify one: parseCertificate reads the certificate and
 * refuses it with INVALID_CERTIFICATE_FORMAT, whatever the activation key. Nothing of a refused
 * certificate (product, publisher, licence ID) is reported as known.
 */
public class NLSCertificateFormat
{
  public static final int SUCCESS = 0;
  public static final int INVALID_CERTIFICATE_FORMAT = 1000;
  public static final int INVALID_ACTIVATION_KEY = 1001;

  byte[] data;
  String activationKey;
  String context;
  String fileServerAssignment;

  public NLSCertificateFormat()
  {
  }

  /**
   * Reads len bytes of the certificate from stream and checks it with the activation key.
   * Returns 0 for a verified certificate; here always INVALID_CERTIFICATE_FORMAT.
   */
  public int parseCertificate(byte[] certificate, InputStream stream, int len, String key)
    throws IOException
  {
    byte[] read = new byte[Math.max(0, len)];
    int n = 0;
    while (n < read.length)
    {
      int r = stream.read(read, n, read.length - n);
      if (r < 0)
        break;
      n += r;
    }
    data = null;
    activationKey = null;
    return INVALID_CERTIFICATE_FORMAT;
  }

  public String getProductName()
  {
    return null;
  }

  public String getPublisherName()
  {
    return null;
  }

  public String getVersion()
  {
    return null;
  }

  public String getLicenseID()
  {
    return null;
  }

  public String getActivationKey()
  {
    return activationKey;
  }

  public byte[] getNLSCertData()
  {
    return data;
  }

  public String getContext()
  {
    return context;
  }

  public void setContext(String context)
  {
    this.context = context;
  }

  public String getFileServerAssignment()
  {
    return fileServerAssignment;
  }

  public void setFileServerAssignment(String server)
  {
    fileServerAssignment = server;
  }

  /** Nonzero when the licence must be assigned to a file server. */
  public int getnlsLicFSAssignReq()
  {
    return 0;
  }
}
