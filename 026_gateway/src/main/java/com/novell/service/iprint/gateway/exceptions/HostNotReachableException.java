package com.novell.service.iprint.gateway.exceptions;

/**
 *
 * HostNotReachable exception to indicate Host Not reachable rather than IPPGatewayException.
 *
 */

public class HostNotReachableException extends Exception {

	private static final long serialVersionUID = 413016179444707963L;

	/**
     * Constructor
     */
    public HostNotReachableException() {
        super();
    }

    /**
     * Constructor with a message.
     *
     * @param message a message.
     */
    public HostNotReachableException(final String message) {
        super(message);
    }
    
    /**
     * Constructor with a Cause.
     *
     * @param cause a cause.
     */
    public HostNotReachableException(final Throwable cause) {
        super(cause);
    }


}
