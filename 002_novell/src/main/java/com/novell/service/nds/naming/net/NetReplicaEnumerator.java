package com.novell.service.nds.naming.net;

import java.util.Enumeration;
import java.util.NoSuchElementException;


/**
 * Enumerates the names of the partitions a server holds a replica of: the directory has one
 * partition, rooted at the tree root, whose master replica every server holds.
 */
class NetReplicaEnumerator implements Enumeration
{
	private boolean done;

	NetReplicaEnumerator(String serverName, NetEnvironment environment)
	{
	}

	public boolean hasMoreElements()
	{
		return !done;
	}

	public Object nextElement()
	{
		if (done) {
			throw new NoSuchElementException();
		}
		done = true;
		return "[Root]";
	}
}
