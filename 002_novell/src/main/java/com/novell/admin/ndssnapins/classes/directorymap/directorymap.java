/*
 * Hands out localized values from DirectoryMapResourceBundle, loaded once into a static field. A
 * missing key becomes AdminError code 1, tagged with this class name, instead of
 * MissingResourceException.
 */
package com.novell.admin.ndssnapins.classes.directorymap;

import com.novell.admin.common.exceptions.AdminError;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Resource accessor for this package, over DirectoryMapResourceBundle.
 */
class directorymap
{
	static final ResourceBundle res = ResourceBundle.getBundle( "com.novell.admin.ndssnapins.classes.directorymap" +
		".DirectoryMapResourceBundle");

	/**
	*  Exception code for a missing resource
	*/
	private static final int		MISSING_RESOURCE = 1;

	static String getString(String key)
	{
		try
		{
			return res.getString(key);
		}
		catch (MissingResourceException e)
		{
			throw new AdminError( MISSING_RESOURCE, "com.novell.admin.ndssnapins.classes.directorymap.directorymap");
		}
	}

	/**
	 * Used for values that are not strings; the identification page casts its size keys to
	 * Integer.
	 */
	static Object getObject(String key)
	{
		try
		{
			return res.getObject(key);
		}
		catch (MissingResourceException e)
		{
			throw new AdminError( MISSING_RESOURCE, "com.novell.admin.ndssnapins.classes.directorymap.directorymap");
		}
	}
}
