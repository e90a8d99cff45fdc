package com.novell.application.console.snapin;

/**
 * An indexed enumeration whose position moves relative to the current one.
 */
public interface VirtualObjectEntryEnumeration extends IndexedObjectEntryEnumeration
{
	public int moveLeft(int count) throws SnapinException;

	public int moveRight(int count) throws SnapinException;

	public int getCurrentPosition() throws SnapinException;

	public int getLastEntryPosition() throws SnapinException;
}
