/*
 * Replaces the outside container library com.objectspace.jgl (not served by any registry): only
 * the members the repository's code calls, written from its callers, over java.util.
 * A cursor over an OrderedSet in its order.
 */
package com.objectspace.jgl;

import java.util.Collection;

public class OrderedSetIterator extends HashSetIterator
{
	OrderedSetIterator(Collection c)
	{
		super(c);
	}
}
