/*
 * The constructor picks the mode: with e set it delegates to that enumeration, otherwise it walks
 * items from the cursor next. add appends to items, so elements added before the cursor passes the
 * end are still returned.
 */
package com.novell.utility.naming;

import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.Vector;

import javax.naming.NamingEnumeration;

/**
 * A naming enumeration over a list the caller fills (add), or over an enumeration.
 */
public class NamingEnumerator implements NamingEnumeration
{
	private Vector items;
	private Enumeration e;
	private int next;

	public NamingEnumerator()
	{
		items = new Vector();
	}

	/**
	 * Keeps the caller's Vector, not a copy, so later changes to it show up here.
	 */
	public NamingEnumerator(Vector items)
	{
		this.items = items;
	}

	public NamingEnumerator(Enumeration e)
	{
		this.e = e;
	}

	public void add(Object o)
	{
		items.addElement(o);
	}

	public boolean hasMore()
	{
		return hasMoreElements();
	}

	public boolean hasMoreElements()
	{
		return e != null ? e.hasMoreElements() : next < items.size();
	}

	public Object next()
	{
		return nextElement();
	}

	public Object nextElement()
	{
		if (e != null) {
			return e.nextElement();
		}
		if (next >= items.size()) {
			throw new NoSuchElementException();
		}
		return items.elementAt(next++);
	}

	public void close()
	{
	}
}
