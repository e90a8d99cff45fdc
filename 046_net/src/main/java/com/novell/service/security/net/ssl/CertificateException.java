/*
 * Signals a certificate problem as a SocketException, so socket-error handlers also catch it.
 */
package com.novell.service.security.net.ssl;

import java.net.SocketException;

public class CertificateException extends SocketException {

    public CertificateException
            (String msg) {
        super(msg);
    }

    public CertificateException() {
        super();
    }
}
