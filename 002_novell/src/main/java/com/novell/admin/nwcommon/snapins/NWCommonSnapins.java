package com.novell.admin.nwcommon.snapins;

import java.util.ResourceBundle;

/**
 * Localization access.
 */

public class NWCommonSnapins
{
    private static ResourceBundle res = ResourceBundle.getBundle("com.novell.admin.nwcommon.snapins.NWCommonSnapinsResourceBundle");

    /**
     * Get a string from the resource bundle
     */
    public static String getString(String name)
    {
	return res.getString(name);
    }
}
