/*
 * Looks up localized JFS strings by key; the bundle is loaded on the first getString call and kept
 * in a static field for later calls.
 */
package com.novell.admin.ns.jfs;

import java.util.ResourceBundle;

/**
 * Class JFSRes
 * ----------------------------------------------
 *
 * Description
 * -----------
 * Reads the strings of JFSResourceBundle.
 *
 * ----------------------------------------------
 */
final class JFSRes
{
	private static ResourceBundle bundle;

	static String getString(String key)
	{
		if (bundle == null)
			bundle = ResourceBundle.getBundle("com.novell.admin.ns.jfs.JFSResourceBundle");
		return bundle.getString(key);
	}
}
