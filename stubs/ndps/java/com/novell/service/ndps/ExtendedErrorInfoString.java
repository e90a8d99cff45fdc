/*
 * Replaces the print services client API com.novell.service.ndps (not available here): only the
 * members the web admin plug-in (007/008) and the login plug-in (041) call. Managers, printer
 * agents and resource managers (brokers) are kept in memory for the life of the JVM.
 * Extended error information carrying a text (e.g. the name of the object concerned).
 */
package com.novell.service.ndps;

public class ExtendedErrorInfoString extends ExtendedErrorInfo
{
	public String otherErrorStr;

	public ExtendedErrorInfoString(int otherError, String otherErrorStr)
	{
		super(otherError);
		this.otherErrorStr = otherErrorStr;
	}
}
