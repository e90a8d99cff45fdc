/*
 * Checked exception for a rejected license, with the standard no-argument, message and cause
 * constructors.
 */
package com.novell.service.iprintlicense.server.exceptions;

public class BadLicenseException extends Exception {

	private static final long serialVersionUID = 1L;

	public BadLicenseException() {
		super();
	}

	public BadLicenseException(String msg) {
		super(msg);
	}

	public BadLicenseException(Throwable t) {
		super(t);
	}

}
