package com.novell.admin.fssnapins;

import java.util.ResourceBundle;

/**
 * Localization access.
 */

public class FileSystem
{
    /** Package name */
    public static final String NAME = new String("com.novell.admin.fssnapins");
    /**
     * Loaded once when the class initializes. A missing key makes getString and getObject throw
     * MissingResourceException.
     */
    private static ResourceBundle res = ResourceBundle.getBundle("com.novell.admin.fssnapins.FileSystemResourceBundle");

    /**
     * Get a string from the resource bundle
     */
    public static String getString(String name)
    {
	return res.getString(name);
    }

    /**
     * Get an object from the resource bundle
     */
    public static Object getObject(String name)
    {
	return res.getObject(name);
    }

}
