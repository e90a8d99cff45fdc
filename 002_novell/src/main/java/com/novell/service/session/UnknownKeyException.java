package com.novell.service.session;

/**
 * Thrown when a session is asked for a service key it does not know.
 */
public class UnknownKeyException extends SessionException
{
	public UnknownKeyException()
	{
		super();
	}

	public UnknownKeyException(String message)
	{
		super(message);
	}

	public UnknownKeyException(String message, Throwable rootCause)
	{
		super(message, rootCause);
	}
}
