/*
 * Carries the object collection for a PopupMenu snapin plus an optional parent entry. The parent
 * entry can be supplied at construction or set afterwards, and both values are returned exactly as
 * stored.
 */
package com.novell.application.console.snapin.context;

import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryCollection;

/**
 * Context object that wraps pertinent information needed by a PopupMenu snapin.
 *
 *
 */
public class PopupMenuSnapinContext extends SnapinContext
{
	protected ObjectEntryCollection theObjectCollection;
	protected ObjectEntry parentObjectEntry;

	/**
	 * Leaves the parent entry null until setParentObjectEntry is called.
	 */
	public PopupMenuSnapinContext(ObjectEntryCollection objCollection)
	{
		theObjectCollection = objCollection;
	}
	
  public PopupMenuSnapinContext(ObjectEntryCollection objCollection, ObjectEntry parentObj)
	{
		parentObjectEntry = parentObj;
		theObjectCollection = objCollection;
	}
	
	public void setParentObjectEntry(ObjectEntry obj)
	{
	  parentObjectEntry = obj;
	}
	
	public ObjectEntry getParentObjectEntry()
	{
	  return parentObjectEntry;
	}
	public ObjectEntryCollection getObjectCollection()
	{
		return theObjectCollection;
	}
}
