/*
 * Joins several entry enumerations so they read as one, in the order they were added. The index
 * current moves forward past exhausted enumerations and never moves back.
 */
package com.novell.application.console.shell;

import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryEnumeration;

import java.util.NoSuchElementException;
import java.util.Vector;

/**
 * The entries of several enumerations one after the other (children from several namespaces).
 */
public class CompositeEnumeration implements ObjectEntryEnumeration
{
	private final Vector enumerations = new Vector();
	private int current = 0;

	public CompositeEnumeration()
	{
	}

	public void addEnumeration(ObjectEntryEnumeration enumeration)
	{
		// A null enumeration is ignored, so callers can add results without checking them first.
		if (enumeration != null)
			enumerations.addElement(enumeration);
	}

	public boolean hasMoreElements()
	{
		// Skips exhausted enumerations; for example, with [empty, {X}] the first call moves
		// current to 1 and returns true.
		while (current < enumerations.size())
		{
			if (((ObjectEntryEnumeration) enumerations.elementAt(current)).hasMoreElements())
				return true;
			current++;
		}
		return false;
	}

	public Object nextElement()
	{
		return next();
	}

	public ObjectEntry next()
	{
		// The hasMoreElements call moves current onto a non-empty enumeration before reading from
		// it, and throws when all are exhausted.
		if (!hasMoreElements())
			throw new NoSuchElementException();
		return ((ObjectEntryEnumeration) enumerations.elementAt(current)).next();
	}
}
