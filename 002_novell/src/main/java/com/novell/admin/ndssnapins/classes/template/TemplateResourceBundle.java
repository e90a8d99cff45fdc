/*
 * Supplies the English text and layout sizes for the template pages and dialogs as key/value
 * pairs, served through the standard ResourceBundle lookup. The JDK's ListResourceBundle asks
 * getContents for the pairs on first use and indexes them by key. After that, getString and
 * getObject read only that index. The static array is therefore the only state, and it is fixed
 * once the class has loaded, so edits to the table take effect only through a rebuild.
 */
package com.novell.admin.ndssnapins.classes.template;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle finds this class under its fully qualified name. A subclass whose name
 * adds a locale suffix could override single keys, and any key absent there falls back to this
 * table. Keys are exact, case-sensitive strings, and a key found nowhere in that chain makes
 * getString throw MissingResourceException.
 */
public class TemplateResourceBundle extends ListResourceBundle
{
    /**
     * Returns the shared static array itself rather than a copy, with each row being {String key,
     * value}. Naming contents above its declaration is legal because the static field is set
     * during class initialisation, before any instance method can run.
     */
    public Object[][] getContents() { return contents; }
    /**
     * Most values are String and can be read with getString. RIGHT_PANEL_WIDTH, RIGHT_PANEL_HEIGHT
     * and DESCRIPTION_HEIGHT instead hold Integer objects (350, 20 and 50), so getString on them
     * throws ClassCastException and callers must use getObject and cast. Labels such as "&Use
     * template or user:" keep their "&", and messages such as USE_TEMPLATE_VETOED keep their "\n";
     * the bundle returns both unchanged. Each key appears once here, so no row shadows another.
     */
    private static final Object[][] contents = {
                {"CANCEL", "Cancel"},
                {"CLOSE", "Close"},
                {"CREATE", "Create"},
                {"DEFINE_ADDITIONAL_P", "Define Additional Properties"},
                { "HELP", "Help" },
                { "OK", "OK" }, 
                { "ERROR", "Error" },
                { "DATA_NOT_SAVED", "Some data may not have been saved correctly."},
                { "DATA_ON_PAGE_MAY_NOT_BE_VALID", "Some data on the page may not be valid."},
                {"LOGIN_FAILED", "Login Failed"},
                {"USE_TEMPLATE", "&Use template or user:"},
                {"MUST_BE_TEMPLATE_OR_USER", "Object Entered must either be a Template or User."},
                {"OBJECT_DOESNT_EXIST", "Object entered does not exist."},

                {"TEMPLATE_CREATOR_SNAPIN_NAME", "Template Creator Snapin Panel"},
                {"TEMPLATE_CREATOR_SNAPIN_DESCRIPTION", "Adds 'Use Template' to the Template Creator."},
                {"CREATE_TEMPLATE_TITLE", "Create Template"},

                {"USE_TEMPLATE_VETOED", "Unable to apply the selected template or user to the new object.\nAnother snapin has vetoed the change."},
                {"UNABLE_TO_USE_TEMPLATE_OR_USER", "Unable to use selected template or user for the newly created object."},

                {"ID_PAGE_TAB", "General"},
                {"ID_PAGE_MENU", "Identification"},
                {"ID_PAGE_NAME", "Identification"},
                {"ID_PAGE_DESCRIPTION", "Identification Page for User Object"},
                {"GIVEN_NAME", "Given name:"},
                {"LAST_NAME", "Last name:"},
                {"FULL_NAME", "Full name:"},
                {"QUALIFIER", "Qualifier:"},
                {"MIDDLE_INITIAL", "Middle Initial:"},
                {"OTHER_NAME", "Other &name:"},
                {"TITLE", "T&itle:"},
                {"LOCATION", "&Location:"},
                {"DEPARTMENT", "De&partment:"},
                {"TELEPHONE", "&Telephone:"},
                {"FAX_NUMBER", "&Fax Number:"},
                {"DESCRIPTION", "&Description:"},
                {"MEMBERS_PAGE_TAB", "Memberships"},
                {"MEMBERS_PAGE_MENU", "Members Of Template"},
                {"MEMBERS_PAGE_NAME", "Members Of Template Page"},
                {"MEMBERS_PAGE_DESCRIPTION", "Displays all the User objects created with a given template."},

                {"MEMBERS_LIST_HEADER", "&Members of Template:"},
                {"ENVIRONMENT_PAGE_TAB", "General"},
                {"ENVIRONMENT_PAGE_MENU", "Environment"},
                {"ENVIRONMENT_PAGE_NAME", "Environment"},
                {"ENVIRONMENT_PAGE_DESCRIPTION", "Environment Page for User Object"},
                {"LANGUAGE", "&Language:"},
                {"NETWORK_ADDRESS", "Network address:"},
                {"DEFAULT_SERVER", "&Default server:"},
                {"HOME_DIRECTORY", "Home Directory"},
                {"VOLUME", "&Volume:"},
                {"PATH", "Pa&th:"},
                {"EMAIL_ADDRESS", "E-Mail Address:"},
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
                {"REMAINING_GRACE_LOGINS", "Remaining grace logins:"},
                {"CHANGE_PASSWORD", "Change Password..."},
                {"SET_PASSWORD_AFTER_CREATE", "&Set password after create"},
                {"CHANGE_PASSWORD_FAILED", "An error occured while attempting to change the password."},
                {"INVALID_DATE_OR_TIME", "The time or date entered is not valid."},
                {"RIGHT_PANEL_WIDTH", new Integer(350)},
                {"RIGHT_PANEL_HEIGHT", new Integer(20)},
                {"DESCRIPTION_HEIGHT", new Integer(50)}
       };

}
