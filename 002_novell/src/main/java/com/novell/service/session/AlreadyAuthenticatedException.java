package com.novell.service.session;

/**
 * Thrown when a session that is already authenticated is asked to authenticate.
 */
public class AlreadyAuthenticatedException extends SessionException
{
	public AlreadyAuthenticatedException()
	{
		super();
	}

	public AlreadyAuthenticatedException(String message)
	{
		super(message);
	}

	public AlreadyAuthenticatedException(String message, Throwable rootCause)
	{
		super(message, rootCause);
	}
}
