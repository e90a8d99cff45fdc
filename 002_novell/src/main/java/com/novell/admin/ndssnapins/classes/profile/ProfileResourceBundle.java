/*
 * Supplies the English labels, messages and a few layout numbers for creating and editing profile
 * objects: the identification page, file rights columns and rights names, and create-dialog text.
 * Callers look entries up by key through the standard ResourceBundle API. The table is read once
 * into a map, so the order of pairs has no effect on lookups. Values are mostly String, but three
 * entries are Integer and one is a Font, so the caller must know each key's type and cast the
 * result of getObject accordingly.
 */
package com.novell.admin.ndssnapins.classes.profile;

import java.awt.Font;
import java.util.ListResourceBundle;

/**
 * This is the base bundle, with no locale suffix, so it is the last fallback for its family. A key
 * missing here makes getObject throw MissingResourceException rather than return null.
 */
public class ProfileResourceBundle extends ListResourceBundle {

	/**
	 *	This method returns a two dimensional array of locale independent resource strings.
	 *
	 */
	public Object[][] getContents() {
		// Gives back the static array directly. ListResourceBundle reads it once when building its
		// lookup map, after which this method is not consulted again for that instance.
		return contents;
	}

	/**
	 * Every row pairs a String key with a non-null value; a null in either position fails the map
	 * build with NullPointerException, and a repeated key would keep only its last value.
	 * INVALID_OCCUPANT_DN contains the placeholder {0}, which the bundle returns unfilled, so the
	 * caller must substitute the object name, for example with MessageFormat, or the braces appear
	 * literally. Entries joined with + are single compile-time constants, and their \n marks an
	 * embedded line break. RIGHT_PANEL_WIDTH and the other Integer rows hold plain numbers (350,
	 * 20, 50), not text, and getString on them throws ClassCastException.
	 */
	private static final Object[][] contents = {
		{
			"CANCEL",
			"Cancel"
		},
		{
			"CLOSE",
			"Close"
		},
		{
			"CREATE",
			"Create"
		},
		{
			"ERROR",
			"Error"
		},
		{
			"DEFINE_ADDITIONAL_P",
			"Define Additional Properties"
		},
		{
			"HELP",
			"Help"
		},
		{
			"OK",
			"OK"
		},
		{
			"EDIT",
			"Edit"
		},
		{
			"DELETE",
			"Delete"
		},
		{
			"ADD",
			"Add"
		},
		{
			"INFORMATION",
			"Information"
		},
		{
			"OP_SUCCESS",
			"The operation was successful."
		},
		{
			"DATA_NOT_SAVED",
			"Some data may not have been saved correctly."
		},
		{
			"LOGIN_FAILED",
			"Login Failed"
		},

		/*----------------------------------------------------------------------------------
		*
		*	Snap-in Registration Strings
		*
		*---------------------------------------------------------------------------------*/

		{
			"CRT_SNAPIN_LABEL",
			"Group"
		},
		{
			"CRT_SNAPIN_TOOLTIP",
			"Create Profile"
		},
		{
			"CRT_SNAPIN_NAME",
			"Create Profile"
		},
		{
			"CRT_SNAPIN_DESC",
			"Creates the Login Script for a profile object."
		},
		{
			"CRT_SNAPIN_MNEMONIC",
			"G"
		},
		{
		"CRT_SNAPIN_RIGHTS",
		"Unable to create the object. You must have add rights to create the object."
		},

		/*----------------------------------------------------------------------------------
		*
		*	Create Group String Constants
		*
		*---------------------------------------------------------------------------------*/
		{
			"CREATE_GROUP_TITLE",
			"New Group"
		},
		{
			"GROUP_NAME",
			"Group Name:"
		},
		{
			"CREATE_ANOTHER_GROUP",
			"Create Another Group"
		},
		{
			"INVALID_CON_FOR_GROUP",
			"A Group object can only be created in an Organization or Organizational Unit container."
		},
		{
			"CRT_GROUP_FAIL",
			"The group object creation failed."
		},
		{
			"CRT_GROUP_DLG_FAIL",
			"The application cannot launch the New Group dialog."
		},
		{
			"CREATE_GROUP_HELP",
			"Create Group Help"
		},
		{
			"CREATE_NSOBJ_VETOED",
			"Creation of the Object was vetoed."
		},
		{
			"CREATE_COMP_FAILED",
			"Component value creation failed."
		},
		{
			"OBJ_ALREADY_EXISTS",
			"An object with that name already exists. Please try a different name."
		},

		/*--------------------------------------------------------------------------------
		 *
		 * Identification Page String Constants.
		 *
		 *--------------------------------------------------------------------------------
		 */
		{
		"DESCRIPTION",
		"&Description:"
		},
		{
		"OTHER_NAME",
		"Other &name:"
		},
		{
		"OCCUPANT",
		"Occupant:"
		},
		{
		"LOCATION",
		"&Location:"
		},
		{
		"DEPARTMENT",
		"De&partment:"
		},
		{
		"ORGANIZATION",
		"&Organization:"
		},
		{
		"TELEPHONE",
		"Telephone:"
		},
		{
		"FAX",
		"Fax number:"
		},
		{
		"ID_PAGE_TAB",
		"General"
		},
		{
		"ID_PAGE_MENU",
		"Identification"
		},
		{
		"ID_PAGE_NAME",
		"Profile Identification Page"
		},
		{
		"ID_PAGE_DESCRIPTION",
		"Shows the description and other identification for a profile"
		},

		{
		"ADD_SELF",
		"You only have rights to add your own user object.\n" +
		"Would you like to add yourself to the list?"
		},
		{
		"SELF_EXISTS",
		"You only have rights to add your own user object.\n"+
		"Your user object already exists in the list."
		},
		{
		"INVALID_OCCUPANT_DN",
		"\"{0}\" is not a valid item for Role Occupant.\n"+
		"The object either does not exist or is not of type \"Role Occupant\"."
		},

		/*----------------------------------------------------------------------------------
		*
		*	File Rights String Constants
		*
		*---------------------------------------------------------------------------------*/
		{
			"VOLUMES",
			"Volumes"
		},
		{
			"FIND",
			"Find"
		},
		{
			"SHOW",
			"Show"
		},
		{
			"HIDE",
			"Hide"
		},
		{
			"FILES_AND_DIR",
			"Files and Directories"
		},
		{
			"TYPE",
			"Type"
		},
		{
			"VOLUME_NAME",
			"Volume Name"
		},
		{
			"FILE_OR_DIR",
			"File or Directory Name"
		},
		{
			"PATH",
			"Path"
		},
		{
			"RIGHTS",
			"Rights"
		},
		{
			"SUPERVISOR",
			"Supervisor"
		},
		{
			"FILE_SCAN",
			"File Scan"
		},
		{
			"READ",
			"Read"
		},
		{
			"ERASE",
			"Erase"
		},
		{
			"ACCESS_CONTROL",
			"Access Control"
		},
		{
			"WRITE",
			"Write"
		},
		{
			"MODIFY",
			"Modify"
		},
		{
			"EFFECTIVE_RIGHTS",
			"Effective Rights"
		},
		{
			"RIGHTS_PAGE_TAB",
			"File Rights"
		},
		{
			"RIGHTS_PAGE_MENU",
			"File Rights"
		},
		{
			"RIGHTS_PAGE_NAME",
			"Group Rights Page"
		},
		{
			"RIGHTS_PAGE_DESCRIPTION",
			"Shows the rights of a group"
		},

		{
			"RIGHT_PANEL_WIDTH",
			new Integer(350)
		},
		{
			"RIGHT_PANEL_HEIGHT",
			new Integer(20)
		},
		{
			"DESCRIPTION_HEIGHT",
			new Integer(50)
		},

		{
			"DIALOG_FONT",
			new Font("Dialog",Font.BOLD, 12)
		}

	};

}
