/*
 * Checked exception that pairs a message or cause with an integer error code; every constructor
 * requires the code, so getErrCode returns the value given at creation.
 */
package com.novell.service.iprint.services.exception;

public class ServiceException extends Exception {

	private static final long serialVersionUID = -3496605704454189984L;

	private int errCode;

	public ServiceException(final String msg, final int errCode) {
		super(msg);
		this.errCode = errCode;
	}

	public ServiceException(final Throwable throwable, final int errCode) {
		super(throwable);
		this.errCode = errCode;
	}

	public ServiceException(final String msg, final Throwable throwable,	final int errCode) {
		super(msg, throwable);
		this.errCode = errCode;
	}

	public int getErrCode() {
		return errCode;
	}

}
