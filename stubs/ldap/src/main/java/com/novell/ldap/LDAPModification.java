/*
 * Replaces the outside library com.novell.ldap (not served by any registry): only the members the
 * repository's code calls, written from its callers. One change to an attribute of an entry.
 */
package com.novell.ldap;

import com.unboundid.ldap.sdk.Modification;
import com.unboundid.ldap.sdk.ModificationType;

public class LDAPModification
{
	public static final int ADD = 0;
	public static final int REPLACE = 2;

	private final int op;
	private final LDAPAttribute attribute;

	public LDAPModification(int op, LDAPAttribute attribute)
	{
		this.op = op;
		this.attribute = attribute;
	}

	Modification toModification()
	{
		return new Modification(ModificationType.valueOf(op), attribute.getName(), attribute.getStringValueArray());
	}
}
