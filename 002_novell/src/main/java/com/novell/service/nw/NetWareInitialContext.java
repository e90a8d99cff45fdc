/*
 * Serves the network's root context, which resolves and lists just two names, the trees and
 * servers contexts. A plain context below it resolves and lists nothing. Each child made by a
 * lookup gets its own shallow copy of the environment table, while this context's later
 * environment changes stay in its own table. Names are parsed as compound names by a syntax built
 * from the NetWareStrings settings.
 */
package com.novell.service.nw;

import com.novell.utility.naming.AtomicDirContextBase;
import com.sun.jndi.toolkit.Continuation;

import java.util.Hashtable;
import java.util.NoSuchElementException;
import java.util.Properties;

import javax.naming.Binding;
import javax.naming.CompoundName;
import javax.naming.Name;
import javax.naming.NameClassPair;
import javax.naming.NameNotFoundException;
import javax.naming.NameParser;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;

/**
 *  The root of the network: holds the Trees and Servers contexts, which list the trees and
 *	servers found on the network. The network's objects are read only.
 */

public class NetWareInitialContext extends AtomicDirContextBase
{
	/** The environment table; the contexts below share the session kept in it. */
	protected Hashtable environment;

	/**
	 * Only a root context has children; the one-argument constructor makes a context without them.
	 */
	private boolean root;

	protected NetWareInitialContext(Hashtable environment)
	{
		this(environment, false);
	}

	/**
	 *  @param root true for the root context, which holds Trees and Servers.
	 */
	protected NetWareInitialContext(Hashtable environment, boolean root)
	{
		this.environment = environment;
		this.root = root;
	}

	/** The Trees or Servers context. */
	protected Object a_lookup(String name, Continuation cont) throws NamingException
	{
		if (isEmpty(name))
		{
			cont.setSuccess();
			return this;
		}
		Object child = null;
		// Child names match without regard to case. Each lookup builds a new child with a shallow
		// clone of the environment table, so the child shares the table's values, such as the
		// session, but doesn't see later additions to this table.
		if (root && name.equalsIgnoreCase(NetWareStrings.TREES))
			child = new NetWareTreesContext((Hashtable) environment.clone());
		else if (root && name.equalsIgnoreCase(NetWareStrings.SERVERS))
			child = new NetWareServersContext((Hashtable) environment.clone());
		// Any other name is not found, and so is every non-empty name on a non-root context.
		if (child == null)
		{
			cont.setError(this, name);
			throw cont.fillInException(new NameNotFoundException(name));
		}
		cont.setSuccess();
		return child;
	}

	protected NamingEnumeration a_list(Continuation cont) throws NamingException
	{
		return children(cont, false);
	}

	protected NamingEnumeration a_listBindings(Continuation cont) throws NamingException
	{
		return children(cont, true);
	}

	/** The Trees and Servers contexts of the root (none below it). */
	private NamingEnumeration children(final Continuation cont, final boolean bindings) throws NamingException
	{
		// The names are fixed when listing starts; a non-root context lists nothing.
		final String[] names = root ? new String[] { NetWareStrings.TREES, NetWareStrings.SERVERS } : new String[0];
		cont.setSuccess();
		return new NamingEnumeration()
		{
			int next;

			public boolean hasMore()
			{
				return next < names.length;
			}

			public boolean hasMoreElements()
			{
				return hasMore();
			}

			public Object next() throws NamingException
			{
				if (next >= names.length)
					throw new NoSuchElementException();
				// Each child is made by a fresh lookup with its own Continuation. The index moves
				// on only after the lookup returned, so a failed lookup is tried again on the next
				// call.
				Object child = a_lookup(names[next], new Continuation());
				String name = names[next++];
				// A name-class pair carries the child's runtime class name.
				return bindings ? new Binding(name, child) : new NameClassPair(name, child.getClass().getName());
			}

			public Object nextElement()
			{
				try
				{
					return next();
				}
				catch (NamingException e)
				{
					throw new NoSuchElementException(e.getMessage());
				}
			}

			public void close()
			{
			}
		};
	}

	/** Names of the network: components separated by '/', left to right. */
	protected NameParser a_getNameParser(Continuation cont) throws NamingException
	{
		// A new syntax is built on each call, and the returned parser keeps it for every name it
		// parses.
		final Properties syntax = new Properties();
		syntax.put("jndi.syntax.direction", NetWareStrings.NETWARE_SYNTAX_DIRECTION);
		syntax.put("jndi.syntax.separator", NetWareStrings.NETWARE_SYNTAX_SEPARATOR);
		syntax.put("jndi.syntax.escape", NetWareStrings.NETWARE_SYNTAX_ESCAPE);
		syntax.put("jndi.syntax.beginquote", NetWareStrings.NETWARE_SYNTAX_BEGIN_QUOTE);
		syntax.put("jndi.syntax.beginquote2", NetWareStrings.NETWARE_SYNTAX_BEGIN_QUOTE2);
		cont.setSuccess();
		return new NameParser()
		{
			public Name parse(String name) throws NamingException
			{
				return new CompoundName(name, syntax);
			}
		};
	}

	public Hashtable getEnvironment() throws NamingException
	{
		// Callers get a shallow copy, so changing it doesn't change this context's table.
		return (Hashtable) environment.clone();
	}

	public Object addToEnvironment(String propName, Object propVal) throws NamingException
	{
		return environment.put(propName, propVal);
	}

	public Object removeFromEnvironment(String propName) throws NamingException
	{
		return environment.remove(propName);
	}

	public String getNameInNamespace() throws NamingException
	{
		return "";
	}
}
