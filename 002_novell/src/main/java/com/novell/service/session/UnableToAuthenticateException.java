package com.novell.service.session;

/**
 * Thrown when authentication fails (for example a wrong password).
 */
public class UnableToAuthenticateException extends SessionException
{
	public UnableToAuthenticateException()
	{
		super();
	}

	public UnableToAuthenticateException(String message)
	{
		super(message);
	}

	public UnableToAuthenticateException(String message, Throwable rootCause)
	{
		super(message, rootCause);
	}
}
