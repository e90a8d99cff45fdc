/*
 * Replaces the outside library com.novell.ldap (not served by any registry): only the members the
 * repository's code calls, written from its callers. The entries of one search, in the order the
 * server sent them; a failure of the search is thrown by next() after them.
 */
package com.novell.ldap;

import java.util.List;

public class LDAPSearchResults
{
	private final List<LDAPEntry> entries;
	private final LDAPException failure;
	private int index;

	LDAPSearchResults(List<LDAPEntry> entries, LDAPException failure)
	{
		this.entries = entries;
		this.failure = failure;
	}

	/** The number of entries the server returned. */
	public int getCount()
	{
		return entries.size();
	}

	public boolean hasMore()
	{
		return index < entries.size() || (index == entries.size() && failure != null);
	}

	public LDAPEntry next() throws LDAPException
	{
		if (index < entries.size())
		{
			return entries.get(index++);
		}
		if (failure != null && index++ == entries.size())
		{
			throw failure;
		}
		throw new java.util.NoSuchElementException();
	}
}
