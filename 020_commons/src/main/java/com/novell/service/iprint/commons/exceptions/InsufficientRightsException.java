/*
 * Checked exception carrying only what Exception provides, built from any mix of message and cause
 * through the four forwarding constructors.
 */
package com.novell.service.iprint.commons.exceptions;

public class InsufficientRightsException extends Exception {
	private static final long serialVersionUID = 1L;

	public InsufficientRightsException() {
		super();
	}
	
	public InsufficientRightsException(String msg) {
		super(msg);
	}
	
	public InsufficientRightsException(Throwable throwable) {

        super(throwable);
    }

	public InsufficientRightsException(String msg, Throwable throwable) {
		super(msg, throwable);
	}
}
