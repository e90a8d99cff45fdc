/*
 * Checked exception type with no state of its own; each constructor passes its arguments unchanged
 * to the matching Exception constructor.
 */
package com.novell.service.iprint.printermanagement.exceptions;

public class UnsupportedMdnsPrinterException extends Exception {
	private static final long serialVersionUID = 6315266390598343862L;

	public UnsupportedMdnsPrinterException() {
    }

    public UnsupportedMdnsPrinterException(String message) {
        super(message);
    }

    public UnsupportedMdnsPrinterException(Throwable cause) {
        super(cause);
    }

    public UnsupportedMdnsPrinterException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Passing false for writableStackTrace skips filling in the stack trace, and false for
     * enableSuppression makes addSuppressed do nothing for this instance.
     */
    public UnsupportedMdnsPrinterException(String message, Throwable cause,
                                           boolean enableSuppression,
                                           boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }
}
