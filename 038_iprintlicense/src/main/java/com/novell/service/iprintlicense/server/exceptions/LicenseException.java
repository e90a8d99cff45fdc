package com.novell.service.iprintlicense.server.exceptions;

/**
 * Checked exception for license handling failures; the controller turns it into a 500.
 */
public class LicenseException extends Exception {

	private static final long serialVersionUID = 1L;

	public LicenseException() {
		super();
	}

	public LicenseException(String msg) {
		super(msg);
	}

}
