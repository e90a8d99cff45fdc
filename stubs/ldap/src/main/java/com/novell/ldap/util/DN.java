/*
 * Replaces the outside library com.novell.ldap (not served by any registry): only the members the
 * repository's code calls, written from its callers. A parsed distinguished name.
 */
package com.novell.ldap.util;

public class DN
{
	private final com.unboundid.ldap.sdk.DN dn;

	/** Throws IllegalArgumentException when the name is not a DN. */
	public DN(String name)
	{
		try
		{
			dn = new com.unboundid.ldap.sdk.DN(name);
		}
		catch (com.unboundid.ldap.sdk.LDAPException e)
		{
			throw new IllegalArgumentException(e.getMessage(), e);
		}
	}

	/** Equal when both name the same entry (attribute names and values compare ignoring case and spaces). */
	public boolean equals(Object other)
	{
		return other instanceof DN && dn.equals(((DN) other).dn);
	}

	public int hashCode()
	{
		return dn.hashCode();
	}
}
