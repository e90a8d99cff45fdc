/*
 * Subtype of ActionReceiverException for initialisation failures, so callers can catch it apart
 * from other receiver errors or catch both through the parent type.
 */
package com.novell.service.iprint.services.exception;

public class ActionReceiverInitException extends ActionReceiverException {

	private static final long serialVersionUID = 1L;

	public ActionReceiverInitException() {
	}

	public ActionReceiverInitException(String message) {
		super(message);
	}

	public ActionReceiverInitException(Throwable cause) {
		super(cause);
	}

	public ActionReceiverInitException(String message, Throwable cause) {
		super(message, cause);
	}

}
