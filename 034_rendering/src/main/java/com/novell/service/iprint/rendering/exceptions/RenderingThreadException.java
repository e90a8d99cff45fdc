package com.novell.service.iprint.rendering.exceptions;

/**
 * The <code>RenderingThreadException</code> provides a checked exception
 * for the rendering threads
 */
public class RenderingThreadException extends Exception {

    /**
     * Checked, so callers must catch or declare it. Every constructor takes a message, a cause, or
     * both.
     */
    public RenderingThreadException(final String message, final Throwable error) {
        super(message, error);
    }

    public RenderingThreadException(final String message) {
        super(message);
    }

    public RenderingThreadException(final Throwable error) {
        super(error);
    }
}
