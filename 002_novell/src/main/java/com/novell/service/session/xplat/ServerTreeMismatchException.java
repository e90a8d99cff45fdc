package com.novell.service.session.xplat;

import com.novell.service.session.SessionException;

/**
 * Thrown when a server asked for by name belongs to another tree than the one asked for.
 */
public class ServerTreeMismatchException extends SessionException
{
	public ServerTreeMismatchException(String server, String tree, String realTree)
	{
		super("Server " + server + " is in tree " + realTree + ", not in tree " + tree);
	}
}
