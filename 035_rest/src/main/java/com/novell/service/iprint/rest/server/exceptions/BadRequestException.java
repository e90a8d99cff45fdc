package com.novell.service.iprint.rest.server.exceptions;

/**
 * Checked exception: the request cannot be processed as sent (answered with 400).
 */
public class BadRequestException extends Exception {

	private static final long serialVersionUID = 1L;
}
