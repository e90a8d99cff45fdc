package com.novell.service.iprint.commons.exceptions;

/**
 * Checked exception: the requested entity is not in the data store.
 */
public class EntityNotFoundException extends Exception {
	private static final long serialVersionUID = 1L;

	public EntityNotFoundException() {
		super();
	}

	public EntityNotFoundException(String msg) {
		super(msg);
	}
}
