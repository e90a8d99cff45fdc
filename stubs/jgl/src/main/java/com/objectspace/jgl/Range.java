/*
 * Replaces the outside container library com.objectspace.jgl (not served by any registry): only
 * the members the repository's code calls, written from its callers, over java.util.
 * The result of Sorting.iterSort: begin enumerates the sorted elements.
 */
package com.objectspace.jgl;

import java.util.Enumeration;

public class Range
{
	public Enumeration begin;

	public Range(Enumeration begin)
	{
		this.begin = begin;
	}
}
