/*
 * Replaces the outside container library com.objectspace.jgl (not served by any registry): only
 * the members the repository's code calls, written from its callers, over java.util.
 * A doubly linked list (callers use size, at, add, remove).
 */
package com.objectspace.jgl;

import java.util.Collections;
import java.util.Enumeration;

public class DList extends java.util.LinkedList
{
	public Object at(int index)
	{
		return get(index);
	}

	public Enumeration elements()
	{
		return Collections.enumeration(this);
	}
}
