/*
 * Stands in for the host web admin framework (not available here): only the members the printing
 * admin plug-in and its pages call. The host itself is standin.webadmin.Host.
 * Debug switch of the plug-ins: on with -Demframe.debug=true.
 */
package com.novell.emframe.dev;

public class D
{
	public static boolean isDebugEnabled()
	{
		return Boolean.getBoolean("emframe.debug");
	}
}
