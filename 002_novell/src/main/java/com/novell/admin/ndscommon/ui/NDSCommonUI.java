package com.novell.admin.ndscommon.ui;

import java.util.ResourceBundle;

/**
 * The strings of the directory dialogs, read from NDSCommonUIResourceBundle.
 */
class NDSCommonUI
{
    static final ResourceBundle res = ResourceBundle.getBundle( "com.novell.admin.ndscommon.ui.NDSCommonUIResourceBundle" );

    static String getString( String key )
    {
        return res.getString( key );
    }
}
