/*
 * Replaces the print services client API com.novell.service.ndps (not available here): only the
 * members the web admin plug-in (007/008) and the login plug-in (041) call. Managers, printer
 * agents and resource managers (brokers) are kept in memory for the life of the JVM.
 * Extended error information of a refused access: the reason as text.
 */
package com.novell.service.ndps;

public class SecurityErrorReturnInfo extends ExtendedErrorInfo
{
	private final String reason;

	public SecurityErrorReturnInfo(String reason)
	{
		super(0);
		this.reason = reason;
	}

	public String getString()
	{
		return reason;
	}
}
