/*
 * An enumeration that is always exhausted; both accessors throw NoSuchElementException, as
 * java.util.Enumeration requires once no elements remain.
 */
package com.novell.application.console.shell;

import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryEnumeration;

import java.util.NoSuchElementException;

/**
 * An enumeration without entries.
 */
public class EmptyObjectEntryEnumeration implements ObjectEntryEnumeration
{
	public boolean hasMoreElements()
	{
		return false;
	}

	public Object nextElement()
	{
		throw new NoSuchElementException();
	}

	public ObjectEntry next()
	{
		throw new NoSuchElementException();
	}
}
