/*
 * Subtype of OperationException with no extra state, so any handler catching OperationException
 * also catches it; its constructors forward message and cause unchanged, and it declares a fixed
 * non-default serialVersionUID.
 */
package com.novell.service.iprint.commons.exceptions;

public class JobOperationException extends OperationException {

    private static final long serialVersionUID = 2788676398998150387L;

    public JobOperationException() {
        super();
    }

    public JobOperationException(String msg, Throwable throwable) {
        super(msg, throwable);
    }

    public JobOperationException(String msg) {
        super(msg);
    }

    public JobOperationException(Throwable throwable) {
        super(throwable);
    }

}
