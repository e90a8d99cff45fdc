package com.novell.admin.fssnapins;

/**
 * This class defines global constant for the file system snapins.
 */

public class FileSystemGlobalID {
    // The rest of the string for a .gif file
    public static final String GIF_EXT_STRING = ".gif";

    // An unknown type of .gif
    public static final String UNKNOWN_TYPE_GIF_STRING = "UnknownType" + GIF_EXT_STRING;

    // A user .gif
    public static final String USER_GIF_STRING = "User" + GIF_EXT_STRING;

    // A directory .gif
    public static final String DIRECTORY_GIF_STRING = "Directory" + GIF_EXT_STRING;

    // A file .gif
    public static final String FILE_GIF_STRING = "File" + GIF_EXT_STRING;

    // A deleted file .gif
    public static final String DELETED_FILE_GIF_STRING = "deleted file" + GIF_EXT_STRING;

    //A browser .gif
    public static final String BROWSER_GIF_STRING = "Browser" + GIF_EXT_STRING;

    // A Delete .gif
    public static final String DELETE_GIF_STRING = "delete" + GIF_EXT_STRING;

    // A Rename .gif
    public static final String RENAME_GIF_STRING = "rename" + GIF_EXT_STRING;

    // A Copy .gif
    public static final String COPY_GIF_STRING = "copy" + GIF_EXT_STRING;

    // A Cut .gif
    public static final String CUT_GIF_STRING = "cut" + GIF_EXT_STRING;

    // A Paste .gif
    public static final String PASTE_GIF_STRING = "paste" + GIF_EXT_STRING;

    // A Salvage .gif
    public static final String SALVAGE_GIF_STRING = "salvage" + GIF_EXT_STRING;

    // A Purge .gif
    public static final String PURGE_GIF_STRING = "purge" + GIF_EXT_STRING;

    // The URL for image files
    public static final String IMAGE_URL_STRING = "/com/novell/admin/fssnapins/images/";

    // The Directory class
    public static final String DIRECTORY_CLASS_STRING = "Directory";

    // The File class
    public static final String FILE_CLASS_STRING = "File";

    // The Deleted File class
    public static final String DELETED_FILE_CLASS_STRING = "Deleted File";

    // The Volume class
    public static final String VOLUME_CLASS_STRING = "Volume";

    // The url for the console view
    public static final String CONSOLE_VIEW_URL_STRING = "com.novell.application.console.consolesnapins.ConsoleView";

    // Characters that cannot be in a filename
    public static final String INVALID_FILENAME_CHARS = "\\/:*?\"<>|";

    // The Menu locations
    // The File New Menu Location
    public static final String FILE_NEW_MENU_LOC_STRING = "File%New";

    // The File Menu Location
    public static final String FILE_MENU_LOC_STRING = "File";

    // The Edit Menu Location
    public static final String EDIT_MENU_LOC_STRING = "Edit";

    // The View Menu Location
    public static final String VIEW_MENU_LOC_STRING = "View";

    // The New Menu Location
    public static final String NEW_MENU_LOC_STRING = "New";

}
