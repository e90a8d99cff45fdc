/*
 * Each constructor passes message and cause to Exception unchanged; the type adds no state of its
 * own.
 */
package com.novell.service.iprint.services.exception;

/**
 * Notification service exception
 *
 */
public class NotificationServiceException extends Exception {

    public NotificationServiceException() {
    }

    public NotificationServiceException(String message) {
        super(message);
    }

    public NotificationServiceException(Throwable cause) {
        super(cause);
    }

    public NotificationServiceException(String message, Throwable cause) {
        super(message, cause);
    }
}
