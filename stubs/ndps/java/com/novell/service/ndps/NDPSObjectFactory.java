/*
 * Replaces the print services client API com.novell.service.ndps (not available here): only the
 * members the web admin plug-in (007/008) and the login plug-in (041) call. Managers, printer
 * agents and resource managers (brokers) are kept in memory for the life of the JVM.
 * Hands out the managers, agents and resource managers by name; the same name gives the same
 * object. A manager's primary resource manager (broker) is -Dndps.broker, else "Broker" in the
 * manager's container; its server version is -Dndps.serverVersion (default 5.70.2); the tree is
 * -Dndps.tree (default TREE). The directory is reached through the tree entry given here.
 */
package com.novell.service.ndps;

import com.novell.application.console.snapin.ObjectEntry;

import java.util.HashMap;
import java.util.Map;

public class NDPSObjectFactory
{
	private static final Map managers = new HashMap();
	private static final Map resourceManagers = new HashMap();

	private final ObjectEntry tree;

	public NDPSObjectFactory(ObjectEntry tree)
	{
		this.tree = tree;
	}

	/** "TREE/.Printers.acme" and "printers.acme" name the same object. */
	static String key(String name)
	{
		String key = name.substring(name.indexOf('/') + 1);
		return (key.startsWith(".") ? key.substring(1) : key).toLowerCase();
	}

	static String tree()
	{
		return System.getProperty("ndps.tree", "TREE");
	}

	public NDPSManager createNDPSManager(String managerDN)
	{
		synchronized (managers)
		{
			NDPSManager manager = (NDPSManager) managers.get(key(managerDN));
			if (manager == null)
			{
				String dn = managerDN.substring(managerDN.indexOf('/') + 1);
				dn = dn.startsWith(".") ? dn.substring(1) : dn;
				String container = dn.indexOf('.') < 0 ? "" : dn.substring(dn.indexOf('.'));
				manager = new NDPSManager(dn, System.getProperty("ndps.broker", "Broker" + container),
					version(System.getProperty("ndps.serverVersion", "5.70.2")));
				managers.put(key(managerDN), manager);
			}
			return manager;
		}
	}

	public PrinterAgent createPrinterAgent(NDPSManager manager, String name)
	{
		return manager.agent(name);
	}

	public ResourceManager createResourceManager(String name)
	{
		synchronized (resourceManagers)
		{
			ResourceManager rms = (ResourceManager) resourceManagers.get(key(name));
			if (rms == null)
			{
				rms = new ResourceManager(name.substring(name.indexOf('/') + 1));
				resourceManagers.put(key(name), rms);
			}
			return rms;
		}
	}

	public NDSObjectUtil createNDSObjectUtil()
	{
		return new NDSObjectUtil(tree);
	}

	/** "5.70.2" as the server reports it: major, minor and revision in the upper three bytes. */
	static int version(String version)
	{
		String[] parts = version.split("\\.");
		int value = 0;
		for (int i = 0; i < 3; i++)
			value |= (i < parts.length ? Integer.parseInt(parts[i]) : 0) << (24 - 8 * i);
		return value;
	}
}
