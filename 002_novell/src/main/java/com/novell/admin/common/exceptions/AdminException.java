package com.novell.admin.common.exceptions;

/**
 * Base of the checked exceptions of the admin object model (namespace, component creation and
 * compatibility errors).
 */
public class AdminException extends Exception {

    public AdminException() {
        super();
    }

    /**
     * @param String the message
     */
    public AdminException(String s) {
        super(s);
    }
}
