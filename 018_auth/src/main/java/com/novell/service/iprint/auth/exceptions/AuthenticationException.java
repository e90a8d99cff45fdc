/*
 * A checked exception with nothing of its own. Its three constructors pass nothing, a message or a
 * cause on to Exception.
 */
package com.novell.service.iprint.auth.exceptions;

public class AuthenticationException extends Exception {
	
	private static final long serialVersionUID = 1L;

	public AuthenticationException() {
		super();
	}

	/**
	 * @param message
	 */
	public AuthenticationException(String message) {
		super(message);
	}

	/**
	 * @param cause
	 */
	public AuthenticationException(Throwable cause) {
		super(cause);
	}

}
