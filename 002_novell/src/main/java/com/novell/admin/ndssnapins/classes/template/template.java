/*
 * Holds the localization keys for the template snap-in and reads their texts from a single
 * ResourceBundle, which is loaded when the class is initialized. getString and getObject both turn
 * a missing key into an AdminError with code MISSING_RESOURCE instead of letting
 * MissingResourceException escape. Neither method declares that error, so callers such as the
 * creator panel get either a value or an unchecked error. Each constant's value equals its own
 * name, so passing the constant or the literal key reaches the same bundle entry.
 */
package com.novell.admin.ndssnapins.classes.template;

import com.novell.admin.common.exceptions.AdminError;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

class template
{
    public static final String NAME = new String("com.novell.admin.ndssnapins.classes.template");

    /**
     * Loaded once during static initialization. If the bundle cannot be found, getBundle throws
     * here, and that failure surfaces on the first use of the class.
     */
    static final ResourceBundle res = ResourceBundle.getBundle("com.novell.admin.ndssnapins.classes.template.TemplateResourceBundle");

    /**
     * The single error code given to AdminError for any missing key, whichever lookup method
     * fails.
     */
    private static final int MISSING_RESOURCE = 1;

    /**
     * These are bundle keys, not display texts; the shown text always comes from the bundle
     * through getString or getObject.
     */
    public static final String CANCEL = "CANCEL"; //$NON-NLS-1$
    public static final String CLOSE = "CLOSE"; //$NON-NLS-1$
    public static final String CREATE = "CREATE"; //$NON-NLS-1$
    public static final String DEFINE_ADDITIONAL_P = "DEFINE_ADDITIONAL_P"; //$NON-NLS-1$
    public static final String HELP = "HELP"; //$NON-NLS-1$
    public static final String OK = "OK"; //$NON-NLS-1$
    public static final String ERROR = "ERROR"; //$NON-NLS-1$
    public static final String DATA_NOT_SAVED = "DATA_NOT_SAVED"; //$NON-NLS-1$
    public static final String DATA_ON_PAGE_MAY_NOT_BE_VALID = "DATA_ON_PAGE_MAY_NOT_BE_VALID"; //$NON-NLS-1$
    public static final String LOGIN_NAME = "LOGIN_NAME"; //$NON-NLS-1$
    public static final String LAST_NAME = "LAST_NAME"; //$NON-NLS-1$
    public static final String CREATE_ANOTHER_USER = "CREATE_ANOTHER_USER"; //$NON-NLS-1$
    public static final String INVALID_CON_FOR_USER = "INVALID_CON_FOR_USER";         //$NON-NLS-1$
    public static final String LOGIN_FAILED = "LOGIN_FAILED";         //$NON-NLS-1$
    public static final String USE_TEMPLATE = "USE_TEMPLATE"; //$NON-NLS-1$
    public static final String MUST_BE_TEMPLATE_OR_USER = "MUST_BE_TEMPLATE_OR_USER"; //$NON-NLS-1$    
    public static final String OBJECT_DOESNT_EXIST = "OBJECT_DOESNT_EXIST"; //$NON-NLS-1$    

    public static final String TEMPLATE_CREATOR_SNAPIN_NAME = "TEMPLATE_CREATOR_SNAPIN_NAME";
    public static final String TEMPLATE_CREATOR_SNAPIN_DESCRIPTION = "TEMPLATE_CREATOR_SNAPIN_DESCRIPTION"; //$NON-NLS-1$            
    public static final String CREATE_TEMPLATE_TITLE = "CREATE_TEMPLATE_TITLE"; //$NON-NLS-1$        
    public static final String USE_TEMPLATE_VETOED = "USE_TEMPLATE_VETOED"; //$NON-NLS-1$    
    public static final String UNABLE_TO_USE_TEMPLATE_OR_USER = "UNABLE_TO_USE_TEMPLATE_OR_USER";
    
   // ******************************** PROPERTY PAGES ********************************
         

   public static final String MEMBERS_PAGE_TAB = "MEMBERS_PAGE_TAB"; //$NON-NLS-1$
   /**
    * Keys for the members property page: its tab, menu entry, name, description and list header.
    */
   public static final String MEMBERS_PAGE_MENU = "MEMBERS_PAGE_MENU"; //$NON-NLS-1$
   public static final String MEMBERS_PAGE_NAME = "MEMBERS_PAGE_NAME"; //$NON-NLS-1$
   public static final String MEMBERS_PAGE_DESCRIPTION = "MEMBERS_PAGE_DESCRIPTION"; //$NON-NLS-1$
   public static final String MEMBERS_LIST_HEADER = "MEMBERS_LIST_HEADER";
   
   /**
    * The page keys follow the same pattern of tab, menu, name and description; each group is
    * followed by the keys its page labels use.
    */
   public static final String ID_PAGE_TAB = "ID_PAGE_TAB"; //$NON-NLS-1$
   public static final String ID_PAGE_MENU = "ID_PAGE_MENU"; //$NON-NLS-1$
   public static final String ID_PAGE_NAME = "ID_PAGE_NAME"; //$NON-NLS-1$
   public static final String ID_PAGE_DESCRIPTION = "ID_PAGE_DESCRIPTION"; //$NON-NLS-1$

