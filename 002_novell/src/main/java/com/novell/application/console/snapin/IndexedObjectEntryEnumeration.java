package com.novell.application.console.snapin;

/**
 * A browser enumeration with a known count and positions by index.
 */
public interface IndexedObjectEntryEnumeration extends BrowserObjectEntryEnumeration
{
	public int getCount() throws SnapinException;

	public int moveTo(int position) throws SnapinException;

	public ObjectEntry[] getNext(int count) throws SnapinException;

	public ObjectEntry[] getPrev(int count) throws SnapinException;
}
