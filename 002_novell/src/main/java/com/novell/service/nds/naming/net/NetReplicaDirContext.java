/*
 * Serves one replica as a leaf context: it has no children and resolves only the empty name. Its
 * attributes are rebuilt on each call from the NetReplicaServerInfo that PartitionFunctions
 * returns. setReplicaType passes the change to PartitionFunctions.
 */
package com.novell.service.nds.naming.net;

import com.novell.service.nds.NdsInteger;
import com.novell.service.nds.NdsReplica;
import com.novell.utility.naming.NamingEnumerator;
import com.novell.utility.naming.directory.NAttributes;
import com.sun.jndi.toolkit.Continuation;

import javax.naming.Name;
import javax.naming.NameNotFoundException;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;

/**
 * The replica of a partition ("partition/server") that a server holds: its attributes are the
 * partition's and server's names and the replica's type, state, number, address hints and last
 * successful sync time; its type can be changed.
 */
public class NetReplicaDirContext extends NetPartitionContext implements NdsReplica
{
	private String partition;

	private String server;

	NetReplicaDirContext(Name name, NetEnvironment environment)
		throws NamingException
	{
		super(name, environment);
		// The name has the two components "partition/server" that NetPartitionDirContext builds.
		partition = name.get(0);
		server = name.get(1);
	}

	protected Object a_lookup(String name, Continuation cont) throws NamingException
	{
		if (isEmpty(name)) {
			cont.setSuccess();
			return this;
		}
		return failed(name, new NameNotFoundException(name), cont);
	}

	protected NamingEnumeration a_list(Continuation cont) throws NamingException
	{
		cont.setSuccess();
		return new NamingEnumerator();
	}

	protected NamingEnumeration a_listBindings(Continuation cont) throws NamingException
	{
		cont.setSuccess();
		return new NamingEnumerator();
	}

	protected Attributes a_getAttributes(String name, String[] attrIds, Continuation cont) throws NamingException
	{
		// Used only to reject a non-empty name; the lookup throws for one, so no server query is
		// made.
		a_lookup(name, cont);
		NetReplicaServerInfo info = functions.getReplicaServerInfo(partition, server);
		Attributes attrs = new NAttributes(true);
		attrs.put(new BasicAttribute("Partition Name", info.getPartitionName()));
		attrs.put(new BasicAttribute("Replica Server Name", info.getServerName()));
		attrs.put(new BasicAttribute("Type", new NdsInteger(info.getReplicaType())));
		attrs.put(new BasicAttribute("State", new NdsInteger(info.getReplicaState())));
		attrs.put(new BasicAttribute("Number", new NdsInteger(info.getReplicaNumber())));
		// -1 means no "Synchronized Up To" value matched this replica, so the attribute is left
		// out.
		if (info.getLastSyncTime() != -1) {
			attrs.put(new BasicAttribute("Last Successful Sync Time", new NdsInteger(info.getLastSyncTime())));
		}
		// Always put, even with no values when the replica has no address hints.
		Attribute hints = new BasicAttribute("Replica Address Hints");
		for (int i = 0; i < info.getAddressHints().length; i++) {
			hints.add(info.getAddressHints()[i]);
		}
		attrs.put(hints);
		// With ids given, only those present are copied: unknown ids are skipped, and an empty
		// array yields no attributes. Null returns all.
		if (attrIds != null) {
			Attributes some = new NAttributes(true);
			for (int i = 0; i < attrIds.length; i++) {
				if (attrs.get(attrIds[i]) != null) {
					some.put(attrs.get(attrIds[i]));
				}
			}
			return some;
		}
		return attrs;
	}

	public void setReplicaType(int type) throws NamingException
	{
		// PartitionFunctions takes the server before the partition here.
		functions.changeReplicaType(server, partition, type);
	}
}
