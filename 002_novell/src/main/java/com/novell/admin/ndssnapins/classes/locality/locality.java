/*
 * Looks up localized resources for the locality pages from one ResourceBundle, loaded when the
 * class is first initialized. LocalityIdentificationSnapin reads its tab, menu, name and
 * description strings through getString. LocalityIdentificationPanel reads its field labels and
 * the save-failure message the same way. The panel reads the three size keys through getObject and
 * casts each one to Integer. A missing key becomes an AdminError with code 1 and this class's
 * name.
 */
package com.novell.admin.ndssnapins.classes.locality;

import com.novell.admin.common.exceptions.AdminError;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

class locality
{
	public static final String NAME = new String("com.novell.admin.ndssnapins.classes.locality");
	static final ResourceBundle res = ResourceBundle.getBundle( "com.novell.admin.ndssnapins.classes.locality" +
		".LocalityResourceBundle");

	/**
	*  Exception code for a missing resource
	*/
	private static final int		MISSING_RESOURCE = 1;

	static String getString(String key)
	{
		String returnStr = new String("");
		try
		{
			returnStr = res.getString(key);
		}
		catch (MissingResourceException e)
		{
			throw new AdminError( MISSING_RESOURCE, "com.novell.admin.ndssnapins.classes.locality.locality");
		}

		return returnStr;
	}

	/**
	 * Returns the raw bundle value. For RIGHT_PANEL_WIDTH, RIGHT_PANEL_HEIGHT and
	 * DESCRIPTION_HEIGHT, the panel casts the result to Integer, so the bundle must store Integer
	 * objects rather than numeric strings, or layoutControls throws ClassCastException.
	 */
	static Object getObject(String key)
	{
		Object returnObject = null;
		try
		{
			returnObject = res.getObject(key);
		}
		catch (MissingResourceException e)
		{
			throw new AdminError( MISSING_RESOURCE, "com.novell.admin.ndssnapins.classes.locality.locality");
		}

		return returnObject;
	}


	public locality(){}

	/*************************************************************************
	Here is where all of the String resources are accessed by a client through
	constants.
	**************************************************************************/

	//Snapin Factory Strings
	public static final String ID_PAGE_TAB = "ID_PAGE_TAB";
	public static final String ID_PAGE_MENU = "ID_PAGE_MENU";
	public static final String ID_PAGE_NAME = "ID_PAGE_NAME";
	public static final String ID_PAGE_DESCRIPTION = "ID_PAGE_DESCRIPTION";
	public static final String STATE = "STATE";
	public static final String STREETADDRESS = "STREETADDRESS";
	public static final String LOCATION = "LOCATION";
	public static final String DESCRIPTION = "DESCRIPTION";

	public static final String DATA_NOT_SAVED = "DATA_NOT_SAVED";
	public static final String DATA_NOT_READ = "DATA_NOT_READ";

	public static final String SERVER_OBJ_NOT_FOUND = "SERVER_OBJ_NOT_FOUND";
	public static final String ERROR = "ERROR";

	public static final String RIGHT_PANEL_WIDTH = "RIGHT_PANEL_WIDTH";
	public static final String RIGHT_PANEL_HEIGHT = "RIGHT_PANEL_HEIGHT";
	public static final String DESCRIPTION_HEIGHT = "DESCRIPTION_HEIGHT";
	public static final String DIALOG_FONT = "DIALOG_FONT";
}
