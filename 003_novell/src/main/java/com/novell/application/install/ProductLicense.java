package com.novell.application.install;

import java.io.File;
import java.io.Serializable;

import javax.swing.JFrame;

/**
 * Base of the licences a product node can carry. The base licence accepts no certificate (only
 * a subclass that can verify certificates accepts one), needs none, and shows no screen.
 */
public class ProductLicense extends InstallObject implements ProductLicenseProxy, Serializable, Cloneable
{
  static final long serialVersionUID = 1L;

  /** validate: the certificate could not be verified. */
  public static final int NOT_VERIFIED = -1;

  /** The product node the licence belongs to. */
  InstallNode owner;

  public ProductLicense()
  {
  }

  /** The ID name of the licence's product, e.g. "Novell:ClusterProduct:1.0.0". */
  public String getIDName()
  {
    return owner == null ? null : owner.getIDName();
  }

  /** A file name "lic<n>.nlf" not yet used in the folder. */
  public static String getNewCertFileName(String folder)
  {
    int n = 0;
    while (new File(folder, "lic" + n + ".nlf").exists())
      n++;
    return "lic" + n + ".nlf";
  }

  public int validate(LicenseEnvelope envelope, JFrame frame, String path, String activationKey,
                      int length, byte[] data)
  {
    return NOT_VERIFIED;
  }

  public boolean checkForNeededCertificates()
  {
    return true;
  }

  public void resetCertificateList()
  {
  }

  /** Adds the licence's screens under panelName; the base licence has none. */
  public void registerPanels(PanelManager pm, int licNum, String panelName)
  {
  }

  public void saveSettingsToResponseFile()
  {
  }

  public void preInstallValidate()
  {
  }

  public void install()
  {
  }

  public Object clone() throws CloneNotSupportedException
  {
    return super.clone();
  }
}
