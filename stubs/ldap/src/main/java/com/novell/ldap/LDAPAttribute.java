/*
 * Replaces the outside library com.novell.ldap (not served by any registry): only the members the
 * repository's code calls, written from its callers. One attribute: a name and its string values.
 */
package com.novell.ldap;

import java.util.Enumeration;

public class LDAPAttribute
{
	private final String name;
	private final String[] values;

	public LDAPAttribute(String name, String value)
	{
		this(name, new String[] { value });
	}

	public LDAPAttribute(String name, String[] values)
	{
		this.name = name;
		this.values = values.clone();
	}

	public String getName()
	{
		return name;
	}

	/** The first value, or null when the attribute has none. */
	public String getStringValue()
	{
		return values.length == 0 ? null : values[0];
	}

	public String[] getStringValueArray()
	{
		return values.clone();
	}

	public Enumeration<String> getStringValues()
	{
		return java.util.Collections.enumeration(java.util.Arrays.asList(values));
	}
}
