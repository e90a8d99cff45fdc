package com.novell.service.iprint.rest.server.exceptions;

/**
 * Checked exception: the caller could not be authenticated.
 */
public class AuthenticationException extends Exception {

	private static final long serialVersionUID = 1L;
}
