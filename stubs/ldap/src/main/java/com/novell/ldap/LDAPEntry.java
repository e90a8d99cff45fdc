/*
 * Replaces the outside library com.novell.ldap (not served by any registry): only the members the
 * repository's code calls, written from its callers. A directory entry: its DN and attributes.
 */
package com.novell.ldap;

import com.unboundid.ldap.sdk.Attribute;
import com.unboundid.ldap.sdk.Entry;

public class LDAPEntry
{
	private final String dn;
	private final LDAPAttributeSet attributes;

	public LDAPEntry(String dn, LDAPAttributeSet attributes)
	{
		this.dn = dn;
		this.attributes = attributes;
	}

	static LDAPEntry of(Entry entry)
	{
		LDAPAttributeSet set = new LDAPAttributeSet();
		for (Attribute attribute : entry.getAttributes())
		{
			set.add(new LDAPAttribute(attribute.getName(), attribute.getValues()));
		}
		return new LDAPEntry(entry.getDN(), set);
	}

	Entry toEntry()
	{
		Entry entry = new Entry(dn);
		for (LDAPAttribute attribute : attributes)
		{
			entry.addAttribute(attribute.getName(), attribute.getStringValueArray());
		}
		return entry;
	}

	public String getDN()
	{
		return dn;
	}

	public LDAPAttribute getAttribute(String name)
	{
		return attributes.getAttribute(name);
	}

	public LDAPAttributeSet getAttributeSet()
	{
		return attributes;
	}
}
