/*
 * Checked exception for action receiver failures; its four constructors hand message and cause
 * straight to Exception, and ActionReceiverInitException extends it.
 */
package com.novell.service.iprint.services.exception;

public class ActionReceiverException extends Exception {

	private static final long serialVersionUID = 1L;

	public ActionReceiverException() {
	}

	public ActionReceiverException(String message) {
		super(message);
	}

	public ActionReceiverException(Throwable cause) {
		super(cause);
	}

	public ActionReceiverException(String message, Throwable cause) {
		super(message, cause);
	}

}
