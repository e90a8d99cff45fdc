/*
 * Replaces the print services client API com.novell.service.ndps (not available here): only the
 * members the web admin plug-in (007/008) and the login plug-in (041) call. Managers, printer
 * agents and resource managers (brokers) are kept in memory for the life of the JVM.
 * Identifies a driver profile: client OS, driver (its path on the broker) and profile name.
 */
package com.novell.service.ndps;

public class DriverProfileId
{
	private final ResourceOSType osType;
	private final String driverName;
	private final String profileName;

	public DriverProfileId(ResourceOSType osType, String driverName, String profileName)
	{
		this.osType = osType;
		this.driverName = driverName;
		this.profileName = profileName;
	}

	public String getDriverName()
	{
		return driverName;
	}

	public int getOSType()
	{
		return osType.getType();
	}

	public String getProfileName()
	{
		return profileName;
	}
}
