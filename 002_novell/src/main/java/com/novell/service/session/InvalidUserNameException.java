package com.novell.service.session;

/**
 * Thrown when a user name cannot be found in the domain.
 */
public class InvalidUserNameException extends SessionException
{
	public InvalidUserNameException()
	{
		super();
	}

	public InvalidUserNameException(String message)
	{
		super(message);
	}

	public InvalidUserNameException(String message, Throwable rootCause)
	{
		super(message, rootCause);
	}
}
