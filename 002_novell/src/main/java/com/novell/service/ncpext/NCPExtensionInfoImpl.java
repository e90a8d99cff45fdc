package com.novell.service.ncpext;

import javax.naming.directory.Attribute;
import javax.naming.directory.BasicAttribute;

/**
 * What the server tells of one NCP extension: its name and the ID requests to it carry (filled
 * in by the calls service's getNCPExtensionInfoByName). The extension's one attribute is
 * "Extension ID".
 */
public class NCPExtensionInfoImpl
{
	public static final String ATTR_ID = "Extension ID";

	private String name;
	private int extensionID = -1;

	public NCPExtensionInfoImpl(String name)
	{
		this.name = name;
	}

	public String getName()
	{
		return name;
	}

	public int getExtensionID()
	{
		return extensionID;
	}

	public void setExtensionID(int id)
	{
		extensionID = id;
	}

	public String getID()
	{
		return ATTR_ID;
	}

	public Attribute buildAttribute()
	{
		return new BasicAttribute(ATTR_ID, Integer.valueOf(extensionID));
	}
}
