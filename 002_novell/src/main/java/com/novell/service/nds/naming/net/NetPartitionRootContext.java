package com.novell.service.nds.naming.net;

import com.novell.service.nds.NdsPartition;
import com.novell.service.session.net.NetService;
import com.sun.jndi.toolkit.Continuation;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.Name;
import javax.naming.NamingException;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;

/**
 * The partitions of the tree: a partition is looked up by the name of its root; creating a
 * subcontext splits a new partition off at the named container, destroying one joins the named
 * partition with its parent. The operations pending meanwhile are kept in a table, from which
 * abortOperations withdraws those of a partition.
 */
public class NetPartitionRootContext extends NetPartitionContext implements NdsPartition
{
	private static Hashtable pendingOperations = new Hashtable();

	NetPartitionRootContext(Name name, NetEnvironment environment)
		throws NamingException
	{
		super(name, environment);
	}

	public static Hashtable getPendingPartitionOperations()
	{
		return pendingOperations;
	}

	protected Object a_lookup(String name, Continuation cont) throws NamingException
	{
		if (isEmpty(name)) {
			cont.setSuccess();
			return this;
		}
		Object partition = factory.getContextInstance(name, environment);
		cont.setSuccess();
		return partition;
	}

	protected DirContext a_createSubcontext(String name, Attributes attrs, Continuation cont) throws NamingException
	{
		PendingOpObject op = pending(name, "Split");
		try {
			functions.SplitPartition(name, op.getUniqueId());
		}
		catch (NamingException e) {
			failed(name, e, cont);
		}
		finally {
			pendingOperations.remove(op);
		}
		return (DirContext) a_lookup(functions.GetPartitionRoot(name), cont);
	}

	protected void a_destroySubcontext(String name, Continuation cont) throws NamingException
	{
		PendingOpObject op = pending(name, "Join");
		try {
			functions.JoinPartition(name, op.getUniqueId());
		}
		catch (NamingException e) {
			failed(name, e, cont);
		}
		finally {
			pendingOperations.remove(op);
		}
		cont.setSuccess();
	}

	private PendingOpObject pending(String name, String operation) throws NamingException
	{
		PendingOpObject op = new PendingOpObject(typeless(name), environment.getService(), operation);
		pendingOperations.put(op, op);
		return op;
	}

	/** Aborts the partition's operations and withdraws those still pending here. */
	public void abortOperations(String partition) throws NamingException
	{
		functions.AbortOperations(partition);
		String partRoot = typeless(partition);
		for (Enumeration e = pendingOperations.keys(); e.hasMoreElements();) {
			PendingOpObject op = (PendingOpObject) e.nextElement();
			if (op.getPartitionName().equalsIgnoreCase(partRoot)) {
				pendingOperations.remove(op);
			}
		}
	}
}
