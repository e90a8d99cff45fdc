package com.novell.service.session;

/**
 * Thrown when a session is used after it was closed or invalidated.
 */
public class InvalidSessionException extends SessionException
{
	public InvalidSessionException()
	{
		super();
	}

	public InvalidSessionException(String message)
	{
		super(message);
	}

	public InvalidSessionException(String message, Throwable rootCause)
	{
		super(message, rootCause);
	}
}
