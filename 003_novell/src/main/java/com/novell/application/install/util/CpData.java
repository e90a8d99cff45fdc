package com.novell.application.install.util;

import java.util.Hashtable;

/**
 * Values the install hands between its parts without writing them to the response file, such
 * as the administrator's ID ("adminID") and, under the user's name, the password. A value can
 * also be given to the program as the system property "ni.cpdata.<key>".
 */
public class CpData
{
	static Hashtable data = new Hashtable();

	public static void putData(String key, String value)
	{
		if (key != null && value != null)
			data.put(key, value);
	}

	public static String getData(String key)
	{
		if (key == null)
			return null;
		String v = (String) data.get(key);
		return v != null ? v : System.getProperty("ni.cpdata." + key);
	}
}
