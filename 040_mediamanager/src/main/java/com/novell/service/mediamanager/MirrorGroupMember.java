package com.novell.service.mediamanager;

/**
 * The <b>MirrorGroupMember</b> class contains the basic attributes required
 * of a member in a mirror group.
 */
public class MirrorGroupMember
{
	/**
	 * A signed byte holds -128 to 127, which covers 0 to 100.
	 */
	byte	remirrorpercentage;
	GenericIOObject	object;

	MirrorGroupMember()
	{
	}

	public byte getRemirrorPercentage()
	{
		return remirrorpercentage;
	}



	public GenericIOObject getObject()
	{
		return object;
	}
	
	/**
	 * Only package code can set the object; outside callers can only read it.
	 */
	void setObject( GenericIOObject hand)
	{
		object = hand;
	}

}
