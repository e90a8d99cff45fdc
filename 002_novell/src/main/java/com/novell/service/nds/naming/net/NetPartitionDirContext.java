/*
 * Serves one partition as a JNDI context whose children are its replicas. Each lookup, list and
 * bindings call reads the partition root's "Replica" values afresh through
 * NetReplicaNameClassEnumerator. Child contexts come from the shared factory under the path
 * "partition/server". Creating and destroying children call PartitionFunctions and report failures
 * through the Continuation.
 */
package com.novell.service.nds.naming.net;

import com.novell.service.nds.NdsInteger;
import com.novell.utility.naming.directory.NAttributes;
import com.sun.jndi.toolkit.Continuation;

import java.util.Vector;

import javax.naming.Binding;
import javax.naming.Name;
import javax.naming.NameClassPair;
import javax.naming.NameNotFoundException;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.DirContext;

/**
 * A partition, named by its root: its attribute "Name" is the root's name, its subcontexts are
 * its replicas, each named by the server that holds it. Creating a subcontext adds a replica on
 * the named server (of the NdsInteger "Type" given, default read/write); destroying one removes it.
 */
public class NetPartitionDirContext extends NetPartitionContext
{
	private String partition;

	NetPartitionDirContext(Name name, NetEnvironment environment)
		throws NamingException
	{
		super(name, environment);
		// The partition root is the first component of the name this context was built with.
		partition = name.get(0);
	}

	/** The replica of the server (its name with or without types, in any case). */
	protected Object a_lookup(String name, Continuation cont) throws NamingException
	{
		if (isEmpty(name)) {
			cont.setSuccess();
			return this;
		}
		// The server name is stripped of types before the case-blind match against replica names,
		// so typed and typeless forms both resolve.
		String server = typeless(name);
		for (NamingEnumeration e = new NetReplicaNameClassEnumerator(environment, partition); e.hasMore();) {
			String replica = ((NameClassPair) e.next()).getName();
			if (replica.equalsIgnoreCase(server)) {
				Object obj = factory.getContextInstance(partition + "/" + replica, environment);
				cont.setSuccess();
				return obj;
			}
		}
		return failed(name, new NameNotFoundException(name), cont);
	}

	protected NamingEnumeration a_list(Continuation cont) throws NamingException
	{
		NamingEnumeration e = new NetReplicaNameClassEnumerator(environment, partition);
		cont.setSuccess();
		return e;
	}

	protected NamingEnumeration a_listBindings(Continuation cont) throws NamingException
	{
		Vector bindings = new Vector();
		for (NamingEnumeration e = new NetReplicaNameClassEnumerator(environment, partition); e.hasMore();) {
			String replica = ((NameClassPair) e.next()).getName();
			// Builds a context for every replica up front, so listing bindings costs one factory
			// call per replica.
			bindings.addElement(new Binding(replica, factory.getContextInstance(partition + "/" + replica, environment)));
		}
		cont.setSuccess();
		return new com.novell.utility.naming.NamingEnumerator(bindings.elements());
	}

	protected Attributes a_getAttributes(String name, String[] attrIds, Continuation cont) throws NamingException
	{
		if (!isEmpty(name)) {
			// A non-empty name is resolved to its replica, which answers with its own attributes.
			return ((DirContext) a_lookup(name, cont)).getAttributes("", attrIds);
		}
		Attributes attrs = new NAttributes(true);
		attrs.put(new BasicAttribute("Name", partition));
		cont.setSuccess();
		return attrs;
	}

	protected DirContext a_createSubcontext(String name, Attributes attrs, Continuation cont) throws NamingException
	{
		Attribute type = attrs == null ? null : attrs.get("Type");
		try {
			// Without a "Type" attribute the type is 1; a given value must be an NdsInteger, whose
			// long value is narrowed to int.
			functions.AddReplica(partition, name, type == null ? 1 : (int) ((NdsInteger) type.get()).longValue());
		}
		catch (NamingException e) {
			// failed always throws, so the lookup below runs only after the replica was added, and
			// it returns the new replica's context.
			failed(name, e, cont);
		}
		return (DirContext) a_lookup(name, cont);
	}

	protected void a_destroySubcontext(String name, Continuation cont) throws NamingException
	{
		try {
			functions.RemoveReplica(partition, name);
		}
		catch (NamingException e) {
			failed(name, e, cont);
		}
		cont.setSuccess();
	}
}
