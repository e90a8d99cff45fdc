/*
 * Supplies the English text, sizes and font that the file-system administration screens look up by
 * key: menu and toolbar labels, snapin names and descriptions, property page captions,
 * confirmation prompts and error messages. All of this data sits in one static table that is built
 * once when the class is initialized. getContents returns that table as it is. The two other
 * methods return fixed answers for the help set and for unknown errors. Nothing changes after
 * initialization, so every instance reads the same rows and shares the same Font and Integer
 * objects.
 */
package com.novell.admin.fssnapins;

import com.novell.admin.common.util.MessageLinkResourceBundle;

import java.awt.Font;

/**
 * Values come in four types, so a reader must know the type of each key before casting. Most keys
 * hold a String, the error rows hold a two-element String[], the three panel sizes hold an
 * Integer, and KEY_DIALOG_FONT holds a java.awt.Font. Text is stored exactly as the Java literals
 * decode. In KEY_FS_INVALID_NAME_ERROR the \n breaks the line, each \\ becomes one backslash and
 * \" becomes one quote, so the second line reads \ / : * ? " < > | after a leading space.
 * KEY_ERROR_TRUSTEE_EXISTS joins its two literals at compile time into one sentence.
 */
public class FileSystemResourceBundle extends MessageLinkResourceBundle
{
	/**
	 * Each row is a two-element array, with the key first and the value second. An error literal
	 * such as {"Unable to delete the object","",} makes a String[] of length two, the message and
	 * then an empty string, because Java ignores the trailing comma in an array initializer.
	 * KEY_FS_TRUSTEE_ALREADY_EXISTS_ERROR sits among those rows but holds a plain String. Many
	 * labels keep an ampersand before one letter, and KEY_FS_CREATE_SNAPIN_MENU_L holds File%New,
	 * with a percent sign between File and New. Edits should keep these characters, since the
	 * table stores them untouched.
	 */
	private final static Object[][] contents = {
		
		{"KEY_OK", "OK"},
		{"KEY_CANCEL", "Cancel"},
		{"KEY_CANCEL_ALL", "Cancel All"},
		{"KEY_HELP", "&Help"},

		{"KEY_SEPARATOR", "/"},
		{"KEY_SALVAGE_FILE_TITLE", "New name for Salvaged File"},
		{"KEY_FILE_NAME", "File name:"},
		
		//
		// FSNamespace Snapins
		//
		{"KEY_NAMESPACE_SNAPINS_NAME", "FileSystem Namespace snapins"},
		{"KEY_NAMESPACE_SNAPINS_DESCRIPTION", "Contains the DisplayName, DisplayImage, and Menu snapins for the File System Namespace"},
		{"KEY_POPUP_NAME", "File System Namespace Popup Menu Snapin"},
		{"KEY_POPUP_DESCRIPTION", "Displays a popup menu when items in the FileSystem Namespace view are selected and a right mouse button is clicked."},
		{"KEY_FS_NEW_POPUP_SNAPIN_MENU_L", "&New"},
		
		//
		// Federation Snapins
		//
		{"KEY_SNAPIN_NAME", "FS"},
		{"KEY_SNAPIN_DESCRIPTION", "Novell File System Namespace"},
		{"KEY_FEDERATION_SNAPIN_NAME", "FS"},
		{"KEY_FEDERATION_SNAPIN_DESCRIPTION", "Novell File System Namespace"},
		{"KEY_FILE_MENU", "File"},
		{"KEY_PROPERTIES", "&Properties..."},
		{"KEY_DELETE", "&Delete"},
		{"KEY_RENAME", "&Rename..."},
		{"KEY_CUT", "C&ut"},
		{"KEY_COPY", "C&opy"},
		{"KEY_PASTE", "P&aste"},
		{"KEY_SALVAGE", "Sal&vage"},

		//
		// Create Directory Snapin
		//
		{"KEY_FS_CREATE_SNAPIN_MENU_NAME", "&Directory"},
		{"KEY_FS_CREATE_SNAPIN_TOOLTIP", "Create Folder"},
		{"KEY_FS_CREATE_SNAPIN_NAME", "Create Directory"},
		{"KEY_FS_CREATE_SNAPIN_MENU_L", "File%New"},
		{"KEY_FS_CREATE_SNAPIN_DESC", "Creates the directory"},

		//
		// Delete File Snapin
		//
		{"KEY_FS_DELETE_SNAPIN_MENU_NAME", "&Delete"},
		{"KEY_FS_DELETE_SNAPIN_TOOLTIP", "Delete"},
		{"KEY_FS_DELETE_SNAPIN_NAME", "Delete Files/Directories"},
		{"KEY_FS_DELETE_SNAPIN_MENU_L", "File"},
		{"KEY_FS_DELETE_SNAPIN_DESC", "Deletes the selected files/directories"},
		
		//
		// Rename File Snapin
		//
		{"KEY_FS_RENAME_SNAPIN_MENU_NAME", "&Rename..."},
		{"KEY_FS_RENAME_SNAPIN_TOOLTIP", "Rename"},
		{"KEY_FS_RENAME_SNAPIN_NAME", "Rename File/Directory"},
		{"KEY_FS_RENAME_SNAPIN_MENU_L", "File"},
		{"KEY_FS_RENAME_SNAPIN_DESC", "Renames the selected file/directory"},
		
		//
		// Cut File Snapin
		//
		{"KEY_FS_CUT_SNAPIN_MENU_NAME", "C&ut"},
		{"KEY_FS_CUT_SNAPIN_TOOLTIP", "Cut"},
		{"KEY_FS_CUT_SNAPIN_NAME", "Cut File/Directory"},
		{"KEY_FS_CUT_SNAPIN_MENU_L", "Edit"},
		{"KEY_FS_CUT_SNAPIN_DESC", "Cuts the selected files/directories to the clipboard"},
		
		//
		// Copy File Snapin
		//
		{"KEY_FS_COPY_SNAPIN_MENU_NAME", "C&opy"},
		{"KEY_FS_COPY_SNAPIN_TOOLTIP", "Copy"},
		{"KEY_FS_COPY_SNAPIN_NAME", "Copy File/Directory"},
		{"KEY_FS_COPY_SNAPIN_MENU_L", "Edit"},
		{"KEY_FS_COPY_SNAPIN_DESC", "Copies the selected files/directories to the clipboard"},

		//
		// Paste File Snapin
		//
		{"KEY_FS_PASTE_SNAPIN_MENU_NAME", "P&aste"},
		{"KEY_FS_PASTE_SNAPIN_TOOLTIP", "Paste"},
		{"KEY_FS_PASTE_SNAPIN_NAME", "Paste File/Directory"},
		{"KEY_FS_PASTE_SNAPIN_MENU_L", "Edit"},
		{"KEY_FS_PASTE_SNAPIN_DESC", "Pastes the selected files/directories"},

		//
		// Salvage File Snapin
		//
		{"KEY_FS_SALVAGE_SNAPIN_MENU_NAME", "Sal&vage"},
		{"KEY_FS_SALVAGE_SNAPIN_TOOLTIP", "Salvage"},
		{"KEY_FS_SALVAGE_SNAPIN_NAME", "Salvage File"},
		{"KEY_FS_SALVAGE_SNAPIN_MENU_L", "Edit"},
		{"KEY_FS_SALVAGE_SNAPIN_DESC", "Salvages the selected files"},


		//
		// Purge File Snapin
		//
		{"KEY_FS_PURGE_SNAPIN_MENU_NAME", "Pur&ge"},
		{"KEY_FS_PURGE_SNAPIN_TOOLTIP", "Purge"},
		{"KEY_FS_PURGE_SNAPIN_NAME", "Purge File"},
		{"KEY_FS_PURGE_SNAPIN_MENU_L", "Edit"},
		{"KEY_FS_PURGE_SNAPIN_DESC", "Purges the selected files"},

		//
		// Show Deleted File Snapin
		//
		{"KEY_FS_SHOW_DELETED_SNAPIN_MENU_NAME", "Show Deleted Files"},
		{"KEY_FS_SHOW_DELETED_SNAPIN_NAME", "Show Deleted Files"},
		{"KEY_FS_SHOW_DELETED_SNAPIN_MENU_L", "View"},
		{"KEY_FS_SHOW_DELETED_SNAPIN_DESC", "Shows the deleted files when checked"},

		//
		// File Properties Snapin
		//
		{"KEY_FS_PROPERTIES_SNAPIN_MENU_NAME", "&Properties..."},
		{"KEY_FS_PROPERTIES_SNAPIN_NAME", "Properties"},
		{"KEY_FS_PROPERTIES_SNAPIN_MENU_L", "File"},
		{"KEY_FS_PROPERTIES_SNAPIN_DESC", "Shows the properties for the selected object"},
		
		//
		// Status Bar Snapin
		//
		{"KEY_FS_STATUS_BAR_SNAPIN_NAME", "Status Bar"},
		{"KEY_FS_STATUS_BAR_SNAPIN_DESC", "Shows the file sizes for the selected object"},
		{"KEY_FS_STATUS_BAR_SNAPIN_MSG", "{0}KB, Total: {1}KB"},

		{"KEY_FS_INVALID_NAME", "<invalid name>"},

		//
		// Confirmation Message when dealing with read-only files/directories
		//
		{"KEY_FS_READ_ONLY_TITLE", "Read-only Object"},
		{"KEY_FS_READ_ONLY_MSG", "The object {0} is marked as Read-Only. Do you wish to continue with the operation?"},

		{"KEY_FS_CANT_MODIFY_MSG", "The object {0} is marked as Read-Only and you do not have enough rights to modify it."},

		//
		// errors
		//
		{"KEY_FS_OUT_OF_MEMORY_ERROR", new String[] {"Unable to process request; system out of memory","",}},
		{"KEY_FS_FILE_NOT_FOUND_ERROR", new String[] {"Unable to process request; file not found","",}},
		{"KEY_FS_CREATE_OBJECT_ENTRY_ERROR", new String[] {"Unable to create the object entry","",}},
		{"KEY_FS_GET_OBJECT_ENTRY_ERROR", new String[] {"Unable to get the object entry","",}},
		{"KEY_FS_CREATE_ERROR", new String[] {"Unable to create the object","",}},
		{"KEY_FS_DELETE_ERROR", new String[] {"Unable to delete the object","",}},
		{"KEY_FS_PURGE_ERROR", new String[] {"Unable to purge the deleted file","",}},
		{"KEY_FS_SALVAGE_ERROR", new String[] {"Unable to salvage the deleted file","",}},
		{"KEY_FS_MOVE_ERROR", new String[] {"Unable to move/copy the object","",}},
		{"KEY_FS_RENAME_ERROR", new String[] {"Unable to rename the object","",}},
		{"KEY_FS_UPDATE_ERROR", new String[] {"Unable to update the object","",}},
		{"KEY_FS_GET_ATTRIBUTE_ERROR", new String[] {"Unable to get the attributes of the object","",}},
		{"KEY_FS_GET_ATTRIBUTE_NAME_ERROR", new String[] {"Unable to get the attribute names of the object","",}},
		{"KEY_FS_GET_ATTRIBUTE_SET_ERROR", new String[] {"Unable to get the attribute set of the object","",}},
		{"KEY_FS_GET_EFFECTIVE_RIGHTS_ERROR", new String[] {"Unable to get the effective rights of the object","",}},
		{"KEY_FS_CONVERT_ATTRIBUTE_ERROR", new String[] {"Unable to convert the attributes of the object","",}},
		{"KEY_FS_SET_CONTEXT_ERROR", new String[] {"Unable to set the context","",}},
		{"KEY_FS_NOT_A_CONTAINER_ERROR", new String[] {"The object is not a container","",}},
		{"KEY_FS_DATE_TIME_ERROR", new String[] {"Unable to process the date and time for the object","",}},
		{"KEY_FS_DELETED_FILE_ERROR", new String[] {"Unable to get the deleted file list","",}},
		{"KEY_FS_GET_VOL_UTIL_ERROR", new String[] {"Unable to get the volume utilization information for the object","",}},
		{"KEY_FS_GET_VOL_NAMESPACE_ERROR", new String[] {"Unable to get the volume name spaces loaded for the object","",}},
		{"KEY_FS_INPUT_STREAM_ERROR", new String[] {"Unable to get the input stream for the object","",}},
		{"KEY_FS_UNKNOWN_EXCEPTION_ERROR", new String[] {"Encountered an unknown exception","",}},

		//
		// Rename related error messages
		//
		{"KEY_FS_INVALID_NAME_ERROR", new String[] {"A file name cannot contain any of the following characters:\n \\ / : * ? \" < > |","",}},

		{"KEY_FS_MOD_ERROR", new String[] {"The operation on multiple objects could not be completed","",}},
		{"KEY_FS_NO_SPACE_ERROR", new String[] {"There is not enough space available to complete the operation.","",}},
		{"KEY_FS_DUPLICATE_OBJECT_ERROR", new String[] {"An object with the same name already exists at this location.","",}},

		//
		// trustees errors
		//
		{"KEY_FS_SAVE_TRUSTEE_INFO_ERROR", new String[] {"Unable to save the trustee information", "",}},

		{"KEY_FS_ADD_TRUSTEE_ERROR", new String[] {"Unable to add the trustee to the list", "",}},
		{"KEY_FS_MODIFY_TRUSTEE_ERROR", new String[] {"Unable to modify the trustee in the list", "",}},
		{"KEY_FS_DELETE_TRUSTEE_ERROR", new String[] {"Unable to delete the trustee from the list", "",}},

		{"KEY_FS_TRUSTEE_RIGHTS_ERROR", new String[] {"Unable to get the trustee rights to the object", "",}},

		{"KEY_FS_TRUSTEE_ALREADY_EXISTS_ERROR", "This trustee is already in the list for the selected object"},
		
		{"KEY_CLOSE", "&Close"},
		
		//
		// error strings
		//
		{"KEY_ERROR", "Error"},
		{"KEY_DATA_NOT_SAVED", "Some data may not have been saved correctly."},
		{"KEY_DIR_FACTS_DATA_NOT_SAVED", "Some directory facts data may not have been saved correctly."},
		{"KEY_DATA_ON_PAGE_MAY_NOT_BE_VALID", "Some data on the page may not be valid."},

		
		//
		// formatting strings
		//
		{"KEY_NUMBER_FORMAT", "{0} {1}"},
		{"KEY_PERCENT_FORMAT", "{0} %"},

		// Date/Time page strings
		{"KEY_DATE_TIME_PAGE_TAB", "Dates and Times"},
		{"KEY_DATE_TIME_PAGE_MENU", "Dates and Times"},
		{"KEY_DATE_TIME_PAGE_NAME", "Dates and Times"},
		{"KEY_DATE_TIME_PAGE_DESCRIPTION", "Dates and Times page for Volumes"},

		// Identification page for a File strings
		{"KEY_DIRECTORY_NAME", "Directory name:"},
		{"KEY_DIRECTORY_AVAIL_SIZE", "KB available to folder:"},
		{"KEY_FILE_SIZE", "File size in bytes:"},
		{"KEY_CREATED_ON_DATE", "Created on:"},
		{"KEY_CREATED_BY", "&Owner:"},
		{"KEY_DELETED_ON_DATE", "&Deleted on:"},
		{"KEY_MODIFIED_ON_DATE", "&Modified last on:"},
		{"KEY_MODIFIED_BY", "Mod&ified last by:"},
		{"KEY_ACCESSED_ON_DATE", "A&ccessed last on:"},
		{"KEY_ARCHIVED_ON_DATE", "&Archived last on:"},
		{"KEY_ARCHIVED_BY", "A&rchived last by:"},
		
		// Identification Page strings
		{"KEY_ID_PAGE_TAB", "Identification"},
		{"KEY_ID_PAGE_MENU", "Identification"},
		{"KEY_ID_PAGE_NAME", "Identification"},
		{"KEY_ID_PAGE_DESCRIPTION", "Identification Page for File Object"},
		{"KEY_VOLUME_NAME", "Volume name:"},
		{"KEY_HOST_NAME", "Host name:"},
		{"KEY_VERSION", "Version:"},
		
		// Inherited Rights Filter page strings
		{"KEY_INHERITED_RIGHTS_PAGE_TAB", "Inherited Rights Filter"},
		{"KEY_INHERITED_RIGHTS_PAGE_MENU", "Inherited Rights Filter"},
		{"KEY_INHERITED_RIGHTS_PAGE_NAME", "Inherited Rights Filter Page"},
		{"KEY_INHERITED_RIGHTS_PAGE_DESCRIPTION", "Inherited Rights Filter Description"},
		{"KEY_INHERITED_RIGHTS", "Inherited Rights"},
		{"KEY_TRUSTEE", "&Trustee:"},
		{"KEY_PATH", "&File/Folder:"},
		{"KEY_EFFECTIVE_RIGHTS", "Effective Rights"},
		{"KEY_EFFECTIVE_RIGHTS_TITLE", "Effective Rights"},

		// Trustees page strings
		{"KEY_TRUSTEES_PAGE_TAB", "Trustees"},
		{"KEY_TRUSTEES_PAGE_MENU", "Trustees"},
		{"KEY_TRUSTEES_PAGE_NAME", "Trustees Page"},
		{"KEY_TRUSTEES_PAGE_DESCRIPTION", "Trustees Page for File Object"},
		{"KEY_TRUSTEES", "&Trustees:"},
		{"KEY_ACCESS_RIGHTS", "Access rights"},
		{"KEY_ADD_TRUSTEE", "Add Trustee"},
		{"KEY_ERROR_TRUSTEE_EXISTS", "The trustee \"{0}\" already is a trustee, " +
							"and cannot be added more than once."},
		{"KEY_DELETE_TRUSTEES_TITLE", "Delete Trustee"},		
		{"KEY_DELETE_TRUSTEES_MSG", "Are you sure you wish to delete this trustee?"}, 		
		{"KEY_TRUSTEES_EFFECTIVE_RIGHTS", "&Effective Rights..."},
		{"KEY_TRUSTEES_ADD", "&Add Trustee..."},
		{"KEY_TRUSTEES_DELETE", "&Delete Trustee"},

		// User Restrictions page strings
		{"KEY_USER_RES_PAGE_TAB", "Users with Space Restrictions"},
		{"KEY_USER_RES_PAGE_MENU", "User Restrictions"},
		{"KEY_USER_RES_PAGE_NAME", "User Restrictions"},
		{"KEY_USER_RES_PAGE_DESCRIPTION", "User Restrictions Page for File Object"},
		{"KEY_USER_RES_TABLE_NAME", "User Name"},
        {"KEY_USER_RES_TABLE_USAGE", "Space in Use"},
        {"KEY_USER_RES_TABLE_RESTRICTION", "Limit"},
        {"KEY_USER_RES_TABLE_AVAILABLE", "Space Available"},
        {"KEY_USER_RES_BUTTON_ADD", "&Add..."},
        {"KEY_USER_RES_BUTTON_MODIFY", "&Modify..."},
        {"KEY_USER_RES_BUTTON_DELETE", "&Delete"},
        {"KEY_USER_RES_EXCEEDS_LIMIT_MSG", "<exceeds limit>"},
        {"KEY_USER_RES_READ_DATA_ERR", "Unable to read the User Space Restriction Data."},
        {"KEY_USER_RES_ADD_ERR", "Unable to add the new restriction."},
        {"KEY_USER_RESTRICTION_TITLE", "User Space Restriction"},
        {"KEY_USER_NAME_LABEL", "User: "},
        {"KEY_IN_USE_LABEL", "Volume space used by user: "},
        {"KEY_LIMIT_LABEL", "&Space limit (in KB): "},
        {"KEY_RESTRICTED_LABEL", "&Limit user space"},
        {"KEY_DELETE_RESTRICTION_TITLE", "Delete user space restriction"},
		{"KEY_DELETE_RESTRICTION_MSG", "Do you wish to delete this user space restriction?"},

		// rights strings
		{"KEY_SUPERVISOR", "S&upervisor"},
		{"KEY_READ", "&Read"},
		{"KEY_WRITE", "&Write"},
		{"KEY_CREATE", "&Create"},
		{"KEY_ERASE", "Era&se"},
		{"KEY_MODIFY", "&Modify"},
		{"KEY_FILE_SCAN", "&File Scan"},
		{"KEY_ACCESS_CONTROL", "Access C&ontrol"},

		// File Attributes page
		{"KEY_FILE_ATTRIBUTE_PAGE_TAB", "Attributes"},
		{"KEY_FILE_ATTRIBUTE_PAGE_MENU", "Attributes"},
		{"KEY_FILE_ATTRIBUTE_PAGE_NAME", "File Attributes"},
		{"KEY_FILE_ATTRIBUTE_PAGE_DESCRIPTION", "Attribute Page for File Object"},
		
		// file attributes
		{"KEY_ARCHIVE_NEEDED", "Archi&ve Needed"},
		{"KEY_EXECUTE_ONLY", "&Execute Only"},
		{"KEY_READ_ONLY", "Read &Only"},
		{"KEY_SHARABLE", "Shara&ble"},
		{"KEY_TRANSACTIONAL", "&Transactional"},
		{"KEY_PURGE_IMMEDIATE", "P&urge Immediate"},
		{"KEY_DONT_SUBALLOC", "Do&n't Suballocate"},
		{"KEY_FILE_COMPRESSED", "Fi&le Compressed"},
		{"KEY_CANT_COMPRESS", "Can't Compress"},
		{"KEY_FILE_MIGRATED", "File Mi&grated"},
		{"KEY_FILE_ATTRIBUTES", "File Attributes"},
		{"KEY_FILE_STATUS", "File Status"},

		// Facts page for File object
		{"KEY_FILE_FACTS_PAGE_TAB", "Facts"},
		{"KEY_FILE_FACTS_PAGE_MENU", "Facts"},
		{"KEY_FILE_FACTS_PAGE_NAME", "File Facts"},
		{"KEY_FILE_FACTS_PAGE_DESCRIPTION", "Fact Page for File Object"},

		// Facts page for deleted File object
		{"KEY_DELETED_FILE_FACTS_PAGE_TAB", "Facts"},
		{"KEY_DELETED_FILE_FACTS_PAGE_MENU", "Facts"},
		{"KEY_DELETED_FILE_FACTS_PAGE_NAME", "Deleted File Facts"},
		{"KEY_DELETED_FILE_FACTS_PAGE_DESCRIPTION", "Facts Page for Deleted File Object"},

		// Facts page for directory
		{"KEY_DIR_FACTS_PAGE_TAB", "Facts"},
		{"KEY_DIR_FACTS_PAGE_MENU", "Facts"},
		{"KEY_DIR_FACTS_PAGE_NAME", "Directory Facts"},
		{"KEY_DIR_FACTS_PAGE_DESCRIPTION", "Fact Page for Directory Object"},
		{"KEY_LIMIT", "&Limit"},
		{"KEY_KB", "KB (increments of {0} KB)"},
		{"KEY_KB_AVAILABLE", "KB available to folder:"},
		{"KEY_RESTRICT_SIZE", "&Restrict size"},
		{"KEY_ENTER_AMOUNT", "Enter amount in increments of 32K"},
		
		// Attributes page for directory
		{"KEY_ATTRIBUTE_PAGE_TAB", "Attributes"},
		{"KEY_ATTRIBUTE_PAGE_MENU", "Attributes"},
		{"KEY_ATTRIBUTE_PAGE_NAME", "Directory Attributes"},
		{"KEY_ATTRIBUTE_PAGE_DESCRIPTION", "Attribute Page for Directory Object"},
		{"KEY_ATTRIBUTE_NAME", "Directory name:"},
		{"KEY_KEY_DIRECTORY_ATTRIBUTE", "Directory Attributes"},
		{"KEY_DELETE_INHIBIT", "&Delete Inhibit"},
		{"KEY_PURGE", "&Purge"},
		{"KEY_HIDDEN", "&Hidden"},
		{"KEY_RENAME_INHIBIT", "&Rename Inhibit"},
		{"KEY_SYSTEM", "&System"},
		{"KEY_DONT_MIGRATE", "Don't &Migrate"},
		{"KEY_IMMEDIATE_COMPRESS", "&Immediate Compress"},
		{"KEY_DONT_COMPRESS", "Don't &Compress"},

		// Statistics page for Volumes
		{"KEY_STATS_PAGE_TAB", "Statistics"},
		{"KEY_STATS_PAGE_MENU", "Statistics"},
		{"KEY_STATS_PAGE_NAME", "Volume Statistics"},
		{"KEY_STATS_PAGE_DESCRIPTION", "Statistics Page for Volumes"},
		{"KEY_TOTAL_DIR_SPACE", "Disk usage"},
		{"KEY_AVAIL_DIR_SPACE", "Disk space available:"},
		{"KEY_TOTAL_DIR_ENTRIES", "Directory entries"},
		{"KEY_AVAIL_DIR_ENTRIES", "Directory available:"},
		{"KEY_TOTAL_COMPRESSED_FILES", "Number of compressed files:"},
		{"KEY_TOTAL_UNCOMPRESSED_SIZE", "Uncompressed size:"},
		{"KEY_COMPRESSED_FILES", "Compressed files"},
		{"KEY_COMPRESSED_SIZE", "Compressed size:"},
		{"KEY_NAME_SPACES", "Name spaces:"},
		{"KEY_INSTALLED_FEATURES", "Installed features:"},
		{"KEY_AVERAGE_COMPRESSED_SIZE", "Average compression:"},
		{"KEY_DELETED_FILES", "Deleted files"},
		{"KEY_COUNT", "Count:"},
		{"KEY_UNPURGABLE_SIZE", "Un-purgable size:"},
		{"KEY_PURGABLE_SIZE", "Purgable size:"},
		{"KEY_MIGRATED_FILES", "Migrated files"},
		{"KEY_MIGRATED_SIZE", "Actual size:"},
		{"KEY_BLOCK_SIZE", "Block size: {0} KB"},
		{"KEY_NON_REMOVABLE", "Non-removable volume"},
		{"KEY_REMOVABLE", "Removable volume"},
		{"KEY_SUB_ALLOCATION", "Sub-Allocation File System"},
		{"KEY_DATA_COMPRESSION", "Data Compression"},
		{"KEY_DATA_MIGRATION", "Data Migration"},
		{"KEY_AUDITING", "Auditing Enabled"},
		{"KEY_VOL_READ_ONLY", "Read Only Volume"},
		
		//
		// Right panel number fields
		//
		{"KEY_RIGHT_PANEL_WIDTH", new Integer(250)},
		{"KEY_RIGHT_PANEL_HEIGHT", new Integer(20)},
		{"KEY_DESCRIPTION_HEIGHT", new Integer(50)},
		
		//
		// Dialog font
		{"KEY_DIALOG_FONT", new Font("Dialog", Font.BOLD, 12)},
		
		//
		// confirmation messages from the snapins
		{"KEY_OP_SUCCESS", "The operation is successful."},
		
		// Copy trustees messages
		{"KEY_COPY_TRUSTEES_TITLE", "Copy Trustees"},
		{"KEY_COPY_TRUSTEES_MSG", "Do you also wish to copy the trustees along with the files?"},

		// Trustees File System page strings
		{"KEY_TRUSTEE_FS_PAGE_TAB", "Rights to Files and Folders"},
		{"KEY_TRUSTEE_FS_PAGE_MENU", "Trustee File System Rights"},
		{"KEY_TRUSTEE_FS_PAGE_NAME", "Trustee File System Rights"},
		{"KEY_TRUSTEE_FS_PAGE_DESCRIPTION", "Trustee File System Rights"},
		{"KEY_TRUSTEE_FS_TABLE_TYPE", "Type"},
        {"KEY_TRUSTEE_FS_TABLE_VOLUME", "Volume Name"},
        {"KEY_TRUSTEE_FS_TABLE_PATH", "File or Folder Name"},
        {"KEY_TRUSTEE_FS_BUTTON_FIND", "&Find..."},
        {"KEY_TRUSTEE_FS_BUTTON_SHOW", "&Show..."},
        {"KEY_TRUSTEE_FS_BUTTON_HIDE", "H&ide"},
        {"KEY_TRUSTEE_FS_BUTTON_ADD", "&Add..."},
        {"KEY_TRUSTEE_FS_BUTTON_DELETE", "&Delete"},
        {"KEY_TRUSTEE_FS_BUTTON_PATH", "Pa&th..."},
        {"KEY_TRUSTEE_FS_VOLUME_TITLE", "&Volumes:"},
        {"KEY_TRUSTEE_FS_FILE_TITLE", "Fi&les and Folders:"},
        {"KEY_TRUSTEE_FS_RIGHTS_TITLE", "&Rights"},
        {"KEY_TRUSTEE_FS_PATH_TITLE", "Full Path"},
        {"KEY_TRUSTEE_FS_TITLE", "Trustee File System Rights"},
        {"KEY_TRUSTEE_FS_ADD_ERR", "Unable to update the Trustee rights to the selected file or folder"},
        {"KEY_TRUSTEE_FS_DELETE_MSG", "Are you sure you want to delete this explicit right?"}
		};
		
/**
 * Returns the static table itself rather than a copy, so every call on every instance yields the
 * same array object. Java arrays cannot be made read-only, so a caller that writes into a row, for
 * example by replacing the value of KEY_OK, changes what all later lookups through this class see.
 * Treat the result as read-only. When editing the table, keep each key's value type as it is. Code
 * that reads KEY_FS_DELETE_ERROR as a String[] or KEY_RIGHT_PANEL_WIDTH as an Integer would throw
 * ClassCastException if that type changed.
 */
public Object [][] getContents()
	
