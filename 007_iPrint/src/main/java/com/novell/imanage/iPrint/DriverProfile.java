package com.novell.imanage.iPrint;

import com.novell.service.ndps.DriverProfileId;
import com.novell.service.ndps.ObjIdent_DriverProfileId;
import com.novell.service.ndps.ResourceOSType;

/**
 * A driver profile of a manager: its id (client OS, driver path, name), the key name of its
 * driver, the profile data (when read) and its time (seconds since 1970).
 */
public class DriverProfile
{
	private ObjIdent_DriverProfileId id;
	private String keyName;
	private byte[] profileData;
	private int time;

	public DriverProfile(ObjIdent_DriverProfileId id, String keyName, byte[] profileData, int time)
	{
		this.id = id;
		this.keyName = keyName;
		this.profileData = profileData;
		this.time = time;
	}

	public String getProfileName()
	{
		return id.getProfileName();
	}

	/** The path of the profile's driver on the broker (as in DriverProfileId). */
	public String getDriverPath()
	{
		return id.getDriverName();
	}

	public String getKeyName()
	{
		return keyName;
	}

	public ResourceOSType getOSType()
	{
		return new ResourceOSType(id.getOSType());
	}

	public ResourceOSType getResourceOS()
	{
		return getOSType();
	}

	public DriverProfileId getProfileId()
	{
		return new DriverProfileId(getOSType(), id.getDriverName(), id.getProfileName());
	}

	public byte[] getProfileData()
	{
		return profileData;
	}

	public int getTime()
	{
		return time;
	}
}
