package com.novell.service.iprint.persistence.datastore.exceptions;

import com.novell.service.iprint.commons.exceptions.DataStoreException;

/**
 * Adds no state or behaviour of its own. The four constructors pass the message and cause straight
 * to DataStoreException, so callers can catch this case separately by type.
 */
public class DataStoreConnectException extends DataStoreException {

	/** Serial Version ID */
	private static final long serialVersionUID = 1L;

	/**
	 * Creates a new instance of {@link DataStoreConnectException}.
	 */
    public DataStoreConnectException() {
        super();
    }

    /**
     * Creates a new instance of {@link DataStoreConnectException} with descriptive message.
     */
    public DataStoreConnectException(String message) {
        super(message);
    }

    /**
     * Creates a new instance of {@link DataStoreConnectException} with cause.
     */
    public DataStoreConnectException(Throwable cause) {
        super(cause);
    }

    /**
     * Creates a new instance of {@link DataStoreConnectException} with descriptive message
     * and the cause.
     */
    public DataStoreConnectException(String message, Throwable cause) {
        super(message, cause);
    }

}
