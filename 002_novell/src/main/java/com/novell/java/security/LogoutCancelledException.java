package com.novell.java.security;

/**
 * Thrown when the user cancels the dialog to log out.
 */
public class LogoutCancelledException extends LogoutException
{
    public LogoutCancelledException()
    {
        super();
    }

    public LogoutCancelledException(String message)
    {
        super(message);
    }

    public LogoutCancelledException(Throwable rootCause)
    {
        super(rootCause);
    }
}