   public static final String GIVEN_NAME = "GIVEN_NAME";
   public static final String FULL_NAME = "FULL_NAME";
   public static final String QUALIFIER = "QUALIFIER";
   public static final String MIDDLE_INITIAL = "MIDDLE_INITIAL";
   public static final String OTHER_NAME = "OTHER_NAME";
   public static final String TITLE = "TITLE";
   public static final String LOCATION = "LOCATION";
   public static final String DEPARTMENT = "DEPARTMENT";
   public static final String TELEPHONE = "TELEPHONE";
   public static final String FAX_NUMBER = "FAX_NUMBER";
   public static final String DESCRIPTION = "DESCRIPTION";
   /**
    * These three keys carry no special handling here; they are read through the same lookup
    * methods as every other key.
    */
   public static final String RIGHT_PANEL_WIDTH = "RIGHT_PANEL_WIDTH"; //$NON-NLS-1$
   public static final String RIGHT_PANEL_HEIGHT = "RIGHT_PANEL_HEIGHT"; //$NON-NLS-1$
   public static final String DESCRIPTION_HEIGHT = "DESCRIPTION_HEIGHT"; //$NON-NLS-1$

   public static final String ENVIRONMENT_PAGE_TAB = "ENVIRONMENT_PAGE_TAB"; //$NON-NLS-1$
   public static final String ENVIRONMENT_PAGE_MENU = "ENVIRONMENT_PAGE_MENU"; //$NON-NLS-1$
   public static final String ENVIRONMENT_PAGE_NAME = "ENVIRONMENT_PAGE_NAME"; //$NON-NLS-1$
   public static final String ENVIRONMENT_PAGE_DESCRIPTION = "ENVIRONMENT_PAGE_DESCRIPTION"; //$NON-NLS-1$

   public static final String LANGUAGE = "LANGUAGE";
   public static final String NETWORK_ADDRESS = "NETWORK_ADDRESS";
   public static final String DEFAULT_SERVER = "DEFAULT_SERVER";
   public static final String HOME_DIRECTORY = "HOME_DIRECTORY";
   public static final String VOLUME = "VOLUME";
   public static final String PATH = "PATH";
   public static final String EMAIL_ADDRESS = "EMAIL_ADDRESS";
   public static final String INVALID_DEFAULT_SERVER = "INVALID_DEFAULT_SERVER";
   public static final String INVALID_VOLUME = "INVALID_VOLUME";
   public static final String INVALID_VOLUME_EMPTY = "INVALID_VOLUME_EMPTY";

   public static final String PASSWORD_RESTRICTIONS_PAGE_TAB = "PASSWORD_RESTRICTIONS_PAGE_TAB"; //$NON-NLS-1$
   public static final String PASSWORD_RESTRICTIONS_PAGE_MENU = "PASSWORD_RESTRICTIONS_PAGE_MENU"; //$NON-NLS-1$
   public static final String PASSWORD_RESTRICTIONS_PAGE_NAME = "PASSWORD_RESTRICTIONS_PAGE_NAME"; //$NON-NLS-1$
   public static final String PASSWORD_RESTRICTIONS_PAGE_DESCRIPTION = "PASSWORD_RESTRICTIONS_PAGE_DESCRIPTION"; //$NON-NLS-1$

   public static final String INVALID_DATE_OR_TIME = "INVALID_DATE_OR_TIME";
   public static final String ALLOW_CHANGE = "ALLOW_CHANGE";
   public static final String REQUIRE_PASSWORD = "REQUIRE_PASSWORD";
   public static final String MINIMUM_LENGTH = "MINIMUM_LENGTH";
   public static final String FORCE_PASSWORD_CHANGES = "FORCE_PASSWORD_CHANGES";
   public static final String DAYS_BETWEEN_PASSWORD_CHANGES = "DAYS_BETWEEN_PASSWORD_CHANGES";
   public static final String DATE_PASSWORD_EXPIRES = "DATE_PASSWORD_EXPIRES";
   public static final String REQUIRE_UNIQUE_PASSWORD = "REQUIRE_UNIQUE_PASSWORD";
   public static final String LIMIT_GRACE_LOGINS = "LIMIT_GRACE_LOGINS";
   public static final String GRACE_LOGINS_ALLOWED = "GRACE_LOGINS_ALLOWED";
   public static final String REMAINING_GRACE_LOGINS = "REMAINING_GRACE_LOGINS";
   public static final String CHANGE_PASSWORD = "CHANGE_PASSWORD";
   public static final String SET_PASSWORD_AFTER_CREATE = "SET_PASSWORD_AFTER_CREATE";
   public static final String CHANGE_PASSWORD_FAILED = "CHANGE_PASSWORD_FAILED";
    
    static String getString( String key )
    {
        // The empty initial value is replaced on success. On failure the method throws, so this
        // value is never returned.
        String tmpStr = new String( "" );  //$NON-NLS-1$
        try 
        {
            // ResourceBundle.getString throws ClassCastException when the stored value is not a
            // String; that case is not caught here. getObject reads entries of any type.
            tmpStr = res.getString( key );
        } 
        catch ( MissingResourceException e ) 
        {  throw( new AdminError( MISSING_RESOURCE,
                       "com.novell.admin.ndssnapins.classes.user.user" ));
        }

        return tmpStr;
    }
    
    static Object getObject(String key)
    {
        // The result is returned as a plain Object, so callers must cast it to the type they
        // stored in the bundle.
        Object tmpObj = null;

        try
        {
            tmpObj = res.getObject(key);
        }
        catch (MissingResourceException e)
        {
            // Uses the same error code and context string as getString, so a missing key reports
            // identically through either method.
            throw (new AdminError(MISSING_RESOURCE,
                    "com.novell.admin.ndssnapins.classes.user.user"));
        }

        return tmpObj;
    }
}
