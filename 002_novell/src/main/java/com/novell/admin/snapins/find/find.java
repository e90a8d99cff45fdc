/*
 * Looks up localized find strings by key in a bundle loaded once when the class initializes.
 */
package com.novell.admin.snapins.find;

import java.util.ResourceBundle;

/**
 * The find/filter strings, read from FindResourceBundle.
 */
class find
{
    static final ResourceBundle res = ResourceBundle.getBundle( "com.novell.admin.snapins.find.FindResourceBundle" );

    static String getString( String key )
    {
        return res.getString( key );
    }
}
