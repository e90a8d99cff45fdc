package com.novell.application.console.shell;

import java.security.Permission;

/**
 * The shell's security manager: it permits everything, so snapins run with the rights of the
 * shell; installing it keeps the start sequence as it is on JDK 17.
 */
public class ConsoleSecurityManager extends SecurityManager
{
	public void checkPermission(Permission perm)
	{
	}

	public void checkPermission(Permission perm, Object context)
	{
	}
}
