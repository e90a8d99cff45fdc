/*
 * Checked exception that adds no state. Its four constructors pass an optional message, cause, or
 * both directly to the Exception constructors.
 */
package com.novell.service.iprint.ipp.operations.exceptions;

public class IPPIdentifyPrinterException extends Exception {

    private static final long serialVersionUID = 1L;

    public IPPIdentifyPrinterException() {
        super();
    }

    public IPPIdentifyPrinterException(String message) {
        super(message);
    }

    public IPPIdentifyPrinterException(Throwable throwable) {
        super(throwable);
    }

    public IPPIdentifyPrinterException(String message, Throwable throwable) {
        super(message, throwable);
    }

}
