/*
 * Replaces the print services client API com.novell.service.ndps (not available here): only the
 * members the web admin plug-in (007/008) and the login plug-in (041) call. Managers, printer
 * agents and resource managers (brokers) are kept in memory for the life of the JVM.
 * Directory work of the print services: removes a printer object through the tree's namespace.
 */
package com.novell.service.ndps;

import com.novell.admin.ns.AdminNamespace;
import com.novell.application.console.snapin.ObjectEntry;

public class NDSObjectUtil
{
	private final ObjectEntry tree;

	NDSObjectUtil(ObjectEntry tree)
	{
		this.tree = tree;
	}

	public void deletePrinterObject(String printerDN)
	{
		try
		{
			AdminNamespace ns = (AdminNamespace) tree.getNamespace();
			ns.delete(ns.getObjectEntry(tree, printerDN));
		}
		catch (Exception e)
		{
			throw new NDPSException(e.toString(), e);
		}
	}
}
