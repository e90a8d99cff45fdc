/*
 * Checked exception with no added fields, built through four constructors that forward message and
 * cause directly to Exception.
 */
package com.novell.service.iprint.commons.exceptions;

public class PSMException extends Exception {

    private static final long serialVersionUID = 1L;

    public PSMException() {
        super();
    }

    public PSMException(String msg, Throwable throwable) {
        super(msg, throwable);
    }

    public PSMException(String msg) {
        super(msg);
    }

    public PSMException(Throwable throwable) {
        super(throwable);
    }

}
