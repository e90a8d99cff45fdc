/*
 * Replaces the print services client API com.novell.service.ndps (not available here): only the
 * members the web admin plug-in (007/008) and the login plug-in (041) call. Managers, printer
 * agents and resource managers (brokers) are kept in memory for the life of the JVM.
 * An error with extended information (field extended).
 */
package com.novell.service.ndps;

public class NDPSExtendedException extends NDPSException
{
	public ExtendedErrorInfo extended;

	public NDPSExtendedException(int code, ExtendedErrorInfo extended)
	{
		super(code);
		this.extended = extended;
	}
}
