/*
 * A checked exception with no state of its own. Its constructors hand nothing, a message or a
 * cause to Exception.
 */
package com.novell.service.iprint.auth.exceptions;

public class AuthorizationException extends Exception {
	
	private static final long serialVersionUID = 1L;

	public AuthorizationException() {
		super();
	}

	/**
	 * @param message
	 */
	public AuthorizationException(String message) {
		super(message);
	}

	/**
	 * @param cause
	 */
	public AuthorizationException(Throwable cause) {
		super(cause);
	}

}
