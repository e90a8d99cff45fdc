/*
 * Replaces the print services client API com.novell.service.ndps (not available here): only the
 * members the web admin plug-in (007/008) and the login plug-in (041) call. Managers, printer
 * agents and resource managers (brokers) are kept in memory for the life of the JVM.
 * An error of the print services; unchecked. The code's message comes from the bundle
 * com.novell.service.ndps.resources.NDPSLibResourceBundle keyed by the code in hex (upper case),
 * else it is the code itself.
 */
package com.novell.service.ndps;

import com.novell.service.jncp.NSIException;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class NDPSException extends NSIException
{
	public NDPSException(int code)
	{
		super(message(code));
		setCCode(code);
	}

	public NDPSException(String message)
	{
		super(message);
	}

	public NDPSException(String message, Throwable cause)
	{
		super(message);
		setRootCause(cause);
	}

	static String message(int code)
	{
		String key = Integer.toHexString(code).toUpperCase();
		try
		{
			return ResourceBundle.getBundle("com.novell.service.ndps.resources.NDPSLibResourceBundle").getString(key);
		}
		catch (MissingResourceException e)
		{
			return "NDPS error 0x" + key;
		}
	}
}
