/*
 * Operation exception for driver work that can also carry an integer error code; the three
 * constructors that take a code store it for getErrorCode, and the others leave it unset.
 */
package com.novell.service.iprint.services.exception;

import com.novell.service.iprint.commons.exceptions.OperationException;

public class DriverOperationException extends OperationException {

	private static final long serialVersionUID = 1L;

	public DriverOperationException() {
	}

	public DriverOperationException(String message) {
		super(message);
	}

	public DriverOperationException(Throwable cause) {
		super(cause);
	}

	public DriverOperationException(String message, Throwable cause) {
		super(message, cause);
	}
	
	/**
	 * Stays 0 when one of the first four constructors is used, so a zero code cannot be told apart
	 * from an explicit code of 0.
	 */
	private int errorCode;
	
	public DriverOperationException(final int errorCode, final String message, final Throwable cause) {
		super(message, cause);
		this.errorCode = errorCode;
	}
	
	public DriverOperationException (final int errorCode, final Throwable cause){
		super (cause);
		this.errorCode = errorCode;
	}
	
	public DriverOperationException (final int errorCode, final String message) {
		super (message);
		this.errorCode = errorCode;
	}
	
	public int getErrorCode () {
		return errorCode;
	}

}
