/*
 * Checked exception that response marshalers throw when processing a response fails. The base
 * response marshaler converts several IPP library exceptions into it and builds the message from
 * their localized text.
 */
package com.novell.service.iprint.communicators.marshaler.exceptions;

public class MarshalerException extends Exception {

    private static final long serialVersionUID = 1L;

    public MarshalerException() {
    }

    /**
     * @param message
     * @param cause
     */
    public MarshalerException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * @param message
     */
    public MarshalerException(String message) {
        super(message);
    }

    /**
     * @param cause
     */
    public MarshalerException(Throwable cause) {
        super(cause);
    }

}
