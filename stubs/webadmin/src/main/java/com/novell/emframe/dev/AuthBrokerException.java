/*
 * Stands in for the host web admin framework (not available here): only the members the printing
 * admin plug-in and its pages call. The host itself is standin.webadmin.Host.
 */
package com.novell.emframe.dev;

public class AuthBrokerException extends Exception
{
	public AuthBrokerException(String message)
	{
		super(message);
	}
}
