/*
 * Shows a certificate in two tabs: changeCertificate parses the encoded bytes once into an X509
 * and hands that same object to the general pane and then the key pane. Tab titles and tooltips
 * come from string resources.
 */
package com.novell.service.security.net.ssl.gui;

import com.novell.service.security.net.ssl.CertificateException;
import com.novell.service.security.net.ssl.X509;

import java.io.IOException;
import java.text.DateFormat;

import javax.swing.JTabbedPane;
import javax.swing.JTextField;

/**
 * The tabs of the certificate dialog: the certificate's names, serial number, validity and
 * signature algorithm, and its public key.
 */
class CertViewerPane extends JTabbedPane {
  private X509Pane General = new X509Pane();
  private PublicKeyPane Key = new PublicKeyPane();

  CertViewerPane() {
    addTab(BasePane.getStringResource(1), null, General, BasePane.getStringResource(2));
    addTab(BasePane.getStringResource(3), null, Key, BasePane.getStringResource(4));
  }

  /**
   * A parse failure throws before either pane is touched, so both keep showing the previous
   * certificate.
   */
  void changeCertificate(byte[] encoded) throws IOException, CertificateException {
    X509 cert = new X509(encoded);
    General.changeCertificate(cert);
    Key.changeCertificate(cert);
  }

  private static final class X509Pane extends BasePane {
    private JTextField[] Fields = new JTextField[6];

    X509Pane() {
      // Twelve components, a label then its field, fill six rows of two columns, so labels line up
      // in the first column and fields in the second.
      setLayout(new FlexibleGridLayout(6, 2, 5, 5));
      int[] labels = { 12, 13, 14, 15, 16, 18 };
      for(int i = 0; i < labels.length; i++) {
        addLabel(labels[i]);
        Fields[i] = addTextField(11, getIntResource(25));
      }
    }

    void changeCertificate(X509 cert) {
      DateFormat format = DateFormat.getDateTimeInstance();
      setEditText(Fields[0], cert.getSubjectDN().getName());
      setEditText(Fields[1], cert.getIssuerDN().getName());
      // The serial number is shown in hexadecimal, e.g. 255 becomes ff.
      setEditText(Fields[2], cert.getSerialNumber().toString(16));
      setEditText(Fields[3], format.format(cert.getNotBefore()));
      setEditText(Fields[4], format.format(cert.getNotAfter()));
      setEditText(Fields[5], cert.getSigAlgName());
      invalidate();
    }
  }
}
