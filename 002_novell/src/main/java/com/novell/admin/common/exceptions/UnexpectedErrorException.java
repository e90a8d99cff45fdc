package com.novell.admin.common.exceptions;

/**
 * Thrown by the admin object model when an operation fails in a way its caller does not expect.
 */
public class UnexpectedErrorException extends RuntimeException {

    public UnexpectedErrorException() {
        super();
    }

    /**
     * @param String the message
     */
    public UnexpectedErrorException(String s) {
        super(s);
    }
}
