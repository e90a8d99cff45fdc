/*
 * Stands in for the host web admin framework (not available here): only the members the printing
 * admin plug-in and its pages call. The host itself is standin.webadmin.Host.
 * The registered gateway configuration plug-ins, one document each (root child "id" = task id).
 */
package com.novell.emframe.dev;

import java.util.ArrayList;

import standin.webadmin.PluginRegistry;

public class GlobalRegistry
{
	public static ArrayList getGatewayConfigPlugins()
	{
		return PluginRegistry.get().documents("gatecfg");
	}
}
