package com.novell.service.iprint.commons.utils.exceptions;

/**
 * Checked exception: the type or the pages of a document could not be determined.
 */
public class DocumentException extends Exception {
	private static final long serialVersionUID = 1L;

	public DocumentException() {
		super();
	}
}
