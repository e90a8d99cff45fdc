/*
 * Replaces the outside container library com.objectspace.jgl (not served by any registry): only
 * the members the repository's code calls, written from its callers, over java.util.
 * True when the collator puts the first argument's string before the second's.
 */
package com.objectspace.jgl.predicates;

import com.objectspace.jgl.BinaryPredicate;

import java.text.Collator;

public class LessCollator implements BinaryPredicate
{
	private final Collator collator;

	public LessCollator(Collator collator)
	{
		this.collator = collator;
	}

	public boolean execute(Object first, Object second)
	{
		return collator.compare(first.toString(), second.toString()) < 0;
	}
}
