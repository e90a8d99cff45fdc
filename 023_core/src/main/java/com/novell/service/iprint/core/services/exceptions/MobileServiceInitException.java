package com.novell.service.iprint.core.services.exceptions;

/**
 * Checked exception, so callers must catch or declare it.
 */
public class MobileServiceInitException extends Exception {
    /**
     * Constructor
     */
    public MobileServiceInitException() {
    }

    /**
     * Constructor
     *
     * @param pMessage message
     */
    public MobileServiceInitException(String pMessage) {
        super(pMessage);
    }

    /**
     * Constructor
     *
     * @param pCause cause
     */
    public MobileServiceInitException(Throwable pCause) {
        // The message becomes the cause's toString(), or null when the cause is null.
        super(pCause);
    }

    /**
     *
     * @param pMessage message
     * @param pCause cause
     */
    public MobileServiceInitException(String pMessage, Throwable pCause) {
        super(pMessage, pCause);
    }
}
