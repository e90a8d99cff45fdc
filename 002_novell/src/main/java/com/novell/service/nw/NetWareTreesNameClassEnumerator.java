package com.novell.service.nw;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.naming.NameClassPair;
import javax.naming.NamingEnumeration;

/**
 * 	Implements the NamingEnumeration interface for the names of the NetWare trees
 *  of a netware service context.
 */
class NetWareTreesNameClassEnumerator implements NamingEnumeration
{
	private Enumeration names;

	/**
	 *	Construct a NetWare tree name enumeration.
	 *
	 *	@param environment The environment used to access the context.
	 */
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

	/**
	 *	Returns the name and the class of the next tree's context.
	 */
	public Object next()
	{
		return new NameClassPair((String) names.nextElement(), "javax.naming.directory.DirContext");
	}

	public void close()
	{
	}
}
