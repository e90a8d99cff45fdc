/*
 * Replaces the print services client API com.novell.service.ndps (not available here): only the
 * members the web admin plug-in (007/008) and the login plug-in (041) call. Managers, printer
 * agents and resource managers (brokers) are kept in memory for the life of the JVM.
 * Extended error information of a service: the service's own error code.
 */
package com.novell.service.ndps;

public class ServiceErrorReturnInfo extends ExtendedErrorInfo
{
	public int serviceError;

	public ServiceErrorReturnInfo(int otherError, int serviceError)
	{
		super(otherError);
		this.serviceError = serviceError;
	}
}
