package com.novell.application.install.util;

import java.io.File;
import java.text.DecimalFormat;

/**
 * Platform helpers of the install engine.
 */
public class Util
{
	/** The server OS that loads server modules. */
	public static final int NETWARE = 1;
	/** Windows (registry, drive letters). */
	public static final int WINDOWS = 2;
	/** Any other system, e.g. Linux: the server-OS and Windows branches are skipped. */
	public static final int OTHER = 3;

	/**
	 * Returns 1 on the server OS, 2 on Windows and 3 elsewhere.
	 */
	public static int getOStype()
	{
		String os = System.getProperty("os.name", "");
		if (os.startsWith("NetWare"))
			return NETWARE;
		if (os.startsWith("Windows"))
			return WINDOWS;
		return OTHER;
	}

	public static String getFileSeparator()
	{
		return File.separator;
	}

	public static String getSystemAttribute(String name)
	{
		return System.getProperty(name);
	}

	/**
	 * Formats a byte count as megabytes with two decimals, more for a size below them, e.g.
	 * 1572864 gives "1.50" and 633 gives "0.0006".
	 */
	public static String formatMB(long bytes)
	{
		return new DecimalFormat("0.00##").format(bytes / (1024.0 * 1024.0));
	}

	public static void delay(long millis)
	{
		try
		{
			Thread.sleep(millis);
		}
		catch (InterruptedException e)
		{
			Thread.currentThread().interrupt();
		}
	}
}
