package com.novell.java.security;

/**
 * Thrown when the user cancels the dialog to change the credentials (password) of an identity.
 */
public class ModifyTokensCancelledException extends ModifyTokensException
{
    public ModifyTokensCancelledException()
    {
        super();
    }

    public ModifyTokensCancelledException(String message)
    {
        super(message);
    }

    public ModifyTokensCancelledException(Throwable rootCause)
    {
        super(rootCause);
    }
}
