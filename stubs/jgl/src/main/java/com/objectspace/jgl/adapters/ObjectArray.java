/*
 * Replaces the outside container library com.objectspace.jgl (not served by any registry): only
 * the members the repository's code calls, written from its callers, over java.util.
 * A list view of an Object[]: sorting it sorts the array itself.
 */
package com.objectspace.jgl.adapters;

import java.util.AbstractList;

public class ObjectArray extends AbstractList
{
	private final Object[] array;

	public ObjectArray(Object[] array)
	{
		this.array = array;
	}

	public Object at(int index)
	{
		return array[index];
	}

	public Object get(int index)
	{
		return array[index];
	}

	public Object set(int index, Object value)
	{
		Object old = array[index];
		array[index] = value;
		return old;
	}

	public int size()
	{
		return array.length;
	}
}
