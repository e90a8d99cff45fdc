package com.novell.service.iprint.rendering.exceptions;

/**
 * <code>ConverterException</code> should be used to signify any general exception
 * during the conversion process. The overall form and functionalities of these
 * exceptions are similar to the usual ones as in {@link java.lang.Exception}.
 * 
 * Exceptions which is more specific to initialization should use {@link ConverterInitException}.
 */
public class ConverterException extends Exception {

	/**
	 * Checked. ConverterInitException extends it, so a catch of this type also receives
	 * initialization failures.
	 */
	public ConverterException() {
		super();
	}

	public ConverterException(String msg) {
		super(msg);
	}

	public ConverterException(Throwable e) {
		super(e);
	}

	public ConverterException(String msg, Throwable e) {
		super(msg, e);
	}
}
