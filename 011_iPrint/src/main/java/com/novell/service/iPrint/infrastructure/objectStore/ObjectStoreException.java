package com.novell.service.iPrint.infrastructure.objectStore;

/**
 * Thrown when an object store (directory) operation fails. The error code is set
 * only for distinct failures, e.g. 10485761 for rejected credentials; otherwise -1.
 */
public class ObjectStoreException extends Exception {

	private static final long serialVersionUID = 1L;

	private int errorCode = -1;

	/**
	 * Constructs an <code>ObjectStoreException</code> with the specified
	 * root <code>Throwable</code> object.
	 *
	 * @param rootException
	 *        The root exception.
	 */
	public ObjectStoreException(Throwable rootException) {
		super(rootException.toString(), rootException);
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}

}
