/*
 * Maps symbolic keys to entries of one resource bundle for the computer snapins. The bundle is
 * loaded once, when the class is first initialized, and every caller shares it through the two
 * static lookups. Each public String constant holds its own name as its value, so callers pass the
 * constant as the key. A key missing from the bundle reaches the caller as an AdminError instead
 * of a MissingResourceException.
 */
package com.novell.admin.ndssnapins.classes.computer;

import com.novell.admin.common.exceptions.AdminError;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Resource access for the computer snapins.
 */
class computer
{
	/**
	 * Built with new String, so this is a separate object from the equal literal; compare it with
	 * equals, not ==.
	 */
	public static final String NAME = new String("com.novell.admin.ndssnapins.classes.computer");

	//Static copy of resources
	static final ResourceBundle res = ResourceBundle.getBundle(
									 "com.novell.admin.ndssnapins.classes.computer.ComputerResourceBundle");
  
	/**
	 * Error code given to AdminError by both lookups whenever a key is absent from the bundle.
	 */
	private static final int MISSING_RESOURCE=1;
	/**
	 * Bundle keys, each spelled the same as its constant name; the constant is the key, not the
	 * text the user sees.
	 */
	public static final String CANCEL = "CANCEL";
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
	public static final String CRT_SNAPIN_LABEL = "CRT_SNAPIN_LABEL";
	public static final String CRT_SNAPIN_TOOLTIP = "CRT_SNAPIN_TOOLTIP";
	public static final String CRT_SNAPIN_NAME = "CRT_SNAPIN_NAME";
	public static final String CRT_SNAPIN_DESC = "CRT_SNAPIN_DESC";
	public static final String CRT_SNAPIN_MNEMONIC = "CRT_SNAPIN_MNEMONIC";
	public static final String CRT_SNAPIN_RIGHTS = "CRT_SNAPIN_RIGHTS";
	public static final String OBJ_ALREADY_EXISTS = "OBJ_ALREADY_EXISTS";
	public static final String CREATE_NSOBJ_VETOED = "CREATE_NSOBJ_VETOED";
	public static final String CREATE_COMP_FAILED = "CREATE_COMP_FAILED";
	public static final String CREATE_COMPUTER_TITLE = "CREATE_COMPUTER_TITLE";
	public static final String COMPUTER_NAME = "COMPUTER_NAME";
	public static final String CREATE_ANOTHER_COMPUTER = "CREATE_ANOTHER_COMPUTER";
	public static final String INVALID_CON_FOR_COMPUTER = "INVALID_CON_FOR_COMPUTER";
	public static final String INVALID_OWNER_DN = "INVALID_OWNER_DN";
	public static final String INVALID_SERVER_DN = "INVALID_SERVER_DN";
	public static final String CRT_COMPUTER_FAIL = "CRT_COMPUTER_FAIL";
	public static final String CRT_COMPUTER_DLG_FAIL = "CRT_COMPUTER_DLG_FAIL";
	public static final String CREATE_COMPUTER_HELP = "CREATE_COMPUTER_HELP";
	public static final String DESCRIPTION = "DESCRIPTION";
	public static final String OTHER_NAME = "OTHER_NAME";
	public static final String OWNER = "OWNER";
	public static final String LOCATION = "LOCATION";
	public static final String DEPARTMENT = "DEPARTMENT";
	public static final String SERIAL_NUMBER = "SERIAL_NUMBER";
	public static final String SERVER = "SERVER";
	public static final String ORGANIZATION = "ORGANIZATION";
	/**
	 * The identification snapin passes literal strings equal to these values, so its tab, menu,
	 * name and description come from these four entries.
	 */
	public static final String ID_PAGE_TAB = "ID_PAGE_TAB";
	public static final String ID_PAGE_MENU = "ID_PAGE_MENU";
	public static final String ID_PAGE_NAME = "ID_PAGE_NAME";
	public static final String ID_PAGE_DESCRIPTION = "ID_PAGE_DESCRIPTION";
	public static final String ADD_SELF = "ADD_SELF";
	public static final String SELF_EXISTS = "SELF_EXISTS";
	public static final String VOLUMES = "VOLUMES";
	public static final String FIND = "FIND";
	public static final String SHOW = "SHOW";
	public static final String HIDE = "HIDE";
	public static final String FILES_AND_DIR = "FILES_AND_DIR";
	public static final String TYPE = "TYPE";
	public static final String VOLUME_NAME = "VOLUME_NAME";
	public static final String FILE_OR_DIR = "FILE_OR_DIR";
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
	public static final String RIGHTS_PAGE_TAB = "RIGHTS_PAGE_TAB";
	public static final String RIGHTS_PAGE_MENU = "RIGHTS_PAGE_MENU";
	public static final String RIGHTS_PAGE_NAME = "RIGHTS_PAGE_NAME";
	public static final String RIGHTS_PAGE_DESCRIPTION = "RIGHTS_PAGE_DESCRIPTION";
	/**
	 * Entries for sizes and fonts can be read with getObject, which, unlike getString, does not
	 * require the stored value to be a String.
	 */
	public static final String RIGHT_PANEL_WIDTH = "RIGHT_PANEL_WIDTH";
	public static final String RIGHT_PANEL_HEIGHT = "RIGHT_PANEL_HEIGHT";
	public static final String DESCRIPTION_HEIGHT = "DESCRIPTION_HEIGHT";
	public static final String DIALOG_FONT = "DIALOG_FONT";

	// Provide a string resource
	static String getString(String name)
	{
		// ResourceBundle.getString searches the bundle's parent chain before a key counts as
		// missing; a value that is not a String raises ClassCastException, which is not caught
		// here and reaches the caller.
		try {
			return res.getString(name);
		}
		catch(MissingResourceException e) {
			// The key is printed first because the AdminError thrown next carries only the error
			// code and this class name, not the key.
			System.out.println("The string key is -> " //$NON-NLS-1$
				+ name); 
			// The MissingResourceException is not passed on, so callers see only the package's
			// AdminError.
			throw new AdminError(MISSING_RESOURCE, "com.novell.admin.ndssnapins.classes.computer.computer"); //$NON-NLS-1$
		}
	}

	// Provide generic resources
	static Object getObject(String name)
	{	
		// Returns the stored object as is; callers cast it to the type they expect.
		try {
			return res.getObject(name);
		}
		catch(MissingResourceException e) {
			// Unlike getString, no key is printed on a miss, so the failing key cannot be told
			// from the error alone.
			throw new AdminError(MISSING_RESOURCE, "com.novell.admin.ndssnapins.classes.computer.computer"); //$NON-NLS-1$

		}
	}
}
