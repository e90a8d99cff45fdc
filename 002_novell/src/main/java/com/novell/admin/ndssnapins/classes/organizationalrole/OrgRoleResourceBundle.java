/*
 * Supplies the English text, layout sizes and dialog font for the organizational role snap-in: the
 * create action and wizard, the identification page with its occupant checks, and the file rights
 * page. As a ListResourceBundle, it hands its rows to the base class through getContents, and the
 * base class builds a key lookup from them on the first request. Strings are read with getString,
 * and the size and font rows with getObject.
 */
package com.novell.admin.ndssnapins.classes.organizationalrole;

import java.awt.Font;
import java.util.ListResourceBundle;

/**
 *
 * <p>Title: OrgRoleResourceBundle.java </p>
 * <p>
 * Description: lists resources used within this package
 * </p>
 */
public class OrgRoleResourceBundle extends ListResourceBundle
{
    /**
     * Called by the base class when it fills its lookup table for this instance. A null key or
     * value in any row would make that step throw NullPointerException.
     */
    public Object[][] getContents()
    {
        // Hands back the shared static array, not a copy, so all instances read the same rows.
        return contents;
    }

    /**
     * The OCCUPANT value ends in a run of spaces, and those spaces are part of the text returned,
     * so a translation that drops them returns a shorter string. INVALID_OCCUPANT_DN carries a {0}
     * placeholder that the bundle does not fill in; the caller must substitute the name before
     * showing the message. Unlike the NCP server bundle, there are no BUTTON_WIDTH or
     * BUTTON_HEIGHT rows here, so asking this bundle for them throws MissingResourceException
     * unless a parent bundle supplies them. The final rows return Integer 350, 20 and 50 and a
     * bold 12-point Dialog font through getObject, and getString on them throws
     * ClassCastException.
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
                    "HELP", "Help"
            },
            {
                    "OK", "OK"
            },
            {
                    "EDIT", "Edit"
            },
            {
                    "DELETE", "Delete"
            },
            {
                    "ADD", "Add"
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
            // Properties for Create Group action
            {
                    "CRT_SNAPIN_LABEL", "Group"
            },
            {
                    "CRT_SNAPIN_TOOLTIP", "Create Group"
            },
            {
                    "CRT_SNAPIN_NAME", "Create Group"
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
      * New Group Wizard Dialog properties
      */
            {
                    "CREATE_GROUP_TITLE", "New Group"
            },
            {
                    "GROUP_NAME", "Group Name:"
            },
            {
                    "CREATE_ANOTHER_GROUP", "Create Another Group"
            },
            {
                    "INVALID_CON_FOR_GROUP", "A Group object can only be created in an Organization or Organizational Unit container."
            },
            {
                    "CRT_GROUP_FAIL", "The group object creation failed."
            },
            {
                    "CRT_GROUP_DLG_FAIL", "The application cannot launch the New Group dialog."
            },
            {
                    "CREATE_GROUP_HELP", "Create Group Help"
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
                    "OTHER_NAME", "Other &name:"
            },
            {
                    "OCCUPANT", "&Occupant:          "
            },
            {
                    "LOCATION", "&Location:"
            },
            {
                    "DEPARTMENT", "De&partment:"
            },
            {
                    "ORGANIZATION", "Organization:"
            },
            {
                    "TELEPHONE", "&Telephone:"
            },
            {
                    "FAX", "&Fax number:"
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
                    "ID_PAGE_NAME", "Organizational Role Identification Page"
            },
            {
                    "ID_PAGE_DESCRIPTION", "Shows the description and other identification for an organizational role"
            },
            {
                    "ADD_SELF", "You only have rights to add your own user object.\nWould you like to add yourself to the list?"
            },
            {
                    "SELF_EXISTS", "You only have rights to add your own user object.\nYour user object already exists in the list."
            },
            {
                    "INVALID_OCCUPANT_DN", "\"{0}\" is not a valid item for Role Occupant.\nThe object either does not exist or is not of type \"Role Occupant\"."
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
                    "RIGHTS_PAGE_NAME", "Group Rights Page"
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
                    "DIALOG_FONT", new Font("Dialog",Font.BOLD,12)
            }
    };
}
