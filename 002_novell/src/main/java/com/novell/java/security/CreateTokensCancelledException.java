package com.novell.java.security;

/**
 * Thrown when the user cancels the dialog to set the credentials (password) of an identity.
 */
public class CreateTokensCancelledException extends CreateTokensException
{
    public CreateTokensCancelledException()
    {
        super();
    }

    public CreateTokensCancelledException(String message)
    {
        super(message);
    }

    public CreateTokensCancelledException(Throwable rootCause)
    {
        super(rootCause);
    }
}
