package com.novell.service.iprint.commons.exceptions;

/**
 * Being a DataStoreException, it is also caught by any handler for DataStoreException.
 */
public class InvalidDataException extends DataStoreException {
	private static final long serialVersionUID = 1L;

	public InvalidDataException(String msg) {
		super(msg);
	}

	public InvalidDataException(String msg, Throwable throwable) {
		super(msg, throwable);
	}
}
