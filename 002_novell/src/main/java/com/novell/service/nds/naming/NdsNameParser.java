/*
 * Parses strings into NdsName compound names, all sharing one stateless NetSyntax instance for
 * separators, escapes, quotes and case.
 */
package com.novell.service.nds.naming;

import javax.naming.Name;
import javax.naming.NameParser;
import javax.naming.NamingException;

/**
 * Parses directory names into {@link NdsName}s.
 */
public class NdsNameParser implements NameParser
{
	private static final NetSyntax syntax = new NetSyntax();

	public NdsNameParser()
	{
	}

	public Name parse(String name) throws NamingException
	{
		// Each call builds a new NdsName, so a leading '.' or "[Root]" is handled as the NdsName
		// constructor handles it.
		return new NdsName(name, syntax);
	}
}
