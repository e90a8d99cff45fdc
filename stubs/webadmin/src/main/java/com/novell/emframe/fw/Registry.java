/*
 * Stands in for the host web admin framework (not available here): only the members the printing
 * admin plug-in calls. The registered printer control plug-ins, one document each (root child "id").
 */
package com.novell.emframe.fw;

import java.util.ArrayList;

import standin.webadmin.PluginRegistry;

public class Registry
{
	private static final Registry GLOBAL = new Registry();

	public static Registry getRegistry(String name)
	{
		return GLOBAL;
	}

	public ArrayList getPrinterControlPlugins()
	{
		return PluginRegistry.get().documents("printercontrol");
	}
}
