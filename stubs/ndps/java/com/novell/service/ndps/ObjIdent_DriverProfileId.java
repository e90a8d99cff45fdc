/*
 * Replaces the print services client API com.novell.service.ndps (not available here): only the
 * members the web admin plug-in (007/008) and the login plug-in (041) call. Managers, printer
 * agents and resource managers (brokers) are kept in memory for the life of the JVM.
 * Identifies a driver profile object of a manager.
 */
package com.novell.service.ndps;

public class ObjIdent_DriverProfileId extends ObjIdent
{
	private final DriverProfileId id;

	public ObjIdent_DriverProfileId(DriverProfileId id)
	{
		this.id = id;
	}

	public String getDriverName()
	{
		return id.getDriverName();
	}

	public int getOSType()
	{
		return id.getOSType();
	}

	public String getProfileName()
	{
		return id.getProfileName();
	}

	/** Profiles are told apart by OS and name. */
	public String key()
	{
		return id.getOSType() + "/" + id.getProfileName().toLowerCase();
	}
}
