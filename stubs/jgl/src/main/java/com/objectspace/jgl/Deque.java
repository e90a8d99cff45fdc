/*
 * Replaces the outside container library com.objectspace.jgl (not served by any registry): only
 * the members the repository's code calls, written from its callers, over java.util.
 * A double-ended queue with indexed reads.
 */
package com.objectspace.jgl;

public class Deque extends java.util.ArrayList
{
	public Object at(int index)
	{
		return get(index);
	}

	public void pushBack(Object value)
	{
		add(value);
	}

	public void pushFront(Object value)
	{
		add(0, value);
	}

	public Object popBack()
	{
		return remove(size() - 1);
	}

	public int remove(int first, int last)
	{
		removeRange(first, last + 1);
		return last - first + 1;
	}
}
