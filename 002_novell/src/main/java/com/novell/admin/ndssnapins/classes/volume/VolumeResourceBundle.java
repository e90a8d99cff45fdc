/*
 * Supplies the English labels, validation and error messages, and layout sizes for the volume
 * identification page and the create-volume snapin. Callers look each one up by key through the
 * standard ListResourceBundle mechanism. Text and non-text values share one table, so a caller
 * must know the type stored under each key.
 */
package com.novell.admin.ndssnapins.classes.volume;

import java.awt.Font;
import java.util.ListResourceBundle;

/**
 * The resource bundle for the volume snapins.
 */
public class VolumeResourceBundle extends ListResourceBundle
{
    /**
     * Returns the shared static table itself rather than a copy. ListResourceBundle calls this to
     * build its key lookup the first time a key is requested.
     */
    public Object[][] getContents()
    {
        return contents;
    }
    /**
     * Each row is a {key, value} pair with a String key. The last four values are Integer or Font
     * objects, so they must be read with getObject and cast, and getString on them throws
     * ClassCastException. For example, getObject("RIGHT_PANEL_WIDTH") gives Integer 350, and
     * intValue() yields 350. Looking up a key that is not in this table throws
     * MissingResourceException unless a parent bundle has it.
     */
    private static final Object[][] contents =
        {
        {"ID_PAGE_TAB", "General"},
        {"ID_PAGE_MENU", "Identification"},
        {"ID_PAGE_NAME", "Volume Identification Page"},
        {"ID_PAGE_DESCRIPTION", "Shows the description and other identification for a volume"},

        // Snapin information
        { "SNAPIN_NAME", "Create Volume"},
        { "SNAPIN_DESC", "Creates a Volume"},

        // Static Labels
        { "HOST_SERVER", "Hos&t server:"},
        { "NO_VOLUME", "You must specify a physical volume."},
        { "NO_SERVER", "You must specify a server and physical volume."},
        { "PHS_VOLUME", "&Physical Volume:"},

        // Dynamic Labels
        { "VERSION", "&Version:"},
        { "INVALID_OBJECT", "The server name is not valid."},
        { "HOST_VOLUME", "Host vol&ume:"},
        { "OTHER_NAME", "&Other name:"},
        { "LOCATION", "&Location:"},
        { "DEPARTMENT", "&Department:"},
        { "ORGANIZATION", "O&rganization:"},
        { "DESCRIPTION", "De&scription:"},
        { "DATA_NOT_SAVED", "Some data may not have been saved correctly."},
        { "DATA_NOT_READ", "The host server object information can not be read."},
        { "SERVER_OBJ_NOT_FOUND", "The host server object can not be found."},
        { "ERROR", "Error"},
        // Layout sizes and font
        { "RIGHT_PANEL_WIDTH", new Integer(350)},
        { "RIGHT_PANEL_HEIGHT", new Integer(20)},
        { "DESCRIPTION_HEIGHT", new Integer(50)},
        { "DIALOG_FONT", new Font("Dialog", Font.BOLD, 12)},

    }; // end of Object[][] contents
} // end of VolumeResourceBundle class
