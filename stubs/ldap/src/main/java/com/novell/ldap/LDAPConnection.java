/*
 * Replaces the outside library com.novell.ldap (not served by any registry): only the members the
 * repository's code calls, written from its callers. A connection to a directory server (plain, or
 * LDAPS when made with a secure socket factory).
 */
package com.novell.ldap;

import com.unboundid.ldap.sdk.Filter;
import com.unboundid.ldap.sdk.LDAPSearchException;
import com.unboundid.ldap.sdk.ResultCode;
import com.unboundid.ldap.sdk.SearchRequest;
import com.unboundid.ldap.sdk.SearchResult;
import com.unboundid.ldap.sdk.SearchResultEntry;
import com.unboundid.ldap.sdk.SearchScope;
import com.unboundid.ldap.sdk.SimpleBindRequest;

import java.util.ArrayList;
import java.util.List;

public class LDAPConnection
{
	public static final int SCOPE_BASE = 0;
	public static final int SCOPE_ONE = 1;
	public static final int SCOPE_SUB = 2;
	public static final int LDAP_V3 = 3;

	private final com.unboundid.ldap.sdk.LDAPConnection connection;

	public LDAPConnection()
	{
		connection = new com.unboundid.ldap.sdk.LDAPConnection();
	}

	public LDAPConnection(LDAPJSSESecureSocketFactory factory)
	{
		connection = new com.unboundid.ldap.sdk.LDAPConnection(factory == null ? null : factory.getFactory());
	}

	public void connect(String host, int port) throws LDAPException
	{
		try
		{
			connection.connect(host, port);
		}
		catch (com.unboundid.ldap.sdk.LDAPException e)
		{
			throw LDAPException.of(e);
		}
	}

	/** Simple bind; a null DN or password binds anonymously. The version is always 3. */
	public void bind(int version, String dn, byte[] password) throws LDAPException
	{
		try
		{
			connection.bind(new SimpleBindRequest(dn == null ? "" : dn, password == null ? new byte[0] : password));
		}
		catch (com.unboundid.ldap.sdk.LDAPException e)
		{
			throw LDAPException.of(e);
		}
	}

	public void disconnect() throws LDAPException
	{
		connection.close();
	}

	public void add(LDAPEntry entry) throws LDAPException
	{
		try
		{
			connection.add(entry.toEntry());
		}
		catch (com.unboundid.ldap.sdk.LDAPException e)
		{
			throw LDAPException.of(e);
		}
	}

	public void modify(String dn, LDAPModification modification) throws LDAPException
	{
		try
		{
			connection.modify(dn, modification.toModification());
		}
		catch (com.unboundid.ldap.sdk.LDAPException e)
		{
			throw LDAPException.of(e);
		}
	}

	/** The entry with the given attributes (all when null); NO_SUCH_OBJECT when it does not exist. */
	public LDAPEntry read(String dn, String[] attributes) throws LDAPException
	{
		LDAPSearchResults results = search(dn, SCOPE_BASE, null, attributes, false);
		if (!results.hasMore())
		{
			throw new LDAPException("No such object", LDAPException.NO_SUCH_OBJECT, null);
		}
		return results.next();
	}

	/**
	 * Searches below base; a null filter matches every entry, null attributes return all. Errors
	 * found while sending are thrown here, errors of the result come from next() after the entries.
	 */
	public LDAPSearchResults search(String base, int scope, String filter, String[] attributes, boolean typesOnly)
		throws LDAPException
	{
		try
		{
			SearchRequest request = new SearchRequest(base, SearchScope.valueOf(scope),
				Filter.create(filter == null ? "(objectClass=*)" : filter), attributes == null ? new String[0] : attributes);
			request.setTypesOnly(typesOnly);
			SearchResult result;
			LDAPException failure = null;
			try
			{
				result = connection.search(request);
			}
			catch (LDAPSearchException e)
			{
				if (e.getResultCode() == ResultCode.SERVER_DOWN || e.getResultCode() == ResultCode.CONNECT_ERROR)
				{
					throw e;
				}
				result = e.getSearchResult();
				failure = LDAPException.of(e);
			}
			List<LDAPEntry> entries = new ArrayList<LDAPEntry>();
			for (SearchResultEntry entry : result.getSearchEntries())
			{
				entries.add(LDAPEntry.of(entry));
			}
			return new LDAPSearchResults(entries, failure);
		}
		catch (com.unboundid.ldap.sdk.LDAPException e)
		{
			throw LDAPException.of(e);
		}
	}
}
