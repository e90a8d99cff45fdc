package com.novell.admin.nwcommon.snapins;

import java.util.ResourceBundle;

/**
 * The strings of the network namespace snapins, read from NWCommonSnapinsResourceBundle.
 */
class NWCommonSnapins
{
    static final ResourceBundle res = ResourceBundle.getBundle( "com.novell.admin.nwcommon.snapins.NWCommonSnapinsResourceBundle" );

    static String getString( String key )
    {
        return res.getString( key );
    }
}
