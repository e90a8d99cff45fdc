/*
 * Certificate failure for a certificate whose validity period has already ended.
 */
package com.novell.service.security.net.ssl;

public class CertificateExpiredException extends CertificateException {

    public CertificateExpiredException
            (String msg) {
        super(msg);
    }

    public CertificateExpiredException() {
        super();
    }
}
