package com.novell.service.nds.naming;

import java.util.Properties;

import javax.naming.CompoundName;
import javax.naming.Name;
import javax.naming.NameParser;
import javax.naming.NamingException;

/**
 * Parses the names of the partition contexts: "" names the partition root context, "partition" a
 * partition (by the name of its root) and "partition/server" the replica of the partition that the
 * server holds. The directory names inside keep their dots and escapes.
 */
public class NdsPartitionNameParser implements NameParser
{
	private static final Properties syntax = new Properties();

	static
	{
		syntax.put("jndi.syntax.direction", "left_to_right");
		syntax.put("jndi.syntax.separator", "/");
	}

	public Name parse(String name) throws NamingException
	{
		return new CompoundName(name, syntax);
	}
}
