/*
 * Supplies the virtual list's entry font, tooltip text, item count suffix and a set of integer
 * settings whose keys name status bar positions and widths.
 */
package com.novell.application.console.util.vlist.resources;

import java.awt.Font;
import java.util.ListResourceBundle;

final public class VListResourceBundle extends ListResourceBundle
{
    /**
     * The integer settings are Integer objects and the font is a Font, so both need getObject and
     * a cast; only the text entries can be read with getString.
     */
    private static final Object[][] contents =
    {
        {"VListEntryTextFontKey", new Font("Dialog", Font.PLAIN, 12)},
        {"VListItemKnownCountDescription", " items"},
        {"VListTypeDownToolTip","Look For"},
        {"VListCountToolTip","Number of Entries Found"},
        {"VListFilteredToolTip","Filtered Indicator"},

        {"VListStatusBarScrollBarX",new Integer(0)},
        {"VListStatusBarScrollBarWidth",new Integer(5)},

        {"VListStatusBarCountX",new Integer(5)},
        {"VListStatusBarCountWidth",new Integer(2)},

        {"VListStatusBarFilteredX",new Integer(7)},
        {"VListStatusBarFilteredWidth",new Integer(1)},

        {"VListStatusBarTypeDownX",new Integer(5)},
        {"VListStatusBarTypeDownWidth",new Integer(3)},
        {"VListStatusBarTypeDownInitialColumns",new Integer(10)},

    };

    public Object[][] getContents()
    {
        return contents;
    }
}
