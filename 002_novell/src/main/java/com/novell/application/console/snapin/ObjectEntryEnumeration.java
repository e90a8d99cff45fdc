package com.novell.application.console.snapin;

import java.util.Enumeration;

/**
 * An enumeration of object entries; next() is nextElement() typed.
 */
public interface ObjectEntryEnumeration extends Enumeration
{
	public ObjectEntry next();
}
