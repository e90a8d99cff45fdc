/*
 * Supplies the English text, plus a few layout sizes and a font, that the user-object screens look
 * up by key. These cover the New User dialog, the Identification and Environment pages, Password
 * Restrictions, Intruder Lockout and the Rights page. The class only hands a fixed table of
 * key–value pairs to ListResourceBundle, which builds a lookup map from it the first time any key
 * is requested. Callers then use getString for the text entries and getObject for the Integer and
 * Font entries. All instances share the one static table.
 */
package com.novell.admin.ndssnapins.classes.user;

import java.awt.Font;
import java.util.ListResourceBundle;

/**
 * Found through ResourceBundle.getBundle by its fully qualified name, this class is the base
 * bundle: a class named UserResourceBundle_xx in the same package would be chosen for locale xx
 * and fall back here for keys it lacks. A key found neither there nor here makes getString or
 * getObject throw MissingResourceException rather than return null.
 */
public class UserResourceBundle extends ListResourceBundle
{
    /**
     * Returns the shared static array itself, not a copy. ListResourceBundle reads it once, on the
     * first lookup or key enumeration, and caches the resulting map. Any change made to the array
     * after that point is therefore not seen by later lookups on the same bundle instance.
     */
    public Object[][] getContents() { return contents; }
    /**
     * Each row is a two-element array, key first and value second, and the map is filled in row
     * order. Keys repeat: LAST_NAME appears as "Last Name:" in the creation section and as "L&ast
     * name:" among the identification labels, so the later row wins and getString("LAST_NAME")
     * yields "L&ast name:". CREATE also appears twice, with the same text. RIGHT_PANEL_WIDTH,
     * RIGHT_PANEL_HEIGHT and DESCRIPTION_HEIGHT hold Integer values 350, 20 and 50, and
     * DIALOG_FONT holds a bold 12-point Dialog Font. Asking for any of these four with getString
     * throws ClassCastException, so they must be read with getObject and cast.
     */
    private static final Object[][] contents = {
                { "CANCEL", "Cancel" },
                { "CLOSE", "Close" },
                { "CREATE", "Create" },
                { "DEFINE_ADDITIONAL_P", "Define Additional Properties" },
                { "HELP", "Help" },
                { "OK", "OK" }, 
                { "ERROR", "Error" },
                { "DATA_NOT_SAVED", "Some data may not have been saved correctly."},
                { "DATA_ON_PAGE_MAY_NOT_BE_VALID", "Some data on the page may not be valid."},
                { "LOGIN_FAILED", "Login Failed" },
                { "CRT_SNAPIN_LABEL", "&User..." },
                { "CRT_SNAPIN_TOOLTIP", "New User" },
                { "CRT_SNAPIN_NAME", "Create User" },
                { "CRT_SNAPIN_DESC", "Creates the user" },
                { "CRT_SNAPIN_MNEMONIC", "U" },
                { "CRT_SNAPIN_RIGHTS", "Unable to create the object. You must have add rights to create the object."},
                { "CREATE_NSOBJ_VETOED", "Creation of the Object was vetoed." },
                { "CREATE_COMP_FAILED", "Component value creation failed." },
                { "CREATE_USER_TITLE", "New User" },
                {"LOGIN_NAME", "Login Name:"},
                {"LAST_NAME", "Last Name:"},
                {"UNIQUE_ID", "Unique &ID:"},
                {"USE_TEMPLATE", "&Use template:"},
                {"TEMPLATE_NOT_FOUND", "Template entered does not exist."},
                {"NOT_A_TEMPLATE", "Object entered is not a valid Template object."},
                {"CREATE_HOME_DIR", "C&reate Home Directory:"},

                {"DIRECTORY_NAME", "&Directory Name:"},
                {"ILLEGAL_DIRECTORY_NAME", "A directory cannot contain any of the following characters:\n/ \\ : * ? \" < > |"},
                {"INVALID_CON_FOR_USER", "Unable to create object. A user object can only be created in an Organization or Organizational Unit container."},
                {"CRT_USER_FAIL", "The user object creation failed."},
                {"CRT_USER_DLG_FAIL", "The application cannot launch the New User dialog."},
                {"OBJ_ALREADY_EXISTS", "An object with that name already exists. Please try a different name."},
		{"CANCEL_AUTHENTICATION", "Canceling the Create Authentication Secrets dialog will not create the authentication secrets required for the user to login. Are you sure you want to continue?"},

                {"UNABLE_TO_APPLY_TEMPLATE", "Unable to apply the selected Template to the new User object."},
                {"UNABLE_TO_ADD_AS_MEMBERS_OF_TEMPLATE", "Unable to add the newly created object to the 'Members of Template' attribute of the selected template."},
                {"UNABLE_TO_CREATE_HOME_DIRECTORY", "Unable to create the Home Directory on the File System"},

                {"ID_PAGE_TAB", "General"},
                {"ID_PAGE_MENU", "Identification"},
                {"ID_PAGE_NAME", "Identification"},
                {"ID_PAGE_DESCRIPTION", "Identification Page for User Object"},
                {"GIVEN_NAME", "&Given name:"},
                {"LAST_NAME", "L&ast name:"},
                {"FULL_NAME", "F&ull name:"},
                {"QUALIFIER", "&Qualifier:"},
                {"MIDDLE_INITIAL", "&Middle initial:"},
                {"OTHER_NAME", "Other &name:"},
                {"TITLE", "T&itle:"},
                {"LOCATION", "&Location:"},
                {"DEPARTMENT", "De&partment:"},
                {"TELEPHONE", "&Telephone:"},
                {"FAX_NUMBER", "&Fax Number:"},
                {"DESCRIPTION", "&Description:"},
                {"NO_LAST_NAME", "Last name is a mandatory attribute and must have a value."},
                {"ENVIRONMENT_PAGE_TAB", "General"},
                {"ENVIRONMENT_PAGE_MENU", "Environment"},
                {"ENVIRONMENT_PAGE_NAME", "Environment"},
                {"ENVIRONMENT_PAGE_DESCRIPTION", "Environment Page for User Object"},
                {"LANGUAGE", "&Language:"},
                {"NETWORK_ADDRESS", "&Network address:"},
                {"DEFAULT_SERVER", "&Default server:"},
                {"HOME_DIRECTORY", "Home Directory:"},
                {"VOLUME", "&Volume:"},
                {"PATH", "Pa&th:"},
                {"EMAIL_ADDRESS", "&E-Mail Address:"},
                {"INVALID_DEFAULT_SERVER", "The default server is not valid.\nPlease re-enter or select a valid server object."},
                {"INVALID_VOLUME", "The volume entered is not valid.\nPlease re-enter or select a valid volume object."},
                {"INVALID_VOLUME_EMPTY", "The Volume field must be filled in."},

                {"PASSWORD_RESTRICTIONS_PAGE_TAB", "Restrictions"},
                {"PASSWORD_RESTRICTIONS_PAGE_MENU", "Password Restrictions"},
                {"PASSWORD_RESTRICTIONS_PAGE_NAME", "Password Restrictions"},
                {"PASSWORD_RESTRICTIONS_PAGE_DESCRIPTION", "Password Restrictions Page for User Object"},
                {"ALLOW_CHANGE", "&Allow user to change password"},
                {"REQUIRE_PASSWORD", "&Require a password"},
                {"MINIMUM_LENGTH", "&Minimum password length"},
                {"FORCE_PASSWORD_CHANGES", "&Force periodic password changes"},
                {"DAYS_BETWEEN_PASSWORD_CHANGES", "&Days between forced changes:"},
                {"DATE_PASSWORD_EXPIRES", "Date and time password &expires:"},
                {"REQUIRE_UNIQUE_PASSWORD", "Require &unique passwords"},
                {"LIMIT_GRACE_LOGINS", "&Limit grace logins"},
                {"GRACE_LOGINS_ALLOWED", "&Grace logins allowed:"},
                {"REMAINING_GRACE_LOGINS", "Remai&ning grace logins:"},
                {"CHANGE_PASSWORD", "C&hange Password..."},
                {"CHANGE_PASSWORD_FAILED", "An error occured while attempting to change the password."},
                {"INVALID_DATE_OR_TIME", "The time or date entered is not valid."},

                {"INTRUDER_LOCKOUT_PAGE_TAB", "Restrictions"},
                {"INTRUDER_LOCKOUT_PAGE_MENU", "Intruder Lockout"},
                {"INTRUDER_LOCKOUT_PAGE_NAME", "Intruder Lockout"},
                {"INTRUDER_LOCKOUT_PAGE_DESCRIPTION", "Intruder Lockout Page for User Object"},
                {"ACCOUNT_LOCKED", "&Account locked"},
                {"LOGIN_COUNT", "Incorrect login count:"},
                {"RESET_TIME", "Account reset time:"},
                {"INTRUDER_ADDRESS", "Last intruder address:"},

                {"RIGHTS_PAGE_TAB", "Rights"},
                {"RIGHTS_PAGE_MENU", "Rights"},
                {"RIGHTS_PAGE_NAME", "Rights"},
                {"RIGHTS_PAGE_DESCRIPTION", "Rights Page for User Object"},
                {"VOLUMES", "Volumes"},
                {"FIND", "Find"},
                {"SHOW", "Show"},
                {"HIDE", "Hide"},
                {"FILES_AND_DIR", "Files and Directories"},
                {"TYPE", "Type"},
                {"VOLUME_NAME", "Volume Name"},
                {"FILE_OR_DIR_NAME", "File or Directory Name"},
                {"RIGHTS", "Rights"},
                {"SUPERVISOR", "Supervisor"},
                {"CREATE", "Create"},
                {"FILE_SCAN", "File Scan"},
                {"READ", "Read"},
                {"ERASE", "Erase"},
                {"ACCESS_CONTROL", "Access Control"},
                {"WRITE", "Write"},
                {"MODIFY", "Modify"},
                {"EFFECTIVE_RIGHTS", "Effective Rights"},
                {"RIGHT_PANEL_WIDTH", new Integer(350)},
                {"RIGHT_PANEL_HEIGHT", new Integer(20)},
                {"DESCRIPTION_HEIGHT", new Integer(50)},
                { "DIALOG_FONT", new Font("Dialog", Font.BOLD, 12)}, 
                {"OP_SUCCESS", "The operation is successful."}
    };
}
