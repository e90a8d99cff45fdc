/*
 * Checked exception with no added state whose four constructors forward an optional message and
 * cause directly to Exception.
 */
package com.novell.service.iprint.commons.exceptions;

public class LicenseDeadlockException extends Exception {
	private static final long serialVersionUID = 1L;
	
	public LicenseDeadlockException() {
		super();
	}

	public LicenseDeadlockException(String msg, Throwable throwable) {
		super(msg, throwable);
	}

	public LicenseDeadlockException(String msg) {
		super(msg);
	}

	public LicenseDeadlockException(Throwable throwable) {
		super(throwable);
	}

}
