/*
 * Maps resource keys for the group snap-in pages to localized strings and objects held in one
 * ResourceBundle. Callers in this package pass one of the public constants to getString or
 * getObject. Each constant's value is identical to its own name. A key absent from the bundle
 * surfaces as an AdminError carrying code 1 and this class's qualified name, instead of a
 * MissingResourceException. The constants are grouped under comments naming the dialog or page
 * that uses them.
 */
package com.novell.admin.ndssnapins.classes.group;

import com.novell.admin.common.exceptions.AdminError;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

class group
{
	public static final String NAME = new String("com.novell.admin.ndssnapins.classes.group");
	/**
	 * The key constants are compile-time constants, so referencing them does not initialize this
	 * class and does not load the bundle. The first call to getString or getObject, or a read of
	 * NAME or res, does load it. If the bundle cannot be found at that point, class initialization
	 * fails with ExceptionInInitializerError.
	 */
	static final ResourceBundle res = ResourceBundle.getBundle( "com.novell.admin.ndssnapins.classes.group" +
		".GroupResourceBundle");

	/**
	*  Exception code for a missing resource
	*/
	private static final int		MISSING_RESOURCE = 1;

	/**
	 * Returns the bundle's string for key, or throws AdminError when the key is absent. The
	 * empty-string initial value is never returned, because the try either assigns or throws. A
	 * null key makes ResourceBundle.getString throw NullPointerException, and a non-String value
	 * throws ClassCastException; neither is caught here.
	 */
	static String getString(String key)
	{
		String returnStr = new String("");
		try
		{
			returnStr = res.getString(key);
		}
		catch (MissingResourceException e)
		{
			// Neither the caught exception nor the missing key is passed on, so the failing key
			// has to be traced from the caller.
			throw new AdminError( MISSING_RESOURCE, "com.novell.admin.ndssnapins.classes.group.group");
		}

		return returnStr;
	}

	/**
	 * Works the same way as getString but returns the value without a type check. Callers cast the
	 * result themselves, so a value of the wrong type fails at the caller's cast rather than here.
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
			throw new AdminError( MISSING_RESOURCE, "com.novell.admin.ndssnapins.classes.group.group");
		}

		return returnObject;
	}


	/**
	 * Every member is static, so an instance carries no state and is never needed to call the
	 * lookups.
	 */
	public group(){}



	/*************************************************************************
	Here is where all of the String resources are accessed by a client through
	constants.
	**************************************************************************/

	//Common Strings
	public static final String CANCEL = "CANCEL";
	/**
	 * Adding a key constant needs a matching entry in GroupResourceBundle; otherwise the first
	 * lookup of it throws AdminError.
	 */
	public static final String CLOSE = "CLOSE";
	public static final String CREATE = "CREATE";
	public static final String ERROR = "ERROR";
	public static final String DEFINE_ADDITIONAL_P = "DEFINE_ADDITIONAL_P";
	public static final String HELP = "HELP";
	public static final String OK = "OK";
	public static final String EDIT = "EDIT";
	public static final String DELETE = "DELETE";
	public static final String ADD = "ADD";
	public static final String INFORMATION = "INFORMATION";
	public static final String OP_SUCCESS = "OP_SUCCESS";
	public static final String LOGIN_FAILED = "LOGIN_FAILED";
	public static final String DATA_NOT_SAVED = "DATA_NOT_SAVED";

	//Snapin Factory Strings
	public static final String CRT_SNAPIN_LABEL = "CRT_SNAPIN_LABEL";
	public static final String CRT_SNAPIN_TOOLTIP = "CRT_SNAPIN_TOOLTIP";
	public static final String CRT_SNAPIN_NAME = "CRT_SNAPIN_NAME";
	public static final String CRT_SNAPIN_DESC = "CRT_SNAPIN_DESC";
	public static final String CRT_SNAPIN_MNEMONIC = "CRT_SNAPIN_MNEMONIC";
	public static final String CRT_SNAPIN_RIGHTS = "CRT_SNAPIN_RIGHTS";

