package com.novell.service.session.util;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * A table that maps keys to values and values back to keys: {@link #get} answers for a key
 * first and then for a value.
 */
public class TwoWayHashtable implements Cloneable
{
	private Hashtable forward = new Hashtable();
	private Hashtable reverse = new Hashtable();

	public synchronized Object put(Object key, Object value)
	{
		Object old = forward.put(key, value);
		if (old != null) {
			reverse.remove(old);
		}
		reverse.put(value, key);
		return old;
	}

	/**
	 * Returns the value stored under the key, or else the key stored for the value, or null.
	 */
	public synchronized Object get(Object keyOrValue)
	{
		Object o = forward.get(keyOrValue);
		return o != null ? o : reverse.get(keyOrValue);
	}

	public synchronized Object remove(Object key)
	{
		Object value = forward.remove(key);
		if (value != null) {
			reverse.remove(value);
		}
		return value;
	}

	/**
	 * Removes the entry holding the value and returns its key, or null.
	 */
	public synchronized Object removeByValue(Object value)
	{
		Object key = reverse.remove(value);
		if (key != null) {
			forward.remove(key);
		}
		return key;
	}

	public synchronized boolean containsKey(Object key)
	{
		return forward.containsKey(key);
	}

	public synchronized boolean contains(Object value)
	{
		return reverse.containsKey(value);
	}

	public synchronized Enumeration elements()
	{
		return ((Hashtable)forward.clone()).elements();
	}

	public synchronized Enumeration keys()
	{
		return ((Hashtable)forward.clone()).keys();
	}

	public synchronized Object clone()
	{
		TwoWayHashtable t = new TwoWayHashtable();
		t.forward = (Hashtable)forward.clone();
		t.reverse = (Hashtable)reverse.clone();
		return t;
	}

	public synchronized String toString()
	{
		return forward.toString();
	}
}
