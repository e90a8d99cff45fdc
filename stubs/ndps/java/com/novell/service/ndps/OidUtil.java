/*
 * Replaces the print services client API com.novell.service.ndps (not available here): turns an
 * object identifier into its readable name (041 PrinterStateReason). The stand-in's identifiers
 * are their names already.
 */
package com.novell.service.ndps;

public class OidUtil
{
	public String interpret(Oid oid) throws NDPSException
	{
		return oid.getString();
	}
}