	//NSPIException Error Messages
	public static final String OBJ_ALREADY_EXISTS = "OBJ_ALREADY_EXISTS";

	//ND Create/Mem Error Messages
	public static final String CREATE_NSOBJ_VETOED = "CREATE_NSOBJ_VETOED";
	public static final String CREATE_COMP_FAILED = "CREATE_COMP_FAILED";

	//Create Dialogs
	public static final String CREATE_GROUP_TITLE = "CREATE_GROUP_TITLE";
	public static final String GROUP_NAME = "GROUP_NAME";

	public static final String CREATE_ANOTHER_GROUP = "CREATE_ANOTHER_GROUP";
	public static final String INVALID_CON_FOR_GROUP = "INVALID_CON_FOR_GROUP";
	public static final String INVALID_OWNER_DN = "INVALID_OWNER_DN";

	public static final String CRT_GROUP_FAIL = "CRT_GROUP_FAIL";
	public static final String CRT_GROUP_DLG_FAIL = "CRT_GROUP_DLG_FAIL";

	public static final String CREATE_GROUP_HELP = "CREATE_GROUP_HELP";

	//Add Member Dialog
	public static final String DESCRIPTION = "DESCRIPTION";
	public static final String OTHER_NAME = "OTHER_NAME";
	public static final String OWNER = "OWNER";
	public static final String LOCATION = "LOCATION";
	public static final String DEPARTMENT = "DEPARTMENT";
	public static final String ORGANIZATION = "ORGANIZATION";

	//Identification Page parameters
	public static final String ID_PAGE_TAB = "ID_PAGE_TAB";
	public static final String ID_PAGE_MENU = "ID_PAGE_MENU";
	public static final String ID_PAGE_NAME = "ID_PAGE_NAME";
	public static final String ID_PAGE_DESCRIPTION = "ID_PAGE_DESCRIPTION";

	//AddSelfDialog Error Messages
	public static final String ADD_SELF = "ADD_SELF";
	public static final String SELF_EXISTS = "SELF_EXISTS";

	//FileSystem Address Dialogs
	public static final String VOLUMES = "VOLUMES";
	public static final String FIND = "FIND";
	public static final String SHOW = "SHOW";
	public static final String HIDE = "HIDE";
	public static final String FILES_AND_DIR = "FILES_AND_DIR";
	public static final String TYPE = "TYPE";
	public static final String VOLUME_NAME = "VOLUME_NAME";
	public static final String FILE_OR_DIR = "FILE_OR_DIR";

	//AddVolumeDialog
	public static final String PATH = "PATH";
	public static final String RIGHTS = "RIGHTS";
	public static final String SUPERVISOR = "SUPERVISOR";
	public static final String FILE_SCAN = "FILE_SCAN";
	public static final String READ = "READ";
	public static final String ERASE = "ERASE";
	public static final String ACCESS_CONTROL = "ACCESS_CONTROL";
	public static final String WRITE = "WRITE";
	public static final String MODIFY = "MODIFY";
	public static final String EFFECTIVE_RIGHTS = "EFFECTIVE_RIGHTS";

	//Rights Page parameters
	public static final String RIGHTS_PAGE_TAB = "RIGHTS_PAGE_TAB";
	public static final String RIGHTS_PAGE_MENU = "RIGHTS_PAGE_MENU";
	public static final String RIGHTS_PAGE_NAME = "RIGHTS_PAGE_NAME";
	public static final String RIGHTS_PAGE_DESCRIPTION = "RIGHTS_PAGE_DESCRIPTION";

	/**
	 * The locality page reads keys with these same names through getObject and casts them to
	 * Integer. If this bundle stores them the same way, calling getString on them throws
	 * ClassCastException.
	 */
	public static final String RIGHT_PANEL_WIDTH = "RIGHT_PANEL_WIDTH";
	public static final String RIGHT_PANEL_HEIGHT = "RIGHT_PANEL_HEIGHT";
	public static final String DESCRIPTION_HEIGHT = "DESCRIPTION_HEIGHT";
	public static final String DIALOG_FONT = "DIALOG_FONT";

}
