/*
 * Gives the package one shared resource bundle together with the constants for its keys. The
 * bundle is loaded once, when the class is initialised, from NAME plus ".QueueResourceBundle".
 * Because of this, a missing bundle fails the first use of the class rather than any single
 * lookup. The two lookup methods replace MissingResourceException with AdminError, which carries
 * code 1 and the class's own name. As a result, callers see one error type for any key that is
 * absent.
 */
package com.novell.admin.ndssnapins.classes.queue;

import com.novell.admin.common.exceptions.AdminError;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

class queue 
{
	public static final String NAME = new String("com.novell.admin.ndssnapins.classes.queue");
	
    /**
     * Loaded in the static initialiser; if the bundle cannot be found, the class fails to
     * initialise.
     */
    static final ResourceBundle res = ResourceBundle.getBundle( NAME + ".QueueResourceBundle" );
	private static final int MISSING_RESOURCE = 1;
	/** Page General name**/
	public static final String ID_PAGE_TAB = "ID_PAGE_TAB";
	public static final String ID_PAGE_MENU = "ID_PAGE_MENU";
	public static final String ID_PAGE_NAME = "ID_PAGE_NAME";
	public static final String ID_PAGE_DESCRIPTION = "ID_PAGE_DESCRIPTION";

	//fields information
	public static final String VOLUME = "VOLUME";
	public static final String VERSION = "VERSION";
	
	public static final String QUEUE_NAME = "QUEUE_NAME";
	public static final String OTHER_NAME = "OTHER_NAME";
	public static final String LOCATION = "LOCATION";
	public static final String DEPARTMENT = "DEPARTMENT";
	public static final String ORGANIZATION = "ORGANIZATION";
	public static final String DESCRIPTION = "DESCRIPTION";
	public static final String DATA_NOT_SAVED = "DATA_NOT_SAVED";
    public static final String DATA_NOT_READ = "DATA_NOT_READ";
	public static final String OPERATOR_FLAGS="OPERATOR_FLAGS";
	public static final String ALLOW_USER="ALLOW_USER";
	public static final String ALLOW_SERVICE="ALLOW_SERVICE";
	public static final String ALLOW_ATTACH="ALLOW_ATTACH";
	public static final String SNAPIN_NAME="SNAPIN_NAME";
	public static final String INVALID_OBJECT="INVALID_OBJECT";
	public static final String SNAPIN_DESC="SNAPIN_DESC";
	public static final String QUEUE_VOL="QUEUE_VOL";
	public static final String SERVER_OBJ_NOT_FOUND = "SERVER_OBJ_NOT_FOUND";
	public static final String ERROR="ERROR";
	/**
	 * These three keys map to Integer values and belong with getObject, not getString.
	 */
	public static final String RIGHT_PANEL_WIDTH = "RIGHT_PANEL_WIDTH";
	public static final String RIGHT_PANEL_HEIGHT = "RIGHT_PANEL_HEIGHT";
	public static final String DESCRIPTION_HEIGHT = "DESCRIPTION_HEIGHT";
		/** Page Membership name**/
	public static final String MEMBERSHIP_PAGE_TAB = "MEMBERSHIP_PAGE_TAB";
	public static final String MEMBERSHIP_PAGE_MENU = "MEMBERSHIP_PAGE_MENU";
	public static final String MEMBERSHIP_PAGE_NAME = "MEMBERSHIP_PAGE_NAME";
	public static final String MEMBERSHIP_PAGE_DESCRIPTION = "MEMBERSHIP_PAGE_DESCRIPTION";
	public static final String MEMBERSHIPS = "MEMBERSHIPS";
		/** Page Operators name**/
	public static final String OPERATOR_PAGE_TAB = "OPERATOR_PAGE_TAB";
	public static final String OPERATOR_PAGE_MENU = "OPERATOR_PAGE_MENU";
	public static final String OPERATOR_PAGE_NAME = "OPERATOR_PAGE_NAME";
	public static final String OPERATOR_PAGE_DESCRIPTION = "OPERATOR_PAGE_DESCRIPTION";
	public static final String OPERATORS = "OPERATORS";
		/** Page Assignments name**/
	public static final String ASSIGNMENT_PAGE_TAB = "ASSIGNMENT_PAGE_TAB";
	public static final String ASSIGNMENT_PAGE_MENU = "ASSIGNMENT_PAGE_MENU";
	public static final String ASSIGNMENT_PAGE_NAME = "ASSIGNMENT_PAGE_NAME";
	public static final String ASSIGNMENT_PAGE_DESCRIPTION = "ASSIGNMENT_PAGE_DESCRIPTION";
	public static final String AUTHORIZED_PRINT_SERVERS = "AUTHORIZED_PRINT_SERVERS";
	public static final String PRINTERS_SERVICING_QUEUE = "PRINTERS_SERVICING_QUEUE";
	public static final String ASSIGNMENTS = "ASSIGNMENTS";

	/**
	* Font to use in dialogs
	*
	*/
	public static final String DIALOG_FONT	= "DIALOG_FONT";

	/**
	* Looks up a single resource string by its key.
	* @param key Key of the string to return
	* @return String
	* @exception AdminError if resource cannot be found
	*/
	static String getString( String key )
	{
		String rval = "";
		try
		{
			// Keys are matched exactly. A found value is returned as is; a missing one is reported
			// below.
			rval = res.getString(key);
		}
		catch (MissingResourceException e)
		{
			// The error names this class rather than the missing key.
			throw new AdminError(MISSING_RESOURCE, NAME + ".queue");
		}
		
		return rval;
	}

	/**
	* Looks up a single resource object by its key.
	* @param key Key of the object to return
	* @return Object
	* @exception AdminError if resource cannot be found
	*/
	static Object getObject( String key )
	{
		Object rval = null;
		try
		{
			// Returns whatever type the bundle stores, such as the Integer panel sizes, and the
			// caller must cast it.
			rval =  res.getObject(key);
		}
		catch (MissingResourceException e)
		{
			throw new AdminError(MISSING_RESOURCE, NAME + ".queue");
		}
		
		return rval;
	}
}//queue
