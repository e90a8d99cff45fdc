package com.novell.service.session;

/**
 * An unchecked session-layer failure where the caller cannot declare SessionException.
 */
public class SessionRuntimeException extends RuntimeException
{
	public SessionRuntimeException(String message)
	{
		super(message);
	}

	public SessionRuntimeException(String message, Throwable rootCause)
	{
		super(message, rootCause);
	}

	public Throwable getRootCause()
	{
		return getCause();
	}
}
