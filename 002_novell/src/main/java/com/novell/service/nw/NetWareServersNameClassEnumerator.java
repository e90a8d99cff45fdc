package com.novell.service.nw;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.naming.NameClassPair;
import javax.naming.NamingEnumeration;

/**
 *  Lists the names of the servers found on the network.
 */

class NetWareServersNameClassEnumerator implements NamingEnumeration
{
	private Enumeration names;

	public NetWareServersNameClassEnumerator(Hashtable environment)
	{
		this(1024, environment);
	}

	/** Lists the names of the given type (1024 servers, 30722 trees). */
	protected NetWareServersNameClassEnumerator(int type, Hashtable environment)
	{
		this.names = NamesEnumeratorFactory.getNamesEnumerator(type, environment);
	}

	public boolean hasMoreElements()
	{
		return names.hasMoreElements();
	}

	public boolean hasMore()
	{
		return hasMoreElements();
	}

	public Object nextElement()
	{
		return next();
	}

	public Object next()
	{
		return new NameClassPair((String) names.nextElement(), null);
	}

	public void close()
	{
	}
}
