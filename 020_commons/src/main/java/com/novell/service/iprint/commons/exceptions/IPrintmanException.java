/*
 * Checked exception with no added fields; its constructors pass message and cause unchanged to
 * Exception, so callers must declare or catch it.
 */
package com.novell.service.iprint.commons.exceptions;

public class IPrintmanException extends Exception {

    private static final long serialVersionUID = 1L;

    public IPrintmanException() {
        super();
    }

    public IPrintmanException(String msg, Throwable throwable) {
        super(msg, throwable);
    }

    public IPrintmanException(String msg) {
        super(msg);
    }

    public IPrintmanException(Throwable throwable) {
        super(throwable);
    }

}
