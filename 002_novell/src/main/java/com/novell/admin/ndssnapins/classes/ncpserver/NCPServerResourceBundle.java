/*
 * Supplies the English text, layout sizes and dialog font for the NCP server snap-in pages: the
 * create action and wizard, and the identification, users, operators, resources, supported
 * services, error log and file rights pages. It is a ListResourceBundle, so the base class calls
 * getContents and turns the rows into a key lookup the first time a key is requested on an
 * instance. Callers then read plain text with getString and the Integer and Font rows with
 * getObject. When a caller loads it through ResourceBundle.getBundle under this class's full name,
 * it acts as the default bundle for locales that have no more specific class.
 */
package com.novell.admin.ndssnapins.classes.ncpserver;

import java.awt.Font;
import java.util.ListResourceBundle;

/**
 *
 * <p>Title: NCPServerResourceBundle.java </p>
 * <p>
 * Description: lists resources used within this package
 * </p>
 */
public class NCPServerResourceBundle extends ListResourceBundle
{
    /**
     * The base class reads every row here into its own hash table. A key or value that is null
     * makes the load throw NullPointerException. If a key appeared twice, the later row would
     * replace the earlier one in that table. A key that is not present makes a lookup fall through
     * to any parent bundle and then throw MissingResourceException.
     */
    public Object[][] getContents()
    {
        // Returns the static array itself rather than a copy, so every instance of this bundle
        // reads the same rows.
        return contents;
    }

