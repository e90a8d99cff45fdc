package com.novell.application.console.snapin;

/**
 * Maps an entry of one namespace to the entry of another whose children are shown under it.
 */
public interface MapObjectEntrySnapin extends Snapin
{
	public ObjectEntry mapObjectEntry(ObjectEntry objectEntry) throws SnapinException;
}
