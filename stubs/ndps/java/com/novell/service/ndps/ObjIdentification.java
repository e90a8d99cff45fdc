/*
 * Replaces the print services client API com.novell.service.ndps (not available here): the
 * identification of the object a printer state reason is about (041 PrinterStateReason).
 */
package com.novell.service.ndps;

public class ObjIdentification implements Cloneable
{
	private final String identification;

	public ObjIdentification(String identification)
	{
		this.identification = identification;
	}

	public Object clone()
	{
		return new ObjIdentification(identification);
	}

	public String getString()
	{
		return identification;
	}
}
