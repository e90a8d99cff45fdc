/*
 * Replaces the print services client API com.novell.service.ndps (not available here): only the
 * members the web admin plug-in (007/008) and the login plug-in (041) call. Managers, printer
 * agents and resource managers (brokers) are kept in memory for the life of the JVM.
 * One object of a manager as listed by getMODObjects: its id and the attributes asked for.
 */
package com.novell.service.ndps;

import javax.naming.directory.Attributes;

public class MODObjectInfo
{
	private final ObjIdent id;
	private final Attributes attributes;

	public MODObjectInfo(ObjIdent id, Attributes attributes)
	{
		this.id = id;
		this.attributes = attributes;
	}

	public ObjIdent getId()
	{
		return id;
	}

	public Attributes getAttributeSet()
	{
		return attributes;
	}
}
