/*
 * Ties the shared time strategy behaviour to the JFS time syntax through getSyntax.
 */
package com.novell.admin.ns.jfs;

import com.novell.admin.ns.TimeStrategy;
import com.novell.admin.ns.Syntax;

/**
 * A TimeStrategy for JFSSyntax.SYN_TIME.
 */
final class JFSTimeStrategy extends TimeStrategy
{
	public Syntax getSyntax()
	{
		return JFSSyntax.SYN_TIME;
	}
}
