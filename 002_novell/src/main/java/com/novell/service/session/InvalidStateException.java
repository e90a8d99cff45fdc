package com.novell.service.session;

/**
 * Thrown when a session is asked for something its present state cannot do.
 */
public class InvalidStateException extends SessionException
{
	public InvalidStateException()
	{
		super();
	}

	public InvalidStateException(String message)
	{
		super(message);
	}

	public InvalidStateException(String message, Throwable rootCause)
	{
		super(message, rootCause);
	}
}
