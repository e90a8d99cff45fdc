/*
 * Plain checked exception with an optional detail message.
 */
package com.novell.service.mediamanager;

public class NotRemovableException extends Exception {

public NotRemovableException() {
	super();
}

public NotRemovableException(String detail) {
	super(detail);
}

}
