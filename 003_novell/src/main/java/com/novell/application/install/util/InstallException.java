package com.novell.application.install.util;

/**
 * Checked error of the install engine. It can wrap the exception that caused it.
 */
public class InstallException extends Exception
{
	public InstallException()
	{
		super();
	}

	public InstallException(String message)
	{
		super(message);
	}

	public InstallException(Throwable cause)
	{
		super(cause == null ? null : cause.getMessage(), cause);
	}

	public InstallException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
