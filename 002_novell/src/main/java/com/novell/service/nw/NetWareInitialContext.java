package com.novell.service.nw;

import com.sun.jndi.toolkit.AtomicContext;
import com.sun.jndi.toolkit.Continuation;

import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.naming.CompoundName;
import javax.naming.Context;
import javax.naming.Name;
import javax.naming.NameClassPair;
import javax.naming.NameNotFoundException;
import javax.naming.NameParser;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.OperationNotSupportedException;

/**
 *  Implements the root Context of the NetWare network: it holds the Trees and the Servers
 *  contexts, and is the base of both. The network can be browsed, not changed.
 */

public class NetWareInitialContext extends AtomicContext
{
	protected Hashtable environment;
	private boolean root;

	protected NetWareInitialContext(Hashtable environment)
	{
		this(environment, false);
	}

	/**
	 *	Construct a NetWare Context object.
	 *
	 * 	@param environment The environment used to access the context.
	 *	@param root true for the root context that holds Trees and Servers.
	 */
	public NetWareInitialContext(Hashtable environment, boolean root)
	{
		this.environment = environment == null ? new Hashtable() : environment;
		this.root = root;
	}

	protected Object a_lookup(String name, Continuation cont) throws NamingException
	{
		if (root)
		{
			Object obj = null;
			if (isEmpty(name))
				obj = this;
			else if (name.equals(NetWareStrings.TREES))
				obj = new NetWareTreesContext((Hashtable) environment.clone());
			else if (name.equals(NetWareStrings.SERVERS))
				obj = new NetWareServersContext((Hashtable) environment.clone());
			if (obj != null)
			{
				cont.setSuccess();
				return obj;
			}
		}
		cont.setError(this, name);
		throw cont.fillInException(new NameNotFoundException(name));
	}

	protected Object a_lookupLink(String name, Continuation cont) throws NamingException
	{
		return a_lookup(name, cont);
	}

	/**
	 *	The root lists the Trees and the Servers contexts.
	 */
	protected NamingEnumeration a_list(Continuation cont) throws NamingException
	{
		Vector v = new Vector();
		if (root)
		{
			v.addElement(new NameClassPair(NetWareStrings.TREES, NetWareTreesContext.class.getName()));
			v.addElement(new NameClassPair(NetWareStrings.SERVERS, NetWareServersContext.class.getName()));
		}
		cont.setSuccess();
		return new VectorEnumeration(v);
	}

	protected NamingEnumeration a_listBindings(Continuation cont) throws NamingException
	{
		Vector v = new Vector();
		if (root)
		{
			v.addElement(new javax.naming.Binding(NetWareStrings.TREES, a_lookup(NetWareStrings.TREES, cont)));
			v.addElement(new javax.naming.Binding(NetWareStrings.SERVERS, a_lookup(NetWareStrings.SERVERS, cont)));
		}
		cont.setSuccess();
		return new VectorEnumeration(v);
	}

	private NamingException notSupported(String name, Continuation cont)
	{
		cont.setError(this, name);
		return cont.fillInException(new OperationNotSupportedException());
	}

	protected void a_bind(String name, Object obj, Continuation cont) throws NamingException
	{
		throw notSupported(name, cont);
	}

	protected void a_rebind(String name, Object obj, Continuation cont) throws NamingException
	{
		throw notSupported(name, cont);
	}

	protected void a_unbind(String name, Continuation cont) throws NamingException
	{
		throw notSupported(name, cont);
	}

	protected void a_destroySubcontext(String name, Continuation cont) throws NamingException
	{
		throw notSupported(name, cont);
	}

	protected Context a_createSubcontext(String name, Continuation cont) throws NamingException
	{
		throw notSupported(name, cont);
	}

	protected void a_rename(String oldName, Name newName, Continuation cont) throws NamingException
	{
		throw notSupported(oldName, cont);
	}

	/**
	 *	Names are "/"-separated, left to right, as NetWareStrings sets out.
	 */
	protected NameParser a_getNameParser(Continuation cont) throws NamingException
	{
		cont.setSuccess();
		return new NameParser()
		{
			public Name parse(String name) throws NamingException
			{
				Properties syntax = new Properties();
				syntax.put("jndi.syntax.direction", NetWareStrings.NETWARE_SYNTAX_DIRECTION);
				syntax.put("jndi.syntax.separator", NetWareStrings.NETWARE_SYNTAX_SEPARATOR);
				syntax.put("jndi.syntax.escape", NetWareStrings.NETWARE_SYNTAX_ESCAPE);
				syntax.put("jndi.syntax.beginquote", NetWareStrings.NETWARE_SYNTAX_BEGIN_QUOTE);
				syntax.put("jndi.syntax.beginquote2", NetWareStrings.NETWARE_SYNTAX_BEGIN_QUOTE2);
				return new CompoundName(name, syntax);
			}
		};
	}

	public Hashtable getEnvironment() throws NamingException
	{
		return environment;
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

	public void close() throws NamingException
	{
	}

	/**
	 *	A naming enumeration over a vector.
	 */
	private static class VectorEnumeration implements NamingEnumeration
	{
		private final Vector v;
		private int i;

		VectorEnumeration(Vector v)
		{
			this.v = v;
		}

		public boolean hasMore()
		{
			return i < v.size();
		}

		public boolean hasMoreElements()
		{
			return hasMore();
		}

		public Object next()
		{
			return v.elementAt(i++);
		}

		public Object nextElement()
		{
			return next();
		}

		public void close()
		{
		}
	}
}
