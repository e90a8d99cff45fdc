package com.novell.application.console.snapin;

/**
 * Thrown and caught by Debug on a failed assertion, for the stack trace it reports.
 */
public class AssertionException extends RuntimeException
{
	public AssertionException()
	{
		super();
	}

	public AssertionException(String message)
	{
		super(message);
	}
}
