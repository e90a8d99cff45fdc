/*
 * Replaces the print services client API com.novell.service.ndps (not available here): a value
 * that is either a name or an object identifier (041 PrinterStateReason).
 */
package com.novell.service.ndps;

public class NameOrOid implements Cloneable
{
	private final String name;
	private final Oid oid;

	public NameOrOid(String name)
	{
		this.name = name;
		this.oid = null;
	}

	public NameOrOid(Oid oid)
	{
		this.name = null;
		this.oid = oid;
	}

	public Object clone()
	{
		return oid == null ? new NameOrOid(name) : new NameOrOid(new Oid(oid));
	}

	/** Prints the name, or the identifier as oidUtil interprets it. */
	public void display(OidUtil oidUtil)
	{
		System.out.print(oid == null ? name : oidUtil.interpret(oid));
	}
}
