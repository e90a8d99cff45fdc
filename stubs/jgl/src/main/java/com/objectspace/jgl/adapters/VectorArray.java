/*
 * Replaces the outside container library com.objectspace.jgl (not served by any registry): only
 * the members the repository's code calls, written from its callers, over java.util.
 * A list view of a Vector (a new one when none is given): changes and sorting act on the vector.
 */
package com.objectspace.jgl.adapters;

import java.util.AbstractList;
import java.util.Enumeration;
import java.util.Vector;

public class VectorArray extends AbstractList
{
	private final Vector vector;

	public VectorArray()
	{
		this(new Vector());
	}

	public VectorArray(Vector vector)
	{
		this.vector = vector;
	}

	public Object at(int index)
	{
		return vector.elementAt(index);
	}

	public Object get(int index)
	{
		return vector.elementAt(index);
	}

	public Object set(int index, Object value)
	{
		return vector.set(index, value);
	}

	public void add(int index, Object value)
	{
		vector.add(index, value);
	}

	public Object remove(int index)
	{
		return vector.remove(index);
	}

	public int size()
	{
		return vector.size();
	}

	public Enumeration elements()
	{
		return vector.elements();
	}

	public void pushBack(Object value)
	{
		vector.addElement(value);
	}

	public Object popBack()
	{
		return vector.remove(vector.size() - 1);
	}

	public Object popFront()
	{
		return vector.remove(0);
	}
}
