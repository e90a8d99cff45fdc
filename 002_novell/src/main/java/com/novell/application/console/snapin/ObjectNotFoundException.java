package com.novell.application.console.snapin;

/**
 * Thrown when a named object does not exist.
 */
public class ObjectNotFoundException extends SnapinException
{
	public ObjectNotFoundException()
	{
		super();
	}

	public ObjectNotFoundException(String message)
	{
		super(message);
	}
}
