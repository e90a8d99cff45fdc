/*
 * Replaces the outside container library com.objectspace.jgl (not served by any registry): only
 * the members the repository's code calls, written from its callers, over java.util.
 * A growable array; add appends, at reads, put replaces, insert shifts the rest up.
 */
package com.objectspace.jgl;

import java.util.Collections;
import java.util.Enumeration;

public class Array extends java.util.ArrayList
{
	public Object at(int index)
	{
		return get(index);
	}

	public void put(int index, Object value)
	{
		set(index, value);
	}

	public void insert(int index, Object value)
	{
		add(index, value);
	}

	public Enumeration elements()
	{
		return Collections.enumeration(this);
	}
}
