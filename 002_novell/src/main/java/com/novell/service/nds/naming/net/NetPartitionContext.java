/*
 * Holds what the partition, partition-root and replica contexts share: the context's name, its
 * NetEnvironment, and a PartitionFunctions built from that environment. It also adds helpers that
 * strip types from names and report failures through the Continuation. Environment calls pass
 * straight to the NetEnvironment object.
 */
package com.novell.service.nds.naming.net;

import com.novell.service.jncp.NSIException;
import com.novell.service.nds.naming.NdsPartitionNameParser;
import com.novell.service.session.SessionException;
import com.novell.utility.naming.AtomicDirContextBase;
import com.sun.jndi.toolkit.Continuation;

import java.util.Hashtable;

import javax.naming.Name;
import javax.naming.NameParser;
import javax.naming.NamingException;

/**
 * The base of the partition contexts that PartitionContextFactory makes (partition root, partition,
 * replica): the partition name, the environment and the partition functions.
 */
abstract class NetPartitionContext extends AtomicDirContextBase
{
	/**
	 * Used by subclasses to get the partition or replica context for a name.
	 */
	protected static PartitionContextFactory factory = new PartitionContextFactory();

	protected Name name;

	protected NetEnvironment environment;

	protected PartitionFunctions functions;

	protected NetPartitionContext(Name name, NetEnvironment environment)
		throws NamingException
	{
		this.name = name;
		this.environment = environment;
		this.functions = new PartitionFunctions(environment);
	}

	/** A directory name without its types, as the partition functions give names back. */
	protected String typeless(String objectName) throws NamingException
	{
		try {
			// Service errors become NamingException: a SessionException is kept as the root cause,
			// and an NSIException goes through a fresh NdsNamingExceptionFactory.
			return environment.getService().removeAllTypes(objectName);
		}
		catch (SessionException e) {
			NamingException ne = new NamingException(e.getMessage());
			ne.setRootCause(e);
			throw ne;
		}
		catch (NSIException e) {
			throw new com.novell.service.nds.naming.NdsNamingExceptionFactory().getNamingException(e);
		}
	}

	/**
	 * Marks the continuation as failed at this context and name and always throws; the Object
	 * return lets callers write return failed(...).
	 */
	protected Object failed(String name, NamingException e, Continuation cont) throws NamingException
	{
		cont.setError(this, name);
		throw cont.fillInException(e);
	}

	protected NameParser a_getNameParser(Continuation cont) throws NamingException
	{
		cont.setSuccess();
		return new NdsPartitionNameParser();
	}

	public Hashtable getEnvironment() throws NamingException
	{
		// These three delegate to the NetEnvironment object, so a change shows in every context
		// built on it.
		return environment.getEnvironment();
	}

	public Object addToEnvironment(String propName, Object propVal) throws NamingException
	{
		return environment.addToEnvironment(propName, propVal);
	}

	public Object removeFromEnvironment(String propName) throws NamingException
	{
		return environment.removeFromEnvironment(propName);
	}

	public String getNameInNamespace() throws NamingException
	{
		return name.toString();
	}

}
