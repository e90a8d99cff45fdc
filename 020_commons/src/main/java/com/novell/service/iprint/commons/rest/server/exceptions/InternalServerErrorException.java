package com.novell.service.iprint.commons.rest.server.exceptions;

/**
 * Checked exception: the request failed inside the server (answered with 500).
 */
public class InternalServerErrorException extends Exception {
	private static final long serialVersionUID = 1L;

	public InternalServerErrorException(String msg) {
		super(msg);
	}

	public InternalServerErrorException(Throwable throwable) {
		super(throwable);
	}
}
