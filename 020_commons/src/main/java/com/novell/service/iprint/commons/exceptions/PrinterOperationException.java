/*
 * Subtype of OperationException that can carry an integer error code beside the usual message and
 * cause, read back through getErrorCode.
 */
package com.novell.service.iprint.commons.exceptions;

public class PrinterOperationException extends OperationException {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Set only by the two constructors that take errCode; the other four leave it at 0, so a code
	 * of 0 cannot be told apart from no code.
	 */
	private int errorCode;
	
	public PrinterOperationException() {
		super();
	}

	public PrinterOperationException(String msg, Throwable throwable) {
		super(msg, throwable);
	}

	public PrinterOperationException(String msg) {
		super(msg);
	}

	public PrinterOperationException(Throwable throwable) {
		super(throwable);
	}
	
	public PrinterOperationException(String msg, int errCode) {
		super(msg);
		errorCode = errCode;
	}
	
	public PrinterOperationException(Throwable throwable, int errCode) {
		super(throwable);
		errorCode = errCode;
	}
	
	public int getErrorCode() {
		return errorCode;
	}

}
