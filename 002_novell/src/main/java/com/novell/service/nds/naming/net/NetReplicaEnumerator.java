/*
 * Finds, at construction, every partition that has a replica on the given server by walking the
 * tree depth-first from its root, then hands the names out one at a time. Directory and session
 * errors are wrapped in NSIException, which the constructor throws without declaring it.
 */
package com.novell.service.nds.naming.net;

import com.novell.service.jncp.NSIException;
import com.novell.service.session.SessionException;
import com.novell.service.session.net.NetEntryInfo;
import com.novell.service.session.net.NetService;

import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.Vector;

import javax.naming.NameClassPair;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;


/**
 * Enumerates the names of the partitions a server holds a replica of: the roots, from the tree
 * root ("[Root]") down through the containers, whose replicas include one on the server.
 */
class NetReplicaEnumerator implements Enumeration
{
	private Vector partitions = new Vector();

	private int index;

	NetReplicaEnumerator(String serverName, NetEnvironment environment)
	{
		try {
			NetService service = environment.getService();
			// The empty name stands for the tree root; the server name loses its types so it can
			// match replica names.
			collect(service.removeAllTypes(serverName), "", service, environment);
		}
		catch (NamingException e) {
			NSIException n = new NSIException(e.getMessage());
			n.setRootCause(e);
			throw n;
		}
		catch (SessionException e) {
			NSIException n = new NSIException(e.getMessage());
			n.setRootCause(e);
			throw n;
		}
	}

	private void collect(String server, String name, NetService service, NetEnvironment environment)
		throws NamingException, SessionException
	{
		for (NamingEnumeration e = new NetReplicaNameClassEnumerator(environment, name); e.hasMore();) {
			if (((NameClassPair) e.next()).getName().equalsIgnoreCase(server)) {
				// The root has an empty name and is reported as "[Root]"; other names lose their
				// types.
				partitions.addElement(name.length() == 0 ? "[Root]" : service.removeAllTypes(name));
			}
		}
		// Every entry listed under the current one is searched in turn, so parents come before
		// their children.
		NetEntryInfo[] containers = service.list(name, null, null, true);
		for (int i = 0; i < containers.length; i++) {
			collect(server, containers[i].getEntryDN(), service, environment);
		}
	}

	public boolean hasMoreElements()
	{
		return index < partitions.size();
	}

	public Object nextElement()
	{
		if (index >= partitions.size()) {
			throw new NoSuchElementException();
		}
		return partitions.elementAt(index++);
	}
}
