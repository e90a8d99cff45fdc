/*
 * Replaces the outside container library com.objectspace.jgl (not served by any registry): only
 * the members the repository's code calls, written from its callers, over java.util.
 * A two-argument test; the sorting predicates answer "first is less than second".
 */
package com.objectspace.jgl;

public interface BinaryPredicate
{
	boolean execute(Object first, Object second);
}
