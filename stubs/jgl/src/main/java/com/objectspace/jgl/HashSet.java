/*
 * Replaces the outside container library com.objectspace.jgl (not served by any registry): only
 * the members the repository's code calls, written from its callers, over java.util.
 * A set without order; begin() walks it.
 */
package com.objectspace.jgl;

public class HashSet extends java.util.LinkedHashSet
{
	public HashSetIterator begin()
	{
		return new HashSetIterator(this);
	}
}
