/*
 * Provides the English text and layout settings for a country's identification page. The table is
 * small: the page registration strings, the description label, one error message, and the panel
 * sizes and dialog font.
 */
package com.novell.admin.ndssnapins.classes.country;

import java.awt.Font;
import java.util.ListResourceBundle;

/**
 * The resources contains text that must be translated.
 */
public class CountryResourceBundle extends ListResourceBundle
{
        public Object[][] getContents() { return contents; }
        /**
         * The last four values are Integers and a Font, so they are read with getObject rather
         * than getString. The final row has no trailing comma.
         */
        static private final Object[][] contents = {

            /*
             * Country Identification Page strings follow.
             */
            { "ID_PAGE_TAB", "General" } ,
            { "ID_PAGE_MENU", "Identification" },
            { "ID_PAGE_NAME", "Country Identification Page" },
            { "ID_PAGE_DESCRIPTION", "Shows the description and other identification for a country" },
          
            { "DESCRIPTION", "&Description:"} ,
          
	    /*
	     * Error messages.
	     */
            { "DATA_NOT_SAVED", "Some data may not have been saved correctly."},                                  

            /*
	     * User interface settings.
	     */
            { "RIGHT_PANEL_WIDTH", new Integer( 350 ) },
            { "RIGHT_PANEL_HEIGHT", new Integer( 20 ) },
            { "DESCRIPTION_HEIGHT", new Integer( 50 ) },
            { "DIALOG_FONT", new Font( "Dialog", Font.BOLD, 12 ) }
        };

}
