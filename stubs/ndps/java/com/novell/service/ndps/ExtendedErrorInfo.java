/*
 * Replaces the print services client API com.novell.service.ndps (not available here): only the
 * members the web admin plug-in (007/008) and the login plug-in (041) call. Managers, printer
 * agents and resource managers (brokers) are kept in memory for the life of the JVM.
 * Extended error information; otherError 0 means the subclass's own detail applies.
 */
package com.novell.service.ndps;

public class ExtendedErrorInfo
{
	public int otherError;

	public ExtendedErrorInfo(int otherError)
	{
		this.otherError = otherError;
	}
}
