/*
 * Checked exception type that adds no state of its own; each of its four constructors forwards an
 * optional message and cause straight to Exception.
 */
package com.novell.service.iprint.commons.exceptions;

public class DataStoreException extends Exception {
	private static final long serialVersionUID = 1L;

	public DataStoreException() {
        super();
    }

	public DataStoreException(String msg) {
		super(msg);
	}

	public DataStoreException(Throwable throwable) {
		super(throwable);
	}

	public DataStoreException(String msg, Throwable throwable) {
		super(msg, throwable);
	}
}
