/*
 * Wraps a JDK X509Certificate parsed by the "SUN" provider's X.509 CertificateFactory. Most
 * accessors delegate to it, and checked JDK certificate exceptions are rethrown as this package's
 * own exception types. As a Streamable, input parses a new certificate. length and output use the
 * DER encoding, computed lazily and cached in Contents. getBasicConstraints decodes the
 * basic-constraints extension by hand using ASN1Header.
 */
package com.novell.service.security.net.ssl;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.Principal;
import java.security.PublicKey;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.Set;

public class X509 implements Streamable {

    /**
     * Negative so these results cannot be confused with a decoded path length, which is zero or
     * more.
     */
    public static final int NO_CONSTRAINT = -1;
    public static final int CA_CONSTRAINT = -2;

    private X509Certificate     Certificate;
    /**
     * Cached DER bytes for length and output. It stays null until first needed, unless they were
     * supplied to the byte[] constructor.
     */
    private byte[]              Contents;

    public X509(InputStream inputStream)
                throws IOException {
        try {
            CertificateFactory  factory = CertificateFactory.getInstance("X.509", "SUN");
            Certificate = (X509Certificate) factory.generateCertificate(inputStream);
        } catch (Exception e) {
            throw new IOException(e.toString());
        }
    }

    public X509(X509Certificate certificate) {
        Certificate = certificate;

    }

    public X509(byte[] encodingBytes)
                throws IOException {
        this(new ByteArrayInputStream(encodingBytes));
        // Keeps the caller's bytes so output writes exactly what was parsed, without re-encoding.
        Contents = encodingBytes;
    }

    public void checkValidity()
                throws CertificateNotYetValidException, CertificateExpiredException {
        checkValidity(new Date());
    }

    public void checkValidity(Date date)
                throws CertificateNotYetValidException, CertificateExpiredException {
        try {
            Certificate.checkValidity(date);
        } catch (java.security.cert.CertificateNotYetValidException e) {
            throw new CertificateNotYetValidException(e.getMessage());
        } catch (java.security.cert.CertificateExpiredException e) {
            throw new CertificateExpiredException(e.getMessage());
        }
    }

    /**
     * Compares the wrapped certificates. A raw X509Certificate argument is handed straight to the
     * wrapped certificate's equals. hashCode delegates the same way, keeping the two consistent.
     */
    public boolean equals(Object obj) {
        if (obj instanceof X509) {
            return Certificate.equals(((X509) obj).Certificate);
    
        } else {
            return Certificate.equals(obj);
        }
    }

    public int getBasicConstraints()
                throws IOException {
        byte[]  value = getExtensionValue("2.5.29.19");
        if (value != null) {
            ByteArrayInputStream    inputStream = new ByteArrayInputStream(value);
            ASN1Header  header = new ASN1Header();
            // The first header is the OCTET STRING wrapper that getExtensionValue returns, and the
            // second is the SEQUENCE inside it.
            header.input(inputStream);
            header.input(inputStream);
            if (inputStream.available() == 0) { // then no basic constraints
                return NO_CONSTRAINT;
            }
            header.input(inputStream);
            boolean ca = false;
            // Tag 1 is ASN.1 BOOLEAN, the optional cA field. If the first element is anything
            // else, the method falls through to NO_CONSTRAINT.
            if (header.tag == 1) {
                ca = (header.readBody(inputStream)[0] == 0) ? false : true;
                if (inputStream.available() > 0) {
                    header.input(inputStream);
                    // pathLen is returned whatever the cA flag was.
                    return ASN1Utils.inputASN1Integer(header, inputStream).intValue();
                } else if (ca) {
                    return CA_CONSTRAINT;
                }
            }
        }
        return NO_CONSTRAINT;
    }

    public String[] getCriticalExtensionOIDs() {
        Set extensions = Certificate.getCriticalExtensionOIDs();
        if (extensions != null) {
            return (String[]) extensions.toArray(new String[extensions.size()]);
        }
        return null;
    }

    public byte[] getEncoded()
                throws CertificateException {
        try {
            return Certificate.getEncoded();
        } catch (CertificateEncodingException e) {
            throw new CertificateException(e.getMessage());
        }
    }

    public byte[] getExtensionValue(String name) {
        return Certificate.getExtensionValue(name);
    }

    public Principal getIssuerDN() {
        return Certificate.getIssuerDN();
    }

    public boolean[] getIssuerUniqueID() {
        return Certificate.getIssuerUniqueID();
    }

    /**
     * Returns the wrapped instance itself, which Wallet uses to verify signatures.
     */
    public X509Certificate getJDK12() {
        return Certificate;
    }

    public boolean[] getKeyUsage() {
        return Certificate.getKeyUsage();
    }

    public String[] getNonCriticalExtensionOIDs() {
        Set extensions = Certificate.getNonCriticalExtensionOIDs();
        if (extensions != null) {
            return (String[]) extensions.toArray(new String[extensions.size()]);
        }
        return null;
    }

    public Date getNotAfter() {
        return Certificate.getNotAfter();
    }

    public Date getNotBefore() {
        return Certificate.getNotBefore();
    }

    public PublicKey getPublicKey() {
        return Certificate.getPublicKey();
    }

    public BigInteger getSerialNumber() {
        return Certificate.getSerialNumber();
    }

    public String getSigAlgName() {
        return Certificate.getSigAlgName();
    }

    public String getSigAlgOID() {
        return Certificate.getSigAlgOID();
    }

    public byte[] getSigAlgParams() {
        return Certificate.getSigAlgParams();
    }

    public byte[] getSignature() {
        return Certificate.getSignature();
    }

    public Principal getSubjectDN() {
        return Certificate.getSubjectDN();
    }

    public boolean[] getSubjectUniqueID() {
        return Certificate.getSubjectUniqueID();
    }

    public byte[] getTBSCertificate()
                throws CertificateException {
        try {
            return Certificate.getTBSCertificate();
       } catch (java.security.cert.CertificateException e) {
            throw new CertificateException(e.toString());
        }
    }

    public int getVersion() {
        return Certificate.getVersion();
    }

    public int hashCode() {
        return Certificate.hashCode();
    }

    public void input(InputStream inputStream)
                throws IOException {
        // Cleared first so length and output encode the newly parsed certificate rather than stale
        // bytes.
        Contents = null;
        try {
            CertificateFactory  factory = CertificateFactory.getInstance("X.509", "SUN");
            Certificate = (X509Certificate) factory.generateCertificate(inputStream);
        } catch (Exception e) {
            throw new IOException(e.toString());
        }
    }

    public int length() {
        try {
            if (Contents == null) {
                Contents = Certificate.getEncoded();
            }
        } catch (Exception e) {
            // length cannot throw a checked exception, so an encoding failure surfaces as
            // RuntimeException.
            throw new RuntimeException(e.toString());
        }
        return Contents.length;
    }

    public void output(OutputStream outputStream)
                throws IOException {
        try {
            if (Contents == null) {
                Contents = Certificate.getEncoded();
            }
        } catch (Exception e) {
            // output reports the same encoding failure as IOException instead.
            throw new IOException(e.toString());
        }
        outputStream.write(Contents);
    }

    public String toString() {
        return Certificate.toString();
    }
}
