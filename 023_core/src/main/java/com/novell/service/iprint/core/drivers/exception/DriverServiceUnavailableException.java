package com.novell.service.iprint.core.drivers.exception;

/**
 * This custom exception indicates that the service is unavailable.
 *
 */
public class DriverServiceUnavailableException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * Constructor without parameters
     */
    public DriverServiceUnavailableException() {
    }

    /**
     * Constructor with exception message
     * @param message
     */
    public DriverServiceUnavailableException(String message) {
        super(message);
    }

    /**
     *  Constructor with throwable cause
     * @param cause
     */
    public DriverServiceUnavailableException(Throwable cause) {
        super(cause);
    }

    /**
     * Constructor with exception message and throwable cause
     * @param message
     * @param cause
     */
    public DriverServiceUnavailableException(String message, Throwable cause) {
        super(message, cause);
    }
}
