package com.novell.service.nds.naming.net;

import com.novell.service.jncp.NSIException;
import com.novell.service.nds.naming.NdsPartitionNameParser;
import com.novell.service.session.SessionException;
import com.sun.jndi.toolkit.AtomicDirContext;
import com.sun.jndi.toolkit.Continuation;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.Name;
import javax.naming.NameParser;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.OperationNotSupportedException;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.ModificationItem;
import javax.naming.directory.SearchControls;

/**
 * The base of the partition contexts that PartitionContextFactory makes (partition root, partition,
 * replica): the partition name, the environment and the partition functions; every operation a
 * context does not offer is refused.
 */
abstract class NetPartitionContext extends AtomicDirContext
{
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

	protected boolean isEmpty(String name)
	{
		return name == null || name.length() == 0;
	}

	/** A directory name without its types, as the partition functions give names back. */
	protected String typeless(String objectName) throws NamingException
	{
		try {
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

	protected Object notSupported(String name, Continuation cont) throws NamingException
	{
		cont.setError(this, name);
		throw cont.fillInException(new OperationNotSupportedException());
	}

	protected Object failed(String name, NamingException e, Continuation cont) throws NamingException
	{
		cont.setError(this, name);
		throw cont.fillInException(e);
	}

	protected Object a_lookupLink(String name, Continuation cont) throws NamingException
	{
		return a_lookup(name, cont);
	}

	protected NamingEnumeration a_list(Continuation cont) throws NamingException
	{
		return (NamingEnumeration) notSupported("", cont);
	}

	protected NamingEnumeration a_listBindings(Continuation cont) throws NamingException
	{
		return (NamingEnumeration) notSupported("", cont);
	}

	protected void a_bind(String name, Object obj, Continuation cont) throws NamingException
	{
		notSupported(name, cont);
	}

	protected void a_rebind(String name, Object obj, Continuation cont) throws NamingException
	{
		notSupported(name, cont);
	}

	protected void a_unbind(String name, Continuation cont) throws NamingException
	{
		notSupported(name, cont);
	}

	protected void a_destroySubcontext(String name, Continuation cont) throws NamingException
	{
		notSupported(name, cont);
	}

	protected Context a_createSubcontext(String name, Continuation cont) throws NamingException
	{
		return a_createSubcontext(name, null, cont);
	}

	protected void a_rename(String oldName, Name newName, Continuation cont) throws NamingException
	{
		notSupported(oldName, cont);
	}

	protected NameParser a_getNameParser(Continuation cont) throws NamingException
	{
		cont.setSuccess();
		return new NdsPartitionNameParser();
	}

	protected Attributes a_getAttributes(String name, String[] attrIds, Continuation cont) throws NamingException
	{
		return (Attributes) notSupported(name, cont);
	}

	protected void a_modifyAttributes(String name, int modOp, Attributes attrs, Continuation cont) throws NamingException
	{
		notSupported(name, cont);
	}

	protected void a_modifyAttributes(String name, ModificationItem[] mods, Continuation cont) throws NamingException
	{
		notSupported(name, cont);
	}

	protected void a_bind(String name, Object obj, Attributes attrs, Continuation cont) throws NamingException
	{
		notSupported(name, cont);
	}

	protected void a_rebind(String name, Object obj, Attributes attrs, Continuation cont) throws NamingException
	{
		notSupported(name, cont);
	}

	protected DirContext a_createSubcontext(String name, Attributes attrs, Continuation cont) throws NamingException
	{
		return (DirContext) notSupported(name, cont);
	}

	protected NamingEnumeration a_search(Attributes matching, String[] attrsToReturn, Continuation cont)
		throws NamingException
	{
		return (NamingEnumeration) notSupported("", cont);
	}

	protected NamingEnumeration a_search(String name, String filterExpr, Object[] filterArgs,
	                                     SearchControls cons, Continuation cont) throws NamingException
	{
		return (NamingEnumeration) notSupported(name, cont);
	}

	protected NamingEnumeration a_search(String name, String filter, SearchControls cons, Continuation cont)
		throws NamingException
	{
		return (NamingEnumeration) notSupported(name, cont);
	}

	protected DirContext a_getSchema(Continuation cont) throws NamingException
	{
		return (DirContext) notSupported("", cont);
	}

	protected DirContext a_getSchemaClassDefinition(Continuation cont) throws NamingException
	{
		return (DirContext) notSupported("", cont);
	}

	public Hashtable getEnvironment() throws NamingException
	{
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

	public void close() throws NamingException
	{
	}
}
