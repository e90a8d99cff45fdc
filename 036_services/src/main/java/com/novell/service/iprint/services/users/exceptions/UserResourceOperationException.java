package com.novell.service.iprint.services.users.exceptions;

/**
 * This is a base exception class for all custom exceptions created for User Resource
 * operations.
 */
public class UserResourceOperationException extends Exception {

    /**
     * serialization version id
     */
    private static final long serialVersionUID = 1L;

    /**
     * Stays -1 for the four constructors that take no code, so -1 means no code was supplied and
     * callers mapping codes to client responses must treat it as unset.
     */
    private int errorCode = -1;

    /**
     * No args constructor
     */
    public UserResourceOperationException() {
        super();
    }

    /**
     * Construct a UserResourceOperationException with error message details
     * 
     * @param message
     */
    public UserResourceOperationException(String message) {
        super(message);
    }

    /**
     * Construct a UserResourceOperationException using throwable which caused this exception to be thrown.
     * 
     * @param throwable
     */
    public UserResourceOperationException(Throwable throwable) {
        super(throwable);
    }

    /**
     * Construct a UserResourceOperationException using throwable and message used by logger to log or print
     * exception details on console.
     * 
     * @param message
     * @param throwable
     */
    public UserResourceOperationException(String message, Throwable throwable) {
        super(message, throwable);
    }

    /**
     * Constructs a UserResourceOperationException with the error code and the specified detail message.
     * 
     * @param message The detail message (which is saved for later retrieval by the getMessage() method)
     * @param code The code or error returned by the exception used to decide the response exception to return
     *            to the client
     */
    public UserResourceOperationException(int code, String message) {
        super(message);
        // The setter is private, so a code is fixed at construction and only the three code-taking
        // constructors can set it.
        setErrorCode(code);
    }

    /**
     * Constructs a UserResourceOperationException with the error code and the specified cause exception object.
     * 
     * @param code The code or error returned by the exception used to decide the response exception to return
     *            to the client
     * @param throwable the original root cause exception which triggered out exception to be thrown.
     */
    public UserResourceOperationException(int code, Throwable throwable) {
        super(throwable);
        setErrorCode(code);
    }

    /**
     * Constructs a UserResourceOperationException with the error code and the specified detail message and
     * cause. Note that the detail message associated with cause is not automatically incorporated into this
     * exception's detail message.
     * 
     * @param message The detail message (which is saved for later retrieval by the getMessage() method)
     * @param code The code or error returned by the exception used to decide the response exception to return
     *            to the client
     * @param throwable the original root cause exception which triggered out exception to be thrown.
     */
    public UserResourceOperationException(int code, String message, Throwable throwable) {
        // This extends Exception, not OperationException, so it is checked and is not caught by
        // handlers for UserOperationException.
        super(message, throwable);
        setErrorCode(code);
    }

    /***
     * @return the code
     */
    public int getErrorCode() {
        // Returns -1 when the exception was built without a code.
        return errorCode;
    }

    /***
     * @param errorCode the code to set
     */
    private void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
}
