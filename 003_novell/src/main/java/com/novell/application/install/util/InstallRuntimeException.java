package com.novell.application.install.util;

/**
 * Unchecked error of the install engine, thrown where a method cannot declare InstallException.
 */
public class InstallRuntimeException extends RuntimeException
{
	public InstallRuntimeException()
	{
		super();
	}

	public InstallRuntimeException(String message)
	{
		super(message);
	}
}
