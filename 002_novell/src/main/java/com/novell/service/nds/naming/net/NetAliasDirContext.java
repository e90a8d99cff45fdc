package com.novell.service.nds.naming.net;

import com.novell.service.nds.NdsObjectInfo;

import javax.naming.NamingException;

/**
 * Context of an alias (the alias itself: aliases are not followed).
 */
public class NetAliasDirContext extends NetDirContext
{
	protected NetAliasDirContext(String name, NdsObjectInfo info, NetEnvironment environment)
		throws NamingException
	{
		super(name, info, environment);
	}
}
