package com.novell.service.iprint.services.users.exceptions;

import com.novell.service.iprint.commons.exceptions.OperationException;

/***
 * UserOperationException exception is thrown by user operations.
 */
public class UserOperationException extends OperationException {

	/**
	 * serial version id.
	 */
	private static final long serialVersionUID = -8270807702856157955L;

	/**
	 * Explicit non-parameter constructor.
	 */
	public UserOperationException() {
		// Adds no state of its own, so callers can catch this as a plain OperationException and
		// lose nothing.
		super();
	}

	/**
	 * Constructs a UserOperationException with the specified detail message. 
	 *
	 * @param msg the detail message
	 */
	public UserOperationException(String msg) {
		super(msg);
	}

	/**
	 * Constructs a UserOperationException with the specified cause.
	 *
	 * @param cause the cause or null if the cause is unknown
	 */
	public UserOperationException(Throwable cause) {
		super(cause);
	}

	/**
	 * Constructs a UserOperationException with the specified detail message 
	 * and cause. Note that the detail message associated with cause is not 
	 * automatically incorporated into this exception's detail message.
	 * 
	 * @param message The detail message (which is saved for later retrieval by the getMessage() method)
	 * @param cause The cause (which is saved for later retrieval by the getCause() method)
	 */
	public UserOperationException(String message, Throwable cause) {
		// The cause's message is not merged into this one, so log both when the cause matters.
		super(message, cause);
	}

}
