/*
 * Replaces the print services client API com.novell.service.ndps (not available here): only the
 * members the web admin plug-in (007/008) and the login plug-in (041) call. Managers, printer
 * agents and resource managers (brokers) are kept in memory for the life of the JVM.
 * A directory name qualified by its tree; the name starts with a dot (".Broker.acme").
 */
package com.novell.service.ndps;

public class QualifiedName
{
	private final String tree;
	private final String name;

	public QualifiedName(String tree, String name)
	{
		this.tree = tree;
		this.name = name;
	}

	public String getName()
	{
		return name;
	}

	public String getTree()
	{
		return tree;
	}
}
