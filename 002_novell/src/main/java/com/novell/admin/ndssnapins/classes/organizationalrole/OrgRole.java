/*
 * Hands out localized values from OrgRoleResourceBundle, loaded once when the class initializes.
 * Both lookups turn a missing key into AdminError code 1, tagged with this class name, so the page
 * gets an unchecked error instead of MissingResourceException.
 */
package com.novell.admin.ndssnapins.classes.organizationalrole;

import com.novell.admin.common.exceptions.AdminError;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Resource accessor for this package, over OrgRoleResourceBundle.
 */
class OrgRole
{
    static final ResourceBundle res = ResourceBundle.getBundle( "com.novell.admin.ndssnapins.classes.organizationalrole" +
        ".OrgRoleResourceBundle");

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
            throw new AdminError( MISSING_RESOURCE, "com.novell.admin.ndssnapins.classes.organizationalrole.OrgRole");
        }
    }

    /**
     * Returns Object for resources that are not strings; OrgRoleIdentificationPanel casts its
     * width and height keys to Integer.
     */
    static Object getObject(String key)
    {
        try
        {
            return res.getObject(key);
        }
        catch (MissingResourceException e)
        {
            throw new AdminError( MISSING_RESOURCE, "com.novell.admin.ndssnapins.classes.organizationalrole.OrgRole");
        }
    }
}
