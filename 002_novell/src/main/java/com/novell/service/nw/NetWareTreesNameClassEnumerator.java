package com.novell.service.nw;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.naming.NameClassPair;
import javax.naming.NamingEnumeration;

/**
 *  Lists the names of the trees found on the network.
 */

class NetWareTreesNameClassEnumerator implements NamingEnumeration
{
	private Enumeration names;

	public NetWareTreesNameClassEnumerator(Hashtable environment)
	{
		this.names = NamesEnumeratorFactory.getNamesEnumerator(30722, environment);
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
