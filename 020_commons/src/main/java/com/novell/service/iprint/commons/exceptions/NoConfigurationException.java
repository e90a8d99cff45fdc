/*
 * Checked exception that adds nothing to Exception; the constructors differ only in whether they
 * pass a message, a cause, or both.
 */
package com.novell.service.iprint.commons.exceptions;

public class NoConfigurationException extends Exception {
	private static final long serialVersionUID = 1L;
	
	public NoConfigurationException() {
		super();
	}

	public NoConfigurationException(String msg, Throwable throwable) {
		super(msg, throwable);
	}

	public NoConfigurationException(String msg) {
		super(msg);
	}

	public NoConfigurationException(Throwable throwable) {
		super(throwable);
	}

}
