package com.novell.application.install.util;

/**
 * Thrown when the user cancels the install of one product; the driver prunes that product.
 */
public class InstallCancelException extends InstallException
{
	public InstallCancelException()
	{
		super();
	}

	public InstallCancelException(String message)
	{
		super(message);
	}
}
