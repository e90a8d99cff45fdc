/*
 * Replaces the outside library com.novell.ldap (not served by any registry): only the members the
 * repository's code calls, written from its callers. The attributes of one entry.
 */
package com.novell.ldap;

import java.util.HashSet;

public class LDAPAttributeSet extends HashSet<LDAPAttribute>
{
	private static final long serialVersionUID = 1L;

	/** The attribute of that name (names compare ignoring case), or null. */
	public LDAPAttribute getAttribute(String name)
	{
		for (LDAPAttribute attribute : this)
		{
			if (attribute.getName().equalsIgnoreCase(name))
			{
				return attribute;
			}
		}
		return null;
	}
}
