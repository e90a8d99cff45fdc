package com.novell.service.nw;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.naming.NameClassPair;
import javax.naming.NamingEnumeration;

/**
 * 	Implements the NamingEnumeration interface for the names of the NetWare servers
 *  of a netware service context.
 */
class NetWareServersNameClassEnumerator implements NamingEnumeration
{
	private Enumeration names;

	/**
	 *	Construct a NetWare server name enumeration.
	 *
	 *	@param environment The environment used to access the context.
	 */
	public NetWareServersNameClassEnumerator(Hashtable environment)
	{
		this.names = NamesEnumeratorFactory.getNamesEnumerator(1024, environment);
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

	/**
	 *	Returns the name and the class of the next server's context.
	 */
	public Object next()
	{
		return new NameClassPair((String) names.nextElement(), "javax.naming.directory.DirContext");
	}

	public void close()
	{
	}
}
