/*
 * Wraps an enumeration of SessionAttr objects. next is the typed form of nextElement and throws
 * ClassCastException on any other element.
 */
package com.novell.service.session;

import java.util.Enumeration;

/**
 * Enumerates session attributes.
 */
public class SessionAttrEnumerator implements Enumeration
{
	private Enumeration e;

	public SessionAttrEnumerator(Enumeration e)
	{
		this.e = e;
	}

	public boolean hasMoreElements()
	{
		return e.hasMoreElements();
	}

	public Object nextElement()
	{
		return e.nextElement();
	}

	public SessionAttr next()
	{
		return (SessionAttr)e.nextElement();
	}
}
