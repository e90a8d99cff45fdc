/*
 * Ties the shared stream strategy behaviour to the JFS stream syntax by overriding getSyntax.
 */
package com.novell.admin.ns.jfs;

import com.novell.admin.ns.StreamStrategy;
import com.novell.admin.ns.Syntax;

/**
 * A StreamStrategy for JFSSyntax.SYN_STREAM.
 */
final class JFSStreamStrategy extends StreamStrategy
{
	public Syntax getSyntax()
	{
		return JFSSyntax.SYN_STREAM;
	}
}