			{
				// Several values hold numbered placeholders that a caller fills in before display.
				// With java.text.MessageFormat, KEY_FS_STATUS_BAR_SNAPIN_MSG with the arguments 12
				// and 40 gives "12KB, Total: 40KB". KEY_NUMBER_FORMAT with 512 and "KB" gives "512
				// KB", and KEY_PERCENT_FORMAT with 75 gives "75 %". That formatter treats a single
				// quote as the start of quoted text. Labels such as "Don't &Compress" would
				// therefore lose their apostrophe if run through it, so only values that carry
				// placeholders should be formatted.
				return contents;
}

	/**
	 * Returns an empty String, never null, whatever the state of the instance. Callers can
	 * therefore call length or equals on the result without first checking for null.
	 */
	public String getHelpSet()
	
			{
				// new String copies the empty literal into a separate object on each call. No two
				// results are the same reference even though all are equal, so compare them with
				// equals or isEmpty rather than ==.
				return new String("");
}

	/**
	 * Ignores its key argument entirely, so every key yields the same text, whether it is null,
	 * unknown or present in the table. For example, getUnknownErrorMessage("KEY_FS_DELETE_ERROR")
	 * returns "Unknown error" rather than the delete message. The text is not read from the table,
	 * so editing KEY_FS_UNKNOWN_EXCEPTION_ERROR has no effect on it. It stays English whatever
	 * locale is in use.
	 */
	public String getUnknownErrorMessage(String key)
	
			{
				// Each call allocates a new String equal to "Unknown error", so two results match
				// by equals but not by ==.
				return new String("Unknown error");
}
}
