package com.novell.application.console.snapin.context;

import com.novell.application.console.snapin.ObjectEntry;

/**
 * Context object that wraps pertinent information needed by a MapObjectEntry snapin interface.
 *
 */
public class MapObjectEntrySnapinContext extends SnapinContext
{
	protected ObjectEntry objectEntry;

	/**
	 * Holds the entry as passed; setObjectEntry may replace it later.
	 */
	public MapObjectEntrySnapinContext(ObjectEntry objEntry)
	{
		objectEntry = objEntry;
	}

	public void setObjectEntry(ObjectEntry objEntry)
	{
		objectEntry = objEntry;
	}

	public ObjectEntry getObjectEntry()
	{
		return objectEntry;
	}
}
