package com.novell.admin.ndssnapins.classes.organizationunit;

import com.novell.admin.common.exceptions.AdminError;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Resource accessor for this package: getString turns a key into its localized value.
 */
class organizationunit
{
	static final ResourceBundle res = ResourceBundle.getBundle( "com.novell.admin.ndssnapins.classes.organizationunit" +
		".OrganizationUnitResourceBundle");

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
			throw new AdminError( MISSING_RESOURCE, "com.novell.admin.ndssnapins.classes.organizationunit.organizationunit");
		}
	}
}
