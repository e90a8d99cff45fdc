/*
 * Holds the English text and layout settings for creating a group object and for its
 * identification and file-rights pages, as a key/value table that ListResourceBundle turns into
 * its lookup map on the first request. Its key set largely matches the computer bundle's, but the
 * group table has no SERIAL_NUMBER, SERVER or INVALID_SERVER_DN entries, and its create-dialog
 * keys are named for groups. A key is resolved only within the bundle that was loaded, so keys
 * that share a name with the computer bundle do not interfere. Values are Strings except the last
 * four rows, which must be read with getObject.
 */
package com.novell.admin.ndssnapins.classes.group;

import java.awt.Font;
import java.util.ListResourceBundle;

/**
 * The resources contains text that must be translated.
 */
public class GroupResourceBundle extends ListResourceBundle
{
    /**
     * Called by ListResourceBundle on the first lookup; the pairs it returns fill the base class's
     * map. A key absent from them makes getString throw MissingResourceException rather than
     * return null.
     */
    public Object[][] getContents()
    {
        return contents;
    }

    /**
     * CRT_SNAPIN_LABEL embeds an ampersand and an ellipsis, while the mnemonic letter G is also
     * given on its own as CRT_SNAPIN_MNEMONIC. INVALID_OWNER_DN carries a {0} placeholder in
     * MessageFormat pattern syntax that the bundle returns unfilled, and ADD_SELF and SELF_EXISTS
     * contain newlines that split them into two lines. RIGHT_PANEL_WIDTH, RIGHT_PANEL_HEIGHT and
     * DESCRIPTION_HEIGHT are Integers of 350, 20 and 50, and DIALOG_FONT is a bold 12-point Dialog
     * Font; all four are built once when the class loads. The trailing comma after the last row is
     * legal in a Java array initializer and adds no empty row.
     */
    static private final Object[][] contents =
    {
	/*
         * Common English strings used across components.
         */
        { "CANCEL", "Cancel" },
        { "CLOSE", "Close" },
        { "CREATE", "Create" },
        { "ERROR", "Error" },
        { "DEFINE_ADDITIONAL_P", "Define Additional Properties" },
        { "HELP", "Help" },
        { "OK", "OK" },
        { "EDIT", "Edit" },
        { "DELETE", "Delete" },
        { "ADD",    "Add" },
        { "INFORMATION", "Information" },

	/*
	 * Status messages.
	 */
	{ "OP_SUCCESS",        "The operation was successful." },
        { "DATA_NOT_SAVED",    "Some data may not have been saved correctly." },
        { "LOGIN_FAILED", "Login Failed" },

	/*
	 *  Create Group snap-in strings follow.
         */
        { "CRT_SNAPIN_LABEL",    "&Group..." },
        { "CRT_SNAPIN_TOOLTIP",  "New Group" },
        { "CRT_SNAPIN_NAME",     "Create Group" },
        { "CRT_SNAPIN_DESC",     "Creates the group" },
        { "CRT_SNAPIN_MNEMONIC", "G" },

        { "CRT_SNAPIN_RIGHTS", "Unable to create the object. You must have add rights to create the object." },

	/*
	 *  CreateGroupDialog strings follow.
         */
        { "CREATE_GROUP_TITLE", "New Group" },
        { "GROUP_NAME",           "Group Name:" },
	{ "CREATE_ANOTHER_GROUP", "Create Another Group" },

        /*
	 * Error messages.
	 */
        { "INVALID_CON_FOR_GROUP",
          "A Group object can only be created in an Organization or Organizational Unit container." },

	{ "CRT_GROUP_FAIL",
          "The group object creation failed." },
        { "CRT_GROUP_DLG_FAIL",
          "The application cannot launch the New Group dialog." },

	{ "CREATE_GROUP_HELP", "New Group Help" },
        { "CREATE_NSOBJ_VETOED", "Creation of the Object was vetoed." },
        { "CREATE_COMP_FAILED",  "Component value creation failed." },
        { "OBJ_ALREADY_EXISTS",
          "An object with that name already exists. Please try a different name." },

        /*
         * Group Identification Page strings follow.
         */
        { "DESCRIPTION", "&Description:" },
        { "OTHER_NAME",  "Other &name:" },
        { "OWNER",       "O&wner:                " },
        { "LOCATION",    "&Location:" },
        { "DEPARTMENT",  "De&partment:" },
        { "ORGANIZATION", "&Organization:" },

        { "ID_PAGE_TAB",         "General" } ,
        { "ID_PAGE_MENU",        "Identification" },
        { "ID_PAGE_NAME",        "Group Identification Page" },
        { "ID_PAGE_DESCRIPTION", "Shows the description and other identification for a group" },

        /*
	 * Error messages.
	 */
	{ "ADD_SELF",
	  "You only have rights to add your own user object.\nWould you like to add yourself to the list?" },
        { "SELF_EXISTS",
	  "You only have rights to add your own user object.\nYour user object already exists in the list." },
        { "INVALID_OWNER_DN",
	  "\"{0}\" is not a valid item for Owner.\nThe object either does not exist or is not of type \"User\"." },

        /*
         * Group Rights Page strings follow.
	 */
	{ "VOLUMES", "Volumes" },
        { "FIND", "Find" },
        { "SHOW", "Show" },
	{ "HIDE", "Hide" },
        { "FILES_AND_DIR", "Files and Directories" },
        { "TYPE", "Type" },
        { "VOLUME_NAME", "Volume Name" },
        { "FILE_OR_DIR", "File or Directory Name" },
        { "PATH", "Path" },
        { "RIGHTS", "Rights" },
        { "SUPERVISOR", "Supervisor" },
        { "FILE_SCAN", "File Scan" },
        { "READ", "Read" },
        { "ERASE", "Erase" },
        { "ACCESS_CONTROL", "Access Control" },
        { "WRITE", "Write" },
        { "MODIFY", "Modify" },
	{ "EFFECTIVE_RIGHTS", "Effective Rights" },
	{ "RIGHTS_PAGE_TAB", "File Rights" },
	{ "RIGHTS_PAGE_MENU", "File Rights" },
	{ "RIGHTS_PAGE_NAME", "Group Rights Page" },
	{ "RIGHTS_PAGE_DESCRIPTION", "Shows the rights of a group" },

	/*
	 * User interface settings.
	 */
	{ "RIGHT_PANEL_WIDTH", new Integer( 350 ) },
	{ "RIGHT_PANEL_HEIGHT", new Integer( 20 ) },
	{ "DESCRIPTION_HEIGHT", new Integer( 50 ) },
        { "DIALOG_FONT", new Font( "Dialog", Font.BOLD, 12 ) },

    };

}
