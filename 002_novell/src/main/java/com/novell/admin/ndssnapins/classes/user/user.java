/*
 * Holds resource key names and looks up localized strings and objects for the user pages. The
 * bundle named NAME plus ".UserResourceBundle" is loaded once when the class is initialized, and
 * getString and getObject read from that one shared instance. Each key constant's value equals its
 * own name, so callers such as IntruderLockoutPanel can pass either the constant or the same
 * literal. A key absent from the bundle is reported as an AdminError built from MISSING_RESOURCE
 * and this class's qualified name.
 */
package com.novell.admin.ndssnapins.classes.user;

import com.novell.admin.common.exceptions.AdminError;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Package-private and entirely static, so only classes in this package use these lookups and no
 * instance is needed.
 */
class user
{
  //static value
  public static final String NAME = new String("com.novell.admin.ndssnapins.classes.user");
  /**
   * Loaded with the default locale during static initialization. If no bundle of that name exists,
   * getBundle throws MissingResourceException, which surfaces as ExceptionInInitializerError on
   * the first call to getString or getObject.
   */
  static final ResourceBundle res = ResourceBundle.getBundle(NAME +".UserResourceBundle");
  //internal errors
  private static final int MISSING_RESOURCE = 1;
  //common button labels and messages
  public static final String CANCEL = "CANCEL";
  /**
   * Values match the constant names, so each constant doubles as the bundle key it stands for.
   */
  public static final String CLOSE = "CLOSE";
  public static final String CREATE = "CREATE";
  public static final String DEFINE_ADDITIONAL_P="DEFINE_ADDITIONAL_P";
  public static final String HELP = "HELP";
  public static final String OK  = "OK";
  public static final String ERROR = "ERROR";
  public static final String DATA_NOT_SAVED  = "DATA_NOT_SAVED";
  public static final String DATA_ON_PAGE_MAY_NOT_BE_VALID = "DATA_ON_PAGE_MAY_NOT_BE_VALID";
  public static final String CRT_SNAPIN_LABEL="CRT_SNAPIN_LABEL";
  public static final String CRT_SNAPIN_TOOLTIP="CRT_SNAPIN_TOOLTIP";
  public static final String CRT_SNAPIN_NAME="CRT_SNAPIN_NAME";
  public static final String CRT_SNAPIN_DESC="CRT_SNAPIN_DESC";
  public static final String CRT_SNAPIN_MNEMONIC="CRT_SNAPIN_MNEMONIC";
  public static final String CRT_SNAPIN_RIGHTS="CRT_SNAPIN_RIGHTS";
  public static final String CREATE_NSOBJ_VETOED="CREATE_NSOBJ_VETOED";
  public static final String CREATE_COMP_FAILED="CREATE_COMP_FAILED";
  public static final String CREATE_USER_TITLE = "CREATE_USER_TITLE";
  public static final String OBJ_ALREADY_EXISTS = "OBJ_ALREADY_EXISTS";
  public static final String LOGIN_NAME	= "LOGIN_NAME";
  public static final String LAST_NAME  = "LAST_NAME";
  public static final String UNIQUE_ID  = "UNIQUE_ID";
  public static final String NO_LAST_NAME="NO_LAST_NAME";
  public static final String USE_TEMPLATE = "USE_TEMPLATE";
  public static final String TEMPLATE_NOT_FOUND = "TEMPLATE_NOT_FOUND";
  public static final String NOT_A_TEMPLATE = "NOT_A_TEMPLATE";
  public static final String CREATE_HOME_DIR = "CREATE_HOME_DIR";
  public static final String DIRECTORY_NAME = "DIRECTORY_NAME";
  public static final String ILLEGAL_DIRECTORY_NAME = "ILLEGAL_DIRECTORY_NAME";
  public static final String INVALID_CON_FOR_USER="INVALID_CON_FOR_USER";
  // -error messages from Template
  public static final String UNABLE_TO_APPLY_TEMPLATE = "UNABLE_TO_APPLY_TEMPLATE";
  public static final String UNABLE_TO_ADD_AS_MEMBERS_OF_TEMPLATE = "UNABLE_TO_ADD_AS_MEMBERS_OF_TEMPLATE";
  public static final String UNABLE_TO_CREATE_HOME_DIRECTORY = "UNABLE_TO_CREATE_HOME_DIRECTORY";
  public static final String LOGIN_FAILED="LOGIN_FAILED";
  public static final String CRT_USER_FAIL="CRT_USER_FAIL";
  public static final String CRT_USER_DLG_FAIL="CRT_USER_DLG_FAIL";

//identification
  public static final String ID_PAGE_TAB="ID_PAGE_TAB";
  /**
   * Each page group follows the same TAB, MENU, NAME and DESCRIPTION pattern. The page snapins in
   * this package read those four keys in initSnapin to set the tab, menu, name and description.
   */
  public static final String ID_PAGE_MENU="ID_PAGE_MENU";
  public static final String ID_PAGE_NAME="ID_PAGE_NAME";
  public static final String ID_PAGE_DESCRIPTION="ID_PAGE_DESCRIPTION";
  public static final String GIVEN_NAME = "GIVEN_NAME";
  public static final String FULL_NAME = "FULL_NAME";
  public static final String QUALIFIER = "QUALIFIER";
  public static final String MIDDLE_INITIAL = "MIDDLE_INITIAL";
  public static final String OTHER_NAME = "OTHER_NAME";
  public static final String TITLE = "TITLE";
  public static final String LOCATION = "LOCATION";
  public static final String DEPARTMENT = "DEPARTMENT";
  public static final String TELEPHONE  = "TELEPHONE";
  public static final String FAX_NUMBER = "FAX_NUMBER";
  public static final String DESCRIPTION = "DESCRIPTION";
  /**
   * Unlike most keys, these two are read through getObject and cast to Integer by
   * IntruderLockoutPanel, so the bundle must store Integer objects for them.
   */
  public static final String RIGHT_PANEL_WIDTH="RIGHT_PANEL_WIDTH";
  public static final String RIGHT_PANEL_HEIGHT="RIGHT_PANEL_HEIGHT";
  public static final String DESCRIPTION_HEIGHT="DESCRIPTION_HEIGHT";
//environment
  public static final String ENVIRONMENT_PAGE_TAB="ENVIRONMENT_PAGE_TAB";
  public static final String ENVIRONMENT_PAGE_MENU="ENVIRONMENT_PAGE_MENU";
  public static final String ENVIRONMENT_PAGE_NAME="ENVIRONMENT_PAGE_NAME";
  public static final String ENVIRONMENT_PAGE_DESCRIPTION="ENVIRONMENT_PAGE_DESCRIPTION";
  public static final String LANGUAGE = "LANGUAGE";
  public static final String NETWORK_ADDRESS="NETWORK_ADDRESS";
  public static final String DEFAULT_SERVER="DEFAULT_SERVER";
  public static final String HOME_DIRECTORY="HOME_DIRECTORY";
  public static final String VOLUME="VOLUME";
  public static final String PATH="PATH";
  public static final String EMAIL_ADDRESS="EMAIL_ADDRESS";
  //environment error message
  public static final String INVALID_DEFAULT_SERVER = "INVALID_DEFAULT_SERVER";
  public static final String INVALID_VOLUME = "INVALID_VOLUME";
  public static final String INVALID_VOLUME_EMPTY = "INVALID_VOLUME_EMPTY";
// password restrictions
  public static final String PASSWORD_RESTRICTIONS_PAGE_TAB="PASSWORD_RESTRICTIONS_PAGE_TAB";
  public static final String PASSWORD_RESTRICTIONS_PAGE_MENU="PASSWORD_RESTRICTIONS_PAGE_MENU";
  public static final String PASSWORD_RESTRICTIONS_PAGE_NAME="PASSWORD_RESTRICTIONS_PAGE_NAME";
  public static final String PASSWORD_RESTRICTIONS_PAGE_DESCRIPTION="PASSWORD_RESTRICTIONS_PAGE_DESCRIPTION";
  public static final String INVALID_DATE_OR_TIME = "INVALID_DATE_OR_TIME";
  public static final String ALLOW_CHANGE="ALLOW_CHANGE";
  public static final String REQUIRE_PASSWORD="REQUIRE_PASSWORD";
  public static final String MINIMUM_LENGTH="MINIMUM_LENGTH";
  public static final String FORCE_PASSWORD_CHANGES="FORCE_PASSWORD_CHANGES";
  public static final String DAYS_BETWEEN_PASSWORD_CHANGES="DAYS_BETWEEN_PASSWORD_CHANGES";
  public static final String DATE_PASSWORD_EXPIRES="DATE_PASSWORD_EXPIRES";
  public static final String REQUIRE_UNIQUE_PASSWORD="REQUIRE_UNIQUE_PASSWORD";
  public static final String LIMIT_GRACE_LOGINS="LIMIT_GRACE_LOGINS";
  public static final String GRACE_LOGINS_ALLOWED="GRACE_LOGINS_ALLOWED";
  public static final String REMAINING_GRACE_LOGINS="REMAINING_GRACE_LOGINS";
  public static final String CHANGE_PASSWORD = "CHANGE_PASSWORD";
  public static final String CHANGE_PASSWORD_FAILED="CHANGE_PASSWORD_FAILED";
// intruder lockout
  public static final String INTRUDER_LOCKOUT_PAGE_TAB="INTRUDER_LOCKOUT_PAGE_TAB";
  public static final String INTRUDER_LOCKOUT_PAGE_MENU="INTRUDER_LOCKOUT_PAGE_MENU";
  public static final String INTRUDER_LOCKOUT_PAGE_NAME="INTRUDER_LOCKOUT_PAGE_NAME";
  public static final String INTRUDER_LOCKOUT_PAGE_DESCRIPTION="INTRUDER_LOCKOUT_PAGE_DESCRIPTION";
  /**
   * ACCOUNT_LOCKED through INTRUDER_ADDRESS caption the checkbox and the three value rows of
   * IntruderLockoutPanel, in that order.
   */
  public static final String ACCOUNT_LOCKED = "ACCOUNT_LOCKED";
  public static final String LOGIN_COUNT="LOGIN_COUNT";
  public static final String RESET_TIME="RESET_TIME";
  public static final String INTRUDER_ADDRESS="INTRUDER_ADDRESS";
//rights
  public static final String RIGHTS_PAGE_TAB="RIGHTS_PAGE_TAB";
  public static final String RIGHTS_PAGE_MENU="RIGHTS_PAGE_MENU";
  public static final String RIGHTS_PAGE_NAME="RIGHTS_PAGE_NAME";
  public static final String RIGHTS_PAGE_DESCRIPTION="RIGHTS_PAGE_DESCRIPTION";
  public static final String VOLUMES="VOLUMES";
  public static final String FIND="FIND";
  public static final String SHOW="SHOW";
  public static final String HIDE="HIDE";
  public static final String FILES_AND_DIR="FILES_AND_DIR";
  public static final String TYPE="TYPE";
  public static final String VOLUME_NAME="VOLUME_NAME";
  public static final String FILE_OR_DIR_NAME="FILE_OR_DIR_NAME";
  public static final String RIGHTS="RIGHTS";
  public static final String SUPERVISOR="SUPERVISOR";
  public static final String FILE_SCAN="FILE_SCAN";
  public static final String READ="READ";
  public static final String ERASE="ERASE";
  public static final String ACCESS_CONTROL ="ACCESS_CONTROL";
  public static final String WRITE="WRITE";
  public static final String MODIFY="MODIFY";
  public static final String EFFECTIVE_RIGHTS="EFFECTIVE_RIGHTS";
  //dialog font size
  public final static String DIALOG_FONT = "DIALOG_FONT";
  public static final String  CANCEL_AUTHENTICATION="CANCEL_AUTHENTICATION" ;
  public static final String OP_SUCCESS="OP_SUCCESS";
  

  /**
   * Turns a missing key into an AdminError. The error is built from MISSING_RESOURCE and the class
   * name only; the key itself is not passed on.
   */
  static String getString(String key)
  {
    // The empty default is never returned: either the lookup assigns result or the catch throws.
    String result="";
    try
    {
        // ResourceBundle.getString throws ClassCastException if the entry is not a String, and
        // that exception is not caught here. A null key gives NullPointerException.
        result= res.getString(key);
    }
    catch(MissingResourceException mre)
    {
       throw new AdminError(MISSING_RESOURCE, NAME + ".user");
    }
    return result;
  }

  /**
   * Same lookup as getString without the String requirement. Callers use it for non-text entries,
   * such as the Integer panel sizes, and must cast the result.
   */
  static Object getObject(String key)
  {
    // ResourceBundle.getObject throws rather than returning null for a missing key, so this null
    // default never reaches a caller.
    Object result = null;
    try
    {
        result= res.getObject(key);
    }
    catch(MissingResourceException mre)
    {
       // Same error as getString, so the error's arguments do not show which method or key failed.
       throw new AdminError(MISSING_RESOURCE, NAME + ".user");
    }
    return result;
  }
}
