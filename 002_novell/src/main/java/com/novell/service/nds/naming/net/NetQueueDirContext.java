/*
 * Gives a print queue its own context type that adds nothing to NetDirContext, passing the name,
 * object info and environment to it.
 */
package com.novell.service.nds.naming.net;

import com.novell.service.nds.NdsObjectInfo;

import javax.naming.NamingException;

/**
 * Context of a print queue.
 */
public class NetQueueDirContext extends NetDirContext
{
	protected NetQueueDirContext(String name, NdsObjectInfo info, NetEnvironment environment)
		throws NamingException
	{
		super(name, info, environment);
	}
}
