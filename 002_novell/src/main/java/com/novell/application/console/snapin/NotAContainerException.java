package com.novell.application.console.snapin;

/**
 * Thrown when the children of a leaf are asked for.
 */
public class NotAContainerException extends SnapinException
{
	public NotAContainerException()
	{
		super();
	}

	public NotAContainerException(String message)
	{
		super(message);
	}
}
