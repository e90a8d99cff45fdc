/*
 * Gives the country snapins access to one shared resource bundle, loaded once when the class is
 * initialized. Each constant is a key whose value is its own name. getString returns texts such as
 * the page labels, while getObject returns entries the identification panel casts to Integer for
 * its sizes. Any missing key becomes an AdminError.
 */
package com.novell.admin.ndssnapins.classes.country;

import com.novell.admin.common.exceptions.AdminError;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Resource access for the country snapins.
 */
class country
{
	public static final String NAME = new String("com.novell.admin.ndssnapins.classes.country");

	//Static copy of resources
	static final ResourceBundle res = ResourceBundle.getBundle(
								"com.novell.admin.ndssnapins.classes.country.CountryResourceBundle");
  
	private static final int MISSING_RESOURCE=1;
	public static final String ID_PAGE_TAB = "ID_PAGE_TAB";
	public static final String ID_PAGE_MENU = "ID_PAGE_MENU";
	public static final String ID_PAGE_NAME = "ID_PAGE_NAME";
	public static final String ID_PAGE_DESCRIPTION = "ID_PAGE_DESCRIPTION";
	public static final String DESCRIPTION = "DESCRIPTION";
	public static final String DATA_NOT_SAVED = "DATA_NOT_SAVED";
	public static final String RIGHT_PANEL_WIDTH = "RIGHT_PANEL_WIDTH";
	public static final String RIGHT_PANEL_HEIGHT = "RIGHT_PANEL_HEIGHT";
	public static final String DESCRIPTION_HEIGHT = "DESCRIPTION_HEIGHT";
	public static final String DIALOG_FONT = "DIALOG_FONT";

	// Provide a string resource
	static String getString(String name)
	{
		try {
			return res.getString(name);
		}
		catch(MissingResourceException e) {
			// Unlike the computer lookup, the missing key is not printed, so only this class name
			// in the AdminError shows where the lookup failed.
			throw new AdminError(MISSING_RESOURCE, "com.novell.admin.ndssnapins.classes.country.country"); //$NON-NLS-1$
		}
	}

	// Provide generic resources
	static Object getObject(String name)
	{	
		try {
			return res.getObject(name);
		}
		catch(MissingResourceException e) {
			throw new AdminError(MISSING_RESOURCE, "com.novell.admin.ndssnapins.classes.country.country"); //$NON-NLS-1$
		}
	}
}
