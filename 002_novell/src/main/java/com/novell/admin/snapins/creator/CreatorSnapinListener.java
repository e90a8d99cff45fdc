package com.novell.admin.snapins.creator;

/**
 * Told by a creator panel when its attributes become valid or invalid, and when it asks to create
 * or to cancel.
 */
public interface CreatorSnapinListener
{
	public void setAttributesValid(boolean valid, Object host);

	public void create();

	public void cancel();
}
