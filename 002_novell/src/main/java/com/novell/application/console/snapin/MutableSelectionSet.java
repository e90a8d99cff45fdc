package com.novell.application.console.snapin;

/**
 * A view whose selection the shell can also change.
 */
public interface MutableSelectionSet extends SelectionSet
{
	public void setSelectedObjects(ObjectEntryCollection objects);

	public void addSelectedObjects(ObjectEntryCollection objects);

	public void clearSelection();

	public void selectAll();

	public void ensureObjectIsVisible(ObjectEntry objectEntry);
}
