package com.novell.application.console.snapin;

/**
 * A set of object entries, such as a selection.
 */
public interface ObjectEntryCollection
{
	public ObjectEntryEnumeration elements();

	public ObjectEntry getFirstElement();

	public boolean hasNoElements();

	public boolean hasSingleElement();

	public boolean hasMultipleElements();

	public boolean hasSomeElements();
}
