/*
 * Replaces the outside container library com.objectspace.jgl (not served by any registry): only
 * the members the repository's code calls, written from its callers, over java.util.
 * A cursor over a HashSet: get reads the current element, advance moves on, atEnd is true past
 * the last one.
 */
package com.objectspace.jgl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class HashSetIterator
{
	private final List elements;
	private int index = 0;

	HashSetIterator(Collection c)
	{
		elements = new ArrayList(c);
	}

	public boolean atEnd()
	{
		return index >= elements.size();
	}

	public Object get()
	{
		return elements.get(index);
	}

	public void advance()
	{
		index++;
	}
}
