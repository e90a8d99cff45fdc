/*
 * Ties the shared integer strategy behaviour to the JFS integer syntax by overriding getSyntax.
 */
package com.novell.admin.ns.jfs;

import com.novell.admin.ns.IntegerStrategy;
import com.novell.admin.ns.Syntax;

/**
 * An IntegerStrategy for JFSSyntax.SYN_INTEGER.
 */
final class JFSIntegerStrategy extends IntegerStrategy
{
	public Syntax getSyntax()
	{
		return JFSSyntax.SYN_INTEGER;
	}
}
