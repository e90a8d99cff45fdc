package com.novell.application.console.snapin.context;

import com.novell.application.console.snapin.ObjectEntryCollection;

/**
 * Context object that wraps pertinent information needed by a StatusBar snapin.
 *
 *
 */
public class StatusBarSnapinContext extends SnapinContext
{
	protected ObjectEntryCollection theObjectCollection;

	/**
	 * The collection is fixed at construction, and this context offers no way to replace it.
	 */
	public StatusBarSnapinContext(ObjectEntryCollection objCollection)
	{
		theObjectCollection = objCollection;
	}

	public ObjectEntryCollection getObjectCollection()
	{
		return theObjectCollection;
	}
}
