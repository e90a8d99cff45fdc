package com.novell.service.nds.naming;

import com.novell.service.nds.NdsObjectInfo;

import javax.naming.NameClassPair;

/**
 * A name and the base class of a directory object, with the object information read with it.
 */
public class NdsNameClassPair extends NameClassPair
{
	private NdsObjectInfo objectInfo;

	public NdsNameClassPair(String name, NdsObjectInfo objectInfo)
	{
		super(name, objectInfo.getBaseClass());
		this.objectInfo = objectInfo;
	}

	public NdsObjectInfo getObjectInfo()
	{
		return objectInfo;
	}
}
