package com.novell.admin.ndssnapins.classes.ncpserver;

import com.novell.admin.common.exceptions.AdminError;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Resource access for the NCP server snapins.
 */
class ncpserver
{
	public static final String NAME = new String("com.novell.admin.ndssnapins.classes.ncpserver");

	//Static copy of resources
	static final ResourceBundle res = ResourceBundle.getBundle(
									 "com.novell.admin.ndssnapins.classes.ncpserver.NCPServerResourceBundle");

	/**
	 * The error code given to AdminError for any missing key.
	 */
	private static final int MISSING_RESOURCE=1;

	// Provide a string resource
	static String getString(String name)
	{
		try {
			return res.getString(name);
		}
		catch(MissingResourceException e) {
			System.out.println("The string key is -> " //$NON-NLS-1$
				+ name);
			throw new AdminError(MISSING_RESOURCE, "com.novell.admin.ndssnapins.classes.ncpserver.ncpserver"); //$NON-NLS-1$
		}
	}

	// Provide generic resources
	static Object getObject(String name)
	{
		try {
			return res.getObject(name);
		}
		catch(MissingResourceException e) {
			throw new AdminError(MISSING_RESOURCE, "com.novell.admin.ndssnapins.classes.ncpserver.ncpserver"); //$NON-NLS-1$
		}
	}
}
