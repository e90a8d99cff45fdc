/*
 * Replaces the print services client API com.novell.service.ndps (not available here): only the
 * members the web admin plug-in (007/008) and the login plug-in (041) call. Managers, printer
 * agents and resource managers (brokers) are kept in memory for the life of the JVM.
 * The driver a printer uses for one client OS (value of the printer resource printer id).
 */
package com.novell.service.ndps;

public class ResourcePrinterId
{
	private final ResourceOSType osType;
	private final String keyName;
	private final String mfrName;
	private final String infFileName;

	public ResourcePrinterId(ResourceOSType osType, String keyName, String mfrName, String infFileName)
	{
		this.osType = osType;
		this.keyName = keyName;
		this.mfrName = mfrName;
		this.infFileName = infFileName;
	}

	public ResourcePrinterId(String keyName, String mfrName, String infFileName, ResourceOSType osType)
	{
		this(osType, keyName, mfrName, infFileName);
	}

	public String getKeyName()
	{
		return keyName;
	}

	public String getMfrName()
	{
		return mfrName;
	}

	public String getInfFileName()
	{
		return infFileName;
	}

	public ResourceOSType getOSType()
	{
		return osType;
	}
}
