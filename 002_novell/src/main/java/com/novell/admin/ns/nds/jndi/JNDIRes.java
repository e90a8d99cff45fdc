package com.novell.admin.ns.nds.jndi;

import java.util.ResourceBundle;

/**
 * The strings of the NDS namespace (JNDIResourceBundle).
 */
final class JNDIRes
{
	private static ResourceBundle bundle = ResourceBundle.getBundle("com.novell.admin.ns.nds.jndi.JNDIResourceBundle");

	private JNDIRes()
	{
	}

	static String getString(String key)
	{
		return bundle.getString(key);
	}
}
