package com.novell.admin.common.exceptions;

/**
 * This class defines the error thrown when an unexpected event happens
 */
public class AdminError extends Error {

    private String message;

    /**
     * @param int a unique error code
     * @param Class the class in which the exception happened
     */
    public AdminError (int errorCode, Class src){
        // No message is given to Error, so getMessage() is overridden to return this text, e.g.
        // code 12 from class Foo gives "Foo: Internal Error 12".
        this.message = new String(src.getName () + ": Internal Error " + errorCode);
    }

    /**
     * @param int a unique error code
     * @param String the string identifying the method in which the exception
     * happened
     */
    public AdminError (int errorCode, String source) {
        message  = new String (source + ": Internal Error " + errorCode);
    }

    /**
     * Get the exception's message
     */
    public String getMessage() {
        return message;
    }
}
