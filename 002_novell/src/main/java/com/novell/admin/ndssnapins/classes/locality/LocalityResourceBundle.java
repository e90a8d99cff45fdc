/*
 * Supplies the English labels, messages, layout sizes and font for a locality's identification
 * page as a list resource bundle. ListResourceBundle calls getContents, copies the rows into a key
 * lookup the first time any key is asked for, and then serves them through getString or getObject.
 */
package com.novell.admin.ndssnapins.classes.locality;

import java.awt.Font;
import java.util.ListResourceBundle;

/**
 *
 * <p>Title: LocalityResourceBundle.java </p>
 * <p>
 * Description: lists resources used within this package
 * </p>
 */
public class LocalityResourceBundle extends ListResourceBundle
{
    /**
     * ListResourceBundle calls this when it fills its lookup table for this instance. A null key
     * or value in any row would make that load throw NullPointerException.
     */
    public Object[][] getContents()
    {
        return contents;
    }
    /**
     * The last four rows hold Integer and Font values, not strings. getObject("RIGHT_PANEL_WIDTH")
     * returns Integer 350, but getString on that key throws ClassCastException.
     */
    private static final Object[][] contents = {
            // LOCALIZE THE SECOND ELEMENT OF EACH ROW BELOW
            {
                    "ID_PAGE_TAB", "General"
            },
            {
                    "ID_PAGE_MENU", "Identification"
            },
            {
                    "ID_PAGE_NAME", "Locality Identification Page"
            },
            {
                    "ID_PAGE_DESCRIPTION", "Shows the description and other identification for a locality"
            },
            {
                    "LOCATION", "&Location:"
            },
            {
                    "STATE", "&State or province:"
            },
            {
                    "STREETADDRESS", "Street &address:"
            },
            {
                    "DESCRIPTION", "&Description:"
            },
            {
                    "DATA_NOT_SAVED", "Some data may not have been saved correctly."
            },

      {
                    "DATA_NOT_READ", "The host server object information can not be read."
      },

      {
                    "SERVER_OBJ_NOT_FOUND", "The host server object can not be found."
      },

      {
                    "ERROR", "Error"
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
