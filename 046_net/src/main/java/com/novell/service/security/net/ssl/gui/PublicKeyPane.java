/*
 * Shows the public key of a certificate as rows of labels and text fields. The constructor builds
 * every row, and changeCertificate fills them in again for each certificate. RSA keys show their
 * size, public exponent and modulus, with the numbers in hex. DSA keys show only Y, in the size
 * row. Any other key type shows just its algorithm name.
 */
package com.novell.service.security.net.ssl.gui;

import com.novell.service.security.net.ssl.CertificateException;
import com.novell.service.security.net.ssl.X509;
import com.novell.service.security.net.ssl.X509RSAPublicKey;

import java.io.IOException;
import java.math.BigInteger;
import java.security.PublicKey;
import java.security.interfaces.DSAPublicKey;

import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * The public key display pane in the certificate presentation dialog
 */
final class PublicKeyPane extends BasePane {
  private JTextField KeyType;
  private JLabel ModulusLabel;
  private JTextField Modulus;
  private JLabel ExponentLabel;
  private JTextField Exponent;
  private JLabel KeySizeLabel;
  private JTextField KeySize;

  public void changeCertificate(X509 cert) throws IOException, CertificateException {
    PublicKey key = cert.getPublicKey();
    try {
      // Tries to turn the key into an RSA key; on any failure the original key is kept and handled
      // by the branches below.
      key = X509RSAPublicKey.fromPublicKey(key);
    } catch(Exception e) {}
    String type = key.getAlgorithm();
    setEditText(KeyType, type);
    if(key instanceof X509RSAPublicKey) {
      BigInteger modulus = ((X509RSAPublicKey)key).modulus();
      BigInteger exp = ((X509RSAPublicKey)key).publicExponent();
      KeySizeLabel.setText(getStringResource(21));
      KeySizeLabel.setVisible(true);
      // Rounds the bit length up to a multiple of 8, since + binds before &: a bitLength of 1023
      // gives 1030 & -8 = 1024.
      setEditText(KeySize, String.valueOf(modulus.bitLength() + 7 & -8));
      KeySize.setVisible(true);
      ExponentLabel.setText(getStringResource(22));
      ExponentLabel.setVisible(true);
      setEditText(Exponent, exp.toString(16));
      Exponent.setVisible(true);
      ModulusLabel.setText(getStringResource(23));
      ModulusLabel.setVisible(true);
      setEditText(Modulus, modulus.toString(16));
      Modulus.setVisible(true);
    } else {
      if(key instanceof DSAPublicKey) {
        BigInteger y = ((DSAPublicKey)key).getY();
        KeySizeLabel.setText(getStringResource(24));
        KeySizeLabel.setVisible(true);
        // For DSA, the hex value of Y goes in the size row, under the label from resource 24.
        setEditText(KeySize, y.toString(16));
        KeySize.setVisible(true);
        // The exponent and modulus rows have no DSA counterpart, so they are hidden.
        ExponentLabel.setVisible(false);
        Exponent.setVisible(false);
        ModulusLabel.setVisible(false);
        Modulus.setVisible(false);
      } else {
        KeySizeLabel.setVisible(false);
        KeySize.setVisible(false);
        ExponentLabel.setVisible(false);
        Exponent.setVisible(false);
        ModulusLabel.setVisible(false);
        Modulus.setVisible(false);
      }
    }
    // Row visibility may have changed, so the layout is marked for recalculation.
    invalidate();
  }

  PublicKeyPane() {
    setLayout(new FlexibleGridLayout(15, 2, 5, 5));
    addLabel(20);
    KeyType = addTextField(11, getIntResource(27));
    KeySizeLabel = addLabel(28);
    KeySize = addTextField(11, getIntResource(27));
    // The texts of these labels are set in changeCertificate for RSA and DSA keys.
    ExponentLabel = addLabel(11);
    Exponent = addTextField(11, getIntResource(27));
    ModulusLabel = addLabel(11);
    Modulus = addTextField(11, getIntResource(27));
  }
}
