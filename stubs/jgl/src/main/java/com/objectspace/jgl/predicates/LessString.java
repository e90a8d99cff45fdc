/*
 * Replaces the outside container library com.objectspace.jgl (not served by any registry): only
 * the members the repository's code calls, written from its callers, over java.util.
 * True when the first argument's string comes before the second's.
 */
package com.objectspace.jgl.predicates;

import com.objectspace.jgl.BinaryPredicate;

public class LessString implements BinaryPredicate
{
	public boolean execute(Object first, Object second)
	{
		return first.toString().compareTo(second.toString()) < 0;
	}
}
