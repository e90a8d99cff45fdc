/*
 * Loads the schema manager's resource bundle once, when the class is first used, and hands out its
 * strings and objects by key.
 */
package com.novell.admin.ndssnapins.schema;

import java.util.ResourceBundle;

/**
 * The schema manager's strings, read from SCHMGRResourceBundle.
 */
class schema
{
	static final ResourceBundle res = ResourceBundle.getBundle("com.novell.admin.ndssnapins.schema.SCHMGRResourceBundle");

	static String getString(String key)
	{
		return res.getString(key);
	}

	static Object getObject(String key)
	{
		return res.getObject(key);
	}
}
