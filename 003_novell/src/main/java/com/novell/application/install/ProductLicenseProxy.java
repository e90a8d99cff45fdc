package com.novell.application.install;

import javax.swing.JFrame;

/**
 * Licence of a product node. validate checks one certificate of a licence envelope and
 * returns 0 when it is accepted.
 */
public interface ProductLicenseProxy
{
  public int validate(LicenseEnvelope envelope, JFrame frame, String path, String activationKey,
                      int length, byte[] data);

  public boolean checkForNeededCertificates();

  public void resetCertificateList();
}
