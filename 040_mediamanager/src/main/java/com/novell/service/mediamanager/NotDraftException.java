/*
 * Checked exception thrown when an operation that needs a draft object is given a real one.
 */
package com.novell.service.mediamanager;

public class NotDraftException extends Exception {

public NotDraftException() {
	super();
}
public NotDraftException(String detail) {
	super(detail);
}
}
