/*
 * Checked exception that always carries an integer error code: each of its three constructors
 * requires one, and getErrCode returns it unchanged.
 */
package com.novell.service.iprint.commons.exceptions;

public class PublishException extends Exception {
	private static final long serialVersionUID = 1L;
	
	private int errorCode;

	public PublishException(String msg, int errorCode) {
		super(msg);
		this.errorCode = errorCode;
	}

	public PublishException(Throwable throwable, int errorCode) {
		super(throwable);
		this.errorCode = errorCode;
	}

	public PublishException(String msg, Throwable throwable, int errorCode) {
		super(msg, throwable);
		this.errorCode = errorCode;
	}
	
	public int getErrCode() {
		return errorCode;
	}
}
