package com.novell.service.nw;

import com.novell.service.server.ReferenceFactoryImpl;
import com.sun.jndi.toolkit.Continuation;
import com.sun.jndi.toolkit.HeadTail;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.Name;
import javax.naming.NameNotFoundException;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.spi.NamingManager;

/**
 *  Implements the NetWare Servers Context.
 */

public class NetWareServersContext extends NetWareInitialContext
{
	/**
	 *	Construct a NetWare servers Context object.
	 *
	 * 	@param environment The environment used to access the context.
	 */
	protected NetWareServersContext(Hashtable environment)
	{
		super(environment);
	}

	/**
	 *	Returns as a head and a tail the first component of a name retrieved from a name object.
	 *
	 *	@param name The object's name.
	 *	@param cont The continuation of the action.
	 *
	 * 	@return The head and tail components of the name.
	 */
	protected HeadTail p_parseComponent(Name name, Continuation cont) throws NamingException
	{
		// A name of zero or one component is all head with no tail; for "A/B/C" the head is "A"
		// and the tail "B/C".
		if (name.size() < 2)
			return new HeadTail(name, null);

		return new HeadTail(name.getPrefix(1), name.getSuffix(1));
	}

	/**
	 *	Attempts to return an object.
	 *
	 *	@param name The object's name.
	 *	@param cont The continuation of the action.
	 *
	 * 	@return The object.
	 */
	protected Object a_lookup(String name, Continuation cont) throws NamingException
	{
		// An empty name resolves to this context itself.
		if (isEmpty(name))
		{
			cont.setSuccess();
			return this;
		}

		try
		{
			// This writes into the context's own environment before the reference is built, and
			// the value stays after the lookup.
			environment.put(Context.PROVIDER_URL, name);
			ReferenceFactoryImpl factory = new ReferenceFactoryImpl();
			Object obj = NamingManager.getObjectInstance(factory.createReference(environment), null, null, getEnvironment());
			if (obj == null)
				throw new NameNotFoundException();
			cont.setSuccess();
			return obj;
		}
		catch (Exception e)
		{
			// Any failure, including a null object, is reported as NameNotFoundException with the
			// continuation's error set and the cause attached.
			cont.setError(this, name);
			NameNotFoundException ne = new NameNotFoundException();
			ne.setRootCause(e);
			throw cont.fillInException(ne);
		}
	}

	/**
	 *	Returns an enumeration of the namingenumeration implementation.
	 *
	 *	@param cont The continuation of the action.
	 *
	 * 	@return An enumeration of the namingenumeration implementation for this context.
	 */
	protected NamingEnumeration a_list(Continuation cont) throws NamingException
	{
		cont.setSuccess();
		// Listing and binding enumeration are left entirely to the enumerators, which read the
		// session from the environment.
		return new NetWareServersNameClassEnumerator(getEnvironment());
	}

	/**
	 *	Returns an enumeration of the namingenumeration implementation.
	 *
	 *	@param cont The continuation of the action.
	 *
	 * 	@return An enumeration of the namingenumeration implementation for this context.
	 */
	protected NamingEnumeration a_listBindings(Continuation cont) throws NamingException
	{
		cont.setSuccess();
		return new NetWareServersBindingEnumerator(getEnvironment());
	}
}
