/*
 * Replaces the print services client API com.novell.service.ndps (not available here): only the
 * members the web admin plug-in (007/008) and the login plug-in (041) call. Managers, printer
 * agents and resource managers (brokers) are kept in memory for the life of the JVM.
 * A printer driver of a resource manager.
 */
package com.novell.service.ndps;

public class PrinterDriverInfo
{
	private final String name;
	private final String mfrName;
	private final String infFileName;

	public PrinterDriverInfo(String name, String mfrName, String infFileName)
	{
		this.name = name;
		this.mfrName = mfrName;
		this.infFileName = infFileName;
	}

	public String getName()
	{
		return name;
	}

	public String getMfrName()
	{
		return mfrName;
	}

	public String getInfFileName()
	{
		return infFileName;
	}
}
