/*
 * Certificate failure for a certificate whose validity period has not yet begun.
 */
package com.novell.service.security.net.ssl;

public class CertificateNotYetValidException extends CertificateException {

    public CertificateNotYetValidException
            (String msg) {
        super(msg);
    }

    public CertificateNotYetValidException() {
        super();
    }
}
