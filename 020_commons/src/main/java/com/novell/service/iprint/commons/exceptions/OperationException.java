package com.novell.service.iprint.commons.exceptions;

/**
 * Checked exception: parent of the printer, job, driver and user operation exceptions.
 */
public class OperationException extends Exception {
	private static final long serialVersionUID = 1L;

	public OperationException() {
		super();
	}

	public OperationException(String msg) {
		super(msg);
	}

	public OperationException(Throwable throwable) {
		super(throwable);
	}

	public OperationException(String msg, Throwable throwable) {
		super(msg, throwable);
	}
}
