/*
 * Has no state, so one instance can be handed out any number of times; both has methods report
 * false and both next methods throw NoSuchElementException.
 */
package com.novell.utility.naming;

import java.util.NoSuchElementException;

import javax.naming.NamingEnumeration;

/**
 * A naming enumeration with no elements.
 */
public class EmptyNamingEnumerator implements NamingEnumeration
{
	public boolean hasMore()
	{
		return false;
	}

	public boolean hasMoreElements()
	{
		return false;
	}

	public Object next()
	{
		throw new NoSuchElementException();
	}

	public Object nextElement()
	{
		throw new NoSuchElementException();
	}

	public void close()
	{
	}
}
