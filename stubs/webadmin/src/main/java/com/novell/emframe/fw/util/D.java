/*
 * Stands in for the host web admin framework (not available here): only the members the login
 * plug-in calls. Logs a throwable with its stack trace.
 */
package com.novell.emframe.fw.util;

public class D
{
	public static void out(Throwable t)
	{
		t.printStackTrace();
	}
}
