/*
 * Reads all the "Replica" values of the partition root when constructed. Each one becomes a
 * NameClassPair of the server name and the NetReplicaDirContext class, and the enumeration methods
 * then just walk that vector.
 */
package com.novell.service.nds.naming.net;

import com.novell.service.nds.NdsReplicaPointer;
import com.novell.service.nds.net.NetAttributeValueFactory;

import java.util.NoSuchElementException;
import java.util.Vector;

import javax.naming.NameClassPair;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;

/**
 * The replicas of a partition, each named by the server that holds it, as the "Replica" values of
 * the partition's root object give them.
 */
class NetReplicaNameClassEnumerator implements NamingEnumeration
{
	private Vector pairs = new Vector();

	private int index;

	NetReplicaNameClassEnumerator(NetEnvironment environment, String partitionName)
		throws NamingException
	{
		NetAttributeValueEnumerator values =
			new NetAttributeValueEnumerator(environment.getService(), partitionName, "Replica");
		while (values.hasMoreElements()) {
			NdsReplicaPointer replica =
				(NdsReplicaPointer) NetAttributeValueFactory.createValue(16, (byte[]) values.nextElement());
			// The true flag marks the server name as relative to the partition.
			pairs.addElement(new NameClassPair(replica.getServerName(), NetReplicaDirContext.class.getName(), true));
		}
	}

	public boolean hasMore()
	{
		return index < pairs.size();
	}

	public boolean hasMoreElements()
	{
		return hasMore();
	}

	public Object next()
	{
		if (index >= pairs.size()) {
			throw new NoSuchElementException();
		}
		return pairs.elementAt(index++);
	}

	public Object nextElement()
	{
		return next();
	}

	/**
	 * Nothing to release: all values were read in the constructor.
	 */
	public void close()
	{
	}
}
