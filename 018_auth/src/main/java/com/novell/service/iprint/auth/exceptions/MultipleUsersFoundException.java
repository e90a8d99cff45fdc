package com.novell.service.iprint.auth.exceptions;

/**
 *	This exception will be thrown while authenticating user
 *	It will be thrown if more than one user found with same user id
 *
 */
public class MultipleUsersFoundException extends Exception {
	
	private static final long serialVersionUID = 1L;

	/**
	 * Takes no message or cause; LdapAuthenticationServiceImpl.isUserValid throws it this way when
	 * the status code is 101.
	 */
	public MultipleUsersFoundException() {
		super();
	}
	/**
	 * @param message
	 * @param cause
	 */
	public MultipleUsersFoundException(String message, Throwable cause) {
		super(message, cause);
	}

	/**
	 * @param message
	 */
	public MultipleUsersFoundException(String message) {
		super(message);
	}

	/**
	 * @param cause
	 */
	public MultipleUsersFoundException(Throwable cause) {
		super(cause);
	}

}
