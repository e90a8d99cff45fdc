/*
 * Replaces the outside container library com.objectspace.jgl (not served by any registry): only
 * the members the repository's code calls, written from its callers, over java.util.
 * A set kept in the order of a "less" predicate; an element equal to one present is not added.
 */
package com.objectspace.jgl;

import java.util.TreeSet;

public class OrderedSet
{
	private final TreeSet set;

	public OrderedSet(BinaryPredicate less)
	{
		set = new TreeSet(com.objectspace.jgl.algorithms.Sorting.comparator(less));
	}

	public void add(Object value)
	{
		set.add(value);
	}

	public int size()
	{
		return set.size();
	}

	public OrderedSetIterator begin()
	{
		return new OrderedSetIterator(set);
	}
}
