/*
 * Wraps an enumeration of sessions, taken as given or from a vector's elements. next casts each
 * element to Session and throws ClassCastException otherwise.
 */
package com.novell.service.session;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Enumerates sessions.
 */
public class SessionEnumerator implements Enumeration
{
	private Enumeration e;

	public SessionEnumerator(Enumeration e)
	{
		this.e = e;
	}

	public SessionEnumerator(Vector v)
	{
		this.e = v.elements();
	}

	public boolean hasMoreElements()
	{
		return e.hasMoreElements();
	}

	public Object nextElement()
	{
		return e.nextElement();
	}

	public Session next()
	{
		return (Session)e.nextElement();
	}
}
