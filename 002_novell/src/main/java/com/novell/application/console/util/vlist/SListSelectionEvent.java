/*
 * A list selection event that names the ObjectEntry objects whose selection changed rather than an
 * index range, so it passes -1 as both the first and last index to ListSelectionEvent.
 */
package com.novell.application.console.util.vlist;

import com.novell.application.console.snapin.ObjectEntry;

import javax.swing.event.ListSelectionEvent;

public class SListSelectionEvent extends ListSelectionEvent
{
	private ObjectEntry[] changedObjects;
	
	public SListSelectionEvent(Object source, ObjectEntry[] changedObjects, boolean isContiguous)
	{
		super(source, -1, -1, isContiguous);
		this.changedObjects = changedObjects;
	}
	
    public ObjectEntry[] getChangedObjects()
    {
    	return changedObjects;
    }
    
  	/**
  	 * Reads changedObjects.length, so the array given to the constructor must not be null when the
  	 * event is printed.
  	 */
  	public String toString()
	{
		String params = " source=" + getSource() 
		+ " changed object count = " + changedObjects.length
		+ " ";
		return getClass().getName() + "[" + params + "]";
	}
}
