/*
 * Replaces the outside container library com.objectspace.jgl (not served by any registry): only
 * the members the repository's code calls, written from its callers, over java.util.
 * A map whose add keeps the first value of a key; its elements are the key/value Pairs.
 */
package com.objectspace.jgl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HashMap
{
	private final LinkedHashMap map = new LinkedHashMap();

	public HashMap()
	{
	}

	/** The predicate of the original is the key comparator; keys here compare by equals. */
	public HashMap(BinaryPredicate comparator)
	{
	}

	/** Adds the pair unless the key is present; returns the value already there, or null. */
	public Object add(Object key, Object value)
	{
		return map.putIfAbsent(key, value);
	}

	public Object put(Object key, Object value)
	{
		return map.put(key, value);
	}

	public Object get(Object key)
	{
		return map.get(key);
	}

	public int size()
	{
		return map.size();
	}

	/** The key/value Pairs in insertion order (read by Sorting.iterSort). */
	public List pairs()
	{
		List pairs = new ArrayList();
		for (Iterator i = map.entrySet().iterator(); i.hasNext();)
		{
			Map.Entry e = (Map.Entry) i.next();
			pairs.add(new Pair(e.getKey(), e.getValue()));
		}
		return pairs;
	}
}
