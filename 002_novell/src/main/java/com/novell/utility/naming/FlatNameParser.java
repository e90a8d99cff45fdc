package com.novell.utility.naming;

import java.util.Properties;

import javax.naming.CompoundName;
import javax.naming.Name;
import javax.naming.NameParser;
import javax.naming.NamingException;

/**
 * Parses the names of a flat naming system: each name is one component.
 */
public class FlatNameParser implements NameParser
{
	private static final Properties syntax = new Properties();

	static {
		syntax.put("jndi.syntax.direction", "flat");
		syntax.put("jndi.syntax.ignorecase", "true");
	}

	private String name;

	public FlatNameParser()
	{
	}

	/** A parser that also holds a name to parse later with {@link #parse()}. */
	public FlatNameParser(String name)
	{
		this.name = name;
	}

	public Name parse(String name) throws NamingException
	{
		return new CompoundName(name, syntax);
	}

	public Name parse() throws NamingException
	{
		return parse(name == null ? "" : name);
	}
}
