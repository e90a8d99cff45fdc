package com.novell.application.install.util;

/**
 * Unchecked cancel; the driver ends the install without an error box.
 */
public class InstallRuntimeCancelException extends InstallRuntimeException
{
	public InstallRuntimeCancelException()
	{
		super();
	}

	public InstallRuntimeCancelException(String message)
	{
		super(message);
	}
}
