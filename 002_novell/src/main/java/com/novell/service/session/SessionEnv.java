package com.novell.service.session;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * The environment of a session: named settings, looked up in the session and then its parents.
 */
public class SessionEnv implements Cloneable
{
	private Hashtable table = new Hashtable();

	public SessionEnv()
	{
	}

	public Object put(String key, Object value)
	{
		return table.put(key, value);
	}

	public Object get(String key)
	{
		return table.get(key);
	}

	public Object remove(String key)
	{
		return table.remove(key);
	}

	public boolean containsKey(String key)
	{
		return table.containsKey(key);
	}

	public Enumeration keys()
	{
		return table.keys();
	}

	/**
	 * Adds the settings of the other environment that this one does not hold yet.
	 */
	public void merge(SessionEnv other)
	{
		for (Enumeration e = other.keys(); e.hasMoreElements(); ) {
			Object key = e.nextElement();
			if (!table.containsKey(key)) {
				table.put(key, other.table.get(key));
			}
		}
	}

	public Object clone()
	{
		try {
			SessionEnv env = (SessionEnv)super.clone();
			env.table = (Hashtable)table.clone();
			return env;
		}
		catch (CloneNotSupportedException e) {
			throw new InternalError();
		}
	}

	public String toString()
	{
		return table.toString();
	}
}
