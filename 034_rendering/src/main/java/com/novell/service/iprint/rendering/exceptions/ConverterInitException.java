package com.novell.service.iprint.rendering.exceptions;

/**
 * <code>ConverterInitException</code> should be used to signify an exception
 * while initializing the Converter. The overall form and functionalities of these
 * exceptions are similar to the usual ones as in {@link java.lang.Exception}.
 * 
 * Exceptions more general to any conversion process should use {@link ConverterException}.
 */
public class ConverterInitException extends ConverterException {
	
	/**
	 * A catch block for ConverterException also receives this type. The InternalRendererConverter
	 * constructor declares it.
	 */
	public ConverterInitException() {
		super();
	}

	public ConverterInitException(String msg) {
		super(msg);
	}

	public ConverterInitException(Throwable e) {
		super(e);
	}

	public ConverterInitException(String msg, Throwable e) {
		super(msg, e);
	}

}
