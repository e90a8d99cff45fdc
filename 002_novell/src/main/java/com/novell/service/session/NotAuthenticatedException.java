package com.novell.service.session;

/**
 * Thrown when a session must be authenticated for a call and is not.
 */
public class NotAuthenticatedException extends SessionException
{
	public NotAuthenticatedException()
	{
		super();
	}

	public NotAuthenticatedException(String message)
	{
		super(message);
	}

	public NotAuthenticatedException(String message, Throwable rootCause)
	{
		super(message, rootCause);
	}
}
