/*
 * A checked exception with only a no-argument constructor, so it never carries a message or a
 * cause.
 */
package com.novell.service.iprint.auth.exceptions;

public class UserNotFoundException extends Exception {
	
	private static final long serialVersionUID = 1L;

	public UserNotFoundException() {
		super();
	}

}
