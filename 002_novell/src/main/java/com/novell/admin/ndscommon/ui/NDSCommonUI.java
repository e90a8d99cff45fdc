package com.novell.admin.ndscommon.ui;

import java.util.ResourceBundle;

/**
 * Resource accessor of the directory dialogs and status bar of this package, over
 * NDSCommonUIResourceBundle; an unknown key throws MissingResourceException.
 */
class NDSCommonUI
{
    static final ResourceBundle res =
        ResourceBundle.getBundle("com.novell.admin.ndscommon.ui.NDSCommonUIResourceBundle");

    static String getString(String key)
    {
        return res.getString(key);
    }
}
