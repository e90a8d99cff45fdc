/*
 * Checked exception whose four constructors only forward an optional message and cause to
 * Exception. It carries no extra state beyond its fixed serial version id.
 */
package com.novell.service.iprint.ipp.operations.exceptions;

public class IPPCloseJobException extends Exception {

    private static final long serialVersionUID = -7090642967185852422L;

    public IPPCloseJobException() {
        super();
    }

    public IPPCloseJobException(String message) {
        super(message);
    }

    public IPPCloseJobException(Throwable throwable) {
        super(throwable);
    }

    public IPPCloseJobException(String message, Throwable throwable) {
        super(message, throwable);
    }

}
