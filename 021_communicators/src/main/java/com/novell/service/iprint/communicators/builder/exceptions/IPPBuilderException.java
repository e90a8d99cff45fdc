/*
 * Checked exception for failures while building or transforming IPP data; its four constructors
 * only pass an optional message and cause through to Exception.
 */
package com.novell.service.iprint.communicators.builder.exceptions;

/**
 * Exception for IPP Transformation errors
 */
public class IPPBuilderException extends Exception {

	/**
	 * Serial ID for serialization
	 */
	private static final long serialVersionUID = 1L;

	public IPPBuilderException() {
		super();
	}

	public IPPBuilderException(String msg) {
		super(msg);
	}
	
	public IPPBuilderException(Throwable e) {
		super(e);
	}
	
	public IPPBuilderException(String message, Throwable cause) {
	    super(message, cause);
	}
}
