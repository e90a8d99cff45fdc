package com.novell.admin.common.exceptions;

/**
 * Thrown by the admin object model when a facade is given a parameter it cannot hold.
 */
public class FacadeParameterException extends RuntimeException {

    public FacadeParameterException() {
        super();
    }

    /**
     * @param String the message
     */
    public FacadeParameterException(String s) {
        super(s);
    }
}
