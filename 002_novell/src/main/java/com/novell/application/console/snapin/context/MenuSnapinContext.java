package com.novell.application.console.snapin.context;

import com.novell.application.console.snapin.ObjectEntryCollection;

/**
 * Context object that wraps pertinent information needed by a Menu snapin.
 *
 *
 */
public class MenuSnapinContext extends SnapinContext
{
	protected ObjectEntryCollection theObjectCollection;

	/**
	 * The collection is fixed at construction, and this context has no setter for it.
	 */
	public MenuSnapinContext(ObjectEntryCollection objCollection)
	{
		theObjectCollection = objCollection;
	}

	public ObjectEntryCollection getObjectCollection()
	{
		return theObjectCollection;
	}
}
