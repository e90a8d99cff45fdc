/*
 * Supplies the English text for creating a directory map and for its identification page, plus
 * panel sizes and a dialog font. The text covers the labels for the volume and path fields and the
 * messages shown when the volume is empty or invalid or the host server object cannot be found or
 * read.
 */
package com.novell.admin.ndssnapins.classes.directorymap;

import java.awt.Font;
import java.util.ListResourceBundle;

/**
 * The resources contains text that must be translated.
 */
public class DirectoryMapResourceBundle extends ListResourceBundle
{
    	public Object[][] getContents() { return contents; }
        
        /**
         * INVALID_VOLUME holds a newline, so that message spans two lines wherever it is
         * displayed. PATH_TITLE differs from the PATH label in having no ampersand and no trailing
         * space. The Integer and Font entries at the end must be read with getObject, since
         * getString on them throws ClassCastException.
         */
        static private final Object[][] contents =
	{			
	    /*
             * Identification page registration strings.
             */
	    {"ID_PAGE_TAB", "General"},
	    {"ID_PAGE_MENU", "Identification"},
	    {"ID_PAGE_NAME", "DirectoryMap Identification Page"},
	    {"ID_PAGE_DESCRIPTION", "Shows the description and other identification for a directorymap"},

	    /*
	     *  Create DirectoryMap snap-in strings follow.
             */
	    {"SNAPIN_NAME", "Create Directory Map"},
	    {"SNAPIN_DESC", "Creates the Directory Map"},			
			
	    /*
	     *  Directory Map Identification Page strings follow.
             */
	    {"OTHER_NAME", "Other &name:"},
	    {"PATH_TITLE", "Path"},
	    {"VOLUME", "&Volume: "},
	    {"PATH", "Pa&th: "},
	    {"LOCATION", "&Location:"},
	    {"DEPARTMENT", "De&partment:"},
	    {"ORGANIZATION", "&Organization:"},
	    {"DESCRIPTION", "&Description:"},
			
	    /*
	     * Error messages.
	     */									   
	    {"DATA_NOT_SAVED", "Some data may not have been saved correctly."},
	    {"DATA_NOT_READ", "The host server object information can not be read."},
	    {"SERVER_OBJ_NOT_FOUND", "The host server object can not be found."},
	    {"ERROR", "Error"},									
	    {"INVALID_VOLUME", "The volume entered is not valid.\nPlease re-enter or select a valid volume object."},
	    {"INVALID_VOLUME_EMPTY", "The Volume field must be filled in."},
	    
	    /*
	     * User interface settings.
	     */
	    {"RIGHT_PANEL_WIDTH", new Integer(350)},
	    {"RIGHT_PANEL_HEIGHT", new Integer(20)} ,
	    {"DESCRIPTION_HEIGHT", new Integer(50)},
	    {"DIALOG_FONT", new Font("Dialog", Font.BOLD, 12 )},
        };
}
