/*
 * A SessionException that carries only a message, with no cause or extra state.
 */
package com.novell.service.session.xplat;

import com.novell.service.session.SessionException;

public class NotConnectionOwnerException extends SessionException {
	public NotConnectionOwnerException(String message) {
		super(message);
	}
}
