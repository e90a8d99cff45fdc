/*
 * Checked exception that carries an optional message and cause, with each constructor passing them
 * unchanged to Exception. The TLS setup in AuthenticationUtils throws it when the key or trust
 * stores fail.
 */
package com.novell.service.iprint.rest.client.exceptions;

public class InvalidCertificateException extends Exception {

	private static final long serialVersionUID = 8592386899172031274L;

	public InvalidCertificateException() {
        super();
    }

    public InvalidCertificateException(String message) {
        super(message);
    }

    public InvalidCertificateException(Throwable cause) {
        super(cause);
    }

    public InvalidCertificateException(String message, Throwable cause) {
        super(message, cause);
    }


}
