/*
 * Checked exception for licensing REST errors, whose four constructors pass any message and cause
 * straight to Exception.
 */
package com.novell.service.iprint.licensingclient.rest.exceptions;

public class LicensingRestException extends Exception {
	private static final long serialVersionUID = 1L;

	public LicensingRestException() {
		super();
	}

	public LicensingRestException(String message) {
		super(message);
	}

	public LicensingRestException(Throwable cause) {
		super(cause);
	}

	public LicensingRestException(String message, Throwable cause) {
		super(message, cause);
	}
}