    /**
     * Each row is a key followed by its value. Messages use "\n" for line breaks inside one
     * string. INVALID_FULLNAME_DN carries a {0} placeholder and escaped double quotes, which the
     * bundle returns unchanged, so the caller must fill in the name itself, for example with
     * MessageFormat. Several labels contain '&' before one letter, and that character stays part
     * of the returned text. The last six rows are not strings: BUTTON_WIDTH 84 and BUTTON_HEIGHT
     * 24 come back as Integer objects from getObject, and the font is the logical Dialog family,
     * bold, 12 point. Calling getString on any of these rows throws ClassCastException.
     */
    private static final Object[][] contents = {
            // LOCALIZE THE SECOND ELEMENT OF EACH ROW BELOW
            {
                    "CANCEL", "Cancel"
            },
            {
                    "CLOSE", "Close"
            },
            {
                    "CREATE", "Create"
            },
            {
                    "ERROR", "Error"
            },
            {
                    "DEFINE_ADDITIONAL_P", "Define Additional Properties"
            },
            {
                    "HELP", "&Help"
            },
            {
                    "OK", "OK"
            },
            {
                    "EDIT", "Edit"
            },
            {
                    "DELETE", "&Delete"
            },
            {
                    "ADD", "&Add..."
            },
            {
                    "INFORMATION", "Information"
            },
            {
                    "OP_SUCCESS", "The operation was successful."
            },
            {
                    "DATA_NOT_SAVED", "Some data may not have been saved correctly."
            },
            {
                    "LOGIN_FAILED", "Login Failed"
            },
            // Properties for Create NCPServer action
            {
                    "SNAPIN_NAME", "Create NCPServer"
            },
            {
                    "SNAPIN_DESC", "Creates a NCPServer"
            },
            {
                    "INVALID_OBJECT", "The server could not be found.\n\nMake sure that you have typed the right name and that you have proper network connections."
            },
            {
                    "CRT_SNAPIN_LABEL", "NCPServer"
            },
            {
                    "CRT_SNAPIN_TOOLTIP", "Create NCPServer"
            },
            {
                    "CRT_SNAPIN_NAME", "Create NCPServer"
            },
            {
                    "CRT_SNAPIN_DESC", "Creates the group"
            },
            {
                    "CRT_SNAPIN_MNEMONIC", "G"
            },
            {
                    "CRT_SNAPIN_RIGHTS", "Unable to create the object. You must have add rights to create the object."
            },


            /*
      * New NCPServer Wizard Dialog properties
      */
            {
                    "CREATE_GROUP_TITLE", "New NCPServer"
            },
            {
                    "GROUP_NAME", "NCPServer Name:"
            },
            {
                    "CREATE_ANOTHER_GROUP", "Create Another NCPServer"
            },
            {
                    "INVALID_CON_FOR_GROUP", "A NCPServer object can only be created in an Organization or Organizational Unit container."
            },
            {
                    "CRT_GROUP_FAIL", "The group object creation failed."
            },
            {
                    "CRT_GROUP_DLG_FAIL", "The application cannot launch the New NCPServer dialog."
            },
            {
                    "CREATE_GROUP_HELP", "Create NCPServer Help"
            },
            {
                    "CREATE_NSOBJ_VETOED", "Creation of the Object was vetoed."
            },
            {
                    "CREATE_COMP_FAILED", "Component value creation failed."
            },
            {
                    "OBJ_ALREADY_EXISTS", "An object with that name already exists. Please try a different name."
            },
            {
                    "DESCRIPTION", "&Description:"
            },
            {
                    "OTHER_NAME", "&Other Name:"
            },
            {
                    "LOCATION", "&Location:"
            },
            {
                    "DEPARTMENT", "D&epartment:"
            },
            {
                    "ORGANIZATION", "O&rganization:"
            },
            {
                    "NETWORK_ADDRESS", "&Network address:"
            },
            {
                    "STATUS", "Status:"
            },
            {
                    "VERSION", "Version:"
            },
            ////////  Advanced UP Status
            {
                    "UP", "Up"
            },
            ////////  Advanced DOWN Status
            {
                    "DOWN", "Down"
            },
            ////////   Advanced UNKNOWN STATUS
            {
                    "UNKNOWN", "Unknown"
            },
            /*
      * ID_Page
      */
            {
                    "ID_PAGE_TAB", "General"
            },
            {
                    "ID_PAGE_MENU", "Identification"
            },
            {
                    "ID_PAGE_NAME", "NCP Server Identification Page"
            },
            {
                    "ID_PAGE_DESCRIPTION", "Shows the description and other identification for a group"
            },
            {
                    "ADD_SELF", "You only have rights to add your own user object.\nWould you like to add yourself to the list?"
            },
            {
                    "SELF_EXISTS", "You only have rights to add your own user object.\nYour user object already exists in the list."
            },
            {
                    "INVALID_FULLNAME_DN", "\"{0}\" is not a valid item for Full Name.\nThe object either does not exist or is not of type \"User\"."
            },
            /*
      * Users page
      */
            {
                    "USERS_PAGE_TAB", "Users"
            },
            {
                    "USERS_PAGE_MENU", "Users List"
            },
            {
                    "USERS_PAGE_NAME", "NCP Server Users Page"
            },
            {
                    "USERS_PAGE_DESCRIPTION", "Shows the list of users of an NCP Server"
            },
            {
                    "USERS", "Users:"
            },
            /*
      * Operator page
      */
            {
                    "OPERATOR_PAGE_TAB", "Operators"
            },
            {
                    "OPERATOR_PAGE_MENU", "Operator List"
            },
            {
                    "OPERATOR_PAGE_NAME", "NCP Server Operator Page"
            },
            {
                    "OPERATOR_PAGE_DESCRIPTION", "Shows the list of Operators for an NCP Server"
            },
            {
                    "OPERATORS", "Operators:"
            },
            /*
      * Advanced Resource page
      */
            {
                    "RESOURCE_PAGE_TAB", "Resources"
            },
            {
                    "RESOURCE_PAGE_MENU", "Resource List"
            },
            {
                    "RESOURCE_PAGE_NAME", "NCP Server Resource Page"
            },
            {
                    "RESOURCE_PAGE_DESCRIPTION", "Shows the list of Resources associated with an NCP Server"
            },
            {
                    "RESOURCES", "Resources:"
            },
            /*
      * Advanced Supported Services page
      */
            {
                    "SUPPORTED_SERVICES_PAGE_TAB", "Supported Services"
            },
            {
                    "SUPPORTED_SERVICES_PAGE_MENU", "Supported Services List"
            },
            {
                    "SUPPORTED_SERVICES_PAGE_NAME", "NCP Server Supported Services Page"
            },
            {
                    "SUPPORTED_SERVICES_PAGE_DESCRIPTION", "Shows the list of Supported Services associated with an NCP Server"
            },
            {
                    "SUPPORTED_SERVICES", "&Supported Services:"
            },
            {
                    "ADD_FAILED", "An unexpected error has occured.\nSome items may not have been added successfully."
            },
            {
                    "SUPPORTED_SERVICES_TITLE", "Create Supported Services"
            },
            /*
      * Advanced Error Log page
      */
            {
                    "ERROR_LOG_PAGE_TAB", "General"
            },

            {
                    "ERROR_LOG_PAGE_MENU", "Error Log"
            },

            {
                    "ERROR_LOG_PAGE_NAME", "NCP Server Error Log Page"
            },
            {
                    "ERROR_LOG_PAGE_DESCRIPTION", "Shows the Error Log file on an NCP Server"
            },
            {
                    "ERROR_LOG", "Error Log:"
            },
            {
                    "RESET", "Clear Error Log"
            },
            {
                    "ERROR_CAPTION", "Error Log"
            },
            {
                    "READ_EXCEPTION", "An unexpected error has occurred.\nThe File was not found or cannot be read."
            },
            {
                    "CANT_SHOW_ALL", "Unable to display the entire contents of the error log.\nThe latest changes will be partially displayed."
            },
            {
                    "READING_FILE", "Reading file..."
            },
            {
                    "ERROR_SOME_MISSING", "An unexpected error has occured while trying to read the file.\nSome contents of the file may not be shown."
            },
            {
                    "CANT_CLEAR_LOG", "An unexpected error has occured.\nUnable to clear error log."
            },
            /*
      * Rights page
      */
            {
                    "VOLUMES", "Volumes"
            },
            {
                    "FIND", "Find"
            },
            {
                    "SHOW", "Show"
            },
            {
                    "HIDE", "Hide"
            },
            {
                    "FILES_AND_DIR", "Files and Directories"
            },
            {
                    "TYPE", "Type"
            },
            {
                    "VOLUME_NAME", "Volume Name"
            },
            {
                    "FILE_OR_DIR", "File or Directory Name"
            },
            {
                    "PATH", "Path"
            },
            {
                    "RIGHTS", "Rights"
            },
            {
                    "SUPERVISOR", "Supervisor"
            },
            {
                    "FILE_SCAN", "File Scan"
            },
            {
                    "READ", "Read"
            },
            {
                    "ERASE", "Erase"
            },
            {
                    "ACCESS_CONTROL", "Access Control"
            },
            {
                    "WRITE", "Write"
            },
            {
                    "MODIFY", "Modify"
            },
            {
                    "EFFECTIVE_RIGHTS", "Effective Rights"
            },
            {
                    "RIGHTS_PAGE_TAB", "File Rights"
            },

            {
                    "RIGHTS_PAGE_MENU", "File Rights"
            },

            {
                    "RIGHTS_PAGE_NAME", "NCPServer Rights Page"
            },
            {
                    "RIGHTS_PAGE_DESCRIPTION", "Shows the rights of a group"
            },
            {
                    "RIGHT_PANEL_WIDTH", new Integer(350)
            },
            {
                    "RIGHT_PANEL_HEIGHT", new Integer(20)
            },
            {
                    "DESCRIPTION_HEIGHT", new Integer(50)
            },
            {
                    "BUTTON_WIDTH", new Integer(84)
            },
            {
                    "BUTTON_HEIGHT", new Integer(24)
            },
            {
                    "DIALOG_FONT", new Font("Dialog",Font.BOLD,12)
            }
    };
}
