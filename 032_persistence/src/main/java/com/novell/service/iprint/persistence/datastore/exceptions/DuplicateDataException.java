package com.novell.service.iprint.persistence.datastore.exceptions;

import com.novell.service.iprint.commons.exceptions.DataStoreException;

/**
 * Carries nothing beyond DataStoreException. The four constructors pass the message and cause
 * through unchanged, so this type exists to be caught on its own.
 */
public class DuplicateDataException extends DataStoreException {

	/**
	 * Serialized instances stay readable across builds only while this value is kept unchanged.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Creates a new instance of {@link DuplicateDataException}.
	 */
    public DuplicateDataException() {
        super();
    }

    /**
     * Creates a new instance of {@link DuplicateDataException} with the descriptive message.
     */
    public DuplicateDataException(String message) {
        super(message);
    }

    /**
     * Creates a new instance of {@link DuplicateDataException} with the cause.
     */
    public DuplicateDataException(Throwable cause) {
        super(cause);
    }

    /**
     * Creates a new instance of {@link DuplicateDataException} with the descriptive message
     * and the cause.
     */
    public DuplicateDataException(String message, Throwable cause) {
        super(message, cause);
    }

}
