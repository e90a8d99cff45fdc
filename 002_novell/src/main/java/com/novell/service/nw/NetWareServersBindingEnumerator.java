package com.novell.service.nw;

import com.novell.service.server.ReferenceFactoryImpl;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.NoSuchElementException;

import javax.naming.Binding;
import javax.naming.Context;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.spi.NamingManager;

/**
 * 	Implements the NamingEnumeration interface for NetWare server
 *  Objects in a netware service context.
 */
class NetWareServersBindingEnumerator implements NamingEnumeration
{
	private Enumeration names;
	private Hashtable env;

	/**
	 *	Construct a NetWare server Object namingenumeration.
	 *
	 *	@param environment The environment used to access the context.
	 */
	public NetWareServersBindingEnumerator(Hashtable environment)
	{
		// Names of type 1024 are enumerated through NamesEnumeratorFactory.
		this.names = NamesEnumeratorFactory.getNamesEnumerator(1024, environment);
		// The table is kept, not copied; next() writes PROVIDER_URL into this same table.
		this.env = environment;
	}

	/**
	 *	Returns a flag indicating whether one or more objects remain to be enumerated.
	 *
	 *	@return true if one or more objects remain to be enumerated otherwise returns false.
	 */
	public boolean hasMoreElements()
	{
		return names.hasMoreElements();
	}

	/**
	 *	Returns a flag indicating whether one or more objects remain to be enumerated.
	 *
	 *	@return true if one or more objects remain to be enumerated otherwise returns false.
	 */
	public boolean hasMore()
	{
		return hasMoreElements();
	}

	/**
	 *	Returns the next element.
	 */
	public Object nextElement()
	{
		try
		{
			return next();
		}
		catch (NamingException ne)
		{
			// Enumeration cannot throw checked exceptions, so a failed lookup surfaces as
			// NoSuchElementException with the same message.
			throw new NoSuchElementException(ne.getMessage());
		}
	}

	/**
	 *	Returns the next element.
	 */
	public Object next() throws NamingException
	{
		Binding next = null;

		try
		{
			// Past the end this throws NoSuchElementException, which is rethrown below as a
			// NamingException.
			String url = (String) names.nextElement();
			// The reference factory reads the server URL from the environment, so it must be set
			// before createReference.
			env.put(Context.PROVIDER_URL, url);
			ReferenceFactoryImpl factory = new ReferenceFactoryImpl();
			Object obj = NamingManager.getObjectInstance(factory.createReference(env), null, null, env);
			if (obj == null)
				throw new NamingException();
			// The binding is named by the raw URL returned from the names enumerator.
			next = new Binding(url, obj);
		}
		catch (Exception e)
		{
			NamingException ne = new NamingException();
			ne.setRootCause(e);
			throw ne;
		}

		return next;
	}

	public void close()
	{
	}
}
