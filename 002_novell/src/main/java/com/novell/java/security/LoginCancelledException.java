package com.novell.java.security;

/**
 * Thrown when the user cancels the dialog to log in.
 */
public class LoginCancelledException extends LoginException
{
    public LoginCancelledException()
    {
        super();
    }

    public LoginCancelledException(String message)
    {
        super(message);
    }

    public LoginCancelledException(Throwable rootCause)
    {
        super(rootCause);
    }
}
