/*
 * Holds the English text and a few layout settings for creating a computer object and for its
 * identification and file-rights pages, as one table of key/value pairs. ListResourceBundle reads
 * the table through getContents on the first lookup, builds its own key map from it, and answers
 * getString or getObject calls from that map. Keys are case-sensitive, and a key that is not in
 * the table makes getString throw MissingResourceException. When the bundle is loaded through
 * ResourceBundle.getBundle, a locale-specific subclass can override single keys and fall back here
 * for the rest.
 */
package com.novell.admin.ndssnapins.classes.computer;

import java.awt.Font;
import java.util.ListResourceBundle;

/**
 * The resources contains text that must be translated.
 */
public class ComputerResourceBundle extends ListResourceBundle
{
    /**
     * The base class calls this when it first needs a key and builds its map from the returned
     * pairs; each pair must have a String key and a non-null value, or that build throws.
     */
    public Object[][] getContents()
    {
        return contents;
    }

    /**
     * Static, so the Integer and Font values are made once at class load and shared by every
     * lookup. Each row is {key, value}. Most values are Strings, but the last four rows hold
     * Integers and a Font, which must be fetched with getObject and cast, because getString on
     * them throws ClassCastException. The OWNER and SERVER labels keep their trailing spaces in
     * the returned text. The INVALID_OWNER_DN and INVALID_SERVER_DN texts carry a {0} placeholder
     * in MessageFormat pattern syntax, which the bundle returns unfilled, and their embedded
     * newline splits each message into two lines.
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
        { "ADD", "Add" },
        { "INFORMATION", "Information" },

	/*
	 * Status messages.
	 */
	{ "OP_SUCCESS", "The operation was successful." },
        { "DATA_NOT_SAVED", "Some data may not have been saved correctly." },
        { "LOGIN_FAILED", "Login Failed" },

	/*
	 *  Create Computer snap-in strings follow.
         */
        { "CRT_SNAPIN_LABEL", "Computer" },
        { "CRT_SNAPIN_TOOLTIP", "Create Computer" },
        { "CRT_SNAPIN_NAME", "Create Computer" },
        { "CRT_SNAPIN_DESC", "Creates the computer" },
        { "CRT_SNAPIN_MNEMONIC", "C" },

	{ "CRT_SNAPIN_RIGHTS",
	  "Unable to create the object. You must have add rights to create the object." },

	/*
	 *  CreateComputerDialog strings follow.
         */
	{ "CREATE_COMPUTER_TITLE", "New Computer" },
        { "COMPUTER_NAME", "Computer Name:" },
	{ "CREATE_ANOTHER_COMPUTER", "Create Another Computer" },

	/*
	 * Error messages.
	 */
        { "INVALID_CON_FOR_COMPUTER",
          "A Computer object can only be created in an Organization or Organizational Unit container." },

	{ "CRT_COMPUTER_FAIL", "The computer object creation failed." },
        { "CRT_COMPUTER_DLG_FAIL",
          "The application cannot launch the New Computer dialog." },

	{ "CREATE_COMPUTER_HELP", "Create Computer Help" },
        { "CREATE_NSOBJ_VETOED", "Creation of the Object was vetoed." },
        { "CREATE_COMP_FAILED", "Component value creation failed." },
        { "OBJ_ALREADY_EXISTS", "An object with that name already exists. Please try a different name." },

        /*
         * Computer Identification Page strings follow.
         */
        { "DESCRIPTION", "&Description:" },
        { "OTHER_NAME", "&Other Name:" },
        { "OWNER", "O&wner:                    " },
        { "LOCATION", "&Location:" },
        { "DEPARTMENT", "D&epartment:" },
        { "ORGANIZATION", "O&rganization:" },
	{ "SERIAL_NUMBER", "&Serial Number:" },
	{ "SERVER", "Ser&ver:                    " },

	{ "ID_PAGE_TAB", "General" } ,
	{ "ID_PAGE_MENU", "Identification" },
	{ "ID_PAGE_NAME", "Computer Identification Page" },
	{ "ID_PAGE_DESCRIPTION", "Shows the description and other identification for a computer" },

	/*
	 * Error messages.
	 */
        { "ADD_SELF",
          "You only have rights to add your own user object.\nWould you like to add yourself to the list?" },
        { "SELF_EXISTS",
          "You only have rights to add your own user object.\nYour user object already exists in the list." },
        { "INVALID_OWNER_DN",
          "\"{0}\" is not a valid item for Owner.\nThe object either does not exist or is not of type \"User\"." },
        { "INVALID_SERVER_DN",
          "\"{0}\" is not a valid item for Server.\nThe object either does not exist or is not of type \"NCP Server\"." },

        /*
         * Computer Rights Page strings follow.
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
	{ "RIGHTS_PAGE_NAME", "Computer Rights Page" },
	{ "RIGHTS_PAGE_DESCRIPTION", "Shows the rights of a computer" },

        /*
	 * User interface settings.
	 */
        { "RIGHT_PANEL_WIDTH", new Integer( 350 ) },
	{ "RIGHT_PANEL_HEIGHT", new Integer( 20 ) },
	{ "DESCRIPTION_HEIGHT", new Integer( 50 ) },
	{ "DIALOG_FONT", new Font( "Dialog", Font.BOLD, 12 ) },
    };

}
