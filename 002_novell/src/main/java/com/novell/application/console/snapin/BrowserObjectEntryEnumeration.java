package com.novell.application.console.snapin;

/**
 * An enumeration that can also move back and jump, read in blocks.
 */
public interface BrowserObjectEntryEnumeration extends ObjectEntryEnumeration
{
	public int moveFirst() throws SnapinException;

	public int moveLast() throws SnapinException;

	public int moveTo(String name) throws SnapinException;

	public ObjectEntry previous() throws SnapinException;

	public void setBlockSize(int size);

	public void refresh();
}
