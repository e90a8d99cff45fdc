package com.novell.service.session;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * A set of session attributes, at most one per name, kept in the order they were added.
 */
public class SessionAttrs
{
	private Vector names = new Vector();
	private Hashtable values = new Hashtable();

	public SessionAttrs()
	{
	}

	/**
	 * Adds the attribute, replacing one of the same name.
	 */
	public void add(SessionAttr attr)
	{
		modify(attr.getName(), attr.getValue());
	}

	public void add(String name, Object value)
	{
		modify(name, value);
	}

	public void append(SessionAttr attr)
	{
		modify(attr.getName(), attr.getValue());
	}

	public void append(String name, Object value)
	{
		modify(name, value);
	}

	/**
	 * Sets the value of the attribute, adding it when missing.
	 */
	public void modify(String name, Object value)
	{
		if (!values.containsKey(name)) {
			names.addElement(name);
		}
		values.put(name, value);
	}

	/**
	 * Sets every attribute of the other set in this one.
	 */
	public void modify(SessionAttrs other)
	{
		for (int i = 0; i < other.names.size(); i++) {
			String name = (String)other.names.elementAt(i);
			modify(name, other.values.get(name));
		}
	}

	/**
	 * Adds the attributes of the other set that this one does not hold yet.
	 */
	public void merge(SessionAttrs other)
	{
		for (int i = 0; i < other.names.size(); i++) {
			String name = (String)other.names.elementAt(i);
			if (!values.containsKey(name)) {
				modify(name, other.values.get(name));
			}
		}
	}

	public int count()
	{
		return names.size();
	}

	/**
	 * Returns the value of the attribute, or null when the set does not hold it.
	 */
	public Object getValue(String name)
	{
		return values.get(name);
	}

	public SessionAttrEnumerator getAttributes()
	{
		Vector v = new Vector();
		for (int i = 0; i < names.size(); i++) {
			String name = (String)names.elementAt(i);
			v.addElement(new SessionAttr(name, values.get(name)));
		}
		return new SessionAttrEnumerator(v.elements());
	}

	/**
	 * Returns true when this set holds every attribute of the subset with an equal value.
	 */
	public boolean matchesSubset(SessionAttrs subset)
	{
		for (int i = 0; i < subset.names.size(); i++) {
			String name = (String)subset.names.elementAt(i);
			Object mine = values.get(name);
			if (mine == null || !mine.equals(subset.values.get(name))) {
				return false;
			}
		}
		return true;
	}

	public String toString()
	{
		StringBuffer buf = new StringBuffer("{");
		for (int i = 0; i < names.size(); i++) {
			String name = (String)names.elementAt(i);
			if (i > 0) {
				buf.append(", ");
			}
			buf.append(name).append('=').append(values.get(name));
		}
		return buf.append('}').toString();
	}
}
