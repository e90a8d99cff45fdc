/*
 * Supplies three English description strings for the NetWare namespace display snapins through
 * ListResourceBundle key lookup.
 */
package com.novell.admin.nwcommon.snapins;

import java.util.ListResourceBundle;

public class NWCommonSnapinsResourceBundle extends ListResourceBundle
{
    public Object[][] getContents()
    {
        return contents;
    }

    /**
     * There are no s2 or s3 keys, so looking them up here throws MissingResourceException unless a
     * parent bundle supplies them.
     */
    private static final Object[][] contents =
    {
        // snapin information
        {"s1", "Novell Directory Services"},
        {"s4", "NWNamespace display snapins"},
        {"s5", "Contains the DisplayName, DisplayImage, Menu, and ExtendChildren Snapins for the NetWare Namespace"}

    }; // end of Object[][] contents

}
