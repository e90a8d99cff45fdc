/*
 * Checked exception with the usual four constructors, each passing straight to Exception; callers
 * must catch or declare it.
 */
package com.novell.service.iprint.rest.server.exceptions;

public class UnAuthorizedException extends Exception {

	/**
	 * Fixed so the serialized form stays compatible across builds.
	 */
	private static final long serialVersionUID = 6146430278461345201L;

	public UnAuthorizedException() {
	}

	public UnAuthorizedException(String message, Throwable cause) {
		super(message, cause);
	}

	public UnAuthorizedException(String message) {
		super(message);
	}

	public UnAuthorizedException(Throwable cause) {
		super(cause);
	}
}
