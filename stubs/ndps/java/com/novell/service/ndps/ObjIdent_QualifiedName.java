/*
 * Replaces the print services client API com.novell.service.ndps (not available here): only the
 * members the web admin plug-in (007/008) and the login plug-in (041) call. Managers, printer
 * agents and resource managers (brokers) are kept in memory for the life of the JVM.
 * Identifies an object by its directory name.
 */
package com.novell.service.ndps;

public class ObjIdent_QualifiedName extends ObjIdent
{
	private final QualifiedName name;

	public ObjIdent_QualifiedName(String name, String tree)
	{
		this.name = new QualifiedName(tree, name);
	}

	public QualifiedName getQualifiedName()
	{
		return name;
	}

	public String key()
	{
		return name.getName().toLowerCase();
	}
}
