/*
 * Replaces the outside container library com.objectspace.jgl (not served by any registry): only
 * the members the repository's code calls, written from its callers, over java.util.
 * Sorting by a "less" predicate: sort orders a sequence in place; iterSort gives the key/value
 * pairs of a HashMap ordered by key.
 */
package com.objectspace.jgl.algorithms;

import com.objectspace.jgl.BinaryPredicate;
import com.objectspace.jgl.HashMap;
import com.objectspace.jgl.Pair;
import com.objectspace.jgl.Range;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class Sorting
{
	private Sorting()
	{
	}

	public static Comparator comparator(final BinaryPredicate less)
	{
		return new Comparator()
		{
			public int compare(Object a, Object b)
			{
				return less.execute(a, b) ? -1 : (less.execute(b, a) ? 1 : 0);
			}
		};
	}

	public static void sort(List sequence, BinaryPredicate less)
	{
		sequence.sort(comparator(less));
	}

	/** The Pairs of the map, ordered by applying less to their keys. */
	public static Range iterSort(HashMap map, final BinaryPredicate less)
	{
		List pairs = map.pairs();
		final Comparator keys = comparator(less);
		pairs.sort(new Comparator()
		{
			public int compare(Object a, Object b)
			{
				return keys.compare(((Pair) a).first, ((Pair) b).first);
			}
		});
		return new Range(Collections.enumeration(pairs));
	}
}
