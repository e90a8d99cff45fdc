/*
 * Tests how the network namespace lists trees and servers from its root, with the nds.servers
 * property adding a server name to those found and cleared after each test.
 */
package com.novell.admin.ns.nw;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryEnumeration;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * The network namespace lists the trees and servers the requester's discovery finds (the
 * stand-in answers from its settings).
 */
class NetworkNamespaceTest
{
	@AfterEach
	void clear()
	{
		System.clearProperty("nds.servers");
	}

	/**
	 * Each child becomes "name:type" in listing order, and the assertions rely on that order.
	 */
	static List<String> children(NetWareNamespace ns, ObjectEntry oE) throws Exception
	{
		List<String> names = new ArrayList<>();
		for (ObjectEntryEnumeration e = ns.getChildren(oE); e.hasMoreElements();)
		{
			ObjectEntry child = e.next();
			names.add(child.getName() + ":" + child.getObjectType().getName());
		}
		return names;
	}

	@Test
	void listsTreesAndServers() throws Exception
	{
		System.setProperty("nds.servers", "FS2");
		NetWareNamespace ns = new NetWareNamespace();
		ObjectEntry root = ns.getObjectEntry("");
		// The root lists only the Trees entry.
		assertEquals(List.of("Trees:Trees"), children(ns, root));
		assertEquals(List.of("ACME_TREE:Tree"), children(ns, ns.getObjectEntry("Trees")));
		// Servers is looked up by name although the root does not list it, and its children are
		// the server that is always present followed by FS2 from the property.
		assertEquals(List.of("ACME_SERVER:Server", "FS2:Server"), children(ns, ns.getObjectEntry("Servers")));
	}
}
