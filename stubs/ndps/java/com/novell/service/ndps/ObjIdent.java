/*
 * Replaces the print services client API com.novell.service.ndps (not available here): only the
 * members the web admin plug-in (007/008) and the login plug-in (041) call. Managers, printer
 * agents and resource managers (brokers) are kept in memory for the life of the JVM.
 * Identifies an object of a manager (a MOD object): key() tells two objects apart.
 */
package com.novell.service.ndps;

public abstract class ObjIdent
{
	public abstract String key();
}
